/*
 * launch packs url, title and the language flag into the intent, and onCreate reads them back. A
 * given title shows at once; otherwise the WebChromeClient sets the page's title when it arrives.
 * The same client drives the progress bar. Back presses walk the page history before closing, and
 * the WebView is destroyed with the screen.
 */
package com.renvivo.parents.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.renvivo.parents.R;
import com.renvivo.parents.utils.i18nutils.MultiLanguageUtil;

/**
 * A web page of the older code base (rules, help, pushed links): the page at "url" under the title
 * "title", or under the page's own title when none is given. withLanguage adds the app language to
 * the address.
 */
public class WebViewActivity extends BaseActivity {
	public static final String EXTRA_URL = "url";
	public static final String EXTRA_TITLE = "title";
	public static final String EXTRA_LANGUAGE = "withLanguage";

	private WebView mWebView;
	private ProgressBar mProgress;

	public static void launch(Context context, String url) {
		launch(context, url, null, false);
	}

	public static void launch(Context context, String url, String title) {
		launch(context, url, title, false);
	}

	public static void launch(Context context, String url, String title, boolean withLanguage) {
		Intent intent = new Intent(context, WebViewActivity.class);
		intent.putExtra(EXTRA_URL, url);
		intent.putExtra(EXTRA_TITLE, title);
		intent.putExtra(EXTRA_LANGUAGE, withLanguage);
		// A Context that is not an Activity, such as an application context, needs
		// FLAG_ACTIVITY_NEW_TASK to start an activity.
		if (!(context instanceof android.app.Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_old_webview);
		mWebView = findViewById(R.id.old_web_view);
		mProgress = findViewById(R.id.old_web_progress);
		// Final so the chrome client can check whether a title was given.
		final String title = getIntent().getStringExtra(EXTRA_TITLE);
		if (!TextUtils.isEmpty(title)) {
			setTitleCenterText(title);
		}
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setDomStorageEnabled(true);
		mWebView.setWebViewClient(new WebViewClient());
		mWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				mProgress.setProgress(newProgress);
				// The bar hides at 100 and shows again when the next page starts loading.
				mProgress.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
			}

			@Override
			public void onReceivedTitle(WebView view, String pageTitle) {
				if (TextUtils.isEmpty(title) && !TextUtils.isEmpty(pageTitle)) {
					setTitleCenterText(pageTitle);
				}
			}
		});
		String url = getIntent().getStringExtra(EXTRA_URL);
		if (!TextUtils.isEmpty(url)) {
			// An empty url loads nothing and leaves a blank page; otherwise MultiLanguageUtil
			// builds the final address from url and the flag.
			mWebView.loadUrl(MultiLanguageUtil.getGlobalizationUrl(url, getIntent().getBooleanExtra(EXTRA_LANGUAGE, false)));
		}
	}

	@Override
	public void onBackPressed() {
		// A back press goes to the previous page while there is one and closes the screen only
		// from the first page.
		if (mWebView != null && mWebView.canGoBack()) {
			mWebView.goBack();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onDestroy() {
		if (mWebView != null) {
			// Destroyed before super.onDestroy; the view must not be used after this.
			mWebView.destroy();
		}
		super.onDestroy();
	}
}
