/*
 * Binds each follow-up record to a row, inflating a row and caching its two text views in a
 * tag-held ViewHolder only when the list has no row to recycle.
 */
package com.renvivo.parents.adpater;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvivo.parents.R;
import com.renvivo.parents.adpater.base.SetBaseAdapter;
import com.renvivo.parents.data.ApplyRecordModel;

/**
 * Adapter for the follow-up visit records of an application: each row shows the date and what was noted.
 */
public class ApplyRecordAdapter extends SetBaseAdapter<ApplyRecordModel> {

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means there is no row to reuse, so a new one is inflated and its
		// holder attached; otherwise the holder is read back from the recycled row's tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_apply_record, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ApplyRecordModel model = getItem(position);
		holder.date.setText(model.getDate());
		holder.content.setText(model.getContent());
		return convertView;
	}

	public class ViewHolder {
		public final TextView date;
		public final TextView content;

		public ViewHolder(View view) {
			date = (TextView) view.findViewById(R.id.date);
			content = (TextView) view.findViewById(R.id.content);
		}
	}
}
