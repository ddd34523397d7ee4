/*
 * Screen for refusing one pickup message. It shows the message's teacher name, avatar and creation
 * time and takes a reason typed by the user. The right title button sends a refuse request with
 * code 833, and the screen finishes when that response reaches callbackMessages. The message
 * arrives as a serializable intent extra under "AGREE_PICKUP".
 */
package com.renvivo.parents.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvivo.parents.R;
import com.renvivo.parents.controller.PickupController;
import com.renvivo.parents.data.PickupModel;
import com.renvivo.parents.utils.DateUtil;
import com.renvivo.parents.utils.LoadBitmap;
import com.renvivo.parents.utils.StringUtil;
import com.renvivo.parents.view.title.TitleHelp;
import com.umeng.analytics.MobclickAgent;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class PickupRejectActivity extends BaseActivity{

	private PickupController mPickupController;
	
	private ImageView head;
	private TextView name, date, rejectContent;
	private PickupModel mModel;
	
	@Override
	public boolean callbackMessages(Message msg) {
		
		switch (msg.what) {
		// Closes the screen once the refuse response arrives; other codes go straight to the base
		// class.
		case 833:
			finish();
			break;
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
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pickup_reject);
		
		 // The extra must be present, because its fields are read a few lines below before any
		 // null check.
		 mModel = (PickupModel) getIntent().getSerializableExtra("AGREE_PICKUP");
		
		name = (TextView) findViewById(R.id.pickup_list_name);
		head = (ImageView) findViewById(R.id.pickup_list_head);
		date = (TextView) findViewById(R.id.pickup_list_date);
		
		name.setText(mModel.getTeachername());
		date.setText(getDate(mModel));
		LoadBitmap.setBitmapEx(head, mModel.getThumbpickupavatarurl(), 200, 200, R.drawable.pickup_default_head);
		
		rejectContent = (TextView) findViewById(R.id.puick_reject_edit_content);
		
		mPickupController = new PickupController();
		mPickupController.init(mDataInitConfig, mBasehandler);
	}
	
	/**
	 * Builds year, month and day with localized suffixes, then H:M:S. Calendar months start at 0,
	 * hence the +1. Numbers are not zero-padded, so 9:05:07 prints as 9:5:7.
	 */
	public String getDate(PickupModel model) {
		Calendar c = DateUtil.getCalendarCT(model.getCreatetime());
		
		StringBuilder builder = new StringBuilder();
		
		builder.append(c.get(Calendar.YEAR)).append(getString(R.string.pickup_year))
		.append(c.get(Calendar.MONTH) + 1).append(getString(R.string.pickup_month))
		.append(c.get(Calendar.DAY_OF_MONTH)).append(getString(R.string.pickup_day))
		.append(c.get(Calendar.HOUR_OF_DAY)).append(":").append(c.get(Calendar.MINUTE))
		.append(":").append(c.get(Calendar.SECOND));
		
		return builder.toString();
	}
	
	@Override
	protected void initActivityAttribute(TitleHelp.ActivityAttribute activityAttri) {
		super.initActivityAttribute(activityAttri);
		activityAttri.isTitleRightButton = true;
		activityAttri.titleRightImgId = R.drawable.confirm;
		activityAttri.titleContentText = getString(R.string.title_pickup_reject);
	}
	
	@Override
	protected void onRightTitleClick(View v) {
		super.onRightTitleClick(v);
		String content = rejectContent.getText().toString();
		
		// An empty reason, as judged by StringUtil, is never sent; a toast is shown instead and
		// the screen stays open.
		if(mModel != null && !StringUtil.stringIsNull(content)) {
			
			JSONObject param = new JSONObject();
			
			try {
				param.put("pickupmsgid", mModel.getId());
				param.put("msg", content);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			// Code 833 is the value callbackMessages waits for before finishing.
			mPickupController.send(mDataInitConfig.getUrl("openpickupmsg_refusepickupmsg"), param, false, 833);
			
		} else {
			showToast(getString(R.string.pickup_refuse_content_empty));
		}
		
	}

}
