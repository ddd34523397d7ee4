/*
 * Draws a bar chart: a horizontal baseline, one label per slot beneath it, and for each value in
 * data a bar with a rounded top, scaled against the largest value, with the number printed above
 * it. upData stores the values and their maximum. On its first call it also runs a 300 ms 0→1
 * animator whose updates set mAniRatio and redraw. While mState is aniChange and the ratio is
 * below 1, onDraw hands drawing to barAniChanging, which grows the bars without their numbers.
 * Slot positions and bar heights are recomputed from the view size on every onDraw.
 */
package com.renvivo.parents.view;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;

public class MyGraph extends View {


    /**
     * Paints built once in init for the baseline, the bar fill, the bottom labels and the numbers
     * above bars.
     */
    private Paint mLinePaint, mBarPaint, mAbscissaPaint, topTxtPaint, bgPaint;
    /**
     * Largest value in data, set by upData; while it is 0, onDraw returns before drawing anything,
     * not even the baseline.
     */
    private int mMax;
    private int[] data;
    private Context context;
    private int mAbscissaMsgSize;
    private int topTxtSize;//顶部txt的字号
    /**
     * Bottom labels; their count, not the data length, sets how many slots the width is split
     * into.
     */
    private String[] mText_X = {"-", "-", "-"};
    /**
     * Bar width in px (20dp); half of it is the radius of each bar's rounded cap.
     */
    private int mBarWidth;
    /**
     * True only until the first upData call, so only the first data set is animated.
     */
    private boolean isNeedAnim = true;
    protected int mState = 0;//当前的状态值
    public static final int aniChange =1;//表示动画中的类型
    /**
     * Animation progress from 0 to 1, used to scale tall bars in barAniChanging; it starts at 1 so
     * that branch is not taken before an animator has run.
     */
    private float mAniRatio=1;//表示动画的进度

    /**
     * Replaced in upData by the new animator that ofFloat returns.
     */
    protected ValueAnimator mValueAnimator = new ValueAnimator();

    public MyGraph(Context context) {
        this(context, null);
    }

