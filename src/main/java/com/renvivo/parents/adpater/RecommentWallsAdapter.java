/*
 * Shows a list of image tiles, loading each DefaultSkinModel's image url into one ImageView per
 * row. Rows are reused through a ViewHolder kept as the view tag.
 */
package com.renvivo.parents.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.renvivo.parents.R;
import com.renvivo.parents.adpater.base.SetBaseAdapter;
import com.renvivo.parents.data.DefaultSkinModel;
import com.renvivo.parents.utils.LoadBitmap;

public class RecommentWallsAdapter extends SetBaseAdapter<DefaultSkinModel> {

    private class ViewHolder{
        ImageView img;
    }
    private Context mContext;

    public RecommentWallsAdapter(Context mContext){
        this.mContext = mContext;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if(convertView == null){
            viewHolder = new ViewHolder();
            // Inflated with no root, so the parent's layout parameters are not applied to the row.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_setwalls, null);
            viewHolder.img = (ImageView)convertView.findViewById(R.id.recomment_img);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder)convertView.getTag();
        }
        DefaultSkinModel defaultSkinModelImg = getItem(position);
        // Passes 500, 300 and a default image resource to LoadBitmap with the item's image url.
        LoadBitmap.setBitmapEx(viewHolder.img, defaultSkinModelImg.getImageurl(),500, 300, R.drawable.image_default);
        return convertView;
    }
}
