/*
 * Binds discover posts to a RecyclerView with three holder classes chosen by image count.
 * getItemViewType maps each post to a type, and onCreateViewHolder inflates the matching layout
 * and builds ViewHolder0, 1 or 2. onBindViewHolder hands the post to that holder's bindViewData,
 * which fills the shared fields in the base class and then its own content. Item and avatar taps
 * are reported by adapter position to optional listeners.
 */
package com.renvivo.parents.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renvivo.parents.R;
import com.renvivo.parents.adpater.base.MyRecyclerAdapter;
import com.renvivo.parents.data.DiscoverPostModel;
import com.renvivo.parents.utils.DateUtil;
import com.renvivo.parents.utils.LoadBitmap;
import com.renvivo.parents.utils.QiniuUtils;
import com.renvivo.parents.utils.bitmap.callback.CircleBitmapTransformationCallback;

public class DiscoverPostRecyclerAdapter extends MyRecyclerAdapter<DiscoverPostModel> {


    /**
     * Shared by every instance and passed to each avatar load.
     */
    private static CircleBitmapTransformationCallback callback = new CircleBitmapTransformationCallback();

    /**
     * Read when a row is clicked, so it may be set before or after holders exist; while it is
     * null, clicks are ignored.
     */
    OnItemClickListener listener = null;

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener{
        void onItemClick(View itemView, int adapterPosition);
    }

    OnAvatarClickListener avatarClickListener = null;

    public void setAvatarClickListener(OnAvatarClickListener avatarClickListener) {
        this.avatarClickListener = avatarClickListener;
    }

    public interface OnAvatarClickListener{
        void onClick(View itemView, int adapterPosition);
    }

    public DiscoverPostRecyclerAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        DiscoverPostModel data=getItem(position);
        // Example: 0 images gives type 0; 1 or 2 images give type 1, where only the first image is
        // shown; 3 or more give type 2.
        if (data.getImgs().size()==0){
           return 0;
        }else if (data.getImgs().size()<3){
            return 1;
        }else {
            return 2;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int type) {

        ViewHolder vh = null;

        View view = null;

        // Any type other than 0 or 1 falls through to the three-image holder.
        switch (type){
            case 0:
                view = LayoutInflater.from(context).inflate(R.layout.adapter_discover_hot_chat0, parent, false);
                vh = new ViewHolder0(view);
                break;
            case 1:
                view = LayoutInflater.from(context).inflate(R.layout.adapter_discover_hot_chat1, parent, false);
                vh = new ViewHolder1(view);
                break;
            default:
                view = LayoutInflater.from(context).inflate(R.layout.adapter_discover_hot_chat2, parent, false);
                vh = new ViewHolder2(view);
                break;
        }


        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder vh, int i) {

        // The cast to the base ViewHolder is enough: each subclass overrides bindViewData, so the
        // call reaches the holder built for this type.
        final DiscoverPostModel data=getItem(i);

        ((ViewHolder)vh).bindViewData(data, i );

    }

    /**
     * Base holder for the fields that all three layouts share. onCreateViewHolder only ever builds
     * its three subclasses.
     */
    private class ViewHolder extends RecyclerView.ViewHolder{
        private ImageView avatar;
        private ImageView officialMark;
        private TextView name;
        private TextView date;
        private TextView title;
        private TextView type;

        private TextView browse_count;
        private TextView like_count;
        private TextView comment_count;

