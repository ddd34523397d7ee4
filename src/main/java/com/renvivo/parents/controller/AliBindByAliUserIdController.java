/*
 * Forwards the JSON string in params[0] to ali_bind_by_ali_user_id, with the URL resolved under
 * the KEY_ALI_LOGIN key.
 */
package com.renvivo.parents.controller;

public class AliBindByAliUserIdController extends BaseController
{
	public AliBindByAliUserIdController() {}

	public void contentRequest(int requestId, Object... params)
	{
		super.contentRequest(requestId, params);

		String json = (String)params[0];
		send(getUrl("KEY_ALI_LOGIN", "ali_bind_by_ali_user_id"), json, false, requestId);
	}
}
