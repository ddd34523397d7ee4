/*
 * Requests food contents for a weekday and date. obj[0] must be an Integer and obj[1] a String, or
 * the casts throw ClassCastException.
 */
package com.renvivo.parents.controller;

/**
 * 发送时间获取食谱内容
 */
public class CookBookListController extends BaseController {

    @Override
    public void contentRequest(int key, Object... obj) {
        String params = "weekday=" + (int) obj[0] + "&date=" + (String) obj[1];
        send(getUrl("opennewfood_getfoodcontents"), params, key);
    }
}
