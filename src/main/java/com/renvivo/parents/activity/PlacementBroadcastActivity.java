/*
 * Shows the placement broadcast list fetched from the server, with pull-to-refresh and a network
 * check before each request. onResume and the pull/bottom callbacks call requestServiceData, which
 * hands a controller to pushEvent under the PLACEMENT_BROADCAST_LIST code. The reply comes back
 * through onEventEnd, where it is parsed and either replaces the adapter contents or swaps the
 * list for an empty-state image. Tapping a row opens the detail screen for that item.
 */
package com.renvivo.parents.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.adpater.PlacementBroadcastAdapter;
import com.renvivo.parents.controller.PlacementBroadcastController;
import com.renvivo.parents.data.PlacementBroadcastMolde;
import com.renvivo.parents.http.RenvivoMessage;
import com.renvivo.parents.utils.NetWorkStateUtils;
import com.renvivo.parents.view.PulldownableListView;
import com.renvivo.parents.view.ScrollBottomLoadListView;
import com.renvivo.parents.view.title.TitleHelp;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * The class is the listener for pull-down, bottom-load and item clicks, but initView registers
 * only the pull-down and item-click listeners on the list.
 */
public class PlacementBroadcastActivity extends BaseActivity implements PulldownableListView.OnPullDownListener, ScrollBottomLoadListView.OnScrollBottomListener, AdapterView.OnItemClickListener {

    private ScrollBottomLoadListView listView;
    private PlacementBroadcastAdapter placementBroadcastAdapter;

    int nextListPosition = 0;
    int count = 20;
    private ImageView empty_view;
    /**
     * Holds the latest parsed reply and is overwritten on each successful response.
     */
    private List<PlacementBroadcastMolde> paacementBroadcastList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_placement_broadcast);
        initView();
    }

    private void initView() {
        listView = (ScrollBottomLoadListView) findViewById(R.id.listview);
        empty_view = (ImageView) findViewById(R.id.empty_view);
        listView.setOnPullDownListener(this);
        // The list starts with bottom loading off and the footer hidden.
        listView.hasMoreLoad(false);
        listView.hideBottomView();
        placementBroadcastAdapter = new PlacementBroadcastAdapter();
        listView.setAdapter(placementBroadcastAdapter);
        listView.setOnItemClickListener(this);
    }


    @Override
    protected void initActivityAttribute(TitleHelp.ActivityAttribute data) {
        super.initActivityAttribute(data);
        data.titleContentText = getResources().getString(R.string.title_placement_broadcast);
        data.isTitleLeftButton = true;
    }


    /**
     * Static entry point, so callers need only a Context to open this screen.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, PlacementBroadcastActivity.class);
        context.startActivity(intent);
    }

    /**
     * Each call builds a new controller and passes no offset or page size, so every request asks
     * for the same full list.
     */
    private void requestServiceData() {
        PlacementBroadcastController placementBroadcastController = new PlacementBroadcastController();
        pushEvent(placementBroadcastController, RenvivoMessage.PLACEMENT_BROADCAST_LIST);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Requesting on every resume refreshes the list when the user comes back from the detail
        // screen.
        requestServiceData();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /*--------------------------------------------监听事件--------------------------------------------*/



    @Override
    public void onBottomLoad(ScrollBottomLoadListView view) {
        // When offline, both the pull and the load indicators are ended here, because no reply
        // will arrive in onEventEnd to end them.
        if (NetWorkStateUtils.checkNetworkState(RenvivoAppction.getApplication())) {
            requestServiceData();
        } else {
            view.endRun();
            view.endLoad();
        }
    }

    @Override
    public void onStartRun(PulldownableListView pulldownableListView) {
        // Same offline handling as the bottom-load callback, applied to the pull-down refresh.
        if (NetWorkStateUtils.checkNetworkState(RenvivoAppction.getApplication())) {
            requestServiceData();
        } else {
            listView.endRun();
            listView.endLoad();
        }

    }

    @Override
    protected void onEventEnd(int sernum, int state, String resultString) {
        super.onEventEnd(sernum, state, resultString);
        hideDialog();
        switch (sernum) {
            case RenvivoMessage.PLACEMENT_BROADCAST_LIST:
                // Both indicators are ended before the state check, so they stop even when the
                // request failed.
                listView.endLoad();
                listView.endRun();
                // A nonzero state leaves the earlier list and visibility as they were.
                if (state == 0) {
                    try {
                        paacementBroadcastList = PlacementBroadcastMolde.parsePlacementBroadcastMolde2(resultString);
                        // A null or empty result hides the list and shows the empty image; for
                        // example, a reply that parses to zero items leaves only the empty image
                        // visible.
                        if (paacementBroadcastList != null && paacementBroadcastList.size() > 0) {
                            empty_view.setVisibility(View.GONE);
                            listView.setVisibility(View.VISIBLE);
                            placementBroadcastAdapter.replaceAll(paacementBroadcastList);
                        } else {
                            listView.setVisibility(View.GONE);
                            empty_view.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        // A parse error is only printed, so the views keep their previous content.
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // The item is read through the parent's adapter and cast; a wrong type or a bad
            // position is caught below, and no screen is opened.
            PlacementBroadcastMolde placementBroadcastMolde = (PlacementBroadcastMolde) parent.getAdapter().getItem(position);
            PlacementBroadcastConfigInfoActivity.launch(PlacementBroadcastActivity.this, placementBroadcastMolde);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
