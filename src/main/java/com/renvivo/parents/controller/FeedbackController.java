/*
 * Submits feedback by passing the string in args[0] directly to mHttpRequest.sendRequest for
 * my_feedback, without the base send helpers.
 */
package com.renvivo.parents.controller;

/**
 * 意见反馈提交
 *
 */
public class FeedbackController extends BaseController {

	@Override
	public void contentRequest(int requestCode, Object... args) {
		super.contentRequest(requestCode, args);
		String path = getUrl("my_feedback");
		String param = (String) args[0];
		mHttpRequest.sendRequest(path,param,false, requestCode);
	}

}
