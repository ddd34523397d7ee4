/*
 * Image extension for the chat input bar. Its button opens a bottom dialog offering camera, album
 * or cancel. Each choice first makes a fresh capture file, then starts the camera writing to that
 * file or opens the picture picker. It claims FROM_CAPTURE and FROM_GALLERY. processMessage turns
 * the picker's first image or the capture file into a Message tagged "1". captureFile is the state
 * shared between the launch and the result, and unregistering clears it.
 */
package com.renvivo.parents.chat.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.activity.PicturesSelectActivity;
import com.renvivo.parents.data.ImageFileModel;
import com.renvivo.parents.data.Message;
import com.renvivo.parents.utils.DataInitConfig;
import com.renvivo.parents.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;

public class ChatEditExtensionsForImage extends ChatEditExtensions {
	public ChatEditExtensionsForImage(Context context, int id) {
		super(context, id);
		this.context = context;
	}

	/**
	 * These codes are also the keys in ChatEditExpand's action map, so they must differ from the
	 * codes other extensions use, such as the video extension's 3000.
	 */
	public static final int FROM_CAPTURE = 2000;
	public static final int FROM_GALLERY = 1000;
	DataInitConfig dataInitConfig = RenvivoAppction.getDataInitConfig();
	protected File captureFile;
	private Context context;

	@Override
	public void registComplete(ChatEditExpand chatEditExpand) {
		super.registComplete(chatEditExpand);
		// Without these mappings ChatEditExpand.onActivityResult would ignore camera and picker
		// results.
		chatEditExpand.registAction(FROM_CAPTURE, this);
		chatEditExpand.registAction(FROM_GALLERY, this);
	}

	@Override
	public void unRegistComplete(ChatEditExpand chatEditExpand) {
		super.unRegistComplete(chatEditExpand);
		dataInitConfig = null;
		captureFile = null;
	}

	@Override
	public Message processMessage(int requestCode, Object data) {
		String path = null;
		if (requestCode == FROM_GALLERY) {
			if (data != null) {
				ArrayList<ImageFileModel> mListImage = (ArrayList<ImageFileModel>) ((Intent) data)
						.getSerializableExtra("Image_List");
				// Only the first picked image is used; the picker is launched with FROM_GALLERY so
				// its result arrives here.
				ImageFileModel model = mListImage.get(0);
				path = model.getLocalpath();
			}
		} else if (requestCode == FROM_CAPTURE) {
			// The camera result holds no path. The image is in captureFile, chosen before launch,
			// and no message is made when it is no longer set.
			path = captureFile == null ? null : captureFile.getAbsolutePath();
		}
		// A null or empty path yields no message.
		if (TextUtils.isEmpty(path)) {
			return null;
		}
		Message m = new Message();
		m.setContent(path);
		// Images use tag "1", typed text uses "0" and video uses "3".
		m.setTag("1");

		return m;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == viewId) {
			onButtonAddImage(v);
		}
	}

	public void onButtonAddImage(View v) {
		final Dialog dialog = new Dialog(mContext, R.style.AlertDialog);
		Window window = dialog.getWindow();
		window.setContentView(R.layout.dialog_selpic);
		window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.WRAP_CONTENT);
		window.setWindowAnimations(R.style.AnimBottom);
		Button btnFromCamera = (Button) window.findViewById(R.id.btnCamera);
		Button btnFromAlbum = (Button) window.findViewById(R.id.btnAlbum);
		Button btnCancel = (Button) window.findViewById(R.id.btnCancel);
		View.OnClickListener onItemClick = new View.OnClickListener() {
			public void onClick(View arg0) {
				// Runs for every button, cancel included, so captureFile is replaced on each
				// choice and each camera launch writes to a new file.
				initImageCache();
				switch (arg0.getId()) {
				case R.id.btnCamera:
					// mContext must be an Activity because the result has to come back through
					// startActivityForResult.
					launchCamera((Activity) mContext, FROM_CAPTURE, captureFile);
					break;
				case R.id.btnAlbum:
					launchSysGallery();
					break;
				}
				dialog.dismiss();
			}
		};
		btnCancel.setOnClickListener(onItemClick);
		btnFromAlbum.setOnClickListener(onItemClick);
		btnFromCamera.setOnClickListener(onItemClick);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.x = 0; // 新位置X坐标
		lp.y = -1000; // 新位置Y坐标
		// 80 is Gravity.BOTTOM, which pins the dialog to the bottom edge.
		lp.gravity = 80;
		dialog.onWindowAttributesChanged(lp);
		dialog.show();
	}

	private void initImageCache() {
		// The name comes from milliseconds since boot, e.g. "123456789_pic.jpg", so two captures
		// in the same millisecond would share a file.
		String name = SystemClock.elapsedRealtime() + "_pic.jpg";
		String path = FileUtils.getDiskCacheDir(mContext, "pic")
				.getAbsolutePath();
		// The directory must exist before the camera app writes into it.
		FileUtils.checkOrCreateDirectory(path, true);
		captureFile = new File(path, name);
	}

	private void launchSysGallery() {
		PicturesSelectActivity.launch((Activity) mContext, FROM_GALLERY, null,
				1);
	}

	public void launchCamera(Activity activity, int requestCode,
			File photoFile) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// With EXTRA_OUTPUT the camera writes the full image to photoFile, which is why the
		// capture branch reads captureFile instead of the result intent.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
		activity.startActivityForResult(intent, requestCode);
	}

	/**
	 * Tries the system ACTION_PICK first and falls back to a GET_CONTENT chooser. It returns false
	 * only when neither can be started.
	 */
	private boolean launchSysGallery(Activity activity, File photoFile) {
		Intent intent = new Intent(Intent.ACTION_PICK, null);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				"image/*");
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
		try {
			activity.startActivityForResult(intent, FROM_GALLERY);
		} catch (ActivityNotFoundException e) {
			if (!launchExplorer(activity, FROM_GALLERY)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Wraps the request in a chooser and reports whether any activity could start it.
	 */
	private boolean launchExplorer(Activity activity, int requestCode) {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		Intent wrapperIntent = Intent.createChooser(intent, null);
		try {
			activity.startActivityForResult(wrapperIntent, requestCode);
			return true;
		} catch (android.content.ActivityNotFoundException e) {
			return false;
		}
	}

	@SuppressWarnings("deprecation")
	public String getPhotoPathByLocalUri(Context context, Intent data) {
		String photoPath = "";
		Uri selectedImage = data.getData();
		if ("file".equalsIgnoreCase(selectedImage.getScheme())) {
			photoPath = selectedImage.getPath();
		} else {
			String[] filePathColumn = { MediaStore.Images.Media.DATA };
			Cursor cursor = context.getContentResolver().query(selectedImage,
					filePathColumn, null, null, null);
			if (cursor != null) {
				try {
					if (cursor.moveToFirst()) {
						int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
						photoPath = cursor.getString(columnIndex);
					}
				} finally {
					cursor.close();
				}
			}
		}
		return photoPath;
	}

}
