/*
 * Loads circle data in one of two ways, chosen by request code.
 */
package com.renvivo.parents.controller;

import com.renvivo.parents.http.RenvivoMessage;
import org.json.JSONObject;

/**
 * @Function :圈子详情
 */
public class GetDiscoverCircleDatailController extends BaseController {

	@Override
	public void contentRequest(int requestCode, Object... args) {
		super.contentRequest(requestCode, args);
		String param;
		// DISCOVER_CIRCLE_INFO expects a JSONObject in args[0]. Every other code expects a String
		// and sends it to thread_bestlist with the false flag.
		if (requestCode == RenvivoMessage.DISCOVER_CIRCLE_INFO) {
			send(getUrl("v1_circle_circledetail"), (JSONObject)args[0], requestCode);
		}else{
			param = (String) args[0];
			send(getUrl("thread_bestlist"),param,false, requestCode);
		}
	}

}
