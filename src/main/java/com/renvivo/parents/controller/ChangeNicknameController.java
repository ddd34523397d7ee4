/*
 * Changes the nickname by sending a query map that holds the name from datas[0], URL-encoded as
 * UTF-8.
 */
package com.renvivo.parents.controller;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

/**
 * 修改昵称
 * 
 */
public class ChangeNicknameController extends BaseController {

	@Override
	public void contentRequest(int requestCode, Object... datas) {
		HashMap<String, Object> querymap = new HashMap<>();
		try {
			querymap.put("newname", URLEncoder.encode("" + datas[0], "UTF-8"));  
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		send(mConfig.getUrl("modifyusername"), querymap, requestCode);  
	}

}
