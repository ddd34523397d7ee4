/*
 * Inflates a chart area and a label row from a layout resource and passes new data to them,
 * optionally animating the chart area upward into place. An animation drives mAniRatio from 0 to 1
 * over 1500 ms, and each frame lays out the rectangle view shifted up by that fraction of
 * rectangleTop.
 */
package com.renvivo.parents.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.renvivo.parents.R;
import com.renvivo.parents.utils.DensityUtils;

public class GraphView extends LinearLayout {
    private BottomView bpttomview;
    private RectangleView rectangleView;
    private int rectangleLeft = 0;
    private int rectangleRight = DensityUtils.getScreenWidth();
    private int rectangleTop = DensityUtils.dp2px(200);
    /**
     * The bottom sits 165 dp below the top, so the animated frame keeps exactly rectangleHeight as
     * its height.
     */
    private int rectangleBottom = rectangleTop + DensityUtils.dp2px(165);

    public int rectangleHeight = DensityUtils.dp2px(165);
    private float mAniRatio;
    /**
     * Starts as an empty animator so that the first updateGraphData call can cancel it without a
     * null check.
     */
    protected ValueAnimator mValueAnimator = new ValueAnimator();

    public GraphView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public GraphView(Context context) {
        this(context, null);
    }

    public GraphView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.graph_view, this, true);
        rectangleView = findViewById(R.id.rv);
        bpttomview = findViewById(R.id.bpttomview);

    }

    /**
     * 动画每帧更新
     */
    private void onAnimationUpdating(ValueAnimator valueAnimator) {
        floatChangeAni(valueAnimator);
    }

    private void floatChangeAni(ValueAnimator valueAnimator) {
        if (valueAnimator.getAnimatedValue() instanceof Float) {
            mAniRatio = (Float) valueAnimator.getAnimatedValue();
        }
        rectangleViewLayout();
    }

    private void rectangleViewLayout() {
        // 矩形的布局
        if (mAniRatio < 1) {
            // The top moves from rectangleTop to 0 as the ratio grows, while the height stays 165
            // dp; at ratio 0.5, for example, the view spans 100 dp to 265 dp.
            rectangleView.layout(0, (int) (rectangleTop - rectangleTop * mAniRatio), rectangleRight, (int) (rectangleBottom - rectangleTop * mAniRatio));
        } else {
            rectangleView.layout(rectangleLeft, 0, rectangleRight, rectangleHeight);
        }
    }


    /**
     * 提供外部刷新数据接口
     *
     * @param data   纵坐标数据
     * @param bottomX  横坐标点
     * @param mAnimation 是否有动画效果
     */
    public void updateGraphData(int[] data, String[] bottomX, boolean mAnimation) {
        // A null or empty array leaves the existing data of that part unchanged.
        if (data != null && data.length > 0) {
            rectangleView.updateRectangleData(data);
        }
        if (bottomX != null && bottomX.length > 0) {
            bpttomview.updateBottomX(bottomX);
        }
        if (mAnimation) {
            // Cancelling the running animator before replacing it stops the old one from sending
            // frames to the same view.
            mValueAnimator.cancel();
            mValueAnimator = ValueAnimator.ofFloat(0, 1f);
            mValueAnimator.setDuration(1500);
            mValueAnimator.setInterpolator(new LinearInterpolator());
            mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    onAnimationUpdating(valueAnimator);
                }
            });
            mValueAnimator.start();
        } else {
            // Without animation, the final position is applied 100 ms later through the view's
            // message queue rather than immediately.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    rectangleView.layout(rectangleLeft, 0, rectangleRight, rectangleHeight);
                }
            }, 100);
        }
    }
}
