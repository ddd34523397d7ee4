/*
 * Lays image files out in two columns of equal width inside a scroll view, adding each image to
 * the currently shorter column. The columns are found in the child layout on the first layout pass
 * that changes size, and that pass also loads the list given to setImageList. Each image is scaled
 * to the column width, keeping its aspect ratio.
 */
package com.renvivo.parents.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.renvivo.parents.R;
import com.renvivo.parents.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享瀑布流列表
 * 
 */
public class WaterfallScrollView extends ScrollView {

	private LinearLayout firstColumn;

	private LinearLayout secondColumn;

	private int columnWidth;

	private int firstColumnHeight;

	private int secondColumnHeight;

	private List<String> shareImgList = new ArrayList<String>();

	private boolean loadOnce;

	public WaterfallScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// This runs once, so a list set after this pass appears only through an explicit
		// loadMoreImages call.
		if (changed && !loadOnce) {
			firstColumn = (LinearLayout) findViewById(R.id.first_column);
			secondColumn = (LinearLayout) findViewById(R.id.second_column);
			columnWidth = firstColumn.getWidth();
			loadOnce = true;
			loadMoreImages();
		}
	}

	/**
	 * 加载更多图片
	 */
	public void loadMoreImages() {
		for (int i = 0; i < shareImgList.size(); i++) {
			Bitmap bitmap = ImageLoader.decodeSampledBitmapFromResource(
					shareImgList.get(i), columnWidth);
			if (bitmap != null) {
				// 计算图片自适应高度
				double ratio = ((bitmap.getWidth()) * 1.0 / (columnWidth * 1.0));
				int imageHeight = (int) (bitmap.getHeight() / ratio);
				// Every image except the last gets 15 dp of bottom padding as a gap.
				if (i == (shareImgList.size() - 1)) {
					addImage(bitmap, columnWidth, imageHeight, false);
				} else {
					addImage(bitmap, columnWidth, imageHeight, true);
				}
			}
		}
	}

	/**
	 * 设置图片列表
	 */
	public void setImageList(List<String> imgList) {
		// A null or empty list is ignored, and the previous list is kept.
		if (imgList != null && imgList.size() > 0) {
			this.shareImgList.clear();
			this.shareImgList.addAll(imgList);
		}
	}

	/**
	 * 处理图片
	 */
	@SuppressWarnings("deprecation")
	private void addImage(Bitmap bitmap, int imageWidth, int imageHeight,
			boolean isSpace) {

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(imageWidth, imageHeight);

		ImageView imageView = new ImageView(getContext());
		imageView.setLayoutParams(params);
		imageView.setImageBitmap(bitmap);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);

		if (isSpace != false) {
			imageView.setPadding(0, 0, 0, DensityUtils.dp2px(15));
		}

		findColumnToAdd(imageHeight).addView(imageView);
	}

	/**
	 * 找到要添加的布局
	 */
	private LinearLayout findColumnToAdd(int imageHeight) {
		// Ties go to the first column. Heights 0/0 send a 300 px image to the first column, and
		// the next image goes to the second. Only imageHeight is counted, not padding.
		if (firstColumnHeight <= secondColumnHeight) {
			firstColumnHeight += imageHeight;
			return firstColumn;
		} else {
			secondColumnHeight += imageHeight;
			return secondColumn;
		}
	}
}
