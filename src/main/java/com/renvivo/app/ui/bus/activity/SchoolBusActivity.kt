/*
 * Shows one school bus on a Tencent map: its route track is drawn as a polyline, and a marker with
 * an info window sits at the newest point. initView asks the view model for the bus list. The list
 * observer picks the current bus and calls showBusLocation, which clears the old map state, draws
 * the stored position and starts a 2-second poll for the driving track. Each track result is
 * filtered to unseen points, sorted by time, appended to the shared point lists and redrawn.
 * Choosing a bus on the route list screen restarts the same cycle, and the MapView receives every
 * lifecycle callback.
 */
package com.renvivo.app.ui.bus.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import com.renvivo.app.R
import com.renvivo.app.app.app
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.ext.launch
import com.renvivo.app.app.ext.loopCoroutines
import com.renvivo.app.app.ext.navigation
import com.renvivo.app.app.ext.showAvatar
import com.renvivo.app.app.ext.getDp
import com.renvivo.app.app.isTeacherApp
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.app.utils.log.ALog
import com.renvivo.app.app.weight.title.DefaultTitleBarListener
import com.renvivo.app.data.model.bean.bus.Location
import com.renvivo.app.data.model.bean.bus.SchoolBusModel
import com.renvivo.app.databinding.ActivitySchoolBusBinding
import com.renvivo.app.ui.bus.adapter.SchoolBusInfoWindowAdapter
import com.renvivo.app.ui.bus.vm.SchoolBusViewModel
import com.renvivo.base.ext.util.setOnClick
import com.blankj.utilcode.util.TimeUtils
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory
import com.tencent.tencentmap.mapsdk.maps.TencentMap
import com.tencent.tencentmap.mapsdk.maps.TencentMapInitializer
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory
import com.tencent.tencentmap.mapsdk.maps.model.LatLng
import com.tencent.tencentmap.mapsdk.maps.model.Marker
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions
import com.tencent.tencentmap.mapsdk.maps.model.Polyline
import com.tencent.tencentmap.mapsdk.maps.model.PolylineOptions
import kotlinx.coroutines.Job
import org.json.JSONObject

/**
 * @Desc: 校车
 */
