/*
 * Checks the splash path of the adapter whose platform is ADSuyiIniter.PLATFORM. The test starts
 * the host SDK, then the adapter's initer, and takes the splash loader from the initer. It loads a
 * splash into a container, then runs the main looper. It expects the loader's view to be in the
 * container at once, and a failure with code 204 to reach the listener after the looper has run.
 */
package cn.zalretro.adsuyi.adapter.yunma;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.alibaba.sdk.android.cloudcode.SplashAdView;

import cn.zalretro.adsuyi.ADSuyiSdk;
import cn.zalretro.adsuyi.ad.ADSuyiSplashAd;
import cn.zalretro.adsuyi.ad.adapter.ADSuyiAdapterParams;
import cn.zalretro.adsuyi.ad.data.ADSuyiAdInfo;
import cn.zalretro.adsuyi.ad.data.ADSuyiPlatform;
import cn.zalretro.adsuyi.ad.data.ADSuyiPlatformPosId;
import cn.zalretro.adsuyi.ad.error.ADSuyiError;
import cn.zalretro.adsuyi.ad.listener.ADSuyiSplashAdListener;
import cn.zalretro.adsuyi.adapter.yunma.loader.SplashAdLoader;
import cn.zalretro.adsuyi.config.ADSuyiInitConfig;

@RunWith(RobolectricTestRunner.class)
public class YunmaAdapterTest {

    /** The splash loader puts its view in the container, and a no-fill reaches the app's listener. */
    @Test
    public void splashFallsThroughOnNoFill() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ADSuyiSdk.getInstance().init(activity, new ADSuyiInitConfig.Builder().appId("app").build());
        // The platform's name is the initer's own PLATFORM constant, so the initer accepts this
        // platform as its own.
        ADSuyiPlatform platform = new ADSuyiPlatform(ADSuyiIniter.PLATFORM, "id", "key");
        ADSuyiIniter initer = new ADSuyiIniter();
        initer.init(platform, null);
        assertTrue(initer.inited());

        FrameLayout container = new FrameLayout(activity);
        ADSuyiSplashAd ad = new ADSuyiSplashAd(activity, container);
        ADSuyiError[] failed = new ADSuyiError[1];
        // The loader is looked up by the "splashad" key. The cast throws if that key gives any
        // other loader type.
        SplashAdLoader loader = (SplashAdLoader) initer.getSuyiAdapterLoader("splashad");
        loader.loadAd(ad, new ADSuyiAdapterParams(platform, "pos", new ADSuyiPlatformPosId("slot-1", 1), 1),
                new ADSuyiSplashAdListener() {
                    public void onAdSkip(ADSuyiAdInfo info) { }
                    public void onADTick(long millis) { }
                    public void onAdReceive(ADSuyiAdInfo info) { }
                    public void onAdExpose(ADSuyiAdInfo info) { }
                    public void onAdClick(ADSuyiAdInfo info) { }
                    public void onAdClose(ADSuyiAdInfo info) { }
                    // This is the only callback that records anything. The one-slot array lets the
                    // anonymous listener write a result the test method can read.
                    public void onAdFailed(ADSuyiError error) { failed[0] = error; }
                });
        // The check runs before the looper is idled, so the view must be added to the container
        // within loadAd itself.
        assertTrue(container.getChildAt(0) instanceof SplashAdView);
        // This runs the tasks loadAd posted to the main looper, so a failure delivered from a
        // posted task reaches onAdFailed before the checks below.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(failed[0]);
        assertEquals(204, failed[0].getCode());
    }
}
