/*
 * Sends the string in params[0] to the add-student endpoint, tagged with requestType.
 */
package com.renvivo.parents.controller

class AddStudentController : BaseController() {
	override fun contentRequest(requestType: Int, vararg params: Any?) {
		val p = params[0] as String
		send(getUrl("opencontact_addstudent"), p,false, requestType)
	}
}
