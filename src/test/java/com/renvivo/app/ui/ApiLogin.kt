package com.renvivo.app.ui

import android.app.Activity
import android.net.ConnectivityManager
import android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET
import android.net.NetworkCapabilities.NET_CAPABILITY_NOT_VCN_MANAGED
import android.net.NetworkCapabilities.NET_CAPABILITY_TRUSTED
import android.net.NetworkCapabilities.NET_CAPABILITY_VALIDATED
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.test.core.app.ApplicationProvider
import com.blankj.utilcode.util.Utils
import com.renvivo.app.StartedActivities
import com.renvivo.app.app.ext.navigation
import com.therouter.InnerTheRouterContentProvider
import com.therouter.router.matchRouteMap
import org.robolectric.Robolectric
import com.renvivo.app.app.appViewModel
import com.renvivo.app.app.ext.createParams
import com.renvivo.app.app.network.apiService
import com.renvivo.app.app.utils.putMmkvString
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl

/** Tests of pages that talk to the API server stand-in: start it, log in through the app's own requests, wait for replies. */
object ApiLogin {
    fun start(): stubs.server.ApiServer =
        stubs.server.ApiServer.start(0).also {
            System.setProperty("renvivo.server", it.baseUrl())
            startWorkManager() // as the manifest's startup provider does at the app's start: the home page cancels queued downloads through it
        }

    fun stop(server: stubs.server.ApiServer) {
        answered() // an answer handled after this test would reach the next one's setup, before its application is up
        System.clearProperty("renvivo.server")
        server.stop()
    }

    /** Waits until the older code's requests sent so far (HttpRequest's pool) are answered and their answers handled. */
    fun answered() {
        val pool = com.renvivo.parents.http.HttpRequest::class.java.getDeclaredField("POOL").apply { isAccessible = true }.get(null) as java.util.concurrent.ThreadPoolExecutor
        var quietSince = Long.MAX_VALUE // a task just taken from the queue is not yet active: the pool stays quiet 100 ms
        idleUntil {
            val quiet = pool.activeCount == 0 && pool.queue.isEmpty() && shadowOf(Looper.getMainLooper()).isIdle
            quietSince = if (!quiet) Long.MAX_VALUE else minOf(quietSince, System.currentTimeMillis())
            System.currentTimeMillis() - quietSince >= 100
        }
    }

    /** Logs in as the seed's teacher (13800000001) or parent (13800000002) and keeps the token and user as the app does. */
    fun login(mobile: String) = runBlocking {
        putMmkvString("token", "")
        val tokens = apiService.tokens(createParams("mobile" to mobile, "password" to "123456"))
        putMmkvString("token", tokens.token)
        val student = tokens.studentList.lastOrNull()?.studentID
        val id = student ?: tokens.instList.last().instID
        appViewModel.initLoginData(id, if (student != null) apiService.choiceParent(id) else apiService.choice(id))
    }

    /** Tells the network callbacks (WorkManager's among them) that a validated network is up, so work waiting for one runs. */
    fun online() {
        val connectivity = ApplicationProvider.getApplicationContext<android.content.Context>().getSystemService(ConnectivityManager::class.java)
        val caps = ShadowNetworkCapabilities.newInstance().also { caps ->
            intArrayOf(NET_CAPABILITY_INTERNET, NET_CAPABILITY_VALIDATED, NET_CAPABILITY_TRUSTED, NET_CAPABILITY_NOT_VCN_MANAGED)
                .forEach { shadowOf(caps).addCapability(it) }
        }
        shadowOf(connectivity).networkCallbacks.forEach {
            it.onCapabilitiesChanged(connectivity.activeNetwork!!, caps)
            it.onBlockedStatusChanged(connectivity.activeNetwork!!, false)
        }
    }

    /** Starts WorkManager on this test's Application: its instance is static and would outlive the test that made it. */
    fun startWorkManager() {
        ReflectionHelpers.setStaticField(WorkManagerImpl::class.java, "sDefaultInstance", null)
        ReflectionHelpers.setStaticField(WorkManagerImpl::class.java, "sDelegatedInstance", null)
        WorkManager.initialize(ApplicationProvider.getApplicationContext(), Configuration.Builder().build())
    }

    /** Hands [page] the result [from] finished with, as the system does for a page started for a result with [requestCode]. */
    fun deliverResult(page: Activity, requestCode: Int, from: Activity) {
        val int = Int::class.javaPrimitiveType
        ReflectionHelpers.callInstanceMethod<Unit>(Activity::class.java, page, "onActivityResult", ClassParameter.from(int, requestCode),
            ClassParameter.from(int, shadowOf(from).resultCode), ClassParameter.from(android.content.Intent::class.java, shadowOf(from).resultIntent))
    }

