/*
 * Sends a notice status change: objs[0] is the status, objs[1] the notice ID, and an optional
 * objs[2] the preview ID, all stringified, URL-encoded and posted.
 */
package com.renvivo.parents.controller;

import com.renvivo.parents.utils.Contants;

import java.net.URLEncoder;

import org.json.JSONObject;

public class PublishNewNoticeController extends BaseController {

	@Override
	public void contentRequest(int what, Object... objs) {
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("status", "" + objs[0]);
			jsonObject.put("notice_id", "" + objs[1]);
			// preview_id is sent only when a third argument is passed; passing null there still
			// sends the text "null".
			if(objs.length > 2){
				jsonObject.put("preview_id", "" + objs[2]);
			}
			String code = URLEncoder.encode(jsonObject.toString(), "UTF-8");
			post(getUrl(Contants.URL_PUBLISH_NOTICE), code, what);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
