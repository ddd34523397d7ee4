/*
 * Passes the caller-built map in params[0] unchanged to livevideo_getrtmpurl under the API_SERVER
 * key; a non-HashMap argument throws ClassCastException.
 */
package com.renvivo.parents.controller;

import java.util.HashMap;

/**
 * 获取RTMP推流地址
 */
public class RenvivoLivevideoGetRtMpUrlController extends BaseController {

	public RenvivoLivevideoGetRtMpUrlController() {
	}

	@Override
	public void contentRequest(int requestId, Object... params)
	{
		super.contentRequest(requestId, params);
		HashMap<String, Object> hashMap = (HashMap<String, Object>) params[0];
		send(getUrl("API_SERVER", "livevideo_getrtmpurl"), hashMap, requestId);

	}

}
