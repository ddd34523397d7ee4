/*
 * Requests school health statistics with no parameters, skipping the base handling and ignoring
 * args.
 */
package com.renvivo.parents.controller;

public class TeacherHealthStatController extends BaseController {

	@Override
	public void contentRequest(int results, Object... args) {
		send(getUrl("appv2_openuserhealth_schoolstat"), results);
	}
}
