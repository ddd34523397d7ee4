/*
 * Shows a grid of students who have not submitted a homework and lets the user send them a
 * reminder. The student list and the homework model arrive as intent extras built by launch, and
 * onCreate loads them into the adapter and binds a BaseController to the activity's config and
 * handler. The title's right button opens a confirmation dialog. Confirming calls requsetData,
 * which posts the homework id with request code 835. callbackMessages turns the reply for that
 * code into a success or failure toast.
 */
package com.renvivo.parents.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.GridView;

import com.renvivo.parents.R;
import com.renvivo.parents.adpater.HWorkNoSubmitAdpater;
import com.renvivo.parents.controller.BaseController;
import com.renvivo.parents.data.HWorkModel;
import com.renvivo.parents.data.HWorkNoSubmitModel;
import com.renvivo.parents.utils.ToastUtils;
import com.renvivo.parents.view.ConfirmDialog;
import com.renvivo.parents.view.title.TitleHelp;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class HWorkNoSubmitListActivity extends BaseActivity
{

	/**
	 * Filled once in onCreate; the student list is never reloaded afterwards.
	 */
	private GridView	mStudentGrid;

	private HWorkModel	mHWorkModel;

	@Override
	public boolean callbackMessages(Message msg)
	{
		// 835 is the request code requsetData passes to send; any other message only goes to the
		// base class.
		if (msg.what == 835)
		{
			// arg1 of 0 is treated as success and any other value as failure.
			if (msg.arg1 == 0)
			{
				
				ToastUtils.showLongToast(R.string.uncommit_notice_s);
				
			}
			else
			{
				ToastUtils.showLongToast(R.string.uncommit_notice_e);
				
			}
		}
		return super.callbackMessages(msg);
	}

	private HWorkNoSubmitAdpater	mStudentAdapter;

	public void onResume()
	{
		super.onResume();
		MobclickAgent.onResume(this);
	}

	protected void onPause()
	{
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hwork_nosubmit);
		mStudentGrid = (GridView) findViewById(R.id.choose_student_grid);
		// The keys "list" and "model" must match the ones launch writes.
		ArrayList<HWorkNoSubmitModel> list = getIntent().getParcelableArrayListExtra("list");
		mHWorkModel = (HWorkModel) getIntent().getParcelableExtra("model");
		mStudentAdapter = new HWorkNoSubmitAdpater(this);
		mStudentAdapter.addAll(list);
		mStudentGrid.setAdapter(mStudentAdapter);
		mPickupController = new BaseController();
		// Must run before requsetData can be used, because send goes through this controller and
		// relies on mHWorkModel being set above.
		mPickupController.init(mDataInitConfig, mBasehandler);
		
	}

	private BaseController	mPickupController;

	public void requsetData()
	{
		JSONObject json = new JSONObject();

		try
		{
			// A JSONException here is only printed, and the request is still sent.
			json.put("homeworkid", mHWorkModel.id);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		// Shown before the reply arrives; the result toast comes later from callbackMessages.
		ToastUtils.showLongToastSafe(R.string.hwork_sending);
		mPickupController.send(mDataInitConfig.getUrl("opennewhomework_msgunhanduser"),
				json, 835);
	}

	protected void initActivityAttribute(TitleHelp.ActivityAttribute activityAttribute)
	{
		activityAttribute.isTitleRightButton = true;
		activityAttribute.titleRightImgId = R.drawable.selector_resend;
		activityAttribute.titleContentText = getString(R.string.uncommit_homework);
	}

	protected void onRightTitleClick(View v)
	{
		super.onRightTitleClick(v);
		actionDialog();
	}

	protected void actionDialog()
	{
		ConfirmDialog mConfirmDialog = new ConfirmDialog(this);
		mConfirmDialog.setCancelable(true);
		mConfirmDialog.setRightBtnText(android.R.string.ok);
		mConfirmDialog.setLeftBtnText(android.R.string.no);
		mConfirmDialog.setText(getString(R.string.dialog_uncomit_notice));
		mConfirmDialog.setCallback(new ConfirmDialog.DialogCallback()
		{

			public void submit()
			{
				// Only the confirm button sends the reminder; cancel does nothing.
				requsetData();
			}

			public void cancel()
			{

			}
		});
		mConfirmDialog.show();
	}

	/**
	 * Both extras must be parcelable, since onCreate reads them back with
	 * getParcelableArrayListExtra and getParcelableExtra.
	 */
	public static void launch(Context context, ArrayList<HWorkNoSubmitModel> data, HWorkModel model)
	{
		Intent intent = new Intent(context, HWorkNoSubmitListActivity.class);
		intent.putParcelableArrayListExtra("list", data);
		intent.putExtra("model", model);
		context.startActivity(intent);
	}

}
