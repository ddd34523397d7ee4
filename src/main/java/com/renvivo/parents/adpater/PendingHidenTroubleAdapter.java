/*
 * Lists HidentroubleDataItem entries as rows showing title, publisher name, a shortened date and
 * the first image. The items are held in mListObject, inherited from SetBaseAdapter. getView
 * inflates each row once, caches its child views in a ViewHolder through initView, then fills them
 * through initData on every bind. replaceByPosition and removeByPosition edit that list in place
 * and redraw.
 */
package com.renvivo.parents.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvivo.parents.R;
import com.renvivo.parents.adpater.base.SetBaseAdapter;
import com.renvivo.parents.data.HidentroubleDataItem;
import com.renvivo.parents.utils.LoadBitmap;
import com.renvivo.parents.utils.StringUtil;

import java.util.ArrayList;

public class PendingHidenTroubleAdapter extends SetBaseAdapter<HidentroubleDataItem> {

    private Context mContext;
    int COMMENTMORECOUND = 10;

    public PendingHidenTroubleAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * The old item is removed and the new one goes to the front, not back into the same slot: [A,
     * B, C] with replaceByPosition(2, D) becomes [D, A, B]. Only the upper bound is checked, so a
     * negative position reaches remove and throws.
     */
    public void replaceByPosition(int position, HidentroubleDataItem item) {
        if (position < getCount()) {
            mListObject.remove(position);
            mListObject.add(0, item);
            notifyDataSetChanged();
        }
    }

    public void removeByPosition(int position) {
        // Positions at or above getCount() are ignored silently, with no redraw.
        if (position < getCount()) {
            mListObject.remove(position);
            notifyDataSetChanged();
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup arg2) {

        final ViewHolder viewHolder;
        View rowView = convertView;
        arg2.getContext();
        // Lookups run only on first inflation; recycled rows take their holder from the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            rowView = LayoutInflater.from(mContext).inflate(R.layout.adapter_pending_hidentrouble, arg2, false);
            initView(viewHolder, rowView);

            rowView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) rowView.getTag();
        }

        HidentroubleDataItem item = getItem(position);

        initData(viewHolder, item);

        return rowView;

    }

    private void initView(ViewHolder viewHolder, View rowView) {

        viewHolder.notifypic = ((ImageView) rowView.findViewById(R.id.notice_pic));
        viewHolder.titleTv = ((TextView) rowView.findViewById(R.id.notice_title));
        viewHolder.name = ((TextView) rowView.findViewById(R.id.notice_name));
        viewHolder.dateTv = ((TextView) rowView.findViewById(R.id.notice_time));
        viewHolder.reddotImg = ((ImageView) rowView.findViewById(R.id.notice_reddot));

    }

    private void initData(ViewHolder viewHolder, HidentroubleDataItem item) {
        viewHolder.titleTv.setText(item.getTitle());
        viewHolder.name.setText(item.getPublishername());
        // getDate must be non-null here, because indexOf is called on it directly.
        String date = item.getDate();
        // Everything up to and including the first hyphen is dropped, so "X-Y-Z" shows as "Y-Z". A
        // date with no hyphen is shown whole, and a trailing hyphen leaves an empty string.
        int index = date.indexOf("-");
        if (index != -1) {
            String substring = date.substring(index + 1, date.length());
            viewHolder.dateTv.setText(substring);
        } else {
            viewHolder.dateTv.setText(date);
        }

        ArrayList<String> imgs = item.getImgs();
        // Only the first image is shown, after StringUtil.removeImgWatermark, loaded at 300 by 200
        // with a loading placeholder. A null or empty list hides the picture with GONE.
        if (imgs != null && imgs.size() > 0) {
            viewHolder.notifypic.setVisibility(View.VISIBLE);
            String imgUrl = StringUtil.removeImgWatermark(imgs.get(0));
            LoadBitmap.setBitmapEx(viewHolder.notifypic, imgUrl, 300, 200, R.drawable.shape_loading_bg);
        } else {
            viewHolder.notifypic.setVisibility(View.GONE);
        }
    }

    class ViewHolder {
        private ImageView notifypic;
        private TextView titleTv;
        private TextView name;
        private TextView dateTv;
        private ImageView reddotImg;

    }

}