        /**
         * Looks up the shared views and installs both click listeners once, when the holder is
         * created.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            avatar = (ImageView)itemView.findViewById(R.id.avatar);
            officialMark = (ImageView)itemView.findViewById(R.id.official_mark);
            name=(TextView)itemView.findViewById(R.id.name);
            date=(TextView)itemView.findViewById(R.id.date);
            title=(TextView)itemView.findViewById(R.id.title);
            type=(TextView)itemView.findViewById(R.id.type);
            browse_count=(TextView)itemView.findViewById(R.id.browse_count);
            like_count=(TextView)itemView.findViewById(R.id.like_count);
            comment_count=(TextView)itemView.findViewById(R.id.comment_count);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is resolved at click time through the base adapter, so a holder
                    // that has since been rebound reports its current row, not the one it was
                    // created for.
                    int position = getMyAdapterPosition(ViewHolder.this);
                    if (listener!=null)listener.onItemClick(v,position);
                }
            });

            avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position  = getMyAdapterPosition(ViewHolder.this);
                    if (avatarClickListener != null)avatarClickListener.onClick(v,position);
                }
            });
        }

        /**
         * Sets every shared view on each bind, since a holder may still carry a previous post's
         * values. Subclasses call this first and then fill their own content.
         */
        public void bindViewData(DiscoverPostModel data, int position){
            //头像统一
            LoadBitmap.setBitmapCallback(avatar, data.getAvatar(),100,100,R.drawable.parent_default_avatar,callback);

            name.setText(data.getName());
            date.setText(DateUtil.getAfterNumberOfDays(data.getDate()));
            title.setText(data.getTitle());

            type.setText("#"+data.getCircleName());
            // Concatenating with an empty string turns each counter into text.
            browse_count.setText(""+data.getBrowseCount());
            like_count.setText(""+data.getLikeCount());
            comment_count.setText(""+data.getCommentCount());

            // Only "1" shows the badge; anything else, including null, hides it with GONE.
            if ("1".equals(data.getIsOfficial()))
            {
                officialMark.setVisibility(View.VISIBLE);
            }
            else
            {
                officialMark.setVisibility(View.GONE);
            }
        }
    }

    private class ViewHolder0 extends ViewHolder{

        private TextView text_content;

        public ViewHolder0(View itemView) {
            super(itemView);
            text_content=(TextView)itemView.findViewById(R.id.text_content);
        }

        @Override
        public void bindViewData(DiscoverPostModel data, int position){
            super.bindViewData(data, position);
            text_content.setText(data.getSummary());
        }
    }

    private class ViewHolder1 extends ViewHolder{

        ImageView img_content;

        public ViewHolder1(View itemView) {
            super(itemView);
            img_content=(ImageView)itemView.findViewById(R.id.img_content);
        }

        @Override
        public void bindViewData(DiscoverPostModel data, int position){
            super.bindViewData(data, position);
            // Type 1 also covers two-image posts. Only the first image is loaded, with its
            // thumbnail requested at 800x800.
            LoadBitmap.setBitmapEx(img_content, QiniuUtils.getThumbnailUrl(data.getImgs().get(0),800,800), 400, 400, R.drawable.dynamic_img_defult3);
        }
    }

    private class ViewHolder2 extends ViewHolder{
        ImageView img1,img2,img3;
        public ViewHolder2(View itemView) {
            super(itemView);
            img1=(ImageView)itemView.findViewById(R.id.img1);
            img2=(ImageView)itemView.findViewById(R.id.img2);
            img3=(ImageView)itemView.findViewById(R.id.img3);
        }

        @Override
        public void bindViewData(DiscoverPostModel data, int position){
            super.bindViewData(data, position);
            // Reached only for three or more images, so indexes 0 to 2 exist; further images are
            // not shown.
            LoadBitmap.setBitmapEx(img1, QiniuUtils.getThumbnailUrl(data.getImgs().get(0),400,400), 200, 200, R.drawable.dynamic_img_defult2);
            LoadBitmap.setBitmapEx(img2,QiniuUtils.getThumbnailUrl(data.getImgs().get(1),400,400),200,200,R.drawable.dynamic_img_defult2);
            LoadBitmap.setBitmapEx(img3, QiniuUtils.getThumbnailUrl(data.getImgs().get(2),400,400), 200, 200, R.drawable.dynamic_img_defult2);
        }
    }

}
