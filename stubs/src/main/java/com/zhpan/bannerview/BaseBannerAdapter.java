// Stand-in for BannerViewPager's BaseBannerAdapter (not served by a registry): inflates each page and hands it its data.
package com.zhpan.bannerview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseBannerAdapter<T> extends RecyclerView.Adapter<BaseViewHolder<T>> {
  protected final List<T> mList = new ArrayList<>();

  public abstract int getLayoutId(int viewType);

  protected abstract void bindData(BaseViewHolder<T> holder, T data, int position, int pageSize);

  public BaseViewHolder<T> createViewHolder(ViewGroup parent, View itemView, int viewType) {
    return new BaseViewHolder<>(itemView);
  }

  @Override
  public BaseViewHolder<T> onCreateViewHolder(ViewGroup parent, int viewType) {
    View itemView = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(viewType), parent, false);
    itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    return createViewHolder(parent, itemView, viewType);
  }

  @Override
  public void onBindViewHolder(BaseViewHolder<T> holder, int position) {
    bindData(holder, mList.get(position), position, mList.size());
  }

  /**
   * Counts only the real pages, so this banner never loops; BannerViewPager's adapter reports a
   * much larger count when looping is on.
   */
  @Override
  public int getItemCount() {
    return mList.size();
  }

  public List<T> getData() {
    return mList;
  }

  void setData(List<? extends T> list) {
    mList.clear();
    if (list != null) mList.addAll(list);
    notifyDataSetChanged();
  }
}
