/*
 * Sends a request with no parameters to the URL stored under the key getthemes.
 */
package com.renvivo.parents.controller;

/**
 * 获取音乐主题
 */
public class GetMusicThemesController extends BaseController {

	@Override
	public void contentRequest(int requestCode, Object... args) {
		
		send(getUrl("getthemes"), requestCode);
	}

}
