/*
 * Fetches messages, choosing the endpoint from the director role, the constructor flag and the
 * number of arguments.
 */
package com.renvivo.parents.controller;

import android.text.TextUtils;

import java.util.HashMap;

/**
 * @Function : 获取消息列表
 */
public class GetMessagesController extends BaseController{

	
	boolean isMessageList;
	/**
	 * @param isMessageList 是否为消息列表
	 */
	public GetMessagesController(boolean isMessageList) {
		this.isMessageList = isMessageList;
	}
	@Override
	public void contentRequest(int requestCode, Object... args) {
		HashMap<String, String> params = new HashMap<String, String>();
		String url = "getmessages";
		if (mConfig.isDirector()&&isMessageList) {
			url = "getleaderteachermessagelist";
		}
		// With no arguments an empty map is sent. Otherwise args[1] and args[2] must exist, and a
		// fourth argument switches to getusermessages, overriding the director URL.
		if (args.length>0) {
			if(!TextUtils.isEmpty(args[0] + "")){
				params.put("userid", args[0]+"");
			}		
			params.put("start", args[1]+"");
			params.put("count", args[2]+"");
			if(args.length>3){
				url = "getusermessages";
				params.put("touserid", args[3] + "");
			}
		}
		send(getUrl(url), params, requestCode);
	}
}
