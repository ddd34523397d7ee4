package com.renvivo.app.data.model.bean

/** Whether a phone number already has an account. */
data class VerifyPhoneExistResponse(val isExist: Int = 0)