    public MyGraph(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public MyGraph(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Builds the paints and sizes; dp values go through dipToPx so they scale with screen density.
     */
    private void init(Context context) {
        this.context = context;
        this.mBarWidth = dipToPx(20);

        this.mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.mLinePaint.setStrokeWidth(1);
        this.mLinePaint.setColor(Color.parseColor("#f1f1f1"));

        this.mBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.mBarPaint.setStyle(Paint.Style.FILL);
        this.mBarPaint.setColor(Color.parseColor("#40dab7"));

        this.mAbscissaPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.mAbscissaPaint.setTextAlign(Paint.Align.CENTER);
        mAbscissaMsgSize = dipToPx(11);
        this.mAbscissaPaint.setTextSize(mAbscissaMsgSize);
        this.mAbscissaPaint.setColor(Color.parseColor("#3c3c3c"));

        this.topTxtPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.topTxtPaint.setTextAlign(Paint.Align.CENTER);
        topTxtSize = dipToPx(7);
        this.topTxtPaint.setTextSize(topTxtSize);
        this.topTxtPaint.setColor(Color.parseColor("#40B69D"));


        bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bgPaint.setStrokeWidth(10);
        bgPaint.setColor(Color.RED);

    }

    /**
     * These field initialisers run after the View super constructor has stored the context, so
     * dipToPx can already read the display metrics.
     */
    private int bottomTxtInterval = dipToPx(35);//底部文字标高
    private int txtToLineInterval = dipToPx(12);//底部文字与线的标高间距
    private int topTxtToHistogramInterval = 0;//顶部txt显示到直方的距离
    /**
     * Slot width and tallest bar height, recomputed in each onDraw and read again by
     * barAniChanging in the same draw.
     */
    private int downWeight_every;
    private int leftHeight_every ;
    /**
     * Written by onMeasure, then overwritten in onDraw with getWidth and getHeight.
     */
    private int height;
    private int width;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.mMax == 0) {
            return;
        }
        // Space kept above the tallest bar for its number: 8dp plus the number's text size.
        topTxtToHistogramInterval = dipToPx(8) + topTxtSize;
        width = getWidth();
        height = getHeight();
        // Height a value equal to mMax gets; e.g. a 600px view with a 105px bottom band and a 45px
        // top band gives 450px.
        leftHeight_every = (height - bottomTxtInterval - topTxtToHistogramInterval);
        // Width minus a 50px offset, split into labels+1 parts; item i (1-based) is centred at
        // downWeight_every*i + 50, e.g. width 1080 with 3 labels gives 257 and centres 307, 564
        // and 821.
        downWeight_every = (width - 50) / (mText_X.length + 1);
        //底部中线
        canvas.drawLine(dipToPx(40), height - bottomTxtInterval, width - dipToPx(40), height - bottomTxtInterval, this.mLinePaint);
        // mState is never reset, so this branch ends once the animator has pushed mAniRatio to 1.
        if (mState == aniChange&&mAniRatio<1){
            barAniChanging(canvas);
        }else {
            if (this.data != null && this.data.length > 0) {
                for (int i = 1; i < mText_X.length + 1; i++) {
                    canvas.drawText(this.mText_X[i - 1], downWeight_every * i + 50,
                            height - txtToLineInterval,
                            this.mAbscissaPaint);
                }
                for (int i = 1; i < data.length + 1; i++) {
                    // Fraction of the maximum, so the largest value fills leftHeight_every.
                    double down_rate = ((double) data[i - 1]) / mMax;
                    //x坐标
                    float leftX = downWeight_every * i + 50 - this.mBarWidth / 2;
                    float rightX = downWeight_every * i + 50 + this.mBarWidth / 2;
                    //y坐标
                    int leftY = (int) (leftHeight_every * down_rate);
                    //数值非0，但是实际占用的直方高度为0
                    if (leftY == 0) {
                        // A nonzero value too small to show still gets a flat dome: the upper half
                        // of an oval mBarWidth wide and mBarWidth/2 tall, rising mBarWidth/4 above
                        // the baseline.
                        if (data[i - 1] != 0) {
                            Path lPath = new Path();
                            RectF rectF = new RectF();
                            rectF.left = leftX;
                            rectF.right = rightX;
                            rectF.bottom = height - bottomTxtInterval + mBarWidth / 4;
                            rectF.top = height - bottomTxtInterval - mBarWidth / 4;
                            // Start angle 0 with sweep -180 traces the upper half of the oval.
                            lPath.addArc(rectF, 0, -180);
                            //画半圆
                            canvas.drawPath(lPath, mBarPaint);
                            //画顶部文字
                            canvas.drawText("" + this.data[i - 1], downWeight_every * i + 50,
                                    rectF.top - topTxtSize,
                                    this.topTxtPaint);
                        } else {
                            // A zero value gets only its number, just above the baseline.
                            canvas.drawText("" + this.data[i - 1], downWeight_every * i + 50,
                                    height - bottomTxtInterval - topTxtSize,
                                    this.topTxtPaint);
                        }
                    } else if (leftY > 0 && leftY < mBarWidth / 2) {//数值非0，但是实际占用的直方高度为大于0小于直方1/2
                        // A height under the cap radius leaves no room for a full cap, so it gets
                        // the same flat dome as a tiny value.
                        Path lPath = new Path();
                        RectF rectF = new RectF();
                        rectF.left = leftX;
                        rectF.right = rightX;
                        rectF.bottom = height - bottomTxtInterval + mBarWidth / 4;
                        rectF.top = height - bottomTxtInterval - mBarWidth / 4;
                        lPath.addArc(rectF, 0, -180);
                        //画半圆
                        canvas.drawPath(lPath, mBarPaint);
                        //画顶部文字
                        canvas.drawText("" + this.data[i - 1], downWeight_every * i + 50,
                                rectF.top - topTxtSize,
                                this.topTxtPaint);
                    } else {
                        // Tall bar: a rectangle from the baseline up to leftY minus the cap
                        // radius, topped by a half-circle of radius mBarWidth/2, so the total
                        // height is leftY; e.g. leftY 225 and mBarWidth 60 put the rectangle top
                        // at baseline-195 and the cap's top at baseline-225.
                        RectF rectF = new RectF();
                        rectF.left = leftX;
                        rectF.right = rightX;
                        rectF.bottom = height - bottomTxtInterval;
                        // Holds only when leftY is exactly mBarWidth/2, since smaller heights took
                        // the branches above; the rectangle then has zero height.
                        if (rectF.bottom <= height - bottomTxtInterval - leftY + mBarWidth / 2) {
                            rectF.top = height - bottomTxtInterval;
                        } else {
                            rectF.top = height - bottomTxtInterval - leftY + mBarWidth / 2;
                        }


                        RectF rectF1 = new RectF();
                        rectF1.left = leftX;
                        rectF1.right = rightX;
                        rectF1.bottom = rectF.top + mBarWidth / 2;
                        // With no rectangle height left, only a half-circle of radius mBarWidth/2
                        // resting on the baseline is drawn.
                        if (height - bottomTxtInterval <= rectF.top) {
                            rectF1.top = height - bottomTxtInterval - mBarWidth / 2;
                            rectF1.bottom = height - bottomTxtInterval + mBarWidth / 2;
                            Path path3 = new Path();
                            path3.addArc(rectF1, 0, -180);
                            canvas.drawPath(path3, mBarPaint);

                            //画顶部文字
                            canvas.drawText("" + this.data[i - 1], downWeight_every * i + 50,
                                    rectF1.top - topTxtSize,
                                    this.topTxtPaint);
                        } else {
                            rectF1.top = rectF.top - mBarWidth / 2;
                            Path path = new Path();
                            Path path2 = new Path();
                            // Rectangle and cap are merged into one path so they fill as a single
                            // shape.
                            path.addRect(rectF, Path.Direction.CW);
                            path2.addArc(rectF1, 0, -180);
                            path.addPath(path2);
                            canvas.drawPath(path, mBarPaint);
                            //画顶部文字
                            canvas.drawText("" + this.data[i - 1],
                                    downWeight_every * i + 50,
                                    height - bottomTxtInterval - (int) (leftHeight_every * down_rate) - 15,
                                    this.topTxtPaint);
                        }
                    }

                }
            }
        }
    }
    /**
     * Requires a non-empty array, since getMax reads the first element. The first call starts the
     * grow-in animation; every later call only requests a redraw with the new values.
     */
    public void upData(int[] data){
        this.data =data;
        mMax =getMax(this.data);
        if (isNeedAnim){
            mState =aniChange;
            isNeedAnim =false;
            // Stops any earlier animator before it is replaced.
            mValueAnimator.cancel();
            // ofFloat is static, so this yields a fresh animator rather than reconfiguring the old
            // one.
            mValueAnimator =mValueAnimator.ofFloat(0.0F,1.0F);
            mValueAnimator.setDuration(300);
            TimeInterpolator timeInterpolator =new LinearInterpolator() ;
            mValueAnimator.setInterpolator(timeInterpolator);
            mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                public void onAnimationUpdate(ValueAnimator animation) {
                    onAnimationUpdating(animation);
                }
            });
            mValueAnimator.start();
        }else {
            postInvalidate();
        }
    }
    /**
     * Runs on each animation frame: copies the progress into mAniRatio, then posts a redraw so
     * onDraw uses it.
     */
    private void onAnimationUpdating(ValueAnimator animation) {
        if (mState ==aniChange){
            floatChangeAni(animation);
        }
        postInvalidate();
    }

    private void floatChangeAni(ValueAnimator animation) {
        // If the animated value is not a Float, mAniRatio keeps its last value.
        if (animation.getAnimatedValue() instanceof Float){
            mAniRatio = (float) animation.getAnimatedValue();
        }

    }

    /**
     * Mirrors the bar drawing in onDraw with the same labels, slots and shape cases, but draws no
     * numbers and lifts a tall bar's rectangle top by only leftY*mAniRatio. At ratio 0 that top
     * lies mBarWidth/2 below the baseline, so the check further down draws just a cap on the
     * baseline; as the ratio rises, the bar grows to its full height.
     */
    private void barAniChanging(Canvas canvas) {
        if (this.data != null && this.data.length > 0) {
            for (int i = 1; i < mText_X.length + 1; i++) {
                canvas.drawText(this.mText_X[i - 1], downWeight_every * i + 50,
                        height - txtToLineInterval,
                        this.mAbscissaPaint);
            }
            for (int i = 1; i < data.length + 1; i++) {
                double down_rate = ((double) data[i - 1]) / mMax;
                //x坐标
                float leftX = downWeight_every * i + 50 - this.mBarWidth / 2;
                float rightX = downWeight_every * i + 50 + this.mBarWidth / 2;
                //y坐标
                int leftY = (int) (leftHeight_every * down_rate);
                //数值非0，但是实际占用的直方高度为0
                if (leftY == 0) {
                    if (data[i - 1] != 0) {
                        Path lPath = new Path();
                        RectF rectF = new RectF();
                        rectF.left = leftX;
                        rectF.right = rightX;
                        rectF.bottom = height - bottomTxtInterval + mBarWidth / 4;
                        rectF.top = height - bottomTxtInterval - mBarWidth / 4;
                        lPath.addArc(rectF, 0, -180);
                        //画半圆
                        canvas.drawPath(lPath, mBarPaint);
                    }
                } else if (leftY > 0 && leftY < mBarWidth / 2) {//数值非0，但是实际占用的直方高度为大于0小于直方1/2
                    Path lPath = new Path();
                    RectF rectF = new RectF();
                    rectF.left = leftX;
                    rectF.right = rightX;
                    rectF.bottom = height - bottomTxtInterval + mBarWidth / 4;
                    rectF.top = height - bottomTxtInterval - mBarWidth / 4;
                    lPath.addArc(rectF, 0, -180);
                    //画半圆
                    canvas.drawPath(lPath, mBarPaint);
                } else {
                    RectF rectF = new RectF();
                    rectF.left = leftX;
                    rectF.right = rightX;
                    rectF.bottom = height - bottomTxtInterval;
                    // Compares the unscaled leftY, so it still holds only when leftY is exactly
                    // mBarWidth/2.
                    if (rectF.bottom <= height - bottomTxtInterval - leftY + mBarWidth / 2) {
                        rectF.top = height - bottomTxtInterval;
                    } else {
                        rectF.top = height - bottomTxtInterval - leftY*mAniRatio + mBarWidth / 2;
                    }


                    RectF rectF1 = new RectF();
                    rectF1.left = leftX;
                    rectF1.right = rightX;
                    rectF1.bottom = rectF.top + mBarWidth / 2;
                    // Early in the animation the scaled top is at or below the baseline, so only
                    // the cap is drawn.
                    if (height - bottomTxtInterval <= rectF.top) {
                        rectF1.top = height - bottomTxtInterval - mBarWidth / 2;
                        rectF1.bottom = height - bottomTxtInterval + mBarWidth / 2;
                        Path path3 = new Path();
                        path3.addArc(rectF1, 0, -180);
                        canvas.drawPath(path3, mBarPaint);

                    } else {
                        rectF1.top = rectF.top - mBarWidth / 2;
                        Path path = new Path();
                        Path path2 = new Path();
                        path.addRect(rectF, Path.Direction.CW);
                        path2.addArc(rectF1, 0, -180);
                        path.addPath(path2);
                        canvas.drawPath(path, mBarPaint);
                    }
                }

            }
        }
    }


    /**
     * Uses the offered width for EXACTLY or AT_MOST and 0 when unspecified; height is 200dp unless
     * the parent demands an exact size, so wrap_content gives a 200dp-tall chart.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthAllowSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightAllowSize = MeasureSpec.getSize(heightMeasureSpec);
        if (widthMode == MeasureSpec.EXACTLY || widthMode == MeasureSpec.AT_MOST) {
            width = widthAllowSize;
        } else {
            width = 0;
        }
        if (heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.UNSPECIFIED) {
            height = dipToPx(200);
        } else {
            height = heightAllowSize;
        }
        setMeasuredDimension(width, height);
    }

    /**
     * Converts dp to px, rounding half away from zero; e.g. 11dp at density 1.5 is 16.5, which
     * plus 0.5 truncates to 17.
     */
    private int dipToPx(int dip) {
        float density = getContext().getResources().getDisplayMetrics().density;
        return (int) (dip * density + (dip >= 0 ? 0.5f : -0.5f));
    }


    //刷新X轴文字
    public void upDateTextForX(String[] txt) {
        // A new label count changes the slot width and the bar centres on the next draw.
        this.mText_X = txt;
        postInvalidate();
    }


    /**
     * 获取数组中的最大值
     */
    public static int getMax(final int[] numbers) {
        // Starts from the first element, so an array of only negative values returns its largest
        // negative value.
        int maxN = numbers[0];
        for (int i = 1; i < numbers.length; i++) {
            if (numbers[i] > maxN) {
                maxN = numbers[i];
            }
        }
        return maxN;
    }
}
