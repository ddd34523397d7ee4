/*
 * After the base class handles the request code and params, sends one request with no body to the
 * URL named by Contants.URL_OPENUSER_STUDENTINFO_V4.
 */
package com.renvivo.parents.controller;

import com.renvivo.parents.utils.Contants;

/**
 * <pre>
 *     desc   : 家长获取宝宝信息V4
 * </pre>
 */
public class ParentGetBabyinfoV4Controller extends BaseController {
    @Override
    public void contentRequest(int reqCode, Object... params) {
        super.contentRequest(reqCode, params);
        send(getUrl(Contants.URL_OPENUSER_STUDENTINFO_V4), reqCode);
    }
}
