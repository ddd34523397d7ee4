package com.renvivo.app.ui.home.teacher.workbench

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.kyleduo.switchbutton.SwitchButton
import com.renvivo.app.R
import com.renvivo.app.StartedActivities
import com.renvivo.app.app.ext.createParams
import com.renvivo.app.app.network.apiService
import com.renvivo.app.app.utils.JumpUtils
import com.renvivo.app.ui.ApiLogin
import com.renvivo.app.ui.home.teacher.workbench.activity.WorkbenchActivity
import com.yanzhenjie.recyclerview.SwipeMenuBridge
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The workbench's pages from the all-modules page that a module link opens (the teacher campus's "all" module; the
 * teacher tabs don't show in this parent build): a module made common on the add page joins the hot modules, the
 * settings page lists them, and its badge page switches a module's badge off on the server.
 */
@RunWith(RobolectricTestRunner::class)
class WorkbenchActivityTest {
    private lateinit var server: stubs.server.ApiServer

    @Before
    fun start() {
        server = ApiLogin.start()
    }

    @After
    fun stop() = ApiLogin.stop(server)

    private fun startedIntent(): Intent {
        var intent: Intent? = null
        ApiLogin.idleUntil { StartedActivities.next().also { intent = it } != null }
        return intent!!
    }

    @Suppress("UNCHECKED_CAST")
    private fun started(): Activity = startedIntent().let {
        Robolectric.buildActivity(Class.forName(it.component!!.className) as Class<Activity>, it).setup().get()
    }

    private fun names(root: View) = ApiLogin.find(root) { it.id == R.id.tvName && it.isShown }.map { (it as TextView).text.toString() }

    /** The list row that holds [view]. */
    private fun row(view: View): View = if (view.parent is RecyclerView) view else row(view.parent as View)

    @Test
    fun aModuleMadeCommonJoinsTheHotModulesAndABadgeIsSwitchedOff() {
        // a parent's comment on the teacher's moment leaves the moments module a message: it has a badge
        ApiLogin.login("13800000001")
        val id = runBlocking { apiService.publishMoment(createParams("content" to "Sports day", "scope" to 1)).momentId }
        ApiLogin.login("13800000002")
        runBlocking { apiService.addMomentComment(createParams("momentId" to id, "content" to "Lovely photos")) }
        ApiLogin.login("13800000001")

        ApiLogin.routes("app/workbench/all")
        Robolectric.buildActivity(Activity::class.java).setup()
        JumpUtils.jump("app://app/workbench/all")
        val page = Robolectric.buildActivity(WorkbenchActivity::class.java, startedIntent()).setup()
        val hot = page.get().findViewById<RecyclerView>(R.id.rvHot)
        ApiLogin.idleUntil { names(hot).size == 3 }
        assertEquals(listOf("Class moments", "Cloud disk", "添加常用"), names(hot))

        // the add page: the first category's messages module is made common
        ApiLogin.click(hot.getChildAt(2))
        val add = started() as AddHotModuleActivity
        ApiLogin.idleUntil { // the category pages lay out on a frame
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            ApiLogin.find(add.window.decorView) { it is TextView && it.text == "Messages" && it.isShown }.isNotEmpty() }
        val messages = row(ApiLogin.find(add.window.decorView) { it is TextView && it.text == "Messages" && it.isShown }.single())
        ApiLogin.click(messages.findViewById(R.id.stvState))
        ApiLogin.idleUntil { runBlocking { apiService.workModuleList() }.hotModules.size == 3 }
        page.pause().resume() // back on the workbench
        ApiLogin.idleUntil { names(hot).size == 4 }
        assertEquals(listOf("Class moments", "Cloud disk", "Messages", "添加常用"), names(hot))

        // the settings list the hot modules; the badge page the module with messages, whose badge goes off
        ApiLogin.click(page.get().titleBar!!.rightView)
        val set = started() as WorkbenchSetActivity
        ApiLogin.idleUntil { names(set.window.decorView).size == 3 }
        assertEquals(listOf("Class moments", "Cloud disk", "Messages"), names(set.window.decorView))
        ApiLogin.click(set.findViewById(R.id.clBadge))
        val badges = started() as ModuleBadgeSetActivity
        ApiLogin.idleUntil { names(badges.window.decorView).isNotEmpty() }
        assertEquals(listOf("Class moments"), names(badges.window.decorView))
        ApiLogin.tap(badges.findViewById<SwitchButton>(R.id.sb))
        ApiLogin.idleUntil { runBlocking { apiService.workModuleList() }.hotModules[0].moduleTips == 0 }
        assertEquals(0, runBlocking { apiService.workModuleList() }.hotModules[0].moduleTips)
    }

    @Test
    fun twoRowsRemovedBeforeTheServerAnswersLeaveTheThird() {
        ApiLogin.login("13800000001")
        val messages = runBlocking { apiService.workModuleList() }.allModules.flatMap { it.modules }.first { it.name == "Messages" }
        runBlocking { apiService.updateHotModules(messages.moduleId!!, 1) }
        ApiLogin.routes("app/workbench/all")
        Robolectric.buildActivity(Activity::class.java).setup()
        JumpUtils.jump("app://app/workbench/all")
        val page = Robolectric.buildActivity(WorkbenchActivity::class.java, startedIntent()).setup()
        ApiLogin.idleUntil { names(page.get().findViewById(R.id.rvHot)).size == 4 }
        ApiLogin.click(page.get().titleBar!!.rightView)
        val set = started() as WorkbenchSetActivity
        ApiLogin.idleUntil { names(set.window.decorView).size == 3 }

        // the first two rows' remove buttons, one after the other, before the first removal is answered
        val remove = ApiLogin.find(set.window.decorView) { it.tag is SwipeMenuBridge }
        remove[0].performClick()
        remove[1].performClick()
        ApiLogin.idleUntil {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            names(set.window.decorView).size == 1 }
        assertEquals(listOf("Messages"), names(set.window.decorView))
    }
}
