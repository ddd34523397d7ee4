package com.renvivo.parents.view;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The older video pages' progress dialog: a message over a bar from 0 to 100; back cancels it
 * (its cancel listener stops the running job).
 */
public class CustomProgressDialog extends ProgressDialog {

    public CustomProgressDialog(Context context) {
        super(context);
        setProgressStyle(STYLE_HORIZONTAL);
        setMax(100);
        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }
}
