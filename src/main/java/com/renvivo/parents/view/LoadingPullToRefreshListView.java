/*
 * Pull-down list header that shows either a refresh indicator or an advertisement, driven by the
 * pull-down base class. onCreatePullDownView inflates the header and keeps its child views. The
 * base class then calls onPullDownHeightChanged while pulling, onStartRun when a refresh begins
 * and onEndRun when it ends. The ad setters and resetPullDownState switch the inherited
 * currentShowType between 0 (loading header), 1 (image ad) and 2 (ad view), then ask the base to
 * re-measure the header. They rely on the fields set in onCreatePullDownView.
 */
package com.renvivo.parents.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvivo.parents.R;
import com.bumptech.glide.Glide;
import com.qq.e.ads.nativ.NativeExpressADView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LoadingPullToRefreshListView extends ParentAdPulldownableListView {

    private ProgressBar mProgressBarRefresh;
    private ImageView mImageViewArrow;
    private TextView mTextViewRefresh;
    private TextView mTextViewTime;
    private RotateAnimation mRotateAnimationFlip;
    private RotateAnimation mRotateAnimationReverseFlip;
    /**
     * True once the pull has passed the release threshold and the arrow has been flipped. Each
     * flip animation therefore starts only when the threshold is crossed, not on every height
     * change.
     */
    private boolean mPullToRefresh;
    private Date mDateRefreshLast;

    /**
     * Shared by all instances. Month and day have no leading zero, and the hour is on a 24-hour
     * clock.
     */
    private static final SimpleDateFormat DATEFORMAT_YMDHM = new SimpleDateFormat("yyyy-M-d H:mm", Locale.getDefault());
    private RelativeLayout rlLoadingContiner;
    private RelativeLayout rlAdviewContiner;

    private ImageView ivAdview;
    private ImageView LoadingImageView;

    private ProgressBar pbAdAnim;
    public LoadingPullToRefreshListView(Context context) {
        super(context);
        initView();
    }

    public LoadingPullToRefreshListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public LoadingPullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }


    private void initView() {

        // Both flips turn the arrow half a turn about its centre in 250 ms. Fill-after keeps the
        // arrow at its end angle instead of snapping back.
        mRotateAnimationFlip = new RotateAnimation(0F, -180F,
                Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        mRotateAnimationFlip.setDuration(250L);
        mRotateAnimationFlip.setFillAfter(true);
        mRotateAnimationFlip.setFillEnabled(true);

        mRotateAnimationReverseFlip = new RotateAnimation(-180F, 0F,
                Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        mRotateAnimationReverseFlip.setDuration(250L);
        mRotateAnimationReverseFlip.setFillAfter(true);
        mRotateAnimationReverseFlip.setFillEnabled(true);

        setHorizontalScrollBarEnabled(false);

        setHeaderDividersEnabled(false);

        // A transparent cache hint and selector mean list rows draw no default background while
        // scrolling and no highlight on press.
        setCacheColorHint(0x00000000);
        setSelector(new ColorDrawable(0x00000000));

    }


    @Override
    protected View onCreatePullDownView() {
        View layout = LayoutInflater.from(getContext()).inflate(R.layout.refreshview, null);
        rlLoadingContiner = (RelativeLayout) layout.findViewById(R.id.rl_loading_continer);
        mProgressBarRefresh = (ProgressBar) layout.findViewById(R.id.pbRefresh);
        mImageViewArrow = (ImageView) layout.findViewById(R.id.ivPullArrow);
        mTextViewRefresh = (TextView) layout.findViewById(R.id.tvRefresh);
        LoadingImageView = (ImageView) layout.findViewById(R.id.iv_loading_view);
        pbAdAnim = (ProgressBar)layout.findViewById(R.id.pb_ad_anim);
        mTextViewTime = (TextView) layout.findViewById(R.id.tvTime);

        // The text labels and the refresh spinner start hidden. onStartRun shows the spinner
        // again.
        mTextViewRefresh.setVisibility(View.GONE);
        mTextViewTime.setVisibility(View.GONE);
        mProgressBarRefresh.setVisibility(View.GONE);

        rlAdviewContiner = (RelativeLayout) layout.findViewById(R.id.rl_adview_continer);
        ivAdview = (ImageView) layout.findViewById(R.id.iv_adview);


        return layout;
    }

    /**
     * 展示图片类型的下拉广告
     *
     * @param adUrl
     */
    public void setPullDownAdUrl(String adUrl) {
        // 1 marks an image ad. setPullDownAdView returns early while this value is set, so only
        // resetPullDownState re-enables the ad-view mode.
        currentShowType = 1;

        rlLoadingContiner.setVisibility(View.GONE);
        rlAdviewContiner.setVisibility(View.VISIBLE);
        ivAdview.setVisibility(View.VISIBLE);
        // Drops any NativeExpressADView added earlier by setPullDownAdView, so the image ad is not
        // shown alongside it.
        for (int i = 0; i < rlAdviewContiner.getChildCount(); i++) {
            View adView = rlAdviewContiner.getChildAt(i);
            if (adView instanceof NativeExpressADView) {
                rlAdviewContiner.removeView(adView);
            }
        }

        Glide.with(getContext())
                .load(adUrl)
                .placeholder(R.drawable.shape_loading_bg)
                .into(ivAdview);


        reMeasureHeadView();

    }

    public void setPullDownAdView(View advenView) {
        if (currentShowType == 1) return;
        currentShowType = 2;
        pbAdAnim.setVisibility(View.VISIBLE);
        rlLoadingContiner.setVisibility(View.GONE);
        ivAdview.setVisibility(View.GONE);
        rlAdviewContiner.setVisibility(View.VISIBLE);

        // Adds the given view at the front only when no NativeExpressADView is already present, so
        // repeated calls do not stack ad views.
        boolean isConstain = false;
        for (int i = 0; i < rlAdviewContiner.getChildCount(); i++) {
            View adView = rlAdviewContiner.getChildAt(i);
            if (adView instanceof NativeExpressADView) {
                isConstain = true;
            }
        }
        if (!isConstain) {
            rlAdviewContiner.addView(advenView, 0);
        }
        reMeasureHeadView();


    }

    public void resetPullDownState() {
        // Returns to the loading header. The ad container is hidden, but its children are kept.
        currentShowType = 0;
        rlLoadingContiner.setVisibility(View.VISIBLE);
        rlAdviewContiner.setVisibility(View.GONE);

        reMeasureHeadView();

    }

    @Override
    protected void onStartRun() {
        pbAdAnim.setVisibility(View.VISIBLE);
        mProgressBarRefresh.setVisibility(VISIBLE);
        mTextViewRefresh.setText(getContext().getString(R.string.pull_refresh_refreshing));
        mImageViewArrow.clearAnimation();
        mImageViewArrow.setVisibility(View.GONE);

    }

    @Override
    protected void onEndRun() {
        mProgressBarRefresh.setVisibility(View.GONE);
        mImageViewArrow.setVisibility(View.VISIBLE);
        pbAdAnim.setVisibility(View.GONE);
        mPullToRefresh = false;
        // Records the finish time in the last-update label.
        mDateRefreshLast = new Date();
        mTextViewTime.setText(getContext().getString(R.string.pull_refresh_last_update) + DATEFORMAT_YMDHM.format(mDateRefreshLast));
    }

    @Override
    public void onPullDownHeightChanged(int nHeight, int currentPullDownViewPaddingTop) {
        // While a refresh runs, the header text and arrow stay in their running state.
        if (mIsRunning) {
            return;
        }

        // Below the inherited padding-top threshold the header says pull; at or beyond it,
        // release. For example, with a threshold of 120 and heights 100 then 130, the first leaves
        // the arrow as is. The second flips it once and sets mPullToRefresh, and dropping back
        // under 120 reverses the flip.
        if (nHeight < mPullDownViewPaddingTop) {

            mTextViewRefresh.setText(getContext().getString(R.string.pull_refresh));
            if (mPullToRefresh) {
                mImageViewArrow.clearAnimation();
                mImageViewArrow.startAnimation(mRotateAnimationReverseFlip);
                mPullToRefresh = false;
            }

        } else {
            mTextViewRefresh.setText(getContext().getString(R.string.pull_refresh_release_refresh));
            if (!mPullToRefresh) {

                mPullToRefresh = true;
                mImageViewArrow.clearAnimation();
                mImageViewArrow.startAnimation(mRotateAnimationFlip);
            }
        }
    }

    /**
     * 上下拉刷新的控制相关参数  要刷新必须拉过的头部view的高度
     */
    @Override
    protected int getPullDownBeyondHeight() {

        return 1;
    }

}
