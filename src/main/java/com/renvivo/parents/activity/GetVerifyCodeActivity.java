/*
 * Asks for an SMS verification code for a phone number, behind an image captcha. A button click
 * builds a captcha URL and shows a GetCaptchaDialog. The text entered there is sent with the phone
 * as a GETVERIFYCODE request. onEventEnd then either opens SendVerifyCodeActivity with the
 * returned phone and identifier and finishes this screen, or shows a retry toast. isDocubleVerify
 * chooses the tip text and is passed on to the next screen.
 */
package com.renvivo.parents.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.renvivo.parents.R;
import com.renvivo.parents.controller.GetVerifyCodeController2;
import com.renvivo.parents.http.RenvivoMessage;
import com.renvivo.parents.utils.CreateCaptchaUtils;
import com.renvivo.parents.view.GetCaptchaDialog;
import com.renvivo.parents.view.title.TitleHelp;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetVerifyCodeActivity extends BaseActivity implements View.OnClickListener{

	private TextView phone;
	private String strPhone;
	private TextView verifycodeTips;
	/**
	 * Set only by the three-argument launch; false otherwise.
	 */
	private boolean isDocubleVerify;
	/**
	 * Kept so that a repeated click can dismiss the dialog that is still open before it shows a
	 * new one.
	 */
	private GetCaptchaDialog mDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_getverifycode);
		Intent intent = getIntent();
		strPhone = intent.getStringExtra("phone");
		isDocubleVerify = intent.getBooleanExtra("isDocubleVerify", false);
		initView();
		if (isDocubleVerify)
			verifycodeTips.setText(R.string.docuble_verify);
		else
			verifycodeTips.setText(R.string.get_verifycode_tip);
		phone.setText(strPhone);

	}

	private void initView() {
		phone = (TextView) findViewById(R.id.get_verifycode_phone);
		verifycodeTips = (TextView) findViewById(R.id.verifycode_tips);
		findViewById(R.id.get_verifycode_btn).setOnClickListener(this);

	}

	@Override
	protected void initActivityAttribute(TitleHelp.ActivityAttribute activityAttribute) {
		super.initActivityAttribute(activityAttribute);
		activityAttribute.isTitleLeftButton = true;
		activityAttribute.titleContentText = getString(R.string.title_verify_code);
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

	public static void launch(Activity context,String phone){
		Intent intent = new Intent(context, GetVerifyCodeActivity.class);
		intent.putExtra("phone",phone);
		context.startActivity(intent);
	}

	/**
	 * A caller holding an Activity reaches the Activity overload instead, since it is the more
	 * specific match.
	 */
	public static void launch(Context context,String phone){
		Intent intent = new Intent(context, GetVerifyCodeActivity.class);
		intent.putExtra("phone",phone);
		context.startActivity(intent);
	}
	
	public static void launch(Context context,String phone,boolean isDocubleVerify){
		Intent intent = new Intent(context, GetVerifyCodeActivity.class);
		intent.putExtra("phone",phone);
		intent.putExtra("isDocubleVerify", isDocubleVerify);
		context.startActivity(intent);
	}

	@Override
    public void onClick(View v) {
        if(v.getId() == R.id.get_verifycode_btn){
            // The captcha URL is built from the code endpoint path and the phone entered earlier.
            String captchaUrl = CreateCaptchaUtils.INSTANCE.createCapachaUrl("opensmsverification/getverificationcode", strPhone);
            // Dismissing the old dialog first keeps at most one captcha dialog on screen.
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
            mDialog = new GetCaptchaDialog(this);
            mDialog.setLocalCaptchaDialog(captchaUrl);
            // The text entered in the dialog goes out with the phone; the reply comes back through
            // onEventEnd under GETVERIFYCODE.
            mDialog.setCallback(text -> {
                pushEvent(new GetVerifyCodeController2(), RenvivoMessage.GETVERIFYCODE, strPhone,text);
            });
            mDialog.show();
        }
	}

	@Override
	protected void onEventEnd(final int id, final int result, final String jsonString) {
		super.onEventEnd(id, result, jsonString);

		if (id==RenvivoMessage.GETVERIFYCODE) {
			if(result==0){

				try {
					JSONArray jsonArray = new JSONArray(jsonString);
					JSONObject item = jsonArray.getJSONObject(0);
					// strPhone is replaced by the phone in the reply, and that value is what
					// reaches the next screen.
					strPhone = item.getString("phone");
				
					String identifier= item.getString("identifier");
					SendVerifyCodeActivity.launch(this, strPhone,identifier,isDocubleVerify);
					// Finishing removes this screen from the back stack, so going back from the
					// code-entry screen skips it.
					finish();
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
			else if (result == 3022){
			    showToast(getString(R.string.verify_fast_retry));
            }
			else {
                showToast(getString(R.string.get_verify_retry));
            }
		}
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Runs after the base class handles the back press, and sets the static flag every time
		// the user backs out of this screen.
		StartActivity.isNotVerify = true;
	};
}
