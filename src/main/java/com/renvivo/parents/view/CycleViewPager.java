/*
 * Runs an endlessly looping, auto-advancing carousel over the views of a CyclePagerAdapter, with a
 * row of indicator dots. With n > 1 user pages, the inner CycleAdapter gives the pager n + 2
 * pages: a copy of the last view in front and a copy of the first view at the end. Selecting a
 * copy makes the page-change listener schedule a jump, without animation, to the matching real
 * page once scrolling goes idle. Auto-play is a Runnable re-posted on a Handler every interval ms
 * and gated by isStartLoop and isSlideEnable; a touch pauses it and releasing restarts it. Outside
 * listeners get positions translated back to user indices 0..n-1.
 */
package com.renvivo.parents.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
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

import java.util.ArrayList;
import java.util.List;

/**
 * 简单实现Viewpager 无限循环 图片轮播
 * 使用自带的viewpager的适配器CycleAdapter extends PagerAdapter
 */

public class CycleViewPager extends FrameLayout {

    private NopreloadViewPager mViewPager;
    private LinearLayout mLlDot;
    /**
     * Index 0..n-1 of the lit dot; onPageSelected updates it and setAdapter resets it to 0.
     */
    private int dotPosition = 0;    //底部点的位置
    /**
     * Dot lit before the latest selection, so onPageSelected can dim just that one.
     */
    private int prePosition = 0;  //之前点的位置
    private List<ImageView> mIvDotList;
    private int mLightDotRes;   //选中点的图片
    private int mDarkDotRes;    //未选中点的图片
    private int interval;   //轮播间隔时间
    private float mDotWidth;       //圆点的大小
    private CyclePagerAdapter cyclePagerAdapter;
    /**
     * User index of the last real page selected, returned by getCurrentItem; copy pages leave it
     * unchanged.
     */
    private int currentPosition = 0;
    private ViewPager.OnPageChangeListener mOnPageChangeListener; //监听
    /**
     * Pager index to jump to when scrolling goes idle, or -1 for none. With n = 3 (pager count 5),
     * selecting page 0 sets 3 and selecting page 4 sets 1.
     */
    private int needNextPosition = -1;//要跳转到的下一个位置
    /**
     * Set by startPlay and cleared by stopPlay. pausePlay leaves it set, which is what lets a
     * finished touch resume play.
     */
    private boolean isSlideEnable = false;//是否允许滑动
    /**
     * True between the pager's startUpdate and finishUpdate; while it is true the runnable skips
     * advancing.
     */
    private boolean isAdapterUpdate = false;//适配器是否在更新中
    private OnPageClickListener mOnPageClickListener;//点击事件

    public void setOnPageClickListener(OnPageClickListener onPageClickListener) {
        mOnPageClickListener = onPageClickListener;
    }

    public interface OnPageClickListener {
        void onPageClick(int position);
    }

    /**
     * 开始轮播
     */
    public void startPlay() {
        // Removing first keeps repeated calls from queuing more than one runnable, which would
        // advance several pages per interval.
        if (null != mHandler)
            mHandler.removeCallbacks(mRunnable);
        if (null != mViewPager) {
            isSlideEnable = true;
            if (null != mHandler)
                mHandler.postDelayed(mRunnable, interval);//开始轮播
            isStartLoop = true;
        }
    }

    /**
     * 暂停轮播
     */
    public void pausePlay() {
        if (null != mHandler)
            mHandler.removeCallbacks(mRunnable);
        isStartLoop = false;
    }

    /**
     * 停止轮播和滑动
     */
    public void stopPlay() {
        isSlideEnable = false;
        if (null != mHandler)
            mHandler.removeCallbacks(mRunnable);
        isStartLoop = false;
    }

