/*
 * Shows notification items with a select button on each row and keeps a running count of selected
 * items. Taps change the count directly and are capped at 20 selections. A full data refresh
 * recounts the selections from the items. Each change in the count is reported to an optional
 * listener. The count field is shared by the tap handler, the recount and the clear, so it stays
 * right only while every selection change goes through this adapter.
 */
package com.renvivo.parents.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.data.NotifyDataItem;
import com.renvivo.parents.view.RenvivoToast;

import java.util.List;

public class NotifyCheckAdapter extends NotifyAdapter{
    /**
     * 选中状态改变监听器
     */
    public static interface SelectChangeListener {
        /**
         * @param curSelectIndex 当前改变的项
         * @param isSelect 改变成什么状态
         * @param selectCount 一共选了多个项
         */
        void onSelectChange(int curSelectIndex, boolean isSelect, int selectCount);
    }

    /**
     * Number of items currently marked selected; a tap changes it by one, while a refresh or a
     * clear recomputes it.
     */
    int selectCount = 0;

    SelectChangeListener selectChangeListener = null;

    public NotifyCheckAdapter(Context context) {
        super(context);
    }

    public void setSelectChangeListener(SelectChangeListener selectChangeListener) {
        this.selectChangeListener = selectChangeListener;
    }

    /**
     * 清空所有选择
     */
    public void clearAllSelect()
    {
        // Deselects every item and reports one change with index 0 and a count of 0, but only if
        // something was selected before.
        final List<NotifyDataItem> items = getAllItem();
        final int oldSelectCount = selectCount;
        for(int i = 0; i< items.size(); i++)
        {
            items.get(i).setSelect(false);
        }
        selectCount = 0;
        // Calls the base refresh directly so that the recount in the override, and a second
        // listener call, are skipped.
        NotifyCheckAdapter.super.notifyDataSetChanged();
        //通知选中状态改变
        if(oldSelectCount != selectCount) {
            if(selectChangeListener != null) {
                selectChangeListener.onSelectChange(0, false, 0);
            }
        }
    }

    @Override
    protected View createView(ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_check_notifylist,parent,false);
        return view;
    }

    @Override
    protected ViewHolder createViewHolder(View view) {
        CheckViewHolder viewHolder = new CheckViewHolder(view);
        return viewHolder;
    }

    @Override
    protected void initData(ViewHolder holder, NotifyDataItem item,int position) {
        super.initData(holder, item,position);
        CheckViewHolder checkViewHolder = (CheckViewHolder)holder;
        checkViewHolder.btnSelect.setTag(position);
        checkViewHolder.btnSelect.setSelected(item.isSelect());
        // The audit type view from the base holder is hidden in this selectable list.
        checkViewHolder.audittype.setVisibility(View.GONE);
    }

    @Override
    public void notifyDataSetChanged() {
        // After the base refresh, the selection count is rebuilt from the items, since the data
        // may have changed outside the tap handler.
        super.notifyDataSetChanged();
        checkSelect();
    }


    /**
     * 检查当前的选择状态
     */
    private void checkSelect()
    {
        // Counts selected items from scratch and notifies only if the count differs from the old
        // one, always with index 0 and the first item's state.
        final List<NotifyDataItem> items = getAllItem();
        final int oldSelectCount = selectCount;
        selectCount = 0;
        boolean isSelect = false;
        for(int i = 0; i< items.size(); i++)
        {
            if(i == 0){
                isSelect = items.get(0).isSelect();
            }

            if(items.get(i).isSelect()) {
                selectCount++;
            }
        }

        //通知选中状态改变
        if(selectCount != oldSelectCount) {
            if(selectChangeListener != null) {
                selectChangeListener.onSelectChange(0, isSelect, selectCount);
            }
        }
    }

    protected class CheckViewHolder extends ViewHolder{
        ImageView btnSelect;
        public CheckViewHolder(View view) {
            super(view);
            btnSelect = (ImageView)view.findViewById(R.id.btn_select);
            btnSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //选择或反选
                    final int position = Integer.parseInt(v.getTag()+"");
                    NotifyDataItem item = NotifyCheckAdapter.this.getItem(position);
                    if(!item.isSelect()) { //选择
                        // The cap applies only to new selections. Example: with 20 already
                        // selected, a tap on an unselected row shows the failure toast and changes
                        // nothing, while a tap on a selected row still deselects it.
                        if(selectCount >= 20) {
                            RenvivoToast.showFailure(RenvivoAppction.getApplication().getString(R.string.activitys_list_check_count_err));
                            return;
                        }
                        selectCount++;
                        item.setSelect(true);
                    } else { //反选
                        selectCount--;
                        item.setSelect(false);
                    }
                    // Updates the button at once rather than rebinding the whole list.
                    v.setSelected(item.isSelect());
                    //通知选中状态改变
                    if(selectChangeListener != null) {
                        selectChangeListener.onSelectChange(position, item.isSelect(), selectCount);
                    }
                }
            });
        }

    }
}
