// Stand-in for BannerViewPager's BaseViewHolder (not served by a registry).
package com.zhpan.bannerview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder<T> extends RecyclerView.ViewHolder {
  public BaseViewHolder(View itemView) {
    super(itemView);
  }

  @SuppressWarnings("unchecked")
  public <V extends View> V findViewById(int id) {
    return (V) itemView.findViewById(id);
  }

  public void setText(int id, CharSequence text) {
    ((TextView) findViewById(id)).setText(text);
  }

  public void setImageResource(int id, int resId) {
    ((ImageView) findViewById(id)).setImageResource(resId);
  }

  public void setVisibility(int id, int visibility) {
    findViewById(id).setVisibility(visibility);
  }

  public void setOnClickListener(int id, View.OnClickListener listener) {
    findViewById(id).setOnClickListener(listener);
  }
}
