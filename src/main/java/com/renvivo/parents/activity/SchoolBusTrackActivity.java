/*
 * Shows a chosen school bus's driving track on an AMap map and polls for new points every 20
 * seconds. onCreate requests the bus list, and its reply picks a bus and calls
 * updateSchoolBusTrack. That call resets the map and requests the track. Each track reply appends
 * new points, redraws the polyline and marker, and schedules runnable, which asks again starting
 * from the did of the last location received. The right title button opens SchoolBusListActivity
 * with the loaded list, and a bus picked there comes back through onActivityResult and restarts
 * tracking. pendingTrackCount and staleTrackCount make sure replies meant for a bus shown earlier
 * are thrown away.
 */
package com.renvivo.parents.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.renvivo.parents.R;
import com.renvivo.parents.adpater.SchoolBusInfoWindowAdapter;
import com.renvivo.parents.controller.GetSchoolBusListController;
import com.renvivo.parents.controller.GetSchoolBusTrackController;
import com.renvivo.parents.data.Location;
import com.renvivo.parents.data.SchoolBusInfoData;
import com.renvivo.parents.data.SchoolBusModel;
import com.renvivo.parents.http.RenvivoMessage;
import com.renvivo.parents.utils.LoadBitmap;
import com.renvivo.parents.utils.PermissionUtils;
import com.renvivo.parents.utils.ToastUtils;
import com.renvivo.parents.view.CircleImageView;
import com.renvivo.parents.view.title.OldTitleHolder;
import com.renvivo.parents.view.title.TitleHelp;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class SchoolBusTrackActivity extends BaseActivity {

    /**
     * Starts the screen without asking for a result.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, SchoolBusTrackActivity.class);
        context.startActivity(intent);
    }

    /**
     * 地图控件
     */
    MapView mapView;
    /**
     * 提示栏文字
     */
    TextView schoolbustiptext;
    /**
     * 提示栏、信息栏
     */
    View schoolbustip, school_bus_info;
    /**
     * 信息栏头像
     */
    CircleImageView schoolbusavatar;
    /**
     * 信息栏司机姓名
     */
    TextView schoolbusname;
    /**
     * 信息栏班牌编号
     */
    TextView schoolbusnumber;
    /**
     * 信息栏班牌上下班运营时间
     */
    TextView schoolbustime;

    /**
     * Tapping this opens SchoolBusCountActivity for the current bus, and only once a bus has been
     * set.
     */
    private TextView school_bus_count;
    /**
     * 班车列表集合
     */
    private ArrayList<SchoolBusModel> schoolBusList = null;
    /**
     * Locations from the latest successful track reply that have coordinates. runnable takes the
     * did of the last one for the next poll.
     */
    private ArrayList<Location> lastLocationList = null;
    /**
     * 路径点集合
     */
    private ArrayList<LatLng> latLnglist = new ArrayList<LatLng>();
    /**
     * 当前在地图显示的校巴
     */
    private SchoolBusModel curSchoolBus = null;
    private AMap aMap;

    @Override
    protected void initActivityAttribute(TitleHelp.ActivityAttribute activityAttribute) {
        super.initActivityAttribute(activityAttribute);
        activityAttribute.titleContentText = getString(R.string.title_bus);
        activityAttribute.isTitleRightButton = true;
        activityAttribute.titleRightText = getString(R.string.title_list);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_schoolbustrack);
        // The handler must exist before any track reply arrives, because each reply posts the next
        // poll on it.
        handler = new Handler();
        initView();
        // MapView gets its onCreate lifecycle call before initMap asks it for the map.
        mapView.onCreate(bundle);
        initMap();
        pushEvent(new GetSchoolBusListController(), RenvivoMessage.GETSCHOOLBUSLIST);
    }

    private void initView() {
        mapView = (MapView) findViewById(R.id.map);
        schoolbustiptext = (TextView) findViewById(R.id.school_bus_tip_text);
        schoolbustip = findViewById(R.id.school_bus_tip);
        school_bus_info = findViewById(R.id.school_bus_info);
        schoolbusavatar = (CircleImageView) findViewById(R.id.school_bus_avatar);
        schoolbusname = (TextView) findViewById(R.id.school_bus_name);
        schoolbusnumber = (TextView) findViewById(R.id.school_bus_number);
        schoolbustime = (TextView) findViewById(R.id.school_bus_time);
        school_bus_count = (TextView) findViewById(R.id.school_bus_count);

        schoolbustip.setVisibility(View.GONE);
        school_bus_info.setVisibility(View.GONE);
        // A closed GPS only triggers a warning toast; the screen goes on loading.
        if (!PermissionUtils.isGPSOpen(this)) {
            ToastUtils.showLongToast(R.string.gps_p_unopened);
        }
        school_bus_count.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (curSchoolBus != null)
                            SchoolBusCountActivity.launch(SchoolBusTrackActivity.this, curSchoolBus);
                    }
                }
        );
        ((OldTitleHolder) titleHelp.getViewHolder()).mRightLinear.setVisibility(View.INVISIBLE);
    }

    /**
     * 初始化地图
     */
    private void initMap() {
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        SchoolBusInfoWindowAdapter infoWindowAdapter = new SchoolBusInfoWindowAdapter(this);
        aMap.setInfoWindowAdapter(infoWindowAdapter);
        aMap.setOnMarkerClickListener(
                new AMap.OnMarkerClickListener() {
                    @Override
                    public boolean onMarkerClick(Marker marker) {
                        // Returning true marks the click as handled, so the map's default
                        // marker-click behaviour does not run.
                        return true;
                    }
                }
        );
    }

    @Override
    protected void onRightTitleClick(View v) {
        SchoolBusListActivity.launch(this, schoolBusList);
    }

    /**
     * 请求当前校巴的轨迹，isReplace 为 true 时先清空已有轨迹
     */
    private void updateSchoolBusTrack(SchoolBusModel curSchoolBus, boolean isReplace) {
        // Drops any poll that is waiting, so only one poll chain runs. The reply to the request
        // sent below schedules the next one.
        handler.removeCallbacks(runnable);
        if (isReplace) {
            latLnglist.clear();
            aMap.clear();
            // isfirst being true makes the next draw move the camera to the newest point.
            isfirst = true;
            // Responses to requests already in flight belong to the previous bus.
            staleTrackCount = pendingTrackCount;
            lastLocationList = null;
            // A bus with an empty did gets the "not shown" tip and no request, so no poll is
            // scheduled until another bus is chosen.
            if (TextUtils.isEmpty(curSchoolBus.getDid())) {
                updateTipInfo(3);
                return;
            }
            latLnglist.add(curSchoolBus.getLatLng());
            // Draws the starting point right away. isfirst stays true, so the first track reply
            // that adds points centres the camera again.
            addPolylineInPlayGround(curSchoolBus.getTel(), curSchoolBus.getUsername(), latLnglist, isfirst);
        }
        this.curSchoolBus = curSchoolBus;
        // Counts requests sent but not yet answered; the GETDRIVINGTRACK case counts it back down.
        pendingTrackCount++;
        pushEventNoDialog(new GetSchoolBusTrackController(), RenvivoMessage.GETDRIVINGTRACK, curSchoolBus.getTel(), curSchoolBus.getDid(), curSchoolBus.getMachineid());
        updateTipInfo(1);
    }

    @Override
    protected void onEventEnd(int requestCode, int output, String response) {
        super.onEventEnd(requestCode, output, response);
        switch (requestCode) {
            case RenvivoMessage.GETSCHOOLBUSLIST:
                if (output == 0) {
                    try {
                        JSONArray array = new JSONArray(response);
                        schoolBusList = new ArrayList<SchoolBusModel>();
                        SchoolBusModel model;
                        // This local variable hides the field. It picks the first bus with a
                        // non-empty did, so for buses [A with did "", B with did "x"] it picks B.
                        // If no bus has one, the first bus is used, and updateSchoolBusTrack then
                        // shows tip 3.
                        SchoolBusModel curSchoolBus = null;
                        for (int i = 0; i < array.length(); i++) {
                            model = new SchoolBusModel(array.getJSONObject(i));
                            schoolBusList.add(model);
                            if (curSchoolBus == null && !TextUtils.isEmpty(model.getDid())) {
                                curSchoolBus = model;
                            }
                        }
                        OldTitleHolder holder = (OldTitleHolder) titleHelp.getViewHolder();
                        if (schoolBusList.size() > 0) {
                            if (curSchoolBus == null) {
                                curSchoolBus = schoolBusList.get(0);
                            }
                            holder.mRightLinear.setVisibility(View.VISIBLE);
                            updateSchoolBusTrack(curSchoolBus, true);
                        } else {
                            holder.mRightLinear.setVisibility(View.INVISIBLE);
                            updateTipInfo(4);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            // A poll is rescheduled below whatever the result, so a failed request or parse does
            // not stop tracking. A response for a previously shown bus is dropped; the new bus's
            // own response schedules the poll.
            case RenvivoMessage.GETDRIVINGTRACK:
                // Kept from going below zero.
                if (pendingTrackCount > 0) {
                    pendingTrackCount--;
                }
                // The code counts replies instead of matching them to requests. For example,
                // switching buses with one reply still due sets stale to 1; that next reply brings
                // both counts to 0 and is dropped, and the following reply is drawn.
                if (staleTrackCount > 0) {
                    staleTrackCount--;
                    break;
                }
                if (output == 0) {
                    try {
                        JSONArray array = new JSONArray(response);
                        // Replaced on every successful reply, even an empty one. An empty list
                        // leaves the bus's did unchanged in runnable.
                        lastLocationList = new ArrayList<Location>();
                        boolean isrefresh = false;
                        for (int i = 0; i < array.length(); i++) {
                            Location location = new Location(array.getJSONObject(i));
                            if (location.getLatLng() != null) {
                                lastLocationList.add(location);
                                // Skips a point equal to the last stored one. Points [p1,p1,p2]
                                // after a stored p1 add only p2.
                                if (latLnglist.size() > 0 && latLnglist.get(latLnglist.size() - 1).equals(location.getLatLng())) {
                                    continue;
                                }
                                latLnglist.add(location.getLatLng());
                                isrefresh = true;
                            }
                        }
                        // Redraws only when at least one new point was added, so a reply with no
                        // change leaves the map alone.
                        if (isrefresh) {
                            if (latLnglist.size() > 0) {
                                addPolylineInPlayGround(curSchoolBus.getTel(), curSchoolBus.getUsername(), latLnglist, isfirst);
                                // After the first redraw from a track reply, later polls redraw
                                // without moving the camera.
                                isfirst = false;
                            } else {
                                updateTipInfo(3);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // A reply that comes after onDestroy schedules no poll on the gone screen.
                if (!isDestroyed()) handler.postDelayed(runnable, 20000);
                break;

        }
    }

    /**
     * Switches the bottom area by code: 1 shows the info panel for curSchoolBus, 2 a time error
     * tip, 3 a "bus not shown" tip, and 4 an empty-list tip.
     */
    private void updateTipInfo(int i) {
        switch (i) {
            case 1:
                schoolbustip.setVisibility(View.GONE);
                school_bus_info.setVisibility(View.VISIBLE);
                if (curSchoolBus != null) {
                    // A model with a non-empty id is labelled with the person in charge and hides
                    // the count button. Otherwise it shows the line name, and the count button
                    // appears unless a parent is logged in.
                    if (!TextUtils.isEmpty(curSchoolBus.getId())) {
                        schoolbusname.setText(getString(R.string.person_in_charge) + curSchoolBus.getUsername());
                        school_bus_count.setVisibility(View.INVISIBLE);
                    } else {
                        schoolbusname.setText(getString(R.string.school_bus_line, curSchoolBus.getLinename()) + "（" + curSchoolBus.getUsername() + "）");
                        school_bus_count.setVisibility(mDataInitConfig.isParentLogin() ? View.INVISIBLE : View.VISIBLE);
                    }
                    schoolbusnumber.setText(getString(R.string.bus_card_num) + curSchoolBus.getNumber());
                    LoadBitmap.setBitmapEx(schoolbusavatar, curSchoolBus.getAvatarurl(), 50, 50, R.drawable.teacher_default_avatar);
                    String time = "";
                    // Joins the time ranges and then cuts the trailing separator. Ranges
                    // (07:00,08:00) and (16:00,17:00) become "07:00-08:00，16:00-17:00".
                    for (int v = 0; v < curSchoolBus.getTime().size(); v++) {
                        time += curSchoolBus.getTime().get(v).getB() + "-" + curSchoolBus.getTime().get(v).getE() + "，";
                    }
                    if (time.length() > 0)
                        time = time.substring(0, time.length() - 1);
                    schoolbustime.setText(getString(R.string.opening_hours_time) + time);
                }
                break;
            case 2:
                school_bus_info.setVisibility(View.GONE);
                schoolbustip.setVisibility(View.VISIBLE);
                schoolbustiptext.setText(R.string.school_bus_time_err);
                break;
            case 3:
                school_bus_info.setVisibility(View.GONE);
                schoolbustip.setVisibility(View.VISIBLE);
                schoolbustiptext.setText(R.string.school_bus_not_show);
                break;
            case 4:
                school_bus_info.setVisibility(View.GONE);
                schoolbustip.setVisibility(View.VISIBLE);
                schoolbustiptext.setText(R.string.school_bug_request_list_empty);
                break;
        }
    }

    /**
     * Clears the map each time and redraws the whole path with one marker at its last point.
     * latLngList must not be empty, because the last element is read. When show is true, the
     * camera animates to that point at zoom 18.
     */
    private void addPolylineInPlayGround(String tel, String name, List<LatLng> latLngList, boolean show) {
        aMap.clear();
        PolylineOptions polylineOptions = new PolylineOptions().color(Color.argb(255, 64, 183, 156)).addAll(latLngList).width(10f);
        aMap.addPolyline(polylineOptions);
        MarkerOptions markerOption = new MarkerOptions().position(latLngList.get(latLngList.size() - 1));
        SchoolBusInfoData schoolBusInfoData = new SchoolBusInfoData();
        schoolBusInfoData.name = name;
        schoolBusInfoData.tel = tel;
        // Centres the marker icon on the point.
        markerOption.anchor(0.5f, 0.5f);
        markerOption.title(name);
        markerOption.snippet(tel);
        markerOption.icon(BitmapDescriptorFactory.fromResource(R.drawable.marker));
        Marker marker = aMap.addMarker(markerOption);
        // Attaches the name and tel to the marker as its object before its info window is shown.
        marker.setObject(schoolBusInfoData);
        marker.showInfoWindow();
        if (show) {
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(latLngList.get(latLngList.size() - 1), 18);
            aMap.animateCamera(cameraUpdate);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 267:
                if (Activity.RESULT_OK == resultCode) {
                    // Request 267 comes from SchoolBusListActivity, which returns the chosen model
                    // under "data" with RESULT_OK.
                    SchoolBusModel model = (SchoolBusModel) data.getParcelableExtra("data");
                    if (model != null) {
                        // Passing true clears the old path and marks any requests still in flight
                        // as stale.
                        updateSchoolBusTrack(model, true);
                    }
                }
                break;
        }
    }

    double i = 0;

    /**
     * 定时刷新：用最后一个位置的 did 继续请求轨迹
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (curSchoolBus != null) {
                if (lastLocationList != null && lastLocationList.size() > 0) {
                    Location curLocation = lastLocationList.get(lastLocationList.size() - 1);
                    curSchoolBus.setDid(curLocation.getDid());
                }
                updateSchoolBusTrack(curSchoolBus, false);
            }
        }
    };
    boolean isfirst = true;
    /**
     * Track requests sent whose replies have not arrived yet.
     */
    private int pendingTrackCount = 0;
    /**
     * How many of the coming track replies belong to a bus shown earlier and must be dropped.
     */
    private int staleTrackCount = 0;
    private Handler handler;

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the waiting poll so it does not fire after the screen is destroyed.
        handler.removeCallbacks(runnable);
        mapView.onDestroy();
    }
}
