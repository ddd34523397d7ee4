/*
 * Plays audio through one shared MediaPlayer held by a lazily created singleton, in one of two
 * ways. In the playlist path, callers set a list with setMp3Infos and call play, next or prev, and
 * completion follows play_mode. In the single-clip path, callers use startPlay with an id and can
 * attach a weakly held listener through bindCallback while that id is current. Remote http paths
 * go through an HttpProxyCacheServer, and this object listens for cache progress. While playing, a
 * Handler runnable reports the position every second, state changes are posted on EventBus, and
 * stopPlay tears down the player, playlist, id and callback together.
 */
package com.renvivo.parents.utils;

import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.data.DiscoverMusicInfoModel;
import com.renvivo.parents.event.DiscoverMusicPlayEvent;
import com.renvivo.parents.event.DiscoverMusicPlayStateEvent;
import com.renvivo.parents.event.DiscoverMusicSuspensionShowEvent;
import com.renvivo.parents.event.RestartPlayMusicEvent;
import com.renvivo.parents.utils.log.ALog;
import com.danikula.videocache.CacheListener;
import com.danikula.videocache.HttpProxyCacheServer;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements CacheListener so the proxy can report download progress for the path being played.
 */
public class AudioPlay implements CacheListener {
    /**
     * Created on first getInstance call and reused afterwards.
     */
    private static AudioPlay mInstance = null;
    private MediaPlayer mPlayer = null;
    /**
     * Used only for RANDOM_PLAY completion to pick an index in [0, size), which may be the track
     * that just ended.
     */
    private Random random = new Random();


    /**
     * 播放模式：0 直接播放 1 顺序播放 2 随机播放  3 单曲循环
     */
    private int play_mode = 0;
    public static final int PLAY_MODEL_NONE = 0;
    public static final int ORDER_PLAY = 1;
    public static final int RANDOM_PLAY = 2;
    public static final int SINGLE_PLAY = 3;
    /**
     * Index into mp3Infos of the selected track, or -1 for none; stopPlay resets it to -1.
     */
    private int currentPosition = -1;

    private MusicUpdatrListener musicUpdatrListener;

    /**
     * Set true only by pause and false only by reStart; play and stopPlay leave it as it is.
     */
    private boolean isPause = false;

    public boolean isPause() {
        return isPause;
    }

    public void setPlay_mode(int play_mode) {
        this.play_mode = play_mode;
    }
    /**
     * Reverses the list in place and then finds the current track's uuid in it, so the selection
     * follows the track and not the index. For example, with 5 tracks and index 1 selected, the
     * same track ends up at index 3. If no entry matches, currentPosition keeps its old value.
     */
    public void setPlayOrder() {
        if (mp3Infos != null) {
            String uuid = getPlayMusicUuid();
            Collections.reverse(mp3Infos);
            for (int i = 0; i < mp3Infos.size(); i++) {
                if(uuid.equals(mp3Infos.get(i).uuid)){
                    currentPosition = i;
                    break;
                }
            }
        }
    }
    public int getPlay_mode() {
        return play_mode;
    }

    /**
     * Stored by reference from setMp3Infos, so setPlayOrder and updateMusicPlayState change the
     * caller's list objects; stopPlay sets this to null.
     */
    List<DiscoverMusicInfoModel> mp3Infos;

    public void setMp3Infos(List<DiscoverMusicInfoModel> mp3Infos) {
        this.mp3Infos = mp3Infos;
    }

