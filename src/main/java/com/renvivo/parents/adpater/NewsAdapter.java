package com.renvivo.parents.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvivo.parents.R;
import com.renvivo.parents.adpater.base.SetBaseAdapter;
import com.renvivo.parents.data.NewsDataItem;
import com.renvivo.parents.utils.LoadBitmap;
import com.renvivo.parents.utils.StringUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * News list. createView, createHolder and bindData are protected hooks so subclasses can swap the
 * layout, the holder or the binding.
 */
public class NewsAdapter extends SetBaseAdapter<NewsDataItem> {



    protected View createView(ViewGroup parent){
        Context context = parent.getContext();

        View view = LayoutInflater.from(context).inflate(R.layout.adapter_newslist, parent, false);
        return view;
    }

    protected ViewHolder createHolder(View convertView){
        return new ViewHolder(convertView);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Context context = parent.getContext();

        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = createView(parent);
            viewHolder = createHolder(convertView);

            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        bindData(viewHolder, getItem(position), position);

        return convertView;
    }



    protected void bindData(ViewHolder viewHolder, NewsDataItem item, int position){
        viewHolder.titleTv.setText(item.getTitle());
        viewHolder.contentTv.setText(item.getName());

        // A new formatter is created per bind. It parses "yyyy-MM-dd HH:mm" and reformats to
        // "MM-dd HH:mm", dropping the year.
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        String dataStr = null;
        Date date ;
        try {
            date = sdf.parse(item.getCreatedate());
            sdf.applyPattern("MM-dd HH:mm");
            dataStr=sdf.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // If parsing fails, dataStr stays null and the date text shows empty.
        viewHolder.dataTv.setText(dataStr);

        // Only the first image is shown, with its watermark removed. An empty image list hides the
        // picture.
        if(item.getImageList().size()==0){
            viewHolder.newspic.setVisibility(View.GONE);
        }else{
            viewHolder.newspic.setVisibility(View.VISIBLE);
            String img_url=StringUtil.removeImgWatermark(item.getImageList().get(0));
            LoadBitmap.setBitmapEx(viewHolder.newspic,img_url,330,270,R.drawable.dynamic_img_defult2);
        }

        // When unread is null, the red dot keeps whatever visibility the reused view had. "0"
        // hides it, and any other value shows it.
        if (item.getUnread() != null) {
            if (item.getUnread().equals("0")) {
                viewHolder.reddotImg.setVisibility(View.GONE);
            } else {
                viewHolder.reddotImg.setVisibility(View.VISIBLE);
            }
        }

        // Comparing with the constant first means a null audittype simply hides the badge.
        if ("1".equals(item.getAudittype())) {
            viewHolder.audittype.setVisibility(View.VISIBLE);
        } else {
            viewHolder.audittype.setVisibility(View.GONE);
        }
    }



    public void removeByPosition(int position) {
        if (position < getCount()) {
            mListObject.remove(position);
            notifyDataSetChanged();
        }
    }

    public void replaceByPosition(int position, NewsDataItem item) {
        // The replacement is inserted at index 0, not at position. A position at or past the count
        // is ignored.
        if (position < getCount()) {
            mListObject.remove(position);
            mListObject.add(0, item);
            notifyDataSetChanged();
        }
    }

    protected class ViewHolder{
        protected ImageView newspic;
        protected TextView titleTv;
        protected TextView contentTv;
        protected TextView dataTv;
        protected ImageView reddotImg;
        protected ImageView audittype;
        protected View root;

        public ViewHolder(View convertView){
            this.root=convertView;
            newspic=(ImageView)convertView.findViewById(R.id.kinder_news_pic);
            titleTv=(TextView)convertView.findViewById(R.id.kinder_news_title);
            contentTv=(TextView)convertView.findViewById(R.id.publish_news_name);
            dataTv=(TextView)convertView.findViewById(R.id.kinder_news_date);
            reddotImg = (ImageView) convertView.findViewById(R.id.news_reddot);
            audittype=(ImageView) convertView.findViewById(R.id.audittype);
        }
    }
}
