package com.renvivo.app.app.ext

import android.view.View
import android.widget.TextView
import com.renvivo.app.R
import com.renvivo.app.app.weight.loadCallBack.EmptyCallback
import com.renvivo.app.app.weight.loadCallBack.ErrorCallback
import com.renvivo.app.app.weight.loadCallBack.LoadingCallback
import com.kingja.loadsir.callback.SuccessCallback
import com.kingja.loadsir.core.LoadService
import com.kingja.loadsir.core.LoadSir

/* The page states (loading, empty, error) of a view, through LoadSir; a tap on empty or error reloads. */

/** Puts this view under the page states; [callback] runs on a reload (after the loading state shows). */
fun View.loadServiceInit(callback: () -> Unit = {}): LoadService<Any> {
    lateinit var service: LoadService<Any>
    service = LoadSir.getDefault().register(this) {
        service.showLoading()
        callback()
    }
    return service
}

/** [loadServiceInit], and [callback] runs at once too: its screens load their page only through it ("the same block serves as the initial load and the retry action"). */
fun View.loadSirInit(callback: () -> Unit = {}): LoadService<Any> = loadServiceInit(callback).also { callback() }

@JvmName("loadSirInitOn")
fun loadSirInit(view: View, callback: () -> Unit = {}): LoadService<Any> = view.loadSirInit(callback)

fun LoadService<*>?.showLoading() {
    this?.showCallback(LoadingCallback::class.java)
}

/** The page itself (on a screen whose LoadService may not be made yet). */
fun LoadService<*>?.showSuccess() {
    this?.showCallback(SuccessCallback::class.java)
}

/** The empty state, with [message] in place of its default text. */
fun LoadService<*>?.showEmpty(message: String? = null) {
    if (this == null) return
    if (message != null) setCallBack(EmptyCallback::class.java) { _, view -> view.findViewById<TextView>(R.id.tvEmpty)?.text = message }
    showCallback(EmptyCallback::class.java)
}

/** The error state, with [message] in place of its default text. */
fun LoadService<*>?.showError(message: String? = null) {
    if (this == null) return
    if (message != null) setCallBack(ErrorCallback::class.java) { _, view -> view.findViewById<TextView>(R.id.tvError)?.text = message }
    showCallback(ErrorCallback::class.java)
}

/** The empty state when [isEmpty], else the page itself. */
fun LoadService<*>?.showSuccessOrEmpty(isEmpty: Boolean) = if (isEmpty) showEmpty() else showSuccess()
