/*
 * Returns length random ASCII letters or digits; zero or less gives an empty string.
 */
package com.renvivo.app.app.ext

fun generateRandomString(length: Int): String {
    val characters = ('A'..'Z') + ('a'..'z') + ('0'..'9')
    return (1..length)
        .map { characters.random() }
        .joinToString("")
}
