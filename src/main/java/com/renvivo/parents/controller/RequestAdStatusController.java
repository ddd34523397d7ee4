/*
 * Runs the base contentRequest, then sends a request with no parameters to the
 * appv2_openadver_adverstatus address under the GO_SERVER key.
 */
package com.renvivo.parents.controller;

/**
 * @Title: RequestAdStatusController
 * @Description: 广告状态请求controller
 */
public class RequestAdStatusController extends BaseController {

    @Override
    public void contentRequest(int requestId, Object... param) {
        super.contentRequest(requestId, param);
        send(getUrl("GO_SERVER", "appv2_openadver_adverstatus"), requestId);
    }
}
