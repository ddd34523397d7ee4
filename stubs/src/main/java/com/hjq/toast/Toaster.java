// Stand-in for the Toaster library (not served): shows each text as an android Toast, in the
// layout of its style (or the one set by setView), whose TextView android:id/message gets the text.
package com.hjq.toast;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;
import com.hjq.toast.style.CustomToastStyle;

/**
 * Offers just init, setView, setGravity and a few show methods, while Toaster also has cancel,
 * delayed and debug showing, and style setters.
 */
public final class Toaster {

    private static Application application;
    private static CustomToastStyle defaultStyle;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private Toaster() {
    }

    public static void init(Application app) {
        application = app;
    }

    public static void setView(int layoutId) {
        defaultStyle = new CustomToastStyle(layoutId, defaultStyle == null ? Gravity.CENTER : defaultStyle.gravity,
                defaultStyle == null ? 0 : defaultStyle.xOffset, defaultStyle == null ? 0 : defaultStyle.yOffset);
    }

    public static void setGravity(int gravity, int xOffset, int yOffset) {
        defaultStyle = new CustomToastStyle(defaultStyle == null ? 0 : defaultStyle.layoutId, gravity, xOffset, yOffset);
    }

    public static void show(CharSequence text) {
        ToastParams params = new ToastParams();
        params.text = text;
        show(params);
    }

    public static void showLong(CharSequence text) {
        ToastParams params = new ToastParams();
        params.text = text;
        params.duration = Toast.LENGTH_LONG;
        show(params);
    }

    public static void showLong(int stringId) {
        showLong(application == null ? null : application.getString(stringId));
    }

    public static void show(ToastParams params) {
        if (application == null || params == null || params.text == null || params.text.length() == 0) {
            return;
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            MAIN.post(() -> show(params));
            return;
        }
        int duration = params.duration == Toast.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
        Toast toast = Toast.makeText(application, params.text, duration);
        CustomToastStyle style = params.style != null ? params.style : defaultStyle;
        if (style != null && style.layoutId != 0) {
            View view = LayoutInflater.from(application).inflate(style.layoutId, null);
            TextView message = view.findViewById(android.R.id.message);
            if (message != null) {
                message.setText(params.text);
            }
            toast.setView(view);
            toast.setGravity(style.gravity, style.xOffset, style.yOffset);
        }
        toast.show();
    }
}
