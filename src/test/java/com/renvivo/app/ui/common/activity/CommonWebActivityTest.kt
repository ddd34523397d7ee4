package com.renvivo.app.ui.common.activity

import android.app.Activity
import android.os.Looper
import android.webkit.WebView
import androidx.test.core.app.ApplicationProvider
import com.blankj.utilcode.util.Utils
import com.renvivo.app.StartedActivities
import com.renvivo.app.app.common.AndroidInterface
import com.renvivo.app.app.ext.navigation
import com.therouter.InnerTheRouterContentProvider
import com.therouter.router.matchRouteMap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The H5 page opened by its path loads the url it is given in a web view filling the page below its title, and its JS object "android" answers the page's calls. */
@RunWith(RobolectricTestRunner::class)
class CommonWebActivityTest {

    @Test
    fun pageLoadsItsUrlAndTheBridgeAnswers() {
        Robolectric.setupContentProvider(InnerTheRouterContentProvider::class.java)
        val end = System.currentTimeMillis() + 5_000
        while (matchRouteMap("app/home/commonWeb") == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        Utils.init(ApplicationProvider.getApplicationContext())
        Robolectric.buildActivity(Activity::class.java).setup()
        val url = "https://h5.school-app.example/school/create"
        navigation("app/home/commonWeb", "url" to url, "title" to "Create a school")
        shadowOf(Looper.getMainLooper()).idle()

        val page = Robolectric.buildActivity(CommonWebActivity::class.java, StartedActivities.next()).setup().get()
        val webView = findWebView(page.window.decorView)!!
        assertEquals(url, shadowOf(webView).lastLoadedUrl)
        // the web view fills its container, the room below the title bar (Robolectric's WebView measures itself 0x0)
        shadowOf(Looper.getMainLooper()).idle()
        fun bounds(v: android.view.View) = android.graphics.Rect().also { v.getGlobalVisibleRect(it) }
        val title = bounds(page.findViewById(com.renvivo.app.R.id.titleBar))
        val content = bounds(page.findViewById(android.R.id.content))
        assertEquals(android.graphics.Rect(content.left, title.bottom, content.right, content.bottom), bounds(webView.parent as android.view.View))
        assertEquals(-1 to -1, webView.layoutParams.width to webView.layoutParams.height)

        // the page asks whether notifications are on; the answer comes back to it as a message event
        val bridge = shadowOf(webView).getJavascriptInterface("android") as AndroidInterface
        bridge.areNotificationsEnabled()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(shadowOf(webView).lastEvaluatedJavascript.contains("""{\"areNotificationsEnabled\":true}"""))
        // it asks for a photo to be compressed; the answer names the compressed copy as JSON the page can read
        val photo = java.io.File(page.cacheDir, "leaf.jpg").apply {
            outputStream().use { android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, it) }
        }
        bridge.imageCompress(photo.path, 0)
        shadowOf(Looper.getMainLooper()).idle()
        val data = org.json.JSONObject(shadowOf(webView).lastEvaluatedJavascript.substringAfter("var data = ").substringBefore(";try")).getString("data")
        assertTrue(java.io.File(org.json.JSONObject(data).getString("imageCompress")).exists())
        // and closes itself
        bridge.onBackPressed()
        assertTrue(page.isFinishing)
    }

    private fun findWebView(v: android.view.View): WebView? = when (v) {
        is WebView -> v
        is android.view.ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { findWebView(v.getChildAt(it)) }
        else -> null
    }
}
