@file:JvmName("ExceptionHandleKt")

package com.renvivo.app.app.network

import com.renvivo.app.app.weight.popu.common.DialogPopup

/*登录过期弹窗，同一时刻最多只有一个*/
var offlineDialog: DialogPopup? = null
