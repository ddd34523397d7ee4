package com.renvivo.app.app.event

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.renvivo.app.app.ext.dismissLoadingDialog
import com.renvivo.app.app.ext.showLoadingDialog
import com.renvivo.app.app.ext.showToast
import com.renvivo.app.app.network.state.ResultState
import com.renvivo.base.network.AppException

/**
 * Handles one request state for a screen: loading shows the loading dialog (when [showLoading]),
 * success and failure dismiss it; a failure is toasted unless [noProcessingFailure], then goes to
 * [onError]; the answer goes to [onSuccess].
 */
fun <T> parseState(
    context: Context?,
    showLoading: Boolean,
    noProcessingFailure: Boolean,
    resultState: ResultState<T>,
    onSuccess: ((T) -> Unit)?,
    onError: ((AppException) -> Unit)?
) {
    when (resultState) {
        is ResultState.Loading -> if (showLoading) showLoadingDialog(context, resultState.loadingMessage)
        is ResultState.Success -> {
            if (showLoading) dismissLoadingDialog()
            onSuccess?.invoke(resultState.data)
        }
        is ResultState.Error -> {
            if (showLoading) dismissLoadingDialog()
            if (!noProcessingFailure) showToast(resultState.error.errorMsg)
            onError?.invoke(resultState.error)
        }
    }
}

/** Observes the request states with [activity]'s lifecycle and handles each as [parseState]. */
fun <T> LiveData<ResultState<T>>.observeInActivity(
    activity: AppCompatActivity,
    showLoading: Boolean = true,
    noProcessingFailure: Boolean = false,
    onError: ((AppException) -> Unit)? = null,
    doError: ((AppException) -> Unit)? = onError,
    showError: ((AppException) -> Unit)? = doError,
    onSuccess: ((T) -> Unit)? = null
) {
    observe(activity, Observer { parseState(activity, showLoading, noProcessingFailure, it, onSuccess, showError) })
}
