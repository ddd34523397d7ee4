/*
 * Submits homework from the ready-made parameter string in args[0]. When args[1] is true it uses
 * the teacher publish endpoint, otherwise the student hand-in endpoint.
 */
package com.renvivo.parents.controller;

public class SubmitJobController extends BaseController {

	@Override
	public void contentRequest(int results, Object... args) {
		super.contentRequest(results, args);
		String jsonParams = (String) args[0];
		// This unboxes a Boolean, so a null or non-Boolean argument throws.
		boolean isSubmit = (boolean) args[1];
		if (isSubmit) {
			// 提交作业  老师
			send(getUrl("opennewhomework_publishhomework"), jsonParams,false,results);
		} else {
			// 提交作业  学生
			send(getUrl("opennewhomework_handhomework"), jsonParams,false,results);
		}
	}
}
