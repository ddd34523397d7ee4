/*
 * Sends the channel from param[0] as given and the device token from param[1] as text to
 * setdeviceid.
 */
package com.renvivo.parents.controller;

import java.util.HashMap;

/**
 * @ClassName: SetDeviceIdController
 * @Description: 设置手机deviceid接口的controller
 */
public class SetDeviceIdController extends BaseController {

    @Override
    public void contentRequest(int requestId, Object... param) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("channel", param[0]);
        map.put("devicetoken", param[1]+"");
        send(getUrl("setdeviceid"), map, requestId);
    }

}
