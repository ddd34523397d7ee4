/*
 * Shows the paged list of leave requests awaiting a leader's approval. It fetches them through
 * AttendanceController from a different endpoint than the plain leave list. Requests carry the
 * current item count as the offset and ask for up to requestCount items. Replies arrive via the
 * base handler in callbackMessages, where they are parsed and appended. The list reloads from
 * offset 0 on every resume and on pull-down, and loads more at the bottom. Tapping an item opens
 * the leader approval screen.
 */
package com.renvivo.parents.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.renvivo.parents.R;
import com.renvivo.parents.adpater.VacateAdapter;
import com.renvivo.parents.controller.AttendanceController;
import com.renvivo.parents.data.VacateModel;
import com.renvivo.parents.http.RenvivoMessage;
import com.renvivo.parents.view.PulldownableListView;
import com.renvivo.parents.view.ScrollBottomLoadListView;
import com.renvivo.parents.view.title.TitleHelp;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.json.JSONObject;

/**
 * 请假审批列表
 */
public class VacateLeaderActivity extends BaseActivity implements PulldownableListView.OnPullDownListener,ScrollBottomLoadListView.OnScrollBottomListener, AdapterView.OnItemClickListener {

    private ScrollBottomLoadListView mListView;
    private VacateAdapter mAdapter;
    private AttendanceController mController;
    /**
     * Page size. It is sent as "count" and compared against each reply to decide whether more
     * pages remain.
     */
    private int requestCount = 10;//每次最大加载数
    @Override
    public boolean callbackMessages(Message msg) {
        // Only the leave-list reply is handled here; every message still continues to the base
        // class afterwards.
        if(msg.what == RenvivoMessage.MESSAGE_OPENLEAVEMSG_GETTAPPROVALPLEAVEMSG){
            List<VacateModel> vacateList = mController.parserVacate(msg.obj.toString());
            mAdapter.addAll(vacateList);
            // For example, a reply of 4 items is below 10, so bottom loading stops. A full reply
            // of 10 keeps it on, and an empty next page then turns it off.
            if (vacateList.size() < requestCount)
                mListView.hasMoreLoad(false);
            else
                mListView.hasMoreLoad(true);

            // Both indicators are ended because this reply may answer either a bottom load or a
            // pull-down.
            mListView.endLoad();
            mListView.endRun();
        }
        return super.callbackMessages(msg);
    }

    private void requestTtoP(){
        JSONObject mJson = new JSONObject();
        try{
            // The offset equals the items already shown. It is 0 right after a clear, and 10 after
            // one full page.
            mJson.put("start",mAdapter.getCount());
            mJson.put("count",requestCount);
        }catch (Exception e){
            e.printStackTrace();
        }
        showWaitDialog("", false);
        mController.send(mDataInitConfig.getUrl("openleavemsg_gettapprovaltleavemsg"), mJson, 853);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vacate);

        mListView = (ScrollBottomLoadListView) findViewById(R.id.list);
        // This screen builds the adapter with false, unlike the plain leave list, which uses the
        // no-argument constructor.
        mAdapter = new VacateAdapter(false);
        mListView.setAdapter(mAdapter);

        mController = new AttendanceController();
        // Replies to this controller's requests are delivered through the base handler to
        // callbackMessages.
        mController.init(mDataInitConfig, mBasehandler);

        mListView.setOnItemClickListener(this);
        mListView.setOnScrollBottomListener(this);
        mListView.setOnPullDownListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Emptying the adapter before requesting makes each resume reload from the first page
        // instead of appending duplicates.
        mAdapter.clear();
        requestTtoP();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void initActivityAttribute(TitleHelp.ActivityAttribute attribute) {
        super.initActivityAttribute(attribute);
        attribute.isTitleLeftButton = true;
        attribute.titleContentText = getString(R.string.title_vacate);
    }
    public static void launch(Context context){
        Intent mIntent = new Intent(context,VacateLeaderActivity.class);
        context.startActivity(mIntent);
    }

    /**
     * 加载更多
     *
     * @param lv 所加载的listview
     */
    @Override
    public void onBottomLoad(ScrollBottomLoadListView lv) {
        requestTtoP();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is read through the list's own adapter at the raw position, and the null check
        // skips rows that yield no model.
        VacateModel info = (VacateModel) parent.getAdapter().getItem(position);
        if(info!=null){
            ApprovalVacateLtoT.launch(this,info);
        }
    }

    /**
     * 下拉刷新，清空列表后重新请求
     */
    @Override
    public void onStartRun(PulldownableListView listView) {
        // Indicators are ended and the list cleared before the request, so the fetch restarts at
        // offset 0.
        mListView.endLoad();
        mListView.endRun();
        mAdapter.clear();
        requestTtoP();
    }
}
