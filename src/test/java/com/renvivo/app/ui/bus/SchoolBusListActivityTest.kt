package com.renvivo.app.ui.bus

import android.widget.TextView
import com.renvivo.app.R
import com.renvivo.app.data.model.bean.bus.SchoolBusModel
import com.renvivo.app.ui.ApiLogin
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** School bus lines: the list shows the school's lines from the server, and the line tapped is handed back. */
@RunWith(RobolectricTestRunner::class)
class SchoolBusListActivityTest {
    private lateinit var server: stubs.server.ApiServer

    @Before
    fun start() {
        server = ApiLogin.start()
    }

    @After
    fun stop() = ApiLogin.stop(server)

    @Test
    fun tappedLineIsHandedBack() {
        ApiLogin.login("13800000002")
        val page = ApiLogin.open("app/schoolBus/busList")
        // Re-scans the window on each call and keeps only shown tvLine views, so it can be polled
        // until the list has filled.
        fun lines() = ApiLogin.find(page.window.decorView) { it.id == R.id.tvLine && it.isShown }
        ApiLogin.idleUntil { lines().isNotEmpty() }
        assertEquals(listOf(page.getString(R.string.school_bus_line, "Line 1")), lines().map { (it as TextView).text.toString() })

        // No idle follows the click: the page is already finishing and its result is read from the
        // Robolectric shadow.
        ApiLogin.click(page.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView).getChildAt(0))
        assertTrue(page.isFinishing)
        @Suppress("DEPRECATION")
        assertEquals("7001", shadowOf(page).resultIntent.getParcelableExtra<SchoolBusModel>("data")?.busRouteID)
    }
}
