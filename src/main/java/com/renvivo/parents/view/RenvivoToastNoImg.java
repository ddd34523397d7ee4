/*
 * Shows a centered text-only toast through one static Toast and view, created on the first show
 * and reused afterwards, so each call replaces the text of the same toast. show touches views and
 * must run on the main thread; showSafe posts the call there through a main-looper Handler.
 */
package com.renvivo.parents.view;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;

/**
 * 用法：
 *  RenvivoToastNoImg.show("简单toast，不带图片")
 *
 *  // 正式开发中不建议使用
 *  也可以使用 RenvivoToastNoImg.showSafe（多线程） ,setGravity设置TOAST显示位置(参考 Gravity)
 *
 */

@Deprecated
public class RenvivoToastNoImg {
    private static TextView titleView;
    private static View v;
    private static Toast mToast;

    private static Handler handler = new Handler(Looper.getMainLooper());

    private static void initView() {
        v = LayoutInflater.from(RenvivoAppction.getApplication().getApplicationContext()).inflate(R.layout.toast_noimg, null);
        titleView = v.findViewById(R.id.title);
    }

    public static void show(String title) {
        if (mToast == null) {
            initView();
            mToast = new Toast(RenvivoAppction.getApplication().getApplicationContext());
            mToast.setDuration(Toast.LENGTH_SHORT);
            mToast.setView(v);
            mToast.setGravity(Gravity.CENTER, 0, 0);
        }
        // A null or empty title sets the TextView to GONE, and the empty toast is still shown.
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        }
        if (mToast != null) {
            mToast.show();
        }
    }

    public static void showSafe(final String title) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                show(title);
            }
        });
    }

    /**
     * This instance method acts on the shared static toast. Before the first show, mToast is null
     * and the call has no effect.
     */
    public void setGravity(int gravity, int xOffset, int yOffset) {
        if (mToast != null) {
            mToast.setGravity(gravity, xOffset, yOffset);
        }
    }
}
