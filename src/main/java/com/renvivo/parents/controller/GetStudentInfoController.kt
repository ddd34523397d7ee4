/*
 * Handles two request types after base handling: the fetch type sends a caller-built map, and the
 * update type sends a string body.
 */
package com.renvivo.parents.controller

import com.renvivo.parents.http.RenvivoMessage
import java.util.HashMap

/**
 * 获取和更新学生信息
 */
class GetStudentInfoController: BaseController() {
    override fun contentRequest(requestType: Int, vararg params: Any?) {
        super.contentRequest(requestType, *params)

        if (requestType == RenvivoMessage.OPENCONTACT_GETSTUDENTINFO) {
            // Only the HashMap class is checked at runtime; key and value types are erased.
            val map = params[0] as HashMap<String,Any>

            send(getUrl("opencontact_getstudentinfo"), map, requestType)
        } else if (requestType == RenvivoMessage.OPENCONTACT_UPSTUDENTINFO) {
			val p = params[0] as String
            send(getUrl("opencontact_upstudentinfo"), p, false,requestType)
        }
    }

}
