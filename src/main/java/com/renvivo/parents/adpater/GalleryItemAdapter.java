package com.renvivo.parents.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;

import com.renvivo.parents.R;
import com.renvivo.parents.adpater.base.SetBaseAdapter;
import com.renvivo.parents.data.ImageFileModel;
import com.renvivo.parents.utils.LoadBitmap;

import java.util.ArrayList;

/**
 * The pictures of one folder in the picker grid; a cell is checked while its image is in the
 * chosen list, and its check box carries the image as tag.
 */
public class GalleryItemAdapter extends SetBaseAdapter<ImageFileModel> {

	private final Context context;
	private final ArrayList<ImageFileModel> chosen;

	public GalleryItemAdapter(Context context, ArrayList<ImageFileModel> chosen) {
		this.context = context;
		this.chosen = chosen;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.gallery_item, parent, false);
		}
		ImageFileModel model = getItem(position);
		ImageView image = (ImageView) convertView.findViewById(R.id.gallery_item_image);
		CheckedTextView check = (CheckedTextView) convertView.findViewById(R.id.gallery_item_image_check_box);
		LoadBitmap.setBitmapEx(image, model.getLocalpath(), R.drawable.os_gen_image_placeholder);
		check.setTag(model);
		check.setChecked(chosen.contains(model));
		return convertView;
	}
}
