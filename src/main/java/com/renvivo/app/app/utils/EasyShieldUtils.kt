package com.renvivo.app.app.utils

import android.app.Activity
import com.renvivo.app.app.utils.log.ALog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * One-tap login with the number of the phone's SIM card, through the carrier's quick-login service.
 * No carrier service is reachable from this build (a sign-in service is not rebuilt), so a prefetch
 * finds no number: the one-tap entries stay hidden and each one-tap request answers as failed, which
 * the login pages handle by falling back to the SMS code and password logins.
 */
object EasyShieldUtils {
    private const val TAG = "EasyShieldUtils"

    /** The carrier's number for this SIM, once a prefetch has found one. */
    private var prefetchedNumber: String? = null

    /** True while the carrier's quick-login page is open over the login pages. */
    var quickLoginShowing = false
        private set

    /** Looks up the SIM's number; [onSuccess] shows the one-tap entry, [onFail] hides it. */
    fun prefetchMobileNumber(scope: CoroutineScope, onSuccess: () -> Unit, onFail: () -> Unit) {
        scope.launch {
            val number = prefetchedNumber
            ALog.d(TAG, "prefetch: ${number != null}")
            if (number != null) onSuccess() else onFail()
        }
    }

    /**
     * Opens the quick-login page; the carrier's tokens go to [resultToken], a failure to get the
     * number to [resultLoge]; the page's other entries open the WeChat, password or create-school paths.
     */
    fun onePass(
        activity: Activity,
        resultToken: (operatorToken: String, thirdToken: String) -> Unit,
        resultLoge: () -> Unit,
        wechatLogin: () -> Unit,
        passLogin: () -> Unit,
        createSchool: () -> Unit,
    ) {
        if (prefetchedNumber == null) {
            resultLoge()
            return
        }
        quickLoginShowing = true
    }

    /** Binds the SIM's number to a WeChat login: tokens to [resultToken], else [onFail] or [onOther]. */
    fun bindPhone(
        activity: Activity,
        resultToken: (operatorToken: String, thirdToken: String) -> Unit,
        onFail: () -> Unit,
        onOther: () -> Unit,
    ) {
        if (prefetchedNumber == null) onFail() else quickLoginShowing = true
    }

    /** Closes the quick-login page if it is open. */
    fun quitActivity() {
        quickLoginShowing = false
    }

    /** The carrier's service agreement for the prefetched number; none without a carrier. */
    fun getProtocolUrl(): String = ""

    fun destroy() {
        quitActivity()
        prefetchedNumber = null
    }
}
