/*
 * Combines a pager and a row of indicator dots into one carousel view whose pages come from a
 * CyclePagerAdapter. setAdapter wraps the given adapter in the inner CycleAdapter, which builds
 * each page once through getView, caches it by position and adds a click hook to pages tagged
 * "websiteimg". The internal page listener moves the lit dot from prePosition to dotPosition,
 * records currentPosition and forwards every event to the listener set by the caller. The dot row
 * is rebuilt when the adapter, dot width or dot drawables change and on each layout change.
 */
package com.renvivo.parents.view.website;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.DrawableRes;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.renvivo.parents.R;
import com.renvivo.parents.utils.DensityUtils;
import com.renvivo.parents.view.CyclePagerAdapter;
import com.renvivo.parents.view.WebSiteViewpager;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图组件
 */
public class CycleViewPagerWebsite extends FrameLayout {

    /** 当前点的位置 */
    private int dotPosition = 0;
    /** 上一个位置 */
    private int prePosition = 0;

    private CyclePagerAdapter cyclePagerAdapter;
    private LinearLayout mLlDot;

    /** 选中的点 */
    private int mLightDotRes;
    /** 未选中的点 */
    private int mDarkDotRes;
    /** 点的宽度 */
    private float mDotWidth;
    private WebSiteViewpager mViewPager;

    /** 底部小点图片 */
    private List<ImageView> mIvDotList;

    public CycleViewPagerWebsite(Context context) {
        super(context);
        init(null);
    }

