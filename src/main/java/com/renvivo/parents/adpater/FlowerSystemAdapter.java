/*
 * Binds FlowerModel tasks to RecyclerView rows showing name, rule and a current/total count.
 * onBindViewHolder styles the count by whether the task is complete and hides the divider under
 * the last row. It also treats the row whose name equals the today_task_login string as
 * display-only. Taps on the other tasks' rows go to the one OnItemClickLienter set through
 * addOnItemClickLienter.
 */
package com.renvivo.parents.adpater;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.adpater.base.MyRecyclerAdapter;
import com.renvivo.parents.data.FlowerModel;

public class FlowerSystemAdapter extends MyRecyclerAdapter<FlowerModel> {
    public FlowerSystemAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = View.inflate(parent.getContext(), R.layout.item_flower, null);
        return new ItemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, int position) {
        final FlowerModel item = getItem(position);
        // A null item leaves the row unbound and without a new click listener.
        if (item == null) {
            return;
        }
        ItemViewHolder holder = (ItemViewHolder) holder1;
        holder.tv_name.setText(item.name);

        holder.tv_rule.setText(item.rule);

        // Counts are compared with equals. A finished task such as 3/3 gets the roundness_gray
        // background and the first text color, while 1/3 gets the selector_roundness_y background
        // and the second color.
        if (item.currntCount.equals(item.totalCount)) {
            holder.ll_count_c.setBackgroundResource(R.drawable.roundness_gray);
            holder.tv_count.setText(item.currntCount + "/" + item.totalCount);
            holder.tv_count.setTextColor(Color.parseColor("#DDDEDD"));
        } else {
            holder.ll_count_c.setBackgroundResource(R.drawable.selector_roundness_y);
            holder.tv_count.setText(item.currntCount + "/" + item.totalCount);
            holder.tv_count.setTextColor(Color.parseColor("#f2c11b"));
        }

        // The last row, at index size - 1, has no divider beneath it.
        if (position == getAllItem().size()-1) {
            holder.line.setVisibility(View.GONE);
        } else {
            holder.line.setVisibility(View.VISIBLE);
        }

        // The login task row gets a plain white background instead of the pressable selector,
        // which matches the click handler below ignoring taps on it.
        if (RenvivoAppction.getApplication().getString(R.string.today_task_login).equals(item.name)) {
            holder.ll.setBackgroundResource(R.color.white);
        } else {
            holder.ll.setBackgroundResource(R.drawable.course_list_selector);
        }

        holder.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap is forwarded only when a listener is set and the item is not the login
                // task.
                if (onItemClickLienter != null && item != null) {
                    if (!RenvivoAppction.getApplication().getString(R.string.today_task_login).equals(item.name)) {
                        onItemClickLienter.onItemClick(item);
                    }
                }
            }
        });

    }

    private OnItemClickLienter onItemClickLienter;

    public void addOnItemClickLienter(OnItemClickLienter onItemClickLienter) {
        this.onItemClickLienter = onItemClickLienter;
    }

    public interface OnItemClickLienter {
        void onItemClick(FlowerModel FlowerModel);
    }

    private class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name;
        TextView tv_rule;
        LinearLayout ll_count_c;
        TextView tv_count;
        RelativeLayout ll;
        View line;

        public ItemViewHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_rule = (TextView) itemView.findViewById(R.id.tv_rule);
            ll_count_c = (LinearLayout) itemView.findViewById(R.id.ll_count_c);
            tv_count = (TextView) itemView.findViewById(R.id.tv_count);
            ll = (RelativeLayout) itemView.findViewById(R.id.ll);
            line = itemView.findViewById(R.id.line);
        }
    }
}
