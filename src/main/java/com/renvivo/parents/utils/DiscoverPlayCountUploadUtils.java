/*
 * Reports one play of a serial to the server through DiscoverRecordSerialController. Nothing is
 * sent when the user's audit status is not successful, and the result is silently ignored.
 */
package com.renvivo.parents.utils;

import android.os.Message;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.controller.DiscoverRecordSerialController;
import com.renvivo.parents.http.RenvivoHandler;
import com.renvivo.parents.http.RenvivoMessage;

import java.util.HashMap;

public class DiscoverPlayCountUploadUtils {

    /**
     * 上报播放次数
     */
    public static void rquestPosintData(String serialUuid) {
        // The same init config is read again below for the controller.
        if (!UserStateUtils.auditStatusIsSuccessful(RenvivoAppction.getDataInitConfig())) {
            return;
        }
        HashMap<String, Object> parmas = new HashMap<>();
        parmas.put("serialUuid", serialUuid);
        // The "serialized" field is always sent as the fixed value 1.
        parmas.put("serialized", 1);

        DiscoverRecordSerialController discoverRecordSerialController = new DiscoverRecordSerialController();
        discoverRecordSerialController.init(RenvivoAppction.getDataInitConfig(), new RenvivoHandler(new RenvivoHandler.Callback() {
            @Override
            public boolean callbackMessages(Message msg2) {
                // The status code is read but never used. Returning false means the handler takes
                // no action on the reply.
                int status = msg2.arg1;
                //上报成功或者失败也不提示用户
                return false;
            }
        }));
        discoverRecordSerialController.contentRequest(RenvivoMessage.CONTENT_ACTION_RECORDSERIAL, parmas);
    }
}
