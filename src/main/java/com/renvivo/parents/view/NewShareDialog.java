/*
 * Shows a four-icon share picker and reports which icon was tapped. The constructor inflates the
 * layout up front, onCreate installs it and init wires the icons, so init can only find the icons
 * after setContentView has run. Each tap goes through onClick, which calls the matching method on
 * the callback given to setCallback, if one is set, and then closes the dialog. The back key also
 * closes it.
 */
package com.renvivo.parents.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.renvivo.parents.R;

public class NewShareDialog extends Dialog implements View.OnClickListener {
    protected View view;
    protected Context mContext;
    protected boolean canBack =true;//默认能后退
    protected Button btn_ok ;
    protected Button btn_cancel;
    protected DialogSureCallback sureCallback;



    public NewShareDialog(Context context) {
        super(context,R.style.AlertDialogBGT);
        mContext=context;
        view = View.inflate(mContext, R.layout.dialog_share, null);
        // Tapping outside does not close the picker, so only an icon tap or back closes it.
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(view);
        init(view);
        
    }

    private ImageView weichat, wxcircle , qq, zone;

    /**
     * Looks the icons up in the dialog's window rather than in the passed view, so it must run
     * after setContentView. The single onClick serves all four.
     */
    public void init(View view) {
        wxcircle = (ImageView) findViewById(R.id.wxcircle);
        weichat = (ImageView) findViewById(R.id.weichat);
        qq = (ImageView) findViewById(R.id.qq);
        zone = (ImageView) findViewById(R.id.zone);
        wxcircle.setOnClickListener(this);
        weichat.setOnClickListener(this);
        qq.setOnClickListener(this);
        zone.setOnClickListener(this);
    }


    public interface DialogSureCallback {
        void clickWeichat();
        void clickWxCircle();
        void clickQq();
        void clickZone();
    }

    public void setCallback(DialogSureCallback callback) {
       sureCallback =callback;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here: the dialog is dismissed if showing, and returning true stops
        // further handling. Other keys fall through to the default.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (this.isShowing()) this.dismiss();
            return true;
        } 
        return super.onKeyDown(keyCode, event);

    }
     
    @Override
    public void onClick(View v) {
        // Each case notifies the callback before dismissing, so the callback runs while the dialog
        // is still showing. With no callback set, a tap just closes the dialog.
        switch (v.getId()) {
            case R.id.zone:
                if (sureCallback != null){
                    sureCallback.clickZone();
                }
                if (this.isShowing()) {
                    this.dismiss();
                }
                break;
            case R.id.qq:
                if (sureCallback != null){
                    sureCallback.clickQq();
                }
                if (this.isShowing()) {
                    this.dismiss();
                }
                break;
            case R.id.wxcircle:
                if (sureCallback != null){
                    sureCallback.clickWxCircle();
                }
                if (this.isShowing()) {
                    this.dismiss();
                }
                break;
            case R.id.weichat:
                if (sureCallback != null){
                    sureCallback.clickWeichat();
                }
                if (this.isShowing()) {
                    this.dismiss();
                }
                break;
            default:
                break;
        }
    }

}
