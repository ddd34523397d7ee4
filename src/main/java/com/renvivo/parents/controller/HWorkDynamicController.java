/*
 * Sets whether updates are shielded for one homework, sending homeworkid and isshield from the
 * first two arguments as strings.
 */
package com.renvivo.parents.controller;

import org.json.JSONObject;

/**
 *设置家庭不接收动态
 */
public class HWorkDynamicController extends BaseController {
	public HWorkDynamicController() {
	}

	
	
	@Override
	public void contentRequest(int requestCode, Object... params) {
		super.contentRequest(requestCode, params);
		JSONObject json = new JSONObject();
		// The broad catch also swallows a too-short params array, so nothing is sent then.
		try {
			json.put("homeworkid", params[0] + "");
			json.put("isshield", params[1] + "");
			send(getUrl("opennewhomework_shieldhomework"), json,false, requestCode);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
