/*
 * Shows one image at full size in a zoomable PhotoView, loaded from a URL with Glide. A tap backs
 * out of the screen, and a long press asks an ImageBrowseActivity host to show its menu.
 * savaBigImage first checks the storage permissions. It then uses a background thread to fetch the
 * original-size file through Glide, copy it to external storage, ask the media scanner to index it
 * and show a toast. isSaveImage stops a second save from starting while one is running.
 */
package com.renvivo.parents.fragments;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.activity.ImageBrowseActivity;
import com.renvivo.parents.http.RenvivoHandler;
import com.renvivo.parents.permission.PermissionUtil;
import com.renvivo.parents.permission.SetttingPermissionsDialogUtils;
import com.renvivo.parents.utils.FileUtils;
import com.renvivo.parents.view.RenvivoToast;
import com.renvivo.parents.view.ProgressWheel;
import com.renvivo.parents.view.photoview.PhotoView;
import com.renvivo.parents.view.photoview.PhotoViewAttacher;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.target.Target;

import java.io.File;

public class ImageFragment extends BaseFragment {
	private String mImageUrl;

	private PhotoView mImageView;// 作为查看大图返回
	/** 是否正在保存标识 */
	private boolean isSaveImage = false;
	private ProgressWheel pb;

	public static ImageFragment newInstance(String imageUrl) {
		final ImageFragment f = new ImageFragment();

		final Bundle args = new Bundle();
		args.putString("url", imageUrl);
		f.setArguments(args);
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without arguments the URL is null, and that null is passed on to Glide.
		mImageUrl = getArguments() != null ? getArguments().getString("url") : null;
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		BigViewClickListener clickListener = new BigViewClickListener();
		final View v = inflater.inflate(R.layout.image_information_frament, container, false);
		mImageView = (PhotoView) v.findViewById(R.id.gallery_image);
		pb = (ProgressWheel) v.findViewById(R.id.load_pb);
		mBasehandler = new RenvivoHandler(this);
		mImageView.setOnLongClickListener(clickListener);
		mImageView.setOnPhotoTapListener(clickListener);
		// Nothing in this class makes the progress wheel visible again.
		pb.setVisibility(View.GONE);
		// Image配置
		Glide.with(this).load(mImageUrl).into(mImageView);
		return v;
	}

	/**
	 * 检查是否有sd卡权限
	 */
	public void savaBigImage() {
		// Both storage permissions are requested together. Only one of the two callbacks below
		// runs on each check.
		PermissionUtil.checkPermission(ImageFragment.this, new PermissionUtil.PermissionRequestSuccessCallBack() {
			@Override
            public void onHasPermission() {

				// 获得拥有sd卡写权限
				if (isSaveImage) {
					return;
				}
				// The flag is set before the thread starts and cleared when the thread finishes.
				// saveImage catches its own exceptions, so the flag is cleared on failure too.
				isSaveImage = true;
				new Thread(new Runnable() {
					@Override
                    public void run() {
						String tagert = Environment.getExternalStorageDirectory()
								.getAbsolutePath() + "/PalmbabyParent/Image/";
						File dirFile = new File(tagert);
						if (!dirFile.exists()) {
							dirFile.mkdirs();
						}
						// A millisecond timestamp gives each saved file its own name.
						String picName = "S_IMG" + System.currentTimeMillis()
								+ ".jpg";
						String filePath = new File(dirFile, picName)
								.getAbsolutePath();
						if (saveImage(mImageUrl, filePath)) {
							// The scan broadcast lets the device's media library find the new
							// file.
							RenvivoAppction
									.getApplication()
									.sendBroadcast(
											new Intent(
													Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
													Uri.parse("file://"
															+ filePath)));
							RenvivoToast
									.showSuccess(RenvivoAppction.getApplication()
											.getResources()
											.getString(
													R.string.fragment_browse_image_save_succeed)
											+ filePath);
						} else {
							RenvivoToast
									.showFailure(RenvivoAppction.getApplication()
											.getResources()
											.getString(
													R.string.fragment_browse_image_save_unsucceed));
						}
						isSaveImage = false;
					}
				}).start();
            }

			@Override
            public void onUserHasAlreadyTurnedDownAndDontAsk() {
				// The message for the settings dialog is built with the app name put into the
				// format string.
				String rational = String.format(
						RenvivoAppction.getApplication().getString(
								R.string.no_stotage_permission), RenvivoAppction
								.getApplication().getString(
										R.string.app_name));
				SetttingPermissionsDialogUtils.showGotoSettingDialog(
						getActivity(), rational);
            }
		}, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
	}
	/**
	 * 保存图片
	 *
	 */
	private boolean saveImage(String imgUrl, String filePath) {
		// downloadOnly at SIZE_ORIGINAL fetches the full-resolution file into Glide's cache.
		// future.get() blocks until it arrives, which is why savaBigImage calls this on its own
		// thread.
		FutureTarget<File> future = Glide.with(this).load(imgUrl).downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
		File cacheFile;
		try {
			cacheFile = future.get();
			FileUtils.copyFile(cacheFile.getAbsoluteFile(), new File(filePath));
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
	/**
	 * Handles both gestures on the image through one listener, which onCreateView attaches to the
	 * PhotoView.
	 */
	class BigViewClickListener implements View.OnLongClickListener, PhotoViewAttacher.OnPhotoTapListener {
		@Override
		public void onPhotoTap(View view, float v, float v1) {
			// A tap anywhere on the photo acts like the back button.
			getActivity().onBackPressed();
		}

		@Override
		public boolean onLongClick(View v) {
			if (getActivity() instanceof ImageBrowseActivity){
				((ImageBrowseActivity) getActivity()).showMenuDialog(ImageFragment.this, mImageUrl);
			}
			// The long press is consumed even when the host is not an ImageBrowseActivity and no
			// menu appears.
			return true;
		}
	}

}
