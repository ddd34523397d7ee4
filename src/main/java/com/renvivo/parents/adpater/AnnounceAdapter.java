/*
 * Lists announcements, showing each one's title and creation day in a row. Views are reused
 * through a ViewHolder kept in the row's tag.
 */
package com.renvivo.parents.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvivo.parents.R;
import com.renvivo.parents.adpater.base.SetBaseAdapter;
import com.renvivo.parents.data.AnnounceData;

public class AnnounceAdapter extends SetBaseAdapter<AnnounceData>{

	int COMMENTMORECOUND = 10;
	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		Context context = viewGroup.getContext();
		ViewHolder holder = null;
		View convertView = view;

		// A new row is inflated, and its holder filled once, only when no recycled view is
		// offered.
		if (view == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_announce_list, viewGroup, false);
			initView(holder,convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		initData(holder,getItem(position));

		return convertView;
	}


	/**
	 * Looks up the row's views once, so later binds skip findViewById.
	 */
	private void initView(ViewHolder holder , View convertView){
		holder.titleTv = (TextView) convertView.findViewById(R.id.annouce_adapter_title);
		holder.dataTv = (TextView) convertView.findViewById(R.id.annouce_adapter_date);
	}
	/**
	 * Runs on every bind, new or recycled, and overwrites both texts so no stale values remain.
	 */
	private void initData(ViewHolder holder , AnnounceData announceData){
		holder.titleTv.setText(announceData.getTitle());
		holder.dataTv.setText(announceData.getCreateday());
	}

	class ViewHolder {
		private TextView titleTv; // 标题
		private TextView dataTv; // 时间
	}

}
