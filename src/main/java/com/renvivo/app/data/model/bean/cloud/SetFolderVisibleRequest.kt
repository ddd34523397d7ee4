/*
 * Carries a recursion flag and an optional authorizer list for folder visibility.
 */
package com.renvivo.app.data.model.bean.cloud

data class SetFolderVisibleRequest(
    val recursion: String,//是否递归修改所有子文件夹和文件
    val authorizer: List<Authorizer>?=null
)
