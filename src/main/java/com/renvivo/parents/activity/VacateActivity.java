/*
 * Shows a paged list of leave requests fetched through AttendanceController and lets the user open
 * one for approval. Each request sends the current item count as the start offset and asks for up
 * to requestCount items. The reply comes back through the base handler into callbackMessages,
 * which parses it, appends the items and tells the list whether another page may exist. The list
 * is emptied and fetched again from offset 0 on every resume and on each pull-down. Scrolling to
 * the bottom asks for the next page.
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
 * 请假列表
 */
public class VacateActivity extends BaseActivity implements PulldownableListView.OnPullDownListener,ScrollBottomLoadListView.OnScrollBottomListener, AdapterView.OnItemClickListener {

    private ScrollBottomLoadListView mListView;
    private VacateAdapter mAdapter;
    private AttendanceController mController;
    /**
     * Page size. It is sent as "count" and is also the threshold in callbackMessages for deciding
     * whether more pages remain.
     */
    private int requestCount = 10;//每次最大加载数
    @Override
    public boolean callbackMessages(Message msg) {
        // Only the leave-list reply is handled here; every message, including this one, is still
        // passed to the base class.
        if(msg.what == RenvivoMessage.MESSAGE_OPENLEAVEMSG_GETTAPPROVALPLEAVEMSG){
            List<VacateModel> vacateList = mController.parserVacate(msg.obj.toString());
            mAdapter.addAll(vacateList);
            // A short page ends paging. For example, 7 items (fewer than 10) turns bottom loading
            // off, while exactly 10 leaves it on even if nothing is left, so the next bottom load
            // gets 0 items and then turns it off.
            if (vacateList.size() < requestCount)
                mListView.hasMoreLoad(false);
            else
                mListView.hasMoreLoad(true);

            // Both the bottom-load and pull-down indicators are ended here, since the same reply
            // serves either trigger.
            mListView.endLoad();
            mListView.endRun();
        }
        return super.callbackMessages(msg);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vacate);

        mListView = (ScrollBottomLoadListView) findViewById(R.id.list);
        mAdapter = new VacateAdapter();
        mListView.setAdapter(mAdapter);

        mController = new AttendanceController();
        // The controller is given the shared base handler, which is how its replies reach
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
        // Clearing first makes the next request start at offset 0, so coming back from the detail
        // screen reloads the list from the first page.
        mAdapter.clear();
        requestTtoP();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private void requestTtoP(){
        JSONObject mJson = new JSONObject();
        try{
            // The offset is the number of items already shown. For example, after two full pages
            // the adapter holds 20, so the next request asks from 20.
            mJson.put("start",mAdapter.getCount());
            mJson.put("count",requestCount);
        }catch (Exception e){
            e.printStackTrace();
        }
        showWaitDialog("", false);
        mController.send(mDataInitConfig.getUrl("openleavemsg_gettapprovalpleavemsg"), mJson, 853);
    }

    @Override
    protected void initActivityAttribute(TitleHelp.ActivityAttribute attribute) {
        super.initActivityAttribute(attribute);
        attribute.isTitleLeftButton = true;
        attribute.titleContentText = getString(R.string.title_vacate);
    }
    public static void launch(Context context){
        Intent mIntent = new Intent(context,VacateActivity.class);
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
        // The position is reduced by one before the lookup, so list position 1 maps to adapter
        // item 0.
        VacateModel mVacate = mAdapter.getItem(position-1);
        ApprovalVacateTtoS.launch(this, mVacate);
    }

    /**
     * 下拉刷新，清空列表后重新请求
     */
    @Override
    public void onStartRun(PulldownableListView listView) {
        // Indicators are ended and the list emptied before requesting, so the request goes out
        // with start 0.
        mListView.endLoad();
        mListView.endRun();
        mAdapter.clear();
        requestTtoP();
    }
}
