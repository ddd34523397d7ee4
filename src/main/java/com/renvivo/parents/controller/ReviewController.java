/*
 * Chooses the request by requestId. The review-list case sends a JSONObject to
 * openuserverify_parentlist with the flag true. The state-change case sends a prepared string to
 * openuserverify_do with the flag false.
 */
package com.renvivo.parents.controller;

import com.renvivo.parents.http.RenvivoMessage;
import org.json.JSONObject;

public class ReviewController extends BaseController {

    @Override
    public void contentRequest(int requestId, Object... param) {
        super.contentRequest(requestId, param);
        // 982: 获取待审核家长列表
        if (requestId == RenvivoMessage.GET_REVIEW_LIST) {
            JSONObject jsonObject = (JSONObject) param[0];
            send(getUrl("openuserverify_parentlist"), jsonObject, true, requestId);

        // 983: 提交审核结果
        } else if (requestId == RenvivoMessage.CHANGE_REVIEW_STATE) {
            // Any other requestId falls through both branches, and no request is sent here.
            String pairs = (String) param[0];
            send(getUrl("openuserverify_do"), pairs, false, requestId);
        }
    }

}
