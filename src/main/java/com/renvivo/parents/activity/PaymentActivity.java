/*
 * Lists payment methods fetched from the server and opens a web payment page for the one the user
 * taps. onCreate sets up an empty PaymentAdapter, shows a wait dialog and sends the list request
 * through a BaseController bound to this activity's handler. The reply comes back in
 * callbackMessages, which parses it with PaymentMethodModel.parserData and fills the adapter. An
 * empty list swaps the list view for the wait view.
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
import com.renvivo.parents.adpater.PaymentAdapter;
import com.renvivo.parents.controller.BaseController;
import com.renvivo.parents.data.PaymentMethodModel;
import com.renvivo.parents.http.RenvivoMessage;
import com.renvivo.parents.utils.ToastUtils;
import com.renvivo.parents.utils.i18nutils.MultiLanguageUtil;
import com.renvivo.parents.view.title.TitleHelp;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class PaymentActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	private PaymentAdapter paymentAdapter;
	private ListView mListView;
	private View wait;

	@Override
	public boolean callbackMessages(Message msg) {
		// The dialog is hidden for every message that reaches here, whatever its what value.
		hideDialog();
		if(msg.what == RenvivoMessage.MESSAGE_OPENANCDASERVICE_GETANCDASERVICELIST){
			// The reply payload is read from msg.obj and turned into text with toString().
			perseData(msg.obj.toString());
		}
		return super.callbackMessages(msg);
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

	private void perseData(String obj) {
		List<PaymentMethodModel> paymentMethodModels = PaymentMethodModel.parserData(obj);
		// Models are appended before the size check, so the adapter holds whatever parserData
		// returned even when the list is then hidden.
		paymentAdapter.addAll(paymentMethodModels);
		// With zero methods the list is hidden and the wait view is shown in its place.
		if (paymentMethodModels.size() == 0){
			wait.setVisibility(View.VISIBLE);
			mListView.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_payment);
		mListView = (ListView) findViewById(R.id.list);
		wait = findViewById(R.id.wait);

		paymentAdapter = new PaymentAdapter();
		mListView.setAdapter(paymentAdapter);

		mListView.setOnItemClickListener(this);

		BaseController controller = new BaseController();
		// The controller must be bound to mDataInitConfig and mBasehandler before send, because
		// the reply is delivered through that handler into callbackMessages.
		controller.init(mDataInitConfig, mBasehandler);
		showWaitDialog("", false);
		// The service list URL is looked up by key in mDataInitConfig; the second argument is
		// passed to the controller as given.
		controller.send(mDataInitConfig.getUrl("openRenvivoService_getRenvivoServiceList"), 858);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		PaymentMethodModel methodModel = (PaymentMethodModel) parent.getAdapter().getItem(position);
		// When localLanguageIsLo() is true, tapping a method only shows a toast and no payment
		// page opens.
		if(MultiLanguageUtil.localLanguageIsLo()){
			ToastUtils.showShortToast(R.string.google_play_features_no_permission);
		}else{
			WebPaymentActivity.launch(PaymentActivity.this,methodModel.serviceurl,methodModel.servicename);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result code of 1000 from a screen started for a result closes this one too; any other
		// code leaves it open.
		if(1000 == resultCode){
			finish();
		}
	}

	@Override
	protected void initActivityAttribute(TitleHelp.ActivityAttribute activityAttribute) {
		super.initActivityAttribute(activityAttribute);
		activityAttribute.isTitleLeftButton = true;
		activityAttribute.titleContentText = getString(R.string.payment);
	}

	/**
	 * A caller holding an Activity reference gets this overload through Java overload resolution;
	 * both overloads start the same activity with no extras.
	 */
	public static void launch(Activity context) {
		Intent intent = new Intent(context, PaymentActivity.class);
		context.startActivity(intent);
	}

	public static void launch(Context context) {
		Intent intent = new Intent(context, PaymentActivity.class);
		context.startActivity(intent);
	}
}
