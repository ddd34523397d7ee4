/*
 * Runs a two-step phone invitation of a family member for the baby in the current login: the user
 * enters a number, requests an SMS code, then submits that code to create the relative's account.
 * Taps in onClick send requests through pushEvent with controller objects, and their results come
 * back to onEventEnd keyed by task id. Each handled result starts the next request in the chain:
 * mobile check, then captcha and code request, then code verification, then the invite, then a
 * points request. The fields phoneNum, identifier, countryCode and parentidentify carry data
 * between these steps, and a Timer countdown locks the phone field while a sent code is pending.
 */
package com.renvivo.parents.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.controller.GetVerifyCodeController;
import com.renvivo.parents.controller.InvateMobileCheckController;
import com.renvivo.parents.controller.InviteController;
import com.renvivo.parents.controller.PointSystemController;
import com.renvivo.parents.controller.SendVerifyCodeController;
import com.renvivo.parents.data.InviteParentModel;
import com.renvivo.parents.data.MenuModel;
import com.renvivo.parents.event.FlowerTaskEvent;
import com.renvivo.parents.http.RenvivoMessage;
import com.renvivo.parents.utils.AppDataReportUtil;
import com.renvivo.parents.utils.CreateCaptchaUtils;
import com.renvivo.parents.utils.JsonUtils;
import com.renvivo.parents.utils.ToastUtils;
import com.renvivo.parents.utils.UMengUtils;
import com.renvivo.parents.utils.Utils;
import com.renvivo.parents.view.RenvivoToast;
import com.renvivo.parents.view.BottomMenuDialog;
import com.renvivo.parents.view.ConfirmDialog;
import com.renvivo.parents.view.FlowerCustomizeToast;
import com.renvivo.parents.view.GetCaptchaDialog;
import com.renvivo.parents.view.title.TitleHelp;
import com.shuyu.gsyvideoplayer.utils.NetworkUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own focus, click and bottom-menu listener, and onClick compares the tapped
 * view against stored fields to pick the action.
 */
public class InviteFamilyActivity extends BaseActivity implements View.OnFocusChangeListener, View.OnClickListener, BottomMenuDialog.MenuClickListener {

    private EditText mEditText;

    private Button submitBtn;

    //选择关系
    private String parentidentify;

    /**
     * Clear button for the phone field, shown while the field has text and hidden during a
     * countdown.
     */
    private ImageView inviteDelete;

    /**
     * The get-code button also shows the countdown text, and each failed or declined request path
     * re-enables it.
     */
    TextView invitegetcode;
    EditText inviteeditcode;
    /**
     * time is nulled whenever it is cancelled, so startCountdown, the final tick and onDestroy can
     * all test it before cancelling.
     */
    private Timer time;
    private TimerTask task;

    /**
     * Relation labels indexed by identify value minus one, so identify values 1 to 8 map to
     * entries, and the last two both use addinfo_other. The array is built from the application
     * context when the class loads.
     */
    public static final String[] name = new String[]{
            RenvivoAppction.getApplication().getString(R.string.addinfo_father),
            RenvivoAppction.getApplication().getString(R.string.addinfo_mother),
            RenvivoAppction.getApplication().getString(R.string.addinfo_grandpa),
            RenvivoAppction.getApplication().getString(R.string.addinfo_grandma),
            RenvivoAppction.getApplication().getString(R.string.addinfo_maternal),
            RenvivoAppction.getApplication().getString(R.string.addinfo_grandmother),
            RenvivoAppction.getApplication().getString(R.string.addinfo_other),
            RenvivoAppction.getApplication().getString(R.string.addinfo_other)
    };

