/*
 * Shows a grid of local videos that a host supplies, and on a tap checks the chosen file and opens
 * the video editor. The factory methods store flags in the arguments bundle, and onCreateView
 * reads them back and builds the grid and adapter. addList and onResume both replace the adapter's
 * contents from lastList, the list last handed in. A list given before the view exists is kept and
 * shown at the next resume. Scrolling pauses LoadBitmap work while the grid moves, and the static
 * launch methods open the picture picker for a result.
 */
package com.renvivo.parents.video.recorder;

import com.renvivo.parents.utils.FileSizeUtil;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.renvivo.parents.R;
import com.renvivo.parents.activity.IMVideoCompileActivity;
import com.renvivo.parents.activity.PicturesSelectActivity;
import com.renvivo.parents.adpater.VideoSelectAdapter;
import com.renvivo.parents.data.ImageFileModel;
import com.renvivo.parents.data.VideoFileModel;
import com.renvivo.parents.fragments.BaseFragment;
import com.renvivo.parents.utils.LoadBitmap;
import com.renvivo.parents.utils.ToastUtils;
import com.elrefen.ffmpeg.MyFFmpeg;

import java.util.ArrayList;

/**
 * 本地视频选择
 */
public class IMLocalFragment extends BaseFragment implements View.OnClickListener , AbsListView.OnScrollListener,
		AdapterView.OnItemClickListener {

	private View view;

	GridView gridView;

	protected VideoSelectAdapter adapter;
	private boolean isResult;
	private int videoCutTime;
	private String resultAction;
	private boolean isFromSubmitJob;
	private boolean isFromFlowerPage;
	/**
	 * The item tapped last, taken from the adapter's list at the tapped position in onItemClick.
	 */
	private VideoFileModel model;

	public static final String IMAGE_LIST_INTENT_KEY = "Image_List";
	public static final String IMAGE_COUNT_INTENT_KEY = "max_count";

	/**
	 * Arguments go through setArguments so they come back with the fragment. The keys written here
	 * must match the ones onCreateView reads.
	 */
	public static IMLocalFragment newInstance(boolean isResult,String resultAction){
		IMLocalFragment mLocalFragment = new IMLocalFragment();
		Bundle bundle = new Bundle();
		bundle.putBoolean("isResult", isResult);
		bundle.putString("resultAction", resultAction);
		mLocalFragment.setArguments(bundle);
		return mLocalFragment;
	}

	public static IMLocalFragment newInstance(boolean isResult,String resultAction,boolean isFromFlowerPage){
		IMLocalFragment mLocalFragment = new IMLocalFragment();
		Bundle bundle = new Bundle();
		bundle.putBoolean("isResult", isResult);
		bundle.putString("resultAction", resultAction);
		bundle.putBoolean("isFromFlowerPage", isFromFlowerPage);
		mLocalFragment.setArguments(bundle);
		return mLocalFragment;
	}

	/**
	 * Only this overload sets videoCutTime and isFromSubmitJob. The other overloads leave both
	 * keys unset, so onCreateView falls back to 6000*60 = 360000 and false.
	 */
	public static IMLocalFragment newInstance(boolean isResult,String resultAction,int _videoCutTime,boolean isFromSubmitJob){
		IMLocalFragment mLocalFragment = new IMLocalFragment();
		Bundle bundle = new Bundle();
		bundle.putBoolean("isResult", isResult);
		bundle.putInt("videoCutTime", _videoCutTime);
		bundle.putBoolean("isFromSubmitJob", isFromSubmitJob);
		bundle.putString("resultAction", resultAction);
		mLocalFragment.setArguments(bundle);
		return mLocalFragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		Bundle bundle = getArguments();
		if(bundle!=null){
			isResult = bundle.getBoolean("isResult", false);
			videoCutTime = bundle.getInt("videoCutTime", 6000*60);
			resultAction = bundle.getString("resultAction");
			isFromSubmitJob = bundle.getBoolean("isFromSubmitJob");
			isFromFlowerPage = bundle.getBoolean("isFromFlowerPage");
		}
		view = inflater.inflate(R.layout.activity_video_select, container, false);
		initView(view);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();

		// lastList is either the list last passed to addList or the empty list initView made.
		// Re-applying it on each resume refills the new adapter that onCreateView builds whenever
		// the view is recreated.
		if (lastList!=null) {
			adapter.getList().clear();
			adapter.add(lastList);

			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Holds a list that arrives before the adapter exists, so that list is not lost. It stays null
	 * until addList or initView sets it.
	 */
	private ArrayList<VideoFileModel> lastList=null;

	public void addList(ArrayList<VideoFileModel> list){
		lastList = list;
		// Before onCreateView runs, adapter is null, so the list is only stored here and appears
		// later through onResume.
		if (adapter!=null&&adapter.getList()!=null) {
			adapter.getList().clear();
			adapter.add(list);

			adapter.notifyDataSetChanged();

			// Shows no_data for an empty list and hides it again when a later list has items.
			if ( list==null || list.size() == 0 ) 
				view.findViewById(R.id.no_data).setVisibility(View.VISIBLE);
			else
				view.findViewById(R.id.no_data).setVisibility(View.GONE);
		}
	}

	/**
	 * Needs the view to exist, because adapter is only assigned in initView.
	 */
	public void clearData() {
		adapter.getList().clear();
		adapter.notifyDataSetChanged();
	}

	public VideoSelectAdapter getAdapter(){
		return adapter;
	}

	private void initView(View view) {
		// An existing lastList is kept so that an earlier addList survives. Otherwise it starts
		// empty, and onResume applies that.
		if (lastList == null)
			lastList = new ArrayList<VideoFileModel>();

		gridView = (GridView) view.findViewById(R.id.local_image_gridview);
		gridView.setOnItemClickListener(this);
		gridView.setOnScrollListener(this);

		adapter = new VideoSelectAdapter(this);
		gridView.setAdapter(adapter);
	}

	//选择相册,requestCode用此方法区分picture使用
	public static void launch(Activity context, int requestCode,
			ArrayList<ImageFileModel> selected) {
		Intent it = new Intent(context, PicturesSelectActivity.class);
		it.putExtra(IMAGE_LIST_INTENT_KEY, selected);
		context.startActivityForResult(it, requestCode);
	}

	public static void launch(Activity context, int requestCode,
			ArrayList<ImageFileModel> selected, int count) {
		// The count goes under IMAGE_COUNT_INTENT_KEY. The overload above never sets that extra.
		Intent it = new Intent(context, PicturesSelectActivity.class);
		it.putExtra(IMAGE_COUNT_INTENT_KEY, count);
		it.putExtra(IMAGE_LIST_INTENT_KEY, selected);
		context.startActivityForResult(it, requestCode);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Scroll events from any other list are ignored.
		if (view != gridView) return;

        // Image loading is paused while the finger drags or the grid flings, and resumed once the
        // grid is idle.
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
            	LoadBitmap.pauseWork(false);
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
            	LoadBitmap.pauseWork(true);
                break;
        }
        
		
	}

	@Override
	public void onClick(View v) {
	}

	/**
	 * Steps run in a fixed order: size check, decoder probe, launch the editor, then close the
	 * host. A failed size check or probe shows a toast and returns before finish(), so the
	 * screen stays open for another choice.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		 // The adapter is read from parent, so position indexes the same list the grid is showing.
		 model = ((VideoSelectAdapter)parent.getAdapter()).getList().get(position);
		 
	// A size result above 50 for unit argument 3 stops here with the limit toast.
	if(FileSizeUtil.getFileOrFilesSize(model.getLocalpath(), 3)>50){
		Toast.makeText(getActivity(), R.string.limit_50M, Toast.LENGTH_SHORT).show();
		return;
	}
	MyFFmpeg m = new MyFFmpeg();
	// A null info result from MyFFmpeg is treated as a file that cannot be opened.
	if(null==m.getLocalVideoInfo(model.getLocalpath())){
		ToastUtils.showLongToastSafe(getString(R.string.open_video_error_tips));
		return;
	}else if (isFromSubmitJob) {
			IMVideoCompileActivity.launchNoFinish(getActivity(), model.getLocalpath(), true, false, isResult,resultAction,isFromSubmitJob);
		}else {
			IMVideoCompileActivity.launchNoFinish(getActivity(), model.getLocalpath(), true, false, isResult,resultAction,false,isFromFlowerPage);
		}
			getActivity().finish();
	}
		
}
