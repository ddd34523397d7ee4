/*
 * Robolectric tests for the app's list adapters, dialogs and custom views. Each test builds one of
 * them on the application context and drives it through its public methods, taps or raw touch
 * events. It then checks the text shown, the callbacks made or the state it ends in. Callbacks go
 * into a local list or counter, so each assertion also fixes how many calls came and in what
 * order. Listeners are set before the tap or call that should fire them, and two tests read a
 * private field by name through ReflectionHelpers, so renaming that field breaks them.
 */
package com.renvivo.parents.view

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.renvivo.app.ui.ApiLogin
import com.renvivo.parents.R
import com.renvivo.parents.adpater.PopupAdapter
import com.renvivo.parents.adpater.RecentlySearchAdapter
import com.renvivo.parents.adpater.WatchVideoPeopleAdapter
import com.renvivo.parents.data.RecentlySearchModel
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import android.widget.Button
import android.view.ViewGroup
import com.renvivo.parents.view.customVideo.CustomizeRenvivoGSYVideoPlayer
import com.renvivo.parents.view.satellite.SatelliteMenu
import com.renvivo.parents.view.satellite.SatelliteMenuItem
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager
import org.robolectric.Robolectric

/** The older code base's list adapters and custom views, on their item layouts. */
@RunWith(RobolectricTestRunner::class)
class OldViewsTest {
    /**
     * One application context, not an activity, shared by every test; the dialogs below are built
     * on it too.
     */
    private val context = ApplicationProvider.getApplicationContext<android.content.Context>()

    @Test
    fun adaptersShowTheirItems() {
        // Only passed to getView as the parent; it is never shown or laid out.
        val parent = FrameLayout(context)
        val popup = PopupAdapter(context, arrayListOf("This month", "This week"))
        assertEquals(2, popup.count)
        // With no row to reuse, getView must inflate a fresh one and bind the second label, so
        // "This week" rather than "This month".
        assertEquals("This week", (popup.getView(1, null, parent).findViewById<TextView>(R.id.tv_rank_month)).text)

        val people = WatchVideoPeopleAdapter(context, arrayListOf(
            JSONObject().put("parent_name", "Ann").put("child_name", "Bo").put("parent_avatar_url", ""),
            JSONObject().put("parent_name", "").put("child_name", "Cy").put("parent_avatar_url", "")))
        val first = people.getView(0, null, parent)
        // The adapter adds a fixed suffix to each name, one for the parent and another for the
        // child; the expected strings pin both exactly.
        assertEquals("Ann(家长)", first.findViewById<TextView>(R.id.tv_parentName).text.toString())
        assertEquals("Bo(幼儿)", first.findViewById<TextView>(R.id.tv_childName).text.toString())
        // an empty name falls back to the row number
        assertEquals("用户1(家长)", people.getView(1, null, parent).findViewById<TextView>(R.id.tv_parentName).text.toString())

        // a SetBaseAdapter: rows replaced, shown, deleted through the row's delete icon
        val terms = listOf("math", "music").map { RecentlySearchModel().apply { recentlySearchName = it } }
        val recent = RecentlySearchAdapter()
        recent.replaceAll(terms)
        // The adapter only hands over the tapped row's model; the removal itself happens here, so
        // the assertion below checks this wiring as well as removeItem.
        recent.setOnDelClickLinsenter { _, model -> recent.removeItem(model) }
        val row = ApiLogin.row(ApiLogin.shown(android.widget.ListView(context)).apply { adapter = recent }, 1)
        // Position 1 is the second term, so replaceAll must keep the given order.
        assertEquals("music", row.findViewById<TextView>(R.id.search_name).text.toString())
        ApiLogin.tap(row.findViewById<View>(R.id.iv_del))
        // Only the tapped row's model goes: "math" at position 0 stays.
        assertEquals(listOf("math"), recent.allItem.map { it.recentlySearchName })
    }

