/*
 * Builds its content in code: classnames is split on "、" and each part becomes a padded TextView
 * in a vertical list inside a ScrollView. Taps on the list, on the scroll area or outside the
 * dialog dismiss it.
 */
package com.renvivo.parents.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Lists all the classes of a person (names joined with "、"), one a line; a tap closes it.
 */
public class ShowClassDialog extends Dialog {
    public ShowClassDialog(Context context, String classnames) {
        super(context);
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        // 16dp in pixels; each line gets half of it above and below.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        list.setPadding(pad, pad, pad, pad);
        // classnames must not be null; a string with no separator gives one line, and two
        // separators in a row give an empty line between them.
        for (String name : classnames.split("、")) {
            TextView line = new TextView(context);
            line.setText(name);
            line.setTextColor(0xFF333333);
            line.setPadding(0, pad / 2, 0, pad / 2);
            list.addView(line);
        }
        ScrollView scroll = new ScrollView(context);
        scroll.addView(list);
        scroll.setOnClickListener(v -> dismiss());
        list.setOnClickListener(v -> dismiss());
        setContentView(scroll);
        setCanceledOnTouchOutside(true);
    }
}
