/*
 * Adds a select toggle to each row of the news list adapter, counts how many items are selected
 * and caps that count at 20. A tap on a row's select image flips that item's flag and changes
 * selectCount in place. notifyDataSetChanged recounts the flags, and clearAllSelect resets them
 * all. Each time the count changes, the optional SelectChangeListener is told the position, the
 * new state and the total.
 */
package com.renvivo.parents.adpater;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.data.NewsDataItem;
import com.renvivo.parents.view.RenvivoToast;

import java.util.List;

public class NewsCheckAdapter extends NewsAdapter {
    /**
     * Running number of selected items. The click handler changes it one step at a time, and
     * checkSelect rebuilds it from the items' own flags, so the two must agree.
     */
    int selectCount = 0;

    @Override
    protected View createView(ViewGroup parent){
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return inflater.inflate(R.layout.adapter_check_news, parent, false);
    }

    public void setSelectChangeListener(SelectChangeListener selectChangeListener) {
        this.selectChangeListener = selectChangeListener;
    }

    SelectChangeListener selectChangeListener = null;
    /**
     * Receives the row position, its new state and the total selected. Bulk changes from
     * clearAllSelect and checkSelect always report position 0.
     */
    public interface SelectChangeListener{
        public void onSelectChange(int position, boolean selected, int count);
    }

    public void clearAllSelect(){
        List<NewsDataItem> lst = getAllItem();
        int curSelectCount = selectCount;
        for(int i=0; i<lst.size(); i++){
            lst.get(i).setSelect(false);
        }
        selectCount = 0;
        // Calls the parent's refresh instead of this class's override, so checkSelect does not
        // run. The listener then fires at most once, with (0, false, 0), and only if something had
        // been selected before.
        super.notifyDataSetChanged();
        if (selectCount != curSelectCount && selectChangeListener != null){
            selectChangeListener.onSelectChange(0,false,0);
        }
    }

    @Override
    protected ViewHolder createHolder(View v) {
        return new CheckViewHolder(v);
    }

    @Override
    protected void bindData(ViewHolder holder, NewsDataItem item, int position) {
        super.bindData(holder, item, position);

        CheckViewHolder checkViewHolder = (CheckViewHolder)holder;
        // The row position is stored on the button so the click handler set up in CheckViewHolder
        // can find the item of the row it is currently bound to.
        checkViewHolder.btnSelect.setTag(Integer.valueOf(position));
        checkViewHolder.btnSelect.setImageResource(item.isSelect() ? R.drawable.proxy_select_enter : R.drawable.proxy_select);
        checkViewHolder.audittype.setVisibility(View.GONE);
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // Recounts after every refresh, because new data may carry select flags that the click
        // handler never counted.
        checkSelect();
    }

    private void checkSelect(){
        List<NewsDataItem> lst = getAllItem();
        int curSelectCount = selectCount;
        selectCount=0;
        // isFirst reports whether item 0 is selected, to match the position 0 given to the
        // listener. It stays false for an empty list.
        boolean isFirst = false;
        for(int i=0; i<lst.size(); i++){
            if (i==0){
                isFirst = lst.get(0).isSelect();
            }
            if (lst.get(i).isSelect())
                selectCount ++;
        }
        // Example: the count was 3 and the new data has 1 selected, so the listener gets (0,
        // isFirst, 1). If the count is unchanged, the listener is not called.
        if (selectCount != curSelectCount && selectChangeListener != null){
            selectChangeListener.onSelectChange(0,isFirst,selectCount);
        }
    }

    class CheckViewHolder extends ViewHolder{
        ImageView btnSelect;
        public CheckViewHolder(View v) {
            super(v);
            btnSelect = (ImageView)v.findViewById(R.id.btn_select);
            btnSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads back the position that bindData stored; the tag is turned into text
                    // and then parsed as an int.
                    int position = Integer.parseInt(v.getTag() + "");
                    NewsDataItem item = getItem(position);

                    if (!item.isSelect()){
                        // When 20 items are already selected, a new selection is refused with a
                        // failure toast and nothing changes. Deselecting is always allowed.
                        if (selectCount>=20) {
                            RenvivoToast.showFailure(RenvivoAppction.getApplication().getString(R.string.activitys_list_check_count_err));
                            return;
                        }
                        selectCount++;
                        item.setSelect(true);
                    }else {
                        selectCount--;
                        item.setSelect(false);
                    }
                    // Only this row's image is redrawn, with no adapter refresh, so checkSelect
                    // does not run and the listener is called directly below.
                    btnSelect.setImageResource(item.isSelect() ? R.drawable.proxy_select_enter : R.drawable.proxy_select);
                    if (selectChangeListener != null){
                        selectChangeListener.onSelectChange(position,item.isSelect(),selectCount);
                    }
                }
            });
        }
    }
}
