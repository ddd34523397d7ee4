// Stand-in for the YunBao game SDK (not served). The game engine is not rebuilt: showPlugin lays a plain
// placeholder page over the activity (with a close button when asked for), reports entering the
// game, and reports leaving it when the page is closed.
package com.dalteren.yunbao;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dalteren.yunbao.plugin.OnPluginListener;

public final class YunBaoSdk {
    private static final YunBaoSdk INSTANCE = new YunBaoSdk();
    private Activity activity;
    private String userId;
    private boolean showCloseBtn;
    private OnPluginListener listener;
    private FrameLayout page;

    private YunBaoSdk() {
    }

    public static YunBaoSdk getInstance() {
        return INSTANCE;
    }

    public void initActivity(Activity activity) {
        this.activity = activity;
    }

    public void initSetting(Activity activity, String userId) {
        this.activity = activity;
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public void setShowCloseBtn(boolean show) {
        this.showCloseBtn = show;
    }

    public void setOnPluginListener(OnPluginListener listener) {
        this.listener = listener;
    }

    public void showPlugin(Activity activity, final int pluginId) {
        closePage();
        page = new FrameLayout(activity);
        page.setBackgroundColor(Color.rgb(0x2E, 0x7D, 0x32));
        TextView text = new TextView(activity);
        text.setText("游戏 " + pluginId);
        text.setTextColor(Color.WHITE);
        page.addView(text, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        if (showCloseBtn) {
            Button close = new Button(activity);
            close.setText("关闭");
            close.setOnClickListener(v -> {
                closePage();
                if (listener != null) {
                    listener.onExitGame(pluginId);
                }
            });
            page.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        }
        activity.addContentView(page, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (listener != null) {
            listener.onEnterGame(pluginId);
        }
    }

    private void closePage() {
        if (page != null && page.getParent() instanceof ViewGroup) {
            ((ViewGroup) page.getParent()).removeView(page);
        }
        page = null;
    }

    public void destroy() {
        closePage();
        listener = null;
        activity = null;
    }
}
