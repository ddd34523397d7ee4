/*
 * Lets a user compose and publish a news article, either as a rich article built from an ordered
 * list of text, image and video items or as a link article with a title, URL and optional image.
 * The draft is cached through PublishNewsStorage under a per-account key: onRunEnd restores it,
 * MyHandler saves it every 30 seconds, a broadcast or leaving can save it too, and publishing
 * clears it. A rich article needs a host prefix from the server, uploads local videos and images,
 * then builds HTML and opens a preview screen whose result can close this activity. A link article
 * optionally uploads its image, then posts JSON to the server.
 */
package com.renvivo.parents.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.adpater.NewsEditAdapter;
import com.renvivo.parents.adpater.base.RecyclerHeaderAdapter;
import com.renvivo.parents.controller.GetdownloadinfoController;
import com.renvivo.parents.controller.PublishNewsController;
import com.renvivo.parents.data.EditModel;
import com.renvivo.parents.data.ImageFileModel;
import com.renvivo.parents.data.MenuModel;
import com.renvivo.parents.data.MusicModel;
import com.renvivo.parents.data.NewNewsEditModel;
import com.renvivo.parents.data.VoteModel;
import com.renvivo.parents.event.ClearNewsCacheEvent;
import com.renvivo.parents.event.QnVideoPublicEvent;
import com.renvivo.parents.http.NetworkConnected;
import com.renvivo.parents.http.RenvivoMessage;
import com.renvivo.parents.http.UploadImage;
import com.renvivo.parents.permission.PermissionUtil;
import com.renvivo.parents.permission.SetttingPermissionsDialogUtils;
import com.renvivo.parents.storage.PublishNewsStorage;
import com.renvivo.parents.utils.BroCastPermissionConfig;
import com.renvivo.parents.utils.CameraUtil;
import com.renvivo.parents.utils.EditItemTouchCallback;
import com.renvivo.parents.utils.FileUtils;
import com.renvivo.parents.utils.LoadBitmap;
import com.renvivo.parents.utils.MD5;
import com.renvivo.parents.utils.NetWorkStateUtils;
import com.renvivo.parents.utils.PermissionUtils;
import com.renvivo.parents.utils.ToastUtils;
import com.renvivo.parents.utils.UMengUtils;
import com.renvivo.parents.utils.log.ALog;
import com.renvivo.parents.utils.publish.PublishUpdateFile;
import com.renvivo.parents.video.play.VideoPlayInfo;
import com.renvivo.parents.video.recorder.VideoStoreActivity;
import com.renvivo.parents.view.RenvivoToast;
import com.renvivo.parents.view.BottomMenuDialog;
import com.renvivo.parents.view.ConfirmDialog;
import com.renvivo.parents.view.SelectPublisherDialog;
import com.renvivo.parents.view.title.TitleHelp;
import com.shuyu.gsyvideoplayer.utils.NetworkUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own upload callback (used for the link image), click listener for the title bar,
 * tabs and footer, and storage callback; onRunEnd receives the cached draft read in onCreate.
 */
