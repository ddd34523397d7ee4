package com.renvivo.app.app.ext

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.viewModelScope
import com.renvivo.app.R
import com.renvivo.app.app.network.ExceptionHandle
import com.renvivo.app.app.network.state.ResultState
import com.renvivo.app.app.network.state.paresException
import com.renvivo.app.app.network.state.paresResult
import com.renvivo.base.network.AppException
import com.renvivo.base.viewmodel.BaseViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/*
 * The request flow of the view models: the call runs off the main thread, the loading dialog
 * (loadingChange) shows while it runs when asked, and its answer or its failure (turned into an
 * AppException by ExceptionHandle) comes back on the main thread. Callers name the callbacks in
 * several ways; each alias below is the same callback.
 */

private val LOADING: String get() = getString(R.string.dialog_content_loading)

/** Runs [requester]; [success] gets its answer, [error] its failure; the loading dialog shows while it runs. */
fun <T> BaseViewModel.request(
    requester: suspend () -> T,
    success: (T) -> Unit = {},
    error: (AppException) -> Unit = {},
    isShowDialog: Boolean = true,
    loadingMessage: String = LOADING,
    isShowLoginDialog: Boolean = isShowDialog,
    onReqSuccess: (T) -> Unit = success,
): Job = viewModelScope.launch {
    if (isShowLoginDialog) loadingChange.showDialog.value = loadingMessage
    val result = runCatching { withContext(Dispatchers.IO) { requester() } }
    if (isShowLoginDialog) loadingChange.dismissDialog.value = false
    result.onSuccess { onReqSuccess(it) }.onFailure { error(ExceptionHandle.handleException(it)) }
}

/** Runs [requester] and posts its answer or failure as a ResultState to [resultState]; [onSuccess] also gets the answer. */
fun <T> BaseViewModel.request(
    requester: suspend () -> T,
    resultState: MutableLiveData<ResultState<T>>,
    isShowDialog: Boolean = false,
    loadingMessage: String = LOADING,
    onSuccess: (T) -> Unit = {},
): Job = viewModelScope.launch {
    if (isShowDialog) resultState.value = ResultState.onAppLoading(loadingMessage)
    runCatching { withContext(Dispatchers.IO) { requester() } }
        .onSuccess { resultState.paresResult(it); onSuccess(it) }
        .onFailure { resultState.paresException(it) }
}

/**
 * Runs [apiCall]; its answer goes to [onSuccess], its failure to [onError] (after a toast of its
 * message, unless [isShowToast] is false). [onComplete] runs after either.
 */
fun <T> BaseViewModel.http(
    apiCall: suspend () -> T,
    showLoading: Boolean = false,
    isShowToast: Boolean = true,
    onError: ((AppException) -> Unit)? = null,
    onComplete: (() -> Unit)? = null,
    isShowLoadingDialog: Boolean = showLoading,
    startLoading: Boolean = isShowLoadingDialog,
    showDialog: Boolean = startLoading,
    failedAction: ((AppException) -> Unit)? = onError,
    fail: ((AppException) -> Unit)? = failedAction,
    onReqError: ((AppException) -> Unit)? = fail,
    apiError: ((AppException) -> Unit)? = onReqError,
    successAction: ((T) -> Unit)? = null,
    success: ((T) -> Unit)? = successAction,
    onReqSuccess: ((T) -> Unit)? = success,
    onSuccess: ((T) -> Unit)? = onReqSuccess,
): Job = call(apiCall, showDialog, isShowToast, apiError, onComplete) { onSuccess?.invoke(it) }

/** Runs [apiCall] and sets its answer on [liveData]; as [http] for the rest. */
fun <T> BaseViewModel.http(
    apiCall: suspend () -> T,
    liveData: MutableLiveData<T>,
    showLoading: Boolean = false,
    needTips: Boolean = true,
    onError: ((AppException) -> Unit)? = null,
    fail: ((AppException) -> Unit)? = onError,
    onFail: ((AppException) -> Unit)? = fail,
    onSuccess: ((T) -> Unit)? = null,
): Job = call(apiCall, showLoading, needTips, onFail, null) {
    liveData.value = it
    onSuccess?.invoke(it)
}

