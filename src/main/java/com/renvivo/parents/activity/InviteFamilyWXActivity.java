/*
 * Invites a family member for one relationship by phone number through WeChat. The launcher passes
 * an InviteParentModel whose parentidentify picks the relationship. The confirm button is enabled
 * only while the typed number passes Utils.isMobileNO, and a click sends WECHATINVITE with the
 * phone number, the baby id and that identify. The reply does one of three things: asks whether to
 * invite anyway when the relationship is already held, opens a WeChat share of the returned link,
 * or reports success directly. isLoading blocks repeat clicks until the outcome has been handled.
 */
package com.renvivo.parents.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.controller.InviteController;
import com.renvivo.parents.controller.WechatInviteController;
import com.renvivo.parents.data.InviteParentModel;
import com.renvivo.parents.http.RenvivoMessage;
import com.renvivo.parents.utils.DataInitConfig;
import com.renvivo.parents.utils.JsonUtils;
import com.renvivo.parents.utils.UMengUtils;
import com.renvivo.parents.utils.UserStateUtils;
import com.renvivo.parents.utils.Util;
import com.renvivo.parents.utils.Utils;
import com.renvivo.parents.view.RenvivoToast;
import com.renvivo.parents.view.ConfirmDialog;
import com.renvivo.parents.view.title.TitleHelp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONArray;
import org.json.JSONObject;

public class InviteFamilyWXActivity extends BaseActivity implements View.OnClickListener{

	EditText phone;
	Button btn_ok;
	InviteParentModel data;

	/**
	 * Set once WECHATINVITE is sent, and cleared by a failure reply, a cancelled dialog, the
	 * MY_INVITE_ACTION reply, or the end of the share thread.
	 */
	boolean isLoading = false;
	/**
	 * Prevents shareToWeChat from starting a second share thread while one is still running.
	 */
	boolean isShare = false;

	/**
	 * Relationship labels looked up as name[identify - 1], used for the existing and requested
	 * roles in the conflict dialog.
	 */
	private static final String[] name = new String[]{
			RenvivoAppction.getApplication().getString(R.string.addinfo_father),
			RenvivoAppction.getApplication().getString(R.string.addinfo_mother),
			RenvivoAppction.getApplication().getString(R.string.addinfo_grandpa),
			RenvivoAppction.getApplication().getString(R.string.addinfo_grandma),
			RenvivoAppction.getApplication().getString(R.string.addinfo_maternal),
			RenvivoAppction.getApplication().getString(R.string.addinfo_grandmother),
			RenvivoAppction.getApplication().getString(R.string.addinfo_other),
			RenvivoAppction.getApplication().getString(R.string.addinfo_other)
	};

