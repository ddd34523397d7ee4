/*
 * Shows a popup with the game rules and one button that closes it. createDialog builds and returns
 * a second, themed instance holding the inflated view, and the button dismisses that instance.
 */
package com.peldevo.scenemodule.weight;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.peldevo.scenemodule.R;
import com.peldevo.scenemodule.util.Utils;
import com.hina.analytics.autotrack.aop.ViewClickHookAop;

public class IdiomTipsDialog extends Dialog {
    private Activity activity;
    private IdiomTipsDialog dialog;
    private String rule;

    public IdiomTipsDialog(Activity activity, String rule) {
        super(activity);
        this.activity = activity;
        this.rule=rule;
    }


    public IdiomTipsDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Needs the activity from the rule constructor, since the theme constructor leaves it null.
     * The width is five sixths of the screen.
     */
    public IdiomTipsDialog createDialog() {
        WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        Window window = getWindow();
        int windowWidth = windowManager.getDefaultDisplay().getWidth();
        int windowHeight = windowManager.getDefaultDisplay().getHeight();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = windowWidth * 5 / 6;
        final LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View inflaterView = inflater.inflate(R.layout.dialog_idiom_tips, null);
        final RoundTextView mExitRtv = inflaterView.findViewById(R.id.exit_rtv);
        final TextView mTipsTV = inflaterView.findViewById(R.id.tips_tv);
        // A null or empty rule keeps the layout's own text.
        if (!TextUtils.isEmpty(rule)) {
            mTipsTV.setText(rule);
        }
        mExitRtv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click closes the dialog only when Utils.isTimeEnabled returns true;
                // otherwise it is only tracked.
                if (Utils.isTimeEnabled()) {
                    dialog.dismiss();
                }
                ViewClickHookAop.trackViewOnClick(view);
            }
        });
        dialog = new IdiomTipsDialog(activity, R.style.Dialog);
        dialog.addContentView(inflaterView, wl);
        // Outside taps do not close it; cancelability is left at the Dialog default.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

}
