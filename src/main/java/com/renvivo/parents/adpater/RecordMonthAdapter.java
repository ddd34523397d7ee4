/*
 * Lists months, each row showing the month number, the year with a string-resource suffix, an
 * image count and a cover picture. Rows come from an insertion-ordered set, so repeated equal
 * models appear once, and getItem indexes a fresh array copy of the set. Data is appended with
 * addData, which refreshes the list; clearList empties the set without telling observers.
 */
package com.renvivo.parents.adpater;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvivo.parents.R;
import com.renvivo.parents.data.RecordMonthModel;
import com.renvivo.parents.utils.DateUtil;
import com.renvivo.parents.utils.LoadBitmap;

import java.util.Calendar;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class RecordMonthAdapter extends BaseAdapter {
    protected Context mContext;
    protected Set<RecordMonthModel> mList = new LinkedHashSet<RecordMonthModel>();

    public RecordMonthAdapter(Context ctx){
        mContext = ctx;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if(view!=null) {
            view = (LinearLayout) view;
        }else {
            // A new row is inflated only when there is no recycled view.
            view = LinearLayout.inflate(mContext, R.layout.fragment_record_month_list_item, null);
        }

        RecordMonthModel item = getItem(i);
        //月份数字
        TextView month_num = (TextView) view.findViewById(R.id.record_month_item_month_number);
        Calendar date= DateUtil.getYearMonthDate(item.getMonth());
        // Calendar.MONTH counts from 0, so one is added; a parsed January gives 0 and shows "1".
        month_num.setText(date.get(Calendar.MONTH)+1+"");
        //年份
        TextView year_num = (TextView) view.findViewById(R.id.record_month_item_year_number);
        year_num.setText(date.get(Calendar.YEAR)+mContext.getString(R.string.fragment_record_viewpager_title_year));
        //图片数量
        TextView image_count = (TextView) view.findViewById(R.id.record_month_item_month_count);
        image_count.setText(item.getImageNum());
        //封面图片
        ImageView image = (ImageView) view.findViewById(R.id.record_month_item_month_images);
        String url = item.getImageUrl();
        // A null cover URL sets the default image directly; otherwise the image is loaded at 500
        // by 350 with the same default as placeholder.
        if(url!=null){
            LoadBitmap.setBitmapEx(image,url
                    ,500,350,R.drawable.image_default);
        }else{
            image.setImageResource(R.drawable.image_default);
        }
        return view;
    }

    public void clearList(){
        // No notification here; the change shows on the next refresh, such as the one addData
        // triggers.
        mList.clear();
    }

    public void addData(List<RecordMonthModel> datas){
        mList.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public RecordMonthModel getItem(int i) {
        // Copies the set into an array on each call; i must be below getCount().
        return (RecordMonthModel)mList.toArray()[i];
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

}
