/*
 * Callback that receives the row position and item for which temperature entry was tapped.
 */
package com.renvivo.parents.adpater

import com.renvivo.parents.data.TeacherHealthListModel

interface OnTemperatureEntryListener {
    /**
     * 进行体温录入
     */
    fun onTemperatureEntryClick(pos:Int,item:TeacherHealthListModel)
}