    /** Runs the main looper until [done] holds (replies come on OkHttp's threads), at most 10 s. */
    fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000 // a loaded machine (parallel builds) can take more than 10 s
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Opens a page by its TheRouter path as the app does, and starts the activity it names. */
    fun open(path: String, vararg extras: Pair<String, Any?>): Activity {
        routes(path)
        Robolectric.buildActivity(Activity::class.java).setup()
        navigation(path, *extras)
        shadowOf(Looper.getMainLooper()).idle()
        val intent = StartedActivities.next()!!
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    /** Loads TheRouter's route map (at least [path]) and the top activity that navigation starts pages from, as the app's start does. */
    fun routes(path: String) {
        Robolectric.setupContentProvider(InnerTheRouterContentProvider::class.java)
        idleUntil { matchRouteMap(path) != null }
        Utils.init(ApplicationProvider.getApplicationContext())
    }

    /** The views under [view] that [match] takes, in tree order. */
    fun find(view: View, match: (View) -> Boolean): List<View> =
        (if (match(view)) listOf(view) else emptyList()) +
            if (view is ViewGroup) (0 until view.childCount).flatMap { find(view.getChildAt(it), match) } else emptyList()

    /** A tap as a user makes it: the app's click filter (base.ext.util.setOnClick) drops taps within 500 ms of the last one. */
    fun click(view: View) {
        org.robolectric.util.ReflectionHelpers.setStaticField(Class.forName("com.renvivo.base.ext.util.CommonExtKt"), "lastClickTime", 0L)
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600))
        tap(view)
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600)) // popups show after their delay
    }

    /** A tap on [view] only as a user can make it: the view is shown, has a width and a height and lies on the screen; the test fails otherwise. */
    @JvmStatic
    fun tap(view: View) {
        reach(view)
        view.performClick()
    }

    /**
     * A finger's tap on the words [text] in [view] (a link's, which the view's movement method acts on), checked as [tap] checks a
     * view. Their place comes from the view's text layout: the test needs GraphicsMode NATIVE, where glyphs are measured.
     */
    fun tapText(view: android.widget.TextView, text: String) {
        reach(view)
        val at = view.text.indexOf(text)
        org.junit.Assert.assertTrue("\"$text\" is not in \"${view.text}\"", at >= 0)
        val layout = view.layout
        val line = layout.getLineForOffset(at)
        val x = (layout.getPrimaryHorizontal(at) + layout.getPrimaryHorizontal(at + 1)) / 2 + view.totalPaddingLeft - view.scrollX
        val y = (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f + view.totalPaddingTop - view.scrollY
        val time = android.os.SystemClock.uptimeMillis()
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time, android.view.MotionEvent.ACTION_DOWN, x, y, 0))
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time + 50, android.view.MotionEvent.ACTION_UP, x, y, 0))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Fails the test unless a user can tap [view] (scrolled to first, as a user scrolls): shown, with a width and a height, on the screen. */
    private fun reach(view: View) {
        shadowOf(Looper.getMainLooper()).idle() // the screen is laid out before a finger lands on it
        view.requestRectangleOnScreen(android.graphics.Rect(0, 0, view.width, view.height), true) // a user scrolls to it first
        shadowOf(Looper.getMainLooper()).idle()
        val seen = android.graphics.Rect()
        val screen = view.resources.displayMetrics.let { android.graphics.Rect(0, 0, it.widthPixels, it.heightPixels) }
        val hidden = generateSequence(view) { it.parent as? View }.firstOrNull { it.visibility != View.VISIBLE }
        org.junit.Assert.assertTrue("a user can't tap $view: ${view.width}x${view.height}, shown ${view.isShown}${hidden?.let { " (hidden: $it)" } ?: ""}, on screen at $seen",
            view.isShown && view.width > 0 && view.height > 0 && view.getGlobalVisibleRect(seen) && seen.intersect(screen))
    }

    /** [view] as a started page's content, where a user sees it. */
    fun <T : View> shown(view: T): T = view.also {
        Robolectric.buildActivity(Activity::class.java).setup().get().setContentView(it)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The row [list] shows at [position], scrolled into sight as a user scrolls to it (a row its adapter makes afresh is on no screen). */
    fun row(list: android.widget.AbsListView, position: Int): View {
        list.setSelection(position)
        shadowOf(Looper.getMainLooper()).idle()
        return list.getChildAt(position - list.firstVisiblePosition)
    }

    /** The row [list] shows at [position], scrolled into sight as a user scrolls to it. */
    fun row(list: androidx.recyclerview.widget.RecyclerView, position: Int): View {
        list.scrollToPosition(position)
        shadowOf(Looper.getMainLooper()).idle()
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** A tap on the row [list] shows at [position] as a user makes it: scrolled to, checked as [tap] checks a view, then pressed (a row its adapter disables takes no tap, as on a device). */
    fun tapRow(list: android.widget.AbsListView, position: Int) {
        val row = row(list, position)
        reach(row)
        if (list.adapter.isEnabled(position)) list.performItemClick(row, position, list.getItemIdAtPosition(position))
    }

    @Suppress("UNCHECKED_CAST")
    /** The view [id] in the newest window (the activity's, a dialog's or a popup's) that holds one. */
    fun <T : View> inWindows(id: Int): T =
        org.robolectric.util.ReflectionHelpers.getField<List<View>>(android.view.WindowManagerGlobal.getInstance(), "mViews")
            .reversed().firstNotNullOf { w -> find(w) { it.id == id }.firstOrNull() } as T
}
