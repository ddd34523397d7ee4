// Stand-in for the NetEase IM UIKit: a list row that binds one item.
package com.netease.yunxin.kit.common.ui.viewholder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public abstract class BaseViewHolder<D> extends RecyclerView.ViewHolder {
    public BaseViewHolder(@NonNull ViewBinding binding) {
        super(binding.getRoot());
    }

    public BaseViewHolder(@NonNull View view) {
        super(view);
    }

    public abstract void onBindData(D data, int position);
}
