/*
 * A minimal progress dialog built in code: a spinner and a text line in a horizontal row.
 * BaseDialog.showDialog uses it through show, passing a cancelable dialog with no cancel listener.
 */
package com.peldevo.scenemodule.weight;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** A small "please wait" dialog: a spinner and a message. */
public class CustomProgress extends Dialog {
    public CustomProgress(Context context) {
        super(context);
    }

    public static CustomProgress show(Context context, CharSequence message, boolean cancelable,
                                      DialogInterface.OnCancelListener cancelListener) {
        CustomProgress dialog = new CustomProgress(context);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.HORIZONTAL);
        box.setGravity(Gravity.CENTER_VERTICAL);
        // These paddings are raw pixels, not dp, so the box looks smaller on dense screens.
        box.setPadding(40, 32, 40, 32);
        box.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText(message);
        text.setPadding(24, 0, 0, 0);
        box.addView(text);
        dialog.setContentView(box);
        // With cancelable true, back dismisses the dialog and the cancel listener runs; null means
        // nothing extra happens.
        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(cancelListener);
        // The dialog is shown before it is returned, so callers get one that is already on screen
        // and keep it only to dismiss it.
        dialog.show();
        return dialog;
    }
}
