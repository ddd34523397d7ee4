/*
 * Routes a home-page menu tap, identified by an integer type code, to the right screen for the
 * parent or teacher app. jumpToActivityPage first applies global gates: the parent's audit status,
 * and at least one child for parents or one bound class for teachers. It then switches on the
 * code, adding per-case checks such as service purchase, graduation, runtime permissions and
 * entity presence. It logs analytics events and launches native, React Native, web or applet
 * screens. The shared singleton holds two pieces of state across calls: a click timestamp for
 * debouncing, and the video-expiry days read later by an asynchronous online-status callback.
 */
package com.renvivo.parents.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.activity.ActivationRateActivity;
import com.renvivo.parents.activity.AskForLeaveActivity;
import com.renvivo.parents.activity.AttendanceLLookT;
import com.renvivo.parents.activity.AttendancePersonalActivity;
import com.renvivo.parents.activity.AttendanceSchool;
import com.renvivo.parents.activity.AttendanceTLookS;
import com.renvivo.parents.activity.BabyOnlineActivity;
import com.renvivo.parents.activity.CaptureNewSubActivity;
import com.renvivo.parents.activity.ClassPhotosVideoActivity;
import com.renvivo.parents.activity.ContactRecordActivity;
import com.renvivo.parents.activity.CookbookActivity;
import com.renvivo.parents.activity.CourseWeekActivity;
import com.renvivo.parents.activity.FeesManageActivity;
import com.renvivo.parents.activity.GardenHealthActivity;
import com.renvivo.parents.activity.GrowingActivity;
import com.renvivo.parents.activity.HWorkListActivity;
import com.renvivo.parents.activity.HiddenTroubleManageActivity;
import com.renvivo.parents.activity.HistoryNotificationActivity;
import com.renvivo.parents.activity.HomeContactClassListActivity;
import com.renvivo.parents.activity.MsgSecretaryActivity;
import com.renvivo.parents.activity.MyRelatedActivity;
import com.renvivo.parents.activity.NewsActivity;
import com.renvivo.parents.activity.ParentBabyOnlineActivity;
import com.renvivo.parents.activity.PickupActivity;
import com.renvivo.parents.activity.PlacementBroadcastActivity;
import com.renvivo.parents.activity.ReportActivity;
import com.renvivo.parents.activity.SchoolBusTrackActivity;
import com.renvivo.parents.activity.SchoolBusTrackGoogleMapsActivity;
import com.renvivo.parents.activity.WebViewActivity;
import com.renvivo.parents.activity.TeacherBodyTemperatureEntryActivity;
import com.renvivo.parents.activity.TeacherHealthStattisticsActivity;
import com.renvivo.parents.controller.CheckBabyOnlneStatusController;
import com.renvivo.parents.data.ClassData;
import com.renvivo.parents.data.LoginData;
import com.renvivo.parents.data.MenuEntity;
import com.renvivo.parents.data.ParentLoginData;
import com.renvivo.parents.data.TeacherLoginData;
import com.renvivo.parents.http.RenvivoHandler;
import com.renvivo.parents.http.RenvivoMessage;
import com.renvivo.parents.http.UrlModule;
import com.renvivo.parents.permission.PermissionUtil;
import com.renvivo.parents.permission.SetttingPermissionsDialogUtils;
import com.renvivo.parents.react.ReactNativeActivity;
import com.renvivo.parents.react.TeacherMsgReactNativeActivity;
import com.renvivo.parents.utils.i18nutils.MultiLanguageUtil;
import com.renvivo.parents.view.RenvivoToast;
import com.renvivo.parents.view.ConfirmDialog;
import com.renvivo.parents.view.PaymentDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomePageJumpUtils {
    /**
     * Created lazily on the first getInstance call and then reused, so lastClickTime and
     * videoExpiredays persist across all jumps.
     */
    private static HomePageJumpUtils homePageJumpUtils;
    /**
     * Starts at 0, so the first type-50 tap always passes the two-second check.
     */
    private long      lastClickTime = 0;
    /**
     * Set only on the parent-app path of case 7 and read when the online-status response arrives,
     * so it holds the value from the most recent such call.
     */
    private int       videoExpiredays;

    public static HomePageJumpUtils getInstance() {
        if (homePageJumpUtils == null) {
            homePageJumpUtils = new HomePageJumpUtils();
        }

        return homePageJumpUtils;
    }

    /**
     * type selects the switch branch, and codes with no case do nothing. title is passed to the
     * news, homework and web screens, and entity supplies applet and web targets for cases 34, 40
     * and 44–48. Some branches return instead of break, which skips any analytics event placed
     * after the launch.
     */
    public void jumpToActivityPage(final Activity context, int type, String title, int id, int videoExpiredays, MenuEntity entity) {

        final DataInitConfig mDataInitConfig = RenvivoAppction.getDataInitConfig();

        // In the parent app, an unapproved audit stops every menu code here with a warning toast,
        // before the switch runs.
        if (RenvivoAppction.isParentApp && !UserStateUtils.auditStatusIsSuccessful(mDataInitConfig)) { //家长端不成功
            RenvivoToast.show(RenvivoToast.ToastType.TYPE_WARNING, RenvivoAppction.getApplication().getString(R.string.hp_jump_review), RenvivoAppction.getApplication().getString(R.string.approved_detail));
            return;
        }

        if (RenvivoAppction.isParentApp) { //家长端检查是否有小孩
            // Treats a null student list the same as an empty one.
            if (mDataInitConfig.getStudents() == null || mDataInitConfig.getStudents().size() == 0) {
                ToastUtils.showLongToast(R.string.hp_baby_empty);
                return;
            }
        }else {
            // Its return value is not kept; the class list is read from the static
            // TeacherLoginData.classes field.
            mDataInitConfig.getTeacherLoginData();
            ArrayList<ClassData> classes = TeacherLoginData.classes;
            if (classes == null ||classes.size()==0) {
                ToastUtils.showLongToast(R.string.hp_bind_class);
                return;
            }
        }


        switch (type) {
            case 2://考勤信息
                if (!mDataInitConfig.isParentLogin()) {
                    if (mDataInitConfig.isDirector()) {
                        // 园长
                        AttendanceSchool.launch(context);
                    } else {
                        // 老师
                        UMengUtils.pushEvent("e_c_hm_teacher_attendance");
                        AttendanceTLookS.launch(context);
                    }

                } else {
                    // Parent order of checks: a false isExpiredSoon(3) shows the renewal
                    // PaymentDialog; otherwise a false isOpenService(3) shows the purchase dialog
                    // naming the attendance service; only then are graduation and launch reached.
                    if (!mDataInitConfig.getParentLoginData().isExpiredSoon(3)) {
                        new PaymentDialog(context, true).show();
                    } else {
                        if (!mDataInitConfig.getParentLoginData().isOpenService(3)) { //未开通
                            new PaymentDialog(context, RenvivoAppction.getApplication().getString(R.string.pay_info_service_attendance)).show();
                        } else { //已开通
                            // A graduated student returns here, so settings_bulletin at the end of
                            // this case is not logged.
                            if(RenvivoAppction.isParentApp && "1".equals(mDataInitConfig.getIsgraduate())){
                                ToastUtils.showLongToastSafe(R.string.student_has_graduated);
                                return;
                            }
                            AttendancePersonalActivity.launch(context);
                        }
                    }
                }

                MobclickAgent.onEvent(context, "settings_bulletin");
                break;
            case 3://菜谱
                // The view event is logged before the graduation check, so it is recorded even
                // when a graduated parent is blocked; cases 0, 5, 4 and 13 use the same order.
                MobclickAgent.onEvent(context, "e_f_view");
                if(RenvivoAppction.isParentApp && "1".equals(mDataInitConfig.getIsgraduate())){
                    ToastUtils.showLongToastSafe(R.string.student_has_graduated);
                    return;
                }
                // A static flag picks the screen: 1 opens the React Native "Recipes" component,
                // and any other value opens the native cookbook.
                if (LoginData.isNewCookbook == 1) {
                    Intent intent = new Intent(context, ReactNativeActivity.class);
                    intent.putExtra("Component", "Recipes");
                    context.startActivity(intent);
                } else {
                    CookbookActivity.launch(context);
                }
                break;
            case 0:
                MobclickAgent.onEvent(context, "e_s_n_view");
                if(RenvivoAppction.isParentApp && "1".equals(mDataInitConfig.getIsgraduate())){
                    ToastUtils.showLongToastSafe(R.string.student_has_graduated);
                    return;
                }
                NewsActivity.launch(context, type, title);
                break;
            case 5://家庭作业
                MobclickAgent.onEvent(context, "e_h_view");
                if(RenvivoAppction.isParentApp && "1".equals(mDataInitConfig.getIsgraduate())){
                    ToastUtils.showLongToastSafe(R.string.student_has_graduated);
                    return;
                }
                HWorkListActivity.launch(context, title);
                break;
            case 4://课程周报
                MobclickAgent.onEvent(context, "e_c_view");
                if(RenvivoAppction.isParentApp && "1".equals(mDataInitConfig.getIsgraduate())){
                    ToastUtils.showLongToastSafe(R.string.student_has_graduated);
                    return;
                }
                CourseWeekActivity.launch(context, type);
                break;
            case 7://宝贝在线
                // The teacher app opens the screen directly. The parent app first asks the server
                // whether the online limit has been reached, and the screen opens later from that
                // callback.
                if (!RenvivoAppction.isParentApp) {
                    String url = UrlModule.getH5PayUrl(2);
                    String servicename = RenvivoAppction.getApplication().getString(R.string.hp_baby_vip);
                    Intent intent = new Intent(context, BabyOnlineActivity.class);
                    // An example with days 5 sends state 0; days 0 or a negative value sends state
                    // 1. The same mapping is used in skipParentBabyOnline.
                    if (videoExpiredays > 0) {
                        intent.putExtra("baby_online_state", 0);
                    } else {
                        intent.putExtra("baby_online_state", 1);
                    }
                    intent.putExtra("serviceurl", url);
                    intent.putExtra("servicename", servicename);
                    intent.putExtra("expiredays", videoExpiredays);
                    context.startActivity(intent);
                } else {
                    // Stored before the asynchronous request because the response handler has no
                    // other way to reach this argument.
                    this.videoExpiredays = videoExpiredays;
                    checkParentBabyOnlineStatus(context);
                }

                MobclickAgent.onEvent(context, "e_p_view");
                break;
            case 12://考勤信息
                // No graduation or service check, unlike the parent branch of case 2.
                AttendancePersonalActivity.launch(context);
                MobclickAgent.onEvent(context, "e_att_director");
                break;
            case 13:
                MobclickAgent.onEvent(context, "album_enter");
                if(RenvivoAppction.isParentApp && "1".equals(mDataInitConfig.getIsgraduate())){
                    ToastUtils.showLongToastSafe(R.string.student_has_graduated);
                    return;
                }
                Intent intent = new Intent(context, ClassPhotosVideoActivity.class);
                context.startActivity(intent);
                break;
            case 14: //接送
                // In the parent app an unapproved audit has already returned at the top, so this
                // check can only stop the teacher app.
                if (!UserStateUtils.auditStatusIsSuccessful(mDataInitConfig)) {
                    RenvivoToast.show(RenvivoToast.ToastType.TYPE_WARNING, RenvivoAppction.getApplication().getString(R.string.hp_jump_review), RenvivoAppction.getApplication().getString(R.string.approved_detail));
                    return;
                }
                Intent intent1 = new Intent(context, PickupActivity.class);
                context.startActivity(intent1);
                break;
            case 15: //园区检查
                MobclickAgent.onEvent(context, "e_c_hm_health");
                GardenHealthActivity.Companion.launch(context);
                break;
            case 16: //园车轨迹
                MobclickAgent.onEvent(context, "e_c_hm_schoolbus");
                // The Google Maps variant is chosen when MultiLanguageUtil.localLanguageIsLo() is
                // true; otherwise the default track screen opens.
                if(MultiLanguageUtil.localLanguageIsLo()){
                    SchoolBusTrackGoogleMapsActivity.launch(context);
                }else {
                    SchoolBusTrackActivity.launch(context);
                }
                break;
            case 21: //老师，入离园
                AttendanceLLookT.launch(context);
                MobclickAgent.onEvent(context, "e_att_director_teacher");
                break;
            case 18:
                FeesManageActivity.launch(context);
                break;
            case 33:
                ActivationRateActivity.launch(context);
                break;
            case 20: //报告管理
                ReportActivity.launch(context);
                break;
            case 22://选课预约
                Intent intent2 = new Intent(context, ReactNativeActivity.class);
                intent2.putExtra("Component", "BooksConsult");
                intent2.putExtra("inquiry", "inquiry");
                context.startActivity(intent2);
                MobclickAgent.onEvent(context, "e_apply_in");
                // Only the teacher app also pushes f_apply through UMengUtils with -1.
                if(!RenvivoAppction.isParentApp)
                    UMengUtils.pushEvent("f_apply", -1);
                break;
            case 17: {

                // Only the parent app opens a screen; the teacher app just logs the event.
                if (RenvivoAppction.isParentApp)
                    ContactRecordActivity.launch(context, "");

                MobclickAgent.onEvent(context, "e_c_click_home_contact_book");
                break;
            }
            case 24:
                HiddenTroubleManageActivity.launch(context);
                break;
            case 30: //老师班级通讯录
                Intent i = new Intent(context, ReactNativeActivity.class);
                i.putExtra("Component","ImTeacherAddressBook");
                context.startActivity(i);
                break;
            case 31://历史通知评语
                HistoryNotificationActivity.launch(context);
                MobclickAgent.onEvent(context, "e_click_history_notice");
                break;
            case 34:
                // A null entity or an entity with isSkipNative set opens the fixed applet id with
                // an empty path; otherwise the entity's own applet name and path are used.
                if (null != entity) {
                    if (entity.isSkipNative) {
                        AppletJumpUtils.appletJump(context, "gh_6f22a9cab387", "");
                    } else {
                        AppletJumpUtils.appletJump(context, entity.appletName, entity.appletPath);
                    }

                } else {
                    AppletJumpUtils.appletJump(context, "gh_6f22a9cab387", "");
                }
                break;
            case 35: { //招生管理
                if(!RenvivoAppction.isParentApp){
                    Intent intent3 = new Intent(context, ReactNativeActivity.class);
                    intent3.putExtra("Component", "Enrollment");
                    intent3.putExtra("publicIndex","publicIndex");
                    context.startActivity(intent3);
                    UMengUtils.pushEvent("f_enroll", -1);
                }else {
                    // The parent app opens the schoolWebsite link; a null link map or an empty URL
                    // returns silently with no event logged.
                    if(null == mDataInitConfig.mLinks) return;
                    String schoolUrl = mDataInitConfig.mLinks.get("schoolWebsite");
                    if (TextUtils.isEmpty(schoolUrl)) return;
                    MobclickAgent.onEvent(context, "click_school_web_pager");
                    WebViewActivity.launch(context, schoolUrl);
                }
                break;
            }
            case 36:
                MobclickAgent.onEvent(context, "parent_leave_pager");
                AskForLeaveActivity.launch(context);
                break;
            case 37://扫一扫
                // The cast requires the passed Activity to be a FragmentActivity, or a
                // ClassCastException is thrown. Scanning starts only after camera and storage
                // permissions are granted.
                PermissionUtil.checkPermission((FragmentActivity) context, new PermissionUtil.PermissionRequestSuccessCallBack() {
                    @Override
                    public void onHasPermission() {
                        if (RenvivoAppction.isParentApp) {
                            try {
                                // Without a bound card number, a single-button confirm dialog is
                                // shown instead of the scanner. Any exception here is printed and
                                // nothing opens.
                                if (TextUtils.isEmpty(mDataInitConfig.getParentLoginData().Baby.cardnum)) {
                                    ConfirmDialog dialog = new ConfirmDialog(context);
                                    dialog.setText(RenvivoAppction.getApplication().getString(R.string.own_parent_bind_card_scan));
                                    dialog.setSingleButton();
                                    dialog.show();
                                } else {
                                    CaptureNewSubActivity.launch(context, true);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            try {
                                // The teacher's card number comes from the static TeacherLoginData
                                // field; the teacher branch logs teacher_qr_scan_code only when
                                // the scanner opens.
                                if (TextUtils.isEmpty(TeacherLoginData.cardnum)) {
                                    ConfirmDialog dialog = new ConfirmDialog(context);
                                    dialog.setText(RenvivoAppction.getApplication().getString(R.string.own_parent_bind_card_scan));
                                    dialog.setSingleButton();
                                    dialog.show();
                                } else {
                                    MobclickAgent.onEvent(context, "teacher_qr_scan_code");
                                    CaptureNewSubActivity.launch(context, true);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    }

                    @Override
                    public void onUserHasAlreadyTurnedDownAndDontAsk() {
                        // Fills the permission message with the app name and points the user to
                        // system settings.
                        SetttingPermissionsDialogUtils.showGotoSettingDialog(context, String.format(RenvivoAppction.getApplication().getString(R.string.no_camera_or_storage_permission), RenvivoAppction.getApplication().getString(R.string.app_name)));
                    }
                }, "android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
                break;
            case 38:
                Bundle bundle = new Bundle();
                // Takes babySongId from ParentLoginData or TeacherLoginData depending on the app,
                // converted to a string for the React Native bundle.
                bundle.putString("id", String.valueOf(RenvivoAppction.isParentApp?ParentLoginData.babySongId:TeacherLoginData.babySongId));
                ReactNativeActivity.start(context, "CententColumn",bundle);
                break;
            case 39:
                MobclickAgent.onEvent(context,"placement_broadcast_pager");
                PlacementBroadcastActivity.launch(context);
                break;
            case 40://菜谱营养
            case 44://校园保健
                // Cases 40 and 44 share this branch; with a null entity nothing opens.
                if( null != entity) {
                    WebViewActivity.launch(context, entity.webUrl, title);
                }
                break;
            case 41:
                HomeContactClassListActivity.launch(context);
                MobclickAgent.onEvent(context, "e_c_click_home_contact_book");
                break;
            case 43: { //人脸打卡
                MobclickAgent.onEvent(context, "f_face");
                // Like case 37 this needs a FragmentActivity, and it also requests RECORD_AUDIO.
                // f_face is logged before the permission result, so it is recorded even if access
                // is denied.
                PermissionUtil.checkPermission((FragmentActivity) context, new PermissionUtil.PermissionRequestSuccessCallBack() {
                    @Override
                    public void onHasPermission() {
                        if(RenvivoAppction.isParentApp){
                            ReactNativeActivity.start(context,"MyFace");
                        }else {
                            ReactNativeActivity.start(context,"FaceStatistics");
                        }
                    }

                    @Override
                    public void onUserHasAlreadyTurnedDownAndDontAsk() {
                        SetttingPermissionsDialogUtils.showGotoSettingDialog(context, String.format(RenvivoAppction.getApplication().getString(R.string.no_camera_or_storage_permission_im), RenvivoAppction.getApplication().getString(R.string.app_name)));
                    }
                }, "android.permission.RECORD_AUDIO", "android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
                break;
            }
            case 45:
                // Cases 45–48 differ only in the event name; each opens entity.webUrl and does
                // nothing for a null entity.
                if(null != entity) {
                    UMengUtils.pushEvent("school_heathRpt");
                    WebViewActivity.launch(context, entity.webUrl, title);
                }
                break;
            case 46://传染病检测
                if(null != entity) {
                    UMengUtils.pushEvent("school_kTest");
                    WebViewActivity.launch(context, entity.webUrl, title);
                }
                break;
            case 47://防疫检测
                if(null != entity) {
                    UMengUtils.pushEvent("school_ctrlPlan");
                    WebViewActivity.launch(context, entity.webUrl, title);
                }
                break;
            case 48://防疫检测
                if(null != entity) {
                    UMengUtils.pushEvent("school_kidStats");
                    WebViewActivity.launch(context, entity.webUrl, title);
                }
                break;
            case 49://健康统计
                TeacherHealthStattisticsActivity.Companion.launch(context);
                break;
            case 50://班级体温录入
            {
                // 两秒内重复点击不处理
                if(System.currentTimeMillis()-lastClickTime < 2000){
                    return;
                }
                TeacherBodyTemperatureEntryActivity.Companion.launch(context);
                lastClickTime = System.currentTimeMillis();
                break;
            }
            case 51://班级动态
                launchToClassDynamic(context);
                break;
            case 52://小秘书
                launchToMsgSecretary(context);
                break;
            case 53://成长档案
                // The parent app opens GrowingActivity with "1"; the teacher app opens the React
                // Native "PhotoAlbum" component.
                if(RenvivoAppction.isParentApp) {
                    GrowingActivity.launch(context, "1");
                }else {
                    ReactNativeActivity.start(context, "PhotoAlbum");
                }
                break;
            case 54://教案绘本
                ReactNativeActivity.start(context, "Book");
                break;

        }
    }

    private void launchToMsgSecretary(Activity context){
        MsgSecretaryActivity.launch(context);
        MobclickAgent.onEvent(context, "e_b_msg_small_secretary");
    }

    /**
     * Parent order of checks: a false isOpenService(0) shows the purchase dialog, a false
     * isExpiredSoon(0) shows the renewal dialog, and otherwise the parent IM component opens. This
     * is the reverse of the order used in case 2. Teachers go straight to their IM screen.
     */
    private void launchToMsg(Activity context,DataInitConfig mDataInitConfig){
        if (RenvivoAppction.isParentApp) {
            if (!mDataInitConfig.getParentLoginData().isOpenService(0)) { //未开通
                new PaymentDialog(context, RenvivoAppction.getApplication().getString(R.string.after_purchasing_information_service_query)).show();
            } else if (!mDataInitConfig.getParentLoginData().isExpiredSoon(0)) {
                new PaymentDialog(context, true).show();
            } else {
                ReactNativeActivity.start(context, "ImParentsWyy");
            }
        } else {
            TeacherMsgReactNativeActivity.start(context, "ImTeacherWyy");
        }
    }

    private void launchToClassDynamic(Activity context){
        if (RenvivoAppction.isParentApp) {
            // Parents whose audit is not approved get a warning toast with the setting_unaudit
            // strings; teachers open the screen without a check or an event.
            if(! UserStateUtils.auditStatusIsSuccessful(RenvivoAppction.getDataInitConfig())) {
                RenvivoToast.show(RenvivoToast.ToastType.TYPE_WARNING,RenvivoAppction.getApplication().getString(R.string.setting_unaudit),RenvivoAppction.getApplication().getString(R.string.setting_audit_pass));
            } else {
                MyRelatedActivity.launch(context);
                MobclickAgent.onEvent(context, "e_b_msg_classdynamic");
            }
        } else {
           MyRelatedActivity.launch(context);
        }
    }

    /**
     * A new controller is built on each call. Its response arrives through a RenvivoHandler, whose
     * callback decides whether to open the parent video screen.
     */
    private void checkParentBabyOnlineStatus(final Context context) {
        CheckBabyOnlneStatusController mController = new CheckBabyOnlneStatusController();
        mController.init(RenvivoAppction.getDataInitConfig(), new RenvivoHandler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Only arg1 == 0 is handled. For any other arg1 value, an empty array or
                // unparsable JSON, nothing opens, and a JSON parse error is printed.
                if (msg.arg1 == 0) {
                    try {
                        JSONArray jsonArray = new JSONArray(msg.obj.toString());
                        if (jsonArray.length() > 0) {
                            JSONObject json = jsonArray.getJSONObject(0);
                            // Reads state from the first array element and defaults to 1 when it
                            // is absent, so a missing state shows the max-player toast rather than
                            // opening the screen.
                            int state = JsonUtils.getInt(json, "state", 1);
                            if (state == 1) {
                                ToastUtils.showShortToast(R.string.max_player_tips);
                            } else {
                                skipParentBabyOnline(context);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Returns false, so the message is not marked as consumed by this callback.
                return false;
            }
        }));
        // The request is sent after init so the response handler is already registered.
        mController.contentRequest(RenvivoMessage.CHECk_STUDENT_ONLINE_NUMBER);
    }

    /**
     * Builds the same extras as the teacher branch of case 7 but opens ParentBabyOnlineActivity.
     * It reads videoExpiredays from the field set before the request.
     */
    private void skipParentBabyOnline(Context context) {
        String url = UrlModule.getH5PayUrl(2);
        String servicename = RenvivoAppction.getApplication().getString(R.string.hp_baby_vip);
        Intent intent = new Intent(context, ParentBabyOnlineActivity.class);
        if (videoExpiredays > 0) {
            intent.putExtra("baby_online_state", 0);
        } else {
            intent.putExtra("baby_online_state", 1);
        }
        intent.putExtra("serviceurl", url);
        intent.putExtra("servicename", servicename);
        intent.putExtra("expiredays", videoExpiredays);
        context.startActivity(intent);
    }
}
