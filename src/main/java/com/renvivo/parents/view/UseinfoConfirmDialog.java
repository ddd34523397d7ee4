/*
 * Builds a modal confirm dialog whose body shows the user-info HTML string, with its links turned
 * into taps that open the service agreement or privacy page in WebViewActivity. The layout is
 * inflated in the constructor, so the text and button setters work before the dialog is shown.
 * Button lookups, backgrounds and click listeners are wired only in init, which onCreate runs on
 * the first show. Callers register one callback through setCallback, and both the buttons and the
 * back key route to it; neither button dismisses the dialog itself.
 */
package com.renvivo.parents.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.activity.WebViewActivity;

public class UseinfoConfirmDialog extends Dialog {

    /**
     * Callback for the OK button only; the dialog stays open unless the implementation dismisses
     * it.
     */
    public interface DialogSureCallback {
        void submit(UseinfoConfirmDialog dialog);

    }

    //默认弹窗两个按钮
    public interface DialogCallback extends DialogSureCallback {
        /**
         * Called by the cancel button, and by the back key when canBack is true, just before the
         * dialog dismisses itself.
         */
        void cancel(UseinfoConfirmDialog dialog);
    }

    /**
     * Inflated once in the constructor and installed in onCreate; the setters look views up here
     * rather than through findViewById on the dialog.
     */
    private View view;
    private Context mContext;
    private DialogCallback callback;
    private DialogSureCallback sureCallback;
    private TextView btn_ok;
    private TextView btn_cancel;
    /**
     * When false, the back key is swallowed without calling cancel or dismissing.
     */
    private boolean canBack = true;
    /**
     * Set by setSingleButton; init checks it so the rounded green fill does not replace the
     * single-button selector, which means setSingleButton must run before the first show.
     */
    private boolean singleButton;

    public UseinfoConfirmDialog(Context context) {
        super(context, R.style.AlertDialogBGT);
        mContext = context;
        view = View.inflate(mContext, R.layout.useinfo_dialog_confirm, null);
        // Outside taps are ignored, so only the back key or a callback can close the dialog.
        setCanceledOnTouchOutside(false);
    }

    public void setCanBack(boolean canBack) {
        this.canBack = canBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(view);
        init();
    }

