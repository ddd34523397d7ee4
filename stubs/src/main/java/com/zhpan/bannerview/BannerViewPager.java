// Stand-in for BannerViewPager (not served by a registry): a ViewPager2 of pages that turns on its own every interval.
package com.zhpan.bannerview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager2.widget.ViewPager2;
import java.util.List;

public class BannerViewPager<T> extends FrameLayout implements DefaultLifecycleObserver {
  private final ViewPager2 viewPager;
  private BaseBannerAdapter<T> adapter;
  private long interval = 3000;
  private boolean autoPlay = true;
  private final Runnable turn = new Runnable() {
    @Override
    public void run() {
      int count = adapter == null ? 0 : adapter.getItemCount();
      if (count > 1) viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % count, true);
      schedule();
    }
  };

  public BannerViewPager(Context context) {
    this(context, null);
  }

  public BannerViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
    viewPager = new ViewPager2(context);
    addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
  }

  public BannerViewPager<T> setAdapter(BaseBannerAdapter<T> adapter) {
    this.adapter = adapter;
    return this;
  }

  public BaseBannerAdapter<T> getAdapter() {
    return adapter;
  }

  public BannerViewPager<T> setInterval(int interval) {
    this.interval = interval;
    return this;
  }

  public BannerViewPager<T> setAutoPlay(boolean autoPlay) {
    this.autoPlay = autoPlay;
    return this;
  }

  /**
   * This and the next three indicator setters ignore their values because this stub draws no
   * indicator, while the library's banner shows one sized by them.
   */
  public BannerViewPager<T> setIndicatorSliderWidth(int normalWidth, int checkedWidth) {
    return this;
  }

  public BannerViewPager<T> setIndicatorHeight(int height) {
    return this;
  }

  public BannerViewPager<T> setIndicatorMargin(int left, int top, int right, int bottom) {
    return this;
  }

  public BannerViewPager<T> setIndicatorSliderGap(int gap) {
    return this;
  }

  public BannerViewPager<T> registerLifecycleObserver(Lifecycle lifecycle) {
    lifecycle.addObserver(this);
    return this;
  }

  public void create() {
    create(null);
  }

  public void create(List<? extends T> data) {
    if (adapter == null) throw new NullPointerException("You must set adapter for BannerViewPager");
    viewPager.setAdapter(adapter);
    if (data != null) adapter.setData(data);
    schedule();
  }

  public void refreshData(List<? extends T> data) {
    if (adapter == null) return;
    if (viewPager.getAdapter() == null) viewPager.setAdapter(adapter);
    adapter.setData(data);
    schedule();
  }

  public List<T> getData() {
    return adapter == null ? null : adapter.getData();
  }

  public int getCurrentItem() {
    return viewPager.getCurrentItem();
  }

  private void schedule() {
    removeCallbacks(turn);
    if (autoPlay && interval > 0) postDelayed(turn, interval);
  }

  @Override
  public void onResume(LifecycleOwner owner) {
    schedule();
  }

  @Override
  public void onPause(LifecycleOwner owner) {
    removeCallbacks(turn);
  }

  @Override
  protected void onDetachedFromWindow() {
    removeCallbacks(turn);
    super.onDetachedFromWindow();
  }
}
