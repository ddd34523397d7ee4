/*
 * Wraps a MutableLiveData of ResultState. At construction it starts observing itself with a
 * default observer tied to the process lifecycle, which passes each state to parseState with the
 * constructor flags, the top activity and no callbacks. Each observeIn* method removes that
 * default observer and adds its own, tied to an activity, a fragment or the process, which passes
 * the caller's flags and callbacks. Each call adds one more observer, so calling twice makes every
 * state handled twice.
 */
package com.renvivo.app.app.event

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ProcessLifecycleOwner
import com.renvivo.app.app.network.state.ResultState
import com.renvivo.base.network.AppException
import com.blankj.utilcode.util.ActivityUtils

/**
 * 不额外指定LifecycleOwner，情况下的简单使用订阅
 */
class ResponseLiveData<T>(
    showLoading: Boolean = true, noProcessingFailure: Boolean = false
) : MutableLiveData<ResultState< out T>>() {

    /**
     * Looks up the top activity again for each state that arrives, not once at construction.
     */
    private val defaultObserve = Observer<ResultState<T>> { resultState ->
        parseState(
            ActivityUtils.getTopActivity(), showLoading, noProcessingFailure, resultState, null, null
        )
    }

    init {
        // ProcessLifecycleOwner is started only while an activity of the app is started, so states
        // set in the background reach this observer when the app returns.
        super.observe(ProcessLifecycleOwner.get(), defaultObserve)
    }

    /**
     *  不推荐的方法，请使用封装好的方法observeResponse()来订阅内容，更加简洁，默认处理订阅内容
     */
    @Deprecated("不推荐的方法，请使用封装好的方法observeResponse()来订阅内容，更加简洁，默认处理订阅内容", replaceWith = ReplaceWith("observeResponse()"))
    override fun observe(owner: LifecycleOwner, observer: Observer<in ResultState<out T>>) {
        // Unlike the observeIn* methods, this keeps the default observer, so both the default
        // observer and the given observer see every state.
        super.observe(owner, observer)
    }

    fun observeInActivity(
        activity: AppCompatActivity,
        showLoading: Boolean = true,
        noProcessingFailure: Boolean = false,
        onError: ((AppException) -> Unit)? = null,
        onSuccess: ((T) -> Unit)? = null
    ) {
        // Stops the default observer from also parsing the state. On a second call the default is
        // already gone, so this does nothing.
        removeObserver(defaultObserve)
        super.observe(activity, Observer { resultState ->
            parseState(
                activity,
                showLoading,
                noProcessingFailure,
                resultState,
                onSuccess,
                onError
            )
        })
    }

    fun observeInFragment(
        fragment: Fragment,
        showLoading: Boolean = true,
        noProcessingFailure: Boolean = false,
        onError: ((AppException) -> Unit)? = null,
        onSuccess: ((T) -> Unit)? = null
    ) {
        removeObserver(defaultObserve)
        super.observe(fragment, Observer { resultState ->
            parseState(
                fragment.context ?: ActivityUtils.getTopActivity(),
                showLoading,
                noProcessingFailure,
                resultState,
                onSuccess,
                onError
            )
        })
    }

    /**
     * 指定毕生周期订阅
     */
    fun observeInProcess(
        showLoading: Boolean = true,
        noProcessingFailure: Boolean = false,
        onError: ((AppException) -> Unit)? = null,
        onSuccess: ((T) -> Unit)? = null
    ) {
        removeObserver(defaultObserve)
        super.observe(ProcessLifecycleOwner.get(), Observer { resultState ->
            parseState(
                ActivityUtils.getTopActivity(),
                showLoading,
                noProcessingFailure,
                resultState,
                onSuccess,
                onError
            )
        })
    }
}
