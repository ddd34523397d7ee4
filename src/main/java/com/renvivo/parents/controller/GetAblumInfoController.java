/*
 * Sends one of two growth-album requests, neither with parameters, to the KEY_YLTX_GO_SERVICE
 * host, chosen by request code.
 */
package com.renvivo.parents.controller;
import com.renvivo.parents.http.RenvivoMessage;

public class GetAblumInfoController extends BaseController {

	@Override
	public void contentRequest(int requestCode, Object... args) {
		super.contentRequest(requestCode, args);
		// Request codes other than these two fall through, and nothing is sent.
		if (requestCode == RenvivoMessage.GROWTHALBUM_PARENT_ABLUMINFO) {
			send(getUrl("KEY_YLTX_GO_SERVICE",
					"growthalbum_parent_ablumInfo"), requestCode);
		} else if (requestCode == RenvivoMessage.GROWTHALBUM_PARENTCLIENT_CONFIRMALBUM) {
			send(getUrl("KEY_YLTX_GO_SERVICE", "growthalbum_parentclient_confirmalbum"), requestCode);
		}
	}

}
