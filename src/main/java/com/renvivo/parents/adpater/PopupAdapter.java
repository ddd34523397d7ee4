/*
 * Shows a list of plain strings, one per row, each in a single TextView that is recycled through a
 * holder stored in the view tag. The adapter holds the caller's list itself, so edits to that list
 * appear once the view is redrawn.
 */
package com.renvivo.parents.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvivo.parents.R;

import java.util.ArrayList;

public class PopupAdapter extends BaseAdapter {
	private Context myContext; // 上下文
	private ArrayList<String> myItems; // 条目名称数据
	private LayoutInflater inflater; // 布局填充器
	private int myType;

	public PopupAdapter(Context context, ArrayList<String> myItems) {
		this.myContext = context;
		this.myItems = myItems;
		inflater = LayoutInflater.from(myContext);

	}

	@Override
	public int getCount() {
		return myItems.size();
	}

	@Override
	public String getItem(int position) {
		return myItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart; callers must use the position
		// instead.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		PopupHolder ph;
		if (convertView == null) {
			ph = new PopupHolder();
			// The row is inflated without a parent, so the layout's root params are not applied.
			convertView = inflater.inflate(R.layout.popupwindow_rank, null);
			ph.itemNameTv = (TextView) convertView
					.findViewById(R.id.tv_rank_month);
			convertView.setTag(ph);
		} else {
			ph = (PopupHolder) convertView.getTag();
		}

		// Returns the string at this position; it throws if the position is past the end of the
		// list.
		String text = getItem(position);
		ph.itemNameTv.setText(text);
		return convertView;
	}

	private class PopupHolder {
		TextView itemNameTv;
	}
}
