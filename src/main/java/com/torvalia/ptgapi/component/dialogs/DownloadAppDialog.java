/*
 * A modal dialog with a title, a close icon and a continue button that scales its content in when
 * started and scales it out before it is dismissed. The constructor loads both animations,
 * onCreate inflates the layout and wires the views, and either button dismisses the dialog before
 * calling the optional listener. setDialogTitle works before or after creation, because the stored
 * title is written to the text view only once that view exists.
 */
package com.torvalia.ptgapi.component.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.hina.analytics.autotrack.aop.ViewClickHookAop;
import com.torvalia.ptgapi.R;

public class DownloadAppDialog extends BaseDialog {

    private TextView ptg_title_tv;
    private ImageView ptg_close_iv;
    private TextView ptg_continue_btn;

    private View mDialogView;
    private AnimationSet mScaleInAnim;
    private AnimationSet mScaleOutAnim;

    private String title;

    private IButtonListener iButtonListener;

    public interface IButtonListener{
        void closeCallback();
        void continueCallback();
    }

    public DownloadAppDialog(Context context) {
        super(context, R.style.ptg_style_alert_dialog);
        initAnim();
    }

    private void initAnim(){
        // Both results are cast to AnimationSet, so each animation resource must have a set as its
        // root, or the constructor throws ClassCastException.
        mScaleInAnim = (AnimationSet) OptAnimationLoader.loadAnimation(getContext(), R.anim.ptg_dialog_scale_in);
        mScaleOutAnim = (AnimationSet) OptAnimationLoader.loadAnimation(getContext(), R.anim.ptg_dialog_scale_out);
        mScaleOutAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hiding the content first stops it from reappearing untransformed once the
                // animation ends. The dismiss is posted, so it runs after this animation callback
                // has returned.
                mDialogView.setVisibility(View.GONE);
                mDialogView.post(new Runnable() {
                    @Override
                    public void run() {
                        DownloadAppDialog.super.dismiss();
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ptg_dialog_download);
        // A touch outside the dialog does not close it, which leaves the two buttons as the
        // dialog's own way out.
        setCanceledOnTouchOutside(false);
        // initView must run before renderView, because renderView needs ptg_title_tv; a title set
        // before the dialog was shown is applied here.
        initData();
        initView();
        renderView();
    }

    private void initView(){
        // The content frame is the target of both scale animations; it stays null until onCreate,
        // which is why onStart checks it.
        mDialogView = getWindow().getDecorView().findViewById(android.R.id.content);
        ptg_close_iv = findViewById(R.id.ptg_close_iv);
        ptg_title_tv = findViewById(R.id.ptg_title_tv);
        ptg_continue_btn = findViewById(R.id.ptg_continue_btn);

        ptg_close_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback runs, so the listener always sees a
                // dialog that is already closing.
                dismiss();
                if(iButtonListener != null){
                    iButtonListener.closeCallback();
                }
                ViewClickHookAop.trackViewOnClick(v);
            }
        });

        ptg_continue_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if(iButtonListener != null){
                    iButtonListener.continueCallback();
                }
                ViewClickHookAop.trackViewOnClick(v);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        if(mDialogView != null) {
            mDialogView.startAnimation(mScaleInAnim);
        }
    }

    public void setDialogTitle(String title){
        this.title = title;
        renderView();
    }

    private void initData(){
    }


    private void renderView(){
        if(ptg_title_tv != null) {
            ptg_title_tv.setText(title);
        }
    }

    /**
     * Replaces any earlier listener; passing null turns off both callbacks.
     */
    public void setButtonListener(IButtonListener iButtonListener){
        this.iButtonListener = iButtonListener;
    }
}
