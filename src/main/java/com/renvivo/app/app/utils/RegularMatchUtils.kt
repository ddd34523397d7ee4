/*
 * Checks password strength one rule at a time. Each pattern pairs a lookahead for one character
 * class with a whole-string length of 8 to 32, and Pattern.matches applies it to the entire input.
 * So every check also fails on length: "abc" fails all five, and a 40-character password fails
 * even if it has a letter. Example: "Password1" passes the letter, uppercase, lowercase and digit
 * checks but fails the special-character one.
 */
package com.renvivo.app.app.utils

import java.util.regex.Pattern

object RegularMatchUtils {

    private const val pwdLetterPattern = "^(?=.*[a-zA-Z].*).{8,32}$"   //字母
    private const val pwdUppercaseLetterPattern = "^(?=.*[A-Z].*).{8,32}$"   // 大写字母
    private const val pwdLowercaseLetterPattern = "^(?=.*[a-z].*).{8,32}$"   // 小写字母
    private const val pwdNumPattern = "^(?=.*[0-9].*).{8,32}$"  // 数字
    /**
     * Only the listed symbols count, so underscore, slash and space do not; the \\- in the string
     * becomes an escaped literal dash in the regex.
     */
    private const val pwdSpecialCharactersPattern =
        "^(?=.*?[#?!@\$%^&*\\-+=()<>{}~.,].*).{8,32}$"  // 特殊字符

    /**
     * 密码是否包含字母
     *
     * @param pwd
     */
    fun pwdIsContainerLetter(pwd: String): Boolean {
        return Pattern.matches(pwdLetterPattern, pwd)
    }

    /**
     * 密码是否包含大写字母
     *
     * @param pwd
     */
    fun pwdISContainerUppercaseLetter(pwd: String): Boolean {
        return Pattern.matches(pwdUppercaseLetterPattern, pwd)
    }

    /**
     * 密码是否包含小写字母
     *
     * @param pwd
     */
    fun pwdISContainerLowercaseLetter(pwd: String): Boolean {
        return Pattern.matches(pwdLowercaseLetterPattern, pwd)
    }

    /**
     * 密码是否包含数字
     *
     * @param pwd
     */
    fun pwdISContainerNum(pwd: String): Boolean {
        return Pattern.matches(pwdNumPattern, pwd)
    }

    /**
     * 密码是否包含特殊字符
     *
     * @param pwd
     */
    fun pwdIsSpecialCharactersMatch(pwd: String): Boolean {
        return Pattern.matches(pwdSpecialCharactersPattern, pwd)
    }
}
