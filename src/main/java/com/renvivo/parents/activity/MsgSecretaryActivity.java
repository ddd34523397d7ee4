package com.renvivo.parents.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.adpater.MsgSecretaryAdapter;
import com.renvivo.parents.controller.HomePageMsgController;
import com.renvivo.parents.controller.ReadStateFlagController;
import com.renvivo.parents.data.UnreadlistModel;
import com.renvivo.parents.http.RenvivoMessage;
import com.renvivo.parents.im.bean.AssistantBean;
import com.renvivo.parents.utils.NetWorkStateUtils;
import com.renvivo.parents.utils.UserStateUtils;
import com.renvivo.parents.view.PulldownableListView;
import com.renvivo.parents.view.ScrollBottomLoadListView;
import com.renvivo.parents.view.title.TitleHelp;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 消息:小助手
 */
public class MsgSecretaryActivity extends BaseActivity implements
		ScrollBottomLoadListView.OnScrollBottomListener,
		PulldownableListView.OnPullDownListener,MsgSecretaryAdapter.OnCardViewClickLintener{
	private ImageView empty_view;
	private ScrollBottomLoadListView listView;
	private MsgSecretaryAdapter secretaryAdapter;
	/**
	 * Offset of the next page to request. onNewIntent resets it to 0, and it grows by the number
	 * of items actually parsed.
	 */
	int nextListPosition = 0;
    int count = 10;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_msg_secretar);
		initView();
		initdata();
		
	}
	

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Resetting the offset makes initdata request the first page again. That page is then
		// handled by the offset-0 branch in onEventEnd.
		nextListPosition = 0;
		initdata();
	}


	private void initView() {
		listView = (ScrollBottomLoadListView) findViewById(R.id.listview);
		empty_view = (ImageView) findViewById(R.id.empty_view);
		listView.setOnPullDownListener(this);
		listView.hideBottomView();
		secretaryAdapter = new MsgSecretaryAdapter();
		listView.setAdapter(secretaryAdapter);
		secretaryAdapter.setOnCardViewClickLintener(this);

	}
	
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	private void initdata(){
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("start", nextListPosition + "");
		hashMap.put("count", count + "");
		// This is the first load, so it shows a dialog. onEventEnd hides it; pull-down reloads use
		// the no-dialog variant.
		pushEvent(new HomePageMsgController(), hashMap,RenvivoMessage.MSG_SECRETARY);
		
		// The secretary read marker is cleared only when the account's audit status is successful.
		if(UserStateUtils.auditStatusIsSuccessful(mDataInitConfig)){
			clearReadPoint();
		}
	}

	/**消除小助手消息已读未读*/
	private void clearReadPoint(){
		HashMap<String, Object> hashmap = new HashMap<>();
		hashmap.put("readtype", "secretary");
		hashmap.put("objectid", "");
		// The result comes back as request 921, which zeroes the local secretary unread count.
		pushEventNoDialog(new ReadStateFlagController(), hashmap,RenvivoMessage.READ_STATE_FLAG);
	}

	public static void launch(Activity activity){
		Intent intent = new Intent(activity,MsgSecretaryActivity.class);
		activity.startActivity(intent);
	}


	protected void initActivityAttribute(TitleHelp.ActivityAttribute attribute) {
		super.initActivityAttribute(attribute);
		attribute.isTitleLeftButton = true;
		attribute.titleContentText = getString(R.string.title_msg_secretary);
	}

	private void requestServiceData() {
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("start", nextListPosition + "");
        hashMap.put("count", count + "");
		// Uses the same request code as the first load, so onEventEnd parses it the same way. With
		// a non-zero offset, the results are inserted at the top of the list.
		pushEventNoDialog(new HomePageMsgController(), hashMap,RenvivoMessage.MSG_SECRETARY);
	}

	public void onBottomLoad(ScrollBottomLoadListView view) {
		
	}
	protected void onEventEnd(int requestCode,int resultCode,String json){
		super.onEventEnd(requestCode, resultCode, json);
		hideDialog();
		switch (requestCode) {
			case RenvivoMessage.MSG_SECRETARY://首页
				// Both indicators are ended before the result check, so a failed request also
				// stops the spinners.
				listView.endLoad();
				listView.endRun();
				if(0==resultCode){
					try {
						List<AssistantBean> list = new ArrayList<AssistantBean>();
						JSONArray jsonArray = new JSONArray(json);
						for (int i = 0; i < jsonArray.length(); i++) {
							AssistantBean bean = new AssistantBean();
							JSONObject j = jsonArray.getJSONObject(i);
							// getString/getJSONObject throw if any key is missing. The whole page
							// is then dropped by the catch below, and the offset does not move.
							String headerurl = j.getString("headerurl");
							String nickname = j.getString("nickname");
							String timestamp = j.getString("timestamp");
							JSONObject media = j.getJSONObject("media");
							String content = media.getString("content");
							String imgurl = media.getString("imgurl");
							String title = media.getString("title");
							String type = media.getString("type");
							String url = media.getString("url");
							bean.setContent(content);
							bean.setHeaderurl(headerurl);
							bean.setImgurl(imgurl);
							bean.setNickname(nickname);
							bean.setTime(timestamp);
							bean.setTitle(title);
							bean.setType(type);
							bean.setUrl(url);
							list.add(bean);
						}

						// The empty image appears only when this page and the adapter are both
						// empty. An empty later page keeps the existing items visible.
						if (list.size() == 0) {
							if (secretaryAdapter.getAllItem().size() == 0) {
								empty_view.setVisibility(View.VISIBLE);
							}
						} else {
							empty_view.setVisibility(View.GONE);
						}
						if(nextListPosition==0)
						{
							secretaryAdapter.addAll(list);
							// Scrolls only when there are at least two rows. For example, 10 items
							// selects row 9.
							if (secretaryAdapter.getCount()-1 > 0){
								listView.setSelection(secretaryAdapter.getCount()-1);
							}
						}else
							secretaryAdapter.addAll(0,list);
						// Example: 10 items, then 10 more, give an offset of 20.
						nextListPosition += list.size();
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
				break;
			case RenvivoMessage.READ_STATE_FLAG:
				if(0==resultCode){
					// The local unread count is cleared only after the server accepts request 921.
					UnreadlistModel unreadlistModel = mDataInitConfig.getUnreadList();
					unreadlistModel.secretary = 0;
					mDataInitConfig.setUnreadList(unreadlistModel);
				}
				break;
			default:
				break;
		}

    }


	@Override
	public void onStartRun(PulldownableListView view) {
		// With no network, the indicators are ended at once so the pull-down does not stay
		// spinning.
		if (NetWorkStateUtils.checkNetworkState(RenvivoAppction.getApplication()))
		{
			requestServiceData();
		}else
		{
			listView.endRun();
			listView.endLoad();
		}
	}

	@Override
	public void onCardViewClick(AssistantBean bean) {
		Intent intent = new Intent(this, WebViewActivity.class);
		intent.putExtra("url", bean.getUrl());
		intent.putExtra("title", getString(R.string.msg_secretary_detail));
		intent.putExtra("img",bean.getImgurl());
		startActivity(intent);
	}
}
