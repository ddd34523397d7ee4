/*
 * Renders rows of PlacementBroadcastMolde items taken from SetBaseAdapter's data, showing each
 * item's name and sn. Depending on the numeric value of num, a row then shows either a formatted
 * count text or a separate alternative view. Rows are recycled through a ViewHolder kept in the
 * view tag.
 */
package com.renvivo.parents.adpater;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.adpater.base.SetBaseAdapter;
import com.renvivo.parents.data.PlacementBroadcastMolde;

public class PlacementBroadcastAdapter extends SetBaseAdapter<PlacementBroadcastMolde> {
	class ViewHolder {
		TextView item_name;
		TextView item_num;
		TextView item_class_count;
		LinearLayout item_unclass_view;
	}

	@Override
	public int getViewTypeCount() {
		// All rows share one layout, so any recycled view fits any position.
		return 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		View back = convertView;
		if (convertView == null) {
			holder = new ViewHolder();
			// Passing the parent with false lets the layout's own params apply without attaching
			// the row here.
			back = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.adapter_placement_broadcast_item, parent, false);
			holder.item_name = (TextView) back
					.findViewById(R.id.tv_placement_broadcastitem_item_name);
			holder.item_num = (TextView) back
					.findViewById(R.id.tv_placement_broadcastitem_item_num);
			holder.item_class_count = (TextView) back
					.findViewById(R.id.tv_placement_broadcastitem_item_class_count);
			holder.item_unclass_view = (LinearLayout) back
					.findViewById(R.id.ll_broadcastitem_item_unclass);
			back.setTag(holder);
		} else {
			holder = (ViewHolder) back.getTag();
		}

		PlacementBroadcastMolde item = getItem(position);
		holder.item_name.setText(item.name);
		holder.item_num.setText(item.sn);
		// num is a String that is parsed on every bind, so a null or non-numeric value throws
		// NumberFormatException. For example, "3" shows the count view, while "0" or "-5" shows
		// the alternative view.
		if (Integer.parseInt(item.num)>0) {
			holder.item_unclass_view.setVisibility(View.GONE);
			holder.item_class_count.setVisibility(View.VISIBLE);
			// The format resource comes from the application context, and num is inserted as the
			// string it already is.
			String classcount = String
					.format(RenvivoAppction.getApplication()
							.getString(
									R.string.placement_broadcastitem_class_count_piece),
							item.num);
			holder.item_class_count.setText(classcount);
		} else {
			// Each branch sets both visibilities, so a recycled row does not keep the layout of
			// its previous item.
			holder.item_class_count.setVisibility(View.GONE);
			holder.item_unclass_view.setVisibility(View.VISIBLE);
		}
		return back;
	}
}
