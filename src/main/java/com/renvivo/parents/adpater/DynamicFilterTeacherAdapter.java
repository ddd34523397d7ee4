/*
 * Lists people for a filter as rows with a name and a select toggle, drawing a divider only
 * between consecutive rows that share a suspension tag. Row data is copied into an internal list
 * by the constructor or by setDatas. Each toggle flips the model's select string between "1" and
 * "0" in place and reports the id and new value through OnRecyclerItemClick.
 */
package com.renvivo.parents.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvivo.parents.R;
import com.renvivo.parents.data.FilterPeopleModel;

import java.util.ArrayList;
import java.util.List;

public class DynamicFilterTeacherAdapter extends RecyclerView.Adapter<DynamicFilterTeacherAdapter.ViewHolder> {

    protected LayoutInflater mInflater;
    protected Context mContext;
    // 数据集合
    private List<FilterPeopleModel> datas = new ArrayList<>();

    /**
     * Copies the given items, and null yields an empty list. No notify is needed because the
     * adapter is not yet attached to a view.
     */
    public DynamicFilterTeacherAdapter(Context context, List<FilterPeopleModel> datas) {
        mContext = context;
        if (datas != null) {
            this.datas.clear();
            this.datas.addAll(datas);
        } else {
            this.datas.clear();
        }
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Returns the internal list, not a copy. Its elements are the same model objects the caller
     * passed in, so toggles made here show in them.
     */
    public List<FilterPeopleModel> getDatas() {
        return datas;
    }

    /**
     * Returns this so calls can be chained.
     */
    public DynamicFilterTeacherAdapter setDatas(List<FilterPeopleModel> datas) {
        if (datas != null) {
            this.datas.clear();
            this.datas.addAll(datas);
        } else {
            this.datas.clear();
        }
        notifyDataSetChanged();
        return this;
    }

    @Override
    public DynamicFilterTeacherAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(mInflater.inflate(R.layout.item_dynamic_filter_teacher, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(final DynamicFilterTeacherAdapter.ViewHolder holder, final int position) {
        final FilterPeopleModel classModel = datas.get(position);
        holder.teacherName.setText(classModel.getName());
        // Only the exact string "1" counts as selected; any other value, including null, shows as
        // unselected.
        if ("1".equals(classModel.getSelect())) {
            holder.ivTeacherSelect.setSelected(true);
        } else {
            holder.ivTeacherSelect.setSelected(false);
        }
        // The divider is hidden after the last row and at group ends. With tags A, A, B, row 0
        // shows it, row 1 hides it because the next tag differs, and row 2 hides it as the last
        // row. Every non-last row needs a non-null tag, since equals is called on it.
        if (position == datas.size() - 1) {
            holder.vLine.setVisibility(View.GONE);
        } else {
            if (!classModel.getSuspensionTag().equals(datas.get(position + 1).getSuspensionTag())) {
                holder.vLine.setVisibility(View.GONE);
            } else {
                holder.vLine.setVisibility(View.VISIBLE);
            }
        }

        holder.ivTeacherSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the view's selected state directly, so the row updates without a rebind.
                holder.ivTeacherSelect.setSelected(!holder.ivTeacherSelect.isSelected());
                // A model holding "1" becomes "0"; any other value becomes "1".
                if ("1".equals(classModel.getSelect())) {
                    classModel.setSelect("0");
                } else {
                    classModel.setSelect("1");
                }
                if (onitemClick != null) {
                    onitemClick.onRecyclerItemClick(classModel.getId(), classModel.getSelect());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas != null ? datas.size() : 0;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView ivTeacherSelect;
        TextView teacherName;
        View vLine;

        public ViewHolder(View v) {
            super(v);

            ivTeacherSelect = v.findViewById(R.id.ivTeacherSelect);
            teacherName = v.findViewById(R.id.tv_teacher_name);
            vLine = v.findViewById(R.id.vLine);
        }
    }

    /**
     * Optional receiver of toggle results; while it is null, nothing is reported.
     */
    private OnRecyclerItemClick onitemClick;

    public void setOnRecyclerItemClick(OnRecyclerItemClick onitemClick) {
        this.onitemClick = onitemClick;
    }

    public interface OnRecyclerItemClick {
        void onRecyclerItemClick(int id, String select);
    }

}
