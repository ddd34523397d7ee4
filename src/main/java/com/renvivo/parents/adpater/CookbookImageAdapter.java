/*
 * Supplies pages to the CyclePagerAdapter base from a list of image paths. It builds one image
 * view per page and loads that page's path into it, with a default drawable.
 */
package com.renvivo.parents.adpater;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.renvivo.parents.R;
import com.renvivo.parents.utils.LoadBitmap;
import com.renvivo.parents.view.CyclePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class CookbookImageAdapter extends CyclePagerAdapter {

    Context mContext;

    /**
     * The constructor replaces this with the caller's list itself, not a copy, so getAllItem
     * returns that same list and outside changes show through.
     */
    private List<String> imgs = new ArrayList<String>();

    public CookbookImageAdapter(Context context, List<String> imgs) {
        this.mContext = context;
        this.imgs = imgs;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return imgs != null ? imgs.size() : 0;
    }


    @Override
    public View getView(int position) {
        String imgPath = imgs.get(position);
        ImageView imageView = (ImageView) View.inflate(mContext, R.layout.adapter_cookbook_img, null);
        // The layout root must be an ImageView. The values 300 and 300 are passed to
        // LoadBitmap.setBitmapEx together with the default drawable.
        LoadBitmap.setBitmapEx(imageView,imgPath,300,300, R.drawable.dynamic_img_defult3);
        return imageView;
    }


    public List<String> getAllItem() {
        return imgs;
    }

}
