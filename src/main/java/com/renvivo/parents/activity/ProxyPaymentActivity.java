/*
 * Lists proxy-payment entries passed in by the caller as the "list" extra and opens the detail
 * list page for a tapped entry. Entries can also arrive as message 1211 in callbackMessages, where
 * they are parsed and appended to the list. When the child page returns result code 1000, this
 * screen closes as well.
 */
package com.renvivo.parents.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.renvivo.parents.R;
import com.renvivo.parents.adpater.ProxyPaymentAdapter;
import com.renvivo.parents.data.ProxyPaymentModel;
import com.renvivo.parents.view.title.TitleHelp;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * Activity
 * 功能：代缴费
 */
public class ProxyPaymentActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private ListView mListView;

    private View wait;

    private ProxyPaymentAdapter paymentAdapter;

    @Override
    public boolean callbackMessages(Message paramMessage) {
        // The dialog is hidden for every message, and then the message is passed to super.
        hideDialog();
        if (paramMessage.what == 1211) {
            perseData(paramMessage.obj.toString());
        }
        return super.callbackMessages(paramMessage);
    }

    private void perseData(String result) {
        List<ProxyPaymentModel> models = ProxyPaymentModel.parserData(result);
        paymentAdapter.addAll(models);

        // Only the newly parsed batch is checked: an empty batch shows the wait view and hides the
        // list.
        if(models.size()==0){
            wait.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
        }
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);

        mListView=(ListView)findViewById(R.id.list);
        wait=findViewById(R.id.wait);

        paymentAdapter = new ProxyPaymentAdapter();
        mListView.setAdapter(paymentAdapter);

        mListView.setOnItemClickListener(this);


        // The launch(Activity) overload sets no "list" extra, so in that case this is null.
        ArrayList<ProxyPaymentModel> arrayList=  getIntent().getParcelableArrayListExtra("list");
        paymentAdapter.addAll(arrayList);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ProxyPaymentModel model = (ProxyPaymentModel) parent.getAdapter().getItem(position);
        ProxyPaymentListActivity.launch(this, model);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1000: payment finished in the list page
        if(resultCode== 1000){
            finish();
        }
    }

    @Override
    protected void initActivityAttribute(TitleHelp.ActivityAttribute activityAttribute) {
        super.initActivityAttribute(activityAttribute);

        // Shows the title bar's left button and the proxy-payment title.
        activityAttribute.isTitleLeftButton = true;
        activityAttribute.titleContentText = getString(R.string.title_proxy_payment);
    }


    public static void launch(Activity fromActivity) {
        Intent intent = new Intent(fromActivity, ProxyPaymentActivity.class);
        fromActivity.startActivity(intent);
    }


    public static void launch(Context fromActivity, ArrayList<ProxyPaymentModel> models ) {
        Intent intent = new Intent(fromActivity, ProxyPaymentActivity.class);
        intent.putParcelableArrayListExtra("list", models);
        fromActivity.startActivity(intent);
    }

}
