/*
 * Declares typed fields for the publish-moment layout: 29 views plus the binding of an included
 * toolbar. It also provides static inflate and bind entry points for that layout. The protected
 * constructor only stores the views it is given; ActivityPublishMomentBindingImpl supplies them
 * from its slot array. Overloads without a component forward to the deprecated ones, which call
 * inflateInternal or bind with R.layout.activity_publish_moment and the default component.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.allen.library.shape.ShapeConstraintLayout;
import com.allen.library.shape.ShapeTextView;
import com.renvivo.app.R;
import com.google.android.flexbox.FlexboxLayout;
import com.kyleduo.switchbutton.SwitchButton;

public abstract class ActivityPublishMomentBinding extends ViewDataBinding {
    /**
     * Root view of the layout; the subclass fills it from slot 0, the root slot.
     */
    @NonNull
    public final CoordinatorLayout clContainer;

    @NonNull
    public final ConstraintLayout clContent;

    @NonNull
    public final ConstraintLayout clNotPermission;

    @NonNull
    public final ConstraintLayout cllAddTag;

    /**
     * Typed as a plain View, so only View methods are available without a cast.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final EditText etContent;

    @NonNull
    public final EditText etTitle;

    /**
     * A FlexboxLayout from the Google flexbox library, which wraps its children onto new lines
     * when a row is full.
     */
    @NonNull
    public final FlexboxLayout flexTags;

    /**
     * The view id is fragment_container, with an underscore, unlike the camel-case ids of the
     * other views.
     */
    @NonNull
    public final FrameLayout fragmentContainer;

    @NonNull
    public final ImageView ivArrow;

    @NonNull
    public final ImageView ivChooseVipPicture;

    @NonNull
    public final ImageView ivPicture;

    @NonNull
    public final ImageView ivVideo;

    @NonNull
    public final LinearLayout llBottomSheet;

    @NonNull
    public final LinearLayout llGrowth;

    @NonNull
    public final LinearLayout llSwipe;

    @NonNull
    public final LinearLayout llViewingRange;

    @NonNull
    public final LinearLayout llVipPicture;

    @NonNull
    public final RecyclerView rvHor;

    @NonNull
    public final RecyclerView rvTag;

    @NonNull
    public final SwitchButton sbGrowth;

    @NonNull
    public final ShapeConstraintLayout sclBottom;

    /**
     * A Space widget, which takes up room in the layout but draws nothing.
     */
    @NonNull
    public final Space spaceTag;

    @NonNull
    public final ShapeTextView stvAddTag;

    /**
     * Holds the binding of the included toolbar rather than a view; its own views are reached
     * through it.
     */
    @NonNull
    public final IncludeToolbarBinding titleBar;

    @NonNull
    public final TextView tvGoSettings;

    @NonNull
    public final TextView tvPermissionContent;

    @NonNull
    public final TextView tvPermissionTitle;

    @NonNull
    public final ShapeTextView tvTextTemplate;

    @NonNull
    public final TextView tvViewRange;

    /**
     * The parameters are in alphabetical order of field name, not layout order. The subclass maps
     * each one from its slot, for example etContent from slot 5 and etTitle from slot 3. Because
     * both are EditText, swapping those two arguments would still compile and quietly cross the
     * fields.
     */
    protected ActivityPublishMomentBinding(Object _bindingComponent, View _root,
        int _localFieldCount, CoordinatorLayout clContainer, ConstraintLayout clContent,
        ConstraintLayout clNotPermission, ConstraintLayout cllAddTag, View divider,
        EditText etContent, EditText etTitle, FlexboxLayout flexTags, FrameLayout fragmentContainer,
        ImageView ivArrow, ImageView ivChooseVipPicture, ImageView ivPicture, ImageView ivVideo,
        LinearLayout llBottomSheet, LinearLayout llGrowth, LinearLayout llSwipe,
        LinearLayout llViewingRange, LinearLayout llVipPicture, RecyclerView rvHor,
        RecyclerView rvTag, SwitchButton sbGrowth, ShapeConstraintLayout sclBottom, Space spaceTag,
        ShapeTextView stvAddTag, IncludeToolbarBinding titleBar, TextView tvGoSettings,
        TextView tvPermissionContent, TextView tvPermissionTitle, ShapeTextView tvTextTemplate,
        TextView tvViewRange) {
        super(_bindingComponent, _root, _localFieldCount);
        this.clContainer = clContainer;
        this.clContent = clContent;
        this.clNotPermission = clNotPermission;
        this.cllAddTag = cllAddTag;
        this.divider = divider;
        this.etContent = etContent;
        this.etTitle = etTitle;
        this.flexTags = flexTags;
        this.fragmentContainer = fragmentContainer;
        this.ivArrow = ivArrow;
        this.ivChooseVipPicture = ivChooseVipPicture;
        this.ivPicture = ivPicture;
        this.ivVideo = ivVideo;
        this.llBottomSheet = llBottomSheet;
        this.llGrowth = llGrowth;
        this.llSwipe = llSwipe;
        this.llViewingRange = llViewingRange;
        this.llVipPicture = llVipPicture;
        this.rvHor = rvHor;
        this.rvTag = rvTag;
        this.sbGrowth = sbGrowth;
        this.sclBottom = sclBottom;
        this.spaceTag = spaceTag;
        this.stvAddTag = stvAddTag;
        this.titleBar = titleBar;
        this.tvGoSettings = tvGoSettings;
        this.tvPermissionContent = tvPermissionContent;
        this.tvPermissionTitle = tvPermissionTitle;
        this.tvTextTemplate = tvTextTemplate;
        this.tvViewRange = tvViewRange;
    }

    @NonNull
    public static ActivityPublishMomentBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment, through the default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityPublishMomentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<ActivityPublishMomentBinding>inflateInternal(inflater, R.layout.activity_publish_moment, null, false, component);
    }

    @NonNull
    public static ActivityPublishMomentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the tree is added to root; with false, root only supplies layout
        // params.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityPublishMomentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityPublishMomentBinding>inflateInternal(inflater, R.layout.activity_publish_moment, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityPublishMomentBinding bind(@NonNull View view) {
        // Wraps a view already inflated from this layout, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityPublishMomentBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on the library returning the binding type registered for
        // activity_publish_moment.
        return (ActivityPublishMomentBinding)bind(component, view, R.layout.activity_publish_moment);
    }
}
