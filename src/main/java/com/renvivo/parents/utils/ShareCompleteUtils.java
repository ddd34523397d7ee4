/*
 * Reacts to a finished share. It shows a toast, and if the user's audit status is successful it
 * asks the point system for the share reward, shows the flower result when the reply arrives, and
 * broadcasts a share-complete intent. The reply comes back through the handler callback, which is
 * passed to the controller before the request is sent.
 */
package com.renvivo.parents.utils;

import android.content.Intent;
import android.os.Message;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.controller.PointSystemController;
import com.renvivo.parents.http.RenvivoHandler;
import com.renvivo.parents.http.RenvivoMessage;
import com.renvivo.parents.utils.statusUtils.AppUtils;
import com.renvivo.parents.view.RenvivoToast;
import com.renvivo.parents.view.FlowerCustomizeToast;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShareCompleteUtils {
    public void rquestPosintData() {
        ToastUtils.showLongToast(R.string.share_complete_s);
        // The toast above is shown for everyone; users failing the audit check get no reward
        // request and no broadcast.
        if (!UserStateUtils.auditStatusIsSuccessful(RenvivoAppction.getDataInitConfig())) return;

        PointSystemController pointSystemController = new PointSystemController();
        RenvivoHandler msgHandler = new RenvivoHandler(new RenvivoHandler.Callback() {
            @Override
            public boolean callbackMessages(Message msg) {
                // arg1 of 0 is treated as a successful reply; other values are ignored.
                if(msg.arg1 == 0) {
                    try {
                        JSONArray jsonArray = new JSONArray(msg.obj.toString());
                        // Only the first object of the reply array is read.
                        JSONObject jsonObject = jsonArray.getJSONObject(0);
                        int flower=jsonObject.getInt("flower");
                        if(flower > 0) {
                            if (RenvivoAppction.isParentApp) {
                                int ex_flower = JsonUtils.getInt(jsonObject, "ex_flower", 0);
                                String tittle = AppUtils.getString(R.string.share_successful_flower_task);
                                String mIntegralExplain = RenvivoAppction.getApplication().getString(R.string.flower_congratulations);
                                if (ex_flower > 0) {
                                    mIntegralExplain = String.format(RenvivoAppction.getApplication().getString(R.string.ex_flower_tips), ex_flower);
                                }

                                // The shown total includes the bonus, e.g. flower 3 and ex_flower
                                // 2 show "5".
                                FlowerCustomizeToast.Companion.show(tittle, mIntegralExplain, String.valueOf(flower + ex_flower));
                            } else
                                RenvivoToast.showSafe("", RenvivoAppction.getApplication().getString(R.string.share_s_performance_valuse) + flower, R.drawable.toast_flower);

                        } else {
                            RenvivoToast.showSafe("", RenvivoAppction.getApplication().getString(R.string.share_complete_s), 0);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // This save runs whenever arg1 is 0, even after a JSON parse failure.
                    FlowerStatisticsUtils.getFlowerStatisticsUtilInstance().saveFlowerInfoToLocal("share");
                }

                return false;
            }
        });

        pointSystemController.init(RenvivoAppction.getDataInitConfig(), msgHandler);
        pointSystemController.contentRequest(RenvivoMessage.POINTSYSTEM, "share");

        // The broadcast goes out right after the request is sent, without waiting for the reply,
        // and setPackage limits it to this app's own receivers.
        Intent intent = new Intent();
        intent.setAction("com.renvivo.parent.share.complete");
        intent.setPackage(RenvivoAppction.getApplication().getPackageName());
        RenvivoAppction.getApplication().sendBroadcast(intent);
    }
}
