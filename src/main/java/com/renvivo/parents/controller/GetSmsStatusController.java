/*
 * Sends a request with no parameters to the URL under Contants.URL_GETSCHOOLSMSSTATUS; args is
 * ignored.
 */
package com.renvivo.parents.controller;

import com.renvivo.parents.utils.Contants;

public class GetSmsStatusController extends BaseController {

	@Override
	public void contentRequest(int requestCode, Object... args) {
		send(getUrl(Contants.URL_GETSCHOOLSMSSTATUS), requestCode);
	}

}
