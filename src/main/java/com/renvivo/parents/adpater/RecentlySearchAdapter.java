/*
 * Lists recent searches, one row per RecentlySearchModel showing its recentlySearchName next to a
 * delete icon. Rows are recycled through a ViewHolder tag, and icon taps go out through
 * OnDelClickLinsenter with the row's position and model, leaving the removal to the listener.
 */
package com.renvivo.parents.adpater;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvivo.parents.R;
import com.renvivo.parents.adpater.base.SetBaseAdapter;
import com.renvivo.parents.data.RecentlySearchModel;

public class RecentlySearchAdapter extends SetBaseAdapter<RecentlySearchModel> {

    private static class ViewHolder {
        ImageView iv_del;
        TextView search_name;
    }


    @Override
    public View getView(final int position,View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if(convertView == null){
            viewHolder = new ViewHolder();
            // The row is inflated with the parent's context and no root view.
            convertView = View.inflate(parent.getContext(), R.layout.adapter_recently_search_item,null);
            viewHolder.iv_del = (ImageView)convertView.findViewById(R.id.iv_del);
            viewHolder.search_name = (TextView)convertView.findViewById(R.id.search_name);

            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder)convertView.getTag();
        }
        final RecentlySearchModel recentlySearchModel = getItem(position);
        viewHolder.search_name.setText(recentlySearchModel.recentlySearchName);
        // A new listener is set on each bind so a recycled row reports its current position and
        // model; the listener field is read at tap time, so one set later still gets the tap.
        viewHolder.iv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDelClickLinsenter != null) {
                    onDelClickLinsenter.onDelClcik(position, recentlySearchModel);
                }
            }
        });
        return convertView;
    }

    private OnDelClickLinsenter onDelClickLinsenter;

    public void setOnDelClickLinsenter(OnDelClickLinsenter onDelClickLinsenter){
        this.onDelClickLinsenter = onDelClickLinsenter;
    }

    public interface OnDelClickLinsenter{
        void onDelClcik(int position,RecentlySearchModel recentlySearchModel);
    }
}
