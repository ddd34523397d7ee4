/*
 * Declares typed fields for the views of the prompt setting details layout, plus static ways to
 * obtain a binding for it. The inflate overloads build the view tree from
 * R.layout.activity_prompt_setting_details, and the bind overloads wrap a view that is already
 * inflated. Each overload without a component forwards to a deprecated one, passing
 * DataBindingUtil's default component. The protected constructor only stores what it is given;
 * ActivityPromptSettingDetailsBindingImpl supplies the views from its slot array.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.allen.library.shape.ShapeTextView;
import com.renvivo.app.R;
import com.flyjingfish.perfecttextviewlib.PerfectTextView;

public abstract class ActivityPromptSettingDetailsBinding extends ViewDataBinding {
    @NonNull
    public final EditText etName;

    @NonNull
    public final ImageView ivDel;

    @NonNull
    public final LinearLayout llBottom;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final androidx.core.widget.NestedScrollView scrollLayout;

    /**
     * Holds the binding of the included toolbar layout rather than a view, so its views are
     * reached through this object.
     */
    @NonNull
    public final IncludeToolbarBinding titleBar;

    @NonNull
    public final PerfectTextView tvAddTime;

    @NonNull
    public final TextView tvCount;

    @NonNull
    public final ImageView tvCountMore;

    @NonNull
    public final ShapeTextView tvDelete;

    @NonNull
    public final ShapeTextView tvEdit;

    /**
     * The parameters follow the field names in alphabetical order, not their order in the layout;
     * _localFieldCount is the number of observed fields the subclass tracks, which is 0 there.
     */
    protected ActivityPromptSettingDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
        EditText etName, ImageView ivDel, LinearLayout llBottom, RecyclerView recyclerView,
        androidx.core.widget.NestedScrollView scrollLayout, IncludeToolbarBinding titleBar,
        PerfectTextView tvAddTime, TextView tvCount, ImageView tvCountMore, ShapeTextView tvDelete,
        ShapeTextView tvEdit) {
        super(_bindingComponent, _root, _localFieldCount);
        this.etName = etName;
        this.ivDel = ivDel;
        this.llBottom = llBottom;
        this.recyclerView = recyclerView;
        this.scrollLayout = scrollLayout;
        this.titleBar = titleBar;
        this.tvAddTime = tvAddTime;
        this.tvCount = tvCount;
        this.tvCountMore = tvCountMore;
        this.tvDelete = tvDelete;
        this.tvEdit = tvEdit;
    }

    @NonNull
    public static ActivityPromptSettingDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root view does not get layout params from a container.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityPromptSettingDetailsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<ActivityPromptSettingDetailsBinding>inflateInternal(inflater, R.layout.activity_prompt_setting_details, null, false, component);
    }

    @NonNull
    public static ActivityPromptSettingDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // With attachToRoot true the new tree is added to root; with false, root only supplies
        // layout params.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityPromptSettingDetailsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityPromptSettingDetailsBinding>inflateInternal(inflater, R.layout.activity_prompt_setting_details, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityPromptSettingDetailsBinding bind(@NonNull View view) {
        // Wraps an already inflated view, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityPromptSettingDetailsBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The cast relies on the library returning the binding type registered for
        // activity_prompt_setting_details.
        return (ActivityPromptSettingDetailsBinding)bind(component, view, R.layout.activity_prompt_setting_details);
    }
}
