/*
 * Requests songs for one theme by sending args[0] as the id; a null argument goes out as the text
 * "null" through string concatenation.
 */
package com.renvivo.parents.controller;

import java.util.HashMap;

/**
 * 按主题获取歌曲
 */
public class GetMusicController extends BaseController {

	@Override
	public void contentRequest(int requestCode, Object... args) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("id", args[0] + "");
		send(getUrl("getmusicbytheme"), params,
				requestCode);

	}

}
