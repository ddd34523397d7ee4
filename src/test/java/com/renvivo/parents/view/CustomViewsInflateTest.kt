/*
 * Finds every concrete View class under the view and video packages on the test classpath, builds
 * each one in a fresh AppCompatActivity, and measures, lays out and idles it, keeping a line of
 * text for each view that throws. A view is taken from the first layout file, by file name, whose
 * XML names its class. Failing that, it comes from the built map by simple name, and failing both,
 * from its (Context, AttributeSet) constructor. All failure lines are joined and compared with the
 * empty string, so one run reports every broken view.
 */
package com.renvivo.parents.view

import android.app.Activity
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.renvivo.app.ui.ApiLogin
import com.renvivo.parents.activity.parentLogin
import com.renvivo.parents.view.customVideo.view.CustomParentOtherAdHeader
import com.renvivo.parents.view.customVideo.view.CustomParentSelfAdHeader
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

/** Each custom view of the older code (packages view and video) inflates from a layout that names it, or else as LayoutInflater builds it, and measures and lays out (a parent logged in through the older login). */
@RunWith(RobolectricTestRunner::class)
class CustomViewsInflateTest {
    private lateinit var server: stubs.server.ApiServer

    @Before
    fun logIn() {
        server = ApiLogin.start()
        // Runs before each test, so every view is built with a parent logged in.
        parentLogin()
    }

    @After
    fun stop() = ApiLogin.stop(server)

    /** Views no layout names, built in code as their callers build them. */
    private val built = mapOf<String, (Activity) -> View>(
        "CoreCustomEditView" to { CoreCustomEditView(it) }, "FlowerTaskItemView" to { FlowerTaskItemView(it) },
        "NetWorkOffView" to { FrameLayout(it).also { page -> NetWorkOffView(it, page) {} } }, "VideoPlayView" to { VideoPlayView.newInitVideoPlayView(it) },
        "CustomParentOtherAdHeader" to { CustomParentOtherAdHeader(it) }, "CustomParentSelfAdHeader" to { CustomParentSelfAdHeader(it) })

    @Test
    fun eachCustomViewInflates() {
        val views = views()
        // Guards against a scan that finds nothing and lets the test pass without checking any
        // view; the message gives the count found.
        assertTrue("${views.size} views found", views.size > 100)
        // The path is relative to the working directory; sorting by name makes the first matching
        // layout the same on every run.
        val layouts = File("../src/main/res/layout").listFiles()!!.sortedBy { it.name }.map { it.nameWithoutExtension to it.readText() }
        val failures = views.mapNotNull { c ->
            val layout = layouts.firstOrNull { it.second.contains("<${c.name}") || it.second.contains("<view class=\"${c.name}\"") }?.first
            try {
                // A fresh activity for each view, so one view's failure leaves nothing behind for
                // the next.
                val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
                val view = if (layout != null) {
                    val parent = FrameLayout(host)
                    // The whole layout is inflated by the resource id looked up from its file
                    // name, not just the view.
                    LayoutInflater.from(host).inflate(host.resources.getIdentifier(layout, "layout", host.packageName), parent, true)
                    parent
                } else built[c.simpleName]?.invoke(host) ?: run {
                    // getConstructor throws if the class has no public (Context, AttributeSet)
                    // constructor, and that is caught and recorded like any other failure.
                    c.getConstructor(android.content.Context::class.java, android.util.AttributeSet::class.java).newInstance(host, Robolectric.buildAttributeSet().build()) as View
                }
                host.setContentView(view)
                // Width exactly 1080 and height at most 1920; the layout call then uses whatever
                // height was measured.
                view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
                view.layout(0, 0, 1080, view.measuredHeight)
                // Work the view posted to the main looper runs here, inside the try, so its errors
                // are recorded too.
                shadowOf(Looper.getMainLooper()).idle()
                null
            } catch (e: Throwable) {
                // Takes the deepest cause, since a constructor called by reflection wraps its
                // error, and points at the first stack frame in the app's own code.
                val t = generateSequence(e) { it.cause }.last()
                "${c.name.substringAfter("parents.")} (${layout ?: "built"}): $t at ${t.stackTrace.firstOrNull { it.className.startsWith("com.renvivo") }}"
            }
        }
        assertEquals("", failures.joinToString("\n"))
    }

    /**
     * Each package directory is walked for .class files, and every path becomes a class name.
     * Classes are loaded without initializing them, and only View subclasses are kept that are
     * neither abstract nor anonymous and are either top-level or static nested.
     */
    private fun views(): List<Class<*>> = listOf("view", "video").flatMap { pkg ->
        javaClass.classLoader!!.getResources("com/renvivo/parents/$pkg").toList().map { File(it.toURI()) }.flatMap { dir -> dir.walk().filter { it.name.endsWith(".class") }.map { "com.renvivo.parents.$pkg." + it.relativeTo(dir).path.removeSuffix(".class").replace('/', '.') }.toList() }
    }.distinct().map { Class.forName(it, false, javaClass.classLoader) }.filter { c ->
        View::class.java.isAssignableFrom(c) && !Modifier.isAbstract(c.modifiers) && !c.isAnonymousClass && (c.enclosingClass == null || Modifier.isStatic(c.modifiers))
    }.sortedBy { it.name }
}
