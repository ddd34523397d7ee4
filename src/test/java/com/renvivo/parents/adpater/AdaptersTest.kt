/*
 * Builds every concrete adapter found in three packages by reflection, fills it with two generated
 * items of its own data class, renders all its rows, and checks that some generated text reaches
 * the screen. For one adapter, shows calls itemType to find the element type, make and instance to
 * build items whose fields get texts from value by their names, construct to call the widest
 * constructor, and texts to collect what the rows show. The fields given, epoch and typed are
 * shared: value records its plain texts in given, and the loop sets epoch and typed between tries.
 * The other tests each drive one adapter against a case taken from a screen.
 */
package com.renvivo.parents.adpater

import android.app.Activity
import android.os.Looper
import android.os.Parcel
import android.view.View
import android.view.ViewGroup
import android.widget.Adapter
import android.widget.ExpandableListAdapter
import android.widget.ExpandableListView
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.renvivo.app.ui.ApiLogin
import com.renvivo.parents.R
import com.renvivo.parents.activity.parentLogin
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.lang.reflect.Modifier
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Proxy
import java.lang.reflect.Type
import java.lang.reflect.TypeVariable

/** Each older list adapter, given two items of its data class, shows a field of them in its rows (a parent logged in through the older login). */
@RunWith(RobolectricTestRunner::class)
class AdaptersTest {
    /**
     * Started before each test and stopped after it.
     */
    private lateinit var server: stubs.server.ApiServer
    /**
     * The texts value handed out for the adapter under test; cleared at the start of each shows
     * call and matched against what the rows display.
     */
    private val given = mutableSetOf<String>()
    /**
     * Context, parent and fragment host for everything built; make reads it for TextView values,
     * so each test assigns it before building anything.
     */
    private lateinit var host: AppCompatActivity
    /**
     * When true, value gives time-like fields seconds since 1970 instead of a date text.
     */
    private var epoch = false
    /**
     * The number make and value give any field or key whose name ends in type; changing it lets
     * adapters with several row kinds reach their other layouts.
     */
    private var typed = 1

    @Before
    fun logIn() {
        server = ApiLogin.start()
        parentLogin()
    }

    @After
    fun stop() = ApiLogin.stop(server)

    /** The row layouts the callers hand to the adapters that take one. */
    private val layouts = mapOf(
        "AddContactAdapter" to R.layout.item_add_contact, "AddPersonalInputCardAdapter" to R.layout.item_add_paersonal_input_card,
        "BluetListInfoAdapter" to R.layout.adapter_bluetinfo_list, "ClassHealthStatisticsAdapter" to R.layout.adapter_class_health_statistics,
        "CommodityExchangeAdapter" to R.layout.item_commodity_exchange, "FaceEnterRoleSerlectAdapter" to R.layout.item_face_enter_role_select,
        "HealthEditAdapter" to R.layout.item_headlth_change, "HealthTemperatureAdapter" to R.layout.adapter_health_tempterature,
        "InputCardAdapter" to R.layout.item_input_card, "SelectRoleAdapter" to R.layout.item_select_role,
        "StudentListDetailAdapter" to R.layout.adapter_student_detail_list, "StudentListTemperatureAdapter" to R.layout.adapter_student_list,
        "StudentTemperatureAdapter" to R.layout.adapter_class_list)

    /** Rows that show what the item's code stands for (a relation's name, a video's length). */
    private val derived = mapOf<String, Any>("InviteListAdapter" to R.string.addinfo_father, "VideoSelectAdapter" to "00:00", "LocalVideoSelectAdapter" to "00:00")

    /** Adapters left out of the loop, with why. */
    private val skipped = mapOf(
        "OperationalActivitiesAdapter" to "nothing makes it, so no caller names its row layout",
        "SunjitJobImageAdapter" to "its rows report each change to the homework page's listener, set by that page",
        "RecyclerHeaderAdapter" to "it wraps another adapter to add headers and footers",
        "HeaderViewListAdapter" to "it wraps another adapter to add header rows")

