/*
 * Lists point records in pages of 20, each requested through PointSystemController's
 * "getOnceScore" call with string start and count parameters. initView requests the first page. A
 * pull-down resets nextListPosition to 0 and requests again, and scrolling to the bottom requests
 * from the current position. Both handlers check network state first and only stop the list's
 * indicators when offline. Every reply is handled in onEventEnd under POINTSYSTEM, which replaces
 * the adapter contents at offset 0 and appends otherwise. Tapping a row whose addpoint is "0" logs
 * an analytics event, may open the user info screen, and closes this one.
 */
package com.renvivo.parents.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.adpater.MyFlwerAdapter;
import com.renvivo.parents.controller.PointSystemController;
import com.renvivo.parents.data.PointModel;
import com.renvivo.parents.http.RenvivoHandler;
import com.renvivo.parents.http.RenvivoMessage;
import com.renvivo.parents.utils.NetWorkStateUtils;
import com.renvivo.parents.view.PulldownableListView;
import com.renvivo.parents.view.ScrollBottomLoadListView;
import com.renvivo.parents.view.title.TitleHelp;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

public class MyFlowerActivity extends BaseActivity implements View.OnClickListener,PulldownableListView.OnPullDownListener
		,ScrollBottomLoadListView.OnScrollBottomListener,AdapterView.OnItemClickListener{

	private ScrollBottomLoadListView listView;
	private MyFlwerAdapter myFlwerAdapter;
	/**
	 * Offset of the next page. It moves by count after each successful reply, not by the number of
	 * rows parsed.
	 */
	int nextListPosition = 0;
	int count = 20;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activty_my_flower);
		initView();

	}
	@Override
	protected void initActivityAttribute(TitleHelp.ActivityAttribute attribute) {
		super.initActivityAttribute(attribute);
		if (RenvivoAppction.isParentApp) {
			attribute.titleContentText = getString(R.string.my_flower_more);
		} else {
			attribute.titleContentText = getString(R.string.my_flower_more_performance);
		}
		attribute.isTitleLeftButton = true;
	}
	public static void launch(Activity activity) {
		Intent intent = new Intent(activity, MyFlowerActivity.class);
		activity.startActivity(intent);
	}

	private void initView() {
		listView = (ScrollBottomLoadListView) findViewById(R.id.listview);
		listView.setOnPullDownListener(this);
		listView.setOnScrollBottomListener(this);
		myFlwerAdapter = new MyFlwerAdapter();
		listView.setAdapter(myFlwerAdapter);
		listView.setOnItemClickListener(this);
		// The wait dialog is dismissed by hideDialog at the top of onEventEnd.
		showWaitDialog("", false);
		listView.hideBottomView();
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("start", nextListPosition + "");
		params.put("count", count + "");
		// Each request builds a fresh controller tied to this activity through a RenvivoHandler.
		// The same three steps repeat in onStartRun and onBottomLoad.
		PointSystemController controller = new PointSystemController();
		controller.init(mDataInitConfig, new RenvivoHandler(this));
		controller.contentRequest(RenvivoMessage.POINTSYSTEM, "getOnceScore", params);
	}

	@Override
	protected void onEventEnd(int requestCode, int resultCode, String json) {
		// Runs for every request code, so the dialog closes whether the load succeeded or failed.
		hideDialog();
		switch(requestCode){
			case RenvivoMessage.POINTSYSTEM:
				listView.endLoad();
				listView.endRun();
				if (resultCode == 0) {
					try {
						JSONArray data = new JSONArray(json);
						List<PointModel> tempList = new ArrayList<PointModel>();
						for (int i = 0; i < data.length(); i++) {
							// Null models are skipped. They still count against the 20 threshold,
							// which is checked against the raw page length.
							PointModel model = PointModel.parseData(data.getJSONObject(i));
							if (model == null) {
								continue;
							}
							tempList.add(model);
						}
						// The literal 20 matches count. A raw page of 20 keeps bottom loading on,
						// and 19 turns it off.
						if (data.length() < 20) {
							listView.hasMoreLoad(false);
						} else {
							listView.hasMoreLoad(true);
						}
						// nextListPosition is still 0 on the first load and after a pull-down, so
						// those replies replace the list.
						if (nextListPosition == 0) {
							myFlwerAdapter.replaceAll(tempList);
						} else {
							myFlwerAdapter.addAll( tempList);
						}
						// For example, a page of 20 with two unparsable records shows 18 rows but
						// still moves the offset from 0 to 20.
						nextListPosition += count;
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// Also runs when the request failed, so the footer never stays visible after a
				// reply.
				listView.hideBottomView();
				break;

		}

	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

			default:
				break;
		}
	}

	@Override
	public void onStartRun(PulldownableListView view) {
		listView.hideBottomView();
		// When offline, no request is made and nextListPosition keeps its value.
		if (NetWorkStateUtils.checkNetworkState(this)) {
			nextListPosition = 0;
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("start", nextListPosition + "");
			params.put("count", count + "");
			PointSystemController controller = new PointSystemController();
			controller.init(mDataInitConfig, new RenvivoHandler(this));
			controller.contentRequest(RenvivoMessage.POINTSYSTEM, "getOnceScore", params);
		}else
		{
			listView.endLoad();
			listView.endRun();
		}
	}
	@Override
	public void onBottomLoad(ScrollBottomLoadListView view) {
		if(NetWorkStateUtils.checkNetworkState(this))
		{
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("start", nextListPosition + "");
			params.put("count", count + "");
			PointSystemController controller = new PointSystemController();
			controller.init(mDataInitConfig, new RenvivoHandler(this));
			controller.contentRequest(RenvivoMessage.POINTSYSTEM, "getOnceScore", params);
		}else
		{
			view.endRun();
			view.endLoad();
			view.hideBottomView();
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The cast and the addpoint read assume the adapter returns a non-null PointModel.
		PointModel item = (PointModel) parent.getAdapter().getItem(position);
		if ("0".equals(item.addpoint)){
			MobclickAgent.onEvent(this, "ry_gfgrtx");
			// The info screen opens only when a user level is already cached. This activity
			// finishes either way.
			if(mDataInitConfig.mUserLevel!=null){
				NewUserInfoActivity.launch(this);
			}
			finish();
		}
		
	}
}
