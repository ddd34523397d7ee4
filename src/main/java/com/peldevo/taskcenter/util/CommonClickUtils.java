/*
 * Dispatches a click on a task-center item by a numeric action type, reading the action string as
 * a class name, a URL or text to copy. Types 6 and 7 both append the common parameters as a b
 * query value and differ only in the boolean passed to the web page. Any other type, such as 3 or
 * 5, does nothing.
 */
package com.peldevo.taskcenter.util;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.peldevo.scenemodule.util.HttpParamUtils;
import com.peldevo.scenemodule.util.Utils;
import com.peldevo.scenemodule.weight.ToastUtils;

public class CommonClickUtils {

    public static void itemCommonClick(Activity activity, int actionType, String action) {
        switch (actionType) {
            case 1: // open activity by class name
                try {
                    // If the name cannot be loaded or the activity cannot start, the error is
                    // logged and ignored, so a bad action string never crashes the click.
                    Class cls = Class.forName(action);
                    Intent intent = new Intent(activity, cls);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                } catch (Exception e) {
                    Log.e("CommonClickUtils", "Unable to open activity: " + action, e);
                }
                break;
            case 2: // open url
                Utils.gotoNoHeaderWebActivity(activity, action, true);
                break;
            case 4: // copy to clipboard
                ClipboardManager clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboardManager.setText(action);
                ToastUtils.show(activity, "复制成功");
                break;
            case 6: // open url with common params
                // The action must have no query string of its own, because "?b=" is appended as
                // is. For example, an action ending in /page becomes /page?b= followed by the
                // common parameters.
                String topActionUrl = action + "?b=" + HttpParamUtils.initCommonParam(activity);
                Utils.gotoNoHeaderWebActivity(activity, topActionUrl, false);
                break;
            case 7: // open url with common params
                String topViewUrl = action + "?b=" + HttpParamUtils.initCommonParam(activity);
                Utils.gotoNoHeaderWebActivity(activity, topViewUrl, true);
                break;
        }
    }


}
