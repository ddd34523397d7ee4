/*
 * Connects ItemTouchHelper drag gestures to a MyRecyclerAdapter so items can be reordered. It
 * offers four drag directions in a grid and only up and down otherwise, with swiping always off.
 * On each move it maps positions through a RecyclerHeaderAdapter wrapper when one is present. It
 * refuses moves the wrapper or the adapter rejects, shifts the adapter's item list and notifies
 * the RecyclerView's own adapter. Selection and clear-view events are forwarded to the same
 * adapter.
 */
package com.renvivo.parents.utils;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.renvivo.parents.adpater.base.MyRecyclerAdapter;
import com.renvivo.parents.adpater.base.RecyclerHeaderAdapter;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 用于ItemTouchHelper处理拖放的回调类
 */
public class ItemTouchCallback extends ItemTouchHelper.Callback {

    /**
     * Supplies the item list, the position mapping and the drag hooks that every callback here
     * uses.
     */
    MyRecyclerAdapter myAdapter;
    boolean isLongPressDrag;

    public ItemTouchCallback(MyRecyclerAdapter myAdapter,boolean longPressDrag) {
        this.myAdapter = myAdapter;
        this.isLongPressDrag = longPressDrag;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // When false, the helper only drags after an explicit startDrag call.
        return isLongPressDrag;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        //首先回调的方法 返回int表示是否响应拖拽事件、侧滑事件， 0 表示不处理
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            // Grid cells can also move sideways into neighbouring columns; any other layout
            // manager gets vertical moves only.
            final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN
                    | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            final int swipeFlags = 0; //不支持侧滑
            return makeMovementFlags(dragFlags, swipeFlags);
        } else {
            final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            final int swipeFlags = 0; //不支持侧滑
            return makeMovementFlags(dragFlags, swipeFlags);
        }
    }

    @Override
    public boolean onMove( RecyclerView recyclerView, RecyclerView.ViewHolder source,  RecyclerView.ViewHolder target) {
        //拖拽目标位置
        int adapterPositionSrc = source.getAdapterPosition();
        int adapterPositionTarget = target.getAdapterPosition();
        RecyclerView.Adapter itemRecyclerAdapter = recyclerView.getAdapter();
        // These start as the RecyclerView's positions and are replaced with inner-adapter
        // positions only when the header wrapper is in place.
        int myPositionSrc = adapterPositionSrc;
        int myPositionTarget = adapterPositionTarget;

        //判断是否是RecyclerHeaderAdapter，如果是，则需要操作被包装的adapter
        if (itemRecyclerAdapter instanceof RecyclerHeaderAdapter) {
            RecyclerHeaderAdapter headAdapter = (RecyclerHeaderAdapter) itemRecyclerAdapter;
            // Rows the wrapper reports with a negative view type are never moved from or onto.
            if (headAdapter.getItemViewType(adapterPositionSrc) < 0
                    || headAdapter.getItemViewType(adapterPositionTarget) < 0) {
                return false;
            }

            myPositionSrc = myAdapter.getMyAdapterPosition(source);
            myPositionTarget = myAdapter.getMyAdapterPosition(target);
        }

        //如果是特殊项，不处理拖拽事件
        if (!myAdapter.isDragMove(recyclerView, target)) {
            return false;
        }

        // Adjacent swaps shift items rather than exchange two of them: moving 1 to 4 swaps (1,2),
        // (2,3), (3,4), so the dragged item lands at 4 and items 2 to 4 each move back one place.
        ArrayList list = myAdapter.getAllItem();
        if (myPositionSrc < myPositionTarget) {
            for (int i = myPositionSrc; i < myPositionTarget; i++) {
                Collections.swap(list, i, i + 1);
            }
        } else {
            for (int i = myPositionSrc; i > myPositionTarget; i--) {
                Collections.swap(list, i, i - 1);
            }
        }
        // Notified with the unmapped positions, since the RecyclerView tracks the outer adapter's
        // positions.
        itemRecyclerAdapter.notifyItemMoved(adapterPositionSrc, adapterPositionTarget);

        return true;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // The adapter sees the new state before the default handling; in clearView, by contrast,
        // it is told after the default reset.
        myAdapter.onSelectedChanged(viewHolder,actionState);
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        myAdapter.clearView(recyclerView,viewHolder);
    }



    /**
     * Never reached, because the swipe flags are always zero.
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {

    }

    /**
     * Delegates to the same check that onMove applies to drag targets.
     */
    public boolean isDragMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return myAdapter.isDragMove(recyclerView, viewHolder);
    }

}
