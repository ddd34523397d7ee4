package com.renvivo.app

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * Starts the app: not part of the normal suite (its name doesn't match surefire's includes).
 *   mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false \
 *       [-Dapp.activity=com.renvivo.app.ui.WelcomeActivity] [-Dapp.screenshot=/tmp/screen.png]
 * Boots the manifest's Application and its content providers, launches the launcher activity (or -Dapp.activity), runs
 * the main looper for a second, prints the view tree and writes a PNG of the window (with a popup or dialog over it).
 * The API server stand-in (stubs.server.ApiServer) starts beside it on a free port, unless
 * -Drenvivo.server=URL names one; the app's network layer reads that property.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class StartApp {
    companion object {
        private var server: stubs.server.ApiServer? = null

        @JvmStatic
        @BeforeClass
        fun startServer() {
            if (System.getProperty("renvivo.server") == null) {
                server = stubs.server.ApiServer.start(0).also { System.setProperty("renvivo.server", it.baseUrl()) }
            }
            println("API server ${System.getProperty("renvivo.server")}")
        }

        /**
         * Creates the manifest's content providers as the process does at its start (Robolectric creates none): the
         * initializers among them start their libraries (BasePopup's keeps the app for the popups it shows).
         */
        @JvmStatic
        fun createManifestProviders(app: android.app.Application) {
            val flags = PackageManager.GET_PROVIDERS or PackageManager.GET_META_DATA
            for (info in app.packageManager.getPackageInfo(app.packageName, flags).providers.orEmpty()) {
                @Suppress("UNCHECKED_CAST")
                Robolectric.buildContentProvider(Class.forName(info.name) as Class<out android.content.ContentProvider>).create(info)
            }
        }

        @JvmStatic
        @AfterClass
        fun stopServer() {
            server?.let {
                it.stop()
                System.clearProperty("renvivo.server")
            }
        }
    }

    @Test
    fun start() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val pm = app.packageManager
        val name = System.getProperty("app.activity")
            // the launcher; until it is in the build, the first activity the manifest declares that is
            ?: (listOfNotNull(pm.getLaunchIntentForPackage(app.packageName)?.component?.className) +
                pm.getPackageInfo(app.packageName, PackageManager.GET_ACTIVITIES).activities.orEmpty().map { it.name })
                .firstOrNull { runCatching { Class.forName(it) }.isSuccess }
            ?: error("no activity of the manifest is in the build: name one with -Dapp.activity")
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(name) as Class<out Activity>
        createManifestProviders(app)
        val activity = Robolectric.buildActivity(cls, Intent(app, cls)).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        val root = activity.window.decorView
        dump(root, 0)
        // a popup over the screen (WelcomeActivity's privacy consent) has a window of its own
        val popup = shadowOf(app).latestPopupWindow?.takeIf { it.isShowing }?.contentView?.rootView
        popup?.let { println("popup:"); dump(it, 1) }
        // and so has a dialog (the older StartActivity's agreement)
        val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView
        dialog?.let { println("dialog:"); dump(it, 1) }

        val out = File(System.getProperty("app.screenshot") ?: "target/screenshots/${cls.simpleName}.png")
        out.absoluteFile.parentFile.mkdirs()
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        Canvas(bitmap).also { root.draw(it) }.also { popup?.draw(it) }.also { c ->
            dialog?.let { c.translate((root.width - it.width) / 2f, (root.height - it.height) / 2f); it.draw(c) } }
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot ${root.width}x${root.height} -> ${out.absolutePath}")
    }

    private fun dump(v: View, depth: Int) {
        val id = if (v.id != View.NO_ID) runCatching { v.resources.getResourceEntryName(v.id) }.getOrDefault("0x" + Integer.toHexString(v.id)) else ""
        val text = (v as? TextView)?.text?.let { " \"$it\"" } ?: ""
        println("  ".repeat(depth) + v.javaClass.simpleName + (if (id.isNotEmpty()) " #$id" else "") + text +
            " [${v.left},${v.top} ${v.width}x${v.height}]" + if (v.visibility != View.VISIBLE) " (hidden)" else "")
        if (v is ViewGroup) for (i in 0 until v.childCount) dump(v.getChildAt(i), depth + 1)
    }
}
