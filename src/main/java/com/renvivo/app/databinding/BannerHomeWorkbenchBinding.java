/*
 * Wraps the banner_home_workbench layout, whose root is itself the RecyclerView. No child lookups
 * are needed, so bind only checks for null and casts, and rv and getRoot return the same object.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.renvivo.app.R;

/**
 * 首页功能部分
 */
public final class BannerHomeWorkbenchBinding implements ViewBinding {
    @NonNull
    private final RecyclerView rootView;

    /**
     * Same object as rootView. Callers set the adapter and layout manager on this reference.
     */
    @NonNull
    public final RecyclerView rv;

    private BannerHomeWorkbenchBinding(@NonNull RecyclerView rootView, @NonNull RecyclerView rv) {
        this.rootView = rootView;
        this.rv = rv;
    }

    @Override
    @NonNull
    public RecyclerView getRoot() {
        return rootView;
    }

    @NonNull
    public static BannerHomeWorkbenchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BannerHomeWorkbenchBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.banner_home_workbench, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BannerHomeWorkbenchBinding bind(@NonNull View rootView) {
        // An explicit null check is needed here, because no child lookup would otherwise fail
        // first with a named id.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A ClassCastException here means the layout's root is not a RecyclerView.
        RecyclerView rv = (RecyclerView) rootView;

        return new BannerHomeWorkbenchBinding((RecyclerView) rootView, rv);
    }
}
