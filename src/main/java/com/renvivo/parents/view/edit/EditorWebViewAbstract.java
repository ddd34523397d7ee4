package com.renvivo.parents.view.edit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * The WebView that holds the editor page: JavaScript on, page errors to the ErrorListener, the
 * back key that closes the keyboard to the OnImeBackListener.
 */
public abstract class EditorWebViewAbstract extends WebView {
    private static final String JS_CALLBACK_HANDLER = "nativeCallbackHandler";

    private OnImeBackListener mOnImeBackListener;
    private ErrorListener mErrorListener;

    @SuppressLint("SetJavaScriptEnabled")
    public EditorWebViewAbstract(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDefaultTextEncodingName("utf-8");
        setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage cm) {
                if (cm.messageLevel() == ConsoleMessage.MessageLevel.ERROR && mErrorListener != null) {
                    mErrorListener.onJavaScriptError(cm.sourceId(), cm.lineNumber(), cm.message());
                }
                return super.onConsoleMessage(cm);
            }
        });
    }

    /**
     * Runs a script in the editor page; call it on the UI thread.
     */
    public abstract void execJavaScriptFromString(String javaScript);

    /**
     * True when this view can't run the editor and RichEditor should put an
     * EditorWebViewCompatibility in its place.
     */
    public boolean shouldSwitchToCompatibilityMode() {
        return false;
    }

    public void setJsCallbackReceiver(JsCallbackReceiver jsCallbackReceiver) {
        addJavascriptInterface(jsCallbackReceiver, JS_CALLBACK_HANDLER);
    }

    public void setOnImeBackListener(OnImeBackListener listener) {
        mOnImeBackListener = listener;
    }

    public void setErrorListener(ErrorListener errorListener) {
        mErrorListener = errorListener;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP
                && mOnImeBackListener != null) {
            mOnImeBackListener.onImeBack();
        }
        return super.onKeyPreIme(keyCode, event);
    }

    public interface ErrorListener {
        void onJavaScriptError(String sourceFile, int lineNumber, String message);
    }
}
