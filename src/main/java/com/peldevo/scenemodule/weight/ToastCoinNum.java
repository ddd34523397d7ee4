/*
 * Shows a short, centred toast built from a plain TextView: white text on a translucent black box
 * with the gold coin to its left. The caller passes the whole text, sign and unit included.
 */
package com.peldevo.scenemodule.weight;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.peldevo.scenemodule.R;

/** The "+N coins" toast, with the gold coin beside the number. */
public class ToastCoinNum {
    public static void showImageToas(Context context, String text) {
        if (context == null) {
            return;
        }
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(0xFFFFFFFF);
        view.setTextSize(18);
        // Only the left slot gets the coin drawable; 0 leaves the top, right and bottom slots
        // empty.
        view.setCompoundDrawablesWithIntrinsicBounds(R.drawable.coin_gold, 0, 0, 0);
        view.setCompoundDrawablePadding(8);
        view.setBackgroundColor(0xCC000000);
        view.setPadding(32, 24, 32, 24);
        // The application context keeps the toast from holding a finishing activity; a null
        // context returned earlier.
        Toast toast = new Toast(context.getApplicationContext());
        toast.setView(view);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }
}
