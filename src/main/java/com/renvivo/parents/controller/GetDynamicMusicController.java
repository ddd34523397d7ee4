/*
 * Requests actions_getMusic from the API_SERVER host with no parameters and ignores the arguments.
 */
package com.renvivo.parents.controller;

/** 
 * @Function :获取背景音乐接口
 */
public class GetDynamicMusicController extends BaseController{

	@Override
	public void contentRequest(int requestCode, Object... args) {
		super.contentRequest(requestCode, args);
		send(getUrl("API_SERVER", "actions_getMusic"), requestCode);
	}
}
