/*
 * Holds one device's class broadcast setting and builds a display name from its linked classes.
 */
package com.renvivo.app.data.model.bean.dev

import com.renvivo.app.R
import com.renvivo.app.app.ext.getString

data class ClassBroadcast(
    var name: String?=null,
    var sn: String?=null,
    val classNum: Int?=null,
    val isSet: Int?=null,
    var ruleId: String?=null,
    var ruleName: String?=null,
    var schDept: ArrayList<SchoolClass>? = null
){
    val className: String
        get() {
            var className = ""
            var classCount = 0
            schDept?.forEach {
                className += "${if (className.isEmpty()) "" else "、"}${it.schDeptName}"
                classCount++
            }
            // All names are joined with 、; with three or more classes, such as A、B、C, a string
            // resource formatted with the count 3 is appended.
            if (classCount > 2)
                className += getString(R.string.class_broadcast_details_class_name_end_append,classCount)

            return className
        }
}
