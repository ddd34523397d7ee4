/*
 * Shows a list of HomeMoreMenu entries, one per row, displaying only each entry's conten text. It
 * works like the string popup adapter: it holds the caller's list directly and recycles rows
 * through a holder kept in the view tag. It uses a different layout but looks up the same text
 * view id.
 */
package com.renvivo.parents.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvivo.parents.R;
import com.renvivo.parents.data.HomeMoreMenu;

import java.util.ArrayList;

public class PopupMenuAdapter extends BaseAdapter {
	private Context myContext; // 上下文
	private ArrayList<HomeMoreMenu> myItems; // 条目名称数据
	private LayoutInflater inflater; // 布局填充器
	private int myType;

	public PopupMenuAdapter(Context context, ArrayList<HomeMoreMenu> myItems) {
		this.myContext = context;
		this.myItems = myItems;
		inflater = LayoutInflater.from(myContext);

	}

	@Override
	public int getCount() {
		return myItems.size();
	}

	@Override
	public HomeMoreMenu getItem(int position) {
		return myItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so positions, not ids, identify entries.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		PopupHolder ph;
		if (convertView == null) {
			ph = new PopupHolder();
			// The layout is inflated without a parent, so its root layout params are dropped.
			convertView = inflater.inflate(R.layout.adapter_popupwindow_menu, null);
			ph.itemNameTv = (TextView) convertView
					.findViewById(R.id.tv_rank_month);
			convertView.setTag(ph);
		} else {
			ph = (PopupHolder) convertView.getTag();
		}

		HomeMoreMenu text = getItem(position);
		// A null entry in the list throws here, because conten is read without a check.
		ph.itemNameTv.setText(text.conten);
		return convertView;
	}

	private class PopupHolder {
		TextView itemNameTv;
	}
}