    /**
     * Invitation target passed in by launch; its parent identity supplies parentidentify.
     */
    InviteParentModel item;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_invite);
        // With no item the activity finishes before initView, so no views are wired.
        item = this.getIntent().getParcelableExtra("item");
        if (item == null) {
            finish();
            return;
        }
        parentidentify = item.getParentidentify();
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng session tracking needs onResume and onPause paired for each activity.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }


    /**
     * Puts only canInviteList in the intent, and onCreate reads just the item extra, so a screen
     * started this way finishes at once.
     */
    public static void launch(Context activity, ArrayList<InviteParentModel> canInviteList) {
        Intent intent = new Intent(activity, InviteFamilyActivity.class);
        intent.putParcelableArrayListExtra("canInviteList", canInviteList);
        activity.startActivity(intent);
    }

    /**
     * The only overload that supplies the item extra onCreate requires.
     */
    public static void launch(Context activity, InviteParentModel inviteParentModel) {
        Intent intent = new Intent(activity, InviteFamilyActivity.class);
        intent.putExtra("item", inviteParentModel);
        activity.startActivity(intent);
    }

    /**
     * Adds no extras, so onCreate finds no item and finishes.
     */
    public static void launch(Context activity) {
        Intent intent = new Intent(activity, InviteFamilyActivity.class);
        activity.startActivity(intent);
    }


    /**
     * Finds views, attaches listeners and sets the get-code background for an empty field; called
     * once from onCreate after item is checked.
     */
    private void initView() {
        mEditText = (EditText) findViewById(R.id.inviteEdit);
        mEditText.setOnFocusChangeListener(this);
        submitBtn = (Button) findViewById(R.id.invitesubmit);
        inviteDelete = (ImageView) findViewById(R.id.invite_delete);
        invitegetcode = (TextView) findViewById(R.id.invite_getcode);
        inviteeditcode = (EditText) findViewById(R.id.invite_edit_code);
        country_or_region = (TextView) findViewById(R.id.country_or_region);
        country_or_region = findViewById(R.id.country_or_region);

        submitBtn.setOnClickListener(this);
        inviteDelete.setOnClickListener(this);
        // Touching anywhere in the content hides the keyboard, and returning false leaves the
        // touch unconsumed so child views still receive it.
        findViewById(android.R.id.content).setOnTouchListener((v, event) -> {
            hideSoftInput(mEditText);
            return false;
        });
        invitegetcode.setOnClickListener(this);
        country_or_region.setOnClickListener(this);
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit: the clear icon follows whether there is text. The
                // get-code background switches to the nomal drawable only when Utils.isMobileNO
                // accepts the number, so a partial number keeps the select drawable.
                if (s.toString().length() > 0) {
                    inviteDelete.setVisibility(View.VISIBLE);
                } else {
                    inviteDelete.setVisibility(View.GONE);
                }

                if (Utils.isMobileNO(s.toString())){
                    invitegetcode.setBackgroundResource(R.drawable.invite_verify_bg_nomal);
                }else {
                    invitegetcode.setBackgroundResource(R.drawable.invite_verify_bg_select);
                }
            }
        });
        // Matches the empty field, since the watcher only fires on later edits.
        invitegetcode.setBackgroundResource(R.drawable.invite_verify_bg_select);
    }
    /**
     * Seconds left in the resend countdown, decremented once per tick.
     */
    private int countdownTime=0;
    /**
     * Cancels any running timer first so two tasks never decrement the same counter, then ticks
     * every 1000 ms starting at once. Starting from 60, the button shows 60 down to 1 over the
     * first 60 ticks, and the 61st tick restores it.
     */
    private void startCountdown(){
        if(time != null){
            time.cancel();
            time.purge();
            time = null;
            }
        countdownTime=60;
        time = new Timer();
        task = new CountDownTask();
        time.schedule(task,0,1000);
    }

    /**
     * The timer thread only posts work to the UI thread, because views may be changed only there.
     */
    private class CountDownTask extends TimerTask{
        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(countdownTime>0){
                        // Locks the phone field so the number cannot change while the sent code is
                        // pending.
                        editTextable(mEditText,false);
                        inviteDelete.setVisibility(View.GONE);
                        invitegetcode.setText(String.format(getString(R.string.invite_family_resend),countdownTime));
                        countdownTime--;
                    }else{
                        // Count reached zero: stop the timer and unlock the phone field, clear
                        // icon and get-code button.
                        if(time != null){
                            time.cancel();
                            time.purge();
                            time = null;
                            }
                        editTextable(mEditText,true);
                        inviteDelete.setVisibility(View.VISIBLE);
                        invitegetcode.setText(R.string.invite_get_ver_code);
                        invitegetcode.setEnabled(true);
                    }

                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the ticks so no runnable is posted for the views of a destroyed activity.
        if(time != null){
            time.cancel();
            time.purge();
            time = null;
            }
    }

    /**
     * phoneNum is rewritten from the input on each button tap and from the server's phone on code
     * success. identifier is set only by a successful code request, and submit requires it.
     */
    private String phoneNum;
    private String identifier;
    /**
     * Result dispatcher for the requests this screen sends; on rst 0 errInfo is parsed as a JSON
     * array body. Each branch that ends a failed get-code flow re-enables invitegetcode so the
     * user can retry.
     */
    @Override
    protected void onEventEnd(int taskId, int rst, String errInfo) {
        super.onEventEnd(taskId, rst, errInfo);
        if (taskId == RenvivoMessage.INVATEMOBILECHECK) {
            if (rst == 0) {
                try {

                    JSONArray jsonArray = new JSONArray(errInfo);
                    if(jsonArray.length() > 0){
                        // A missing existIdentify defaults to -1, so only a positive value means
                        // the number already holds a relation.
                        int identify = JsonUtils.getInt(jsonArray.getJSONObject(0),"existIdentify",-1);
                        if(identify > 0){
                            // Example: existIdentify 2 reads name[1], and parentidentify "1" reads
                            // name[0]. A non-numeric parentidentify or a value above 8 throws, and
                            // the catch below re-enables the button.
                            String existName = name[identify - 1];
                            String currentName = name[Integer.parseInt(parentidentify) - 1];
                            ConfirmDialog confirmDialog = new ConfirmDialog(InviteFamilyActivity.this);
                            confirmDialog.setText(getString(R.string.invate_exist_identify,existName,currentName));
                            // Cancel only re-enables the button; submit continues into the same
                            // captcha step as the no-conflict path.
                            confirmDialog.setCallback(new ConfirmDialog.DialogCallback() {
                                @Override
                                public void cancel() {
                                    invitegetcode.setEnabled(true);
                                }

                                @Override
                                public void submit() {

                                    // The captcha URL is built from the verification-code endpoint
                                    // path and the number, and the code the user enters in the
                                    // dialog is sent with GETVERIFYCODE.
                                    String captcha = CreateCaptchaUtils.INSTANCE.createCapachaUrl("opensmsverification/getverificationcode",phoneNum);
                                    GetCaptchaDialog getCaptchaDialog = new GetCaptchaDialog(InviteFamilyActivity.this);
                                    getCaptchaDialog.setLocalCaptchaDialog(captcha);
                                    getCaptchaDialog.setCallback(captchaCode -> {
                                        GetVerifyCodeController getVerifyCodeController = new GetVerifyCodeController();
                                        pushEvent(getVerifyCodeController, RenvivoMessage.GETVERIFYCODE,phoneNum,countryCode,captchaCode);
                                    });
                                    getCaptchaDialog.show();

                                }
                            });
                            confirmDialog.show();
                            // Return so the direct captcha dialog below is not also shown.
                            return;
                        }
                    }
                    String captcha = CreateCaptchaUtils.INSTANCE.createCapachaUrl("opensmsverification/getverificationcode",phoneNum);
                    GetCaptchaDialog getCaptchaDialog = new GetCaptchaDialog(this);
                    getCaptchaDialog.setLocalCaptchaDialog(captcha);
                    getCaptchaDialog.setCallback(captchaCode -> {
                        GetVerifyCodeController getVerifyCodeController = new GetVerifyCodeController();
                        pushEvent(getVerifyCodeController, RenvivoMessage.GETVERIFYCODE,phoneNum,countryCode,captchaCode);
                    });
                    getCaptchaDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                    invitegetcode.setEnabled(true);
                }
            } else if (rst == 101007) {
                // These two codes each show their own failure message; any other nonzero result
                // only re-enables the button.
                RenvivoToast.showFailure(getString(R.string.invite_err_07));
                invitegetcode.setEnabled(true);
            } else if (rst == 101008) {
                RenvivoToast.showFailure(getString(R.string.invite_err_08));
                invitegetcode.setEnabled(true);
            }else {
                invitegetcode.setEnabled(true);
            }
        }else if(taskId == RenvivoMessage.GETVERIFYCODE){
            if (rst == 0){
                try {
                    JSONArray jsonArray = new JSONArray(errInfo);
                    JSONObject jsonObject=jsonArray.getJSONObject(0);
                    // The response's phone and identifier replace the local values, and identifier
                    // is later sent with the entered code in SENDVERIFYCODE.
                    phoneNum =jsonObject.getString("phone");
                    identifier =jsonObject.getString("identifier");
                    showToast(getString(R.string.invite_family_get_s));
                    // The button is disabled here and re-enabled by the final countdown tick.
                    startCountdown();
                    if(invitegetcode != null){
                        invitegetcode.setEnabled(false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if(rst==3022) {
                showToast(getString(R.string.verify_fast_retry));
                invitegetcode.setEnabled(true);
            }else {
                showToast(R.string.get_verify_retry);
                invitegetcode.setEnabled(true);
            }
        }else if(taskId== RenvivoMessage.SENDVERIFYCODE){
            // Code verified, so send the invite with relation and country code; a failed
            // verification gets no message in this branch.
            if(rst==0){
                pushEvent(new InviteController(), RenvivoMessage.MY_INVITE_ACTION,phoneNum,parentidentify,countryCode);
            }
        }else if(taskId==RenvivoMessage.MY_INVITE_ACTION){
            if (rst==0){
                try {
                    JSONArray jsonArray = new JSONArray(errInfo);
                    JSONObject jsonObject=jsonArray.getJSONObject(0);
                    String userName=jsonObject.getString("username");
                    String password=jsonObject.getString("password");

                    // Shows the created account's username and password, and the dialog's button
                    // finishes the activity.
                    showDialog(userName,password);

                    // Points and the data report are sent only when isParentApp is set; the points
                    // result returns to the POINTSYSTEM_INVITE_PHONE branch below.
                    if(RenvivoAppction.isParentApp){
                        pushEventNoDialog(new PointSystemController(), RenvivoMessage.POINTSYSTEM_INVITE_PHONE, new Object[]{"invite_family"});
                        AppDataReportUtil.Companion.getInstance().familyInviteDataReport("2",userName);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else if(rst==3013){
                showToast(getString(R.string.change_phone_num_exist));
            }else{
                showToast(getString(R.string.invite_family_add_retry));
            }
        }else  if(taskId == RenvivoMessage.POINTSYSTEM_INVITE_PHONE){
            if(rst==0){
                try {
                    // flowerCount stays "0" when the response lacks flower, which skips the toast
                    // because flower must be positive.
                    String flowerCount = "0";

                    JSONArray jsonArray2=new JSONArray(""+errInfo);
                    JSONObject jsonObject =jsonArray2.getJSONObject(0);

                    if(JsonUtils.isHasAndNoNull(jsonObject,"flower"))
                        flowerCount=JsonUtils.getString(jsonObject,"flower");

                    if(JsonUtils.isHasAndNoNull(jsonObject,"exp"))
                        JsonUtils.getString(jsonObject,"exp");

                    if(JsonUtils.isHasAndNoNull(jsonObject,"is_week"))
                        JsonUtils.getString(jsonObject,"is_week");

                    if (!TextUtils.isEmpty(flowerCount)) {
                        int flower = Integer.parseInt(flowerCount);
                        int exFlower = JsonUtils.getInt(jsonObject, "ex_flower", 0);
                        // The displayed total adds the bonus: flower "3" and ex_flower 2 show 5,
                        // with the end text formatted from 2. Without ex_flower the
                        // congratulations text is used.
                        int addFlower = Integer.parseInt(flowerCount) + exFlower;
                        if (flower > 0) {
                            String startTxt = getString(R.string.flower_invite_s);
                            String endTxt = getString(R.string.flower_congratulations);
                            if (exFlower > 0) {
                                endTxt = String.format(getString(R.string.ex_flower_tips), exFlower);
                            }
                            FlowerCustomizeToast.Companion.show(startTxt,endTxt,String.valueOf(addFlower));
                            EventBus.getDefault().post(new FlowerTaskEvent((byte) 6));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

        }


    }

    /**
     * Sets focusable, focusable-in-touch-mode and clickable together, so a locked field takes
     * neither focus nor taps, and an unlocked one behaves normally.
     */
    private void editTextable(EditText editText, boolean flag){
        if(!flag) {
            editText.setFocusable(false);
            editText.setFocusableInTouchMode(false);
            editText.setClickable(false);
        }
        else{
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            editText.setClickable(true);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Hides the keyboard for the view that lost focus.
        if (!hasFocus) {
            hideSoftInput(v);
        }
    }

    /**
     * Preference key prefix; the baby id is appended so each baby keeps its own flag.
     */
    public static final String invaiteShowKey = "invaiteShowKey";
    private  String countryCode = "+86"; //注意手机号前加前缀e.g. +86
    @Override
    public void onClick(View v) {
        if (v == submitBtn) {
            UMengUtils.pushEvent("y_my_family_mobieinvite_confirm");
            // Submit checks run in order and stop at the first missing value. An empty identifier
            // means no code was successfully requested.
            phoneNum= mEditText.getText().toString();
            if(TextUtils.isEmpty(phoneNum)){
                showToast(getString(R.string.invite_family_input_phone_num));
                return;
            }
            String inputCode =inviteeditcode.getText().toString();
            if(TextUtils.isEmpty(inputCode)){
                showToast(getString(R.string.change_phone_intput_verification_code));
                return;
            }
            if(TextUtils.isEmpty(identifier)){
                showToast(getString(R.string.invite_family_unrequest_verification_code));
                return;
            }
            if(TextUtils.isEmpty(parentidentify)){
                showToast(getString(R.string.invite_family_slect_relationship));
                return;
            }
            hideSoftInput(mEditText);
            SendVerifyCodeController verifyCodeController= new SendVerifyCodeController();
            // Verifies the entered code against identifier; the SENDVERIFYCODE branch in
            // onEventEnd then sends the invite.
            pushEvent(verifyCodeController , RenvivoMessage.SENDVERIFYCODE,phoneNum,identifier,inputCode,countryCode);
            MobclickAgent.onEvent(this, "e_in_f_send");
        }

        if(v==invitegetcode){
            UMengUtils.pushEvent("y_my_family_mobieinvite_getcode");
            phoneNum = mEditText.getText().toString();
            if(TextUtils.isEmpty(phoneNum)){
                showToast(getString(R.string.invite_family_input_phone_num));
                return;
            }
            // An invalid number returns with no toast, and only the button background reflects
            // whether the number is valid.
            boolean isMobile=Utils.isMobileNO(phoneNum);
            if(!isMobile){
                return;
            }
            if (!NetworkUtils.isConnected(RenvivoAppction.getApplication())) {
                ToastUtils.showShortToast(R.string.net_error_tips);
                return;
            }
            hideSoftInput(mEditText);
            try {
                // If the login data or its baby is missing, the exception is logged and no request
                // is sent.
                String babyId = mDataInitConfig.getParentLoginData().Baby.id;
                InvateMobileCheckController controller=new InvateMobileCheckController();
                // Asks whether this number already holds a relation for the baby; the
                // INVATEMOBILECHECK branch in onEventEnd continues the flow.
                pushEvent(controller, RenvivoMessage.INVATEMOBILECHECK,phoneNum,babyId,parentidentify);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (v == inviteDelete) {
            // Clearing the text fires the watcher, which hides this icon.
            mEditText.setText("");
        }


        if(v==country_or_region){//国家及地区
            // The request code must match the check in onActivityResult.
            SelectCountryCodeActivity.launch(this,SelectCountryCodeActivity.SELECT_COUNTRY_CODE_REQUEST_CODE);
        }

    }


    /**
     * Shows the new account and password in a titleless dialog that outside touches cannot
     * dismiss, and updates the invite-visibility preference.
     */
    private void showDialog(String tel, String password) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题
        dialog.setContentView(R.layout.dialog_invite);
        TextView stringTelView = (TextView) dialog.findViewById(R.id.invite_dialog_tel);
        TextView stringPasswordView = (TextView) dialog.findViewById(R.id.invite_dialog_password);

        String tels = getString(R.string.invite_family_account) + tel;
        String passwords = getString(R.string.invite_family_pwd) + password;

        stringTelView.setText(tels);
        stringPasswordView.setText(passwords);
        //当家长人数>=邀请亲友上限数，记录不再显示邀请
        int maxNum = Integer.valueOf(mDataInitConfig.getParentLoginData().invitationnum.trim());
        // familynumber plus one counts the relative just invited. For example, invitationnum "5"
        // and familynumber "4" give 5 >= 5, so the flag for this baby is stored false.
        int familyNum = Integer.valueOf(mDataInitConfig.getParentLoginData().familynumber) + 1;
        if (familyNum >= maxNum) {
            mDataInitConfig.getRenvivoPreferences().put(invaiteShowKey + mDataInitConfig.getParentLoginData().Baby.id, false);
        }

        Button inviteOk = (Button) dialog.findViewById(R.id.invite_dialog_ok);
        inviteOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Confirm closes both the dialog and the screen, which ends the invite.
                InviteFamilyActivity.this.finish();

            }
        });
        dialog.setCanceledOnTouchOutside(false);
         dialog.show();
    }

    private TextView country_or_region;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed selection changes countryCode, which the code request, the verification
        // and the invite use; the mobile check sends no country code.
        if (requestCode == SelectCountryCodeActivity.SELECT_COUNTRY_CODE_REQUEST_CODE && resultCode == RESULT_OK) {
            String countryName = data.getStringExtra("countryName");
            countryCode = data.getStringExtra("countryCode");
            if (country_or_region!=null)  country_or_region.setText(countryName);
        }
    }

    /**
     * Shows the back button and the invite_family title.
     */
    @Override
    protected void initActivityAttribute(TitleHelp.ActivityAttribute attribute) {
        super.initActivityAttribute(attribute);
        attribute.isTitleLeftButton = true;
        attribute.titleContentTextId = R.string.invite_family;
    }

    @Override
    public void onClick(MenuModel data, View view, int position) {
    }

    @Override
    protected void onLeftTitleClick(View v) {
        // Reports the close event after the base handler processes the tap.
        super.onLeftTitleClick(v);
        UMengUtils.pushEvent("y_my_family_mobieinvite_close");
    }
}
