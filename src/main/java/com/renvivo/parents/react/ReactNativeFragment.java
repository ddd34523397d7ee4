/*
 * Hosts the React Native "DiscoveryMain" screen under a native toolbar and lays three native
 * features over it: a music mini-player bar, an operational-activity popup with its floating ball,
 * and statistics uploads. onCreateView binds the views, starts the React app on a shared
 * ReactInstanceManager and evaluates the popups. onViewCreated then registers with EventBus, and
 * the subscribers keep the mini-player bar in step with the AudioPlay singleton. Resume, pause and
 * destroy are forwarded to the React host, and onDestroyView unregisters, unmounts and drops the
 * float window. Time spent on the page is tracked in enterTime and isRestart, and onHiddenChanged
 * uploads it when the fragment is hidden.
 */
package com.renvivo.parents.react;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.activity.DiscoverMusicPlayPageActivity;
import com.renvivo.parents.activity.ShareDialogActivity;
import com.renvivo.parents.activity.WebViewActivity;
import com.renvivo.parents.controller.DataStatisticsController;
import com.renvivo.parents.data.DiscoverMusicInfoModel;
import com.renvivo.parents.data.OperationalActivitiesModel;
import com.renvivo.parents.data.ParentLoginData;
import com.renvivo.parents.event.CloseDiscoverPlayMusicEvent;
import com.renvivo.parents.event.DiscoverDataReportedEvent;
import com.renvivo.parents.event.DiscoverMusicPlayEvent;
import com.renvivo.parents.event.DiscoverMusicPlayStateEvent;
import com.renvivo.parents.event.DiscoverMusicSuspensionShowEvent;
import com.renvivo.parents.event.DiscoverReactShareEvent;
import com.renvivo.parents.event.OperationalActivityesEvent;
import com.renvivo.parents.fragments.MainBaseFragment;
import com.renvivo.parents.utils.RenvivoPreferences;
import com.renvivo.parents.utils.AppletJumpUtils;
import com.renvivo.parents.utils.AudioPlay;
import com.renvivo.parents.utils.DataInitConfig;
import com.renvivo.parents.utils.OperationalActivitiesStatisticsUtils;
import com.renvivo.parents.utils.UMengUtils;
import com.renvivo.parents.utils.log.ALog;
import com.renvivo.parents.utils.statusUtils.AppUtils;
import com.renvivo.parents.utils.statusUtils.StatusBarUtil;
import com.renvivo.parents.view.OperationalActivitiesDialog;
import com.renvivo.parents.view.RoundedImageView;
import com.renvivo.parents.view.floatwindow.FloatWindow;
import com.renvivo.parents.view.floatwindow.IFloatWindow;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.renvivo.parents.http.RenvivoMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Implementing DefaultHardwareBackBtnHandler lets React pass back presses that JavaScript does not
 * consume to the activity. As the OnClickListener it handles the four mini-player controls.
 */
public class ReactNativeFragment extends MainBaseFragment implements DefaultHardwareBackBtnHandler, View.OnClickListener {
    private ReactRootView mReactRootView;
    private ReactInstanceManager mReactInstanceManager;
    private LinearLayout mToolbar;

    private RelativeLayout rlMusicSuspension;
    private RelativeLayout rlMusicnameContainer;
    private RoundedImageView musicBg;
    private TextView musicName;
    private ImageView musicDel;
    private ImageView musicNext;
    private ImageView musicPlay;

    private ImageView floatingWindowImg;
    /**
     * Built lazily by showFloatWindow and then reused. It is set back to null in onDestroyView, so
     * the next view gets a window attached to its own floatingWindowFL.
     */
    private IFloatWindow build;
    private FrameLayout floatingWindowFL;

    private OperationalActivitiesDialog operationalActivitiesDialog;

    /**
     * When true, the next onResume restarts the timer. onPause clears it and hiding the fragment
     * sets it again, so a resume after a plain pause, such as returning from another activity,
     * keeps the original start time.
     */
    private boolean isRestart=true;

    /**
     * Zero means no measurement is running; onHiddenChanged only uploads a duration when this is
     * non-zero.
     */
    private long enterTime;//进入页面的时间


    public static ReactNativeFragment newInstance() {
        Bundle bundle = new Bundle();
        ReactNativeFragment fragment = new ReactNativeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_discover_react, container, false);