	public static void launch(Context context,InviteParentModel dataModel){
		Intent intent = new Intent(context,InviteFamilyWXActivity.class);
		intent.putExtra("data",dataModel);
		context.startActivity(intent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without the model there is no identify to invite for, so the screen closes before any
		// layout is set.
		data = getIntent().getParcelableExtra("data");
		if(data == null){
			finish();
			return;
		}
		
		parentidentify = data.getParentidentify();
		
		setContentView(R.layout.activity_invite_family_wx);
		initView();
	}
	
	@Override
	protected void initActivityAttribute(TitleHelp.ActivityAttribute activityAttribute) {
		activityAttribute.isTitleLeftButton = true;
		activityAttribute.titleContentTextId = R.string.intive_family_wx_title;
	}
	
	private void initView(){
		phone = (EditText) findViewById(R.id.phone);
		btn_ok = (Button) findViewById(R.id.btn_ok);
		phone.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,int count) {
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
				// Re-evaluated after every edit, so the button tracks whether the current text is
				// a valid mobile number.
				if (Utils.isMobileNO(s.toString())) {
					btn_ok.setEnabled(true);// 手机号码格式正确
				} else {
					btn_ok.setEnabled(false);
				}
			}
		});
		btn_ok.setOnClickListener(this);
		btn_ok.setEnabled(false);
	}
	
	@Override
	public void onClick(View v) {
		if(v == btn_ok){
			UMengUtils.pushEvent("y_my_family_wechatinvite_confirm");
			// Drops clicks while an invite request is still in progress.
			if(isLoading) return;
			
			String inputPhone = phone.getText().toString();
			if(!Utils.isMobileNO(inputPhone)){
				return;
			}
			// Kept so the confirm dialog can send the follow-up MY_INVITE_ACTION with the same
			// number.
			phoneNum = inputPhone;
			
			try {
				String babyid = mDataInitConfig.getParentLoginData().Baby.id;
				pushEvent(new WechatInviteController(), RenvivoMessage.WECHATINVITE, phoneNum, babyid, parentidentify);
				// Set only after pushEvent returns, so if reading the baby id throws, the flag
				// stays false and the user can tap again.
				isLoading = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	String phoneNum;
	private String parentidentify;
	@Override
	protected void onEventEnd(int reflag, int errorNo, String message) {
		if(reflag == RenvivoMessage.WECHATINVITE){
			if (0 == errorNo) {
				try {
					JSONArray jsons = new JSONArray(message);
					if (jsons.length() > 0) {
						JSONObject jsonObject = jsons.getJSONObject(0);
						final String url = JsonUtils.getString(jsonObject, "url");// 要分享的url
						final String title = JsonUtils.getString(jsonObject, "title");// 分享标题
						final String content = JsonUtils.getString(jsonObject, "content");// 分享内容
						// A value of 1 or more means the number already holds a relationship. For
						// example, existIdentify 2 with parentidentify "1" fills the dialog with
						// name[1] and name[0].
						int existIdentify = JsonUtils.getInt(jsonObject, "existIdentify", -1); //-1代表未存在,大于0 的代码存在身份ID
						int isJump = JsonUtils.getInt(jsonObject, "isJump", 1);     //1 跳转到微信
						if (existIdentify > 0) {
							String existName = name[existIdentify - 1];
							String entryName = name[Integer.parseInt(parentidentify) - 1];
							ConfirmDialog dialog = new ConfirmDialog(this);
							dialog.setText(getString(R.string.invate_exist_identify,existName,entryName));
							dialog.setCallback(new ConfirmDialog.DialogCallback() {
								@Override
								public void cancel() {
									isLoading = false;
								}

								@Override
								public void submit() {
									// Confirming sends a direct invite with the phone number, the
									// identify, the "+86" prefix and 1.
									pushEvent(new InviteController(), RenvivoMessage.MY_INVITE_ACTION, phoneNum, parentidentify, "+86", 1);// 邀请
								}
							});
							dialog.show();
						} else if (isJump == 1){
							shareToWeChat(url,title,content);
						} else{
							RenvivoToast.showSuccess(getString(R.string.invite_wx_success_tip));// 不跳转微信时的成功提示语
							onBackPressed();
						}

					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			} else if (errorNo == 101007) {
				RenvivoToast.showFailure(getString(R.string.invite_err_07));
				isLoading = false;
			} else if (errorNo == 101008) {
				RenvivoToast.showFailure(getString(R.string.invite_err_08));
				isLoading = false;
			} else if (errorNo == 101010) {
				RenvivoToast.showFailure(getString(R.string.invite_wx_err_10));
				isLoading = false;
			} else if (errorNo != 0) {
				isLoading = false;
			}
			
		}

		// Any MY_INVITE_ACTION reply ends the loading state. Error 3013 reports that the number
		// already exists and leaves the screen; other errors stay on the screen so the user can
		// retry.
		if (reflag == RenvivoMessage.MY_INVITE_ACTION) {
			isLoading = false;
			if (errorNo == 0) {
				RenvivoToast.showSuccess(getString(R.string.invite_wx_success_tip));
				onBackPressed();
			}else if (errorNo == 3013){
				RenvivoToast.showFailure(getString(R.string.change_phone_num_exist));
				onBackPressed();
			}else{
				RenvivoToast.showFailure(getString(R.string.invite_family_add_retry));
			}
		}
	}
	
	/**
	 * Sharing runs on a background thread. Both flags are cleared after shareWX returns or throws,
	 * including when WeChat is not installed.
	 */
	private void shareToWeChat(final String url,final String title,final String content){
		if(isShare) return;
		isShare = true;
		
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				try {
					shareWX(url,title,content);
				} catch (Exception e) {
					e.printStackTrace();
				}
				isShare = false;
				isLoading = false;
			}
		}).start();
	}
	
	/**
	 * Picks the WeChat app id by login type, registers it and checks that WeChat is installed;
	 * because this runs off the main thread, the install toast is posted to the UI thread.
	 */
	private void shareWX(String url,final String title,String content) {
		String appId = null;
		if (mDataInitConfig.isParentLogin()) {
			appId = RenvivoAppction.getDataInitConfig().getValue("weichat_app_id_parent");
		} else {
			appId = RenvivoAppction.getDataInitConfig().getValue("weichat_app_id_teacher");
		}
		IWXAPI api = WXAPIFactory.createWXAPI(RenvivoAppction.getApplication(), appId);
		api.registerApp(appId);
		
		if (!api.isWXAppInstalled()) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(InviteFamilyWXActivity.this, R.string.tips_install_wx, Toast.LENGTH_SHORT).show();
				}
			});
			return;
		}
		
		WXWebpageObject webpage = new WXWebpageObject(url);
		webpage.webpageUrl = url;
		WXMediaMessage msg = new WXMediaMessage(webpage);
		// An empty title falls back to the school name, when the audit status is successful, or
		// otherwise to the app name, followed by a newline and the content.
		if (TextUtils.isEmpty(title)) {
			if (UserStateUtils.auditStatusIsSuccessful(mDataInitConfig)) {
				msg.title = mDataInitConfig.getCurrentSchoolName()+"\n"+content;
			} else {
				msg.title = getString(R.string.share_app_name)+"\n"+content;
			}
		} else {
			msg.title = title;
		}

		if (!TextUtils.isEmpty(content)) {
			msg.description = content;
		}
        // The thumbnail comes from the saved share image, or falls back to the launcher icon, and
        // is scaled to 100x100 before being converted to bytes.
        Bitmap thumb = BitmapFactory.decodeFile(DataInitConfig.mShareImgPath);
        if (thumb == null) {
        	thumb = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
        }
        if (thumb != null) {
        	thumb = Bitmap.createScaledBitmap(thumb, 100, 100, true);
        	msg.thumbData = Util.bmpToByteArray(thumb, true);
        }
        
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "InviteFamilyForWeChat";
        req.message = msg;
        // WXSceneSession sends the link into a chat rather than to the timeline.
        req.scene = SendMessageToWX.Req.WXSceneSession;

        api.sendReq(req);
	}


	@Override
	protected void onLeftTitleClick(View v) {
		super.onLeftTitleClick(v);
		// Records an analytics event when the screen is closed from the title bar.
		UMengUtils.pushEvent("y_my_family_wechatinvite_close");
	}
}
