package com.renvivo.parents.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renvivo.parents.R;
import com.renvivo.parents.data.ResponseFlowerTask;

/**
 * One task row of the flower task pages: icon, name, description, the flowers it gives, how many
 * times it is done out of its maximum, and its button, which hands the task's code to the page.
 */
public class FlowerTaskItemView extends LinearLayout {

    /** The page's handler of a task's button (it opens what the task's code names). */
    public interface OnTaskClickListener {
        void onTaskClick(String code);
    }

    private ResponseFlowerTask.Task mTask;
    private final ImageView ivIcon;
    private final TextView tvName;
    private final TextView tvDesc;
    private final TextView tvScore;
    private final TextView tvCount;
    private final TextView tvBtn;

    public FlowerTaskItemView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_flower_task_item, this);
        ivIcon = findViewById(R.id.iv_task_icon);
        tvName = findViewById(R.id.tv_task_name);
        tvDesc = findViewById(R.id.tv_task_desc);
        tvScore = findViewById(R.id.tv_task_score);
        tvCount = findViewById(R.id.tv_task_count);
        tvBtn = findViewById(R.id.tv_task_btn);
    }

    public void setData(ResponseFlowerTask.Task task, OnTaskClickListener listener) {
        mTask = task;
        Glide.with(getContext()).load(task.getIcon()).into(ivIcon);
        tvName.setText(task.getName());
        tvDesc.setText(task.getDesc());
        tvScore.setText(TextUtils.isEmpty(task.getScore()) ? "" : "+" + task.getScore());
        tvBtn.setText(task.getBtn());
        tvBtn.setOnClickListener(v -> {
            if (listener != null && isEnabled()) {
                listener.onTaskClick(task.getCode());
            }
        });
        showCount();
    }

    /** Counts one more done for the row of this code; false when the row is another task's. */
    public boolean update(String code) {
        if (mTask == null || code == null || !code.equals(mTask.getCode())) {
            return false;
        }
        int done = toInt(mTask.getMin_number()) + 1;
        int max = toInt(mTask.getMax_number());
        mTask.setMin_number(String.valueOf(max > 0 ? Math.min(done, max) : done));
        showCount();
        return true;
    }

    private void showCount() {
        int done = toInt(mTask.getMin_number());
        int max = toInt(mTask.getMax_number());
        tvCount.setVisibility(mTask.isHideStatistics() || max <= 0 ? GONE : VISIBLE);
        tvCount.setText(done + "/" + max);
        boolean finished = max > 0 && done >= max;
        setEnabled(!finished);
        tvBtn.setEnabled(!finished);
        if (finished) {
            tvBtn.setText(R.string.flower_task_done);
        }
    }

    private static int toInt(String s) {
        try {
            return Integer.parseInt(s);
        } catch (Exception e) {
            return 0;
        }
    }
}
