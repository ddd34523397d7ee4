/*
 * Checks the moment feed's filter and the visible-range pickers against a local API server.
 * Moments are seeded through the API service under different accounts, and pages are opened by
 * route. Each picker page is built from the intent it started. Its result is handed back to the
 * page that opened it with ApiLogin.deliverResult under a request code, as the system would do on
 * return.
 */
package com.renvivo.app.ui.moment

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.hjq.bar.TitleBar
import com.renvivo.app.R
import com.renvivo.app.StartedActivities
import com.renvivo.app.app.ext.createParams
import com.renvivo.app.app.network.apiService
import com.renvivo.app.data.model.bean.moment.MomentInfo
import com.renvivo.app.ui.ApiLogin
import com.renvivo.app.ui.moment.activity.ChooseClassesActivity
import com.renvivo.app.ui.moment.activity.ChooseStudentActivity
import com.renvivo.app.ui.moment.activity.FilterData
import com.renvivo.app.ui.moment.activity.MomentFilterActivity
import com.renvivo.app.ui.moment.activity.MomentListActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The feed's filter: its grades start with All grades; the class chosen on the filter page narrows the feed to that class's moments.
 * Who can see a moment: the students picked from a class's list show after Students:; the class picker ends its Loading once the
 * classes are listed.
 */
@RunWith(RobolectricTestRunner::class)
class MomentFilterActivityTest {
    private lateinit var server: stubs.server.ApiServer

    @Before
    fun start() {
        server = ApiLogin.start()
    }

    @After
    fun stop() = ApiLogin.stop(server)

    @Test
    fun chosenClassKeepsItsMoments() {
        // as the publish worker sends them: a parent's to its class ("0"), a leader's with no range chosen, one for a teacher
        ApiLogin.login("13800000002")
        runBlocking { apiService.publishMoment(createParams("content" to "Our painting", "scope" to 1, "viewUsers" to listOf("0"))) }
        ApiLogin.login("13800000001")
        runBlocking {
            apiService.publishMoment(createParams("content" to "Whole school assembly", "scope" to 1, "viewUsers" to listOf("0")))
            apiService.publishMoment(createParams("content" to "Staff meeting notes", "scope" to 3, "viewUsers" to listOf("3002")))
        }
        val page = ApiLogin.open("app/moment/list")
        // Reads moment contents from the list adapter's data rather than the screen, so rows
        // scrolled out of view still count.
        fun shown() = (page.findViewById<RecyclerView>(R.id.rv).adapter as BaseQuickAdapter<*, *>).data.map { (it as MomentInfo).content }
        // All three moments are listed for this account before any filter, the scope 3 one
        // included.
        ApiLogin.idleUntil { shown().size == 3 }

        ApiLogin.click(page.findViewById<TitleBar>(R.id.titleBar).rightView)
        val pick = StartedActivities.next()
        val filter = Robolectric.buildActivity(MomentFilterActivity::class.java, pick).setup().get()
        // The filter's OK button is looked for across windows and only exists once the filter's
        // lists have loaded, so the test polls until the lookup stops failing.
        ApiLogin.idleUntil { runCatching { ApiLogin.inWindows<TextView>(R.id.tvOk) }.isSuccess }
        assertEquals("All grades", ApiLogin.row(ApiLogin.inWindows<RecyclerView>(R.id.rvGrade), 0).findViewById<TextView>(R.id.tvName).text.toString())
        ApiLogin.click(ApiLogin.inWindows(R.id.tvOk)) // the first class, Sprout Class, is chosen
        // Hands the filter page's result to the list under its filter request code; only then does
        // the list reload.
        ApiLogin.deliverResult(page, MomentListActivity.REQUEST_MOMENT_FILTER, filter)

        ApiLogin.idleUntil { shown().size == 2 }
        // Only the staff meeting moment drops out. Sorting makes the check independent of the
        // feed's order.
        assertEquals(listOf("Our painting", "Whole school assembly"), shown().sorted())
    }

    @Test
    fun twoStudentsPickedFromAClassShowAfterStudents() {
        ApiLogin.login("13800000007") // the Leaf Class's teacher: Xu Lele and Xu Tiantian
        // as the moment's React Native page opens it (VisibleRangeModule.openSelectVisibleRange)
        val page = ApiLogin.open("app/moment/visibleRange", "filterData" to FilterData())
        ApiLogin.click(page.findViewById(R.id.clStudentVisible))
        val picker = Robolectric.buildActivity(ChooseStudentActivity::class.java, StartedActivities.next()).setup().get()
        val students = picker.findViewById<RecyclerView>(R.id.rv)
        // Both of the class's students must be listed before their rows are clicked; each row
        // click picks that student.
        ApiLogin.idleUntil { picker.adapter.data.size == 2 }
        ApiLogin.click(ApiLogin.row(students, 0))
        ApiLogin.click(ApiLogin.row(students, 1))
        // The title bar's right button confirms the picks.
        ApiLogin.click(picker.findViewById<TitleBar>(R.id.titleBar).rightView)
        // Hands the picker's result back under request code 1002; the page shows the names only
        // once this result arrives.
        ApiLogin.deliverResult(page, 1002, picker)

        val chosen = page.findViewById<TextView>(R.id.tvCheckedStudent)
        assertEquals(true, chosen.isShown)
        // The names are joined with an ideographic comma, in the order they were picked.
        assertEquals("Xu Lele、Xu Tiantian", chosen.text.toString())
    }

    @Test
    fun classPickerEndsLoadingOnceListedAndMarksThePickedClass() {
        ApiLogin.login("13800000001")
        val page = ApiLogin.open("app/moment/visibleRange", "filterData" to FilterData())
        ApiLogin.click(page.findViewById(R.id.clClassVisible))
        val picker = Robolectric.buildActivity(ChooseClassesActivity::class.java, StartedActivities.next()).setup().get()
        val grades = picker.findViewById<RecyclerView>(R.id.rv)
        // Once the grades are listed, the loading tip must be gone from the window.
        ApiLogin.idleUntil { (grades.adapter?.itemCount ?: 0) > 0 }
        assertEquals(listOf<Any>(), ApiLogin.find(picker.window.decorView) { it.id == R.id.loading_tips && it.isShown })

        // Each grade is a row of the outer list holding its classes in an inner RecyclerView; this
        // takes the first class of the first grade.
        val sprout = ApiLogin.row(ApiLogin.row(grades, 0).findViewById<RecyclerView>(R.id.recyclerView), 0).findViewById<TextView>(R.id.tvName)
        ApiLogin.click(sprout)
        assertEquals("Sprout Class", sprout.text.toString())
        // The picked mark is the selected state of the name's start drawable.
        assertTrue(android.R.attr.state_selected in sprout.compoundDrawablesRelative[0].state)
    }
}
