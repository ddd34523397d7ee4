package com.renvivo.parents.controller;

public class AutoUploadLogController extends BaseController {

	@Override
	public void contentRequest(int requestCode, Object... datas) {
		super.contentRequest(requestCode, datas);
		if (requestCode == 1009) {
			send(getUrl("openuploadlog_isupload"), requestCode);
		} else if (requestCode == 1010) {
			String log = (String) datas[0];
			send(getUrl("openuploadlog_uploadlog"), log, false, requestCode);
		}

	}

}
