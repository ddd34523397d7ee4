package com.renvivo.parents.activity

import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ApplicationProvider
import com.blankj.utilcode.util.Utils
import com.renvivo.app.StartedActivities
import android.widget.EditText
import com.renvivo.app.ui.ApiLogin
import com.renvivo.parents.FrameActivity
import com.renvivo.parents.R
import com.renvivo.parents.RenvivoAppction
import com.renvivo.parents.utils.DataInitConfig
import com.renvivo.parents.utils.LoginUtil
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Opens each screen from the intent its caller builds; returns one line per screen that did not reach RESUMED. */
fun openEach(screens: List<Pair<String, () -> Intent>>): String = screens.mapNotNull { (name, start) ->
    try {
        val intent = start()
        @Suppress("UNCHECKED_CAST")
        val controller = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val state = (controller.get() as? androidx.lifecycle.LifecycleOwner)?.lifecycle?.currentState
        controller.pause().stop().destroy()
        while (StartedActivities.next() != null) Unit
        if (state != null && state != Lifecycle.State.RESUMED) "$name: $state" else null
    } catch (e: Throwable) {
        generateSequence(e) { it.cause }.last().let { c -> "$name: $c @ ${c.stackTrace.firstOrNull { it.className.startsWith("com.renvivo") }}" }
    }
}.joinToString("\n")

/** Gives [context]'s connectivity a network with internet: the older pages send only while the device has one. */
fun networkUp(context: android.content.Context) {
    val network = context.getSystemService(android.net.ConnectivityManager::class.java)
    shadowOf(network).setNetworkCapabilities(network.activeNetwork, org.robolectric.shadows.ShadowNetworkCapabilities.newInstance()
        .also { shadowOf(it).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET) })
}

/** Opens the page [launch] starts from [host] and waits until it is [shown]. */
fun <T : Activity> page(host: Activity, launch: () -> Unit, shown: (T) -> Boolean): T {
    launch()
    @Suppress("UNCHECKED_CAST")
    val intent = StartedActivities.next()!!
    val page = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get() as T
    shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)) // a page may start its first load a moment after it opens
    ApiLogin.idleUntil { shown(page) }
    assertTrue("${page.javaClass.simpleName} shows no server data", shown(page))
    return page
}

/** The class teacher 13800000001 (or the teacher [mobile]) logs in on the same page of the teachers' build (isParentApp false until the test ends). */
fun teacherLogin(mobile: String = "13800000001"): Activity {
    RenvivoAppction.isParentApp = false
    val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
    val before = DataInitConfig.getDataInitConfig(login).teacherLoginData?.sessionid // a login before this one in the test
    login.findViewById<EditText>(R.id.text_account).setText(mobile)
    login.findViewById<EditText>(R.id.text_password).setText("123456")
    ApiLogin.tap(login.findViewById<android.view.View>(R.id.btn_done))
    ApiLogin.idleUntil { DataInitConfig.getDataInitConfig(login).teacherLoginData?.sessionid.let { it != null && it != before } }
    while (StartedActivities.next() != null) Unit
    return login
}

/** The parent 13800000002 logs in through the older login (LoginUtil) from a plain page; the login ends (the child chosen on the server) when it opens the main page. */
fun parentLogin(): Activity {
    Utils.init(ApplicationProvider.getApplicationContext())
    val host = Robolectric.buildActivity(Activity::class.java).setup().get()
    LoginUtil(host).login("+86", "13800000002", "123456", null)
    ApiLogin.idleUntil { generateSequence { StartedActivities.next() }.any { it.component?.className == FrameActivity::class.java.name } }
    while (StartedActivities.next() != null) Unit
    return host
}

/** The logged-in user's unread counts, as the home page asks for them (GetUnreadCountController); the message pages read them from the config. */
fun unread(): com.renvivo.parents.data.UnreadlistModel {
    var reply: android.os.Message? = null
    val counts = com.renvivo.parents.controller.GetUnreadCountController()
    counts.init(RenvivoAppction.getDataInitConfig(), com.renvivo.parents.http.RenvivoHandler(object : com.renvivo.parents.http.RenvivoHandler.Callback {
        override fun callbackMessages(msg: android.os.Message): Boolean { reply = android.os.Message.obtain(msg); return true }
    }))
    counts.contentRequest(964)
    ApiLogin.idleUntil { reply != null }
    return com.renvivo.parents.data.UnreadlistModel(org.json.JSONArray(reply!!.obj.toString()).getJSONObject(0))
}

/** The rows [list] shows, its headers and footers aside. */
fun rowsShown(list: android.widget.ListView) = list.adapter.count - list.headerViewsCount - list.footerViewsCount

/** The data of the last answer [send] took. */
var answer = ""

/** Sends [controller]'s request under [page]'s login and gives back its result code. */
fun send(page: Activity, controller: com.renvivo.parents.controller.BaseController, vararg args: Any?): Int {
    var code = -1
    controller.init(DataInitConfig.getDataInitConfig(page), com.renvivo.parents.http.RenvivoHandler(android.os.Handler.Callback { answer = it.obj.toString(); code = it.arg1; true }))
    controller.contentRequest(1, *args)
    ApiLogin.idleUntil { code != -1 }
    return code
}

/** Whether [view] is drawn whole in its window, as a user sees it: not squeezed to nothing, clipped or pushed off the page. */
fun shownWhole(view: android.view.View): Boolean {
    shadowOf(Looper.getMainLooper()).idle()
    val seen = android.graphics.Rect()
    return view.isShown && view.height > 0 && view.getGlobalVisibleRect(seen) && seen.height() == view.height
}

/** The rows [list] draws whole on its page. */
fun rowsDrawn(list: android.view.ViewGroup): Int {
    shadowOf(Looper.getMainLooper()).idle()
    return (0 until list.childCount).count { shownWhole(list.getChildAt(it)) }
}

/** Types into the picture code dialog the code its picture shows (drawn by [server] for [phone]) and sends it, or [typed] in its place. */
fun typePictureCode(server: stubs.server.ApiServer, phone: String, typed: String? = null) {
    val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog()
    ApiLogin.idleUntil { dialog.findViewById<android.widget.ImageView>(R.id.iv_img_captcha).drawable is android.graphics.drawable.BitmapDrawable }
    dialog.findViewById<EditText>(R.id.et_local_captcha).setText(typed ?: server.lastPictureCode(phone))
    ApiLogin.tap(dialog.findViewById<android.view.View>(R.id.btn_ok))
}
