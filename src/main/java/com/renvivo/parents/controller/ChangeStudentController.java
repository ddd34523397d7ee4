/*
 * Switches the current student by sending "studentid" from datas[0] as a query map.
 */
package com.renvivo.parents.controller;

import java.util.HashMap;

public class ChangeStudentController extends BaseController {

	@Override
	public void contentRequest(int requestCode, Object... datas) {
		HashMap<String, Object> querymap = new HashMap<>();
		querymap.put("studentid", "" + datas[0]);
		send(getUrl("openparent_changestudent"), querymap, requestCode);

	}

}
