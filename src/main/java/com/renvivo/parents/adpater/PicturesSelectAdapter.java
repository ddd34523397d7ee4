/*
 * Backs a grid of local images in which each cell shows a thumbnail and a check box that is ticked
 * when its model is in a separate chosen list. add() hands over both lists and invalidates the
 * grid, and it must run before the grid asks for rows, because getCount and getView read mList
 * directly. getView builds or reuses a cell, and setHolderData then binds the cell to its model.
 * The model is stored in the check box's tag so that code holding the box can tell which image it
 * stands for.
 */
package com.renvivo.parents.adpater;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.renvivo.parents.R;
import com.renvivo.parents.data.ImageFileModel;
import com.renvivo.parents.utils.LoadBitmap;

import java.util.List;

public class PicturesSelectAdapter extends BaseAdapter {
	private Context mContext;
	private List<ImageFileModel> mList, mChooseList;

	/**
	 * Cell height in pixels, set once at construction to a third of the screen width; for example,
	 * a 1080-pixel-wide screen gives 360.
	 */
	private int heigth = 0;
	/**
	 * Static, so setMaxCount on any instance changes the value seen by every instance.
	 */
	private static int maxCount = 9;

	public PicturesSelectAdapter(Context context) {
		this.mContext = context;
		heigth = mContext.getResources().getDisplayMetrics().widthPixels / 3;
	}

	public void setMaxCount(int count) {
		maxCount = count;
	}

	public List<ImageFileModel> getList() {
		return mList;
	}

	/**
	 * Keeps the caller's list references rather than copies, so later changes to them show on the
	 * next redraw.
	 */
	public void add(List<ImageFileModel> mList, List<ImageFileModel> chooseList) {
		this.mList = mList;
		this.mChooseList = chooseList;
		notifyDataSetInvalidated();
	}

	@Override
	public int getCount() {
		// mList is null until add() has run, so this throws if the grid asks for the count before
		// then.
		return mList.size();
	}

	@Override
	public ImageFileModel getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable across add() calls.
		return position;
	}

	static class ViewHolder {
		ImageView image;
		CheckedTextView image_check_box;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LinearLayout.inflate(mContext, R.layout.adapter_pictures_select, null);
			holder.image = (ImageView) convertView.findViewById(R.id.pictures_select_grid_item_img);
			holder.image_check_box = (CheckedTextView) convertView.findViewById(R.id.pictures_select_grid_item_box);
			// cells are a third of the screen width high
			View lin = convertView.findViewById(R.id.relativeLayout);
			// Only the height is fixed, while the width wraps its content; this gives the
			// square-ish rows of a three-column grid.
			FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, heigth);
			lin.setLayoutParams(param);
			convertView.setTag(holder);
		} else {
			// A reused cell already has its height set and its holder attached, so only the data
			// binding below runs again.
			holder = (ViewHolder) convertView.getTag();
		}
		setHolderData(holder, mList.get(position));

		return convertView;
	}

	public void setHolderData(ViewHolder holder, ImageFileModel item) {
		LoadBitmap.setBitmapEx(holder.image, item.getLocalpath(), 150, 150, R.drawable.shape_loading_bg);
		// Membership is decided by contains, which uses ImageFileModel.equals. Both branches set
		// the state, so a recycled cell never keeps the tick of the image it showed before.
		if (mChooseList.contains(item)) {
			holder.image_check_box.setChecked(true);
		} else {
			holder.image_check_box.setChecked(false);
		}
		holder.image_check_box.setTag(item);
	}

}
