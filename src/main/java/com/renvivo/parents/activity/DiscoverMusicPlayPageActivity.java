/*
 * Shows a music player screen for a track list passed in by intent, drives the shared AudioPlay
 * player and keeps the views in step with it. onCreate reads the title, start position and list
 * before anything else. initView then wires the buttons, the seek bar, a spinning cover animation
 * and the track list, and either starts the chosen track or reattaches to the one already loaded.
 * AudioPlay reports progress through onPublish and track switches through onChange, and a
 * DiscoverMusicPlayEvent on the main thread marks the playing row. The play mode is saved under
 * "music_play_model" and restored on the next open.
 */
package com.renvivo.parents.activity;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvivo.parents.R;
import com.renvivo.parents.adpater.DiscoverMusicListAdapter2;
import com.renvivo.parents.data.DiscoverMusicInfoModel;
import com.renvivo.parents.event.DiscoverMusicPlayEvent;
import com.renvivo.parents.utils.AudioPlay;
import com.renvivo.parents.utils.MyAnimatorUpdateListener;
import com.renvivo.parents.utils.ToastUtils;
import com.renvivo.parents.view.CircleImageView;
import com.renvivo.parents.view.title.TitleHelp;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DiscoverMusicPlayPageActivity extends BaseActivity implements View.OnClickListener, AudioPlay.MusicUpdatrListener, SeekBar.OnSeekBarChangeListener {


    private String title;

    private ImageView blusMusicBg;

    private CircleImageView musicBg;
    private TextView tvMusicName;
    private TextView tvCurrentProgress;
    private SeekBar musicSeekBar;
    private TextView musicTotalTime;
    private ImageView playMusicModel;
    private ImageView playPlaying;
    private ImageView playList;

    /**
     * Tracks from the intent; handed to AudioPlay with setMp3Infos and to the adapter with
     * addAllItem, and its isPlay flags are set by setMusicPlayState.
     */
    private ArrayList<DiscoverMusicInfoModel> mp3musicinfos;

    /**
     * The track at position; it stays null when the list is null or empty, position is -1, or
     * position is past the end (size 5, position 5), and then initView neither plays nor fills the
     * track views.
     */
    private DiscoverMusicInfoModel discoverMusicInfoModel;
    private ObjectAnimator anim;
    private MyAnimatorUpdateListener listener;
    /**
     * Read and cleared only by indatae, so that the rotation is started once with anim.start and
     * afterwards only paused and resumed.
     */
    private boolean isFirst = true;
    /**
     * Index into mp3musicinfos; -1 when the intent carries no position, and replaced on every
     * onChange.
     */
    private int position;
    private DiscoverMusicListAdapter2 musicListAdapter;
    private AudioPlay instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The extras are read before super.onCreate, so title is already set if the base class
        // consults initActivityAttribute during its own onCreate.
        title = getIntent().getStringExtra("title");
        position = getIntent().getIntExtra("position", -1);
        mp3musicinfos = getIntent().getParcelableArrayListExtra("mp3musicinfos");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discover_music_play_page);


        if (mp3musicinfos != null && mp3musicinfos.size() > 0 && position != -1) {
            if (mp3musicinfos.size() > position){
                discoverMusicInfoModel = mp3musicinfos.get(position);
            }
        }

        initView();
        // Registered after initView because onRefreshPlayStateEvent reads musicListAdapter, which
        // initView creates.
        EventBus.getDefault().register(this);

    }

    private void initView() {
        blusMusicBg = (ImageView) findViewById(R.id.iv_blus_music_bg);
        musicBg = (CircleImageView) findViewById(R.id.iv_music_bg);
        tvMusicName = (TextView) findViewById(R.id.tv_music_name);
        tvCurrentProgress = (TextView) findViewById(R.id.tv_music_current_progress);
        musicSeekBar = (SeekBar) findViewById(R.id.seekBar);
        musicTotalTime = (TextView) findViewById(R.id.tv_music_time);
        playMusicModel = (ImageView) findViewById(R.id.iv_play_model);
        playPlaying = (ImageView) findViewById(R.id.iv_play_playing);
        playList = (ImageView) findViewById(R.id.iv_play_list);
        ImageView playPrevious = (ImageView) findViewById(R.id.iv_play_previous);//上一曲
        ImageView playNext = (ImageView) findViewById(R.id.iv_play_next);//下一曲
        RecyclerView musicRecyclerView = (RecyclerView) findViewById(R.id.music_play_list_recyclerView);
        musicRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        //隐藏焦点
        musicRecyclerView.setFocusableInTouchMode(false);
        musicRecyclerView.requestFocus();

        musicSeekBar.setOnSeekBarChangeListener(this);
        playList.setOnClickListener(this);
        playPlaying.setOnClickListener(this);
        playPrevious.setOnClickListener(this);
        playNext.setOnClickListener(this);
        playMusicModel.setOnClickListener(this);

        LinearInterpolator lin = new LinearInterpolator();
        // One full turn of the round cover every 5000 ms at constant speed, repeated without end;
        // it is started only through indatae.
        anim = ObjectAnimator.ofFloat(musicBg, "rotation", 0f, 360f);
        anim.setDuration(5000);
        anim.setInterpolator(lin);
        anim.setRepeatMode(ObjectAnimator.RESTART);
        anim.setRepeatCount(ObjectAnimator.INFINITE);
        // indatae later pauses and resumes the rotation through this listener's pause and play
        // rather than through the animator.
        listener = new MyAnimatorUpdateListener(anim);
        anim.addUpdateListener(listener);

        // Defaults to 1 when nothing is saved; only a saved 3 selects mode 3, and any other value
        // falls back to mode 1.
        int playModel = mDataInitConfig.getRenvivoPreferences().getIntValueByKey("music_play_model", 1);

        instance = AudioPlay.getInstance();
        if (playModel == 3) {
            instance.setPlay_mode(3);
            playMusicModel.setImageResource(R.drawable.icon_order_play);
        } else {
            instance.setPlay_mode(1);
            playMusicModel.setImageResource(R.drawable.icon_music_play_model);
        }


        // Makes onPublish and onChange arrive here; onDestroy clears it so the shared player stops
        // calling into a finished screen.
        instance.setMusicUpdatrListener(this);
        //判断当前是否暂停
        if (!instance.isPlaying() && instance.isPause()) {//如果当前暂停，再次判断当前是否是同一首歌
            String playMusicUuid = instance.getPlayMusicUuid();
            //不是同一首歌,就从头开始播放，如果是同一首歌，就重新开始播放
            if (discoverMusicInfoModel != null) {
                // Paused on another track: load this list and play from position with progress
                // reset; paused on the same track: resume with reStart and keep the current
                // progress.
                if (!playMusicUuid.equals(discoverMusicInfoModel.uuid)) {
                    instance.setMp3Infos(mp3musicinfos);
                    instance.play(position);
                    setMusicInfo(true, discoverMusicInfoModel);
                } else {
                    instance.reStart();

                    setMusicInfo(false, discoverMusicInfoModel);
                }
            }

        } else {
            // Playing, or not started at all: only a different track is started, and the same
            // track just has its views filled while playback carries on.
            String playMusicUuid = instance.getPlayMusicUuid();
            if (discoverMusicInfoModel != null) {
                //不是同一首歌,就从头开始播放
                if (!playMusicUuid.equals(discoverMusicInfoModel.uuid)) {
                    instance.setMp3Infos(mp3musicinfos);
                    instance.play(position);
                    setMusicInfo(true, discoverMusicInfoModel);
                } else {

                    setMusicInfo(false, discoverMusicInfoModel);
                }
            }
        }


        //适配器
        musicListAdapter = new DiscoverMusicListAdapter2(this);
        //设置监听
        musicListAdapter.setOnClickLinstener((model, position) -> {
            // Tapping the row that is already playing does nothing; otherwise the rows are
            // reflagged, that index is played and the list redrawn.
            if (position != AudioPlay.getInstance().getCurrentPlayMusicPosition()) {
                setMusicPlayState(position);
                AudioPlay.getInstance().play(position);
                musicListAdapter.notifyDataSetChanged();
            }

        });
        musicRecyclerView.setAdapter(musicListAdapter);
        musicListAdapter.addAllItem(mp3musicinfos);
    }

    @Override
    protected void onLeftTitleClick(View v) {
        onBackPressed();
    }

    /**
     * The first call that is not a pause only starts the rotation; a pause before that leaves it
     * stopped. isFirst is never set back, so every later call pauses or resumes it.
     */
    private void indatae(boolean isPause) {
        if (isFirst) {
            if (isPause)
                return;
            anim.start();
            isFirst = false;
        } else {
            if (!isPause)
                listener.play();
            else
                listener.pause();
        }
    }

    /**
     * Fills the cover, blurred background, name and total time for a track; isRestart also resets
     * the shown progress to 00:00. Any exception, such as a non-numeric duration, is caught and
     * printed, leaving the views partly filled.
     */
    private void setMusicInfo(boolean isRestart, DiscoverMusicInfoModel mp3InfoModel) {
        try {
            //初始化
            String title = mp3InfoModel.title;
            String imgaeUrl = mp3InfoModel.musicOrVideoBacground;
            String duration = mp3InfoModel.duration;


            Glide.with(this).load(imgaeUrl).diskCacheStrategy(DiskCacheStrategy.RESOURCE).apply(RequestOptions.bitmapTransform(new BlurTransformation(25))
                    .placeholder(R.drawable.shape_loading_bg))
                    .into(blusMusicBg);

            Glide.with(this).load(imgaeUrl)
                    .apply(new RequestOptions().circleCrop())
                    .into(musicBg);

            tvMusicName.setText(title);
            // duration is parsed as an int and used as both the time text and the seek bar
            // maximum, so it is in the same unit as the progress from onPublish and seekTo.
            musicTotalTime.setText(AudioPlay.getInstance().musicTimeFormat(Integer.parseInt(duration)));


            if (isRestart) {
                tvCurrentProgress.setText("00:00");
                musicSeekBar.setProgress(0);
                playPlaying.setImageResource(R.drawable.icon_music_playing);
            } else {
                playPlaying.setImageResource(R.drawable.icon_music_pause);
            }

            musicSeekBar.setMax(Integer.parseInt(mp3InfoModel.duration));


            // Overrides the icon chosen above, so the final icon follows the player: pause icon
            // while playing, play icon otherwise.
            if (AudioPlay.getInstance().isPlaying()) {
                playPlaying.setImageResource(R.drawable.icon_music_pause);
            } else {
                playPlaying.setImageResource(R.drawable.icon_music_playing);
            }

            // Starts the rotation on the first call and resumes it afterwards, even if the player
            // is not playing.
            indatae(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void initActivityAttribute(TitleHelp.ActivityAttribute activityAttribute) {
        super.initActivityAttribute(activityAttribute);
        // A null or empty title falls back to the app name.
        if (!TextUtils.isEmpty(title)) {
            activityAttribute.titleContentText = title;
        } else {
            activityAttribute.titleContentText = this.getResources().getString(R.string.demo_help_app_name);
        }
        activityAttribute.isTitleLeftButton = true;
    }

    /**
     * 通过 Intent启动该Activity
     *
     * @param context
     */
    public static void launch(Context context, String title, int position, List<DiscoverMusicInfoModel> mp3musicinfos) {
        // The cast throws ClassCastException unless the caller passes an ArrayList or null.
        ArrayList<DiscoverMusicInfoModel> list = (ArrayList<DiscoverMusicInfoModel>) mp3musicinfos;
        Intent intent = new Intent(context, DiscoverMusicPlayPageActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("position", position);
        intent.putExtra("mp3musicinfos", list);
        context.startActivity(intent);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance != null)
            instance.setMusicUpdatrListener(null);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Three cases: playing pauses and stops the rotation, paused resumes both, and neither
        // starts track 0, leaving the icon to onPublish.
        if (id == R.id.iv_play_playing) {
            //播放还是暂停
            //如果当前在播放，就暂停,如果当前没有播放，属于暂停状态，在开始,如果当前也是没有播放，就从新播放
            if (AudioPlay.getInstance().isPlaying()) {//如果处于播放状态，暂停
                playPlaying.setImageResource(R.drawable.icon_music_playing);
                AudioPlay.getInstance().pause();
                indatae(true);
            } else {
                if (AudioPlay.getInstance().isPause()) {//如果处于暂停状态
                    playPlaying.setImageResource(R.drawable.icon_music_pause);
                    AudioPlay.getInstance().reStart();
                    indatae(false);
                } else {
                    AudioPlay.getInstance().play(0);
                }
            }
        } else if (id == R.id.iv_play_previous) {//上一首
            // No views change here; they change only when AudioPlay calls onChange or onPublish.
            AudioPlay.getInstance().prev();
        } else if (id == R.id.iv_play_next) {//下一首
            AudioPlay.getInstance().next();
        } else if (id == R.id.iv_play_model) {//播放模式
            // Toggles between modes 3 and 1, saving each choice; a mode other than 1 or 3 is left
            // as it is.
            AudioPlay audioPlay = AudioPlay.getInstance();
            int playModel = audioPlay.getPlay_mode();
            if (playModel == 3) {
                ToastUtils.showShortToast(R.string.discover_t_play_in_order);
                mDataInitConfig.getRenvivoPreferences().put("music_play_model", 1);
                playMusicModel.setImageResource(R.drawable.icon_music_play_model);
                audioPlay.setPlay_mode(1);
            } else if (playModel == 1) {
                ToastUtils.showShortToast(R.string.tips_single_cycle);
                mDataInitConfig.getRenvivoPreferences().put("music_play_model", 3);
                playMusicModel.setImageResource(R.drawable.icon_order_play);
                audioPlay.setPlay_mode(3);
            }
        } else if (id == R.id.iv_play_list) {//列表
            // The button's selected state records the current direction, so each tap flips it and
            // shows the matching toast.
            if (!playList.isSelected()) {
                playList.setSelected(true);
                ToastUtils.showShortToast(R.string.tips_flashback_play);
            } else {
                playList.setSelected(false);
                ToastUtils.showShortToast(R.string.tips_play_in_order);
            }
            AudioPlay.getInstance().setPlayOrder();
            // The adapter's rows are reversed to match the order flipped by setPlayOrder, so A, B,
            // C is shown as C, B, A.
            Collections.reverse(musicListAdapter.getAllItem());
            musicListAdapter.notifyDataSetChanged();
        }
    }


    //====================================================>播放暂停============================================================================
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshPlayStateEvent(DiscoverMusicPlayEvent event) {

        String uuid = event.getUuid();
        ArrayList<DiscoverMusicInfoModel> adapterModels = musicListAdapter.getAllItem();
        // The row whose uuid matches the event's gets isPlay true and every other row false, so at
        // most one uniquely identified row is marked.
        for (int i = 0; i < adapterModels.size(); i++) {

            DiscoverMusicInfoModel discoverMusicInfoModel = adapterModels.get(i);
            if (uuid.equals(discoverMusicInfoModel.uuid)) {
                discoverMusicInfoModel.isPlay = true;
            } else {
                discoverMusicInfoModel.isPlay = false;
            }
        }
        musicListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPublish(int currentProgress) {

        // Sets the pause icon on every tick, since progress arriving means the player is running.
        if (playPlaying != null)
            playPlaying.setImageResource(R.drawable.icon_music_pause);

        // Because fromUser is false for this call, onProgressChanged does not seek back to it.
        musicSeekBar.setProgress(currentProgress);
        tvCurrentProgress.setText(AudioPlay.getInstance().musicTimeFormat(currentProgress));
    }

    /**
     * Marks only the row at position as playing; with 4 tracks and position 2, only index 2 is
     * true. A position at or past the end changes no flags.
     */
    public void setMusicPlayState(int position) {
        if (mp3musicinfos != null) {
            if (mp3musicinfos.size() > position) {
                for (int i = 0; i < mp3musicinfos.size(); i++) {
                    DiscoverMusicInfoModel mp3InfoModel = mp3musicinfos.get(i);
                    mp3InfoModel.isPlay = position == i;
                }
            }
        }
    }

    @Override
    public void onChange(int position) {
        try {
            this.position = position;
            //在更换数据之前,让isPlay全部设置为false,然后再设置当前为TRUE
            setMusicPlayState(position);
            DiscoverMusicInfoModel mp3InfoModel = mp3musicinfos.get(position);
            //初始化
            String title = mp3InfoModel.title;
            String imgaeUrl = mp3InfoModel.musicOrVideoBacground;
            String duration = mp3InfoModel.duration;


            //设置背景
            Glide.with(this).load(imgaeUrl)
                    .apply(RequestOptions.bitmapTransform(new BlurTransformation(25)).override(300, 300)
                            .placeholder(R.drawable.shape_loading_bg)).into(blusMusicBg);
            Glide.with(this).load(imgaeUrl).apply(new RequestOptions().override(300, 300)
                    .placeholder(R.drawable.shape_loading_bg)).into(musicBg);

            tvMusicName.setText(title);
            musicTotalTime.setText(AudioPlay.getInstance().musicTimeFormat(Integer.parseInt(duration)));
            tvCurrentProgress.setText("00:00");
            playPlaying.setImageResource(R.drawable.icon_music_playing);
            musicSeekBar.setProgress(0);

            musicSeekBar.setMax(Integer.parseInt(mp3InfoModel.duration));

            if (AudioPlay.getInstance().isPlaying()) {
                playPlaying.setImageResource(R.drawable.icon_music_pause);
            } else {
                playPlaying.setImageResource(R.drawable.icon_music_playing);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //====================================================>拖动条============================================================================

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        //用户拖动拖动条时跳转播放进度
        if (fromUser) {
            // Only drags by the user seek; changes made by setProgress are ignored.
            AudioPlay.getInstance().seekTo(progress);
        }
    }

    /**
     * Seeking is done on each change in onProgressChanged, so drag start and end need no work.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }


}
