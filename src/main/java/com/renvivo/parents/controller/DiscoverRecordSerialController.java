/*
 * Sends a viewing record serial as a GET to the API_SERVER record-serial endpoint, with the map
 * from obj[0] as parameters. Any exception is only printed.
 */
package com.renvivo.parents.controller;

import java.util.HashMap;

/**
 * 发送观看记录的串号
 */
public class DiscoverRecordSerialController extends BaseController {

    @Override
    public void contentRequest(int key, Object... obj) {
        try {
            HashMap<String, String> values = (HashMap<String, String>) obj[0];
            String url = getUrl("API_SERVER", "content_action_recordserial");
            get(url, values, key);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
