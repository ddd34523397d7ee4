/*
 * Draws a ring gauge: a grey full circle, a coloured arc for the progress, the value as "N%" in
 * the centre and a smaller hint line below it. Callers set the target with setTextMax and then
 * call show. show either jumps straight to the target or runs a one-second ValueAnimator that
 * raises progress from 0 and redraws on each frame. The listener hears onProgressBarStart before
 * either path and onProgressBarComplete once the target is reached.
 */
package com.renvivo.parents.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Ring showing a percentage with "N%" and a hint under it; show(true) fills it up over a second,
 * then ProgressBarListener.onProgressBarComplete runs (onProgressBarStart before it starts).
 */
public class PercentageProgressBar extends View {
    /**
     * The target value that show moves toward; progress holds the value currently drawn.
     */
    private int textMax;
    private int progress;
    private String hintString = "";
    private ProgressBarListener listener;
    private final Paint wheelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public PercentageProgressBar(Context context) {
        this(context, null);
    }

    public PercentageProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        wheelPaint.setStyle(Paint.Style.STROKE);
        wheelPaint.setStrokeWidth(8 * density);
        wheelPaint.setColor(Color.parseColor("#3fdab8"));
        rimPaint.setStyle(Paint.Style.STROKE);
        rimPaint.setStrokeWidth(8 * density);
        rimPaint.setColor(Color.parseColor("#EEEEEE"));
        textPaint.setColor(Color.parseColor("#333333"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(20 * density);
    }

    public void setWheelColor(int color) {
        wheelPaint.setColor(color);
        invalidate();
    }

    public void setHintString(String hint) {
        // Null becomes empty, so onDraw can draw the hint without a check.
        hintString = hint == null ? "" : hint;
        invalidate();
    }

    public void setProgressBarListener(ProgressBarListener listener) {
        this.listener = listener;
    }

    /** The percentage (0-100) to show. */
    public PercentageProgressBar setTextMax(int textMax) {
        this.textMax = textMax;
        // Returning this allows chaining, such as setTextMax(80).show(true).
        return this;
    }

    /** Shows the percentage, filling the ring up first when animate is true. */
    public void show(boolean animate) {
        if (listener != null) {
            listener.onProgressBarStart();
        }
        if (!animate) {
            progress = textMax;
            invalidate();
            if (listener != null) {
                listener.onProgressBarComplete();
            }
            return;
        }
        // Each animated show starts again from 0, even when the ring already displays a value.
        ValueAnimator animator = ValueAnimator.ofInt(0, textMax);
        animator.setDuration(1000);
        animator.addUpdateListener(animation -> {
            // Both the arc and the number are redrawn on every animation frame, so the text counts
            // up along with the ring.
            progress = (int) animation.getAnimatedValue();
            invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null) {
                    listener.onProgressBarComplete();
                }
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insetting by the full stroke width keeps the stroke, which is centred on the oval's
        // edge, inside the view.
        float inset = wheelPaint.getStrokeWidth();
        // The shorter side is used so the ring stays round; in a non-square view it sits in the
        // top-left square.
        float size = Math.min(getWidth(), getHeight());
        oval.set(inset, inset, size - inset, size - inset);
        canvas.drawArc(oval, 0, 360, false, rimPaint);
        // Sweeps clockwise from 12 o'clock (-90 degrees). A value of 60 sweeps 216 degrees, and
        // values above 100 fill the whole ring while the text still shows the raw number.
        canvas.drawArc(oval, -90, 360f * Math.min(progress, 100) / 100, false, wheelPaint);
        float cx = size / 2;
        // The text's baseline sits at the centre, so the number is drawn just above the middle.
        canvas.drawText(progress + "%", cx, size / 2, textPaint);
        float textSize = textPaint.getTextSize();
        // The hint is drawn at half size, one full text size lower. The size is restored
        // afterwards because the same Paint draws the percentage on the next frame.
        textPaint.setTextSize(textSize / 2);
        canvas.drawText(hintString, cx, size / 2 + textSize, textPaint);
        textPaint.setTextSize(textSize);
    }

    public interface ProgressBarListener {
        void onProgressBarComplete();

        void onProgressBarStart();
    }
}
