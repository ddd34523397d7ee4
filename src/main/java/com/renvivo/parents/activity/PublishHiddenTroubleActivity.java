/*
 * Screen for writing a hidden-trouble report with a title, a description and up to nine images,
 * then publishing it. Input is saved as a draft every five seconds to a per-user file, and
 * onRunEnd restores it when the screen opens. Publishing first uploads the images through
 * UploadImage, whose success callback passes the returned URLs to publishHidenTrouble; with no
 * images it publishes at once. The server reply arrives in callbackMessages, which clears the
 * draft, stops the timer and returns the created item to the caller. Pressing back with unsaved
 * input offers save, discard or cancel.
 */
package com.renvivo.parents.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.renvivo.parents.R;
import com.renvivo.parents.adpater.PublishHiddenTroubleImageAdapter;
import com.renvivo.parents.controller.PublishHidenTroubleController;
import com.renvivo.parents.data.HidentroubleDataItem;
import com.renvivo.parents.data.ImageFileModel;
import com.renvivo.parents.data.MenuModel;
import com.renvivo.parents.data.PublishData;
import com.renvivo.parents.http.RenvivoMessage;
import com.renvivo.parents.http.UploadImage;
import com.renvivo.parents.storage.PublishHidenTroubleStorage;
import com.renvivo.parents.utils.DataInitConfig;
import com.renvivo.parents.utils.MD5;
import com.renvivo.parents.utils.NetWorkStateUtils;
import com.renvivo.parents.utils.ToastUtils;
import com.renvivo.parents.utils.publish.PublishUpdateFile;
import com.renvivo.parents.view.BottomMenuDialog;
import com.renvivo.parents.view.MyGridView;
import com.renvivo.parents.view.title.OldTitleHolder;
import com.renvivo.parents.view.title.TitleHelp;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PublishHiddenTroubleActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, UploadImage.UploadCallback, PublishHidenTroubleStorage.HidenTroubleCallback {
	private TextView title;
	private TextView txtComment;
	private TextView editCount;
	private PublishHiddenTroubleImageAdapter adapter;
	private MyGridView picsGridView;
	private String titleContent;
	private String txtCommentContent;
	private PublishHidenTroubleStorage dataStorage;
	Handler handler = new Handler();
	// Saves the current input as a draft every 5 seconds
	Runnable storageRunnable = new Runnable() {

		@Override
		public void run() {
			// The check counts more than one adapter item as content, matching onBackPressed,
			// which treats a count of one with empty text as nothing to save.
			if (!TextUtils.isEmpty(title.getText().toString())
					|| adapter.getCount() > 1
					|| !TextUtils.isEmpty(txtComment.getText().toString())) {
				List<PublishData> dataList = new ArrayList<PublishData>();
				PublishData data = new PublishData();
				data.setText(title.getText().toString());
				HashMap<String, String> maps = new HashMap<String, String>();
				maps.put("content", txtComment.getText().toString());
				data.setExtras(maps);
				data.setImgs((ArrayList<ImageFileModel>) adapter.getAllItem());
				dataList.add(data);
				dataStorage.writeHidenTroubleStorage(dataList);
			}
			// The runnable posts itself again after each run, so it keeps going until
			// removeCallbacks is called, as in onDestroy or after a successful publish.
			handler.postDelayed(this, 5000);
		}
	};

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_publish_hiddentrouble);
		initView();
		setLinsenter();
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

	public static void launch(Activity aty, int requestcode) {
		aty.startActivityForResult(new Intent(aty,
				PublishHiddenTroubleActivity.class), requestcode);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	private void initView() {
		title = (TextView) findViewById(R.id.tv_tiitle);
		txtComment = (TextView) findViewById(R.id.txtComment);
		editCount = (TextView) findViewById(R.id.edit_count);
		picsGridView = (MyGridView) findViewById(R.id.pics_gridview);
		adapter = new PublishHiddenTroubleImageAdapter(this);
		picsGridView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		txtComment.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				String temp = s.toString();
				// Shows how many characters remain of 500, so 120 typed characters display "380".
				editCount.setText("" + (500 - temp.length()));
			}
		});
		// The draft file name joins the MD5 of the user name, the school id and a fixed suffix, so
		// each user and school gets its own draft.
		String path = MD5.stringToMD5(mDataInitConfig.getUserName())+ mDataInitConfig.getTeacherLoginData().schoolid
				+ "hidentrouble_publishdata";
		dataStorage = new PublishHidenTroubleStorage(this,
				path);
		// Reading is asynchronous: the stored draft comes back through onRunEnd, and the autosave
		// starts five seconds later.
		dataStorage.readHidenTroubleStorage(this);
		handler.postDelayed(storageRunnable, 5000);
	}

	private void setLinsenter() {
		picsGridView.setOnItemClickListener(this);
	}

	@Override
	protected void initActivityAttribute(TitleHelp.ActivityAttribute activityAttribute) {
		super.initActivityAttribute(activityAttribute);
		activityAttribute.isTitleRightButton = true;
		activityAttribute.isTitleLeftButton = true;
		activityAttribute.titleRightText = getString(R.string.title_new_notice_comfirm);
		activityAttribute.titleContentText = getString(R.string.title_publish_hidden_trouble);
	}

	@Override
	protected void onRightTitleClick(View v) {
		super.onRightTitleClick(v);
		if (NetWorkStateUtils.checkNetworkState(this)) {
			titleContent = title.getText().toString();
			txtCommentContent = txtComment.getText().toString();
			// Both the title and the description are required before anything is sent.
			if (TextUtils.isEmpty(txtCommentContent)
					|| TextUtils.isEmpty(titleContent)) {
				ToastUtils.showLongToastSafe(R.string.publish_hidden_trouble_desc);
				return;
			}
			// The publish button is made unclickable to block repeat submits; callbackMessages
			// makes it clickable again when the publish reply arrives.
			List<ImageFileModel> allItem = adapter.getAllItem();
			((OldTitleHolder) titleHelp.getViewHolder()).mRightLinear
					.setClickable(false);
			if (allItem != null && allItem.size() > 0) {
				upQiNiu(getSelectImgList());
			} else {
				publishHidenTrouble(titleContent, txtCommentContent,null);
			}
		} else {
			ToastUtils
					.showLongToastSafe(getString(R.string.cookbook_net_err));
		}
	}

	private void upQiNiu(List<Object> fileList) {
		// Upload results come back through uploadSuccessCallback, which closes the wait dialog
		// shown here.
		new UploadImage(mDataInitConfig, this).executeRunNew(getHidenTroublePublishimgObject(fileList), false);
		showWaitDialog(getString(R.string.img_uploading), true);
	}
	
	/**
	 * Turns each path into an upload entry whose key holds the image size. With the bounds-only
	 * decode, only width and height are read and no pixels are loaded. For example, an 800 by 600
	 * image gets the key "<hash>/<millis>ancdawidth800ancdaheight600.jpg".
	 */
	private List<PublishUpdateFile> getHidenTroublePublishimgObject(List<Object> fileList) {
		List<PublishUpdateFile> files = new ArrayList<PublishUpdateFile>();
		if (fileList == null) {
			return files;
		}
		for (Object obj : fileList) {
			String filename = "";
			if (obj instanceof File) {
				filename = ((File) obj).getAbsolutePath();
			} else {
				filename = obj + "";
			}
			BitmapFactory.Options options = new BitmapFactory.Options();
	        options.inJustDecodeBounds = true;
	        BitmapFactory.decodeFile(filename, options);
	        int width = options.outWidth;
	        int height = options.outHeight;
			PublishUpdateFile upFile = new PublishUpdateFile(filename);
			// This local shadows the activity field; when the singleton is null, the key prefix is
			// the MD5 of the activity config's UUID instead.
			DataInitConfig mDataInitConfig = DataInitConfig.getInstance();
			if (mDataInitConfig != null) {
				upFile.setKey(MD5.getMD5(mDataInitConfig.getName() + mDataInitConfig.getUserId()) + "/"
						+ System.currentTimeMillis() + 
						"ancdawidth" + width +
						"ancdaheight" + height + ".jpg");
			} else
				upFile.setKey(MD5.getMD5(this.mDataInitConfig.getUUID()) + "/"
						+ System.currentTimeMillis() + 
						"ancdawidth" + width +
						"ancdaheight" + height + ".jpg");
			files.add(upFile);
		}
		return files;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions past the last image open the picker. For example, with three images a tap on
		// position 3 gives 4 > 3, so the picker opens.
		if (position + 1 > adapter.getImageCount()) {
			// The picker gets the cap of nine and the paths already chosen; at nine images a toast
			// is shown instead.
			if (adapter.getImageCount() < 9) {
				List<ImageFileModel> adapterData = adapter.getAllItem();
				ArrayList<String> hadSelectedPics = new ArrayList<String>();
				for (ImageFileModel fileModel : adapterData) {
					if (!TextUtils.isEmpty(fileModel.getLocalpath())) {
						hadSelectedPics.add(fileModel.getLocalpath());
					}
				}
				// Request code 3333 must match the branch in onActivityResult that reads
				// "image_list_intent_key".
				MultiImageSelectorActivity2.launch(this, 3333, 9, true,
						1,
						hadSelectedPics);
			} else if (adapter.getImageCount() == 9) {
				showToast(getString(R.string.publish_hidden_trouble_img_count_err));
			}
		} else {
			// Tapping an existing image opens the browser at that position; its edited list comes
			// back under REQUEST_IMAGEBROWSE_CODE.
			PublishDynmicImageBrowseActivity.launch(this, (ArrayList<ImageFileModel>) adapter.getAllItem(),
					position);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			// The image browser returns the browsed image list under "image_browse_key", which
			// replaces the adapter contents.
			if (requestCode == PublishDynmicImageBrowseActivity.REQUEST_IMAGEBROWSE_CODE) {
				if (data != null) {
					ArrayList<ImageFileModel> models = (ArrayList<ImageFileModel>) data
							.getSerializableExtra("image_browse_key");
					adapter.replaceAll(models);
				}
			} else if (requestCode == 3333) {
				if (data != null) {
					ArrayList<String> mSelectPath = data
							.getStringArrayListExtra("image_list_intent_key");
					if (mSelectPath != null && mSelectPath.size() > 0) {
						List<ImageFileModel> imageFileList = new ArrayList<ImageFileModel>();
						for (int i = 0; i < mSelectPath.size(); i++) {
							ImageFileModel fileModel = new ImageFileModel();
							fileModel.setLocalpath(mSelectPath.get(i));
							imageFileList.add(fileModel);
						}
						// ProcessImage clears the adapter first, so the returned selection
						// replaces the grid instead of being added to it.
						ProcessImage(imageFileList);
					}
				}
			}
		}
	}

	@Override
	public void onBackPressed() {
		// With nothing entered, the screen closes and the stored draft is overwritten with an
		// empty list.
		if (TextUtils.isEmpty(title.getText().toString()) && adapter.getCount() == 1 && TextUtils.isEmpty(txtComment.getText().toString())) {
			super.onBackPressed();
			ArrayList<PublishData> dataList = new ArrayList<PublishData>();
			dataStorage.writeHidenTroubleStorage(dataList);
		} else {
			BottomMenuDialog menuDialog = new BottomMenuDialog(this);
			menuDialog.addMenu(new MenuModel(0, getString(R.string.publish_growing_save_draft)));
			menuDialog.addMenu(new MenuModel(1, getString(R.string.publish_grwing_not_save_draft)));
			menuDialog.addMenu(new MenuModel(2, getString(R.string.publish_grwing_cancle)));
			menuDialog.setMenuClickListener(new BottomMenuDialog.MenuClickListener() {
				
				@Override
				public void onClick(MenuModel menuItem, View view, int position) {
					switch (menuItem.id) {
					case 0:
						//保存草稿
						handler.removeCallbacks(storageRunnable);
						// The pending save is removed and the runnable is run at once so the draft
						// is written before the screen closes.
						storageRunnable.run();
						break;
					case 1:
						handler.removeCallbacks(storageRunnable);
						ArrayList<PublishData> dataList = new ArrayList<PublishData>();
						dataStorage.writeHidenTroubleStorage(dataList);
						break;
					case 2:
						// Cancel returns before super.onBackPressed, so the screen stays open.
						return;
					}
					// The qualified super call skips this override, so the menu is not shown a
					// second time.
					PublishHiddenTroubleActivity.super.onBackPressed();
				}
			});
			menuDialog.show();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Without this the autosave would keep running on the handler after the screen is gone.
		handler.removeCallbacks(storageRunnable);
	}
	
	/**
	 * Collects only the local paths, in adapter order, as the input for
	 * getHidenTroublePublishimgObject.
	 */
	private ArrayList<Object> getSelectImgList() {
		ArrayList<Object> mImagePathList = new ArrayList<Object>();
		List<ImageFileModel> allItem = adapter.getAllItem();
		for(ImageFileModel fileModel:allItem){
			mImagePathList.add(fileModel.getLocalpath());
		}
		return mImagePathList;
	}
	
	/**
	 * Replaces the adapter contents with the given list rather than adding to them.
	 */
	private void ProcessImage(List<ImageFileModel> imgsList) {
		adapter.clear();
		adapter.addAllItem(imgsList);
	}

	@Override
	public void uploadSuccessCallback(List<String> results) {
		hideDialog();
		publishHidenTrouble(titleContent, txtCommentContent, results);
	}

	/**
	 * Builds the JSON body with "title" and "content", and adds an "imgs" array only when URLs are
	 * present. A null or empty list takes the second branch, so no "imgs" key is sent. The body
	 * goes out through pushEvent under PUBLISH_HIDENTROUBLE_ACTION.
	 */
	private void publishHidenTrouble(String titleContent, String txtCommentContent, List<String> imgUrls) {
		if (imgUrls != null && imgUrls.size() > 0) {
			PublishHidenTroubleController pc = new PublishHidenTroubleController();
			JSONObject holedate = new JSONObject();
			try {
				holedate.put("title", TextUtils.isEmpty(titleContent)?"":titleContent);
				holedate.put("content", txtCommentContent);
				JSONArray urlArr = new JSONArray();
				for (int i = 0; i < imgUrls.size(); i++) {
					urlArr.put(imgUrls.get(i));
				}
				holedate.put("imgs", urlArr);
				pushEvent(pc, RenvivoMessage.PUBLISH_HIDENTROUBLE_ACTION,
						new Object[] {
								holedate.toString()});
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			PublishHidenTroubleController pc = new PublishHidenTroubleController();
			JSONObject holedate = new JSONObject();
			try {
				holedate.put("title", TextUtils.isEmpty(titleContent)?"":titleContent);
				holedate.put("content", txtCommentContent);
				pushEvent(pc, RenvivoMessage.PUBLISH_HIDENTROUBLE_ACTION,
						new Object[] { holedate.toString()});
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	@Override
	public boolean callbackMessages(Message msg) {
		// The wait dialog is hidden for every message, whatever its action.
		hideDialog();
		int what = msg.what;
		int responseCode = msg.arg1;
		switch (what) {
		case RenvivoMessage.PUBLISH_HIDENTROUBLE_ACTION:
			((OldTitleHolder) titleHelp.getViewHolder()).mRightLinear
					.setClickable(true);
			// A response code of 0 means success; any other code shows the publish error toast and
			// leaves the screen open.
			if (responseCode == 0) {
				try {
					// The timer is stopped before the draft is cleared, so a pending autosave
					// cannot write the published content back.
					handler.removeCallbacks(storageRunnable);
					ArrayList<PublishData> dataList = new ArrayList<PublishData>();
					dataStorage.writeHidenTroubleStorage(dataList);
					// The reply is a JSON array, and only its first object is wrapped and returned
					// under "hidentroubledata". If the array is empty, the draft is still cleared
					// but the screen stays open.
					JSONArray arr = new JSONArray(msg.obj.toString());
					if (arr.length() > 0) {
						JSONObject json = arr.getJSONObject(0);
						HidentroubleDataItem hidentroubleDataItem = new HidentroubleDataItem(json.toString());
						Intent rt = new Intent();
						rt.putExtra("hidentroubledata", hidentroubleDataItem);
						setResult(RESULT_OK, rt);
						ToastUtils
								.showLongToastSafe(getString(R.string.publish_s));
						finish();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				ToastUtils.showLongToastSafe(R.string.publish_err);
			}
			break;
		}
		return true;
	}

	@Override
	public void onRunEnd(String arg0,
			List<PublishData> onReadHidenTroubleStorage) {
		// Only the first stored draft is used, and only its non-empty fields overwrite the views.
		if (onReadHidenTroubleStorage != null
				&& onReadHidenTroubleStorage.size() > 0) {
			PublishData publishData = onReadHidenTroubleStorage.get(0);
			String textString = publishData.getText();
			if (!TextUtils.isEmpty(textString)) {
				title.setText(textString);
			}
			String textString2 = publishData.getExtras().get("content");
			if (!TextUtils.isEmpty(textString2)) {
				txtComment.setText(textString2);
			}
			if (publishData.getImgs() != null && publishData.getImgs().size() > 0) {
				// Draft images replace the grid contents only when the stored list is non-empty.
				adapter.replaceAll(publishData.getImgs());
			}
		}
	}
}
