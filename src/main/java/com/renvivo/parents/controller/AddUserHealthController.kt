/*
 * Sends the string in params[0] to the user-health add endpoint, tagged with requestType.
 */
package com.renvivo.parents.controller

class AddUserHealthController : BaseController() {
	override fun contentRequest(requestType: Int, vararg params: Any?) {
		val p = params[0] as String
		send(getUrl("appv2_openuserhealth_add"), p,false, requestType)
	}
}
