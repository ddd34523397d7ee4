/*
 * Backs a grid of picked images in which each cell shows a thumbnail and a delete button. Items
 * live in a static insertion-ordered set shared by every instance of the adapter, so position i is
 * the i-th element in insertion order and equal items are stored once. Entries are either
 * ImageModel objects, which carry thumbnail and big URLs, or ImageFileModel objects, which carry a
 * local path. getView binds each cell through setData. A delete click reads the position from the
 * button tag, clears the item's ischoose flag and calls removeItem.
 */
package com.renvivo.parents.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.renvivo.parents.R;
import com.renvivo.parents.data.BaseImageModel;
import com.renvivo.parents.data.IDObject;
import com.renvivo.parents.data.ImageFileModel;
import com.renvivo.parents.data.ImageModel;
import com.renvivo.parents.utils.LoadBitmap;
import com.renvivo.parents.utils.StringUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

public class RecordAddAdapter extends BaseAdapter {


    protected Context mContext;
    /**
     * Static, so every adapter instance reads and writes the same items; duplicates are decided by
     * the items' equals and hashCode.
     */
    protected static Set<Object> mHashSet= new LinkedHashSet<Object>();
    /**
     * Holds the collection reference last passed to addAllClear, so removeItem can also drop
     * deleted file entries from the caller's collection.
     */
    private Collection<Objects> collection;

    public RecordAddAdapter(Context ctx) {
        mContext = ctx;
    }

    @Override
    public int getCount() {
        return mHashSet.size();
    }

    /**
     * 获取已有图片的大图url集合
     */
    public List<String> getEditUrlList() {
        List<String> mBigUrlList = new ArrayList<>();
        // Keeps set order and skips every entry that is not an ImageModel, such as ImageFileModel
        // entries.
        for (Object object : mHashSet) {
            if (object instanceof ImageModel) {
                ImageModel temModel = (ImageModel) object;
                mBigUrlList.add(temModel.getBigurl());
            }
        }
        return mBigUrlList;
    }

    /**
     * Same filter as getEditUrlList, but returns the models themselves.
     */
    public List<ImageModel> getEditModelList() {
        List<ImageModel> mBigUrlList = new ArrayList<>();
        for (Object object : mHashSet) {
            if (object instanceof ImageModel) {
                ImageModel temModel = (ImageModel) object;
                mBigUrlList.add(temModel);
            }
        }
        return mBigUrlList;
    }

    @Override
    public Object getItem(int i) {
        // Copies the set into a new array on every call, so each lookup costs time proportional to
        // the item count; i must be below getCount().
        return mHashSet.toArray()[i];
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    /**
     * A null collection just empties the set; observers are told the data is invalidated rather
     * than changed.
     */
    public void replaceAlsl(Collection objects) {
        mHashSet.clear();
        if (objects != null) {
            mHashSet.addAll(objects);
        }
        this.notifyDataSetInvalidated();
    }

    /**
     * Appends only; items already present keep their original position.
     */
    public void addAll(Collection objects) {
        if (objects != null) {
            mHashSet.addAll(objects);
        }
        this.notifyDataSetInvalidated();
    }

    /**
     * Same replacement as replaceAlsl, and also stores the reference for removeItem.
     */
    public void addAllClear(Collection objects) {
        collection = objects;
        mHashSet.clear();
        if (objects != null) {
            mHashSet.addAll(objects);
        }
        this.notifyDataSetInvalidated();
    }

    public void addItem(BaseImageModel obj) {
        mHashSet.add(obj);
        notifyDataSetChanged();
    }

    public void addAllItem(List obj) {
        mHashSet.addAll(obj);
        notifyDataSetChanged();
    }


    public void removeItem(BaseImageModel item) {
        if (item == null) {
            return;
        }

        mHashSet.remove(item);

        // Only ImageFileModel items are removed from the stored collection, and only when
        // addAllClear supplied one.
        if (collection != null && collection.contains(item) && item instanceof ImageFileModel) {
            collection.remove(item);
        }
        notifyDataSetChanged();
    }



    public void removeItemById(String id) {
        if (mHashSet==null||mHashSet.size() == 0) {
            return;
        }
        // Only the first element is checked for IDObject before every element is cast; ids are
        // compared with equals on the item's id, so item ids must be non-null.
        if (getItem(0) instanceof IDObject) {
            for (Object t : mHashSet) {
                if (((IDObject) t).getId().equals(id)) {
                    mHashSet.remove((t));
                    notifyDataSetChanged();
                    // Returning right after the removal stops the loop, so iteration never
                    // continues over the modified set, which would throw
                    // ConcurrentModificationException.
                    return;
                }
            }
        }
    }

    /**
     * Returns the first item whose id matches, or null when the set is empty or nothing matches.
     */
    public Object getItemById(String id) {
        if (mHashSet==null||mHashSet.size() == 0) {
            return null;
        }
        if (getItem(0) instanceof IDObject) {
            for (Object t : mHashSet) {
                if (((IDObject) t).getId().equals(id)) {
                    return t;
                }
            }
        }
        return null;
    }


    public void removeAllItem(List obj) {
        mHashSet.removeAll(obj);
        notifyDataSetChanged();
    }

    public Set<Object> getAllItem() {
        // Returns the live static set, so changes made through it skip adapter notifications.
        return mHashSet;
    }


    public void clear() {
        mHashSet.clear();
        notifyDataSetChanged();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            // create the view
            view = LayoutInflater.from(mContext).inflate(R.layout.adapter_image, null);
            holder.child_choose_pic = (ImageView) view.findViewById(R.id.child_choose_pic);
            holder.child_delete_pic = (ImageView) view.findViewById(R.id.child_delete_pic);
            // The listener is attached once per inflated view; it finds its item through the
            // position tag set on each bind.
            holder.child_delete_pic.setOnClickListener(onPictureChooseClickListener);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        setData(holder, i);
        // Re-tagging on every bind makes a recycled delete button report its current position, not
        // the one it was created for.
        holder.child_delete_pic.setTag(i);

        return view;
    }

    private void setData(ViewHolder holder, int position) {
        getAllItem();
        Object item = getItem(position);
        // Any item that is not an ImageFileModel is treated as an ImageModel. Its thumbnail URL is
        // used when present; when StringUtil reports it null or empty, the local path is loaded
        // instead.
        if (item instanceof ImageFileModel) {
            ImageFileModel obj = (ImageFileModel) item;
            LoadBitmap.setBitmapEx(holder.child_choose_pic, obj.localpath, R.drawable.image_default);
        } else {
            ImageModel model = (ImageModel) item;
            String url = model.getThumburl();
            if (StringUtil.stringIsNull(url)){
                url=model.getLocalpath();
            }
            LoadBitmap.setBitmapEx(holder.child_choose_pic, url, R.drawable.image_default);

        }
    }
    /**
     * 点击删除图片
     */
    View.OnClickListener onPictureChooseClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // The tag is the Integer set in getView, turned into text and parsed back; for
            // example, a tag of 3 becomes "3" and then 3.
            int id = Integer.valueOf(v.getTag() + "");
            BaseImageModel item = (BaseImageModel) getItem(id);
            item.ischoose = false;
            removeItem(item);
        }
    };

    public static class ViewHolder {
        ImageView child_choose_pic;
        ImageView child_delete_pic;

    }
}
