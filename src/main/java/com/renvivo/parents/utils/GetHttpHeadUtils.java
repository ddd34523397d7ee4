/*
 * Builds client identity values from the app's DataInitConfig in three shapes: a header map, a web
 * view cookie string and a JSON string. Mobile agent, mobile name, user identity and app version
 * go into all three, and the two web view forms add time zone, language and session. Each method
 * returns an empty result when the config or its InternetConfig is absent. Each also swallows
 * exceptions and returns whatever it had built so far.
 */
package com.renvivo.parents.utils;

import android.text.TextUtils;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.http.InternetConfig;
import com.renvivo.parents.utils.i18nutils.MultiLanguageUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GetHttpHeadUtils {
    /**
     * Values are put even when null or empty, unlike the two web view builders, which skip empty
     * ones.
     */
    public static Map<String,String> getHttpHeadMap(){
        Map<String,String> map = new HashMap<>();
        DataInitConfig dataInitConfig;
        try {
            dataInitConfig = RenvivoAppction.getDataInitConfig();
            if (dataInitConfig == null || dataInitConfig.getInternetConfig() ==null)
                return map;
            InternetConfig internetConfig = dataInitConfig.getInternetConfig();
            String mobileAgent = internetConfig.getMobileAgent();
            String mobileName = internetConfig.getMobileName();
            String userIdentity = internetConfig.getUserIdentity();
            String version = RenvivoAppction.getAppVersionName();
            map.put("mobileAgent",mobileAgent);
            map.put("mobileName",mobileName);
            map.put("userIdentity",userIdentity);
            map.put("version",version);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * Each non-empty value adds a name=value pair ending in "; ", except PHPSESSID, which comes
     * last without a separator. Agent "a", version "1" and session "s" give "; mobileAgent=a;
     * version=1; PHPSESSID=s"; the leading "; " appears only when mobileAgent is non-empty.
     */
    public static String webviewCookiesCombination(){
        String result = "";
        DataInitConfig dataInitConfig = null;
        try {
            dataInitConfig = RenvivoAppction.getDataInitConfig();
            if (dataInitConfig == null || dataInitConfig.getInternetConfig() ==null)
                return result;
            InternetConfig internetConfig = dataInitConfig.getInternetConfig();
            String mobileAgent = internetConfig.getMobileAgent();
            String mobileName = internetConfig.getMobileName();
            String userIdentity = internetConfig.getUserIdentity();
            String version = RenvivoAppction.getAppVersionName();
            String timeZone = TimeZoneUtils.getLocalGmtOffsetString();
            String lang = MultiLanguageUtil.getCurrentSystemLanguage();
            String PHPSESSID = dataInitConfig.getSession();

            if(!TextUtils.isEmpty(mobileAgent)){
                result += "; " + "mobileAgent=" + mobileAgent + "; ";
            }
            if(!TextUtils.isEmpty(mobileName)){
                result += "mobileName=" + mobileName + "; ";
            }
            if(!TextUtils.isEmpty(userIdentity)){
                result += "userIdentity=" + userIdentity + "; ";
            }
            if(!TextUtils.isEmpty(version)){
                result += "version=" + version + "; ";
            }
            if(!TextUtils.isEmpty(timeZone)){
                result += "timezone=" + timeZone + "; ";
            }
            if(!TextUtils.isEmpty(lang)){
                result += "lang=" + lang + "; ";
            }
            if(!TextUtils.isEmpty(PHPSESSID)){
                result += "PHPSESSID=" + PHPSESSID;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Same values as the cookie string, but the session is stored under the key "session", empty
     * values are left out, and an absent config yields "{}".
     */
    public static String webviewCookiesCombinationJson(){
        JSONObject json = new JSONObject();
        DataInitConfig dataInitConfig = null;
        try {
            dataInitConfig = RenvivoAppction.getDataInitConfig();
            if (dataInitConfig == null || dataInitConfig.getInternetConfig() ==null)
                return json.toString();
            InternetConfig internetConfig = dataInitConfig.getInternetConfig();
            String mobileAgent = internetConfig.getMobileAgent();
            String mobileName = internetConfig.getMobileName();
            String userIdentity = internetConfig.getUserIdentity();
            String version = RenvivoAppction.getAppVersionName();
            String timeZone = TimeZoneUtils.getLocalGmtOffsetString();
            String lang = MultiLanguageUtil.getCurrentSystemLanguage();
            String PHPSESSID = dataInitConfig.getSession();

            if(!TextUtils.isEmpty(mobileAgent)){
                json.put("mobileAgent",mobileAgent);
            }
            if(!TextUtils.isEmpty(mobileName)){
                json.put("mobileName",mobileName);
            }
            if(!TextUtils.isEmpty(userIdentity)){
                json.put("userIdentity",userIdentity);
            }
            if(!TextUtils.isEmpty(version)){
                json.put("version",version);
            }
            if(!TextUtils.isEmpty(timeZone)){
                json.put("timezone",timeZone);
            }
            if(!TextUtils.isEmpty(PHPSESSID)){
                json.put("session",PHPSESSID);
            }
            if(!TextUtils.isEmpty(lang)){
                json.put("lang",lang);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json.toString();
    }

}
