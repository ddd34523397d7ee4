/*
 * Binds month summaries into list rows showing the month number, the year, an image count and a
 * cover image. Rows are reused when convertView is given, and their child views are looked up
 * again on each bind. addAll only delegates to the base class.
 */
package com.renvivo.parents.adpater;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvivo.parents.R;
import com.renvivo.parents.adpater.base.SetBaseAdapter;
import com.renvivo.parents.data.RecordMonthModel;
import com.renvivo.parents.utils.DateUtil;
import com.renvivo.parents.utils.LoadBitmap;

import java.util.Calendar;
import java.util.Collection;

public class GrowingHistoryAdapter extends SetBaseAdapter<RecordMonthModel> {

    private Context mContext;

    public GrowingHistoryAdapter(Context context) {
        mContext = context;
    }

    @Override
    public void addAll(Collection<RecordMonthModel> collection) {
        super.addAll(collection);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LinearLayout view = null;

        // A recycled view is cast straight to LinearLayout, which matches the root type of the
        // inflated row layout.
        if (convertView != null) {
            view = (LinearLayout) convertView;
        } else {
            view = (LinearLayout) LinearLayout.inflate(mContext, R.layout.fragment_record_month_list_item, null);
        }

        RecordMonthModel model = getItem(position);

        TextView month = (TextView) view.findViewById(R.id.record_month_item_month_number);

        Calendar calendar = DateUtil.getYearMonthDate(model.getMonth());
        // Calendar.MONTH counts from zero, so a March date gives 2, which is shown as "3".
        month.setText(calendar.get(Calendar.MONTH) + 1 + "");

        TextView year = (TextView) view.findViewById(R.id.record_month_item_year_number);
        // The year is followed by a localized year suffix from resources.
        year.setText(calendar.get(Calendar.YEAR) + mContext.getString(R.string.fragment_record_viewpager_title_year1));

        TextView imageNum = (TextView) view.findViewById(R.id.record_month_item_month_count);
        imageNum.setText(model.getImageNum());

        ImageView image = (ImageView) view.findViewById(R.id.record_month_item_month_images);
        String imageUrl = model.getImageUrl();
        // Loading is skipped for a null or empty URL, and the default image is shown instead.
        if (!TextUtils.isEmpty(imageUrl)) {
            // The cover is requested at 500 by 350, with the default drawable as its placeholder.
            LoadBitmap.setBitmapEx(image, imageUrl, 500, 350, R.drawable.image_default);
        } else {
            image.setImageResource(R.drawable.image_default);
        }

        return view;

    }
}