    public CycleViewPagerWebsite(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public CycleViewPagerWebsite(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    /**
     * Reads the dot drawables and width from XML. When attrs is null (the code-only constructor),
     * mLightDotRes, mDarkDotRes and mDotWidth stay 0 until their setters are called. The fallback
     * width of 20 is used as pixels, because getDimension returns pixels.
     */
    private void init(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.CycleViewPagerWebsite);
            mLightDotRes = array.getResourceId(R.styleable.CycleViewPagerWebsite_cycleLightDot, R.drawable.shape_over_nomal);
            mDarkDotRes = array.getResourceId(R.styleable.CycleViewPagerWebsite_cycleDarkDot, R.drawable.shape_over_eabled);
            mDotWidth = array.getDimension(R.styleable.CycleViewPagerWebsite_cycleDotWidth, 20);
            array.recycle();
        }

        View view = LayoutInflater.from(getContext()).inflate(R.layout.website_cycle_view_pager_layout, this);

        mLlDot = (LinearLayout) view.findViewById(R.id.ll_main_dot);
        mViewPager = (WebSiteViewpager) view.findViewById(R.id.vp_main);
        // Keeps one page on each side of the current page attached.
        mViewPager.setOffscreenPageLimit(1);
        // setNestedScrollingEnabled exists on View only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mViewPager.setNestedScrollingEnabled(false);
        }
        mIvDotList = new ArrayList<ImageView>();
        setPageChangeListener();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Rebuilds the dots only when the bounds changed, and keeps the lit dot at dotPosition.
        if (changed){
            setDotImage();
        }
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener onPageChangeListener) {
        mOnPageChangeListener = onPageChangeListener;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Removes and recreates every dot: one square ImageView of size mDotWidth per page, and only
     * when there are at least two pages, so a single page shows no dots. Example: mDotWidth 20
     * gives 20x20 dots with a right margin of (int)(20/1.5) = 13. All dots share one LayoutParams
     * instance.
     */
    private void setDotImage() {
        mIvDotList.clear();
        mLlDot.removeAllViews();
        if(cyclePagerAdapter == null) {
            return;
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) mDotWidth, (int) mDotWidth);
        params.rightMargin = (int) (mDotWidth / 1.5);

        if (cyclePagerAdapter.getCount() > 1) {
            for (int i = 0; i < cyclePagerAdapter.getCount(); i++) {
                ImageView imageView = new ImageView(getContext());
                imageView.setLayoutParams(params);
                imageView.setBackgroundResource(mDarkDotRes);

                mLlDot.addView(imageView);
                mIvDotList.add(imageView);
            }
        }

        // dotPosition must be lower than the new page count here; setAdapter ensures this by
        // resetting it first.
        if (mIvDotList.size() > 0) {
            mIvDotList.get(dotPosition).setBackgroundResource(mLightDotRes);
        }
    }

    public void setAdapter(CyclePagerAdapter adapter) {
        cyclePagerAdapter = adapter;
        setViewPagerAdapter();
        // Positions are reset after the adapter swap and before the dots are rebuilt, so
        // setDotImage never lights an index past the new count. currentPosition is not reset here.
        dotPosition = 0;
        prePosition = 0;
        setDotImage();
    }

    private void setViewPagerAdapter() {
        // A null CyclePagerAdapter leaves cycleAdapter null, which clears the pager.
        CycleAdapter cycleAdapter = null;
        if (cyclePagerAdapter != null) {
            cycleAdapter = new CycleAdapter();
        }
        mViewPager.setAdapter(cycleAdapter);
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (mOnPageChangeListener != null) {
                mOnPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            ViewPager viewPager = mViewPager;
            // Dots are updated only when there are two or more pages, matching setDotImage, which
            // creates no dots otherwise. Example: moving from page 0 to page 2 darkens dot 0,
            // lights dot 2 and stores 2 as prePosition.
            int itemCount = viewPager.getAdapter().getCount();
            if (itemCount > 1) {
                dotPosition = position;
                currentPosition = position;
                if (mOnPageChangeListener != null) {
                    mOnPageChangeListener.onPageSelected(currentPosition);
                }
                mIvDotList.get(prePosition).setBackgroundResource(mDarkDotRes);
                mIvDotList.get(dotPosition).setBackgroundResource(mLightDotRes);
                prePosition = dotPosition;

            } else {
                dotPosition = 0;
                currentPosition = position;
                if (mOnPageChangeListener != null) {
                    mOnPageChangeListener.onPageSelected(currentPosition);
                }
            }

        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (mOnPageChangeListener != null) {
                mOnPageChangeListener.onPageScrollStateChanged(state);
            }
        }
    };

    private void setPageChangeListener() {
        mViewPager.addOnPageChangeListener(pageChangeListener);
    }

    private class CycleAdapter extends PagerAdapter {
        /**
         * Page views are kept per position for the adapter's lifetime, so getView runs once per
         * position and the same view is re-added after destroyItem.
         */
        private SparseArray<View> contentViews = new SparseArray<>();

        CycleAdapter() {
        }

        @Override
        public void startUpdate(ViewGroup container) {
            super.startUpdate(container);
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            super.finishUpdate(container);
        }

        @Override
        public int getCount() {
            return cyclePagerAdapter.getCount();
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            View view = null;
            try {
                view = contentViews.get(position);
                if (view == null) {
                    view = cyclePagerAdapter.getView(position);
                    if (view == null) {
                        throw new IllegalArgumentException("getView() cannot return null");
                    }
                    contentViews.put(position, view);
                    // Only views tagged "websiteimg", the tag HomeWebsiteAdapter gives its image
                    // pages, get a click listener. Because views are cached, the listener is
                    // attached once per position and always reports that fixed position.
                    if ("websiteimg".equals(view.getTag())){
                        view.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (mOnPageClickListener!=null){
                                    mOnPageClickListener.onPageClick(position);
                                }
                            }
                        });
                    }
                }
                // A cached view that is still attached elsewhere causes an exception here; the
                // catch below prints it and returns the view.
                if (view.getParent() != null) {
                    throw new IllegalArgumentException("getView () can not return a View that already has a parent");
                }
                container.addView(view);
                return view;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return view;

        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Detaches the view but leaves it in contentViews, so its parent is null when the
            // position is instantiated again.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Pages are matched by the view itself, because instantiateItem returns the view as
            // the key.
            return arg0 == arg1;
        }
    }

    private ViewPager.OnPageChangeListener mOnPageChangeListener;

    private OnPageClickListener mOnPageClickListener;

    /**
     * 设置点的宽度
     */
    public void setDotWidth(float dotWidth) {
        // The value passes through DensityUtils.dp2px here, while the XML path stores the pixel
        // value from getDimension directly.
        mDotWidth = DensityUtils.dp2px(dotWidth);
        setDotImage();
    }

    public void setLightDotRes(@DrawableRes int lightDotRes) {
        mLightDotRes = lightDotRes;
        setDotImage();
    }

    public void setDarkDotRes(@DrawableRes int darkDotRes) {
        mDarkDotRes = darkDotRes;
        setDotImage();
    }

    public void setOnPageClickListener(OnPageClickListener onPageClickListener) {
        mOnPageClickListener = onPageClickListener;
    }

    public interface OnPageClickListener {
        void onPageClick(int i);
    }

    /**
     * 当前位置
     */
    private int currentPosition = 0;

    /**
     * Returns the last position reported by onPageSelected, starting at 0, rather than a value
     * read from the pager.
     */
    public int getCurrentItem() {
        return currentPosition;
    }
}
