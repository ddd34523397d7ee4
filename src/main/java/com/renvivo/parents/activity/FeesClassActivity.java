/*
 * Shows one class's payment status for a single tuition item in three switchable lists: all
 * students, those whose pay state is not "0", and those whose pay state is "0". onCreate builds
 * the three lists with their header rows and adapters, wires the three tabs and calls request(),
 * which posts the tuition and class ids taken from the launch model. The server reply comes back
 * through callbackMessages, and initData parses it and fills all three adapters in one pass.
 * Tapping a row whose pay state is "1" copies the tuition fields from the launch model onto that
 * row and opens FeesDetailActivity.
 */
package com.renvivo.parents.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.renvivo.parents.R;
import com.renvivo.parents.adpater.FeesClassPaymentAdapter;
import com.renvivo.parents.adpater.FeesClassPaymentOtherAdapter;
import com.renvivo.parents.controller.BaseController;
import com.renvivo.parents.data.FeesClassPaymentModel;
import com.renvivo.parents.data.FeesStateModel;
import com.renvivo.parents.http.RenvivoMessage;
import com.renvivo.parents.view.title.TitleHelp;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeesClassActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private FeesStateModel model;
    private BaseController mController;

    private LinearLayout arrived;//到账
    private LinearLayout unarrived;//未到账
    private LinearLayout all;  //全部

    /**
     * Starts as the all tab's id and is overwritten with the clicked view's id on each tab click.
     */
    private int chooseTitle = R.id.all_parent;//初始化为全部选中

    private ListView mListArrived;
    private ListView mListUnarrived;
    private ListView mListAll;

    /**
     * The all list uses its own adapter class and header layout, while the arrived and unarrived
     * lists share one adapter class and one header layout.
     */
    FeesClassPaymentAdapter mAdapterAll = null;
    FeesClassPaymentOtherAdapter mAdapterArrived;
    FeesClassPaymentOtherAdapter mAdapterUnarrived;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fees_class);

        // The title text and request() below both read this model, and launch() is what puts the
        // "model" extra on the Intent.
        this.model = (FeesStateModel) getIntent().getSerializableExtra("model");

        mListAll = (ListView) findViewById(R.id.list_all);
        mListAll.setOnItemClickListener(this);
        View titleView1 = LinearLayout.inflate(this, R.layout.adapter_fees_payment_all_title, null);
        // With a header added, list positions are offset by one, so onItemClick reads rows through
        // parent.getAdapter(), the header-wrapping adapter, rather than through mAdapterAll.
        mListAll.addHeaderView(titleView1);
        mAdapterAll = new FeesClassPaymentAdapter();
        mListAll.setAdapter(mAdapterAll);

        mListArrived = (ListView) findViewById(R.id.list_arrived);

        View titleView = LinearLayout.inflate(this, R.layout.adapter_fees_payment_other_title, null);
        mListArrived.addHeaderView(titleView);
        mAdapterArrived = new FeesClassPaymentOtherAdapter();
        mListArrived.setAdapter(mAdapterArrived);
        mListArrived.setOnItemClickListener(this);

        mListUnarrived = (ListView) findViewById(R.id.list_unarrived);
        mListUnarrived.addHeaderView(LinearLayout.inflate(this, R.layout.adapter_fees_payment_other_title, null));
        mAdapterUnarrived = new FeesClassPaymentOtherAdapter();
        mListUnarrived.setAdapter(mAdapterUnarrived);
        mListUnarrived.setOnItemClickListener(this);

        setTitleCenterText(model.classname + getString(R.string.fees_class_tuition));

        arrived = (LinearLayout) findViewById(R.id.arrived_parent);
        arrived.setOnClickListener(mTitleCountClick);
        unarrived = (LinearLayout) findViewById(R.id.unarrived_parent);
        unarrived.setOnClickListener(mTitleCountClick);
        all = (LinearLayout) findViewById(R.id.all_parent);
        all.setOnClickListener(mTitleCountClick);

        request();
    }

    /**
     * Shared by the three tab layouts: the clicked view's id decides which single list is made
     * visible while the other two are set to GONE. An id outside the three cases leaves visibility
     * unchanged but is still recorded and passed to setColor.
     */
    View.OnClickListener mTitleCountClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            int id = v.getId();
            switch (id) {
                case R.id.arrived_parent:
                    mListAll.setVisibility(View.GONE);
                    mListArrived.setVisibility(View.VISIBLE);
                    mListUnarrived.setVisibility(View.GONE);
                    break;
                case R.id.all_parent:
                    mListAll.setVisibility(View.VISIBLE);
                    mListArrived.setVisibility(View.GONE);
                    mListUnarrived.setVisibility(View.GONE);
                    break;
                case R.id.unarrived_parent:
                    mListAll.setVisibility(View.GONE);
                    mListArrived.setVisibility(View.GONE);
                    mListUnarrived.setVisibility(View.VISIBLE);
                    break;
            }

            chooseTitle = v.getId();
            setColor(v);
        }

        // First resets every tab by hiding its line child and recoloring only its first TextView
        // child, then shows the line under the clicked tab. v must be one of the tab LinearLayouts
        // for the cast to hold.
        void setColor(View v) {
            int[] chooseId = {R.id.unarrived_parent, R.id.arrived_parent, R.id.all_parent};
            for (int id : chooseId) {
                LinearLayout view = (LinearLayout) findViewById(id);
                view.findViewById(R.id.line).setVisibility(View.INVISIBLE);
                for (int i = 0; i < view.getChildCount(); i++) {
                    View child = view.getChildAt(i);
                    if (child instanceof TextView) {
                        ((TextView) child).setTextColor(0xff515151);
                        break;
                    }
                }
            }
            LinearLayout view1 = (LinearLayout) v;
            view1.findViewById(R.id.line).setVisibility(View.VISIBLE);
            for (int i = 0; i < view1.getChildCount(); i++) {
                View child = view1.getChildAt(i);
                if (child instanceof TextView) {
                    ((TextView) child).setTextColor(0xff515151);
                    break;
                }
            }


        }
    };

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
     * The reply arrives asynchronously through mBasehandler into callbackMessages. A JSONException
     * while building the body is only logged, so the request is still sent with whichever keys
     * were added.
     */
    private void request() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("tuitionid", model.tuitionid);
            jsonObject.put("classid", model.classid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mController = new BaseController(mDataInitConfig, mBasehandler);
        mController.send(mDataInitConfig.getUrl("OpenTuition_GetOneClassTuition"), jsonObject, 865);
    }

    @Override
    protected void initActivityAttribute(TitleHelp.ActivityAttribute attribute) {
        super.initActivityAttribute(attribute);
        attribute.isTitleLeftButton = true;

    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onRightTitleClick(View view) {
        super.onRightTitleClick(view);
    }

    /**
     * Stores the model under "model", the same key onCreate reads back with getSerializableExtra.
     */
    public static void launch(Context context, FeesStateModel model) {
        Intent intent = new Intent(context, FeesClassActivity.class);
        intent.putExtra("model", model);
        context.startActivity(intent);
    }

    @Override
    public boolean callbackMessages(Message msg) {
        hideDialog();
        switch (msg.what) {
            case RenvivoMessage.MESSAGE_OPENTUITION_GETONECLASSTUITION:
                initData(msg.obj.toString());
                break;
        }

        return super.callbackMessages(msg);
    }

    /**
     * Each row goes into the full list and into exactly one filtered list. Missing or null fields
     * become "", so paystate is never null when equals() runs, and any value other than "0",
     * including "", lands in the arrived list. Example: pay states "0", "1", "" give all 3,
     * unarrived 1, arrived 2. A parse error partway keeps the rows read before it.
     */
    private void initData(String json) {
        //0是未支付  1是已支付
        List<FeesClassPaymentModel> list = new ArrayList<>();
        List<FeesClassPaymentModel> listUnarrived = new ArrayList<>();
        List<FeesClassPaymentModel> listArrived = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(json);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                FeesClassPaymentModel m = new FeesClassPaymentModel();
                m.studentid = jsonObject.has("studentid") && !jsonObject.isNull("studentid") ? jsonObject.getString("studentid") : "";
                m.studentname = jsonObject.has("studentname") && !jsonObject.isNull("studentname") ? jsonObject.getString("studentname") : "";
                m.paystate = jsonObject.has("paystate") && !jsonObject.isNull("paystate") ? jsonObject.getString("paystate") : "";
                m.amount = jsonObject.has("amount") && !jsonObject.isNull("amount") ? jsonObject.getString("amount") : "";

                list.add(m);
                if (m.paystate.equals("0")) {
                    listUnarrived.add(m);
                } else {
                    listArrived.add(m);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // request() is only called from onCreate, so these adapters are filled once per activity
        // instance.
        mAdapterAll.addAll(list);
        mAdapterArrived.addAll(listArrived);
        mAdapterUnarrived.addAll(listUnarrived);

    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FeesClassPaymentModel feesClassPaymentModel = (FeesClassPaymentModel) (parent.getAdapter().getItem(position));
        if (feesClassPaymentModel == null || feesClassPaymentModel.paystate.isEmpty()) {
            return;
        }
        if (feesClassPaymentModel.paystate.equals("1")) {
            feesClassPaymentModel.tuitionid = model.tuitionid;
            feesClassPaymentModel.classid = model.classid;
            feesClassPaymentModel.tuitionname = model.tuitionname;
            FeesDetailActivity.launch(this, feesClassPaymentModel);
        }
    }
}
