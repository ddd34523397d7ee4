/*
 * Maps two request types to their endpoints: ADD_PARENT sends a string body, and
 * OPENCONTACT_GETPARENTIDENTIFY sends a parameter map. Any other type sends nothing.
 */
package com.renvivo.parents.controller

import com.renvivo.parents.http.RenvivoMessage
import java.util.HashMap

class AddParentController : BaseController() {

	override fun contentRequest(requestType: Int, vararg params: Any?) {
		if (requestType == RenvivoMessage.ADD_PARENT) {
			val p = params[0] as String
			send(getUrl("opencontact_addparent"), p,false, requestType)
		}else if (requestType == RenvivoMessage.OPENCONTACT_GETPARENTIDENTIFY) {
			val p = params[0] as HashMap<String, Any>
			send(getUrl("opencontact_GetParentIdentify"), p, requestType)
		}
	}
}