    /**
     * Acts only while playing, so a second call posts no extra state event. Exceptions such as
     * calls on a player in a bad state are swallowed.
     */
    public void pause() {
        try {
            if (mPlayer != null) {
                if (mPlayer.isPlaying()) {
                    mPlayer.pause();
                    isPause = true;
                    EventBus.getDefault().post(new DiscoverMusicPlayStateEvent(false));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Clears any queued progress tick before posting a new one so only one polling loop runs. The
     * runnable only reschedules itself while playing, so it must be reposted here after a pause.
     */
    public void reStart() {
        try {
            if (mPlayer != null) {
                if (!mPlayer.isPlaying()) {
                    isPause = false;
                    handler.removeCallbacks(runnable);
                    handler.post(runnable);
                    mPlayer.start();
                    EventBus.getDefault().post(new DiscoverMusicPlayStateEvent(true));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wraps around at the end: with 3 tracks and index 2, the next index is 0. With no list, the
     * index still advances, but play rejects it at its bounds check.
     */
    public void next() {
        if (mp3Infos != null && currentPosition >= mp3Infos.size() - 1) {
            currentPosition = 0;
        }else {
            currentPosition = currentPosition + 1;
        }
        play(currentPosition);
        // The uuid is read right away because currentPosition is already set; preparation finishes
        // later.
        EventBus.getDefault().post(new DiscoverMusicPlayEvent(getPlayMusicUuid()));
    }

    /**
     * Wraps around at the start: with 3 tracks and index 0, the previous index is 2.
     */
    public void prev() {
        if (mp3Infos != null && (currentPosition - 1) < 0) {
            currentPosition = mp3Infos.size() - 1;
        } else {
            currentPosition = currentPosition - 1;
        }
        play(currentPosition);
        EventBus.getDefault().post(new DiscoverMusicPlayEvent(getPlayMusicUuid()));

    }

    /**
     * Indexes outside the list, or a null list, return without touching the player. An existing
     * player is reset and reused rather than recreated.
     */
    public void play(int position) {
        if (mp3Infos == null || position < 0 || position >= mp3Infos.size()) {
            return;
        }
        String path = mp3Infos.get(position).body;
        try {
            if (mPlayer != null) {
                mPlayer.reset();
            } else {
                mPlayer = new MediaPlayer();
                mPlayer.reset();
            }

            // Http sources are streamed through the local proxy URL. The cache listener is
            // registered only while the file is not fully cached yet.
            if (path.startsWith("http")) {
                if (!proxy.isCached(path)) {
                    proxy.registerCacheListener(this, path);
                }
                path = proxy.getProxyUrl(path);
            }
            mPlayer.setDataSource(path);
            // The order matters here: restart the poller, announce the uuid, mark the isPlay
            // flags, and post a sticky event that later subscribers still receive. Only then does
            // playback start and the listener get the index.
            mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    try {


                        handler.removeCallbacks(runnable);
                        handler.post(runnable);
                        EventBus.getDefault().post(new DiscoverMusicPlayEvent(getPlayMusicUuid()));
                        updateMusicPlayState(getPlayMusicUuid());
                        EventBus.getDefault().postSticky(new DiscoverMusicSuspensionShowEvent());

                        mPlayer.start();
                        EventBus.getDefault().post(new DiscoverMusicPlayStateEvent(true));


                        if(musicUpdatrListener != null){
                            musicUpdatrListener.onChange(currentPosition);
                        }
                        //上传播放量
                        DiscoverPlayCountUploadUtils.rquestPosintData(getPlayMusicUuid());


                    } catch (Exception e) {
                        e.printStackTrace();


                    }


                }
            });
            // play_mode decides what follows a finished track. PLAY_MODEL_NONE calls stopPlay,
            // which also clears the playlist. SINGLE_PLAY replays the same index.
            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    switch (play_mode) {
                        case PLAY_MODEL_NONE:
                            stopPlay();
                            break;
                        case ORDER_PLAY:
                            next();
                            break;
                        case RANDOM_PLAY:
                            if (mp3Infos != null) {
                                play(random.nextInt(mp3Infos.size()));
                            }
                            break;
                        case SINGLE_PLAY:
                            play(currentPosition);
                            break;
                    }

                }
            });
            //异步准备
            mPlayer.prepareAsync();
            // Assigned after prepareAsync returns. The prepared callback, which reads it, runs
            // later. If setDataSource throws, the old index is kept.
            this.currentPosition = position;


        } catch (IOException e) {
            e.printStackTrace();
        }

    }
    /**
     * Sets isPlay to true on entries whose uuid matches and false on all others. A null list or an
     * empty uuid leaves every flag unchanged.
     */
    private void updateMusicPlayState(String uuid) {
        if (mp3Infos == null || TextUtils.isEmpty(uuid)) {
            return;
        }
        for (int i = 0; i < mp3Infos.size(); i++) {
            DiscoverMusicInfoModel model = mp3Infos.get(i);
            model.isPlay = uuid.equals(model.uuid);
        }
    }
    /**
     * Takes a time in milliseconds and does nothing when no player exists.
     */
    public void seekTo(int time) {
        if (mPlayer != null)
            mPlayer.seekTo(time);
    }


    public void setMusicUpdatrListener(MusicUpdatrListener musicUpdatrListener) {
        this.musicUpdatrListener = musicUpdatrListener;
    }

    /**
     * 对播放和总时间进行时分秒格式化
     *
     * @param milliseconds 毫秒
     * @return 格式化后的时间
     */
    public String musicTimeFormat(int milliseconds) {
        String formatPattern = "mm:ss";
        if (milliseconds > 3600000) {
            formatPattern = "HH:mm:ss";
        }
        // Formatting in GMT makes the millisecond count read as a duration rather than a local
        // clock time. For example, 75000 gives "01:15" and 3725000 gives "01:02:05".
        SimpleDateFormat sdf = new SimpleDateFormat(formatPattern, Locale.getDefault());
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        return sdf.format(milliseconds);
    }

    public int getCurrentPlayMusicPosition() {
        return currentPosition;
    }

    public List<DiscoverMusicInfoModel> getMp3MusicInfos() {
        return mp3Infos;
    }

    /**
     * Returns null when there is no list or the index is out of range.
     */
    public DiscoverMusicInfoModel getCurrentPlayMusicInfo() {
        if (mp3Infos != null && currentPosition >= 0 && mp3Infos.size() > currentPosition) {
            return mp3Infos.get(currentPosition);
        }
        return null;
    }

    /**
     * Returns an empty string instead of null when no valid track is selected.
     */
    public String getPlayMusicUuid() {
        if (mp3Infos != null && currentPosition != -1 && mp3Infos.size() > currentPosition) {
            return mp3Infos.get(currentPosition).uuid;
        }
        return "";
    }

    /**
     * Forwards start, end and progress to listeners held only weakly, so a collected listener is
     * skipped. A listener whose getId no longer equals the bound id is also ignored, which drops
     * events for a listener that has moved on to another item.
     */
    public class ProgressCallback {
        private int id;
        private WeakReference<ProgressListener> progressListenerRef;
        private WeakReference<PlayListener> playListenerRef;

        private ProgressCallback(Listener listener, int id) {
            switchListener(listener, id);
        }

        /**
         * A listener implementing both interfaces fills both references. One implementing only one
         * interface replaces only that reference and leaves the other from an earlier binding. A
         * null listener changes nothing and returns false.
         */
        private boolean switchListener(Listener listener, int id) {
            if (listener == null) return false;
            this.id = id;
            if (listener instanceof ProgressListener) {
                progressListenerRef = new WeakReference<>((ProgressListener) listener);
            }
            if (listener instanceof PlayListener) {
                playListenerRef = new WeakReference<>((PlayListener) listener);
            }
            return true;
        }

        private ProgressListener getProgressListener() {
            if (progressListenerRef == null) return null;
            ProgressListener listener = progressListenerRef.get();
            if (listener == null || id != listener.getId()) return null;
            return listener;
        }

        private PlayListener getPlayListener() {
            if (playListenerRef == null) return null;
            PlayListener listener = playListenerRef.get();
            if (listener == null || id != listener.getId()) return null;
            return listener;
        }

        public void onProgress(int percent) {
            ProgressListener listener = getProgressListener();
            if (listener != null) listener.onProgress(percent);
        }

        public void onEnd() {
            PlayListener listener = getPlayListener();
            if (listener != null)
                listener.onEnd();
        }

        public void onStart() {
            PlayListener listener = getPlayListener();
            if (listener != null)
                listener.onStart();
        }
    }

    public static AudioPlay getInstance() {
        if (mInstance == null) {
            mInstance = new AudioPlay();
        }
        return mInstance;
    }

    /**
     * Taken from the application object when the singleton is constructed.
     */
    private HttpProxyCacheServer proxy = RenvivoAppction.getProxy(RenvivoAppction.getApplication());

    /**
     * onChange receives the playlist index once a track is prepared. onPublish receives the
     * playback position in milliseconds on each tick while playing.
     */
    public interface MusicUpdatrListener {
        void onChange(int i);
        void onPublish(int currentPosition);
    }

    public interface Listener {
        int getId();
    }

    public interface ProgressListener extends Listener {
        void onProgress(int progress);
    }

    public interface PlayListener extends Listener {
        void onStart();

        void onEnd();
    }

    /**
     * Accepts only the id set by the latest startPlay. For example, after startPlay(5, path),
     * bindCallback(5, l) returns true and bindCallback(4, l) returns false. After stopPlay the id
     * is -2, so binding fails until the next start.
     */
    public boolean bindCallback(int id, Listener listener) {
        if (listener == null || this.id != id) {
            return false;
        }
        if (progressCallback != null) {
            progressCallback.switchListener(listener, id);
        } else {
            progressCallback = new ProgressCallback(listener, id);
        }
        return true;
    }

    /**
     * Uses id -1 and binds the listener only when start reported success (1).
     */
    public int startPlay(String path, PlayListener listener) {
        int state = startPlay(-1, path);
        if (state == 1 && listener != null)
            bindCallback(-1, listener);
        return state;
    }

    private ProgressCallback progressCallback;


    private int id;

    /**
     * In PLAY_MODEL_NONE the id must match the current one. Other modes ignore the id and report
     * only whether the player is running. An exception yields false.
     */
    public boolean isPlaying(int id) {
        try {
            if (play_mode == 0) {
                if (this.id != id) return false;
                return !(null == mPlayer || !mPlayer.isPlaying());
            }
            return !(null == mPlayer || !mPlayer.isPlaying());
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

    }

    public boolean isPlaying() {
        return isPlaying(-1);
    }

    /**
     * Returns 0 for an empty path and otherwise the result of start. stopPlay runs first, so any
     * playlist is dropped and the id is reset before the new id is stored. For an uncached http
     * path no listeners are set, so the player prepares without starting until onCacheAvailable
     * sees 100%.
     */
    public int startPlay(int id, String path) {
        if (TextUtils.isEmpty(path)) return 0;

        stopPlay();

        boolean isListener = true;//使用自己的网络监听，接管缓存监听

        this.id = id;
        if (path != null && path.startsWith("http")) {
            if (!proxy.isCached(path)) {
                proxy.registerCacheListener(this, path);
                isListener = false;
            }
            path = proxy.getProxyUrl(path);
        }
        mPlayer = new MediaPlayer();
        return start(mPlayer, path, isListener);
    }

    @Override
    public void onCacheAvailable(File cacheFile, String url, int percentsAvailable) {
        try {
            if (mPlayer != null) {
                // Progress below 100 is ignored. At 100 the existing player is restarted with
                // listeners, and the registration is removed so this runs once.
                if (percentsAvailable == 100) {
                    // Only startPlay's player waits for the download; a playlist track (mp3Infos set)
                    // plays on from the stream, paused or preparing as it is.
                    if (mp3Infos == null && !mPlayer.isPlaying()) {
                        if (proxy.isCached(url)) {
                            start(mPlayer, proxy.getProxyUrl(url), true);
                            proxy.unregisterCacheListener(this);
                        }

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns 1 once preparation is queued, or 0 after stopPlay if setDataSource fails. reset
     * comes first so that a player passed back in from onCacheAvailable can be reconfigured. API
     * 21 and above use AudioAttributes, and older versions set the stream type.
     */
    private int start(MediaPlayer mPlayer, String path, boolean isHttpListener) {
        try {
            mPlayer.reset();
            if (Build.VERSION.SDK_INT >= 21) {
                mPlayer.setAudioAttributes(
                        new AudioAttributes.Builder()
                                //设置适用场景，是媒体文件还是游戏内的音效等比如报警类型就是alarm，游戏音效类型就是game
                                .setUsage(AudioAttributes.USAGE_MEDIA)
                                //设置音频类型，
                                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                                .build());

            } else {
                mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            }
            mPlayer.setDataSource(path);
            // Without these listeners the player is prepared but never started.
            if (isHttpListener) {
                mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // In this path stopPlay has already cleared mp3Infos. The playlist
                        // branches therefore reach play's bounds check and return, unless a list
                        // was set afterwards.
                        switch (play_mode) {
                            case PLAY_MODEL_NONE:
                                stopPlay();
                                break;
                            case ORDER_PLAY:
                                next();
                                break;
                            case RANDOM_PLAY:
                                if (mp3Infos != null) {
                                    play(random.nextInt(mp3Infos.size()));
                                }
                                break;
                            case SINGLE_PLAY:
                                play(currentPosition);
                                EventBus.getDefault().post(new RestartPlayMusicEvent());
                                break;
                        }
                    }
                });

                // Seeks to 0 and starts, then sends status 0 (onStart). The progress poller always
                // runs in playlist modes, but in PLAY_MODEL_NONE only when a progress listener is
                // bound.
                mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        try {
                            mp.seekTo(0);
                            mp.start();
                            notifyListener(0, 0);
                            if (play_mode != PLAY_MODEL_NONE) {
                                handler.removeCallbacks(runnable);
                                handler.post(runnable);
                            } else {
                                if (progressCallback != null && progressCallback.getProgressListener() != null) {
                                    handler.removeCallbacks(runnable);
                                    handler.post(runnable);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
            mPlayer.prepareAsync();
            return 1;
        } catch (IOException e) {
            ALog.e("startPlay", "播放失败");
            stopPlay();
            return 0;
        }
    }

    /**
     * Ticks every 1000 ms only while the player is playing. Once it is paused or stopped the loop
     * ends, and callers must post it again. The local currentPosition here is the playback time in
     * milliseconds, not the playlist index.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (mPlayer != null) {
                    if (mPlayer.isPlaying()) {
                        int currentPosition = mPlayer.getCurrentPosition();
                        notifyListener(3, currentPosition);
                        handler.postDelayed(this, 1000);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Status 0 calls onStart, 1 calls onEnd, and any other value reports progress; the poller uses
     * 3. The music listener gets onPublish only for status 3 while playing.
     */
    private void notifyListener(int status, int currentPosition) {
        try {

            if (progressCallback != null) {
                if (status == 0) {
                    progressCallback.onStart();
                } else if (status == 1) {
                    progressCallback.onEnd();
                } else
                    progressCallback.onProgress(currentPosition);
            }

            if(musicUpdatrListener != null){
                if (mPlayer != null && mPlayer.isPlaying()) {
                    if (status == 3) {
                        musicUpdatrListener.onPublish(currentPosition);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Created without an explicit Looper, so it uses the looper of the thread that builds the
     * singleton, and all ticks run there.
     */
    Handler handler = new Handler();

    /**
     * Prepares synchronously on the shared player field. It returns the duration in ms, or -1 if
     * the file is missing or preparing fails. Any current playback is ended (and its player
     * released) before the field is reused, and it always ends with stopPlay, which also clears
     * the playlist.
     */
    public int getAudioTime(String path) {
        int duration = -1;
        if (isExistsFile(path)) {
            stopPlay();
            mPlayer = new MediaPlayer();
            try {
                mPlayer.setDataSource(path);
                mPlayer.prepare();
                duration = mPlayer.getDuration();//获取音频的时间
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        stopPlay();
        return duration;
    }

    /**
     * Returns 0 when there is no player; otherwise returns milliseconds from the player.
     */
    public int getCurrentPosition() {
        if (mPlayer != null) {
            return mPlayer.getCurrentPosition();
        }
        return 0;
    }

    /**
     * The cache listener is unregistered before release, so onCacheAvailable cannot restart a dead
     * player.
     */
    public void stopPlay() {
        if (proxy != null) {
            proxy.unregisterCacheListener(this);
        }
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.release();
            mPlayer.setOnCompletionListener(null);
            mPlayer.setOnPreparedListener(null);
            mPlayer.setOnBufferingUpdateListener(null);
            mPlayer = null;
        }

        // onEnd is sent to the bound callback before progressCallback is cleared; reversing these
        // lines would drop the end event.
        notifyListener(1, 0);
        // -2 matches no id that startPlay(path, listener) uses, so stale bindCallback(-1, …) calls
        // fail.
        id = -2;
        progressCallback = null;
        mp3Infos = null;
        currentPosition = -1;
    }

    /**
     * Requires a non-null path naming an existing file.
     */
    private boolean isExistsFile(String path) {
        return null != path && new File(path).exists();
    }


}
