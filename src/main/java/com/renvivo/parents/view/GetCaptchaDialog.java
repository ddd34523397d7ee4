/*
 * Shows a modal dialog with a captcha image loaded from a URL, a text field for the code, and
 * confirm and cancel buttons. The content view is inflated in the constructor, so the text and
 * button setters can change it before the dialog is shown. The click handlers are wired only in
 * onCreate. Confirm passes the trimmed code to a DialogSureCallback, while cancel and the back key
 * reach cancel() only when that object also implements DialogCallback. Each button disables itself
 * when tapped, and show re-enables both.
 */
package com.renvivo.parents.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.utils.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.shuyu.gsyvideoplayer.utils.NetworkUtils;

import org.jetbrains.annotations.NotNull;

public class GetCaptchaDialog extends Dialog {
    private DialogCallback  callback;
    private  Context mContext;
    private View view;
    private DialogSureCallback sureCallback;
    /**
     * When false, the back key is still consumed but does nothing, so only the buttons can close
     * the dialog.
     */
    private boolean canBack = true;
    private EditText localCaptcha;
    private ImageView imgCaptcha;
    /**
     * Kept by setLocalCaptchaDialog so that tapping the image can load it again.
     */
    private String captchaUrl;
    private Button btn_ok,btn_cancel;

    public GetCaptchaDialog(Context mContext) {
        super(mContext,R.style.AlertDialogBGT2);
        this.mContext = mContext;
        view = View.inflate(this.mContext, R.layout.dialog_get_captcha, null);
        // Taps outside the dialog never close it.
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
        btn_ok = findViewById(R.id.btn_ok);
        btn_cancel = findViewById(R.id.btn_cancel);
        imgCaptcha = findViewById(R.id.iv_img_captcha);
        localCaptcha = view.findViewById(R.id.et_local_captcha);

        // Tapping the image reloads the captcha with both Glide caches bypassed, so each tap
        // fetches the image from the URL again. With no URL it only shows the loading background.
        // Without a network connection it shows a toast and keeps the current image.
        imgCaptcha.setOnClickListener(view -> {
            if(TextUtils.isEmpty(captchaUrl)){
                imgCaptcha.setBackgroundResource(R.drawable.shape_loading_bg);
            }else {
                if (!NetworkUtils.isConnected(RenvivoAppction.getApplication())) {
                    ToastUtils.showShortToast(R.string.net_error_tips);
                    return;
                }
                Glide.with(mContext)
                        .load(captchaUrl)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .into(imgCaptcha);
            }
        });

        btn_ok.setOnClickListener(view -> {
            String captchaCode = getCaptchaCode();
            if(TextUtils.isEmpty(captchaCode)){
                ToastUtils.showShortToast(R.string.input_img_captcha);
                return;
            }

            // Disabled before the callback runs so that a second tap cannot submit again; show
            // makes it clickable for the next display.
            btn_ok.setClickable(false);
            if (sureCallback != null) {
                sureCallback.submit(captchaCode);
            }
            hideSoftInput(localCaptcha);
            if (isShowing()) {
                dismiss();
            }
        });
        btn_cancel.setOnClickListener(view -> {
            btn_cancel.setClickable(false);
            if (callback != null) {
                callback.cancel();
            }
            hideSoftInput(localCaptcha);
            if (isShowing()) {
                dismiss();
            }
        });
    }

    public void setCallback(final DialogSureCallback sureCallback) {
        this.sureCallback = sureCallback;
        // One object can serve both roles; the cancel callback is set only when the given object
        // also implements DialogCallback.
        if (sureCallback instanceof DialogCallback) {
            this.callback = (DialogCallback) sureCallback;
        }
    }

    @Override
    public void show() {
        // If the activity is finishing, the dialog is neither shown nor given the keyboard
        // request.
        if (this.mContext instanceof Activity) {
            if(((Activity)this.mContext).isFinishing()){
                return;
            }
            // On the first showing, super.show runs onCreate, which assigns btn_ok and btn_cancel,
            // so the buttons are touched only after this call.
            super.show();
            btn_ok.setClickable(true);
            btn_cancel.setClickable(true);
        }else {
            super.show();
            btn_ok.setClickable(true);
            btn_cancel.setClickable(true);
        }
        showSoftInput(localCaptcha);
    }