private fun <T> BaseViewModel.call(
    apiCall: suspend () -> T,
    showLoading: Boolean,
    showToast: Boolean,
    onError: ((AppException) -> Unit)?,
    onComplete: (() -> Unit)?,
    onSuccess: (T) -> Unit,
): Job = viewModelScope.launch {
    if (showLoading) loadingChange.showDialog.value = LOADING
    val result = runCatching { withContext(Dispatchers.IO) { apiCall() } }
    if (showLoading) loadingChange.dismissDialog.value = false
    result.onSuccess(onSuccess).onFailure {
        val e = ExceptionHandle.handleException(it)
        if (showToast) showToast(e.errorMsg)
        onError?.invoke(e)
    }
    onComplete?.invoke()
}

/**
 * Runs [block] off the main thread; [success] gets its result and [error] its failure on the main
 * thread, then [complete]. [tip] runs first (to show a loading state, for example).
 */
fun <T> BaseViewModel.launch(
    block: () -> T,
    success: ((T) -> Unit)? = null,
    error: ((Throwable) -> Unit)? = null,
    complete: (() -> Unit)? = null,
    tip: (() -> Unit)? = null,
    onSuccess: ((T) -> Unit)? = success,
    onError: ((Throwable) -> Unit)? = error,
    fail: ((Throwable) -> Unit)? = onError,
    onComplete: (() -> Unit)? = complete,
    finally: (() -> Unit)? = onComplete,
): Job = viewModelScope.launch {
    tip?.invoke()
    runCatching { withContext(Dispatchers.IO) { block() } }
        .onSuccess { onSuccess?.invoke(it) }
        .onFailure { fail?.invoke(it) }
    finally?.invoke()
}

/** Runs [block] in the view model's scope (on the main thread). */
fun BaseViewModel.launch(block: suspend CoroutineScope.() -> Unit): Job = viewModelScope.launch(block = block)

/** Runs [block] on this object in [viewModel]'s scope (on the main thread). */
fun <T> T.launch(viewModel: BaseViewModel, block: suspend T.() -> Unit): Job =
    viewModel.viewModelScope.launch { block() }

/** Runs [block] after [timeMillis] ms, in the view model's scope. */
fun BaseViewModel.launchDelayed(timeMillis: Long, block: suspend CoroutineScope.() -> Unit): Job =
    viewModelScope.launch {
        delay(timeMillis)
        block()
    }

/**
 * Runs [block] every [time] ms in [scope] until the job is cancelled: at once when [isImmediately],
 * else after the first period, and not before [initialDelay] ms.
 */
fun loopCoroutines(
    scope: CoroutineScope,
    time: Number,
    isImmediately: Boolean = true,
    initialDelay: Long = 0,
    block: suspend CoroutineScope.() -> Unit,
): Job = scope.launch {
    delay(initialDelay)
    if (!isImmediately) delay(time.toLong())
    while (isActive) {
        block()
        delay(time.toLong())
    }
}

/** [loopCoroutines] in the scope of this lifecycle (it stops when the lifecycle is destroyed). */
fun Lifecycle.loopCoroutines(time: Number, isImmediately: Boolean = true, block: suspend CoroutineScope.() -> Unit): Job =
    loopCoroutines(coroutineScope, time, isImmediately, 0, block)

@JvmName("loopCoroutinesIn")
fun loopCoroutines(lifecycle: Lifecycle, time: Number, isImmediately: Boolean = true, block: suspend CoroutineScope.() -> Unit): Job =
    lifecycle.loopCoroutines(time, isImmediately, block)

/** Counts down from [total] to 0, one a second, in [scope]: [onTick] gets each value, [onFinish] runs at 0. */
fun countDownCoroutines(
    total: Int,
    scope: CoroutineScope,
    onTick: (Int) -> Unit = {},
    onStart: (() -> Unit)? = null,
    onFinish: (() -> Unit)? = null,
): Job = scope.launch {
    onStart?.invoke()
    for (left in total downTo 0) {
        onTick(left)
        if (left > 0) delay(1000)
    }
    onFinish?.invoke()
}
