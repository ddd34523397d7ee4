/*
 * Forwards the JSON string in params[0] to ali_unbind, with the URL resolved under KEY_ALI_LOGIN.
 */
package com.renvivo.parents.controller;

public class AliUnBindController extends BaseController
{
	public AliUnBindController() {}

	public void contentRequest(int requestId, Object... params)
	{
		super.contentRequest(requestId, params);

		String json = (String)params[0];
		send(getUrl("KEY_ALI_LOGIN", "ali_unbind"), json, false, requestId);
	}
}
