/*
 * Gathers the fields of a share request; miniProgramType is set from ApiService.currentDoMain when
 * the object is built, so 1 and 2 are kept and any other value becomes 0.
 */
package com.renvivo.app.data.model.bean

import com.renvivo.app.app.network.ApiService

data class ThirdShareParam(
    /**
     * 分享类型
     */
    var type: Int = 0,
    var title: String = "",
    var description: String = "",
    var thumbImage: String = "",
    var url: String = "",
    var wxMiniUsername: String = "",
    var miniProgramType: Int = when (ApiService.currentDoMain) {
        1 -> 1
        2 -> 2
        else -> 0
    }
)
