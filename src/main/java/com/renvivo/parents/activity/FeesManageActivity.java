/*
 * Lists tuition items page by page and lets the user drill down to one class. request() fetches
 * count items from offset start: a pull-down resets start to 0, a bottom scroll sets it to the
 * number of items already shown, and initData replaces or appends to match. Tapping an item stores
 * its id and name and requests that item's per-class figures. That reply fills and shows a
 * ChooseFeesClassDialog, and the class picked there comes back through select(), which adds the
 * stored tuition fields and opens FeesClassActivity.
 */
package com.renvivo.parents.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;

import com.renvivo.parents.R;
import com.renvivo.parents.adpater.FeesTypeAdapter;
import com.renvivo.parents.controller.BaseController;
import com.renvivo.parents.data.FeesStateModel;
import com.renvivo.parents.data.FeesTypeModel;
import com.renvivo.parents.http.RenvivoMessage;
import com.renvivo.parents.view.ChooseFeesClassDialog;
import com.renvivo.parents.view.PulldownableListView;
import com.renvivo.parents.view.ScrollBottomLoadListView;
import com.renvivo.parents.view.title.TitleHelp;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeesManageActivity extends BaseActivity implements ChooseFeesClassDialog.ChooseCallBack, AdapterView.OnItemClickListener, View.OnClickListener, ScrollBottomLoadListView.OnScrollBottomListener, PulldownableListView.OnPullDownListener {
    private ScrollBottomLoadListView mList = null;
    private FeesTypeAdapter mAdapter = null;

    private BaseController mController;
    /**
     * Set on each item tap and read later in select(), so they always refer to the item whose
     * class dialog was last requested.
     */
    public String tuitionid;
    public String tuitionname;

    /**
     * Page size and offset sent with each list request. In initData, start also decides whether a
     * page replaces the adapter contents (start is 0) or is appended to them.
     */
    int count = 20;
    int start = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fees_manage);

        mList = (ScrollBottomLoadListView) findViewById(R.id.list);
        mList.setOnItemClickListener(this);
        mList.setOnScrollBottomListener(this);
        mList.setOnPullDownListener(this);

        mAdapter = new FeesTypeAdapter();
        mList.setAdapter(mAdapter);

        findViewById(R.id.link).setOnClickListener(this);
        request();

    }

    @Override
    public void onResume() {
        super.onResume();

        //友盟监测统计
        MobclickAgent.onResume(this);
    }

    @Override

    protected void onPause() {
        super.onPause();

        //友盟监测统计
        MobclickAgent.onPause(this);
    }

    /**
     * Shares the mController field with requestItem, and each call creates a new controller. A
     * JSONException is only logged and the request is still sent.
     */
    private void request() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("start", start);
            jsonObject.put("count", count);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mController = new BaseController(mDataInitConfig, mBasehandler);
        mController.send(mDataInitConfig.getUrl("OpenTuition_GetAllTuition"), jsonObject, 863);
    }

    @Override
    public void onStartRun(PulldownableListView view) {
        //下拉刷新
        start = 0;
        request();
    }

    @Override
    public void onBottomLoad(ScrollBottomLoadListView view) {
        //上拉加载
        start = mAdapter.getCount();
        request();
    }

    @Override
    protected void initActivityAttribute(TitleHelp.ActivityAttribute attribute) {
        super.initActivityAttribute(attribute);
        attribute.isTitleLeftButton = true;
        attribute.titleContentText = getString(R.string.title_fees_manage);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.link: //学费政策
                // The policy URL comes from the config's link map under the "schoolFees" key.
                WebViewActivity.launch(this, mDataInitConfig.mLinks.get("schoolFees"));
                break;
        }
    }

    @Override
    protected void onRightTitleClick(View view) {
        super.onRightTitleClick(view);
    }

    public static void launch(Context context) {
        context.startActivity(new Intent(context, FeesManageActivity.class));
    }

    @Override
    public boolean callbackMessages(Message msg) {
        // This also closes the wait dialog that requestItem opens before asking for class figures.
        hideDialog();
        switch (msg.what) {
            case RenvivoMessage.MESSAGE_OPENTUITION_GETALLTUITION:
                //全部学费
                initData(msg.obj.toString());
                break;
            case RenvivoMessage.MESSAGE_OPENTUITION_GETCLASSTUITION:
                //班级学费
                initDailogData(msg.obj.toString());
                break;
        }

        return super.callbackMessages(msg);
    }

    /**
     * Parses the per-class rows, setting missing or null fields to "". One dialog is created on
     * the first reply and reused for later taps, so the callback and the no-title feature are set
     * only once. Each reply replaces the dialog's list before it is shown.
     */
    private void initDailogData(String json) {
        List<FeesStateModel> list = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(json);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                FeesStateModel m = new FeesStateModel();
                m.classid = jsonObject.has("classid") && !jsonObject.isNull("classid") ? jsonObject.getString("classid") : "";
                m.classname = jsonObject.has("classname") && !jsonObject.isNull("classname") ? jsonObject.getString("classname") : "";
                m.studentnum = jsonObject.has("studentnum") && !jsonObject.isNull("studentnum") ? jsonObject.getString("studentnum") : "";
                m.paystudentnum = jsonObject.has("paystudentnum") && !jsonObject.isNull("paystudentnum") ? jsonObject.getString("paystudentnum") : "";
                list.add(m);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (mDialog == null) {
            mDialog = new ChooseFeesClassDialog(this);
            mDialog.setChooseCallBack(this);
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        mDialog.setListVar(list);
        mDialog.show();// 显示dialog对话框

    }

    /**
     * A page shorter than count means there is nothing more to load. With count 20, a 20-row page
     * allows another bottom load, while a 7-row page stops it. A full final page triggers one more
     * request, which comes back short and then stops. A parse error also yields a short list. Both
     * end calls run on every reply, because nothing records whether a pull-down or a bottom load
     * started the request.
     */
    private void initData(String json) {
        List<FeesTypeModel> list = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(json);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                FeesTypeModel m = new FeesTypeModel();
                m.tuitionname = jsonObject.has("tuitionname") && !jsonObject.isNull("tuitionname") ? jsonObject.getString("tuitionname") : "";
                m.tuitionid = jsonObject.has("tuitionid") && !jsonObject.isNull("tuitionid") ? jsonObject.getString("tuitionid") : "";

                list.add(m);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (list.size() < count) {
            mList.hasMoreLoad(false);
        } else {
            mList.hasMoreLoad(true);
        }
        mList.endLoad();
        mList.endRun();
        if (start == 0) {
            mAdapter.replaceAll(list);
        } else {
            mAdapter.addAll(list);
        }
    }

    /**
     * Created lazily on the first class reply and kept for the activity's lifetime.
     */
    ChooseFeesClassDialog mDialog;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FeesTypeModel feesTypeModel = (FeesTypeModel) parent.getAdapter().getItem(position);
        this.tuitionname = feesTypeModel.tuitionname;
        this.tuitionid = feesTypeModel.tuitionid;
        requestItem(feesTypeModel.tuitionid);
    }

    private void requestItem(String id) {
        // The dialog shown here stays up until callbackMessages receives a reply.
        showWaitDialog("", false);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("tuitionid", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mController = new BaseController(mDataInitConfig, mBasehandler);
        mController.send(mDataInitConfig.getUrl("OpenTuition_GetClassTuition"), jsonObject, 864);
    }

    @Override
    public void select(FeesStateModel m) {
        m.tuitionid = this.tuitionid;
        m.tuitionname = this.tuitionname;
        FeesClassActivity.launch(this, m);
    }

}
