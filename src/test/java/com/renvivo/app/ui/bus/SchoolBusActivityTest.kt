package com.renvivo.app.ui.bus

import android.widget.TextView
import com.renvivo.app.R
import com.renvivo.app.app.utils.TimeAsyncManager
import com.renvivo.app.ui.ApiLogin
import com.tencent.tencentmap.mapsdk.maps.MapView
import com.tencent.tencentmap.mapsdk.maps.model.Polyline
import java.time.LocalDate
import java.time.ZoneId
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.util.ReflectionHelpers

/** The school bus home: the line's bus in its run, with its line and contact, and its track drawn on the map up to where it is. */
@RunWith(RobolectricTestRunner::class)
class SchoolBusActivityTest {
    private lateinit var server: stubs.server.ApiServer

    @Before
    fun start() {
        server = ApiLogin.start()
    }

    @After
    fun stop() {
        TimeAsyncManager.asyncTimeMillis(System.currentTimeMillis())
        ApiLogin.stop(server)
    }

    @Test
    fun showsLineOnesBusAndItsTrack() {
        ApiLogin.login("13800000002")
        // the page checks the app's clock (the server's, synced at login) against the runs: 08:00, whenever the test runs
        TimeAsyncManager.asyncTimeMillis(LocalDate.now().atTime(8, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli())
        val page = ApiLogin.open("app/schoolBus/home")
        val map = page.findViewById<MapView>(R.id.mapView).map
        fun points() = ReflectionHelpers.getField<List<Polyline>>(map, "polylines").flatMap { it.points }.map { it.latitude to it.longitude }
        ApiLogin.idleUntil { points().size == 4 } // where the bus is, then its track's points in time order

        assertEquals(page.getString(R.string.school_bus_line, "Line 1"), page.findViewById<TextView>(R.id.tvLine).text.toString())
        assertEquals(listOf(39.9087 to 116.3975, 39.9120 to 116.4010, 39.9151 to 116.4038), points().drop(1))
    }
}
