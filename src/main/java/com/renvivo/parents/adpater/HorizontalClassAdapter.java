/*
 * ListView-style adapter that shows each class name in white text with no background. Under it
 * sits a line that is visible only for the item whose isTopSelect is true.
 */
package com.renvivo.parents.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvivo.parents.R;
import com.renvivo.parents.adpater.base.SetBaseAdapter;
import com.renvivo.parents.data.ClassData;

public class HorizontalClassAdapter extends SetBaseAdapter<ClassData> {
	private Context mContext;

	public HorizontalClassAdapter(Context context) {
		mContext = context;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			// Inflated without a parent, so layout params from the row's root are not applied.
			view = LayoutInflater.from(mContext).inflate(R.layout.adapter_horizontal_class, null);
		}
		
		
		TextView name=(TextView) view.findViewById(R.id.name);
		ClassData item=getItem(position);
		name.setText(item.name);
		// Each bind resets the background, colour and line, because recycled views may keep values
		// from another row.
		name.setBackground(null);
		name.setTextColor(mContext.getResources().getColor(R.color.white));
		View line=view.findViewById(R.id.line);
		// INVISIBLE rather than GONE keeps the line's space, so row height is the same whether or
		// not the row is selected.
		line.setVisibility(View.INVISIBLE);
		if(item.isTopSelect){
			line.setVisibility(View.VISIBLE);
		}
		return view;
	}

}
