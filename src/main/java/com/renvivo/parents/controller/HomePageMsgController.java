/*
 * Routes home page message requests by requestCode: one sends a parameter map to the secretary
 * list, the other a JSON string to the interaction history.
 */
package com.renvivo.parents.controller;

import com.renvivo.parents.http.RenvivoMessage;
import java.util.HashMap;

public class HomePageMsgController extends BaseController {
	public HomePageMsgController() {
	}

	@Override
	public void contentRequest(int requestCode, Object... params) {
		super.contentRequest(requestCode, params);
		// Any other request code sends nothing.
		if (requestCode == RenvivoMessage.MSG_SECRETARY) {

			send(getUrl("opensecretary_getsecretarylistv38"),
					(HashMap<String, String>) params[0]
					, requestCode);
		} else if (requestCode == RenvivoMessage.MSG_COMMUNITY) {
			// 小管家聊天记录
			String jsonObject = (String) params[0];
			send(getUrl("v1_interaction_getuserinteraction"), jsonObject, false,
					requestCode);
		}
	}

}
