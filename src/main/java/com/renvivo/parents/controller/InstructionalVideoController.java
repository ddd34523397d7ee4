/*
 * Submits instructional video data to fixed absolute endpoints, chosen by requestCode among
 * create, update and recommit, rather than through getUrl.
 */
package com.renvivo.parents.controller;
import com.renvivo.parents.http.RenvivoMessage;

public class InstructionalVideoController extends BaseController{
	@Override
	public void contentRequest(int requestCode, Object... params) {
		// The first argument is stringified as the body; any request code other than the three
		// below sends nothing.
		String jsonData = params[0].toString();
		if (RenvivoMessage.PERFECT_VIDEO_CREATE == requestCode) {
			send("https://yltx.school-app.example/content/istvdo/create", jsonData, false, requestCode);
		} else if (RenvivoMessage.PERFECT_VIDEO_UPDATE == requestCode) {
			send("https://yltx.school-app.example/content/istvdo/update", jsonData, false, requestCode);
		} else if (RenvivoMessage.PERFECT_VIDEO_RECOMMIT == requestCode) {
			send("https://yltx.school-app.example/content/istvdo/recommit", jsonData, false, requestCode);
		}
	}
}
