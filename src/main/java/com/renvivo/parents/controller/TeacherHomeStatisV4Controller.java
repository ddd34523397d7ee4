/*
 * Requests the V4 home statistics with no body after the base handling, without reading args.
 */
package com.renvivo.parents.controller;

import com.renvivo.parents.utils.Contants;

public class TeacherHomeStatisV4Controller extends BaseController{
	@Override
	public void contentRequest(int results, Object... args) {
		super.contentRequest(results, args);
		send(getUrl(Contants.URL_OPENPOINTS_HOMESTATIS_V4), results);
	}
}
