/*
 * Fetches the ad configuration from the API_SERVER host after the base contentRequest; params are
 * not used.
 */
package com.renvivo.parents.controller;

/**
 * 获取广告列表
 * 
 */
public class LoadingAdController extends BaseController{
	@Override
	public void contentRequest(int requestCode, Object... params) {
		super.contentRequest(requestCode, params);
		send(getUrl("API_SERVER","ad_config_config_info"), requestCode);
	}
}
