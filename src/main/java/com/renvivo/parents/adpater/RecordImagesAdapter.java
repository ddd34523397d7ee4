/*
 * Supplies a grid of thumbnails for one record, built in code rather than inflated. Each cell is a
 * square of mWidth pixels with a play badge pinned to the bottom. In "more" mode (mIsMore true)
 * every image is listed. Otherwise add keeps at most nine, and the ninth cell becomes a "more"
 * tile when the record has more than nine. The thumbnail and big URL lists grow in parallel and
 * drive getCount and getItem. mList holds the full model list, used for the video flag and the
 * more-than-nine check.
 */
package com.renvivo.parents.adpater;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.renvivo.parents.R;
import com.renvivo.parents.data.ImageModel;
import com.renvivo.parents.utils.LoadBitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片区域适配器
 */
public class RecordImagesAdapter extends BaseAdapter {

    /**
     * The image view gets this id so findViewById can find it again in recycled layouts.
     */
    public static final int IMAGE_ID = R.id.record_images_adapter;
    // 是否图片组点击进去标识
    public static final String IMAGES_MORE_TAG = "more_tag";

    private Context mContext;
    public ArrayList<String> mThumburlList = new ArrayList<>();
    public ArrayList<String> mBigUrlList = new ArrayList<>();
    public List<ImageModel> mList = new ArrayList<ImageModel>();
    /**
     * Pixel size from the grid image dimension; it serves as both cell width and height and as the
     * decode size.
     */
    int mWidth = 0;
    private Boolean mIsMore = false;

    public RecordImagesAdapter(Context context, Boolean bool) {

        mIsMore = bool;
        mContext = context;
        mWidth = context.getResources().getDimensionPixelOffset(R.dimen.record_list_item_grid_img_width);
    }

    /**
     * When mIsMore is false the URL lists are left empty here, so getCount() returns 0 until add()
     * fills them.
     */
    public void clearAdd(List<ImageModel> list) {
        mThumburlList.clear();
        mBigUrlList.clear();
        mList = new ArrayList<ImageModel>();
        // Keeps the caller's list object itself; the fresh list created on the previous line is
        // replaced at once.
        mList = list;
        if (mIsMore) {
            for (int i = 0; i < list.size(); i++) {
                ImageModel model = list.get(i);
                mThumburlList.add(model.getThumburl());
                mBigUrlList.add(model.getBigurl());
            }
        }
        notifyDataSetChanged();
    }

    /**
     * URLs are appended, but mList is replaced by the given list. Example without more mode: 12
     * models add 9 URLs while mList holds 12, which later turns position 8 into the "more" tile.
     */
    public void add(List<ImageModel> list) {
        if (mIsMore) {
            for (int i = 0; i < list.size(); i++) {
                ImageModel model = list.get(i);
                mThumburlList.add(model.getThumburl());
                mBigUrlList.add(model.getBigurl());
            }
        } else {
            for (int i = 0; i < list.size(); i++) {
                //只显示9张图片
                if (i >= 9) break;
                ImageModel model = list.get(i);
                mThumburlList.add(model.getThumburl());
                mBigUrlList.add(model.getBigurl());
            }
        }
        mList = list;
        notifyDataSetChanged();
    }

    public List<ImageModel> getList() {
        return mList;
    }

    @Override
    public int getCount() {

        // The count comes from the URL list, not mList, so the nine-image cap applies to the grid.
        return mThumburlList.size();
    }

    @Override
    public String getItem(int position) {

        return mThumburlList.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // An empty URL list yields a null view.
        if (mThumburlList == null || mThumburlList.size() == 0) {
            return null;
        }
        RelativeLayout layout;
        if (convertView == null) {
            layout = new RelativeLayout(mContext);
            ImageView imageview = new ImageView(mContext);
            imageview.setId(IMAGE_ID);
            imageview.setScaleType(ImageView.ScaleType.CENTER_CROP);
            layout.addView(imageview, mWidth, mWidth);

            ImageView video_count = new ImageView(mContext);
            video_count.setImageResource(R.drawable.activity_video_play_tag);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

            video_count.setId(R.id.record_images_adapter_tag);
            video_count.setLayoutParams(params);
            layout.addView(video_count);
            layout.setLayoutParams(new AbsListView.LayoutParams(mWidth, mWidth));
        } else {
            layout = (RelativeLayout) convertView;
        }

        ImageView imageview = (ImageView) layout.findViewById(IMAGE_ID);
        ImageView video_count = (ImageView) layout.findViewById(R.id.record_images_adapter_tag);

        // With 12 images and mIsMore false, positions 0 to 7 show thumbnails. Position 8 shows the
        // "more" drawable with IMAGES_MORE_TAG, so a click handler can tell it apart, and its
        // badge is hidden.
        if (position == 8 && mList.size() > 9 && !mIsMore) {
            imageview.setImageResource(R.drawable.fragment_record_list_item_more_image);//显示更多
            imageview.setTag(IMAGES_MORE_TAG);
            video_count.setVisibility(View.GONE);

        } else {
            ImageModel imageModel = mList.get(position);
            // A model tag of "2" shows the play badge; getTag() must not return null.
            if (!imageModel.getTag().equals("2")) {//2为视频
                video_count.setVisibility(View.GONE);
            } else {
                video_count.setVisibility(View.VISIBLE);
            }
            String url = getItem(position);

            // getItem gives the thumbnail URL, which is decoded to an mWidth by mWidth square.
            LoadBitmap.setBitmapExForRecord(imageview, url, mWidth, mWidth, R.drawable.shape_loading_bg);
        }

        return layout;
    }
}
