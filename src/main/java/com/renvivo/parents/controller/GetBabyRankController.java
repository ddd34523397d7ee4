/*
 * Sends the prepared parameter string in args[0] to URL_OPENPOINTS_STUDENTS_V4 after the base
 * implementation runs.
 */
package com.renvivo.parents.controller;

import com.renvivo.parents.utils.Contants;

/**
 * @Function:获取成长值排名
 */
public class GetBabyRankController extends BaseController {

	@Override
	public void contentRequest(int requestCode, Object... args) {
		super.contentRequest(requestCode, args);
		String param = (String) args[0];
		send(getUrl(Contants.URL_OPENPOINTS_STUDENTS_V4), param, requestCode);
	}
}
