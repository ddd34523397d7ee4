/*
 * Carries one integer status, defaulting to zero, with data-class equality.
 */
package com.renvivo.parents.event

data class WxGuideStatusEvent(var status: Int = 0)
