/*
 * Publishes (ispublish, sent as SUBMIT_JOB) or submits (sent as COMMIT_JOB) a homework entry made
 * of text plus one kind of media chosen through the UI: up to 9 images, one voice recording or one
 * video. Which of four layouts is visible (text-only, images, voice, video) records the current
 * mode, and submitJob, the 5-second draft runnable, the network receiver and onBackDown all branch
 * on it. Media is uploaded through UploadImage, and each success callback hands the returned URLs
 * to publishNomalJob, which posts a URL-encoded JSON body; callbackMessages clears the draft and
 * finishes on success. Drafts live in SubmitJobStorage under a key built from the user, role and
 * mode, come back through onRunEnd and are redrawn by recoverView. One Handler carries voice
 * playback ticks, upload progress and the autosave runnable.
 */
package com.renvivo.parents.activity;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.adpater.SunjitJobImageAdapter;
import com.renvivo.parents.controller.SubmitJobController;
import com.renvivo.parents.data.ClassData;
import com.renvivo.parents.data.HWorkModel;
import com.renvivo.parents.data.HomeWorkClassesModel;
import com.renvivo.parents.data.ImageFileModel;
import com.renvivo.parents.data.MenuModel;
import com.renvivo.parents.data.RecordVoiceModel;
import com.renvivo.parents.data.SubmitJobModel;
import com.renvivo.parents.data.TeacherLoginData;
import com.renvivo.parents.event.QnVideoPublicEvent;
import com.renvivo.parents.http.UploadImage;
import com.renvivo.parents.permission.PermissionUtil;
import com.renvivo.parents.permission.SetttingPermissionsDialogUtils;
import com.renvivo.parents.storage.SubmitJobStorage;
import com.renvivo.parents.utils.CheckAudioPermission;
import com.renvivo.parents.utils.MD5;
import com.renvivo.parents.utils.MediaVoicePlayUtils;
import com.renvivo.parents.utils.NetWorkStateUtils;
import com.renvivo.parents.utils.PermissionUtils;
import com.renvivo.parents.utils.SubmitVideoProcessUtils;
import com.renvivo.parents.utils.ToastUtils;
import com.renvivo.parents.utils.Utils;
import com.renvivo.parents.utils.log.ALog;
import com.renvivo.parents.utils.publish.PublishUpdateFile;
import com.renvivo.parents.video.play.VideoPlayInfo;
import com.renvivo.parents.video.recorder.VideoStoreActivity;
import com.renvivo.parents.view.BottomMenuDialog;
import com.renvivo.parents.view.MyGridView;
import com.renvivo.parents.view.SubmitProgerssPopWindow;
import com.renvivo.parents.view.title.TitleHelp;
import com.bumptech.glide.Glide;
import com.renvivo.parents.http.RenvivoMessage;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements several listener interfaces so the activity itself receives image adapter count
 * changes, seek bar drags, the stored draft (onRunEnd), voice playback completion and the progress
 * popup's back key (onBackDown).
 */
