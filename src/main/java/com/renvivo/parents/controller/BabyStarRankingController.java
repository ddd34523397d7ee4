/*
 * Requests the baby-star ranking, posting datas[0] as the body when it is a JSONObject. With no
 * arguments, or any other type, it sends an empty request.
 */
package com.renvivo.parents.controller;

import org.json.JSONObject;

/**
 * 宝贝之星排行榜
 *
 */
public class BabyStarRankingController extends BaseController {

	@Override
	public void contentRequest(int requestCode, Object... datas) {
		super.contentRequest(requestCode, datas);
		JSONObject obj = null;
		if (datas.length > 0) {
			Object mobj = datas[0];
			if (mobj instanceof JSONObject) {
				obj = (JSONObject) mobj;
			}
		}
		if (obj == null) {
			send(getUrl("openpoints_babystar"), requestCode);
		}else {
			send(getUrl("openpoints_babystar"), obj, requestCode);
		}
	}

}
