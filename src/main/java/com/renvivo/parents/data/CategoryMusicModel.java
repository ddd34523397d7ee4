package com.renvivo.parents.data;


import android.widget.ImageView;

import com.renvivo.parents.view.PageGridView;
import com.bumptech.glide.Glide;

import java.io.Serializable;

/**
 * A music category of the music picker's grid (fields named after the keys of the server's json:
 * id, name, num, icon): its icon over its name.
 */
public class CategoryMusicModel implements Serializable, PageGridView.ItemModel {
	public String id;
	public String name;
	public String num;
	public String iconUrl;

	public CategoryMusicModel() {
	}

	@Override
	public String getItemName() {
		return name;
	}

	@Override
	public void setItemView(ImageView imageView) {
		Glide.with(imageView.getContext()).load(iconUrl).into(imageView);
	}
}
