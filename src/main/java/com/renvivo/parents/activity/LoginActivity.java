/*
 * Drives the account-and-password sign-in screen: onCreate drops leftover sticky bus events,
 * prefills the form from saved preferences and wires click and text listeners. The login button
 * leads to onBtnLogin, which clears WebView cookies, checks that both fields are filled and hands
 * the dialing code, account and password to a new LoginUtil, with this activity as its listener.
 * Other screens report back through onActivityResult (country picker, bind screen) and through
 * EventBus subscribers registered between onStart and onStop; these start automatic logins or open
 * the student-binding screen. The static isAutoLogin flag is read and reset once in onResume,
 * where it chooses between a WeChat openid login and a plain form login.
 */
package com.renvivo.parents.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.ArrayMap;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.controller.WXbindController;
import com.renvivo.parents.event.ChangePwdAutoLgoinEvent;
import com.renvivo.parents.event.JoinClassEvent;
import com.renvivo.parents.event.RegisterEvent;
import com.renvivo.parents.event.WxBindEvent;
import com.renvivo.parents.event.WxLoginVerifyCodeEvent;
import com.renvivo.parents.http.RenvivoMessage;
import com.renvivo.parents.http.UrlModule;
import com.renvivo.parents.utils.RenvivoPreferences;
import com.renvivo.parents.utils.AuthorLoginBuilder;
import com.renvivo.parents.utils.DataInitConfig;
import com.renvivo.parents.utils.JsonUtils;
import com.renvivo.parents.utils.LoginUtil;
import com.renvivo.parents.utils.NetWorkStateUtils;
import com.renvivo.parents.utils.ToastUtils;
import com.renvivo.parents.utils.UMengUtils;
import com.renvivo.parents.utils.i18nutils.CountryCodeMappUtils;
import com.renvivo.parents.utils.log.ALog;
import com.renvivo.parents.view.title.TitleHelp;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

