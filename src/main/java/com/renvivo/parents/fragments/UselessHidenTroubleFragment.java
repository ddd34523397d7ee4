/*
 * Shows a pull-to-refresh, load-on-scroll list of hidden trouble items that the server returns for
 * state "2", and opens a detail screen when an item is tapped. Both loaders build the same JSON
 * request with start and count and send it through a new PendingHidenTroubleController. The reply
 * comes back on renvivoHandler to callbackMessages, which parses it, replaces or extends the
 * adapter, and advances nextListPosition. A pull-down resets the position to 0 so the reply
 * replaces the list; a bottom load continues from the stored position and appends. The host must
 * be a HiddenTroubleManageActivity, which triggers loads through onNextPageSelected.
 */
package com.renvivo.parents.fragments;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.renvivo.parents.R;
import com.renvivo.parents.activity.HiddenTroubleManageActivity;
import com.renvivo.parents.activity.HidenTroubleDetailActivity;
import com.renvivo.parents.adpater.PendingHidenTroubleAdapter;
import com.renvivo.parents.controller.PendingHidenTroubleController;
import com.renvivo.parents.data.HidentroubleDataItem;
import com.renvivo.parents.http.RenvivoHandler;
import com.renvivo.parents.http.RenvivoMessage;
import com.renvivo.parents.utils.DataInitConfig;
import com.renvivo.parents.utils.NetWorkStateUtils;
import com.renvivo.parents.utils.ToastUtils;
import com.renvivo.parents.view.PulldownableListView;
import com.renvivo.parents.view.ScrollBottomLoadListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UselessHidenTroubleFragment extends BaseFragment implements PulldownableListView.OnPullDownListener ,
			ScrollBottomLoadListView.OnScrollBottomListener,
			AdapterView.OnItemClickListener,
			HiddenTroubleManageActivity.onNextPageSelected{
	private View view;
	private ScrollBottomLoadListView mListView;
	private PendingHidenTroubleAdapter mAdapter;
	private ArrayList<HidentroubleDataItem> hidenTroubles; // 隐患对象列表;
	/**
	 * Sent as "start". onStartRun resets it, and each successful reply advances it by count;
	 * whether it is zero decides between replacing and appending.
	 */
	int nextListPosition = 0; // 列表下一次请求的起始位置;
	private DataInitConfig dataInitConfig;
	private RenvivoHandler renvivoHandler;
	/**
	 * Sent as "count"; callbackMessages separately compares the reply size against the literal 10.
	 */
	int count = 10; //请求每一个列表的数量
	private ImageView noData;
	private ImageView netError;
	public int suduIndex = 0;
	private String schoolQueryString;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_pending_hidentrouble, null);
		mListView = (ScrollBottomLoadListView)view.findViewById(R.id.hiden_trouble);
		noData = (ImageView)view.findViewById(R.id.no_data);
		netError = (ImageView)view.findViewById(R.id.net_error);
		mListView.setOnPullDownListener(this);
		mListView.setOnScrollBottomListener(this);
		mListView.setOnItemClickListener(this);
		mAdapter = new PendingHidenTroubleAdapter(getActivity());
		mListView.setAdapter(mAdapter);
		
		// The cast throws ClassCastException if any other activity hosts this fragment.
		HiddenTroubleManageActivity activity = (HiddenTroubleManageActivity) getActivity();
		
		schoolQueryString = activity.schoolId;
		
		return view;
	}
	
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		((HiddenTroubleManageActivity)getActivity()).setonNextPageSelected(this);
		renvivoHandler = new RenvivoHandler(this);
		dataInitConfig = DataInitConfig.getInstance();
	}
	

	@Override
	public void onResume() {
		super.onResume();
	}
	
	public void insertHidentrobleData(HidentroubleDataItem data) {
		// A new item goes to the top, and the empty-state image is hidden because the list now
		// holds at least one row.
		mAdapter.addItem(0, data);
		noData.setVisibility(View.GONE);
	}
	public void removeHidentroubleData(HidentroubleDataItem data) {
		List<HidentroubleDataItem> items = mAdapter.getAllItem();
		HidentroubleDataItem removeItem = null;
		// Matches by id rather than by object, so a copy of a shown item can remove it. If several
		// items match, the last one found is removed. Every stored item's getId() must be
		// non-null, or equals throws.
		for (HidentroubleDataItem hidentrouble : items) {
			if (hidentrouble.getId().equals(data.getId())) {
				removeItem = hidentrouble;
			}
		}
		if (removeItem == null) return;
		// Removes the item from the list that getAllItem returns, then notifies the adapter so the
		// rows redraw.
		items.remove(removeItem);
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void onStartRun(PulldownableListView listView) {
		mListView.hideBottomView();
		if(NetWorkStateUtils.checkNetworkState(getActivity())){
			// Restarting at 0 makes callbackMessages replace the adapter contents instead of
			// appending.
			nextListPosition = 0;
			try {
				JSONObject obj = new JSONObject();
				obj.put("state", "2");
				obj.put("start", nextListPosition);
				obj.put("count", count);
				PendingHidenTroubleController pendingHidenTroubleController = new PendingHidenTroubleController();
				pendingHidenTroubleController.init(dataInitConfig, renvivoHandler);
				pendingHidenTroubleController.contentRequest(RenvivoMessage.PENDING_HIDEN_TROUBLE, obj.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else {
			// Offline, the indicators are stopped here because no reply will arrive to stop them.
			mListView.endLoad();
			mListView.endRun();
			ToastUtils.showLongToastSafe(R.string.user_less_hiden_trouble_request_err);
		}
			
	}

	@Override
	public void onBottomLoad(ScrollBottomLoadListView listView) {
		try {
			JSONObject obj = new JSONObject();
			obj.put("state", "2");
			// Continues from the offset left by the last successful reply, so the reply is
			// appended.
			obj.put("start", nextListPosition);
			obj.put("count", count);
			PendingHidenTroubleController pendingHidenTroubleController = new PendingHidenTroubleController();
			pendingHidenTroubleController.init(dataInitConfig, renvivoHandler);
			pendingHidenTroubleController.contentRequest(RenvivoMessage.PENDING_HIDEN_TROUBLE, obj.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
			
	}
	//单击进入详情
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		HidentroubleDataItem hidenTroubleDataItem = (HidentroubleDataItem)parent.getAdapter().getItem(
				position);
		if (hidenTroubleDataItem == null) {
			return;
		}
		// Shifts past header rows so the index matches the adapter data: with one header, tapping
		// row 3 passes 2. The item comes from parent.getAdapter(), which includes headers, so a
		// null item ends the click first.
		position = position - mListView.getHeaderViewsCount();
		HidenTroubleDetailActivity.launch(getActivity(), hidenTroubleDataItem, position, true);
	}

	@Override
	public boolean callbackMessages(Message msg) {
		super.callbackMessages(msg);
		hideDialog();
		// Every reply, whatever its code, hides the wait dialog, the network-error image and the
		// bottom view.
		netError.setVisibility(View.GONE);
		mListView.hideBottomView();
		int eCode = msg.what;
		int resultCode = msg.arg1;
		
		// Only PENDING_HIDEN_TROUBLE replies are handled. arg1 carries the result code, with 0
		// meaning success, and obj holds the JSON array text.
		if (eCode == RenvivoMessage.PENDING_HIDEN_TROUBLE ) {
			switch (resultCode) {
			case 0: {
				// 成功
				mListView.endLoad();
				mListView.endRun();
				
				try {
					JSONArray jsonArr = new JSONArray(msg.obj.toString());
					hidenTroubles = new ArrayList<HidentroubleDataItem>();
					for (int i = 0; i < jsonArr.length(); i++) {
						JSONObject json = jsonArr.getJSONObject(i);
						HidentroubleDataItem hidenTrouble = new HidentroubleDataItem(
								json.toString());
						hidenTroubles.add(hidenTrouble);
					}
					// A short page means no more data: 7 items turns further loading off, and
					// exactly 10 keeps it on, so a final full page leads to one more request.
					if (hidenTroubles.size()<10)
					{
						mListView.hasMoreLoad(false);
					}else {
						mListView.hasMoreLoad(true);
					}
					if (nextListPosition == 0) {
						mAdapter.replaceAll(hidenTroubles);
					} else {

						mAdapter.addAll(hidenTroubles);
					}
					// Advances by the requested size, not by the number received, so start 0
					// becomes 10 even if only 7 items came back.
					nextListPosition += count; // 下一个位置
					// The empty state depends on the whole adapter, so an empty later page keeps
					// the existing rows on screen.
					if(mAdapter.getCount() == 0){
						noData.setVisibility(View.VISIBLE);
						mListView.RemoveBottomView();
						return true;
					} else {
						noData.setVisibility(View.GONE);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
				break;
			// Any non-zero result code only stops the indicators and leaves the rows and the
			// offset as they were.
			default:
				mListView.endLoad();
				mListView.endRun();
				break;
			}
		}
		
		return true;
	}

	@Override
	public void onNextPageSelected() {
		if(NetWorkStateUtils.checkNetworkState(getActivity())){
			// With a network, shows a wait dialog and reuses the pull-down path, so a page switch
			// reloads from offset 0; onStartRun ignores its argument.
			showWaitDialog("", false);
			onStartRun(null);
		}else {
			mListView.hideBottomView();
			// Offline, the network-error image appears only when there are no rows to show.
			if(mAdapter.getAllItem().size() == 0){
				netError.setVisibility(View.VISIBLE);
			}else {
				netError.setVisibility(View.GONE);
			}
			
		}
		
		
		
	}
	
}
