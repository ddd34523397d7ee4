/*
 * Shows a school bus's live route on a Google map and asks the server for new track points every
 * two seconds. Once the map is ready, a delayed request loads the bus list. Its response picks a
 * bus and calls updateSchoolBusTrack, which sends a track request. Each track response appends new
 * points to latLnglist, redraws the polyline and marker through addPolylineInPlayGround, and
 * schedules runnable, which requests again from the did of the last point received. Choosing
 * another bus resets the route, and pendingTrackCount with staleTrackCount discard responses still
 * in flight for the old bus.
 */
package com.renvivo.parents.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.renvivo.parents.R;
import com.renvivo.parents.adpater.GoogleMapAdapter;
import com.renvivo.parents.controller.GetSchoolBusListController;
import com.renvivo.parents.controller.GetSchoolBusTrackController;
import com.renvivo.parents.data.GoogleMapLocation;
import com.renvivo.parents.data.SchoolBusGoogleMapModel;
import com.renvivo.parents.data.SchoolBusInfoData;
import com.renvivo.parents.utils.LoadBitmap;
import com.renvivo.parents.utils.PermissionUtils;
import com.renvivo.parents.utils.ToastUtils;
import com.renvivo.parents.view.CircleImageView;
import com.renvivo.parents.view.title.OldTitleHolder;
import com.renvivo.parents.view.title.TitleHelp;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.renvivo.parents.http.RenvivoMessage;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 校车地图
 *
 */
public class SchoolBusTrackGoogleMapsActivity extends BaseActivity  implements OnMapReadyCallback, GoogleMap.OnInfoWindowClickListener {
    /**
     * Null until onMapReady runs. The bus list request that starts all track work is posted from
     * onMapReady, so aMap is set before updateSchoolBusTrack or addPolylineInPlayGround use it.
     */
    private GoogleMap aMap;

	/**
	 * Main-thread handler that carries both the delayed bus list request and the two-second
	 * polling runnable.
	 */
	private Handler handler;

	/**
	 * 校车列表
	 */
	private ArrayList<SchoolBusGoogleMapModel> schoolBusList = null;
	/**
	 * 最后一次路线列表
	 */
	private ArrayList<GoogleMapLocation> lastLocationList = null;
	/**
	 * 需要显示的节点
	 */
	private ArrayList<LatLng> latLnglist = new ArrayList<LatLng>();
	/**
	 * 当前选择校车
	 */
	private SchoolBusGoogleMapModel curSchoolBus = null;

