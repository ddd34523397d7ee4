/*
 * Forwards the ready-made parameter string in args[0] to the EDIT_NEWS endpoint with the false
 * flag and the request code.
 */
package com.renvivo.parents.controller;

import com.renvivo.parents.utils.Contants;

public class SubmitUpdateNewsController extends BaseController {

	@Override
	public void contentRequest(int results, Object... args) {
		super.contentRequest(results, args);
		String jsonParams = (String) args[0];
		send(getUrl(Contants.EDIT_NEWS), jsonParams,false,results);
	}
}