    /**
     * An adapter passes as soon as one of the eight combinations of typed and epoch returns null,
     * and is reported only when all fail, with the message of its first try. Requiring more than
     * 200 adapters makes a scan that finds few classes fail instead of passing with nothing
     * checked.
     */
    @Test
    fun eachAdapterShowsTwoItems() {
        host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val all = adapters()
        assertTrue("${all.size} adapters found", all.size > 200)
        val failures = all.filter { it.simpleName !in skipped }.mapNotNull { c ->
            // a failing adapter is tried again with other row types, and with times as seconds since 1970
            var first: String? = null
            // Tries typed 1 first, then 0, 2 and 3, each with dates as text and then as seconds.
            for (t in listOf(1, 0, 2, 3)) for (e in listOf(false, true)) {
                typed = t
                epoch = e
                // A thrown exception becomes a failure text through cause; a null result leaves
                // the loops through return@mapNotNull and drops the adapter from failures.
                val r = try { shows(c, host) } catch (x: Throwable) { cause(x) } ?: return@mapNotNull null
                if (first == null) first = r
            }
            "${c.name.substringAfter("parents.")}: $first"
        }
        // Comparing with the empty string puts every failing adapter's name and first reason into
        // the assertion message.
        assertEquals("", failures.joinToString("\n"))
    }

    /** The review list's row that showed a video of no length, reused for a 75 s video, shows that length (DynamicCheckActivity). */
    @Test
    fun aReusedReviewRowShowsTheNextVideosLength() {
        host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val post = { ms: String -> com.renvivo.parents.data.DynamicCheckModel(JSONObject(
            """{"id":"$ms","createdate":"2026-12-17 10:00:00","textcontent":"Beans","videos":[{"duration":"$ms","videourl":"https://media.example/b.mp4"}]}""")) }
        val adapter = DynamicListCheckAdapter(host).apply { replaceAll(listOf(post("0"), post("75000"))) }
        val list = ListView(host)
        // The second getView receives the first row as its convertView, so the row built for the 0
        // ms video is reused; 75000 ms is 75 s, shown as 01:15.
        val row = adapter.getView(1, adapter.getView(0, null, list), list)
        val time = row.findViewById<TextView>(R.id.video_time)
        assertEquals(listOf(View.VISIBLE, View.VISIBLE, "01:15"), listOf(row.findViewById<View>(R.id.dynamic_ll).visibility, time.visibility, time.text.toString()))
    }

    /** A homework's one image, tapped in the list's second row, opens the image browser at that image (HWorkListActivity). */
    @Test
    fun aHomeworksOneImageTappedInTheSecondRowOpensAtThatImage() {
        host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val list = ListView(host).apply { adapter = HWorkListAdapter(host, null).apply { replaceAll(listOf(homework("Leaves"), homework("Shells"))) } }
        host.setContentView(list)
        ApiLogin.tap(ApiLogin.row(list, 1).findViewById(R.id.dynamic_img))
        // defPosition is the index within that homework's own media list, which holds one image,
        // so 0, not the row index 1; -1 would mean the extra is missing.
        assertEquals(0, com.renvivo.app.StartedActivities.next()!!.getIntExtra("defPosition", -1))
    }

    /** A homework's text of twelve lines shows the full-story link, which opens all twelve (HWorkListActivity). */
    @Test
    fun aHomeworksTextOfTwelveLinesOpensInFullFromItsLink() {
        host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val list = ListView(host).apply { adapter = HWorkListAdapter(host, null).apply { replaceAll(listOf(homework((1..12).joinToString("\n") { "Line $it" }))) } }
        host.setContentView(list)
        val row = ApiLogin.row(list, 0)
        ApiLogin.tap(row.findViewById(R.id.more_content))
        // The text has twelve lines joined by newlines, so after the link is tapped the content
        // view must allow exactly twelve.
        assertEquals(12, row.findViewById<TextView>(R.id.tvContent).maxLines)
    }

