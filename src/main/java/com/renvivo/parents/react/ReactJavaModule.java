/*
 * Exposes native Android features to React Native JavaScript under the module name "ReactModule".
 * Most @ReactMethod calls look up the foreground activity through getCurrentActivity at call time
 * and pass it to a screen's launch helper. A few calls start activities from the application
 * context with FLAG_ACTIVITY_NEW_TASK instead. Results go back to JavaScript as Promise values or
 * as device events ("musicEvent", "videoPath", "refreshQuickNotification"). Other effects reach
 * native code as EventBus posts or as package-limited broadcasts that ask for a home fragment
 * switch. RenvivoAppction.isParentApp (parent or teacher build) and the session in DataInitConfig
 * decide many of the branches.
 */
package com.renvivo.parents.react;

import android.app.Activity;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.activity.AddParentActivity;
import com.renvivo.parents.activity.AddUserActivity;
import com.renvivo.parents.activity.AskForLeaveActivity;
import com.renvivo.parents.activity.AttendancePersonalActivity;
import com.renvivo.parents.activity.BabyStarRankActivity;
import com.renvivo.parents.activity.BindAttendanceCardActivity;
import com.renvivo.parents.activity.CheckJoinClassActivity;
import com.renvivo.parents.activity.ContactManualDetailsActivity;
import com.renvivo.parents.activity.ContactRecordActivity;
import com.renvivo.parents.activity.CookbookActivity;
import com.renvivo.parents.activity.DiscoverArticleDetailsActivity2;
import com.renvivo.parents.activity.DiscoverSerialDetailActivity;
import com.renvivo.parents.activity.DiscoverVideoActivity;
import com.renvivo.parents.activity.DynamicCheckActivity;
import com.renvivo.parents.activity.DynamicSingleActivity;
import com.renvivo.parents.activity.EditPersonalFileActivity;
import com.renvivo.parents.activity.FaceEntryCameraActivity;
import com.renvivo.parents.activity.FlowerTaskActivity;
import com.renvivo.parents.activity.GardenHealthActivity;
import com.renvivo.parents.activity.HWorkListActivity;
import com.renvivo.parents.activity.KinderParentFaceListActivity;
import com.renvivo.parents.activity.MsgSecretaryActivity;
import com.renvivo.parents.activity.MyFaceEntryActivity;
import com.renvivo.parents.activity.NewChangeMusicActivity;
import com.renvivo.parents.activity.NewSigninActivity;
import com.renvivo.parents.activity.NewUserInfoActivity;
import com.renvivo.parents.activity.NewsActivity;
import com.renvivo.parents.activity.PublishDynamicActivity;
import com.renvivo.parents.activity.ReviewNoticeActivity;
import com.renvivo.parents.activity.ShareDialogActivity;
import com.renvivo.parents.activity.TeacherFlowerTaskActivity;
import com.renvivo.parents.activity.VacateActivity;
import com.renvivo.parents.activity.VacateLeaderActivity;
import com.renvivo.parents.activity.WebPaymentActivity;
import com.renvivo.parents.activity.WebViewActivity;
import com.renvivo.parents.activity.WxMsgPushActivity;
import com.renvivo.parents.controller.PointSystemController;
import com.renvivo.parents.data.HxLoginModel;
import com.renvivo.parents.data.LoginData;
import com.renvivo.parents.data.ParentLoginData;
import com.renvivo.parents.data.TeacherLoginData;
import com.renvivo.parents.event.FlowerTaskEvent;
import com.renvivo.parents.event.ShowYunbaoGameEvent;
import com.renvivo.parents.event.SwitchMyClassEvent;
import com.renvivo.parents.event.UpdateRnMsgCountEvent;
import com.renvivo.parents.http.RenvivoHandler;
import com.renvivo.parents.http.UrlModule;
import com.renvivo.parents.utils.AppDataReportUtil;
import com.renvivo.parents.utils.AudioPlay;
import com.renvivo.parents.utils.CalendarUtil;
import com.renvivo.parents.utils.DataInitConfig;
import com.renvivo.parents.utils.FlowerStatisticsUtils;
import com.renvivo.parents.utils.NoticeUtils;
import com.renvivo.parents.utils.ToastUtils;
import com.renvivo.parents.utils.UMengUtils;
import com.renvivo.parents.utils.ad.AdControlUtils;
import com.renvivo.parents.utils.i18nutils.MultiLanguageUtil;
import com.renvivo.parents.utils.log.ALog;
import com.renvivo.parents.video.play.VideoPlayInfo;
import com.renvivo.parents.video.recorder.IMRecorderActivity;
import com.renvivo.parents.video.recorder.IMVideoStoreActivity;
import com.renvivo.parents.video.recorder.VideoStoreActivity;
import com.renvivo.parents.view.RenvivoToast;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.renvivo.parents.http.RenvivoMessage;
import com.shuyu.gsyvideoplayer.utils.NetworkUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;

public class ReactJavaModule extends ReactContextBaseJavaModule {

    /**
     * Kept so that native code can emit JavaScript events and can start activities or send
     * broadcasts even when no activity reference is at hand.
     */
    private ReactApplicationContext reactContext;

