/*
 * Builds one tab of a music-selection list for a given music type. newInstance stores the type in
 * the arguments, onCreateView inflates the layout, and initView connects a paging list to a
 * SelectMusicLvAdapter and finds the empty-state image. The fragment is registered on EventBus for
 * its whole lifetime to receive SendDiscoverMusicListDataEvent on the main thread.
 */
package com.renvivo.parents.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.renvivo.parents.R;
import com.renvivo.parents.adpater.SelectMusicLvAdapter;
import com.renvivo.parents.event.SendDiscoverMusicListDataEvent;
import com.renvivo.parents.view.PulldownableListView;
import com.renvivo.parents.view.ScrollBottomLoadListView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelectMusicVpFragment extends BaseFragment implements PulldownableListView.OnPullDownListener,
        ScrollBottomLoadListView.OnScrollBottomListener, AdapterView.OnItemClickListener {

    private View rootView;
    private ImageView noDataView;

    private SelectMusicLvAdapter mAdapter;

    /**
     * The type is stored under "musicType", and initView reads it back with 0 as the default.
     */
    public static SelectMusicVpFragment newInstance(int musicType) {
        Bundle arguments = new Bundle();
        arguments.putInt("musicType", musicType);
        SelectMusicVpFragment sbf = new SelectMusicVpFragment();
        sbf.setArguments(arguments);
        return sbf;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_select_music_vp, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    private void initView(View view) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            arguments.getInt("musicType", 0);
        }

        // The list is held only locally; its pull-down, bottom-load and item-click callbacks all
        // come back to this fragment.
        ScrollBottomLoadListView lv = (ScrollBottomLoadListView) view.findViewById(R.id.lv);
        lv.setOnPullDownListener(this);
        lv.setOnScrollBottomListener(this);
        lv.setOnItemClickListener(this);
        mAdapter = new SelectMusicLvAdapter();
        lv.setAdapter(mAdapter);
        // The footer starts hidden.
        lv.hideBottomView();

        noDataView = (ImageView) view.findViewById(R.id.no_data);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration is tied to onCreate and onDestroy rather than to the view, so events are
        // still delivered while the view is torn down and rebuilt.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so the handler may touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAcceptMusicDataEvent(SendDiscoverMusicListDataEvent event) {

    }

    @Override
    public void onStartRun(PulldownableListView pulldownableListView) {

    }

    @Override
    public void onBottomLoad(ScrollBottomLoadListView scrollBottomLoadListView) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

}
