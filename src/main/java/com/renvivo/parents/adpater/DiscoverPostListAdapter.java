/*
 * Binds discover posts to ListView rows, picking one of three row layouts by how many images a
 * post has. getItemViewType maps the image count to a type. getView inflates that type's layout
 * only for a new row and caches the row's child views in a ViewHolder tag. setData then fills the
 * text, counters, official badge, avatar and images on every call. An avatar listener, set through
 * setonAvatarClickLintener, is told which post's avatar was tapped, and subclasses can extend
 * setData.
 */
package com.renvivo.parents.adpater;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvivo.parents.R;
import com.renvivo.parents.adpater.base.SetBaseAdapter;
import com.renvivo.parents.data.DiscoverPostModel;
import com.renvivo.parents.utils.DateUtil;
import com.renvivo.parents.utils.LoadBitmap;
import com.renvivo.parents.utils.QiniuUtils;
import com.renvivo.parents.utils.bitmap.callback.CircleBitmapTransformationCallback;

/**
 * 发现:活动圈和热聊
 */

public class DiscoverPostListAdapter extends SetBaseAdapter<DiscoverPostModel> {

    /**
     * Callback for avatar taps; it receives the post model bound to the tapped row rather than a
     * position.
     */
    public interface onAvatarClickLintener{
        void onAvatarClcik(DiscoverPostModel data);
    }

    protected static CircleBitmapTransformationCallback callback = new CircleBitmapTransformationCallback();

    private onAvatarClickLintener onAvatarClick;

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // The type is computed before inflating, so the layout and the holder fields filled below
        // match the switch case that setData will take for this position.
        int type = getItemViewType(position);
        //如果不存在 就进来，否则跳过
        final DiscoverPostModel data=getItem(position);
        ViewHolder vh = null;

