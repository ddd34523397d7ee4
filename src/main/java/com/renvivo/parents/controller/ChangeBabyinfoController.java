/*
 * Posts the String in datas[0] unchanged to the set-student-attribute URL, with needEncode false.
 */
package com.renvivo.parents.controller;

public class ChangeBabyinfoController extends BaseController {

	@Override
	public void contentRequest(int requestCode, Object... datas) {
		super.contentRequest(requestCode, datas);
		String contentStr = (String) datas[0];
		send(getUrl("openuserattribute_setstudentattribute"), contentStr,
				false, requestCode);
	}

}
