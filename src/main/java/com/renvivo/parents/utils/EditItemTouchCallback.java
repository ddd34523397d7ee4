/*
 * Drag-to-reorder callback for a RecyclerView whose adapter may add header and footer rows. onMove
 * converts the holders' adapter positions into data positions, using the inherited myAdapter when
 * the adapter is a RecyclerHeaderAdapter. It then asks myAdapter whether the target accepts the
 * drop and hands both pairs of positions to the private move. The private move swaps the two
 * entries in myAdapter's item list and sends notifications. The public move lets callers reorder
 * by data position by adding the header count. clearView rebinds the dropped row after the drag
 * ends.
 */
package com.renvivo.parents.utils;

import androidx.recyclerview.widget.RecyclerView;

import com.renvivo.parents.adpater.base.MyRecyclerAdapter;
import com.renvivo.parents.adpater.base.RecyclerHeaderAdapter;

import java.util.ArrayList;
import java.util.Collections;

public class EditItemTouchCallback extends ItemTouchCallback {
    public EditItemTouchCallback(MyRecyclerAdapter adapter, boolean isLongPressDragEnabled) {
        super(adapter, isLongPressDragEnabled);
    }

    /**
     * 拖拽切换时激发的函数
     */
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder) {
        //拿到当前拖拽item的位置
        int fromAdapterPosition = srcHolder.getAdapterPosition();
        //拿到你要拖拽的位置比如目前在0位置但是想要拖拽到5位置 这里就代表的是5.
        int toAdapterPosition = targetHolder.getAdapterPosition();
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        int fromPosition;
        int toPosition;
        if (adapter instanceof RecyclerHeaderAdapter) {
            // A negative view type marks a non-data row. Returning false here means no swap
            // happens for this step.
            if (adapter.getItemViewType(fromAdapterPosition) < 0 || adapter.getItemViewType(toAdapterPosition) < 0) {
                //当fromPosition位head或者是foot需要被拖拽替换位置时，直接跳过
                return false;
            }
            fromPosition = myAdapter.getMyAdapterPosition(srcHolder);
            toPosition = myAdapter.getMyAdapterPosition(targetHolder);
        } else {
            fromPosition = fromAdapterPosition;
            toPosition = toAdapterPosition;
        }
        // The veto check runs after the header/footer check, so isDragMove is only asked about
        // data rows when a header adapter is used.
        if (!myAdapter.isDragMove(recyclerView, targetHolder)) {
            return false;
        }
        move(adapter, fromAdapterPosition, toAdapterPosition, fromPosition, toPosition);
        return true;
    }

    /**
     * The two entries are exchanged rather than shifted. notifyItemMoved uses RecyclerView adapter
     * positions, while notifyItemRangeChanged uses data positions on myAdapter.
     */
    private void move(RecyclerView.Adapter adapter, int fromAdapterPosition, int toAdapterPosition, int fromPosition, int toPosition) {
        ArrayList allItem = myAdapter.getAllItem();
        // Both branches refresh from the smaller of the two data positions to the end of the list.
        // For example, with 10 items, a swap of 2 and 5 refreshes 8 rows starting at 2.
        if (fromPosition < toPosition) {
            Collections.swap(allItem, fromPosition, toPosition);
            adapter.notifyItemMoved(fromAdapterPosition, toAdapterPosition);
            myAdapter.notifyItemRangeChanged(fromPosition, allItem.size() - fromPosition);
        } else {
            Collections.swap(allItem, fromPosition, toPosition);
            adapter.notifyItemMoved(fromAdapterPosition, toAdapterPosition);
            myAdapter.notifyItemRangeChanged(toPosition, allItem.size() - toPosition);
        }
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder holder) {
        super.clearView(recyclerView, holder);
        // The holder may already be detached after the drop. In that case NO_POSITION is returned
        // and the rebind is skipped.
        int myAdapterPosition = myAdapter.getMyAdapterPosition(holder);
        if (myAdapterPosition != RecyclerView.NO_POSITION) {
            myAdapter.notifyItemChanged(myAdapterPosition);
        }
    }

    /**
     * Takes data positions. For example, with 1 header, moving data 0 to 3 notifies adapter
     * positions 1 and 4. Unlike onMove, this path does not consult isDragMove.
     */
    public void move(RecyclerView recyclerView, int formPosition, int toPosition) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        int fromAdapterPosition;
        int toAdapterPosition;
        if (adapter instanceof RecyclerHeaderAdapter) {
            RecyclerHeaderAdapter headerAdapter = ((RecyclerHeaderAdapter) adapter);
            int headers = headerAdapter.getHeadersCount();
            toAdapterPosition = headers + toPosition;
            fromAdapterPosition = formPosition + headers;
        } else {
            fromAdapterPosition = formPosition;
            toAdapterPosition = toPosition;
        }
        move(adapter, fromAdapterPosition, toAdapterPosition, formPosition, toPosition);
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder holder, int actionState) {
        // This override only defers to the parent class.
        super.onSelectedChanged(holder, actionState);
    }
}
