/*
 * Shows whether the signed-in account is linked to WeChat and to Alipay, and lets the user link or
 * unlink each one. onCreate sends two status queries through pushEvent. Every server reply comes
 * back to onEventEnd, which switches on the message type and updates the wxBindState and
 * aliBindState flags and the matching views. Those two flags decide in onClick whether a tap opens
 * the unlink confirmation or starts third-party authorization. A WeChat code arrives later as a
 * WxBindEvent on EventBus, while an Alipay code is passed through AliPayHandler to bindAliPay;
 * after either link succeeds the status is queried again to fill in the nickname.
 */
package com.renvivo.parents.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.controller.AliBindController;
import com.renvivo.parents.controller.AliIsBindController;
import com.renvivo.parents.controller.AliUnBindController;
import com.renvivo.parents.controller.PointSystemController;
import com.renvivo.parents.controller.WXbindController;
import com.renvivo.parents.event.FlowerTaskEvent;
import com.renvivo.parents.event.WxBindEvent;
import com.renvivo.parents.http.RenvivoMessage;
import com.renvivo.parents.utils.RenvivoPreferences;
import com.renvivo.parents.utils.AppDataReportUtil;
import com.renvivo.parents.utils.AuthResult;
import com.renvivo.parents.utils.AuthorLoginBuilder;
import com.renvivo.parents.utils.JsonUtils;
import com.renvivo.parents.utils.ToastUtils;
import com.renvivo.parents.utils.UMengUtils;
import com.renvivo.parents.view.ConfirmDialog2;
import com.renvivo.parents.view.FlowerCustomizeToast;
import com.renvivo.parents.view.title.TitleHelp;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 社交账号
 */
public class SocialAccountActivity extends BaseActivity implements View.OnClickListener {
    /**
     * 微信布局
     */
    private RelativeLayout bindContiner;

    /**
     * Shows the WeChat nickname while linked; it is hidden and bindContiner is shown instead while
     * unlinked.
     */
    private TextView wxName;
    /**
     * 根布局
     */
    private LinearLayout ll_root;

    /**
     * 支付宝布局
     */
    private RelativeLayout aliBindContiner;

    /**
     * Shows the Alipay nickname while linked; it is hidden and aliBindContiner is shown instead
     * while unlinked.
     */
    private TextView aliName;
    /**
     * 微信
     */
    private boolean wxBindState = false;
    /**
     * 微信
     */
    private String wxNick;

    /**
     * 支付宝
     */
    private String aliNick;
    /**
     * 支付宝
     */
    private boolean aliBindState = false;
    /**
     * 支付宝调起Handler
     */
    private AliPayHandler mHandler;

    /**
     * 支付宝调起handler
     */
    private static class AliPayHandler extends Handler {
        /**
         * Held weakly so a queued message does not keep the activity reachable; handleMessage
         * drops the message once the reference is cleared.
         */
        private WeakReference<SocialAccountActivity> mReference;

        /**
         * Must equal the what value (0x1) that the Alipay callback in onClick sets, or
         * handleMessage ignores the message.
         */
        private static final int HANDLER_WHAT = 0x1;

        public AliPayHandler(SocialAccountActivity activity) {
            mReference = new WeakReference<>(activity);

        }

        /**
         * Argument-free overload that clears only pending auth-code messages; onDestroy calls it
         * so no queued code starts a bind request afterwards.
         */
        public void removeMessages() {
            if (hasMessages(HANDLER_WHAT)) {
                removeMessages(HANDLER_WHAT);
            }
        }

        /**
         * A Handler built with no Looper uses the current thread's looper, and initData builds
         * this one in onCreate, so bindAliPay runs on the main thread whatever thread the Alipay
         * callback used.
         */
        @Override
        public void handleMessage(Message msg) {
            if (HANDLER_WHAT == msg.what) {
                SocialAccountActivity activity = mReference.get();
                if (null == activity) {
                    return;
                }
                String authCode = (String) msg.obj;
                activity.bindAliPay(authCode);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_social_account);
        // Registered before the status queries so a WxBindEvent posted while this screen is open
        // reaches onWXBindCallback; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        // Must run before any Alipay callback can fire, since that callback posts to mHandler.
        initData();
        initView();
        // Both queries go out at once, so their replies can arrive in either order; each
        // successful reply also makes ll_root visible.
        checkBindStatus();
        checkBindStatusByAliPay();

    }

