package com.renvivo.app.ui.im

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.renvivo.app.app.ext.getStudentID
import com.renvivo.app.app.network.state.ResultState
import com.renvivo.app.data.model.bean.login.LoginResponse
import com.renvivo.app.ui.login.LoginViewModel
import com.renvivo.base.ext.lifecycle.KtxAppLifeObserver
import androidx.lifecycle.ProcessLifecycleOwner
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import java.time.Duration
import com.renvivo.app.ui.ApiLogin
import stubs.server.ApiServer

/** Starts the API server stand-in and signs the seed parent in through the login page's view model. */
object SignIn {
    fun parent(): ApiServer {
        val server = ApiLogin.start()
        val login = LoginViewModel()
        login.mobile.set("13800000002")
        login.pass.set("123456")
        login.passLogin(false)
        idleUntil { login.loginResult.value != null }
        @Suppress("UNCHECKED_CAST")
        login.login((login.loginResult.value as ResultState.Success<LoginResponse>).data, false)
        // the app's view model outlives a test and keeps the last one's student: wait for this sign-in's own answer
        idleUntil { login.loginHomeResult.value != null && getStudentID().isNotEmpty() }
        // Robolectric starts no content provider, so the manifest's InitializationProvider never starts
        // ProcessLifecycleOwner: the app's start (it is in the foreground) is reported here
        KtxAppLifeObserver.onStart(ProcessLifecycleOwner.get())
        return server
    }

    /** Runs the main looper until the condition holds (requests answer on other threads). */
    fun idleUntil(timeoutMs: Long = 10_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }
}

/** The first view in the tree that matches. */
fun View.find(match: (View) -> Boolean): View? {
    if (match(this)) return this
    if (this is ViewGroup) for (i in 0 until childCount) getChildAt(i).find(match)?.let { return it }
    return null
}

/** The first shown text view with this text. */
fun View.findText(text: String): TextView? = find { it is TextView && it.isShown && it.text.toString() == text } as TextView?

/**
 * A user's tap. The app takes no click within 500 ms of the last one (its time is kept in static state, which
 * outlives each test's clock): that time is cleared and the clock moves on first.
 */
fun View.tap() {
    ReflectionHelpers.setStaticField(Class.forName("com.renvivo.base.ext.util.CommonExtKt"), "lastClickTime", 0L)
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
    ApiLogin.tap(this)
}
