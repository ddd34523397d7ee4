/*
 * Declares a single no-argument hook, onInitNim, for implementers to supply.
 */
package com.netease.yunxin.kit.chatkit.ui

interface InitNimListener {
    fun onInitNim()
}
