/*
 * Sends a request to the service-time endpoint with no parameters; params are ignored.
 */
package com.renvivo.parents.controller

/**
 * 获取家长备餐服务时间接口
 */
class GetServiceTimeController: BaseController() {
	override fun contentRequest(requestType: Int, vararg params: Any?) {
		send(getUrl("appv2_openparent_getservicetime"),requestType)
	}
}
