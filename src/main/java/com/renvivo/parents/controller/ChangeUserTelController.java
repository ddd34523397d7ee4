/*
 * Changes the user's phone number by posting the String in datas[0] unchanged, with needEncode
 * false.
 */
package com.renvivo.parents.controller;

public class ChangeUserTelController extends BaseController {

	@Override
	public void contentRequest(int requestCode, Object... datas) {
		String content = (String) datas[0];
		send(getUrl("opensmsverification_changeusertel"), content, false, requestCode);   
	}

}
