package com.peldevo.scenemodule.activity

import android.os.Looper
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.peldevo.scenemodule.R
import com.peldevo.scenemodule.adutil.ShowVideoTopOn
import com.renvivo.app.ParentOfCertifiedSchool
import com.renvivo.app.app.ad.AdSdkManager
import com.renvivo.app.ui.ApiLogin
import com.renvivo.app.ui.ApiLogin.find
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

@RunWith(RobolectricTestRunner::class)
class IdiomGameActivityTest {

    private val server = ParentOfCertifiedSchool.start()

    @After
    fun stop() {
        ShowVideoTopOn.getInstance(ApplicationProvider.getApplicationContext()).destroyVideoAd()
        ApiLogin.stop(server)
    }

    /**
     * The idiom game's slot from the server's ad rules (as the campus page sets the scene module up) loads a reward
     * video as the My page's game entry does; the game asks it through its page's bridge and, once it was watched and
     * closed, the game's callback runs in its page.
     */
    @Test
    fun aWatchedRewardVideoIsReportedToTheGame() {
        AdSdkManager.initSceneSdk()
        val game = Robolectric.buildActivity(IdiomGameActivity::class.java).setup().get()
        ShowVideoTopOn.getInstance(game).loadVideoAd(game)
        shadowOf(Looper.getMainLooper()).idle()
        val web = shadowOf(game.findViewById<ViewGroup>(R.id.webLayout_scene).getChildAt(0) as WebView)

        ReflectionHelpers.callInstanceMethod<Unit>(web.getJavascriptInterface("android"), "launchVideoAd",
            ClassParameter.from(String::class.java, "reward(20)"))
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(web.lastEvaluatedJavascript) // playing
        assertEquals(1, find(game.window.decorView) { it is TextView && it.text == "广告 b_idiom_video" }.size)
        val close = find(game.window.decorView) { it is Button && it.text == "关闭" }.single()
        ApiLogin.tap(close)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("reward(20)", web.lastEvaluatedJavascript)
    }
}
