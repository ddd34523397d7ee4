/*
 * Prints a createParams result and two startsWith checks to the console, with no newlines between
 * them.
 */
package com.renvivo.app.app.ext

fun main() {
    print(createParams("age" to "12","name" to "wang").toString())

    print("startsWith(http): "+"https://test-h5.schoolapp.example/shishou/".startsWith("http"))

    print("startsWith(http): "+"https://test-h5.schoolapp.example/shishou/".startsWith("https"))
}
