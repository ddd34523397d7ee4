/*
 * Passes the caller-built map in params[0] unchanged to livevideo_backroomInfo under the
 * API_SERVER key; a non-HashMap argument throws ClassCastException.
 */
package com.renvivo.parents.controller;

import java.util.HashMap;

/**
 * 退出直播间
 */
public class RenvivoLivevideoBackRoomController extends BaseController
{

	public RenvivoLivevideoBackRoomController()
	{
	}

	@Override
	public void contentRequest(int requestId, Object... params)
	{
		super.contentRequest(requestId, params);
		HashMap<String, Object> hashMap = (HashMap<String, Object>) params[0];
		send(getUrl("API_SERVER", "livevideo_backroomInfo"), hashMap, requestId);
	}

}
