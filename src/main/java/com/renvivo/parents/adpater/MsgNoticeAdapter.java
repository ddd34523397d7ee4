/*
 * Binds home-page notice entries to a single row layout with an icon, a name and an unread badge,
 * reusing a ViewHolder kept in the row's tag.
 */
package com.renvivo.parents.adpater;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvivo.parents.R;
import com.renvivo.parents.adpater.base.SetBaseAdapter;
import com.renvivo.parents.data.HomePagerNoticeModel;

public class MsgNoticeAdapter extends SetBaseAdapter<HomePagerNoticeModel> {
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView==null){
            holder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_homepager_notice, parent,false);
            // Lookups run once per inflated row; later binds go through the cached holder.
            initView(holder,convertView);
            convertView.setTag(holder);
        }else{
            holder =(ViewHolder)convertView.getTag();
        }

        HomePagerNoticeModel model = getItem(position);
        holder.noticeIcon.setImageResource(model.getNoticeItemIcon());
        holder.noticeName.setText(model.getNoticeItemName());

        // The badge is shown only for a positive count: an empty count, "0" or a negative number
        // hides it with INVISIBLE, which keeps its space in the layout. A non-empty count must be
        // a decimal integer string for parseInt.
        if(!TextUtils.isEmpty(model.getCount())){
            if(Integer.parseInt(model.getCount())>0){
                holder.unreadCount.setVisibility(View.VISIBLE);
                // Counts above 99 are capped in the badge text, e.g. "150" shows as "99+" while
                // "42" is shown as is.
                if(Integer.parseInt(model.getCount())>99){
                    holder.unreadCount.setText("99+");
                }else{
                    holder.unreadCount.setText(model.getCount());
                }
            }else {
                holder.unreadCount.setVisibility(View.INVISIBLE);
            }
        }else{
            holder.unreadCount.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    private void initView(ViewHolder holder, View paramView) {
        holder.noticeName = (TextView) paramView.findViewById(R.id.tv_notice_name);
        holder.noticeIcon = (ImageView) paramView.findViewById(R.id.notice_icon);
        holder.unreadCount=(TextView) paramView.findViewById(R.id.unread_msg);
        holder.line = paramView.findViewById(R.id.line);
    }

    class ViewHolder
    {
        private ImageView noticeIcon;
        private TextView noticeName;
        private View line;
        private TextView unreadCount;
    }

}
