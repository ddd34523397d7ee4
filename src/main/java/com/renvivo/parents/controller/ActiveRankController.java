/*
 * Routes two ranking requests by request id, and each sends the prebuilt JSON string in params[0]
 * to its own V4 URL.
 */
package com.renvivo.parents.controller;

import com.renvivo.parents.http.RenvivoMessage;
import com.renvivo.parents.utils.Contants;

public class ActiveRankController extends BaseController
{
	public ActiveRankController() {}

	public void contentRequest(int requestId, Object... params)
	{
		super.contentRequest(requestId, params);

		if (requestId == RenvivoMessage.GET_OPENPOINTS_CLASSACTIVE_V4) {
			String json = (String) params[0];
			send(getUrl(Contants.URL_OPENPOINTS_CLASSACTIVE_V4), json, requestId);
		} else if (requestId == RenvivoMessage.GET_OPENPOINTS_TEACHERACTIVE_V4) {
			String json = (String) params[0];
			send(getUrl(Contants.URL_OPENPOINTS_TEACHERACTIVE_V4), json, requestId);
		}
	}
}
