/*
 * Wraps an empty-state placeholder found by the id empty_view, either in an activity or inside a
 * given view, and keeps it hidden until show is called. One initView must be called first; until
 * then, or when the placeholder is missing, every other method does nothing.
 */
package com.renvivo.parents.view;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvivo.parents.R;

public class EmptyViewHelp {

	public View empty_view;
	public ImageView icon;
	public TextView text;

	public void initView(Activity activity) {
		empty_view = activity.findViewById(R.id.empty_view);
		init();
	}

	public void initView(View view) {
		empty_view = view.findViewById(R.id.empty_view);
		init();
	}

	/**
	 * Icon and text are looked up inside the placeholder, so a layout without them still works and
	 * only the matching setters do nothing.
	 */
	private void init() {
		if (empty_view != null) {
			icon = (ImageView) empty_view.findViewById(R.id.empty_view_icon);
			text = (TextView) empty_view.findViewById(R.id.empty_view_text);
			empty_view.setVisibility(View.GONE);
		}
	}

	public void show() {
		if (empty_view != null) {
			empty_view.setVisibility(View.VISIBLE);
		}
	}

	public void hide() {
		if (empty_view != null) {
			empty_view.setVisibility(View.GONE);
		}
	}

	public void setEmptyText(String msg) {
		if (text != null) {
			text.setText(msg);
		}
	}

	public void setEmptyText(int id) {
		if (text != null) {
			text.setText(id);
		}
	}

	public void setEmptyIcon(int id) {
		if (icon != null) {
			icon.setImageResource(id);
		}
	}
}
