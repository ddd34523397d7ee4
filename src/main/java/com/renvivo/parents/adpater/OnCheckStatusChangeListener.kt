/*
 * Callback that reports a new checked state as a Boolean.
 */
package com.renvivo.parents.adpater

interface OnCheckStatusChangeListener {
    fun onChangeCallback(isCheck:Boolean)
}
