/*
 * Picks the endpoint by the first flag: true sends only a date to teacher stat info, and false
 * adds a class id and queries student stat info.
 */
package com.renvivo.parents.controller

import java.util.HashMap

//家长号,教师版本:获取  老师/家长  健康日历接口
class GetTeacherAndStudentStatinfoController : BaseController() {
	override fun contentRequest(requestType: Int, vararg params: Any?) {
		//家长号
		if (params[0] as Boolean) {
			val p = HashMap<String, Any>()
			p.put("date", params[1].toString() + "")
			send(getUrl("appv2_openuserhealth_teacherstatinfo"), p, requestType)
		} else {
			//教师号
			val p = HashMap<String, Any>()
			p.put("date", params[1].toString() + "")
			// params[2] is read only in this branch; with just two params the false path throws
			// IndexOutOfBoundsException.
			p.put("classId", params[2].toString() + "")
			send(getUrl("appv2_openuserhealth_studentstatinfo"), p, requestType)
		}
	}

}
