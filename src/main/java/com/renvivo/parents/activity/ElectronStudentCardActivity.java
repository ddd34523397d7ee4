/*
 * Shows a map for the electronic student card screen at zoom level 16 with the zoom buttons
 * hidden, under a title with back and settings buttons. The MapView is driven by the activity's
 * lifecycle: onCreate with the saved state in initView, then onResume, onPause, and onDestroy
 * before the activity's own teardown.
 */
package com.renvivo.parents.activity;

import android.os.Bundle;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.renvivo.parents.R;
import com.renvivo.parents.view.title.TitleHelp;
import com.umeng.analytics.MobclickAgent;

/**
 * 电子学生证界面
 */
public class ElectronStudentCardActivity extends  BaseActivity{

    private MapView mapView;
    //地图
    private AMap map;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_electron_studentcard);

        initView(savedInstanceState);
    }

    private void initView(Bundle savedInstanceState) {
        mapView = (MapView)findViewById(R.id.map);

        // The map view's onCreate must run before getMap and any settings are applied.
        mapView.onCreate(savedInstanceState);

        map = mapView.getMap();

        //是否显示缩放按钮
        UiSettings uiSettings = map.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setLogoPosition(2);

        //缩放等级
        CameraUpdate update = CameraUpdateFactory.zoomTo(16);
        // moveCamera jumps straight to zoom 16 without animating.
        map.moveCamera(update);
    }

    @Override
    protected void onRightTitleClick(View rightButton) {
        // The settings button only defers to the base class; it has no action of its own here.
        super.onRightTitleClick(rightButton);
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // The map is torn down before super.onDestroy runs.
        mapView.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void initActivityAttribute(TitleHelp.ActivityAttribute baseAttribut) {
        super.initActivityAttribute(baseAttribut);
        baseAttribut.isTitleLeftButton = true;
        baseAttribut.titleContentText = getString(R.string.title_electron_student_card);

        baseAttribut.isTitleRightButton = true;
        baseAttribut.titleRightText = getString(R.string.title_electron_student_card_setting);

    }
}
