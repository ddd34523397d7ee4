/*
 * Shows an ad's landing page in an in-app WebView and reports, at most once per screen, when the
 * target page finishes loading. Callers go through launch, which packs the ad fields and URL into
 * Intent extras and files the caller's listener in a static map under the key slot id + ad id +
 * content id. onCreate reads the extras back, configures the WebView and loads the URL. The
 * WebViewClient then watches finished pages, and on the first one that matches the target it sends
 * a report on a background executor and calls the stored listener. onDestroy drops the listener
 * and destroys the WebView.
 */
package com.alibaba.sdk.android.cloudcode.webview;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.alibaba.sdk.android.cloudcode.AdSlot;
import com.alibaba.sdk.android.cloudcode.AdSlotType;
import com.alibaba.sdk.android.cloudcode.CloudCodeLog;
import com.alibaba.sdk.android.cloudcode.R;
import com.alibaba.sdk.android.cloudcode.a_2;
import com.alibaba.sdk.android.cloudcode.e.a;
import com.alibaba.sdk.android.cloudcode.f.h;
import com.alibaba.sdk.android.cloudcode.h.g;
import com.alibaba.sdk.android.cloudcode.interact.AdActionListener;
import com.alibaba.sdk.android.cloudcode.interact.c;
import com.alibaba.sdk.android.logger.ILog;

import java.util.HashMap;
import java.util.HashSet;

public class WebViewActivity extends Activity {

    /**
     * Static, so it outlives each activity instance: launch writes an entry, and the started
     * instance reads it with the same concatenated key, built from the same values it received as
     * extras.
     */
    private static final HashMap<String, AdActionListener> listeners = new HashMap<>();

    private WebView webView;
    private String openUrl;
    /**
     * Every http(s) URL that passed through shouldOverrideUrlLoading. A finished page counts as
     * the target if it appears here, so a page reached by navigating onward from openUrl can still
     * mark the target as loaded.
     */
    private HashSet<String> loadedUrls = new HashSet<>();
    /**
     * Set to true on the first matching onPageFinished and never cleared, so the report and the
     * listener call happen at most once per activity instance.
     */
    private boolean targetLoaded = false;
    private ILog logger = CloudCodeLog.getLogger(this);
    private String adId;
    private String adContentId;
    private String adVersion;
    private String adSlotId;
    private AdSlotType adSlotType;

    /**
     * adSlot and its slotType are dereferenced, so neither may be null. Passing a null listener
     * removes any listener left under the same key, so a later notify for that ad finds nothing.
     */
    public static void launch(Context context, String adId, String adContentId, String adVersion,
                              AdSlot adSlot, String openUrl, AdActionListener actionListener) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("ad_id", adId);
        intent.putExtra("ad_content_id", adContentId);
        intent.putExtra("ad_version", adVersion);
        intent.putExtra("ad_slot_id", adSlot.slotId);
        intent.putExtra("ad_slot_type", adSlot.slotType.key);
        intent.putExtra("open_url", openUrl);
        // Starting an activity from a non-Activity context, such as an Application or Service,
        // requires FLAG_ACTIVITY_NEW_TASK, or the platform rejects the start.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);

        if (actionListener != null) {
            listeners.put(adSlot.slotId + adId + adContentId, actionListener);
        } else {
            listeners.remove(adSlot.slotId + adId + adContentId);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.cloud_code_activity_web_view);

