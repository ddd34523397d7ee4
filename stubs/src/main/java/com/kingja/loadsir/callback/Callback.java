// Stand-in for LoadSir (not served): a page state (loading, empty, error ...) shown in place of the
// registered view; its view is made from onCreateView()'s layout, a tap on it asks for a reload.
package com.kingja.loadsir.callback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class Callback {

    public interface OnReloadListener {
        void onReload(View v);
    }

    private View rootView;

    protected abstract int onCreateView();

    /** A tap on the state's view: true when the state handles it itself, else the page reloads. */
    protected boolean onReloadEvent(Context context, View view) {
        return false;
    }

    public View getRootView(Context context, ViewGroup parent, OnReloadListener listener) {
        if (rootView == null) {
            int layout = onCreateView();
            rootView = layout == 0 ? null : LayoutInflater.from(context).inflate(layout, parent, false);
            if (rootView != null) {
                rootView.setOnClickListener(v -> {
                    if (!onReloadEvent(context, rootView) && listener != null) {
                        listener.onReload(v);
                    }
                });
            }
        }
        return rootView;
    }

    /** A fresh instance of this state, for one registered view. */
    public Callback copy() {
        try {
            return getClass().getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no empty constructor in " + getClass().getName(), e);
        }
    }
}