    private void initData() {
        mHandler = new AliPayHandler(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the MobclickAgent.onPause call so Umeng analytics count the time spent on
        // this screen.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void initActivityAttribute(TitleHelp.ActivityAttribute activityAttribute) {
        super.initActivityAttribute(activityAttribute);
        activityAttribute.titleContentText = getString(R.string.title_social_account);
        activityAttribute.isTitleLeftButton = true;
    }

    /**
     * 启动方法
     *
     * @param act
     */
    public static void launch(Context act) {
        Intent intent = new Intent(act, SocialAccountActivity.class);
        act.startActivity(intent);
    }

    private void initView() {
        // Taps on the outer rows rl_wx_bind and rl_ali_bind start the flows; the inner
        // rl_wx_bind_b and rl_ali_bind_b views are only shown or hidden to mark the unlinked
        // state.
        RelativeLayout wxbindContiner = findViewById(R.id.rl_wx_bind);
        ll_root = findViewById(R.id.ll_root);
        bindContiner = findViewById(R.id.rl_wx_bind_b);
        aliBindContiner = findViewById(R.id.rl_ali_bind_b);
        wxName = findViewById(R.id.tv_wx_name);
        aliName = findViewById(R.id.tv_ali_name);
        wxbindContiner.setOnClickListener(this);
        findViewById(R.id.rl_ali_bind).setOnClickListener(this);
    }

    /**
     * 查询微信绑定状态
     */
    private void checkBindStatus() {
        // Sent as a form map rather than a JSON string, unlike the other requests; mobile is left
        // out when mDataInitConfig is null.
        Map<String, String> datas = new HashMap<>();
        if (mDataInitConfig != null) {
            datas.put("mobile", mDataInitConfig.getUserName());
        }
        // platform is 1 in the parent app and 2 otherwise; unlinking uses the same values, and the
        // link request sends them under the key type.
        if (RenvivoAppction.isParentApp) {
            datas.put("platform", "1");
        } else {
            datas.put("platform", "2");
        }
        pushEvent(new WXbindController(), RenvivoMessage.OPENWEIXINLOGIN_ISBIND, datas);
    }
    /**
     * 查询阿里绑定状态
     */
    private void checkBindStatusByAliPay() {
        // bid selects the parent or teacher app, and tel plus countryCode identify the account.
        JSONObject aliBindObj = new JSONObject();
        try {
            if (RenvivoAppction.isParentApp) {
                aliBindObj.put("bid", "PB_PARENT_APP");
            } else {
                aliBindObj.put("bid", "PB_TEACHER_APP");
            }
            aliBindObj.put("tel", mDataInitConfig.getUserName());
            aliBindObj.put("countryCode", getCountryCode());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        pushEvent(new AliIsBindController(), RenvivoMessage.ALI_IS_BIND, aliBindObj.toString());
    }

    /**
     * 点击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_wx_bind:
                //微信
                if (wxBindState) {
                    ConfirmDialog2 confirmDialog = new ConfirmDialog2(this);
                    confirmDialog.setText(getString(R.string.title_unbind_wx_tips));
                    confirmDialog.setCallback(new ConfirmDialog2.DialogSureCallback() {
                        @Override
                        public void submit() {
                            try {
                                JSONObject wxBindObj = new JSONObject();
                                wxBindObj.put("mobile", mDataInitConfig.getUserName());
                                if (RenvivoAppction.isParentApp) {
                                    wxBindObj.put("platform", "1");
                                } else {
                                    wxBindObj.put("platform", "2");
                                }
                                pushEvent(new WXbindController(), RenvivoMessage.WX_UNBIND, wxBindObj.toString());
                                UMengUtils.pushEvent("e_c_my_setting_bind_s");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    confirmDialog.show();

                } else {
                    //微信授权登录
                    UMengUtils.pushEvent("settings_bind_wechat");
                    try {
                        // Picks the parent or teacher WeChat app id from config. The callback
                        // methods do nothing here; linking continues only when a WxBindEvent
                        // carrying a code reaches onWXBindCallback.
                        AuthorLoginBuilder.with(this).useWechat(RenvivoAppction.isParentApp ? mDataInitConfig.getValue("weichat_app_id_parent") : mDataInitConfig.getValue("weichat_app_id_teacher")).login(new AuthorLoginBuilder.Callback() {
                            @Override
                            public void onSuccess() {

                            }

                            @Override
                            public void onFailed() {

                            }

                            @Override
                            public void onNotInstalled() {

                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.rl_ali_bind:
                //阿里
                if (aliBindState) {
                    ConfirmDialog2 confirmDialog = new ConfirmDialog2(this);
                    confirmDialog.setText(getString(R.string.title_unbind_ali_tips));
                    confirmDialog.setCallback(new ConfirmDialog2.DialogSureCallback() {
                        @Override
                        public void submit() {
                            try {
                                // The unlink request carries bid and tel but no countryCode,
                                // unlike the status and bind requests.
                                JSONObject aliBindObj = new JSONObject();
                                if (RenvivoAppction.isParentApp) {
                                    aliBindObj.put("bid", "PB_PARENT_APP");
                                } else {
                                    aliBindObj.put("bid", "PB_TEACHER_APP");
                                }
                                aliBindObj.put("tel", mDataInitConfig.getUserName());
                                pushEvent(new AliUnBindController(), RenvivoMessage.ALI_UNBIND, aliBindObj.toString());
                                UMengUtils.pushEvent("e_c_my_setting_bind_s");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    confirmDialog.show();

                } else {
                    //阿里授权登录
                    UMengUtils.pushEvent("settings_bind_alipay");
                    AuthorLoginBuilder.with(this).useAlipay().login(new AuthorLoginBuilder.AliPayCallback() {
                        @Override
                        public void callback(Map<String, String> result) {
                            AuthResult authResult = new AuthResult(result, true);
                            String resultCode = authResult.getResultCode();
                            String resultStatus = authResult.getResultStatus();
                            // The auth code is forwarded only when resultStatus is "9000" and
                            // resultCode is "200"; any other outcome ends the tap without
                            // feedback.
                            if (TextUtils.equals(resultStatus, String.valueOf(9000)) && TextUtils.equals(resultCode, "200")) {
                                // Message.obtain takes a pooled message; its what must match
                                // AliPayHandler.HANDLER_WHAT for handleMessage to act on it.
                                Message message = Message.obtain();
                                message.what = 0x1;
                                message.obj = authResult.getAuthCode();
                                mHandler.sendMessage(message);

                            }

                        }
                    });
                }
                break;
            default:
                break;
        }
    }

    /**
     * 绑定阿里码
     *
     * @param aliCode
     */
    private void bindAliPay(String aliCode) {
        // Uses the same bid, tel and countryCode fields as the status query, plus the Alipay auth
        // code; the reply is handled under ALI_BIND.
        JSONObject aliBindObj = new JSONObject();
        try {
            if (RenvivoAppction.isParentApp) {
                aliBindObj.put("bid", "PB_PARENT_APP");
            } else {
                aliBindObj.put("bid", "PB_TEACHER_APP");
            }
            aliBindObj.put("aliCode", aliCode);
            aliBindObj.put("tel", mDataInitConfig.getUserName());
            aliBindObj.put("countryCode", getCountryCode());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        pushEvent(new AliBindController(), RenvivoMessage.ALI_BIND, aliBindObj.toString());
    }

    /**
     * 获取区号
     *
     * @return
     */
    private String getCountryCode() {
        // Reads the stored dialing code from app-wide preferences and falls back to "86" when none
        // was saved.
        return RenvivoPreferences.getRenvivoPreferences(RenvivoAppction.getApplication()).getPreferences().getString("countryCode", "86");
    }

    /**
     * 事件出口
     *
     * @param type
     * @param result
     * @param responseContent
     */
    @Override
    protected void onEventEnd(int type, int result, String responseContent) {
        super.onEventEnd(type, result, responseContent);

        // Hides any progress dialog from pushEvent before dispatching, whatever the outcome; in
        // every branch below, result 0 means success.
        hideDialog();
        switch (type) {
            // On success the flag and row switch to linked at once with a blank name.
            // checkBindStatus is then sent again so the OPENWEIXINLOGIN_ISBIND reply fills in the
            // nickname.
            case RenvivoMessage.WX_BIND:
                if (result == 0) {
                    try {
                        if (RenvivoAppction.isParentApp) {
                            mDataInitConfig.setBindwx("1");
                        } else {
                            mDataInitConfig.setBindwx("1");
                        }
                        wxBindState = true;
                        bindContiner.setVisibility(View.GONE);
                        wxName.setVisibility(View.VISIBLE);
                        wxName.setText("");
                        checkBindStatus();
                        ConfirmDialog2 unbindAccountDialog = new ConfirmDialog2(this);
                        unbindAccountDialog.setText(getString(R.string.account_bing_s));
                        unbindAccountDialog.setSingleButton();
                        unbindAccountDialog.show();
                        // The points request is sent only in the parent app and shows no dialog;
                        // its reply arrives as POINTSYSTEM_WX_BIND.
                        if (RenvivoAppction.isParentApp) {
                            pushEventNoDialog(new PointSystemController(), RenvivoMessage.POINTSYSTEM_WX_BIND, "bind_wx");
                        }
                        // 绑定微信  通告后台数据统计
                        AppDataReportUtil.Companion.getInstance().wxBindDataReport("2");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case RenvivoMessage.WX_UNBIND:
                if (result == 0) {
                    if (RenvivoAppction.isParentApp) {
                        mDataInitConfig.setBindwx("0");
                    } else {
                        mDataInitConfig.setBindwx("0");
                    }
                    // Local WeChat sign-in state is reset along with the server unlink, so
                    // preferences, mDataInitConfig and the flag all show the account as unlinked.
                    RenvivoPreferences.getRenvivoPreferences(SocialAccountActivity.this).getPreferences().edit().putBoolean("wx_auto_login", false).apply();
                    RenvivoPreferences.getRenvivoPreferences(RenvivoAppction.getApplication()).getPreferences().edit().putString("wx_openid", "").apply();
                    wxBindState = false;
                    bindContiner.setVisibility(View.VISIBLE);
                    wxName.setVisibility(View.GONE);
                    ConfirmDialog2 unbindAccountDialog = new ConfirmDialog2(this);
                    unbindAccountDialog.setText(getString(R.string.account_unbing_s));
                    unbindAccountDialog.setCallback(new ConfirmDialog2.DialogSureCallback() {
                        @Override
                        public void submit() {
                            UMengUtils.pushEvent("e_c_my_setting_bind_un_tips");
                        }
                    });
                    unbindAccountDialog.setSingleButton();
                    unbindAccountDialog.show();
                }
                break;
            case RenvivoMessage.OPENWEIXINLOGIN_ISBIND:
                if (result == 0) {
                    ll_root.setVisibility(View.VISIBLE);
                    try {
                        // The reply is a JSON array and only its first element is read. When the
                        // array is empty the flag keeps its previous value, so on first load the
                        // screen shows the unlinked state.
                        JSONArray datas = new JSONArray(responseContent);
                        if (datas.length() > 0) {
                            JSONObject data = datas.getJSONObject(0);
                            wxBindState = "1".equals(JsonUtils.getString(data, "isbind"));
                            wxNick = JsonUtils.getString(data, "nickname");
                            if (mDataInitConfig != null) {
                                mDataInitConfig.setWxNick(wxNick);
                            }
                        }
                        if (wxBindState) {
                            bindContiner.setVisibility(View.GONE);
                            wxName.setText(wxNick);
                            wxName.setVisibility(View.VISIBLE);
                        } else {
                            bindContiner.setVisibility(View.VISIBLE);
                            wxName.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case RenvivoMessage.POINTSYSTEM_WX_BIND:
                if (result == 0) {
                    try {
                        // Prefixing "" turns a null response into the text "null", which does not
                        // parse as an array and is caught below.
                        JSONArray jsonArray = new JSONArray("" + responseContent);
                        JSONObject jsonObject = jsonArray.getJSONObject(0);

                        String flower = "";
                        if (JsonUtils.isHasAndNoNull(jsonObject, "flower")) {
                            flower = JsonUtils.getString(jsonObject, "flower");
                        }
                        // exFlower is 0 when the key is absent.
                        int exFlower = JsonUtils.getInt(jsonObject, "ex_flower", 0);
                        // The toast shows the sum of both awards. For example, flower "5" with
                        // ex_flower 2 shows "7", and because exFlower is above zero the second
                        // line uses ex_flower_tips formatted with 2. A flower of 0 or less shows
                        // nothing and posts no task event.
                        if (!TextUtils.isEmpty(flower) && Integer.parseInt(flower) > 0) {
                            // 绑定微信得花
                            String errorMsg = getString(R.string.flower_wx_bind_tips);
                            String flowerText = getString(R.string.flower_congratulations);
                            if (exFlower > 0) {
                                flowerText = String.format(getString(R.string.ex_flower_tips), exFlower);
                            }
                            FlowerCustomizeToast.Companion.show(errorMsg, flowerText, String.valueOf(Integer.parseInt(flower) + exFlower));

                            //推送一个微信绑定任务完成
                            EventBus.getDefault().post(new FlowerTaskEvent((byte) 7));
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case RenvivoMessage.ALI_BIND:
                if (result == 0) {
                    try {
                        if (RenvivoAppction.isParentApp) {
                            mDataInitConfig.setBindAli("1");
                        } else {
                            mDataInitConfig.setBindAli("1");
                        }
                        // Follows the WX_BIND case: the row switches to linked with a blank name,
                        // and the ALI_IS_BIND reply to the repeated query fills in the nickname.
                        aliBindState = true;
                        aliBindContiner.setVisibility(View.GONE);
                        aliName.setVisibility(View.VISIBLE);
                        aliName.setText("");
                        checkBindStatusByAliPay();
                        ConfirmDialog2 unbindAccountDialog = new ConfirmDialog2(this);
                        unbindAccountDialog.setText(getString(R.string.account_bing_s));
                        unbindAccountDialog.setSingleButton();
                        unbindAccountDialog.show();
                        // 绑定阿里  通告后台数据统计
                        AppDataReportUtil.Companion.getInstance().aliBindDataReport("2");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (80017 == result) {
                    ToastUtils.showShortToast(R.string.toast_alipay_already_bound_phone);
                }
                break;
            case RenvivoMessage.ALI_UNBIND:
                if (result == 0) {
                    if (RenvivoAppction.isParentApp) {
                        mDataInitConfig.setBindAli("0");
                    } else {
                        mDataInitConfig.setBindAli("0");
                    }
                    // All three preference changes go through one editor and a single apply, so
                    // they are written together.
                    SharedPreferences settings = RenvivoPreferences.getRenvivoPreferences(RenvivoAppction.getApplication()).getPreferences();
                    SharedPreferences.Editor editor = settings.edit();
                    editor.putBoolean("ali_auto_login", false);
                    editor.putString("ali_user_id", "");
                    editor.apply();
                    aliBindState = false;
                    aliBindContiner.setVisibility(View.VISIBLE);
                    aliName.setVisibility(View.GONE);
                    ConfirmDialog2 unbindAccountDialog = new ConfirmDialog2(this);
                    unbindAccountDialog.setText(getString(R.string.account_unbing_s));
                    unbindAccountDialog.setCallback(new ConfirmDialog2.DialogSureCallback() {
                        @Override
                        public void submit() {
                            UMengUtils.pushEvent("e_c_my_setting_bind_un_tips");
                        }
                    });
                    unbindAccountDialog.setSingleButton();
                    unbindAccountDialog.show();
                }
                break;
            case RenvivoMessage.ALI_IS_BIND:
                if (result == 0) {
                    // Handled the same way as OPENWEIXINLOGIN_ISBIND, but for the Alipay flag,
                    // nickname and row.
                    ll_root.setVisibility(View.VISIBLE);
                    try {
                        JSONArray datas = new JSONArray(responseContent);
                        if (datas.length() > 0) {
                            JSONObject data = datas.getJSONObject(0);
                            aliBindState = "1".equals(JsonUtils.getString(data, "isbind"));
                            aliNick = JsonUtils.getString(data, "nickname");
                            if (mDataInitConfig != null) {
                                mDataInitConfig.setAliNick(aliNick);
                            }
                        }
                        if (aliBindState) {
                            aliBindContiner.setVisibility(View.GONE);
                            aliName.setText(aliNick);
                            aliName.setVisibility(View.VISIBLE);
                        } else {
                            aliBindContiner.setVisibility(View.VISIBLE);
                            aliName.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending auth-code messages so no bind request is started for a destroyed screen.
        mHandler.removeMessages();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 获取微信返回的Code
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWXBindCallback(WxBindEvent wxResult) {
        // Delivered on the main thread; a null event is ignored. The account kind uses the same
        // 1/2 values as platform elsewhere, sent under the key type.
        if (wxResult != null) {
            try {
                String wxCode = wxResult.getWxCode();
                JSONObject result = new JSONObject();
                result.put("code", wxCode);
                result.put("mobile", mDataInitConfig.getUserName());
                if (RenvivoAppction.isParentApp) {
                    result.put("type", "1");
                } else {
                    result.put("type", "2");
                }
                // The reply is handled under WX_BIND in onEventEnd.
                pushEvent(new WXbindController(), RenvivoMessage.WX_BIND, result.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