/**
 * Implements LoginUtil.OnLoginListener because onBtnLogin and onJoinClass pass this activity as
 * the listener to LoginUtil.login.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener, LoginUtil.OnLoginListener {
    /**
     * onActivityResult treats this code as a return from the bind screen: RESULT_OK starts WeChat
     * login, and RESULT_CANCELED retries a form login with loading shown.
     */
    public static final int REQUEST_CODE_BIND = 1;
    /**
     * Static so it can be set while this activity is not in front; onCreate resets it to false
     * before the first onResume, so a value set before creation has no effect.
     */
    public static boolean isAutoLogin = false;
    private EditText account;
    private EditText password;
    private Button btn_done;
    private LinearLayout layout;
    private TextView lbl_forgot_password;

    private ScrollView scrollView;
    private ImageView del_account;
    private ImageView del_pwd;

    private RelativeLayout rl_select_country;
    private TextView country_or_region;
    private TextView country_or_region_code;
    private TextView login_type;

    /**
     * Time in milliseconds of the last accepted login tap; starting at 0 makes the first tap
     * always pass the 2000 ms check in onClick.
     */
    long loginStart = 0;

    /**
     * Addresses offered in the list shown only when DataInitConfig.isDeBug() is true; IpAdapter
     * reads this array directly, so its length is the row count.
     */
    String[] ipName = new String[]{
            "http://203.0.113.1/",
            "http://203.0.113.2/",
            "http://203.0.113.3/",
            "http://203.0.113.4/",
            "http://203.0.113.5/",
            "http://203.0.113.6/",
            "http://203.0.113.7/",
    };
    /**
     * testEditText and testOk stay null unless the address panel is set up in onCreate.
     */
    private EditText testEditText;
    private Button testOk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps screenshots and recent-apps previews from capturing this window, which
        // holds a password field.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_login);
        mDataInitConfig.clearUserData();
        // Sticky events from an earlier session are removed before onStart registers this
        // activity, so the sticky subscribers below do not replay them on a fresh screen.
        EventBus.getDefault().removeStickyEvent(RegisterEvent.class);
        EventBus.getDefault().removeStickyEvent(JoinClassEvent.class);
        EventBus.getDefault().removeStickyEvent(ChangePwdAutoLgoinEvent.class);
        EventBus.getDefault().removeStickyEvent(WxLoginVerifyCodeEvent.class);

        isAutoLogin = false;
        // initView must run before dataView, which writes into the views that initView looks up.
        initView();
        dataView();


		/*测试代码*/

        if (DataInitConfig.isDeBug()) {
            // The panel lets a tap on a listed address copy it into the edit text; OK passes the
            // trimmed text to UrlModule.setPhpServerForTest, so a typed address works as well as a
            // listed one.
            findViewById(R.id.set_ip_address).setVisibility(View.VISIBLE);
            testEditText = findViewById(R.id.set_ip_address_txt);

            ListView ip_listView = findViewById(R.id.ip_listView);
            final IpAdapter ipAdapter = new IpAdapter();
            ip_listView.setAdapter(ipAdapter);
            ip_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    testEditText.setText((String) ipAdapter.getItem(position));
                }
            });
            testOk = findViewById(R.id.set_ip_address_ok);
            testOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UrlModule.setPhpServerForTest(testEditText.getText().toString().trim());
                }
            });
        } else {
            findViewById(R.id.set_ip_address).setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initActivityAttribute(TitleHelp.ActivityAttribute ATTRIBUTE) {
        super.initActivityAttribute(ATTRIBUTE);
        // Requests translucent status and navigation bars on top of the attributes set by the base
        // class.
        ATTRIBUTE.FLAG_TRANSLUCENT_NAVIGATION = true;
        ATTRIBUTE.FLAG_TRANSLUCENT_STATUS = true;
    }

    /**
     * 初始化view的操作
     */
    private void initView() {
        // This activity is the click listener for the back arrow, both clear icons, the country
        // row, the login button, the forgot-password label and the outer layout; onClick
        // dispatches them by view id.
        findViewById(R.id.iv_back).setOnClickListener(this);

        del_account = findViewById(R.id.del_account);
        del_account.setOnClickListener(this);
        del_pwd = findViewById(R.id.del_pwd);
        del_pwd.setOnClickListener(this);

        account = findViewById(R.id.text_account);

        password = findViewById(R.id.text_password);

        // The typeface is reset to the default before masking with PasswordTransformationMethod,
        // so the masked field uses the same font as plain text fields.
        password.setTypeface(Typeface.DEFAULT);
        password.setTransformationMethod(new PasswordTransformationMethod());
        scrollView = findViewById(R.id.activity_layout);
        lbl_forgot_password = findViewById(R.id.lbl_forgot_password);
        login_type = findViewById(R.id.login_type);
        rl_select_country = findViewById(R.id.rl_select_country);
        country_or_region_code = findViewById(R.id.country_or_region_code);
        country_or_region = findViewById(R.id.country_or_region);
        rl_select_country.setOnClickListener(this);

        btn_done = findViewById(R.id.btn_done);
        lbl_forgot_password.setOnClickListener(this);
        btn_done.setOnClickListener(this);
        layout = findViewById(R.id.login_activity);
        layout.setOnClickListener(this);


        // The flag tells each watcher which clear icon to toggle: false for the account field,
        // true for the password field.
        account.addTextChangedListener(new MyEditTextChangeListener(false));
        password.addTextChangedListener(new MyEditTextChangeListener(true));
        // Sets each icon from whatever text the field holds now; once dataView fills the fields,
        // the watchers added above take over.
        if (TextUtils.isEmpty(account.getText().toString())) {
            del_account.setVisibility(View.GONE);
        } else if (account.getText().toString().length() > 0) {
            del_account.setVisibility(View.VISIBLE);
        } else {
            del_account.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(password.getText().toString())) {
            del_pwd.setVisibility(View.GONE);
        } else if (password.getText().toString().length() > 0) {
            del_pwd.setVisibility(View.VISIBLE);
        } else {
            del_pwd.setVisibility(View.GONE);
        }

        // Detects the soft keyboard by size: if the root view is over 100 px taller than the
        // scroll view, e.g. 1920 minus 1100 gives 820, the scroll view scrolls down by that
        // difference so the fields and button stay visible. The listener runs on every layout pass
        // and is not removed here.
        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int heightDiff = scrollView.getRootView().getHeight() - scrollView.getHeight();
                if (heightDiff > 100) { // if more than 100 pixels, its probably a keyboard...
                    scrollView.smoothScrollTo(0, heightDiff);
                }
            }
        });

    }


    @Override
    public void jumpToBindActivity(boolean isCheckBind) {
        // Opens the join-class screen with the name and password held by mDataInitConfig, not the
        // text in the form fields.
        bindStudent(mDataInitConfig.getUserName(), mDataInitConfig.getPassWord(), isCheckBind);
    }

    private void dataView() {
        // An account in LoginUtil.user wins over the saved UserName; the saved Password fills the
        // password field, and the saved countryCode, "+86" by default, sets both the dialing code
        // and its country name.
        SharedPreferences sharedPreferences = mDataInitConfig.getSharedPreferences();
        String user = sharedPreferences.getString("UserName", "");
        String password = sharedPreferences.getString("Password", "");
        if (!TextUtils.isEmpty(LoginUtil.user)) {
            account.setText(LoginUtil.user);
        } else {
            account.setText(user);
        }
        this.password.setText(password);

        String countryCode = sharedPreferences.getString("countryCode", "+86");
        // The name lookup uses the code as stored, before a plus is added; e.g. a stored "852" is
        // looked up as "852" and shown as "+852".
        String countryNameByCountryCode2 = CountryCodeMappUtils.getCountryNameByCountryCode2(countryCode);

        if (!TextUtils.isEmpty(countryCode)) {
            if (!countryCode.startsWith("+")) {
                countryCode = "+" + countryCode;
            }
            country_or_region_code.setText(countryCode);
        }
        // When no name maps to the code, the country text from the layout stays.
        if (!TextUtils.isEmpty(countryNameByCountryCode2)) {
            country_or_region.setText(countryNameByCountryCode2);
        }

        /** 如果是重新登录,则自动登录功能不再起作用 */
        isReLogin(sharedPreferences);
    }

    private boolean isReLogin(SharedPreferences sharedPreferences) {
        // With the reLogin extra set to true, AutoLogin is switched off and the saved Password is
        // deleted. dataView has already filled the password field from the old value before this
        // runs, so the form still shows it for this session.
        Intent intent = getIntent();
        if (intent != null && intent.getBooleanExtra("reLogin", false)) {
            sharedPreferences.edit().putBoolean("AutoLogin", false).remove("Password").apply();
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.del_pwd:
                password.setText("");
                del_pwd.setVisibility(View.GONE);
                break;
            case R.id.del_account:
                account.setText("");
                del_account.setVisibility(View.GONE);
                break;
            case R.id.rl_select_country:
                // onActivityResult matches this request code for the country picker.
                SelectCountryCodeActivity.launch(this, SelectCountryCodeActivity.SELECT_COUNTRY_CODE_REQUEST_CODE);

                break;
            case R.id.btn_done:
                // Hides the keyboard for both fields, then accepts a tap only if over 2000 ms have
                // passed since the last accepted one; a tap 1500 ms later is dropped, so one press
                // cannot start overlapping logins. Accepted taps log an analytics event and log in
                // with a loading indicator.
                hideSoftInput(account);
                hideSoftInput(password);
                if (System.currentTimeMillis() - loginStart > 2000) {
                    MobclickAgent.onEvent(getApplicationContext(), "e_a_logined");
                    loginStart = System.currentTimeMillis();
                    onBtnLogin(true, new LoginUtil.LoginBehavior(true, false));
                }
                break;
            case R.id.lbl_forgot_password:
                Intent intent = new Intent(this, com.renvivo.parents.activity.ForgetPasswordActivity.class);
                MobclickAgent.onEvent(getApplicationContext(), "e_a_l_forgotpassword");
                // The current account text goes along so the reset screen can start from it.
                intent.putExtra("Name", account.getText().toString());
                startActivity(intent);
                break;
            case R.id.login_activity:
                // A tap on the bare background layout hides the keyboard.
                hideSoftInput(v);
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Two request codes are handled here; results for any other code are ignored.
        if (requestCode == REQUEST_CODE_BIND) {
            if (Activity.RESULT_OK == resultCode) {
                loginWechat();
            } else if (resultCode == Activity.RESULT_CANCELED) {
                onBtnLogin(true, new LoginUtil.LoginBehavior(false, false));
            }
        } else if (requestCode == SelectCountryCodeActivity.SELECT_COUNTRY_CODE_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                // data is read only on RESULT_OK, and the picker's code is shown exactly as
                // returned, without the plus handling that dataView applies.
                String countryName = data.getStringExtra("countryName");
                String countryCode = data.getStringExtra("countryCode");
                if (this.country_or_region_code != null) {
                    this.country_or_region_code.setText(countryCode);
                }
                if (this.country_or_region != null) {
                    this.country_or_region.setText(countryName);
                }
            }
        }
    }

    /**
     * "登录|register--->去绑定用微信登录
     */
    public void loginWechat() {
        // Records an analytics event and stops with a toast when there is no network; otherwise it
        // starts WeChat authorization with the app id stored for the parent or teacher app, chosen
        // by RenvivoAppction.isParentApp.
        UMengUtils.pushEvent("e_c_wx_login");
        try {
            if (!NetWorkStateUtils.checkNetworkState(this)) {
                ToastUtils.showShortToastSafe(R.string.wx_login_no_network);
                return;
            }

            AuthorLoginBuilder.with(this)
                    .useWechat(RenvivoAppction.isParentApp ? mDataInitConfig.getValue("weichat_app_id_parent")
                            : mDataInitConfig.getValue("weichat_app_id_teacher"))
                    .login(new AuthorLoginBuilder.Callback() {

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
            // Any exception while building or starting the authorization is printed and swallowed,
            // so the screen stays as it was.
            e.printStackTrace();
        }
    }


    @Override
    public void hideSoftInput(View view) {
        // Uses the given view's window token, so any view in this window can close the keyboard
        // whichever field has focus.
        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void showSoftInput(View view) {
        // Focus is requested first so the view is the current input target when showSoftInput is
        // called.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, 0);
        }
    }

    public void onBtnLogin() {
        // Used by the auto login in onResume: no loading indicator, and both behavior flags false.
        onBtnLogin(false, new LoginUtil.LoginBehavior(false, false));
    }

    //点击登录会走这里
    public void onBtnLogin(boolean isShowLoading, LoginUtil.LoginBehavior behavior) {
        // Each attempt first clears all WebView cookies and syncs them, so no cookie from an
        // earlier account carries into this login, even when the checks below then fail.
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
        CookieSyncManager.getInstance().sync();
        // An empty account is checked before an empty password; only the first missing field gets
        // a toast and the keyboard.
        if (account.getText().length() == 0) {
            showToast(getString(R.string.login_input_account));
            showSoftInput(account);
        } else if (password.getText().length() == 0) {
            showToast(getString(R.string.login_input_pwd));
            showSoftInput(password);
        } else {
            hideSoftInput(account);
            // mobile holds the dialing code with the plus removed, e.g. "+86" becomes "86"; the
            // account text is passed to login separately.
            String mobile = country_or_region_code.getText().toString().replace("+", "").trim();

            // Clearing wx_auto_login makes a later auto login in onResume take the form path
            // instead of the WeChat openid path.
            RenvivoPreferences.getRenvivoPreferences(RenvivoAppction.getApplication())
                    .getPreferences().edit().putBoolean("wx_auto_login", false).apply();

            boolean b = RenvivoAppction.isParentApp;

            LoginUtil.isFromLoginPage = true;
            new LoginUtil(this, b, behavior).login(mobile, account.getText().toString(), password.getText().toString(), isShowLoading, this);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Activity.onTouchEvent only gets touches that no child view consumed; such a press hides
        // the keyboard when the focused view is attached to a window.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (getCurrentFocus() != null) {
                if (getCurrentFocus().getWindowToken() != null) {
                    hideSoftInput(account);
                }
            }
        }
        return super.onTouchEvent(event);
    }

    private void checkBindStatus(String mobile) {
        // Asks the server through WXbindController whether this mobile is bound to WeChat, sending
        // platform 1 for the parent app and 2 otherwise; mobile is added only when mDataInitConfig
        // is non-null. The reply arrives in onEventEnd under OPENWEIXINLOGIN_ISBIND.
        Map<String, Object> params = new ArrayMap<>(2);
        if (mDataInitConfig != null) {
            params.put("mobile", mobile);
        }
        if (RenvivoAppction.isParentApp) {
            params.put("platform", "1");
        } else {
            params.put("platform", "2");
        }

        pushEvent(new WXbindController(), RenvivoMessage.OPENWEIXINLOGIN_ISBIND, new Object[]{params});
    }

    @Override
    protected void onEventEnd(int requesCode, int returnCode, String response) {
        // The dialog is hidden for every finished request. For a successful bind check the reply
        // is parsed as a JSON array and isbind is read from its first element; parse errors are
        // printed and ignored.
        super.onEventEnd(requesCode, returnCode, response);
        hideDialog();
        if (requesCode == RenvivoMessage.OPENWEIXINLOGIN_ISBIND && returnCode == 0) {
            try {
                JSONArray jsonArray = new JSONArray(response);
                if (jsonArray.length() > 0) {
                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                    String isBind = JsonUtils.getString(jsonObject, "isbind");
                    "1".equals(isBind);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onResume() {
        // Each resume marks a login request, resets the StartActivity flags and records this
        // screen in activityTak, which onPause removes again.
        super.onResume();
        LoginUtil.isLoginRequest = true;
        MobclickAgent.onResume(this);
        StartActivity.isNotVerify = false;
        StartActivity.isAutoLogin = false;
        RenvivoAppction.activityTak.add("LoginActivty");
        // The flag is cleared before acting, so a second resume does not repeat the login. With
        // wx_auto_login true it logs in by the stored WeChat openid and does nothing when none is
        // stored; otherwise it submits the form as filled.
        if (isAutoLogin) {
            isAutoLogin = false;


            //微信授权登录成功后自动登录
            SharedPreferences sharedPreferences = RenvivoPreferences.getRenvivoPreferences(RenvivoAppction.getApplication())
                    .getPreferences();

            if (sharedPreferences.getBoolean("wx_auto_login", false)) {
                String openid = sharedPreferences.getString("wx_openid", "");
                ALog.dToFile("LoginActivity", "onResume 本地存储的微信openid:" + openid);

                if (!TextUtils.isEmpty(openid)) {
                    new LoginUtil(this).wxAutoLogin(false, "", openid, null);
                }
            } else {
                onBtnLogin();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        RenvivoAppction.activityTak.remove("LoginActivty");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registering here delivers any pending sticky events to the sticky subscribers below
        // right away.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Sticky events are removed before unregistering so none is replayed on the next onStart.
        EventBus.getDefault().removeStickyEvent(RegisterEvent.class);
        EventBus.getDefault().removeStickyEvent(JoinClassEvent.class);
        EventBus.getDefault().removeStickyEvent(ChangePwdAutoLgoinEvent.class);
        EventBus.getDefault().removeStickyEvent(WxLoginVerifyCodeEvent.class);
        EventBus.getDefault().unregister(this);
    }

    /**
     * 注册完成没绑定学生：
     * 自动调用绑定学生并登录
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onRegisterComplete(RegisterEvent event) {
        // Each sticky handler removes its event first so it runs once; here the registered phone
        // and password go to the join-class screen without the bind check.
        EventBus.getDefault().removeStickyEvent(event);
        bindStudent(event.getPhone(), event.getPassword(), false);
    }

    /**
     * 加入班级注册完后自动调用登录
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onJoinClass(JoinClassEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        // Only finished joins log in, using the dialing code on screen (86 when it is empty) and
        // the phone and password from the event, not the form fields.
        if (event.isFinish()) {
            String mobile = country_or_region_code.getText().toString().replace("+", "").trim();
            if (TextUtils.isEmpty(mobile)) {
                mobile = "86";
            }
            new LoginUtil(this).login(mobile, event.getPhone(), event.getPassword(), this);
        }
    }

    /**
     * 微信绑定回调－自动登录
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWXBindCallback(WxBindEvent event) {
        // Not sticky, so only events posted while this activity is between onStart and onStop
        // arrive; it logs in with the WeChat code and the user name held in mDataInitConfig.
        if (event != null) {
            String wxCode = event.getWxCode();
            ALog.dToFile("LoginActivity", "LoginActivity收到eventbus 事件,wxCode:" + wxCode);

            String mobile = mDataInitConfig.getUserName();
            new LoginUtil(this).wxAutoLogin(false, wxCode, "", mobile, null);
        }
    }

    /**
     * 微信绑定短信验证成功后，自动登录
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onWXLoginVerifySuccessCallback(WxLoginVerifyCodeEvent event) {
        // After SMS verification succeeds, wxAutoLogin is called with true and neither code nor
        // openid, using the stored user name.
        EventBus.getDefault().removeStickyEvent(event);
        ALog.dToFile("LoginActivity", "LoginActivity收到eventbus 事件,短信验证成功");

        String mobile = mDataInitConfig.getUserName();
        new LoginUtil(this).wxAutoLogin(true, "", "", mobile, null);
    }

    /**
     * 绑定学生|已注册没绑定学生：
     * 填写绑定信息转到加入班级(完整版功能)页
     */
    private void bindStudent(String mobile, String password, boolean isCheckBind) {
        // The dialing code is passed as shown, plus sign included, whereas the login paths strip
        // it.
        String countryCode = country_or_region_code.getText().toString().trim();
        JoinClassActivity.launch(this, mobile, password, countryCode, true, isCheckBind);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onChangePwdAutoLoginCallback(ChangePwdAutoLgoinEvent event) {
        EventBus.getDefault().removeStickyEvent(event);

        String pwd = event.getPwd();
        String tel = event.getTel();
        // Both values must be non-empty; they replace the form contents and start a login with
        // loading and the same flags as the login button.
        if (!TextUtils.isEmpty(pwd) && !TextUtils.isEmpty(tel)) {
            account.setText(tel);
            password.setText(pwd);
            onBtnLogin(true,new LoginUtil.LoginBehavior(true, false));
        }
    }

    /**
     * Only onTextChanged acts: it shows the matching clear icon while the field has text and hides
     * it when the field is empty.
     */
    public class MyEditTextChangeListener implements TextWatcher {
        boolean ispwd;

        public MyEditTextChangeListener(boolean ispwd) {
            this.ispwd = ispwd;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s != null) {
                if (ispwd) {
                    if (s.toString().length() > 0) {
                        del_pwd.setVisibility(View.VISIBLE);
                    } else {
                        del_pwd.setVisibility(View.GONE);
                    }
                } else {
                    if (s.toString().length() > 0) {
                        del_account.setVisibility(View.VISIBLE);
                    } else {
                        del_account.setVisibility(View.GONE);
                    }
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * Backs the address list directly with ipName; getView reuses convertView and its ViewHolder,
     * so each recycled row only gets new text.
     */
    class IpAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return ipName.length;
        }

        @Override
        public Object getItem(int position) {
            return ipName[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(LoginActivity.this, R.layout.ip_listview_item, null);
                holder.tv = (TextView) convertView.findViewById(R.id.item_tv);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            String item = (String) getItem(position);
            holder.tv.setText(item);

            return convertView;
        }
    }

    /**
     * Kept as the row's tag so getView can skip findViewById on reused rows.
     */
    class ViewHolder {
        TextView tv;
    }
}
