/*
 * React Native module that exposes HTTP header values and server base URLs to JavaScript as
 * constants, and resolves the current HTTP session through a promise. getConstants reads header
 * values from DataInitConfig's InternetConfig. It reads most server domains from UrlModule and
 * drops the last character of each. A few server URLs are fixed literals. Both methods depend on
 * DataInitConfig.getInstance() being non-null: without it, the constants map is empty and the
 * session promise is rejected.
 */
package com.renvivo.parents.react;

import android.text.TextUtils;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.http.InternetConfig;
import com.renvivo.parents.http.UrlModule;
import com.renvivo.parents.utils.DataInitConfig;
import com.renvivo.parents.utils.TimeZoneUtils;
import com.renvivo.parents.utils.i18nutils.MultiLanguageUtil;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

public class ReactHttpNativeModule extends ReactContextBaseJavaModule {

    public ReactHttpNativeModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Nullable
    @Override
    public Map<String, Object> getConstants() {
        // React Native reads this map when the module is set up and exposes it to JS as static
        // properties of the module.
        Map<String, Object> constants = new HashMap<>();
        DataInitConfig config = DataInitConfig.getInstance();

        // When DataInitConfig is unavailable the map is returned empty, so JS sees none of these
        // keys.
        if (config != null) {
            InternetConfig internetConfig = config.getInternetConfig();
            constants.put("Accept-Charset", "UTF-8");
            constants.put("App-Version", RenvivoAppction.getAppVersionName());
            constants.put("Mobile-Agent", internetConfig.getMobileAgent());
            constants.put("User-Identity", internetConfig.getUserIdentity());
            constants.put("Mobile-Name", internetConfig.getMobileName());
            constants.put("timezone", TimeZoneUtils.getLocalGmtOffsetString());
            constants.put("language", MultiLanguageUtil.getCurrentSystemLanguage());

            //API_SERVER
            String server = UrlModule.getModuleDomain("API_SERVER");
            if (!TextUtils.isEmpty(server)) {
                server = server.substring(0, server.length() - 1);//去掉最后的斜杠
            }
            constants.put("API_SERVER", server);

            //PHP_SERVER
            server = UrlModule.getModuleDomain("PHP_SERVER");
            if (!TextUtils.isEmpty(server)) {
                server = server.substring(0, server.length() - 1);//去掉最后的斜杠
            }
            constants.put("PHP_SERVER", server);

            //KEY_H5
            server = UrlModule.getModuleDomain("KEY_H5");
            if (!TextUtils.isEmpty(server)) {
                server = server.substring(0, server.length() - 1);//去掉最后的斜杠
            }
            // The domain is looked up under KEY_H5, but JS reads it under the key H5_SERVICE.
            constants.put("H5_SERVICE", server);

            //JAVA_SERVER
            server = UrlModule.getModuleDomain("JAVA_SERVER");
            if (!TextUtils.isEmpty(server)) {
                server = server.substring(0, server.length() - 1);//去掉最后的斜杠
            }
            constants.put("JAVA_SERVER", server);

            //GO_SERVER
            server = UrlModule.getModuleDomain("GO_SERVER");
            if (!TextUtils.isEmpty(server)) {
                server = server.substring(0, server.length() - 1);//去掉最后的斜杠
            }
            constants.put("GO_SERVER", server);

            // These two URLs are fixed literals and are stored without trimming.
            String KEY_DISCOVERY_AD_SERVER = "https://app.school-app.example";
            String KEY_DISCOVERY_WEB_URL = "https://content.school-app.example";
            constants.put("DISCOVERY_AD_SERVER", KEY_DISCOVERY_AD_SERVER);
            constants.put("DISCOVERY_WEB_URL", KEY_DISCOVERY_WEB_URL);

            //yltx服务
            String YLTX_SERVER = "https://yltx.school-app.example/";
            // The literal is never empty, so the trim always runs and JS gets the URL without its
            // trailing slash.
            if (!TextUtils.isEmpty(YLTX_SERVER)) {
                YLTX_SERVER = YLTX_SERVER.substring(0, YLTX_SERVER.length() - 1);//去掉最后的斜杠
            }
            constants.put("YLTX_SERVER", YLTX_SERVER);

            //教育服务
            String EDU_SERVICE = "https://edu.school-app.example/";
            if (!TextUtils.isEmpty(EDU_SERVICE)) {
                EDU_SERVICE = EDU_SERVICE.substring(0, EDU_SERVICE.length() - 1);//去掉最后的斜杠
            }
            constants.put("EDU_SERVICE", EDU_SERVICE);
        }
        return constants;
    }

    /**
     * Exposed to JS as an async method that returns a promise.
     */
    @ReactMethod
    public void getHttpSession(Promise promise) {
        try {
            DataInitConfig config = DataInitConfig.getInstance();
            // When getInstance() returns null, the promise is rejected so a JS await on it settles.
            if (config != null) {
                String session = config.getSession();
                // The session string is resolved as it is, so JS receives whatever getSession
                // returns, including null.
                promise.resolve(session);
            } else {
                promise.reject("err", "DataInitConfig is not initialized");
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Rejecting with the exception passes its message to JS, so an awaiting caller still
            // settles.
            promise.reject("err", e);
        }
    }

    @Override
    public String getName() {
        // JS reaches this module as NativeModules.ReactHttpNativeModule.
        return "ReactHttpNativeModule";
    }
}