class SchoolBusActivity :
    BaseActivity<SchoolBusViewModel, ActivitySchoolBusBinding>(),
    View.OnClickListener {

    /**
     * Held in the companion, so the privacy agreement and SDK start run once per process, not once
     * per activity instance.
     */
    companion object {
        @JvmStatic
        private var initMap = false
    }

    private val TAG = "SchoolBusActivity"

    private val schoolBusRouterRequestCode = 1000

    /**
     * Runs at construction, before onCreate, so the map SDK is started before the layout holding
     * the MapView is inflated.
     */
    init {
        if (!initMap) {
            TencentMapInitializer.setAgreePrivacy(app, true)
            TencentMapInitializer.start(app)
            initMap = true
            ALog.eToFile(TAG, "地图初始化完成")
        }
    }


    override fun getPageCustomProperties(): JSONObject? {
        return HinaDataUtils.getProperties("校车")
    }

    private var curSchoolBus: SchoolBusModel? = null

    /**
     * Lazy, because mBind only exists once the view is created.
     */
    private val aMap: TencentMap by lazy {
        mBind.mapView.map
    }

    override fun initView(savedInstanceState: Bundle?) {
        titleBar?.setTitle(R.string.title_school_bus)
        titleBar?.setRightTitle(getString(R.string.title_school_bus_line))

        // The right title opens the bus list with the current list and a request code; the chosen
        // bus comes back through onActivityResult.
        titleBar?.setOnTitleBarListener(DefaultTitleBarListener {
            navigation(
                "app/schoolBus/busList",
                schoolBusRouterRequestCode,
                ("busList" to mViewModel.mSchoolBusList.value)
            )
        })
        aMap.setInfoWindowAdapter(SchoolBusInfoWindowAdapter(this))
        // Returning true consumes marker taps, so the SDK's default tap handling does not run.
        aMap.setOnMarkerClickListener {
            true
        }

        setOnClick(
            this,
            mBind.layoutStatistics.ivCall,
            mBind.layoutStatistics.tvStatistics
        )

        // The result arrives through the mSchoolBusList observer in createObserver.
        mViewModel.getSchoolBusList()
    }

    /**
     * lastLocationList holds the points that are new in the latest poll; allLocationList holds
     * every point already drawn for the current bus and is used to drop repeats.
     */
    private val lastLocationList: MutableList<Location> = mutableListOf()
    private val allLocationList: MutableList<Location> = mutableListOf()

    override fun createObserver() {
        mViewModel.run {
            // A non-empty list takes getDefBus() if it returns a bus, else the first entry; an
            // empty list leaves no bus and shows the empty tip; a null list throws on list!!.
            mSchoolBusList.observe(this@SchoolBusActivity) { list ->
                val defaultBus = getDefBus()
                curSchoolBus = if (list!!.isNotEmpty()) {
                    defaultBus ?: list[0]
                } else {
                    null
                }
                showBusLocation()
            }


            mDrivingTrack.observe(this@SchoolBusActivity) { list ->
                launch {
                    val success = list.isNotEmpty()

                    lastLocationList.clear()
                    // Uses Location equality: if a poll returns 5 points and 3 are already in
                    // allLocationList, only 2 remain.
                    lastLocationList.addAll(list.filter {
                        !allLocationList.contains(it)
                    })

                    // Track data for a route other than the current bus is ignored, such as a late
                    // reply from before a switch; list[0] is read only after the emptiness check
                    // succeeds.
                    if (success && curSchoolBus?.busRouteID == list[0].busRouteID && lastLocationList.isNotEmpty()) {
                        // Sorts the new points by createTime, oldest first; if a time fails to
                        // parse, the pair compares as equal and keeps its order.
                        lastLocationList.sortWith { o1, o2 ->
                            return@sortWith try {
                                TimeUtils.string2Date(o1.createTime)
                                    .compareTo(TimeUtils.string2Date(o2.createTime))
                            } catch (e: Exception) {
                                e.printStackTrace()
                                0
                            }
                        }

                        // Recorded before drawing, so the next poll filters these points out.
                        allLocationList.addAll(lastLocationList)

                        addPolylineInPlayGround(
                            curSchoolBus?.teacherMobile ?: "",
                            curSchoolBus?.teacherName ?: "",
                            lastLocationList.map { location ->
                                location.latLng = location.latLng
                                location
                            }
                        )
                    }

                }
            }
        }
    }

    /**
     * Clears the marker, polyline, poll job and all three point lists first, so nothing from the
     * previous bus is left on the map or in the duplicate filter.
     */
    private fun showBusLocation() {
        marker?.remove()
        marker = null
        lastPolyline?.remove()
        lastPolyline = null
        updateLocationTimeJob?.cancel()
        allLocationList.clear()
        lastLocationList.clear()
        allCorrectionLocation.clear()
        curSchoolBus?.run {
            if (isEmptyAddress()) {
                showBusViewNoLocation()
            } else {
                // Positive type shows the info panel; otherwise the out-of-service tip shows, but
                // in both cases the stored position is drawn as the first track point.
                if (type > 0) {
                    showBusView()
                } else {
                    showBusViewOutOfOperation()
                }
                addPolylineInPlayGround(teacherMobile ?: "", teacherName ?: "", listOf(Location(latLng)))
            }
            // Polls every updateLocationInterval ms, tied to the lifecycle; a null route id
            // becomes "" and a null track id becomes 0.
            updateLocationTimeJob = loopCoroutines(lifecycle, updateLocationInterval, true) {
                mViewModel.getDrivingTrack(busRouteID ?: "", trackId ?: 0)
            }
        } ?: run {
            showBusViewForEmpty()
        }
    }

    private fun showBusViewForEmpty() {
        mBind.layoutStatistics.container.visibility = View.GONE
        mBind.tvTip.visibility = View.VISIBLE
        mBind.tvTip.setText(R.string.school_bug_request_list_empty)
    }

    private fun showBusViewNoLocation() {
        mBind.layoutStatistics.container.visibility = View.GONE
        mBind.tvTip.visibility = View.VISIBLE
        mBind.tvTip.setText(R.string.school_bus_not_show)
    }

    private fun showBusViewOutOfOperation() {
        mBind.layoutStatistics.container.visibility = View.GONE
        mBind.tvTip.visibility = View.VISIBLE
        mBind.tvTip.setText(R.string.school_bus_time_err)
    }

    private fun showBusView() {
        mBind.tvTip.visibility = View.GONE
        // Always true here, because callers reach this only inside curSchoolBus?.run.
        mBind.layoutStatistics.container.isVisible = curSchoolBus != null
        if (curSchoolBus != null) {
            mBind.layoutStatistics.tvName.text =
                getString(R.string.school_bus_contact_person, curSchoolBus?.teacherName)
            mBind.layoutStatistics.tvLine.text =
                getString(R.string.school_bus_line, curSchoolBus?.name)
            mBind.layoutStatistics.tvPlateNumber.text =
                getString(R.string.school_bus_plate_number, curSchoolBus?.plateNumb)
            mBind.layoutStatistics.ivAvatar.showAvatar(curSchoolBus?.teacherAvatar)
            // The statistics entry appears only in the teacher app and only for a bus with
            // positive type.
            mBind.layoutStatistics.tvStatistics.isVisible =
                isTeacherApp() && ((curSchoolBus?.type ?: 0) > 0)
        }
    }

    private var marker: Marker? = null
    private var lastPolyline: Polyline? = null
    /**
     * Every point drawn so far for the current bus; each redraw passes the whole list, not just
     * the new segment.
     */
    private val allCorrectionLocation = mutableListOf<LatLng>()
    /**
     * Holds the angle of the last point in the latest segment, or 0 when that angle is null.
     */
    var lastLocationAngle = 0.0f


    /**
     * 刷新轨迹
     */
    private fun addPolylineInPlayGround(tel: String, name: String, segments: List<Location>) {
        // Maps and appends in the view model's coroutine, then hands the full accumulated list to
        // drawAMap on the UI thread.
        mViewModel.launch {
            val correctionLocationTemp = segments.map {
                it.latLng
            }

            if (segments.isNotEmpty()) {
                lastLocationAngle = segments[segments.size - 1].angle?.toFloat() ?: 0f
            }

            allCorrectionLocation.addAll(correctionLocationTemp)
            runOnUiThread {
                drawAMap(allCorrectionLocation, name = name, tel = tel)
            }
        }
    }


    /**
     * Needs a non-empty list, since the marker and camera use the last point. The new polyline is
     * added before the old one is removed, so the track never goes blank between draws.
     */
    private fun drawAMap(segments: List<LatLng>, name: String, tel: String) {
        // Read before the marker is created, so the camera moves only on the first draw after a
        // reset.
        val isFirst = marker == null
        val polyline = aMap.addPolyline(
            PolylineOptions()
                .lineCap(true)
               .addAll(segments).color(getColor(R.color.school_bus_track_line_color))
                .width(5f.getDp())
        )
        lastPolyline?.remove()
        lastPolyline = polyline

        if (marker == null) {
            marker = aMap.addMarker(
                MarkerOptions(segments[segments.size - 1])
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.marker))
                    .anchor(0.5f,0.5f)
                    .title(name)
                    .snippet(tel)
                    .viewInfoWindow(true)
            )
        } else {
            // Later draws move the existing marker to the newest point instead of adding another.
            marker?.position = segments[segments.size - 1]
        }

        marker?.isClickable = false
        // Re-shown on every draw so the name and phone stay visible as the marker moves.
        marker?.showInfoWindow()
        if (isFirst) {
            // Zoom 16 centred on the newest point.
            aMap.animateCamera(
                CameraUpdateFactory.newLatLngZoom(
                    segments[segments.size - 1],
                    16f
                )
            )
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                schoolBusRouterRequestCode -> {
                    // A missing "data" extra leaves no bus, and showBusLocation then shows the
                    // empty tip.
                    curSchoolBus = data?.getParcelableExtra<SchoolBusModel>("data")
                    showBusLocation()
                }
            }
        }
    }

    private var updateLocationTimeJob: Job? = null
    private val updateLocationInterval = 2000L

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivCall -> {
                curSchoolBus?.run {
                    // ACTION_VIEW with a tel: URI opens the dialer prefilled, without placing the
                    // call.
                    val parse = Uri.parse("tel:${teacherMobile}")
                    val intent = Intent(Intent.ACTION_VIEW, parse)
                    startActivity(intent)
                }
            }

            R.id.tvStatistics -> {
                curSchoolBus?.run {
                    // Route id and type are passed so the statistics page can load that line.
                    navigation(
                        "app/schoolBus/statistics",
                        ("lineId" to busRouteID),
                        ("type" to type)
                    )

                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // The map SDK needs each lifecycle callback forwarded to the MapView.
        mBind.mapView.onStart()
    }

    override fun onResume() {
        super.onResume()
        mBind.mapView.onResume()
    }

    override fun onPause() {
        super.onPause()
        mBind.mapView.onPause()
    }

    override fun onStop() {
        super.onStop()
        mBind.mapView.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
        mBind.mapView.onDestroy()
        // Stops polling, so the loop stops calling getDrivingTrack after the activity ends.
        updateLocationTimeJob?.cancel()
    }

}
