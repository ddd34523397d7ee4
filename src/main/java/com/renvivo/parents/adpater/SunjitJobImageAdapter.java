/*
 * Shows chosen images in a grid of at most nine slots, with an add-button slot after the images
 * while fewer than nine exist. getView fills each slot through setData, tags the image and delete
 * views with their position, and reports the image count to the change listener on every bind.
 * Deleting clears the model's ischoose flag and removes it through the base class.
 * notifyDataSetChanged also shows the tip view only when no images remain.
 */
package com.renvivo.parents.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.renvivo.parents.R;
import com.renvivo.parents.adpater.base.SetBaseAdapter;
import com.renvivo.parents.data.ImageFileModel;
import com.renvivo.parents.utils.LoadBitmap;

/**
 * 作业图片adapter，图片未满时末尾显示添加按钮
 */
public class SunjitJobImageAdapter extends SetBaseAdapter<ImageFileModel> {
    /**
     * Called without a null check in getView, so it must be set before the grid first binds.
     */
    private OnAdapterChangeLintener changeLintener;
    /**
     * Optional; when null, notifyDataSetChanged only refreshes the grid.
     */
    View tip;

    public void setTipView(View tip) {
        this.tip = tip;
    }

    Context context;

    public SunjitJobImageAdapter(Context context) {
        super();
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vHolder;
        if (convertView == null) {
            vHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_image, null);
            vHolder.child_choose_pic = (ImageView) convertView.findViewById(R.id.child_choose_pic);
            vHolder.child_delete_pic = (ImageView) convertView.findViewById(R.id.child_delete_pic);
            vHolder.root = convertView;
            vHolder.child_delete_pic.setOnClickListener(onPictureDeleteClickListener);
            convertView.setTag(vHolder);
        } else {
            vHolder = (ViewHolder) convertView.getTag();
        }

        setData(vHolder, position);
        // Fires on every slot bind, so listeners receive the same count several times per refresh.
        changeLintener.onAdapterChange(mListObject.size());
        // Positions in tags let the single shared delete listener find the item for whichever slot
        // was tapped.
        vHolder.child_delete_pic.setTag(position);
        vHolder.child_choose_pic.setTag(position);

        return convertView;
    }

    private void setData(ViewHolder vHolder, int position) {
        // Slots past the last image show the add button. With 3 images getCount is 4, and position
        // 3 is the add slot with no delete icon.
        if (position + 1 > mListObject.size()) {
            vHolder.child_choose_pic.setImageResource(R.drawable.addimage_icon);
            vHolder.child_delete_pic.setVisibility(View.GONE);
        } else {
            vHolder.child_delete_pic.setVisibility(View.VISIBLE);
            ImageFileModel model = getItem(position);
            // Image slots load from the model's local path at a 100x100 request size, with a
            // default drawable.
            LoadBitmap.setBitmapEx(vHolder.child_choose_pic, model.localpath, 100, 100, R.drawable.image_default);
        }
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        if (tip == null)
            return;
        if (getImageCount() > 0)
            tip.setVisibility(View.GONE);
        else
            tip.setVisibility(View.VISIBLE);
    }

    @Override
    public int getCount() {
        // Fewer than nine images adds one add slot, so 4 images give 5 slots. Nine or more images
        // give exactly 9 slots with no add slot, and only the first nine are shown.
        return mListObject.size() < 9 ? mListObject.size() + 1 : 9;
    }

    public int getImageCount() {
        return mListObject.size();
    }

    public static class ViewHolder {
        ImageView child_choose_pic, child_delete_pic;
        View root;
    }

    View.OnClickListener onPictureDeleteClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The position is read back by converting the tag to a string and parsing it.
            int id = Integer.valueOf(v.getTag() + "");
            ImageFileModel imageFileModel = getItem(id);
            // The chosen flag is cleared before removal, so any other holder of this model sees it
            // as unselected.
            imageFileModel.ischoose = false;
            removeItem(imageFileModel);
        }
    };

    public void setOnAdapterChangeLintener(OnAdapterChangeLintener l) {
        changeLintener = l;
    }

    public interface OnAdapterChangeLintener {
        void onAdapterChange(int imageCount);
    }

}
