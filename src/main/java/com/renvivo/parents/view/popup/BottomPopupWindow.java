/*
 * Shows a full-width popup at the bottom of the screen and dims the hosting activity's window
 * while it is open. Showing sets the window alpha to 0.5. Dismissal goes through the listener this
 * popup registers on itself and restores the alpha to 1.0.
 */
package com.renvivo.parents.view.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.renvivo.parents.R;

public class BottomPopupWindow extends PopupWindow implements PopupWindow.OnDismissListener {
    private Window                      mWindow;
    private WindowManager.LayoutParams  mParams;
    private static final float POPUP_WINDOW_ALPHA_SHOW = 0.5f, POPUP_WINDOW_ALPHA_HIDE = 1.0f;
    public BottomPopupWindow(Context context, View view) {
        super();
        // The context must be an Activity, or the cast throws. The same attributes object is
        // edited and reapplied on every alpha change.
        mWindow = ((Activity) context).getWindow();
        mParams = mWindow.getAttributes();
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setAnimationStyle(R.style.BottomPopupWindow);
        setFocusable(true);
        setOutsideTouchable(false);
        setBackgroundDrawable(new ColorDrawable());
        setOnDismissListener(this);
    }
    public void showPopupWindow(View relyView){
        setAttributes(POPUP_WINDOW_ALPHA_SHOW);
        showAtLocation(relyView, Gravity.BOTTOM, 0, 0);
    }
    private void setAttributes(float value){
        mParams.alpha = value;
        mWindow.setAttributes(mParams);
    }
    /**
     * Restores full opacity without dismissing the popup.
     */
    public void hideWindowColor(){
        setAttributes(POPUP_WINDOW_ALPHA_HIDE);
    }
    @Override
    public void onDismiss(){
        setAttributes(POPUP_WINDOW_ALPHA_HIDE);
    }

}
