/*
 * A horizontal pager of image views built from a list of URLs, with a "current/total" counter. A
 * page's bitmap is loaded when the pager first appears (page one) or when that page is selected.
 * Tapping any image opens the full-screen browser at the last selected page. initView must run
 * before paging or tapping, since it creates the lists that the listener methods read.
 */
package com.renvivo.parents.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.renvivo.parents.R;
import com.renvivo.parents.activity.ImageBrowseActivity;
import com.renvivo.parents.adpater.ViewPagerAdpater;
import com.renvivo.parents.data.DynamicImageDataItem;
import com.renvivo.parents.utils.LoadBitmap;
import com.renvivo.parents.utils.log.ALog;

import java.util.ArrayList;

public class ImageBrowseView extends LinearLayout implements ViewPager.OnPageChangeListener, View.OnClickListener {


    private ArrayList<ImageView> imgViews;
    private ArrayList<String> urls;
    private TextView mCount;
	public ImageBrowseView(Context context) {
		super(context);

		ImageBrowseView.inflate(context, R.layout.view_image_browse, this);
	}
	
	public ImageBrowseView(Context context, AttributeSet attrs) {
		super(context, attrs);
		ImageBrowseView.inflate(context, R.layout.view_image_browse, this);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}

	/**
	 * One ImageView is created per URL and tagged with that URL, so the loader can read it back
	 * later. Heights are fixed at 205dp through the screen density; at density 3.0 that is 615 px.
	 * The list must hold at least one URL, because the first view is fetched at index 0.
	 */
	public void initView(ArrayList<String> mImages){
        Context context = getContext();
        ViewPager pager = (ViewPager) findViewById(R.id.image_browse_pager);
        mCount = (TextView)findViewById(R.id.image_browse_pager_count);
        imgViews = new ArrayList<>();
        float density = getResources().getDisplayMetrics().density;
        urls = mImages;

        for (String i : mImages) {
            ImageView subImgV = new ImageView(context);
            subImgV.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            subImgV.setTag(i);
            subImgV.setAdjustViewBounds(true);
            subImgV.setMaxHeight((int)(205*density));
            subImgV.setMinimumHeight((int)(205*density));
            subImgV.setOnClickListener(this);
            imgViews.add(subImgV);
        }
		mCount.setText(1 + "/" + imgViews.size());
        // Only the first page is loaded here; every other page loads its bitmap in onPageSelected.
        ImageView imgV = imgViews.get(0);
        LoadBitmap.setBitmapEx(imgV, imgV.getTag()+"", R.drawable.image_default);
        pager.setAdapter(new ViewPagerAdpater(imgViews));
        pager.setOnPageChangeListener(this);
	}
	
	public void onPageScrollStateChanged(int arg0) {
		ALog.e(">>>>>>>>>", "");
	}

	public void onPageScrolled(int arg0, float arg1, int arg2) {
		ALog.e(">>>>>>>>>", "");
	}
	/**
	 * The zero-based index of the current page, used as the start position when a tap opens the
	 * browser.
	 */
	int mSelectedIndex = 0;
	/**
	 * The index is zero-based and shown plus one; the int addition happens before the string join,
	 * so index 2 of 5 pages shows "3/5". The bitmap is requested again on every selection.
	 */
	public void onPageSelected(int index){
		mSelectedIndex = index;
		mCount.setText(index + 1 + "/" + imgViews.size());
        ImageView imgV = imgViews.get(index);
        LoadBitmap.setBitmapEx(imgV, imgV.getTag()+"", R.drawable.image_default);
	}
	
	/**
	 * The tapped view itself is not used; the browser always opens at mSelectedIndex with the full
	 * URL list.
	 */
	@Override
	public void onClick(View view) {
        ArrayList<DynamicImageDataItem> data = new ArrayList<DynamicImageDataItem>();
        for (int i = 0;  i < urls.size(); i++) {
            String item = urls.get(i);
            DynamicImageDataItem info = new DynamicImageDataItem();
            info.setBigimageurl(item);
            info.setId(i+"");
            data.add(info);
        }
        imageBrower(mSelectedIndex, urls);
	}
	

	private void imageBrower(int position, ArrayList<String> mImageUrls) {
		ImageBrowseActivity.launch(getContext(), mImageUrls, position);
	}
}
