package com.renvivo.parents.controller;

public class BabyOnlineSessionController extends BaseController {

	@Override
	public void contentRequest(int requestCode, Object... datas) {
		super.contentRequest(requestCode, datas);
		if (requestCode == 972) {
			send(getUrl("openschool_getchecksessiontime"), requestCode);  
		} else if (requestCode == 973) {
			send(getUrl("openschool_issessiononline"), requestCode);	
		}

	}

}
