/*
 * Binds the rows held by SetBaseAdapter to a ranking row layout. A ViewHolder caches the four
 * child views and is stored as the row's tag, so a recycled row skips the findViewById lookups.
 * Rank, name and activity value are set as text straight from the item. The avatar goes through
 * LoadBitmap with the shared round-crop callback, the default teacher drawable and a 100 by 100
 * size.
 */
package com.renvivo.parents.adpater;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvivo.parents.R;
import com.renvivo.parents.adpater.base.SetBaseAdapter;
import com.renvivo.parents.data.ReportRankingData;
import com.renvivo.parents.utils.LoadBitmap;
import com.renvivo.parents.utils.bitmap.callback.BitmapCallback;

/**
 * The activity ranking of the teachers' report: rank, round avatar, name and activity value.
 */
public class ReportRankingAdapter extends SetBaseAdapter<ReportRankingData> {
    /** Crops avatars round; the ranking pages use it for the top three too. */
    public static final BitmapCallback callback = LoadBitmap.CircleTransformation;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row builds its holder and tags it, and a recycled row reads it back. So every
        // convertView that reaches the else branch must have been inflated and tagged here, or the
        // cast fails.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_report_ranking, parent, false);
            holder = new ViewHolder();
            holder.rank = convertView.findViewById(R.id.ranking_rank);
            holder.avatar = convertView.findViewById(R.id.ranking_avatar);
            holder.name = convertView.findViewById(R.id.ranking_name);
            holder.value = convertView.findViewById(R.id.ranking_value);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ReportRankingData item = getItem(position);
        holder.rank.setText(item.getRank());
        holder.name.setText(item.getName());
        holder.value.setText(item.getActivevalue());
        // Every row passes the same static callback object, so that callback must not keep any
        // per-row state.
        LoadBitmap.setBitmapCallback(holder.avatar, item.getAvatarurl(), 100, 100, R.drawable.teacher_default_avatar, callback);
        return convertView;
    }

    /**
     * Holds the four views, looked up once per inflated row. It is static, so it keeps no
     * reference to the adapter.
     */
    static class ViewHolder {
        TextView rank;
        ImageView avatar;
        TextView name;
        TextView value;
    }
}
