/*
 * Turns any Throwable from a network call into an AppException. For an HTTP error, the body is
 * parsed as an ApiResponseError. If its code is 401, the user is logged out and a single
 * login-expired dialog is shown on the top activity, tracked by the top-level offlineDialog. Other
 * exception types map to fixed Error categories, and an existing AppException is passed through
 * unchanged.
 */
package com.renvivo.app.app.network

import android.app.Activity
import android.net.ParseException
import com.renvivo.app.R
import com.renvivo.app.app.getAppViewModel
import com.renvivo.app.app.ext.getGson
import com.renvivo.app.app.ext.getString
import com.renvivo.app.app.ext.isEnterHomePage
import com.renvivo.app.app.ext.navigation
import com.renvivo.app.app.utils.log.ALog
import com.renvivo.app.app.weight.popu.common.DialogPopup
import com.renvivo.base.ext.lifecycle.KtxActivityManger
import com.renvivo.base.ext.util.loge
import com.renvivo.base.network.ApiResponseError
import com.renvivo.base.network.AppException
import com.renvivo.base.network.Error
import com.blankj.utilcode.util.ActivityUtils
import com.google.gson.JsonParseException
import com.google.gson.stream.MalformedJsonException
import java.net.ConnectException
import javax.net.ssl.SSLException
import org.apache.http.conn.ConnectTimeoutException
import org.json.JSONException
import retrofit2.HttpException

/*登录过期弹窗，同一时刻最多只有一个*/
var offlineDialog: DialogPopup? = null

object ExceptionHandle {

    fun handleException(e: Throwable): AppException {
        return when (e) {
            is HttpException -> {
                try {
                    // The error body can be read only once, so it is read into errorStr and reused
                    // for both logging and parsing.
                    val errorStr = e.response()?.errorBody()?.string()
                    errorStr?.loge("HttpLog")
                    // A null or empty body makes Gson return null, so error!! below throws and the
                    // catch gives NETWORK_ERROR; a body that is not JSON also ends there.
                    val error = getGson().fromJson(errorStr, ApiResponseError::class.java)
                    //判断登录已过期 code
                    if (error?.code == 401) {
                        // ActivityUtils is asked only when the activity manager has no current
                        // activity.
                        val topActivity = KtxActivityManger.getCurrentActivity() ?: ActivityUtils.getTopActivity()
                        ALog.eToFile("HttpLog", "token过期，topActivity: ${topActivity?.javaClass?.simpleName ?: ""}")
                        // A dialog that is no longer showing is dismissed and cleared so a new one
                        // can open; one still on screen keeps a second 401 from logging out again
                        // or stacking another dialog.
                        if (offlineDialog == null || offlineDialog?.isShowing == false) {
                            offlineDialog?.dismiss()
                            offlineDialog = null
                        }
                        // Outside the home page state, a 401 is only returned as an AppException,
                        // with no logout and no dialog.
                        if (offlineDialog == null && isEnterHomePage()) {
                            getAppViewModel().logout()
                            showLogoutDialog(topActivity)
                        }
                    }
                    AppException(error!!, e)
                } catch (e1: Exception) {
                    e1.printStackTrace()
                    AppException(Error.NETWORK_ERROR, e)
                }
            }
            is JsonParseException, is JSONException, is ParseException, is MalformedJsonException -> AppException(Error.PARSE_ERROR, e)
            is ConnectException -> AppException(Error.NETWORK_ERROR, e)
            is SSLException -> AppException(Error.SSL_ERROR, e)
            is ConnectTimeoutException -> AppException(Error.TIMEOUT_ERROR, e)
            is java.net.SocketTimeoutException -> AppException(Error.TIMEOUT_ERROR, e)
            is java.net.UnknownHostException -> AppException(Error.TIMEOUT_ERROR, e)
            is AppException -> e
            else -> AppException(Error.UNKNOWN, e)
        }

    }

    /**
     * The dialog's only action goes to the login route, finishes all activities and clears
     * offlineDialog so a later 401 can open a fresh one; back press is disabled, so that button is
     * the only way out.
     */
    private fun showLogoutDialog(topActivity: Activity) {
        offlineDialog = DialogPopup(
                topActivity, getString(R.string.dialog_title),
                getString(R.string.dialog_content_token_expired),
                getString(R.string.dialog_ok),
                null, {
            navigation("app/login")
            KtxActivityManger.finishAllActivity()
            offlineDialog = null
        },
                null
        )
        offlineDialog?.setBackPressEnable(false)
        offlineDialog?.showPopupWindow()
    }


}
