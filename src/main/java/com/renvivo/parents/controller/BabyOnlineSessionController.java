/*
 * Maps two session request codes to requests with no content, one for the session check time and
 * one for the online state; other codes send nothing.
 */
package com.renvivo.parents.controller;
import com.renvivo.parents.http.RenvivoMessage;

public class BabyOnlineSessionController extends BaseController {

	@Override
	public void contentRequest(int requestCode, Object... datas) {
		super.contentRequest(requestCode, datas);
		if (requestCode == RenvivoMessage.OPENSCHOOL_GETCHECKSESSIONTIME) {
			send(getUrl("openschool_getchecksessiontime"), requestCode);  
		} else if (requestCode == RenvivoMessage.OPENSCHOOL_ISSESSIONONLINE) {
			send(getUrl("openschool_issessiononline"), requestCode);	
		}

	}

}