        mToolbar = view.findViewById(R.id.toolbar);
        mReactRootView = view.findViewById(R.id.react_root_view);
        // The manager comes from the ReactInstanceManagerUtils.INSTANCE singleton. "DiscoveryMain"
        // must match a component registered in the JavaScript bundle, and null means no initial
        // props.
        mReactInstanceManager = ReactInstanceManagerUtils.INSTANCE.getReactInstanceManager();
        mReactRootView.startReactApplication(mReactInstanceManager, "DiscoveryMain", null);



        rlMusicSuspension=view.findViewById(R.id.rl_music_suspension);
        rlMusicnameContainer=view.findViewById(R.id.rl_musicname_container);
        rlMusicnameContainer.setOnClickListener(this);

        musicBg=view.findViewById(R.id.iv_music_bg);
        musicName=view.findViewById(R.id.tv_music_name);
        musicDel=view.findViewById(R.id.iv_del);
        musicNext=view.findViewById(R.id.iv_music_next);
        musicPlay=view.findViewById(R.id.iv_music_play);
        musicDel.setOnClickListener(this);
        musicNext.setOnClickListener(this);
        musicPlay.setOnClickListener(this);

        // Inflated with a null parent so the view stays detached until FloatWindow adds it to
        // floatingWindowFL. The cast below needs the layout's root to be an ImageView.
        View musicbg=LayoutInflater.from(getActivity()).inflate(R.layout.layout_float_window_img,null);
        floatingWindowImg = (ImageView) musicbg;
        floatingWindowFL = (FrameLayout) view.findViewById(R.id.float_parent);


