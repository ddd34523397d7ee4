/*
 * A borderless, non-cancelable Dialog that shows a view supplied by the caller, sized to the whole
 * screen. The constructor drops the title and disables cancel, so back presses and outside touches
 * leave it open. init, run from onCreate when the dialog is first shown, sets the content and
 * stretches the window to the display's pixel width and height.
 */
package com.peldevo.taskcenter.weight;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.peldevo.scenemodule.R;
import com.peldevo.scenemodule.util.LogUtil;

public class DialogWeightNocancle extends Dialog {

    private Context context;
    private View view;

    public DialogWeightNocancle(Context context, View mView) {
        super(context, R.style.MyDialog);
        this.context = context;
        // The feature request must come before setContentView, which happens later in init.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        view = mView;
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }


    @Override
    protected void onStart() {
        super.onStart();
        LogUtil.e("onStart========");
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtil.e("onStop========");
    }

    public void init() {
        setContentView(view);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics(); // 获取屏幕尺寸
        lp.width = d.widthPixels * 1; // 宽度设置为屏幕宽度
        lp.height = d.heightPixels * 1; // 高度设置为屏幕高度
        dialogWindow.setAttributes(lp);
    }

}
