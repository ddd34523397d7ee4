/*
 * Hands each script to evaluateJavascript with no result callback, so any value the script returns
 * is dropped; everything else comes from EditorWebViewAbstract.
 */
package com.renvivo.parents.view.edit;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The editor WebView (layout editor_webview): scripts run through evaluateJavascript.
 */
public class EditorWebViewCompatibility extends EditorWebViewAbstract {

    public EditorWebViewCompatibility(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void execJavaScriptFromString(String javaScript) {
        evaluateJavascript(javaScript, null);
    }
}
