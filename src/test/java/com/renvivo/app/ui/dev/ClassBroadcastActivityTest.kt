package com.renvivo.app.ui.dev

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renvivo.app.R
import com.renvivo.app.StartedActivities
import com.renvivo.app.ui.ApiLogin
import com.renvivo.app.ui.common.activity.CommonEditTextActivity
import com.renvivo.app.ui.dev.broadcast.activity.ClassBroadcastDetailsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import com.renvivo.app.ui.dev.broadcast.activity.ClassBroadcastActivity
import com.renvivo.app.ui.dev.broadcast.activity.PromptSettingActivity
import com.renvivo.app.ui.dev.broadcast.activity.PromptSettingDetailsActivity
import com.renvivo.app.app.ext.createParams
import com.renvivo.app.app.network.apiService
import kotlinx.coroutines.runBlocking
import com.renvivo.app.ui.im.SignIn
import com.renvivo.app.ui.im.findText
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubs.server.ApiServer

/** Class broadcast devices: the school's speaker that no class is set on yet is listed from the server under "not configured"; its name is edited on the common text page; the prompt rules are listed on their page. */
@RunWith(RobolectricTestRunner::class)
class ClassBroadcastActivityTest {
    private lateinit var server: ApiServer

    @Before
    fun signIn() {
        server = SignIn.parent()
    }

    @After
    fun stop() = ApiLogin.stop(server)

    @Test
    fun theSchoolsUnconfiguredSpeakerIsListed() {
        val page = Robolectric.buildActivity(ClassBroadcastActivity::class.java).setup().get()
        SignIn.idleUntil { page.window.decorView.findText("BC0001") != null }
        assertNotNull(page.window.decorView.findText("Gate speaker"))

        // its row opens its details, whose name is edited on the common text page (a blank one can't be saved)
        ApiLogin.routes("app/device/classBroadcastDetails")
        var row: View = page.window.decorView.findText("BC0001")!!
        while (row.parent !is RecyclerView) row = row.parent as View
        ApiLogin.click(row)
        val details = Robolectric.buildActivity(ClassBroadcastDetailsActivity::class.java, StartedActivities.next()).setup().get()
        ApiLogin.click(details.findViewById(R.id.tvName))
        val edit = Robolectric.buildActivity(CommonEditTextActivity::class.java, StartedActivities.next()).setup().get()
        assertEquals("Gate speaker", edit.mBind.etText.text.toString())
        edit.mBind.etText.setText("  ")
        assertFalse(edit.mBind.btSave.isEnabled)
        edit.mBind.etText.setText("Hall speaker")
        ApiLogin.click(edit.mBind.btSave)
        ApiLogin.deliverResult(details, 1001, edit)
        assertNotNull(details.window.decorView.findText("Hall speaker"))
    }

    /** The school's prompt rules are listed on the prompt settings page, a row each; a new rule's Times to broadcast reads the count it is saved with. */
    @Test
    fun theSchoolsPromptRulesAreListed() {
        runBlocking { apiService.addBroadcastRule(createParams("name" to "Morning greeting")) }
        val page = Robolectric.buildActivity(PromptSettingActivity::class.java).setup().get()
        SignIn.idleUntil { page.window.decorView.findText("Morning greeting") != null }
        assertNotNull(page.window.decorView.findText("Morning greeting"))

        ApiLogin.routes("app/device/promptSettingDetails")
        ApiLogin.click(page.titleBar!!.rightView)
        val add = Robolectric.buildActivity(PromptSettingDetailsActivity::class.java, StartedActivities.next()).setup().get()
        add.mBind.etName.setText("Home time")
        ApiLogin.click(add.mBind.tvAddTime)
        ApiLogin.click(add.titleBar!!.rightView)
        SignIn.idleUntil { add.isFinishing }
        val saved = runBlocking { apiService.getBroadcastRules() }.data.first { it.name == "Home time" }
        assertEquals(saved.broadcastCount.toString(), add.mBind.tvCount.text.toString())

        // opened from its row, it is deleted once Delete this rule? is answered OK
        ApiLogin.deliverResult(page, PromptSettingActivity.REQUEST_DETAILS, add)
        SignIn.idleUntil { page.window.decorView.findText("Home time") != null }
        var row: View = page.window.decorView.findText("Home time")!!
        while (row.parent !is RecyclerView) row = row.parent as View
        ApiLogin.click(row)
        val details = Robolectric.buildActivity(PromptSettingDetailsActivity::class.java, StartedActivities.next()).setup().get()
        ApiLogin.click(details.mBind.tvDelete)
        assertEquals("Delete this rule?", ApiLogin.inWindows<TextView>(R.id.tvContent).text.toString())
        ApiLogin.click(ApiLogin.inWindows(R.id.tvPositive))
        SignIn.idleUntil { details.isFinishing }
        assertTrue(runBlocking { apiService.getBroadcastRules() }.data.none { it.name == "Home time" })
    }
}
