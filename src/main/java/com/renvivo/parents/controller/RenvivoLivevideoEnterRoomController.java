/*
 * Passes the caller-built map in params[0] unchanged to livevideo_enterroomInfo under the
 * API_SERVER key; a non-HashMap argument throws ClassCastException.
 */
package com.renvivo.parents.controller;

import java.util.HashMap;

/**
 * 进入直播间
 */
public class RenvivoLivevideoEnterRoomController extends BaseController
{

	public RenvivoLivevideoEnterRoomController()
	{
	}

	@Override
	public void contentRequest(int requestId, Object... params)
	{
		super.contentRequest(requestId, params);
		HashMap<String, Object> enterMap = (HashMap<String, Object>) params[0];
		send(getUrl("API_SERVER", "livevideo_enterroomInfo"), enterMap, requestId);

	}

}
