/*
 * Sends the user address to setuseraddress in a parameter map, URL-encoded as UTF-8 before it is
 * stored.
 */
package com.renvivo.parents.controller;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

/**
 * @ClassName: SetUserAddressController
 * @Description: 设置用户地址的controller
 */
public class SetUserAddressController extends BaseController {
    @Override
    public void contentRequest(int requestId, Object... param) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        try {
            // If encoding throws, the map has no useraddress entry, but the request is still sent.
            map.put("useraddress", URLEncoder.encode(param[0] + "", "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        send(getUrl("setuseraddress"), map, requestId);
    }
}
