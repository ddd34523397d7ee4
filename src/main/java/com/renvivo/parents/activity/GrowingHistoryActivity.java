/*
 * Lists growth records grouped by month, in a list that supports pull-down reload and loading more
 * at the bottom. Every request goes through RecordController.requestMonth2 with tag 803, and the
 * reply comes back through callbackMessages into backData. mRequestOffset records whether the last
 * request was a reload from offset 0 or a next page, which decides whether backData replaces or
 * appends the adapter's items. A reply shorter than max_count switches load-more off.
 */
package com.renvivo.parents.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.renvivo.parents.R;
import com.renvivo.parents.adpater.GrowingHistoryAdapter;
import com.renvivo.parents.controller.RecordController;
import com.renvivo.parents.data.RecordMonthModel;
import com.renvivo.parents.utils.DateUtil;
import com.renvivo.parents.view.PulldownableListView;
import com.renvivo.parents.view.ScrollBottomLoadListView;
import com.renvivo.parents.view.title.TitleHelp;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class GrowingHistoryActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	
	private ScrollBottomLoadListView growingHistoryList;
	private GrowingHistoryAdapter mAdapter;
	private RecordController mRecordController;
	
	/**
	 * Page size for each request; a reply with fewer items than this is taken as the last page.
	 */
	private int max_count = 20;
	/**
	 * Month string passed with every request; it is taken from DateUtil.getDate the first time a
	 * request is made and then kept.
	 */
	private String currentMont;
	/**
	 * Offset of the most recent request; 0 for a reload from the first page.
	 */
	private int mRequestOffset;

    @Override
    public boolean callbackMessages(Message msg) {
        int what = msg.what;
        if (what == 803) {
            backData(msg);
        }
        return super.callbackMessages(msg);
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

    public void backData(Message msg){
		// Stops both the bottom-load and pull-down indicators before parsing, so they end
		// whichever request produced the reply.
		growingHistoryList.endLoad();
		growingHistoryList.endRun();
		List<RecordMonthModel> data = mRecordController.parserMonthJson(msg.obj.toString());

		// The first reply and next-page replies append to the adapter. A reload from offset 0
		// replaces the whole list with the parsed data.
		if(mAdapter.getCount()==0 || mRequestOffset>0)
		mAdapter.addAllItem(data);
		else{
		mAdapter.replaceAll(data);
		}

		// After a 20-item first page, a bottom load asks for offset 20; a reply of 12 items is
		// appended and load-more turns off.
		if(data.size()<max_count){
            growingHistoryList.hasMoreLoad(false);
        }else{
            growingHistoryList.hasMoreLoad(true);
        }

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_growing_history);
		growingHistoryList = (ScrollBottomLoadListView) findViewById(R.id.growing_history);
		mRecordController=new RecordController(mDataInitConfig,mBasehandler);
		RefreshListener refreshListener = new RefreshListener();
		growingHistoryList.setOnPullDownListener(refreshListener);
		growingHistoryList.setOnScrollBottomListener(refreshListener);
		growingHistoryList.setOnItemClickListener(this);
		mAdapter = new GrowingHistoryAdapter(this);
		growingHistoryList.setAdapter(mAdapter);
		// The adapter is empty here, so this first request uses offset 0 and its reply is
		// appended.
		loadViewDate();
	}

	@Override
    protected void onCenterTitleClick(View view) {
        super.onCenterTitleClick(view);
    }

    @Override
	protected void initActivityAttribute(TitleHelp.ActivityAttribute attribute) {
		super.initActivityAttribute(attribute);
		attribute.isTitleLeftButton = true;
		attribute.titleContentText=getString(R.string.title_growing_history);
	}

	public static void launch(Context context){
    	Intent intent=new Intent(context,GrowingHistoryActivity.class);
    	context.startActivity(intent);
		MobclickAgent.onEvent(context, "e_g_history");
    }
	class RefreshListener implements PulldownableListView.OnPullDownListener,ScrollBottomLoadListView.OnScrollBottomListener {

		@Override
		public void onStartRun(PulldownableListView view) {
			MobclickAgent.onEvent(GrowingHistoryActivity.this, "e_g_h_refresh_down");

			if(currentMont == null)
				currentMont = DateUtil.getDate();

            // A pull-down always restarts from offset 0, so once the list has items, backData
            // replaces them.
            mRequestOffset = 0;
            mRecordController.requestMonth2(803, 0, max_count, currentMont);
		}

		@Override
		public void onBottomLoad(ScrollBottomLoadListView view) {
			MobclickAgent.onEvent(GrowingHistoryActivity.this, "e_g_h_refresh_up");
			loadViewDate();
		}
	}

	public void loadViewDate(){
		if(currentMont == null)
			currentMont = DateUtil.getDate();
        // The next page starts at the number of items already shown.
        mRequestOffset = mAdapter.getCount();
        mRecordController.requestMonth2(803, mRequestOffset, max_count, currentMont);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
		// Position 0 is skipped; other rows are read through the list's own adapter and open that
		// month's detail screen.
		if (position > 0) {
            RecordMonthModel model = (RecordMonthModel) parent.getAdapter().getItem(position);
			GrowingHistoryInfoActivity.launch(this,model);
            MobclickAgent.onEvent(this, "e_g_h_detail");
        }
	}

	
}
