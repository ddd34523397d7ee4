/*
 * Holds one person's health entry; toString leaves out userId, so entries that differ only there
 * print identically.
 */
package com.renvivo.parents.data

/**
 *
 * @Description: 健康录入数据
 */
data class HealthEditModel(var name: String,var userId:String,
                           var isCheck: Boolean,
                           var inputNum:String=""){

    override fun toString(): String {
        return "HealthEditModel(name='$name', isCheck=$isCheck, inputNum='$inputNum')"
    }
}
