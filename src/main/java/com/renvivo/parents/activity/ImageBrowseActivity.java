package com.renvivo.parents.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.renvivo.parents.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Shows images (urls or local paths) full screen, one a page, starting at the given one; a tap closes it.
 */
public class ImageBrowseActivity extends BaseActivity {
	private static final String EXTRA_URLS = "urls";
	private static final String EXTRA_POSITION = "position";

	public static void launch(Context context, String url) {
		launch(context, new ArrayList<>(Collections.singletonList(url)), 0);
	}

	public static void launch(Context context, List<String> urls, int position) {
		Intent intent = new Intent(context, ImageBrowseActivity.class);
		intent.putStringArrayListExtra(EXTRA_URLS, new ArrayList<>(urls));
		intent.putExtra(EXTRA_POSITION, position);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_browse);
		final ArrayList<String> urls = getIntent().getStringArrayListExtra(EXTRA_URLS);
		final List<String> list = urls == null ? new ArrayList<>() : urls;
		final TextView indicator = findViewById(R.id.tv_image_index);
		ViewPager pager = findViewById(R.id.vp_images);
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return list.size();
			}

			@Override
			public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
				return view == object;
			}

			@NonNull
			@Override
			public Object instantiateItem(@NonNull ViewGroup container, int position) {
				ImageView image = new ImageView(container.getContext());
				image.setScaleType(ImageView.ScaleType.FIT_CENTER);
				image.setOnClickListener(v -> finish());
				Glide.with(ImageBrowseActivity.this).load(list.get(position)).into(image);
				container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
				return image;
			}

			@Override
			public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
				container.removeView((View) object);
			}
		});
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				indicator.setText((position + 1) + "/" + list.size());
			}
		});
		int position = Math.max(0, Math.min(getIntent().getIntExtra(EXTRA_POSITION, 0), list.size() - 1));
		indicator.setText(list.isEmpty() ? "" : (position + 1) + "/" + list.size());
		pager.setCurrentItem(position, false);
	}
}
