/*
 * Registers the LoadSir callbacks globally, then wraps a view placed inside a page. It drives that
 * view through the error state, a reload tap and success, and checks the reload count and the
 * list's visibility at each step.
 */
package com.renvivo.app.app.ext

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.kingja.loadsir.callback.SuccessCallback
import com.kingja.loadsir.core.LoadSir
import com.renvivo.app.R
import com.renvivo.app.app.weight.loadCallBack.EmptyCallback
import com.renvivo.app.app.weight.loadCallBack.ErrorCallback
import com.renvivo.app.app.weight.loadCallBack.LoadingCallback
import com.renvivo.app.ui.ApiLogin
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A list's page states as the screens use them: the first load, loading, error with its message, a tap on it reloads, then the list. */
@RunWith(RobolectricTestRunner::class)
class LoadSirExtTest {

    @Test
    fun errorStateShowsTheMessageAndATapReloads() {
        // set up as RenvivoApplication does
        LoadSir.beginBuilder().addCallback(LoadingCallback()).addCallback(ErrorCallback()).addCallback(EmptyCallback())
            .setDefaultCallback(SuccessCallback::class.java).commit()
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        val page = ApiLogin.shown(FrameLayout(context))
        val list = View(context).also { page.addView(it) }
        var reloads = 0
        // loadSirInit runs the reload lambda once straight away, so the counter already includes
        // the first load.
        val loadSir = list.loadSirInit { reloads++ }
        assertEquals(1, reloads) // the first load

        loadSir.showError("网络连接错误，请稍后重试")
        // The error text is looked up in loadLayout, the layout LoadSir shows in place of the
        // list.
        val error = loadSir.loadLayout.findViewById<TextView>(R.id.tvError)
        assertEquals("网络连接错误，请稍后重试", error.text.toString())
        assertEquals(View.INVISIBLE, list.visibility)

        // The tap goes to the text's parent; it must raise reloads to 2 and switch to the loading
        // callback.
        ApiLogin.tap(error.parent as View)
        assertEquals(2, reloads)
        assertEquals(LoadingCallback::class.java, loadSir.currentCallback)

        // With false the success state is chosen and the list becomes visible again.
        loadSir.showSuccessOrEmpty(false)
        assertEquals(View.VISIBLE, list.visibility)
    }
}
