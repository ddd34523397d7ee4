/*
 * Requests the user's level with no parameters, ignoring args and skipping the base handling.
 */
package com.renvivo.parents.controller;

public class UserLevelController extends BaseController {

	@Override
	public void contentRequest(int results, Object... args) {
		send(getUrl("openuserattribute_getuserlevel"), results);
	}

}
