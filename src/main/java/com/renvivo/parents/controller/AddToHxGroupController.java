/*
 * Sends the prebuilt JSON string in params[0] to openim_adduser2group after running the base
 * contentRequest.
 */
package com.renvivo.parents.controller;

public class AddToHxGroupController extends BaseController
{
	public AddToHxGroupController()
	{
	}

	public void contentRequest(int requestId, Object... params)
	{
		super.contentRequest(requestId, params);

		String json = (String) params[0];
		send(getUrl("openim_adduser2group"), json, false, requestId);
	}
}
