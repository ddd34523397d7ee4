/*
 * Deletes a news item by sending the caller's prebuilt JSON string, after the base contentRequest
 * runs.
 */
package com.renvivo.parents.controller;

import com.renvivo.parents.utils.Contants;

public class NewsDetailDeleteController extends BaseController {
	public NewsDetailDeleteController() {
	}

	@Override
	public void contentRequest(int requestCode, Object... params) {
		super.contentRequest(requestCode, params);
		String jsonData = (String) params[0];
		send(getUrl(Contants.DELETE_NEWS), jsonData, false,
				requestCode);
	}

}
