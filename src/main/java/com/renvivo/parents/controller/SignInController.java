/*
 * Requests the V4 points records only when the request code is GET_OPENPOINTS_RECORDS_V4. Any
 * other code gets only the base handling.
 */
package com.renvivo.parents.controller;

import com.renvivo.parents.http.RenvivoMessage;
import com.renvivo.parents.utils.Contants;

public class SignInController extends BaseController {
	@Override
	public void contentRequest(int results, Object... args) {
		super.contentRequest(results, args);
		if (results == RenvivoMessage.GET_OPENPOINTS_RECORDS_V4) {
			send(getUrl(Contants.URL_OPENPOINTS_RECORDS_V4), results);
		}
	}
}