        //获取数据
        loadOperationnalActiviesInfo();
        // The popup logic has already run at this point, before onViewCreated registers with
        // EventBus, so the dialog or float window can be requested while the view is still being
        // created.
        return view;

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registration happens after every view field is bound. A pending sticky
        // DiscoverMusicSuspensionShowEvent is delivered during this call, and its handler uses
        // rlMusicSuspension.
        EventBus.getDefault().register(this);
        StatusBarUtil.setColor(getActivity(), AppUtils.getColor(R.color.white));
        // Pads the toolbar by the status bar height so its content sits below the status bar.
        mToolbar.setPadding(0, RenvivoAppction.getStatusBarHeight(getActivity()), 0, 0);
        StatusBarUtil.setDarkMode(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        // The start time is only reset after a hide (or on first entry); a resume that follows a
        // plain pause keeps counting from the earlier start.
        if(isRestart){
            enterTime=System.currentTimeMillis();
        }
        if (mReactInstanceManager != null) {
            // Passing this as the back handler routes unhandled React back presses to
            // invokeDefaultOnBackPressed.
            mReactInstanceManager.onHostResume(getActivity(), this);
        }

        // isShow is inherited; hideTopFragment(true) runs only when it is set.
        if (!isShow){
            return;
        }
        hideTopFragment(true);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (operationalActivitiesDialog != null && operationalActivitiesDialog.isShowing()) {
            operationalActivitiesDialog.dismiss();
        }
        // The sticky show event is dropped before unregistering, so a later view of this fragment
        // does not redisplay the bar from a stale event.
        EventBus.getDefault().removeStickyEvent(DiscoverMusicSuspensionShowEvent.class);
        EventBus.getDefault().unregister(this);
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onHostDestroy(getActivity());
        }
        if (mReactRootView != null) {
            mReactRootView.unmountReactApplication();
        }
        // Lets showFloatWindow build a fresh window against the next view's container.
        build = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        try {

            FragmentActivity fragmentActivity = getActivity();
            // getActivity() returns null once the fragment is detached, so the pause is forwarded
            // only when an activity exists. The surrounding try keeps a React failure from
            // escaping onPause.
            if (mReactInstanceManager != null&&fragmentActivity!=null) {
                mReactInstanceManager.onHostPause(fragmentActivity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Marks the pause so the next onResume keeps enterTime unless a hide resets this flag.
        isRestart=false;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }



    @Override
    public void invokeDefaultOnBackPressed() {
        // Called by React when JavaScript does not handle the back press.
        getActivity().onBackPressed();
    }

    /**
     * EventBus picks between the two onRefreshPlayStateEvent overloads by parameter type. This one
     * shows the bar and fills in title and cover only if AudioPlay has a current track; with none,
     * the bar appears without refreshed content.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshPlayStateEvent(DiscoverMusicPlayEvent event){
        rlMusicSuspension.setVisibility(View.VISIBLE);
        DiscoverMusicInfoModel musicInfoModel = AudioPlay.getInstance().getCurrentPlayMusicInfo();
        if(musicInfoModel!=null){
            setMusicSuspensionInfo(musicInfoModel);
        }
    }

    //显示悬浮框事件
    @Subscribe(threadMode = ThreadMode.MAIN,sticky = true)
    public void onDiscoverSususpensionViewShowEvent(DiscoverMusicSuspensionShowEvent event){
        //移除掉sticky事件，避免重复触发
        EventBus.getDefault().removeStickyEvent(DiscoverMusicSuspensionShowEvent.class);

        // The sticky event was removed first, so a later registration will not deliver it again.
        rlMusicSuspension.setVisibility(View.VISIBLE);
        DiscoverMusicInfoModel musicInfoModel = AudioPlay.getInstance().getCurrentPlayMusicInfo();
        if(musicInfoModel!=null){
            setMusicSuspensionInfo(musicInfoModel);
        }
    }

    /**
     * Only the paused state shows the play icon and the delete button. Any other state shows the
     * pause icon and hides delete; for example, isPlaying false and isPause false (stopped) gives
     * the pause icon.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshPlayStateEvent(DiscoverMusicPlayStateEvent event){
        //暂停状态显示播放按钮
        if(!AudioPlay.getInstance().isPlaying()&&AudioPlay.getInstance().isPause()){
            musicPlay.setImageResource(R.drawable.icon_suspension_play);
            musicDel.setVisibility(View.VISIBLE);
        }else{
            //否则就是播放
            musicPlay.setImageResource(R.drawable.icon_suspension_pause);
            musicDel.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOperationalActivies(OperationalActivityesEvent event){
        // Re-evaluates the popups when new activity data is announced; a popup whose id is already
        // recorded only shows the floating ball.
        loadOperationnalActiviesInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClosePlayMusicUiCallback(CloseDiscoverPlayMusicEvent event){
        rlMusicSuspension.setVisibility(View.GONE);
    }

    /**
     * 运营活动逻辑
     */
    private void loadOperationnalActiviesInfo(){
        // Nothing is shown unless this is the parent app and the isHideLaosModel flag is off, and
        // login data must be available.
        if(!RenvivoAppction.isParentApp||DataInitConfig.isHideLaosModel){
            return;
        }
        if(mDataInitConfig==null){
            return;
        }
        ParentLoginData parentLoginData=mDataInitConfig.getParentLoginData();
        if(parentLoginData==null){
            return;
        }
        OperationalActivitiesModel operationalActivitiesModel = parentLoginData.operationalActivitiesModel;
        // Becomes true if any popup targets the discover page; if none does, the block after the
        // loop removes any dialog or ball still showing.
        boolean isNeedShow=false;
        for(int pop=0;pop<operationalActivitiesModel.popups.size();pop++){
            OperationalActivitiesModel.Popup popups=operationalActivitiesModel.popups.get(pop);
            //运营位置是发现页面
            if(popups.location==11){
                isNeedShow=true;
                //判断是否显示过，如果popups.id相等说明运营活动显示过了
                String showId = RenvivoPreferences.getRenvivoPreferences(RenvivoAppction.getApplication()).getPreferences().getString("activity_display_discover", "");
                if(!TextUtils.isEmpty(showId)&&showId.equals(String.valueOf(popups.id))){
                    //显示过了，就取小悬浮球数据，进行显示
                    new OperationalActivitiesStatisticsUtils().uploadStatisticsData(String.valueOf(popups.id),"11","3");
                    showFloatWindow(popups);
                }else{
                    //没显示过，就显示弹窗
                    UMengUtils.pushEvent("y_discovery_pop_success",String.valueOf(popups.id));
                    // Any earlier dialog is dismissed before the field is replaced, so no open
                    // dialog is left without a reference.
                    if (operationalActivitiesDialog != null && operationalActivitiesDialog.isShowing()) {
                        operationalActivitiesDialog.dismiss();
                    }
                    operationalActivitiesDialog=new OperationalActivitiesDialog(getActivity(),popups.popImage);
                    // Both the skip and dismiss callbacks show the ball and store the popup id, so
                    // each id gets its dialog only until the user acts on it once.
                    operationalActivitiesDialog.setOnSkipClickLienter(new OperationalActivitiesDialog.OnSkipclickLienter() {
                        @Override
                        public void onSkipClick() {
                            //点击跳转，http://网址地址  miniapp://appid#路径
                            UMengUtils.pushEvent("y_discovery_pop_click",String.valueOf(popups.id));
                            // The click is reported through uploadNomalOperationalActivitiesInfo,
                            // whereas display is reported through uploadStatisticsData; both use
                            // location "11" and "3".
                            new OperationalActivitiesStatisticsUtils().uploadNomalOperationalActivitiesInfo(String.valueOf(popups.id),"11","3");
                            if(!TextUtils.isEmpty(popups.link)){
                                // Navigation happens before the float window is shown and the id
                                // is saved.
                                linkSkipFunction(popups.link);//跳转
                            }
                            showFloatWindow(popups);
                            //记录一下显示过的运营活动，下次不显示了
                            RenvivoPreferences.getRenvivoPreferences(RenvivoAppction.getApplication()).getPreferences().edit().putString("activity_display_discover",String.valueOf(popups.id)).apply();
                        }

                        @Override
                        public void onDismiss() {
                            UMengUtils.pushEvent("y_discovery_pop_close",String.valueOf(popups.id));
                            showFloatWindow(popups);
                            //记录一下显示过的运营活动，下次不显示了
                            RenvivoPreferences.getRenvivoPreferences(RenvivoAppction.getApplication()).getPreferences().edit().putString("activity_display_discover",String.valueOf(popups.id)).apply();
                        }
                    });
                    operationalActivitiesDialog.show();
                    new OperationalActivitiesStatisticsUtils().uploadStatisticsData(String.valueOf(popups.id),"11","3");
                }
            }
        }

        // With no discover popup, any dialog or float window left from earlier data is removed.
        if(!isNeedShow){
            if(operationalActivitiesDialog!=null&&operationalActivitiesDialog.isShowing()){
                operationalActivitiesDialog.dismiss();
            }
            if(build!=null&&build.isShowing()){
                build.hide();
            }
        }
    }

    /**
     * 展示小悬浮球
     * @param popups
     */
    private void showFloatWindow(OperationalActivitiesModel.Popup popups){
        UMengUtils.pushEvent("y_discovery_floating_window_succe",String.valueOf(popups.id));
        // The image and the click listener are replaced on every call, so the ball always shows
        // and opens the most recent popup.
        Glide.with(this).load(popups.suspensionImage).into(floatingWindowImg);
        floatingWindowImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMengUtils.pushEvent("y_discovery_floating_window_click",String.valueOf(popups.id));
                if(!TextUtils.isEmpty(popups.link)){
                    linkSkipFunction(popups.link);
                }
            }
        });
        // The float window is built once per view and then reused. floatingWindowImg is the same
        // view each time, so a later popup only swaps its image and click target.
        if(build==null){
            build = FloatWindow
                    .with(getActivity())
                    .setView(floatingWindowImg)
                    .setParentView(floatingWindowFL)
                    .setAnimatorStyle(500,new BounceInterpolator())
                    .setX(20)
                    .setY(450)
                    .build();
            // A newly built window is shown at once. For an existing one, show is called only when
            // it is hidden, which avoids a second show on a visible window.
            build.show();

        }else{
            if(!build.isShowing()){
                build.show();
            }
        }

    }

    /**
     * 跳转页面
     * @param link
     */
    private void linkSkipFunction(String link){
        // Supports two schemes. A "miniapp" link is split into the text between the first ':' and
        // the first '#' (appid) and the text after the '#' (path); for example,
        // "miniapp:abc#pages/home" gives appid "abc" and path "pages/home". A link starting with
        // "http" (which includes https) opens the web view. Anything else is ignored.
        if(!TextUtils.isEmpty(link)){
            if(link.startsWith("miniapp")){//小程序跳转
                int javaIndex=link.indexOf(":");
                int appletIndex=link.indexOf("#");
                // A link with no '#' gives -1, and one whose '#' comes before the ':' gives a
                // smaller index; both fail this test and do nothing.
                if(appletIndex>javaIndex){//#在:之后才进行跳转
                    // The pre-increments skip the ':' and '#' characters themselves.
                    String appid=link.substring(++javaIndex,appletIndex);
                    String path=link.substring(++appletIndex,link.length());
                    AppletJumpUtils.appletJump(getActivity(),appid,path);
                }

            }else if(link.startsWith("http")){//网页跳转
                WebViewActivity.launch(getActivity(), link, "");
            }
        }

    }

    //上报统计数据
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataRrportedEvent(DiscoverDataReportedEvent event){
        // eveKey becomes the integer storeType and eveValue is parsed as a JSON object. The data
        // "type" is "10" in the parent app and "11" otherwise, and any "id" already in eveValue is
        // overwritten with the parent id.
        String eveKey = event.getEveKey();
        String eveValue = event.getEveValue();

        try {
            JSONObject dataUpload=new JSONObject();
            dataUpload.put("storeType",Integer.parseInt(eveKey));
            dataUpload.put("id",0);
            dataUpload.put("timestamp",System.currentTimeMillis());

            JSONObject dataInfo=new JSONObject(eveValue);
            if(RenvivoAppction.isParentApp){
                dataInfo.put("type","10");
            }else{
                dataInfo.put("type","11");
            }
            if(mDataInitConfig !=null){
                ParentLoginData parentLoginData= mDataInitConfig.getParentLoginData();
                if(parentLoginData!=null){
                    dataInfo.put("id",parentLoginData.parentid);
                }
            }
            dataUpload.put("data",dataInfo);
            // pushEventNoDialog is inherited; it receives the envelope as a string together with a
            // DataStatisticsController and DATA_STATISTICS_CODE.
            pushEventNoDialog(new DataStatisticsController(), RenvivoMessage.DATA_STATISTICS_CODE,dataUpload.toString());
        }catch (Exception e){
            e.printStackTrace();
            try {
                // If eveValue is not valid JSON, this fallback sends the same envelope with only
                // type and id in data. If eveKey is not a number, parseInt throws here too and
                // nothing is sent.
                JSONObject dataUpload=new JSONObject();
                dataUpload.put("storeType",Integer.parseInt(eveKey));

                dataUpload.put("id",0);
                dataUpload.put("timestamp",System.currentTimeMillis());

                JSONObject dataInfo=new JSONObject();
                if(RenvivoAppction.isParentApp){
                    dataInfo.put("type","10");
                }else{
                    dataInfo.put("type","11");
                }
                if(mDataInitConfig !=null){
                    ParentLoginData parentLoginData= mDataInitConfig.getParentLoginData();
                    if(parentLoginData!=null){
                        dataInfo.put("id",parentLoginData.parentid);
                    }
                }
                dataUpload.put("data",dataInfo);
                pushEventNoDialog(new DataStatisticsController(), RenvivoMessage.DATA_STATISTICS_CODE,dataUpload.toString());
            }catch (Exception e1){
                e1.printStackTrace();
            }
        }
    }

    //分享弹框
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShareCallBackEvent(DiscoverReactShareEvent event){
        String title = event.getTitle();
        String description = event.getDescription();
        String shareThumbnail = event.getShareThumbnail();
        String shareUrl = event.getShareUrl();

        // Nothing is shared without a URL. TextUtils.isEmpty is true for null, so missing
        // thumbnail, title or description reach ShareDialogActivity as "".
        if(!TextUtils.isEmpty(shareUrl)){
            ShareDialogActivity.launch(getActivity(), 0, shareUrl, false, TextUtils.isEmpty(shareThumbnail)?"":shareThumbnail, "", TextUtils.isEmpty(title)?"":title, TextUtils.isEmpty(description)?"":description, false, 0);
        }
    }


    private void setMusicSuspensionInfo(DiscoverMusicInfoModel discoverMusicInfoModel){
        musicName.setText(discoverMusicInfoModel.title);
        // override(100,100) makes Glide decode the cover at 100 by 100 pixels.
        Glide.with(this).load(discoverMusicInfoModel.musicOrVideoBacground).apply(new RequestOptions().override(100,100)).into(musicBg);
        //暂停状态显示播放按钮
        if(!AudioPlay.getInstance().isPlaying()&&AudioPlay.getInstance().isPause()){
            musicPlay.setImageResource(R.drawable.icon_suspension_play);
            musicDel.setVisibility(View.VISIBLE);
        }else{
            //否则就是播放
            musicPlay.setImageResource(R.drawable.icon_suspension_pause);
            musicDel.setVisibility(View.GONE);
        }
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        // Showing the fragment starts the timer. Hiding it with a running timer sends the elapsed
        // time as storeType 200 and resets enterTime to 0, so a second hide without a show sends
        // nothing. For example, shown at 10000 ms and hidden at 25000 ms sends time "15000".
        if(!hidden){
            enterTime=System.currentTimeMillis();
        }else{
            if(enterTime!=0){
                long exit=System.currentTimeMillis();
                long addon=exit-enterTime;
                // Makes the next onResume restart the timer.
                isRestart=true;
                ALog.dToFile("ReactNativeFragment","在这个fragment里面的耗时时长:"+addon);
                enterTime=0;
                try {
                    JSONObject dataUpload=new JSONObject();
                    dataUpload.put("storeType", 200);
                    dataUpload.put("id",0);

                    JSONObject dataInfo=new JSONObject();
                    if(RenvivoAppction.isParentApp){
                        dataInfo.put("type","10");
                    }else{
                        dataInfo.put("type","11");
                    }
                    dataInfo.put("time",String.valueOf(addon));
                    if(mDataInitConfig !=null){
                        ParentLoginData parentLoginData= mDataInitConfig.getParentLoginData();
                        if(parentLoginData!=null){
                            ParentLoginData.BabyBase babyBase = parentLoginData.Baby;
                            if(babyBase!=null){
                                dataInfo.put("student_id",babyBase.id);
                                if(TextUtils.isEmpty(babyBase.sex)){
                                    // An empty or null sex is sent as "2".
                                    dataInfo.put("student_sex","2");
                                }else{
                                    dataInfo.put("student_sex",babyBase.sex);
                                }

                                dataInfo.put("student_age",babyBase.birth);
                            }
                            dataInfo.put("id",parentLoginData.parentid);
                        }
                    }
                    dataUpload.put("data",dataInfo);
                    dataUpload.put("timestamp",System.currentTimeMillis());
                    pushEventNoDialog(new DataStatisticsController(), RenvivoMessage.DATA_STATISTICS_CODE,dataUpload.toString());
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
        super.onHiddenChanged(hidden);
        // Reapplies the status bar color, dark mode and toolbar padding from onViewCreated
        // whenever the fragment becomes visible again.
        if(!hidden){
            //记录页面调回来的时候
            StatusBarUtil.setColor(getActivity(), AppUtils.getColor(R.color.white));
            StatusBarUtil.setDarkMode(getActivity());
            mToolbar.setPadding(0, RenvivoAppction.getStatusBarHeight(getActivity()), 0, 0);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_musicname_container://跳转音乐播放详情页
                DiscoverMusicInfoModel currentPlayMusicInfo = AudioPlay.getInstance().getCurrentPlayMusicInfo();
                if(currentPlayMusicInfo!=null){
                    // Opens the player page at the current track with the full playlist, and only
                    // if a track is loaded.
                    DiscoverMusicPlayPageActivity.launch(getActivity(),currentPlayMusicInfo.title, AudioPlay.getInstance().getCurrentPlayMusicPosition(), AudioPlay.getInstance().getMp3MusicInfos());
                }
                break;
            case R.id.iv_del://删除音频悬浮框
                // Hides the bar and also stops playback.
                rlMusicSuspension.setVisibility(View.GONE);
                AudioPlay.getInstance().stopPlay();
                break;
            case R.id.iv_music_next://下一首音乐
                AudioPlay.getInstance().next();
                break;
            case R.id.iv_music_play://播放或者停止音乐
                // Playing pauses and shows the play icon; paused resumes and shows the pause icon.
                // Otherwise play(0) is called and the icon is left unchanged here.
                if(AudioPlay.getInstance().isPlaying()){
                    //暂停播放显示
                    musicPlay.setImageResource(R.drawable.icon_suspension_play);
                    //暂停播放
                    AudioPlay.getInstance().pause();
                }else if(AudioPlay.getInstance().isPause()){
                    //播放显示
                    musicPlay.setImageResource(R.drawable.icon_suspension_pause);
                    AudioPlay.getInstance().reStart();
                }else{
                    AudioPlay.getInstance().play(0);
                }
                break;
        }
    }
}
