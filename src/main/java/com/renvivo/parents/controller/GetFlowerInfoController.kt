/*
 * Requests the sign-task endpoint with no parameters; params are ignored.
 */
package com.renvivo.parents.controller

class GetFlowerInfoController : BaseController() {
	override fun contentRequest(requestType: Int, vararg params: Any?) {
		send(getUrl("openuser_getsigntask"), requestType)
	}
}
