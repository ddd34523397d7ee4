/*
 * Lists invited relatives for one baby, whose id is the first argument, sent as babyid.
 */
package com.renvivo.parents.controller;

import java.util.HashMap;

/**
 * 邀请亲属列表
 *
 * 
 */
public class InviteListController extends BaseController{
	public InviteListController()
	{
	}
	@Override
	public void contentRequest(int requestCode, Object... params) {
		HashMap<String,String> map=new HashMap<String,String>();
		map.put("babyid", params[0]+"");
		send(getUrl("invite_list"),map, requestCode);
	}

}
