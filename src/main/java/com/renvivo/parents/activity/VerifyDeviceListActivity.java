/*
 * Manages account security settings: a list of verified devices plus two switches, one for device
 * protection and one for sign-in verification. Every server action goes through pushEvent with a
 * request code, and every result lands in onEventEnd, which branches on that code. Device
 * protection is cached in isProtected and mirrored into mDataInitConfig. The sign-in verification
 * flag lives in ParentLoginData or TeacherLoginData, depending on which app is running. After a
 * failed toggle, each switch is reset from its cached value. Confirming a delete triggers a fresh
 * fetch of the device list.
 */
package com.renvivo.parents.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.adpater.VerifyDeviceListAdapter;
import com.renvivo.parents.controller.DeleteVerifyDeviceController;
import com.renvivo.parents.controller.GetVerifyDeviceController;
import com.renvivo.parents.controller.TurnProtectController;
import com.renvivo.parents.data.ParentLoginData;
import com.renvivo.parents.data.TeacherLoginData;
import com.renvivo.parents.data.VerifyDeviceModel;
import com.renvivo.parents.http.RenvivoMessage;
import com.renvivo.parents.utils.ToastUtils;
import com.renvivo.parents.view.ConfirmDialog;
import com.renvivo.parents.view.SwitchButton;
import com.renvivo.parents.view.title.TitleHelp;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**设备锁列表
 */
public class VerifyDeviceListActivity extends BaseActivity implements SwitchButton.OnStateChangedListener, AdapterView.OnItemClickListener {
private ListView listView;
private SwitchButton switchButton;
private SwitchButton  swbSignVerification ;
VerifyDeviceListAdapter adapter ;
@Override
protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // FLAG_SECURE keeps this window out of screenshots and non-secure displays.
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
    setContentView(R.layout.activity_verifydevicelist);
   // This must be read before initView, which sets the protection switch from it.
   isProtected = mDataInitConfig.isProtected();
    initView();
    
    // Initial list fetch; the result is parsed in onEventEnd under GETVERIFYDEVICE.
    pushEvent(new GetVerifyDeviceController(), RenvivoMessage.GETVERIFYDEVICE);
}

