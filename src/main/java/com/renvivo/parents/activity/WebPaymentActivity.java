/*
 * Hosts a web page in a WebView and drives in-app payment for it. Pages reach the app through the
 * MyHandle bridge registered as "handle": openPay, appPay, or a finished page under
 * /cmd/palmbaby/servicepay/ each store orderId and request pay info. The reply in onEventEnd
 * starts ALIPay or WXPay. Their callbacks ask the server for the order state, choosing the request
 * by whether orderCategory still holds -100. onEventEnd then loads the success or failure URL from
 * mPayInfoModel. Loads through loadUrlForCookies first reset the session cookie, and isFinish
 * decides whether back closes the screen with a result or walks the web history.
 */
package com.renvivo.parents.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.JetPlayer;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.controller.BaseController;
import com.renvivo.parents.controller.DataStatisticsController;
import com.renvivo.parents.data.ParentLoginData;
import com.renvivo.parents.data.PayInfoModel;
import com.renvivo.parents.event.PaySucessfulRefreshDataEvent;
import com.renvivo.parents.http.RenvivoMessage;
import com.renvivo.parents.utils.ALIPay;
import com.renvivo.parents.utils.ALIPayResult;
import com.renvivo.parents.utils.ALIPayResultCallback;
import com.renvivo.parents.utils.AppletJumpUtils;
import com.renvivo.parents.utils.AudioPlay;
import com.renvivo.parents.utils.Contants;
import com.renvivo.parents.utils.GetHttpHeadUtils;
import com.renvivo.parents.utils.ToastUtils;
import com.renvivo.parents.utils.UMengUtils;
import com.renvivo.parents.utils.WXPay;
import com.renvivo.parents.view.title.TitleHelp;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WebPaymentActivity extends BaseActivity
        implements JetPlayer.OnJetEventListener{
    /**
     * Used both as the request code in launch(Activity, …) and as the result code set on back once
     * isFinish is true.
     */
    public static final int BACK_MODEL_REQUEST_CODE = 1000;
    protected WebView mWebView;
    private ProgressBar mProgress;
    /**
     * Set once a pay-state reply succeeds or the service-pay page finishes loading; from then on
     * back and the left title button close the screen instead of stepping back through web
     * history.
     */
    private boolean isFinish = false;
    /**
     * Filled from the pay-info reply; its paysucessurl and payfailedurl are loaded after payment,
     * so it stays null until that reply arrives.
     */
    public PayInfoModel mPayInfoModel;
    /**
     * Set by the page bridge or cut from the service-pay URL, and sent again when asking for the
     * order state after payment.
     */
    public String orderId;
    /**
     * -100 means appPay has given no category; the payment callbacks then call requestPayState
     * rather than requestGoPayState.
     */
    public int orderCategory = -100;
    /**
     * Replaced by a new BaseController on each pay-info request; the state requests and
     * getBabyservicedate reuse whichever instance is current.
     */
    private BaseController mController;

    /**
     * A null or empty url starts nothing. Starting for result lets the caller receive the result
     * code 1000 set in onBackPressed.
     */
    public static void launch(Activity activity, String url, String title) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(activity, WebPaymentActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        activity.startActivityForResult(intent, BACK_MODEL_REQUEST_CODE);
    }

    /**
     * Same as the Activity variant but uses a plain startActivity, so no result returns to the
     * caller.
     */
    public static void launch(Context context, String url, String title) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(context, WebPaymentActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    /** 交易结果-finish*/
    private ALIPayResultCallback aliPayCallback = new ALIPayResultCallback() {
        @Override
        public void callback(ALIPayResult result) {
            String resultStatus = result.getResultStatus();
            if (TextUtils.equals(resultStatus, "9000")) { // 支付成功
                if(WebPaymentActivity.this.orderCategory==-100){
                    requestPayState();
                }else{
                    requestGoPayState();
                }
            } else if(TextUtils.equals(resultStatus, "6001")){//支付取消
                WebPaymentActivity.this.showToast(getString(R.string.pay_cancle));
                mWebView.goBack();
            }else {  // 支付失败
                if(mPayInfoModel!=null){
                    loadUrlForCookies(mPayInfoModel.payfailedurl);
                }
            }
        }
    };

    /** 交易结果-finish*/
    private WXPay.PayResultCallback wxCallback=new WXPay.PayResultCallback() {
        // Mirrors aliPayCallback with WXPay result codes: 0 checks the order state, -2 shows the
        // cancel toast and steps back, and anything else loads payfailedurl.
        @Override
        public void onResult(int resultCode, Object message) {
            if(resultCode==0){//成功
                if(WebPaymentActivity.this.orderCategory==-100){
                    requestPayState();
                }else{
                    requestGoPayState();
                }
            } else if(resultCode==-2){//取消
                WebPaymentActivity.this.showToast(getString(R.string.pay_cancle));
                mWebView.goBack();
            }else{
                if(mPayInfoModel!=null){
                    loadUrlForCookies(mPayInfoModel.payfailedurl);
                }
            }
        }
    };


    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        String url = getIntent().getStringExtra("url");
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)){
            setTitleCenterText(title);
        }
        mWebView = findViewById(R.id.webView);
        mProgress = findViewById(R.id.progressBar);
        mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);// 开启javascript
        webSettings.setSupportZoom(true);// 开启支持缩放
        webSettings.setBuiltInZoomControls(false);// 设置缩放按钮不显示
        webSettings.setUseWideViewPort(true);// 将图片调整到适合webview的大小
        webSettings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        webSettings.setGeolocationEnabled(true);
        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        mWebView.setWebViewClient(mWebViewClient);
        // Exposes MyHandle to page scripts as the global object handle, so each
        // @JavascriptInterface method below can be called by loaded pages.
        mWebView.addJavascriptInterface(new MyHandle(), "handle");
        mWebView.setWebChromeClient(new WebChromeClient(){
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (title != null && !title.isEmpty())
                setTitleCenterText(title);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the bar hides and the title falls back to the WebView's own page title; below
            // 100 the bar reappears if hidden and shows the percentage.
            if (newProgress == 100) {
                mProgress.setVisibility(View.GONE);
                setTitleCenterText(mWebView.getTitle());
            } else {
                if (mProgress.getVisibility() == View.GONE)
                    mProgress.setVisibility(View.VISIBLE);
                mProgress.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }
    });
        //先加载传过来的url
        loadUrlForCookies(url);
        // The controller is created after the first load has been started; requestPayInfo and
        // requestGoPayInfo later replace it.
        mController = new BaseController(mDataInitConfig, mBasehandler);
    }
    /**
     * Pages call these methods on a WebView background thread, not the UI thread, so view work is
     * posted with runOnUiThread or goes through methods that post it.
     */
    public class MyHandle {
        @JavascriptInterface
        public void setTitle(String title){
            if(TextUtils.isEmpty(title)){
                return;
            }
            // The title view may only be changed on the UI thread, not on the bridge thread.
            runOnUiThread(() -> setTitleCenterText(title));
        }

        @JavascriptInterface
        public void launchToLoginPage(){
            RenvivoAppction.startActivity();
        }

        /**
         * Leaves orderCategory untouched, so while it is still -100 the payment callbacks take the
         * requestPayState path.
         */
        @JavascriptInterface
        public void openPay(String orderId){
            if(TextUtils.isEmpty(orderId)){
                return;
            }
            WebPaymentActivity.this.orderId = orderId;
            requestPayInfo(orderId);
        }

        /**
         * Storing category before the request makes the later payment callbacks choose
         * requestGoPayState, unless the page passes -100.
         */
        @JavascriptInterface
        public void appPay(int category,String orderId){
            if(TextUtils.isEmpty(orderId)){
                return;
            }
            WebPaymentActivity.this.orderId = orderId;
            WebPaymentActivity.this.orderCategory=category;
            requestGoPayInfo(WebPaymentActivity.this.orderCategory,WebPaymentActivity.this.orderId);
        }

        /**
         * Both branches open the same flower exchange screen and close this one.
         */
        @JavascriptInterface
        public void openPointsMall(){
            if(RenvivoAppction.isParentApp){
                FlowerExchangeActivity.Companion.launch(WebPaymentActivity.this);
                WebPaymentActivity.this.finish();
            }else{
                FlowerExchangeActivity.Companion.launch(WebPaymentActivity.this);
                WebPaymentActivity.this.finish();
            }

        }

        /**
         * Parent and teacher builds open different flower-task screens; either way this screen
         * closes.
         */
        @JavascriptInterface
        public void openFlowerTask(){
            if(RenvivoAppction.isParentApp){
                FlowerTaskActivity.launch(WebPaymentActivity.this);
                WebPaymentActivity.this.finish();
            }else{
                TeacherFlowerTaskActivity.launch(WebPaymentActivity.this);
                WebPaymentActivity.this.finish();
            }

        }

        /**
         * Does nothing when getIsgraduate returns "1"; otherwise it logs the UMeng event and opens
         * the leave request screen.
         */
        @JavascriptInterface
        public void pushToAskForLeave() {
            if (!"1".equals(mDataInitConfig.getIsgraduate())) {
                UMengUtils.pushEvent("e_c_baby_leave_my");
                PublishAskForLeaveActivity.launch(WebPaymentActivity.this);
            }
        }

        @JavascriptInterface
        public void pauseMedia() {
            AudioPlay instance = AudioPlay.getInstance();
            if (instance.isPlaying()) {
                instance.pause();
            }
        }

        /**
         * Wraps page statistics for DataStatisticsController. type must parse as an int and data
         * as a JSON object, or the exception is printed and nothing is sent. Example: type "3" and
         * data {"k":1} in the parent app give {storeType:3, id:0, timestamp:…, data:{k:1,
         * type:"10", id:parentid}}. The inner id is added only when login data exists.
         */
        @JavascriptInterface
        public void InvokeClient(final String type, final String data) {
            try {
                JSONObject im = new JSONObject();
                im.put("storeType", Integer.parseInt(type));
                im.put("id", 0);
                im.put("timestamp", System.currentTimeMillis());
                JSONObject jb = new JSONObject(data);
                if(RenvivoAppction.isParentApp){
                    jb.put("type", "10");//	客户端标识	String	10=家长app 11=老师app
                }else{
                    jb.put("type", "11");//	客户端标识	String	10=家长app 11=老师app
                }
                if (mDataInitConfig!=null){
                    ParentLoginData parentLoginData = mDataInitConfig.getParentLoginData();
                    if (parentLoginData!=null){
                        jb.put("id", parentLoginData.parentid);
                    }
                }
                im.put("data", jb);
                pushEventNoDialog(new DataStatisticsController(), RenvivoMessage.DATA_STATISTICS_CODE,
                        new Object[]{im.toString()});
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Returns the header and cookie JSON built by GetHttpHeadUtils straight to the calling
         * script.
         */
        @JavascriptInterface
        public String sendHeadInfoToWeb() {
            return GetHttpHeadUtils.webviewCookiesCombinationJson();
        }

        /**
         * Opens a WebViewActivity, using the one-argument launch when the title is empty; an empty
         * url opens nothing.
         */
        @JavascriptInterface
        public void pushNewPage(String url,String title) {
            if (!TextUtils.isEmpty(url)){
                if (TextUtils.isEmpty(title)){
                    WebViewActivity.launch(WebPaymentActivity.this, url);
                }else {
                    WebViewActivity.launch(WebPaymentActivity.this, url,title);
                }
            }
        }

        // 添加分享方法
        @JavascriptInterface
        public void shareCallBack(String title, String content, String imageUrl, String targetUrl){
            // Only a non-empty targetUrl opens the share screen; a null or empty title, content or
            // image URL is passed as an empty string.
            if (!TextUtils.isEmpty(targetUrl)){
                //分享
                ShareDialogActivity.launch(WebPaymentActivity.this, 0,targetUrl, false,
                        TextUtils.isEmpty(title) ? "" : title,"",
                        TextUtils.isEmpty(content) ? "" : content,
                        TextUtils.isEmpty(imageUrl) ? "" : imageUrl, false, 0);
            }
        }

    }

    /**
     * Keeps same-host links inside the WebView, hands other links to the system, and watches
     * finished pages for the service-pay path.
     */
    private WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
            return super.shouldOverrideKeyEvent(view, event);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // miniapp links take the form miniapp:NAME#PARAMS. For "miniapp:abc#x=1", first is 7
            // and second is 11, giving result "abc" and params "x=1". Without a # after the colon
            // nothing jumps, but the link is still consumed.
            if (url.startsWith("miniapp")) {
                try {
                    int first = url.indexOf(":");
                    int second = url.indexOf("#");
                    if (second > first) {
                        String result = url.substring(first + 1, second);
                        String params = url.substring(second + 1);
                        AppletJumpUtils.appletJump(WebPaymentActivity.this, result, params);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }


            //打电话，发邮件，打开地图
            if (url.startsWith("mailto:") || url.startsWith("geo:")
                    || url.startsWith("tel:")) {
                // A missing handler app is caught, and true is returned either way, so the WebView
                // never tries to load these schemes.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                try {
                    WebPaymentActivity.this.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                return true;
            }else{
                String host = Uri.parse(url).getHost();
                // Compares against the host of the URL this screen was launched with. If that
                // extra is absent, String.valueOf yields "null", which parses to no host, so the
                // link goes outside. Same-host loads refresh the session cookie without clearing
                // the session cookies.
                if (host != null && host.equals(Uri.parse(String.valueOf(getIntent().getStringExtra("url"))).getHost())) {
                    synCookies(url,false);
                    mWebView.loadUrl(url);
                } else {
                    // other sites open outside, away from the handle this page's own site calls
                    try {
                        WebPaymentActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                // Returning true stops the WebView's own handling; the same-host branch has
                // already called loadUrl itself.
                return true;
            }
        }

        // Load errors are ignored and nothing is shown to the user.
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            //当返回url包含 /cmd/palmbaby/servicepay 时
            if(url.contains("/cmd/palmbaby/servicepay")){
                isFinish=true;
            }
            int dex = url.indexOf("/cmd/palmbaby/servicepay/");
            if (dex > 0) {
                orderId = url.substring(dex + 25);
                requestPayInfo(orderId);
            }

        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        // Focus is requested again on the WebView after each zoom change.
        @Override
        public void onScaleChanged(WebView view, float oldScale, float newScale) {
            super.onScaleChanged(view, oldScale, newScale);
            mWebView.requestFocus();
            mWebView.requestFocusFromTouch();
        }

        // Any certificate error cancels the load instead of proceeding.
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            handler.cancel();
        }
    };

    /**
     * Routes server replies by event code; the wait dialog is hidden first for every code.
     */
    @Override
    protected void onEventEnd(int eventCode, int responseCode, String responseObject) {
        hideDialog();
        switch (eventCode) {
            case RenvivoMessage.GETORDERSTATE:
                if(responseCode==0){
                    try {
                        // The reply is a JSON array whose first object carries orderstate. "0"
                        // counts as paid, and any other value shows the error toast and loads
                        // payfailedurl. A malformed reply only prints the exception.
                        if ("0".equals(new JSONArray(responseObject).getJSONObject(0).getString("orderstate"))) {
                            showToast(getString(R.string.pay_s));
                            getBabyservicedate();
                            EventBus.getDefault().post(new PaySucessfulRefreshDataEvent());
                            if(mPayInfoModel!=null){
                                loadUrlForCookies(mPayInfoModel.paysucessurl);
                            }
                        }else{
                            showToast(getString(R.string.pay_err));
                            loadUrlForCookies(mPayInfoModel.payfailedurl);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Set for any successful response, paid or not, so back now closes the screen
                    // with a result.
                    isFinish = true;

                }
                break;
            case RenvivoMessage.POINT_ORDER_SYNC:
                if(responseCode==0){
                    // Only category 2 also refreshes the baby service dates.
                    if(orderCategory==2){
                        getBabyservicedate();
                    }
                    showToast(getString(R.string.pay_s));
                    EventBus.getDefault().post(new PaySucessfulRefreshDataEvent());
                    if(mPayInfoModel!=null){
                        loadUrlForCookies(mPayInfoModel.paysucessurl);
                    }
                    isFinish = true;

                }
                break;
            case RenvivoMessage.POINT_ORDER_PAY:
                if(responseCode==0){
                    // Point-order replies use parserModel2 and their own paytype codes: "21" goes
                    // to ALIPay and "1" to WXPay. Any other value starts no payment and leaves the
                    // screen open.
                    mPayInfoModel = PayInfoModel.parserModel2(responseObject);
                    if("21".equals(mPayInfoModel.paytype)){ //支付宝支付
                        ALIPay.initALIPay(this).payData(mPayInfoModel,aliPayCallback);
                    }else if("1".equals(mPayInfoModel.paytype)){
                        // When isWXApp is false the screen closes after the toast.
                        if (isWXApp()){
                            WXPay.getWxPay(this).pay(mPayInfoModel,wxCallback);
                        }else{
                            ToastUtils.showShortToast(R.string.web_pay_install_wx);
                            finish();
                        }
                    }
                }
                break;
            case RenvivoMessage.MESSAGE_OPENANCDASERVICE_GETPAYINFO:
                if(responseCode==0){
                    // This reply is parsed with parserModel and uses different codes: "1" for
                    // ALIPay and "2" for WXPay. Any other value shows a toast and closes the
                    // screen.
                    mPayInfoModel = PayInfoModel.parserModel(responseObject);
                    if("1".equals(mPayInfoModel.paytype)){ //支付宝支付
                        ALIPay.initALIPay(this).payData(mPayInfoModel,aliPayCallback);
                    }else if("2".equals(mPayInfoModel.paytype)){//微信
                        if (isWXApp()){
                            WXPay.getWxPay(this).pay(mPayInfoModel,wxCallback);
                        }else{
                            Toast.makeText(this, R.string.web_pay_install_wx,Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    }else{
                        Toast.makeText(this, R.string.restart_commit,Toast.LENGTH_SHORT).show();
                        finish();
                    }
                }
                break;

            // Code 501 is the one getBabyservicedate sends.
            case 501:
            if (responseCode==0){
                perseServiceDate(responseObject);
            }
            break;
            default:
                break;
        }

    }

    /**
     * Skips the request unless a parent is logged in; case 501 in onEventEnd handles the
     * successful reply.
     */
    public void getBabyservicedate() {
        if (!mDataInitConfig.isParentLogin()) return;
        String url = mDataInitConfig.getUrl(Contants.URL_OPENUSERATTRIBUTE_GETBABYSERVICEDATE);
        mController.send(url, 501);
    }

    /**
     * Copies babyonlinedays into expiredays and infoexpirydays into service.infoexpirydays on the
     * shared login data. A missing or null field stores 0 or "0", and an empty array changes
     * nothing.
     */
    private void perseServiceDate(Object o){
        try {
            JSONArray json = new JSONArray(o.toString());
            if (json.length() == 0) {
                return;
            }
            JSONObject jb = json.getJSONObject(0);
            ParentLoginData parentLoginData = mDataInitConfig.getParentLoginData();
            parentLoginData.expiredays = jb.has("babyonlinedays")&&!jb.isNull("babyonlinedays") ? jb.getInt("babyonlinedays") : 0;
            parentLoginData.service.infoexpirydays = jb.has("infoexpirydays")&&!jb.isNull("infoexpirydays") ? jb.getString("infoexpirydays") : "0";

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Decides in onEventEnd between paying through WXPay and closing the screen.
     */
    public boolean isWXApp(){
        return WXPay.getWxPay(this).getApi().isWXAppInstalled();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);       //统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Clears session cookies and sets the session cookie for url before loading it. Empty urls are
     * ignored, so a null success or failure URL loads nothing.
     */
    private void loadUrlForCookies(String url){
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            synCookies(url,true);
            mWebView.loadUrl(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**客户端拉起h5界面*/
    @Override
    protected void onNewIntent(Intent intent) {
        // A url delivered to an already running instance replaces the page, with the same cookie
        // reset as loadUrlForCookies. getIntent still returns the first intent, so the same-host
        // check keeps using the original url.
        super.onNewIntent(intent);
        String url = intent.getStringExtra("url");
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            synCookies(url,true);
            mWebView.loadUrl(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onBackPressed() {
        // Once isFinish is set, back returns the launch intent with result code 1000 and closes,
        // without stepping through the web history.
        if (isFinish){
            setResult(BACK_MODEL_REQUEST_CODE,getIntent());
            super.onBackPressed();
        }else if (mWebView.canGoBack()) {
        	mWebView.goBack();
        } else{
            super.onBackPressed();
        }
    }
    @Override
    protected void onLeftTitleClick(View v) {
        super.onRightTitleClick(v);
        // The title back button follows the same three-way rule as onBackPressed.
        if (isFinish){
            setResult(BACK_MODEL_REQUEST_CODE,getIntent());
            super.onBackPressed();
        }else if (mWebView.canGoBack()) {
        	mWebView.goBack();
        } else{
            super.onBackPressed();
        }
    }

    @Override
    protected void initActivityAttribute(TitleHelp.ActivityAttribute activityAttribute) {
        // Shows the left title button that onLeftTitleClick handles.
        activityAttribute.isTitleLeftButton = true;
    }



    /**
     * Called from appPay on the bridge thread, so the wait dialog is posted to the UI thread. The
     * body carries orderNo and category and goes to point_order_pay under API_SERVER with code
     * 1103.
     */
    private void requestGoPayInfo(int orderCategory,String orderId) {
        //请求支付的url
        runOnUiThread(()->showWaitDialog("", false));
        JSONObject json = new JSONObject();
        try {
            json.put("orderNo",orderId);
            json.put("category",orderCategory);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        mController = new BaseController(mDataInitConfig,mBasehandler);
        mController.send(mDataInitConfig.getUrl("API_SERVER","point_order_pay"),json,true,
                1103);

    }


    /**
     * Called both from the bridge thread and from onPageFinished, which is why the dialog is
     * posted. Sends orderid to openRenvivoService_getpayinfo with code 867.
     */
    private void requestPayInfo(String orderId) {
        //请求支付的url
        runOnUiThread(()->showWaitDialog("", false));
        JSONObject json = new JSONObject();
        try {
            json.put("orderid", orderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mController = new BaseController(mDataInitConfig,mBasehandler);
        mController.send(mDataInitConfig.getUrl("openRenvivoService_getpayinfo"),json,false,
                867);

    }

    /** 支付完成请求订单状态 */
    private void requestPayState() {
        // Runs from the payment callbacks with the current mController and the orderId stored when
        // payment was requested.
        showWaitDialog("", false);
        JSONObject json = new JSONObject();
        try {
            json.put("orderid", orderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mController.send(mDataInitConfig.getUrl("getorderstate"),json,false, 271);
    }
    /** 支付完成请求订单状态 */
    private void requestGoPayState() {
        // Sends the same orderNo and category as requestGoPayInfo, so the sync refers to the order
        // just paid.
        showWaitDialog("", false);
        JSONObject json = new JSONObject();
        try {
            json.put("orderNo", orderId);
            json.put("category",orderCategory);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mController.send(mDataInitConfig.getUrl("API_SERVER","point_order_sync"),json,true, 1104);
    }

    /**
     * delSession true clears all session cookies before setting PHPSESSID for the given URL; false
     * only adds or replaces that cookie. flush writes the cookie store to persistent storage.
     */
    public void synCookies(String domain, boolean delSession) { // 同步cookies
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        if (delSession)
            cookieManager.removeSessionCookies(null);
        String ua = "PHPSESSID=" + mDataInitConfig.getSession();
        cookieManager.setCookie(domain, ua);// 指定要修改cookies的主机(域)
        //同步更新
        CookieManager.getInstance().flush();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        WXPay.onDestroy();

        //销毁webView
        ViewParent parent = mWebView.getParent();
        // The WebView is taken out of its view tree before destroy is called on it.
        if (parent != null)
            ((ViewGroup) parent).removeView(mWebView);
        mWebView.stopLoading();
        mWebView.getSettings().setJavaScriptEnabled(false);
        mWebView.clearHistory();
        mWebView.removeAllViews();
        mWebView.destroy();
    }
    /**
     * The JetPlayer listener methods have empty bodies, so no player events are acted on here.
     */
    @Override
    public void onJetEvent(JetPlayer jetPlayer, short i, byte b, byte b1, byte b2, byte b3) {

    }

    @Override
    public void onJetNumQueuedSegmentUpdate(JetPlayer jetPlayer, int i) {

    }

    @Override
    public void onJetPauseUpdate(JetPlayer jetPlayer, int i) {

    }

    @Override
    public void onJetUserIdUpdate(JetPlayer jetPlayer, int i, int i1) {

    }
}
