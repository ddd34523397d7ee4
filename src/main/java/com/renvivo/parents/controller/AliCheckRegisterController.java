/*
 * Forwards the JSON string in params[0] to ali_check_register, with the URL resolved under the
 * KEY_ALI_LOGIN key.
 */
package com.renvivo.parents.controller;

public class AliCheckRegisterController extends BaseController
{
	public AliCheckRegisterController() {}

	public void contentRequest(int requestId, Object... params)
	{
		super.contentRequest(requestId, params);

		String json = (String)params[0];
		send(getUrl("KEY_ALI_LOGIN", "ali_check_register"), json, false, requestId);
	}
}