public class SubmitJobActivity extends BaseActivity implements View.OnClickListener,
        SunjitJobImageAdapter.OnAdapterChangeLintener, SeekBar.OnSeekBarChangeListener , SubmitJobStorage.SubmitJobStorageCallback
        ,MediaVoicePlayUtils.OnVoiceLinenter, SubmitProgerssPopWindow.OnBackDownLinter {
    private static final String TAG = SubmitJobActivity.class.getSimpleName();
    private static final int REQUEST_JOB_CODE = 10001;// 选择图片
    private static final int REQUEST_VOICE_CODE = 10002;// 录制声音
    private MyGridView pics_gridview;
    private LinearLayout voice_layout;
    private ImageView addImage;
    private EditText mContentText;
    private TextView edit_count;
    private ImageView photo, video, voice;
    /**
     * Set true once submitJob passes validation and cleared by callbackMessages, by exceptions in
     * publishNomalJob, on network loss, in onBackDown and in onBackPressed; onRightTitleClick
     * calls submitJob only while it is false, so a second confirm tap cannot start a second
     * upload.
     */
    private boolean isPublicing = false;
    private TextView show_time;
    private ImageView delete_voice;
    private RelativeLayout addImage_layout, botton_layout, chooseGradeLayout;
    /**
     * The recording returned by RecordActivity or restored from a draft; its path drives playback
     * and upload, and its duration sets the seek bar maximum and the duration sent with voice
     * entries.
     */
    private RecordVoiceModel voice_file_model;
    private MediaVoicePlayUtils mediaVoicePlayUtils;
    private SeekBar progressbar;
    private TextView choose_grade, choose_grade_id;// 选择班级
    private ImageView play_voice;
    /**
     * currentPlayProgress keeps the position saved when playback is paused from this class, and
     * onResume seeks back to it; hongworkId and publisherid come from the launch intent, default
     * to -1 when absent, and are sent only in COMMIT_JOB bodies.
     */
    private int currentPlayProgress = 0, hongworkId, publisherid;// 当前播放进度
    private RelativeLayout video_layout;
    private ImageView video_bg;
    /**
     * Classes the teacher has chosen, filled from the class picker result, a restored draft or
     * defClassId; the draft runnable stores this list, while choose_grade_id holds the same ids as
     * the comma-joined text that is actually sent.
     */
    private ArrayList<HomeWorkClassesModel> selectClassdata = new ArrayList<HomeWorkClassesModel>();
    /**
     * Character limit, set in initView to 140 for parents and 500 otherwise; it feeds both the
     * LengthFilter on the text box and the n/limit counter.
     */
    private int content_count = 140;
    private SunjitJobImageAdapter adapter;
    /**
     * One uploader per media kind, kept in fields so the network receiver and onBackDown can stop
     * the one for the visible mode.
     */
    private UploadImage upImg, upVoice, upVideo;
    private List<Object> iamgList;
    /**
     * Video path, thumbnail path and duration text from the video event or a restored draft;
     * submitJob queues the first two, in that order, for upload.
     */
    private String videoOutPath, videoThumbnail, time;
    private IntenterBoradCastReceiver intenterBoradreceiver;
    /**
     * Class id passed by the first launchForResult overload; when no draft is restored, onRunEnd
     * preselects the teacher class whose id equals it.
     */
    private String defClassId;
    private boolean ispublish;
    private ArrayList<Object> voiceList;
    private List<Object> paths;
    /**
     * True until the first playback starts; startOrpause uses it to choose between a fresh
     * startPlay and restart, and deleting the voice or destroying the activity sets it back to
     * true.
     */
    private boolean isStartPlay = true;
    private SubmitProgerssPopWindow submitProgerssPopWindow;
    private SubmitJobStorage dataStorage;
    /**
     * The teacher's full class list, copied in initData; choosing as many classes as it holds
     * shows the all-classes label instead of the joined names.
     */
    private ArrayList<ClassData> classlist = new ArrayList<>();
    /**
     * Buffer the draft runnable clears and refills with a single SubmitJobModel before every
     * write.
     */
    List<SubmitJobModel> data = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Extras are read before super.onCreate, so anything the base class does during
        // super.onCreate already sees ispublish and the ids; missing int extras fall back to -1
        // and a missing boolean to false.
        Intent intent = getIntent();
        defClassId = intent.getStringExtra("defClassId");
        hongworkId = intent.getIntExtra("hongworkId",-1);
        publisherid = intent.getIntExtra("publisherid",-1);
        ispublish = intent.getBooleanExtra("ispublish", false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit_job);
        // Views are bound before initData because the draft read it starts is delivered to
        // onRunEnd, which writes into them; EventBus registration comes last so a video event
        // always finds the views in place.
        initView();
        initData();
        EventBus.getDefault().register(this);
    }

    /**
     * Opens the screen with a class id for preselection; hongworkId and publisherid are absent and
     * therefore read as -1.
     */
    public static void launchForResult(Activity context,boolean ispublish,
            String headId,int requestCoede) {
        Intent intent = new Intent(context, SubmitJobActivity.class);
        intent.putExtra("ispublish", ispublish);
        intent.putExtra("defClassId", headId);
        context.startActivityForResult(intent, requestCoede);
    }
    /**
     * Opens the screen for one homework, passing the homework id and publisher id that COMMIT_JOB
     * bodies carry; defClassId stays null, so onRunEnd matches no class for preselection.
     */
    public static void launchForResult(Activity context,boolean ispublish,
                                       int hongworkId,int publisherid,int requestCoede) {
        Intent intent = new Intent(context, SubmitJobActivity.class);
        intent.putExtra("ispublish", ispublish);
        intent.putExtra("hongworkId", hongworkId);
        intent.putExtra("publisherid", publisherid);
        context.startActivityForResult(intent, requestCoede);
    }
    /**
     * Binds views, applies role-specific limits and hints, and wires the image grid and its
     * adapter; the class picker row is hidden for parents, and submitJob requires a class only for
     * non-parents.
     */
    private void initView() {
        if (mDataInitConfig.isParentLogin()) {
            content_count = 140;// 家长限制只能输入140个字
        } else {
            content_count = 500;
        }
        mContentText = findViewById(R.id.submit_job_content);
        if(mDataInitConfig.isParentLogin()) {
            mContentText.setHint(R.string.submit_hw);
        } else{
            mContentText.setHint(R.string.add_hw);
        }
        choose_grade_id = findViewById(R.id.choose_grade_id);
        progressbar = findViewById(R.id.mediacontroller_seekbar);
        // Disabled for touch here; setProgress calls from the PROGRESS handler still move it.
        progressbar.setEnabled(false);

        choose_grade = findViewById(R.id.choose_grade);

        edit_count = findViewById(R.id.edit_count);
        edit_count.setText("0/" + content_count);

        show_time = findViewById(R.id.show_time);

        photo = findViewById(R.id.photo);
        delete_voice = findViewById(R.id.delete_voice);
        video_bg = findViewById(R.id.video_bg);
        play_voice = findViewById(R.id.play_voice);
        video = findViewById(R.id.video);
        voice = findViewById(R.id.voice);
        chooseGradeLayout = findViewById(R.id.choose_grade_layout);

        addImage_layout = findViewById(R.id.addImage_layout);
        botton_layout = findViewById(R.id.botton_layout);

        voice_layout = findViewById(R.id.voice_layout);

        video_layout = findViewById(R.id.video_layout);

        choose_grade_id.setText("");
        choose_grade.setText(R.string.add_user_click_class);
        photo.setOnClickListener(this);
        video.setOnClickListener(this);

        voice.setOnClickListener(this);
        play_voice.setOnClickListener(this);

        if (mDataInitConfig.isParentLogin()) {
            chooseGradeLayout.setVisibility(View.GONE);
        }
        chooseGradeLayout.setOnClickListener(this);
        // The counter counts every character including spaces, while submitJob and the draft
        // runnable trim before checking for emptiness.
        mContentText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String str = editable.toString();
                // Typing 12 characters as a parent shows 12/140; the LengthFilter set at the end
                // of initView stops input at the limit, so the left number cannot pass the right
                // one through typing.
                edit_count.setText(str.length() + "/" + content_count);
            }
        });

        delete_voice.setOnClickListener(this);
        pics_gridview = findViewById(R.id.pics_gridview);
        addImage = findViewById(R.id.addImage);
        addImage.setOnClickListener(this);
        pics_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions past the last image are the add tile: with 3 images, position 3 gives
                // 4 > 3, so the picker opens while fewer than 9 images exist and a toast explains
                // the limit at 9; positions inside the image range open the browser at that image.
                if (position + 1 > adapter.getImageCount()) {
                    if (adapter.getImageCount() < 9) {
                        onBtnAddImage();
                    } else if (adapter.getImageCount() == 9) {
                        showToast(getString(R.string.publish_hidden_trouble_img_count_err));
                    }
                } else {
                    ArrayList urls = (ArrayList) adapter.getAllItem();
                    PublishDynmicImageBrowseActivity.launch(SubmitJobActivity.this, urls, position);
                }
            }
        });

        // The adapter reports its item count to onAdapterChange; when the count drops to 0 the
        // screen returns to text mode, and the tip view is handed over for the adapter to manage.
        adapter = new SunjitJobImageAdapter(this);
        adapter.setOnAdapterChangeLintener(this);
        adapter.setTipView(findViewById(R.id.addImage_tip));
        pics_gridview.setAdapter(adapter);
        // Applied after the counter text, so both use the content_count chosen at the top of this
        // method.
        mContentText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(content_count)});
    }

    /**
     * Copies the teacher's classes, builds the draft key, starts reading the draft, schedules the
     * first autosave 5 seconds out and registers the network receiver.
     */
    private void initData() {

        if (!mDataInitConfig.isParentLogin()) {
            TeacherLoginData teacherData = mDataInitConfig.getTeacherLoginData();
            ArrayList<ClassData> teachCasslist = TeacherLoginData.classes;
            for (ClassData classData:
                 teachCasslist) {
                classlist.add(classData);
            }
        }
        // Teachers get MD5 of the user name, the school id, MD5 of the configured class-id set (or
        // of "empty" when unset) and a mode suffix; parents get the plain user name, the child id,
        // for submissions also the homework id, and a suffix. Drafts are thereby kept apart per
        // user, role, child or class set, mode and, for parent submissions, homework.
        String storageKey;
        String userName = mDataInitConfig.getUserName();
        if (!mDataInitConfig.isParentLogin()) {
            String classesIdOfSet = mDataInitConfig.getClassesIdOfSet();
            String setStr = "empty" ;
            if (!TextUtils.isEmpty(classesIdOfSet)){
                setStr = classesIdOfSet ;
            }
            String classIdMD5 = MD5.stringToMD5(setStr);
            if (ispublish) {
                storageKey = MD5.stringToMD5(userName)+mDataInitConfig.getTeacherLoginData().schoolid+classIdMD5+"submitjobpublish1";
            } else{
                storageKey = MD5.stringToMD5(userName)+mDataInitConfig.getTeacherLoginData().schoolid+classIdMD5+"submitjobsubmit1";
            }
        } else{
            if (ispublish){
                storageKey = userName+mDataInitConfig.getParentLoginData().Baby.id+"submitjobpublish2";
            } else{
                storageKey = userName+mDataInitConfig.getParentLoginData().Baby.id+hongworkId+"submitjobsubmit2";
            }
        }
        dataStorage = new SubmitJobStorage(this,storageKey);
        // The stored draft arrives through onRunEnd, which either restores it or falls back to
        // preselecting defClassId.
        dataStorage.readSubmitJobStorage(this);
        // storageRunnable reposts itself at the end of each run, so this one post starts a save
        // every 5 seconds until the callbacks are removed.
        handler.postDelayed(storageRunnable,5000);
        // Registered on every creation and unregistered in onDestroy.
        registerIntenterBroadrecevicer();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // When a player exists but is not playing, the position saved by onStop or a pause is
        // restored and the player stays paused with the play icon, so coming back to the screen
        // leaves audio paused.
        if (mediaVoicePlayUtils != null && !mediaVoicePlayUtils.isplaying() && mediaVoicePlayUtils.getMediaPlayer()!=null){
            handler.removeMessages(PROGRESS) ;
            // 跳转播放录音上次暂停的位置
            mediaVoicePlayUtils.seekto(currentPlayProgress);
            mediaVoicePlayUtils.voicePause();
            play_voice.setBackgroundResource(R.drawable.play_voice_start);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this); // 统计时长
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Ticks stop first so the handler stops reading the player while the screen is hidden,
        // then playing audio pauses and its position is saved for onResume.
        handler.removeMessages(PROGRESS) ;
        if (mediaVoicePlayUtils != null && mediaVoicePlayUtils.isplaying() && mediaVoicePlayUtils.getMediaPlayer()!=null) {
            mediaVoicePlayUtils.voicePause();
            currentPlayProgress = mediaVoicePlayUtils.getCrttenPosition();
            play_voice.setBackgroundResource(R.drawable.play_voice_start);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the pending autosave stops the self-reposting cycle, including a post left by
        // the save-draft choice in onBackPressed; the receiver unregistered here is the one
        // registered in initData.
        handler.removeCallbacks(storageRunnable);
        unregisterReceiver(intenterBoradreceiver);
        if (mediaVoicePlayUtils != null){
            mediaVoicePlayUtils.onStop();
            isStartPlay = true;
        }
        isPublicing = false ;
        EventBus.getDefault().unregister(this);
    }

    // 播放完成释放资源
    @Override
    public void onVoicePlayComplete() {
        // Fills the seek bar to the recording's duration and shows 00:00; isStartPlay stays false,
        // so the next tap goes through the restart branch of startOrpause.
        if (mediaVoicePlayUtils != null) {
            handler.removeMessages(PROGRESS);
            progressbar.setProgress(voice_file_model.getDuration());
            play_voice.setBackgroundResource(R.drawable.play_voice_start);
            show_time.setText("00:00");
        }
    }

    /**
     * Delivered on the main thread, so it can change views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveSelcetVideoEvent(QnVideoPublicEvent event) {
        // Only events with source tag 2 are taken, the same number the video button passes to
        // VideoStoreActivity.launch. The event switches to video mode; images or a recording
        // chosen before stay in memory but are hidden, and submitJob and the draft runnable follow
        // the visible layout.
        if (event.getSourceTag() == 2) {
            videoOutPath = event.getVideoPath();
            videoThumbnail = event.getVideoThumbnail();
            time = event.getVideoTime();
            video_layout.setVisibility(View.VISIBLE);
            voice_layout.setVisibility(View.GONE);
            botton_layout.setVisibility(View.GONE);
            addImage_layout.setVisibility(View.GONE);
            Glide.with(this).load(videoThumbnail).override(200, 200).
                    placeholder(R.drawable.shape_loading_bg).into(video_bg);
            // The listener reads videoOutPath when tapped, so a later event or restored draft
            // changes which video plays.
            video_bg.setOnClickListener(v -> {
                new VideoPlayInfo(videoOutPath).startPlay(SubmitJobActivity.this);
            });
        }
    }

    /**
     * Enables both title buttons with the confirm text on the right; ispublish picks the publish
     * or submit title.
     */
    @Override
    protected void initActivityAttribute(TitleHelp.ActivityAttribute attribute) {
        super.initActivityAttribute(attribute);
        attribute.isTitleLeftButton = true;
        attribute.isTitleRightButton = true;
        attribute.titleRightText = getString(R.string.addinfo_confirm);// 确认按钮
        if (ispublish) {
            attribute.titleContentText = getString(R.string.title_publish_hw);// 发布作业
        } else {
            attribute.titleContentText = getString(R.string.title_submit_hw);// 提交作业
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; ids not listed here do nothing.
        switch (v.getId()) {
            case R.id.choose_grade_layout:
                // Passes the current comma-joined ids so the picker can show them;
                // onActivityResult reads a homeworkClasses list under request code 255.
                GetHomeWorkClassesActivity.launch(this,choose_grade_id.getText().toString());
                break;
            // Opens the selector with no preselected images and a cap of 9; the result under
            // REQUEST_JOB_CODE replaces all images in the grid.
            case R.id.photo:
                // 选择照片
                MultiImageSelectorActivity2.launch(SubmitJobActivity.this, REQUEST_JOB_CODE, 9, true, 1, new ArrayList<String>());
                break;
            // Asks for microphone, camera and storage together; even when granted,
            // VideoStoreActivity opens only if PermissionUtils.isCameraOpen also passes, and a
            // refusal with do-not-ask shows a dialog pointing to settings.
            case R.id.video:
                // 从本地选取或拍摄
                PermissionUtil.checkPermission(this, new PermissionUtil.PermissionRequestSuccessCallBack() {
                    @Override
                    public void onHasPermission() {
                        if (PermissionUtils.isCameraOpen(SubmitJobActivity.this)) {
                            // The 2 passed here equals the source tag receiveSelcetVideoEvent
                            // accepts.
                            VideoStoreActivity.launch(SubmitJobActivity.this,2);
                        }
                    }

                    @Override
                    public void onUserHasAlreadyTurnedDownAndDontAsk() {
                        SetttingPermissionsDialogUtils.showGotoSettingDialog(SubmitJobActivity.this, String.format(RenvivoAppction.getApplication().getString(R.string.no_camera_or_storage_permission_im), RenvivoAppction.getApplication().getString(R.string.app_name)));
                    }
                }, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

                break;
            // After the runtime grant, CheckAudioPermission is checked again; if it fails only a
            // toast is shown, and a recording comes back under REQUEST_VOICE_CODE.
            case R.id.voice:
                //录音权限
                PermissionUtil.checkPermission(this, new PermissionUtil.PermissionRequestSuccessCallBack() {
                    @Override
                    public void onHasPermission() {
                        if (CheckAudioPermission.isHasPermission(SubmitJobActivity.this)) {
                            RecordActivity.launch(SubmitJobActivity.this, REQUEST_VOICE_CODE);
                        } else {
                        ToastUtils.showLongToastSafe(R.string.record_permission_err);
                        }
                    }

                    @Override
                    public void onUserHasAlreadyTurnedDownAndDontAsk() {
                        String permission_notice = String.format(RenvivoAppction.getApplication().getString(R.string.no_record_audio_permission), RenvivoAppction.getApplication().getString(R.string.app_name));
                        SetttingPermissionsDialogUtils.showGotoSettingDialog(SubmitJobActivity.this, permission_notice);
                    }
                }, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                break;
            case R.id.play_voice:
                startOrpause();
                break;
            case R.id.delete_voice:
                // Stops playback and deletes the recording file, resets the bar, ticks and
                // isStartPlay so a later recording starts fresh, then returns to text mode.
                if (mediaVoicePlayUtils != null) {
                    mediaVoicePlayUtils.onStop();
                }
                if (voice_file_model != null) {
                    File file = new File(voice_file_model.getPath());
                    if (file.exists()) {
                        file.delete();
                    }
                }
                progressbar.setProgress(0);
                handler.removeMessages(PROGRESS);
                isStartPlay = true;

                botton_layout.setVisibility(View.VISIBLE);
                addImage_layout.setVisibility(View.GONE);
                voice_layout.setVisibility(View.GONE);
                video_layout.setVisibility(View.GONE);
                break;
            case R.id.addImage:
                // Same 9-image cap as the add tile in the grid.
                if (adapter.getImageCount() < 9) {
                    onBtnAddImage();
                } else {
                    showToast(getString(R.string.publish_hidden_trouble_img_count_err));
                }
                break;
        }
    }

    /**
     * Toggles playback in three states: while playing it pauses and saves the position; before the
     * first start it sets the bar maximum to the duration, starts, and begins ticks; otherwise it
     * resumes with restart. A player for the current path is fetched through
     * MediaVoicePlayUtils.getInstance on every tap, and any exception is printed and leaves the
     * icon unchanged.
     */
    private void startOrpause() {
        String voiceFilePath = voice_file_model.getPath();
        mediaVoicePlayUtils = MediaVoicePlayUtils.getInstance(voiceFilePath);
        mediaVoicePlayUtils.setOnVoiceLienter(this);
        try {
            if (mediaVoicePlayUtils.isplaying()) {
                mediaVoicePlayUtils.voicePause();
                currentPlayProgress = mediaVoicePlayUtils.getCrttenPosition();
                handler.removeMessages(PROGRESS);
                play_voice.setBackgroundResource(R.drawable.play_voice_start);
            } else if (isStartPlay) {
                if (voice_file_model != null && voiceFilePath != null) {
                    progressbar.setMax(voice_file_model.getDuration());
                    mediaVoicePlayUtils.startPlay();
                    isStartPlay = false;
                    // The first tick comes after one second; the PROGRESS handler then keeps
                    // reposting itself every second.
                    handler.sendEmptyMessageDelayed(PROGRESS, 1000);
                    play_voice.setBackgroundResource(R.drawable.voice_pause);
                }
            } else {
                mediaVoicePlayUtils.restart();
                handler.sendEmptyMessageDelayed(PROGRESS, 1000);
                play_voice.setBackgroundResource(R.drawable.voice_pause);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The keyboard hides before validation; while isPublicing is set, taps on confirm do nothing
     * else.
     */
    @Override
    protected void onRightTitleClick(View view) {
        hideSoftInput(mContentText);
        if (isPublicing == false) {
            submitJob();
        }
    }

    /**
     * The base handling runs first; then ticks stop and playing audio pauses with its position
     * saved.
     */
    @Override
    protected void onLeftTitleClick(View view) {
        super.onLeftTitleClick(view);
        handler.removeMessages(PROGRESS);
        if (mediaVoicePlayUtils != null && mediaVoicePlayUtils.isplaying()&&mediaVoicePlayUtils.getMediaPlayer()!=null) {
            mediaVoicePlayUtils.voicePause();
            currentPlayProgress = mediaVoicePlayUtils.getCrttenPosition();
            play_voice.setBackgroundResource(R.drawable.play_voice_start);
        }
    }

    /**
     * Checks the network, validates, sets isPublicing, then takes the mode from the first visible
     * layout in the order text, images, voice, video. Text posts straight away; each media mode
     * shows the progress popup, routes its back key to onBackDown and starts an upload whose
     * callback calls publishNomalJob.
     */
    private void submitJob() {

        if (NetWorkStateUtils.checkNetworkState(this)) {
            String jobMessage = mContentText.getText().toString().trim();
            // Rejects only when the trimmed text is empty and no media layout is shown; text mode
            // with blank text therefore stops here, while any media mode may go out with empty
            // text.
            if ((jobMessage == null || jobMessage.length() <= 0) && addImage_layout.getVisibility() == View.GONE
                    && voice_layout.getVisibility() == View.GONE && video_layout.getVisibility() == View.GONE) {
                ToastUtils.showLongToastSafe(R.string.hw_info_missing);
                return;
            }

            // Teachers need at least one class, checked through the id text filled by the picker
            // result, recoverClass or onRunEnd.
            if (!mDataInitConfig.isParentLogin() && choose_grade_id.getText().toString().isEmpty()) {
                ToastUtils.showLongToastSafe(R.string.choose_student_select_class);
                return;
            }

            // Set before any upload starts, so a second confirm tap during the upload is ignored.
            isPublicing = true;


            // Text mode posts as type 0 with no media list.
            if (botton_layout.getVisibility() == View.VISIBLE) {

                // 文字作业
                publishNomalJob(jobMessage,null,0);
                MobclickAgent.onEvent(this, "e_c_hw_push_text");

            } else if (addImage_layout.getVisibility() == View.VISIBLE) {
                hideSoftInput(mContentText);

                submitProgerssPopWindow = new SubmitProgerssPopWindow(this);
                submitProgerssPopWindow.setOnKeyDownLinter(this);
                submitProgerssPopWindow.showPopupWindow();


                // 图片作业
                ArrayList<ImageFileModel> mUrls = (ArrayList<ImageFileModel>) adapter.getAllItem();
                // Only local paths are queued; the uploaded URLs come back to UploadImageCallback,
                // which posts them as type 1.
                iamgList = new ArrayList<Object>();
                if (mUrls != null && mUrls.size() > 0) {
                    for (int i = 0; i < mUrls.size(); i++) {
                        String imagePath = mUrls.get(i).getLocalpath();
                        iamgList.add(imagePath);
                    }
                }
                upQiNiu(iamgList,0);
                MobclickAgent.onEvent(this, "e_c_hw_push_picture");
            } else if (voice_layout.getVisibility() == View.VISIBLE) {
                // 语音作业
                handler.removeMessages(PROGRESS);
                // Playback pauses before upload so no ticks run while the popup is shown.
                if (mediaVoicePlayUtils != null && mediaVoicePlayUtils.isplaying()&&mediaVoicePlayUtils.getMediaPlayer()!=null) {
                    mediaVoicePlayUtils.voicePause();
                    currentPlayProgress = mediaVoicePlayUtils.getCrttenPosition();
                    play_voice.setBackgroundResource(R.drawable.play_voice_start);
                }

                hideSoftInput(mContentText);

                submitProgerssPopWindow = new SubmitProgerssPopWindow(this);
                submitProgerssPopWindow.setOnKeyDownLinter(this);
                submitProgerssPopWindow.showPopupWindow();

                // One recording per upload; UploadVoiceCallback goes on only when exactly one URL
                // returns.
                voiceList = new ArrayList<Object>();
                voiceList.add(voice_file_model.getPath());
                upQiNiu(voiceList,2);
                MobclickAgent.onEvent(this, "e_c_hw_push_audio");
            } else if (video_layout.getVisibility() == View.VISIBLE) {
                // 视频作业
                hideSoftInput(mContentText);

                submitProgerssPopWindow = new SubmitProgerssPopWindow(this);
                submitProgerssPopWindow.setOnKeyDownLinter(this);
                submitProgerssPopWindow.showPopupWindow();

                // Index 0 is the video and index 1 the thumbnail; publishNomalJob reads them back
                // in that order as urls[0] and thumburl.
                paths = new ArrayList<Object>();
                paths.add(videoOutPath);
                paths.add(videoThumbnail);
                upQiNiu(paths,1);
                MobclickAgent.onEvent(this, "e_c_hw_push_video");
            }
        } else {
            // isPublicing was never set on this path; it is cleared anyway so the flag stays
            // false.
            ToastUtils.showLongToastSafe(getString(R.string.im_msg_error_no_network));
            isPublicing = false;
        }
    }

    /**
     *
     * @param type 0:纯文本 1:纯图片 2:纯视频 3:纯声音
     */
    private void publishNomalJob(String jobMessage,List<String> lists,int type) {
        // hideDialog runs first for every type. Publish mode sends classids, submit mode sends the
        // homework id and publisherid, and both carry text and type; the JSON is URL-encoded as
        // UTF-8 before dispatch, and any exception clears isPublicing so confirm works again.
        hideDialog();
        switch (type){
            // Text uses pushEvent, while the media cases use pushEventNoDialog because their
            // progress popup is already showing.
            case 0:
                if (ispublish) {
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("text", jobMessage);
                        jsonObject.put("classids", choose_grade_id.getText().toString());
                        jsonObject.put("type", type);

                        String content = URLEncoder.encode(jsonObject.toString(), "UTF-8");
                        pushEvent(new SubmitJobController(), RenvivoMessage.SUBMIT_JOB, content, ispublish);
                    } catch (Exception e) {
                        e.printStackTrace();
                        isPublicing = false;
                    }
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("text", jobMessage);
                        jsonObject.put("id", this.hongworkId);
                        jsonObject.put("publisherid", this.publisherid);
                        jsonObject.put("type", type);

                        String content = URLEncoder.encode(jsonObject.toString(), "UTF-8");
                        pushEvent(new SubmitJobController(), RenvivoMessage.COMMIT_JOB, content, ispublish);
                    } catch (Exception e) {
                        e.printStackTrace();
                        isPublicing = false;
                    }
                }
                break;
            case 1:
                if (ispublish){
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("text", jobMessage);
                        jsonObject.put("classids", choose_grade_id.getText().toString());
                        jsonObject.put("type", type);

                        JSONObject mediaobj = new JSONObject();
                        JSONArray mediaurls = new JSONArray();
                        // Each uploaded image URL goes into media.urls in the order the upload
                        // callback returned them.
                        for (int i=0;i<lists.size();i++){
                            mediaurls.put(lists.get(i));
                        }
                        mediaobj.put("urls", mediaurls);
                        jsonObject.put("media", mediaobj);
                        String content = URLEncoder.encode(jsonObject.toString(),"UTF-8");
                        pushEventNoDialog(new SubmitJobController(), RenvivoMessage.SUBMIT_JOB, content,ispublish);
                    }catch (Exception e){
                        e.printStackTrace();
                        isPublicing = false;
                    }
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("text", jobMessage);
                        jsonObject.put("id", this.hongworkId);
                        jsonObject.put("publisherid", this.publisherid);
                        jsonObject.put("type", type);

                        JSONObject mediaobj = new JSONObject();
                        JSONArray mediaurls = new JSONArray();
                        for (int i=0;i<lists.size();i++){
                            mediaurls.put(lists.get(i));
                        }
                        mediaobj.put("urls", mediaurls);
                        jsonObject.put("media", mediaobj);
                        String content = URLEncoder.encode(jsonObject.toString(),"UTF-8");
                        pushEventNoDialog(new SubmitJobController(), RenvivoMessage.COMMIT_JOB, content,ispublish);
                    }catch (Exception e){
                        e.printStackTrace();
                        isPublicing = false;
                    }
                }
                break;
            case 2:
                if (ispublish){
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("text", jobMessage);
                        jsonObject.put("classids", choose_grade_id.getText().toString());
                        jsonObject.put("type", type);

                        JSONObject mediaobj = new JSONObject();
                        // Video media carries the duration as the time text from the event or
                        // draft, thumburl from index 1 and the video URL from index 0.
                        mediaobj.put("duration",time);
                        mediaobj.put("thumburl",lists.get(1));
                        JSONArray mediaurls = new JSONArray();
                        mediaurls.put(lists.get(0));
                        mediaobj.put("urls", mediaurls);

                        jsonObject.put("media", mediaobj);
                        String content = URLEncoder.encode(jsonObject.toString(),"UTF-8");
                        pushEventNoDialog(new SubmitJobController(), RenvivoMessage.SUBMIT_JOB, content,ispublish);
                    }catch (Exception e){
                        e.printStackTrace();
                        isPublicing = false;
                    }
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("text", jobMessage);
                        jsonObject.put("id", this.hongworkId);
                        jsonObject.put("publisherid", this.publisherid);
                        jsonObject.put("type", type);

                        JSONObject mediaobj = new JSONObject();
                        mediaobj.put("duration",time);
                        mediaobj.put("thumburl",lists.get(1));
                        JSONArray mediaurls = new JSONArray();
                        mediaurls.put(lists.get(0));
                        mediaobj.put("urls", mediaurls);

                        jsonObject.put("media", mediaobj);
                        String content = URLEncoder.encode(jsonObject.toString(),"UTF-8");
                        pushEventNoDialog(new SubmitJobController(), RenvivoMessage.COMMIT_JOB, content,ispublish);
                    }catch (Exception e){
                        e.printStackTrace();
                        isPublicing = false;
                    }
                }
                break;
            case 3:
                if (ispublish){
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("text", jobMessage);
                        jsonObject.put("classids", choose_grade_id.getText().toString());
                        jsonObject.put("type", type);

                        JSONObject mediaobj = new JSONObject();
                        //音频不需要判定,就一个,视频就不同
                        int duration = voice_file_model.getDuration()/1000;
                        // Integer division by 1000 drops the remainder: a stored duration of 12500
                        // is sent as 12.
                        mediaobj.put("duration", duration);
                        JSONArray mediaurls = new JSONArray();
                        mediaurls.put(lists.get(0));
                        mediaobj.put("urls", mediaurls);

                        jsonObject.put("media", mediaobj);
                        String content = URLEncoder.encode(jsonObject.toString(),"UTF-8");
                        pushEventNoDialog(new SubmitJobController(), RenvivoMessage.SUBMIT_JOB, content,ispublish);
                    }catch (Exception e){
                        e.printStackTrace();
                        isPublicing = false;
                    }
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("text", jobMessage);
                        jsonObject.put("id", this.hongworkId);
                        jsonObject.put("publisherid", this.publisherid);
                        jsonObject.put("type", type);

                        JSONObject mediaobj = new JSONObject();
                        //音频不需要判定,就一个,视频就不同
                        int duration = voice_file_model.getDuration()/1000;
                        mediaobj.put("duration", duration);
                        JSONArray mediaurls = new JSONArray();
                        mediaurls.put(lists.get(0));
                        mediaobj.put("urls", mediaurls);

                        jsonObject.put("media", mediaobj);
                        String content = URLEncoder.encode(jsonObject.toString(),"UTF-8");
                        pushEventNoDialog(new SubmitJobController(), RenvivoMessage.COMMIT_JOB, content,ispublish);
                    }catch (Exception e){
                        e.printStackTrace();
                        isPublicing = false;
                    }
                }
               break;
        }
    }

    /**
     *  上传文件到七牛
     * @param sourceTag 0:图片 1:视频 2:音频
     */
    private void upQiNiu(List<Object> lists,int sourceTag) {
        // Copies each entry, cast to String, into a new list for tags 0 to 2, then builds an
        // UploadImage with the callback and progress listener for that kind; all three pass 0 and
        // the compression flag true. The uploader is stored in upImg, upVideo or upVoice so it can
        // be stopped, and any other tag uploads nothing.
        List<Object> uplist = new ArrayList<>();
        Boolean iscompression = true;// 缩略上传
        // 保存原文件list
        if (lists != null && lists.size() > 0) {
            for (int i = 0;i<lists.size();i++){
                switch (sourceTag){
                    case 0:
                        uplist.add((String) lists.get(i));
                        break;
                    case 1:
                        uplist.add((String) lists.get(i));
                        break;
                    case 2:
                        uplist.add((String) lists.get(i));
                        break;
                }

            }
        }
        switch (sourceTag) {
            case 0:
                UploadImageCallback uploadImageCallback = new UploadImageCallback();
                UpldoaImgProgress progress = new UpldoaImgProgress();
                upImg = new UploadImage(mDataInitConfig, uploadImageCallback, 0, progress);
                upImg.executeRun(uplist, iscompression);
                break;
            case 1:
                UploadVideoCallback uploadVideoCallback = new UploadVideoCallback();
                UpldoaVideoProgress videoProgress = new UpldoaVideoProgress();
                upVideo = new UploadImage(mDataInitConfig, uploadVideoCallback, 0, videoProgress);
                upVideo.executeRun(uplist, iscompression);
                break;
            case 2:
                UploadVoiceCallback uploadVoiceCallback = new UploadVoiceCallback();
                UploadVoiceProgress uploadVoiceProgress = new UploadVoiceProgress();
                upVoice = new UploadImage(mDataInitConfig, uploadVoiceCallback, 0, uploadVoiceProgress);
                upVoice.executeRun(uplist,iscompression);
                break;
            default:
                break;
        }
    }

    //图片上传进度
    class UpldoaImgProgress implements UploadImage.UploadProgressCallback {
        @Override
        public void progress(long serialNo, double progress) {
            // Progress goes through the handler as message VIODE_UPLODA. The "img" tag selects
            // the non-video mapping in setSubmitJobPopWindowProgerss.
            Message message = Message.obtain();
            message.what = VIODE_UPLODA;
            Bundle data = new Bundle();
            data.putDouble("progerss", progress);
            data.putString("tag","img");
            message.setData(data);
            handler.sendMessage(message);
        }

        @Override
        public void complete(long serialNo, PublishUpdateFile info) {
        }
    }
    // 图片回调
    class UploadImageCallback implements UploadImage.UploadCallbackForCode {

        @Override
        public void uploadSuccessCallback(List<String> urls, long serialNo) {
            // Reads the text again when the upload completes, so the posted text is the text at
            // that moment rather than at submit time.
            String jobMessage = mContentText.getText().toString().trim();
            publishNomalJob(jobMessage,urls,1);
        }
    }
    // 音频上传进度
    class UploadVoiceProgress implements UploadImage.UploadProgressCallback {
        @Override
        public void progress(long serialNo, double progress) {
            // Same message shape as image progress but tagged voice, which the popup maps straight
            // to 0..100.
            Message message = Message.obtain();
            message.what = VIODE_UPLODA;
            Bundle data = new Bundle();
            data.putDouble("progerss", progress);
            data.putString("tag","voice");
            message.setData(data);
            handler.sendMessage(message);
        }

        @Override
        public void complete(long serialNo, PublishUpdateFile info) {

        }
    }
    // 音频回调
    class UploadVoiceCallback implements UploadImage.UploadCallbackForCode {

        @Override
        public void uploadSuccessCallback(List<String> urls, long serialNo) {
            // Goes on only with exactly one URL; any other count makes no request.
            if (urls != null && urls.size() == 1) {
                // 全部上传成功
                String jobMessage = mContentText.getText().toString().trim();
                publishNomalJob(jobMessage,urls,3);
            }
        }
    }

    // 视频上传进度
    class UpldoaVideoProgress implements UploadImage.UploadProgressCallback {
        @Override
        public void progress(long serialNo, double progress) {
            // Tagged video so setSubmitJobPopWindowProgerss maps this progress into the 5..100
            // range.
            Message message = Message.obtain();
            message.what = VIODE_UPLODA;
            Bundle data = new Bundle();
            data.putDouble("progerss", progress);
            data.putString("tag","video");
            message.setData(data);
            handler.sendMessage(message);
        }

        @Override
        public void complete(long serialNo, PublishUpdateFile info) {
        }
    }
    //视频回调
    class UploadVideoCallback implements UploadImage.UploadCallbackForCode {
        @Override
        public void uploadSuccessCallback(List<String> urls, long serialNo) {
            // Exactly two URLs are needed, matching the video and thumbnail paths queued in
            // submitJob.
            if (urls != null && urls.size() == 2) {
                String jobMessage = mContentText.getText().toString().trim();
                publishNomalJob(jobMessage,urls,2);
            }

        }
    }

    public void onBtnAddImage() {
        // 这里也要判断下编辑框的安卓键盘
        hideSoftInput(mContentText);
        // Unlike the photo button, this passes the current local paths as preselection, and the
        // selector's result then replaces the whole grid.
        ArrayList<ImageFileModel> mUrls = (ArrayList<ImageFileModel>) adapter.getAllItem();
        ArrayList<String> imageUrl = new ArrayList<String>();
        for (int i = 0; i < mUrls.size(); i++) {
            imageUrl.add(mUrls.get(i).getLocalpath());
        }
        MultiImageSelectorActivity2.launch(this, REQUEST_JOB_CODE, 9, true, 1, imageUrl);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results under REQUEST_JOB_CODE replace every grid item with new ImageFileModel entries
        // holding only the local path and switch to image mode; an empty list or cancelled result
        // changes nothing.
        if (requestCode == REQUEST_JOB_CODE) {// 选择图片回调
            if (data != null && resultCode == Activity.RESULT_OK) {
                // 获取选择好的所有图片
                ArrayList<String> mImageUrls = data.getStringArrayListExtra("image_list_intent_key");
                if (mImageUrls != null && mImageUrls.size() > 0) {
                    ArrayList<ImageFileModel> mUrls = new ArrayList<ImageFileModel>();
                    for (int i = 0; i < mImageUrls.size(); i++) {
                        ImageFileModel imageFileModel = new ImageFileModel();
                        imageFileModel.localpath = mImageUrls.get(i);
                        mUrls.add(imageFileModel);
                    }
                    // 选择图片回调
                    adapter.replaceAll(mUrls);

                    pics_gridview.setVisibility(View.VISIBLE);
                    botton_layout.setVisibility(View.GONE);
                    video_layout.setVisibility(View.GONE);
                    voice_layout.setVisibility(View.GONE);
                    addImage_layout.setVisibility(View.VISIBLE);
                }
            }
        } else if (requestCode == REQUEST_VOICE_CODE) {// 选择录音回调
            // A returned recording switches to voice mode and its duration fills the time label;
            // playback starts only when play is tapped.
            if (data != null && resultCode == Activity.RESULT_OK) {
                botton_layout.setVisibility(View.GONE);
                addImage_layout.setVisibility(View.GONE);
                video_layout.setVisibility(View.GONE);
                voice_layout.setVisibility(View.VISIBLE);
                play_voice.setBackgroundResource(R.drawable.play_voice_start);
                voice_file_model = data.getParcelableExtra("voice_file_model");
                int duration = voice_file_model.getDuration();
                show_time.setText(Utils.stringForTime(duration));
            }
        } else if (requestCode == 255) {// 选择班级
            if (data == null) {
                return;
            }
            // Request code 255 is handled without checking resultCode. Ids are joined with commas
            // and names with 、, then the trailing separator is cut: ids 3 and 7 give 3,7. Choosing
            // as many classes as the teacher has shows the all-classes label, and an empty list
            // resets to the prompt.
            ArrayList<HomeWorkClassesModel> classesIds = data.getParcelableArrayListExtra("homeworkClasses");
            selectClassdata.clear();
            selectClassdata.addAll(classesIds);
            StringBuffer sb = new StringBuffer();
            StringBuffer j = new StringBuffer();
            if (classesIds != null && classesIds.size() > 0) {
                for (HomeWorkClassesModel s : classesIds) {
                    sb.append(s.getClassid() +",");
                    j.append(s.getClassname()+"、");
                }
                String c_id = sb.toString().substring(0, sb.toString().length() - 1);
                String c_name = (String) j.toString().subSequence(0, j.toString().length() - 1);
                choose_grade_id.setText(c_id);

                if (classesIds.size() == classlist.size()) {
                    choose_grade.setText(getString(R.string.add_user_all_class));
                } else {
                    choose_grade.setText(c_name);
                }
            } else {
                choose_grade_id.setText("");
                choose_grade.setText(R.string.add_user_click_class);
            }
        } else if (requestCode == 4444) {// 编辑图片返回回调
            // Edited images replace the grid; if the browser returns none, the adapter is cleared
            // and the screen goes back to text mode.
            if (data != null && resultCode == Activity.RESULT_OK) {
                ArrayList<ImageFileModel> mUrls = (ArrayList<ImageFileModel>) data.getSerializableExtra("image_browse_key");
                if (mUrls != null && mUrls.size() > 0) {
                    adapter.replaceAll(mUrls);

                    pics_gridview.setVisibility(View.VISIBLE);
                    botton_layout.setVisibility(View.GONE);
                    video_layout.setVisibility(View.GONE);
                    voice_layout.setVisibility(View.GONE);
                    addImage_layout.setVisibility(View.VISIBLE);
                } else {
                    adapter.clear();

                    botton_layout.setVisibility(View.VISIBLE);

                    pics_gridview.setVisibility(View.GONE);
                    video_layout.setVisibility(View.GONE);
                    voice_layout.setVisibility(View.GONE);
                    addImage_layout.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onAdapterChange(int count) {
        // Only a count of 0 acts, returning to text mode with the keyboard shown; other counts
        // leave the layout alone.
        if (count == 0) {
            // 调起键盘必须放在这
            showSoftInput(mContentText);
            addImage_layout.setVisibility(View.GONE);

            botton_layout.setVisibility(View.VISIBLE);
            voice_layout.setVisibility(View.GONE);
            video_layout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags seek, so progress set by the PROGRESS ticks does not seek the player
        // onto its own position.
        if (fromUser) {
            mediaVoicePlayUtils.seekto(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Treats progress as a 0..1 fraction and rounds half up by adding 0.5 before the cast. Video
     * maps into 5..100: 0.5 gives 47.5 + 5 + 0.5, shown as 53. Other tags map into 0..100: 0.5
     * gives 50.5, shown as 50. Values of 100 or more are clamped, so 1.0 for video (100.5) shows
     * 100, and nothing happens when the popup is absent or hidden.
     */
    private void setSubmitJobPopWindowProgerss(String tag,double progerss) {
        // 视频进度从5%开始显示
        if (submitProgerssPopWindow != null && submitProgerssPopWindow.isShowing()) {
            int endProgerss = 0;
            if ("video".equals(tag)){
                endProgerss = (int)((progerss*95+5)+0.5);
            } else{
                endProgerss = (int)((progerss*100)+0.5);
            }
            if (endProgerss >=100){
                submitProgerssPopWindow.setProgerssTv(100);
            } else{
                submitProgerssPopWindow.setProgerssTv(endProgerss);
            }
        }
    }


    /**
     * 每5秒保存一次草稿
     */
    Runnable storageRunnable = new Runnable() {
        // Saves one SubmitJobModel for the visible mode, then reposts itself 5 seconds later.
        // Draft types are 0 text, 1 images, 2 voice, 3 video, as read back by recoverView; they
        // differ from the codes publishNomalJob sends, where 2 is video and 3 is voice.
        @Override
        public void run() {
            data.clear();
            //下面是存入的实体类,不存list,
            SubmitJobModel submitJobModel = new SubmitJobModel();
            String jobMessage = mContentText.getText().toString().trim();
            //type 0:纯文字 1:纯图片 2:纯声音 3:纯视频
            if (botton_layout.getVisibility() == View.VISIBLE) {
                // Blank text mode writes nothing, so the previously stored draft is kept, and only
                // the next run is scheduled.
                if (TextUtils.isEmpty(jobMessage)){
                    handler.postDelayed(storageRunnable, 5000);
                    return;
                }
                submitJobModel.setType(0);
                submitJobModel.setJobContent(jobMessage);
                submitJobModel.setClasslist(selectClassdata);
                data.add(submitJobModel);
                dataStorage.writeSubmitJobStorage(data);
            }else if (addImage_layout.getVisibility() == View.VISIBLE){

                ArrayList<ImageFileModel> mUrls = (ArrayList<ImageFileModel>) adapter.getAllItem();
                submitJobModel.setType(1);
                if (TextUtils.isEmpty(jobMessage)){
                    submitJobModel.setJobContent("");
                } else{
                    submitJobModel.setJobContent(jobMessage);
                }
                submitJobModel.setClasslist(selectClassdata);
                submitJobModel.setImageList(mUrls);
                data.add(submitJobModel);
                dataStorage.writeSubmitJobStorage(data);
            }else if (voice_layout.getVisibility() == View.VISIBLE){
                if (TextUtils.isEmpty(jobMessage)){
                    submitJobModel.setJobContent("");
                } else{
                    submitJobModel.setJobContent(jobMessage);
                }
                // Without a recording the type is left at the model's default.
                if (voice_file_model != null){
                    submitJobModel.setRecordVoiceModel(voice_file_model);
                    submitJobModel.setType(2);
                }
                submitJobModel.setClasslist(selectClassdata);
                data.add(submitJobModel);
                dataStorage.writeSubmitJobStorage(data);
            }else if (video_layout.getVisibility() == View.VISIBLE){
                if (TextUtils.isEmpty(jobMessage)){
                    submitJobModel.setJobContent("");
                } else{
                    submitJobModel.setJobContent(jobMessage);
                }
                submitJobModel.setTime(time);
                submitJobModel.setVideoThumbnail(videoThumbnail);
                submitJobModel.setClasslist(selectClassdata);
                submitJobModel.setType(3);
                submitJobModel.setVideoOutPath(videoOutPath);
                data.add(submitJobModel);
                dataStorage.writeSubmitJobStorage(data);
            }
            // Reposting here keeps the cycle going; onDestroy, the empty and discard paths of
            // onBackPressed, and a successful reply remove it.
            handler.postDelayed(storageRunnable, 5000);
        }
    };
    /**
     * An empty screen leaves at once and stores an empty draft, so nothing is restored next time.
     * Otherwise a menu offers to save the draft, leave without it, or cancel.
     */
    @Override
    public void onBackPressed() {
        isPublicing = false;// 点击返回设置为false
        // The raw text is checked here, so whitespace-only text counts as content and brings up
        // the menu, unlike the trimmed checks elsewhere.
        String jobMessage = mContentText.getText().toString();
        // 判断内容是否为空,没有内容直接返回
        if (TextUtils.isEmpty(jobMessage)
                && adapter.getAllItem().size() <= 0
                && voice_file_model == null
                && videoOutPath == null) {
            super.onBackPressed();
            handler.removeCallbacks(storageRunnable);// 取消定时保存
            ArrayList<SubmitJobModel> emptyList = new ArrayList<>();
            dataStorage.writeSubmitJobStorage(emptyList);
            return;
        }
        BottomMenuDialog bottomMenuDialog = new BottomMenuDialog(this);
        bottomMenuDialog.addMenu(new MenuModel(0,getString(R.string.publish_growing_save_draft)));
        bottomMenuDialog.addMenu(new MenuModel(1,getString(R.string.publish_grwing_not_save_draft)));
        bottomMenuDialog.addMenu(new MenuModel(2,getString(R.string.publish_grwing_cancle)));
        bottomMenuDialog.setMenuClickListener(new BottomMenuDialog.MenuClickListener() {
            @Override
            public void onClick(MenuModel item, View v, int position) {
                switch (item.id){
                    // Removes the pending post and runs the runnable once inline to save the
                    // current state; that run posts itself again, and onDestroy removes the post
                    // after the screen finishes.
                    case 0:
                        //储存草稿箱
                        handler.removeCallbacks(storageRunnable);
                        storageRunnable.run();
                        break;
                    case 1:
                        //不保存到草稿箱
                        handler.removeCallbacks(storageRunnable);// 取消定时保存
                        ArrayList<SubmitJobModel> emptyList = new ArrayList<>();
                        dataStorage.writeSubmitJobStorage(emptyList);

                        break;
                    // Returning here skips the call to super, so the screen stays open.
                    case 2:
                        return;
                }
                SubmitJobActivity.super.onBackPressed();
            }
        });
        bottomMenuDialog.show();
    }

    /**
     * Receives the stored drafts. With one or more, the first one restores the class list and the
     * views; with an empty list or null, a teacher gets the class whose id equals defClassId
     * preselected, and parents get nothing.
     */
    @Override
    public void onRunEnd(String getTag, List<SubmitJobModel> data) {
        if (data != null){
            if (data.size() > 0){
                SubmitJobModel submitJobModel = data.get(0);
                selectClassdata.clear();
                selectClassdata.addAll(submitJobModel.getClasslist());
                recoverView(submitJobModel);

            } else{
                if (!mDataInitConfig.isParentLogin()) {
                    TeacherLoginData teacherData = mDataInitConfig.getTeacherLoginData();
                    ArrayList<ClassData> teachCasslist = TeacherLoginData.classes;
                    for (ClassData classData:
                            teachCasslist) {
                        // Every class whose id equals defClassId replaces the selection, so with
                        // duplicate ids the last match wins.
                        String id = classData.id;
                        if (id.equals(defClassId)){
                            HomeWorkClassesModel homeWorkClassesModel = new HomeWorkClassesModel();
                            homeWorkClassesModel.setTeacherid(classData.getTeacherid());
                            homeWorkClassesModel.setClassname(classData.getName());
                            homeWorkClassesModel.setCheck(true);
                            homeWorkClassesModel.setClassid(classData.getId());

                            selectClassdata.clear();
                            selectClassdata.add(homeWorkClassesModel);

                            choose_grade.setText(classData.name);
                            choose_grade_id.setText(classData.id);
                        }
                    }
                }
            }
        } else{
            if (!mDataInitConfig.isParentLogin()) {
                TeacherLoginData teacherData = mDataInitConfig.getTeacherLoginData();
                ArrayList<ClassData> teachCasslist = TeacherLoginData.classes;
                for (ClassData classData:
                        teachCasslist) {
                    String id = classData.id;
                    if (id.equals(defClassId)){
                        HomeWorkClassesModel homeWorkClassesModel = new HomeWorkClassesModel();
                        homeWorkClassesModel.setTeacherid(classData.getTeacherid());
                        homeWorkClassesModel.setClassname(classData.getName());
                        homeWorkClassesModel.setCheck(true);
                        homeWorkClassesModel.setClassid(classData.getId());

                        selectClassdata.clear();
                        selectClassdata.add(homeWorkClassesModel);

                        choose_grade.setText(classData.name);
                        choose_grade_id.setText(classData.id);
                    }
                }
            }
        }

    }

    /**
     * Rebuilds the screen for the draft type, sets the text, and for teachers redraws the class
     * labels from the stored list; types outside 0 to 3 leave the screen unchanged.
     */
    private void recoverView(SubmitJobModel submitJobModel) {
        if (submitJobModel == null){
            return;
        }
        int submitType = submitJobModel.getType();
        switch (submitType){
            case 0:
                if (submitJobModel.getJobContent() != null) {
                    mContentText.setText(submitJobModel.getJobContent());
                }
                if (!mDataInitConfig.isParentLogin()){
                    recoverClass(submitJobModel.getClasslist());
                }
                botton_layout.setVisibility(View.VISIBLE);
                video_layout.setVisibility(View.GONE);
                voice_layout.setVisibility(View.GONE);
                addImage_layout.setVisibility(View.GONE);
                break;
            case 1:
                if (submitJobModel.getJobContent() != null) {
                    mContentText.setText(submitJobModel.getJobContent());
                }
                if (!mDataInitConfig.isParentLogin()){
                    recoverClass(submitJobModel.getClasslist());
                }
                botton_layout.setVisibility(View.GONE);
                video_layout.setVisibility(View.GONE);
                voice_layout.setVisibility(View.GONE);
                addImage_layout.setVisibility(View.VISIBLE);
                if (submitJobModel.getImageList() != null) {
                    // Images are appended to whatever the adapter holds, which on a fresh screen
                    // is nothing.
                    adapter.addAllItem( submitJobModel.getImageList());
                }
                break;
            case 2:
                if (submitJobModel.getJobContent() != null) {
                    mContentText.setText(submitJobModel.getJobContent());
                }
                if (!mDataInitConfig.isParentLogin()){
                    recoverClass(submitJobModel.getClasslist());
                }
                botton_layout.setVisibility(View.GONE);
                video_layout.setVisibility(View.GONE);
                voice_layout.setVisibility(View.VISIBLE);
                addImage_layout.setVisibility(View.GONE);
                // Playback state is not part of the draft, so isStartPlay stays true and the first
                // tap after a restore starts from the beginning.
                voice_file_model = submitJobModel.getRecordVoiceModel();
                voice_file_model.getPath();
                int duration = voice_file_model.getDuration();
                show_time.setText(Utils.stringForTime(duration));
                break;
            case 3:
                if (submitJobModel.getJobContent() != null) {
                    mContentText.setText(submitJobModel.getJobContent());
                }
                if (!mDataInitConfig.isParentLogin()){
                    recoverClass(submitJobModel.getClasslist());
                }
                botton_layout.setVisibility(View.GONE);
                video_layout.setVisibility(View.VISIBLE);
                voice_layout.setVisibility(View.GONE);
                addImage_layout.setVisibility(View.GONE);
                videoOutPath = submitJobModel.getVideoOutPath();
                time = submitJobModel.getTime();
                videoThumbnail = submitJobModel.getVideoThumbnail();
                // The preview and click bind only when path, time and thumbnail are all present;
                // otherwise video mode shows without a preview.
                if (videoOutPath != null && time != null && !TextUtils.isEmpty(videoThumbnail)) {
                    Glide.with(this).load(videoThumbnail).override(200, 200).
                            placeholder(R.drawable.shape_loading_bg).into(video_bg);
                    video_bg.setOnClickListener(v -> {
                        new VideoPlayInfo(videoOutPath).startPlay(SubmitJobActivity.this);
                    });
                }
                break;

        }


    }

    /**
     * Joins the same way as the picker result, so classes 3 and 7 give the id text 3,7; an empty
     * or null list leaves both labels as they were.
     */
    public void recoverClass(List<HomeWorkClassesModel> list){
        if (list != null && list.size() > 0) {
            StringBuffer sb = new StringBuffer();
            StringBuffer j = new StringBuffer();

            for (HomeWorkClassesModel homeWorkClassesModel : list) {
                sb.append(homeWorkClassesModel.getClassid() + ",");
                j.append(homeWorkClassesModel.getClassname()+"、");
            }
            String c_id = sb.toString().substring(0, sb.toString().length() - 1);
            String c_name = (String) j.toString().subSequence(0, j.toString().length() - 1);
            choose_grade_id.setText(c_id);
            if (list.size() == classlist.size()) {
                choose_grade.setText(R.string.add_user_all_class);
            } else {
                choose_grade.setText(c_name);
            }
        }
    }

    /**
     * Handles SUBMIT_JOB and COMMIT_JOB replies, where arg1 of 0 means success; every message, of
     * any type, ends with isPublicing cleared and the dialog hidden, and true is returned.
     */
    @Override
    public boolean callbackMessages(Message msg) {
        super.callbackMessages(msg);
        int type = msg.what;
        int error = msg.arg1;
        if (type == RenvivoMessage.SUBMIT_JOB || type == RenvivoMessage.COMMIT_JOB) {
            if (error == 0) {
                // 成功
                ArrayList<SubmitJobModel> emptyList = new ArrayList<>();
                // The draft is cleared and autosave stopped before parsing, so a parse failure
                // still drops the draft but skips finish and leaves the screen open.
                dataStorage.writeSubmitJobStorage(emptyList);
                handler.removeCallbacks(storageRunnable);// 取消定时保存
                try {
                    // The reply text is parsed as a JSON array and only its first object becomes
                    // the HWorkModel returned under job_data; an empty array finishes without
                    // setting a result.
                    JSONArray jsonArray = new JSONArray(msg.obj.toString());
                    if (jsonArray.length()>0){
                        JSONObject j = jsonArray.getJSONObject(0);
                        HWorkModel model = HWorkModel.parserHWorkModel(j.toString());
                        Intent intent = new Intent();
                        intent.putExtra("job_data", model);
                        setResult(RESULT_OK, intent);
                    }

                    isPublicing = false;
                    if (submitProgerssPopWindow != null && submitProgerssPopWindow.isShowing()) {
                        submitProgerssPopWindow.dismiss();
                    }
                    MobclickAgent.onEvent(this, "e_c_hw_push_success");
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                MobclickAgent.onEvent(this, "e_c_hw_push_faile");
            }
        }
        isPublicing = false;
        hideDialog();
        return true;
    }



    /**
     * Listens for the system connectivity broadcast for the life of the activity.
     */
    private void registerIntenterBroadrecevicer() {
        intenterBoradreceiver = new IntenterBoradCastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(intenterBoradreceiver, intentFilter);
    }

    // 监听网络广播
    public class IntenterBoradCastReceiver extends BroadcastReceiver {
        private ConnectivityManager mConnectivityManager;
        private NetworkInfo netInfo;

        @Override
        public void onReceive(Context context, Intent intent) {
            // On loss of connectivity it stops the uploader of the visible media mode and toasts,
            // then dismisses the popup and clears isPublicing; text mode gets only those last two
            // steps, and a regained connection does nothing.
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                mConnectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                netInfo = mConnectivityManager.getActiveNetworkInfo();
                if (netInfo == null || !netInfo.isAvailable()) {
                    if (addImage_layout.getVisibility() == View.VISIBLE) {
                        // 说明正在上传图片
                        if (upImg != null) {
                            upImg.stop();
                        }
                        ToastUtils.showLongToastSafe(R.string.submit_net_disconnect);
                    } else if (voice_layout.getVisibility() == View.VISIBLE) {
                        // 说明录音录音
                        if (upVoice != null) {
                            upVoice.stop();
                        }
                        ToastUtils.showLongToastSafe(R.string.submit_net_disconnect);
                    } else if (video_layout.getVisibility() == View.VISIBLE) {
                        // 说明视频上传
                        if (upVideo != null) {
                            upVideo.stop();
                        }
                        ToastUtils.showLongToastSafe(R.string.submit_net_disconnect);
                    }
                    if (submitProgerssPopWindow != null && submitProgerssPopWindow.isShowing()) {
                        submitProgerssPopWindow.dismiss();
                    }
                    isPublicing = false;
                }
            }
        }
    }

    /**
     * Called from the progress popup's back key; stops the uploader matching the visible mode,
     * dismisses the popup and clears isPublicing so confirm works again.
     */
    @Override
    public void onBackDown() {
        // 弹出框架消失需要判断暂停逻辑
        if (addImage_layout.getVisibility() == View.VISIBLE) {
            // 说明图片上传
            if (upImg != null) {
                upImg.stop();
            }
        } else if (voice_layout.getVisibility() == View.VISIBLE) {
            // 说明音频上传
            if (upVoice != null) {
                upVoice.stop();
            }
        } else if (video_layout.getVisibility() == View.VISIBLE) {
            // 说明视频上传
            if (upVideo != null) {
                upVideo.stop();
            }
        }
        if (submitProgerssPopWindow != null && submitProgerssPopWindow.isShowing()) {
            submitProgerssPopWindow.dismiss();
        }
        isPublicing = false;
    }

    /**
     * Forwards an integer percent as VIDEO_COMPRESS, which the handler shows on the popup without
     * remapping.
     */
    private class VideoProgressCallBack implements SubmitVideoProcessUtils.VideoProgerssCallBack {

        @Override
        public void onProgress(int percent) {
            Message message = Message.obtain();
            message.what = VIDEO_COMPRESS;
            Bundle data = new Bundle();
            data.putInt("progerss", percent);
            message.setData(data);
            handler.sendMessage(message);
        }
    }

    /**
     * The handler's message.what values: PROGRESS for playback ticks, VIDEO_COMPRESS from
     * VideoProgressCallBack, and VIODE_UPLODA from the upload progress callbacks.
     */
    private static final int PROGRESS =1;
    private static final int VIDEO_COMPRESS =2;
    private static final int VIODE_UPLODA =3;

    /**
     * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
     * creates the activity; besides these messages it also carries storageRunnable posts.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case PROGRESS:
                    //音频进度回调
                    ALog.d(TAG,"现在的position:"+mediaVoicePlayUtils.getCrttenPosition());
                    // Remaining time is the bar maximum minus the position: with a maximum of
                    // 30000 and a position of 12000, Utils.getTime receives 18000. Removing before
                    // reposting keeps a single pending tick, so repeated starts do not stack them.
                    progressbar.setProgress(mediaVoicePlayUtils.getCrttenPosition());
                    show_time.setText(Utils.getTime(progressbar.getMax() - progressbar.getProgress()));
                    handler.removeMessages(PROGRESS);
                    handler.sendEmptyMessageDelayed(PROGRESS,1000);
                    break;
                case VIDEO_COMPRESS:
                    int progerss = msg.getData().getInt("progerss");
                    if (submitProgerssPopWindow != null && submitProgerssPopWindow.isShowing()) {
                        submitProgerssPopWindow.setProgerssTv(progerss);
                    }
                    break;
                case VIODE_UPLODA:
                    Bundle data = msg.getData();
                    // Tags other than voice, video and img are ignored.
                    double widthProgress = data.getDouble("progerss");
                    String tag = data.getString("tag");
                    if ("voice".equals(tag)) {
                        setSubmitJobPopWindowProgerss("voice", widthProgress);
                    } else if ("video".equals(tag)) {
                        setSubmitJobPopWindowProgerss("video", widthProgress);
                    }  else if("img".equals(tag)){
                        setSubmitJobPopWindowProgerss("img", widthProgress);
                    }
                    break;
            }
        }
    };
}
