package com.peldevo.scenemodule.weight;

import android.content.Context;

import androidx.appcompat.app.AppCompatDialog;

/**
 * The scene module's dialogs: a themed dialog the builders fill with their own view, with the
 * "please wait" progress they show while a reward video loads.
 */
public class BaseDialog extends AppCompatDialog {
    private CustomProgress loadingDialog;

    public BaseDialog(Context context) {
        super(context);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void showDialog(Context context) {
        try {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            loadingDialog = CustomProgress.show(context, "请稍后...", true, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void hindDialog() {
        try {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
