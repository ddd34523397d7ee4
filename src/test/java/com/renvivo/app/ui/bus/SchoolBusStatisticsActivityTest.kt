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
        fun texts() = ApiLogin.find(page.window.decorView) { it is TextView && it.isShown }.map { (it as TextView).text.toString() }
        ApiLogin.idleUntil { "School bus not get on: 1" in texts() }
        assertEquals("School bus statistics total: 1", page.findViewById<TextView>(R.id.tvTotal).text.toString())
        assertEquals(listOf("School bus get on: 0", "School bus not get on: 1"), texts().filter { it.startsWith("School bus") && "get" in it })

        // the not-boarded tab lists the rider with the class
        ApiLogin.click(ApiLogin.find(page.window.decorView) { it is TextView && it.text.toString() == "School bus not get on: 1" }.single())
        ApiLogin.idleUntil { "Wang Xiaoming" in texts() }
        assertEquals(listOf("Sprout Class", "Wang Xiaoming"), texts().filter { it == "Sprout Class" || it == "Wang Xiaoming" })
    }
}
