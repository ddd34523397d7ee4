/*
 * Shows its image cropped to an oval that matches its bounds by clipping to an oval outline. When
 * setIsStroke(true) is set, it also draws a white ring on top, just inside the edge. The ring's
 * width comes from setStrokeWidth in dp, and each setter redraws the view.
 */
package com.renvivo.parents.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view shown in a circle (avatars), with an optional white ring of setStrokeWidth dp.
 */
public class CircleImageView extends AppCompatImageView {
    private boolean isStroke;
    /**
     * Stroke width stays 0 until setStrokeWidth is called, and Android draws a 0-width stroke as a
     * one-pixel hairline.
     */
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setScaleType(ScaleType.CENTER_CROP);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(Color.WHITE);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The oval follows the current size, so a square view gives a circle. It clips
                // only because setClipToOutline(true) is called below.
                outline.setOval(0, 0, view.getWidth(), view.getHeight());
            }
        });
        setClipToOutline(true);
    }

    public void setIsStroke(boolean isStroke) {
        this.isStroke = isStroke;
        invalidate();
    }

    /** Width of the ring in dp. */
    public void setStrokeWidth(int dp) {
        strokePaint.setStrokeWidth(dp * getResources().getDisplayMetrics().density);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The ring is drawn after the image so it lies on top.
        super.onDraw(canvas);
        if (isStroke) {
            // Insets the radius by half the stroke so the whole ring stays inside the view. For
            // example, a 100 px view with a 4 px stroke gives radius 48.
            float r = Math.min(getWidth(), getHeight()) / 2f - strokePaint.getStrokeWidth() / 2f;
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r, strokePaint);
        }
    }
}
