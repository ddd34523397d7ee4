/*
 * Hosts a WebView that runs a JavaScript editor (ZSSEditor) loaded from an asset HTML page, and
 * bridges native code to it. Commands go to the page as script strings through
 * execJavaScriptFromString. Replies come back through a JsCallbackReceiver that is handed this
 * object, which calls the listener methods such as onDomLoaded, onGetHtmlResponse and onTextInput.
 * Content and a hint set before the page is ready are held in fields and pushed once onDomLoaded
 * runs. getContent and getSelectedTextToLinkify block their caller on a CountDownLatch until the
 * matching reply arrives or one second passes.
 */
package com.renvivo.parents.view.edit;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.renvivo.parents.R;

import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class RichEditor extends RelativeLayout implements View.OnClickListener,
        View.OnTouchListener, OnJsEditorStateChangedListener, OnImeBackListener {
    /**
     * Name under which the callback receiver is exposed to page scripts on API 17 and later, so
     * the page's JavaScript must call native code through this same name.
     */
    private static final String JS_CALLBACK_HANDLER = "nativeCallbackHandler";
    /**
     * Last known HTML of the content field: set by setContent, replaced by each getHTMLForCallback
     * reply, and pushed into the page by updateVisualEditorFields.
     */
    private String mContentHtml = "";
    private String mContentPlaceholder = "";

    private EditorWebViewAbstract mWebView;

    /**
     * Set to true only at the end of the runnable posted by onDomLoaded; until then setContent and
     * setContentHint only store their values.
     */
    private boolean mDomHasLoaded = false;

    /**
     * Created on the thread that constructs the view, so every runnable posted to it runs on that
     * thread's looper.
     */
    private Handler handler;
    private String mFocusedFieldId;//当前焦点

    /**
     * Each getter creates a fresh latch before sending its script, and onGetHtmlResponse counts it
     * down when the matching reply arrives.
     */
    private CountDownLatch mGetContentCountDownLatch;
    private CountDownLatch mGetSelectedTextCountDownLatch;

    /**
     * Holds the reply to the last getSelectedTextToLinkify request and is not cleared between
     * requests.
     */
    private String mJavaScriptResult = "";

    private RichStyleChangedListener mRichStyleChangedListener = null;
    private RichTextInputChangedListener mRichTextInputChangedListener = null;

    /**
     * Length last reported by onTextInput, which onPaste uses to work out how much room is left.
     */
    private int curInputLength = 0;


    public RichEditor(Context context) {
        super(context);
        initView();
    }

    public RichEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public RichEditor(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }


    public void initView() {
        handler = new Handler();
        LayoutInflater layoutInflater =LayoutInflater.from(getContext());
        // The WebView is inflated without attaching it; it is added to this layout only after its
        // listeners are set.
        mWebView = (EditorWebViewAbstract) layoutInflater.inflate(R.layout.editor_webview, this, false);
        // If the inflated view asks for compatibility mode, a code-built
        // EditorWebViewCompatibility replaces it, and the listeners below are attached to the
        // replacement.
        if (mWebView.shouldSwitchToCompatibilityMode()) {
            mWebView = new EditorWebViewCompatibility(getContext(), null);
        }

        mWebView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mWebView.setOnImeBackListener(this);

        // Refresh the editor's visible viewport size on every layout change
        mWebView.addOnLayoutChangeListener(new OnLayoutChangeListener() {

            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Posted rather than run inline, so the script is sent only after the current
                // layout callback has returned.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        mWebView.execJavaScriptFromString("try {" +
                                "ZSSEditor.refreshVisibleViewportSize();" +
                                "} catch (e) {console.log(e)}");
                    }
                });
            }
        });

        addView(mWebView, mWebView.getLayoutParams());
        initJsEditor();
    }

    public WebView getWebView() {
        return mWebView;
    }

    /**
     * Detaches the WebView from its parent, then stops it, turns off JavaScript and destroys it;
     * every other method calls into mWebView, so none should be used afterwards.
     */
    public void destroy() {
        if (mWebView != null) {
            ViewGroup parent = (ViewGroup) mWebView.getParent();
            if (parent != null) {
                parent.removeView(mWebView);
            }
            mWebView.stopLoading();
            mWebView.getSettings().setJavaScriptEnabled(false);
            mWebView.clearHistory();
            mWebView.removeAllViews();
            mWebView.destroy();
        }
    }

    protected void initJsEditor() {
        // The asset page's placeholders are filled before loading: the title, the device API level
        // and a snippet that sets the localized strings.
        String html = Utils.getHtmlFromFile(getContext(), "android-editor.html");
        if (html != null) {
            html = html.replace("%%TITLE%%", "Visual editor");
            html = html.replace("%%ANDROID_API_LEVEL%%", String.valueOf(Build.VERSION.SDK_INT));

            String localizedInit = "nativeState.localizedStringEdit = '" + "Edit" + "';\n" +
                    "nativeState.localizedStringUploading = '" + "" + "';\n" +
                    "nativeState.localizedStringUploadingGallery = '" + "" + "';\n";
            html = html.replace("%%LOCALIZED_STRING_INIT%%", localizedInit);
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            //Can't use addJavascriptInterface with API <17, use an old method to receive the html callback
            mWebView.setJsCallbackReceiver(new JsCallbackReceiver(this));
        } else {
            mWebView.addJavascriptInterface(new JsCallbackReceiver(this), JS_CALLBACK_HANDLER);
        }

        // Using the asset base URL lets relative references inside the page resolve to files in
        // the app's assets.
        mWebView.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "utf-8", "");
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:

                break;
            case MotionEvent.ACTION_UP:

                break;
        }
        return false;
    }

    /**
     * If the page is ready, the push is posted to handler; otherwise onDomLoaded pushes the stored
     * HTML later.
     */
    public void setContent(CharSequence content) {
        mContentHtml = content.toString();
        if (mDomHasLoaded) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    updateVisualEditorFields();
                }
            });
        }
    }

    /**
     * Get linkify text by execute javascript
     * since we need wait callback, so this should be run in a work thread.
     */
    public String getSelectedTextToLinkify() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Log.w("RichEditor", "getSelectedTextToLinkify() called from UI thread，"
                    + "Should be called from a background thread");
        }
        // The script is posted to the main looper while this thread waits up to one second. On the
        // UI thread the posted script cannot run until await returns, so the call waits the full
        // second.
        mGetSelectedTextCountDownLatch = new CountDownLatch(1);
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                // getSelectedTextToLinkify
                mWebView.execJavaScriptFromString("ZSSEditor.execFunctionForResult('getSelectedTextToLinkify');");
            }
        });

        try {
            mGetSelectedTextCountDownLatch.await(1, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
        }
        // On a timeout or an interrupt, this returns whatever the previous reply stored, or "" if
        // that was null.
        return mJavaScriptResult == null ? "" : mJavaScriptResult;
    }

    public CharSequence getContent() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Log.w("RichEditor", "getContent() called from UI thread，"
                    + "Should be called from a background thread");
        }
        // Same wait as getSelectedTextToLinkify; the reply overwrites mContentHtml, so after a
        // timeout the HTML from the last reply or setContent is returned.
        mGetContentCountDownLatch = new CountDownLatch(1);
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                mWebView.execJavaScriptFromString("ZSSEditor.getField('zss_field_content').getHTMLForCallback();");
            }
        });

        try {
            mGetContentCountDownLatch.await(1, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
        }
        // Content that is only whitespace once its markup is removed counts as empty, so
        // "<p><br></p>" is returned as "".
        if (mContentHtml != null && !isEmptyContent()) {
            return mContentHtml;
        } else {
            return "";
        }
    }

    private boolean isEmptyContent() {
        // The HTML is turned into plain text and trimmed. String.trim removes only characters up
        // to U+0020, so the loop below also accepts 0x00A0 characters, newlines and spaces as
        // blank.
        String text = Html.fromHtml(mContentHtml).toString();
        text = text.trim();
        if (TextUtils.isEmpty(text)) {
            return true;
        }
        int length = text.length();
        for (int i = 0; i < length; ++i) {
            if (text.charAt(i) == '\n' || text.charAt(i) == ' ' ||
                    text.charAt(i) == 0x00A0) {
                continue;
            } else {
                return false;
            }
        }
        return true;
    }

    public void setContentHint(CharSequence hint) {
        mContentPlaceholder = hint.toString();
        if (mDomHasLoaded) {
            // The hint is quote-escaped because it is embedded in a single-quoted JavaScript
            // string literal.
            mWebView.execJavaScriptFromString("ZSSEditor.getField('zss_field_content').setPlaceholderText('" + Utils.escapeQuotes(mContentPlaceholder) + "');");
        }
    }

    /******
     * jsEditor callback
     ****
     */
    @Override
    public void onDomLoaded() {
        // The page is set up in this order: multiline, placeholder, focus on the first field, then
        // the stored content. HeadH3 is applied only when no content was set. The ready flag is
        // raised last.
        handler.post(new Runnable() {
            @Override
            public void run() {
                mWebView.execJavaScriptFromString("ZSSEditor.getField('zss_field_content').setMultiline('true');");
                mWebView.execJavaScriptFromString("ZSSEditor.getField('zss_field_content').setPlaceholderText('" +
                        Utils.escapeQuotes(mContentPlaceholder) + "');");
                mWebView.execJavaScriptFromString("ZSSEditor.focusFirstEditableField();");
                updateVisualEditorFields();
                if (TextUtils.isEmpty(mContentHtml)) {
                    setHeadH3();//Default use headH 3
                }
                mDomHasLoaded = true;
            }
        });
    }


    @Override
    public void onSelectionStyleChanged(final Map<String, Boolean> changeMap) {
        // With no listener registered, the map is dropped rather than posted.
        if (mRichStyleChangedListener == null) {
            return;
        }

        handler.post(new Runnable() {
            @Override
            public void run() {
                // Each key is translated by RichStyleTag.styleToTag: "h3" with true reaches the
                // listener as onStyleChanged("HeadH3", true), and keys with no mapping are
                // skipped.
                for (Map.Entry<String, Boolean> entry : changeMap.entrySet()) {
                    String styleTag = entry.getKey();
                    Boolean changed = entry.getValue();
                    String tag = RichStyleTag.styleToTag(styleTag);
                    if (!TextUtils.isEmpty(tag)) {
                        mRichStyleChangedListener.onStyleChanged(tag, changed);
                    }
                }
            }
        });
    }


    @Override
    public void onSelectionChanged(Map<String, String> changeMap) {
        mFocusedFieldId = changeMap.get("id");
        handler.post(new Runnable() {

            @Override
            public void run() {
                if (!mFocusedFieldId.isEmpty()) {
                    switch (mFocusedFieldId) {
                        case "zss_field_content":
                            break;
                    }
                }
            }
        });
    }

    @Override
    public void onGetHtmlResponse(Map<String, String> inputArgs) {
        String result = inputArgs.get("result");
        String func = inputArgs.get("function");
        if (func.isEmpty()) {
            return;
        }
        switch (func) {
            case "getSelectedTextToLinkify":
                mJavaScriptResult = result;
                mGetSelectedTextCountDownLatch.countDown();
                break;
            case "getHTMLForCallback":
                String id = inputArgs.get("id");
                String contents = inputArgs.get("contents");
                if (id.isEmpty()) {
                    return;
                }
                switch (id) {
                    case "zss_field_content":
                        mContentHtml = contents;
                        mGetContentCountDownLatch.countDown();
                        break;
                }
                break;
        }
    }

    @Override
    public void onTextInput(int inputLength) {
        // Kept for onPaste's limit check; the listener receives the same length directly.
        this.curInputLength = inputLength;
        if (mRichTextInputChangedListener != null) {
            mRichTextInputChangedListener.onInputChanged(inputLength);
        }
    }

    @Override
    public void onLinkTapped(String url, String title) {

    }

    @Override
    public void onImeBack() {

    }

    @Override
    public void onPaste() {
        ClipboardManager cm = (ClipboardManager) getContext().getSystemService(
                Context.CLIPBOARD_SERVICE);
        // Pasted text is cut to what is left of the 5000 character limit
        int remainInputLength = 5000 - curInputLength;
        // For example, with curInputLength at 4990 the room is 10, so a 25-character clip is cut
        // to its first 10 characters; at 5000 or more nothing is pasted.
        if (cm != null && remainInputLength > 0) {
            ClipData clipData = cm.getPrimaryClip();
            if (clipData != null && clipData.getItemCount() > 0) {
                // Only the first clip item is used, and only its text.
                ClipData.Item item = clipData.getItemAt(0);
                CharSequence itemText = item.getText();
                if (TextUtils.isEmpty(itemText)) {
                    return;
                }
                String clipText = itemText.toString();
                // The cut is measured on the raw clipboard text, before it is escaped.
                final String pasteText = Utils.escapeHtml(clipText.length() > remainInputLength ?
                        clipText.substring(0, remainInputLength) : clipText);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        mWebView.execJavaScriptFromString("ZSSEditor.setPasteText2InnerHtml('" +
                                pasteText + "');");
                    }
                });
            }
        }
    }

    public void onPause() {

    }

    public void onResume() {

    }

    public void setWebViewErrorListener(EditorWebViewAbstract.ErrorListener errorListener) {
        mWebView.setErrorListener(errorListener);
    }


    private void updateVisualEditorFields() {
        // The content is HTML-escaped before it is embedded in the single-quoted setHTML call.
        mWebView.execJavaScriptFromString("ZSSEditor.getField('zss_field_content').setHTML('"
                + Utils.escapeHtml(mContentHtml) + "');");
    }

    public void undo() {
        mWebView.execJavaScriptFromString("ZSSEditor.undo()");
    }

    public void redo() {
        mWebView.execJavaScriptFromString("ZSSEditor.redo()");
    }

    /**
     * Each setter passes a style name that setStyle turns into a ZSSEditor method name, so "bold"
     * sends ZSSEditor.setBold('').
     */
    public void setBold() {
        setStyle("bold");
    }

    public void setItalic() {
        setStyle("italic");
    }

    public void setUnderline() {
        setStyle("underline");
    }

    public void setTextColor(int color) {
        // The color is sent as a hex string argument, so setTextColor builds
        // ZSSEditor.setTextColor('#RRGGBB').
        setStyle("TextColor", convertHexColorString(color));
    }

    public void setHeadH1() {
        setStyle("HeadH1");
    }

    public void setHeadH3() {
        setStyle("HeadH3");
    }

    public void setHeadH5() {
        setStyle("HeadH5");
    }

    public void setAlignLeft() {
        setStyle("JustifyLeft");
    }

    public void setAlignCenter() {
        setStyle("JustifyCenter");
    }

    public void setAlignRight() {
        setStyle("JustifyRight");
    }


    private void setStyle(String styleName) {
        setStyle(styleName, null);
    }

    private void setStyle(String styleName, String value) {
        // A null value becomes an empty argument; the value is placed inside single quotes as
        // given.
        if (value == null) {
            value = "";
        }
        mWebView.execJavaScriptFromString("ZSSEditor.set" + capitalize(styleName) + "('" + value + "');");
    }

    private String convertHexColorString(int color) {
        // Masking drops the alpha byte, so 0x80FF8000 gives "#FF8000", and %06X pads with zeros,
        // so 0xFF gives "#0000FF".
        return String.format("#%06X", (0xFFFFFF & color));
    }

    /**
     * Returns a string with first character in upper case
     */
    private String capitalize(String str) {
        // Null or "" is returned unchanged, and a name that already starts in title case, such as
        // "HeadH1", is returned as is.
        if (str != null && str.length() != 0) {
            char first = str.charAt(0);
            if (Character.isTitleCase(first)) {
                return str;
            } else {
                return new StringBuilder(str.length())
                        .append(Character.toTitleCase(first))
                        .append(str.substring(1))
                        .toString();
            }
        } else {
            return str;
        }
    }

    public void setRichStyleChangedListener(RichStyleChangedListener changedListener) {
        mRichStyleChangedListener = changedListener;
    }

    public void setRichTextInputChangedListener(
            RichTextInputChangedListener listener) {
        mRichTextInputChangedListener = listener;
    }

    /**
     * Called through handler with tags translated by RichStyleTag.
     */
    public interface RichStyleChangedListener {
        void onStyleChanged(String tag, boolean changed);
    }

    /**
     * Called from onTextInput, on whichever thread delivered that callback.
     */
    public interface RichTextInputChangedListener {
        void onInputChanged(int inputLength);
    }
}
