/*
 * Shows a paged list of system notices. The first page of 10 is requested on create, a pull-down
 * resets to position 0 and asks again, and reaching the bottom asks for the next 10. Every request
 * goes through pushEventNoDialog with MY_ANNOUNCE_ACTION. callbackMessages parses the JSON array
 * reply, replaces the adapter contents when the request started at 0, and appends otherwise.
 * nextListPosition is the shared paging cursor: the request handlers read it, and only a parsed
 * reply moves it forward. Tapping a row opens AnnouceDetailActivity with the notice's title, date
 * and content.
 */
package com.renvivo.parents.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.renvivo.parents.R;
import com.renvivo.parents.adpater.AnnounceAdapter;
import com.renvivo.parents.controller.AnnouceController;
import com.renvivo.parents.data.AnnounceData;
import com.renvivo.parents.http.RenvivoMessage;
import com.renvivo.parents.view.PulldownableListView;
import com.renvivo.parents.view.ScrollBottomLoadListView;
import com.renvivo.parents.view.title.TitleHelp;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AnnouncementActivity extends BaseActivity implements PulldownableListView.OnPullDownListener, ScrollBottomLoadListView.OnScrollBottomListener, AdapterView.OnItemClickListener {

    private ScrollBottomLoadListView mListView;
    private AnnounceAdapter mAdapter;

    /**
     * Reused for each row while parsing, so it ends up holding the last parsed item; mDatas holds
     * only the most recent page, not the whole list.
     */
    private AnnounceData mAnnounceData = null;
    private List<AnnounceData> mDatas = null;

    /**
     * Offset of the next record to request. It stays 0 until the first reply parses, then grows by
     * count per page (0, 10, 20...).
     */
    int nextListPosition = 0;
    int count = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_announcement);

        mListView = findViewById(R.id.annouce_list);
        mListView.setOnPullDownListener(this);
        mListView.setOnScrollBottomListener(this);
        mListView.setOnItemClickListener(this);

        mAdapter = new AnnounceAdapter();
        mListView.setAdapter(mAdapter);

        // The wait dialog covers the first load; callbackMessages hides it on any reply.
        showWaitDialog("", false);
        HashMap<String, Object> map = new HashMap<>();
        map.put("start", "" + nextListPosition); //起始记录号
        map.put("count", "" + count);         //需要加载数目

        pushEventNoDialog(new AnnouceController(), map, RenvivoMessage.MY_ANNOUNCE_ACTION);
    }

    @Override
    protected void initActivityAttribute(TitleHelp.ActivityAttribute attribute){
        super.initActivityAttribute(attribute);

        attribute.titleContentText = getString(R.string.setting_system_notice);
        attribute.isTitleLeftButton = true;
    }

    public static void launch(Context c) {
        Intent in = new Intent(c, AnnouncementActivity.class);
        c.startActivity(in);
    }

    @Override
    public void onBottomLoad(ScrollBottomLoadListView listView) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("start", "" + nextListPosition); //起始记录号
        map.put("count", "" + count);         //需要加载数目

        pushEventNoDialog(new AnnouceController(), map, RenvivoMessage.MY_ANNOUNCE_ACTION);
    }

    @Override
    public void onStartRun(PulldownableListView pulldownableListView) {
        // Reset before the map is built so that the reply, seen with position 0, replaces the list
        // instead of appending to it.
        nextListPosition = 0;
        HashMap<String, Object> map = new HashMap<>();
        map.put("start", "" + nextListPosition); //起始记录号
        map.put("count", "" + count);         //需要加载数目

        pushEventNoDialog(new AnnouceController(), map, RenvivoMessage.MY_ANNOUNCE_ACTION);
    }

    @Override
    public boolean callbackMessages(Message msg) {
        super.callbackMessages(msg);

        int msgWhat = msg.what;
        int resultCode = msg.arg1;

        hideDialog();

        if (msgWhat == RenvivoMessage.MY_ANNOUNCE_ACTION) {
            if (resultCode == 0) {
                try {

                    // Adding "" turns the reply object into a string. A missing field in any item
                    // throws, and the catch drops the whole page, leaving the adapter and
                    // nextListPosition as they were.
                    JSONArray jsonArray = new JSONArray(msg.obj + "");
                    mDatas = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        mAnnounceData = new AnnounceData();
                        mAnnounceData.setTitle(jsonObject.getString("title")); // 标题
                        mAnnounceData.setCreateday(jsonObject.getString("createday")); // 时间
                        mAnnounceData.setContent(jsonObject.getString("content")); // 内容
                        mDatas.add(mAnnounceData);
                    }

                    // nextListPosition has not moved yet at this point, so 0 means this reply
                    // answers the first load or a pull-down.
                    if (nextListPosition == 0) {
                        mAdapter.replaceAll(mDatas);
                    } else {
                        mAdapter.addAll(mDatas);
                    }

                    // A page shorter than 10 is the last one. For example, 7 items turn bottom
                    // loading off, while 10 items leave it on for a request at the new offset.
                    if (mDatas.size() < 10)
                        mListView.hasMoreLoad(false);
                    else
                        mListView.hasMoreLoad(true);

                    nextListPosition += count;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Both loading states end even when the request or the parsing failed, so the list can
            // be pulled or scrolled again.
            mListView.endLoad();
            mListView.endRun();
        }

        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // parent.getAdapter() is the adapter the list view actually holds, so if it wraps mAdapter
        // with extra rows the position still matches; a null item ends the click.
        AnnounceData data = (AnnounceData) parent.getAdapter().getItem(position);
        if (data == null) {
            return;
        }

        // 传递公告标题、公告时间、公告内容
        String title = data.getTitle().toString();
        String content = data.getContent().toString();
        String createday = data.getCreateday().toString();

        MobclickAgent.onEvent(this, "e_an_detail");
        Intent intent = new Intent(this, AnnouceDetailActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("createday", createday);
        intent.putExtra("content", content);
        startActivity(intent);
    }
}
