/*
 * Fills a list adapter with review entries. Each row shows the applicant name inside the
 * review_join_family text, the time, and a coloured status label chosen from the model's verified
 * code. getView reuses a row's ViewHolder through the view tag. replaceItem swaps one model in the
 * backing list and refreshes every row.
 */
package com.renvivo.parents.adpater;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvivo.parents.R;
import com.renvivo.parents.adpater.base.SetBaseAdapter;
import com.renvivo.parents.data.ReviewListModel;

public class ReviewListAdapter extends SetBaseAdapter<ReviewListModel> {

    /**
     * Used to read string resources when formatting the applicant name, while inflation uses the
     * parent's context instead.
     */
    Context mContext;

    public ReviewListAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its holder stored in the tag, and a recycled row gets its
        // holder back from the tag. Both paths end with a holder ready for initData.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_review_list, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        initData(holder, position);

        return convertView;
    }

    private void initData(ViewHolder holder, int position) {
        ReviewListModel model = getItem(position);
        holder.applicationName.setText(String.format(mContext.getResources().getString(R.string.review_join_family), model.name));
        holder.date.setText(model.time);
        // Codes 0 and 4 both show expired, 1 shows passed and 3 shows rejected, all in grey. Only
        // 2, pending review, uses the orange colour. Any other code matches no case, so the
        // label's text and colour are not set on that bind.
        switch (model.verified) {
            case 0:
                holder.reviewState.setTextColor(Color.parseColor("#999999"));
                holder.reviewState.setText(R.string.expired);
                break;
            case 1:
                holder.reviewState.setTextColor(Color.parseColor("#999999"));
                holder.reviewState.setText(R.string.passed);
                break;
            case 2:
                holder.reviewState.setTextColor(Color.parseColor("#FC5724"));
                holder.reviewState.setText(R.string.pending_review);
                break;
            case 3:
                holder.reviewState.setTextColor(Color.parseColor("#999999"));
                holder.reviewState.setText(R.string.rejected);
                break;
            case 4:
                holder.reviewState.setTextColor(Color.parseColor("#999999"));
                holder.reviewState.setText(R.string.expired);
                break;
        }
    }

    /**
     * 替换item
     *
     * @param position
     * @param model
     */
    public void replaceItem(int position, ReviewListModel model) {
        // A negative position is ignored. A non-negative one replaces the element at that index in
        // mListObject and redraws all rows.
        if (position >= 0) {
            mListObject.set(position, model);
            notifyDataSetChanged();
        }
    }

    public class ViewHolder {
        TextView applicationName, date, reviewState;

        public ViewHolder(View rootView) {
            applicationName = rootView.findViewById(R.id.tv_application_name);
            date = rootView.findViewById(R.id.tv_date);
            reviewState = rootView.findViewById(R.id.tv_review_state);
        }
    }
}
