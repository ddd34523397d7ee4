/*
 * Shows NewsDataItem entries as rows with an optional image above an optional text field.
 * adapter_new is inflated against the parent without being attached to it. New rows get their
 * views looked up once and cached on the tag, and each bind hides whichever part has empty data.
 */
package com.renvivo.parents.adpater;

import com.renvivo.parents.adpater.base.SetBaseAdapter;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.renvivo.parents.R;
import com.renvivo.parents.data.NewsDataItem;
import com.renvivo.parents.utils.LoadBitmap;

public class NewAdapter extends SetBaseAdapter<NewsDataItem> {


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vHolder = null;
		parent.getContext();
		if (convertView == null) {
			vHolder = new ViewHolder();
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.adapter_new, parent, false);
			initView(vHolder, convertView);
			convertView.setTag(vHolder);
		} else {
			vHolder = (ViewHolder) convertView.getTag();
		}
		NewsDataItem item = getItem(position);
		initData(vHolder, item);
		// Logs the count and the whole list at error level each time a row is bound.
		Log.e(">>>",getCount() + "::" + getAllItem());
		return convertView;
	}

	private void initView(ViewHolder vHolder, View convertView) {
		vHolder.img = (ImageView) convertView.findViewById(R.id.img);
		vHolder.contentTv = (EditText) convertView.findViewById(R.id.text_content);
	}

	private void initData(ViewHolder vHolder, NewsDataItem item) {
		// Both parts reset their visibility on every bind because a recycled row may carry an
		// earlier item's state. An item with no image and no text leaves an empty row.
		if (TextUtils.isEmpty(item.getImage())) {
			vHolder.img.setVisibility(View.GONE);
		} else {
			vHolder.img.setVisibility(View.VISIBLE);
			// The image loads with avatar_default as its placeholder.
			LoadBitmap.setBitmapEx(vHolder.img, item.getImage(), R.drawable.avatar_default);
		}
		if (TextUtils.isEmpty(item.getContent())) {
			vHolder.contentTv.setVisibility(View.GONE);
		} else {
			vHolder.contentTv.setVisibility(View.VISIBLE);
			vHolder.contentTv.setText(item.getContent());
		}
	}

	class ViewHolder {
		private ImageView img;
		private EditText contentTv;
	}

}
