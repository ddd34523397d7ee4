/*
 * Pairs an action ID string with one DynamicCommentData; both are required, non-null and
 * reassignable.
 */
package com.renvivo.parents.event

import com.renvivo.parents.data.DynamicCommentData

class UpdateDynamicCommentOrLinkInfo(actionId:String,tempDynamicModel:DynamicCommentData) {
    var actionId:String = actionId
    var tempDynamicModel:DynamicCommentData = tempDynamicModel
}