    public ReactJavaModule(ReactApplicationContext reactContext) {
        super(reactContext);
        this.reactContext = reactContext;
    }

    @Override
    public String getName() {
        // JavaScript reaches this module as NativeModules.ReactModule, so renaming this string
        // breaks every JavaScript call site.
        return "ReactModule";
    }


    /**
     * Opens the React Native screen registered under activityNameStr, starting from the current
     * foreground activity.
     */
    @ReactMethod
    public void launchActivity(String activityNameStr){
        final Activity currentActivity = getCurrentActivity();
        ReactNativeActivity.start(currentActivity,activityNameStr);
    }

    /**
     * Same as launchActivity, but the JavaScript object is first converted into a Bundle with
     * Arguments.toBundle so its keys reach ReactNativeActivity.start as extras.
     */
    @ReactMethod
    public void launchActivityForMap(String activityNameStr, ReadableMap map){
        final Activity currentActivity = getCurrentActivity();
        ReactNativeActivity.start(currentActivity,activityNameStr,Arguments.toBundle(map));
    }

    /**
     * Opens the native serial-detail screen for infoId from the current activity.
     */
    @ReactMethod
    public void launchActivityForDiscoverInfo(String infoId,int type){
        final Activity currentActivity = getCurrentActivity();
         DiscoverSerialDetailActivity.launch(currentActivity,infoId);
    }

