/*
 * Lists the user's community messages in pages of 10, with replies handled in onEventEnd. initData
 * loads the first page with a loading dialog. When the audit status is successful, it also tells
 * the server that community messages are read, and a successful reply then sets the cached
 * community unread count to 0. Pull-down and bottom scroll request pages without a dialog and do
 * nothing but stop the indicators when the device is offline. Tapping a message opens a post, a
 * comment thread or a homepage depending on its type.
 */
package com.renvivo.parents.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.adpater.MsgCommunityAdapter;
import com.renvivo.parents.controller.HomePageMsgController;
import com.renvivo.parents.controller.ReadStateFlagController;
import com.renvivo.parents.data.CommunityModel;
import com.renvivo.parents.data.UnreadlistModel;
import com.renvivo.parents.http.RenvivoMessage;
import com.renvivo.parents.utils.NetWorkStateUtils;
import com.renvivo.parents.utils.UserStateUtils;
import com.renvivo.parents.view.PulldownableListView;
import com.renvivo.parents.view.ScrollBottomLoadListView;
import com.renvivo.parents.view.title.TitleHelp;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CommunityMsgActivity extends BaseActivity implements
        PulldownableListView.OnPullDownListener,
        ScrollBottomLoadListView.OnScrollBottomListener,
        AdapterView.OnItemClickListener,
        MsgCommunityAdapter.onAvatarClickLintener {
    private ScrollBottomLoadListView listView;
    private MsgCommunityAdapter communityAdapter;
    private List<CommunityModel> msgCommunityList;
    /**
     * Offset sent as "start". It is reset to 0 on refresh or a new intent and grows by count after
     * each page that is shown, for example 0, 10, 20.
     */
    int nextListPosition = 0;
    /**
     * Page size sent as "count".
     */
    int count = 10;
    private ImageView empty_view;


    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_communitymsg);
        initView();
        initData();
    }

    /**
     * 打开社区消息页面
     */
    public static void launch(Activity ctx) {
        Intent intent = new Intent(ctx, CommunityMsgActivity.class);
        ctx.startActivity(intent);
    }

    @Override
    protected void initActivityAttribute(TitleHelp.ActivityAttribute activityAttribute) {
        super.initActivityAttribute(activityAttribute);
        activityAttribute.isTitleLeftButton = true;
        activityAttribute.titleContentText = getString(R.string.title_community_msg);
    }

    private void initView() {
        listView = findViewById(R.id.listview);
        empty_view = findViewById(R.id.empty_view);
        listView.setOnPullDownListener(this);
        listView.setOnScrollBottomListener(this);
        listView.setOnItemClickListener(this);
        listView.hideBottomView();
        communityAdapter = new MsgCommunityAdapter();
        communityAdapter.setonAvatarClickLintener(this);
        listView.setAdapter(communityAdapter);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // When the activity is brought back with a new intent, the offset is reset so that the
        // reply replaces the list, and the read flag is cleared again.
        nextListPosition = 0;
        initData();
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initData() {
        //加载服务器数据
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("start", nextListPosition);
            jsonObject.put("count", count);
            pushEvent(new HomePageMsgController(), RenvivoMessage.MSG_COMMUNITY, new Object[]{jsonObject.toString()});
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The unread flag is cleared only for users whose audit status is successful, so other
        // users keep their unread count.
        if (UserStateUtils.auditStatusIsSuccessful(mDataInitConfig)) {
            //清除消息未读标记
            clearReadPoint();
        }

    }

    /**
     * 清除消息未读标记
     */
    private void clearReadPoint() {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("readtype", "community");
        map.put("objectid", "");
        // Sent without a dialog so that clearing the flag does not block the screen; note that the
        // message ID comes after the params here.
        pushEventNoDialog(new ReadStateFlagController(), map, RenvivoMessage.READ_STATE_FLAG);
    }

    /**
     * 请求服务器数据
     */
    private void requestServiceData() {
        // Same request as in initData, but without a loading dialog and without clearing the read
        // flag.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("start", nextListPosition);
            jsonObject.put("count", count);
            pushEventNoDialog(new HomePageMsgController(), RenvivoMessage.MSG_COMMUNITY, new Object[]{jsonObject.toString()});
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onEventEnd(int eventID, int eventResult, String data) {
        hideDialog();
        if (eventID == RenvivoMessage.READ_STATE_FLAG) {
            if (eventResult == 0) {
                // The cached unread model is changed and then stored back through setUnreadList so
                // the new zero count is kept.
                UnreadlistModel model = mDataInitConfig.getUnreadList();
                model.community = 0;
                mDataInitConfig.setUnreadList(model);
            }
        } else if (eventID == RenvivoMessage.MSG_COMMUNITY) {
            listView.endLoad();
            listView.endRun();
            if (eventResult == 0) {
                try {
                    msgCommunityList = CommunityModel.parseData(data);
                    // The literal 10 is the full-page size and equals count; fewer items mean the
                    // last page, so loading more is turned off.
                    if (msgCommunityList.size() < 10) {
                        listView.hasMoreLoad(false);
                    } else {
                        listView.hasMoreLoad(true);
                    }

                    // With no new items and an empty adapter, the empty view is shown and the
                    // method returns before the offset moves, so the next refresh asks for start 0
                    // again. An empty page after earlier pages keeps the list and still advances
                    // the offset.
                    if (msgCommunityList.size() == 0 && communityAdapter.getAllItem().size() == 0) {
                        empty_view.setVisibility(View.VISIBLE);
                        listView.hideBottomView();
                        return;
                    } else {
                        empty_view.setVisibility(View.GONE);
                    }

                    //首次加载或刷新时替换数据，加载更多时追加
                    if (nextListPosition == 0) {
                        communityAdapter.replaceAll(msgCommunityList);
                    } else {
                        communityAdapter.addAll(msgCommunityList);
                    }
                    // For example, after the first page of 10 the next bottom load sends start 10.
                    nextListPosition += count;//每次改变下次起始数据
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    // 下拉刷新
    public void onStartRun(PulldownableListView lsv) {
        //检查是否有网络连接
        if (NetWorkStateUtils.checkNetworkState(RenvivoAppction.getApplication())) {
            nextListPosition = 0;
            requestServiceData();
        } else {
            // When offline no request is made, so both indicators are stopped here and the offset
            // stays as it was.
            listView.endRun();
            listView.endLoad();
        }
    }

    // 上拉自动加载
    public void onBottomLoad(ScrollBottomLoadListView lsv) {
        //检查是否有网络连接
        if (NetWorkStateUtils.checkNetworkState(RenvivoAppction.getApplication())) {
            requestServiceData();
        } else {
            lsv.endRun();
            lsv.endLoad();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        CommunityModel model = (CommunityModel) adapterView.getAdapter().getItem(i);
        if (model != null && !TextUtils.isEmpty(model.type)) {
            // Types 2, 3 and 4 open the post, 5 and 6 open the comment under that post, and 1
            // opens the sender's homepage. Any other type, or a missing one, does nothing.
            if ("2".equals(model.type) || "3".equals(model.type) || "4".equals(model.type)) {
                PostDetailsActivity.launch(this, model.postid, 0);
            } else if ("5".equals(model.type) || "6".equals(model.type)) {
                PostDetailsCommentActivity.launch(this, model.postid, model.commentid);
            } else if ("1".equals(model.type)) {
                HomepageActivity.launch(this, model.userid);
            }
        }
    }

    @Override
    public void onAvatarClcik(CommunityModel model) {
        if (!TextUtils.isEmpty(model.userid)) {
            String infoID = RenvivoAppction.getDataInitConfig().getUserId();
            // The user's own id opens their own homepage through the launch overload without an
            // id, while any other id opens that user's page.
            if (model.userid.equals(infoID)) {
                HomepageActivity.launch(this);
            } else {
                HomepageActivity.launch(this, model.userid);
            }
        }
    }
}
