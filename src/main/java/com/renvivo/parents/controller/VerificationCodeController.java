/*
 * Requests a phone verification code by forwarding the parameter string in args[0] with the false
 * flag.
 */
package com.renvivo.parents.controller;

public class VerificationCodeController extends BaseController {
	@Override
	public void contentRequest(int results, Object... args) {
		String jsonParams = (String) args[0];
		send(getUrl("opensmsverification_gettelcode"), jsonParams,false,results);
	}
}
