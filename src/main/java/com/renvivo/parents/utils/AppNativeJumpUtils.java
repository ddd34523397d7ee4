package com.renvivo.parents.utils;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.renvivo.parents.R;
import com.renvivo.parents.activity.BabyStarRankActivity;
import com.renvivo.parents.activity.FlowerTaskActivity;
import com.renvivo.parents.activity.InviteFamilyListActivity;
import com.renvivo.parents.activity.SocialAccountActivity;
import com.renvivo.parents.view.RenvivoToast;

/**
 * 类的介绍: 处理h5 的 app原生跳转
 */
public class AppNativeJumpUtils {

    private static final String APP = "APP://"; // 判断是否是 app 原生跳转 url 的标识
    private static final String FLOWER_TASK = APP + "FlowerTask"; // 小红花
    private static final String BABY_STAR = APP + "BabyStar"; // 明星宝贝
    private static final String FAMILY_ASSISTS = APP + "FamilyAssists"; // 家庭助理
    private static final String ACCOUNT_BIND = APP + "AccountBind"; // 账号绑定


    public static boolean isNativeJump(@NonNull String url) {
        return url.startsWith(APP);
    }

    public static void nativeJump(Activity activity, DataInitConfig config, String jumpUrl) {
        if (FLOWER_TASK.equals(jumpUrl)) { // 小红花

            if (!UserStateUtils.auditStatusIsSuccessful(config)) {
                RenvivoToast.show(RenvivoToast.ToastType.TYPE_WARNING, activity.getString(R.string.hp_jump_review), activity.getString(R.string.approved_detail));
                return;
            }

            // Only the flower task also blocks graduated students, who are marked by the value
            // "1".
            if ("1".equals(config.getIsgraduate())) {
                ToastUtils.showLongToastSafe(R.string.student_has_graduated);
                return;
            }

            FlowerTaskActivity.launch(activity);

        } else if (BABY_STAR.equals(jumpUrl)) { // 明星宝贝

            if (!UserStateUtils.auditStatusIsSuccessful(config)) {
                RenvivoToast.show(RenvivoToast.ToastType.TYPE_WARNING, activity.getString(R.string.hp_jump_review), activity.getString(R.string.approved_detail));
                return;
            }
            BabyStarRankActivity.launch(activity);
        } else if (FAMILY_ASSISTS.equals(jumpUrl)) { // 家庭助理

            if (!UserStateUtils.auditStatusIsSuccessful(config)) {
                RenvivoToast.show(RenvivoToast.ToastType.TYPE_WARNING, activity.getString(R.string.hp_jump_review), activity.getString(R.string.approved_detail));
                return;
            }

            InviteFamilyListActivity.launch(activity);
        } else if (ACCOUNT_BIND.equals(jumpUrl)) { // 账号绑定

            if (!UserStateUtils.auditStatusIsSuccessful(config)) {
                // Account binding uses its own audit wording, not the strings shown by the other
                // three targets.
                RenvivoToast.show(RenvivoToast.ToastType.TYPE_WARNING, activity.getString(R.string.setting_unaudit), activity.getString(R.string.setting_audit_pass));
                return;
            }

            SocialAccountActivity.launch(activity);
        }
    }
}
