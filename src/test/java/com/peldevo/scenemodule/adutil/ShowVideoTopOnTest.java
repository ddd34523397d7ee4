package com.peldevo.scenemodule.adutil;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.peldevo.scenemodule.constant.ConfigUtil;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShowVideoTopOnTest {

    /** A watched reward video reports show, completion, reward and close to the scene, in order. */
    @Test
    public void rewardVideoReportsRewardThenClose() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ConfigUtil.TOPON_VIDEO_ID = "video-1";
        List<String> events = new ArrayList<>();
        ShowVideoTopOn video = ShowVideoTopOn.getInstance(activity);
        video.setVideoAdListener(new VideoAdListener() {
            public void onAdShow() { events.add("show"); }
            public void loadSuccess() { }
            public void videoComplete() { events.add("complete"); }
            public void videoReward() { events.add("reward"); }
            public void videoClose() { events.add("close"); }
        });
        video.loadVideoAd(activity);
        shadowOf(Looper.getMainLooper()).idle();
        video.showTopOnAd(activity, ConfigUtil.TOPON_VIDEO_SCENEID_IDIOM);

        ViewGroup content = activity.findViewById(android.R.id.content);
        ViewGroup page = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        View close = null;
        for (int i = 0; i < page.getChildCount(); i++) {
            if (page.getChildAt(i) instanceof Button) {
                close = page.getChildAt(i);
            }
        }
        close.performClick();
        assertEquals(List.of("show", "complete", "reward", "close"), events);
        video.destroyVideoAd();
    }
}
