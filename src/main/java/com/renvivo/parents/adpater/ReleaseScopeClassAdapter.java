/*
 * Shows classes as a RecyclerView of checkboxes, storing each selection in the bean's isCheck
 * field. getSelectedClass joins the uuids of the checked beans. The adapter keeps the caller's
 * list object, so notifyItemInserted(list), which clears and refills it, also changes the caller's
 * list.
 */
package com.renvivo.parents.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renvivo.parents.R;
import com.renvivo.parents.data.ReleaseScopeClassBean;

import java.util.ArrayList;
import java.util.List;

public class ReleaseScopeClassAdapter extends RecyclerView.Adapter<ReleaseScopeClassAdapter.ReleaseScopeClassViewHolder> {

    private LayoutInflater mInflater;
    private List<ReleaseScopeClassBean> mList;

    public ReleaseScopeClassAdapter(Context context, ArrayList<ReleaseScopeClassBean> datas) {
        mInflater = LayoutInflater.from(context);
        mList = datas;
    }

    @NonNull
    @Override
    public ReleaseScopeClassViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = mInflater.inflate(R.layout.item_release_scope_class, null);
        return new ReleaseScopeClassViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull ReleaseScopeClassViewHolder holder, int position) {

        ReleaseScopeClassBean bean = mList.get(position);

        // The new listener is installed before setChecked, so restoring the state of a recycled
        // checkbox fires this bean's listener rather than one left from an earlier position. That
        // listener only writes back the same value.
        holder.checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            bean.isCheck = isChecked;
            holder.checkBox.setChecked(isChecked);
        });
        holder.checkBox.setChecked(bean.isCheck);
        holder.checkBox.setText(bean.name);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mList == null ? 0 : mList.size();
    }

    /**
     * Replaces the contents, then signals a full refresh.
     */
    public void notifyItemInserted(ArrayList<ReleaseScopeClassBean> mClassList) {
        // mList must be non-null here, unlike in getItemCount.
        if (!mList.isEmpty()) {
            mList.clear();
        }
        mList.addAll(mClassList);
        notifyDataSetChanged();
    }


    class ReleaseScopeClassViewHolder extends RecyclerView.ViewHolder {

        public CheckBox checkBox;

        public ReleaseScopeClassViewHolder(@NonNull View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.cb_item_release_scope);
        }
    }

    public String getSelectedClass() {
        StringBuilder builder = new StringBuilder();
        for (ReleaseScopeClassBean bean : mList) {
            if (bean.isCheck) {
                builder.append(bean.uuid).append(",");
            }
        }
        // Each uuid is followed by a comma, and the last comma is cut; checked uuids a and b give
        // "a,b". Null is returned when nothing is checked.
        int length = builder.length();
        return length > 0 ? builder.substring(0, length - 1) : null;
    }

}
