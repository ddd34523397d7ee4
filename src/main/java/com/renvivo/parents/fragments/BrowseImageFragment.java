/*
 * Shows images full screen in a ViewPager. Each page is a BigImageView that downloads its large
 * image while showing a progress wheel. A tap on a photo goes back, and a long press opens a
 * bottom dialog to delete the image with request code 806 through RecordController, or to share
 * it. A successful 806 reply removes the page that showMenuDialog remembered and refreshes the
 * position indicator. The top and bottom bars are hidden while this fragment is resumed.
 */
package com.renvivo.parents.fragments;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.renvivo.parents.FrameActivity;
import com.renvivo.parents.R;
import com.renvivo.parents.controller.RecordController;
import com.renvivo.parents.data.ImageModel;
import com.renvivo.parents.data.RecordModel;
import com.renvivo.parents.listener.ShareDialog;
import com.renvivo.parents.utils.LoadBitmap;
import com.renvivo.parents.utils.afinal.core.BitmapDownloadCallbackAdapter;
import com.renvivo.parents.view.ProgressWheel;
import com.renvivo.parents.view.photoview.PhotoView;
import com.renvivo.parents.view.photoview.PhotoViewAttacher;

import java.util.ArrayList;
import java.util.List;

public class BrowseImageFragment extends BaseFragment {
	private FrameLayout mView;
	private ViewPager mImagePager;
	private Button downloadButton;
	private TextView text_pager;
	private List<ImageModel> mImageList;
	private RecordController mRecordController;
	private String mImageUrl;
	/**
	 * Set on every long press, so when the 806 reply comes it is the page of the last menu opened.
	 */
	private BigImageView mDelBigImageView;
	/**
	 * The page shown first; the RecordModel constructor leaves it at 0.
	 */
	private int mPosition=0;
	private RecordModel mRecordModel;
	@Override
	public boolean callbackMessages(Message msg) {
		switch (msg.what) {
		// Delete reply: the page removed is the one showMenuDialog remembered. A refused or
		// failed delete keeps it.
		case 806:
			if (msg.arg1 != 0) break;
			show(R.string.fragment_browse_image_delete_succeed);
			ImagePagerAdapter apdater = (ImagePagerAdapter) mImagePager.getAdapter();
			apdater.remove(mDelBigImageView);
			text_pager.setText(getResources().getString(R.string.viewpager_indicator,
					mImagePager.getCurrentItem()+1, apdater.getCount()));
			break;
		}
		// After handling 806, every message still goes on to the base class, and its result is
		// returned.
		return super.callbackMessages(msg);
	}
	/**
	 * Pages come from the record's image list; the record itself is kept in mRecordModel.
	 */
	public BrowseImageFragment(FrameActivity mActivity, String groupName,RecordModel imageModel) {
		super(mActivity, groupName);
		this.mRecordModel = imageModel;
		this.mImageList = imageModel.getImageList();
	}
	public BrowseImageFragment(FrameActivity mActivity,
			String groupName,List<ImageModel> imageList,int position) {
		super(mActivity, groupName);
		this.mImageList = imageList;
		mPosition = position;
	}
	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		mView = (FrameLayout) inflater.inflate(
				R.layout.fragment_browse_image, container, false);
		initView();
		return mView;
	}
	@Override
	public void onResume() {
		super.onResume();
		hideTopFragment(true);
		hideButtomFragment(true);
	}
	void initView() {
		mRecordController = new RecordController(mDataInitConfig, mBasehandler);
		downloadButton = (Button) mView.findViewById(R.id.downloadButton);
		mImagePager = (ViewPager) mView.findViewById(R.id.image_pager);
		text_pager = (TextView) mView.findViewById(R.id.text_pager);
		downloadButton.setEnabled(false);
		List<BigImageView> mImageListView = new ArrayList<BigImageView>();
		for(ImageModel model : mImageList){
			BigImageView biv = new BigImageView(mActivity, model);
			// Each page's view id comes from the image id through Integer.valueOf, so a
			// non-numeric id throws NumberFormatException here.
			biv.setId(Integer.valueOf(model.getImageid()));
			mImageListView.add(biv);
		}
		ImagePagerAdapter mPagerAdapter = new ImagePagerAdapter(mImageListView);
		mImagePager.setAdapter(mPagerAdapter);
		// The indicator starts at page 1. The listener is attached before setCurrentItem, so a
		// start position of 3 among 5 images fires onPageSelected(3), which then shows 4 of 5.
		CharSequence text = getResources().getString(R.string.viewpager_indicator,
				1, mImagePager.getAdapter().getCount());
		text_pager.setText(text);
		mImagePager.setOnPageChangeListener(new ViewPageListener());
		mImagePager.setCurrentItem(mPosition);
	}
	/**
	 * The page views themselves are the pager's keys, and pageList is the caller's list object, so
	 * removals here also change that list.
	 */
	class ImagePagerAdapter extends PagerAdapter {
		List<BigImageView> pageList;
		public ImagePagerAdapter(List<BigImageView> list) {
			pageList = new ArrayList<BigImageView>();
			pageList = list;
		}
		public List getPageList(){
			return pageList;
		}
		public void remove(int position) {
			pageList.remove(position);
			notifyDataSetChanged();
		}
		public void remove(Object obj) {
			pageList.remove(obj);
			notifyDataSetChanged();
		}
		@Override
		public int getCount() {
			return pageList.size();
		}
		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
		@Override
		public int getItemPosition(Object object) {
			// After notifyDataSetChanged, a removed page gets POSITION_NONE so the pager destroys
			// it, while pages still in the list keep their places.
			return pageList.contains(object) ? super.getItemPosition(object) : POSITION_NONE;
		}
		@Override
		public void destroyItem(View container, int position, Object object) {
			if(pageList==null){
				return;
			}else{
				// the page may already be gone from pageList, so remove the given view itself
				((ViewPager) container).removeView((View) object);
			}
		}
		@Override
		public  View instantiateItem(View container, int position) {
			((ViewPager) container).addView(pageList.get(position));
			return pageList.get(position);
		}
	}
	class ViewPageListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int arg0) {

			// arg0 is zero-based and is shown plus one; the count is read fresh, so it includes
			// deletions.
			CharSequence text = getResources().getString(R.string.viewpager_indicator,
					arg0+1, mImagePager.getAdapter().getCount());
			text_pager.setText(text);
		}
	}
	/**
	 * Records the pressed page, then builds a full-width bottom dialog. Delete and cancel share
	 * one listener that always dismisses, while share opens its own dialog and leaves this one
	 * open.
	 */
	private void showMenuDialog(final BigImageView view) {
		mDelBigImageView = view;
		final Dialog dialog = new Dialog(getActivity(), R.style.AlertDialog);
		Window window = dialog.getWindow();
		window.setContentView(R.layout.fragment_browse_image_dialog_image_menu);
		window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		window.setWindowAnimations(R.style.DynamicBottomDialogAnim);
		Button btnAddRecord = (Button) window.findViewById(R.id.browse_image_dialog_delete);
		Button btnCancel = (Button) window.findViewById(R.id.browse_image_dialog_cancel);
		Button btnShare = (Button) window.findViewById(R.id.browse_image_dialog_share);
		View.OnClickListener onItemClick = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
					case R.id.browse_image_dialog_delete:// 删除照片
						List<String> list = new ArrayList<String>();
						list.add(view.getImageModel().getImageid());
						// Only the id is sent here. The page leaves the pager when a successful 806 reply
						// arrives.
						mRecordController.deleteImage(806, list);
						break;
				}
				dialog.dismiss();
			}
		};
		btnCancel.setOnClickListener(onItemClick);
		btnAddRecord.setOnClickListener(onItemClick);
		WindowManager.LayoutParams lp = window.getAttributes();
		//通过点击触发分享界面
		btnShare.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// The share dialog gets the image's bitmap from the memory cache and its
				// large-image URL.
				ShareDialog sd = new ShareDialog(1, getActivity(), null);
				sd.setImg(LoadBitmap.getBitmapFromMemoryCache(view.getImageModel().getBigurl()));
				sd.setImgUrl( view.getImageModel().getBigurl());
				sd.showdialog();
			}
			
		});
		lp.x = 0;
		lp.y = -1000;
		lp.gravity = Gravity.BOTTOM;
		// The attributes object was changed in place, so it is passed back to apply the bottom
		// gravity and offsets.
		dialog.onWindowAttributesChanged(lp);
		dialog.show();
	}
	/**
	 * Inflates its layout into itself and starts the image download in the constructor. The
	 * callback field is set by its initializer, which runs after super(context) and before the
	 * rest of the constructor, so it is ready when setBitmapCallback runs.
	 */
	class BigImageView extends FrameLayout implements View.OnLongClickListener {
		private PhotoView imageView;
		private ProgressWheel pb;
		private ImageModel model;
		public BigImageView(Context context,ImageModel model) {
			super(context);
			this.model = model;
			LayoutInflater.from(context).inflate(R.layout.fragment_browse_image_big_image, this,true);
			imageView = (PhotoView) findViewById(R.id.browse_image_big_img);
			pb = (ProgressWheel) findViewById(R.id.load_pb);
			LoadBitmap.setBitmapCallback(imageView, model.getBigurl(), 0, callback);
			imageView.setOnLongClickListener(this);
			imageView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener(){

				@Override
				public void onPhotoTap(View view, float x, float y) {
					getActivity().onBackPressed();
				}
				
			});
		}
		@Override
		public boolean onLongClick(View v) {
			showMenuDialog(this);
			// Returning false reports the long click as not consumed.
			return false;
		}
		/**
		 * Drives the wheel from 0 to the reported percent and hides it when the download ends; a
		 * failure puts the default image in its place.
		 */
		private BitmapDownloadCallbackAdapter callback = new BitmapDownloadCallbackAdapter(){
			@Override
			public void onBitmapDownloadPrepare() {
				pb.setProgress(0);
			}
			@Override
			public void onBitmapDownloadLoading(int total, int percent) {
				pb.setProgress(percent);
			}
			@Override
			public void onBitmapDownloadSuccess() {
				pb.setProgress(100);
				pb.setVisibility(View.GONE);
			}
			@Override
			public void onBitmapDownloadFail() {
				pb.setVisibility(View.GONE);
				imageView.setImageResource(R.drawable.image_default);
			}
		};
		public ImageModel getImageModel(){
			return this.model;
		}
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	//大图监听类
	class BigImageListener implements PhotoViewAttacher.OnViewTapListener{
		@Override
		public void onViewTap(View view, float x, float y) {
			getActivity().onBackPressed();
		}
	}

}
