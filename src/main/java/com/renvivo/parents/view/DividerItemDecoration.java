/*
 * Draws a divider of size px between list rows. getItemOffsets reserves that many pixels under
 * each row (orientation 1) or to its right (any other value), and onDraw paints a rectangle into
 * exactly that gap for each child on screen. The margin and size setters return the decoration, so
 * calls can be chained. The offsets are read at layout, so the setters take effect on the next
 * layout.
 */
package com.renvivo.parents.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Thin line between the rows of a list (orientation 1: vertical list, lines under rows; 0:
 * horizontal), inset by the left and right margins in px.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private final int orientation;
    /**
     * Defaults to one pixel; setSize changes both the reserved gap and the drawn thickness.
     */
    private int size = 1;
    private int marginLeft;
    private int marginRight;
    private final Paint paint = new Paint();

    public DividerItemDecoration(Context context, int orientation) {
        this.orientation = orientation;
        paint.setColor(Color.parseColor("#E5E5E5"));
    }

    public DividerItemDecoration setMarginLeft(int marginLeft) {
        this.marginLeft = marginLeft;
        return this;
    }

    public DividerItemDecoration setMarginRight(int marginRight) {
        this.marginRight = marginRight;
        return this;
    }

    public DividerItemDecoration setSize(int size) {
        this.size = size;
        return this;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (orientation == 1) {
            outRect.set(0, 0, 0, size);
        } else {
            outRect.set(0, 0, size, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (orientation == 1) {
                // The line spans the list's inner width minus the margins. With width 1080, no
                // padding and both margins 30, it runs from x 30 to 1050, starting at the row's
                // bottom and going down size px.
                c.drawRect(parent.getPaddingLeft() + marginLeft, child.getBottom(),
                        parent.getWidth() - parent.getPaddingRight() - marginRight, child.getBottom() + size, paint);
            } else {
                // The horizontal case ignores the margins and covers the row's full height.
                c.drawRect(child.getRight(), child.getTop(), child.getRight() + size, child.getBottom(), paint);
            }
        }
    }
}
