/*
 * A result callback that passes the staff-auth BaseResult unchanged to the success function given
 * at construction.
 */
package com.renvivo.app.ui.login

import com.renvivo.app.app.network.BaseResult
import com.renvivo.app.data.model.bean.login.StaffAuthResponse

/**
 * 根据身份ID检测是否有教师认证
 */
internal class LoginViewModelIsStaffAuthSuccess(private val success: (BaseResult<StaffAuthResponse>) -> Unit) : (BaseResult<StaffAuthResponse>) -> Unit {
    override fun invoke(it: BaseResult<StaffAuthResponse>) {
        success(it)
    }
}
