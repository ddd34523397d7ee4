/*
 * A SurfaceView that shows the video of a RenvivoPlayer and turns touches on it into panning,
 * pinch-zoom and horizontal swipes. The constructor creates the player on the shared session's id
 * and registers eventHandler, which forwards each player event to the listener and stores it in
 * event/value; all touch handling runs only for two event/value pairs. On event 0x104, init()
 * records the display size and posts a resize through mHandler, so changeSurfaceSize later fits
 * the layout to the render mode. After onDetachedFromWindow mPlayerCore is null; only getFps,
 * getBitrate, isPlay and surfaceDestroyed check it before use.
 */
package com.renvivo.parents.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.renvivo.parents.utils.OnPlayerActionDownCallBack;
import com.renvivo.parents.utils.OnPlayerNextCallBack;
import com.renvivo.parents.utils.log.ALog;
import com.renvivo.player.OnPlayerWidgetListener;
import com.renvivo.sdk.RenvivoPlayer;
import com.renvivo.sdk.RenvivoSession;

/**
 * 播放器抽象的一层
 * <p>
 * 1. 封装常规的几种操作
 * 2. 拖动、缩放等手势的定义
 */
public class PlayerWidget extends SurfaceView implements View.OnTouchListener {
    /**
     * Set by both start methods and cleared by StopPlay, so mPlayerCore.Stop runs once per start
     * however often StopPlay is called.
     */
    private boolean m_bPlaying = false;
    /**
     * Network modes passed to SetCurrentNetwork; GetNetworkMode maps the live connection to WIFI,
     * 2G or 3G, or to NETWORK_UNKOWN (-1).
     */
    public static final int NETWORK_AUTO = 0;
    public static final int NETWORK_2G = 1;
    public static final int NETWORK_3G = 2;
    public static final int NETWORK_WIFI = 3;

    /**
     * 渲染绘制尺寸模式，原始尺寸是按照视频流的尺寸，并非手机渲染尺寸。其余的几种也是仅对1：1显示的缩放
     */
    private int mCurrentSize = 0;
    /**
     * Values for mCurrentSize; changeSurfaceSize switches on the raw numbers 1 to 6, and FILL (0)
     * or any other value keeps the target box unchanged.
     */
    public static final int SURFACE_FILL = 0;
    public static final int SURFACE_BEST_FIT = 1;
    public static final int SURFACE_ORIGINAL = 2;
    public static final int SURFACE_4_3 = 3;
    public static final int SURFACE_FIT_HORIZONTAL = 4;
    public static final int SURFACE_FIT_VERTICAL = 5;
    public static final int SURFACE_16_9 = 6; //16/9

    /**
     * Read only by the touch branches for SDK 24 and 25; on other versions the gesture check uses
     * the configuration's orientation instead.
     */
    private boolean isHorizontalScreen = true;

    private OnPlayerWidgetListener listener = null;


    /**
     * States kept in mStatus: ACTION_DOWN sets DRAG, a second finger sets ZOOM, and only
     * surfaceDestroyed sets it back to NONE.
     */
    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;
    /**
     * Last event code and wparam from eventHandler, stored only while a listener is set; every
     * touch branch requires (0x0104, 0) or (0x010D, 0x0510).
     */
    private int event;
    private int value;

    public boolean isHorizontalScreen() {
        return isHorizontalScreen;
    }

    public void setHorizontalScreen(boolean horizontalScreen) {
        isHorizontalScreen = horizontalScreen;
    }

    //网络类型
    private int NETWORK_UNKOWN = -1;
    private int currentNetwork = NETWORK_AUTO;

    /**
     * Field initializers run before the constructor body, so the session is ready when the
     * constructor asks it for the session id.
     */
    private RenvivoSession mSession = RenvivoSession.shareInstance();

    /**
     * Public and nulled in onDetachedFromWindow; callers outside must check it after the view has
     * been detached.
     */
    public RenvivoPlayer mPlayerCore = null;

    /**
     * The only message code mHandler acts on.
     */
    private static final int SURFACE_SIZE = 1;
    private SurfaceHolder mSurfaceHolder;
    /**
     * Set only through setSurfaceSize; while either is zero the two-argument changeSurfaceSize
     * returns without touching the layout.
     */
    private int mVideoHeight;
    private int mVideoWidth;
    /**
     * Width before the latest zoom step, restored when the step would reach eight times the
     * initial width.
     */
    private int mSurfaceWidthBefore;

