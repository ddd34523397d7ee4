package com.renvivo.app.ui.bus

import android.widget.TextView
import com.renvivo.app.R
import com.renvivo.app.ui.ApiLogin
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Boarding statistics of a line: its riders not yet checked in today are counted and listed under "not get on". */
@RunWith(RobolectricTestRunner::class)
class SchoolBusStatisticsActivityTest {
    private lateinit var server: stubs.server.ApiServer

    @Before
    fun start() {
        server = ApiLogin.start()
    }

    @After
    fun stop() = ApiLogin.stop(server)

    @Test
    fun ridersNotCheckedInAreCountedAndListed() {
        ApiLogin.login("13800000001")
        val page = ApiLogin.open("app/schoolBus/statistics", "lineId" to "7001", "type" to 1)
        // Re-scans the window on each call, keeping shown TextViews in the order find returns
        // them; the filters below depend on that order.
        fun texts() = ApiLogin.find(page.window.decorView) { it is TextView && it.isShown }.map { (it as TextView).text.toString() }
        val getOn = page.getString(R.string.school_bus_get_on, 0)
        val notGetOn = page.getString(R.string.school_bus_not_get_on, 1)
        ApiLogin.idleUntil { notGetOn in texts() }
        assertEquals(page.getString(R.string.school_bus_statistics_total, 1), page.findViewById<TextView>(R.id.tvTotal).text.toString())
        // The filter keeps duplicates and order, so each label must appear exactly once, the
        // get-on one first.
        assertEquals(listOf(getOn, notGetOn), texts().filter { it == getOn || it == notGetOn })

        // the not-boarded tab lists the rider with the class
        ApiLogin.click(ApiLogin.find(page.window.decorView) { it is TextView && it.text.toString() == notGetOn }.single())
        ApiLogin.idleUntil { "Wang Xiaoming" in texts() }
        // The class name has to come before the rider's name in the scan.
        assertEquals(listOf("Sprout Class", "Wang Xiaoming"), texts().filter { it == "Sprout Class" || it == "Wang Xiaoming" })
    }
}
