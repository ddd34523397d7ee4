package com.renvivo.parents.controller;

import org.json.JSONObject;

public class ReviewController extends BaseController {

    @Override
    public void contentRequest(int requestId, Object... param) {
        // Only request ids 982 and 983 send anything. 982 takes a JSONObject and 983 a prepared
        // String body.
        super.contentRequest(requestId, param);
        // 982: 获取待审核家长列表
        if (requestId == 982) {
            JSONObject jsonObject = (JSONObject) param[0];
            send(getUrl("openuserverify_parentlist"), jsonObject, true, requestId);

        // 983: 提交审核结果
        } else if (requestId == 983) {
            String pairs = (String) param[0];
            send(getUrl("openuserverify_do"), pairs, false, requestId);
        }
    }

}
