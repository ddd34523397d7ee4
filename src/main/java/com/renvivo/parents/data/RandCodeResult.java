/*
 * Pairs a phone number with an identifier, both as plain public strings.
 */
package com.renvivo.parents.data;

public class RandCodeResult {
    public String phone; // 手机号
    public String identifier; // 验证码
}
