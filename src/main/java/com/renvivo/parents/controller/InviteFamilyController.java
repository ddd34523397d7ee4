package com.renvivo.parents.controller;

public class InviteFamilyController extends BaseController{

	@Override
	public void contentRequest(int requestCode, Object... params){
		super.contentRequest(requestCode, params);
		// Code 980 sends no body. Code 981 sends params[0] as a JSON string. Any other code sends
		// nothing.
		if (requestCode == 980) {
			send(getUrl("openuserverify_ismanager"), requestCode);
			
		} else if (requestCode == 981) {
			String formateData = (String) params[0];
			send(getUrl("openuserverify_relievefamilyrelation"), formateData, false,
					requestCode);
		}
		
	}
}