    public void init() {
        String useinfo = RenvivoAppction.getApplication().getString(R.string.useinfo);
        TextView tv_userinfo = findViewById(R.id.tv_userinfo);
        // The string is parsed as HTML and its links are swapped for ClickableSpans;
        // LinkMovementMethod is what lets those spans receive taps.
        tv_userinfo.setText(getClickableHtml(useinfo));
        tv_userinfo.setMovementMethod(LinkMovementMethod.getInstance());
        Context context = getContext();
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // A 5 dp corner radius in pixels, shared by both buttons; at density 2.0 this is 10 px.
        float radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, displayMetrics);
        btn_ok = findViewById(R.id.btn_ok);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(ContextCompat.getColor(context, R.color.comment_font_green));
        gradientDrawable.setCornerRadius(radius);
        if (!singleButton) {
            btn_ok.setBackground(gradientDrawable);
        }
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sureCallback != null) {
                    sureCallback.submit(UseinfoConfirmDialog.this);
                }
            }
        });
        btn_cancel = findViewById(R.id.btn_cancel);
        // A 1 dp stroke width truncated to an int; at density 1.5 the 1.5 px result becomes 1 px.
        int bolder = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, displayMetrics);
        GradientDrawable gradientDrawable2 = new GradientDrawable();
        gradientDrawable2.setStroke(bolder, ContextCompat.getColor(context, R.color.button_frame));
        gradientDrawable2.setCornerRadius(radius);
        btn_cancel.setBackground(gradientDrawable2);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.cancel(UseinfoConfirmDialog.this);
                }
            }
        });

    }

    /**
     * Replaces one URLSpan with a ClickableSpan over the same start, end and flags, so a tap opens
     * an in-app page.
     */
    private void setLinkClickable(final SpannableStringBuilder clickableHtmlBuilder,
                                  final URLSpan urlSpan) {
        int start = clickableHtmlBuilder.getSpanStart(urlSpan);
        int end = clickableHtmlBuilder.getSpanEnd(urlSpan);
        int flags = clickableHtmlBuilder.getSpanFlags(urlSpan);
        ClickableSpan clickableSpan = new ClickableSpan() {
            public void onClick(View view) {
                // Only a link whose URL equals the privacy page address opens the privacy screen;
                // every other link, whatever its URL, opens the service agreement.
                if ("https://www.vendor.example/privacy.html".equals(urlSpan.getURL())) {
                    startPrivacy(); //用户隐私协议
                } else {
                    startAgreement();  //用户服务协议
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Keeps the paint's link colour but drops the underline.
                ds.setUnderlineText(false);
            }
        };
        clickableHtmlBuilder.setSpan(clickableSpan, start, end, flags);
        // Without this, the URLSpan would still cover the same text and could handle the tap
        // itself.
        clickableHtmlBuilder.removeSpan(urlSpan);
    }


    private CharSequence getClickableHtml(String useinfo) {
        Spanned spannedHtml = Html.fromHtml(useinfo);
        SpannableStringBuilder clickableHtmlBuilder = new SpannableStringBuilder(spannedHtml);
        // getSpans returns a new array, so replacing spans inside the loop does not disturb the
        // iteration.
        URLSpan[] urls = clickableHtmlBuilder.getSpans(0, spannedHtml.length(),
                URLSpan.class);
        for (final URLSpan span : urls) {
            setLinkClickable(clickableHtmlBuilder, span);
        }
        return clickableHtmlBuilder;
    }


    public void setCallback(DialogSureCallback callback) {
        this.sureCallback = callback;
        // A DialogCallback fills both fields, while a plain DialogSureCallback sets only
        // sureCallback. In that case any DialogCallback set earlier stays in place for cancel and
        // the back key.
        if (callback instanceof DialogCallback) {
            this.callback = (DialogCallback) callback;
        }
    }

    @Override
    public void show() {
        // If the Activity is finishing, show returns without displaying anything and the buttons
        // stay unwired.
        if (mContext instanceof Activity) {                   // Activity 正在结束时不显示弹窗
            if (((Activity) mContext).isFinishing()) {
                return;
            }
            // On the first call super.show runs onCreate, which assigns btn_ok and btn_cancel, so
            // the setClickable calls must come after it.
            super.show();
            btn_ok.setClickable(true);
            btn_cancel.setClickable(true);

        } else {
            super.show();
            btn_ok.setClickable(true);
            btn_cancel.setClickable(true);
        }
    }

    /**
     * 用户协议
     */
    private void startAgreement() {
        Context context = getContext();
        String title = context.getResources().getString(R.string.user_agreement);
        // Opens WebViewActivity on the fixed agreement page with the localized title.
        WebViewActivity.launch(context, "https://www.vendor.example/agreement.html", title, true);
    }

    /**
     * 隐私协议
     */
    private void startPrivacy() {
        Context context = getContext();
        String title = context.getResources().getString(R.string.user_peivacy);
        WebViewActivity.launch(context, "https://www.vendor.example/privacy.html", title, true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (canBack) {
                if (callback != null) {
                    callback.cancel(this);
                }
                if (this.isShowing()) {
                    this.dismiss();
                }
            }
            // Returning true consumes the back key even when canBack is false, so the default
            // Dialog cancel never runs.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    public void setText(int resId){
        TextView textView =(TextView) view.findViewById(R.id.lbl_dialog_text);
        textView.setText(resId);
    }

    public void setText(String text){
        TextView textView =(TextView) view.findViewById(R.id.lbl_dialog_text);
        textView.setText(text);
    }

    public void setTextSize(int sizeResId){
        TextView textView =(TextView) view.findViewById(R.id.lbl_dialog_text);
        // The dimension is read as pixels and applied with COMPLEX_UNIT_PX so it is not scaled a
        // second time.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(sizeResId));

    }

    public void setRightBtnText(int resId){
        Button button = (Button) view.findViewById(R.id.btn_ok);
        button.setText(resId);
    }

    public void setRightBtnText(String text){
        Button button = (Button) view.findViewById(R.id.btn_ok);
        button.setText(text);
    }

    public void setLeftBtnColor(int colorResId){
        Button button = (Button) view.findViewById(R.id.btn_cancel);
        button.setTextColor(colorResId);
    }

    public void setLeftBtnText(int resId){
        Button button = (Button) view.findViewById(R.id.btn_cancel);
        button.setText(resId);
    }

    public void setRigthBtnColor(int colorResId){
        Button button = (Button) view.findViewById(R.id.btn_ok);
        button.setTextColor(colorResId);
    }


    public void setSingleButton(){
        singleButton = true;
        view.findViewById(R.id.btn_cancel).setVisibility(View.GONE);
        view.findViewById(R.id.btn_mid_divider).setVisibility(View.GONE);

        // Replaces the OK background with the single-button selector; because singleButton is now
        // true, init will not overwrite it.
        view.findViewById(R.id.btn_ok).setBackgroundResource(R.drawable.selector_confirm_dialog_sig);
    }
}
