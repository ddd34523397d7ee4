/*
 * Shows local video files as cells with a thumbnail and a time label, each cell given a height of
 * a third of the screen width. add keeps only entries whose local file exists and appends them.
 * getView reuses cells through a ViewHolder tag, and setHolderData loads the thumbnail with Glide.
 * When a DelVideo callback is supplied, each cell's tag holds its model, and taps and long presses
 * are passed to that callback.
 */
package com.renvivo.parents.adpater;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.renvivo.parents.R;
import com.renvivo.parents.data.VideoFileModel;
import com.renvivo.parents.utils.DateUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VideoSelectAdapter extends BaseAdapter implements View.OnLongClickListener, View.OnClickListener {
    private List<VideoFileModel> mList = new ArrayList<>();
    private Context mContext;
    private int mWidth;
    private int heigth =0;
    public DelVideo mDelVideo;
    Fragment fragment;

    public VideoSelectAdapter(Context context) {
        mContext = context;
        // For example, a screen 1080 pixels wide gives cells 360 pixels high.
        heigth = mContext.getResources().getDisplayMetrics().widthPixels / 3;
    }
    public VideoSelectAdapter(Fragment  context) {
        this.fragment=context;
        // getContext is null for a fragment that is not attached, so the fragment must be attached
        // before this constructor runs.
        mContext = fragment.getContext();
        heigth = mContext.getResources().getDisplayMetrics().widthPixels / 3;
    }

    public VideoSelectAdapter(Fragment  context, VideoSelectAdapter.DelVideo  mDelVideo) {
        this.fragment=context;
        mContext = fragment.getActivity();
        heigth = mContext.getResources().getDisplayMetrics().widthPixels / 3;
        this.mDelVideo = mDelVideo;
    }

    public List<VideoFileModel> getList(){
        return mList;
    }
    public void add(List<VideoFileModel> list) {
        // Entries are appended to what the list already holds, and each local path must be
        // non-null, since new File throws on null.
        for(int i =0 ;i<list.size();i++){
            VideoFileModel videoFileModel = list.get(i);
            String path =  videoFileModel.getLocalpath();
            File file = new File(path);
            if(file.exists()){
                mList.add(videoFileModel);
            }

        }


        notifyDataSetInvalidated();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public VideoFileModel getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (view == null) {
            mWidth = mContext.getResources().getDisplayMetrics().widthPixels;
            holder = new ViewHolder();
            view = LinearLayout.inflate(mContext, R.layout.adapter_video_select, null);
            holder.image = (ImageView) view.findViewById(R.id.pictures_select_grid_item_img);
            holder.time = (TextView) view.findViewById(R.id.time);
            holder.relativeLayout = (RelativeLayout) view.findViewById(R.id.relativeLayout);
            // Only the height is fixed, and the width wraps its content.
            view.findViewById(R.id.relativeLayout).setLayoutParams(new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, heigth));
            view.setTag(holder);
        }else{
            holder = (ViewHolder) view.getTag();
        }
        setHolderData(holder,mList.get(i));
        return view;
    }

    public void setHolderData(ViewHolder holder,VideoFileModel model) {
        holder.time.setText(DateUtil.getVideoTime(model.getTime()));
        // Without a callback no listeners are set, so cells do not react to taps or long presses.
        if(mDelVideo!=null){
            holder.relativeLayout.setTag(model);
            holder.relativeLayout.setOnLongClickListener(this);
            holder.relativeLayout.setOnClickListener(this);
        }

        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.shape_loading_bg) //图片加载出来前，显示的图片
                .error(R.drawable.shape_loading_bg); //图片加载失败后，显示的图片
        // A preview at a tenth of full size is shown while the full image loads, and the
        // placeholder covers both the wait and any failure.
        Glide.with(mContext)
                .load(model.getLocalpath())
                .apply(requestOptions.centerCrop())
                .thumbnail(0.1f)
                .into(holder.image);
    }

    static class ViewHolder {
        ImageView image;
        TextView time;
        RelativeLayout relativeLayout;
    }

    @Override
    public boolean onLongClick(View view) {

        // Returning false leaves the long press unconsumed, so the platform can still deliver
        // onClick when the touch ends, after del has run.
        mDelVideo.del((VideoFileModel) view.getTag());
        return false;
    }

    @Override
    public void onClick(View view) {
        mDelVideo.click((VideoFileModel) view.getTag());
    }

    /**
     * Receives the model of a cell, through del on a long press and through click on a tap.
     */
    public interface DelVideo{
        public void del(VideoFileModel data);
        public void click(VideoFileModel data);
    }

}
