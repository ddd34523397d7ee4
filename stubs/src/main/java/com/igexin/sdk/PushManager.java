// Stand-in for the Getui push SDK (not served): keeps the device's client id, push switch, alias and tags
// on the device and answers each request through the app's GTIntentService (code 0), as the SDK does.
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;

import com.igexin.sdk.message.BindAliasCmdMessage;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.SetTagCmdMessage;
import com.igexin.sdk.message.UnBindAliasCmdMessage;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

/**
 * Keeps the client id, switch, alias and tags in local preferences and reaches no Getui server, so
 * no push message ever arrives. The client id is a random UUID made on the device rather than one
 * Getui assigns, and turnOffPush stops nothing.
 */
public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences("getui_stand_in", Context.MODE_PRIVATE);
    }

    public void initialize(Context context) {
        String cid = getClientid(context);
        if (cid == null) {
            cid = UUID.randomUUID().toString().replace("-", "");
            prefs(context).edit().putString("cid", cid).putBoolean("on", true).apply();
        }
        deliver(context, new Intent().putExtra(GTIntentService.EXTRA_CLIENT_ID, cid));
    }

    public String getClientid(Context context) {
        return prefs(context).getString("cid", null);
    }

    public boolean isPushTurnedOn(Context context) {
        return prefs(context).getBoolean("on", true);
    }

    public void turnOnPush(Context context) {
        prefs(context).edit().putBoolean("on", true).apply();
    }

    public void turnOffPush(Context context) {
        prefs(context).edit().putBoolean("on", false).apply();
    }

    public boolean bindAlias(Context context, String alias, String sn) {
        prefs(context).edit().putString("alias", alias).apply();
        return deliverCmd(context, new BindAliasCmdMessage(sn, "0", GTCmdMessage.ACTION_BIND_ALIAS));
    }

    public boolean unBindAlias(Context context, String alias, boolean isSelf, String sn) {
        prefs(context).edit().remove("alias").apply();
        return deliverCmd(context, new UnBindAliasCmdMessage(sn, "0", GTCmdMessage.ACTION_UNBIND_ALIAS));
    }

    public int setTag(Context context, Tag[] tags, String sn) {
        Set<String> names = new HashSet<>();
        for (Tag tag : tags) if (tag != null && tag.getName() != null) names.add(tag.getName());
        prefs(context).edit().putStringSet("tags", names).apply();
        deliverCmd(context, new SetTagCmdMessage(sn, "0", GTCmdMessage.ACTION_SET_TAG));
        // Always returns 0, whatever the tags.
        return 0;
    }

    public boolean queryTag(Context context, String sn) {
        return deliverCmd(context, new SetTagCmdMessage(sn, "0", GTCmdMessage.ACTION_QUERY_TAG));
    }

    public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        // Sends nothing; true only means both ids are non-null.
        return taskId != null && messageId != null;
    }

    private boolean deliverCmd(Context context, GTCmdMessage msg) {
        return deliver(context, new Intent().putExtra(GTIntentService.EXTRA_CMD, msg));
    }

    /** Starts the app's GTIntentService (the one its manifest declares) with the result. */
    private boolean deliver(Context context, Intent intent) {
        if (context == null) return false;
        try {
            PackageInfo info = context.getPackageManager()
                .getPackageInfo(context.getPackageName(), PackageManager.GET_SERVICES);
            if (info.services == null) return false;
            for (ServiceInfo s : info.services) {
                Class<?> c;
                try {
                    c = Class.forName(s.name);
                } catch (ClassNotFoundException e) {
                    continue;
                }
                if (GTIntentService.class.isAssignableFrom(c)) {
                    context.startService(intent.setClassName(context, s.name));
                    return true;
                }
            }
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return false;
        }
        return false;
    }
}