    @Test
    fun customViewInflatesItsLayoutAndReportsClicks() {
        // Each callback appends its name, so the final list proves each view reaches its own
        // callback, once, in tap order.
        val calls = mutableListOf<String>()
        val view = ApiLogin.shown(AccountLogoutView(context))
        view.setOnWrapClickListener(object : AccountLogoutView.OnWrapClickListener {
            override fun logout() { calls += "logout" }
            override fun cancel() { calls += "cancel" }
        })
        ApiLogin.tap(view.findViewById<View>(R.id.tv_logout))
        ApiLogin.tap(view.findViewById<View>(R.id.tv_cancel))
        assertEquals(listOf("logout", "cancel"), calls)
    }

    /**
     * Depth-first search for the first Button whose text equals the given string exactly; children
     * are tried in index order, and a view that is neither a Button nor a ViewGroup ends its
     * branch with null.
     */
    private fun findButton(view: View, text: String): Button? = when (view) {
        is Button -> view.takeIf { it.text.toString() == text }
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findButton(view.getChildAt(it), text) }
        else -> null
    }

    @Test
    fun dateTimePickerHandsOverTheChosenTimeAndStaysOpenWhenRefused() {
        val picked = mutableListOf<String>()
        var refuse = true
        val dialog = DateTimePickerDialog(context, "2024-03-05 08:30", 7)
        // The listener's result is refuse: as the assertions show, true keeps the dialog open and
        // false lets it close.
        dialog.setOnSelectListener { time, id -> picked += "$time#$id"; refuse }
        dialog.show()
        // Found by the platform's own OK label; if no button has that text the result is null and
        // the !! fails the test.
        val ok = findButton(dialog.window!!.decorView, context.getString(android.R.string.ok))!!
        ApiLogin.tap(ok)
        // Refused: the pick was reported, yet the dialog is still up.
        assertEquals(true, dialog.isShowing)
        refuse = false
        ApiLogin.tap(ok)
        assertEquals(false, dialog.isShowing)
        // Both taps report, refused or not; no wheel was turned, so each carries the starting time
        // and id 7 unchanged.
        assertEquals(listOf("2024-03-05 08:30#7", "2024-03-05 08:30#7"), picked)
    }

    @Test
    fun satelliteMenuOpensAndReportsTheTappedItem() {
        val events = mutableListOf<String>()
        val menu = ApiLogin.shown(SatelliteMenu(context)).apply { setMainImage(R.drawable.dynamic_publish_btn_bg) }
        menu.addItems(listOf(SatelliteMenuItem(3, "Text", R.drawable.publish_text), SatelliteMenuItem(1, "Video", R.drawable.publish_video))) // as the home page adds them
        menu.setOpenCloseListener(object : SatelliteMenu.SateliteOpenCloseListener {
            override fun open(menu: SatelliteMenu) { events += "open" }
            override fun close(menu: SatelliteMenu) { events += "close" }
        })
        menu.setOnItemClickedListener { events += "item $it" }
        ApiLogin.tap(menu.getChildAt(menu.childCount - 1)) // the main button
        ApiLogin.tap(menu.getChildAt(1)) // the second item
        // The item tap first closes the menu and only then reports the item, each callback once.
        assertEquals(listOf("open", "close", "item 1"), events)
    }

    @Test
    fun websiteBannerTakesFewerPagesWhileALaterPageIsShown() {
        val banner = com.renvivo.parents.view.website.CycleViewPagerWebsite(context)
        // Builds an adapter of n blank pages; only the count matters to the dots checked below.
        val pages = { n: Int -> object : CyclePagerAdapter() { override fun getCount() = n; override fun getView(position: Int) = View(context) } }
        val pager = banner.findViewById<ViewPager>(R.id.vp_main)
        banner.setAdapter(pages(3))
        // The last of the three pages is showing when the adapter is replaced by one with two
        // pages.
        pager.currentItem = 2
        banner.setAdapter(pages(2)) // as the home page sets it again when its ads come back
        pager.currentItem = 1
        // One dot per page of the newest adapter: two, not the three built for the first.
        assertEquals(2, banner.findViewById<ViewGroup>(R.id.ll_main_dot).childCount)
    }

    @Test
    fun listVideoPlayerReportsPreparedThenPlays() {
        val events = mutableListOf<String>()
        val player = CustomizeRenvivoGSYVideoPlayer(context)
        player.setVideoAllCallBack(object : GSYSampleCallBack() {
            override fun onPrepared(url: String?, vararg objects: Any?) { events += "prepared $url" }
        })
        // The .invalid top-level domain is reserved, so the URL names no real host; false and ""
        // are GSYVideoPlayer's cache-while-playing flag and title.
        player.setUp("http://example.invalid/a.mp4", false, "")
        player.startPlayLogic()
        assertEquals(GSYVideoView.CURRENT_STATE_PREPAREING, player.currentState)
        // Running the tasks queued on the main looper is what lets preparation finish: only then
        // is onPrepared recorded, once, with the URL given to setUp, and the state moves to
        // playing.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("prepared http://example.invalid/a.mp4"), events)
        assertEquals(GSYVideoView.CURRENT_STATE_PLAYING, player.currentState)
        player.onVideoPause()
        assertEquals(GSYVideoView.CURRENT_STATE_PAUSE, player.currentState)
        player.release()
    }

    @Test
    fun bottomLoadListAsksForMoreOnceUntilTheLoadEnds() {
        val list = ScrollBottomLoadListView(context)
        list.adapter = android.widget.ArrayAdapter(context, android.R.layout.simple_list_item_1, listOf("a", "b"))
        // Exactly 480 by 2000 px with two short rows, so the whole list, its last row included, is
        // in view.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 2000)
        var loads = 0
        list.setOnScrollBottomListener { loads++ }
        list.hasMoreLoad(true)
        list.checkBottomLoad()
        // The second check comes while the first load is still open, so it must not ask again.
        list.checkBottomLoad()
        assertEquals(1, loads)
        list.endLoad()
        // endLoad closes that load, so the next check asks again, making two.
        list.checkBottomLoad()
        assertEquals(2, loads)
    }

    @Test
    fun coachDateStripReportsTheShownYear() {
        val picked = mutableListOf<String>()
        val strip = CoachDateView(context, Robolectric.buildAttributeSet().build())
        // Set through the class, not through this strip.
        CoachDateView.setSelectDayListener { picked += it }
        // 31 December 2020 lies in a Sunday-started week that belongs to week-year 2021; the
        // expected "2020-12-31" shows the strip reports the calendar year.
        strip.setClickView("2020-12-31")
        assertEquals(listOf("2020-12-31"), picked)
    }

    @Test
    fun cyclePagerFromXmlTakesAnAdapterWithFewerPages() {
        fun pages(n: Int) = object : CyclePagerAdapter() {
            override fun getCount() = n
            override fun getView(position: Int): View = TextView(context)
        }
        val pager = CycleViewPager(context, Robolectric.buildAttributeSet().build())
        assertEquals(1, pager.childCount) // one inflated layout
        pager.setAdapter(pages(3))
        pager.findViewById<ViewPager>(R.id.vp_main).currentItem = 3 // the third page
        pager.setAdapter(pages(2))
        // After the new adapter is set, the wrapper's currentItem is expected back at 0.
        assertEquals(0, pager.currentItem)
    }

    @Test
    fun healthCalendarReportsATappedDayOnce() {
        val days = mutableListOf<java.util.Date?>()
        val calendar = HeadlthCalendarView(context)
        // measure(0, 0) passes an UNSPECIFIED spec of size 0 both ways, letting the calendar pick
        // its own size before the touches.
        calendar.measure(0, 0)
        calendar.setOnItemClickListener { date, _ -> days += date }
        // Sends a down then an up at x = 10 px straight to the calendar's onTouch, bypassing
        // normal dispatch.
        fun tap(y: Float) = listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
            calendar.onTouch(calendar, MotionEvent.obtain(0, 0, it, 10f, y, 0))
        }
        tap(130 * context.resources.displayMetrics.density) // a day in the third row, below the 30dp header
        tap(1f) // the weekday header
        // The day's down-up pair reports once and the header tap reports nothing.
        assertEquals(1, days.size)
    }

    @Test
    fun multiLineChooserIsTallEnoughForTheRowsItLaysOut() {
        val spacing = (8 * context.resources.displayMetrics.density).toInt() // its default spacing
        val chooser = MultiLineChooseLayout(context).apply { setPadding(spacing, 0, spacing, 0) }
        repeat(2) { chooser.addView(View(context), ViewGroup.LayoutParams(140, 30)) }
        // two items and their spacings fill the whole width, so the padding puts the second on a row of its own
        chooser.measure(View.MeasureSpec.makeMeasureSpec(280 + 2 * spacing, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        chooser.layout(0, 0, chooser.measuredWidth, chooser.measuredHeight)
        // The measured height must reach the wrapped item's bottom, so measuring and laying out
        // agree on two rows.
        assertEquals(chooser.measuredHeight, chooser.getChildAt(1).bottom)
    }

    @Test
    fun playerWidgetTakenOffItsPageLetsItsSurfaceGo() {
        val page = ApiLogin.shown(FrameLayout(context))
        val player = PlayerWidget(context)
        page.addView(player)
        page.removeView(player) // releases the player; a SurfaceView's detach then destroys its surface
        // Robolectric's fake holder only keeps the registered callbacks, so surfaceDestroyed is
        // delivered by hand; with no assertion, the test passes when neither step throws.
        shadowOf(player).fakeSurfaceHolder.callbacks.forEach { it.surfaceDestroyed(player.holder) }
    }

    /** The rounded cover, drawn again (as a layout pass draws it) before anyone touches it, still shows its picture. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    fun roundRectCoverDrawnAgainBeforeATouchStillShowsItsPicture() {
        val cover = ApiLogin.shown(RoundRectView(context))
        // Draws the cover into a new ARGB_8888 bitmap of its current size; createBitmap throws for
        // a zero width or height, so the cover must already have a size.
        val frame = { android.graphics.Bitmap.createBitmap(cover.width, cover.height, android.graphics.Bitmap.Config.ARGB_8888).also { cover.draw(android.graphics.Canvas(it)) } }
        frame()
        val picture = org.robolectric.util.ReflectionHelpers.getField<android.graphics.Bitmap>(cover, "mBitmap")
        // A second draw before any touch must still paint the picture's centre pixel.
        assertEquals(picture.getPixel(cover.width / 2, cover.height / 2), frame().getPixel(cover.width / 2, cover.height / 2))
    }

    @Test
    fun relationDialogShowsAgainAfterItIsClosed() {
        val dialog = RelationDialog(context)
        dialog.show()
        dialog.dismiss()
        // Shown again on the same instance after a dismiss.
        dialog.show()
        assertEquals(true, dialog.isShowing)
    }

    @Test
    fun bottomLoad2ListAsksOnceForAFooterTappedTwiceWhileLoading() {
        val list = ScrollBottomLoad2ListView(context)
        var loads = 0
        list.setOnScrollBottomListener { loads++ }
        list.setLoadFail() // a failed page turns the footer into a tap-to-load one
        list.hasMoreLoad(true)
        val footer = org.robolectric.util.ReflectionHelpers.getField<View>(list, "mLoadView")
        footer.performClick()
        // The second click comes with no endLoad after the first, so it must not ask again.
        footer.performClick()
        assertEquals(1, loads)
    }
}
