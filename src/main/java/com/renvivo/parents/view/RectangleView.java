/*
 * Draws a vertical bar chart from an int array: each value becomes a bar scaled against the
 * array's maximum, topped with a rounded cap and labelled with its number above.
 * updateRectangleData stores the array and schedules a redraw. onDraw recomputes every layout
 * field from the current width and height on each pass, so those fields only hold scratch state
 * for drawing. onMeasure takes the offered width and uses 165dp of height unless the height is
 * exact.
 */
package com.renvivo.parents.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * 矩形图
 */
public class RectangleView extends View {

    private Paint topTxtPaint;
    private int topTxtSize;

    private Paint mBarPaint;//柱形图的画笔
    /**
     * Vertical room kept above the tallest bar for its label; onDraw sets it to the label text
     * size plus 8dp.
     */
    private int topTxtToHistogramInterval = 0;
    private int mBarWidth;
    private int maxHeight;
    private int maxWidth;


    /**
     * Gap between the view's bottom edge and the bar baseline; at 0dp the bars stand on the bottom
     * edge.
     */
    private int bottomTxtInterval = dipToPx(0);
    /**
     * Height in pixels given to the bar holding the largest value.
     */
    private int leftHeight_every;
    private int[] data;
    /**
     * Horizontal step between bar centres.
     */
    private int downWeight_every;


    /**
     * Converts dp to px, rounding half away from zero: at density 1.5, 7dp gives 10.5 + 0.5 = 11px
     * and -7dp gives -11px.
     */
    private int dipToPx(int i) {
        int pxValue = (int) (i * getContext().getResources().getDisplayMetrics().density + (i >= 0 ? 1 : -1) * 0.5f);
        return pxValue;
    }

    public RectangleView(Context context) {
        this(context, null);
    }

    public RectangleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RectangleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBarPaint.setStyle(Paint.Style.FILL);
        mBarPaint.setColor(Color.parseColor("#40dab7"));
        // Bar width; rounded caps span the full bar width, so this is also the cap's width.
        mBarWidth = dipToPx(20);

        topTxtPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Centre alignment lets each label be drawn at its bar's centre x.
        topTxtPaint.setTextAlign(Paint.Align.CENTER);
        topTxtSize = dipToPx(7);
        topTxtPaint.setTextSize(topTxtSize);
        topTxtPaint.setColor(Color.parseColor("#40B69D"));
    }

    /**
     * Keeps the given array itself, so later changes to it show on the next draw; postInvalidate
     * may be called from a background thread.
     */
    public void updateRectangleData(int[] str) {
        this.data = str;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (data == null)
            return;

        topTxtToHistogramInterval = topTxtSize + dipToPx(8);
        maxWidth = getWidth();
        maxHeight = getHeight();

        // Splits the width into length + 1 steps and centres bar i at step i: a width of 300 with
        // 2 values gives a step of 100 and centres at 100 and 200.
        downWeight_every = maxWidth / (data.length + 1);

        leftHeight_every = maxHeight - bottomTxtInterval - topTxtToHistogramInterval;
        // percent divides by the maximum, so a zero maximum stops before any bar or label is
        // drawn.
        if (getMax(data) == 0) {
            return;
        }

        for (int i = 1; i < data.length + 1; i++) {

            // Each value as a fraction of the largest: values 2 and 4 give 0.5 and 1.0.
            double percent = data[i - 1] / (double) getMax(data);

            // mBarWidth / 2 is integer division, and the bar spans that much on each side of its
            // centre.
            float offsetLeft = downWeight_every * i - mBarWidth / 2;
            float offsetRight = downWeight_every * i + mBarWidth / 2;

            // Truncated pixel height: 200px available at 0.5 gives 100.
            int barHeightSpace = (int) (leftHeight_every * percent);
            // A non-zero value too small to reach one pixel still gets a flat cap so it stays
            // visible. A zero value gets only its label.
            if (barHeightSpace == 0) {
                if (data[i - 1] != 0) {
                    Path histogramPath = new Path();
                    RectF mRectF = new RectF();
                    mRectF.left = offsetLeft;
                    mRectF.right = offsetRight;
                    // The oval reaches a quarter bar width above and below the baseline. Adding it
                    // from 0 to -180 degrees keeps its upper half, so the cap is a quarter bar
                    // width tall.
                    mRectF.bottom = maxHeight - bottomTxtInterval + mBarWidth / 4;
                    mRectF.top = maxHeight - bottomTxtInterval - mBarWidth / 4;

                    histogramPath.addArc(mRectF, 0, -180);

                    canvas.drawPath(histogramPath, mBarPaint);
                    canvas.drawText(data[i - 1] + "", downWeight_every * i, mRectF.top - topTxtSize, topTxtPaint);

                } else {
                    canvas.drawText(data[i - 1] + "", downWeight_every * i, (maxHeight - bottomTxtInterval - topTxtSize), topTxtPaint);
                }
            } else if (barHeightSpace > 0 && barHeightSpace < mBarWidth / 2) {
                Path histogramPath = new Path();
                RectF mRectF = new RectF();
                mRectF.left = offsetLeft;
                mRectF.right = offsetRight;
                mRectF.bottom = maxHeight - bottomTxtInterval + mBarWidth / 4;
                mRectF.top = maxHeight - bottomTxtInterval - mBarWidth / 4;


                histogramPath.addArc(mRectF, 0, -180);

                canvas.drawPath(histogramPath, mBarPaint);
                canvas.drawText(data[i - 1] + "", downWeight_every * i, mRectF.top - topTxtSize, topTxtPaint);

            } else {


                RectF mRectF = new RectF();
                mRectF.left = offsetLeft;
                mRectF.right = offsetRight;
                // The body runs from the baseline up to where a cap of radius half the bar width
                // must begin, so the cap's top lands barHeightSpace above the baseline.
                mRectF.bottom = maxHeight - bottomTxtInterval;
                // This holds when barHeightSpace is at most half the bar width; the body then has
                // no height.
                if (mRectF.bottom <= maxHeight - bottomTxtInterval - barHeightSpace + mBarWidth / 2) {
                    mRectF.top = maxHeight - bottomTxtInterval;

                } else {
                    mRectF.top = maxHeight - bottomTxtInterval - barHeightSpace + mBarWidth / 2;

                }

                RectF arcRect = new RectF();
                arcRect.left = offsetLeft;
                arcRect.right = offsetRight;
                // The cap oval is one bar width tall and centred on the body's top edge.
                arcRect.bottom = mRectF.top + mBarWidth / 2;
                // With no body, only a half-circle cap of radius half the bar width is drawn on
                // the baseline.
                if (maxHeight - bottomTxtInterval <= mRectF.top) {
                    arcRect.top = maxHeight - bottomTxtInterval - mBarWidth / 2;
                    arcRect.bottom = maxHeight - bottomTxtInterval + mBarWidth / 2;

                    Path histogramPath = new Path();
                    histogramPath.addArc(arcRect, 0, -180);

                    canvas.drawPath(histogramPath, mBarPaint);
                    canvas.drawText(data[i - 1] + "", downWeight_every * i, arcRect.top - topTxtSize, topTxtPaint);
                } else {
                    // Example: a 100px bar that is 40px wide has its body from baseline-80 to the
                    // baseline and its cap rising to baseline-100.
                    arcRect.top = mRectF.top - mBarWidth / 2;

                    Path histogramPathR = new Path();
                    Path histogramPathH = new Path();
                    histogramPathR.addRect(mRectF, Path.Direction.CW);
                    histogramPathH.addArc(arcRect, 0, -180);
                    // Body and cap are merged into one path and filled in a single draw.
                    histogramPathR.addPath(histogramPathH);

                    canvas.drawPath(histogramPathR, mBarPaint);
                    // Places the label 15px above the bar's top, using the same height computed
                    // from percent.
                    canvas.drawText(data[i - 1] + "", downWeight_every * i, (maxHeight - bottomTxtInterval - (int) (percent * leftHeight_every)) - 15, topTxtPaint);
                }
            }
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int mWidthMode = MeasureSpec.getMode(widthMeasureSpec); // 宽度测量模式
        int mMeasuredWidth = MeasureSpec.getSize(widthMeasureSpec); // 宽度
        int mHeightMode = MeasureSpec.getMode(heightMeasureSpec); // 高度测量模式
        int mMeasuredHeight = MeasureSpec.getSize(heightMeasureSpec); // 高度

        // Uses the offered width when it is exact or capped, and 0 when it is unspecified.
        if (mWidthMode == MeasureSpec.EXACTLY || mWidthMode == MeasureSpec.AT_MOST)
            maxWidth = mMeasuredWidth;
        else
            maxWidth = 0;
        // Uses 165dp for wrap-content or unspecified heights, even when an AT_MOST limit is
        // smaller.
        if (mHeightMode == MeasureSpec.AT_MOST || mHeightMode == MeasureSpec.UNSPECIFIED)
            maxHeight = dipToPx(165);
        else
            maxHeight = mMeasuredHeight;
        // onDraw replaces these values with getWidth and getHeight.
        setMeasuredDimension(maxWidth, maxHeight);

    }


    /**
     * 获取最大值
     */
    public static int getMax(int[] a) {
        // Reads a[0] first, so the array needs at least one element; an empty array throws
        // ArrayIndexOutOfBoundsException.
        int max = a[0];
        for (int i = 1; i < a.length; i++) {
            if (a[i] > max) {
                max = a[i];
            }
        }
        return max;
    }


}
