/*
 * Checks that WebViewActivity.launch opens the ad's page and reports it once. The test reads the
 * intent that launch recorded and builds the page activity from it, so the extras must survive
 * that trip. It then fires onPageFinished twice and reads what the listener received.
 */
package com.alibaba.sdk.android.cloudcode.webview;

import com.renvivo.app.StartedActivities;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.alibaba.sdk.android.cloudcode.AdSlot;
import com.alibaba.sdk.android.cloudcode.AdSlotType;
import com.alibaba.sdk.android.cloudcode.R;
import com.alibaba.sdk.android.cloudcode.interact.c;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    /** The ad's page opens in the web view, and its loading is told once to the ad's listener. */
    @Test
    public void opensAdPageAndReportsItOnce() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Slot 0 keeps the last action reported. Slot 1 adds up every count, so extra reports
        // would raise it above 1.
        int[] actions = new int[2];
        AdSlot slot = new AdSlot.Builder().slotId("s1").slotType(AdSlotType.BANNER).build();
        WebViewActivity.launch(host, "ad1", "c1", "1", slot, "https://example.org/a",
                (action, count) -> { actions[0] = action; actions[1] += count; });
        Intent intent = StartedActivities.next();

        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView webView = page.findViewById(R.id.wv);
        // The URL given to launch is the one the web view loads.
        assertEquals("https://example.org/a", shadowOf(webView).getLastLoadedUrl());

        shadowOf(webView).getWebViewClient().onPageFinished(webView, "https://example.org/a");
        // The same page finishes a second time. The count staying at 1 shows that this finish is
        // not reported again.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, "https://example.org/a");
        assertEquals(c.OPEN_URL_IN_APP.c, actions[0]);
        assertEquals(1, actions[1]);
    }
}
