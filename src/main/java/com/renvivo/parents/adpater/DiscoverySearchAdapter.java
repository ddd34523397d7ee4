/*
 * Binds discover search results to ListView rows in one of three layouts picked by image count,
 * and lets callers replace a single result in place. getItemViewType maps the image count to a
 * type. getView inflates the layout for new rows and caches their views in a ViewHolder tag, and
 * setData fills the row on every call. When the constructor flag is true, the circle name tag is
 * hidden.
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

public class DiscoverySearchAdapter extends SetBaseAdapter<DiscoverPostModel> {

    public interface onAvatarClickLintener{
        void onAvatarClcik(DiscoverPostModel data);

    }

    private static CircleBitmapTransformationCallback callback = new CircleBitmapTransformationCallback();

    private onAvatarClickLintener onAvatarClick;

    private boolean isFromDiscoveryCircleDetail; //是否是发现圈子那边进来的

    public boolean isHasLoadMore = true;   //rv或lv是否有滑动加载更多 标志

    public DiscoverySearchAdapter(boolean isFromDiscoveryCircleDetail) {
        this.isFromDiscoveryCircleDetail=isFromDiscoveryCircleDetail;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // Computed first so that the inflated layout and the holder fields set below match the
        // switch case setData will take.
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
            // convertView already has this type's layout.
            view=convertView;
            vh=(ViewHolder)view.getTag();
        }

        setData(vh, type, data);
        return view;
    }

    /**
     * Called for new and recycled rows alike, so every view whose state varies between posts is
     * set explicitly, with visibility set in both directions.
     */
    private void setData(ViewHolder vh, int type, final DiscoverPostModel data){
        //头像统一
        LoadBitmap.setBitmapCallback(vh.avatar, data.getAvatar(),100,100,R.drawable.parent_default_avatar,callback);


        vh.name.setText(data.getName());
        vh.date.setText(DateUtil.getAfterNumberOfDays(data.getDate()));
        vh.title.setText(data.getTitle());

        // Visibility is set in both branches so a recycled row does not keep the previous setting;
        // INVISIBLE keeps the tag's space.
        if (isFromDiscoveryCircleDetail)
        {
            vh.type.setVisibility(View.INVISIBLE);
        }
        else
        {
            vh.type.setVisibility(View.VISIBLE);
            vh.type.setText("#"+data.getCircleName());
        }


        vh.browse_count.setText(""+data.getBrowseCount());
        vh.like_count.setText(""+data.getLikeCount());
        vh.comment_count.setText(""+data.getCommentCount());

        // Only the exact string "1" shows the badge; null or any other value hides it.
        if ("1".equals(data.getIsOfficial()))
        {
            vh.officialMark.setVisibility(View.VISIBLE);
        }
        else
        {
            vh.officialMark.setVisibility(View.GONE);
        }

        // Re-attached on every bind so a tap reports the post now in this row; the listener field
        // is read at tap time.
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
                // Type 1 here covers one or two images, and only the first one is loaded into the
                // single image view.
                LoadBitmap.setBitmapEx(vh.img_content, QiniuUtils.getThumbnailUrl(data.getImgs().get(0),800,800), 400, 400, R.drawable.dynamic_img_defult3);
                break;
            case 2:
                // getItemViewType returns type 2 only for three or more images, which this branch
                // handles by loading the first three and showing img3.
                if(data.getImgs().size()>2){
                    LoadBitmap.setBitmapEx(vh.img1, QiniuUtils.getThumbnailUrl(data.getImgs().get(0),400,400), 200, 200, R.drawable.dynamic_img_defult2);
                    LoadBitmap.setBitmapEx(vh.img2,QiniuUtils.getThumbnailUrl(data.getImgs().get(1),400,400),200,200,R.drawable.dynamic_img_defult2);
                    vh.img3.setVisibility(View.VISIBLE);
                    LoadBitmap.setBitmapEx(vh.img3, QiniuUtils.getThumbnailUrl(data.getImgs().get(2),400,400), 200, 200, R.drawable.dynamic_img_defult2);
                }else {
                    LoadBitmap.setBitmapEx(vh.img1, QiniuUtils.getThumbnailUrl(data.getImgs().get(0),400,400), 200, 200, R.drawable.dynamic_img_defult2);
                    LoadBitmap.setBitmapEx(vh.img2, QiniuUtils.getThumbnailUrl(data.getImgs().get(1),400,400), 200, 200, R.drawable.dynamic_img_defult2);
                    // Visibility is reset both ways because the row may be recycled from a post
                    // that went through the other branch.
                    vh.img3.setVisibility(View.INVISIBLE);
                }
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        DiscoverPostModel data=getItem(position);
        // Example: 0 images gives type 0, 1 or 2 images give type 1, and 3 or more give type 2, so
        // a two-image result shows only its first image.
        if (data.getImgs().size()==0){
           return 0;
        }else if (data.getImgs().size()==1){
            return 1;
        }else {
            if (data.getImgs().size()==2) return 1;
            else
                return 2;
        }
    }

    @Override
    public int getViewTypeCount() {
        // Matches the three types, 0 to 2, returned above, as the ListView's per-type recycling
        // needs.
        return 3;
    }


    public void setonAvatarClickLintener(onAvatarClickLintener onClickLintener) {
        this.onAvatarClick=onClickLintener;
    }

    /**
     * Swaps the model at one position for another and redraws the list. Removing and then adding
     * at the same index keeps the count and the order of the other items. A position at or past
     * getCount is ignored.
     */
    public void replaceByPosition(int position,DiscoverPostModel model){
        if (position<getCount())
        {
            mListObject.remove(position);
            mListObject.add(position,model);
            notifyDataSetChanged();
        }

    }

    /**
     * Type-specific fields stay null for layouts that lack them, so setData reads each one only in
     * its matching case.
     */
    private class ViewHolder{
        private ImageView avatar;
        private ImageView officialMark;
        private TextView name;
        private TextView date;
        private TextView title;
        private TextView type;

        private TextView text_content;
        private ImageView img_content;
        private ImageView img1,img2,img3;
        private TextView browse_count;
        private TextView like_count;
        private TextView comment_count;
    }

}