    /**
     * 退出当前Rn页面
     */
    @ReactMethod
    public void backActivity(){
        final Activity currentActivity = getCurrentActivity();

        // getCurrentActivity returns null when the module has no current activity, and in that
        // case the back request is dropped.
        if (currentActivity == null){
            return;
        }
        // onBackPressed works on views, so it is posted to the UI thread instead of running on the
        // bridge thread that delivered this call.
        currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                currentActivity.onBackPressed();
            }
        });
    }

    /**
     * 打开web标签页
     * @param url 路由url
     * @param title 标题
     */
    @ReactMethod
    public void launchWebActivity(String url,String title){
        final Activity currentActivity = getCurrentActivity();

        // A null or empty title selects the overload that takes no title, so no blank title is
        // passed on.
        if(TextUtils.isEmpty(title)){
            WebViewActivity.launch(currentActivity,url);
        }else {
            WebViewActivity.launch(currentActivity,url,title);
        }
    }

    /**
     * 打开播放界面
     * @param playUrl
     */
    @ReactMethod
    public void launchVideoPlayActivity(String playUrl){
        final Activity currentActivity = getCurrentActivity();
        // VideoPlayInfo carries the URL with default options, and startPlay opens the player from
        // the current activity.
        VideoPlayInfo videoPlayInfo = new VideoPlayInfo(playUrl);
        videoPlayInfo.startPlay(currentActivity);
    }

    /**
     * 打开播放界面
     * @param playUrl
     * @param isSave
     */
    @ReactMethod
    public void launchVideoPlayActivity2(String playUrl,boolean isSave){
        final Activity currentActivity = getCurrentActivity();
        VideoPlayInfo videoPlayInfo = new VideoPlayInfo(playUrl);

        // isSave is passed through as given, and setReName(true) is always set on this path.
        // launchVideoPlayActivity leaves both options at their defaults.
        videoPlayInfo.setSave(isSave);
        videoPlayInfo.setReName(true);

        videoPlayInfo.startPlay(currentActivity);
    }

    /**
     * RN下载音乐成功之后，添加音乐，返回区分添加成功还是失败
     */
    @ReactMethod
    public void sendDataFromAddMusicActivity(String data) {
        // Sends data straight back to JavaScript as a "musicEvent", the same event
        // sendDataToAddMusicActivity emits from native callers. Listeners cannot tell which side
        // produced it.
        reactContext
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("musicEvent", data);
        Log.e("sendDataFro",data);
    }


    /**
     * 加油助威 奖状分享
     * @param shareTitle：标题
     * @param shareDescription：描述
     * @param shareImgUrl：照片地址
     * @param sharePageUrl：网页地址
     */
    @ReactMethod
    public void rnShareCallBack(String shareTitle,String shareDescription,String shareImgUrl,String sharePageUrl){
        // Without a page URL there is nothing to share, so the call returns before any dialog
        // opens.
        if(TextUtils.isEmpty(sharePageUrl)){
            return;
        }

        // A null or empty title, description or image URL is replaced by an empty string. The
        // remaining arguments are fixed literals, and reactContext is passed rather than the
        // current activity.
        ShareDialogActivity.launch(reactContext,0,sharePageUrl,false,TextUtils.isEmpty(shareTitle)? "":shareTitle, "",TextUtils.isEmpty(shareDescription)? "":shareDescription,TextUtils.isEmpty(shareImgUrl)?"":shareImgUrl,false,0);
    }

    /**
     * 获取用户信息
     * @param promise 返回用户信息
     */
    @ReactMethod
    public void getIMUserInfo(Promise promise){
        // Builds a flat map of session details. Any exception rejects the promise with code "err".
        // Otherwise the promise resolves, with an empty map when DataInitConfig.getInstance
        // returns null.
        try {
            DataInitConfig dataInitConfig = DataInitConfig.getInstance();
            WritableMap map = Arguments.createMap();
            if(dataInitConfig!=null) {
                String userId = dataInitConfig.getUserId();
                // userId is left out entirely when empty, while userName falls back to an empty
                // string, so JavaScript must treat userId as optional.
                if (!TextUtils.isEmpty(userId)) {
                    map.putString("userId", userId);
                }
                String userName = dataInitConfig.getName();
                if (!TextUtils.isEmpty(userName)) {
                    map.putString("userName", userName);
                } else {
                    map.putString("userName", "");
                }
                HxLoginModel hxLoginModel = dataInitConfig.getHxLoginModel();
                String imUserId = "";
                String imUserPwd = "";
                String imUserChatState = "";
                // The three IM keys are written only when an HxLoginModel exists, and their values
                // are copied without any emptiness check.
                if (hxLoginModel != null) {
                    imUserId = hxLoginModel.hxId;
                    imUserPwd = hxLoginModel.hxPwd;
                    imUserChatState = hxLoginModel.enableChat;

                    map.putString("imUserId", imUserId);
                    map.putString("imUserPwd", imUserPwd);
                    map.putString("userImState", imUserChatState);
                }
                String schoolId = "";
                String schoolName = "";
                // The parent build always reports UserRole "1". The teacher build reports "2" for
                // a director and "3" otherwise. Missing login data gives an empty school_id and
                // schoolName rather than an error.
                if (RenvivoAppction.isParentApp) {
                    ParentLoginData parentLoginData = dataInitConfig.getParentLoginData();
                    schoolId = parentLoginData != null ? parentLoginData.schoolid : "";
                    map.putString("school_id", schoolId);
                    map.putString("clientType", "parent");
                    map.putString("UserRole", "1");
                    schoolName = parentLoginData != null ? parentLoginData.getSchoolFullName() : "";
                } else {
                    TeacherLoginData teacherLoginData = dataInitConfig.getTeacherLoginData();
                    schoolId = teacherLoginData != null ? teacherLoginData.schoolid : "";
                    map.putString("school_id", schoolId);
                    map.putString("clientType", "teacher");

                    String userRole = "3";
                    if (dataInitConfig.isDirector()) {
                        userRole = "2";
                    } else {
                        userRole = "3";
                    }

                    map.putString("UserRole", userRole);
                    schoolName = teacherLoginData != null ? teacherLoginData.getSchoolFullName() : "";
                }
                map.putString("schoolName", schoolName);
                map.putString("rnupdate", dataInitConfig.rnupdate);

                // The same language code is also written to the file log under the tag "Rjm".
                map.putString("language_code", MultiLanguageUtil.getAPPLocalLanguage());
                ALog.dToFile("Rjm","现在的语言码:"+MultiLanguageUtil.getAPPLocalLanguage());

            }
            promise.resolve(map);
        } catch (Exception e) {
            e.printStackTrace();
            promise.reject("err",e);
        }
    }

    /**
     * 更新消息个数
     * @param msgCount 个数
     */
    @ReactMethod
    public void updateMsgRedDotCount(int msgCount){
        try {
            // When the parent build sees getIsgraduate() equal to "1", the count is forced to 0
            // whatever msgCount is. For example, a msgCount of 5 becomes 0 there, but stays 5 in
            // the teacher build. Both branches store and post the same number, so EventBus
            // subscribers and later readers of yxMsgCount agree. Any exception, such as a null
            // config, is only printed.
            if (RenvivoAppction.isParentApp && "1".equals(RenvivoAppction.getDataInitConfig().getIsgraduate())) {
                RenvivoAppction.getDataInitConfig().yxMsgCount = 0;
                EventBus.getDefault().post(new UpdateRnMsgCountEvent(0));
            }else {
                RenvivoAppction.getDataInitConfig().yxMsgCount = msgCount;
                EventBus.getDefault().post(new UpdateRnMsgCountEvent(msgCount));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 用户退出登录
     */
    @ReactMethod
    public void logOut(){
        // This module clears no state itself; the whole sign-out flow is left to
        // RenvivoAppction.startActivity.
        RenvivoAppction.startActivity();
    }

    /**
     * 打开动态详情
     * @param publishType
     * @param dynamicId
     * @param publishUserId
     * @param publishNickName
     */
    @ReactMethod
    public void launchToPersonalActivityPage(String publishType,String publishUserId,String dynamicId,String publishNickName){
        final Activity currentActivity = getCurrentActivity();
        // The argument order differs between the JavaScript signature (type, userId, dynamicId,
        // nickName) and DynamicSingleActivity.launch (dynamicId, userId, nickName, type), so keep
        // both sides in step when either changes.
        DynamicSingleActivity.launch(currentActivity,dynamicId,publishUserId,publishNickName,publishType);
    }

    /**
     * 音乐下载之后，添加音乐
     * 添加音乐
     */
    @ReactMethod
    public void launchToAddMusicActivity(){
        final Activity currentActivity = getCurrentActivity();
        // The current activity only supplies the package context for the Intent's component. The
        // launch itself goes through reactContext, which is not an activity, so
        // FLAG_ACTIVITY_NEW_TASK is required. setFlags replaces any flags set earlier.
        Intent intent = new Intent(currentActivity, NewChangeMusicActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        reactContext.startActivity(intent);
    }

    /**
     * 打开聊天录制界面
     */
    @ReactMethod
    public void launchToIMRecorderActivity(){
        final Activity currentActivity = getCurrentActivity();
        // Same new-task launch pattern as launchToAddMusicActivity, aimed at the IM recorder
        // screen.
        Intent intent = new Intent(currentActivity, IMRecorderActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        reactContext.startActivity(intent);
    }

    /**
     * 发送系统通知
     * @param title
     * @param subTitle
     */
    @ReactMethod
    public void launchNotification(String title, String subTitle) {
        // Posts on the "app_push" channel, which this method does not create. On Android 8 and
        // later the channel has to exist before the call or the notification is not shown.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(reactContext,"app_push");
        builder.setContentTitle(title).setContentText(subTitle).setTicker("").setPriority(NotificationCompat.PRIORITY_HIGH);//设置优先级
        Intent intent = new Intent(reactContext, ReactNativeActivity.class);

        // Tapping the notification opens ReactNativeActivity on the IM component that matches the
        // build's role.
        if (RenvivoAppction.isParentApp){
            intent.putExtra("Component", "ImParentsWyy");
        }else {
            intent.putExtra("Component", "ImTeacherWyy");
        }

        // FLAG_ONE_SHOT lets the PendingIntent be used once. FLAG_IMMUTABLE supplies the
        // mutability flag that Android 12 and later require.
        builder.setContentIntent(PendingIntent.getActivity(reactContext, 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE));
        Notification notification = builder.build();
        // icon, when and flags are assigned on the already built Notification. The plain
        // assignment of FLAG_AUTO_CANCEL replaces any flags the builder had set, and it clears the
        // notification when it is tapped.
        notification.icon = R.drawable.ic_launcher;
        notification.when = System.currentTimeMillis();

        notification.flags = Notification.FLAG_AUTO_CANCEL;
        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(reactContext);
        // nextInt(Integer.MAX_VALUE) gives an id from 0 to Integer.MAX_VALUE - 1, so each
        // notification normally gets its own slot instead of replacing the previous one. Two
        // notifications collide only if the random ids happen to match.
        notificationManagerCompat.notify(new Random().nextInt(Integer.MAX_VALUE), notification);
    }

    /**
     * 在im聊天界面点击发送视频，跳转到拍摄视频界面，录制完成后回调Rn的sendDataToIMActivity方法，将视频信息传给rn
     */
    @ReactMethod
    public void launchToVideoStoreActivity() {
        final Activity currentActivity = getCurrentActivity();

        // Same new-task launch pattern as the other recorder screens, started from reactContext.
        Intent intent = new Intent(currentActivity, IMVideoStoreActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        reactContext.startActivity(intent);
    }

    public void sendDataToAddMusicActivity(String data) {
        reactContext
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("musicEvent", data);
    }

    /**
     * Native-only counterpart that emits "videoPath". JavaScript listeners receive data as an
     * unparsed string.
     */
    public void sendDataToIMActivity(String data) {
        reactContext
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("videoPath", data);
    }

    /**
     * 园长跳转添加用户界面，其他跳转校验加入班级界面
     */
    @ReactMethod
    public void enterCheckAccount() {
        final Activity currentActivity = getCurrentActivity();
        DataInitConfig dataInitConfig = RenvivoAppction.getDataInitConfig();

        // With no session config there is no role to choose from, so nothing opens.
        if (dataInitConfig == null) {
            return;
        }
        if (dataInitConfig.isDirector()) {
            AddUserActivity.Companion.launch(currentActivity);
        } else {
            CheckJoinClassActivity.launch(currentActivity);
        }
    }

    /**
     * 发送消息成功
     */
    @ReactMethod
    public void yxImSendMsgSucceed() {
        // Only the teacher build requests points for a sent message. In the parent build the call
        // does nothing.
        if (RenvivoAppction.isParentApp) {
            return;
        }

        // A new controller is made for each call. init gives it the session config and the handler
        // before contentRequest sends "addMessage" under POINTSYSTEM, and replies are handled in
        // the callback below.
        PointSystemController controller = new PointSystemController();
        controller.init(RenvivoAppction.getDataInitConfig(), new RenvivoHandler(new RenvivoHandler.Callback() {
            @Override
            public boolean callbackMessages(Message msg) {
                int whatIds = msg.what;
                int responseCode = msg.arg1;
                switch (whatIds){
                    case RenvivoMessage.POINTSYSTEM:
                        // arg1 equal to 0 is the only case acted on. msg.obj is parsed as a JSON
                        // array, and the first object's "flower" field is read. For example,
                        // [{"flower":2}] posts FlowerTaskEvent with 10 and shows a toast with 2
                        // formatted into im_publish_s_performance, while a count of 0 shows
                        // nothing.
                        if(responseCode == 0){
                            try {
                                if (!RenvivoAppction.isParentApp) {
                                    JSONArray jsonArray = new JSONArray(msg.obj.toString());
                                    int flowerCount = jsonArray.getJSONObject(0).getInt("flower");
                                    if (flowerCount > 0) {
                                        //发送通知栏小红花提示
                                        EventBus.getDefault().post(new FlowerTaskEvent((byte) 10));
                                        RenvivoToast.showSafe("",String.format(RenvivoAppction.getApplication().getString(R.string.im_publish_s_performance),flowerCount),R.drawable.toast_flower);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Sits outside the try block, so the local "im_send_msg" statistic is
                            // saved after every reply with arg1 0, even when JSON parsing failed
                            // or the count was 0.
                            if (!RenvivoAppction.isParentApp) {
                                FlowerStatisticsUtils.getFlowerStatisticsUtilInstance().saveFlowerInfoToLocal("im_send_msg");
                            }
                        }
                        break;
                }
                return true;
            }
        }));
        controller.contentRequest(RenvivoMessage.POINTSYSTEM,"addMessage");

    }
    /**
     * 友盟统计方法
     */
    @ReactMethod
    public void umentStatisticsFunction(String id) {
        // Forwards the JavaScript event id to UMengUtils. The variant below also passes key and
        // ext.
        UMengUtils.pushEvent(id);
    }
    @ReactMethod
    public void umentStatisticsFunction2(String id, String key, String ext) {
        UMengUtils.pushEvent(id,key,ext);
    }
    @ReactMethod
    public void imForwordDataReportFun(String ext) {
        // Passes ext unchanged to the data report helper.
        AppDataReportUtil.Companion.getInstance().imForwordDataReport(ext);
    }

    /**
     * 创建代理URL
     */
    @ReactMethod
    public void createProxyVideoUrl(String originUrl,Promise promise) {
        // Only values starting with "http", which also covers "https", are turned into the proxy's
        // URL. Anything else resolves unchanged, including null, empty or a local file path, so
        // the promise always settles.
        if(!TextUtils.isEmpty(originUrl)){
            if(originUrl.startsWith("http")){
                String proxyUrl = RenvivoAppction.getProxy(RenvivoAppction.getApplication()).getProxyUrl(originUrl);
                promise.resolve(proxyUrl);
                return;
            }
            promise.resolve(originUrl);
        }else {
            promise.resolve(originUrl);
        }
    }

    /**
     * 音乐播放-暂停
     * 语音播放器暂停播放
     */
    @ReactMethod
    public void pauseNativeSerializeVoice(){
        // Pauses only while audio is playing, so a repeated call or a stopped player does nothing.
        // Exceptions from the shared AudioPlay instance are only printed.
        try{
            AudioPlay audioPlay = AudioPlay.getInstance();
            if(audioPlay.isPlaying()){
                audioPlay.pause();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 跳转到已发表视频列表
     */
    @ReactMethod
    public void launchToTcUpvideo(){
            Activity activity = getCurrentActivity();
            // The "discover_video" analytics event is pushed before the video list opens.
            UMengUtils.pushEvent( "discover_video");
            DiscoverVideoActivity.Companion.launch(activity);
    }

    /**
     * 点击快捷通知之后的跳转界面
     *  2 ：新知
        3 ：作业
        12：幼儿园 聪明之星
        13：请假
        14：联系手册
        16：班级圈
        18: 动态核查
        19: 请假
        20: 查看未读通知
     * @param type
     */
    @ReactMethod
    public void quickNoticeJumpByType(int type) {
        // The same type number leads to different screens in the parent and teacher builds. For
        // example, type 0 posts SwitchMyClassEvent for parents but broadcasts fragment_index "2"
        // for teachers. Types not listed in a branch fall through and do nothing.
        Intent intent;
        Activity activity = getCurrentActivity();
        if(RenvivoAppction.isParentApp) {
            if (type == 0) {
                EventBus.getDefault().post(new SwitchMyClassEvent());
            } else if (type == 1) {
                intent = new Intent();
                // Any receiver in this package registered for the replace.fragment action is asked
                // to show index "6". setPackage keeps the broadcast inside the app.
                intent.setAction("com.renvivo.parents.replace.fragment");
                intent.putExtra("fragment_index", "6");
                intent.setPackage(RenvivoAppction.getApplication().getPackageName());
                reactContext.sendBroadcast(intent);
            } else if (type == 2) {
                NewsActivity.launch(activity, 0,"");
            } else if (type == 3) {
                HWorkListActivity.launch(activity,"");
            } else if (type == 4) {
                // Types 4 and 5 open NewUserInfoActivity with 1 and 0, and both are skipped when
                // there is no current activity.
                if (activity != null) {
                    NewUserInfoActivity.launch(activity, 1);
                }
            } else if (type == 5) {
                if (activity != null) {
                    NewUserInfoActivity.launch(activity, 0);
                }
            } else if (type == 6) {
                AttendancePersonalActivity.launch(activity);
            } else if (type == 7) {
                // LoginData.isNewCookbook equal to 1 selects the React Native "Recipes" screen.
                // Any other value selects the native CookbookActivity.
                if (LoginData.isNewCookbook==1){
                    //新食谱
                    Intent intent1 = new Intent(getCurrentActivity(), ReactNativeActivity.class);
                    intent1.putExtra("Component", "Recipes");
                    // Started from the activity itself, so unlike the reactContext launches no
                    // FLAG_ACTIVITY_NEW_TASK is needed.
                    getCurrentActivity().startActivity(intent1);

                }else {
                    //老食谱
                    CookbookActivity.launch(activity);
                }

            } else if (type == 8) {
                MsgSecretaryActivity.launch(activity);
            } else if (type == 9) {
                // Parents open the "MyFace" component for type 9, while teachers open
                // "FaceStatistics".
                ReactNativeActivity.start(getCurrentActivity(), "MyFace");
            } else if (type == 10) {
                HWorkListActivity.launch(activity,"");
            } else if (type == 11) {
                WxMsgPushActivity.Companion.launch(activity);
            }else if(type == 12){
                BabyStarRankActivity.launch(activity);
            }else if(type == 13){//请假
                AskForLeaveActivity.launch(activity);
            }else if(type == 14){//联系手册
                ContactRecordActivity.launch(activity,"");
            }else if(type == 16){//圈世界
                intent = new Intent();
                intent.setAction("com.renvivo.parents.replace.fragment");
                intent.putExtra("fragment_index", "5");
                intent.setPackage(RenvivoAppction.getApplication().getPackageName());
                reactContext.sendBroadcast(intent);
            }else if(type == 17){
                NewsActivity.launch(getCurrentActivity(), 0, RenvivoAppction.getApplication().getString(R.string.title_news));
            }else if(type == 18){
                DynamicCheckActivity.launch(getCurrentActivity());
            }else if(type == 19){
                AskForLeaveActivity.launch(getCurrentActivity());

            }
        }else {
            // Teacher build. Types 0, 1 and 16 broadcast fragment indexes "2", "3" and "1",
            // whereas the parent build uses "6" for type 1 and "5" for type 16.
            if(type == 0){
                intent = new Intent();
                intent.setAction("com.renvivo.parents.replace.fragment");
                intent.putExtra("fragment_index", "2");
                intent.setPackage(RenvivoAppction.getApplication().getPackageName());
                reactContext.sendBroadcast(intent);

            }else if(type == 1){
                intent = new Intent();
                intent.setAction("com.renvivo.parents.replace.fragment");
                intent.putExtra("fragment_index", "3");
                intent.setPackage(RenvivoAppction.getApplication().getPackageName());
                reactContext.sendBroadcast(intent);
            }else if(type == 2){
                NewsActivity.launch(activity, 0,"");
            }else if(type == 3){
                HWorkListActivity.launch(activity,"");
            }else if( type == 4 || type == 5){
                if(activity != null){
                    NewUserInfoActivity.launch(activity,0);
                }
            }else if(type == 6){
                AttendancePersonalActivity.launch(activity);
            }else if(type == 7){
                if (LoginData.isNewCookbook==1){
                //新食谱
                    Intent intent1 = new Intent(getCurrentActivity(), ReactNativeActivity.class);
                    intent1.putExtra("Component", "Recipes");
                    getCurrentActivity().startActivity(intent1);

                }else {
                    //老食谱
                    CookbookActivity.launch(activity);
                }

            }else if(type == 9){
                ReactNativeActivity.start(getCurrentActivity(), "FaceStatistics");
            }else if(type == 13){//请假
                // Directors get the leader leave screen and other teachers the regular one.
                // Without a session config nothing happens.
                DataInitConfig dataInitConfig = RenvivoAppction.getDataInitConfig();
                if (dataInitConfig != null) {
                    if (dataInitConfig.isDirector()) {
                        VacateLeaderActivity.launch(getCurrentActivity());
                    } else {
                        VacateActivity.launch(getCurrentActivity());
                    }
                }
            }else if(type == 16){//圈世界
                intent = new Intent();
                intent.setAction("com.renvivo.parents.replace.fragment");
                intent.putExtra("fragment_index", "1");
                intent.setPackage(RenvivoAppction.getApplication().getPackageName());
                reactContext.sendBroadcast(intent);
            }else if(type == 17){//发布通知
                NewsActivity.launch(getCurrentActivity(), 0, RenvivoAppction.getApplication().getString(R.string.title_news));
            }else if(type == 18){
                DynamicCheckActivity.launch(getCurrentActivity());
            }else if(type == 19){//请假
                DataInitConfig dataInitConfig = RenvivoAppction.getDataInitConfig();
                // Type 19 opens AskForLeaveActivity only for non-directors. Directors and a null
                // config get no screen.
                if (dataInitConfig != null) {
                    if (!dataInitConfig.isDirector()) {
                        AskForLeaveActivity.launch(getCurrentActivity());
                    }
                }

            }else if(type == 20){//通知页
                ReviewNoticeActivity.launch(getCurrentActivity(), 1166);
            }
        }

    }

    @ReactMethod
    public void launchYxImChat(String groupName,String groupId) {
        final Activity currentActivity = getCurrentActivity();
        Bundle bundle = new Bundle();
        bundle.putString("groupName", groupName);
        bundle.putString("groupId", groupId);
        // groupName and groupId become bundle extras for the group chat component that matches the
        // build's role.
        ReactNativeActivity.start(currentActivity,RenvivoAppction.isParentApp ? "Yx_Group_Chat_Parent" : "Yx_Group_Chat_Teacher",bundle);
    }

    /**
     * 修改联系手册
     */
    @ReactMethod
    public void launchToContactManualDetails(String studentId) {
        final Activity currentActivity = getCurrentActivity();
        ContactManualDetailsActivity.launch(currentActivity,studentId);
    }

    /**
     * 跳转幼儿园-我的-卫生保健
     * @param schoolId 学校ID
     * @param schoolName 学校名称
     * @param defWord 默认选中班级的Id
     */
    @ReactMethod
    public void launchHealthStatistics(String schoolId,String schoolName,String defWord) {
        final Activity currentActivity = getCurrentActivity();
        GardenHealthActivity.Companion.launchRn(currentActivity, schoolId, schoolName, defWord);
    }

    @ReactMethod
    public void launchYxImSingleChat(String name,String chatId) {
        final Activity currentActivity = getCurrentActivity();
        Bundle bundle = new Bundle();
        bundle.putString("name", name);
        bundle.putString("chatId", chatId);
        // name and chatId become bundle extras for the single chat component that matches the
        // build's role.
        ReactNativeActivity.start(currentActivity, RenvivoAppction.isParentApp ? "Yx_Single_Chat_Parent" : "Yx_Single_Chat_Teacher",bundle);
    }

    @ReactMethod
    public void launchToSysNoticeSetting() {
        final Activity currentActivity = getCurrentActivity();
        NoticeUtils.INSTANCE.gotoNotificationSetting(currentActivity);
    }

    @ReactMethod
    public void isOpenSysNotice(Promise promise){
        // Resolves the string "1" or "0" rather than a boolean, so JavaScript has to compare
        // against strings.
        boolean isOpenNotice = NoticeUtils.INSTANCE.isOpenSysNotice();
        promise.resolve( isOpenNotice ? "1" : "0" );
    }

    @ReactMethod
    public void refreshQuickNotificationData() {
        // Tells JavaScript listeners to reload quick notification data. The payload is always
        // true.
        reactContext
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("refreshQuickNotification", true);
    }

    /**
     * 检查App广告是否展示
     */
    @ReactMethod
    public void isShowAppAd(Promise promise){

        try {
            // The teacher build always answers "0". The parent build answers "1" only when
            // AdControlUtils.isExposure() is true.
            if (RenvivoAppction.isParentApp) {
                promise.resolve(AdControlUtils.isExposure() ? "1" : "0");
            }else {
                promise.resolve("0");
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }
    @ReactMethod
    public void launchToFaceEntry(boolean isInputStudent,String stuId,String classId,String schoolId) {
        final Activity currentActivity = getCurrentActivity();
        // All four arguments go unchanged to the face entry camera screen.
        FaceEntryCameraActivity.Companion.launch(currentActivity, isInputStudent, stuId, classId, schoolId);
    }

    @ReactMethod
    public void launchToTeacherFaceList() {
        final Activity currentActivity = getCurrentActivity();
        KinderParentFaceListActivity.Companion.launch(currentActivity,true);
    }

    @ReactMethod
    public void launchToTeacherFaceEntry() {
        final Activity currentActivity = getCurrentActivity();
        MyFaceEntryActivity.Companion.launch(currentActivity);
    }

    @ReactMethod
    public void launchToBindAttendanceCard(boolean isTeacher,String schoolId) {
        final Activity currentActivity = getCurrentActivity();
        BindAttendanceCardActivity.Companion.launch(currentActivity, isTeacher, schoolId);
    }

    @ReactMethod
    public void launchToAddParent(String studentId,String studentName) {
        final Activity currentActivity = getCurrentActivity();

        // A null or empty student id or name becomes an empty string. AddParentActivity.launch
        // takes the name before the id.
        if (TextUtils.isEmpty(studentId)) {
            studentId = "";
        }
        if (TextUtils.isEmpty(studentName)) {
            studentName = "";
        }
        AddParentActivity.Companion.launch(currentActivity, studentName, studentId);
    }

    @ReactMethod
    public void launchToAddStudent() {
        final Activity currentActivity = getCurrentActivity();
        AddUserActivity.Companion.launch(currentActivity);
    }

    @ReactMethod
    public void launchToAddStudentByClass(String className,String classId) {
        final Activity currentActivity = getCurrentActivity();

        // Without a class id the call is ignored. A null className is still passed through.
        if (TextUtils.isEmpty(classId))
            return;

        AddUserActivity.Companion.launch(currentActivity, 1, className, classId);
    }

    @ReactMethod
    public void launchToAddTeacher() {
        final Activity currentActivity = getCurrentActivity();
        AddUserActivity.Companion.launch(currentActivity, 2);
    }

    @ReactMethod
    public void launchToPersonalGear(String userId) {
        final Activity currentActivity = getCurrentActivity();
        EditPersonalFileActivity.Companion.launch(currentActivity, userId);
    }


    @ReactMethod
    public void launchToDiscoverDetails(String infoId) {
        final Activity currentActivity = getCurrentActivity();

        // Connectivity is checked first. When offline, a long net_error_tips toast is shown
        // instead of opening the article.
        if (NetworkUtils.isAvailable(RenvivoAppction.getApplication())) {
            DiscoverArticleDetailsActivity2.launch(currentActivity, infoId);
        } else {
            ToastUtils.showLongToast(R.string.net_error_tips);
        }
    }

    @ReactMethod
    public void launchToFaceServiceFeePage() {
        DataInitConfig dataInitConfig = RenvivoAppction.getDataInitConfig();
        // In the parent build, when getIsgraduate() is "1", a toast is shown and the page does not
        // open. Teacher builds and a null config go straight to the payment page.
        if (RenvivoAppction.isParentApp && dataInitConfig != null && "1".equals(dataInitConfig.getIsgraduate())) {
            ToastUtils.showShortToast(R.string.student_has_graduated);
            return;
        }
        String url = UrlModule.getH5PayUrl(6);
        String title = RenvivoAppction.getApplication().getString(R.string.face_service_free);
        WebPaymentActivity.launch(getCurrentActivity(), url, title);
    }

    @ReactMethod
    public void launchToFlowerTaskPage() {
        // The parent build opens the parent task screen, and the teacher build opens the teacher
        // variant.
        if (RenvivoAppction.isParentApp) {
            FlowerTaskActivity.launch(getCurrentActivity());
        } else {
            TeacherFlowerTaskActivity.launch(getCurrentActivity());
        }
    }

    @ReactMethod
    public void launchToYunBaoGame() {
        //给主首页发消息显示云宝游戏入口
        EventBus.getDefault().post(new ShowYunbaoGameEvent());
    }

    @ReactMethod
    public void flowerTask(int type) {
        //家长端任务
        if (type == 1) {
            // Type 1 compares today's date as yyyy-MM-dd with the value stored under userId +
            // "last_sign_time" + the baby id. When they are equal, NewSigninActivity opens.
            // Otherwise, including the empty default when nothing is stored, userSign is called.
            // Any exception, such as missing parent login data, is only printed.
            try {
                DataInitConfig dataInitConfig = DataInitConfig.getInstance();
                String last_sign_time = dataInitConfig.getSharedPreferences().getString(dataInitConfig.getUserId() + "last_sign_time" +  dataInitConfig.getParentLoginData().Baby.id, "");
                String nowTime = CalendarUtil.getNowTime("yyyy-MM-dd");
                if (nowTime.equals(last_sign_time)) {
                    NewSigninActivity.launch(getCurrentActivity());
                } else {
                    //签到按钮
                    ALog.dToFile("ParentHomePageFragment", "家长端首页点击签到按钮,签到时间" + nowTime);
                    AppDataReportUtil.Companion.getInstance().userSign(getCurrentActivity());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (type == 2) {//发表动态
            PublishDynamicActivity.launch(getCurrentActivity(), true);

        } else if (type == 3) {
            // Type 3 records the "task_task" event with "videoFeed" before opening the video
            // store.
            MobclickAgent.onEvent(getCurrentActivity(), "task_task", "videoFeed");
            //上传视频
            VideoStoreActivity.launch(getCurrentActivity(), 5);

        } else if (type == 4) {
            // Type 4 switches home to fragment "2" for a teacher login or "0" for a parent login.
            // It then broadcasts the report-close action. finish() comes last because both helpers
            // send through getCurrentActivity(). Types other than 1 to 4 do nothing.
            if(!DataInitConfig.getInstance().isParentLogin()) {
                sendReplaceFragmentBroadcast("2");
            }else {
                sendReplaceFragmentBroadcast("0");
            }
            sendfinshActityBroadcast();
            getCurrentActivity().finish();


        }
    }
    /**
     * Uses the same action and package limit as quickNoticeJumpByType, but sends through the
     * current activity rather than reactContext.
     */
    private void sendReplaceFragmentBroadcast(String mIndex) {
        Intent intent = new Intent();
        intent.setAction("com.renvivo.parents.replace.fragment");
        intent.putExtra("fragment_index", mIndex);
        intent.setPackage(RenvivoAppction.getApplication().getPackageName());
        getCurrentActivity().sendBroadcast(intent);
    }
    /**
     * Asks this app's receivers listening for "com.renvivo.parents.finsh.reportactivty" to close
     * their screen.
     */
    private void sendfinshActityBroadcast() {
        Intent intent = new Intent();
        intent.setAction("com.renvivo.parents.finsh.reportactivty");
        intent.setPackage(RenvivoAppction.getApplication().getPackageName());
        getCurrentActivity().sendBroadcast(intent);

    }

    @ReactMethod
    public void launchToCommodityExchangeList() {
        // Opens the exchange record list in the payment web view with the title_record_list title.
        String url = UrlModule.getOrderListPay();
        WebPaymentActivity.launch(getCurrentActivity(), url, RenvivoAppction.getApplication().getString(R.string.title_record_list));
    }

    @ReactMethod
    public void launchToCommodityRedemptionDetails(String itemId) {
        // itemId is appended as-is after "&id=", so the URL from getProductDetails is expected to
        // already carry a query string.
        String url = UrlModule.getProductDetails() + "&id=" + itemId;
        WebPaymentActivity.launch(getCurrentActivity(), url, RenvivoAppction.getApplication().getString(R.string.prodect_detail));
    }
}
