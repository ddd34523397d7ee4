package com.peldevo.scenemodule;

import com.renvivo.app.StartedActivities;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.peldevo.scenemodule.activity.IdiomGameActivity;
import com.peldevo.scenemodule.constant.ConfigUtil;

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
        assertTrue(url, url.startsWith("http://tasks.example/index.php/bu/index?b="));
    }
}
