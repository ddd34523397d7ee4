/*
 * Lets the user pick local images and returns them to the caller. SearchLocalImageHelper loads the
 * image folders and posts a message with what 1 to the handler, which calls dataView to fill the
 * folder dropdown and show the first folder's images in the grid. Tapping a grid cell toggles that
 * image in lastList, up to nine counting the images the caller already had, and the OK title
 * button returns lastList as the result. Image loading pauses while the grid scrolls and resumes
 * when it stops.
 */
package com.renvivo.parents.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.adpater.GalleryItemAdapter;
import com.renvivo.parents.adpater.GalleryListAdapter;
import com.renvivo.parents.data.GalleryModel;
import com.renvivo.parents.data.ImageFileModel;
import com.renvivo.parents.utils.LoadBitmap;
import com.renvivo.parents.utils.SearchLocalImageHelper;
import com.renvivo.parents.view.title.TitleHelp;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class GalleryActivity extends BaseActivity implements AbsListView.OnScrollListener{
	private ListView list;
	private GridView local_image_gridview;
	// 当前文件夹名称
	private TextView spinner;
	// 已选图片数
	private TextView count;
	private TextView image_not;
	private ImageView spinner_view;
	private View spinner_layout;
	private FrameLayout list_layout;
	private GalleryListAdapter listAdapter;
	private ArrayList<GalleryModel> dataList;
	private GalleryItemAdapter adapter;
	/**
	 * The same list is given to GalleryItemAdapter and is the selection returned on OK; it holds
	 * only images picked on this screen.
	 */
	private ArrayList<ImageFileModel> lastList = new ArrayList<ImageFileModel>();
	/**
	 * Count of images the caller already holds, taken from the CHOOSE_IMAGES extra; it counts
	 * toward the nine-image limit.
	 */
	private int ischoose_image;//已经选择了几张
	public static String CHOOSE_IMAGES="choose_images";
	SearchLocalImageHelper helper;
	public static final String IMAGE_LIST_INTENT_KEY = "Image_List";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	    setContentView(R.layout.activity_local_image_gridview);

		initView();
		// getExtras() must not be null, which launch guarantees by always putting CHOOSE_IMAGES.
		ischoose_image=getIntent().getExtras().getInt(CHOOSE_IMAGES);
		helper = SearchLocalImageHelper.getInstance();
		helper.init(GalleryActivity.this);
		spinner.setOnClickListener(textClickListener);
		spinner_view.setOnClickListener(textClickListener);
		list_layout.setOnClickListener(layoutClickListener);
		// The folder list arrives later through the handler, not as a return value.
		helper.getImagesBucketList(handler,false);
	}

	@Override
	protected void initActivityAttribute(TitleHelp.ActivityAttribute activityAttribute) {
		super.initActivityAttribute(activityAttribute);
		
		activityAttribute.titleContentTextId=R.string.pictures_select;
		activityAttribute.isTitleRightButton=true;
		activityAttribute.titleRightTextId=android.R.string.ok;
	}

	@Override protected void onRightTitleClick(View v){
		onRightButtonClick(v);
	}
	private void initView() {
		local_image_gridview = (GridView) findViewById(R.id.local_image_gridview);
		spinner = (TextView) findViewById(R.id.spinner);
		spinner_view = (ImageView) findViewById(R.id.spinner_view);
		count = (TextView) findViewById(R.id.count);
		list_layout = (FrameLayout) findViewById(R.id.list_layout);
		list = (ListView) findViewById(R.id.list);
		image_not = (TextView) findViewById(R.id.image_not);
		spinner_layout = findViewById(R.id.spinner_layout);

		local_image_gridview.setOnScrollListener(this);
	}

	/**
	 * Reads the folders gathered by the helper; with none it hides the folder selector, shows the
	 * no-images text and skips creating both adapters. Otherwise the first folder is shown by
	 * default.
	 */
	private void dataView() {
		dataList=(ArrayList<GalleryModel>)helper.getInformation(handler);
		if(dataList.size()==0){
			spinner_layout.setVisibility(View.GONE);
			image_not.setVisibility(View.VISIBLE);
			return ;
		}
		spinner.setText(dataList.get(0).getBucketName());
		listAdapter = new GalleryListAdapter(this);
		list.setAdapter(listAdapter);
		listAdapter.addAllItem(dataList);
		list.setOnItemClickListener(listClickListener);
		
		adapter = new GalleryItemAdapter(this,lastList );
		local_image_gridview.setAdapter(adapter);
		adapter.addAll(dataList.get(0).getImageList());
		local_image_gridview.setOnItemClickListener(itemClickListener);
	}

	/**
	 * Forwards each message to handleStateMessage, which reacts only to what 1.
	 */
	Handler handler = new Handler(){
		
		
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			handleStateMessage(msg);
		};
		
	};
	View.OnClickListener textClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Toggles the folder dropdown, animating it in or out.
			if (list_layout.getVisibility() == View.GONE) {
				list_layout.setVisibility(View.VISIBLE);
				list.startAnimation(AnimationUtils.loadAnimation(GalleryActivity.this, R.anim.gallery_show_up));
			} else  {
				list_layout.setVisibility(View.GONE);
				list.startAnimation(AnimationUtils.loadAnimation(GalleryActivity.this, R.anim.gallery_hide_down));
			} 
		}
	};
	View.OnClickListener layoutClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			list_layout.setVisibility(View.GONE);
			list.startAnimation(AnimationUtils.loadAnimation(GalleryActivity.this, R.anim.gallery_hide_down));
		}
	};

	AdapterView.OnItemClickListener listClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Switching folders replaces the grid's contents but keeps lastList, so picks from
			// several folders add up.
			adapter.replaceAll(dataList.get(position).getImageList());
			list_layout.setVisibility(View.GONE);
			list.startAnimation(AnimationUtils.loadAnimation(GalleryActivity.this, R.anim.gallery_hide_down));
		}
	};
	AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, final int position,
				long id) {
			final CheckedTextView choose = (CheckedTextView)view.findViewById(R.id.gallery_item_image_check_box);
			// The check box's tag is read as the ImageFileModel for this cell.
			ImageFileModel imageFile =(ImageFileModel)choose.getTag();
			
			// With 3 images from the caller and 6 picked here, 3 + 6 = 9 ≥ 9 blocks checking
			// another image, while an already checked one can still be unchecked.
			if(ischoose_image+lastList.size()>=9&&!choose.isChecked()){//超过了不给让选择
				showToast(getString(R.string.gallery_9_pics));
				return;
			}
			choose.setChecked(!choose.isChecked());
			// Membership is tested with contains, so add or remove depends on ImageFileModel
			// equality, and the count label shows lastList's new size.
			if(!lastList.contains(imageFile)){
				lastList.add(imageFile);
			}else{
				lastList.remove(imageFile);
			}
			String str = String.format(
					RenvivoAppction.getApplication().getString(
							R.string.select_im_count), lastList.size());
			count.setText( str);
		}
	};
	
	void onRightButtonClick(View v){
		
		
		Intent data=new Intent();
		// Only images picked on this screen are returned, under IMAGE_LIST_INTENT_KEY.
		data.putExtra(IMAGE_LIST_INTENT_KEY, lastList);
		setResult(RESULT_OK, data);
		finish();
	}
	
	void onLeftButtonClick(View v){
		finish();
	}
	
	protected void handleStateMessage(Message msg) { 
        switch (msg.what) {
        case 1:
            dataView();
            break;
        }
        
    }
	@Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
    
    public static void launch(Activity activity,int requestCode,ArrayList<ImageFileModel>imageFileModels){
    	 Intent intent = new Intent(activity,GalleryActivity.class);
    	 intent.putExtra(IMAGE_LIST_INTENT_KEY, imageFileModels);
    	 // A null list is sent as a count of 0, so the limit then allows nine new picks.
    	 intent.putExtra(CHOOSE_IMAGES, imageFileModels == null ? 0 : imageFileModels.size());
    	 activity.startActivityForResult(intent, requestCode);
    }

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
		// Idle resumes bitmap loading; fling falls through to touch-scroll, and both pause it.
		switch (scrollState)
		{
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			LoadBitmap.pauseWork(false);
			break;
		case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
			// 惯性滚动
		case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			// 滚动时停止后台线程
			LoadBitmap.pauseWork(true);
			break;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {


	}
}
