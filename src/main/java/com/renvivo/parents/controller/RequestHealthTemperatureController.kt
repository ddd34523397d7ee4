/*
 * Requests temperature data by user kind: a true flag sends date, role and user id, and a false
 * flag sends only a date under a separate endpoint key.
 */
package com.renvivo.parents.controller

import java.util.HashMap

//请求健康测温界面的返回数据
@Suppress("UNCHECKED")
class RequestHealthTemperatureController : BaseController() {

	override fun contentRequest(requestType: Int, vararg params: Any?) {

		if (params[0] as Boolean) {
			//家长用户
			val map = HashMap<String, Any>()
			// These are hard casts, unlike the toString() calls in the calendar controllers, so
			// params[1] through params[3] must already be Strings.
			val date = params[1] as String
			val userRole = params[2] as String
			val userId = params[3] as String
			map["date"] = date
			map["userRole"] = userRole
			map["userId"] = userId

			send(getUrl("appv2_openuserhealth_temperatureinfo"), map, requestType)
		} else {
			//老师用户
			val map = HashMap<String, Any>()
			val date = params[1] as String
			map["date"] = date
			send(getUrl("request_health_temperature_url"), map, requestType)
		}
	}

}