        // The layout's back button reuses onBackPressed, so it steps back through the WebView
        // history before it closes the screen.
        findViewById(R.id.tvBack).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                }
        );
        this.webView = findViewById(R.id.wv);
        // Clients and settings are installed before loadUrl below, so the very first page load is
        // already observed.
        configureWebView(this.webView);

        adId = getIntent().getStringExtra("ad_id");
        adContentId = getIntent().getStringExtra("ad_content_id");
        adVersion = getIntent().getStringExtra("ad_version");
        adSlotId = getIntent().getStringExtra("ad_slot_id");
        // The slot type travels as its key string and is converted back here; reportOpenUrl later
        // rebuilds an AdSlot from adSlotId and this value.
        adSlotType = AdSlotType.of(getIntent().getStringExtra("ad_slot_type"));
        openUrl = getIntent().getStringExtra("open_url");
        logger.d("load url " + openUrl);
        if (a_2.i() != null) {
            a_2.i().a();
        }
        this.webView.loadUrl(openUrl);
    }

    private void configureWebView(WebView webView) {
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                logger.d("onPageFinished " + url);

                // Example: openUrl is A, and the page navigates to B through
                // shouldOverrideUrlLoading, so B goes into loadedUrls. If A's own finish was
                // missed, B's finish still matches and latches targetLoaded.
                if (!targetLoaded) {
                    Uri uri = Uri.parse(openUrl);
                    // The target is compared as a parsed Uri, while recorded navigations are
                    // matched as exact strings.
                    if (uri.equals(Uri.parse(url)) || loadedUrls.contains(url)) {
                        logger.d("target url loaded " + uri + ", " + url);
                        targetLoaded = true;

                        if (a_2.i() != null) {
                            a_2.i().b();
                        }

                        // The report is queued on an executor before the listener is called, so
                        // the listener may run before the report is actually sent.
                        reportOpenUrl(url);

                        notifyOpenUrlListener();
                    }
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                logger.d("shouldOverrideUrlLoading " + url);
                // Only http(s) links are loaded; other schemes are swallowed
                if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
                    // Recorded before the WebView loads it, so its later onPageFinished can be
                    // recognised as part of the route to the target.
                    loadedUrls.add(url);
                    return super.shouldOverrideUrlLoading(view, url);
                } else {
                    return true;
                }
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // A title containing "not available" is skipped, so the previously shown title
                // stays in the header.
                if (!title.contains("not available")) {
                    TextView tvTitle = findViewById(R.id.tvTitle);
                    tvTitle.setText(title);
                    logger.d("url title " + title);
                }
            }
        });

        webView.setVerticalScrollBarEnabled(false);

        // Cookies are accepted app-wide. Third-party cookies for this WebView are enabled only on
        // API 21+, where that method exists.
        CookieManager.getInstance().setAcceptCookie(true);
        if (Build.VERSION.SDK_INT >= 21) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }
        WebSettings webSettings = webView.getSettings();

        if (Build.VERSION.SDK_INT >= 21) {
            // Compatibility mode lets an https page load some http sub-resources instead of
            // blocking all of them.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // File access is off and JavaScript is on, so the page's scripts run but it cannot read
        // local files through file URLs.
        webSettings.setAllowFileAccess(false);
        webSettings.setJavaScriptEnabled(true);

        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        if (Build.VERSION.SDK_INT >= 5) {
            // Database storage stays off while geolocation is on. Both path setters point at the
            // app's databases directory built from the package name.
            webSettings.setDatabaseEnabled(false);
            String dir = "/data/data/" + getPackageName() + "/databases";
            webSettings.setDatabasePath(dir);
            webSettings.setGeolocationEnabled(true);
            webSettings.setGeolocationDatabasePath(dir);
        }
        if (Build.VERSION.SDK_INT >= 7) {
            webSettings.setDomStorageEnabled(true);

            webSettings.setAppCacheEnabled(true);
            // The app cache path is set only when a cache directory is available.
            if (getCacheDir() != null) {
                webSettings.setAppCachePath(getCacheDir().getAbsolutePath());
            }
        }

        // Saving passwords is turned off only on levels below 18.
        if (Build.VERSION.SDK_INT < 18) {
            webSettings.setSavePassword(false);
        }

        if (Build.VERSION.SDK_INT >= 14) {
            // A fixed 100% text zoom keeps the system font-size setting from rescaling the page.
            // Older levels use the NORMAL text size instead.
            webSettings.setTextZoom(100);
        } else {
            webSettings.setTextSize(WebSettings.TextSize.NORMAL);
        }

        // Resets the clipboard when it is empty or holds a specific intent string
        if ((Build.VERSION.SDK_INT > 15) && (Build.VERSION.SDK_INT < 29)) {
            // Any exception while reading or writing the clipboard is swallowed, so WebView setup
            // still completes. This block runs only on API 16 to 28.
            try {
                ClipboardManager localClipboardManager = (ClipboardManager) getApplicationContext().getSystemService("clipboard");
                if (localClipboardManager != null) {
                    ClipData localClipData = localClipboardManager.getPrimaryClip();
                    // getItemAt(0) is reached only when a clip exists. The replacement is a
                    // plain-text clip with an empty text.
                    if ((localClipData == null) || ("intent:#Intent;S.K_1171477665=;end".equals(localClipData.getItemAt(0).coerceToText(getApplicationContext()).toString()))) {
                        ClipData clipData = ClipData.newPlainText("初始化", "");
                        localClipboardManager.setPrimaryClip(clipData);
                    }
                }
            } catch (Exception localException) {
            }
        }
    }

    private void notifyOpenUrlListener() {
        // Uses the same key that launch wrote. A missing listener is silently ignored.
        AdActionListener actionListener = listeners.get(adSlotId + adId + adContentId);
        if (actionListener != null) {
            // Passes the OPEN_URL_IN_APP constant's c value and 1 to the listener; reportOpenUrl
            // sends the same pair.
            actionListener.onAction(c.OPEN_URL_IN_APP.c, 1);
        }
    }

    private void reportOpenUrl(String url) {
        // Runs off the main thread on the executor from g.a(). It rebuilds an AdSlot from the
        // stored id and type and passes it to h together with the ad fields, 3, the action value,
        // 1 and the finished URL. An exception of type a is only logged.
        g.a().execute(
                new Runnable() {
                    @Override
                    public void run() {
                        h o = new h(
                                WebViewActivity.this,
                                adId,
                                adContentId,
                                adVersion,
                                new AdSlot.Builder().slotId(adSlotId).slotType(adSlotType).build(),
                                3,
                                c.OPEN_URL_IN_APP.c,
                                1,
                                url);
                        try {
                            o.c();
                        } catch (a e) {
                            logger.d("report open url fail " + e.a().toString());
                        }
                    }
                }
        );
    }

    @Override
    public void onBackPressed() {
        // Back walks the WebView history first and closes the activity only when there is no
        // earlier page.
        if (this.webView != null && this.webView.canGoBack()) {
            this.webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Removing the entry stops the static map from keeping the listener, and anything it
        // references, alive after the screen closes. A later launch must register it again.
        listeners.remove(adSlotId + adId + adContentId);

        if (this.webView != null) {
            // Loading is stopped before destroy so that no in-flight page keeps running against a
            // destroyed view.
            this.webView.stopLoading();
            this.webView.destroy();
        }
    }
}
