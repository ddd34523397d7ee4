/*
 * URL-encodes the JSON object in params[0] as UTF-8 and posts the encoded text to the URL named by
 * Contants.URL_SAVE_NOTICE.
 */
package com.renvivo.parents.controller;

import com.renvivo.parents.utils.Contants;

import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * 预览通知
 */
public class PreviewNewNoticeController extends BaseController {

	@Override
	public void contentRequest(int reqCode, Object... params) {
		try {
			JSONObject json = (JSONObject) params[0];
			// Encoding turns spaces into plus signs, so {"a":"b c"} becomes
			// %7B%22a%22%3A%22b+c%22%7D.
			String encodeds = URLEncoder.encode(json.toString(), "UTF-8");

			post(getUrl(Contants.URL_SAVE_NOTICE), encodeds, reqCode);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
