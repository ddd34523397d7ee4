/*
 * Sends a new teacher avatar URL to "updateavatar_teacher" as the "imageurl" entry of a parameter
 * map. The URL is encoded as UTF-8 on its own.
 */
package com.renvivo.parents.controller;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

public class UpdateAvatarTeacherController extends BaseController {

	@Override
	public void contentRequest(int results, Object... args) {
        HashMap<String, String> jsonParams = new HashMap<String, String>();
        try {
			jsonParams.put("imageurl", URLEncoder.encode(args[0]+"", "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
        send(getUrl("updateavatar_teacher"), jsonParams,results);
	}
}
