/*
 * Shows up to nine homework media thumbnails as square cells in a RecyclerView. Cell size comes
 * from screen density, thumbnails are loaded on bind, and a click passes the full media list and
 * the clicked position to an optional listener.
 */
package com.renvivo.parents.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.renvivo.parents.R;
import com.renvivo.parents.adpater.base.MyRecyclerAdapter;
import com.renvivo.parents.data.HWorkModel;
import com.renvivo.parents.utils.DensityUtils;
import com.renvivo.parents.utils.LoadBitmap;
import com.renvivo.parents.view.RoundedImageView;

public class HWorkImageAdapter extends MyRecyclerAdapter<HWorkModel.Media> {

    protected int bigWidth;
    protected int smallWidth;

    Context context;

    public HWorkImageAdapter(Context context) {
        super(context);
        this.context = context;
        bigWidth = DensityUtils.dp2px(150);
        // Converts 236dp into pixels and splits it into three columns: at density 2.0 this gives
        // 236 × 2 / 3 = 157.33, which is truncated to 157 px.
        smallWidth = (int) (236.0f * context.getResources().getDisplayMetrics().density / 3f);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.adapter_hworkimg, parent, false);

        // Sets a square smallWidth × smallWidth size on every cell, overriding the size the
        // inflated layout asks for.
        view.setLayoutParams(new RecyclerView.LayoutParams(smallWidth, smallWidth));

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RoundedImageView imageView = holder.itemView.findViewById(R.id.dynamic_img);

        HWorkModel.Media item = getItem(position);
        String thumburl = item.thumburl;

        // Shows the loading background until the thumbnail arrives.
        LoadBitmap.setBitmapEx(imageView, thumburl, R.drawable.shape_loading_bg);

    }

    @Override
    public int getItemCount() {
        // Caps the visible cells at nine: 12 items show 9, and 4 items show 4.
        return mList.size() <= 9 ? mList.size() : 9;
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    private class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);

            // The listener is attached once per holder and reads the holder's position when the
            // click happens, so rebinding the holder never leaves a stale position.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null) {
                        int adapterPosition = getMyAdapterPosition(ViewHolder.this);
                        // A position of -1 comes from a holder no longer bound to an item, and the
                        // click is ignored.
                        if (adapterPosition != -1) {
                            // The whole media list, including items past the ninth, is stored on
                            // the clicked view so the listener can reach every item and not just
                            // the visible cells.
                            view.setTag(mList);
                            onItemClickListener.onItemClick(view, adapterPosition);
                        }
                    }
                }
            });
        }
    }

}
