/*
 * Publish-style fan menu: a main image at the bottom centre plus one child view per menu item,
 * with each item view built, bound and animated by the adapter. A tap on the main image calls open
 * or close depending on the rotated flag. open moves each item view to its slot on a 90-degree arc
 * and starts the adapter's out animation. close starts the in animation and hides each view when
 * that animation ends. A tap on an item closes the menu, plays the adapter's optional click
 * animation and reports the item's id; offset() turns the adapter's degrees into pixel slots.
 */
package com.renvivo.parents.view.satellite;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Publish button that opens a fan of items around it: a tap on the main image opens or closes
 * the fan, a tap on an item closes it and reports the item's id. The main image sits at the
 * bottom centre; the items fan out above it, placed and drawn by the SatelliteMenuAdapter.
 */
public class SatelliteMenu extends FrameLayout {
    /**
     * The arc the items span; offset() centres it on straight up by adding (180 - 90) / 2 = 45, so
     * the angles used run from 45 to 135 degrees.
     */
    private static final float TOTAL_SPACING_DEGREES = 90;
    /**
     * Passed as the duration to every out and in animation the adapter creates.
     */
    private static final long DURATION = 400;

    private final ImageView mainImage;
    /**
     * Items accumulate over addItems calls, and the item views are rebuilt from this whole list
     * each time.
     */
    private final List<SatelliteMenuItem> menuItems = new ArrayList<>();
    private final List<View> itemViews = new ArrayList<>();
    private SatelliteMenuAdapter adapter = new BandNameSatelliteMenuAdapter();
    private SateliteClickedListener itemClickedListener;
    private SateliteOpenCloseListener openCloseListener;
    /**
     * True while the menu is open; open and close return early when it already has the wanted
     * value, and the end-of-animation listeners hide a view only while it is false.
     */
    private boolean rotated;

    public SatelliteMenu(Context context) {
        this(context, null);
    }

    public SatelliteMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClipChildren(false);
        mainImage = new ImageView(context);
        addView(mainImage, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        mainImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rotated) {
                    close();
                } else {
                    open();
                }
            }
        });
    }

    public void setMainImage(int resource) {
        mainImage.setImageResource(resource);
    }

    public void setOnItemClickedListener(SateliteClickedListener listener) {
        itemClickedListener = listener;
    }

    public void setOpenCloseListener(SateliteOpenCloseListener listener) {
        openCloseListener = listener;
    }

    /**
     * Appends, so a call with 2 items and then one with 3 leaves 5 item views; the old views are
     * removed and a new view is created for every stored item, bound with its index and left GONE
     * until open().
     */
    public void addItems(List<SatelliteMenuItem> items) {
        menuItems.addAll(items);
        for (View view : itemViews) {
            removeView(view);
        }
        itemViews.clear();
        for (int i = 0; i < menuItems.size(); i++) {
            final SatelliteMenuItem item = menuItems.get(i);
            View view = adapter.createView(getContext(), this);
            adapter.bindData(view, item, i);
            view.setVisibility(GONE);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // Closing first sets rotated to false and starts the in animation on every
                    // item, this one included; the click animation started below then replaces
                    // that animation on v.
                    close();
                    Animation click = adapter.createItemClickAnimation(getContext());
                    if (click != null) {
                        click.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation a) {
                            }

                            @Override
                            public void onAnimationEnd(Animation a) {
                                // Hides the clicked item only if the menu was not reopened while
                                // the click animation ran.
                                if (!rotated) {
                                    v.setVisibility(GONE);
                                }
                            }

                            @Override
                            public void onAnimationRepeat(Animation a) {
                            }
                        });
                        adapter.onItemClickAnimationStartListener(v);
                        v.startAnimation(click);
                    }
                    // Runs after close(), so the open/close listener has already been told of the
                    // close when the id is reported.
                    if (itemClickedListener != null) {
                        itemClickedListener.eventOccured(item.getId());
                    }
                }
            });
            // Same bottom-centre gravity as the main image, so with zero translation an item sits
            // right under it.
            addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
            itemViews.add(view);
        }
        // Keeps the main image drawn above the item views that were added after it.
        mainImage.bringToFront();
    }

    /** Where item i sits when open, as an offset from the main image (x right, y up negative). */
    private int[] offset(int i, float[] degrees) {
        // 110 dp in pixels; at density 2 the radius is 220 px.
        double radius = 110 * getResources().getDisplayMetrics().density;
        double angle = Math.toRadians(degrees[i] + (180 - TOTAL_SPACING_DEGREES) / 2);
        // Negated cos and sin put 45 degrees up-left and 135 up-right. At radius 220, degrees[i] =
        // 0 gives angle 45 and (-155, -155) after truncation, while degrees[i] = 45 gives (0,
        // -220), straight up.
        return new int[]{(int) (-radius * Math.cos(angle)), (int) (-radius * Math.sin(angle))};
    }

    public void open() {
        if (rotated) {
            return;
        }
        rotated = true;
        // Degrees are asked for the current number of item views; close() repeats the same call so
        // each view animates back from the slot it was sent to here.
        float[] degrees = adapter.getDegrees(itemViews.size(), TOTAL_SPACING_DEGREES);
        for (int i = 0; i < itemViews.size(); i++) {
            View view = itemViews.get(i);
            int[] to = offset(i, degrees);
            // The view is placed at its final slot before animating; the out animation gets the
            // negated offset as its start and 0 as its end, both relative to that slot.
            view.setTranslationX(to[0]);
            view.setTranslationY(to[1]);
            view.setVisibility(VISIBLE);
            adapter.onItemOutAnimationStartListener(view);
            view.startAnimation(adapter.createItemOutAnimation(getContext(), i, DURATION, -to[0], 0, -to[1], 0));
        }
        // Called right after the animations start, not when they finish.
        if (openCloseListener != null) {
            openCloseListener.open(this);
        }
    }

    public void close() {
        if (!rotated) {
            return;
        }
        rotated = false;
        float[] degrees = adapter.getDegrees(itemViews.size(), TOTAL_SPACING_DEGREES);
        for (int i = 0; i < itemViews.size(); i++) {
            final View view = itemViews.get(i);
            int[] from = offset(i, degrees);
            // The in animation runs from 0 to the negated offset while the view's translation
            // stays at its slot, so the GONE set at the end is what removes it from there.
            Animation animation = adapter.createItemInAnimation(getContext(), i, DURATION, 0, -from[0], 0, -from[1]);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation a) {
                }

                @Override
                public void onAnimationEnd(Animation a) {
                    // A reopen before the animation ends sets rotated back to true, so the view
                    // stays visible.
                    if (!rotated) {
                        view.setVisibility(GONE);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation a) {
                }
            });
            adapter.onItemInAnimationStartListener(view);
            view.startAnimation(animation);
        }
        if (openCloseListener != null) {
            openCloseListener.close(this);
        }
    }

    public interface SateliteClickedListener {
        void eventOccured(int id);
    }

    public interface SateliteOpenCloseListener {
        void open(SatelliteMenu menu);

        void close(SatelliteMenu menu);
    }
}
