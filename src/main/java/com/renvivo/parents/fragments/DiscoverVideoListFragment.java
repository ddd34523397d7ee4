/*
 * Shows the episode list of a serial on its detail screen and keeps each row's isPlay flag in step
 * with what is playing. The list data arrives as a SendDiscoverMusicListDataEvent. It is read from
 * the sticky copy when the view is built, and from later posts while the fragment is registered on
 * EventBus between onCreate and onDestroy. A type of "2" treats rows as videos: they are played by
 * posting DiscoverVideoPlayEvent and auto-advanced when a video completes. A type of "3" treats
 * them as audio, handled by the AudioPlay singleton and its play page. Row clicks and video
 * completion also write the chosen index into the host, which must be a
 * DiscoverSerialDetailActivity for those casts to hold.
 */
package com.renvivo.parents.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvivo.parents.R;
import com.renvivo.parents.activity.DiscoverMusicPlayPageActivity;
import com.renvivo.parents.activity.DiscoverSerialDetailActivity;
import com.renvivo.parents.adpater.DiscoverMusicListAdapter2;
import com.renvivo.parents.controller.DiscoverRecordSerialController;
import com.renvivo.parents.data.DisconverMusicPlayDetailModel;
import com.renvivo.parents.data.DiscoverMusicInfoModel;
import com.renvivo.parents.event.DiscoverMusicPlayEvent;
import com.renvivo.parents.event.DiscoverVideoCompletionEvent;
import com.renvivo.parents.event.DiscoverVideoPlayEvent;
import com.renvivo.parents.event.ListPlayOrderEvent;
import com.renvivo.parents.event.SendDiscoverMusicListDataEvent;
import com.renvivo.parents.event.StartPlayerAudioEvent;
import com.renvivo.parents.event.UpdatePlayListEvent;
import com.renvivo.parents.http.RenvivoMessage;
import com.renvivo.parents.utils.AudioPlay;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DiscoverVideoListFragment extends BaseFragment implements DiscoverMusicListAdapter2.OnItemClickLinstener {

    private DiscoverMusicListAdapter2 adapter;
    /**
     * Last list data received. It is null until the first SendDiscoverMusicListDataEvent, and row
     * clicks do nothing while it is null.
     */
    private DisconverMusicPlayDetailModel disconverMusicPlayDetailModel;
    //当前播放视频必须在哪一个播放界面播放,限只允许单个专辑播放视频
    private int currentPlayVideoPosId = -1;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy; the subscribers below use the adapter built in
        // initView.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public static DiscoverVideoListFragment newInstance() {
        Bundle args = new Bundle();
        DiscoverVideoListFragment fragment = new DiscoverVideoListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_discover_video_list, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    private void initView(View view) {
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.requestFocus();
        adapter = new DiscoverMusicListAdapter2(getActivity());
        recyclerView.setAdapter(adapter);

        adapter.setOnClickLinstener(this);
        // The page's reply may have come before this tab was built: it is kept as a sticky event.
        SendDiscoverMusicListDataEvent sent = EventBus.getDefault().getStickyEvent(SendDiscoverMusicListDataEvent.class);
        if (sent != null) {
            // Handled exactly like a live event, so the list is filled and, for audio, playback
            // may start.
            onAcceptDiscoverDataEvent(sent);
        }
    }

    @Override
    public void onClick(DiscoverMusicInfoModel dmodel, int pos) {
        if (disconverMusicPlayDetailModel != null) {
            if ("2".equals(disconverMusicPlayDetailModel.type)) {//视频播放1
                int activityPosId = ((DiscoverSerialDetailActivity) getActivity()).currentPlayIndex;
                // A click on the row already playing does nothing, whether that row comes from
                // this fragment's record or the host's.
                if (currentPlayVideoPosId != pos && activityPosId != pos) {
                    final AudioPlay audioPlay = AudioPlay.getInstance();
                    // Audio is paused before the video event is posted.
                    if (audioPlay.isPlaying()) {
                        audioPlay.pause();//如果正在播放音乐先把音乐停止
                    }
                    // Code 0 carries the row's body and title; code 1, with empty strings, is
                    // posted after a recorded episode.
                    EventBus.getDefault().post(new DiscoverVideoPlayEvent(0, dmodel.body, dmodel.title));
                    setMusicPlayState(true, pos);//设置播放
                    currentPlayVideoPosId = pos;//当前播放位置视频id
                    ((DiscoverSerialDetailActivity) getActivity()).currentPlayIndex = pos;//记录当前点击的位置
                }
            } else if ("3".equals(disconverMusicPlayDetailModel.type)) {//音频播放2
                //跳转音频播放界面
                DiscoverMusicPlayPageActivity.launch(getActivity(), dmodel.title, pos, adapter.getAllItem());
                // Marks pos as the playing row and clears every other row.
                setMusicPlayState(false, pos);
            }
        }
    }

    @Override
    protected void onEventEnd(int action, int status, String message) {
        super.onEventEnd(action, status, message);

        // Result of the record request sent after an auto-advance; only a success posts
        // DiscoverVideoPlayEvent with code 1.
        if (action == RenvivoMessage.CONTENT_ACTION_RECORDSERIAL) {
            if (status == 0) {
                EventBus.getDefault().post(new DiscoverVideoPlayEvent(1, "", ""));
            }
        }
    }

    /**
     * 修改播放状态
     *
     * @param state 播放状态
     * @param index 当前播放下标
     */
    public void setMusicPlayState(boolean state, int index) {
        // Example: with 3 rows and index 1, rows 0 and 2 are cleared and row 1 is set; an index
        // outside 0..2 clears all three. The adapter is then redrawn.
        ArrayList<DiscoverMusicInfoModel> musicInfoModelsList = adapter.getAllItem();
        for (int i = 0; i < musicInfoModelsList.size(); i++) {
            DiscoverMusicInfoModel dmodel = musicInfoModelsList.get(i);
            if (index == i) {
                dmodel.isPlay = true;
            } else {
                dmodel.isPlay = false;
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 刷新播放列表
     *
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshListPlayOrderEvent(ListPlayOrderEvent event) {
        event.getIsPositiveSequence();

        // Reverses the adapter's own list in place. The isPlay flags move with their rows, so the
        // playing row stays marked at its new position.
        Collections.reverse(adapter.getAllItem());
        adapter.notifyDataSetChanged();
    }

    /**
     * 自动播放视频
     *
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDiscoverVideoCompletionEvent(DiscoverVideoCompletionEvent event) {
        try {
            List<DiscoverMusicInfoModel> discoverMusicInfoModels = adapter.getAllItem();
            // -1 when no row is playing, in which case nothing is advanced.
            int playIndex = getVideoPlayIndex(discoverMusicInfoModels);
            if (playIndex != -1) {
                int nextPlayIndex = playIndex + 1;
                // Wraps to the first row: with 5 rows and row 4 playing, 5 is out of range, so row
                // 0 plays next.
                if (nextPlayIndex >= discoverMusicInfoModels.size()) {
                    nextPlayIndex = 0;
                }
                DiscoverMusicInfoModel dmodel = discoverMusicInfoModels.get(nextPlayIndex);
                EventBus.getDefault().post(new DiscoverVideoPlayEvent(0, dmodel.body, dmodel.title));
                setMusicPlayState(true, nextPlayIndex);
                // Both the fragment and the host record the new index, so a click on that row is
                // ignored.
                currentPlayVideoPosId = nextPlayIndex;
                ((DiscoverSerialDetailActivity) getActivity()).currentPlayIndex = nextPlayIndex;
                HashMap<String, Object> paramsMap = new HashMap<>();
                paramsMap.put("serialUuid", dmodel.uuid);
                // Reports the newly played episode by its uuid; the result arrives in onEventEnd
                // under the same action.
                pushEventNoDialog(new DiscoverRecordSerialController(), paramsMap, RenvivoMessage.CONTENT_ACTION_RECORDSERIAL);
            }
        } catch (Exception e) {
            // Any failure, including a host of another type, is printed and the rest of the event
            // is skipped; steps already done stay done.
            e.printStackTrace();
        }

    }

    /**
     * 定位播放下标
     *
     */
    private int getVideoPlayIndex(List<DiscoverMusicInfoModel> musicModels) {
        // Returns the first playing row, or -1 for a null list or when no row is playing.
        if (musicModels != null) {
            for (int i = 0; i < musicModels.size(); i++) {
                if (musicModels.get(i).isPlay) {
                    return i;
                }
            }
        }
        return -1;
    }


    /**
     * 音频解析数据
     *
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAcceptDiscoverDataEvent(SendDiscoverMusicListDataEvent event) {
        // Kept so later clicks know whether the rows are video or audio.
        disconverMusicPlayDetailModel = event.getDisconverMusicPlayDetailModel();
        List<DiscoverMusicInfoModel> musicInfoModelsList = disconverMusicPlayDetailModel.content;
        if ("3".equals(disconverMusicPlayDetailModel.type)) {
            for (int i = 0; i < musicInfoModelsList.size(); i++) {
                DiscoverMusicInfoModel dmodel = musicInfoModelsList.get(i);
                AudioPlay audioPlay = AudioPlay.getInstance();
                String playUuid = audioPlay.getPlayMusicUuid();
                // When AudioPlay already has a track, rows are only marked to match it and
                // playback is left alone.
                if (!TextUtils.isEmpty(playUuid)) {
                    dmodel.isPlay = playUuid.equals(dmodel.uuid);
                } else if (i == 0) {
                    dmodel.isPlay = true;
                    //初始化开始播放
                    playFirstMusic(musicInfoModelsList, i);
                } else {
                    dmodel.isPlay = false;
                }

            }
        } else if ("2".equals(disconverMusicPlayDetailModel.type)) {
            // For video only the first row is marked, and only when the list is non-empty; other
            // rows keep the flag they arrived with.
            if (musicInfoModelsList.size() > 0) {
                musicInfoModelsList.get(0).isPlay = true;
            }
        }
        // The adapter receives the rows with the flags set above in a single replace.
        adapter.replaceAll(musicInfoModelsList);
    }

    /**
     * 初始化开始播放
     *
     */
    private void playFirstMusic(List<DiscoverMusicInfoModel> musicInfoModels, int index) {
        AudioPlay audioPlay = AudioPlay.getInstance();
        // Stored play mode, read with 1 as its default; 3 is kept and any other value becomes 1.
        int playMode = mDataInitConfig.getRenvivoPreferences().getIntValueByKey("music_play_model", 1);
        if (playMode == 3) {
            audioPlay.setPlay_mode(3);
        } else {
            audioPlay.setPlay_mode(1);
        }
        // Sets the list, then starts the track at index, then posts StartPlayerAudioEvent; the
        // list is set first because play takes an index into it.
        audioPlay.setMp3Infos(musicInfoModels);
        audioPlay.play(index);
        //通知服务发送播放地址以及标题
        EventBus.getDefault().post(new StartPlayerAudioEvent());
    }

    /**
     * 通过服务监听音频的播放则列表中对应的音频播放标志也要转换对应
     *
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshPlayStateEvent(DiscoverMusicPlayEvent event) {
        String playUuid = event.getUuid();
        ArrayList<DiscoverMusicInfoModel> musicInfoModelsList = adapter.getAllItem();
        for (int i = 0; i < musicInfoModelsList.size(); i++) {
            DiscoverMusicInfoModel dmodel = musicInfoModelsList.get(i);
            // Each row whose uuid equals the event's is marked and all others are cleared; when
            // nothing matches, no row stays marked.
            dmodel.isPlay = playUuid.equals(dmodel.uuid);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 自动播放音频
     *
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshAutoPlayEvent(UpdatePlayListEvent event) {
        String getPlayUuid = event.getUuid();
        ArrayList<DiscoverMusicInfoModel> musicInfoModelsList = adapter.getAllItem();
        for (int i = 0; i < musicInfoModelsList.size(); i++) {
            DiscoverMusicInfoModel dmodel = musicInfoModelsList.get(i);
            // Same uuid matching as onRefreshPlayStateEvent, triggered by UpdatePlayListEvent
            // instead.
            dmodel.isPlay = getPlayUuid.equals(dmodel.uuid);
        }
        adapter.notifyDataSetChanged();
    }
}
