/*
 * Carries a new avatar string, empty by default, with data-class equality.
 */
package com.renvivo.parents.event

data class UpdateBabyAvatarEvent(var newAvatar: String = "")
