package com.renvivo.app.app.weight.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.SizeUtils;

import java.lang.reflect.Field;

public class AutoHeightViewPager extends ViewPager {

    private boolean maxHeightEnable;

    private int maxHeight;


    private boolean minHeightEnable;

    private int minHeight = SizeUtils.dp2px(10);


    public AutoHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxHeightEnable(boolean maxHeightEnable) {
        this.maxHeightEnable = maxHeightEnable;
    }

    public void setMinHeightEnable(boolean minHeightEnable) {
        this.minHeightEnable = minHeightEnable;
    }

    /**
     * Unlike the one-argument setter, this requests a layout, but only when the flag or value
     * actually changes. minHeight is in pixels.
     */
    public void setMinHeightEnable(boolean minHeightEnable, int minHeight) {
        boolean withLayout = this.minHeightEnable != minHeightEnable || this.minHeight != minHeight;
        this.minHeightEnable = minHeightEnable;
        this.minHeight = minHeight;
        if (withLayout) {
            requestLayout();
        }
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 先调用父View的onMeasure函数

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // 获取新的当前View: the child showing the current page, as child order is not page order
        View childAt = null;
        for (int i = 0; i < getChildCount(); i++) {
            if (pageOf(getChildAt(i)) == getCurrentItem()) {
                childAt = getChildAt(i);
            }
        }
        if (childAt != null) {
            // Re-measure the current child with the pager's own height spec, so a wrap_content
            // child reports its natural height rather than the height super gave it.
            childAt.measure(widthMeasureSpec, heightMeasureSpec);
        }
        int height = measureHeight(heightMeasureSpec, childAt);
        // Once enabled, the height never shrinks: swiping to a shorter page keeps the tallest
        // height seen so far.
        if (maxHeightEnable) {
            // 高度只增不减，保持历史最大高度
            if (height > maxHeight) {
                maxHeight = height;
            } else {
                height = maxHeight;
            }
        }
        if (minHeightEnable) {
            height = Math.max(height, minHeight);
        }
        // The width is kept as super measured it; only the height is replaced.
        setMeasuredDimension(getMeasuredWidth(), height);
    }


    private int measureHeight(int measureSpec, View view) {

        int result;
        // Getting sizeMode and sizeValue
        int sizeMode = MeasureSpec.getMode(measureSpec);
        int sizeValue = MeasureSpec.getSize(measureSpec);

        if (sizeMode == MeasureSpec.EXACTLY) {
            // 如果是MeasureSpec.EXACTLY （match_parent 或 具体数值）
            result = sizeValue;
        } else {

            // 否则根据子View的测量高度计算
            int count = 0;
            // With no child for the current page, the height is 0, which only the minimum height
            // can lift.
            if (view != null) {
                count = view.getMeasuredHeight();
            }
            // at most
            if (sizeMode == MeasureSpec.AT_MOST) {
                //子View的高度 大于 父布局的高度，则高度为父布局的高度
                // 否则高度为子View的高度
                result = Math.min(count, sizeValue);
            } else {
                // MeasureSpec.UNSPECIFIED，高度为子View的高度
                result = count;
            }
        }
        return result;
    }

    /**
     * The adapter position ViewPager keeps in a page's LayoutParams (set as super.onMeasure
     * populates the pages, but not public), or -1 for a decor view.
     */
    private static int pageOf(View child) {
        LayoutParams lp = (LayoutParams) child.getLayoutParams();
        if (lp.isDecor) {
            return -1;
        }
        try {
            Field position = LayoutParams.class.getDeclaredField("position");
            position.setAccessible(true);
            return position.getInt(lp);
        } catch (ReflectiveOperationException e) {
            return -1;
        }
    }
}
