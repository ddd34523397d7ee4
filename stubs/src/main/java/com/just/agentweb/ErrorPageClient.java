// Stand-in for AgentWeb (not served): puts the builder's error page over the WebView when the main frame
// fails to load, and reloads on a tap; every other call goes to the page's own client.
package com.just.agentweb;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

class ErrorPageClient extends android.webkit.WebViewClient {
    private final android.webkit.WebViewClient client;
    private final ViewGroup parent;
    private final int layoutRes;
    private final int clickId;
    private View errorView;

    ErrorPageClient(android.webkit.WebViewClient client, ViewGroup parent, int layoutRes, int clickId) {
        this.client = client;
        this.parent = parent;
        this.layoutRes = layoutRes;
        this.clickId = clickId;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return client.shouldOverrideUrlLoading(view, request);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        client.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        client.onPageFinished(view, url);
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        client.onReceivedHttpError(view, request, errorResponse);
    }

    /**
     * Only this request-based callback, which Android calls from API 23, puts the error page up
     * here; the older callback that takes an error code and a URL is not overridden.
     */
    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        client.onReceivedError(view, request, error);
        if (request == null || !request.isForMainFrame() || errorView != null) return;
        errorView = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
        View target = clickId == -1 ? errorView : errorView.findViewById(clickId);
        if (target == null) target = errorView;
        target.setOnClickListener(v -> {
            parent.removeView(errorView);
            errorView = null;
            view.reload();
        });
        parent.addView(errorView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
