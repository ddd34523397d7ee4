/*
 * Draws a divider after each row of a linear RecyclerView, and optionally one before the first
 * row. getItemOffsets reserves the space and onDraw paints into that same space, so both apply the
 * same first and last rules. The orientation decides whether the lines run across or down.
 */
package com.peldevo.taskcenter.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/** A 1px light-grey line between the rows of a record list; optionally above the first and after the last. */
public class DividerItemDecorationRecord extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();
    private final int orientation;
    private final boolean drawFirst;
    private final boolean drawLast;
    private final int size;

    public DividerItemDecorationRecord(Context context, int orientation, boolean drawFirst, boolean drawLast,
                                       boolean thick) {
        this.orientation = orientation;
        this.drawFirst = drawFirst;
        this.drawLast = drawLast;
        // thick gives 8 dp in pixels, for example 24 px at density 3.0; otherwise the line is 1 px
        // at any density.
        this.size = thick ? (int) (8 * context.getResources().getDisplayMetrics().density) : 1;
        paint.setColor(0xFFEEEEEE);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = state.getItemCount();
        boolean last = position == count - 1;
        // Example: in a vertical list of 5 rows with drawFirst and drawLast false, rows 0 to 3 get
        // size pixels below them and row 4 gets none; every row but the last always gets trailing
        // space.
        int after = last && !drawLast ? 0 : size;
        // Only position 0 can get leading space, and only when drawFirst is set.
        int before = position == 0 && drawFirst ? size : 0;
        // Any orientation value other than VERTICAL is handled as horizontal.
        if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, before, 0, after);
        } else {
            outRect.set(before, 0, after, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // Uses the same last-row rule as getItemOffsets, so no line is painted where no space
            // was reserved.
            boolean skipAfter = position == state.getItemCount() - 1 && !drawLast;
            boolean drawBefore = position == 0 && drawFirst;
            if (orientation == LinearLayoutManager.VERTICAL) {
                if (!skipAfter) {
                    // Fills the strip between the child's bottom and the offset below it, spanning
                    // the child's width.
                    c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + size, paint);
                }
                if (drawBefore) {
                    c.drawRect(child.getLeft(), child.getTop() - size, child.getRight(), child.getTop(), paint);
                }
            } else {
                if (!skipAfter) {
                    c.drawRect(child.getRight(), child.getTop(), child.getRight() + size, child.getBottom(), paint);
                }
                if (drawBefore) {
                    c.drawRect(child.getLeft() - size, child.getTop(), child.getLeft(), child.getBottom(), paint);
                }
            }
        }
    }
}
