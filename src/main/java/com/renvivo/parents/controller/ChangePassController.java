/*
 * Changes the password. Both passwords are MD5-hashed, and the new one is also RSA-encrypted.
 * datas[2] picks the logged-in reset URL or, when false, a reset by phone number that adds tel
 * from datas[3] and appType 2 for the parent app or 1 otherwise.
 */
package com.renvivo.parents.controller;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.utils.MD5;
import com.renvivo.parents.utils.RSAEncryptUtils;

import org.json.JSONObject;

public class ChangePassController extends BaseController {

	@Override
	public void contentRequest(int requestCode, Object... datas) {
		try {
			String oldHashPass = MD5.stringToMD5("" + datas[0]);
			String newPass = (String) datas[1];
			String newHashPass = MD5.stringToMD5("" + datas[1]);
			boolean isLogin = (Boolean) datas[2];
			JSONObject obj = new JSONObject();
			obj.put("oldpwd", oldHashPass);            
			obj.put("newpwd", newHashPass);
			// Removing \r and \n keeps the encrypted text as one unbroken JSON string value.
			obj.put("encyptPassword", RSAEncryptUtils.rsaEncrypt(newPass).replaceAll("\r|\n", ""));
			if (isLogin) {
				send(mConfig.getUrl("resetuserpwd"), obj, false, requestCode);
			} else {
				String tel = (String) datas[3];
				obj.put("appType", RenvivoAppction.isParentApp ? 2 : 1);
				obj.put("tel", tel);
				send(mConfig.getUrl("openuseroutuppwd"), obj, false, requestCode);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
