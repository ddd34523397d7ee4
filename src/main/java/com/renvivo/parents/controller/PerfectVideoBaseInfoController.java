/*
 * Sends params[0], converted to text, to a fixed absolute video address instead of a URL looked up
 * through getUrl.
 */
package com.renvivo.parents.controller;

public class PerfectVideoBaseInfoController extends BaseController {
    @Override
    public void contentRequest(int reqCode, Object... params) {
        send("https://video.example/content/istvdo/baseinfo",
                params[0].toString(), false, reqCode);
    }
}
