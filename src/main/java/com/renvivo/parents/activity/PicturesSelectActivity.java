/*
 * Lets the user pick up to a limited number of device images from a grid and returns the picks to
 * the caller. launch passes any earlier selection and, optionally, the limit. onCreate copies the
 * selection and reads the limit (default 9); once storage permission is held, it fills the adapter
 * with images read from MediaStore and sorted newest first. Each tap toggles an image in lastList
 * and refreshes the remaining-count text. The right title button returns lastList under the key
 * onCreate read it from, and image loading pauses while the grid scrolls.
 */
package com.renvivo.parents.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.GridView;
import android.widget.TextView;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.adpater.PicturesSelectAdapter;
import com.renvivo.parents.data.ImageFileModel;
import com.renvivo.parents.permission.PermissionUtil;
import com.renvivo.parents.permission.SetttingPermissionsDialogUtils;
import com.renvivo.parents.utils.DateUtil;
import com.renvivo.parents.utils.LoadBitmap;
import com.renvivo.parents.view.title.TitleHelp;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PicturesSelectActivity extends BaseActivity implements
		AbsListView.OnScrollListener {

	public static final String IMAGE_LIST_INTENT_KEY = "Image_List";
	public static final String IMAGE_COUNT_INTENT_KEY = "max_count";

	/**
	 * Static, so it is shared by all instances; each onCreate resets it from the intent extra.
	 */
	private static int maxCount = 9;

	/**
	 * This overload sets no limit, so onCreate falls back to 9.
	 */
	static public void launch(Activity context, int requestCode, ArrayList<ImageFileModel> lastList) {
		Intent intent = new Intent(context, PicturesSelectActivity.class);
		intent.putExtra(IMAGE_LIST_INTENT_KEY, lastList);

		context.startActivityForResult(intent, requestCode);
	}
	
	static public void launch(Activity context, int requestCode, ArrayList<ImageFileModel> lastList,int count) {
		Intent intent = new Intent(context, PicturesSelectActivity.class);
		intent.putExtra(IMAGE_COUNT_INTENT_KEY, count);
		intent.putExtra(IMAGE_LIST_INTENT_KEY, lastList);

		context.startActivityForResult(intent, requestCode);
	}

	private ArrayList<ImageFileModel> lastList;
	private PicturesSelectAdapter adapter;
	private TextView mCount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pictures_select);

		// A new list is built and filled from the extra, so adds and removes here change only this
		// screen's list.
		lastList = new ArrayList<ImageFileModel>();

		Intent intent = getIntent();
		
		ArrayList<ImageFileModel> currentList = (ArrayList<ImageFileModel>) intent.getSerializableExtra(IMAGE_LIST_INTENT_KEY);

		if (currentList != null && currentList.size() > 0) {
			lastList.addAll(currentList);
		}
		
		maxCount = intent.getIntExtra(IMAGE_COUNT_INTENT_KEY, 9);
		
		mCount = (TextView) findViewById(R.id.count);
		
		final GridView gridView = (GridView) findViewById(R.id.local_image_gridview);
		gridView.setOnItemClickListener(itemClickListener);
		gridView.setOnScrollListener(this);
		
		adapter = new PicturesSelectAdapter(this);
		// The grid gets its adapter only after permission is granted; if it is refused, the grid
		// stays empty and a dialog points to settings.
		PermissionUtil.checkPermission(this, new PermissionUtil.PermissionRequestSuccessCallBack() {
			@Override
			public void onHasPermission() {
				adapter.add(getPhotoAlbum(), lastList);
				gridView.setAdapter(adapter);
			}
			
			@Override
			public void onUserHasAlreadyTurnedDownAndDontAsk() {
				SetttingPermissionsDialogUtils.showGotoSettingDialog(PicturesSelectActivity.this,
						String.format(RenvivoAppction.getApplication().getString(R.string.no_stotage_permission),
								RenvivoAppction.getApplication().getString(R.string.app_name)));
			}
		}, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		
		// Remaining picks, clamped at 0: a limit of 9 with 11 preselected shows 0, not -2.
		int rest = maxCount - lastList.size();
		if(rest < 0) {
			rest = 0;
		}
		String str = String.format(RenvivoAppction.getApplication().getString(R.string.add_img_count), rest);
		SpannableStringBuilder style =new SpannableStringBuilder(str);
		// The colored range runs from index 5 to one before the last character, fixed by position
		// rather than by where the number sits in the text.
		style.setSpan(new ForegroundColorSpan(Color.parseColor("#ff734d")), 5, str.length() - 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE); 
		mCount.setText(style);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
		
	/**
	 * The model for a cell is read from its check box tag. Membership uses contains and remove, so
	 * ImageFileModel equality decides which entries match.
	 */
	AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			CheckedTextView cx = (CheckedTextView) view
					.findViewById(R.id.pictures_select_grid_item_box);

			ImageFileModel m = (ImageFileModel) cx.getTag();

			// Reached only at the limit when tapping an unchecked cell. With a limit of 1, the tap
			// replaces the single pick instead of being refused; otherwise a toast states the
			// limit and nothing changes.
			if (lastList.size() >= maxCount
					&& !cx.isChecked()) {
				if(maxCount == 1){
					if(lastList.contains(m))
						lastList.remove(m);
					else{
						lastList.clear();
						lastList.add(m);
					}
					adapter.notifyDataSetChanged();
					
					int rest = maxCount - lastList.size();
					if(rest < 0) {
						rest = 0;
					}
					String str = String.format(getString(R.string.picture_img_add_tips), rest);
					SpannableStringBuilder style =new SpannableStringBuilder(str);
					style.setSpan(new ForegroundColorSpan(Color.parseColor("#ff734d")), 5, str.length() - 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE); 
					mCount.setText(style);
				}else{
					String format = String.format(
							getString(R.string.picture_img_select_count), maxCount);
					showToast(format);
				}
			} else {
				// Below the limit, or when tapping a checked cell, the tap flips the box and adds
				// or removes the model to match.
				cx.setChecked(!cx.isChecked());
				if (!lastList.contains(m)) {
					lastList.add(m);
				} else {
					lastList.remove(m);
				}
				adapter.notifyDataSetChanged();
				
				// Updates the remaining count; with a limit of 9, picking a third image shows 6.
				int rest = maxCount - lastList.size();
				if(rest < 0) {
					rest = 0;
				}
				String str = String.format(getString(R.string.picture_img_add_tips), rest);
				SpannableStringBuilder style = new SpannableStringBuilder(str);
				style.setSpan(new ForegroundColorSpan(Color.parseColor("#ff734d")), 5, str.length() - 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE); 
				mCount.setText(style);
			}
		}
	};

	@Override
	protected void initActivityAttribute(TitleHelp.ActivityAttribute activityAttri) {
		super.initActivityAttribute(activityAttri);

		activityAttri.titleContentTextId = R.string.pictures_select;
		activityAttri.isTitleRightButton = true;
		activityAttri.titleRightTextId = android.R.string.ok;
	}
	
	/**
	 * The column order here fixes the cursor indices read in getPhotoAlbum: 0 name, 1 file path, 2
	 * id, 3 date taken.
	 */
	private static final String[] STORE_IMAGES = {
			MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATA,
			MediaStore.Images.Media._ID, MediaStore.Images.Media.DATE_TAKEN, };
	
	/**
	 * Reads every external image row into a model, closes the cursor and sorts the list before
	 * returning it.
	 */
	private List<ImageFileModel> getPhotoAlbum() {
		List<ImageFileModel> list = new ArrayList<ImageFileModel>();
		Cursor cursor = MediaStore.Images.Media.query(getContentResolver(),
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, STORE_IMAGES);
		while (cursor.moveToNext()) {
			String name = cursor.getString(0);
			String path = cursor.getString(1);
			String id = cursor.getString(2);
			String date = cursor.getString(3);
			ImageFileModel pm = new ImageFileModel();
			pm.setLocalpath(path);
			pm.setId(id);
			pm.setName(name);
			pm.setDate(date);
			list.add(pm);
		}

		cursor.close();

		pictureTimeComparator(list);

		return list;
	}
	
	/**
	 * Sorts newest first by comparing DATE_TAKEN as a number. A missing or unreadable date sorts
	 * last.
	 */
	private void pictureTimeComparator(List<ImageFileModel> list) {
		Collections.sort(list, new Comparator<ImageFileModel>() {
			@Override
			public int compare(ImageFileModel lhs, ImageFileModel rhs) {
				// Passing rhs first reverses Long.compare's ascending order.
				return Long.compare(DateUtil.dateTakenValue(rhs.getDate()), DateUtil.dateTakenValue(lhs.getDate()));
			}
		});
	}

	@Override
	protected void onRightTitleClick(View v) {
		onRightButtonClick(v);
	}

	/**
	 * Returns lastList under IMAGE_LIST_INTENT_KEY, the same key onCreate reads, so a caller can
	 * pass the result back to launch as the next preselection.
	 */
	protected void onRightButtonClick(View rightButton) {
		Intent data = new Intent();
		data.putExtra(IMAGE_LIST_INTENT_KEY, lastList);
		setResult(Activity.RESULT_OK, data);
		finish();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Pauses bitmap loading during touch scrolls and flings, and resumes it when the grid
		// comes to rest.
		switch (scrollState) {
		case SCROLL_STATE_IDLE:
			LoadBitmap.pauseWork(false);
			break;
		case SCROLL_STATE_FLING:
		case SCROLL_STATE_TOUCH_SCROLL:
			LoadBitmap.pauseWork(true);
			break;
		}
	}

}
