/*
 * Chooses one of two upload-log requests by requestCode: a request with no content for the upload
 * state, or a post of the log string. Any other code sends nothing.
 */
package com.renvivo.parents.controller;
import com.renvivo.parents.http.RenvivoMessage;

public class AutoUploadLogController extends BaseController {

	@Override
	public void contentRequest(int requestCode, Object... datas) {
		super.contentRequest(requestCode, datas);
		if (requestCode == RenvivoMessage.OPENUPLOADLOG_ISUPLOAD_STATE) {
			send(getUrl("openuploadlog_isupload"), requestCode);
		} else if (requestCode == RenvivoMessage.OPENUPLOADLOG_UPLOADLOG) {
			// datas[0] must be a String, or the cast throws.
			String log = (String) datas[0];
			send(getUrl("openuploadlog_uploadlog"), log, false, requestCode);
		}

	}

}
