/*
 * Sets the status of a hazard note, passing a prebuilt JSON string from the first argument
 * straight through.
 */
package com.renvivo.parents.controller;

/**
 * 处理隐患信息
 *
 */
public class HandlerHidenTroubleController extends BaseController{

	@Override
	public void contentRequest(int requestCode, Object... params) {
		String jsonData=(String) params[0];
		send(getUrl("opendangernote_setstatus"),jsonData,false,requestCode);
	}
}
