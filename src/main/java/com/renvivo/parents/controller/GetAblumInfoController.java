package com.renvivo.parents.controller;

public class GetAblumInfoController extends BaseController {

	@Override
	public void contentRequest(int requestCode, Object... args) {
		super.contentRequest(requestCode, args);
		// Only codes 1112 and 1113 send a request; any other code does nothing.
		if (requestCode == 1112) {
			send(getUrl("KEY_YLTX_GO_SERVICE",
					"growthalbum_parent_ablumInfo"), requestCode);
		} else if (requestCode == 1113) {
			send(getUrl("KEY_YLTX_GO_SERVICE", "growthalbum_parentclient_confirmalbum"), requestCode);
		}
	}

}
