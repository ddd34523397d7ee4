/*
 * Searches class-join requests by a typed keyword and lets the user approve or refuse each one.
 * The keyboard's search action stores the keyword and calls onStartRun, which resets paging and
 * sends a list request. Scrolling to the bottom sends the next page for the same keyword.
 * onEventEnd handles both list and review results: a first page replaces the adapter contents,
 * later pages are appended, and the offset advances by the rows received. Approve and refuse
 * clicks are blocked while a review request is pending, and on success the clicked row is updated
 * locally and posted on EventBus.
 */
package com.renvivo.parents.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.renvivo.parents.R;
import com.renvivo.parents.adpater.CheckJoinClassAdapter;
import com.renvivo.parents.controller.CheckJoinClassListController;
import com.renvivo.parents.controller.ReviewController;
import com.renvivo.parents.data.CheckJoinClassModel;
import com.renvivo.parents.http.RenvivoMessage;
import com.renvivo.parents.utils.DateUtil;
import com.renvivo.parents.view.PulldownableListView;
import com.renvivo.parents.view.ScrollBottomLoadListView;
import com.renvivo.parents.view.title.TitleHelp;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CheckJoinClassSearchActivity extends BaseActivity implements View.OnClickListener,
        ScrollBottomLoadListView.OnScrollBottomListener,
        PulldownableListView.OnPullDownListener,
        CheckJoinClassAdapter.OnButtonClickListener
{
	ScrollBottomLoadListView listView;
	CheckJoinClassAdapter adapter;
	EditText edit;
	View editTip;
	/**
	 * Paging offset sent with each list request; it is reset to 0 for a fresh search and advanced
	 * by the number of rows each response returns.
	 */
	int start = 0;
	/**
	 * Page size; a response shorter than this marks the end of the list.
	 */
	int count = 20;
	/**
	 * True from an approve or refuse click until its CHANGE_REVIEW_STATE result arrives; further
	 * clicks are ignored meanwhile.
	 */
	boolean isPushEvent = false;
	/**
	 * Adapter index of the row under review, or -1; a first-page reload sets it back to -1 so a
	 * late review result updates no row.
	 */
	int clickPosition = -1;
	/**
	 * Keyword of the last submitted search, read by both list requests; null until the first
	 * search.
	 */
	String searchContent;
	/**
	 * Status code sent with the last review request (1 agree, 3 refuse), copied into the row when
	 * the review succeeds.
	 */
	int verified;

	public static void launch(Activity activity){
		Intent intent = new Intent(activity, CheckJoinClassSearchActivity.class);
		activity.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_check_join_class_search);
		initView();
		showSoftInput(edit);
	}

	@Override
	protected void initActivityAttribute(TitleHelp.ActivityAttribute attribute){
		attribute.isTitleLeftButton = true;
		attribute.titleContentText = getString(R.string.title_check_join_class_search);
	}

	@Override
	protected void onRightTitleClick(View v){
		AddUserActivity.Companion.launch(this);
	}


	private void initView(){
		listView = findViewById(R.id.list_view);
		adapter = new CheckJoinClassAdapter(this);
		adapter.setOnButtonClickListener(this);
		listView.setAdapter(adapter);
		listView.setOnScrollBottomListener(this);
		listView.setOnPullDownListener(this);
		listView.setCanRun(false);
		listView.endLoad();
		listView.hideBottomView();
		edit = findViewById(R.id.search_edit);
		editTip = findViewById(R.id.search_tip);
		edit.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {
				// The hint view is visible only while the field is empty.
				if (TextUtils.isEmpty(s))
					editTip.setVisibility(View.VISIBLE);
				else
					editTip.setVisibility(View.GONE);
			}
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
		});
		edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the search action is handled; empty input shows a toast and an unchanged
				// keyword is not resent, both leaving the event unconsumed.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					if (TextUtils.isEmpty(edit.getText().toString())) {
						showToast(getString(R.string.chat_input_content_empty));
						return false;
					}
					if (edit.getText().toString().equals(searchContent))
						return false;
					// The keyword must be stored before onStartRun, because the request reads
					// searchContent rather than the field.
					searchContent = edit.getText().toString();
					onStartRun(listView);
					return true;
				}
				return false;
			}
		});
	}


	@Override
	public void onClick(View view) {

	}

	@Override
	public void onBottomLoad(ScrollBottomLoadListView listView) {
		// Sends the current offset, so the request fetches the page after the rows already shown.
		pushEventNoDialog(new CheckJoinClassListController(), RenvivoMessage.CHECK_JOIN_CLASS_LIST, searchContent, "", 0, start, count);
	}

	@Override
	public void onStartRun(PulldownableListView listView) {
		// A zero offset makes onEventEnd treat the response as a first page and replace the list.
		start = 0;
		pushEvent(new CheckJoinClassListController(), RenvivoMessage.CHECK_JOIN_CLASS_LIST, searchContent, "", 0, start, count);
	}

	@Override
	protected void onEventEnd(int what, int code, String result) {
		if (what == RenvivoMessage.CHECK_JOIN_CLASS_LIST){
			// Both loading states end whatever the result code, so a failed request does not leave
			// the list spinning.
			listView.endRun();
			listView.endLoad();
			if (code==0){
				try {
					JSONArray array = new JSONArray(result);
					ArrayList<CheckJoinClassModel> list = new ArrayList<>();
					for (int i=0; i<array.length(); i++){
						JSONObject object = array.getJSONObject(i);
						CheckJoinClassModel model = new CheckJoinClassModel(object);
						list.add(model);
					}
					// Example with count 20: a first page of 20 rows replaces the list, start
					// becomes 20 and more loading stays on; a next page of 7 is appended, start
					// becomes 27 and more loading is turned off.
					if (start==0){
						clickPosition = -1;
						adapter.replaceAll(list);
					}else{
						adapter.addAll(list);
					}
					listView.hasMoreLoad(list.size()>=count);
					start = start + list.size();
				}catch (Exception e){
					// A parse error leaves the adapter and offset unchanged.
					e.printStackTrace();
				}
			}
		}

		if (what==RenvivoMessage.CHANGE_REVIEW_STATE){
			try {
				// The operator name and time are filled from the current user and clock instead of
				// being reloaded from the server.
				if (code == 0 && clickPosition>=0){
					CheckJoinClassModel model = adapter.getItem(clickPosition);
					model.setVerified(verified);
					model.setOperatorName(mDataInitConfig.getName());
					model.setOperatorTime(DateUtil.getCurrentTime("yyyy-MM-dd HH:mm:ss"));
					adapter.notifyDataSetChanged();
					EventBus.getDefault().post(model);
				}
			}catch (Exception e){
				e.printStackTrace();
			}finally{
				// Clearing the flag in finally re-enables the buttons even when the review fails
				// or the row update throws.
				isPushEvent = false;
			}
		}
	}

	@Override
	public void onAgreeClick(int position) {
		if (isPushEvent)
			return;
		// The position is recorded before sending so the result handler knows which row to update.
		CheckJoinClassModel model = adapter.getItem(position);
		isPushEvent = true;
		clickPosition = position;
		doCheck(model.getId(), true);
	}

	@Override
	public void onRefuseClick(int position) {
		if (isPushEvent)
			return;
		CheckJoinClassModel model = adapter.getItem(position);
		isPushEvent = true;
		clickPosition = position;
		doCheck(model.getId(), false);
	}

	private void doCheck(String id, boolean result){
		try{
			JSONObject json = new JSONObject();
			json.put("id" , id);
			// Agree maps to 1 and refuse to 3; the value is sent as a string.
			verified = result?1:3;;
			json.put("verified" , verified + "");
			pushEvent(new ReviewController(), RenvivoMessage.CHANGE_REVIEW_STATE, json.toString());
		}catch (JSONException e){
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
