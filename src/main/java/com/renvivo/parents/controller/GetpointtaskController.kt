/*
 * Sends a request to the point-task endpoint with no parameters; params are ignored.
 */
package com.renvivo.parents.controller

//健康点赞的签到签退任务
class GetpointtaskController : BaseController() {
	override fun contentRequest(requestType: Int, vararg params: Any?) {
		send(getUrl("openuser_getpointtask_jf"), requestType)
	}
}
