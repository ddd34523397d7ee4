/*
 * Adds spacing around RecyclerView items according to a layout code chosen at construction;
 * getItemOffsets reads each child's adapter position to decide which sides of outRect get the
 * space. Codes 1 to 9 cover two-, three- and five-column grids, first/last-item exclusions and top
 * padding on the first row, and any other code sets no offset.
 */
package com.peldevo.scenemodule.weight;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridDividerItemDecoration extends RecyclerView.ItemDecoration {
    private int space;
    /**
     * Layout code from 1 to 9 selecting which branch of getItemOffsets runs; note the constructor
     * takes it before the space.
     */
    private int type;

    public GridDividerItemDecoration(int type, int space) {
        this.space = space;
        this.type = type;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (type == 1) {//一行两列,每行都有bottom
            outRect.left = space;
            outRect.bottom = space;
            // Even positions form the left column of a two-column grid, so they drop the left gap:
            // with space 10, position 0 gets bottom 10 only and position 1 gets left 10 and bottom
            // 10.
            if (parent.getChildAdapterPosition(view) % 2 == 0) {
                outRect.left = 0;
            }
        } else if (type == 2) {//第一项和最后一项没有间距
            // The first position and the one equal to the layout manager's item count minus one
            // get no offsets; the rest get right and bottom space, with even positions losing the
            // right gap.
            if (parent.getChildAdapterPosition(view) != 0 && parent.getChildAdapterPosition(view) != parent.getLayoutManager().getItemCount() - 1) {
                outRect.right = space;
                outRect.bottom = space;
                if (parent.getChildAdapterPosition(view) % 2 == 0) {
                    outRect.right = 0;
                }
            }
        } else if (type == 3) {//第一项和最后一项没有间距
            if (parent.getChildAdapterPosition(view) != 0 && parent.getChildAdapterPosition(view) != parent.getLayoutManager().getItemCount() - 1) {
                outRect.right = space;
                outRect.left = space;
                outRect.bottom = space;
                if (parent.getChildAdapterPosition(view) % 2 == 0) {
                    outRect.left = 0;
                }
            }
        } else if (type == 4) {//一行两列,第一行不需要顶部
            outRect.left = space;
            outRect.right = space;
            outRect.bottom = space;
            // Odd positions are the right column here, so only they lose the left gap, leaving one
            // space between the columns and one on each outer edge.
            if (parent.getChildAdapterPosition(view) % 2 != 0) {
                outRect.left = 0;
            }
        } else if (type == 5) {//一行3列,
            outRect.right = space;
            outRect.bottom = space;
            // Only the first item of each row of three also gets a left gap: position 3 gets left,
            // right and bottom, position 4 right and bottom, so columns are split by a single
            // space.
            if (parent.getChildAdapterPosition(view) % 3 == 0) {
                outRect.left = space;
            }
        } else if (type == 6) {//一行5列,
            outRect.right = space;
            outRect.bottom = space;
            if (parent.getChildAdapterPosition(view) % 5 == 0) {
                outRect.left = space;
            }
        }else if (type == 7) {//一行5列,顶部有space
            // Only positions 0 to 4, the first row of a five-column grid, get top space; nothing
            // else is set.
            if (parent.getChildAdapterPosition(view) < 5) {
                outRect.top = space;
            }
        }else if (type == 8) {//一行2列,第一行需要顶部
            if (parent.getChildAdapterPosition(view) < 2) {
                outRect.top = space;
            }
            outRect.left = space;
            outRect.right = space;
            outRect.bottom = space;
            if (parent.getChildAdapterPosition(view) % 2 != 0) {
                outRect.left = 0;
            }
        }else if (type == 9) {//一行两列，
            outRect.bottom = space;
            if (parent.getChildAdapterPosition(view) % 2 == 0) {
                outRect.left = space;
                // Even positions take the full outer left gap and half on the inner right, odd
                // ones the mirror; with space 15 integer division gives 7, so the inner gap is 14
                // and each outer edge 15.
                outRect.right = space/2;
            }else {
                outRect.left = space/2;
                outRect.right = space;
            }
        }
    }
}
