/*
 * Parses the server's ad rule JSON into one AdverstatusModel per ad slot. As side effects, it
 * stores the ad configuration in shared preferences and records the platform type on the
 * application class. parseAdverstatus reads the "rule" object and builds a compact JSON holding
 * the platform type, the per-platform app IDs and a slot-id to space-key map for slots not
 * switched off. It then saves that object under "ad_platform_info" and the raw input under
 * "service_ad_config_v2". A missing rule or any parse failure clears both keys instead. In the
 * parent app it also posts an InitAppADEvent for platform types 1 and 4.
 */
package com.renvivo.parents.data;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.event.InitAppADEvent;
import com.renvivo.parents.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

public class AdverstatusModel {
    public AdverstatusModel() {}

    // 广告显示状态
    public String   status;
    // 广告位ID
    public String   postion_id;
    // 关闭显示次数
    public int      displayCloseCount = 0;
    // 显示时间
    public String[] show_time = new String[2];
    // 广告列表索引集合
    public ArrayList<Integer> indexList = new ArrayList<>();
    //广告位置名称
    public String postion_name;
    //广告空间ID
    public String adSpaceKey;
    //广告厂商
    public String adverPlatform;

    public static List<AdverstatusModel> parseAdverstatus(String jsonstring) {
        List<AdverstatusModel> list = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(jsonstring);
            jsonObject = JsonUtils.getJSONObject(jsonObject, "rule");
            // With no rule, both stored keys are blanked and an empty list is returned, leaving
            // adPlatformType unchanged.
            if(jsonObject ==null){
            //没有广告数据，清空本地广告数据
                RenvivoAppction.getDataInitConfig().getRenvivoPreferences().getPreferences().edit().putString("ad_platform_info", "").apply();
                RenvivoAppction.getDataInitConfig().getRenvivoPreferences().getPreferences().edit().putString("service_ad_config_v2", "").apply();
                return list;
            }
            JSONArray array = JsonUtils.getJSONArray(jsonObject, "adver_list");
            final String adver_platform = JsonUtils.getString(jsonObject, "adver_platform");
            final String adver_gdt_app_id = JsonUtils.getString(jsonObject, "adver_gdt_app_id");
            final String adver_csj_app_id = JsonUtils.getString(jsonObject, "adver_csj_app_id");
            final String adver_admb_app_id = JsonUtils.getString(jsonObject, "adver_admb_app_id","");
            JSONObject obj = new JSONObject();
            // A platform value that does not parse as an integer throws NumberFormatException,
            // which lands in the catch below and blanks both stored keys.
            obj.put("ad_platform_type",Integer.parseInt(adver_platform));
            // This is set before the slot loop, so it keeps the new value even if a later slot
            // fails and the catch clears preferences.
            RenvivoAppction.adPlatformType = Integer.parseInt(adver_platform);
            obj.put("adver_gdt_app_id",adver_gdt_app_id);
            obj.put("adver_csj_app_id",adver_csj_app_id);
            obj.put("adver_admb_app_id",adver_admb_app_id);
            if (array != null && array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    AdverstatusModel model = new AdverstatusModel();
                    model.adverPlatform = adver_platform;
                    JSONObject jsonObject1 = array.getJSONObject(i);
                    String status;
                    // A slot without "status" is treated as switched off.
                    if(jsonObject1.has("status")) {
                        status = jsonObject1.getString("status");
                    }else {
                        status = "off";
                    }

                    // postion_id and display_close_count use the throwing getters, so a slot
                    // missing either one aborts the rest of the parse; the list still returns the
                    // slots added before it.
                    String postion_id = jsonObject1.getString("postion_id");
                    int display_close_count = jsonObject1.getInt("display_close_count");
                    String adSpaceKey = JsonUtils.getString(jsonObject1,"space_id");

                    model.status = status;
                    model.postion_id = postion_id;
                    model.displayCloseCount = display_close_count;
                    model.adSpaceKey = adSpaceKey;

                    // The match ignores case, so "OFF" also excludes the slot. For example, status
                    // "on", postion_id "p1" and space_id "s9" add "p1":"s9" to the stored map.
                    if(!"off".equalsIgnoreCase(status)){
                        obj.put(model.postion_id, model.adSpaceKey);
                    }


                    if (jsonObject1.has("show_time")) {
                        JSONArray arr = jsonObject1.getJSONArray("show_time");
                        for (int j = 0; j < arr.length(); j++) {
                            final String show_time = arr.getString(j);
                            model.show_time[j] = show_time;
                        }
                    }

                    // adindex entries arrive as strings and are parsed to ints, with empty strings
                    // skipped, e.g. ["2","","5"] gives [2, 5].
                    if (jsonObject1.has("adindex")) {
                        JSONArray arr = jsonObject1.getJSONArray("adindex");
                        for (int j = 0; j < arr.length(); j++) {
                            final String show_time = arr.getString(j);
                            if (!TextUtils.isEmpty(show_time)) {
                                model.indexList.add(Integer.parseInt(show_time));
                            }
                        }
                    }

                    list.add(model);


                }
            }
            //持久化广告位配置信息
            RenvivoAppction.getDataInitConfig().getRenvivoPreferences().getPreferences().edit().putString("ad_platform_info", obj.toString()).apply();
            RenvivoAppction.getDataInitConfig().getRenvivoPreferences().getPreferences().edit().putString("service_ad_config_v2", jsonstring).apply();
            // Only the parent app triggers ad SDK initialisation; other platform types post no
            // event.
            if (RenvivoAppction.isParentApp) {
                if (RenvivoAppction.adPlatformType == 1) {
                    //本地初始化优量汇AppID
                    EventBus.getDefault().post(new InitAppADEvent(1 ,adver_gdt_app_id));
                }else if(RenvivoAppction.adPlatformType == 4){
                    //本地初始化AdMob AppID
                    EventBus.getDefault().post(new InitAppADEvent(4 ,adver_admb_app_id));
                }
            }
        } catch (Exception e) {
            // Any failure leaves both keys empty, so stale ad config is not reused.
            e.printStackTrace();
            RenvivoAppction.getDataInitConfig().getRenvivoPreferences().getPreferences().edit().putString("ad_platform_info", "").apply();
            RenvivoAppction.getDataInitConfig().getRenvivoPreferences().getPreferences().edit().putString("service_ad_config_v2", "").apply();
        }
        return list;
    }
}
