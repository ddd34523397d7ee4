/*
 * Draws an x-axis strip: a light line across the top edge, inset 40dp at each end, with the labels
 * from mText_X centred and evenly spaced beneath it. The labels start as three dashes until
 * updateBottomX swaps in a new array and asks for a redraw. onMeasure keeps the width it is given
 * and uses a default height of 35dp unless the parent sets an exact height.
 */
package com.renvivo.parents.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class BottomView extends View {

    private Paint mLinePaint;
    private Paint mAbscissaPaint;

    private int mAbscissaMsgSize;
    private String[] mText_X = new String[]{"-", "-", "-"};

    /**
     * 每一个值所占的横坐标宽度
     */
    private int downWeight_every;

    /**
     * view最大宽度
     */
    private int maxWidth;
    /**
     * view最大高度
     */
    private int maxHeight;

    /**
     * 文字和线条的间隔
     */
    private int txtToLineInterval = dipToPx(22);

    public BottomView(Context context) {
        this(context, null);
    }

    public BottomView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        //横坐标辅助线
        mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLinePaint.setStrokeWidth(1);
        mLinePaint.setColor(Color.parseColor("#f1f1f1"));

        //横坐标文字
        mAbscissaPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mAbscissaPaint.setTextAlign(Paint.Align.CENTER);
        mAbscissaMsgSize = dipToPx(11);
        mAbscissaPaint.setTextSize(mAbscissaMsgSize);
        mAbscissaPaint.setColor(Color.parseColor("#3c3c3c"));

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        maxWidth = getWidth();
        maxHeight = getHeight();
        // The width is split into one more slot than there are labels, so the labels sit at slot
        // boundaries and not at the edges; with a width of 400px and 3 labels each slot is 100px,
        // and the labels are centred at x = 100, 200 and 300.
        downWeight_every = maxWidth / (mText_X.length + 1);

        canvas.drawLine(dipToPx(40), 0, maxWidth - dipToPx(40), 0, mLinePaint);

        for (int i = 1; i < mText_X.length + 1; i++) {
            // The y value is the text baseline, 22dp below the line drawn at the top edge.
            canvas.drawText(mText_X[i - 1], downWeight_every * i, txtToLineInterval, mAbscissaPaint);
        }

    }

    public void updateBottomX(String[] drawText) {
        // The caller's array is kept as it is, not copied, so later changes to it appear on the
        // next draw.
        this.mText_X = drawText;
        // postInvalidate makes it possible to call this from a thread other than the UI thread.
        this.postInvalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        if(widthMode == MeasureSpec.EXACTLY||widthMode== MeasureSpec.AT_MOST){
            maxWidth = widthSize;
        }else{
            // With an UNSPECIFIED width mode the view measures 0px wide.
            maxWidth = 0;
        }

        if(heightMode== MeasureSpec.AT_MOST||heightMode== MeasureSpec.UNSPECIFIED){
            // When the height is wrap-content or unconstrained, the height is 35dp; for example,
            // at density 2.0 that is 70px.
            maxHeight = dipToPx(35);
        }else{
            maxHeight = heightSize;
        }

        setMeasuredDimension(maxWidth,maxHeight);
    }

    private int dipToPx(int dip) {
        float density = getContext().getResources().getDisplayMetrics().density;
        // Adds 0.5 away from zero before truncating, which rounds to the nearest pixel; for
        // example, 11dp at density 2.75 gives 30.25 + 0.5 = 30.75, which becomes 30px.
        return (int) (dip * density + (dip >= 0 ? 1 : -1) * 0.5f);
    }
}