	View school_bus_info;
	CircleImageView schoolbusavatar;
	TextView schoolbustiptext, schoolbusname, schoolbusnumber, schoolbustime;
	private TextView school_bus_count;
	// 提示布局
	View schoolbustip;
	public static void launch(Context context) {
		Intent intent = new Intent(context, SchoolBusTrackGoogleMapsActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void initActivityAttribute(TitleHelp.ActivityAttribute attribute) {
		super.initActivityAttribute(attribute);
		attribute.titleContentText = getString(R.string.title_bus);
		attribute.isTitleRightButton = true;
		attribute.titleRightText = getString(R.string.title_list);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_googlemap_schoolbustrack);
		handler = new Handler();

		initView();
		initMap();

	}
	private void initView() {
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
		// Only shows a warning; loading the map and the buses goes ahead without GPS.
		if(!PermissionUtils.isGPSOpen(this)){
			ToastUtils.showLongToast(R.string.gps_p_unopened);
		}
		school_bus_count.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(curSchoolBus!=null) {
					SchoolBusGoogleMapCountActivity.launch(SchoolBusTrackGoogleMapsActivity.this,curSchoolBus);
				}
			}
		});
		// The list button stays hidden until a bus list with at least one entry arrives, so the
		// list screen is not opened before schoolBusList is filled.
		OldTitleHolder holder = (OldTitleHolder) titleHelp.getViewHolder();
		holder.mRightLinear.setVisibility(View.INVISIBLE);
	}

	private void initMap() {
		SupportMapFragment map = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
		// onMapReady is called back asynchronously, and nothing is requested from the server until
		// then.
		map.getMapAsync(this);
	}
	@Override
	protected void onRightTitleClick(View v) {
		SchoolBusGoogleMapListActivity.launch(this, schoolBusList);
	}
	/**
	 * 刷新校车轨迹
	 * @param newSchoolBus
	 * @param init
	 */
	private void updateSchoolBusTrack(SchoolBusGoogleMapModel newSchoolBus, boolean init) {
		// Cancels any scheduled poll first, so a poll from the previous state does not fire after
		// this request; the next poll is scheduled only when a track response arrives.
		handler.removeCallbacks(runnable);
		
		// With init set, the route starts over: the drawn points, the map overlays and the last
		// response are all dropped.
		if (init) {
			latLnglist.clear();
			aMap.clear();
			// Responses to requests already in flight belong to the previous bus.
			staleTrackCount = pendingTrackCount;
			lastLocationList = null;
			
			// A bus without a did cannot be tracked, so the failure tip is shown and no request or
			// poll is started.
			if (TextUtils.isEmpty(newSchoolBus.getDid())) {
				updateTipInfo(3);
				return;
			}
			
			// The bus's own position starts the route, so a marker appears before any track
			// response.
			latLnglist.add(newSchoolBus.getLatLng());
			addPolylineInPlayGround(newSchoolBus.getTel(), newSchoolBus.getUsername(), latLnglist, isfirst);
		}
		
		// The poll and the track response handler both read curSchoolBus for the name, tel and
		// next did.
		curSchoolBus = newSchoolBus;
		
		// Every request sends the bus's did, which the poll advances.
		pendingTrackCount++;
		// pendingTrackCount is raised before each send and lowered in onEventEnd. Example: with
		// one old request in flight, switching buses sets staleTrackCount to 1 and
		// pendingTrackCount to 2; the first response to arrive is dropped and the second is drawn.
		pushEventNoDialog(new GetSchoolBusTrackController(), RenvivoMessage.GETDRIVINGTRACK,
				newSchoolBus.getTel(), newSchoolBus.getDid(), newSchoolBus.getMachineid());
		// Refreshes the info panel for curSchoolBus on every call, including each poll.
		updateTipInfo(1);
	}

	@Override
	protected void onEventEnd(int eventId, int errCode, String content) {
		super.onEventEnd(eventId, errCode, content);
		// 267: 校车列表
		if (eventId == RenvivoMessage.GETSCHOOLBUSLIST && errCode == 0) {
			try {
				JSONArray array = new JSONArray(content);
				//校车
				schoolBusList = new ArrayList<SchoolBusGoogleMapModel>();
				SchoolBusGoogleMapModel dest = null;
				for (int i = 0; i < array.length(); i++) {
					SchoolBusGoogleMapModel cur = new SchoolBusGoogleMapModel(array.getJSONObject(i));
					schoolBusList.add(cur);
					// Prefers the first bus that has a did, since only such a bus can be tracked.
					// Otherwise it falls back to the first entry, which leads to the failure tip.
					if (dest == null && !TextUtils.isEmpty(cur.getDid())) {
						dest = cur;
					}
				}

				OldTitleHolder holder = (OldTitleHolder) titleHelp.getViewHolder();
				if (schoolBusList.size() > 0) {
					holder.mRightLinear.setVisibility(View.VISIBLE);
					if (null == dest) {
						dest = schoolBusList.get(0);
					}
					updateSchoolBusTrack(dest, true);
				} else {
					holder.mRightLinear.setVisibility(View.INVISIBLE);
					updateTipInfo(4);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		// 268: 校车路线
		if (eventId == RenvivoMessage.GETDRIVINGTRACK) {
			// Each track response lowers the in-flight count, which never goes below zero.
			if (pendingTrackCount > 0) {
				pendingTrackCount--;
			}
			// A stale response is dropped without scheduling a poll; the request for the current
			// bus schedules one when it returns.
			if (staleTrackCount > 0) {
				staleTrackCount--;
				return;
			}
			boolean isNeedUpdate = false;
			// On an error code no points are added and lastLocationList is kept, but a poll is
			// still scheduled below, so polling continues through failures.
			if (errCode == 0) {
				try {
					JSONArray array = new JSONArray(content);
					// Replaced on every successful response. An empty reply therefore leaves it
					// empty, and the next poll resends curSchoolBus's current did.
					lastLocationList = new ArrayList<GoogleMapLocation>();
					for (int i = 0; i < array.length(); i++) {
						GoogleMapLocation location = new GoogleMapLocation(array.getJSONObject(i));
						// Points without coordinates are neither drawn nor used for the next did.
						if (location.getLatLng() == null) {
							continue;
						}
						
						lastLocationList.add(location);
						// Only consecutive duplicates are skipped. With the route ending at A, a
						// reply A, A, B appends just B, while A, B, A appends B and then A.
						if (latLnglist.size() <= 0 || !latLnglist.get(latLnglist.size()-1).equals(location.getLatLng())) {
							latLnglist.add(location.getLatLng());
							isNeedUpdate = true;
						}
					}
					
					// The map is redrawn only when a new point was added. isfirst turns false
					// after the first such redraw, so later redraws pan the camera without
					// changing the zoom.
					if (isNeedUpdate) {
						if (latLnglist.size() > 0) {
							addPolylineInPlayGround(curSchoolBus.getTel(), curSchoolBus.getUsername(), latLnglist, isfirst);
							isfirst = false;
						} else {
							updateTipInfo(3);
						}
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// 每2秒刷新地图
			handler.postDelayed(runnable, 2 * 1000);
		}
	}
	
	/**
	 * showType 1 fills the info panel from curSchoolBus. Types 2, 3 and 4 hide the panel and show
	 * a tip with a fixed message, and any other value changes nothing.
	 */
	private void updateTipInfo(int showType) {
		switch (showType) {
		case 1:
			//轨迹显示
			schoolbustip.setVisibility(View.GONE);
			school_bus_info.setVisibility(View.VISIBLE);
			if (curSchoolBus != null) {
				// A non-empty id selects the person-in-charge text with the count button hidden.
				// Otherwise the line name is shown, and the count button appears unless a parent
				// is logged in.
				if (!TextUtils.isEmpty(curSchoolBus.getId())) {
					schoolbusname.setText(getString(R.string.person_in_charge) + curSchoolBus.getUsername());
					school_bus_count.setVisibility(View.INVISIBLE);
				} else {
					schoolbusname.setText(getString(R.string.school_bus_line, curSchoolBus.getLinename())+"（"+curSchoolBus.getUsername()+"）");
					school_bus_count.setVisibility(mDataInitConfig.isParentLogin() ? View.INVISIBLE : View.VISIBLE);
				}
				schoolbusnumber.setText(getString(R.string.bus_card_num) + curSchoolBus.getNumber());
				LoadBitmap.setBitmapEx(schoolbusavatar, curSchoolBus.getAvatarurl(), 50, 50, R.drawable.teacher_default_avatar);

				String time = "";
				// Each time entry adds its two values joined by a hyphen, then a full-width comma.
				// The last comma is cut, so entries x,y and p,q give "x-y，p-q", and no entries
				// give an empty string.
				for (int i = 0; i < curSchoolBus.getTime().size(); i++) {
					time += curSchoolBus.getTime().get(i).getB()+"-"+curSchoolBus.getTime().get(i).getE()+"，";
				}
				if(time.length()>0)
					time = time.substring(0,time.length()-1);
				schoolbustime.setText(getString(R.string.opening_hours_time)+time);
			}
			break;
		case 2:
			//时间不对
			school_bus_info.setVisibility(View.GONE);
			schoolbustip.setVisibility(View.VISIBLE);
			schoolbustiptext.setText(R.string.school_bus_time_err);
			break;
		case 3:
			//轨迹获取失败
			school_bus_info.setVisibility(View.GONE);
			schoolbustip.setVisibility(View.VISIBLE);
			schoolbustiptext.setText(R.string.school_bus_not_show);
			break;
		case 4:
			//校车列表为空
			school_bus_info.setVisibility(View.GONE);
			schoolbustip.setVisibility(View.VISIBLE);
			schoolbustiptext.setText(R.string.school_bug_request_list_empty);
			break;
		default:
			break;
		}
	}
	/**
	 * Number of track requests sent but not yet answered.
	 */
	private int pendingTrackCount = 0;
	/**
	 * How many of the next track responses belong to a previous bus and must be ignored; it is set
	 * from pendingTrackCount when the bus changes.
	 */
	private int staleTrackCount = 0;
	/**
	 * 刷新地图定时任务，每2秒执行一次
	 */
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			// Sends the did of the last point in the latest reply. If no point has been received,
			// the previous did is sent again. init is false, so the route drawn so far is kept.
			if (null != curSchoolBus) {
				if (lastLocationList != null && lastLocationList.size() > 0) {
					GoogleMapLocation location = lastLocationList.get(lastLocationList.size() - 1);
					curSchoolBus.setDid(location.getDid());
				}
				updateSchoolBusTrack(curSchoolBus, false);
			}
		}
	};

	double offset = 0;

	/*
	 * 在地图中显示路线
	 */
	boolean isfirst = true;
	/**
	 * Redraws everything from scratch: the map is cleared, the whole list becomes one polyline,
	 * and a single marker goes on its last point, so list must not be empty. The marker's snippet
	 * holds tel, which onInfoWindowClick dials. When first is set, the camera animates to zoom 15;
	 * otherwise it only pans.
	 */
	private void addPolylineInPlayGround(String tel, String name, List<LatLng> list, boolean first) {
		aMap.clear();
		aMap.addPolyline(new PolylineOptions()
				.color(Color.argb(255, 64, 183, 156)).addAll(list).width(10));

		LatLng pos = list.get(list.size() - 1);
		MarkerOptions markerOptions = new MarkerOptions().position(pos);
		SchoolBusInfoData info = new SchoolBusInfoData();
		info.name = name;
		info.tel = tel;
		
		markerOptions.anchor(0.5f, 0.5f);
		markerOptions.title(name);
		markerOptions.snippet(tel);
		markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.marker));
		Marker marker = aMap.addMarker(markerOptions );
		if(first) {
			aMap.animateCamera(CameraUpdateFactory
					.newLatLngZoom(list.get(list.size() - 1), 15));
		} else {
			aMap.moveCamera(CameraUpdateFactory
					.newLatLng(pos));
		}
		// Opens the info window again after each redraw, because clearing the map removed the
		// previous marker.
		marker.showInfoWindow();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result with request code 267 and a model under "data" switches tracking to that bus
		// with a fresh route.
		if (requestCode == 267 && resultCode == Activity.RESULT_OK) {
			SchoolBusGoogleMapModel model = (SchoolBusGoogleMapModel) data.getParcelableExtra("data");
			if(model!=null) {
				updateSchoolBusTrack(model, true);
			}
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this); 
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the polling loop, so the runnable no longer sends requests after the screen is
		// destroyed.
		handler.removeCallbacks(runnable);
	}

	@Override
	public void onMapReady(GoogleMap googleMap) {
		aMap = googleMap;
		setMap();

		// The bus list is requested two seconds after the map is ready, by which time aMap is
		// already assigned.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				pushEvent(new GetSchoolBusListController(), RenvivoMessage.GETSCHOOLBUSLIST);
			}
		}, 2000);
	}
	private void setMap() {
		GoogleMapAdapter googleMapAdapter = new GoogleMapAdapter(this);
		aMap.setInfoWindowAdapter(googleMapAdapter);
		aMap.setOnInfoWindowClickListener(this);
		// Returning true consumes the click, so only the info window opens and the map's default
		// marker-click camera move is skipped.
		aMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
			@Override
			public boolean onMarkerClick(Marker marker) {
				marker.showInfoWindow();
				return true;
			}
		});
		// Starts from a fixed coordinate at zoom 1 until a bus position is drawn.
		aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(39.9, 116.3),1));
	}

	@Override
	public void onInfoWindowClick(Marker marker) {
		// Opens the phone dialer with the number stored as the marker's snippet.
		startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("tel:"+marker.getSnippet())));
	}
}
