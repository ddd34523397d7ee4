package com.renvivo.app.ui.common.activity

import android.app.Activity
import android.widget.TextView
import com.renvivo.app.R
import com.renvivo.app.data.model.bean.Teacher
import com.renvivo.app.ui.ApiLogin
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Choose teachers, several at once (the school's, from the server): the ticked ones go back to the caller. Its single choice, the text editor and the image viewer are opened from their callers (SmartMeetingActivityTest, ClassBroadcastActivityTest, PublishMomentActivityTest). */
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
    fun theChosenTeachersGoBackToTheCaller() {
        val choose = ApiLogin.open("app/common/chooseTeachers", "choose" to arrayListOf<Teacher>()) as CommonChooseTeacherActivity
        ApiLogin.idleUntil { names(choose) == listOf("Li Hua", "Zhou Min") }
        assertEquals(listOf("Li Hua", "Zhou Min"), names(choose))
        ApiLogin.tap(choose.mBind.rv.getChildAt(1))
        ApiLogin.tap(choose.titleBar!!.rightView)
        assertTrue(choose.isFinishing)
        @Suppress("DEPRECATION", "UNCHECKED_CAST")
        val chosen = shadowOf(choose).resultIntent.getSerializableExtra(CommonChooseTeacherActivity.RESULT_CHOOSE) as ArrayList<Teacher>
        assertEquals(listOf("Zhou Min"), chosen.map { it.name })
    }

    /** A teacher chosen before but no longer listed doesn't count: one of the two listed ticked is not all of them. */
    @Test
    fun aFormerChoiceDoesNotMakeOneTickAll() {
        val choose = ApiLogin.open("app/common/chooseTeachers", "choose" to arrayListOf(Teacher(id = "3999", name = "Former teacher"))) as CommonChooseTeacherActivity
        ApiLogin.idleUntil { choose.mBind.rv.childCount == 2 }
        ApiLogin.tap(choose.mBind.rv.getChildAt(0))
        assertFalse(choose.mBind.tvAllTeacher.isSelected)
        assertTrue(choose.mBind.rvSelected.isShown)
    }
}
