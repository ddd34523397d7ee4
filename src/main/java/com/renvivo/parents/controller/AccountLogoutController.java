/*
 * Sends the openuser_delaccount request under the given request id; any params are ignored.
 */
package com.renvivo.parents.controller;

/**
 * 该类是用于删除账号
 *
 */
public class AccountLogoutController extends BaseController
{
	public AccountLogoutController()
	{
	}

	public void contentRequest(int requestId, Object... params)
	{
		send(getUrl("openuser_delaccount"), requestId);
	}

}