    private void showSoftInput(EditText edit){
        // Focus and the keyboard are requested 200 ms later through the field's message queue
        // rather than at once, after the dialog window has been shown.
        edit.postDelayed(new Runnable() {
            @Override
            public void run() {
                edit.setFocusable(true);
                edit.setFocusableInTouchMode(true);
                edit.requestFocus();
                InputMethodManager imm = (InputMethodManager) edit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(edit, 0);
            }
        }, 200);
    }

    private void hideSoftInput(EditText edit){
        InputMethodManager imm = (InputMethodManager) edit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(edit.getApplicationWindowToken(), 0);
    }

    @Override
    public boolean onKeyDown(int KeyCode, @NotNull KeyEvent event) {
        // The back key is always consumed here, so the default Dialog back handling never runs;
        // other keys go to the superclass.
        if (KeyCode == KeyEvent.KEYCODE_BACK) {
            if (canBack) {
                if (callback != null) {
                    callback.cancel();
                }
                hideSoftInput(localCaptcha);
                if (isShowing()) {
                    dismiss();
                }

            }
            return true;
        } else {
            return super.onKeyDown(KeyCode, event);
        }
    }

    @Override
    public void setTitle(int titleid) {
        TextView title = (TextView) view.findViewById(R.id.tv_tips);
        title.setText(titleid);
    }
    public void setTitle(String title1) {
        TextView title = (TextView) view.findViewById(R.id.tv_tips);
        title.setText(title1);
    }

    private String getCaptchaCode(){
        // Reads the same field as localCaptcha. Trimming means input made only of spaces counts as
        // empty and is rejected by the confirm handler.
        EditText text =  this.view.findViewById(R.id.et_local_captcha);
        return text.getText().toString().trim();

    }

    public void setLocalCaptchaDialog(String captchaUrl){
        this.captchaUrl = captchaUrl;
        ImageView img =  this.view.findViewById(R.id.iv_img_captcha);
        Glide.with(mContext)
                .load(captchaUrl)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(img);
    }

    /**
     * dp is a dimension resource id; its pixel size goes to setTextSize as a size in pixels.
     */
    public void setTextSize(int dp){
        TextView text = (TextView) this.view.findViewById(R.id.lbl_dialog_text);
        // For a 16dp dimension on a screen with density 2.0, this gives 32 px, which is applied
        // unchanged in pixel units.
        int px =mContext.getResources().getDimensionPixelSize(dp);
        text.setTextSize(TypedValue.COMPLEX_UNIT_PX, px);
    }

    public void setRightBtnText(int textid){
        Button text = (Button) this.view.findViewById(R.id.btn_ok);
        text.setText(textid);
    }

    public void setRightBtnText(String right_text){
        Button text = (Button) this.view.findViewById(R.id.btn_ok);
        text.setText(right_text);
    }

    public void setLeftBtnText(int lefttextid){
        Button text = (Button) this.view.findViewById(R.id.btn_cancel);
        text.setText(lefttextid);
    }

    public void setLeftBtnText(String lefttext){
        Button text = (Button) this.view.findViewById(R.id.btn_cancel);
        text.setText(lefttext);
    }

    public void setRigthBtnColor(int color){
        Button text = (Button) this.view.findViewById(R.id.btn_ok);
        text.setTextColor(color);
    }

    /**
     * Hides the cancel button and its divider and gives the confirm button a single-button
     * background; the cancel listener stays attached but cannot be reached.
     */
    public void setSingleButton() {
        view.findViewById(R.id.btn_cancel).setVisibility(View.GONE);
        view.findViewById(R.id.btn_mid_divider).setVisibility(View.GONE);
        view.findViewById(R.id.btn_ok).setBackgroundResource(R.drawable.selector_confirm_dialog_sig);
    }

    public interface DialogSureCallback {
        void submit(String captchaCode);
    }

    public interface DialogCallback extends DialogSureCallback {
        void cancel();
    }
}
