/*
 * Turns a no-argument callback into one that accepts, and disregards, any result.
 */
package com.renvivo.app.ui.login

inline fun StaffAuthSuccess(
    crossinline success: () -> Unit
): (Any) -> Unit = { success() }
