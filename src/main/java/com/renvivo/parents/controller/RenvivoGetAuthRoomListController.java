/*
 * Requests the live-video room list for the logged-in user under the API_SERVER key.
 */
package com.renvivo.parents.controller;

import com.renvivo.parents.RenvivoAppction;

import java.util.HashMap;

/**
 * 获取登陆人有权限的直播间列表
 */
public class RenvivoGetAuthRoomListController extends BaseController
{

	public RenvivoGetAuthRoomListController()
	{
	}

	@Override
	public void contentRequest(int requestId, Object... params)
	{
		super.contentRequest(requestId, params);
		HashMap<String, Object> hashMap = new HashMap<>();
		// The type is parent or teacher, chosen by RenvivoAppction.isParentApp; params are unused.
		if (RenvivoAppction.isParentApp) {
			hashMap.put("type", "parent");
		} else {
			hashMap.put("type", "teacher");
		}
		send(getUrl("API_SERVER","livevideo_getauthroomlist"), hashMap, requestId);

	}

}
