/*
 * Binds each home-contact period to a row whose two text views are cached in a tag-held
 * ViewHolder. The period text joins start and end with a dash, and the pending count controls its
 * own badge.
 */
package com.renvivo.parents.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvivo.parents.R;
import com.renvivo.parents.adpater.base.SetBaseAdapter;
import com.renvivo.parents.data.HomeContactTimeModel;

/**
 * The home-contact periods of a class: "start - end" and how many entries wait for review (hidden
 * at 0).
 */
public class HomeContactTimeListAdapter extends SetBaseAdapter<HomeContactTimeModel> {
    private final Context context;

    public HomeContactTimeListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_home_contact_time, parent, false);
            holder = new ViewHolder();
            holder.time = convertView.findViewById(R.id.home_contact_time);
            holder.notReview = convertView.findViewById(R.id.home_contact_not_review);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        HomeContactTimeModel item = getItem(position);
        // Start and end are concatenated exactly as the model gives them, with no formatting.
        holder.time.setText(item.getStartTime() + " - " + item.getEndTime());
        // GONE rather than INVISIBLE, so a period with count 0 takes no badge space, while a count
        // of 3 shows the badge reading "3".
        holder.notReview.setVisibility(item.getNotReviewCount() > 0 ? View.VISIBLE : View.GONE);
        // The text is set even when the badge is hidden, and it goes through String.valueOf
        // because setText with a bare int would be taken as a string resource id.
        holder.notReview.setText(String.valueOf(item.getNotReviewCount()));
        return convertView;
    }

    static class ViewHolder {
        TextView time;
        TextView notReview;
    }
}
