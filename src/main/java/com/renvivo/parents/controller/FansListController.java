/*
 * Loads a follow list by sending the JSON in args[0] to v1_user_fans for FANS_ATTENTION_LIST and
 * to v1_user_follow for every other request code.
 */
package com.renvivo.parents.controller;

import com.renvivo.parents.http.RenvivoMessage;
import org.json.JSONObject;

/**
 * @Function : 粉丝关注列表
 */
public class FansListController extends BaseController {

	@Override
	public void contentRequest(int requestCode, Object... args) {
		super.contentRequest(requestCode, args);
		JSONObject param = (JSONObject) args[0];
		if (requestCode == RenvivoMessage.FANS_ATTENTION_LIST) {
			send(getUrl("v1_user_fans"), param, requestCode);
		} else {
			send(getUrl("v1_user_follow"), param, requestCode);
		}
	}

}
