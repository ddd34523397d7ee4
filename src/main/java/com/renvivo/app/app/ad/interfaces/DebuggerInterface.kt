/*
 * Declares two methods that each open an ad debugging tool, starting from the given Activity.
 */
package com.renvivo.app.app.ad.interfaces

import android.app.Activity

interface DebuggerInterface {

    /**
     * gromore 广告调试模式
     */
    fun openGromoreDebugMode(activity: Activity)

    /**
     * topon 广告调试工具
     */
    fun openTakuDebugMode(activity: Activity)
}
