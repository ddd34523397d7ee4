/*
 * Submits a parent's profile edit as JSON. Avatar, name, signature and address come from args[0]
 * to args[3], and each is added only when non-empty. The one exception is SETUSERSIGNATURE2, which
 * always sends signature so that an empty value clears it.
 */
package com.renvivo.parents.controller;

import android.text.TextUtils;
import com.renvivo.parents.http.RenvivoMessage;

import com.renvivo.parents.utils.Contants;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Function :编辑家长信息
 */
public class EditParentInfoController extends BaseController {

	@Override
	public void contentRequest(int requestCode, Object... args) {
		// A null array or fewer than four arguments sends nothing, with no error.
		if (args == null || args.length < 4)
			return;
		try {
			JSONObject object = new JSONObject();
			// The null check comes first because null + "" gives the non-empty text "null".
			if (args[0] != null && !TextUtils.isEmpty(args[0] + "")) {
				object.put("useravatar", args[0] + "");
			}
			if (args[1] != null && !TextUtils.isEmpty(args[1] + "")) {
				object.put("username", args[1] + "");
			}
			if (requestCode == RenvivoMessage.SETUSERSIGNATURE2) {
				if (args[2] != null && !TextUtils.isEmpty(args[2] + "")) {
				object.put("signature",args[2] + "");
				}else{// 此请求下空签名也要提交，以清空签名
					object.put("signature","");
				}
			}else{
				if (args[2] != null && !TextUtils.isEmpty(args[2] + "")) {
					object.put("signature",args[2] + "");
					}
			}
			if (args[3] != null && !TextUtils.isEmpty(args[3] + "")) {
				object.put("address", args[3] + "");
			}
			post(getUrl(Contants.URL_EDIT_PARENT_INFO), object , requestCode);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
