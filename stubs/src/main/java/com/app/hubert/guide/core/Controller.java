// Stand-in for NewbieGuide (not served): shows a guide's first page over the activity, once per label
// (remembered in the app's preferences); a tap on the page runs its highlight's listener, or closes it.
package com.app.hubert.guide.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.hubert.guide.model.GuidePage;

public class Controller {
    private final Builder builder;
    private FrameLayout overlay;

    Controller(Builder builder) {
        this.builder = builder;
    }

    void show() {
        if (builder.pages.isEmpty()) return;
        SharedPreferences prefs = builder.activity.getSharedPreferences("newbie_guide", Context.MODE_PRIVATE);
        String key = builder.label == null ? "" : builder.label;
        if (prefs.getBoolean(key, false)) return;
        prefs.edit().putBoolean(key, true).apply();
        // This stub only ever shows the first page, whereas NewbieGuide steps through every added
        // page in turn.
        GuidePage page = builder.pages.get(0);
        overlay = new FrameLayout(builder.activity);
        overlay.setBackgroundColor(page.getBackgroundColor());
        if (page.getLayoutRes() != 0) {
            LayoutInflater.from(builder.activity).inflate(page.getLayoutRes(), overlay, true);
        }
        overlay.setOnClickListener(v -> {
            if (page.getOnHighlightClick() != null) page.getOnHighlightClick().onClick(v);
            else if (page.isEverywhereCancelable()) remove();
        });
        ViewGroup decor = (ViewGroup) builder.activity.getWindow().getDecorView();
        decor.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void remove() {
        if (overlay != null && overlay.getParent() instanceof ViewGroup) {
            ((ViewGroup) overlay.getParent()).removeView(overlay);
        }
        overlay = null;
    }
}
