/*
 * Checks the coins the idiom reward dialog pays. The helper loads a reward video first and shows
 * the dialog for a right answer. It then opens the video from the dialog and taps the video page's
 * buttons. With the server reachable, the video adds the multiplied rest. Without it, only the
 * coins paid when the dialog is shown remain.
 */
package com.peldevo.scenemodule.weight;

import com.renvivo.app.ui.ApiLogin;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.google.gson.Gson;
import com.peldevo.scenemodule.R;
import com.peldevo.scenemodule.adutil.ShowVideoTopOn;
import com.peldevo.scenemodule.constant.AdConfigUtil;
import com.peldevo.scenemodule.constant.ConfigUtil;
import com.peldevo.scenemodule.model.IdiomGameBean;

import stubs.server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class IdiomRewardDialogTest {

    /** A right answer pays its coins; the watched reward video then pays the multiplied rest the game's server grants. */
    @Test
    public void rewardVideoDoublesTheIdiomReward() {
        ApiServer server = ApiLogin.INSTANCE.start(); // the doubling request goes to the stand-in
        try {
            watchRewardVideo();
            // The level pays 10 coins and has bei 3, so the total is 10 × 3 = 30. Of that, 10 were
            // paid when the dialog was shown and the video adds 20. The reply arrives
            // asynchronously, so the looper is idled until the balance reaches 30.
            ApiLogin.INSTANCE.idleUntil(() -> AdConfigUtil.myGoldAllNum == 30);
            assertEquals(30, AdConfigUtil.myGoldAllNum);
        } finally {
            ApiLogin.INSTANCE.stop(server);
        }
    }

    /** Without the server's grant (here it can't be reached) the video pays nothing more. */
    @Test
    public void noDoublingWithoutTheServersGrant() {
        watchRewardVideo();
        // With no server reply, the balance stays at the 10 paid when the dialog was shown.
        assertEquals(10, AdConfigUtil.myGoldAllNum);
    }

    private static void watchRewardVideo() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The video id is set before loading, so the video ad is loaded for this id.
        ConfigUtil.TOPON_VIDEO_ID = "video-1";
        ShowVideoTopOn.getInstance(activity).loadVideoAd(activity);
        // Idling lets the load finish, so the video is ready when the dialog's button asks for it.
        shadowOf(Looper.getMainLooper()).idle();
        // The balance starts at zero so the checks measure only this level's payments.
        AdConfigUtil.myGoldAllNum = 0;

        IdiomGameBean level = new Gson().fromJson(
                "{\"logid\":7,\"is_correct\":1,\"cy1\":\"一心一意\",\"gold\":10,\"bei\":3,\"unit\":\"金币\"}",
                IdiomGameBean.class);
        IdiomRewardDialog dialog = new IdiomRewardDialog(activity, level).createDialog();
        dialog.show();
        // Showing the dialog pays the level's gold (10) at once, before any video.
        assertEquals(10, AdConfigUtil.myGoldAllNum);

        ApiLogin.tap(dialog.findViewById(R.id.open_advideo_rtv));
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The video page is the last view added to the activity's content.
        ViewGroup videoPage = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        for (int i = 0; i < videoPage.getChildCount(); i++) {
            if (videoPage.getChildAt(i) instanceof Button) {
                // Tapping every button on the video page closes it, which is what triggers the
                // reward.
                ApiLogin.tap(videoPage.getChildAt(i));
            }
        }
        // ShowVideoTopOn is fetched through getInstance, so the ad is destroyed here to keep it
        // from carrying over to the next test.
        ShowVideoTopOn.getInstance(activity).destroyVideoAd();
    }
}
