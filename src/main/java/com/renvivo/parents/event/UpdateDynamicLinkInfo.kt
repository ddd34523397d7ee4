/*
 * Bundles an action ID, a list of DynamicLikeData and one DynamicTextDataItem; all three are
 * required, non-null and reassignable.
 */
package com.renvivo.parents.event

import com.renvivo.parents.data.DynamicLikeData
import com.renvivo.parents.data.DynamicTextDataItem

class UpdateDynamicLinkInfo(actionId:String, likes:ArrayList<DynamicLikeData>,textdata:DynamicTextDataItem) {
    var actionId:String = actionId
    var likes:ArrayList<DynamicLikeData> = likes
    var textdata:DynamicTextDataItem =textdata
}
