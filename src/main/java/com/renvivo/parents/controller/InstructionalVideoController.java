package com.renvivo.parents.controller;

public class InstructionalVideoController extends BaseController{
	@Override
	public void contentRequest(int requestCode, Object... params) {
		// Codes 1073, 1074 and 1075 pick create, update or recommit; any other code sends nothing.
		String jsonData = params[0].toString();
		if (1073 == requestCode) {
			send("https://yltx.school-app.example/content/istvdo/create", jsonData, false, requestCode);
		} else if (1074 == requestCode) {
			send("https://yltx.school-app.example/content/istvdo/update", jsonData, false, requestCode);
		} else if (1075 == requestCode) {
			send("https://yltx.school-app.example/content/istvdo/recommit", jsonData, false, requestCode);
		}
	}
}