        View view = null;
        if (convertView == null) {

            vh = new ViewHolder();
            if (type==0){
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_discover_hot_chat0, parent, false);
                vh.text_content=(TextView)view.findViewById(R.id.text_content);
            }else if (getItemViewType(position)==1){
                view = LayoutInflater.from(parent
                        .getContext()).inflate(R.layout.adapter_discover_hot_chat1, parent, false);
                vh.img_content=(ImageView)view.findViewById(R.id.img_content);
            } else if(getItemViewType(position)==2){
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_discover_hot_chat2, parent, false);
                vh.img1=(ImageView)view.findViewById(R.id.img1);
                vh.img2=(ImageView)view.findViewById(R.id.img2);
                vh.img3=(ImageView)view.findViewById(R.id.img3);
            }
            vh.avatar=(ImageView)view.findViewById(R.id.avatar);
            vh.officialMark = (ImageView)view.findViewById(R.id.official_mark);
            vh.name=(TextView)view.findViewById(R.id.name);
            vh.date=(TextView)view.findViewById(R.id.date);
            vh.title=(TextView)view.findViewById(R.id.title);
            vh.type=(TextView)view.findViewById(R.id.type);
            vh.browse_count=(TextView)view.findViewById(R.id.browse_count);
            vh.like_count=(TextView)view.findViewById(R.id.like_count);
            vh.comment_count=(TextView)view.findViewById(R.id.comment_count);
            view.setTag(vh);
        }else {
            // Reusing the tagged holder works because the ListView recycles rows per view type, so
            // convertView already has the layout of this position's type.
            view=convertView;
            vh=(ViewHolder)view.getTag();
        }

        setData(vh, type, data);
        return view;
    }

    /**
     * Runs for new and recycled rows alike, so every view whose state can differ between posts is
     * set here. DiscoverPostListForCollectionAdapter overrides this and replaces the date after
     * calling it.
     */
    protected void setData(ViewHolder vh,int type, final DiscoverPostModel data){
        //头像统一
        LoadBitmap.setBitmapCallback(vh.avatar, data.getAvatar(),100,100,R.drawable.parent_default_avatar,callback);


        vh.name.setText(data.getName());
        vh.date.setText(DateUtil.getAfterNumberOfDays(data.getDate()));




        vh.title.setText(data.getTitle());

        vh.type.setText("#"+data.getCircleName());
        vh.browse_count.setText(""+data.getBrowseCount());
        vh.like_count.setText(""+data.getLikeCount());
        vh.comment_count.setText(""+data.getCommentCount());

        // Only the exact string "1" shows the badge. Null or any other value hides it with GONE,
        // which also clears a badge left by the row's previous post.
        if ("1".equals(data.getIsOfficial()))
        {
            vh.officialMark.setVisibility(View.VISIBLE);
        }
        else
        {
            vh.officialMark.setVisibility(View.GONE);
        }

        // A new listener is attached on each bind, so a tap reports the post now shown rather than
        // the one the recycled row first held. The listener field is read at tap time, so a
        // listener set later still applies.
        vh.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onAvatarClick!=null) onAvatarClick.onAvatarClcik(data);
            }
        });

        //图片统一
        switch (type){
            case 0:
                vh.text_content.setText(data.getSummary());
                break;
            case 1:
                // Type 1 means exactly one image: its thumbnail URL is requested at 800x800 and
                // loaded with 400 by 400 and the dynamic_img_defult3 placeholder.
                LoadBitmap.setBitmapEx(vh.img_content, QiniuUtils.getThumbnailUrl(data.getImgs().get(0),800,800), 400, 400, R.drawable.dynamic_img_defult3);
                break;
            case 2:
                // Type 2 covers two or more images. With three or more, the first three fill img1
                // to img3; with exactly two, img3 is hidden. Images past the third are not shown.
                if(data.getImgs().size()>2){
                    LoadBitmap.setBitmapEx(vh.img1, QiniuUtils.getThumbnailUrl(data.getImgs().get(0),400,400), 200, 200, R.drawable.dynamic_img_defult2);
                    LoadBitmap.setBitmapEx(vh.img2,QiniuUtils.getThumbnailUrl(data.getImgs().get(1),400,400),200,200,R.drawable.dynamic_img_defult2);
                    vh.img3.setVisibility(View.VISIBLE);
                    LoadBitmap.setBitmapEx(vh.img3, QiniuUtils.getThumbnailUrl(data.getImgs().get(2),400,400), 200, 200, R.drawable.dynamic_img_defult2);
                }else {
                    LoadBitmap.setBitmapEx(vh.img1, QiniuUtils.getThumbnailUrl(data.getImgs().get(0),400,400), 200, 200, R.drawable.dynamic_img_defult2);
                    LoadBitmap.setBitmapEx(vh.img2, QiniuUtils.getThumbnailUrl(data.getImgs().get(1),400,400), 200, 200, R.drawable.dynamic_img_defult2);
                    // INVISIBLE keeps the third slot's space. The VISIBLE call in the other branch
                    // undoes this when the row is recycled for a three-image post.
                    vh.img3.setVisibility(View.INVISIBLE);
                }
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        DiscoverPostModel data=getItem(position);
        // Example: 0 images gives type 0 (text summary), 1 gives type 1, and 2 or 5 give type 2.
        if (data.getImgs().size()==0){
           return 0;
        }else if (data.getImgs().size()==1){
            return 1;
        }else {
            return 2;
        }
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }


    public void setonAvatarClickLintener(onAvatarClickLintener onClickLintener) {
        this.onAvatarClick=onClickLintener;
    }

    /**
     * Only the fields of the inflated layout's type are set and the others stay null, which is why
     * setData reads each one only in its matching case.
     */
    protected class ViewHolder{
        protected ImageView avatar;
        protected ImageView officialMark;
        protected TextView name;
        protected TextView date;
        protected TextView title;
        protected TextView type;

        protected TextView text_content;
        protected ImageView img_content;
        protected ImageView img1,img2,img3;
        protected TextView browse_count;
        protected TextView like_count;
        protected TextView comment_count;
    }

}
