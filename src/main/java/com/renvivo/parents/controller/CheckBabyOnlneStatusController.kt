/*
 * Sends a request to the student-online endpoint with no parameters; any params passed in are
 * ignored.
 */
package com.renvivo.parents.controller

/**
 * 检测学生在线状态
 */
class CheckBabyOnlneStatusController: BaseController() {
	override fun contentRequest(requestType: Int, vararg params: Any?) {
		send(getUrl("opencontact_intostudentline"),requestType)
	}
}
