package com.peldevo.scenemodule;

import com.renvivo.app.StartedActivities;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import com.peldevo.scenemodule.activity.IdiomGameActivity;
import com.peldevo.scenemodule.activity.WebActivity;
import com.peldevo.scenemodule.constant.AdConfigUtil;
import com.peldevo.scenemodule.constant.ConfigUtil;
import com.peldevo.scenemodule.weight.QuestionRewardDialog;
import com.renvivo.app.ui.ApiLogin;

import stubs.server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class SceneUtilTest {

    /** The idiom game opens only for a synced player, and loads its page with the player's parameters. */
    @Test
    public void idiomPageOpensGameForSyncedPlayer() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ConfigUtil.uidMy = 0;
        SceneUtil.idiomPage(host);
        assertNull(StartedActivities.next());

        ConfigUtil.uidMy = 42;
        SceneUtil.idiomPage(host);
        Intent intent = StartedActivities.next();
        assertEquals(IdiomGameActivity.class.getName(), intent.getComponent().getClassName());

        IdiomGameActivity game = Robolectric.buildActivity(IdiomGameActivity.class, intent).setup().get();
        FrameLayout parent = game.findViewById(com.peldevo.scenemodule.R.id.webLayout_scene);
        String url = shadowOf((WebView) parent.getChildAt(0)).getLastLoadedUrl();
        assertTrue(url, url.startsWith("https://tasks.example/index.php/bu/index?b="));
    }

    /** The quiz opens its H5 page for a synced player; a right answer the page reports shows the quiz's reward, paying its coins. */
    @Test
    public void answerPageOpensTheQuizWhoseRightAnswerPaysItsCoins() {
        ApiServer server = ApiLogin.INSTANCE.start(); // the page's requests go to the stand-ins
        try {
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            ConfigUtil.uidMy = 42;
            SceneUtil.answerPage(host);
            WebActivity quiz = Robolectric.buildActivity(WebActivity.class, StartedActivities.next()).setup().get();
            FrameLayout parent = quiz.findViewById(com.peldevo.scenemodule.R.id.webLayout_scene);
            ShadowWebView web = shadowOf((WebView) parent.getChildAt(0));
            assertTrue(web.getLastLoadedUrl(), web.getLastLoadedUrl().startsWith("https://tasks.example/index.php/Wenda/checkpoint2?b="));

            AdConfigUtil.myGoldAllNum = 0;
            ReflectionHelpers.callInstanceMethod(web.getJavascriptInterface("android"), "overQaGame", ReflectionHelpers.ClassParameter.from(String.class,
                    "{\"logid\":9,\"is_correct\":1,\"answer_title\":\"1+1\",\"true_answer\":\"2\",\"credit\":15,\"bei\":2,\"unit\":\"金币\"}"));
            ApiLogin.INSTANCE.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof QuestionRewardDialog); // after the super-reward check's answer
            TextView result = ShadowDialog.getLatestDialog().findViewById(com.peldevo.scenemodule.R.id.result_tv);
            assertEquals("回答正确", result.getText().toString());
            assertEquals(15, AdConfigUtil.myGoldAllNum);
            // the quiz's page opens a screen it names by its class; a page of another site it leads to opens none, nor a page of its choice
            WebActivity.WebAppInterface bridge = (WebActivity.WebAppInterface) web.getJavascriptInterface("android");
            bridge.doAction(1, IdiomGameActivity.class.getName());
            assertEquals(IdiomGameActivity.class.getName(), StartedActivities.next().getComponent().getClassName());
            ((WebView) parent.getChildAt(0)).loadUrl("https://elsewhere.example/");
            bridge.doAction(1, IdiomGameActivity.class.getName());
            bridge.doAction(18, "https://elsewhere.example/");
            assertNull(StartedActivities.next());
        } finally {
            ApiLogin.INSTANCE.stop(server);
        }
    }

    /** A file input on the quiz's page, which offers no picker, is declined rather than crashing the page. */
    @Test
    public void quizPageDeclinesAFileInput() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ConfigUtil.uidMy = 42;
        SceneUtil.answerPage(host);
        WebActivity quiz = Robolectric.buildActivity(WebActivity.class, StartedActivities.next()).setup().get();
        FrameLayout parent = quiz.findViewById(com.peldevo.scenemodule.R.id.webLayout_scene);
        WebView web = (WebView) parent.getChildAt(0);
        assertFalse(shadowOf(web).getWebChromeClient().onShowFileChooser(web, files -> { }, null));
    }
}
