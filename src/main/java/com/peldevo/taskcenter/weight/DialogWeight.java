/*
 * Shows a view from the caller in a title-less dialog with the MyDialog style. The constructor
 * requests the no-title feature, and onCreate then sets the view as content and stretches the
 * window to the full pixel width and height of the display metrics.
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

/**
 * A full-screen dialog around the given view, as DialogWeightNocancle, whose back key closes it
 * when cancelable.
 */
public class DialogWeight extends Dialog {
    private final Context context;
    private final View view;

    public DialogWeight(Context context, View view, boolean cancelable) {
        super(context, R.style.MyDialog);
        this.context = context;
        // requestWindowFeature has to run before setContentView, which happens later in onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.view = view;
        setCancelable(cancelable);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(view);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics();
        // Replaces the window's size with the screen's pixel size, so the view fills the display.
        lp.width = d.widthPixels;
        lp.height = d.heightPixels;
        dialogWindow.setAttributes(lp);
    }
}
