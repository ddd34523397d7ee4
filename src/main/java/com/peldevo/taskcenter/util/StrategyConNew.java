/*
 * Loads an ad strategy, which is an ordered list of platform entries for each ad type, and spreads
 * it into the static lists here and into static ids in ConfigUtil and AdConfigUtil. initAdStrategy
 * rebuilds the lists from the response saved under "strategyKey". If that parses to null, it uses
 * the built-in configDefault instead. updateConfig first does that on the caller's thread, then
 * fetches a fresh response on a new thread, saves it when it carries strategies, and applies both
 * its strategies and its per-platform position ids. All results live in static fields, so every
 * reader sees whichever pass ran last.
 */
package com.peldevo.taskcenter.util;

import android.content.Context;
import android.util.Log;

import com.peldevo.scenemodule.SceneUtil;
import com.peldevo.scenemodule.constant.AdConfigUtil;
import com.peldevo.scenemodule.constant.ConfigUtil;
import com.peldevo.scenemodule.model.AdStrategyNew;
import com.peldevo.scenemodule.model.AdsBean;
import com.peldevo.scenemodule.model.StrategysBean;
import com.peldevo.scenemodule.util.GsonUtils;
import com.peldevo.scenemodule.util.LogUtil;
import com.peldevo.scenemodule.util.MyGet_1;
import com.peldevo.scenemodule.util.StringUtilMy;

import java.util.ArrayList;
import java.util.List;

/**
 * desc  : 广告策略配置
 */
public class StrategyConNew {

    /**
     * Fallback response in the same shape as a fetched one: channel 20006 with strategies for ad
     * types 1, 4, 5 and 12, each listing platforms 3, 4 and 7 at listorder 1 to 3 with num 2; it
     * has no ads section.
     */
    public final static String configDefault = "{\"status\":1,\"msg\":\"ok\",\"data\":{\"strategys\":[{\"channel_id\":20006,\"ad_type\":1,\"infos\":[{\"plarform_id\":3,\"num\":2,\"listorder\":1,\"strategy_type\":1},{\"plarform_id\":4,\"num\":2,\"listorder\":2,\"strategy_type\":1},{\"plarform_id\":7,\"num\":2,\"listorder\":3,\"strategy_type\":1}]},{\"channel_id\":20006,\"ad_type\":4,\"infos\":[{\"plarform_id\":3,\"num\":2,\"listorder\":1,\"strategy_type\":1},{\"plarform_id\":4,\"num\":2,\"listorder\":2,\"strategy_type\":1},{\"plarform_id\":7,\"num\":2,\"listorder\":3,\"strategy_type\":1}]},{\"channel_id\":20006,\"ad_type\":5,\"infos\":[{\"plarform_id\":3,\"num\":2,\"listorder\":1,\"strategy_type\":1},{\"plarform_id\":4,\"num\":2,\"listorder\":2,\"strategy_type\":1},{\"plarform_id\":7,\"num\":2,\"listorder\":3,\"strategy_type\":1}]},{\"channel_id\":20006,\"ad_type\":12,\"infos\":[{\"plarform_id\":3,\"num\":2,\"listorder\":1,\"strategy_type\":1},{\"plarform_id\":4,\"num\":2,\"listorder\":2,\"strategy_type\":1},{\"plarform_id\":7,\"num\":2,\"listorder\":3,\"strategy_type\":1}]}]}}";

    /**
     * Per-type platform entries filled by initStrategyValue: listVideo for type 5, listInter for
     * type 1, listExpress for type 12 and listSplash for type 4. A list is cleared and refilled
     * only when a strategy of its type brings a non-empty list; otherwise it keeps its earlier
     * entries, and it is empty until the first pass.
     */
    public static List<StrategysBean.Infos> listVideo = new ArrayList<>();
    public static List<StrategysBean.Infos> listInter = new ArrayList<>();
    public static List<StrategysBean.Infos> listExpress = new ArrayList<>();
    public static List<StrategysBean.Infos> listSplash = new ArrayList<>();

