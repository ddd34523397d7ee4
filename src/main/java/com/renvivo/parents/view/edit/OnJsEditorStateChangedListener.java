/*
 * Each method runs on the WebView's JavaScript thread, one per page callback id; work that touches
 * views has to be posted to the UI thread.
 */
package com.renvivo.parents.view.edit;

import java.util.Map;

/**
 * The editor page's callbacks, as JsCallbackReceiver hands them on.
 */
public interface OnJsEditorStateChangedListener {
    void onDomLoaded();

    void onSelectionStyleChanged(Map<String, Boolean> changeMap);

    void onSelectionChanged(Map<String, String> changeMap);

    void onGetHtmlResponse(Map<String, String> inputArgs);

    void onTextInput(int inputLength);

    void onLinkTapped(String url, String title);

    void onPaste();
}
