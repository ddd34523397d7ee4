/*
 * Unbinds another student's card. args[0] as "cardnum" and args[1] as "studentid" are posted as
 * JSON to the "url_un_bind_other" URL, resolved against "PHP_SERVER".
 */
package com.renvivo.parents.controller;

import org.json.JSONException;
import org.json.JSONObject;

public class UnBindOtherController extends BaseController{
	@Override
	public void contentRequest(int results, Object... args) {
		super.contentRequest(results, args);
		JSONObject object;
		try {
			object = new JSONObject();
			object.put("cardnum", args[0]+"");
			object.put("studentid", args[1]+"");
			post(getUrl("PHP_SERVER","url_un_bind_other"), object, results);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
