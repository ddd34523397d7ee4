/*
 * Shows up to nine image thumbnails as equal square cells sized to fit three across the screen,
 * loading each image with Glide. Items come from the base adapter's mList. When there are more
 * than nine, the ninth cell carries a "+N" badge giving the hidden count. Cell taps are reported
 * with their adapter position through OnItemClickListener.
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
import com.renvivo.parents.adpater.base.MyRecyclerAdapter;
import com.renvivo.parents.data.DynamicImageDataItem;
import com.renvivo.parents.utils.DensityUtils;
import com.bumptech.glide.Glide;

import org.jetbrains.annotations.NotNull;

public class DynamicImageAdapter extends MyRecyclerAdapter<DynamicImageDataItem> {

    protected int bigWidth;
    protected int smallWidth;


    Context context;

    public DynamicImageAdapter(Context context) {
        super(context);
        this.context = context;
        bigWidth = DensityUtils.dp2px(200);
        // Three cells share the screen width minus 36 dp. For example, if dp2px(36) gave 108 on a
        // 1080-pixel screen, each cell would be (1080 - 108) / 3 = 324 pixels.
        smallWidth = (DensityUtils.getScreenWidth() - DensityUtils.dp2px(36)) / 3;
        // A non-positive result falls back to 20 pixels, so the layout params always get a
        // positive size.
        smallWidth = smallWidth <= 0 ? 20 : smallWidth;
    }

    @Override
    public int getItemCount() {
        // Caps the display at nine cells however many items exist.
        return Math.min(mList.size(), 9);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener l) {
        onItemClickListener = l;
    }

    @NotNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_dynamicimg, parent, false);
        // Forces every cell to a smallWidth square regardless of the inflated layout's own size.
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(smallWidth, smallWidth);

        view.setLayoutParams(lp);
        return new DynamicImageAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Looks up the views on each bind because this holder caches no view references.
        ImageView imageView = holder.itemView.findViewById(R.id.dynamic_img);

        DynamicImageDataItem data = getItem(position);
        Glide.with(context).load(data.getImageurl()).placeholder(R.drawable.dynamic_img_defult).into(imageView);


        TextView dynamic_img_more = holder.itemView.findViewById(R.id.dynamic_img_more);
        // Position 8 is the ninth and last visible cell; with 12 items it shows "+3".
        if (position == 8 && mList.size() > 9) {
            dynamic_img_more.setText("+" + (mList.size() - 9));
            dynamic_img_more.setVisibility(View.VISIBLE);
        } else {
            // Hides the badge on every other cell, so a recycled cell drops an earlier badge.
            dynamic_img_more.setVisibility(View.GONE);
        }

    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // The position is read when the tap happens, and a tap for which it is
                        // NO_POSITION is dropped.
                        int pos = getMyAdapterPosition(ViewHolder.this);
                        if (pos != RecyclerView.NO_POSITION) {
                            onItemClickListener.onItemClick(v, pos);
                        }
                    }
                }
            });
        }
    }


}
