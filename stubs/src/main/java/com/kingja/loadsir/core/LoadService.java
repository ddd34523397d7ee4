// Stand-in for LoadSir (not served): a registered view, wrapped in a frame that shows either the
// view (SuccessCallback) or the view of one of the app's states over it. The frame takes the view's
// place and layout params, and answers to its id, so that its siblings' rules naming the id hold.
package com.kingja.loadsir.core;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.callback.SuccessCallback;
import java.util.LinkedHashMap;
import java.util.Map;

public class LoadService<T> {

    private final View target;
    private final FrameLayout loadLayout;
    private final Callback.OnReloadListener listener;
    private final Map<Class<? extends Callback>, Callback> callbacks = new LinkedHashMap<>();
    private Class<? extends Callback> current = SuccessCallback.class;

    LoadService(View target, LoadSir loadSir, Callback.OnReloadListener listener) {
        this.target = target;
        this.listener = listener;
        loadLayout = new FrameLayout(target.getContext()) {
            // The parent's rules (constraints) find the frame under the view's id; findViewById still finds the view.
            @Override
            public int getId() {
                return target.getId();
            }
        };
        ViewGroup parent = (ViewGroup) target.getParent();
        if (parent != null) {
            int index = parent.indexOfChild(target);
            ViewGroup.LayoutParams params = target.getLayoutParams();
            parent.removeView(target);
            parent.addView(loadLayout, index, params);
        }
        loadLayout.addView(target, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        for (Callback callback : loadSir.callbacks) {
            callbacks.put(callback.getClass(), callback.copy());
        }
        showCallback(loadSir.defaultCallback);
    }

    public void showSuccess() {
        showCallback(SuccessCallback.class);
    }

    public void showCallback(Class<? extends Callback> callback) {
        current = callback;
        for (int i = loadLayout.getChildCount() - 1; i > 0; i--) {
            loadLayout.removeViewAt(i);
        }
        Callback state = callbacks.get(callback);
        View view = state == null ? null : state.getRootView(loadLayout.getContext(), loadLayout, listener);
        target.setVisibility(view == null ? View.VISIBLE : View.INVISIBLE);
        if (view != null) {
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            loadLayout.addView(view);
        }
    }

    public Class<? extends Callback> getCurrentCallback() {
        return current;
    }

    /** Changes the view of a state (its text, for example). */
    public LoadService<T> setCallBack(Class<? extends Callback> callback, Transport transport) {
        Callback state = callbacks.get(callback);
        if (state != null && transport != null) {
            transport.order(loadLayout.getContext(), state.getRootView(loadLayout.getContext(), loadLayout, listener));
        }
        return this;
    }

    public FrameLayout getLoadLayout() {
        return loadLayout;
    }
}
