/*
 * Posts the string in param[0] unchanged as the body to a fixed video-list address, not one looked
 * up through getUrl.
 */
package com.renvivo.parents.controller;

/**
 * @ClassName: RequestDiscoverMyVideoController
 * @Description: 发现页我的视频列表controller
 */
public class RequestDiscoverMyVideoController extends BaseController {

    @Override
    public void contentRequest(int requestId, Object... param) {
        post("https://api.vendor.example/content/istvdo/list", (String) param[0], requestId);
    }
}
