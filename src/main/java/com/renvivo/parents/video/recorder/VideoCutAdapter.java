/*
 * Shows one image per file path in list, each in an ImageView built in code that is 60 dp wide, as
 * tall as the strip, and cropped to fill. Binding decodes the file on the calling thread, and an
 * unreadable file decodes to null and shows nothing. A click reports the item's position to the
 * listener, if one is set. The list is used as given, so changes to it show only after a notify
 * call.
 */
package com.renvivo.parents.video.recorder;

import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Frames of the video being cut (image files), 60dp wide each; a tap reports its position.
 */
public class VideoCutAdapter extends RecyclerView.Adapter<VideoCutAdapter.ViewHolder> {
    private final List<String> list;
    private MyItemClickListener listener;

    public VideoCutAdapter(List<String> list) {
        this.list = list;
    }

    public void setOnClickListener(MyItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView image = new ImageView(parent.getContext());
        // Converts 60 dp to pixels, truncated rather than rounded. For example, density 3 gives
        // 180 px.
        int width = (int) (60 * parent.getResources().getDisplayMetrics().density);
        image.setLayoutParams(new RecyclerView.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new ViewHolder(image);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ((ImageView) holder.itemView).setImageBitmap(BitmapFactory.decodeFile(list.get(position)));
        // The position is read at click time, so it stays correct after items move. It is -1 if
        // the item has been removed.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface MyItemClickListener {
        void onItemClick(View view, int position);
    }
}