public class PublishNews2Activity extends BaseActivity implements UploadImage.UploadCallback,
        View.OnClickListener, PublishNewsStorage.PublishNewsStorageCallback {
    /**
     * Each request code tells onActivityResult which child screen is answering, so all of them,
     * plus the literal 4444 checked there, must stay distinct.
     */
    private final int SELECT_REQUEST_CODE = 16;
    private final int INPUT_TITLE_REQUEST_CODE = 17;
    private final int CHANGE_NEWS_CONVER_BG_REQUEST_CODE = 18;
    private final int SELECT_IMG_REQUEST_CODE = 19;
    private final int CHANGE_SELECT_IMG_REQUEST_CODE = 20;     //修改图片
    private final int CHANGE_VOTE_REQUEST_CODE = 21;
    private final int EDIT_TXT_REQUEST_CODE = 22;       //编辑段落
    private final int ADD_TXT_ITEM_REQUEST_CODE = 23;       //添加段落
    /**
     * Used only for the link article's single image: FROM_GALLERY for the album picker and
     * FROM_CAPTURE for the camera, both launched from onButtonAddImage.
     */
    public static final int FROM_GALLERY = 24;
    public static final int FROM_CAPTURE = 25;

    /**
     * Request code of the preview screen; a RESULT_OK reply whose "isfinsh" extra is true clears
     * the draft and closes this activity.
     */
    public static final int NEWS_BLOWER_REQUEST = 32;
    /**
     * Created in onCreate with a key built from the logged-in account, so each account and class
     * set keeps its own draft; it is null before that, which is why some callers test it.
     */
    PublishNewsStorage dataStorage;


    private RecyclerView recyclerView;
    /**
     * Built in initView2 as a LinearLayoutManager that reports it cannot scroll vertically, so the
     * RecyclerView never scrolls its own rows.
     */
    private LinearLayoutManager linearLayoutManager;
    /**
     * Holds the article's EditModel items in display order; the code here adds to and removes from
     * the list getAllItem returns and then calls the matching notify method itself.
     */
    private NewsEditAdapter adapter;
    private ItemTouchHelper mItemTouchHelper;
    private RecyclerHeaderAdapter recyclerHeaderAdapter;
    private EditItemTouchCallback editItemTouchCallback;
    private TextView tvPublisher, tvLinkPublisher;
    private View rlNewsRole, rlLinkNewsRole;
    private TextView title;
    /**
     * Filled by submitLink from the link title field and read by publishLinkNews; commitImgToQiniu
     * and getNeedCacheData use their own local titleStr instead.
     */
    private String titleStr;
    private EditText linkTitle, linkUrl;
    private View linkParent, normalParent;

    private LinearLayout llContainer;

    private ImageView addImage;

    private RelativeLayout buttonInsert;
    private android.widget.ImageView ivMusic;
    private TextView richeditorChangemusic;
    private android.widget.ImageView richeditorBg;
    private RelativeLayout rightBtn;
    private ImageView selectorImage;
    private TextView rightTxt;
    private View right_line, left_line;
    private RelativeLayout leftBtn;
    private RelativeLayout btnvote;
    /**
     * Path of the chosen cover image, set from the cache or the cover picker; when empty, the
     * default header background is shown and "" is stored.
     */
    private String cover;
    /**
     * Stays null until AddVoteActivity returns a vote or the cache restores one; a null vote
     * counts toward treating the draft as empty.
     */
    private VoteModel voteModel;
    private String linkStr;
    private LinearLayout llAdditemArea;
    private ImageButton buttonText;
    private ImageButton buttonImage;
    private ImageButton buttonVideo;


    /**
     * Holds at most one local image path for the link article, since every add is preceded by
     * clear(); submitLink uploads it when present and onDestroy sets it to null.
     */
    public List<Object> publishLink = new ArrayList<>();    //链接文章
    /**
     * Chosen by the left and right tabs in onClick; it decides which publish path runs, which
     * publisher label is read and which branch uploadSuccessCallback takes.
     */
    private boolean isNormal = true;        //默认为普通文章发布
    private PublishNewsController mPublishNewsController;
    /**
     * Set true when a link publish request is built so a second submitLink is ignored; it goes
     * back to false only on a JSON or encoding failure or in onDestroy.
     */
    private boolean ispublishing = false;

    private MusicModel selectMusic;
    /**
     * Passed to the cover picker as its current selection and replaced by the picker's result
     * list, which can be null.
     */
    private ArrayList<String> selectConverBg = new ArrayList<>();


    /**
     * Target file for the camera; initImageCache makes a fresh one on every button press in the
     * image dialog, and its path survives activity recreation through onSaveInstanceState and
     * onCreate so the FROM_CAPTURE result can still find it.
     */
    protected File captureFile;

    /**
     * Index at which the next recorded video is inserted, with -1 meaning append;
     * PublishNewsVideoAddLength sets it and receiveSelcetVideoEvent reads it.
     */
    private int mCurrentVideoPosition = -1;
    /**
     * The three message codes MyHandler handles: periodic draft save, image upload done and video
     * upload done.
     */
    public static final int SAVE_NEWS_CACHE = 9;
    public static final int UPLOAD_IMG_COMPLEATE = 7;
    public static final int UPLOAD_VIDEO_COMPLEATE = 8;
    /**
     * Holds the activity only through a WeakReference so queued delayed messages do not keep a
     * closed screen alive; SAVE_NEWS_CACHE re-posts itself, forming a 30-second autosave loop that
     * runs until onDestroy removes every message.
     */
    static class MyHandler extends Handler {
        private WeakReference<Activity> weakReference;

        MyHandler(Activity activity) {
            this.weakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // If the activity was already collected the message is dropped, and because
            // SAVE_NEWS_CACHE is then not re-posted the autosave loop also ends.
            Activity activity = weakReference.get();
            if (null == activity)
                return;
            switch (msg.what) {
                case UPLOAD_IMG_COMPLEATE:
                    ALog.dToFile("图片上传完成UPLOAD_IMG_COMPLEATE");
                    ((PublishNews2Activity) activity).uploadDataToService();
                    break;
                case UPLOAD_VIDEO_COMPLEATE:
                    ALog.dToFile("视频上传完成UPLOAD_VIDEO_COMPLEATE");
                    ((PublishNews2Activity) activity).uploadDataToService();
                    break;
                case SAVE_NEWS_CACHE:
                    ((PublishNews2Activity) activity).saveCacheData();
                    // Re-posting after each save keeps the interval at 30 seconds measured from
                    // the end of the previous save.
                    sendEmptyMessageDelayed(SAVE_NEWS_CACHE, 30 * 1000);
                    break;
            }
        }
    }

    public MyHandler handler;
    /**
     * Reused for every publish attempt and filled just before the preview screen is launched.
     */
    private NewNewsEditModel newsDetailsmodel = new NewNewsEditModel();

    /**
     * Prefix taken from the "prefix" field of the GET_DOWNLOAD_INFO reply and put in front of
     * every uploaded path; while it is empty, the rich publish path first requests it and waits.
     */
    public String IMG_HOST_ADDRESS = "";
    /**
     * Set when publish is tapped before the host prefix is known, so the GET_DOWNLOAD_INFO reply
     * can resume commitImgToQiniu on its own.
     */
    private boolean isNeedToQinu = false;
    private IntenterBoradCastReceiver intenserBarycenter;
    /**
     * Timestamp from the text editor's results that lets repeated saves from one editing session
     * update the paragraph they inserted instead of inserting it again; see processTextResult.
     */
    long firstAutoSaveTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the camera target after recreation; without it a FROM_CAPTURE result would read
        // a null captureFile.
        if (null != savedInstanceState) {
            String path = savedInstanceState.getString("captureFile");
            if (!TextUtils.isEmpty(path)) {
                captureFile = new File(path);
            }
        }
        // Keeps the screen on while editing and during the long upload steps.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_publish_school_new2);
        // The handler must exist before the first autosave message is posted below and before any
        // upload callback sends to it.
        handler = new MyHandler(this);
        initCenterView();
        initView2();


        mPublishNewsController = new PublishNewsController();
        // The controller later sends the link publish request in publishLinkNews; replies are
        // handled in callbackMessages.
        mPublishNewsController.init(mDataInitConfig, mBasehandler);
        String userName = mDataInitConfig.getUserName();
        String classesIdOfSet = mDataInitConfig.getClassesIdOfSet();
        // Example key for a parent login: MD5 of the user name, then the baby id, then MD5 of the
        // class-id set (or of "empty" when that set is empty), then a fixed suffix; a teacher
        // login uses the school id in place of the baby id.
        String tmpSchoolId = TextUtils.isEmpty(classesIdOfSet) ? "empty" : classesIdOfSet;
        String schoolIdMd5 = MD5.stringToMD5(tmpSchoolId);
        String key = "";
        if (mDataInitConfig.isParentLogin()) {
            key = MD5.stringToMD5(userName)
                    + mDataInitConfig.getParentLoginData().Baby.id
                    + schoolIdMd5 + "publishnews9";
        } else {
            key = MD5.stringToMD5(userName)
                    + mDataInitConfig.getTeacherLoginData().schoolid
                    + schoolIdMd5 + "publishnews9";
        }
        dataStorage = new PublishNewsStorage(PublishNews2Activity.this, key);
        Log.e("PublishNews2Activity", "读取缓存的key:" + key);
        // The cached draft arrives in onRunEnd, which also adds the first blank text item, so the
        // list stays empty until then.
        dataStorage.readPublishNewsStorage(PublishNews2Activity.this);
        MobclickAgent.onEvent(this, "e_s_n_add");
        IntentFilter filter = new IntentFilter(getPackageName()
                + ".newsSaveCache");
        // Lets another screen broadcast a text result with this package's ".newsSaveCache" action;
        // saveCacheReceiver applies it and saves the draft at once, and only senders holding the
        // given permission are accepted.
        registerReceiver(saveCacheReceiver, filter, BroCastPermissionConfig.BROADCAST_PERMISSION_DISC, null);
        // Registration is needed for clearNewsCacheCallback and receiveSelcetVideoEvent; onDestroy
        // unregisters it.
        EventBus.getDefault().register(this);
        GetdownloadinfoController controller = new GetdownloadinfoController();
        // Asks for the host prefix early so it is usually known by the time the user publishes.
        pushEventNoDialog(controller, RenvivoMessage.GET_DOWNLOAD_INFO);
        if (handler != null) {
            // Starts the autosave loop that MyHandler keeps alive every 30 seconds.
            handler.sendEmptyMessageDelayed(SAVE_NEWS_CACHE, 30 * 1000);
        }
        registerIntenserBroadcaster();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void clearNewsCacheCallback(ClearNewsCacheEvent event) {
        if (dataStorage != null) {
            dataStorage.writePublishNewsStorage(null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onRunEnd(String obj, NewNewsEditModel caches) {
        if (null != caches) {

            if (!TextUtils.isEmpty(caches.getLinkTitle())) {
                linkTitle.setText(caches.getLinkTitle());
            }
            if (!TextUtils.isEmpty(caches.getLinkUrl())) {
                linkUrl.setText(caches.getLinkUrl());
            }
            if (!TextUtils.isEmpty(caches.getTitle())) {
                title.setText(caches.getTitle());
            }

            String cover_p = caches.getCover();
            // An empty cached cover shows the default header background and leaves cover
            // unchanged.
            if (TextUtils.isEmpty(cover_p)) {
                richeditorBg.setBackgroundResource(R.drawable.icon_news_head_bg);
            } else {
                cover = cover_p;
                LoadBitmap.setBitmapEx(richeditorBg, cover, R.drawable.icon_news_head_bg);
            }
            if (null != caches.getVoteModel()) {
                voteModel = caches.getVoteModel();
            }
            if (null != caches.getSelectMusic()) {
                selectMusic = caches.getSelectMusic();
                setMusicText(selectMusic);
            }
            List<EditModel> contents = caches.getContent();
            if (null != contents && contents.size() > 0) {
                adapter.replaceAll(contents);
            } else {
                adapter.addItem(new EditModel(EditModel.EditType.TEXT));
            }
        } else {
            adapter.addItem(new EditModel(EditModel.EditType.TEXT));
        }
    }

    /**
     * Returns without writing when temp is null, or when its first content item has no text and no
     * image and there is also no title, cover, link title, link URL, vote or music; only the first
     * item is examined, and an empty content list makes the condition false, so such a draft is
     * written.
     */
    private void saveCacheData() {
        NewNewsEditModel temp = getNeedCacheData();
        if (temp == null || temp.getContent().size() > 0 && TextUtils.isEmpty(temp.getContent().get(0).getText())
                && TextUtils.isEmpty(temp.getTitle()) && TextUtils.isEmpty(temp.getContent().get(0).getPath())
                && TextUtils.isEmpty(temp.getCover()) && TextUtils.isEmpty(linkTitle.getText().toString())
                && TextUtils.isEmpty(linkUrl.getText().toString())
                && voteModel == null && selectMusic == null) {
            return;
        }
        dataStorage.writePublishNewsStorage(temp);
    }

    @Override
    public void onBackPressed() {
        // Applies the same emptiness test as saveCacheData: such a draft is cleared from storage
        // and the screen closes without asking; anything else gets a menu with save draft (id 0),
        // discard draft (id 1) and cancel (id 2).
        NewNewsEditModel temp = getNeedCacheData();
        if (temp != null && temp.getContent().size() > 0 && TextUtils.isEmpty(temp.getContent().get(0).getText())
                && TextUtils.isEmpty(temp.getTitle()) && TextUtils.isEmpty(temp.getContent().get(0).getPath())
                && TextUtils.isEmpty(temp.getCover()) && TextUtils.isEmpty(linkTitle.getText().toString())
                && TextUtils.isEmpty(linkUrl.getText().toString())
                && voteModel == null && selectMusic == null) {
            if (dataStorage != null) {
                dataStorage.writePublishNewsStorage(null);
                Log.e("PublishNews2Activity", "清空缓存onBackPressed...............");
            }
            super.onBackPressed();
            return;
        }
        BottomMenuDialog dialog = new BottomMenuDialog(this);
        dialog.addMenu(new MenuModel(0, getString(R.string.publish_growing_save_draft)));
        dialog.addMenu(new MenuModel(1, getString(R.string.publish_grwing_not_save_draft)));
        dialog.addMenu(new MenuModel(2, getString(R.string.publish_grwing_cancle)));
        dialog.setMenuClickListener((item, view, position) -> {
            switch (item.id) {
                case 0:
                    saveCacheData();
                    break;
                case 1:
                    dataStorage.writePublishNewsStorage(null);
                    Log.e("PublishNews2Activity", "清空缓存2222222222222...............");
                    break;
                case 2:
                    // Cancel returns from the listener before the screen is closed, leaving the
                    // user in the editor.
                    return;
            }
            // Calls the superclass directly so this override and its menu are not entered again.
            PublishNews2Activity.super.onBackPressed();
        });
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        // Teardown mirrors onCreate: both receivers and EventBus are unregistered, and removing
        // every handler message stops the autosave loop and any pending delayed video upload.
        super.onDestroy();
        unregisterReceiver(saveCacheReceiver);
        unregisterBroadcaster();
        ispublishing = false;
        LoadBitmap.clearMemoryCache();
        EventBus.getDefault().unregister(this);
        publishLink.clear();
        publishLink = null;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    protected void initActivityAttribute(TitleHelp.ActivityAttribute activityAttribute) {
        super.initActivityAttribute(activityAttribute);
        // Shows a text button at the right of the title bar; its clicks arrive in onClick as
        // top_right_ll.
        activityAttribute.isTitleRightButton = true;
        activityAttribute.titleRightText = getString(R.string.title_new_notice_preview_publish);
    }

    /**
     * Sets up the two mode tabs with the normal-article tab selected and only its underline
     * visible, matching isNormal's starting value.
     */
    private void initCenterView() {
        right_line = findViewById(R.id.right_btn_mark);
        left_line = findViewById(R.id.left_btn_mark);
        leftBtn = findViewById(R.id.left_btn_layout);
        leftBtn.setOnClickListener(this);
        leftBtn.setSelected(true);
        rightBtn = findViewById(R.id.right_btn_layout);
        rightTxt = findViewById(R.id.top_right_text);
        rightBtn.setOnClickListener(this);
        right_line.setVisibility(View.INVISIBLE);
        left_line.setVisibility(View.VISIBLE);
        rightTxt.setText(R.string.title_add_back_complete);

        findViewById(R.id.top_right_ll).setOnClickListener(this);
        findViewById(R.id.top_left).setOnClickListener(this);
    }

    /**
     * Link publish path: it stops when offline, while a request is in progress, when the title or
     * URL is empty, or when the URL contains neither "http" nor "HTTP". With a picked image it
     * uploads first and uploadSuccessCallback publishes; otherwise it publishes without an image.
     */
    private void submitLink() {
        if (NetworkConnected.offState(this)) {
            return;
        }
        if (ispublishing)
            return;
        titleStr = linkTitle.getText().toString();
        linkStr = linkUrl.getText().toString();

        if (titleStr.isEmpty() || linkStr.isEmpty()) {
            showToast(getString(R.string.publish_news_content_and_title_empty));
            return;
        }

        if (linkStr.indexOf("http") == -1 && linkStr.indexOf("HTTP") == -1) {
            showToast(getString(R.string.publish_news_url_err));
            return;
        }
        showWaitDialog("", false);
        if (null != publishLink && publishLink.size() > 0) {
            upQiNiu(publishLink);
        } else {
            publishLinkNews(null);
        }
    }

    public void initView2() {
        normalParent = findViewById(R.id.normal_new);
        linkParent = findViewById(R.id.link_new);
        recyclerView = findViewById(R.id.rv_itemlist);

        title = findViewById(R.id.tv_richeditor_title);
        richeditorBg = findViewById(R.id.iv_richeditor_bg);
        rlLinkNewsRole = findViewById(R.id.rl_link_news_role);
        tvLinkPublisher = findViewById(R.id.tv_link_publisher);

        rlLinkNewsRole.setOnClickListener(this);
        richeditorChangemusic = findViewById(R.id.tv_richeditor_changemusic);
        ivMusic = findViewById(R.id.iv_music);

        RelativeLayout headerLayout = findViewById(R.id.rl_head);

        title.setOnClickListener(this);
        // The layout manager reports that it cannot scroll vertically, so the RecyclerView never
        // scrolls its own rows.
        linearLayoutManager = new LinearLayoutManager(PublishNews2Activity.this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new NewsEditAdapter(this);
        // Wrapping the edit adapter lets a footer view with the add buttons, vote entry and
        // publisher row follow the items.
        recyclerHeaderAdapter = new RecyclerHeaderAdapter(adapter);


        // Inflated with recyclerView as parent only for layout params and not attached, since the
        // header adapter adds it as a footer.
        View footerView = LayoutInflater.from(this).inflate(R.layout.news_footer_voteview1, recyclerView, false);
        rlNewsRole = footerView.findViewById(R.id.rl_news_role);
        tvPublisher = footerView.findViewById(R.id.tv_publisher);
        llContainer = footerView.findViewById(R.id.ll_container);
        llAdditemArea = footerView.findViewById(R.id.ll_additem_area);
        buttonText = footerView.findViewById(R.id.button_text);
        buttonImage = footerView.findViewById(R.id.button_image);
        buttonVideo = footerView.findViewById(R.id.button_video);
        buttonInsert = footerView.findViewById(R.id.ll_insert_c);
        btnvote = footerView.findViewById(R.id.rl_background);
        llContainer.setOnClickListener(this);
        llAdditemArea.setOnClickListener(this);
        buttonText.setOnClickListener(this);
        buttonImage.setOnClickListener(this);
        buttonVideo.setOnClickListener(this);
        buttonInsert.setOnClickListener(this);
        btnvote.setOnClickListener(this);

        recyclerHeaderAdapter.addFooterView(footerView);
        recyclerView.setAdapter(recyclerHeaderAdapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // The same callback serves long-press dragging here and the up and down buttons in
        // onItemClick, which call its move method.
        editItemTouchCallback = new EditItemTouchCallback(adapter, false);
        mItemTouchHelper = new ItemTouchHelper(editItemTouchCallback);
        mItemTouchHelper.attachToRecyclerView(recyclerView);

        adapter.setOnItemLongClick(viewHolder -> {
            mItemTouchHelper.startDrag(viewHolder);
        });
        adapter.setOnItemClick(onItemClick);

        linkTitle = findViewById(R.id.link_news_title);
        linkUrl = findViewById(R.id.link_news_url);
        addImage = findViewById(R.id.addImage);

        selectorImage = findViewById(R.id.selector_iv);
        addImage.setOnClickListener(this);
        rlNewsRole.setOnClickListener(this);
        selectorImage.setOnClickListener(this);

        // Tapping the header collapses whichever insert area is open.
        headerLayout.setOnClickListener(view -> closeInsertBtn());
        closeDefaultAnimator();
    }

    /**
     * Passes the current music so the chooser can show it; the answer under SELECT_REQUEST_CODE
     * either clears or replaces selectMusic.
     */
    public void onChangeMusic(View v) {
        UMengUtils.pushEvent("e_c_news_add_music");
        closeInsertBtn();
        NewChangeMusicActivity.Companion.launch(PublishNews2Activity.this, selectMusic, SELECT_REQUEST_CODE);
    }

    /**
     * Opens the image picker with the current cover preselected; the answer arrives under
     * CHANGE_NEWS_CONVER_BG_REQUEST_CODE.
     */
    public void onChangeBG(View v) {
        UMengUtils.pushEvent("e_c_news_add_bg");
        closeInsertBtn();
        MultiImageSelectorActivity2.launch(this, CHANGE_NEWS_CONVER_BG_REQUEST_CODE,
                1, true, 1, selectConverBg);
    }

    /**
     * With no music it shows the add-music prompt and hides the music icon.
     */
    private void setMusicText(MusicModel music) {
        if (music != null) {
            ivMusic.setVisibility(View.VISIBLE);
            richeditorChangemusic.setText(music.getName());
        } else {
            richeditorChangemusic.setText(getString(R.string.new_news_edit_add_music));
            ivMusic.setVisibility(View.GONE);
        }
    }

    private void setTitleText(String content) {
        if (null != content) {
            title.setText(content);
        } else {
            title.setText("");
        }
    }

    /**
     * Collapses the footer's text, image and video buttons back into the single insert button; the
     * ll_insert_c click does the reverse.
     */
    public void closeFooterAddItemArea() {
        llAdditemArea.setVisibility(View.GONE);
        buttonInsert.setVisibility(View.VISIBLE);
    }

    /**
     * 转换成Html格式
     */
    private String toHtml() {
        try {
            ArrayList<EditModel> result = adapter.getAllItem();
            StringBuilder sb = new StringBuilder();
            for (EditModel model : result) {

                sb.append("<div class=\"renvivo_news_section\" >");
                if (!TextUtils.isEmpty(model.getPath())) {
                    sb.append("<p>");
                    sb.append("<img id=\"renvivo_news_picture_browsing_id\" src=\"").append(model.getPath()).append("\" width=\"100%\" />");
                    sb.append("</p>");
                }

                if (!TextUtils.isEmpty(model.getVideoPath())) {
                    sb.append("<div  >");
                    sb.append("<video id=\"renvivo_news_video_id\"  width=\"100%\" height=\"100%\"  src= \"").append(model.getVideoPath()).append("\"  controls=\"controls\"")
                            .append("poster=\"").append(model.getVideoThumbnail()).append("\"")
                            .append("</video>");
                    sb.append("</div>");
                }

                if (null != model.getText() && !TextUtils.isEmpty(model.getText())) {
                    sb.append("<div id=\"renvivo_news_txt_id\">");
                    sb.append(model.getText().toString());
                    sb.append("</div>");
                }
                sb.append("</div>");
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            hideDialog();
        }
        return "";
    }

    @Override
    public void onClick(View view) {
        // Central click handler for the title bar, the tabs, the header title, the publisher rows,
        // the link image and the footer controls.
        switch (view.getId()) {
            case R.id.top_left:
                onBackPressed();
                break;
            case R.id.top_right_ll:
                // Rich publish checks run in order: a title, at least one item with content, a
                // network connection and a known host prefix. When only the prefix is missing it
                // is requested and isNeedToQinu makes the reply continue the publish.
                if (isNormal) {
                    UMengUtils.pushEvent("click_publish_news", "article_type", "发布文章");
                    closeInsertBtn();
                    String ti = title.getText().toString().trim();
                    if (TextUtils.isEmpty(ti)) {
                        RenvivoToast.showFailure(getString(R.string.exercises_title_choose));
                        return;
                    }
                    if (checkListContentIsEmpty()) {
                        RenvivoToast.showFailure(getString(R.string.chat_input_content_empty));
                        return;
                    }
                    if (!NetWorkStateUtils.checkNetworkState(this)) {
                        ToastUtils.showLongToastSafe(getString(R.string.network_disconnect));
                        return;
                    }
                    if (TextUtils.isEmpty(IMG_HOST_ADDRESS)) {
                        GetdownloadinfoController controller = new GetdownloadinfoController();
                        pushEventNoDialog(controller, RenvivoMessage.GET_DOWNLOAD_INFO);
                        isNeedToQinu = true;
                        return;
                    }
                    commitImgToQiniu(ti);
                } else {
                    UMengUtils.pushEvent("click_publish_news", "article_type", "链接文章");
                    submitLink();
                }
                break;
            // Switching to the normal tab hides the keyboard for both link fields and restores the
            // right-hand title text.
            case R.id.left_btn_layout:
                UMengUtils.pushEvent("e_c_news_nomal");
                hideSoftInput(linkTitle);
                hideSoftInput(linkUrl);
                rightTxt.setText(R.string.title_add_back_complete);
                leftBtn.setSelected(true);
                rightBtn.setSelected(false);
                right_line.setVisibility(View.INVISIBLE);
                left_line.setVisibility(View.VISIBLE);
                normalParent.setVisibility(View.VISIBLE);
                linkParent.setVisibility(View.GONE);
                isNormal = true;
                break;
            // Switching to the link tab opens the keyboard on the link title and changes the
            // right-hand title text to the send label.
            case R.id.right_btn_layout:
                UMengUtils.pushEvent("e_c_news_link");
                showSoftInput(linkTitle);
                rightTxt.setText(R.string.forget_pwd_send);
                isNormal = false;
                leftBtn.setSelected(false);
                rightBtn.setSelected(true);
                right_line.setVisibility(View.VISIBLE);
                left_line.setVisibility(View.INVISIBLE);
                normalParent.setVisibility(View.GONE);
                linkParent.setVisibility(View.VISIBLE);
                closeInsertBtn();
                break;
            case R.id.tv_richeditor_title:
                closeInsertBtn();
                // The title is edited on another screen and comes back under
                // INPUT_TITLE_REQUEST_CODE.
                ChangeNewsCoverBgActivity.launch(this, title.getText().toString(), INPUT_TITLE_REQUEST_CODE);
                break;
            case R.id.rl_news_role:
            case R.id.rl_link_news_role:
                // Both publisher rows open one dialog; the isNormal value passed in decides which
                // label the selection updates.
                showPublisherSelectDialog(isNormal);
                break;
            case R.id.addImage:
                closeInsertBtn();
                onButtonAddImage();
                break;
            case R.id.ll_container:
                if (adapter != null) {
                    closeInsertBtn();
                }
                break;
            case R.id.rl_background:
                closeInsertBtn();
                AddVoteActivity.launch(PublishNews2Activity.this, voteModel, CHANGE_VOTE_REQUEST_CODE);
                break;
            // Closes any insert area opened inside a row before opening the footer's, so at most
            // one is open.
            case R.id.ll_insert_c:
                if (adapter != null) {
                    int pos = adapter.getNeedRefreshPos();
                    if (adapter.getNeedRefreshPos() != -1) {
                        adapter.closeAddItemArea(pos);
                    }
                    llAdditemArea.setVisibility(View.VISIBLE);
                    buttonInsert.setVisibility(View.GONE);
                }
                break;
            case R.id.button_video:
                closeFooterAddItemArea();
                // A position of -1 makes the recorded video append after the last item.
                PublishNewsVideoAddLength(-1);
                break;
            case R.id.button_text:
                closeFooterAddItemArea();
                // Passing the current item count as the position makes the new paragraph land
                // after the last item through the ADD_TXT_ITEM_REQUEST_CODE path.
                NewsEditTextActivity.launch(this, null, adapter.getItemCount(), ADD_TXT_ITEM_REQUEST_CODE, true);
                break;
            case R.id.button_image:
                closeFooterAddItemArea();
                // The picked images are inserted starting at the current item count, so they
                // follow the last item.
                MultiImageSelectorActivity2.launch(this, SELECT_IMG_REQUEST_CODE,
                        10, true, 1, null, adapter.getItemCount());
                break;

            case R.id.selector_iv:
                ArrayList<ImageFileModel> imgBrowserArr = new ArrayList<ImageFileModel>();
                ImageFileModel imgFileModen = new ImageFileModel();
                // publishLink.get(0) needs a picked image; in this file the thumbnail is made
                // visible only right after an image is added to publishLink.
                imgFileModen.setLocalpath((String) publishLink.get(0));
                imgBrowserArr.add(imgFileModen);
                PublishDynmicImageBrowseActivity.launch(this, imgBrowserArr, 0);
                break;
        }
    }

    /**
     * The preselected row is 1 when tvPublisher shows the school-name text and 0 otherwise, and it
     * is read from tvPublisher in both modes.
     */
    private void showPublisherSelectDialog(final boolean isNormal) {
        List<String> array = new ArrayList<>();
        array.add(getString(R.string.people_role1));
        array.add(getString(R.string.school_name));
        int position;
        if (getString(R.string.school_name).equals(tvPublisher.getText().toString()))
            position = 1;
        else
            position = 0;
        SelectPublisherDialog dialog = new SelectPublisherDialog(this, array, position);
        dialog.setOnSelectListener(selected -> {
            if (isNormal) {
                if (tvPublisher != null)
                    tvPublisher.setText(selected);
            } else {
                if (tvLinkPublisher != null)
                    tvLinkPublisher.setText(selected);
            }
        });
        dialog.show();
    }

    /**
     * Zero add and change durations and no change animations make inserts and the full-range
     * rebinds used throughout this file apply without animation.
     */
    public void closeDefaultAnimator() {
        recyclerView.getItemAnimator().setAddDuration(0);
        recyclerView.getItemAnimator().setChangeDuration(0);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    /**
     * Returns true when no item has text, an image or a video, and also for an empty list.
     * Example: for a blank text item followed by an image item, the loop reaches the image and
     * returns false.
     */
    private boolean checkListContentIsEmpty() {
        ArrayList<EditModel> list = adapter.getAllItem();
        boolean isEmpty = true;
        for (EditModel model : list) {
            if (TextUtils.isEmpty(model.getText())
                    && TextUtils.isEmpty(model.getPath())
                    && TextUtils.isEmpty(model.getVideoPath())) {
                isEmpty = true;
            } else {
                isEmpty = false;
                break;
            }
        }
        return isEmpty;
    }

    /**
     * getNeedRefreshPos gives the row whose insert area is open, or -1 for none; that row's area
     * and the footer's are closed.
     */
    private void closeInsertBtn() {
        int pos = adapter.getNeedRefreshPos();
        if (adapter.getNeedRefreshPos() != -1) {
            adapter.closeAddItemArea(pos);
        }
        closeFooterAddItemArea();
    }

    /**
     * Uploads the link article's image with this activity as the callback, so
     * uploadSuccessCallback sees the result; the bitmap memory cache is cleared first.
     */
    private void upQiNiu(List<Object> publishLink) {
        LoadBitmap.clearMemoryCache();
        UploadImage mUploadImage = new UploadImage(mDataInitConfig, this);
        mUploadImage.setmId(10000L);
        mUploadImage.executeRun(publishLink, false);
        showWaitDialog(getString(R.string.chat_img_upload_wait), true);
    }

    @Override
    public void uploadSuccessCallback(List<String> result) {
        if (isNormal) {
            hideDialog();
            needUploadImg.clear();
            for (String path : result) {
                needUploadImg.add(IMG_HOST_ADDRESS + path);
            }
            UPLOAD_IMG_COMPLETE = true;
            Message message = Message.obtain();
            message.what = UPLOAD_IMG_COMPLEATE;
            handler.sendMessage(message);

        } else {
            publishLinkNews(result.get(0));
        }
    }

    /**
     * Builds JSON with title, url, an optional imgurl and display_mode, which is "1" when the link
     * publisher label equals the people_role1 text and "2" otherwise; the whole JSON string is
     * URL-encoded as UTF-8 and sent as the request parameter.
     */
    private void publishLinkNews(String path) {
        ispublishing = true;
        JSONObject obj = new JSONObject();
        try {
            obj.put("title", titleStr);
            obj.put("url", linkStr);
            if (path != null) {
                obj.put("imgurl", path);
            }
            if (tvLinkPublisher != null) {
                if (tvLinkPublisher.getText().toString().trim().equals(getString(R.string.people_role1))) {
                    obj.put("display_mode", "1");
                } else {
                    obj.put("display_mode", "2");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ispublishing = false;
        }

        try {
            String param = URLEncoder.encode(obj.toString(), "UTF-8");
            mPublishNewsController.send(mDataInitConfig.getUrl("openattend_publishNewsByUrl"), param, false, 861);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            ispublishing = false;
        }
    }

    @Override
    public boolean callbackMessages(Message msg) {
        super.callbackMessages(msg);
        switch (msg.what) {
            case RenvivoMessage.MESSAGE_OPENATTEND_PUBLISHNEWSBYURL:
                if (msg.arg1 == 0) {
                    dataStorage.writePublishNewsStorage(null);
                    try {
                        JSONArray responseJson = new JSONArray(msg.obj.toString());
                        JSONObject item = responseJson.getJSONObject(0);

                        int audittype;
                        if (item.has("audittype")) {
                            audittype = item.getInt("audittype");
                        } else {
                            audittype = 0;
                        }
                        // Example: audittype 1 for a user who is not a director shows the success
                        // toast with the waiting-for-audit note; audittype 0, a missing field or a
                        // director gets the plain success toast.
                        if (audittype == 1 && !mDataInitConfig.isDirector()) {
                            RenvivoToast.show(getString(R.string.publish_s), getString(R.string.news_blower_wait_audit), R.drawable.toast_y);
                        } else {
                            RenvivoToast.show(getString(R.string.publish_s));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    NewsActivity.isRefresh = true;
                    NewsActivity.isToPassed = true;
                    finish();
                }
                break;

            case RenvivoMessage.GET_DOWNLOAD_INFO:
                if (msg.arg1 == 0) {
                    try {
                        JSONArray responseJson = new JSONArray(msg.obj.toString());
                        JSONObject item = responseJson.getJSONObject(0);
                        IMG_HOST_ADDRESS = item.getString("prefix");
                        if (isNeedToQinu) {
                            commitImgToQiniu(title.getText().toString().trim());
                            // Clearing the flag after resuming keeps a later download-info reply
                            // from starting another publish.
                            isNeedToQinu = false;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
        return true;
    }


    /**
     * Shows a bottom dialog for the link image. Every button press, cancel included, first makes a
     * fresh captureFile, then either opens the camera after a permission check or opens the album
     * picker, and then closes the dialog.
     */
    public void onButtonAddImage() {
        Dialog dialog = new Dialog(this, R.style.AlertDialog);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_selpic);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // 设置显示动画
        window.setWindowAnimations(R.style.AnimBottom);
        Button btnCamera = window.findViewById(R.id.btnCamera);
        Button btnAlbum = window.findViewById(R.id.btnAlbum);
        Button btnCancel = window.findViewById(R.id.btnCancel);

        // 设置监听
        View.OnClickListener listener = new View.OnClickListener() {
            public void onClick(View v) {
                initImageCache();
                switch (v.getId()) {
                    case R.id.btnCamera:
                        PermissionUtil.checkPermission(PublishNews2Activity.this, new PermissionUtil.PermissionRequestSuccessCallBack() {
                                    @Override
                                    public void onHasPermission() {
                                        // The camera writes to captureFile, and the FROM_CAPTURE
                                        // branch of onActivityResult reads that same path.
                                        CameraUtil.launchCamera(PublishNews2Activity.this, FROM_CAPTURE, captureFile);
                                    }

                                    @Override
                                    public void onUserHasAlreadyTurnedDownAndDontAsk() {
                                        SetttingPermissionsDialogUtils.showGotoSettingDialog(PublishNews2Activity.this,
                                                String.format(RenvivoAppction.getApplication().getString(R.string.no_camera_or_storage_permission),
                                                RenvivoAppction.getApplication().getString(R.string.app_name)));
                                    }
                                }, Manifest.permission.CAMERA,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        break;

                    case R.id.btnAlbum:
                        ArrayList<String> mSelectPath = new ArrayList<String>();
                        // Only the first returned path is used, in the FROM_GALLERY branch of
                        // onActivityResult.
                        MultiImageSelectorActivity2.launch(PublishNews2Activity.this, FROM_GALLERY,
                                1, true, 1, mSelectPath);
                        break;

                }
                dialog.dismiss();
            }
        };

        // 设置监听
        btnCancel.setOnClickListener(listener);
        btnAlbum.setOnClickListener(listener);
        btnCamera.setOnClickListener(listener);


        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;
        lp.y = -1000;
        lp.gravity = Gravity.BOTTOM;
        dialog.onWindowAttributesChanged(lp);
        dialog.show();
    }

    // 根据图库图片Uri获取真实路径
    public String getPhotoPathByLocalUri(Context context, Intent data) {
        Uri selectedImage = data.getData();
        if ("file".equalsIgnoreCase(selectedImage.getScheme())) {
            return selectedImage.getPath();
        }
        String[] filePathColumn = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(selectedImage,
                filePathColumn, null, null, null);
        cursor.moveToFirst();
        int index = cursor.getColumnIndex(filePathColumn[0]);
        String picturePath = cursor.getString(index);
        cursor.close();
        return picturePath;
    }

    /**
     * Names the file after the elapsed time since boot, for example "123456789_pic.jpg", in the
     * "pic" disk cache directory, which is created when missing; the file itself is not created
     * here.
     */
    private void initImageCache() {
        String key = SystemClock.elapsedRealtime() + "_pic.jpg";
        File cacheDir = FileUtils.getDiskCacheDir(this, "pic");
        String path = cacheDir.getAbsolutePath();
        FileUtils.checkOrCreateDirectory(path, true);
        captureFile = new File(path, key);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // "isResetMusic" true means the user removed the music, so the selection is cleared rather
        // than replaced.
        if (requestCode == SELECT_REQUEST_CODE && resultCode == Activity.RESULT_OK) {//选择音乐
            boolean isResetMuice = data.getBooleanExtra("isResetMusic", false);
            if (isResetMuice) {
                selectMusic = null;
                setMusicText(selectMusic);
            } else {
                selectMusic = data.getParcelableExtra("data");
                setMusicText(selectMusic);
            }
        }
        if (resultCode == RESULT_OK) {
            // Each picked image becomes a new TEXT-type item with its path set, inserted one after
            // another from the returned position. Example: position 2 with three images puts them
            // at 2, 3 and 4 in picked order, pushing the old item at 2 to 5.
            if (SELECT_IMG_REQUEST_CODE == requestCode) {
                if (data != null) {
                    ArrayList<String> imgArr = data.getStringArrayListExtra("image_list_intent_key");
                    int item = data.getIntExtra("postion", -1);
                    if (null != imgArr && imgArr.size() > 0 && item != -1) {
                        for (int i = 0; i < imgArr.size(); i++) {
                            EditModel editModel = new EditModel(EditModel.EditType.TEXT);
                            editModel.setPath(imgArr.get(i));
                            ArrayList<EditModel> list = adapter.getAllItem();
                            list.add(item + i, editModel);

                            adapter.notifyItemInserted(item + i);
                            adapter.notifyItemRangeChanged(0, adapter.getItemCount());
                        }
                    }
                }
            } else if (CHANGE_SELECT_IMG_REQUEST_CODE == requestCode) {
                if (data != null) {
                    ArrayList<String> imgArr = data.getStringArrayListExtra("image_list_intent_key");
                    int item = data.getIntExtra("postion", -1);
                    if (null != imgArr && imgArr.size() > 0) {
                        if (item != -1) {
                            EditModel editModel = adapter.getAllItem().get(item);
                            editModel.setPath(imgArr.get(0));
                            adapter.notifyItemChanged(item);
                        }
                    } else {
                        if (item != -1) {
                            EditModel editModel = adapter.getAllItem().get(item);
                            editModel.setType(EditModel.EditType.TEXT);
                            editModel.setPath("");
                            adapter.notifyItemChanged(item);
                        }
                    }
                }
            } else if (CHANGE_VOTE_REQUEST_CODE == requestCode) {
                if (data != null) {
                    voteModel = data.getParcelableExtra("data");
                }
            } else if (requestCode == NEWS_BLOWER_REQUEST) {
                if (null != data) {
                    if (data.getBooleanExtra("isfinsh", false)) {
                        if (dataStorage != null) {
                            dataStorage.writePublishNewsStorage(null);
                        }
                        NewsActivity.isRefresh = true;
                        NewsActivity.isToPassed = true;
                        finish();
                    }
                }
            } else if (4444 == requestCode) {
                if (data != null) {
                    ArrayList<String> datas = (ArrayList<String>) data.getSerializableExtra("image_browse_key");
                    if (datas == null || datas.size() <= 0) {
                        selectorImage.setVisibility(View.GONE);
                        addImage.setVisibility(View.VISIBLE);
                        publishLink.clear();
                    }
                }
            } else if (requestCode == FROM_GALLERY) {
                if (data != null) {
                    ArrayList<String> imgArr = data.getStringArrayListExtra("image_list_intent_key");
                    if (imgArr != null && imgArr.size() > 0) {
                        publishLink.clear();
                        publishLink.add(imgArr.get(0));
                        LoadBitmap.setBitmapEx(selectorImage, imgArr.get(0), 200, 200, R.drawable.shape_loading_bg);
                        addImage.setVisibility(View.GONE);
                        selectorImage.setVisibility(View.VISIBLE);
                    }
                }
            } else if (requestCode == FROM_CAPTURE) {
                String filepath = captureFile.getAbsolutePath();
                publishLink.clear();
                publishLink.add(filepath);
                LoadBitmap.setBitmapEx(selectorImage, filepath, 200, 200, R.drawable.shape_loading_bg);
                addImage.setVisibility(View.GONE);
                selectorImage.setVisibility(View.VISIBLE);
            } else if (requestCode == INPUT_TITLE_REQUEST_CODE) {
                setTitleText(data.getStringExtra("title"));
            } else if (CHANGE_NEWS_CONVER_BG_REQUEST_CODE == requestCode) {
                selectConverBg = data.getStringArrayListExtra("image_list_intent_key");
                if (selectConverBg != null && selectConverBg.size() > 0) {
                    cover = selectConverBg.get(0);
                    LoadBitmap.setBitmapEx(richeditorBg, selectConverBg.get(0), R.drawable.icon_news_head_bg);
                } else {
                    richeditorBg.setBackgroundResource(R.drawable.icon_news_head_bg);
                }
            }

            processTextResult(requestCode, data);
        }
    }

    /**
     * Applies text editor results and is shared by onActivityResult and saveCacheReceiver.
     * EDIT_TXT_REQUEST_CODE replaces the text of the item at the returned position.
     * ADD_TXT_ITEM_REQUEST_CODE inserts a paragraph, or updates the one from the same editing
     * session, and ignores text that is blank once HTML is stripped.
     */
    private void processTextResult(int requestCode, Intent data) {
        if (EDIT_TXT_REQUEST_CODE == requestCode) {
            if (data != null) {
                CharSequence txt = data.getCharSequenceExtra("data");
                int postion = data.getIntExtra("postion", -1);
                if (postion != -1) {
                    EditModel editModel1 = adapter.getItem(postion);
                    // The item's text is replaced as the editor returned it, markup included.
                    editModel1.setText(txt.toString());
                    adapter.notifyItemChanged(postion);
                }
            }
        } else if (ADD_TXT_ITEM_REQUEST_CODE == requestCode) {
            if (data != null) {
                CharSequence txt = data.getCharSequenceExtra("data");
                int postion = data.getIntExtra("postion", -1);
                long time = data.getLongExtra("firstAutoSaveTime", -1);
                Spanned spanned = Html.fromHtml(txt.toString());
                // Html.fromHtml strips the markup before the blank test, so a result such as "<p>
                // </p>" adds nothing.
                if (postion != -1 && !TextUtils.isEmpty(spanned.toString().trim())) {
                    EditModel editModel = null;
                    // Example: a first result with time T at position 2 finds firstAutoSaveTime
                    // different, stores T and inserts a new item at 2; a later result with the
                    // same T and position 2 updates that item instead of inserting again.
                    if (postion < adapter.getItemCount() && time > 0 && time == firstAutoSaveTime) {
                        editModel = adapter.getItem(postion);
                    } else if (time > 0) {
                        firstAutoSaveTime = time;
                    }
                    if (editModel == null) {
                        editModel = new EditModel(EditModel.EditType.TEXT);
                        adapter.getAllItem().add(postion, editModel);
                        editModel.setText(txt.toString());
                        // After inserting, every row is rebound instead of notifying a single
                        // insert.
                        adapter.notifyItemRangeChanged(0, adapter.getItemCount());
                    } else {
                        editModel.setText(txt.toString());
                        adapter.notifyItemChanged(postion);
                    }
                }
            }
        }
    }

    /**
     * 获取需要缓存的内容数据
     */
    public NewNewsEditModel getNeedCacheData() {
        NewNewsEditModel newCacheModel = new NewNewsEditModel();
        newCacheModel.setContent(adapter.getAllItem());
        if (voteModel != null) {
            newCacheModel.setVoteModel(voteModel);
        }
        if (selectMusic != null) {
            newCacheModel.setSelectMusic(selectMusic);
        }
        if (TextUtils.isEmpty(cover)) {
            newCacheModel.setCover("");
        } else {
            newCacheModel.setCover(cover);
        }
        String titleStr = title.getText().toString();
        if (TextUtils.isEmpty(titleStr)) {
            newCacheModel.setTitle("");
        } else {
            newCacheModel.setTitle(titleStr);
        }
        String linkTitleStr = linkTitle.getText().toString();
        if (TextUtils.isEmpty(linkTitleStr)) {
            newCacheModel.setLinkTitle("");
        } else {
            newCacheModel.setLinkTitle(linkTitleStr);
        }
        String linkUrlStr = linkUrl.getText().toString();
        if (TextUtils.isEmpty(linkUrlStr)) {
            newCacheModel.setLinkUrl("");
        } else {
            newCacheModel.setLinkUrl(linkUrlStr);
        }

        ArrayList<EditModel> list = adapter.getAllItem();
        for (int i = 0; i < list.size(); i++) {
            EditModel editModel = list.get(i);
            editModel.setShowAdditemArea(false);
        }
        if (null != list && list.size() > 0) {
            newCacheModel.setContent(list);
        }
        return newCacheModel;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (null != captureFile) {
            outState.putString("captureFile", captureFile.getAbsolutePath());
        }
    }

    // 检查网络和视频数量后申请权限并录制视频，插入到 videoPosition（-1 表示末尾）
    private void PublishNewsVideoAddLength(int videoPosition) {
        if (!NetworkUtils.isConnected(RenvivoAppction.getApplication())) {
            ToastUtils.showShortToast(R.string.cookbook_net_err);
        } else {
            int videoCount = 0;
            ArrayList<EditModel> items = adapter.getAllItem();
            for (EditModel item : items) {
                if (item.getType() == EditModel.EditType.VIDEO) {
                    videoCount++;
                }
            }
            // Videos are counted by EditType.VIDEO across all items: with 8 already present the
            // next one is refused with a toast; with 7 the recorder opens.
            if (videoCount >= 8) {
                ToastUtils.showShortToast(R.string.news_video_max_count);
            } else {
                mCurrentVideoPosition = videoPosition;
                PermissionUtil.checkPermission(PublishNews2Activity.this, new PermissionUtil.PermissionRequestSuccessCallBack() {
                            @Override
                            public void onHasPermission() {
                                // After permissions are granted the recorder opens only if
                                // PermissionUtils.isCameraOpen succeeds; otherwise nothing
                                // happens.
                                if (PermissionUtils.isCameraOpen(PublishNews2Activity.this)) {
                                    // The tag 4 passed to the recorder is the same source tag
                                    // receiveSelcetVideoEvent accepts, so events from other
                                    // senders are ignored.
                                    VideoStoreActivity.launch(PublishNews2Activity.this, 4);
                                }
                            }

                            @Override
                            public void onUserHasAlreadyTurnedDownAndDontAsk() {
                                SetttingPermissionsDialogUtils.showGotoSettingDialog(PublishNews2Activity.this, String.format(RenvivoAppction.getApplication().getString(R.string.no_camera_or_storage_permission_im), RenvivoAppction.getApplication().getString(R.string.app_name)));
                            }
                        }, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveSelcetVideoEvent(QnVideoPublicEvent event) {
        if (event.getSourceTag() == 4) {
            String localVideoPath = event.getVideoPath();
            String localVideoThumbnail = event.getVideoThumbnail();

            EditModel editModel = new EditModel(EditModel.EditType.VIDEO);
            editModel.setVideoPath(localVideoPath);
            editModel.setVideoThumbnail(localVideoThumbnail);
            ArrayList<EditModel> list = adapter.getAllItem();
            if (mCurrentVideoPosition == -1) {
                list.add(editModel);
                adapter.notifyItemInserted(list.size());
            } else {
                list.add(mCurrentVideoPosition, editModel);
                adapter.notifyItemInserted(mCurrentVideoPosition);
            }

            adapter.notifyItemRangeChanged(0, adapter.getItemCount());

            // Going through the handler means onDestroy's removeCallbacksAndMessages also cancels
            // this upload if the screen closes within the delay.
            handler.postDelayed(() -> uploadSingleVideo(localVideoPath, editModel.getVideoThumbnail()), 500);
        }
    }

    /**
     * Uploads the video and its thumbnail as a two-entry list. On success, each item whose video
     * path still equals the local path gets the online video and thumbnail URLs, built from the
     * host prefix or a fixed default host when the prefix is empty. Once a path starts with
     * "http", getNeedCommitVideoList skips it and toHtml(imgs, videos) uses it directly.
     */
    private void uploadSingleVideo(String localVideoPath, String localVideoThumbnail) {

        showWaitDialog(RenvivoAppction.getApplication().getString(R.string.news_handler_video_wait), true);
        List<Object> list = new ArrayList<>();
        list.add(localVideoPath);
        list.add(localVideoThumbnail);
        UploadImage up = new UploadImage(mDataInitConfig, new UploadImage.UploadCallbackForCode() {
            @Override
            public void uploadSuccessCallback(List<String> result, long requestId) {
                // Only hideDialog is posted to the UI thread; the item updates below run on
                // whichever thread delivers the callback.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideDialog();
                    }
                });
                // Result order follows the upload list: entry 0 is the video and entry 1 the
                // thumbnail.
                if (result != null && result.size() > 0) {
                    String onLineVideoPath = result.get(0);
                    String onLine1VideoThumbnail = result.get(1);
                    String httpUrl;
                    if (!TextUtils.isEmpty(IMG_HOST_ADDRESS)) {
                        httpUrl = IMG_HOST_ADDRESS + onLineVideoPath;
                    } else {
                        httpUrl = "http://cdn.example/" + onLineVideoPath;
                    }
                    String httpUrl1;
                    if (!TextUtils.isEmpty(IMG_HOST_ADDRESS)) {
                        httpUrl1 = IMG_HOST_ADDRESS + onLine1VideoThumbnail;
                    } else {
                        httpUrl1 = "http://cdn.example/" + onLine1VideoThumbnail;
                    }

                    ALog.dToFile("PublishNews2Activity", "视频的连接:" + httpUrl + ",视频缩略图:" + httpUrl1);
                    ArrayList<EditModel> items = adapter.getAllItem();
                    for (int i = 0; i < items.size(); i++) {
                        EditModel item = items.get(i);
                        // Matching by local path rather than index keeps the update correct if the
                        // item was moved or others were inserted during the upload.
                        if (localVideoPath.equals(item.getVideoPath())) {
                            item.setVideoPath(httpUrl);
                            item.setVideoThumbnail(httpUrl1);
                        }
                    }
                }
            }
        }, 10000, new UploadImage.UploadProgressCallback() {
            @Override
            public void progress(long l, double v) {

            }

            @Override
            public void complete(long l, PublishUpdateFile publishUpdateFile) {

            }
        });
        up.setSourceTag(1);
        up.executeRun(list, true);
    }

    /**
     * Callback for the batch upload of local videos at publish time. It stores the prefixed paths
     * in the order they came back, video then thumbnail for each item, sets the video flag and
     * notifies the handler; a null result leaves the flag false and sends nothing.
     */
    class UploadVideoCallback implements UploadImage.UploadCallbackForCode {
        @Override
        public void uploadSuccessCallback(List<String> result, long ID) {
            hideDialog();
            if (result != null) {
                needUploadVideo.clear();
                for (String path : result) {
                    needUploadVideo.add(IMG_HOST_ADDRESS + path);
                }
                UPLOAD_VIDEO_COMPLETE = true;
                Message message = Message.obtain();
                message.what = UPLOAD_VIDEO_COMPLEATE;
                handler.sendMessage(message);
            }
        }

    }

    /**
     * True means no upload of that kind is pending; commitImgToQiniu sets a flag to false just
     * before starting that upload and the matching callback sets it back.
     */
    private boolean UPLOAD_IMG_COMPLETE = true;
    private boolean UPLOAD_VIDEO_COMPLETE = true;
    /**
     * Prefixed URLs from the batch uploads, in the order toHtml(imgs, videos) consumes them.
     */
    private List<String> needUploadImg = new ArrayList<>();
    private List<String> needUploadVideo = new ArrayList<>();

    /**
     * Starts the batch uploads for local videos and for images; each callback later reaches
     * uploadDataToService through the handler. The titleStr parameter is used only on the path
     * where nothing needs uploading, since uploadDataToService reads the title again.
     */
    private void commitImgToQiniu(String titleStr) {

        List<Object> videoList = getNeedCommitVideoList();
        if (videoList != null && videoList.size() > 0) {
            UPLOAD_VIDEO_COMPLETE = false;
            UploadVideoCallback callback = new UploadVideoCallback();
            UpldoaVideoProgress process = new UpldoaVideoProgress();
            UploadImage uploadVideoCall = new UploadImage(mDataInitConfig, callback, 10000, process);
            uploadVideoCall.setSourceTag(1);
            uploadVideoCall.executeRun(videoList, true);
            showWaitDialog(getString(R.string.resource_handler_ing), true);
        } else {
            UPLOAD_VIDEO_COMPLETE = true;
        }

        List<Object> imgs = getNeedCommitImgList();
        if (imgs != null && imgs.size() > 0) {
            UPLOAD_IMG_COMPLETE = false;
            UploadForCodeCallBack callback = new UploadForCodeCallBack();
            UploadImage uploadCall = new UploadImage(mDataInitConfig, callback, 10000);
            uploadCall.setSourceTag(1);
            uploadCall.executeRun(imgs, false);
            showWaitDialog(getString(R.string.resource_handler_ing), true);
        } else {
            UPLOAD_IMG_COMPLETE = true;
        }

        // When neither list had entries both flags are true, and the preview opens at once with
        // HTML built from the items' own paths.
        if (UPLOAD_IMG_COMPLETE && UPLOAD_VIDEO_COMPLETE) {
            String html = toHtml();
            String content = html;
            if (isNormal) {
                if (tvPublisher.getText().toString().equalsIgnoreCase(getString(R.string.people_role1))) {
                    newsDetailsmodel.setDisplayMode(1);
                } else {
                    newsDetailsmodel.setDisplayMode(2);
                }
            } else {
                if (tvLinkPublisher.getText().toString().equalsIgnoreCase(getString(R.string.people_role1))) {
                    newsDetailsmodel.setDisplayMode(1);
                } else {
                    newsDetailsmodel.setDisplayMode(2);
                }
            }

            // The preview gets the model together with the HTML and the user's name, and answers
            // under NEWS_BLOWER_REQUEST.
            newsDetailsmodel.setContent(adapter.getAllItem());
            newsDetailsmodel.setTitle(titleStr);
            newsDetailsmodel.setCover(TextUtils.isEmpty(cover) ? "" : cover);
            newsDetailsmodel.setSelectMusic(selectMusic);
            newsDetailsmodel.setVoteModel(voteModel);
            newsDetailsmodel.setVersion(1);
            NewsBlowerWebViewActivity.launch(PublishNews2Activity.this, newsDetailsmodel,
                    content, mDataInitConfig.getName(), false,
                    NEWS_BLOWER_REQUEST);
        }
    }

    /**
     * Collects local videos as pairs, path then thumbnail, skipping paths that already start with
     * "http". Example: local A with thumb Ta, online B, local C with thumb Tc gives [A, Ta, C,
     * Tc]; toHtml(imgs, videos) relies on this pairing.
     */
    private List<Object> getNeedCommitVideoList() {
        List<Object> needCommits = new ArrayList<Object>();
        List<EditModel> list = adapter.getAllItem();
        for (int i = 0; i < list.size(); i++) {
            EditModel editModel = list.get(i);
            String videoImgPath = editModel.getVideoPath();
            String videoPosterPath = editModel.getVideoThumbnail();
            if (!TextUtils.isEmpty(videoImgPath)
                    && !videoImgPath.startsWith("http")) {
                needCommits.add(videoImgPath);
                needCommits.add(videoPosterPath);
            }
        }
        return needCommits;
    }

    /**
     * 注册监听网络的广播
     */
    private void registerIntenserBroadcaster() {
        intenserBarycenter = new IntenterBoradCastReceiver();
        IntentFilter intenserIntentFilter = new IntentFilter();
        intenserIntentFilter
                .addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(intenserBarycenter, intenserIntentFilter);
    }

    private void unregisterBroadcaster() {
        if (null != intenserBarycenter) {
            unregisterReceiver(intenserBarycenter);
        }
    }

    public class IntenterBoradCastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action != null && action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
                // A null active network or one that is not available counts as disconnected.
                if (activeNetInfo == null || !activeNetInfo.isAvailable()) {
                    hideDialog();
                }
            }
        }

    }


    /**
     * Callback for the batch image upload: it stores each returned path with the host prefix,
     * marks images complete and notifies the handler, which runs uploadDataToService.
     */
    class UploadForCodeCallBack implements UploadImage.UploadCallbackForCode {

        @Override
        public void uploadSuccessCallback(List<String> result, long ID) {
            hideDialog();
            needUploadImg.clear();
            for (String path : result) {
                needUploadImg.add(IMG_HOST_ADDRESS + path);
            }
            UPLOAD_IMG_COMPLETE = true;
            Message message = Message.obtain();
            message.what = UPLOAD_IMG_COMPLEATE;
            handler.sendMessage(message);
        }

    }

    /**
     * Progress callback required by the video upload constructor; both methods do nothing.
     */
    class UpldoaVideoProgress implements UploadImage.UploadProgressCallback {

        @Override
        public void progress(long l, double v) {

        }

        @Override
        public void complete(long l, PublishUpdateFile publishUpdateFile) {

        }
    }

    /**
     * Collects every non-empty image path in item order, whether local or already an "http" URL,
     * one entry per item with an image, which is the order toHtml(imgs, videos) consumes.
     */
    private List<Object> getNeedCommitImgList() {
        List<Object> needCommits = new ArrayList<Object>();
        List<EditModel> list = adapter.getAllItem();
        for (int i = 0; i < list.size(); i++) {
            EditModel editModel = list.get(i);
            String imgPath = editModel.getPath();
            if (!TextUtils.isEmpty(imgPath)) {
                needCommits.add(imgPath);
            }
        }
        return needCommits;
    }

    /**
     * Runs on each completion message but continues only when both flags are true, then builds
     * HTML from the uploaded URLs and opens the preview like commitImgToQiniu does. The items' own
     * image paths are not rewritten here; the uploaded image URLs appear only in the HTML.
     */
    private void uploadDataToService() {
        ALog.dToFile("上传图片/视频完成1!");
        ALog.dToFile("图片状态:" + UPLOAD_IMG_COMPLETE + "-----视频上传状态:" + UPLOAD_VIDEO_COMPLETE);
        if (UPLOAD_IMG_COMPLETE && UPLOAD_VIDEO_COMPLETE) {
            hideDialog();
            ALog.dToFile("上传图片/视频完成2!");
            String html = toHtml(needUploadImg, needUploadVideo);
            String titleStr = title.getText().toString().trim();
            if (isNormal) {
                if (tvPublisher.getText().toString().equalsIgnoreCase(getString(R.string.people_role1))) {
                    newsDetailsmodel.setDisplayMode(1);
                } else {
                    newsDetailsmodel.setDisplayMode(2);
                }
            } else {
                if (tvLinkPublisher.getText().toString().equalsIgnoreCase(getString(R.string.people_role1))) {
                    newsDetailsmodel.setDisplayMode(1);
                } else {
                    newsDetailsmodel.setDisplayMode(2);
                }
            }

            newsDetailsmodel.setContent(adapter.getAllItem());
            newsDetailsmodel.setTitle(titleStr);
            newsDetailsmodel.setCover(TextUtils.isEmpty(cover) ? "" : cover);
            newsDetailsmodel.setSelectMusic(selectMusic);
            newsDetailsmodel.setVoteModel(voteModel);
            newsDetailsmodel.setVersion(1);
            ALog.dToFile("上传图片/视频完成3!");
            NewsBlowerWebViewActivity.launch(PublishNews2Activity.this, newsDetailsmodel, html,
                    mDataInitConfig.getName(), false,
                    NEWS_BLOWER_REQUEST);
        }
    }


    /**
     * 转换成Html格式
     */
    private String toHtml(List<String> imgs, List<String> videos) {
        try {
            List<EditModel> result = adapter.getAllItem();
            int imgIndex = 0;
            int videoIndex = 0;
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < result.size(); i++) {
                EditModel model = result.get(i);
                sb.append("<div  class=\"renvivo_news_section\">");
                if (!TextUtils.isEmpty(model.getPath())) {
                    sb.append("<p>");
                    sb.append("<img  id=\"renvivo_news_picture_browsing_id\" src=\"").append(imgs.size() > imgIndex ? imgs.get(imgIndex++) : "").append("\" width=\"100%\" />");
                    sb.append("</p>");
                }
                if (!TextUtils.isEmpty(model.getVideoPath())
                        && model.getVideoPath().startsWith("http")) {
                    sb.append("<p>");
                    sb.append("<video  id=\"renvivo_news_video_id\"  width=\"100%\" height=\"100%\"  src= \"").append(model.getVideoPath()).append("\"  controls=\"controls\"")
                            .append("poster=\"").append(model.getVideoThumbnail()).append("\"")
                            .append("</video>");
                    sb.append("</p>");
                } else if (!TextUtils.isEmpty(model.getVideoPath())
                        && !model.getVideoPath().startsWith("http")) {
                    String videoUrl = "";
                    String videoThumbUrl = "";
                    // Each read is bounded separately, so a list with an odd count still gives the
                    // last video a URL with an empty poster.
                    if (videos.size() > videoIndex) {
                        videoUrl = videos.get(videoIndex++);
                    }
                    if (videos.size() > videoIndex) {
                        videoThumbUrl = videos.get(videoIndex++);
                    }
                    sb.append("<p>");
                    sb.append("<video  id=\"renvivo_news_video_id\"  width=\"100%\" height=\"100%\"  src= \"").append(videoUrl).append("\"  controls=\"controls\"")
                            .append("poster=\"").append(videoThumbUrl).append("\"")
                            .append("</video>");
                    sb.append("</p>");
                }
                if (null != model.getText() && !TextUtils.isEmpty(model.getText())) {
                    sb.append("<div id=\"renvivo_news_txt_id\">");
                    sb.append("<p>");
                    sb.append(model.getText().toString());
                    sb.append("</p>");
                    sb.append("</div>");
                }
                sb.append("</div>");
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            hideDialog();
        }
        return "";
    }

    /**
     * Applies a text result delivered by broadcast, using the requestCode extra to pick the
     * branch, then saves the draft at once; the firstAutoSaveTime check makes repeated broadcasts
     * from one editing session update the same paragraph.
     */
    private BroadcastReceiver saveCacheReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            int requestCode = intent.getIntExtra("requestCode", -1);
            processTextResult(requestCode, intent);
            saveCacheData();
        }
    };

    /**
     * Row callbacks from the adapter; most first collapse the footer's add buttons so only one
     * insert area is open.
     */
    NewsEditAdapter.OnItemClick onItemClick = new NewsEditAdapter.OnItemClick() {

        @Override
        public void onImgthumbnailClick(RecyclerView.ViewHolder viewHolder,
                                        int position, EditModel.EditType adapterType) {
            closeFooterAddItemArea();
            if (adapterType == EditModel.EditType.VIDEO) {
                EditModel editModel1 = adapter.getItem(position);
                if (!TextUtils.isEmpty(editModel1.getVideoPath())) {
                    VideoPlayInfo videoInfo = new VideoPlayInfo(editModel1.getVideoPath());
                    videoInfo.startPlay(PublishNews2Activity.this);
                }
            } else {
                EditModel editModel1 = adapter.getItem(position);
                if (TextUtils.isEmpty(editModel1.getPath())) {
                    MultiImageSelectorActivity2.launch(PublishNews2Activity.this, CHANGE_SELECT_IMG_REQUEST_CODE,
                            1, true, 1, null, position);
                } else {
                    final ArrayList<String> mSelectPath = new ArrayList<>();
                    mSelectPath.add(editModel1.getPath());
                    MultiImageSelectorActivity2.launch(PublishNews2Activity.this, CHANGE_SELECT_IMG_REQUEST_CODE,
                            1, true, 1, mSelectPath, position);
                }
            }

        }

        @Override
        public void onDownClick(RecyclerView.ViewHolder viewHolder,
                                int position) {
            closeFooterAddItemArea();
            int now = position + 1;
            if (now <= adapter.getItemCount()) {
                editItemTouchCallback.move(recyclerView, position, now);
            }
        }

        @Override
        public void onUpClick(RecyclerView.ViewHolder viewHolder, int position) {
            closeFooterAddItemArea();
            // Moving up from the first row is skipped because the target index would be negative.
            int now = position - 1;
            if (now >= 0) {
                editItemTouchCallback.move(recyclerView, position, now);
            }
        }

        @Override
        public void onTxtClick(RecyclerView.ViewHolder viewHolder, int position) {
            // Opens the editor in insert mode at this row's position, so the new paragraph is
            // inserted there and the tapped row moves down by one.
            NewsEditTextActivity.launch(PublishNews2Activity.this, null, position, ADD_TXT_ITEM_REQUEST_CODE, true);
        }

        @Override
        public void onDeleteClick(RecyclerView.ViewHolder viewHolder,
                                  final int myPosition) {
            closeFooterAddItemArea();
            final ConfirmDialog dialog = new ConfirmDialog(PublishNews2Activity.this);
            dialog.setCancelable(true);
            dialog.setRightBtnText(android.R.string.ok);
            dialog.setLeftBtnText(android.R.string.no);
            String text = getString(R.string.dialog_del_input_k);
            dialog.setText(text);

            dialog.setCallback(new ConfirmDialog.DialogCallback() {

                @Override
                public void submit() {
                    // Removes the row at the position captured when the dialog opened.
                    adapter.getAllItem().remove(myPosition);
                    adapter.notifyItemRemoved(myPosition);
                }

                @Override
                public void cancel() {

                }
            });
            dialog.show();
        }

        @Override
        public void onAddItemAreaClick(RecyclerView.ViewHolder viewHolder,
                                       int position) {
            closeFooterAddItemArea();
        }

        @Override
        public void onAddItemBtnClick(RecyclerView.ViewHolder viewHolder,
                                      int position) {
            closeFooterAddItemArea();
        }

        @Override
        public void onRecycleryItemClick(RecyclerView.ViewHolder viewHolder, int position) {
            closeFooterAddItemArea();
        }

        @Override
        public void onAddClick(RecyclerView.ViewHolder viewHolder, int position,
                               EditModel.EditType adapterType) {
            closeFooterAddItemArea();
            switch (adapterType) {
                case TEXT:
                    EditModel editModel1 = adapter.getItem(position);
                    if (TextUtils.isEmpty(editModel1.getText())) {
                        // Empty text opens the editor blank; either way the result replaces this
                        // row's text in processTextResult.
                        NewsEditTextActivity.launch(PublishNews2Activity.this, null, position, EDIT_TXT_REQUEST_CODE, true);
                    } else {
                        NewsEditTextActivity.launch(PublishNews2Activity.this, editModel1.getText(), position, EDIT_TXT_REQUEST_CODE, true);
                    }
                    break;
                case IMAGE:
                    MultiImageSelectorActivity2.launch(PublishNews2Activity.this, SELECT_IMG_REQUEST_CODE,
                            10, true, 1, null, position);
                    break;
                case VIDEO:
                    PublishNewsVideoAddLength(position);
                    break;
                default:
                    break;
            }
        }

    };
}
