/*
 * Shows a list of image URLs as thumbnails. Each row also has a delete icon, which removes its
 * image through the base adapter. The icon is hidden when the row is created, and it carries its
 * row position as a tag.
 */
package com.renvivo.parents.adpater;

import com.renvivo.parents.adpater.base.SetBaseAdapter;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.renvivo.parents.R;
import com.renvivo.parents.utils.LoadBitmap;

public class FoodAdapter  extends SetBaseAdapter<String> {
	public Context mContext;
		
	public FoodAdapter(Context context) {
		this.mContext = context;
	}

	// 添加时，点击叉叉图片，获取叉叉的tag进行删除对应的对象
	View.OnClickListener onPictureChooseClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			// The position comes back from the tag set in setData, so after a recycle it still
			// names the row currently shown.
			int i = Integer.valueOf(v.getTag() + "").intValue();
			String imgUrl = FoodAdapter.this.getItem(i);
			removeItem(imgUrl);
		}
	};

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_publish_dynamic_image, null);
			viewHolder.child_choose_pic=(ImageView) convertView.findViewById(R.id.child_choose_pic);
			viewHolder.child_delete_pic=(ImageView) convertView.findViewById(R.id.child_delete_pic);
			// Hidden when the view is created and never made visible in this adapter, so the
			// delete listener only fires if the icon is shown elsewhere.
			viewHolder.child_delete_pic.setVisibility(View.GONE);
			viewHolder.child_delete_pic.setOnClickListener(onPictureChooseClickListener);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder)convertView.getTag();
		}
		setData(viewHolder, position);
		return convertView;
	}

	@SuppressWarnings("deprecation")
	public void setData(ViewHolder holder, int position) {
		int width = mContext.getResources().getDisplayMetrics().widthPixels;
		// Each thumbnail is loaded at 320x200 from the item's string.
		LoadBitmap.setBitmapEx(holder.child_choose_pic, getItem(position).toString(), 320, 200, 0);
		// Reset on every bind so a recycled delete icon points at its current row.
		holder.child_delete_pic.setTag(Integer.valueOf(position));
	}

	public static class ViewHolder {
		ImageView child_choose_pic,child_delete_pic;
	}
}
