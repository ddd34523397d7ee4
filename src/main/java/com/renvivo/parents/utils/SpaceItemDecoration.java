package com.renvivo.parents.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The same gap (pixels) around the cells of an image grid.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
	private final int space;

	public SpaceItemDecoration(int space) {
		this.space = space;
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		outRect.set(space, space, space, space);
	}
}
