/*
 * Shows one student's payment record for a tuition item. onCreate reads the FeesClassPaymentModel
 * passed in by launch(), sets the title and header (student name, tuition name and amount)
 * straight from that model, then requests the student's own record by tuition, class and student
 * id. When callbackMessages receives the reply, initData parses it with
 * FeesDetailModel.parserModel and fills the payment list and the time, school, class, student and
 * number fields.
 */
package com.renvivo.parents.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.renvivo.parents.R;
import com.renvivo.parents.adpater.FeesStuPayAdapter;
import com.renvivo.parents.controller.BaseController;
import com.renvivo.parents.data.FeesClassPaymentModel;
import com.renvivo.parents.data.FeesDetailModel;
import com.renvivo.parents.http.RenvivoMessage;
import com.renvivo.parents.view.MyListView;
import com.renvivo.parents.view.title.TitleHelp;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

public class FeesDetailActivity extends BaseActivity implements View.OnClickListener {
    private FeesClassPaymentModel model;
    private BaseController mController;
    private MyListView listView;

    private TextView headType;
    private TextView headNum;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fees_detail);




        model=(FeesClassPaymentModel) getIntent().getSerializableExtra("model");
        setTitleCenterText(model.studentname);

        headType= (TextView) findViewById(R.id.head_type);
        headType.setText(model.tuitionname);
        headNum= (TextView) findViewById(R.id.head_num);
        // The amount is shown as the string received, prefixed with the yuan sign. When launched
        // from FeesClassActivity, a missing amount was stored as "", so only the sign is shown.
        headNum.setText("￥"+model.amount);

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
     * All three ids must already be on the model. FeesClassActivity sets tuitionid and classid on
     * the row before launching, because the parsed row lacks them.
     */
    private void request(){
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("tuitionid",model.tuitionid);
            jsonObject.put("classid",model.classid);
            jsonObject.put("studentid",model.studentid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mController = new BaseController(mDataInitConfig, mBasehandler);
        mController.send(mDataInitConfig.getUrl("OpenTuition_GetStudentOwnTuition"), jsonObject, 866);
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

    public static void launch(Context context,FeesClassPaymentModel model) {
        Intent intent = new Intent(context, FeesDetailActivity.class);
        intent.putExtra("model",model);
        context.startActivity(intent);
    }

    @Override
    public boolean callbackMessages(Message msg) {
        hideDialog();
        switch (msg.what) {
            case RenvivoMessage.MESSAGE_OPENTUITION_GETSTUDENTOWNTUITION:
                initData(msg.obj.toString());
                break;
        }

        return super.callbackMessages(msg);
    }

    /**
     * An empty reply leaves the list and the text fields as the layout defines them. A new adapter
     * is created and set on each call, so a later reply replaces the list contents rather than
     * adding to them.
     */
    private void initData(String json){
        if(json.isEmpty()){
            return;
        }
        FeesDetailModel feesDetailModel=FeesDetailModel.parserModel(json);
        listView= (MyListView) findViewById(R.id.list);
        FeesStuPayAdapter adapter=new FeesStuPayAdapter();
        adapter.addAll(feesDetailModel.list);
        listView.setAdapter(adapter);

        TextView time= (TextView) findViewById(R.id.time);
        time.setText(feesDetailModel.paytime);
        TextView shoolName= (TextView) findViewById(R.id.shool_name);
        shoolName.setText(feesDetailModel.schoolname);
        TextView className= (TextView) findViewById(R.id.class_name);
        className.setText(feesDetailModel.classname);
        TextView studentName= (TextView) findViewById(R.id.student_name);
        studentName.setText(feesDetailModel.studentname);
        TextView number= (TextView) findViewById(R.id.number);
        number.setText(feesDetailModel.paynumber);
    }
    
}
