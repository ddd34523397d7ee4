/*
 * Runs the base handling first, then requests the group-people endpoint without parameters.
 */
package com.renvivo.parents.controller

class DynamicFilterClassController : BaseController() {
	override fun contentRequest(requestType: Int, vararg params: Any?) {
		super.contentRequest(requestType, *params)
		send(getUrl("openschool_getgrouppeople"),requestType)
	}
}
