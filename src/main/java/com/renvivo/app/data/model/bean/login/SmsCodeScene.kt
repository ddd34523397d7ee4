/*
 * Names each purpose an SMS code is requested for, each paired with an integer code in value.
 */
package com.renvivo.app.data.model.bean.login

enum class SmsCodeScene(val value: Int) {
    FORGOT_PWD(1),          // 忘记密码
    BIND_ACCOUNT(2),            // 绑定账号
    REGISTER_SCHOOL(3),         // 注册学校
    CHANGE_PHONE(4),            //  修改绑定手机
    CHANGE_PWD(5),            //  修改密码
    SMS_VERIFICATION(7),
}
