/*
 * Declares one check for whether scrollable content is at its top.
 */
package com.renvivo.parents.view.xrefreshView.listener

interface OnTopRefreshTime {
    fun isTop(): Boolean
}
