/*
 * Zooms by composing two matrices: baseMatrix fits the drawable centred in the view, suppMatrix
 * holds the user's zoom and pan, and their product drawMatrix is set on the ImageView. Touches go
 * first to the ScaleDragDetector (pinch and drag), then to a platform GestureDetector (taps,
 * double tap, long press). Every change to suppMatrix ends in apply, which centres or clamps the
 * picture before drawing. update rebuilds both matrices from scratch and has to run whenever the
 * drawable or the view size changes.
 */
package com.renvivo.parents.view.photoview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Zoom for an ImageView: the picture is fitted to the view, a pinch zooms it (1x to 3x), a drag
 * moves a zoomed picture, a double tap switches between 1x and 2x. A tap on the picture goes to
 * OnPhotoTapListener (with the spot as fractions of the picture), a long press to the view's
 * long-click listener.
 */
public class PhotoViewAttacher implements OnGestureListener, View.OnTouchListener {
    private static final float MAX_SCALE = 3f;
    private final ImageView imageView;
    private final GestureDetector scaleDragDetector;
    private final android.view.GestureDetector tapDetector;
    private final Matrix baseMatrix = new Matrix();
    /**
     * Only scales and translations are ever posted here, so its MSCALE_X is the zoom over the
     * fitted picture: 1 when unzoomed.
     */
    private final Matrix suppMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private OnPhotoTapListener photoTapListener;

    public PhotoViewAttacher(ImageView imageView) {
        this.imageView = imageView;
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        imageView.setOnTouchListener(this);
        scaleDragDetector = new ScaleDragDetector(imageView.getContext());
        scaleDragDetector.setOnGestureListener(this);
        tapDetector = new android.view.GestureDetector(imageView.getContext(), new android.view.GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                RectF rect = getDisplayRect();
                // A tap outside the picture (on the letterbox) is ignored; inside, a tap at x=150
                // on a picture spanning 100..300 gives 0.25.
                if (rect != null && rect.contains(e.getX(), e.getY()) && photoTapListener != null) {
                    photoTapListener.onPhotoTap(PhotoViewAttacher.this.imageView,
                            (e.getX() - rect.left) / rect.width(), (e.getY() - rect.top) / rect.height());
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // The factor is relative: at 1x it is 2, giving 2x; at 2.5x it is 0.4, landing
                // back on 1x; the 1.01 margin treats a scale a hair above 1 as unzoomed.
                float scale = getScale() > 1.01f ? 1f / getScale() : 2f / getScale();
                suppMatrix.postScale(scale, scale, e.getX(), e.getY());
                apply();
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                // Routed through performLongClick, so the view's own OnLongClickListener receives
                // the press.
                PhotoViewAttacher.this.imageView.performLongClick();
            }
        });
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        photoTapListener = listener;
    }

    private float getScale() {
        float[] values = new float[9];
        suppMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    private RectF getDisplayRect() {
        Drawable drawable = imageView.getDrawable();
        if (drawable == null) {
            return null;
        }
        // The drawable's bounds are mapped through base then supp to get where the picture sits in
        // the view; drawMatrix is reused as scratch space and rebuilt by apply.
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        drawMatrix.mapRect(rect);
        return rect;
    }

    /** Fits the (new) picture to the view and drops any zoom. */
    public void update() {
        Drawable drawable = imageView.getDrawable();
        // Padding is taken off for the fit, while apply centres against the full width and height.
        int viewWidth = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
        int viewHeight = imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
        baseMatrix.reset();
        suppMatrix.reset();
        // Without a drawable, a laid-out view or a positive intrinsic size (colour drawables
        // report -1), the base stays identity.
        if (drawable != null && viewWidth > 0 && viewHeight > 0 && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            baseMatrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                    new RectF(0, 0, viewWidth, viewHeight), Matrix.ScaleToFit.CENTER);
        }
        apply();
    }

    /** Keeps a zoomed picture over the view (no empty border while it is larger) and shows it. */
    private void apply() {
        RectF rect = getDisplayRect();
        if (rect != null) {
            float dx = 0;
            float dy = 0;
            int width = imageView.getWidth();
            int height = imageView.getHeight();
            // Per axis: a picture smaller than the view is centred, e.g. width 300 in 500 with
            // left 0 gives dx=100; a larger one has its nearer edge pulled back, e.g. left at 20
            // gives dx=-20.
            if (rect.width() <= width) {
                dx = (width - rect.width()) / 2 - rect.left;
            } else if (rect.left > 0) {
                dx = -rect.left;
            } else if (rect.right < width) {
                dx = width - rect.right;
            }
            if (rect.height() <= height) {
                dy = (height - rect.height()) / 2 - rect.top;
            } else if (rect.top > 0) {
                dy = -rect.top;
            } else if (rect.bottom < height) {
                dy = height - rect.bottom;
            }
            // The correction goes into suppMatrix, so it carries into later gestures.
            suppMatrix.postTranslate(dx, dy);
        }
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        imageView.setImageMatrix(drawMatrix);
    }

    @Override
    public void onDrag(float dx, float dy) {
        // An unzoomed picture ignores drags, leaving a horizontal swipe to the pager.
        if (getScale() > 1.01f) {
            suppMatrix.postTranslate(dx, dy);
            apply();
        }
    }

    @Override
    public void onFling(float startX, float startY, float velocityX, float velocityY) {
        // a zoomed picture stops where the finger left it
    }

    @Override
    public void onScale(float scaleFactor, float focusX, float focusY) {
        // The resulting zoom is clamped to 1..3 and turned back into a relative factor, e.g. at
        // 2.5x a pinch of 1.5 would reach 3.75, so the target is 3 and the factor 1.2.
        float target = Math.max(1f, Math.min(MAX_SCALE, getScale() * scaleFactor));
        float factor = target / getScale();
        suppMatrix.postScale(factor, factor, focusX, focusY);
        apply();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // With no drawable this returns false, leaving the touch to the view and its parents.
        if (imageView.getDrawable() == null) {
            return false;
        }
        boolean handled = scaleDragDetector.onTouchEvent(event);
        tapDetector.onTouchEvent(event);
        // While zoomed, the parent is told not to intercept, so drags pan the picture instead of
        // turning the page.
        if (getScale() > 1.01f && v.getParent() != null) {
            v.getParent().requestDisallowInterceptTouchEvent(true);
        }
        return handled;
    }

    public interface OnPhotoTapListener {
        void onPhotoTap(View view, float x, float y);
    }

    public interface OnViewTapListener {
        void onViewTap(View view, float x, float y);
    }
}
