/*
 * Grid adapter for picking images by file path, with an optional camera cell at position 0 that
 * shifts every image down by one. The selection is an ordered list of paths, and each selected
 * image shows its 1-based place in that order. Clicking a cell's check area only reports the
 * position and path to the listener; the caller changes the selection through select,
 * setDefaultSelected or cancle. setData replaces the images and clears the selection.
 */
package com.renvivo.parents.adpater;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvivo.parents.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageGridAdapter2 extends BaseAdapter {
    /**
     * Two view types let the grid recycle camera cells and image cells separately;
     * getViewTypeCount must stay at 2 to match.
     */
    private static final int TYPE_CAMERA = 0;
    private static final int TYPE_NORMAL = 1;

    private Context mContext;
    private LayoutInflater mInflater;

    private boolean showCamera = true;
    private boolean showSelectIndicator = true;

    private OnIndicatorClickLienter onIndicatorClickLienter;

    private List<String> mImages = new ArrayList<>();
    /**
     * Order matters: a path's index here is the number shown on its indicator.
     */
    private List<String> mSelectedImages = new ArrayList<>();
    /**
     * Screen width in pixels divided by the column count. For example, 1080 px over 3 columns
     * gives 360; column must be non-zero or the division throws.
     */
    final int mGridWidth;

    public ImageGridAdapter2(Context context, boolean showCamera, int column) {
        mContext = context;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.showCamera = showCamera;
        // 计算每个缩略图的宽高（像素）
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        int width;
        // Display.getSize is used from API 13 on; older devices fall back to getWidth.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            Point size = new Point();
            wm.getDefaultDisplay().getSize(size);
            width = size.x;
        } else {
            width = wm.getDefaultDisplay().getWidth(); // Deprecated
        }
        mGridWidth = width / column;
    }

    /**
     * Returns the backing list itself, so changes made by the caller affect the grid.
     */
    public List<String> getAllImages() {
        return mImages;
    }

    /**
     * Does not refresh; the change appears the next time cells are bound.
     */
    public void showSelectIndicator(boolean b) {
        showSelectIndicator = b;
    }

    public void setShowCamera(boolean b) {
        // Skips the refresh when the value does not change.
        if (showCamera == b) return;

        showCamera = b;
        notifyDataSetChanged();
    }

    public boolean isShowCamera() {
        return showCamera;
    }

    /**
     * Toggles one path. Removing a path renumbers the ones after it: with [a, b, c] selected,
     * select(b) leaves [a, c], and c now shows 2.
     */
    public void select(String path){
    	if(mSelectedImages.contains(path)){
    		mSelectedImages.remove(path);
    	}else{
    		mSelectedImages.add(path);
    	}
    	 notifyDataSetChanged();
    }
    
    
    public void cancle() {
       mSelectedImages.clear();
       notifyDataSetChanged();
 
    }
    
    /**
     * Makes the selection match seled while keeping the current order of paths that stay, then
     * appends new paths in seled's order, skipping empty and duplicate ones. Example: selected [a,
     * b] and seled [c, b] first drops a to give [b], then adds c to give [b, c].
     */
    public void setDefaultSelected(List<String> seled){
	 	List<String>  removeList=new ArrayList<>();
	 	for (String image:mSelectedImages){
	 		if(!seled.contains(image)){
	 			removeList.add(image);
	 		}
	 	}
	 	
	 	if(removeList.size()>0){
	 		mSelectedImages.removeAll(removeList);
	 	}
	 	
	 	for (String image:seled){
	 		if(TextUtils.isEmpty(image)||mSelectedImages.contains(image)){
	 			continue;
	 		}
	 		mSelectedImages.add(image);
	 	}
	 	// It refreshes only when seled is empty or the result is non-empty, so a seled holding
	 	// only empty strings leaves the grid unrefreshed.
	 	if (seled.size()==0){
	 		mSelectedImages.clear();
            notifyDataSetChanged();
	 	}else{
	 		if(mSelectedImages.size()>0)
	    		notifyDataSetChanged();
	 	}
    	
    }
    
   
    /**
     * Matches ignoring case and returns the stored spelling, or null when nothing matches or the
     * list is empty.
     */
    private String getImageByPath(String path) {
        if (mImages != null && mImages.size() > 0) {
            for (String image : mImages) {
                if (image.equalsIgnoreCase(path)) {
                    return image;
                }
            }
        }
        return null;
    }

    public void setData(List<String> images) {
        mSelectedImages.clear();

        if (images != null && images.size() > 0) {
            // Keeps the caller's list by reference rather than copying it.
            mImages = images;
        } else {
            // Clears whatever list mImages currently refers to, which may be a list passed in by
            // an earlier setData.
            mImages.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return (showCamera && position == 0) ? TYPE_CAMERA : TYPE_NORMAL;
    }

    @Override
    public int getCount() {
        // One extra cell for the camera when it is shown.
        return showCamera ? mImages.size() + 1 : mImages.size();
    }

    @Override
    public String getItem(int i) {
        // In camera mode position 0 has no path, and the others are offset by one: position 3 maps
        // to mImages[2].
        if (showCamera) {
            if (i == 0) {
                return null;
            }
            return mImages.get(i - 1);
        } else {
            return mImages.get(i);
        }
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup container) {
        // The camera cell is inflated fresh each time and never reuses convertView.
        if (isShowCamera()) {
            if (position == 0) {
                convertView = mInflater.inflate(R.layout.mis_list_item_camera, container, false);
                return convertView; //第一个为照相机
            }
        }

        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.mis_list_item_image, container, false);
            holder = new ViewHolder(convertView);
        } else {
            // Recycled image cells carry their holder as the tag, set in the ViewHolder
            // constructor.
            holder = (ViewHolder) convertView.getTag();
        }
        if (holder != null) holder.bindData(getItem(position), position);
        return convertView;
    }

    public void setOnIndicatorClickLienter(OnIndicatorClickLienter onIndicatorClickLienter) {
        this.onIndicatorClickLienter = onIndicatorClickLienter;
    }

    public interface OnIndicatorClickLienter {
        void onIndicatorClick(int postion, String path);
    }


    class ViewHolder {
        ImageView image;
        TextView indicator;
        RelativeLayout rlCheckBtn;
        View mask;

        ViewHolder(View view) {
            image = (ImageView) view.findViewById(R.id.image);
            indicator = (TextView) view.findViewById(R.id.checkmark);
            rlCheckBtn = (RelativeLayout) view.findViewById(R.id.rl_check_btn);
            mask = view.findViewById(R.id.mask);
            view.setTag(this);
        }

        void bindData(final String path, final int postion) {
            // A null path returns early and leaves the cell as it was.
            if (path == null) return;

            if (showSelectIndicator) {
                indicator.setVisibility(View.VISIBLE);
                rlCheckBtn.setVisibility(View.VISIBLE);

                // indexOf is 0-based, so adding 1 gives the number shown. From 100 onwards the
                // text shrinks from 12sp to 10sp to fit three digits.
                int index = mSelectedImages.indexOf(path); //已选的列表中按顺序取出num
                if (index >= 0) {
                    //是否已选中
                    indicator.setBackgroundResource(R.drawable.shape_mis_btn_selected);
                    index++;
                    if (index >= 100) {
                        indicator.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                    } else {
                        indicator.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                    }
                    indicator.setText(index + "");
                    mask.setVisibility(View.GONE);
                } else {
                    // Unselected cells clear the number so a recycled cell does not show a stale
                    // one.
                    indicator.setBackgroundResource(R.drawable.default_iamge_photo);
                    indicator.setText("");
                    mask.setVisibility(View.GONE);
                }
            } else {
                indicator.setVisibility(View.GONE);
                rlCheckBtn.setVisibility(View.GONE);
            }

            // A new listener is set on every bind so that it captures this cell's current position
            // and path.
            rlCheckBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onIndicatorClickLienter != null) {
                        onIndicatorClickLienter.onIndicatorClick(postion, path);
                    }
                }
            });

            File imageFile = new File(path);
            // Existing files load at a fixed 200×200 size with a placeholder. Missing files clear
            // any pending Glide request, so a recycled cell cannot receive another row's image.
            if (imageFile.exists()) {
                // 显示图片
                RequestOptions options = new RequestOptions().placeholder(R.drawable.shape_loading_bg)
                        .override(200, 200);
                Glide.with(mContext)
                        .load(imageFile.getAbsolutePath())
                        .apply(options)
                        .into(image);
            } else {
                Glide.with(mContext).clear(image);
                image.setImageResource(R.drawable.shape_loading_bg);
            }
        }
    }
}
