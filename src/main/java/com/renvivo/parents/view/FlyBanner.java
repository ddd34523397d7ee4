/*
 * Auto-turning picture banner. setImagesUrl copies the URLs, installs a fresh PagerAdapter that
 * builds one Glide-loaded ImageView per page, rebuilds the dot row and restarts the turn runnable.
 * A page change listener recolours the dots, so manual swipes and timed turns both keep them in
 * step. The urls list is shared by the adapter, the runnable and the dots. The listener field is
 * read at tap time, so setOnItemClickListener works whether called before or after the images.
 */
package com.renvivo.parents.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner of pictures from URLs: turns to the next every 3 s, shows a dot per picture, and tells
 * OnItemClickListener which picture was tapped.
 */
public class FlyBanner extends FrameLayout {
    private static final long INTERVAL = 3000;
    private final ViewPager pager;
    private final LinearLayout dots;
    private final List<String> urls = new ArrayList<>();
    private OnItemClickListener listener;

    /**
     * Advances one page and reschedules itself every INTERVAL ms; with zero or one URL it stops
     * without rescheduling. The modulo wraps to the first page: with 4 URLs, page 3 goes to (3 +
     * 1) % 4 = 0.
     */
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            if (urls.size() > 1) {
                pager.setCurrentItem((pager.getCurrentItem() + 1) % urls.size());
                postDelayed(this, INTERVAL);
            }
        }
    };

    public FlyBanner(Context context) {
        this(context, null);
    }

    public FlyBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        dots = new LinearLayout(context);
        // The dots sit over the bottom centre of the pager.
        addView(dots, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateDots(position);
            }
        });
    }

    public void setImagesUrl(List<String> imagesUrl) {
        urls.clear();
        if (imagesUrl != null) {
            urls.addAll(imagesUrl);
        }
        // A new adapter on each call makes the pager drop the old pages and start again at page 0.
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                ImageView image = new ImageView(getContext());
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Glide.with(getContext()).load(urls.get(position)).into(image);
                image.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            // The position is captured when the page is built and matches its
                            // index in urls.
                            listener.onItemClick(position);
                        }
                    }
                });
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        dots.removeAllViews();
        // Dots are 6 dp square, e.g. 18 px at density 3, with half a dot of space on each side and
        // a full dot above and below.
        int size = (int) (6 * getResources().getDisplayMetrics().density);
        // The urls.size() > 1 guard leaves the row empty for a single picture, so no dot shows
        // then.
        for (int i = 0; i < urls.size() && urls.size() > 1; i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(size / 2, size, size / 2, size);
            dots.addView(dot, params);
        }
        updateDots(0);
        // Removing the runnable first keeps repeated calls from stacking several timers.
        removeCallbacks(turn);
        postDelayed(turn, INTERVAL);
    }

    private void updateDots(int current) {
        // Each dot gets a new oval: white for the current page, half-transparent white for the
        // rest.
        for (int i = 0; i < dots.getChildCount(); i++) {
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(i == current ? Color.WHITE : Color.parseColor("#80FFFFFF"));
            dots.getChildAt(i).setBackground(shape);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the timer so it no longer posts while the view is off screen.
        removeCallbacks(turn);
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
