/*
 * Abstract binding for the activity_moment_list layout. It holds the layout's nine views as public
 * final fields that the protected constructor sets once. uploadMomentStateView is a
 * LayoutUploadMomentStateBinding for an included layout rather than a view.
 * ActivityMomentListBindingImpl supplies the values, so its argument order must match the
 * parameter order here. The inflate and bind overloads without a component use DataBindingUtil's
 * default component and delegate to the deprecated ones, which hand this layout's id to the
 * library.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.allen.library.shape.ShapeTextView;
import com.renvivo.app.R;
import com.hjq.bar.TitleBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class ActivityMomentListBinding extends ViewDataBinding {

    public final ImageView ivFilter;


    public final ImageView ivPublishMoment;


    public final LinearLayout llSearch;


    public final SmartRefreshLayout refreshLayout;


    public final RecyclerView rv;


    /**
     * Unlike the details binding, this titleBar is a com.hjq TitleBar view, not an
     * IncludeToolbarBinding.
     */
    public final TitleBar titleBar;


    public final ShapeTextView tvSearch;


    /**
     * Null when the included view is missing from the mapped tree.
     */
    public final LayoutUploadMomentStateBinding uploadMomentStateView;


    public final View viewBg;

    /**
     * Stores each argument unchanged; ActivityMomentListBindingImpl passes 0 local fields.
     */
    protected ActivityMomentListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView ivFilter
        , ImageView ivPublishMoment
        , LinearLayout llSearch
        , SmartRefreshLayout refreshLayout
        , RecyclerView rv
        , TitleBar titleBar
        , ShapeTextView tvSearch
        , LayoutUploadMomentStateBinding uploadMomentStateView
        , View viewBg
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivFilter = ivFilter;
        this.ivPublishMoment = ivPublishMoment;
        this.llSearch = llSearch;
        this.refreshLayout = refreshLayout;
        this.rv = rv;
        this.titleBar = titleBar;
        this.tvSearch = tvSearch;
        this.uploadMomentStateView = uploadMomentStateView;
        this.viewBg = viewBg;
    }

    @NonNull
    public static ActivityMomentListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With a non-null root the layout params come from root, and attachToRoot decides whether
        // the tree is also added to it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityMomentListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ActivityMomentListBinding)ViewDataBinding.<ActivityMomentListBinding>inflateInternal(inflater, R.layout.activity_moment_list, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityMomentListBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached with no parent, so the caller must add the returned root to a
        // container.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityMomentListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (ActivityMomentListBinding)ViewDataBinding.<ActivityMomentListBinding>inflateInternal(inflater, R.layout.activity_moment_list, null, false, component);
    }
    public static ActivityMomentListBinding bind(@NonNull View view) {
        // Wraps a view already inflated from this layout; the layout id is passed so the library
        // can match the binding to it.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityMomentListBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityMomentListBinding)bind(component, view, R.layout.activity_moment_list);
    }

}
