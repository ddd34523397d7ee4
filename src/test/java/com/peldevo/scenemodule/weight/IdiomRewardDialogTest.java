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

@RunWith(RobolectricTestRunner.class)
public class IdiomRewardDialogTest {

    /** A right answer pays its coins; the watched reward video then pays the multiplied rest to the game. */
    @Test
    public void rewardVideoDoublesTheIdiomReward() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ConfigUtil.TOPON_VIDEO_ID = "video-1";
        ShowVideoTopOn.getInstance(activity).loadVideoAd(activity);
        shadowOf(Looper.getMainLooper()).idle();
        AdConfigUtil.myGoldAllNum = 0;

        IdiomGameBean level = new Gson().fromJson(
                "{\"logid\":7,\"is_correct\":1,\"cy1\":\"一心一意\",\"gold\":10,\"bei\":3,\"unit\":\"金币\"}",
                IdiomGameBean.class);
        IdiomRewardDialog dialog = new IdiomRewardDialog(activity, level).createDialog();
        dialog.show();
        assertEquals(10, AdConfigUtil.myGoldAllNum);

        ApiLogin.tap(dialog.findViewById(R.id.open_advideo_rtv));
        ViewGroup content = activity.findViewById(android.R.id.content);
        ViewGroup videoPage = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        for (int i = 0; i < videoPage.getChildCount(); i++) {
            if (videoPage.getChildAt(i) instanceof Button) {
                ApiLogin.tap(videoPage.getChildAt(i));
            }
        }
        assertEquals(30, AdConfigUtil.myGoldAllNum);
        ShowVideoTopOn.getInstance(activity).destroyVideoAd();
    }
}
