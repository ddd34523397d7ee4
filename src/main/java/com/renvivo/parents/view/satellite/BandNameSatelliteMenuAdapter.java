/*
 * Supplies satellite menu items inflated from a layout with an image and a name. It uses the
 * animations of BandNameItemAnimationProvider and three fixed angles of 0, 50 and 90 degrees.
 */
package com.renvivo.parents.view.satellite;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvivo.parents.R;

public class BandNameSatelliteMenuAdapter extends SatelliteMenuAdapter {
	public BandNameSatelliteMenuAdapter() {
		setItemAnimationProvider(new BandNameItemAnimationProvider());
		setDegreeProvider(new ArrayDegreeProvider(new float[]{0,50f,90f}));
	}
	
	@Override
	public View createView(Context context, SatelliteMenu parent) {
		return LayoutInflater.from(context).inflate(R.layout.sat_item_name, parent, false);
	}

	@Override
	public void bindData(View view, SatelliteMenuItem item, int index) {
		ImageView imageView = (ImageView) view.findViewById(R.id.sat_item_img);
		TextView tvName = (TextView) view.findViewById(R.id.sat_item_name);
		// A positive resource id takes precedence over a drawable. A missing view, a zero id with
		// no drawable, or an empty name leaves that view unchanged.
		if (imageView != null && item.getImgResourceId() > 0) {
			imageView.setImageResource(item.getImgResourceId());
		} else if (imageView != null && item.getImgDrawable() != null) {
			imageView.setImageDrawable(item.getImgDrawable());
		}

		if (tvName != null && !TextUtils.isEmpty(item.getName())) {
			tvName.setText(item.getName());
		}
	}
}
