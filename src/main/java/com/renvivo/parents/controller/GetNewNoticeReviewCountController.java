/*
 * Sends a request with no parameters to the URL under Contants.URL_GETSCHOOLAUDITTYPE; args is
 * ignored.
 */
package com.renvivo.parents.controller;

import com.renvivo.parents.utils.Contants;

public class GetNewNoticeReviewCountController extends BaseController {

	@Override
	public void contentRequest(int requestCode, Object... args) {
		send(getUrl(Contants.URL_GETSCHOOLAUDITTYPE), requestCode);
	}

}
