/*
 * Fetches article detail from API_SERVER with get, using the map in args[0]. A bad cast or other
 * exception is printed rather than thrown.
 */
package com.renvivo.parents.controller;

import java.util.HashMap;

/**
 * @Function : 获取文章详情
 */
public class GetDiscoverArticleDetailController extends BaseController {

	@Override
	public void contentRequest(int requestCode, Object... args) {
		try {
			get(getUrl("API_SERVER", "get_discover_articledetail"), (HashMap<String, String>) args[0], requestCode);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