    /**
     * Touch-down position; onTouch measures swipe distance from downX.
     */
    private float downX;
    private float downY;
    private float downTwoX;

    private float downTwoY;

    private float oldDist;
    private float nowDist;


    /**
     * 设置网络模式，不同的模式决定实时视频的码率
     */

    public void SetCurrentNetwork(int nMode) {
        // Repeating the current mode returns early. Only AUTO pushes a bitrate mode to the player;
        // other modes are just stored. Example: going from WIFI (3) to AUTO (0) on an LTE
        // connection calls SetBitRateMode(NETWORK_3G).
        if (currentNetwork == nMode)
            return;
        currentNetwork = nMode;
        if (currentNetwork == NETWORK_AUTO) {
            mPlayerCore.SetBitRateMode(GetNetworkMode());
        }
    }

    public int GetCurrentNetwork() {
        return currentNetwork;
    }

    @SuppressLint("InlinedApi")
    int GetNetworkMode() {
        ConnectivityManager cm = (ConnectivityManager) this.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netWorkInfo = cm.getActiveNetworkInfo();
        // No active network, as with airplane mode, yields NETWORK_UNKOWN (-1).
        if (netWorkInfo == null) {
            return NETWORK_UNKOWN;
        }
        int type = netWorkInfo.getType();
        int switchType = NETWORK_UNKOWN;
        // Wi-Fi is detected by type; any other type is classified by its mobile subtype, and a
        // subtype not listed below leaves -1.
        if (type == ConnectivityManager.TYPE_WIFI) {
            switchType = NETWORK_WIFI;
        } else {
            type = netWorkInfo.getSubtype();
            switch (type) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                    switchType = NETWORK_2G;
                    break;
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                // LTE and the other faster subtypes share the 3G bucket, since no higher mode
                // exists.
                case TelephonyManager.NETWORK_TYPE_LTE:
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                    switchType = NETWORK_3G;
                    break;
            }
        }
        return switchType;
    }

    public void setOnPlayerWidgetListener(OnPlayerWidgetListener listener) {
        this.listener = listener;
    }

    /**
     * The swipe branches in onTouch call this listener directly when a swipe qualifies.
     */
    public void setOnPlayerNextListener(OnPlayerNextCallBack onPlayerNextCallBack){
        this.onPlayerNextCallBackListener = onPlayerNextCallBack;
    }

    public void setOnPlayerActionDownListener(OnPlayerActionDownCallBack onPlayerActionDownCallBack){
        this.onPlayerActionDownCallBack = onPlayerActionDownCallBack;
    }

    private OnPlayerNextCallBack onPlayerNextCallBackListener;
    private OnPlayerActionDownCallBack onPlayerActionDownCallBack;

    /**
     * Both shorter constructors chain to the three-argument one, which creates the player.
     */
    public PlayerWidget(Context context) {
        this(context, null);
    }

    public PlayerWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public int GetRenderMode() {
        return mCurrentSize;
    }

    /**
     * Forwards the mode to the player but does not resize the layout; the new sizing applies at
     * the next changeSurfaceSize.
     */
    public void SetRenderMode(int nMode) {
        mCurrentSize = nMode;
        mPlayerCore.SetRenderMode(mCurrentSize);
    }

    /**
     * 获取帧率
     *
     * @return 返回帧率
     */
    public float getFps() {
        // Returns 0 once the player has been released on detach.
        if (mPlayerCore != null) {
            return mPlayerCore.getFps();
        } else {
            return 0;
        }
    }

    /**
     * 获取码率
     *
     * @return 比特率
     */
    public float getBitrate() {
        if (mPlayerCore != null) {
            return mPlayerCore.getBitrate();
        } else {
            return 0;
        }
    }

    /**
     * A no-argument Handler is bound to the looper of the thread that builds the view. The
     * player's messages carry the code under "event" and its parameter under "wparam"; the switch
     * below runs whether or not a listener is set.
     */
    private final Handler eventHandler = new Handler() {
        public void handleMessage(Message msg) {
            if(listener!=null){
                Log.e("handleMessage: ","event:"+msg.getData().getInt("event")+"  value:"+msg.getData().getInt("wparam") );
                listener.onPlayerState(msg.getData().getInt("event"), msg.getData().getInt("wparam"));
                event=msg.getData().getInt("event");
                value=msg.getData().getInt("wparam");
            }
            switch (msg.getData().getInt("event")) {
                // Clears the background and sizes the surface to the display through init().
                case 0x104:
                    setBackgroundDrawable(null);
                    init();
                    ALog.dToFile("宝贝在线开始播放时间："+ System.currentTimeMillis());
                    break;
                case 0x101: {
                    ALog.dToFile("宝贝在线播放播放请求开始时间："+System.currentTimeMillis());
                }
                break;
            }
        }
    };

    /**
     * Registered on the holder in initVideoView each time the view is attached.
     */
    private final SurfaceHolder.Callback mSurfaceCallback = new SurfaceHolder.Callback() {

        //创建后回调
        @Override
        public void surfaceCreated(SurfaceHolder holder) {

        }

        //尺寸改变后回调
        @Override
        public void surfaceChanged(SurfaceHolder holder, int format,
                                   int width, int height) {

            // The surface is handed to the player only while mStatus is NONE (0). Because mStatus
            // returns to NONE only in surfaceDestroyed, a size change after a drag or zoom does
            // not attach again until the surface is recreated.
            if (mStatus == 0) {
                mPlayerCore.attachSurface(holder.getSurface());
                ALog.e(getClass().getName(), "surfaceChanged");
            }


            if (mSurfaceWidth == mSurfaceWidthInit) {
            } else {
            }
        }

        //销毁时回调
        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            // mPlayerCore is already released when the surface goes away during detach.
            if (mPlayerCore != null) {
                mPlayerCore.detachSurface();
            }
            // Resets the gesture state so the next surfaceChanged attaches the new surface.
            mStatus = NONE;
        }
    };

    /**
     * Defers changeSurfaceSize to the looper, so setSurfaceSize returns before the layout changes.
     */
    private final Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == SURFACE_SIZE) {
                changeSurfaceSize();
            }
        }
    };

    /**
     * Creates the player with the shared session id and registers eventHandler, so the player
     * exists from construction until onDetachedFromWindow.
     */
    public PlayerWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        mPlayerCore = new RenvivoPlayer(mSession.GetSessionId(), context);
        mPlayerCore.addHandler(eventHandler);
        ALog.dToFile("宝贝在线播放器初始化完成时间："+System.currentTimeMillis());
    }

    @Override
    protected void onDetachedFromWindow() {
        // Teardown order: unregister eventHandler, stop talk, stop playback, destroy the player,
        // then drop the reference.
        mPlayerCore.removeHandler(eventHandler);

        // 停掉正在说话的功能
        StopTalk();

        // 停掉正在播放的功能
        StopPlay();


        // Any Throwable from destoryPlayer is printed and swallowed, so the reference is still
        // cleared and super.onDetachedFromWindow still runs.
        try {
            mPlayerCore.destoryPlayer();
        } catch (Throwable e){
            e.printStackTrace();
        }
        // mPlayerCore 置空为了解除对于context的引用，防止因为这个而出现context内存泄漏的问题
        mPlayerCore = null;
        super.onDetachedFromWindow();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Runs on every attach, so the surface callback and touch listener are added again on each
        // one.
        initVideoView();
    }


    private void initVideoView() {
        mSurfaceHolder = this.getHolder();
        // A transparent pixel format for the surface.
        mSurfaceHolder.setFormat(PixelFormat.TRANSPARENT);
        mSurfaceHolder.addCallback(mSurfaceCallback);


        setOnTouchListener(this);
    }

    /**
     * Picks a target box and passes it to the two-argument version. Landscape and portrait on SDK
     * 24 or 25 use the full display; other portrait cases use the full width and a third of the
     * height. Example: a 1080x1920 portrait display on SDK 28 gives dw=1080, dh=640.
     */
    public void changeSurfaceSize() {
        DisplayMetrics metrics = new DisplayMetrics();

        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {//mConfiguration.ORIENTATION_LANDSCAPE为全屏；mConfiguration.ORIENTATION_PORTRAIT为非全屏
            dw = ((WindowManager) getContext().getSystemService(
                    Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
            dh = ((WindowManager) getContext().getSystemService(
                    Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();//设置横屏的宽高
            Log.d("ancdalib", "mConfiguration.ORIENTATION_LANDSCAPE---->dw:" + dw + "----dh:" + dh);
        } else {
            //系统版本大于23且小于26时使用整屏高度
            if (Build.VERSION.SDK_INT > 23 &&  Build.VERSION.SDK_INT < 26) {
                dw = ((WindowManager) getContext().getSystemService(
                        Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
                Log.d("ancdalib", "mConfiguration.ORIENTATION_LANDSCAPE>>2232323434");
                dh = ((WindowManager) getContext().getSystemService(
                        Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
            }else{

                dw = ((WindowManager) getContext().getSystemService(
                        Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();//设置竖屏的宽高
                dh = ((WindowManager) getContext().getSystemService(
                        Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight()/3;//设置竖屏的宽高
            }


            Log.d("ancdalib", "mConfiguration.ORIENTATION_LANDSCAPE22222222---->dw:" + dw + "----dh:" + dh);
        }

        Log.d("ancdalib", "changeSurfaceSize---->dw:" + dw + "----dh:" + dh);
        changeSurfaceSize(dw, dh);
    }


    /**
     * Last box from changeSurfaceSize(); the two-argument version shadows these names with locals.
     */
    private int dw;

    private int dh;

    /**
     * Fits the video aspect ratio ar into the box displayWidth x displayHeight according to
     * mCurrentSize. The result sets the view's layout size, not the surface buffer. Returns early
     * until setSurfaceSize has supplied a nonzero size.
     */
    public void changeSurfaceSize(int displayWidth, int displayHeight) {
        if (mVideoWidth == 0 || mVideoHeight == 0)
            return;
        // get screen size
        int dw = displayWidth, dh = displayHeight;

        // calculate aspect ratio
        double ar = (double) mVideoWidth / (double) mVideoHeight;
        // calculate display aspect ratio
        double dar = (double) dw / (double) dh;
        double ratio;

        switch (mCurrentSize) {
            // Best fit: if the box is relatively taller than the video, width is kept; otherwise
            // height. Example: 1280x720 video (ar 1.778) in a 1080x640 box (dar 1.6875) gives dh =
            // 1080/1.778 = 607, so 1080x607.
            case 1://SURFACE_BEST_FIT
                if (dar < ar)
                    dh = (int) (dw / ar);
                else
                    dw = (int) (dh * ar);
                break;
            // Original: the layout takes the video's own pixel size whatever the box is.
            case 2:
                dw = mVideoWidth;
                dh = mVideoHeight;
                break;
            // Same fitting with a fixed 4:3 ratio. Example: a 1080x640 box (dar 1.6875 >= 1.333)
            // keeps the height, dw = 640*1.333 = 853, so 853x640.
            case 3://SURFACE_4_3  4:3
                ratio = 4 / (double) 3;
                if (dar < ratio)
                    dh = (int) (dw / ratio);
                else
                    dw = (int) (dh * ratio);
                break;
            // Keeps the box width and derives the height from ar; the result may overflow the box
            // height.
            case 4:
                dh = (int) (dw / ar);
                break;
            // Keeps the box height and derives the width from ar.
            case 5:
                dw = (int) (dh * ar);
                break;
            // Same fitting as best fit, but with a fixed 16:9 ratio instead of the video's own.
            case 6://SURFACE_16_9 16:9
                ratio = 16 / (double) 9;
                if (dar < ratio)
                    dh = (int) (dw / ratio);
                else
                    dw = (int) (dh * ratio);
                break;
            default:
                break;
        }

        // The buffer stays at the video's size while the layout gets the computed size, so the
        // frame is scaled to the view.
        mSurfaceHolder.setFixedSize(mVideoWidth, mVideoHeight);
        // Dereferenced without a check, so the view must already have layout params from its
        // parent.
        ViewGroup.LayoutParams lp = getLayoutParams();
        Log.d("ancdalib", "setLayoutParams---->dw:" + dw + "----dh:" + dh);
        lp.width = dw;
        lp.height = dh;
        setLayoutParams(lp);
        invalidate();
    }

    /**
     * Stores the size and posts SURFACE_SIZE. init() passes the display size here, which then
     * plays the role of the video size in changeSurfaceSize.
     */
    public void setSurfaceSize(int w, int h) {
        mVideoHeight = h;
        mVideoWidth = w;

        Message m = mHandler.obtainMessage(SURFACE_SIZE);
        mHandler.sendMessage(m);
    }

    /**
     * IPC 播放方法
     *
     * @param renvivoID 设备id
     * @param devUrl  IPC地址
     * @param UserPwd 设备密钥
     */
    public void StartPlayer(String renvivoID, String devUrl, Object UserPwd) {
        // The render mode is pushed before Start so playback begins with the current mode.
        mPlayerCore.SetRenderMode(mCurrentSize);
        mPlayerCore.Start(devUrl, renvivoID);

        setKeepScreenOn(true);

        m_bPlaying = true;
    }

    /**
     * RTMP获取实时视频流
     *
     * @param UserPwd 秘钥
     */

    public void StartRtmpPlayer(String UserPwd) {
        // Same order as StartPlayer: render mode first, then the RTMP start with the given key.
        mPlayerCore.SetRenderMode(mCurrentSize);
        mPlayerCore.StartRtmp(UserPwd);

        setKeepScreenOn(true);

        m_bPlaying = true;
    }

    // 播放停止
    public void StopPlay() {
        if (m_bPlaying) {
            m_bPlaying = false;
            mPlayerCore.Stop();
        }
    }

    // 说话停止
    public void StopTalk() {
        // Stops talking only if the player reports it is talking, so calling this at any time is
        // harmless while the player exists.
        if (mPlayerCore.isTalk()) {
            mPlayerCore.StopTalk();
        }
    }

    public boolean isPlay() {
        if (null != mPlayerCore) {
            return mPlayerCore.isPlay();
        } else {
            return false;
        }
    }

    public boolean isAudio() {
        return mPlayerCore.hasAudio();
    }

    public void EnableAlarm(boolean b)//设置移动检测是否开启
    {
        mPlayerCore.EnableAlarm(b);
    }

    /**
     * Records the display size as both the initial and the current surface size. Drag and zoom use
     * the initial values as their bounds, then resize through setSurfaceSize.
     */
    private void init() {
        mSurfaceWidthInit = ((WindowManager) getContext().getSystemService(
                Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        mSurfaceHeightInit = ((WindowManager) getContext().getSystemService(
                Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
        mSurfaceWidth = mSurfaceWidthInit;
        mSurfaceHeight = mSurfaceHeightInit;
        setSurfaceSize(mSurfaceWidth, mSurfaceHeight);
    }

    /**
     * Current zoomed surface size; starts equal to the display size in init() and grows only
     * through zoomAcition.
     */
    int mSurfaceHeight, mSurfaceWidth;
    private int mStatus = 0;
    private long mStartPressTime = 0;
    /**
     * Until init() runs, mSurfaceWidthInit is 1 and mSurfaceHeightInit is 0; zoomAcition divides
     * by mSurfaceWidthInit.
     */
    int mSurfaceHeightInit, mSurfaceWidthInit = 1;
    /**
     * Set on ACTION_DOWN; every drag step measures its offset against this point.
     */
    private PointF mStartPoint = new PointF();
    /**
     * Finger spacing at the previous zoom step; it is updated after each step, so each scale is
     * relative to the last move.
     */
    private float mStartDistance = 0;


    private synchronized void switchVideo(MotionEvent event) {
    }

    /**
     * Moves the view by the offset of the touch from mStartPoint, accepting each axis only while
     * the zoomed surface keeps covering the initial area. Example: width 2160, initial 1080,
     * x=-500. A right drag of 100 fails the first test (1760 < 1080) but passes x+100 < 0, so x
     * becomes -400. A right drag of 600 gives 100, which is not below 0, so x stays. The lock is
     * on the class, so it is shared by all instances.
     */
    private void dragAction(MotionEvent event) {
        synchronized (PlayerWidget.class) {
            PointF newMove = new PointF();
            newMove.set(event.getX(), event.getY());

            int dragOffsetX = (int) newMove.x - (int) mStartPoint.x;
            int dragOffsetY = (int) newMove.y - (int) mStartPoint.y;

            float x = getX();
            float y = getY();

            if (dragOffsetX > 0) {
                if ((x + mSurfaceWidth + dragOffsetX) < mSurfaceWidthInit) {
                    x += dragOffsetX;
                } else {
                    if ((x + dragOffsetX) < 0) {
                        x += dragOffsetX;
                    }
                }
            } else {
                if (((x + dragOffsetX) > 0)
                        || ((x + mSurfaceWidth + dragOffsetX) > mSurfaceWidthInit)) {
                    x += dragOffsetX;
                }
            }

            if (dragOffsetY > 0) {
                if ((y + mSurfaceHeight + dragOffsetY) < mSurfaceHeightInit) {
                    y += dragOffsetY;
                } else {
                    if ((y + dragOffsetY) < 0) {
                        y += dragOffsetY;
                    }
                }
            } else {
                if (((y + dragOffsetY) > 0)
                        || ((y + mSurfaceHeight + dragOffsetY) > mSurfaceHeightInit)) {
                    y += dragOffsetY;
                }
            }

            setX(x);
            setY(y);
        }
    }

    /**
     * Scales the width by the change in finger spacing. Example: spacing 200 to 220 gives scale
     * 1.1, and width 1080 becomes 1188. Height follows the initial aspect: 1188*1920/1080 = 2112.
     * The integer ratio width/initial reaching 8 undoes the step. Both sides are then raised to at
     * least their initial size, and the box goes through the render-mode fitting.
     */
    private void zoomAcition(MotionEvent event) {
        synchronized (PlayerWidget.class) {
            float newDistance = spacing(event);
            float scale = newDistance / mStartDistance;

            Log.e("zoomAcition: ", "mStartDistance:" + mStartDistance);

            mStartDistance = newDistance;

            mSurfaceWidthBefore = mSurfaceWidth;

            Log.e("zoomAcition: ", "mSurfaceWidth:" + mSurfaceWidth);

            mSurfaceWidth = (int) (mSurfaceWidth * scale);

            if ((mSurfaceWidth / mSurfaceWidthInit) >= 8.0f) {
                mSurfaceWidth = mSurfaceWidthBefore;
            }

            mSurfaceHeight = mSurfaceWidth * mSurfaceHeightInit
                    / mSurfaceWidthInit;

            if ((mSurfaceWidth < mSurfaceWidthInit)) {
                mSurfaceWidth = mSurfaceWidthInit;
            }

            if ((mSurfaceHeight < mSurfaceHeightInit)) {
                mSurfaceHeight = mSurfaceHeightInit;
            }

            changeSurfaceSize(mSurfaceWidth, mSurfaceHeight);
        }
    }

    /**
     * Distance between the first two pointers, for example 3 and 4 px apart gives 5. It needs at
     * least two pointers, which both callers have.
     */
    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    public static void setPlayerNext(PlayerNext playerNextTemp) {
        mPlayerNext = playerNextTemp;
    }

    public interface PlayerNext {
        void playerNextTouch(MotionEvent event);
    }

    private static PlayerNext mPlayerNext;

    private long exitTime = 0;
    private long systemMills;

    private boolean click = true;
    private boolean doingBigSmall = true;
    private boolean setViewXy = false;
    private int ori;

    /**
     * Consumes every event by returning true. Each action is acted on only when the last player
     * event passes the event/value gate. On SDK 24 and 25 the isHorizontalScreen flag allows
     * gestures; elsewhere only a landscape configuration does.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                if ((this.event == 0x0104 && value == 0) || (this.event == 0x010D && value == 0x0510)) {
                    // SDK above 23 and below 26 means only 24 and 25.
                    if (Build.VERSION.SDK_INT > 23 && Build.VERSION.SDK_INT < 26) {//23版本以上，26版本以下
                        if (isHorizontalScreen) {
                            mStatus = DRAG;
                            mStartPoint.set(event.getX(), event.getY());

                            downX = event.getX();
                            downY = event.getY();
                            if (onPlayerActionDownCallBack != null) {
                                onPlayerActionDownCallBack.actionDownCallback();
                            }
                        }
                    } else {

                        int orientation = getOrientation();
                        // 获取设置的配置信息
                        Configuration mConfiguration = this.getResources().getConfiguration();

                        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {

                            mStatus = DRAG;
                            mStartPoint.set(event.getX(), event.getY());

                            downX = event.getX();
                            downY = event.getY();

                            if (onPlayerActionDownCallBack != null) {
                                onPlayerActionDownCallBack.actionDownCallback();
                            }
                        }
                    }
                }
                break;

            // One finger in DRAG pans the view and then checks for a swipe of more than 400 px
            // from downX. Example: down at 100, now at 560 gives 460, so RightCallback fires if
            // the view's left edge is below 20. A swipe resets the size through
            // changeSurfaceSize().
            case MotionEvent.ACTION_MOVE:
                if ((this.event == 0x0104 && value == 0) || (this.event == 0x010D && value == 0x0510)) {
                    if (event.getPointerCount() == 1) {
                        if (mStatus == DRAG) {

                            if (Build.VERSION.SDK_INT > 23 && Build.VERSION.SDK_INT < 26) {//23版本以上，26版本以下
                                if (isHorizontalScreen) {
                                    dragAction(event);

                                    if (event.getX() - downX > 400) {
                                        if (getX() < 20) {
                                            onPlayerNextCallBackListener.RightCallback();

                                            click = true;

                                            changeSurfaceSize();
                                        }
                                    } else if (downX - event.getX() > 400) {
                                        // Left swipe needs the right edge plus the travel inside
                                        // the initial width. Example: x=-1080, width 2160, travel
                                        // -450 gives 630 < 1080, so leftCallback fires.
                                        if (getX() + mSurfaceWidth + ((int) event.getX() - (int) downX) < mSurfaceWidthInit) {
                                            onPlayerNextCallBackListener.leftCallback();

                                            click = true;

                                            changeSurfaceSize();
                                        }
                                    }

                                }
                            } else {

                                int orientation = getOrientation();
                                // 获取设置的配置信息
                                Configuration mConfiguration = this.getResources().getConfiguration();

                                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {

                                    dragAction(event);

                                    if (event.getX() - downX > 400) {
                                        if (getX() < 20) {
                                            onPlayerNextCallBackListener.RightCallback();

                                            click = true;

                                            changeSurfaceSize();
                                        }
                                    } else if (downX - event.getX() > 400) {
                                        if (getX() + mSurfaceWidth + ((int) event.getX() - (int) downX) < mSurfaceWidthInit) {
                                            onPlayerNextCallBackListener.leftCallback();

                                            click = true;

                                            changeSurfaceSize();
                                        }
                                    }

                                }

                            }
                        }

                    } else if (event.getPointerCount() == 2) {
                        if (ZOOM == mStatus) {
                            zoomAcition(event);
                        }
                    }
                }
                break;

            // Lifting fingers leaves mStatus unchanged; only getOrientation's update of ori takes
            // effect.
            case MotionEvent.ACTION_UP:
                if ((this.event == 0x0104 && value == 0) || (this.event == 0x010D && value == 0x0510)) {
                    int orientation = getOrientation();
                    // 获取设置的配置信息
                    Configuration mConfiguration = this.getResources().getConfiguration();
                }

                break;
            // A second finger records the starting spacing and switches to ZOOM under the same
            // gate and orientation rules as ACTION_DOWN.
            case MotionEvent.ACTION_POINTER_DOWN:
                if ((this.event == 0x0104 && value == 0) || (this.event == 0x010D && value == 0x0510)) {
                    if (Build.VERSION.SDK_INT > 23 && Build.VERSION.SDK_INT < 26) {//23版本以上，26版本以下
                        if (isHorizontalScreen) {
                            mStartDistance = spacing(event);

                            oldDist = spacing(event);

                            mStatus = ZOOM;
                        }
                    } else {

                        int orientation = getOrientation();
                        // 获取设置的配置信息
                        Configuration mConfiguration = this.getResources().getConfiguration();

                        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            mStartDistance = spacing(event);

                            oldDist = spacing(event);

                            mStatus = ZOOM;
                        }
                    }
                }
                break;

            case MotionEvent.ACTION_POINTER_UP:
                if ((this.event == 0x0104 && value == 0) || (this.event == 0x010D && value == 0x0510)) {
                    int orientation = getOrientation();
                    Configuration mConfiguration = this.getResources().getConfiguration();
                }
                break;
        }
        return true;
    }

    /**
     * Returns the configuration orientation and caches it in ori.
     */
    private int getOrientation() {
        int videoOrientation = getResources().getConfiguration().orientation;
        ori = videoOrientation;
        return videoOrientation;
    }

    /**
     * Moves the view back to the origin, undoing any panning; the zoomed size is not reset.
     */
    public void setXy() {

        setX(0f);
        setY(0f);
    }

}
