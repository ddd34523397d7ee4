/*
 * Switches school by sending "schoolid" from datas[0] as a query map, to the parent URL or the
 * teacher URL depending on mConfig.isParentLogin().
 */
package com.renvivo.parents.controller;

import java.util.HashMap;

/**
 * 切换学校
 * 
 */
public class ChangeSchoolController extends BaseController {

	@Override
	public void contentRequest(int requestCode, Object... datas) {
		HashMap<String, Object> querymap = new HashMap<>();
		querymap.put("schoolid", "" + datas[0]);
		if (mConfig.isParentLogin()) {
			send(getUrl("openparent_changeschools"), querymap, requestCode);
		} else {
			send(getUrl("changeschool_teacher_2"), querymap,
					requestCode);

		}
	}

}
