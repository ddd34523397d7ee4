/*
 * Edits a news item as an ordered list of EditModel sections (text, image or video) shown in a
 * RecyclerView, with a footer for adding sections, choosing the publisher and opening the vote
 * editor. onCreate fetches the media host prefix and, when a news item was passed in, its saved
 * content, which onEventEnd turns into sections through parseHtml. Child screens return through
 * onActivityResult, and a chosen video arrives as an EventBus event; each of these changes the
 * adapter's list in place. On "next", local images and videos are uploaded, the two completion
 * flags are joined through the handler, and toHtml builds the markup for the preview screen. When
 * the preview reports that publishing is finished, its result is passed back to this screen's
 * caller.
 */
package com.renvivo.parents.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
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
import com.renvivo.parents.controller.GetEditNewsController;
import com.renvivo.parents.controller.GetdownloadinfoController;
import com.renvivo.parents.data.EditModel;
import com.renvivo.parents.data.MusicModel;
import com.renvivo.parents.data.NewNewsEditModel;
import com.renvivo.parents.data.NewsDataItem;
import com.renvivo.parents.data.VoteModel;
import com.renvivo.parents.event.QnVideoPublicEvent;
import com.renvivo.parents.http.UploadImage;
import com.renvivo.parents.permission.PermissionUtil;
import com.renvivo.parents.permission.SetttingPermissionsDialogUtils;
import com.renvivo.parents.utils.EditItemTouchCallback;
import com.renvivo.parents.utils.JsonUtils;
import com.renvivo.parents.utils.LoadBitmap;
import com.renvivo.parents.utils.PermissionUtils;
import com.renvivo.parents.utils.ToastUtils;
import com.renvivo.parents.utils.publish.PublishUpdateFile;
import com.renvivo.parents.video.play.VideoPlayInfo;
import com.renvivo.parents.video.recorder.RecorderActivity;
import com.renvivo.parents.video.recorder.VideoStoreActivity;
import com.renvivo.parents.view.RenvivoToast;
import com.renvivo.parents.view.ConfirmDialog;
import com.renvivo.parents.view.SelectPublisherDialog;
import com.renvivo.parents.view.title.TitleHelp;
import com.bumptech.glide.Glide;
import com.renvivo.parents.http.RenvivoMessage;
import com.shuyu.gsyvideoplayer.utils.NetworkUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class NewNewsEditorActivity extends BaseActivity implements View.OnClickListener, UploadImage.UploadCallback {
    /**
     * Request codes for the child screens; onActivityResult dispatches on them, and each value is
     * distinct, so results from different pickers never share a branch.
     */
    private final int SELECT_REQUEST_CODE = 16;
    private final int INPUT_TITLE_REQUEST_CODE = 17;
    private final int CHANGE_NEWS_CONVER_BG_REQUEST_CODE = 18;
    private final int SELECT_IMG_REQUEST_CODE = 19;
    private final int CHANGE_SELECT_IMG_REQUEST_CODE = 20;
    private final int CHANGE_VOTE_REQUEST_CODE = 21;
    private final int EDIT_TXT_REQUEST_CODE = 22;
    private final int ADD_TXT_ITEM_REQUEST_CODE = 23;
    private final int NEWS_BLOWER_REQUEST_CODE = 25;
    private final int CHANGE_SELECT_IMG_HTTP_REQUEST_CODE = 32;

    private TextView title,tvPublisher;
    private TextView richeditorChangemusic;
    private ImageButton buttonText;
    private ImageButton buttonImage;
    private ImageView ivMusic;
    private RelativeLayout buttonInsert;
    private RelativeLayout btnvote;
    private ImageView richeditorBg;
    /**
     * Music currently attached; null means none, which setMusicText shows as the add-music prompt.
     * It is also passed to the music picker as the preselection.
     */
    private MusicModel selectMusic = null;
    /**
     * Paths last chosen as the cover background, handed back to the picker as its preselection and
     * replaced by whatever the picker returns.
     */
    private ArrayList<String> selectConverBg = new ArrayList<String>();
    /**
     * Vote attached to the news, loaded from the server's vote object or set by AddVoteActivity,
     * and copied into the model on commit.
     */
    private VoteModel voteModel;

    private ItemTouchHelper mItemTouchHelper;
    /**
     * Index of this item in the caller's list, -1 when the launch intent has none; sent on to the
     * preview screen and returned in the final result.
     */
    private int position;
    /**
     * URL prefix for uploaded media, read from the prefix field of the download-info reply. Upload
     * results are bare names that get this prefix prepended; while it is empty, the commit waits
     * until it arrives.
     */
    private String IMG_HOST_ADDRESS;
    /**
     * Item the editor was launched with; its id and isnew drive the content request, and its id
     * and name are passed to the preview.
     */
    private NewsDataItem oldNewsModel;
    /**
     * Cover path shown in the header: a remote URL from the server or a local path from the
     * picker, empty when cleared.
     */
    private String cover;
    private NewsEditAdapter adapter;
    private RecyclerHeaderAdapter recyclerHeaderAdapter;
    private LinearLayoutManager linearLayoutManager;
    private EditItemTouchCallback editItemTouchCallback;
    /**
     * Model parsed from the server reply, or built on commit when none was loaded; it carries
     * everything the preview screen needs.
     */
    private NewNewsEditModel newsDetailsmodel;
    /**
     * Text form of the server's background object, forwarded unchanged to the preview.
     */
    private String backgroundJsonStr;
    private RecyclerView recyclerView;
    private View buttonVideo;
    /**
     * Adapter index at which a newly selected video is inserted; -1 means append at the end. Set
     * before a video picker starts and read when the video event arrives.
     */
    private int mCurrentVideoPosition = -1;
    private LinearLayout ll_additem_area;
    private LinearLayout ll_container;
    /**
     * Remote URLs of uploaded images in upload-result order; toHtml consumes one per local image.
     */
    private List<String> needUploadImg = new ArrayList<String>();
    /**
     * Remote URLs of uploaded videos and their covers, in pairs of video then cover.
     */
    private List<String> needUploadVideo = new ArrayList<String>();
    /**
     * Set when "next" is pressed before the host prefix is known, so the download-info reply
     * resumes the commit and then clears the flag.
     */
    private boolean isNeedToQinu = false;
    private View rl_news_role;

    /**
     * Row callbacks from NewsEditAdapter. Each one first collapses the footer's add area, so the
     * footer menu and a row action are never active together.
     */
    NewsEditAdapter.OnItemClick onItemClick = new NewsEditAdapter.OnItemClick() {
        @Override
        public void onUpClick(RecyclerView.ViewHolder viewHodler, int pos) {
            closeFooterAddItemArea();
            // Moving up from index 0 gives -1, so the first row stays put; otherwise the row moves
            // to the one above, e.g. 3 moves to 2.
            int newPos = pos - 1;
            if (newPos >= 0) {
                editItemTouchCallback.move(recyclerView, pos, newPos);
            }
        }

        @Override
        public void onDownClick(RecyclerView.ViewHolder viewHodler, int pos) {
            closeFooterAddItemArea();
            // Bounded by the content adapter's count, not the header adapter's, so the footer is
            // never a target; with 4 sections, index 3 gives 4 and nothing moves.
            int newPos = pos + 1;
            if (newPos < adapter.getItemCount()) {
                editItemTouchCallback.move(recyclerView,pos,newPos);
            }
        }

        @Override
        public void onDeleteClick(RecyclerView.ViewHolder viewHodler, int myPosition) {
            closeFooterAddItemArea();
            ConfirmDialog confirmDialog = new ConfirmDialog(NewNewsEditorActivity.this);
            confirmDialog.setCancelable(true);
            confirmDialog.setRightBtnText(android.R.string.ok);
            confirmDialog.setLeftBtnText(android.R.string.no);
            confirmDialog.setText(getString(R.string.dialog_del_input_k));
            // Removal happens only on confirm, using the index captured when the dialog opened;
            // the list is changed directly and the adapter is then notified.
            confirmDialog.setCallback(new ConfirmDialog.DialogCallback() {
                @Override
                public void submit() {
                    adapter.getAllItem().remove(myPosition);
                    adapter.notifyItemRemoved(myPosition);
                }

                @Override
                public void cancel() {

                }
            });
            confirmDialog.show();
        }

        @Override
        public void onAddClick(RecyclerView.ViewHolder viewHodler, int pos, EditModel.EditType editType) {
            closeFooterAddItemArea();
            switch (editType){
                case VIDEO:
                    // Choosing a video needs a network because the chosen video is uploaded right
                    // after selection.
                    if (!NetworkUtils.isConnected(RenvivoAppction.getApplication())) {
                        ToastUtils.showShortToast(R.string.cookbook_net_err);
                        return;
                    }
                    // Counts the existing video sections; with 8 already present, a ninth is
                    // refused with a toast.
                    int videoCount = 0;
                    for (EditModel editModel:adapter.getAllItem()) {
                        if(editModel.getType() == EditModel.EditType.VIDEO){
                            videoCount += 1;
                        }
                    }
                    if(videoCount >= 8){
                        ToastUtils.showShortToast(R.string.news_video_max_count);
                        return;
                    }
                    // Remembers where to insert, so receiveSelcetVideoEvent places the video at
                    // this row rather than at the end.
                    mCurrentVideoPosition = pos;
                    PermissionUtil.checkPermission(NewNewsEditorActivity.this,
                            new PermissionUtil.PermissionRequestSuccessCallBack() {
                                @Override
                                public void onHasPermission() {
                                    if (PermissionUtils.isCameraOpen(NewNewsEditorActivity.this)) {
                                        // Passes source tag 4; receiveSelcetVideoEvent ignores
                                        // events with any other tag.
                                        VideoStoreActivity.launch(NewNewsEditorActivity.this, 4);
                                    }
                                }

                                @Override
                                public void onUserHasAlreadyTurnedDownAndDontAsk() {
                                    // Permission was refused with "don't ask again", so the user
                                    // is sent to a dialog pointing at the system settings.
                                    SetttingPermissionsDialogUtils.showGotoSettingDialog(NewNewsEditorActivity.this,String.format(RenvivoAppction.getApplication().getString(R.string.no_camera_or_storage_permission_im),RenvivoAppction.getApplication().getString(R.string.app_name)));

                                }
                            }, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE

                    );
                    break;
                case IMAGE:
                    // Up to 10 images, inserted starting at this row by the
                    // SELECT_IMG_REQUEST_CODE branch.
                    MultiImageSelectorActivity2.launch(NewNewsEditorActivity.this, SELECT_IMG_REQUEST_CODE, 10, true, 1, null, pos);
                    break;
                case TEXT:
                    // Empty text opens the editor blank; otherwise the current text is passed in,
                    // and the result replaces it through EDIT_TXT_REQUEST_CODE.
                    EditModel editModel = adapter.getItem(pos);
                    if(TextUtils.isEmpty(editModel.getText())){
                        NewsEditTextActivity.launch(NewNewsEditorActivity.this, null, pos, EDIT_TXT_REQUEST_CODE);
                    }else{
                        NewsEditTextActivity.launch(NewNewsEditorActivity.this, editModel.getText(), pos, EDIT_TXT_REQUEST_CODE);

                    }
                    break;
            }
        }

        @Override
        public void onImgthumbnailClick(RecyclerView.ViewHolder viewHodler, int pos, EditModel.EditType editType) {
            closeFooterAddItemArea();
            EditModel editModel = adapter.getItem(pos);
            // A video thumbnail plays the video when it has a path; an image thumbnail reopens the
            // picker to replace the image.
            if(editType == EditModel.EditType.VIDEO) {
                if (!TextUtils.isEmpty(editModel.getVideoPath())){
                    new VideoPlayInfo(editModel.getVideoPath()).startPlay(NewNewsEditorActivity.this);
                }
            } else {
                // No image yet, so one is picked with nothing preselected.
                if(TextUtils.isEmpty(editModel.getPath())){
                    MultiImageSelectorActivity2.launch(NewNewsEditorActivity.this, CHANGE_SELECT_IMG_REQUEST_CODE, 1, true, 1, null, pos);
                }else{
                    // Remote images are not passed as a preselection, and they use a separate
                    // request code whose empty result leaves the image unchanged.
                    if(editModel.getPath().startsWith("http")){
                        MultiImageSelectorActivity2.launch(NewNewsEditorActivity.this, CHANGE_SELECT_IMG_HTTP_REQUEST_CODE, 1, true, 1, null, pos);
                    } else {
                        // A local image is preselected; if the user deselects it, the result
                        // clears the path and the row becomes plain text.
                        ArrayList<String> arrayList = new ArrayList<String>();
                        arrayList.add(editModel.getPath());
                        MultiImageSelectorActivity2.launch(NewNewsEditorActivity.this, CHANGE_SELECT_IMG_REQUEST_CODE, 1, true, 1, arrayList, pos);
                    }
                }
            }
        }

        @Override
        public void onRecycleryItemClick(RecyclerView.ViewHolder viewHolder, int index) {
            closeFooterAddItemArea();
        }

        @Override
        public void onAddItemAreaClick(RecyclerView.ViewHolder viewHolder, int index) {
            closeFooterAddItemArea();
        }

        @Override
        public void onAddItemBtnClick(RecyclerView.ViewHolder viewHolder, int index) {
            closeFooterAddItemArea();
        }

        @Override
        public void onTxtClick(RecyclerView.ViewHolder viewHolder, int index) {
            // Inserts a new text section at this index instead of editing the existing one.
            NewsEditTextActivity.launch(NewNewsEditorActivity.this, null, index, ADD_TXT_ITEM_REQUEST_CODE);
        }
    };

    /**
     * Upload callbacks post here, so both completion messages are handled on one looper, which
     * then tries uploadDataToService.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Either completion message triggers the same check; uploadDataToService proceeds only
            // once both flags are true, so whichever upload finishes last does the work.
            switch (msg.what) {
                case UPLOAD_IMG_COMPLEATE:
                case UPLOAD_VIDEO_COMPLEATE:
                    uploadDataToService();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Completion flags joined before the final HTML is built; commitImgToQiniu sets each false
     * when its upload starts and the callbacks set them true.
     */
    private boolean UPLOAD_IMG_COMPLETE = true;// 确定照片是否全部上传完成
    private boolean UPLOAD_VIDEO_COMPLETE = true;// 确定视频是否全部上传完成

    /**
     * Handler message codes, separate from the boolean flags above.
     */
    public final int UPLOAD_IMG_COMPLEATE = 7;// 照片上传完成消息
    public final int UPLOAD_VIDEO_COMPLEATE = 8;// 视频上传完成消息

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.activity_new_newseditor);
        // Runs after setContentView, since it looks up views from that layout.
        initView();
        // Registered for QnVideoPublicEvent; paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        // Fetches the upload host prefix up front without a dialog, so it is often known before
        // "next" is pressed.
        pushEventNoDialog(new GetdownloadinfoController(), RenvivoMessage.GET_DOWNLOAD_INFO);
    }

    /**
     * Starts the editor for a result; the caller gets back the position and the preview's data
     * once publishing finishes.
     */
    public static void launch(Activity activity, NewsDataItem newsDataItem, int position, int requestCode) {
        Intent intent = new Intent(activity, NewNewsEditorActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("newsmodel", newsDataItem);
        activity.startActivityForResult(intent, requestCode);
    }

    private void initView() {
        Intent intent = getIntent();
        // May be null; requestEditNewsData then sends no request.
        oldNewsModel = intent.getParcelableExtra("newsmodel");
        position = intent.getIntExtra("position", -1);
        recyclerView = (RecyclerView) findViewById(R.id.rv_itemlist);
        title = (TextView) findViewById(R.id.tv_richeditor_title);
        richeditorBg = (ImageView) findViewById(R.id.iv_richeditor_bg);
        richeditorChangemusic = (TextView) findViewById(R.id.tv_richeditor_changemusic);
        ivMusic = (ImageView) findViewById(R.id.iv_music);
        RelativeLayout rl_head = (RelativeLayout)findViewById(R.id.rl_head);
        title.setOnClickListener(this);
        // The layout manager reports that it cannot scroll vertically, so the list itself never
        // scrolls.
        linearLayoutManager = new LinearLayoutManager(this){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new NewsEditAdapter(this);
        recyclerHeaderAdapter = new RecyclerHeaderAdapter(adapter);

        // Footer holding the publisher choice, the add-section buttons and the vote entry;
        // inflated without attaching so the header adapter owns it.
        View footerView = LayoutInflater.from(this).inflate(R.layout.news_footer_voteview,recyclerView,false);
        rl_news_role = footerView.findViewById(R.id.rl_news_role);
        tvPublisher = footerView.findViewById(R.id.tv_publisher);
        ll_container = (LinearLayout)footerView.findViewById(R.id.ll_container);
        ll_additem_area = (LinearLayout)footerView.findViewById(R.id.ll_additem_area);
        buttonText = (ImageButton)footerView.findViewById(R.id.button_text);
        buttonVideo = footerView.findViewById(R.id.button_video);
        buttonImage = (ImageButton)footerView.findViewById(R.id.button_image);
        buttonInsert = (RelativeLayout) footerView.findViewById(R.id.ll_insert_c);
        btnvote= (RelativeLayout) footerView.findViewById(R.id.rl_background);
        rl_news_role.setOnClickListener(this);
        ll_container.setOnClickListener(this);
        ll_additem_area.setOnClickListener(this);
        buttonText.setOnClickListener(this);
        buttonVideo.setOnClickListener(this);
        buttonImage.setOnClickListener(this);
        buttonInsert.setOnClickListener(this);
        btnvote.setOnClickListener(this);

        recyclerHeaderAdapter.addFooterView(footerView);
        recyclerView.setAdapter(recyclerHeaderAdapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Shared by dragging and by the up/down buttons, which both move rows through
        // editItemTouchCallback.move.
        editItemTouchCallback = new EditItemTouchCallback(adapter, false);
        mItemTouchHelper = new ItemTouchHelper(editItemTouchCallback);
        mItemTouchHelper.attachToRecyclerView(recyclerView);
        adapter.setOnItemLongClick(new NewsEditAdapter.OnItemLongClick() {
            @Override
            public void onItemLongClick(RecyclerView.ViewHolder viewHodler) {
                // A long press starts a drag to reorder sections.
                mItemTouchHelper.startDrag(viewHodler);
            }
        });
        adapter.setOnItemClick(onItemClick);
        // Must run after setItemAnimator, because it casts the current animator to
        // SimpleItemAnimator.
        closeDefaultAnimator();

        // Tapping the header area closes any open insertion menu.
        rl_head.setOnClickListener(v -> closeInsertBtn());

        // Runs last, after the adapter is in place, so the reply has a list to fill.
        requestEditNewsData();
    }

    /// 短视频选择回调
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveSelcetVideoEvent(final QnVideoPublicEvent event)
    {
        // Events carrying other source tags belong to other publishing flows and are ignored.
        if (event.getSourceTag() != 4)      // 发布新闻自己的来源标记
        {
            return;
        }

        String videoPath = event.getVideoPath();
        String videoThumbnail = event.getVideoThumbnail();
        final EditModel editModel = new EditModel(EditModel.EditType.VIDEO);
        editModel.setVideoPath(videoPath);
        editModel.setVideoThumbnail(videoThumbnail);
        ArrayList<EditModel> editModels = adapter.getAllItem();
        // -1 means the footer button started this selection, so the video is appended; otherwise
        // it goes at the row saved by onAddClick.
        if (mCurrentVideoPosition == -1) {
            editModels.add(editModel);
            adapter.notifyItemInserted(editModels.size() - 1);
        } else {
            editModels.add(mCurrentVideoPosition,editModel);
            adapter.notifyItemInserted(mCurrentVideoPosition);
        }
        // Rebinds all rows because every position after the insert has shifted.
        adapter.notifyItemRangeChanged(0,adapter.getItemCount());
        // The upload starts 500 ms later on the handler, after the insert has been posted to the
        // list.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                uploadSingleVideo(videoPath, editModel.getVideoThumbnail());
            }
        },500);
    }

    /**
     * Uploads one video and its cover right after selection, then swaps the section's local paths
     * for remote URLs; getNeedCommitVideoList later skips that section because its path starts
     * with http.
     */
    private void uploadSingleVideo(final String newsVideoPath, final String newsVideoCover)
    {
        showWaitDialog(RenvivoAppction.getApplication().getString(R.string.news_handler_video_wait), true);
        List<Object> videoPathList = new ArrayList<Object>();
        videoPathList.add(newsVideoPath);
        // Order matters: the result list is read as the video name at index 0 and the cover name
        // at index 1.
        videoPathList.add(newsVideoCover);

        UploadImage uploadImage = new UploadImage(mDataInitConfig, new UploadImage.UploadCallbackForCode() {
            @Override
            public void uploadSuccessCallback(List<String> list, long completeSize) {
                // The dialog is closed through runOnUiThread; the rest of the callback runs on
                // whatever thread delivered it.
                NewNewsEditorActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideDialog();
                    }
                });
                // A null or empty result leaves the section with its local path, so the commit
                // upload picks it up later.
                if (list == null || list.size() <= 0) {
                    return;
                }

                String uploadVideoName = list.get(0);
                String uploadCoverName = list.get(1);
                String uploadVideoPath = "";
                // Without the server prefix, a fixed fallback prefix is used for both the video
                // and the cover.
                if (!TextUtils.isEmpty(IMG_HOST_ADDRESS)) {
                    uploadVideoPath = IMG_HOST_ADDRESS + uploadVideoName;
                } else {
                    uploadVideoPath = "http://media.example/" + uploadVideoName;
                }

                String uploadCoverPath = "";
                if (!TextUtils.isEmpty(IMG_HOST_ADDRESS))
                {
                    uploadCoverPath = IMG_HOST_ADDRESS + uploadCoverName;
                }
                else
                {
                    uploadCoverPath = "http://media.example/" + uploadCoverName;
                }

                ArrayList<EditModel> editModels = adapter.getAllItem();
                // Matches by the original local path, so every section holding that same path gets
                // the remote URLs.
                for (int i = 0; i < editModels.size(); i++)
                {
                    EditModel editModel = editModels.get(i);
                    if (newsVideoPath.equals(editModel.getVideoPath()))
                    {
                        editModel.setVideoPath(uploadVideoPath);
                        editModel.setVideoThumbnail(uploadCoverPath);
                    }
                }

            }
        }, 10 * 1000, new UploadImage.UploadProgressCallback() {
            @Override
            public void progress(long completeSize, double percentage) {

            }

            @Override
            public void complete(long completeSize, PublishUpdateFile updateFile) {

            }
        });
        uploadImage.setSourceTag(1);                // 和照片上传指定不同标记
        uploadImage.executeRun(videoPathList, true);
    }

    /**
     * Asks the server for the saved content of the item passed in; the reply arrives in onEventEnd
     * as GET_EDITNEWS.
     */
    private void requestEditNewsData(){
        if(oldNewsModel!=null){
            HashMap<String,Object> hashMap = new HashMap<>();
            hashMap.put("newsid",oldNewsModel.getId());
            hashMap.put("isnew",oldNewsModel.getIsnew());
            pushEvent(new GetEditNewsController(),hashMap,RenvivoMessage.GET_EDITNEWS);
        }
    }

    /**
     * Collapses the per-row insertion area when one is open (needRefreshPos is not -1), then the
     * footer's.
     */
    private void closeInsertBtn() {
        int pos = adapter.getNeedRefreshPos();
        if(adapter.getNeedRefreshPos() != -1){
            adapter.closeAddItemArea(pos);
        }
        closeFooterAddItemArea();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onEventEnd(int eventId, int ret, String json) {
        super.onEventEnd(eventId, ret, json);
        if(eventId == RenvivoMessage.GET_EDITNEWS){
            if(ret == 0){
                try {
                    newsDetailsmodel = new NewNewsEditModel();
                    // The new model's content list is cleared and then refilled from the parsed
                    // HTML.
                    List<EditModel> dataList = newsDetailsmodel.getContent();
                    dataList.clear();
                    // Only the first element of the reply array is used.
                    JSONObject jsonObject = new JSONArray(json).getJSONObject(0);
                    newsDetailsmodel.setTitle(TextUtils.isEmpty(jsonObject.getString("title"))?"":jsonObject.getString("title"));
                    String content = jsonObject.getString("webcontent");
                    // templateid defaults to 1 when absent.
                    int templateid  = JsonUtils.getInt(jsonObject, "templateid", 1);
                    String mDisplay_mode = JsonUtils.getString(jsonObject, "display_mode");
                    // display_mode is read as text and parsed to an int; setEditNewsView shows the
                    // school label for 2 and the personal role for anything else.
                    newsDetailsmodel.setDisplayMode(Integer.parseInt(mDisplay_mode));
                    Object backgroundObj = JsonUtils.getJSONObject(jsonObject, "background");
                    // Kept only as a string, forwarded to the preview.
                    backgroundJsonStr = String.valueOf(backgroundObj);
                    newsDetailsmodel.setNewsModelId(templateid);
                    dataList.addAll(parseHtml(content));
                    newsDetailsmodel.setWebcontent(content);
                    cover = TextUtils.isEmpty(jsonObject.getString("cover"))?"":jsonObject.getString("cover");
                    newsDetailsmodel.setCover(cover);
                    int version = jsonObject.getInt("version");
                    newsDetailsmodel.setVersion(version);
                    if(jsonObject.has("music")){
                        // music is split on commas and needs at least two parts, the first two
                        // building the MusicModel; its name and URL come from separate fields.
                        String[] str = jsonObject.getString("music").split(",");
                        if(str.length>1){
                            selectMusic = new MusicModel(str[0],str[1]);
                            selectMusic.setName(jsonObject.getString("musicname"));
                            selectMusic.setUrl(jsonObject.getString("musicurl"));
                            newsDetailsmodel.setSelectMusic(selectMusic);
                        }
                    }
                    // vote is optional; when present it replaces the current vote.
                    if(jsonObject.has("vote")) {
                        JSONObject voteObj = jsonObject.getJSONObject("vote");
                        voteModel = new VoteModel(voteObj);
                        newsDetailsmodel.setVoteModel(voteModel);
                    }
                    // Reached only when every field above parsed; a JSONException skips it,
                    // leaving the view unfilled.
                    setEditNewsView();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }else{
                ToastUtils.showShortToast(R.string.new_news_edit_request_err);
            }
        }else if(eventId == RenvivoMessage.GET_DOWNLOAD_INFO) {
            if (ret == 0) {
                try {
                    JSONArray array = new JSONArray(json);
                    JSONObject object = array.getJSONObject(0);
                    // Host prefix later used to turn upload names into URLs.
                    IMG_HOST_ADDRESS = object.getString("prefix");
                    // Resumes a commit that onRightTitleClick deferred, using the title as it
                    // reads now.
                    if(isNeedToQinu){
                        final String s = title.getText().toString().trim();
                        commitImgToQiniu(s);
                        isNeedToQinu = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Turns saved news HTML into one EditModel per section, in document order.
     */
    private List<EditModel>  parseHtml(String html){
        List<EditModel> list = new ArrayList<>();
        // Reads back the markup that toHtml writes: one "renvivo_news_section" per item, with the
        // image, video and text found by fixed ids. The same ids repeat in every section, so each
        // lookup is made inside its own section element.
        Document document = Jsoup.parseBodyFragment(html);
        document.outputSettings().prettyPrint(false);
        Elements  listSection = document.body().getElementsByClass("renvivo_news_section");
        // Example: a section with an img and a text div gives a TEXT model with both path and
        // text; one with a video src gives a VIDEO model that also carries any text and image
        // found.
        for (Element ele:listSection) {
            String imgUrl = "";
            if(ele.getElementById("renvivo_news_picture_browsing_id")!=null){
                imgUrl = ele.getElementById("renvivo_news_picture_browsing_id").attr("src");
            }
            String txt = "";
            if(ele.getElementById("renvivo_news_txt_id")!=null){
                // Inner HTML is kept, so formatting saved by the text editor survives the round
                // trip.
                txt = ele.getElementById("renvivo_news_txt_id").html();
            }
            String videoPoster = "";
            String videoPath = "";
            EditModel editModel = null;
            if(ele.getElementById("renvivo_news_video_id")!=null){
                videoPath = ele.getElementById("renvivo_news_video_id").attr("src");
                videoPoster = ele.getElementById("renvivo_news_video_id").attr("poster");
            }
            // Sections without a video become TEXT; an image section is simply a TEXT model with a
            // path.
            if(!TextUtils.isEmpty(videoPath)){
                editModel = new  EditModel(EditModel.EditType.VIDEO);
                editModel.setVideoPath(videoPath);
                editModel.setVideoThumbnail(videoPoster);
            }else{
                editModel = new  EditModel(EditModel.EditType.TEXT);
            }
            editModel.setText(txt);
            editModel.setPath(imgUrl);
            list.add(editModel);
        }
        return list;
    }

    /**
     * Fills the header, publisher label, music label and list from newsDetailsmodel; with no
     * model, a single empty text section is shown.
     */
    private void setEditNewsView(){
        if(newsDetailsmodel!=null){
            title.setText(newsDetailsmodel.getTitle());
            String cover = newsDetailsmodel.getCover();
            if (TextUtils.isEmpty(cover)) {
                richeditorBg.setBackgroundResource(R.drawable.shape_loading_bg);
            } else {
                // A remote cover loads with the placeholder shown until it arrives.
                Glide.with(this).load(cover).placeholder(R.drawable.shape_loading_bg).into(richeditorBg);
            }
            // Commit maps the label back: the personal role label gives mode 1, anything else mode
            // 2.
            if(2 == newsDetailsmodel.getDisplayMode()){
                tvPublisher.setText(R.string.school_name);
            } else{
                tvPublisher.setText(R.string.people_role1);
            }
            MusicModel selectMusic = newsDetailsmodel.getSelectMusic();
            if(selectMusic!=null){
                ivMusic.setVisibility(View.VISIBLE);
                richeditorChangemusic.setText(selectMusic.getName());
            }
            List<EditModel> modelList = newsDetailsmodel.getContent();
            if(modelList!=null){
                // Replaces the whole list with the parsed sections.
                adapter.replaceAll(modelList);
            }else{
                EditModel model = new  EditModel(EditModel.EditType.TEXT);
                adapter.addItem(model);
            }
        }else{
            EditModel model = new  EditModel(EditModel.EditType.TEXT);
            adapter.addItem(model);
        }
    }

    @Override
    protected void onRightTitleClick(View rightButton) {
        closeInsertBtn();
        final String s = title.getText().toString().trim();
        if (TextUtils.isEmpty(s)) {
            RenvivoToast.showFailure(getString(R.string.exercises_title_choose));
            return;
        }
        if(checkListContentIsEmpty()){
            RenvivoToast.showFailure(getString(R.string.chat_input_content_empty));
            return;
        }
        // Without the host prefix, upload URLs cannot be built, so the prefix is requested and the
        // commit resumes in onEventEnd.
        if (TextUtils.isEmpty(IMG_HOST_ADDRESS)) {
            pushEvent(new GetdownloadinfoController(), RenvivoMessage.GET_DOWNLOAD_INFO);
            isNeedToQinu = true;
        }else{
            commitImgToQiniu(s);
        }
    }

    /**
     * True when every section lacks text, image and video, and also for an empty list; one filled
     * field in any section makes it false.
     */
    private boolean checkListContentIsEmpty() {
        boolean isEmpty = true;
        ArrayList<EditModel> items = adapter.getAllItem();
        for (EditModel model:items) {
            if(!TextUtils.isEmpty(model.getText()) || !TextUtils.isEmpty(model.getPath()) || !TextUtils.isEmpty(model.getVideoPath())){
                isEmpty = false;
                break;
            }
        }
        return isEmpty;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics session tracking, paired with the call in onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void initActivityAttribute(TitleHelp.ActivityAttribute activityAttribute) {
        super.initActivityAttribute(activityAttribute);
        activityAttribute.titleContentText = getString(R.string.title_new_news_edit);
        activityAttribute.isTitleLeftButton = true;
        activityAttribute.isTitleRightButton = true;
        activityAttribute.titleRightText = getString(R.string.title_new_news_edit_next);
    }

    /**
     * Zero add and change durations and no change animations, so the full-range rebinds after each
     * insert don't flash.
     */
    public void closeDefaultAnimator(){
        //关闭item的刷新闪烁动画
        recyclerView.getItemAnimator().setAddDuration(0);
        recyclerView.getItemAnimator().setChangeDuration(0);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    public void onChangeMusic(View view){
        closeInsertBtn();
        // The current music goes along as the preselection; the result arrives under
        // SELECT_REQUEST_CODE.
        NewChangeMusicActivity.Companion.launch(this, selectMusic, SELECT_REQUEST_CODE);
    }

    public void onChangeBG(View view){
        closeInsertBtn();
        // Single-image picker with the last chosen cover preselected.
        MultiImageSelectorActivity2.launch(this, CHANGE_NEWS_CONVER_BG_REQUEST_CODE, 1, true, 1, selectConverBg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 换音乐
            case SELECT_REQUEST_CODE:
                if(resultCode == Activity.RESULT_OK) {
                    // A result without data means the music was removed, so the label falls back
                    // to the add prompt.
                    if(data.hasExtra("data")) {
                        selectMusic = data.getParcelableExtra("data");
                        setMusicText(selectMusic);
                    } else {
                        selectMusic = null;
                        setMusicText(selectMusic);
                    }
                }
                break;
            // 标题
            case INPUT_TITLE_REQUEST_CODE:
                if(resultCode == Activity.RESULT_OK) {
                    String sTitle = data.getStringExtra("title");
                    setTitleText(sTitle);
                }
                break;
            // 换背景
            case CHANGE_NEWS_CONVER_BG_REQUEST_CODE:
                if(resultCode == Activity.RESULT_OK) {
                    // The picker result becomes the new preselection; its first path is the cover,
                    // and an empty result clears the cover.
                    selectConverBg = data.getStringArrayListExtra("image_list_intent_key");
                    if (selectConverBg != null && selectConverBg.size() > 0) {
                        LoadBitmap.setBitmapEx(richeditorBg,selectConverBg.get(0), R.drawable.shape_loading_bg);
                        cover = selectConverBg.get(0);
                    } else {
                        richeditorBg.setBackgroundResource(R.drawable.shape_loading_bg);
                        cover = "";
                    }
                }
                break;
            // 预览发布
            case NEWS_BLOWER_REQUEST_CODE:
                // The preview sets isfinsh once publishing is done; this editor then hands the
                // same data to its caller and closes. Otherwise it stays open for more edits.
                if(data != null && resultCode == Activity.RESULT_OK) {
                    // Falls back to this editor's own position when the preview sends none.
                    int pos = data.getIntExtra("position", position);
                    NewsDataItem newsItem = data.getParcelableExtra("data");
                    String action = data.getStringExtra("action");
                    boolean isfinsh = data.getBooleanExtra("isfinsh", false);
                    if(isfinsh){
                        Intent intent = new Intent();
                        intent.putExtra("position", pos);
                        intent.putExtra("data", newsItem);
                        intent.putExtra("action", action);
                        intent.putExtra("isfinsh", isfinsh);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }
                }
                break;
            //选择图片
            case SELECT_IMG_REQUEST_CODE:
                if(resultCode == Activity.RESULT_OK && data != null) {
                    ArrayList<String> list = data.getStringArrayListExtra("image_list_intent_key");
                    // Example: pos 2 and three images insert them at 2, 3 and 4 in picked order,
                    // each a TEXT model carrying only a path. -1 or an empty list inserts nothing.
                    int pos = data.getIntExtra("postion", -1);
                    if (list != null && list.size() > 0 && pos!=-1) {
                        for (int i = 0; i<list.size(); i++) {
                            EditModel model = new EditModel(EditModel.EditType.TEXT);
                            model.setPath(list.get(i));
                            adapter.getAllItem().add(pos+i, model);
                            adapter.notifyItemInserted(pos+i);
                            adapter.notifyItemRangeChanged(0,adapter.getItemCount());
                        }
                    }
                }
               break;
            //改变图片
            case CHANGE_SELECT_IMG_REQUEST_CODE:
                // A non-empty result replaces the image; an empty one clears the path and sets the
                // section to TEXT, removing the image.
                if(resultCode == Activity.RESULT_OK && data != null) {
                    ArrayList<String> list = data.getStringArrayListExtra("image_list_intent_key");
                    int pos = data.getIntExtra("postion", -1);
                    if (list != null && list.size() > 0) {
                        if(pos!=-1){
                            adapter.getAllItem().get(pos).setPath(list.get(0));
                            adapter.notifyItemChanged(pos);
                        }
                    } else {
                        if(pos!=-1){
                            EditModel editModel = adapter.getAllItem().get(pos);
                            editModel.setType(EditModel.EditType.TEXT);
                            editModel.setPath("");
                            adapter.notifyItemChanged(pos);
                        }
                    }
                }
                break;
            case CHANGE_SELECT_IMG_HTTP_REQUEST_CODE:
                // For a remote image only a non-empty result changes anything; an empty result
                // keeps the remote image.
                if(resultCode == Activity.RESULT_OK && data != null) {
                    ArrayList<String> list = data.getStringArrayListExtra("image_list_intent_key");
                    int pos = data.getIntExtra("postion", -1);
                    if (list != null && list.size() > 0 && pos!=-1) {
                            adapter.getAllItem().get(pos).setPath(list.get(0));
                            adapter.notifyItemChanged(pos);
                    }
                }
                break;
            //投票
            case CHANGE_VOTE_REQUEST_CODE:
                // Stores the returned vote; it takes effect only when the commit copies it into
                // the model.
                if(resultCode == Activity.RESULT_OK && data != null)
                    voteModel = data.getParcelableExtra("data");
                break;
            //改变内容
            case EDIT_TXT_REQUEST_CODE:
                // Replaces the text of the section at the returned index and rebinds that row.
                if(resultCode == Activity.RESULT_OK && data != null){
                    CharSequence text = data.getCharSequenceExtra("data");
                    int pos = data.getIntExtra("postion",-1);
                    if(pos != -1){
                        EditModel editModel = adapter.getItem(pos);
                        editModel.setText(text.toString());
                        adapter.notifyItemChanged(pos);
                    }
                }
                break;
            // 添加内容
            case ADD_TXT_ITEM_REQUEST_CODE:
                if(resultCode == Activity.RESULT_OK && data != null){
                    CharSequence text = data.getCharSequenceExtra("data");
                    int pos = data.getIntExtra("postion",-1);
                    // Rendered from HTML only to test for visible text; markup holding just
                    // spaces, for example, is not inserted. The raw HTML is what gets stored.
                    Spanned span = Html.fromHtml(text.toString());
                    if(pos != -1 && !TextUtils.isEmpty(span.toString().trim())){
                        EditModel model = new EditModel(EditModel.EditType.TEXT);
                        model.setText(text.toString());
                        adapter.getAllItem().add(pos, model);
                        adapter.notifyItemInserted(pos);
                        adapter.notifyItemRangeChanged(0,adapter.getItemCount());
                    }

                }
                break;
        }
    }

    /**
     * Shows the music name with its icon, or the add-music prompt with the icon hidden when there
     * is no music.
     */
    private void setMusicText(MusicModel selectMusic) {
        if(selectMusic != null) {
            ivMusic.setVisibility(View.VISIBLE);
            richeditorChangemusic.setText(selectMusic.getName());
        } else {
            richeditorChangemusic.setText(R.string.new_news_edit_add_music);
            ivMusic.setVisibility(View.GONE);
        }
    }

    /**
     * A null title becomes empty text.
     */
    private void setTitleText(String title) {
        if(title != null) {
            this.title.setText(title);
        } else {
            this.title.setText("");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_insert_c:
                if(adapter != null){
                    // Opening the footer's menu first closes any open per-row menu, so at most one
                    // is visible.
                    int pos = adapter.getNeedRefreshPos();
                    if(adapter.getNeedRefreshPos() != -1){
                        adapter.closeAddItemArea(pos);
                    }
                    ll_additem_area.setVisibility(View.VISIBLE);
                    buttonInsert.setVisibility(View.GONE);
                }
                break;
            case R.id.rl_news_role:
                showPublisherSelectDialog();
                break;
            case R.id.tv_richeditor_title:
                closeInsertBtn();
                // Title editing happens in ChangeNewsCoverBgActivity, starting from the current
                // title.
                ChangeNewsCoverBgActivity.launch(NewNewsEditorActivity.this, title.getText().toString(), INPUT_TITLE_REQUEST_CODE);
                break;
            case R.id.button_text:
                closeFooterAddItemArea();
                // New text goes after the last section, at index getItemCount.
                NewsEditTextActivity.launch(NewNewsEditorActivity.this, null, adapter.getItemCount(), ADD_TXT_ITEM_REQUEST_CODE);
                break;
            case R.id.button_video:
                closeFooterAddItemArea();
                if (!NetworkUtils.isConnected(RenvivoAppction.getApplication())) {
                    ToastUtils.showShortToast(R.string.cookbook_net_err);
                    return;
                }
                // Same 8-video limit as the row menu.
                int videoCount = 0;
                for (EditModel editModel:adapter.getAllItem()) {
                    if(editModel.getType() == EditModel.EditType.VIDEO){
                        videoCount += 1;
                    }
                }
                if(videoCount >= 8){
                    ToastUtils.showShortToast(R.string.news_video_max_count);
                    return;
                }
                // -1 makes receiveSelcetVideoEvent append the video at the end.
                mCurrentVideoPosition = -1;
                PermissionUtil.checkPermission(NewNewsEditorActivity.this,
                        new PermissionUtil.PermissionRequestSuccessCallBack() {
                            @Override
                            public void onHasPermission() {
                                if (PermissionUtils.isCameraOpen(NewNewsEditorActivity.this)) {
                                    RecorderActivity.launchForResult(NewNewsEditorActivity.this, "com.renvivo.teacher.publishnews.select.video");
                                }
                            }

                            @Override
                            public void onUserHasAlreadyTurnedDownAndDontAsk() {
                            SetttingPermissionsDialogUtils.showGotoSettingDialog(NewNewsEditorActivity.this,String.format(RenvivoAppction.getApplication().getString(R.string.no_camera_or_storage_permission_im),RenvivoAppction.getApplication().getString(R.string.app_name)));
                        }
                    }, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE

                );
                break;
            case R.id.button_image:
                closeFooterAddItemArea();
                // Up to 10 images, appended after the last section.
                MultiImageSelectorActivity2.launch(NewNewsEditorActivity.this, SELECT_IMG_REQUEST_CODE, 10, true, 1, null, adapter.getItemCount());
                break;
            case R.id.rl_background:
                closeInsertBtn();
                // The current vote is passed in for editing; the result comes back under
                // CHANGE_VOTE_REQUEST_CODE.
                AddVoteActivity.launch(this, voteModel, CHANGE_VOTE_REQUEST_CODE);
                break;
            case R.id.ll_container:
                if (adapter != null){
                    closeInsertBtn();
                }
                break;
        }
    }

    /**
     * Index 0 is the personal role, 1 the school; the current label decides which is preselected.
     * The chosen text goes straight into tvPublisher, which commit reads to set the display mode.
     */
    private void showPublisherSelectDialog() {
            List<String> list = new ArrayList<>();
            list.add(getString(R.string.people_role1));
            list.add(getString(R.string.school_name));

            int selected = getString(R.string.school_name).equals(tvPublisher.getText().toString())?1:0;
            SelectPublisherDialog dialog = new SelectPublisherDialog(this, list, selected);
            dialog.setOnSelectListener(content -> {
                if (tvPublisher != null)
                    tvPublisher.setText(content);
            });
            dialog.show();
    }


    /**
     * Hides the footer's add menu and shows its insert button again.
     */
    public void closeFooterAddItemArea() {
        ll_additem_area.setVisibility(View.GONE);
        buttonInsert.setVisibility(View.VISIBLE);
    }


    // 在上传所有资源到七牛服务器之后，执行后续操作
    private void commitImgToQiniu(final String title) {
        // Starts video and image uploads side by side; each flag is false only while its upload
        // runs. With nothing to upload, both stay true and the preview opens right away.
        List<Object> uploadVideoList = getNeedCommitVideoList();
        if (uploadVideoList != null && uploadVideoList.size() > 0) {
            UPLOAD_VIDEO_COMPLETE = false;
            UploadVideoCallback videoCallBack = new UploadVideoCallback();
            UpldoaVideoProgress progress = new UpldoaVideoProgress();
            UploadImage uploadImage = new UploadImage(mDataInitConfig, videoCallBack,0,progress);
            uploadImage.executeRun(uploadVideoList,true);
            showWaitDialog(getString(R.string.resource_handler_ing), true);
        }else {
            UPLOAD_VIDEO_COMPLETE = true;
        }
        List<Object> uploadImgList = getNeedCommitImgList();
        if (uploadImgList != null && uploadImgList.size() > 0) {
            UPLOAD_IMG_COMPLETE = false;
            // Image results come back through this activity's uploadSuccessCallback.
            new UploadImage(mDataInitConfig, this).executeRun(uploadImgList, false);
            showWaitDialog(getString(R.string.resource_handler_ing), true);
        } else {
            UPLOAD_IMG_COMPLETE = true;
        }
        // Both flags are true here only when neither list had entries, so every media path already
        // starts with http and the plain toHtml can use them as they are.
        if(UPLOAD_IMG_COMPLETE && UPLOAD_VIDEO_COMPLETE){
            if(newsDetailsmodel != null){
                // Built before the model is updated; both read the same adapter list.
                String htmlStr = toHtml();
                newsDetailsmodel.setContent(adapter.getAllItem());
                newsDetailsmodel.setTitle(title);
                newsDetailsmodel.setCover(!TextUtils.isEmpty(cover)?cover:"");
                newsDetailsmodel.setSelectMusic(selectMusic);
                newsDetailsmodel.setVoteModel(voteModel);
                // Version is set to 1 on every commit, replacing the value read from the server.
                newsDetailsmodel.setVersion(1);
                newsDetailsmodel.setWebcontent(htmlStr);
                // A label equal to the personal role, ignoring case, means mode 1; anything else
                // means mode 2.
                if(tvPublisher.getText().toString().equalsIgnoreCase(getString(R.string.people_role1))){
                    newsDetailsmodel.setDisplayMode(1);
                }else{
                    newsDetailsmodel.setDisplayMode(2);
                }
                NewsBlowerWebViewActivity.launch(NewNewsEditorActivity.this, position, oldNewsModel.getId(), newsDetailsmodel, htmlStr, oldNewsModel.getName(), true, NEWS_BLOWER_REQUEST_CODE, backgroundJsonStr);
            }else {
                String htmlStr = toHtml();
                newsDetailsmodel = new NewNewsEditModel();
                newsDetailsmodel.setContent(adapter.getAllItem());
                newsDetailsmodel.setTitle(title);
                newsDetailsmodel.setCover(!TextUtils.isEmpty(cover)?cover:"");
                newsDetailsmodel.setSelectMusic(selectMusic);
                newsDetailsmodel.setVoteModel(voteModel);
                newsDetailsmodel.setVersion(1);
                newsDetailsmodel.setWebcontent(htmlStr);
                if(tvPublisher.getText().toString().equalsIgnoreCase(getString(R.string.people_role1))){
                    newsDetailsmodel.setDisplayMode(1);
                }else{
                    newsDetailsmodel.setDisplayMode(2);
                }
                NewsBlowerWebViewActivity.launch(NewNewsEditorActivity.this, position, oldNewsModel.getId(), newsDetailsmodel, htmlStr, oldNewsModel.getName(), true, NEWS_BLOWER_REQUEST_CODE, backgroundJsonStr);
            }
        }
    }

    @Override
    public void uploadSuccessCallback(List<String> uploadImagePathList_Result) {
        hideDialog();
        // Cleared first so a repeated commit doesn't mix old URLs with new ones.
        needUploadImg.clear();
        for (String imgName : uploadImagePathList_Result) {
            needUploadImg.add(IMG_HOST_ADDRESS + imgName);
        }
        UPLOAD_IMG_COMPLETE = true;
        Message message = Message.obtain();
        message.what = UPLOAD_IMG_COMPLEATE;
        handler.sendMessage(message);
    }

    /**
     * Receives the commit's video upload results; the names become URLs in the same order, in
     * pairs of video then cover.
     */
    class UploadVideoCallback implements UploadImage.UploadCallbackForCode {

        @Override
        public void uploadSuccessCallback(List<String> uploadVideoPathList_Result, long completeSize) {
            hideDialog();
            // A null result leaves the video flag false, so the join in uploadDataToService does
            // not proceed.
            if (uploadVideoPathList_Result != null) {
                needUploadVideo.clear();
                for (String imgName : uploadVideoPathList_Result) {
                    needUploadVideo.add(IMG_HOST_ADDRESS + imgName);
                }
                UPLOAD_VIDEO_COMPLETE = true;
                Message message = Message.obtain();
                message.what = UPLOAD_VIDEO_COMPLEATE;
                handler.sendMessage(message);
            }
        }
    }

    /**
     * Progress reports are accepted and ignored.
     */
    class UpldoaVideoProgress implements UploadImage.UploadProgressCallback {

        @Override
        public void progress(long completeSize, double percentage) {

        }

        @Override
        public void complete(long completeSize, PublishUpdateFile updateFile) {

        }
    }

    /**
     * Join point for the two uploads: runs only when both flags are true, then builds the HTML
     * from uploaded URLs and opens the preview.
     */
    private void uploadDataToService(){
        // Example: images finish while videos still run, so the image message arrives, this check
        // fails and nothing happens; the later video message passes it.
        if(UPLOAD_IMG_COMPLETE && UPLOAD_VIDEO_COMPLETE){
            // Drops any queued completion message so a second one can't open the preview again.
            handler.removeMessages(UPLOAD_IMG_COMPLEATE);
            handler.removeMessages(UPLOAD_VIDEO_COMPLEATE);
            // Local paths are swapped for uploaded URLs only in this HTML; the adapter's models
            // keep their local paths.
            String htmlStr = toHtml(needUploadImg,needUploadVideo);
            String title = this.title.getText().toString().trim();
            if(newsDetailsmodel != null){
                newsDetailsmodel.setContent(adapter.getAllItem());
                newsDetailsmodel.setTitle(title);
                if(tvPublisher.getText().toString().equalsIgnoreCase(getString(R.string.people_role1))){
                    newsDetailsmodel.setDisplayMode(1);
                }else{
                    newsDetailsmodel.setDisplayMode(2);
                }
                newsDetailsmodel.setCover(!TextUtils.isEmpty(cover)?cover:"");
                newsDetailsmodel.setSelectMusic(selectMusic);
                newsDetailsmodel.setVoteModel(voteModel);
                newsDetailsmodel.setVersion(1);
                newsDetailsmodel.setWebcontent(htmlStr);
                NewsBlowerWebViewActivity.launch(NewNewsEditorActivity.this, position, oldNewsModel.getId(), newsDetailsmodel, htmlStr, oldNewsModel.getName(), true, NEWS_BLOWER_REQUEST_CODE, backgroundJsonStr);
            }else{
                newsDetailsmodel = new NewNewsEditModel();
                newsDetailsmodel.setContent(adapter.getAllItem());
                newsDetailsmodel.setTitle(title);
                if(tvPublisher.getText().toString().equalsIgnoreCase(getString(R.string.people_role1))){
                    newsDetailsmodel.setDisplayMode(1);
                }else{
                    newsDetailsmodel.setDisplayMode(2);
                }
                newsDetailsmodel.setCover(!TextUtils.isEmpty(cover)?cover:"");
                newsDetailsmodel.setSelectMusic(selectMusic);
                newsDetailsmodel.setVoteModel(voteModel);
                newsDetailsmodel.setVersion(1);
                newsDetailsmodel.setWebcontent(htmlStr);
                NewsBlowerWebViewActivity.launch(NewNewsEditorActivity.this, position, oldNewsModel.getId(), newsDetailsmodel, htmlStr, oldNewsModel.getName(), true, NEWS_BLOWER_REQUEST_CODE, backgroundJsonStr);
            }
        }
    }

    /*
    * 获取需要提交到七牛的图片列表
    * */
    private List<Object> getNeedCommitImgList() {
        // Collects local image paths in section order, then the model's cover if it is local;
        // remote paths are skipped because they are already hosted.
        List<Object> uploadImgList = new ArrayList<>();
        List<EditModel> models = adapter.getAllItem();
        for (int i = 0; i < models.size(); i++) {
            String path = models.get(i).getPath();
            if (!TextUtils.isEmpty(path) && !path.startsWith("http")) {
                    uploadImgList.add(path);
            }
        }
        // The cover comes last, so toHtml's image cursor, which walks only the sections, never
        // reaches it.
        if (newsDetailsmodel != null && !TextUtils.isEmpty(newsDetailsmodel.getCover()) && !newsDetailsmodel.getCover().startsWith("http")) {
            uploadImgList.add(newsDetailsmodel.getCover());
        }
        return uploadImgList;
    }

    /*
    * 获取需要提交到七牛的视频列表
    * */
    private List<Object> getNeedCommitVideoList()
    {
        // Adds the video path, then its thumbnail, for each local video, giving the pairs toHtml
        // reads two at a time.
        List<Object> uploadVideoList = new ArrayList<>();
        List<EditModel> models = adapter.getAllItem();
        for (int i = 0; i < models.size(); i++)
        {
            EditModel editModel = models.get(i);
            String videoPath = editModel.getVideoPath();
            String videoThumb = editModel.getVideoThumbnail();
            if (!TextUtils.isEmpty(videoPath) && !videoPath.startsWith("http"))
            {
                uploadVideoList.add(videoPath);
                uploadVideoList.add(videoThumb);
            }
        }
        return uploadVideoList;
    }

    /** @param uploadImgPathList
     *         上传后的照片地址，按编辑区域本地照片的顺序
     *  @param uploadVideoPathList
     *         上传后的视频和封面地址，按编辑区域本地视频的顺序成对排列
     */
    private String toHtml(List<String>uploadImgPathList,List<String>uploadVideoPathList) {
        // Separate cursors into the two URL lists; each local image advances the image cursor by
        // one and each local video the video cursor by two.
        int uploadImgIndex = 0;
        int uploadVideoIndex = 0;
        List<EditModel> models = adapter.getAllItem();
        StringBuffer sb = new StringBuffer();
        // Example: sections [local A, remote B, local video V with thumb T, local C] with images
        // [A', C'] and videos [V', T'] emit A', B, then V' with poster T', then C'.
        for (int i = 0; i < models.size(); i++) {
            EditModel model = models.get(i);
            // Every section gets the class and ids that parseHtml searches for, so this markup can
            // be loaded back.
            sb.append("<div  class=\"renvivo_news_section\">");
            if (!TextUtils.isEmpty(model.getPath())) {
                if (!model.getPath().startsWith("http")) {
                    sb.append("<p>");
                    sb.append("<img  id=\"renvivo_news_picture_browsing_id\" src=\"");
                    sb.append(uploadImgPathList.get(uploadImgIndex));
                    sb.append("\" width=\"100%\" />");
                    sb.append("</p>");
                    uploadImgIndex += 1;
                } else {
                    sb.append("<p>");
                    sb.append("<img  id=\"renvivo_news_picture_browsing_id\" src=\"");
                    sb.append(model.getPath());
                    sb.append("\" width=\"100%\" />");
                    sb.append("</p>");
                }
            }
            if(!TextUtils.isEmpty(model.getVideoPath())){
                // Remote videos keep their own path and thumbnail; local ones take the next
                // uploaded pair.
                if(model.getVideoPath().startsWith("http")){
                    if(!TextUtils.isEmpty(model.getVideoPath())){
                        sb.append("<p>");
                        sb.append("<video id=\"renvivo_news_video_id\" width=\"100%\" height=\"100%\"  src= \"");
                        sb.append(model.getVideoPath());
                        sb.append("\"  controls=\"controls\"");
                        sb.append("poster=\"");
                        sb.append(model.getVideoThumbnail());
                        sb.append("\">");
                        sb.append("</video>");
                        sb.append("</p>");
                    }
                }else{
                    if (!TextUtils.isEmpty(model.getVideoPath())) {
                        String localVideoPath = uploadVideoPathList.get(uploadVideoIndex);
                        uploadVideoIndex+=1;
                        String localVdieoThumbPath = uploadVideoPathList.get(uploadVideoIndex);
                        uploadVideoIndex+=1;
                        sb.append("<p >");
                        sb.append("<video  id=\"renvivo_news_video_id\"  width=\"100%\" height=\"100%\"  src= \"");
                        sb.append(localVideoPath);
                        sb.append("\"  controls=\"controls\"");
                        sb.append("poster=\"");
                        sb.append(localVdieoThumbPath);
                        sb.append("\">");
                        sb.append("</video>");
                        sb.append("</p>");
                    }
                }
            }
            // Text is inserted as the stored HTML inside the txt div, which parseHtml reads back
            // with html().
            if (model.getText() != null && !TextUtils.isEmpty(model.getText())) {
                sb.append("<div  id=\"renvivo_news_txt_id\">");
                sb.append("<p>");
                sb.append(model.getText().toString());
                sb.append("</p>");
                sb.append("</div>");
            }
            sb.append("</div>");
        }
        String html = sb.toString();
        return html;
    }

    /**
     * Builds the same section markup from the paths as they are, with no substitution; used when
     * nothing needed uploading.
     */
    private String toHtml() {
        ArrayList<EditModel> models = adapter.getAllItem();
        StringBuilder sb = new StringBuilder();
        for (EditModel model : models) {
            sb.append("<div class=\"renvivo_news_section\" >");
            if (!TextUtils.isEmpty(model.getPath())) {
                sb.append("<p>");
                sb.append("<img id=\"renvivo_news_picture_browsing_id\" src=\"");
                sb.append(model.getPath());
                sb.append("\" width=\"100%\" />");
                sb.append("</p>");
            }
            if(!TextUtils.isEmpty(model.getVideoPath())){
                sb.append("<p>");
                sb.append("<video  id=\"renvivo_news_video_id\"   width=\"100%\"   src= \"");
                sb.append(model.getVideoPath());
                sb.append("\"  controls=\"controls\"");
                sb.append("   poster=\"");
                sb.append(model.getVideoThumbnail());
                sb.append("\">");
                sb.append("</video>");
                sb.append("</p>");
            }
            if (model.getText() != null && !TextUtils.isEmpty(model.getText())) {
                sb.append("<div id=\"renvivo_news_txt_id\">");
                sb.append("<p>");
                sb.append(model.getText().toString());
                sb.append("</p>");
                sb.append("</div>");
            }
            sb.append("</div>");
        }
        String html = sb.toString();
        return html;
    }
}