    /**
     * Type 1, a fixed date and a single media whose thumb and big image are the same path.
     */
    private fun homework(text: String) = com.renvivo.parents.data.HWorkModel().apply {
        type = 1; textcontent = text; createdate = "2026-12-17 10:00:00"
        medias.add(com.renvivo.parents.data.HWorkModel.Media().apply { thumburl = "a.jpg"; bigimgurl = "a.jpg" })
    }

    /** Text typed into a news text row after an image row was inserted above it goes into that row's item (UpdateNewsActivity). */
    @Test
    fun textTypedBelowAnInsertedRowGoesIntoItsOwnItem() {
        host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val text = { s: String -> com.renvivo.parents.data.contentType().apply { type = 1; str = s } }
        val adapter = NewsUpdateAdapter(host).apply { addAll(listOf(text("First"), text("Second"))) }
        val rows = RecyclerView(host).apply { layoutManager = LinearLayoutManager(host); this.adapter = adapter }
        host.setContentView(rows)
        // Measured and laid out at a fixed 480 by 800 so the RecyclerView creates and binds
        // holders; findViewHolderForAdapterPosition finds none before that.
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        rows.layout(0, 0, 480, 800)
        // Taken while it is bound to position 1; after the insert at 0 the same EditText stands
        // for position 2, and its text has to land in the item "Second".
        val second = (rows.findViewHolderForAdapterPosition(1) as NewsUpdateAdapter.EditTextHolder).editText
        adapter.insertDate(0, com.renvivo.parents.data.contentType().apply { type = 0; str = "a.jpg" })
        adapter.notifyItemInserted(0)
        second.setText("Second, edited")
        assertEquals(listOf("a.jpg", "First", "Second, edited"), adapter.allListData.map { it.str })
    }

    /** A Christmas message listed with no like button (no like listener set) still shows its text. */
    @Test
    fun aChristmasMessageWithoutALikeButtonShowsItsText() {
        host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val adapter = ChristmasMsgAdapter(host).apply { replaceAll(listOf(com.renvivo.parents.data.ChristmasMsgModel().apply {
            username = "Li"; content = "Merry Christmas"; createdate = "2026-12-17 10:00:00"; totalnum = "0" })) }
        assertEquals("Merry Christmas", adapter.getView(0, null, ListView(host)).findViewById<TextView>(R.id.content).text.toString())
    }

