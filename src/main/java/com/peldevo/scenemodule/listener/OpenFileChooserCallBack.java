package com.peldevo.scenemodule.listener;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/** Hands an H5 page's file pick to the page that can show a chooser. */
public interface OpenFileChooserCallBack {
    void openFileChooserCallBack(ValueCallback<Uri> uploadMsg, String acceptType);

    void openFileChooser5CallBack(WebView webView, ValueCallback<Uri[]> valueCallback,
                                  WebChromeClient.FileChooserParams fileChooserParams);
}
