/*
 * Fetches school news after the base handling, sending the caller's parameter map from the first
 * argument unchanged.
 */
package com.renvivo.parents.controller;

import java.util.HashMap;

public class KinderNewsController extends BaseController{
	public KinderNewsController(){
	}
	@Override
	public void contentRequest(int requestCode, Object... params) {
		super.contentRequest(requestCode, params);
		send(getUrl("opennews_getschoolnews"),(HashMap<String,String>)params[0],requestCode);
	}
}
