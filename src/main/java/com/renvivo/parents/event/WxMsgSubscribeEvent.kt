/*
 * Carries an openId and a templateID, both required, and equality compares both.
 */
package com.renvivo.parents.event

data class WxMsgSubscribeEvent(var openId: String, var templateID: String)
