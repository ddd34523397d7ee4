/*
 * Binds each picture folder to a row, looking its views up on every call. The folder's image list
 * supplies both the cover and the count.
 */
package com.renvivo.parents.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvivo.parents.R;
import com.renvivo.parents.adpater.base.SetBaseAdapter;
import com.renvivo.parents.data.GalleryModel;
import com.renvivo.parents.utils.LoadBitmap;

/**
 * The picture folders of the picker: each row shows the folder's first picture, name and count.
 */
public class GalleryListAdapter extends SetBaseAdapter<GalleryModel> {

	private final Context context;

	public GalleryListAdapter(Context context) {
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.gallery_list_item, parent, false);
		}
		// The count goes through String.valueOf because setText with a bare int would be taken as
		// a string resource id; for example, 12 images must show as "12".
		GalleryModel model = getItem(position);
		ImageView image = (ImageView) convertView.findViewById(R.id.gallery_list_image);
		// An empty folder has no first image, so null is passed as the path along with the
		// placeholder resource.
		String first = model.getImageList().isEmpty() ? null : model.getImageList().get(0).getLocalpath();
		LoadBitmap.setBitmapEx(image, first, R.drawable.os_gen_image_placeholder);
		((TextView) convertView.findViewById(R.id.gallery_list_name)).setText(model.getBucketName());
		((TextView) convertView.findViewById(R.id.gallery_list_count)).setText(String.valueOf(model.getImageList().size()));
		return convertView;
	}
}
