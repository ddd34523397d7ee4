/*
 * Sends a like or an unlike for a dynamic post, picking the URL by request code and passing the
 * caller's parameter map from args[0] unchanged.
 */
package com.renvivo.parents.controller;

import com.renvivo.parents.http.RenvivoMessage;
import java.util.HashMap;

/** 
 * @Function :点赞或取消赞
 */
public class DynamicLikeOrUnlikeController extends BaseController{

	@Override
	public void contentRequest(int requestCode, Object... args) {
		String url;
		// Any request code other than DYNAMIC_LIKE goes to the unlike URL.
		if (requestCode== RenvivoMessage.DYNAMIC_LIKE) {
			url = mConfig.getUrl("dynamic_like");
		}else {
			url = mConfig.getUrl("dynamic_unlike");
		}
		send(url,(HashMap<String, String>)args[0], requestCode);
	}
}
