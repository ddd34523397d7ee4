/*
 * Shows a paged, pull-to-refresh list of news items fetched with GETVERIFYLISTS (arguments 1 and
 * 4), and lets the user open or delete an item. onStartRun restarts from offset 0 and onBottomLoad
 * asks for the next page. Both are answered in onEventEnd, and all three share the pageLoading and
 * refreshAfterLoad flags. A long press opens a confirm dialog whose submit sends DELETE_NEWS and
 * holds the item in deleteItem until the answer arrives. onActivityResult applies replace or
 * delete edits that come back in a result Intent.
 */
package com.renvivo.parents.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.renvivo.parents.R;
import com.renvivo.parents.activity.NewsX5WebActivity;
import com.renvivo.parents.adpater.NewsBlockedAdapter;
import com.renvivo.parents.controller.GetVerifyListsController;
import com.renvivo.parents.controller.NewsDetailDeleteController;
import com.renvivo.parents.data.NewsDataItem;
import com.renvivo.parents.http.RenvivoMessage;
import com.renvivo.parents.utils.NetWorkStateUtils;
import com.renvivo.parents.view.ConfirmDialog;
import com.renvivo.parents.view.NetWorkErrView;
import com.renvivo.parents.view.PulldownableListView;
import com.renvivo.parents.view.ScrollBottomLoadListView;
import com.umeng.analytics.MobclickAgent;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewsBlockedFragment extends BaseFragment implements PulldownableListView.OnPullDownListener
		, ScrollBottomLoadListView.OnScrollBottomListener
		,AdapterView.OnItemClickListener
		,NetWorkErrView.ReloadListener, AdapterView.OnItemLongClickListener {
	private ScrollBottomLoadListView mListView;
	private NewsBlockedAdapter mAdapter;
	/**
	 * Read from the "suduIndex" argument, -1 when absent, and stamped on each item before it is
	 * opened.
	 */
	private int suduIndex;
	private String schoolQueryString;
	private ImageView mImageView;
	NetWorkErrView netError;

	/**
	 * Offset of the next page to request. It is reset to 0 on refresh and advanced by count after
	 * every answer except an empty first page, giving 0, 20, 40.
	 */
	int nextListPosition = 0;
	int count = 20;
	// One page request at a time; a refresh asked for meanwhile runs once the pending one answers.
	private boolean pageLoading = false;
	private boolean refreshAfterLoad = false;
	public static NewsBlockedFragment newInstance(int suduIndex){
		Bundle data = new Bundle();
		data.putInt("suduIndex",suduIndex);
		NewsBlockedFragment fragment = new NewsBlockedFragment();
		fragment.setArguments(data);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_news_blocked,container,false  );
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		suduIndex = getArguments().getInt("suduIndex", -1);

		mListView = (ScrollBottomLoadListView) view.findViewById(R.id.news_list);
		mListView.setOnPullDownListener(this);
		mListView.setOnScrollBottomListener(this);

		mListView.setOnItemClickListener(this);
		mListView.setOnItemLongClickListener(this);

		mAdapter = new NewsBlockedAdapter();
		mListView.setAdapter(mAdapter);
		schoolQueryString = mDataInitConfig.getSchoolID();


		mImageView = (ImageView) view.findViewById(R.id.no_data);
		netError = (NetWorkErrView) view.findViewById(R.id.net_error);
		netError.setReloadListener(this);


		lazyLoad();
	}

	@Override
	public void onLazyLoad() {
		onStartRun(mListView);
	}

	@Override
	public void onStartRun(PulldownableListView listView) {
		this.mListView.hideBottomView();

		if (NetWorkStateUtils.checkNetworkState(getActivity())) {
			if (pageLoading) {
				refreshAfterLoad = true;
				return;
			}
			// Restarting at 0 makes onEventEnd replace the adapter contents instead of appending
			// to them.
			nextListPosition = 0;
			pageLoading = true;
			pushEventNoDialog(new GetVerifyListsController(),RenvivoMessage.GETVERIFYLISTS, 1,4,nextListPosition,count );


		} else {
			// When offline with nothing listed, the network error view takes the place of the
			// no-data image. When items are already shown, only a toast appears and the list
			// stays.
			if(mAdapter.getCount() == 0){
				if(mImageView.getVisibility() == View.VISIBLE){
					mImageView.setVisibility(View.GONE);
				}
				netError.setVisibility(View.VISIBLE);
			}else {
				Toast.makeText(getActivity(), R.string.network_off, Toast.LENGTH_SHORT).show();
			}
			// No response will come, so both the pull-down and bottom-load indicators are stopped
			// here.
			this.mListView.endRun();
			this.mListView.endLoad();
		}
	}

	@Override
	public void onBottomLoad(ScrollBottomLoadListView scrollBottomLoadListView) {
		// Ignored while any page request is out; otherwise the next page starts at the current
		// nextListPosition.
		if (pageLoading) {
			return;
		}
		pageLoading = true;
		pushEventNoDialog(new GetVerifyListsController(),RenvivoMessage.GETVERIFYLISTS, 1,4,nextListPosition,count );
	}

	@Override
	protected void onEventEnd(int id, int ret, String rootResultString) {
		super.onEventEnd(id, ret, rootResultString);
		switch(id) {
			case RenvivoMessage.GETVERIFYLISTS:
				pageLoading = false;
				// The pending answer belongs to a list that is about to be reloaded, so it is
				// dropped unread and the queued refresh starts from offset 0. That new request
				// ends the indicators instead.
				if (refreshAfterLoad) {
					refreshAfterLoad = false;
					onStartRun(mListView);
					break;
				}
				mListView.endLoad();
				mListView.endRun();
				if (ret == 0) {
					try {
						JSONArray jsonarray = new JSONArray(rootResultString);
						ArrayList<NewsDataItem> lists = NewsDataItem.asList(jsonarray.getJSONObject(0).getJSONArray("news"));

						// Fewer than 10 items turns bottom loading off even though count is 20.
						// For example, 7 items turn it off and 15 keep it on.
						if (lists.size() < 10) {
							mListView.hasMoreLoad(false);
						} else {
							mListView.hasMoreLoad(true);
						}
						if(lists.size()==0 &&nextListPosition == 0){
							mImageView.setVisibility(View.VISIBLE);
							mListView.setVisibility(View.GONE);
						}else {
							mImageView.setVisibility(View.GONE);
							mListView.setVisibility(View.VISIBLE);
							if (nextListPosition == 0) {
								this.mAdapter.replaceAll(lists);
							} else {
								this.mAdapter.addAll(lists);
							}
							// For example, a first page of 20 replaces the adapter and moves the
							// offset from 0 to 20, so the next bottom load asks from 20 onward.
							nextListPosition += count;
						}


					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;
			case RenvivoMessage.DELETE_NEWS:
				if (ret == 0) {
					// The row is removed only on success. deleteItem is cleared either way, which
					// lets the next long press open the dialog again.
					if(deleteItem !=null) {
						mAdapter.removeItem(deleteItem);
					}
				}

				deleteItem = null;
				break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		NewsDataItem item = (NewsDataItem) parent.getAdapter().getItem(position);
		if (item != null) {

			item.setSuduIndex(suduIndex);

			MobclickAgent.onEvent(getActivity(),"click_news_detail");
			// Subtracts header rows to get an adapter index; position 3 with one header gives 2.
			int motion = position -mListView.getHeaderViewsCount();
			if (item.getUnread()!=null) {
				NewsX5WebActivity.launch(this, item, item.getUnread().equals("1"), motion, 2);
			}
			// The item is marked read and the list redrawn even when getUnread was null and
			// nothing was launched.
			item.setUnread("0");
			this.mAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Handles only request code 1000 with RESULT_OK. A missing "position" extra yields -1 and
		// is skipped, as are actions other than replace and delete.
		if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {

			int motion = data.getIntExtra("position", -1);
			String action = data.getStringExtra("action");
			if (motion >= 0) {
				if ("replace".equals(action)) {
					NewsDataItem itemCopy = data.getParcelableExtra("data");
					this.mAdapter.replaceByPosition(motion, itemCopy);
				} else if ("delete".equals(action)) {
					this.mAdapter.removeByPosition(motion);
				}
			}
		}
	}
	@Override
	public boolean onReload() {
		onStartRun(mListView);
		return true;
	}
	/**
	 * Item whose delete request is pending. While it is non-null, long presses open no new dialog.
	 */
	NewsDataItem deleteItem = null;
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		if(deleteItem == null) {
			NewsDataItem item = (NewsDataItem) parent.getAdapter().getItem(position);
			if (item != null) {
				showDel(item);
			}
		}

		return true;
	}
	public void showDel(final NewsDataItem newsDataItem){
		final ConfirmDialog dialog = new ConfirmDialog(getActivity());
		dialog.setCancelable(true);
		dialog.setTextGravite(Gravity.CENTER_HORIZONTAL);
		dialog.setRightBtnText(R.string.delete);
		dialog.setLeftBtnText(R.string.cancel);
		dialog.setText(getString(R.string.news_web_comfirm_del));
		dialog.setCallback(new ConfirmDialog.DialogCallback() {
			@Override
			public void submit() {
				dialog.dismiss();
				try {
					JSONObject idss = new JSONObject();
					// The id and a type of "1" are sent as a URL-encoded UTF-8 JSON string. A JSON
					// or encoding error is only logged, and no request is sent.
					idss.put("id",newsDataItem.getId() );
					idss.put("type","1" );
					String value = URLEncoder.encode(idss.toString(),
							"UTF-8");
					// Set just before sending so onEventEnd knows which row to remove.
					deleteItem = newsDataItem;
					pushEvent(new NewsDetailDeleteController(), RenvivoMessage.DELETE_NEWS,value );
				}catch (Exception e){
					e.printStackTrace();
				}
			}

			@Override
			public void cancel() {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

}
