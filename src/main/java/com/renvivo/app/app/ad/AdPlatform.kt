/*
 * Pairs each ad platform with its stored integer code.
 */
package com.renvivo.app.app.ad

enum class AdPlatform(val platform: Int) {
    TOPON(1),
    GROMORE(2)
}
