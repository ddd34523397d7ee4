/*
 * Shows one row per class with the class name and a status line built from unactive and active
 * counts, using only RecyclerGroupAdapter's item hooks. Tapping anywhere on a row reports its
 * adapter position to the listener set through setOnItemClickListener, if one has been set.
 */
package com.renvivo.parents.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvivo.parents.R;
import com.renvivo.parents.adpater.base.RecyclerGroupAdapter;
import com.renvivo.parents.data.ReportManageParentListData;

public class ReportManageParentListAdapter extends RecyclerGroupAdapter<ReportManageParentListData> {

    /**
     * Optional: when null, row taps are ignored.
     */
    private OnItemClickListener onItemClickListener;

    public ReportManageParentListAdapter(Context context) {
        super(context);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.adapter_report_manage_parent, parent, false);

        return new ItemViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        ReportManageParentListData data = getItem(position);
        ItemViewHolder itemHolder = (ItemViewHolder) holder;
        // The report_parent_status format gets the unactive count first and the active count
        // second. Each is turned into a string by concatenation with "", so counts 3 and 12 become
        // "3" and "12".
        itemHolder.status.setText(String.format(context.getResources().getString(R.string.report_parent_status),
                data.getUnactivenum() + "", data.getActivenum() + ""));
        itemHolder.classname.setText(data.getClassname());
    }

    private class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView classname;
        TextView status;

        public ItemViewHolder(View itemView) {
            super(itemView);
            classname = itemView.findViewById(R.id.class_name);
            status = itemView.findViewById(R.id.status);
            // The whole row is the click target. Its position is resolved when tapped, and a
            // result of -1 is dropped instead of being passed on.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        int position = getMyAdapterPosition(ItemViewHolder.this);
                        if (position != -1) {
                            onItemClickListener.onItemClick(v, position);
                        }
                    }
                }
            });
        }
    }
}
