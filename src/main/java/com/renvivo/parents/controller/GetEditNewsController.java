/*
 * Fetches editable article content by sending the map in args[0] to one of two URLs, chosen by
 * request code.
 */
package com.renvivo.parents.controller;

import com.renvivo.parents.http.RenvivoMessage;
import com.renvivo.parents.utils.Contants;

import java.util.HashMap;

/**
 * @Function : 获取文章编辑内容
 */
public class GetEditNewsController extends BaseController {

	@Override
	public void contentRequest(int requestCode, Object... args) {
		super.contentRequest(requestCode, args);
		HashMap<String, String> param = (HashMap<String, String>) args[0];
		// Other request codes send nothing. The map is cast before this check, so a wrong argument
		// type throws whatever the request code is.
		if (requestCode == RenvivoMessage.GET_NEW_EDITNEWS_INFO) {
			send(getUrl("opennews_gethtmlnewslist"), param, requestCode);
		} else if (requestCode == RenvivoMessage.GET_EDITNEWS) {
			send(getUrl(Contants.GET_EDITNEWS), param, requestCode);
		}
	}
}
