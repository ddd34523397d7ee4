// Stand-in for the NetEase IM UIKit: list of team members with an optional selection; rows use the given view binding.
package com.netease.yunxin.kit.teamkit.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.netease.nimlib.sdk.v2.team.enums.V2NIMTeamType;
import com.netease.yunxin.kit.chatkit.model.TeamMemberWithUserInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseTeamMemberListAdapter<R extends ViewBinding> extends RecyclerView.Adapter<BaseTeamMemberListAdapter.Holder<R>> {
    public interface ItemClickListener<T> {
        void onActionClick(String action, View view, T data, int position);
    }

    public static class Holder<R extends ViewBinding> extends RecyclerView.ViewHolder {
        final R binding;

        Holder(R binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    protected final Context context;
    protected final V2NIMTeamType teamTypeEnum;
    protected final Class<R> viewBinding;
    protected final List<TeamMemberWithUserInfo> dataSource = new ArrayList<>();
    /** Selected members by account; an account may be held with no member yet. */
    protected final Map<String, TeamMemberWithUserInfo> selectData = new LinkedHashMap<>();
    protected boolean showSelect;
    protected boolean showGroupIdentify = true;
    protected ItemClickListener<TeamMemberWithUserInfo> itemClickListener;

    public BaseTeamMemberListAdapter(Context context, V2NIMTeamType teamTypeEnum, Class<R> viewBinding) {
        this.context = context;
        this.teamTypeEnum = teamTypeEnum;
        this.viewBinding = viewBinding;
    }

    public void showSelect(boolean show) {
        showSelect = show;
    }

    public void setItemClickListener(ItemClickListener<TeamMemberWithUserInfo> listener) {
        itemClickListener = listener;
    }

    public void setDataList(List<TeamMemberWithUserInfo> data) {
        dataSource.clear();
        if (data != null) dataSource.addAll(data);
        notifyDataSetChanged();
    }

    public void removeData(List<String> accountIds) {
        for (int i = dataSource.size() - 1; i >= 0; i--) {
            if (accountIds.contains(dataSource.get(i).getAccountId())) dataSource.remove(i);
        }
        notifyDataSetChanged();
    }

    public Map<String, TeamMemberWithUserInfo> getSelectDataMap() {
        return selectData;
    }

    public ArrayList<TeamMemberWithUserInfo> getSelectData() {
        ArrayList<TeamMemberWithUserInfo> list = new ArrayList<>();
        for (TeamMemberWithUserInfo m : selectData.values()) {
            if (m != null) list.add(m);
        }
        return list;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public Holder<R> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        try {
            R binding = (R) viewBinding.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class)
                    .invoke(null, LayoutInflater.from(parent.getContext()), parent, false);
            return new Holder<>(binding);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot inflate " + viewBinding.getName(), e);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull Holder<R> holder, int position) {
        onBindViewHolder(holder.binding, position, dataSource.get(position), holder.getBindingAdapterPosition());
    }

    public abstract void onBindViewHolder(R binding, int position, TeamMemberWithUserInfo data, int bindingAdapterPosition);

    @Override
    public int getItemCount() {
        return dataSource.size();
    }
}
