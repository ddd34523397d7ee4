/*
 * Lists students by name, each with a review button and a record button. The review button is
 * selected and uses the reviewed label when isReview is "1", and the unreviewed label otherwise.
 * Clicks on either button go through the holder's single onClick, which resolves the row's current
 * adapter position and forwards it to the matching listener method.
 */
package com.renvivo.parents.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renvivo.parents.R;
import com.renvivo.parents.adpater.base.BaseRecyclerAdapter;
import com.renvivo.parents.data.HomeContactStudentModel;

/**
 * 家长签字宝宝列表Adapter
 */
public class HomeContactStudentListAdapter extends BaseRecyclerAdapter<HomeContactStudentModel, HomeContactStudentListAdapter.ViewHolder> {

    /**
     * Package-private and possibly null; clicks are dropped while it is unset.
     */
    OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public HomeContactStudentListAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        HomeContactStudentModel itemData = getItem(position);

        holder.name.setText(itemData.getName());
        // The same "1" test drives both the selected state and the label, so both always agree;
        // null or any other value counts as not reviewed.
        holder.btnReview.setSelected("1".equals(itemData.getIsReview()));
        holder.btnReview.setText("1".equals(itemData.getIsReview()) ? R.string.home_contact_student_review : R.string.home_contact_student_unreview);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the adapter's own context rather than the parent's, attaching to the
        // parent's layout params without adding the view.
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_home_contact_student, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    /**
     * The holder serves as the click listener for both buttons and is registered once, when it is
     * created.
     */
    protected class ViewHolder  extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView name;
        private TextView btnReview;
        private TextView btnRecord;

        public ViewHolder(final @NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            btnReview = itemView.findViewById(R.id.btn_review);
            btnRecord = itemView.findViewById(R.id.btn_record);

            btnReview.setOnClickListener(this);
            btnRecord.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position is read at click time, so it refers to the row currently bound; -1
            // means the holder has been detached from its row, and the click is ignored.
            int index = getMyAdapterPosition(this);
            // Views are compared by identity with this holder's own buttons; a click from any
            // other view falls through and does nothing.
            if (v == btnRecord) {
                if (onItemClickListener != null && index != -1) {
                    onItemClickListener.onRecordClick(v, index);
                }
                return;
            }

            if (v == btnReview) {
                if (onItemClickListener != null && index != -1) {
                    onItemClickListener.onReviewClick(v, index);
                }
                return;
            }
        }
    }

    public interface OnItemClickListener {
        //点击记录
        void onRecordClick(View view, int position);

        //点击评价
        void onReviewClick(View view, int position);
    }
}
