/*
 * Shows the photos and videos of one group as a grid of square thumbnails. Video items get a
 * marker. Each bind asks the owner, through OnSlectorModelCallback, how to draw the item's
 * checkmark, so selection state lives outside this adapter. Taps on a thumbnail report the
 * holder's current adapter position to OnItemClickListener.
 */
package com.renvivo.parents.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvivo.parents.R;
import com.renvivo.parents.adpater.base.MyRecyclerAdapter;
import com.renvivo.parents.data.PhotosAndVideoModel;
import com.renvivo.parents.utils.LoadBitmap;
import com.renvivo.parents.view.SquaredImageView;

public class ClassPhotoGridAdapter extends MyRecyclerAdapter<PhotosAndVideoModel> {

    Context context;

    /**
     * Optional. While it is unset, taps on thumbnails do nothing.
     */
    private OnItemClickListener onItemClickListener;

    public ClassPhotoGridAdapter(Context context) {
        super(context);
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private OnSlectorModelCallback onSlectorModelCallback;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_video_item, null);
        ViewHolder holder = new ViewHolder(rootView);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, int position) {
        PhotosAndVideoModel item = getItem(position);
        // The owner decides whether the checkmark is visible and which drawable it shows. This
        // runs on every bind, so a notify from the owner redraws selection marks.
        if(onSlectorModelCallback !=null){
            onSlectorModelCallback.onSlectorModel(((ViewHolder)holder1).checkmark,item);
        }
        // A tag of "2" marks a video. getTag() must not be null here, because equals is called on
        // it. The marker is hidden in the else branch so recycled cells do not keep it.
        if (item.getTag().equals("2")) {
            ((ViewHolder)holder1).video_tag.setVisibility(View.VISIBLE);
        } else {
            ((ViewHolder)holder1).video_tag.setVisibility(View.GONE);
        }
        LoadBitmap.setBitmapEx(((ViewHolder)holder1).imageView, item.getImageurl(), R.drawable.shape_loading_bg);
    }


    public void setOnSlectorModelCallback(OnSlectorModelCallback onSlectorModelCallback){
        this.onSlectorModelCallback = onSlectorModelCallback;
    }

    public interface OnSlectorModelCallback{
        void onSlectorModel(ImageView checkmark,PhotosAndVideoModel item);
    }
    public interface OnItemClickListener {
        void onItemClick(int position);
    }


    private class ViewHolder extends RecyclerView.ViewHolder {

        SquaredImageView imageView;
        ImageView video_tag,checkmark;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = (SquaredImageView) itemView.findViewById(R.id.img);
            video_tag = (ImageView) itemView.findViewById(R.id.video_tag);
            checkmark = (ImageView) itemView.findViewById(R.id.checkmark);

            // The listener is set once per holder. The position is looked up when the tap happens,
            // so a recycled holder reports the item it currently shows.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                       int position = getMyAdapterPosition(ViewHolder.this);
                        onItemClickListener.onItemClick(position);
                    }
                }
            });
        }


    }
}