    /**
     * 广告策略
     */
    public static void initAdStrategy(Context context){
        // Rebuilds only the strategy lists, because position ids are set by initAdsValue and only
        // updateConfig's fetch path calls that. An exception while reading or parsing is only
        // logged, and the lists stay as they were.
        try{
            String strategyValue = ConfigUtils.getString(context, "strategyKey");
            AdStrategyNew.Data data = ParseUtil.parseData(strategyValue);
            LogUtil.e("广告策略111111111");
            // When the saved value parses to null, the built-in default is parsed instead, so the
            // lists can get entries before any fetch has succeeded.
            if(data == null){
                LogUtil.e("广告策略222222222");
                data = ParseUtil.parseData(configDefault);
            }
            if(data != null){
                initStrategyValue(context, data);
            }
        }catch(Exception e){
            e.printStackTrace();
            LogUtil.e("策略异常");
        }
    }

    /**
     * 从网络拉取广告策略，channelId 为空时使用默认渠道
     */
    public static void updateConfig(final Context context, final String channelId) {

        // Runs synchronously before the thread starts, so the lists already hold the saved or
        // default strategy while the request is in flight.
        initAdStrategy(context);

        // The request runs on a new thread, so updateConfig returns at once. Results reach only
        // the static fields and the saved config, and exceptions are only printed.
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {

                    String tempChannelId = channelId;
                    // A null or "" channel id falls back to ConfigUtil.channel_id. For example,
                    // updateConfig(context, "") queries with that default channel.
                    if (tempChannelId == null || "".equals(tempChannelId)) {
                        tempChannelId = ConfigUtil.channel_id;
                    }
                    String url = "https://api.example/index.php/Strategy/info?channel_id=" + tempChannelId;
                    url += "&packagename=" + context.getPackageName();

                    LogUtil.e("网略广告策略url===" + url);
                    String response = MyGet_1.getWebInfo(url);

                    // Nothing is applied or saved unless the response passes
                    // StringUtilMy.stringAvalable; in that case the state from the synchronous
                    // pass above stays in place.
                    if (StringUtilMy.stringAvalable(response)) {

                        LogUtil.e("网略广告策略response===" + response);

                        AdStrategyNew adStrategyNew = GsonUtils.fromJson(response, AdStrategyNew.class);
                        // Only status 1 is accepted. Any other status, or a response Gson maps to
                        // null, leaves the saved config and every static field unchanged.
                        if(adStrategyNew != null && adStrategyNew.getStatus() == 1){
                            AdStrategyNew.Data data = adStrategyNew.getData();
                            if(data != null){
                                List<StrategysBean> strategyList = data.getStrategys();
                                // The raw response is saved for the next initAdStrategy only when
                                // it holds at least one strategy, so a reply with an empty list
                                // cannot replace a saved config that has entries.
                                if(strategyList != null && strategyList.size() > 0){
                                    ConfigUtils.setString(context, "strategyKey", response);
                                }
                                // Both steps run even when the strategy list is empty or null.
                                // initStrategyValue then changes nothing, while initAdsValue can
                                // still update position ids.
                                initStrategyValue(context, data);
                                initAdsValue(context, data);
                            }
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }.start();
    }

    /**
     * 策略
     */
    public static synchronized void initStrategyValue(final Context context, AdStrategyNew.Data data){
        // Synchronized because updateConfig reaches this from both the caller's thread and its
        // worker thread, and the class lock keeps one pass's clear and addAll from interleaving
        // with another's. Strategies with ad types other than 1, 4, 5 and 12 are skipped. When
        // several strategies share a type, the later one wins.
        try{
            List<StrategysBean> strategyList = data.getStrategys();
            if(strategyList != null && strategyList.size() > 0){
                LogUtil.e("initStrategyValue");
                for (int i=0; i<strategyList.size(); i++){
                    StrategysBean strategysBean = strategyList.get(i);
                    int ad_type = strategysBean.getAd_type();
                    List<StrategysBean.Infos> list = strategysBean.getInfos();
                    if(5 == ad_type){
                        //激励视频广告策略
                        if(list != null && list.size() > 0){
                            listVideo.clear();
                            listVideo.addAll(list);
                            String adParam = "";
                            // Joins the video entries' platform ids into a comma list, skipping
                            // 1000, though listVideo still keeps those entries. For example, ids
                            // 3, 1000 and 7 give "3,7," and after the trailing comma is cut,
                            // AdConfigUtil.adTypeParam becomes "3,7". The default config gives
                            // "3,4,7".
                            for(int j=0; j<list.size(); j++){
                                int plarform_id = list.get(j).getPlarform_id();
                                if(1000 != plarform_id){
                                    adParam += plarform_id + ",";
                                }
                            }
                            // A non-empty adParam always ends with a comma and has at least two
                            // characters, so this check only fails when every entry was 1000;
                            // adTypeParam then keeps its previous value.
                            if(adParam.length() > 1){
                                //去掉最后一个逗号
                                adParam = adParam.substring(0, (adParam.length()-1));
                                if(StringUtilMy.stringAvalable(adParam)){
                                    AdConfigUtil.adTypeParam = adParam;
                                }
                            }
                            Log.e("aaa", "adParam===" + adParam + "   list.size==" + list.size());
                        }
                    }else if(12 == ad_type){
                        //信息流广告策略
                        if(list != null && list.size() > 0){
                            listExpress.clear();
                            listExpress.addAll(list);
                        }
                    }else if(1 == ad_type){
                        //插屏广告策略
                        if(list != null && list.size() > 0){
                            listInter.clear();
                            listInter.addAll(list);
                        }
                    }else if(4 == ad_type){
                        //开屏广告策略
                        if(list != null && list.size() > 0){
                            listSplash.clear();
                            listSplash.addAll(list);
                        }
                    }
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 平台广告位
     */
    public static void initAdsValue(final Context context, AdStrategyNew.Data data){
        // Passes every ads entry to initAdPos in list order. A later entry for the same platform
        // overwrites ids set by an earlier one wherever its own ids are usable.
        try{
            List<AdsBean> ads = data.getAds();
            if(ads != null && ads.size() > 0){
                for(int i=0; i<ads.size(); i++){
                    AdsBean adsBean = ads.get(i);
                    initAdPos(context, adsBean);
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Copies one platform's ids into ConfigUtil, picking the field group by plarform_id (3, 4, 7
     * or 1000) and the field by each entry's ad type (5, 12, 1 or 4); other values are ignored. A
     * posid that fails stringAvalable leaves that field's earlier value, and a null adsBean does
     * nothing.
     */
    public static void initAdPos(Context context, AdsBean adsBean){
        if(adsBean == null){
            return;
        }
        try {
            int plarform_id = adsBean.getPlarform_id();
            List<AdsBean.Ad_type> ad_types = adsBean.getAd_type();
            String app_id = "";
            // For platforms 3 and 4, app_id ends up as the last entry's app id and is stored only
            // if that last value is usable; app ids of earlier entries are dropped. For example,
            // app ids "a" then "" leave CSJ_App_ID unchanged.
            if(3 == plarform_id){
                //穿山甲广告
                try {
                    if(ad_types != null && ad_types.size() > 0){
                        for(int i=0; i<ad_types.size(); i++){
                            AdsBean.Ad_type ad_type = ad_types.get(i);
                            app_id = ad_type.getApp_id();
                            int adType = ad_type.getAd_type();
                            String opendId = ad_type.getAd_posid();
                            if(StringUtilMy.stringAvalable(opendId)){
                                if(5 == adType){
                                    ConfigUtil.CSJ_VIDEO_ID = opendId;
                                }else if(12 == adType){
                                    ConfigUtil.CSJ_Express_ID = opendId;
                                }else if(1 == adType){
                                    ConfigUtil.CSJ_Interaction_ID = opendId;
                                }else if(4 == adType){
                                    ConfigUtil.CSJ_SPLASH_ID = opendId;
                                }
                            }
                        }
                        if(StringUtilMy.stringAvalable(app_id)){
                            ConfigUtil.CSJ_App_ID = app_id;
                        }

                        LogUtil.e("穿山甲的===" + ConfigUtil.CSJ_App_ID + "    "
                                +ConfigUtil.CSJ_VIDEO_ID + "   " +
                                ConfigUtil.CSJ_Express_ID + "  "   +
                                ConfigUtil.CSJ_Interaction_ID);
                    }else{
                        LogUtil.e("csj pos null");
                    }

                }catch (Exception e){
                    e.printStackTrace();
                    LogUtil.e("csj pos Exception");
                }
            }else if(4 == plarform_id){
                //广点通广告
                try {
                    if(ad_types != null && ad_types.size() > 0){
                        for(int i=0; i<ad_types.size(); i++){
                            AdsBean.Ad_type ad_type = ad_types.get(i);
                            app_id = ad_type.getApp_id();
                            int adType = ad_type.getAd_type();
                            String opendId = ad_type.getAd_posid();
                            if(StringUtilMy.stringAvalable(opendId)){
                                if(5 == adType){
                                    ConfigUtil.GDT_VIDEO_ID = opendId;
                                }else if(12 == adType){
                                    ConfigUtil.GDT_Express_ID = opendId;
                                }else if(1 == adType){
                                    ConfigUtil.GDT_Interaction_ID = opendId;
                                }else if(4 == adType){
                                    ConfigUtil.GDT_SPLASH_ID = opendId;
                                }
                            }
                        }
                        if(StringUtilMy.stringAvalable(app_id)){
                            ConfigUtil.GDT_App_ID = app_id;
                        }

                        LogUtil.e("广点通的===" + ConfigUtil.GDT_App_ID + "    "
                                +ConfigUtil.GDT_VIDEO_ID + "   " +
                                ConfigUtil.GDT_Express_ID + "  "   +
                                ConfigUtil.GDT_Interaction_ID);
                    }else{
                        LogUtil.e("gdt pos null");
                    }

                }catch (Exception e){
                    e.printStackTrace();
                    LogUtil.e("gdt pos Exception");
                }
            }else if(7 == plarform_id){
                //快手广告
                try{
                    // Applies the same posid rule as the other platforms. app_id is again
                    // overwritten on each pass, so the last entry's app id decides KS_APPID.
                    if(ad_types != null && ad_types.size() > 0){
                        for(int i=0; i<ad_types.size(); i++){
                            AdsBean.Ad_type ad_type = ad_types.get(i);
                            int adType = ad_type.getAd_type();
                            String opendId = ad_type.getAd_posid();
                            // A position id is stored only when it is non-empty; otherwise
                            // the earlier value stays.
                            if(5 == adType && StringUtilMy.stringAvalable(opendId)){
                                ConfigUtil.KS_VIDEO_ID = opendId;
                            }else if(12 == adType && StringUtilMy.stringAvalable(opendId)){
                                ConfigUtil.KS_Express_ID = opendId;
                            }else if(1 == adType && StringUtilMy.stringAvalable(opendId)){
                                ConfigUtil.KS_Interaction_ID = opendId;
                            }else if(4 == adType && StringUtilMy.stringAvalable(opendId)){
                                ConfigUtil.KS_SPLASH_ID = opendId;
                            }
                            app_id = ad_type.getApp_id();
                        }
                        if(StringUtilMy.stringAvalable(app_id)){
                            ConfigUtil.KS_APPID = app_id;
                        }
                        LogUtil.e("快手的===" + ConfigUtil.KS_APPID + "    "
                                +ConfigUtil.KS_VIDEO_ID);

                        // Runs on every call for platform 7 that has entries. It uses KS_APPID
                        // even when that value is left from an earlier call because this
                        // response's last app id was unusable.
                        if(StringUtilMy.stringAvalable(ConfigUtil.KS_APPID)){
                            //初始化快手SDK
                            SceneUtil.initKSSDK(context.getApplicationContext(), ConfigUtil.KS_APPID);
                        }
                    }else{
                        LogUtil.e("ks pos null");
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    LogUtil.e("ks pos Exception");
                }
            }else if(1000 == plarform_id){
                //唤醒渠道id
                try{
                    // Only the first entry is read, and its posid must be a decimal integer. For
                    // example, "20007" sets wakeChannelId to 20007, while "abc" throws
                    // NumberFormatException, which is caught here and keeps the earlier value.
                    if(ad_types != null && ad_types.size() > 0){
                        AdsBean.Ad_type ad_type = ad_types.get(0);
                        String pos_id = ad_type.getAd_posid();
                        if(StringUtilMy.stringAvalable(pos_id)){
                            ConfigUtil.wakeChannelId = Integer.parseInt(pos_id);
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
