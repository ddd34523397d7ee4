/*
 * Abstract binding for the activity_moment_details layout. Each view the layout names is a public
 * final field, and the included layouts appear as three IncludeMomentDetailsMultiImageBinding
 * fields plus one IncludeToolbarBinding. The protected constructor only stores what a subclass
 * passes, so ActivityMomentDetailsBindingImpl decides which view lands in which field, and its
 * argument order must match the parameter order here. The static inflate and bind overloads are
 * the entry points. The ones without a component fetch DataBindingUtil's default component and
 * forward to the deprecated overloads, which pass this layout's id to the library to build or
 * attach the binding.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.allen.library.shape.ShapeLinearLayout;
import com.allen.library.shape.ShapeTextView;
import com.renvivo.app.R;
import com.renvivo.app.app.weight.player.MomentVideoPlayer;
import com.flyjingfish.perfecttextviewlib.PerfectTextView;
import com.makeramen.roundedimageview.RoundedImageView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public abstract class ActivityMomentDetailsBinding extends ViewDataBinding {

    public final ConstraintLayout clBottom;


    public final ConstraintLayout clTag;


    public final ConstraintLayout clVideo;


    /**
     * MomentVideoPlayer is the app's own player class. ActivityMomentDetailsBindingImpl fills this
     * field from slot 20 of the mapped views.
     */
    public final MomentVideoPlayer gsyPlayer;


    public final MagicIndicator indicator;


    public final RoundedImageView ivAvatar;


    public final RoundedImageView ivBigImage;


    public final ImageView ivLike;


    public final ImageView ivScope;


    public final ImageView ivShare;


    public final ImageView ivVipBadge;


    public final LottieAnimationView lav;


    public final ConstraintLayout layoutAudit;


    public final ConstraintLayout layoutComment;


    /**
     * Each of the three included-layout bindings is null when its include view is absent from the
     * mapped tree.
     */
    public final IncludeMomentDetailsMultiImageBinding layoutMultiImage1;


    public final IncludeMomentDetailsMultiImageBinding layoutMultiImage2;


    public final IncludeMomentDetailsMultiImageBinding layoutMultiImage3;


    public final ConstraintLayout layoutParentChildTask;


    public final LinearLayout llContainer;


    public final LinearLayout llContent;


    public final LinearLayout llGrowth;


    /**
     * Unlike the other fields, this view is found through its binding tag rather than the id table
     * in ActivityMomentDetailsBindingImpl.
     */
    public final LinearLayout llMulti;


    public final NestedScrollView nsv;


    public final PerfectTextView ptvPutGrowth;


    public final ShapeLinearLayout shapeLayout;


    /**
     * The com.allen ShapeTextView type is also used by tvComment and tvTag1 to tvTag3.
     */
    public final ShapeTextView stvGrowth;


    /**
     * Holds an included-layout binding rather than a view, and is null if the include was not
     * found.
     */
    public final IncludeToolbarBinding titleBar;


    /**
     * Both audit fields use com.hjq.shape's ShapeTextView, which is a different class from the
     * com.allen ShapeTextView used by the other shape text fields. A view cast to one type cannot
     * be cast to the other.
     */
    public final com.hjq.shape.view.ShapeTextView tvAuditPass;


    public final com.hjq.shape.view.ShapeTextView tvAuditReject;


    public final ShapeTextView tvComment;


    public final TextView tvContent;


    public final TextView tvName;


    public final TextView tvScope;


    public final ShapeTextView tvTag1;


    public final ShapeTextView tvTag2;


    public final ShapeTextView tvTag3;


    public final TextView tvTime;


    public final ViewPager2 viewPager;

    /**
     * _localFieldCount tells the base class how many observable slots to reserve;
     * ActivityMomentDetailsBindingImpl passes 0. Every argument is stored as given, with no null
     * check.
     */
    protected ActivityMomentDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ConstraintLayout clBottom
        , ConstraintLayout clTag
        , ConstraintLayout clVideo
        , MomentVideoPlayer gsyPlayer
        , MagicIndicator indicator
        , RoundedImageView ivAvatar
        , RoundedImageView ivBigImage
        , ImageView ivLike
        , ImageView ivScope
        , ImageView ivShare
        , ImageView ivVipBadge
        , LottieAnimationView lav
        , ConstraintLayout layoutAudit
        , ConstraintLayout layoutComment
        , IncludeMomentDetailsMultiImageBinding layoutMultiImage1
        , IncludeMomentDetailsMultiImageBinding layoutMultiImage2
        , IncludeMomentDetailsMultiImageBinding layoutMultiImage3
        , ConstraintLayout layoutParentChildTask
        , LinearLayout llContainer
        , LinearLayout llContent
        , LinearLayout llGrowth
        , LinearLayout llMulti
        , NestedScrollView nsv
        , PerfectTextView ptvPutGrowth
        , ShapeLinearLayout shapeLayout
        , ShapeTextView stvGrowth
        , IncludeToolbarBinding titleBar
        , com.hjq.shape.view.ShapeTextView tvAuditPass
        , com.hjq.shape.view.ShapeTextView tvAuditReject
        , ShapeTextView tvComment
        , TextView tvContent
        , TextView tvName
        , TextView tvScope
        , ShapeTextView tvTag1
        , ShapeTextView tvTag2
        , ShapeTextView tvTag3
        , TextView tvTime
        , ViewPager2 viewPager
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.clBottom = clBottom;
        this.clTag = clTag;
        this.clVideo = clVideo;
        this.gsyPlayer = gsyPlayer;
        this.indicator = indicator;
        this.ivAvatar = ivAvatar;
        this.ivBigImage = ivBigImage;
        this.ivLike = ivLike;
        this.ivScope = ivScope;
        this.ivShare = ivShare;
        this.ivVipBadge = ivVipBadge;
        this.lav = lav;
        this.layoutAudit = layoutAudit;
        this.layoutComment = layoutComment;
        this.layoutMultiImage1 = layoutMultiImage1;
        this.layoutMultiImage2 = layoutMultiImage2;
        this.layoutMultiImage3 = layoutMultiImage3;
        this.layoutParentChildTask = layoutParentChildTask;
        this.llContainer = llContainer;
        this.llContent = llContent;
        this.llGrowth = llGrowth;
        this.llMulti = llMulti;
        this.nsv = nsv;
        this.ptvPutGrowth = ptvPutGrowth;
        this.shapeLayout = shapeLayout;
        this.stvGrowth = stvGrowth;
        this.titleBar = titleBar;
        this.tvAuditPass = tvAuditPass;
        this.tvAuditReject = tvAuditReject;
        this.tvComment = tvComment;
        this.tvContent = tvContent;
        this.tvName = tvName;
        this.tvScope = tvScope;
        this.tvTag1 = tvTag1;
        this.tvTag2 = tvTag2;
        this.tvTag3 = tvTag3;
        this.tvTime = tvTime;
        this.viewPager = viewPager;
    }

    @NonNull
    public static ActivityMomentDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityMomentDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates this layout id through DataBindingUtil with the given component
        // and returns the binding for it.
        return (ActivityMomentDetailsBinding)ViewDataBinding.<ActivityMomentDetailsBinding>inflateInternal(inflater, R.layout.activity_moment_details, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityMomentDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the returned root is not attached and gets no parent layout
        // params. The caller must add it to a container.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityMomentDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (ActivityMomentDetailsBinding)ViewDataBinding.<ActivityMomentDetailsBinding>inflateInternal(inflater, R.layout.activity_moment_details, null, false, component);
    }
    /**
     * Wraps a view that was already inflated from this layout instead of inflating a new one.
     */
    public static ActivityMomentDetailsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityMomentDetailsBinding bind(@NonNull View view, @Nullable Object component) {
        // ViewDataBinding's protected bind hands the layout id to the library so it can pick the
        // binding for that layout.
        return (ActivityMomentDetailsBinding)bind(component, view, R.layout.activity_moment_details);
    }

}
