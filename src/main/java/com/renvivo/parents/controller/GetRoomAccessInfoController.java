/*
 * After the base call, sends the preset string type=parent or type=teacher, chosen by
 * RenvivoAppction.isParentApp, to livevideo_GetRoomAccessInfo looked up with API_SERVER.
 */
package com.renvivo.parents.controller;

import com.renvivo.parents.RenvivoAppction;

/**
 *直播
 */

public class GetRoomAccessInfoController extends BaseController {

	@Override
	public void contentRequest(int requestCode, Object... args) {
		super.contentRequest(requestCode, args);

		String params = "";
		if (RenvivoAppction.isParentApp) {
			params = "type=parent";
		} else {
			params = "type=teacher";
		}
		send(getUrl("API_SERVER","livevideo_GetRoomAccessInfo"), params, true, requestCode);

	}
}
