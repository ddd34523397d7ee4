package com.renvivo.app.ui.common.activity

import android.app.Activity
import android.widget.TextView
import com.renvivo.app.R
import com.renvivo.app.StartedActivities
import com.renvivo.app.app.ext.showImageViewer
import com.renvivo.app.data.model.bean.Teacher
import com.renvivo.app.ui.ApiLogin
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The common pages other pages open: choose teachers (the school's, from the server), edit a text, view images; each hands its result back. */
@RunWith(RobolectricTestRunner::class)
class CommonPagesTest {
    private lateinit var server: stubs.server.ApiServer

    @Before
    fun start() {
        server = ApiLogin.start()
        ApiLogin.login("13800000001")
    }

    @After
    fun stop() = ApiLogin.stop(server)

    private fun names(page: Activity) = ApiLogin.find(page.window.decorView) { it.id == R.id.tvName && it.isShown }.map { (it as TextView).text.toString() }

    @Test
    fun aChosenTeacherAndAnEditedTextGoBackToTheCaller() {
        val choose = ApiLogin.open("app/common/chooseTeachers", "choose" to arrayListOf<Teacher>()) as CommonChooseTeacherActivity
        ApiLogin.idleUntil { names(choose) == listOf("Li Hua", "Zhou Min") }
        assertEquals(listOf("Li Hua", "Zhou Min"), names(choose))
        choose.mBind.rv.getChildAt(1).performClick()
        choose.titleBar!!.rightView.performClick()
        assertTrue(choose.isFinishing)
        @Suppress("DEPRECATION", "UNCHECKED_CAST")
        val chosen = shadowOf(choose).resultIntent.getSerializableExtra(CommonChooseTeacherActivity.RESULT_CHOOSE) as ArrayList<Teacher>
        assertEquals(listOf("Zhou Min"), chosen.map { it.name })

        val edit = ApiLogin.open("app/common/editText", "title" to "Nickname", "text" to "Ann") as CommonEditTextActivity
        edit.mBind.etText.setText("  ")
        assertFalse(edit.mBind.btSave.isEnabled)
        edit.mBind.etText.setText("Anna")
        ApiLogin.click(edit.mBind.btSave)
        assertEquals("Anna", shadowOf(edit).resultIntent.getStringExtra("text"))
    }

    @Test
    fun theImageViewerOpensAtTheTappedImage() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        showImageViewer(host, listOf("${server.baseUrl()}files/a.jpg", "${server.baseUrl()}files/b.jpg", "${server.baseUrl()}files/c.jpg"), 1)
        var intent: android.content.Intent? = null
        ApiLogin.idleUntil { StartedActivities.next().also { intent = it } != null }
        assertEquals(ImageViewerActivity::class.java.name, intent!!.component!!.className)
        val viewer = Robolectric.buildActivity(ImageViewerActivity::class.java, intent).setup().get()
        ApiLogin.idleUntil { viewer.findViewById<com.hjq.bar.TitleBar>(R.id.titleBar)?.title == "2/3" }
        assertEquals("2/3", viewer.findViewById<com.hjq.bar.TitleBar>(R.id.titleBar).title.toString())
    }
}
