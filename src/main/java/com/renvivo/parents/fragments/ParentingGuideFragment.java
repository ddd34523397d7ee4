/*
 * Shows a paged, pull-to-refresh list of parenting-guide articles filtered by the type passed to
 * newInstance. Pull-down (onStartRun) resets the offset to 0 and bottom scrolling (onBottomLoad)
 * asks for the next page; both go through fistRequstNetData. The response arrives in onEventEnd,
 * which replaces or appends items and advances the offset. Tapping an item opens a detail screen,
 * and a matching result replaces that item in the adapter.
 */
package com.renvivo.parents.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.renvivo.parents.R;
import com.renvivo.parents.activity.CoachChildViewActivity;
import com.renvivo.parents.adpater.OffspingWorldLvAdapter;
import com.renvivo.parents.controller.OffspringWorldBottomController;
import com.renvivo.parents.data.OffspringWorldModel;
import com.renvivo.parents.http.RenvivoMessage;
import com.renvivo.parents.utils.NetWorkStateUtils;
import com.renvivo.parents.utils.ToastUtils;
import com.renvivo.parents.view.PulldownableListView;
import com.renvivo.parents.view.ScrollBottomLoadListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 育儿指南
 */
public class ParentingGuideFragment extends BaseFragment implements ScrollBottomLoadListView.OnScrollBottomListener,
        PulldownableListView.OnPullDownListener, AdapterView.OnItemClickListener {
    private View rootView;
    private ScrollBottomLoadListView listView;
    private OffspingWorldLvAdapter offspingWorldLvAdapter;
    /**
     * Page size sent as "count" and also the step by which the offset advances after each
     * successful load.
     */
    int count = 10;
    int currentType = 0;
    /**
     * Start offset of the next request. It is 0 for a fresh load, and onEventEnd uses that to
     * choose replace over append.
     */
    int nextListPosition = 0;

    /**
     * The type is stored in the arguments, which initView reads back. The arguments must therefore
     * be set, as this factory does.
     */
    public static ParentingGuideFragment newInstance(int type) {
        ParentingGuideFragment fragment = new ParentingGuideFragment();
        Bundle args = new Bundle();
        args.putInt("currentType", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_parenting_guide, container, false);
        initView();
        return rootView;
    }


    private void initView() {
        currentType = getArguments().getInt("currentType");
        listView = (ScrollBottomLoadListView) rootView.findViewById(R.id.offspring_world);
        offspingWorldLvAdapter = new OffspingWorldLvAdapter();
        listView.setOnScrollBottomListener(this);
        listView.setOnPullDownListener(this);
        // Hides the footer and clears any loading indicators before the first request;
        // onStartRun(null) then triggers the initial load as if pulled down.
        listView.hideBottomView();
        listView.endLoad();
        listView.endRun();
        listView.setOnItemClickListener(this);
        listView.setAdapter(offspingWorldLvAdapter);

        onStartRun(null);
    }
    @Override
    public void onBottomLoad(ScrollBottomLoadListView scrollBottomLoadListView) {
        // Offline, this only stops the indicators without a toast, so the list stays as it is.
        if (NetWorkStateUtils.checkNetworkState(getActivity())) {
            fistRequstNetData();
        } else {
            listView.endLoad();
            listView.endRun();
        }
    }

    @Override
    public void onStartRun(PulldownableListView pulldownableListView) {
        // A refresh always restarts from offset 0, so the response replaces the whole list.
        nextListPosition = 0;
        listView.hideBottomView();
        if (NetWorkStateUtils.checkNetworkState(getActivity())) {
            fistRequstNetData();
        } else {
            listView.endLoad();
            listView.endRun();
            ToastUtils.showLongToastSafe(R.string.network_warning);
        }
    }

    /**
     * 请求网络
     */
    private void fistRequstNetData() {
        // The network is checked again here because this is also reachable from onBottomLoad. The
        // request carries count, start and the type as a string. Its result is matched in
        // onEventEnd by OFFSPRINGWORLD_BOTTOM_CODE.
        if (!NetWorkStateUtils.checkNetworkState(getActivity())) {
            ToastUtils.showLongToastSafe(R.string.network_warning);
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("count", count);
        map.put("start", nextListPosition);
        map.put("type", "" + currentType);
        pushEventNoDialog(new OffspringWorldBottomController(), map, RenvivoMessage.OFFSPRINGWORLD_BOTTOM_CODE);
    }

    @Override
    protected void onEventEnd(int what, int code, String result) {
        // Indicators stop on every response, including failures and other request codes.
        listView.endLoad();
        listView.endRun();
        if (what == RenvivoMessage.OFFSPRINGWORLD_BOTTOM_CODE && code == 0) {
            List<OffspringWorldModel.ListViewModel> listViewModels = OffspringWorldModel.parseOffsrpingWorldBottomDatas(result);
            if (listViewModels != null) {
                // Fewer than 10 items means the last page was reached and bottom loading is turned
                // off. For example, 7 items leave no more to load, while 10 keeps it on.
                if (listViewModels.size() < 10) {
                    listView.hasMoreLoad(false);
                } else {
                    listView.hasMoreLoad(true);
                }
                // A start offset of 0 replaces the list; for example, after the first page
                // nextListPosition is 10, so the next response appends and moves it to 20. If
                // parsing returns null the offset stays put.
                if (nextListPosition == 0) {
                    offspingWorldLvAdapter.replaceAll(listViewModels);
                } else {
                    offspingWorldLvAdapter.addAll(listViewModels);
                }
                nextListPosition += count;
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        OffspringWorldModel.ListViewModel listViewModel = (OffspringWorldModel.ListViewModel) adapterView.getAdapter().getItem(position);
        if (listViewModel == null) {
            return;
        }
        Intent intent = new Intent(getActivity(), CoachChildViewActivity.class);
        intent.putExtra("model", listViewModel);
        // Request code 5321 ties the detail screen's result back to onActivityResult below.
        startActivityForResult(intent, 5321);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 5322 signals that the detail screen returned an updated model, which
        // replaces the matching entry in place without reloading the list.
        if (requestCode == 5321 && resultCode == 5322) {
            OffspringWorldModel.ListViewModel listViewModel = data.getParcelableExtra("model");
            if (listViewModel != null && offspingWorldLvAdapter != null) {
                offspingWorldLvAdapter.replaceItem(listViewModel);
            }
        }
    }

}