    /**
     * 等待轮播cycle页面函数
     */
    Handler mHandler = new Handler();

    Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            // With one child view or fewer, the runnable returns without reposting, so play stays
            // stopped until startPlay is called again.
            if (mViewPager.getChildCount() > 1) {
                if (isStartLoop && isSlideEnable) {
                    if (!isAdapterUpdate) {
                        // With n = 3, moving on from page 3 goes to page 4, the copy of the first
                        // view; the idle jump then lands on page 1.
                        int nextItem = mViewPager.getCurrentItem() + 1;  //轮播的时候 viewPager currentItem + 1
                        mViewPager.setCurrentItem(nextItem, true);
                    }
                    // Reposted even while the adapter is updating, so only that one tick is
                    // skipped.
                    if (null != mHandler)
                        mHandler.postDelayed(this, interval);   //interval 时间
                }
            }
        }
    };

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        isStartLoop = false;
        if (mHandler != null) {
            mHandler.removeCallbacks(mRunnable);
        }
        // Until the view is attached again, the null checks in startPlay, pausePlay and the
        // runnable make them post nothing.
        mHandler = null;
        // onAttachedToWindow registers the listener again and rebuilds the handler.
        mViewPager.setOnPageChangeListener(null);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mHandler == null) {
            mHandler = new Handler();
        }
        setPageChangeListener();
    }

    /**
     * True while auto-advance is meant to run; startPlay sets it, and pausePlay, stopPlay and
     * detaching clear it.
     */
    private boolean isStartLoop;

    public CycleViewPager(Context context) {
        super(context);
        init(null);
    }

    public CycleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public CycleViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Rebuilds the dots only when the bounds changed, since setDotImage removes and re-adds
        // every dot view.
        if (changed) {
            //如果发生改变 就重新 设置底部的小点
            setDotImage();
        }
    }

    /**
     * 初始化
     *
     * @param attrs 属性
     */
    private void init(AttributeSet attrs) {

        if (null != attrs) {
            //获取属性
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.CycleViewPager);
            // The interval defaults to 3000 ms and the dot width to 20 px. Without attrs these fields
            // stay 0 until their setters run.
            mLightDotRes = typedArray.getResourceId(R.styleable.CycleViewPager_cycleLightDot, R.drawable.shape_over_nomal);
            mDarkDotRes = typedArray.getResourceId(R.styleable.CycleViewPager_cycleDarkDot, R.drawable.shape_over_eabled);
            mDotWidth = typedArray.getDimension(R.styleable.CycleViewPager_cycleDotWidth, 20);
            interval = typedArray.getInteger(R.styleable.CycleViewPager_cycleInterval, 3000);
            typedArray.recycle();
        }

        //加载布局
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.cycle_view_pager_layout, this);
        mLlDot = (LinearLayout) rootView.findViewById(R.id.ll_main_dot);
        mViewPager = (NopreloadViewPager) rootView.findViewById(R.id.vp_main);
        mViewPager.setOffscreenPageLimit(1);
        // setNestedScrollingEnabled exists on View only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mViewPager.setNestedScrollingEnabled(false);    //不被嵌套
        }

        //初始化集合
        mIvDotList = new ArrayList<>();
        // This listener is cleared on detach and set again on attach.
        setPageChangeListener();
    }

    /**
     * 设置OnPageChangeListener监听
     *
     * @param onPageChangeListener 监听
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener onPageChangeListener) {
        mOnPageChangeListener = onPageChangeListener;
    }

    private void setTouchListener() {
        //处理触摸
        mViewPager.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Down and move pause play so the runnable cannot page while the user drags. Up
                // and cancel restart it only while sliding is enabled, so a touch does not undo
                // stopPlay.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        pausePlay();
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        /**
                         * 开始轮播
                         */
                        if (isSlideEnable) {
                            startPlay();
                        }
                        break;
                }
                // Returning false leaves the event to the pager's own paging.
                return false;
            }
        });
    }

    /**
     * 重新生成底部圆点
     */
    private void setDotImage() {
        mIvDotList.clear();
        mLlDot.removeAllViews();
        if (null == cyclePagerAdapter) return;
        //设置大小为圆点加间隔
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) mDotWidth, (int) mDotWidth);
        // With a 20 px dot, the margin is (int)(20 / 1.5) = 13 px.
        layoutParams.rightMargin = (int) (mDotWidth / 1.5);
        //增加底部圆点
        if (cyclePagerAdapter.getCount() > 1) {
            for (int i = 0; i < cyclePagerAdapter.getCount(); i++) {
                ImageView dot = new ImageView(getContext());
                dot.setLayoutParams(layoutParams);
                dot.setBackgroundResource(mDarkDotRes);
                mLlDot.addView(dot);
                mIvDotList.add(dot);
            }
        }
        //选中当前点
        if (mIvDotList.size() > 0) {
            // dotPosition must be below the dot count; setAdapter resets it to 0 before calling
            // this.
            mIvDotList.get(dotPosition).setBackgroundResource(mLightDotRes);
        }
    }

    /**
     * 设置适配器
     */
    public void setAdapter(CyclePagerAdapter cyclePagerAdapter) {
        this.cyclePagerAdapter = cyclePagerAdapter;
        setViewPagerAdapter();
        dotPosition = 0;//重置底部
        setDotImage();
        if (null != cyclePagerAdapter) {
            setTouchListener();
            // Index 1 is the first real page when copies are added; with one page or none there
            // are no copies, so 0 is used.
            mViewPager.setCurrentItem(cyclePagerAdapter.getCount() > 1 ? 1 : 0);
        } else {
            //否则就停止
            stopPlay();
        }
    }

    /**
     * 设置adapterviewpager
     */
    private void setViewPagerAdapter() {
        // A null CycleAdapter clears the pager, since CycleAdapter.getCount reads the user
        // adapter.
        CycleAdapter cycleAdapter = null;
        if (null != cyclePagerAdapter) {
            cycleAdapter = new CycleAdapter();
        }
        mViewPager.setAdapter(cycleAdapter);
    }

    /**
     * 设置viewpager滑动监听
     */
    private void setPageChangeListener() {
        mViewPager.setOnPageChangeListener(pageChangeListener);
    }

    private NopreloadViewPager.OnPageChangeListener pageChangeListener = new NopreloadViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Nothing is forwarded for the copy pages 0 and count-1. Other pages are shifted down
            // by one, so pager page 2 reports user page 1.
            if (mViewPager.getAdapter().getCount() > 1) {
                if (position != 0 && position != mViewPager.getAdapter().getCount() - 1) {
                    if (null != mOnPageChangeListener) {
                        mOnPageChangeListener.onPageScrolled(position - 1, positionOffset, positionOffsetPixels);
                    }
                }
            } else {
                if (null != mOnPageChangeListener) {
                    mOnPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }
        }

        @Override
        public void onPageSelected(int position) {
            if (mViewPager.getAdapter().getCount() > 1) {
                if (position == 0) { //0的时候展示倒数第二个
                    needNextPosition = mViewPager.getAdapter().getCount() - 2;
                    // The dot index uses the user count, n - 1, while needNextPosition uses the
                    // pager count, (n + 2) - 2 = n; both point at the last real view.
                    dotPosition = cyclePagerAdapter.getCount() - 1;
                } else if (position == mViewPager.getAdapter().getCount() - 1) { //count - 1的时候展示第1个
                    needNextPosition = 1;
                    dotPosition = 0;
                } else {
                    needNextPosition = -1;
                    dotPosition = position - 1;
                    currentPosition = dotPosition;
                    // Only real pages are reported to the outside listener; this branch reports
                    // nothing for a copy.
                    if (null != mOnPageChangeListener) {
                        mOnPageChangeListener.onPageSelected(currentPosition);
                    }
                }
                //切换指示点
                if (prePosition < mIvDotList.size())
                    mIvDotList.get(prePosition).setBackgroundResource(mDarkDotRes);
                // The size checks skip the dot update when the dot list is shorter, for example
                // when no dots were built for it.
                if (dotPosition < mIvDotList.size())
                    mIvDotList.get(dotPosition).setBackgroundResource(mLightDotRes);
                prePosition = dotPosition;
            } else {
                // With one page or none there are no copies, so the position is used as it is.
                needNextPosition = -1;
                dotPosition = 0;
                currentPosition = position;
                if (null != mOnPageChangeListener) {
                    mOnPageChangeListener.onPageSelected(position);
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                // At idle, a pending jump to the real page is made without animation, and this
                // idle state is not forwarded.
                if (mViewPager.getCurrentItem() != needNextPosition && needNextPosition >= 0) {
                    mViewPager.setCurrentItem(needNextPosition, false);
                } else {
                    if (null != mOnPageChangeListener) {
                        mOnPageChangeListener.onPageScrollStateChanged(state);
                    }
                }
            } else {
                if (null != mOnPageChangeListener) {
                    mOnPageChangeListener.onPageScrollStateChanged(state);
                }
            }
        }
    };

    /**
     * 自定义适配器
     */
    private class CycleAdapter extends PagerAdapter {

        /**
         * Views for real pages keyed by user index, so each is built once and reused when the
         * pager brings the page back.
         */
        private SparseArray<View> contentViews = new SparseArray<>();
        /**
         * Copy views for pager pages 0 and count-1, each built once per CycleAdapter.
         */
        private View startView;
        private View endView;

        @Override
        public void startUpdate(ViewGroup container) {
            super.startUpdate(container);
            isAdapterUpdate = true;
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            super.finishUpdate(container);
            isAdapterUpdate = false;
        }

        @Override
        public int getCount() {
            // n > 1 gives n + 2 pages; one page gives 1 and none gives 0.
            return cyclePagerAdapter.getCount() > 1 ? cyclePagerAdapter.getCount() + 2 : cyclePagerAdapter.getCount();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            View view;
            if (getCount() > 1) {
                if (position == 0) {
                    if (startView == null) {
                        // getCount() - 3 is (n + 2) - 3 = n - 1, the last user view; endView below
                        // takes user view 0.
                        startView = cyclePagerAdapter.getView(getCount() - 3);
                    }
                    view = startView;
                } else if (position == getCount() - 1) {
                    if (endView == null) {
                        endView = cyclePagerAdapter.getView(0);
                    }
                    view = endView;
                } else {
                    view = contentViews.get(position - 1);
                    if (view == null) {
                        view = cyclePagerAdapter.getView(position - 1);
                        if (view == null) {
                            throw new IllegalArgumentException("getView() cannot return null");
                        }
                        contentViews.put(position - 1, view);
                        // Only real pages get a click listener, which reports the user index
                        // position - 1.
                        view.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (null != mOnPageClickListener) {
                                    mOnPageClickListener.onPageClick(position - 1);
                                }
                            }
                        });
                    }
                }
            } else {
                view = contentViews.get(position);
                if (view == null) {
                    view = cyclePagerAdapter.getView(position);
                    if (view == null) {
                        throw new IllegalArgumentException("getView() cannot return null");
                    }
                    contentViews.put(position, view);
                    view.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (null != mOnPageClickListener) {
                                mOnPageClickListener.onPageClick(position);
                            }
                        }
                    });
                }
            }
            if (view == null) {
                throw new IllegalArgumentException("getView() cannot return null");
            }
            // User views 0 and n - 1 are each requested both for a real page and for a copy, so
            // getView must return a new View on every call. A View already attached elsewhere
            // fails this check.
            if (view.getParent() != null) {
                throw new IllegalArgumentException("getView () can not return a View that already has a parent");
            }
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view; it stays cached for reuse.
            container.removeView((View) object);
        }
    }

    //---------get/set方法---------------

    public void setDotWidth(float dotWidth) {
        // Passed through DensityUtils.dp2px, whereas the XML attribute comes from getDimension,
        // which already returns pixels.
        this.mDotWidth = DensityUtils.dp2px(dotWidth);
        setDotImage();
    }

    public void setLightDotRes(@DrawableRes int lightDotRes) {
        this.mLightDotRes = lightDotRes;
        setDotImage();
    }

    public void setDarkDotRes(@DrawableRes int darkDotRes) {
        this.mDarkDotRes = darkDotRes;
        setDotImage();
    }

    /**
     * 设置轮播时间
     */
    public void setInterval(int interval) {
        // Takes effect at the next post; a runnable already queued keeps its old delay.
        this.interval = interval;
    }

    /**
     * 获取当前位置
     */
    public int getCurrentItem() {
        // A user index, not the pager index that counts the copy pages.
        return currentPosition;
    }

}
