/*
 * launch puts the urls in the intent as an ArrayList, a single url as a one-item list. onCreate
 * builds a FragmentStatePagerAdapter over the list, keeps the "n/total" indicator in step on each
 * page change, clamps the start position and jumps there without animation. showMenuDialog takes
 * the page's ImageFragment and calls its savaBigImage when save is tapped.
 */
package com.renvivo.parents.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.renvivo.parents.R;
import com.renvivo.parents.fragments.ImageFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Shows images (urls or local paths) full screen, one ImageFragment a page, starting at the given one;
 * a tap closes it, a long press offers to save the image.
 */
public class ImageBrowseActivity extends BaseActivity {
	private static final String EXTRA_URLS = "urls";
	private static final String EXTRA_POSITION = "position";

	public static void launch(Context context, String url) {
		// putStringArrayListExtra takes only an ArrayList, so the single url is wrapped in one.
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
		// A missing extra gives an empty list: zero pages and a blank indicator.
		final List<String> list = urls == null ? new ArrayList<>() : urls;
		final TextView indicator = findViewById(R.id.tv_image_index);
		ViewPager pager = findViewById(R.id.vp_images);
		// This adapter keeps fragments only for pages near the current one, saving and dropping
		// the others.
		pager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
			@Override
			public int getCount() {
				return list.size();
			}

			@NonNull
			@Override
			public Fragment getItem(int position) {
				return ImageFragment.newInstance(list.get(position));
			}
		});
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Position is 0-based, so page 0 of 3 shows "1/3".
				indicator.setText((position + 1) + "/" + list.size());
			}
		});
		// Clamps to 0..size-1: position 7 with 3 images gives min(7, 2) = 2 and shows "3/3"; -1
		// gives 0; an empty list gives max(0, -1) = 0.
		int position = Math.max(0, Math.min(getIntent().getIntExtra(EXTRA_POSITION, 0), list.size() - 1));
		// Set here because moving to page 0, already current, fires no onPageSelected.
		indicator.setText(list.isEmpty() ? "" : (position + 1) + "/" + list.size());
		pager.setCurrentItem(position, false);
	}

	/** The long-press menu of a page: save its image to the phone, or cancel. */
	public void showMenuDialog(final ImageFragment fragment, String url) {
		final Dialog dialog = new Dialog(this, R.style.AlertDialog);
		Window window = dialog.getWindow();
		window.setContentView(R.layout.dialog_image_browse_menu);
		// Full screen width, height as tall as the menu's content.
		window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		window.findViewById(R.id.img_save).setOnClickListener(v -> {
			// The dialog closes before the save starts.
			dialog.dismiss();
			fragment.savaBigImage();
		});
		window.findViewById(R.id.btnCancel).setOnClickListener(v -> dialog.dismiss());
		dialog.show();
	}
}
