/*
 * A popup of colour swatches for text editing. initView registers every direct child of the
 * inflated layout as a swatch, in child order. A tap finds the swatch's index in that list and
 * passes the colour at the same index in colors to the listener.
 */
package com.renvivo.parents.view;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.renvivo.parents.R;

import java.util.ArrayList;

public class TextColorEditPopWindow extends EditPopWindow implements View.OnClickListener{

    private ArrayList<View> colorViews;
    private TextColorClickListener textColorClickListener = null;

    // 与布局中颜色按钮依次对应的颜色
    private int[] colors = new int[]{
            Color.parseColor("#3c3c3c"),
            Color.parseColor("#999999"),
            Color.parseColor("#ff734d"),
            Color.parseColor("#f8c11b"),
            Color.parseColor("#13b82d"),
            Color.parseColor("#1a3fcf"),
            Color.parseColor("#e100be")
    };
    public TextColorEditPopWindow(Activity context) {
        super(context);
    }

    @Override
    protected void initView(View contentView) {
        colorViews = new ArrayList<View>();
        ViewGroup editorContainterView = (ViewGroup) contentView;
        // Child order must match the order of colors, because onClick maps a swatch to its colour
        // by index.
        for (int i = 0; i < editorContainterView.getChildCount(); i++) {
            View cView = editorContainterView.getChildAt(i);
            colorViews.add(cView);
            cView.setOnClickListener(this);
        }
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.text_editor_color;
    }

    @Override
    public void onClick(View v) {
        // indexOf compares by identity, so it returns the child's position from initView.
        int index = colorViews.indexOf(v);
        // Children beyond the seven colours are ignored, e.g. an eighth child has index 7 and
        // fails this check.
        if (index >= 0 && index < colors.length) {
            int color = colors[index];
            if (textColorClickListener!=null) {
                textColorClickListener.onColorClick(color);
            }
        }
    }

    public interface TextColorClickListener{
        public void onColorClick(int color);
    }

    public void setTextColorClickListener(TextColorClickListener textColorClickListener) {
        this.textColorClickListener = textColorClickListener;
    }
}
