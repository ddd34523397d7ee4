/*
 * Wraps the date string from params[0] in a single-entry map and requests the student stat
 * endpoint.
 */
package com.renvivo.parents.controller

import java.util.HashMap

class RequestClassesStatController : BaseController() {
	override fun contentRequest(requestType: Int, vararg params: Any?) {
		// A first parameter that is not a String fails the cast before any request is sent.
		var date: String = params[0] as String
		val map = HashMap<String, Any>()
		map["date"] = date
		send(getUrl("appv2_openuserhealth_studentstat"), map, requestType)
	}

}
