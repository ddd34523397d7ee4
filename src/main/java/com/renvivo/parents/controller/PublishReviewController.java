/*
 * Takes a ready-built JSONObject from objs[0], URL-encodes its text and posts it to the review
 * endpoint; a null or wrongly typed argument ends in the catch, and nothing is posted.
 */
package com.renvivo.parents.controller;

import java.net.URLEncoder;

import org.json.JSONObject;

public class PublishReviewController extends BaseController {
    @Override
    public void contentRequest(int what, Object... objs) {
        try {
            JSONObject reparams = (JSONObject) objs[0];
            String code = URLEncoder.encode(reparams.toString(), "UTF-8");
            post(getUrl("home_contact_addreview"), code, what);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
