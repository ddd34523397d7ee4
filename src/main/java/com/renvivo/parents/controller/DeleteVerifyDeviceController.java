/*
 * Removes a common device, sending obj[0] as text under deviceid to the configured delete URL.
 */
package com.renvivo.parents.controller;

import java.util.HashMap;

public class DeleteVerifyDeviceController extends BaseController {

    @Override
    public void contentRequest(int key, Object... obj) {
       HashMap<String,String> hashmap = new HashMap<String,String>();
       hashmap.put("deviceid",obj[0]+"");
       send(getUrl("deleteusercommondevice"),hashmap,key);
    }
}
