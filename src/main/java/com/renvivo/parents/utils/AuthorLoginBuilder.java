/*
 * Starts third-party login from an Activity held through a weak reference: with(activity), then
 * useWechat(appId) or useAlipay(), then login. The WeChat path checks that the app is installed,
 * registers the app id and sends an authorization request. Its callback only reports whether that
 * request was sent. The Alipay path builds URL-encoded authorization parameters and runs the
 * blocking AuthTask on a new thread, then hands the raw result map to the callback on that thread.
 */
package com.renvivo.parents.utils;

import android.app.Activity;

import com.alipay.sdk.app.AuthTask;
import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AuthorLoginBuilder {

    /**
     * Weak so the builder does not keep the Activity alive; if it has been collected, get() passes
     * null on to the SDKs.
     */
    private WeakReference<Activity> wrf;

    public static AuthorLoginBuilder with(Activity activity) {
        final AuthorLoginBuilder builder = new AuthorLoginBuilder();
        builder.wrf = new WeakReference<>(activity);
        return builder;
    }

    public WechatOperator useWechat(String appId) {
        return new WechatOperator(appId);
    }

    public AliPayOperator useAlipay() {
        return new AliPayOperator();
    }

    public static interface Callback {
        void onSuccess();

        void onFailed();

        void onNotInstalled();
    }

    public static class OrderInfoUtil2_0 {
        /**
         * 构造授权参数列表
         */
        public static Map<String, String> buildAuthInfoMap(String pid, String appId, String targetId, boolean rsa2) {
            Map<String, String> keyValues = new HashMap<>();

            // 商户签约拿到的app_id
            keyValues.put("app_id", appId);

            // 商户签约拿到的pid
            keyValues.put("pid", pid);

            // 服务接口名称， 固定值
            keyValues.put("apiname", "com.alipay.account.auth");

            // 服务接口名称， 固定值
            keyValues.put("methodname", "alipay.open.auth.sdk.code.get");

            // 商户类型标识， 固定值
            keyValues.put("app_name", "mc");

            // 业务类型， 固定值
            keyValues.put("biz_type", "openservice");

            // 产品码， 固定值
            keyValues.put("product_id", "APP_FAST_LOGIN");

            // 授权范围， 固定值
            keyValues.put("scope", "kuaijie");

            // 商户唯一标识
            keyValues.put("target_id", targetId);

            // 授权类型， 固定值
            keyValues.put("auth_type", "AUTHACCOUNT");

            // 签名类型
            keyValues.put("sign_type", rsa2 ? "RSA2" : "RSA");

            return keyValues;
        }

        /**
         * 构造授权参数字符串
         */
        public static String buildOrderParam(Map<String, String> keyValues) {
            List<String> keyList = new ArrayList<>(keyValues.keySet());

            StringBuilder builder = new StringBuilder();

            for (int i = 0; i < keyList.size() - 1; i++) {
                String key = keyList.get(i);
                builder.append(buildKeyValue(key, keyValues.get(key), true));
                builder.append("&");
            }

            String tailKey = keyList.get(keyList.size() - 1);
            builder.append(buildKeyValue(tailKey, keyValues.get(tailKey), true));

            return builder.toString();
        }

        /**
         * 拼接键值对
         */
        private static String buildKeyValue(String key, String value, boolean isEncode) {
            StringBuilder builder = new StringBuilder();
            builder.append(key);
            builder.append("=");
            if (isEncode) {
                try {
                    builder.append(URLEncoder.encode(value, "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    builder.append(value);
                }
            } else {
                builder.append(value);
            }
            return builder.toString();
        }
    }

    public class WechatOperator {
        String appId;

        WechatOperator(String appId) {
            this.appId = appId;
        }

        /**
         * onSuccess means only that sendReq returned true, not that the user granted access. The
         * state is the current time in milliseconds.
         */
        public void login(Callback callback) {
            IWXAPI api = init();
            if (api == null) {
                if (callback != null) callback.onNotInstalled();
                return;
            }

            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = String.valueOf(System.currentTimeMillis());
            boolean result = api.sendReq(req);
            if (!result) {
                if (callback != null) callback.onFailed();
            } else {
                if (callback != null) callback.onSuccess();
            }
        }

        /**
         * Shows a toast when WeChat is missing. Returns the API only if the app is installed and
         * registerApp succeeds, so a failed registration is also reported to login as not
         * installed.
         */
        private IWXAPI init() {
            IWXAPI api = WXAPIFactory.createWXAPI(wrf.get(), appId, false);
            if (api != null && !api.isWXAppInstalled()) {
                ToastUtils.showShortToastSafe(R.string.tips_install_wx);

            }
            if (api.isWXAppInstalled() && api.registerApp(appId)) {
                return api;
            }
            return null;
        }
    }

    public interface AliPayCallback {
        void callback(Map<String, String> resultMap);
    }

    public class AliPayOperator {
        public void login(AliPayCallback callback) {
            // The app id depends on whether this build is the parent app.
            String appId = RenvivoAppction.isParentApp ? "YOUR_PARENT_ALIPAY_APP_ID" : "YOUR_TEACHER_ALIPAY_APP_ID";
            String pid = "YOUR_ALIPAY_PID";
            // Passing false selects the "RSA" sign type in the parameter map.
            final String authInfo = OrderInfoUtil2_0.buildOrderParam(OrderInfoUtil2_0.buildAuthInfoMap(pid, appId, "20141225xxxx", false));

            // The callback runs on the auth thread, so any UI work inside it must be posted to the
            // main thread.
            Runnable authRunnable = new Runnable() {
                @Override
                public void run() {
                    // 构造AuthTask 对象
                    AuthTask authTask = new AuthTask(wrf.get());
                    // 调用授权接口，获取授权结果
                    Map<String, String> resultMap = authTask.authV2(authInfo, true);
                    callback.callback(resultMap);
                }
            };

            // 在子线程中调用授权接口
            Thread authThread = new Thread(authRunnable);
            authThread.start();
        }
    }
}