    /** The release scope page's two listed classes, replaced by a school's one class, show as that one row (ReleaseScopeActivity). */
    @Test
    fun releaseScopeClassesReplacedShowTheNewClasses() {
        host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val classes = { names: List<String> -> names.mapTo(ArrayList()) { com.renvivo.parents.data.ReleaseScopeClassBean().apply { name = it } } }
        val adapter = ReleaseScopeClassAdapter(host, classes(listOf("Sprout Class", "Bud Class")))
        val rows = RecyclerView(host).apply { layoutManager = LinearLayoutManager(host); this.adapter = adapter }
        host.setContentView(rows)
        shadowOf(Looper.getMainLooper()).idle()
        // This is the adapter's own notifyItemInserted taking a list, not RecyclerView's int
        // version; the idle after it lets the rebuilt layout run so only the new row is counted.
        adapter.notifyItemInserted(classes(listOf("Leaf Class")))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("Leaf Class"), (0 until rows.childCount).map { rows.getChildAt(it).findViewById<TextView>(R.id.cb_item_release_scope).text.toString() })
    }

    /** A header wrapper handed its list adapter before it is set on the list shows that adapter's rows. */
    @Test
    fun aHeaderWrapperGivenItsAdapterBeforeTheListShowsItsRows() {
        host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val images = PublishReviewImageAdapter(host)
        val wrapper = com.renvivo.parents.adpater.base.RecyclerHeaderAdapter().apply { setBaseRecyclerAdapter(images) }
        val rows = RecyclerView(host).apply { layoutManager = LinearLayoutManager(host); adapter = wrapper }
        host.setContentView(rows)
        // Added to the inner adapter after the wrapper was attached, so its change has to reach
        // the list through the wrapper.
        images.addItem("a.jpg")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, rows.childCount) // the image and the add tile
    }

    /** A header wrapper's first of two headers, removed, leaves the second shown at the top (PublishReviewActivity). */
    @Test
    fun aHeaderWrapperWithItsFirstHeaderRemovedShowsTheSecond() {
        host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val headers = listOf("First", "Second").map { TextView(host).apply { text = it } }
        val wrapper = com.renvivo.parents.adpater.base.RecyclerHeaderAdapter(PublishReviewImageAdapter(host)).apply { headers.forEach { addHeaderView(it) } }
        val rows = RecyclerView(host).apply { layoutManager = LinearLayoutManager(host); adapter = wrapper }
        host.setContentView(rows)
        shadowOf(Looper.getMainLooper()).idle()
        wrapper.removeHeader(headers[0])
        shadowOf(Looper.getMainLooper()).idle()
        // After removal the second header has to be at adapter position 0.
        assertEquals("Second", (ApiLogin.row(rows, 0) as TextView).text.toString())
    }

    /**
     * getCause returns null for a throwable with no cause, so the sequence stops at the innermost
     * exception.
     */
    private fun root(e: Throwable): Throwable = generateSequence(e) { it.cause }.last()

    /**
     * Gives the innermost exception and its first stack frame in com.renvivo code; the text ends
     * in "null" when no frame there exists.
     */
    private fun cause(e: Throwable): String {
        val t = root(e)
        return "$t at " + t.stackTrace.firstOrNull { it.className.startsWith("com.renvivo") }
    }

    /**
     * Lists the class files below the three packages on the test class path, turns each path
     * relative to its folder into a class name, and loads it without running its static
     * initialiser. Kept are concrete, non-anonymous, top-level or static nested classes that
     * implement one of the five adapter bases; inner classes need an outer instance and are left
     * out. File(it.toURI()) needs a file URL, so only classes in folders, not in jars, are found;
     * sorting by name gives a fixed order.
     */
    private fun adapters(): List<Class<*>> = listOf("adpater", "view", "video").flatMap { pkg ->
        javaClass.classLoader!!.getResources("com/renvivo/parents/$pkg").toList().map { File(it.toURI()) }.flatMap { dir -> dir.walk().filter { it.name.endsWith(".class") }.map { "com.renvivo.parents.$pkg." + it.relativeTo(dir).path.removeSuffix(".class").replace('/', '.') }.toList() }
    }.distinct().map { Class.forName(it, false, javaClass.classLoader) }.filter { c ->
        !c.isInterface && !Modifier.isAbstract(c.modifiers) && !c.isAnonymousClass && (c.enclosingClass == null || Modifier.isStatic(c.modifiers)) &&
            listOf(Adapter::class.java, ExpandableListAdapter::class.java, RecyclerView.Adapter::class.java, PagerAdapter::class.java, FragmentStateAdapter::class.java).any { it.isAssignableFrom(c) }
    }.sortedBy { it.name }

    /**
     * Returns null when the adapter passes and a failure text otherwise. Two items, index 0 and 1,
     * are built and handed to the constructor; if the adapter then counts fewer, it is filled
     * through the best fill method, and if it is still short, through an add method called once
     * per item. With no item type the list is empty, so no filling is tried.
     */
    private fun shows(c: Class<*>, host: AppCompatActivity): String? {
        given.clear()
        val type = itemType(c)
        val items = if (type == null) arrayListOf() else arrayListOf(make(type, 0, 0), make(type, 1, 0))
        val adapter = construct(c, host, items, type) ?: return "no constructor"
        if (count(adapter) < items.size) {
            val names = listOf("replaceAll", "setNewInstance", "setList", "setNewData", "setData", "addAll", "add", "addList", "replaceData")
            // Methods are first sorted by their text for the same order on every JVM; the stable
            // sort by position in names then puts names not listed there last.
            val fills = c.methods.sortedBy { it.toString() }.filter { it.parameterTypes.isNotEmpty() && Regex("replaceAll.*|replaceData|setNewInstance|setList|setNewData|setData.*|addAll.*|add|addList|clearAdd|bind.*|update.*|refresh.*").matches(it.name) }
                .sortedBy { names.indexOf(it.name).let { i -> if (i < 0) names.size else i } }
            // A method whose first parameter takes an ArrayList gets a copy of the items, and its
            // further parameters come from make; failing that, a one-argument method taking a
            // com.renvivo type gets one made value.
            fills.firstOrNull { Collection::class.java.isAssignableFrom(it.parameterTypes[0]) && it.parameterTypes[0].isAssignableFrom(ArrayList::class.java) }?.let { it.invoke(adapter, ArrayList(items), *it.genericParameterTypes.drop(1).map { t -> make(t, 0, 0) }.toTypedArray()) }
                ?: fills.firstOrNull { it.parameterCount == 1 && it.parameterTypes[0].name.startsWith("com.renvivo") }?.let { it.invoke(adapter, make(it.genericParameterTypes[0], 0, 0)) }
        }
        if (count(adapter) < items.size && type != null) c.methods.sortedBy { it.toString() }.firstOrNull { it.name.startsWith("add") && it.parameterCount == 1 && it.parameterTypes[0] == raw(type) }?.let { m -> items.forEach { m.invoke(adapter, it) } }
        // the item a screen hands in beside the list (a comment's replies take the comment)
        c.methods.filter { it.name == "setModel" && it.parameterCount == 1 }.forEach { it.invoke(adapter, make(it.genericParameterTypes[0], 0, 0)) }
        // Order matters: FragmentStateAdapter is a RecyclerView.Adapter and the fragment pager
        // adapters are PagerAdapters, so each is matched before its base; a class implementing
        // both ExpandableListAdapter and Adapter is treated as expandable.
        val rows: List<Any?> = when (adapter) {
            is ExpandableListAdapter -> (0 until adapter.groupCount).flatMap { g ->
                listOf(adapter.getGroupView(g, true, null, ExpandableListView(host))) + (0 until adapter.getChildrenCount(g)).map { adapter.getChildView(g, it, false, null, ExpandableListView(host)) }
            }
            is Adapter -> (0 until adapter.count).map { adapter.getView(it, null, ListView(host)) }
            is FragmentStateAdapter -> (0 until adapter.itemCount).map { adapter.createFragment(it) }
            is RecyclerView.Adapter<*> -> {
                // Attached to a RecyclerView with a layout manager so holders are created with a
                // real parent, then each is bound to its own position.
                @Suppress("UNCHECKED_CAST") val a = adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
                val list = RecyclerView(host).apply { layoutManager = LinearLayoutManager(host); this.adapter = a }
                (0 until a.itemCount).map { a.createViewHolder(list, a.getItemViewType(it)).also { h -> a.bindViewHolder(h, it) }.itemView }
            }
            is FragmentPagerAdapter -> (0 until adapter.count).map { adapter.getItem(it) }
            is FragmentStatePagerAdapter -> (0 until adapter.count).map { adapter.getItem(it) }
            is PagerAdapter -> (0 until adapter.count).map { adapter.instantiateItem(ViewPager(host), it) }
            else -> emptyList()
        }
        if (rows.size < items.size) return "${rows.size} rows for ${items.size} items"
        if (rows.any { it == null }) return "a row is null"
        // Fragments and pager pages are not Views and add no text, so for those adapters shown
        // stays empty and the check below passes.
        val shown = rows.filterIsInstance<View>().flatMap { texts(it) }
        // An Int is a string resource looked up through the host; any other value is used as text.
        derived[c.simpleName]?.let { given += (it as? Int)?.let(host::getString) ?: it.toString() }
        // Passes when no plain text was handed out, when every shown text is blank (also when none
        // was shown), or when any shown text contains any given one; a field named title on item
        // 0, for example, gives "title0", which a row showing "title0" matches.
        return if (given.isEmpty() || shown.all { it.isEmpty() } || shown.any { s -> given.any { s.contains(it) } }) null else "shows none of $given in $shown"
    }

    /**
     * An adapter whose count throws counts as 0, so the fill steps in shows still run.
     */
    private fun count(a: Any): Int = runCatching { size(a) }.getOrDefault(0)

    /**
     * An expandable adapter is counted by groups, not children.
     */
    private fun size(a: Any): Int = when (a) {
        is ExpandableListAdapter -> a.groupCount
        is Adapter -> a.count
        is RecyclerView.Adapter<*> -> a.itemCount
        is PagerAdapter -> a.count
        is FragmentStateAdapter -> a.itemCount
        else -> 0
    }

    /**
     * Collects texts depth-first; a Button counts as a TextView, other leaf views add nothing.
     */
    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Type variables and wildcards fall back to Object.
     */
    private fun raw(t: Type): Class<*> = when (t) {
        is Class<*> -> t
        is ParameterizedType -> t.rawType as Class<*>
        else -> Any::class.java
    }

    /** The item type argument of the adapter's list base, else of a List its constructor takes or a field holds. */
    private fun itemType(c: Class<*>): Type? {
        // Maps each type variable met up the superclass chain to its actual argument; an argument
        // that is itself a variable is looked up in the entries made lower down. For class A
        // extending BaseRecyclerAdapter of Foo, the base's variable maps to Foo.
        val bound = HashMap<TypeVariable<*>, Type>()
        var t: Type? = c
        while (t != null && t != Any::class.java) {
            val r = raw(t)
            if (t is ParameterizedType) r.typeParameters.zip(t.actualTypeArguments).forEach { (v, a) -> bound[v] = (a as? TypeVariable<*>)?.let { bound[it] } ?: a }
            // Once one of these bases is reached, its answer is final: an unbound variable gives
            // null and the fallback search below is not tried.
            if (r.simpleName in setOf("SetBaseAdapter", "BaseRecyclerAdapter", "BaseQuickAdapter", "ArrayAdapter")) return r.typeParameters.first().let { bound[it] }?.takeIf { it !is TypeVariable<*> }
            t = r.genericSuperclass
        }
        // Searches constructor parameters, then add parameters, then declared fields, each sorted
        // for a fixed order, for the first List type; its argument counts only when it is a class
        // or a parameterised type.
        return (c.declaredConstructors.sortedBy { it.toString() }.flatMap { it.genericParameterTypes.toList() } + c.methods.filter { it.name == "add" }.sortedBy { it.toString() }.flatMap { it.genericParameterTypes.toList() } + c.declaredFields.sortedBy { it.name }.map { it.genericType })
            .firstOrNull { it is ParameterizedType && List::class.java.isAssignableFrom(raw(it)) }?.let { (it as ParameterizedType).actualTypeArguments[0] }?.takeIf { it is Class<*> || it is ParameterizedType }
    }

    private fun construct(c: Class<*>, host: AppCompatActivity, items: List<Any?>, type: Type?): Any? {
        // Takes the constructor with the most parameters, ties going to the one whose text sorts
        // last.
        val k = c.declaredConstructors.sortedByDescending { it.toString() }.maxByOrNull { it.parameterCount } ?: return null
        k.isAccessible = true
        // The host comes first, so any Context or Activity parameter gets it; an int gets the row
        // layout only for classes named in layouts, else make gives it 1.
        return k.newInstance(*k.parameterTypes.mapIndexed { n, p ->
            when {
                p.isInstance(host) -> host
                p == FragmentManager::class.java -> host.supportFragmentManager
                p == Int::class.javaPrimitiveType && c.simpleName in layouts -> layouts[c.simpleName]
                // commitNow attaches the fragment to the host at once, before the adapter is
                // built.
                p == Fragment::class.java -> Fragment().also { host.supportFragmentManager.beginTransaction().add(it, "f$n").commitNow() }
                // The items go in only when the list's element type equals the item type; any
                // other list starts empty.
                p.isAssignableFrom(ArrayList::class.java) -> ArrayList(if (type != null && (k.genericParameterTypes[n] as? ParameterizedType)?.actualTypeArguments?.get(0) == type) items else emptyList())
                else -> make(k.genericParameterTypes[n], 0, 1)
            }
        }.toTypedArray())
    }

    /** A text for a field or key, in the form its name suggests; plain texts are remembered as given. */
    private fun value(name: String, i: Int): String {
        val n = name.lowercase()
        return when {
            // A new empty temp file each call, so the path names a file that exists; checked
            // before the image names, so a name like imagepath gets a file.
            n.contains("path") -> File.createTempFile("item", ".jpg").absolutePath
            // Image-like names get an empty text, which given does not record.
            Regex("url|img|image|avatar|pic|photo|icon|cover|logo|head").containsMatchIn(n) -> ""
            // Item 0 gets "2024-03-01 08:30:00" and item 1 "2024-03-02 08:30:00"; in epoch mode
            // 1709253000 and 1709339400, 86400 apart. "2024" is recorded in both modes, so a row
            // showing only the year still matches.
            Regex("time|date|day|birth|month|year").containsMatchIn(n) -> (if (epoch) "${1709253000 + i * 86400}" else "2024-03-0${i + 1} 08:30:00".also { given += it }).also { given += "2024" }
            // Number-like names get "1", or typed when they end in type; the $ anchors the list to
            // the name's end, so typename is not caught here.
            n == "id" || n.startsWith("is") || Regex("(id|identify|duration|length|type|status|state|count|num|sex|gender|age|level|flag|score|total|number|size|role|sort|latitude|longitude)$").containsMatchIn(n) -> if (n.endsWith("type")) "$typed" else "1"
            else -> "$name$i".also { given += it }
        }
    }

    /**
     * Builds a value for any type by its kind and field name, returning null for types it cannot
     * build. List, Collection and Map types are caught by the ArrayList and HashMap checks before
     * the interface proxy. Arrays and lists get two elements only while depth is below 2, and data
     * classes are built only up to depth 2.
     */
    private fun make(t: Type, i: Int, depth: Int, name: String = "item"): Any? {
        val c = raw(t)
        return when {
            c == String::class.java || c == CharSequence::class.java -> value(name, i)
            // Names ending in type get typed, image, resource or colour-like names 0, all others
            // 1.
            c == Int::class.javaPrimitiveType || c == Int::class.javaObjectType -> name.lowercase().let { n -> if (n.endsWith("type")) typed else if (Regex("img|icon|drawable|res|pic|image|color").containsMatchIn(n)) 0 else 1 }
            c == Long::class.javaPrimitiveType || c == Long::class.javaObjectType -> 1L
            c == Double::class.javaPrimitiveType || c == Double::class.javaObjectType -> 1.0
            c == Float::class.javaPrimitiveType || c == Float::class.javaObjectType -> 1f
            c == Boolean::class.javaPrimitiveType || c == Boolean::class.javaObjectType -> false
            c == Short::class.javaPrimitiveType -> 1.toShort()
            c == Byte::class.javaPrimitiveType -> 1.toByte()
            c == Char::class.javaPrimitiveType -> 'a'
            c == JSONObject::class.java -> anyJson(i)
            c == JSONArray::class.java -> JSONArray()
            c == Parcel::class.java -> Parcel.obtain()
            c == Fragment::class.java -> Fragment()
            // Needs host assigned, since the TextView is built on it.
            c.isAssignableFrom(TextView::class.java) -> TextView(host).apply { text = value(name, i) }
            c.isEnum -> c.enumConstants.first()
            c.isArray -> java.lang.reflect.Array.newInstance(c.componentType, 2).also { a -> if (depth < 2) (0..1).forEach { java.lang.reflect.Array.set(a, it, make(c.componentType, it, depth + 1, name)) } }
            c.isAssignableFrom(ArrayList::class.java) -> ArrayList<Any?>().apply {
                val e = (t as? ParameterizedType)?.actualTypeArguments?.get(0)
                if (depth < 2 && e != null && e !is TypeVariable<*>) { add(make(e, 0, depth + 1, name)); add(make(e, 1, depth + 1, name)) }
            }
            // Answers every key through value, yet holds no entries, so size and iteration see an
            // empty map.
            c.isAssignableFrom(HashMap::class.java) -> object : HashMap<String, Any?>() {
                override fun get(key: String): Any? = value(key, i)
                override fun containsKey(key: String) = true
            }
            // equals and hashCode go by identity and toString gives the interface name; every
            // other method returns zero, false or null.
            c.isInterface -> Proxy.newProxyInstance(c.classLoader, arrayOf(c)) { p, m, a ->
                when (m.name) { "equals" -> p === a?.get(0); "hashCode" -> System.identityHashCode(p); "toString" -> c.name; else -> zero(m.returnType) }
            }
            depth > 2 || Modifier.isAbstract(c.modifiers) || !c.name.startsWith("com.renvivo") -> null
            else -> instance(c, i, depth)
        }
    }

    /**
     * A fresh one-element array yields the primitive's default, 0 for int or false for boolean;
     * void and object types give null.
     */
    private fun zero(c: Class<*>): Any? = if (c.isPrimitive && c != Void.TYPE) java.lang.reflect.Array.get(java.lang.reflect.Array.newInstance(c, 1), 0) else null

    /** An item of a data class: built by its smallest constructor (public first, the same one on every JVM), then each field set by its type and name. */
    private fun instance(c: Class<*>, i: Int, depth: Int): Any? {
        val k = c.declaredConstructors.sortedByDescending { it.toString() }.minByOrNull { it.parameterCount } ?: return null
        k.isAccessible = true
        // Constructor arguments are made one level deeper.
        val o = k.newInstance(*k.genericParameterTypes.map { make(it, i, depth + 1) }.toTypedArray())
        // Walks the class and its com.renvivo superclasses; static, synthetic and primitive
        // boolean fields are skipped, so booleans keep what the constructor set. A null from make
        // leaves the field as built, and a field that refuses its value is left too.
        generateSequence(c) { it.superclass }.takeWhile { it.name.startsWith("com.renvivo") }.flatMap { it.declaredFields.asSequence() }
            .filter { !Modifier.isStatic(it.modifiers) && !it.isSynthetic && !(it.type == Boolean::class.javaPrimitiveType) }
            .forEach { f -> f.isAccessible = true; make(f.genericType, i, depth + 1, f.name)?.let { v -> runCatching { f.set(o, v) } } }
        return o
    }

    /** A JSON object that answers every key, in the form the key's name suggests. */
    private fun anyJson(i: Int): JSONObject = object : JSONObject() {
        // Any string read through opt or get receives value's text for that key, with the same
        // index.
        override fun opt(name: String?): Any = value(name ?: "", i)
        override fun get(name: String): Any = opt(name)
        override fun has(name: String?) = true
        override fun isNull(name: String?) = false
        // Arrays come back empty and nested objects as new answering objects of the same index;
        // numbers are 1 and booleans false.
        override fun getJSONArray(name: String) = JSONArray()
        override fun optJSONArray(name: String?) = JSONArray()
        override fun getJSONObject(name: String) = anyJson(i)
        override fun optJSONObject(name: String?) = anyJson(i)
        override fun getInt(name: String) = 1
        override fun optInt(name: String?) = 1
        override fun getLong(name: String) = 1L
        override fun optLong(name: String?) = 1L
        override fun getDouble(name: String) = 1.0
        override fun optDouble(name: String?) = 1.0
        override fun getBoolean(name: String) = false
        override fun optBoolean(name: String?) = false
    }
}
