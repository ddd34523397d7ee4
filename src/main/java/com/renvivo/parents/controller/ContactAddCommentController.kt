/*
 * Routes comment requests: the add and delete types each forward params[0] as a string body to
 * their own endpoint, and other types send nothing.
 */
package com.renvivo.parents.controller
import com.renvivo.parents.http.RenvivoMessage

/**
 * 评论
 */
class ContactAddCommentController : BaseController() {
	override fun contentRequest(requestType: Int, vararg params: Any?) {
		if (requestType == RenvivoMessage.OPENREVIEW_ADDCOMMENT) {
			val addCommentUrl = getUrl("openreview_addcomment")
			send(addCommentUrl, params[0] as String, false,requestType)
		} else if (requestType == RenvivoMessage.OPENREVIEW_DELCOMMENT) {
			// The variable reuses the add branch's name but holds the delete endpoint.
			val addCommentUrl = getUrl("openreview_delcomment")
			send(addCommentUrl, params[0] as String,false, requestType)
		}
	}
}