public static void launch(Activity activity) {
	Intent mIntent = new Intent(activity, VerifyDeviceListActivity.class);
	activity.startActivity(mIntent);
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
protected void initActivityAttribute(TitleHelp.ActivityAttribute attribute) {
	super.initActivityAttribute(attribute);
   attribute.isTitleLeftButton = true;
   attribute.titleContentText = getString(R.string.title_verify_device_list);
}

private void initView() {
	listView = (ListView) findViewById(R.id.device_list);
	 adapter = new VerifyDeviceListAdapter();
	listView.setAdapter(adapter);
	switchButton = (SwitchButton) findViewById(R.id.pb_switch);
	swbSignVerification = (SwitchButton) findViewById(R.id.pb_sign_verification);
	switchButton.setState(isProtected==1);
	// The flag is read from the parent or the teacher login data, depending on the running app.
	swbSignVerification.setState(RenvivoAppction.isParentApp ? (ParentLoginData.isLoginVerify==1):(TeacherLoginData.isLoginVerify==1));
	switchButton.setOnStateChangedListener(this);
	swbSignVerification.setOnStateChangedListener(new SwitchButton.OnStateChangedListener(){

		@Override
		public void toggleToOn() {
			// Both switches use TurnProtectController. The third argument is 1 for on and 0 for
			// off. The last argument is 2 for sign-in verification and 1 for the protection
			// switch's own toggles.
			pushEvent(new TurnProtectController(), RenvivoMessage.DOCUBLE_TURNPROTECTONOROFF,1,2);
		}

		@Override
		public void toggleToOff() {
			pushEvent(new TurnProtectController(), RenvivoMessage.DOCUBLE_TURNPROTECTONOROFF,0,2);
		}});
	
	switchButton.setOnBackgroundColor(Color.parseColor("#3fdab8"));
	swbSignVerification.setOnBackgroundColor(Color.parseColor("#3fdab8"));
	listView.setOnItemClickListener(this);
}

@Override
protected void onEventEnd(int requestCode, int returnCode, String result) {
	super.onEventEnd(requestCode, returnCode, result);
	// The wait dialog is hidden for every finished event, whatever its code or outcome.
	hideDialog();
	if(requestCode==RenvivoMessage.GETVERIFYDEVICE &&returnCode==0){
		try {
			// The result is a JSON array with one object per device. If parsing fails part way,
			// replaceAll is never reached and the old list stays.
			JSONArray obj = new JSONArray(result);
			ArrayList<VerifyDeviceModel> mList = new ArrayList<VerifyDeviceModel>();
			for(int i = 0;i<obj.length();i++){
				JSONObject jsonObject = obj.getJSONObject(i);
				VerifyDeviceModel m = new VerifyDeviceModel(jsonObject);
				mList.add(m);
			}
			adapter.replaceAll(mList);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	if(requestCode == RenvivoMessage.DELETEVERIFYDEVICE &&returnCode==0){
		// After a successful delete the whole list is fetched again rather than removing the row
		// locally.
		pushEvent(new GetVerifyDeviceController(), RenvivoMessage.GETVERIFYDEVICE);
	}
	if(requestCode == RenvivoMessage.TURNPROTECTONOROFF){
		if(returnCode==0){
			try {
				ToastUtils.showShortToast(getString(R.string.setting_v_s));
				JSONArray jsonArray = new JSONArray(result);
				// The server's reported state, taken from the first array element, becomes the
				// cached value, so the switch and the config follow the server.
				JSONObject jsonObject= jsonArray.getJSONObject(0);
				isProtected = jsonObject.getInt("state");
				mDataInitConfig.setProtected(isProtected==1);
			} catch (JSONException e) {
				e.printStackTrace();
			
		}}else{//开关未生效
			showToast(getString(R.string.setting_error));
			// On failure the switch has already moved under the user's touch, so it is reset to
			// the last confirmed isProtected value.
			switchButton.setState(isProtected == 1 ? true : false);
		}
	}
	if(requestCode==RenvivoMessage.DOCUBLE_TURNPROTECTONOROFF){
		if(returnCode==0){
			try {
				ToastUtils.showShortToast(getString(R.string.setting_v_s));
				JSONArray jsonArray = new JSONArray(result);
				JSONObject jsonObject= jsonArray.getJSONObject(0);
				int state = jsonObject.getInt("state");
				if(RenvivoAppction.isParentApp){
					ParentLoginData.isLoginVerify=state;
					}else{
					TeacherLoginData.isLoginVerify=state;
					}
			} catch (JSONException e) {
				e.printStackTrace();
			
		}}else{//开关未生效
			showToast(getString(R.string.setting_error));
			// The switch is reset from the stored login-verify flag, which stays unchanged on
			// failure.
			swbSignVerification.setState(RenvivoAppction.isParentApp ? (ParentLoginData.isLoginVerify==1):(TeacherLoginData.isLoginVerify==1));
		}
	}
}

/**
 * Cached device-protection state, where 1 means on. It is set from the config in onCreate and
 * updated from each successful toggle reply.
 */
private int isProtected;
@Override
public void toggleToOn() {
	pushEvent(new TurnProtectController(), RenvivoMessage.TURNPROTECTONOROFF,1,1);
}

@Override
public void toggleToOff() {
	pushEvent(new TurnProtectController(), RenvivoMessage.TURNPROTECTONOROFF,0,1);
}

@Override
public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
	ConfirmDialog dialog = new ConfirmDialog(this);
	dialog.setText(getString(R.string.verify_device_del_device));
	dialog.setCallback(new ConfirmDialog.DialogSureCallback() {
		
		@Override
		public void submit() {
			// Position is captured when the row is tapped. This check skips the delete if the list
			// has since shrunk, for example after a refetch.
			if(adapter.getCount()>position){
				VerifyDeviceModel item = adapter.getItem(position);
				pushEvent(new DeleteVerifyDeviceController(), RenvivoMessage.DELETEVERIFYDEVICE,item.getId());
			}
		}
	});
	dialog.setCancelable(true);
	dialog.setCanceledOnTouchOutside(true);
	dialog.show();
}
}
