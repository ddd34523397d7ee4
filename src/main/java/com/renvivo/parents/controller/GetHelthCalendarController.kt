/*
 * Builds a query map for the calendar endpoint; a true first flag adds role and user id besides
 * the month.
 */
package com.renvivo.parents.controller

import java.util.HashMap

//家长号:获取 健康日历接口
class GetHelthCalendarController : BaseController() {
	override fun contentRequest(requestType: Int, vararg params: Any?) {
		val p = HashMap<String, Any>()
		// Expects (true, month, role, userId) or (false, month); e.g. (true, 5, 2, 88) sends month
		// "5", userRole "2", userId "88".
		if (params[0] as Boolean) {
			// toString() on a null value yields the text "null" rather than failing.
			p.put("month", params[1].toString() + "")
			p.put("userRole", params[2].toString() + "")
			p.put("userId", params[3].toString() + "")
			send(getUrl("get_helthcalendar_data"), p, requestType)
		} else {
			p.put("month", params[1].toString() + "")
			send(getUrl("get_helthcalendar_data"), p, requestType)
		}
	}
}
