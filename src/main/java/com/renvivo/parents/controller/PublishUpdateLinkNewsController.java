/*
 * Sends a caller-built parameter string from objs[0], unchanged, to the edit-news endpoint named
 * by the constant.
 */
package com.renvivo.parents.controller;

import com.renvivo.parents.utils.Contants;

/**
 *
 * 发布信息的controller
 *
 */
public class PublishUpdateLinkNewsController extends BaseController {

    @Override
    public void contentRequest(int what, Object... objs) {
        super.contentRequest(what, objs);
        String params = (String) objs[0];
        send(getUrl(Contants.EDIT_NEWS), params, false, what);
    }

}
