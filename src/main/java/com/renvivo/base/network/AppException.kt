package com.renvivo.base.network

/**
 * The one failure type of a request: [errCode] and [errorMsg] (shown to the user), [errorLog]
 * (for logs) and the [throwable] it came from.
 */
class AppException : Exception {

    var errorMsg: String
    var errCode: Int = 0
    var errorLog: String?
    var throwable: Throwable? = null

    constructor(errCode: Int, error: String?, errorLog: String? = "", throwable: Throwable? = null) : super(error) {
        this.errorMsg = error ?: "请求失败，请稍后再试"
        this.errCode = errCode
        this.errorLog = errorLog ?: this.errorMsg
        this.throwable = throwable
    }

    constructor(error: Error, e: Throwable?) : super(error.getValue(), e) {
        errCode = error.getKey()
        errorMsg = error.getValue()
        errorLog = e?.message
        throwable = e
    }

    constructor(error: ApiResponseError, e: Throwable?) : super(error.message, e) {
        errCode = error.code
        errorMsg = error.message ?: Error.UNKNOWN.getValue()
        errorLog = e?.message
        throwable = e
    }
}
