/*
 * Sends the ready-made evaluation string in args[0] to "openparent_userevaluation" with the true
 * flag.
 */
package com.renvivo.parents.controller;

public class UserevaluationController extends BaseController{

	@Override
	public void contentRequest(int results, Object... args) {
		super.contentRequest(results, args);
		String jsonParams = (String) args[0];
		send(getUrl("openparent_userevaluation"), jsonParams,true,results);
	}
}
