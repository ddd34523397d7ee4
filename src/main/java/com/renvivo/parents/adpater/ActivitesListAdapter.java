/*
 * Binds ActivitesModel items to rows showing date, title, description, an optional thumbnail, a
 * read/unread icon and an audit badge. getView reuses row views through a ViewHolder kept in the
 * view's tag. Layout and holder creation go through overridable hooks, so a subclass can swap in
 * its own layout and a richer holder while keeping the binding in initData.
 */
package com.renvivo.parents.adpater;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvivo.parents.R;
import com.renvivo.parents.adpater.base.SetBaseAdapter;
import com.renvivo.parents.data.ActivitesModel;
import com.renvivo.parents.utils.LoadBitmap;
import com.renvivo.parents.utils.StringUtil;

import java.util.List;

public class ActivitesListAdapter extends SetBaseAdapter<ActivitesModel> {

	/**
	 * Removes the item at position and puts the new model at the front, not back in the same slot.
	 * Only the upper bound is checked; a position at or past getCount() is ignored.
	 */
	public void replaceByPosition(int position,ActivitesModel model){
		if(position < this.getCount()){
			this.mListObject.remove(position);
			mListObject.add(0,model);
			notifyDataSetChanged();
		}
	}
	
	/**
	 * Same bound rule as replaceByPosition: a position at or past getCount() does nothing.
	 */
	public void removeByPosition(int position){
		if(position < this.getCount()){
			this.mListObject.remove(position);
			notifyDataSetChanged();
		}
	}
	
	/**
	 * Hook for subclasses; the row is inflated without a parent, so root layout params from the
	 * XML are not applied.
	 */
	protected View createView(ViewGroup parent){
		return LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_homework,null);
	}
	
	/**
	 * Hook returning the holder type that matches the layout from createView.
	 */
	protected ViewHolder createViewHolder(View converView){
		return new ViewHolder(converView);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = createView(parent);
			holder = createViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		initData(holder,position);
		return convertView;
	}

	/**
	 * Both getUnread and getAudittype must be non-null, because equals is called on them directly.
	 */
	protected void initData(ViewHolder holder, int position){
		ActivitesModel rorm = getItem(position);
		holder.homework_date.setText(rorm.getCreate_time());
		holder.homework_title.setText(rorm.getName());
		holder.homework_content.setText(rorm.getDescript());
		List<String> imgs = rorm.getImageList();
		// Only the first image is shown. With no images the thumbnail is removed from layout with
		// GONE.
		if(imgs.size() == 0){
			holder.homework_pic.setVisibility(View.GONE);
		}else{
			holder.homework_pic.setVisibility(View.VISIBLE);
			// The URL passes through removeImgWatermark before loading at 300x300, with
			// dynamic_img_defult2 as the default drawable.
			String img = StringUtil.removeImgWatermark(imgs.get(0));
			LoadBitmap.setBitmapEx(holder.homework_pic, img, 300, 300,R.drawable.dynamic_img_defult2);
		}

		// "0" selects the plain icon; any other value, including "", shows the unread icon.
		if (rorm.getUnread().equals("0")) {
			holder.reddotImg.setImageResource(R.drawable.time_icon_unselect);
		} else {
			holder.reddotImg.setImageResource(R.drawable.time_icon_unread);
		}
		// The audit badge shows only for the exact value "1".
		if (rorm.getAudittype().equals("1")) {
			holder.audittype.setVisibility(View.VISIBLE);
		} else {
			holder.audittype.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Protected so a subclass holder can extend it and add its own views.
	 */
	protected class ViewHolder {
		TextView homework_content;
		TextView homework_date;
		TextView homework_title;
		ImageView homework_pic;
		ImageView reddotImg;
		ImageView audittype;
		public ViewHolder(View view) {
			homework_content = (TextView) view.findViewById(R.id.homework_content);
			homework_date = (TextView) view.findViewById(R.id.homework_date);
			homework_pic = (ImageView) view.findViewById(R.id.homework_pic);
			homework_title = (TextView) view.findViewById(R.id.homework_title);
			reddotImg = (ImageView) view.findViewById(R.id.iv_unread);
			audittype = (ImageView) view.findViewById(R.id.audittype);
		}
	}

}
