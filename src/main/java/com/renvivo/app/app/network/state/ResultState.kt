package com.renvivo.app.app.network.state

import androidx.lifecycle.MutableLiveData
import com.renvivo.app.app.network.ExceptionHandle
import com.renvivo.base.network.AppException

/** The state of a request as a LiveData carries it: loading, its data, or its failure. */
sealed class ResultState<out T> {
    companion object {
        fun <T> onAppSuccess(data: T): ResultState<T> = Success(data)
        fun <T> onAppLoading(loadingMessage: String): ResultState<T> = Loading(loadingMessage)
        fun <T> onAppError(error: AppException): ResultState<T> = Error(error)
    }

    data class Loading(val loadingMessage: String) : ResultState<Nothing>()
    data class Success<out T>(val data: T) : ResultState<T>()
    data class Error(val error: AppException) : ResultState<Nothing>()
}

/** Posts the request's data as a success. */
fun <T> MutableLiveData<ResultState<T>>.paresResult(result: T) {
    postValue(ResultState.onAppSuccess(result))
}

/** Posts the failure (turned into an AppException) as an error. */
fun <T> MutableLiveData<ResultState<T>>.paresException(e: Throwable) {
    postValue(ResultState.onAppError(ExceptionHandle.handleException(e)))
}

@JvmName("paresExceptionTo")
fun <T> paresException(liveData: MutableLiveData<ResultState<T>>, e: Throwable) = liveData.paresException(e)
