/*
 * Edits an existing news post, in one of two modes chosen by the launching intent: a link post
 * (title, URL and at most one cover image) or a normal post, whose body is a RecyclerView list of
 * text and image items. In normal mode, initData asks the server for the stored content, and
 * onEventEnd turns the reply into that list. On submit, a confirm dialog calls publishLinkNews or
 * publishNomalNews, which validate the input and split images into server paths and local files.
 * Local files go to UploadImage first, and uploadSuccessCallback resumes the submit with the
 * returned keys. The save reply is turned back into a NewsDataItem by pareDataReturn, which sets
 * the activity result and finishes.
 */
package com.renvivo.parents.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.TextAppearanceSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.adpater.NewsUpdateAdapter;
import com.renvivo.parents.controller.GetEditNewsController;
import com.renvivo.parents.controller.PublishUpdateLinkNewsController;
import com.renvivo.parents.controller.SubmitUpdateNewsController;
import com.renvivo.parents.data.ImageFileModel;
import com.renvivo.parents.data.MusicModel;
import com.renvivo.parents.data.NewsDataItem;
import com.renvivo.parents.data.UpdateNewsModel;
import com.renvivo.parents.data.VoteModel;
import com.renvivo.parents.data.contentType;
import com.renvivo.parents.http.NetworkConnected;
import com.renvivo.parents.http.RenvivoMessage;
import com.renvivo.parents.http.UploadImage;
import com.renvivo.parents.permission.PermissionUtil;
import com.renvivo.parents.permission.SetttingPermissionsDialogUtils;
import com.renvivo.parents.utils.CameraUtil;
import com.renvivo.parents.utils.FileUtils;
import com.renvivo.parents.utils.LoadBitmap;
import com.renvivo.parents.utils.NetWorkStateUtils;
import com.renvivo.parents.utils.ToastUtils;
import com.renvivo.parents.view.ConfirmDialog;
import com.renvivo.parents.view.title.TitleHelp;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The flag ispublishing blocks a second submit while one is in flight. addImageCount limits how
 * many images a normal post may hold. captureFile keeps the camera target path across recreation
 * through the saved instance state.
 */
public class UpdateNewsActivity extends BaseActivity implements View.OnClickListener, UploadImage.UploadCallback {
    private TextView linkNewsTitle;
    private TextView linkNewsUrl;
    private EditText newsTitleTv;
    private RecyclerView recyclerview;
    private ImageView addImageBtn;
    private ImageView selectorIv;
    /**
     * The caller's list index for this item; it is read from the launch intent and sent back
     * unchanged in the result, so the caller knows which entry to replace.
     */
    private int position;

    private boolean isLinkNews; //判断是否为链接 含有一张图片，一个标题和链接地址
    /**
     * Target file for the camera. initImageCache gives it a new timestamped path each time the
     * picker dialog is used, and onSaveInstanceState keeps it so a CAPTURE result can still be
     * read after the activity is recreated.
     */
    protected File captureFile;
    public static final int GALLERY = 1001;
    public static final int CAPTURE = 2001;
    /**
     * Request code used by launch; the caller receives this activity's result under it.
     */
    public static final int FROM_NEWS_DETAIL = 3001;
    private NewsUpdateAdapter newsUpdateAdapter;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Counts images in the normal-post body. It starts from the images loaded from the server,
     * rises in addImageView and falls in showDel. New images are accepted only while it is at most
     * 29, so the body holds up to 30.
     */
    private int addImageCount = 0;
    // 旧的imageList
    private ArrayList<Object> oldImgs = new ArrayList<>();
    /**
     * Vote attached to the post; it is null when there is none. It is filled from the server reply
     * or from the vote screen result (request code 2022) and sent in publishNews.
     */
    private VoteModel voteModel; // 投票数据

    /**
     * Cover image of a link post as a single path. It is either a server URL taken from
     * newsDataItem or a local path from the gallery or camera; only index 0 is ever read.
     */
    private List<Object> publishLink = new ArrayList<>();
    /**
     * Collects the server key of a network cover image; only its first element is sent by
     * publishLinkNews.
     */
    private List<Object> removeHeadPublishLinkImage = new ArrayList<>();
    private NewsDataItem newsDataItem;
    private String titleStr;// 链接标题
    private String linkStr; // 链接地址

    private ImageView invitedelete;

    private LinearLayout updateAddImage;
    private RelativeLayout nommalNews;
    private View linkParent;

    /**
     * Set true as soon as a save request is built, and back to false when the save reply arrives
     * or building the request throws. While true, showDiaglog opens no dialog.
     */
    private boolean ispublishing = false;

    private TextView news_music_tv, news_vote_tv;

    /**
     * Music chosen for a normal post; it is null when none is selected. It is sent as "groupId,id"
     * by publishNews.
     */
    private MusicModel selectMusic = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The capture path is restored here before the views are built, so a camera result
        // arriving right after recreation can find its file.
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            String path = savedInstanceState.getString("captureFile");
            if (!TextUtils.isEmpty(path)) {
                captureFile = new File(path);
            }
        }
        // initView must run before initData, because initData reads isLinkNews and newsDataItem,
        // which initView loads from the intent, and writes into the adapter that initView creates.
        setContentView(R.layout.activity_update_news);

        initView();
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts the analytics session for this screen; onPause ends it, so the two calls must
        // stay paired.
        MobclickAgent.onResume(this);
    }

    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * 启动修改新闻的activity
     *
     * @param context
     * @param newsDataItem
     */
    public static void launch(final Activity context, boolean isLinkNews, NewsDataItem newsDataItem, int position) {
        // The item must be Parcelable for putExtra, and initView reads it back with
        // getParcelableExtra under the same "newsDataItem" key.
        Intent intent = new Intent(context, UpdateNewsActivity.class);
        intent.putExtra("isLinkNews", isLinkNews);
        intent.putExtra("newsDataItem", newsDataItem);
        intent.putExtra("position", position);
        // The result comes back through startActivityForResult, so the caller's onActivityResult
        // receives pareDataReturn's intent under FROM_NEWS_DETAIL.
        context.startActivityForResult(intent, FROM_NEWS_DETAIL);
    }

    @Override
    protected void onLeftTitleClick(View v) {
        super.onLeftTitleClick(v);
    }

    @Override
    protected void onRightTitleClick(View v) {
        // The right title button is the submit action; it opens the confirm dialog rather than
        // saving at once.
        showDiaglog();
    }

    public void showDiaglog() {
        // Returns without a dialog while a save is in flight, so a second tap cannot send a second
        // request.
        if (ispublishing) return;
        final ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setCancelable(true);
        dialog.setRightBtnText(android.R.string.ok);
        dialog.setText(getString(R.string.update_news_dialog_comfirm_edit));
        dialog.setCallback(new ConfirmDialog.DialogCallback() {
            @Override
            public void submit() {
                // ispublishing is checked again at confirm time, because a save may have started
                // between showing the dialog and tapping OK.
                if (!ispublishing) {
                    if (isLinkNews) {
                        publishLinkNews();
                    } else {
                        //修改新闻动态
                        publishNomalNews();
                    }
                }
            }

            @Override
            public void cancel() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Validates the link fields, then saves by one of three paths: a network cover is sent by its
     * stripped key, a local cover is uploaded first, and no cover sends no image field.
     */
    private void publishLinkNews() {
        if (NetworkConnected.offState(this)) {
            return;
        }
        //修改链接新闻
        titleStr = linkNewsTitle.getText().toString();
        linkStr = linkNewsUrl.getText().toString();

        // Both the title and the URL are required; an empty value only shows a toast, and no wait
        // dialog has been opened yet.
        if (titleStr.isEmpty() || linkStr.isEmpty()) {
            showToast(getString(R.string.publish_news_content_and_title_empty));
            return;
        }

        // The URL only needs to contain "http" or "HTTP" somewhere; any other text, for example a
        // bare domain, is rejected with a toast.
        if (linkStr.indexOf("http") != -1 || linkStr.indexOf("HTTP") != -1) {

        } else {
            showToast(getString(R.string.publish_news_url_err));
            return;
        }
        // The wait dialog opened here is closed by hideDialog in onEventEnd once the save reply
        // arrives.
        showWaitDialog("", false);

        // The cover path is told apart by whether it contains "http": a server URL has already
        // been uploaded, a local path has not.
        if (publishLink != null && publishLink.size() > 0) {
            String path = (String) publishLink.get(0);
            if (path.contains("http")) {  //网络图片
                // Keeps only the part after the first ".com/"; for example, if ".com/" starts at
                // index 10, the key is the substring from index 15. Paths without ".com/" are not
                // submitted on this branch.
                int position = path.indexOf(".com/");
                if (position >= 0) {
                    String imgUrl = path.substring(position + 5);
                    removeHeadPublishLinkImage.add(imgUrl);
                    SubmitLinkNews((String) removeHeadPublishLinkImage.get(0));
                }
            } else { //获取本地图片后 提交到七牛服务器
                // The upload is asynchronous; uploadSuccessCallback continues with SubmitLinkNews
                // using the first returned key.
                upQiNiu(publishLink);
            }
        } else {
            // With no cover image, the request is built without the "imgurl" field.
            SubmitLinkNews(null);
        }
    }

    /**
     * Builds the link-post JSON with id, title, isnew, contenturl and, when present, imgurl. It
     * URL-encodes it as UTF-8 and sends it as the only argument; onEventEnd handles the reply
     * under UPDATE_LINK_NEWS.
     */
    private void SubmitLinkNews(String imgUrl) {
        ispublishing = true;
        try {
            JSONObject ress = new JSONObject();
            ress.put("id", newsDataItem.getId());
            ress.put("title", titleStr);
            ress.put("isnew", newsDataItem.getIsnew());
            ress.put("contenturl", linkStr);
            if (imgUrl != null)
                ress.put("imgurl", imgUrl);

            Object[] objects = new Object[1];
            // The JSON text is URL-encoded before sending; an encoding or JSON error lands in the
            // catch, which clears ispublishing so the user can try again.
            objects[0] = URLEncoder.encode(ress.toString(), "UTF-8");
            pushEvent(new PublishUpdateLinkNewsController(), RenvivoMessage.UPDATE_LINK_NEWS, objects);
        } catch (Exception e) {
            ispublishing = false;
            e.printStackTrace();
        }
    }

    /**
     * Validates the normal post, then collects its image items in list order. Server images become
     * stripped keys in oldImgs, and local paths are uploaded. When nothing needs uploading, it
     * calls publishNews directly.
     */
    private void publishNomalNews() {

        if (NetworkConnected.offState(this)) {
            return;
        }

        // A missing title or an empty content list stops the submit with a toast before any dialog
        // is shown.
        if (newsTitleTv.getText().toString().isEmpty() || newsUpdateAdapter.getAllListData() == null
                || newsUpdateAdapter.getAllListData().size() <= 0) {
            showToast(getString(R.string.publish_title_and_content_empty));
            return;
        }

        //当标题和正文只有0或1时　正文为空
        if ((newsUpdateAdapter.getAllListData().size() == 1) && newsUpdateAdapter.getAllListData().get(0).getType() == 1
                && newsUpdateAdapter.getAllListData().get(0).getStr().equals("")) {
            showToast(getString(R.string.publish_title_and_content_empty));
            return;
        }
        // oldImgs is rebuilt on every attempt, so keys from an earlier failed submit are not sent
        // twice; uploadSuccessCallback later reads this same list.
        oldImgs.clear();

        showWaitDialog("", false);

        // newImgs holds every image path in adapter order, and imgs holds only the local ones that
        // need uploading.
        List<String> newImgs = new ArrayList<String>();
        List<Object> imgs = new ArrayList<Object>();
        //获取当前imageList
        if (newsUpdateAdapter.getAllListData() != null && newsUpdateAdapter.getAllListData().size() > 0) {
            for (contentType content : newsUpdateAdapter.getAllListData()) {
                if (content.type == 0) {
                    newImgs.add(content.getStr());
                }
            }
        }

        //隐藏输入法
        hideSoftInput(newsTitleTv);
        // With no images at all, publishNews is called with null lists; it reads neither of them,
        // because no item has type 0.
        if (newImgs.size() == 0) {
            publishNews(null, null);
        } else {
            //区分网络图片与本地图片
            for (String path : newImgs) {
                if (path.contains("http")) {  //网络图片
                    // Same key stripping as the link path: for example, a ".com/" at index 10
                    // gives the substring from index 15, and the result is appended to oldImgs in
                    // list order.
                    int position = path.indexOf(".com/");
                    if (position >= 0) {
                        String imgUrl = path.substring(position + 5);
                        oldImgs.add(imgUrl);
                    }
                } else {
                    imgs.add(path);
                }
            }
            // If any local file exists, the save waits for the upload; otherwise every image is
            // already on the server and is sent from oldImgs.
            if (imgs.size() > 0) {
                upQiNiu(imgs);
            } else {
                publishNews(oldImgs, null);
            }
        }
    }

    /**
     * Builds the save JSON from the adapter list and sends it under SUBMIT_UPDAET_NEWS. oldPath
     * holds the keys of server images in list order, and newPath holds the upload results for
     * local images in the same order; it is null when nothing was uploaded.
     */
    private void publishNews(List<Object> oldPath, List<String> newPath) {
        ispublishing = true;
        try {
            JSONObject ress = new JSONObject();
            ress.put("id", newsDataItem.getId());
            ress.put("title", newsTitleTv.getText().toString());
            ress.put("isnew", newsDataItem.getIsnew());
            JSONArray teacherInfoArray = new JSONArray();
            if (newsUpdateAdapter.getAllListData() != null && newsUpdateAdapter.getAllListData().size() > 0) {
                // index walks oldPath and counts only server images, and lastIndex walks newPath
                // and counts only local ones. The two counters advance separately, so each kind is
                // matched to its own list by position.
                int index = 0;
                int lastIndex = 0;
                for (int i = 0; i < newsUpdateAdapter.getAllListData().size(); i++) {
                    contentType content = newsUpdateAdapter.getAllListData().get(i);
                    JSONObject object = new JSONObject();
                    // Each entry is appended in adapter order. Skipped items, such as empty
                    // text or local images without a result, are left out and later entries
                    // shift down.
                    if (content.type == 0) {
                        // When newPath is null, every image in the list is expected to be a server
                        // image with a key in oldPath.
                        if (newPath == null) {
                            object.put("imgs", oldPath.get(index));
                            teacherInfoArray.put(object);
                        } else {
                            //判断是新增还是老图片(新增则去当前新增图片数组中)
                            if (!content.getStr().contains("http")) {
                                // For example, with items [server A, text "hi", local B] and
                                // newPath ["k1"], A takes oldPath[0], "hi" becomes a text entry
                                // and B takes "k1", giving three entries in that order.
                                if (lastIndex < newPath.size()) {
                                    object.put("imgs", newPath.get(lastIndex));
                                    teacherInfoArray.put(object);
                                    lastIndex++;
                                }
                                // A local image skips the index++ below, so index keeps counting
                                // only server images.
                                continue;
                            } else {
                                object.put("imgs", oldPath.get(index));
                                teacherInfoArray.put(object);
                            }
                        }
                        index++;
                    } else if (content.type == 1) {
                        // Empty text items are placeholders between images and are left out of the
                        // saved content.
                        if (!content.str.equals("")) {
                            object.put("text", content.str);
                            teacherInfoArray.put(object);
                        }
                    }
                }
                ress.put("content", teacherInfoArray);
            }
            // If every item was skipped, for example a body of only empty text, nothing is sent
            // and the wait dialog and flag are reset here.
            if (teacherInfoArray.length() == 0) {
                hideDialog();
                ispublishing = false;
                ToastUtils.showLongToastSafe(R.string.publish_title_and_content_empty);
                return;
            }

            if (selectMusic != null) {
                // Written in the same "groupId,id" form that onEventEnd splits when loading; for
                // example, group "7" and id "12" give "7,12".
                String s = selectMusic.getGroupId() + "," + selectMusic.getId();
                ress.put("music", s);
            }

            if (voteModel != null) {
                JSONObject vote_data = new JSONObject();
                vote_data.put("title", voteModel.getTitle());
                vote_data.put("endtime", voteModel.getEndTime());
                // The vote type is sent as a string, and each option becomes an object with a
                // single "text" field.
                vote_data.put("type", voteModel.getType() + "");
                JSONArray options = new JSONArray();
                for (String option : voteModel.getItems()) {
                    JSONObject item = new JSONObject();
                    item.put("text", option);
                    options.put(item);
                }
                vote_data.put("option", options);
                ress.put("vote", vote_data);
            }
            Object[] objects = new Object[1];
            // As in SubmitLinkNews, the whole JSON text is URL-encoded as UTF-8 and passed as the
            // only argument.
            objects[0] = URLEncoder.encode(ress.toString(), "UTF-8");
            pushEvent(new SubmitUpdateNewsController(), RenvivoMessage.SUBMIT_UPDAET_NEWS, objects);
        } catch (Exception e) {
            ispublishing = false;
            hideDialog();
            ToastUtils.showShortToast(R.string.update_news_edit_save_err);
            e.printStackTrace();
        }
    }

    /**
     * Hands the local paths to UploadImage with this activity as the callback; the upload takes
     * time, so a wait dialog is shown while it runs.
     */
    private void upQiNiu(List<Object> imgList) {
        //七牛上传图片需要一段时间,弹窗显示提示语
        new UploadImage(mDataInitConfig, this).executeRun(imgList, false);
        // This dialog passes true where the earlier save dialog passed false;
        // uploadSuccessCallback hides it before building the request.
        showWaitDialog(getString(R.string.img_uploading), true);
    }

    /**
     * Resumes the submit that upQiNiu paused, with the uploaded keys in the order of the paths
     * passed in.
     */
    @Override
    public void uploadSuccessCallback(List<String> result) {
        ispublishing = true;
        hideDialog();
        if (!isLinkNews) {
            publishNews(oldImgs, result);
        } else {
            // A link post uploads at most the single path in publishLink, so only the first key is
            // used.
            SubmitLinkNews(result.get(0));
        }
    }

    /**
     * 初始化界面
     */
    private void initView() {
        // The intent extras must be read before any branch below, because isLinkNews picks which
        // views are shown and newsDataItem fills the link fields.
        setTitleCenterText(getString(R.string.update_news_article));
        Intent intent = getIntent();
        publishLink.clear();
        isLinkNews = intent.getBooleanExtra("isLinkNews", false);
        position = intent.getIntExtra("position", -1);
        newsDataItem = intent.getParcelableExtra("newsDataItem");
        nommalNews = findViewById(R.id.normal_new);
        updateAddImage = findViewById(R.id.bottom_img);
        selectorIv = (ImageView) findViewById(R.id.selector_iv);
        addImageBtn = (ImageView) findViewById(R.id.addImage);
        invitedelete = (ImageView) findViewById(R.id.invite_delete);
        invitedelete.setOnClickListener(this);
        findViewById(R.id.bottom_img_choose).setOnClickListener(this);
        updateAddImage.setOnClickListener(this);
        newsTitleTv = (EditText) findViewById(R.id.text_news_title);
        SpannableString spannableString  = new SpannableString(getString(R.string.update_news_title));
        // Styles characters 0 to 1 with one style and characters 2 to 9 with another; the hint
        // string needs at least 10 characters, or setSpan throws.
        spannableString.setSpan(new TextAppearanceSpan(this,R.style.style_max),0,2,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new TextAppearanceSpan(this,R.style.style_min),2,10,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        newsTitleTv.setHint(spannableString );
        linkParent = findViewById(R.id.link_new);

        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        newsUpdateAdapter = new NewsUpdateAdapter(this);

        // Tapping the link cover opens a viewer for that single image; if the viewer returns an
        // empty list, onActivityResult removes the cover.
        selectorIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (publishLink != null && publishLink.size() > 0) {
                    ArrayList<ImageFileModel> mImageList = new ArrayList<ImageFileModel>();
                    ImageFileModel imageFileModel = new ImageFileModel();
                    imageFileModel.setLocalpath((String) publishLink.get(0));
                    mImageList.add(imageFileModel);
                    PublishDynmicImageBrowseActivity.launch(UpdateNewsActivity.this, mImageList, 0);
                }
            }
        });
        addImageBtn.setOnClickListener(this);

        recyclerview.setAdapter(newsUpdateAdapter);

        //显示链接新闻
        if (isLinkNews) {
            // Link mode hides the normal body and its add-image bar; the link title and URL views
            // are looked up only in this branch.
            linkParent.setVisibility(View.VISIBLE);
            nommalNews.setVisibility(View.GONE);
            updateAddImage.setVisibility(View.GONE);
            linkNewsTitle = (TextView) findViewById(R.id.link_news_title);
            linkNewsUrl = (TextView) findViewById(R.id.link_news_url);
            linkNewsUrl.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The clear button is visible only while the URL field has text; its click is
                    // handled in onClick.
                    if (s.toString().length() > 0) {
                        invitedelete.setVisibility(View.VISIBLE);
                    } else {
                        invitedelete.setVisibility(View.GONE);
                    }
                }
            });
            linkNewsTitle.setText(newsDataItem.getTitle());
            linkNewsUrl.setText(newsDataItem.getShareUrl());  //链接地址
            // An existing cover is kept as its server URL in publishLink, so publishLinkNews sends
            // it as a key instead of uploading it again.
            if (newsDataItem.getImageList() != null && newsDataItem.getImageList().size() > 0) {
                selectorIv.setVisibility(View.VISIBLE);
                addImageBtn.setVisibility(View.GONE);
                publishLink.add(newsDataItem.getImageList().get(0));
                LoadBitmap.setBitmapEx(selectorIv, newsDataItem.getImageList().get(0), R.drawable.shape_loading_bg);
            } else {
                selectorIv.setVisibility(View.GONE);
                addImageBtn.setVisibility(View.VISIBLE);
            }
        } else {
            linkParent.setVisibility(View.GONE);
            nommalNews.setVisibility(View.VISIBLE);
            updateAddImage.setVisibility(View.VISIBLE);
            // Only normal mode gets a layout manager, since the list is hidden for link posts.
            linearLayoutManager = new LinearLayoutManager(this);
            recyclerview.setLayoutManager(linearLayoutManager);
        }

        //音乐和投票
        news_music_tv = findViewById(R.id.news_music_tv);
        news_vote_tv = findViewById(R.id.news_vote_tv);
        findViewById(R.id.news_vote_layout).setOnClickListener(this);
        findViewById(R.id.news_music_layout).setOnClickListener(this);

    }

    /**
     * 自定义标题栏属性
     *
     * @param activityAttribute
     */
    @Override
    protected void initActivityAttribute(TitleHelp.ActivityAttribute activityAttribute) {
        // Turns on both title buttons; the right one is the submit action handled by
        // onRightTitleClick.
        activityAttribute.isTitleRightButton = true;
        activityAttribute.isTitleLeftButton = true;
        activityAttribute.titleRightText = getString(R.string.forget_pwd_send);
    }

    /**
     * 初始化数据
     */
    protected void initData() {
        // Only normal posts load content from the server; a link post is already filled from
        // newsDataItem in initView.
        if (NetWorkStateUtils.checkNetworkState(this)) {
            if (!isLinkNews) {
                HashMap<String, Object> params = new HashMap<>();
                params.put("newsid", newsDataItem.getId());
                params.put("isnew", newsDataItem.getIsnew());
                pushEvent(new GetEditNewsController(), params, RenvivoMessage.GET_EDITNEWS);
            }
        } else {
            // Offline, the editor gets one empty text item so the user still has a field to type
            // into.
            Toast.makeText(this, R.string.network_off, Toast.LENGTH_SHORT).show();
            UpdateNewsModel data = new UpdateNewsModel();
            List<contentType> contentList = data.content;
            contentType item = new contentType();
            item.setType(1);
            item.setStr("");
            contentList.add(item);
            newsUpdateAdapter.addAll(contentList);


        }

    }

    /**
     * 编辑新闻数据返回
     *
     * @param eventId
     * @param isSuccess
     * @param result
     */
    @Override
    protected void onEventEnd(int eventId, int isSuccess, String result) {
        // Handles three replies: the loaded content (GET_EDITNEWS) and the two save replies.
        // isSuccess equal to 0 means success. hideDialog runs at the end for every event.
        super.onEventEnd(eventId, isSuccess, result);
        if (eventId == RenvivoMessage.GET_EDITNEWS) {
            //查找对应的新闻详情
            if (isSuccess == 0) {
                if (!isLinkNews) {
                    // Turns the first element of the reply's JSON array into the adapter list. For
                    // example, server content [text "A", image X] becomes [A, "", X, ""] and then
                    // [A, X, ""] after the placeholder filtering below.
                    UpdateNewsModel data = new UpdateNewsModel();
                    List<contentType> contentList = data.content;
                    JSONArray json = null;
                    try {
                        json = new JSONArray(result.toString());
                        JSONObject jsonObj = json.getJSONObject(0);
                        data.title = jsonObj.getString("title");
                        JSONArray contentJson = jsonObj.getJSONArray("content");
                        for (int i = 0; i < contentJson.length(); i++) {
                            JSONObject contentItenJson = contentJson.getJSONObject(i);
                            // Each image gets an empty text item placed before it, so there is a
                            // typing spot above every image; the adjacent-text filter below
                            // removes it again when real text already precedes it.
                            if (contentItenJson.has("imgs")) {
                                addImageCount++;
                                //前面插入空字符串占位
                                contentType item = new contentType();
                                item.setType(1);
                                item.setStr("");
                                contentList.add(item);
                                //添加图片
                                contentType itemImage = new contentType();
                                itemImage.setType(0);
                                itemImage.setStr(contentItenJson.getString("imgs"));
                                contentList.add(itemImage);
                            } else {
                                contentType item = new contentType();
                                item.setType(1);
                                String str = contentItenJson.getString("text");
                                if (!str.equals("")) {
                                    item.setStr(str);
                                    contentList.add(item);
                                }
                            }
                        }
                        //设置新闻标题
                        newsTitleTv.setText(data.title);
                        //判断下图片后面是否有文字，没有 则在最后添加空字符串
                        if (contentList != null && contentList.size() > 0) {
                            // A body ending in an image gets a trailing empty text item, so the
                            // user can type after the last image.
                            if (contentList.get(contentList.size() - 1).getType() == 0) {
                                contentType item = new contentType();
                                item.setType(1);
                                item.setStr("");
                                contentList.add(item);
                            }
                        }
                        //过滤字符串   两个文本不能连续出现
                        for (int i = 0; i < contentList.size(); i++) {
                            // Removes an empty text item that directly follows another text item;
                            // after a removal the loop moves on, so only the following item is
                            // checked against the one at i.
                            if (contentList.get(i).getType() == 1) {
                                if (i + 1 < contentList.size()) {
                                    contentType nextContentType = contentList.get(i + 1);
                                    if (nextContentType.getType() == 1) {
                                        if (TextUtils.isEmpty(nextContentType.getStr())) {
                                            contentList.remove(nextContentType);
                                        }
                                    }
                                }
                            }
                        }
                        newsUpdateAdapter.addAll(contentList);
                        // Only a long press does anything; it asks before deleting the item at
                        // that position.
                        newsUpdateAdapter.setOnItemClickLitener(new NewsUpdateAdapter.OnItemClickLitener() {
                            @Override
                            public void onItemClick(View view, final int position) {

                            }

                            @Override
                            public void onItemLongClick(View view, final int position) {
                                showDel(position);
                            }
                        });
                        //歌曲数据: groupid,musicid
                        if (jsonObj.has("music")) {
                            String music = jsonObj.getString("music");
                            // At least two comma-separated parts are needed; a shorter value
                            // leaves selectMusic unset and the music label unchanged.
                            String[] musicData = music.split(",");
                            if (musicData.length > 1) {
                                selectMusic = new MusicModel(musicData[0], musicData[1]);
                                selectMusic.setName(jsonObj.getString("musicname"));
                                setMusicText(selectMusic);
                            }
                        }
                        // The vote object is parsed by VoteModel's constructor and then shown in
                        // the vote label.
                        if (jsonObj.has("vote")) {
                            voteModel = new VoteModel(jsonObj.getJSONObject("vote"));
                            setVoteText(voteModel);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            } else {
                // After a failed load, the editor gets one empty text item, the same as the
                // offline path in initData.
                ToastUtils.showShortToast(R.string.new_news_edit_request_err);
                UpdateNewsModel data = new UpdateNewsModel();
                List<contentType> contentList = data.content;
                contentType item = new contentType();
                item.setType(1);
                item.setStr("");
                contentList.add(item);
                newsUpdateAdapter.addAll(contentList);
            }
        } else if (eventId == RenvivoMessage.UPDATE_LINK_NEWS) {
            //修改链接新闻事件返回
            ispublishing = false;
            // Both save replies clear ispublishing first; success goes to pareDataReturn, which
            // closes the screen.
            if (isSuccess == 0) {
                pareDataReturn(result);
            } else {
                //失败
                ToastUtils.showShortToast(R.string.update_news_edit_save_err);
            }
        } else if (eventId == RenvivoMessage.SUBMIT_UPDAET_NEWS) {
            //修改新闻事件返回
            ispublishing = false;
            if (isSuccess == 0) {
                pareDataReturn(result);
            } else {
                //失败
                ToastUtils.showShortToast(R.string.update_news_edit_save_err);
            }
        }
        // This closes whichever wait dialog is open, whether from the load or from a save.
        hideDialog();

    }

    /**
     * 删除当前item数据数据
     */
    public void removeData(int position) {
        // Removes from the adapter's list and tells the RecyclerView about that exact position.
        newsUpdateAdapter.getAllListData().remove(position);
        newsUpdateAdapter.notifyItemRemoved(position);
        if (position != newsUpdateAdapter.getAllListData().size()) { // 如果移除的是最后一个，忽略
            // The rows after the removed one are rebound so their stored positions match the
            // shorter list.
            newsUpdateAdapter.notifyItemRangeChanged(position, newsUpdateAdapter.getAllListData().size() - position);
        }
    }

    /**
     * 弹窗删除
     *
     * @param position
     */
    public void showDel(final int position) {
        // Asks before deleting the item at position; the caller passes the adapter position of the
        // long-pressed row.
        final ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setCancelable(true);
        dialog.setRightBtnText(android.R.string.ok);
        dialog.setLeftBtnText(android.R.string.no);
        dialog.setText(getString(R.string.update_news_comfirm_del_img));
        dialog.setCallback(new ConfirmDialog.DialogCallback() {
            @Override
            public void submit() {
                removeData(position);
                // The image count is reduced after any confirmed deletion, whatever the type of
                // the deleted item.
                addImageCount--;
            }

            @Override
            public void cancel() {

            }
        });
        dialog.show();
    }

    /**
     * 添加图片事件
     */
    public void onButtonAddImage() {
        //隐藏输入法
        hideSoftInput(newsTitleTv);

        // Shows a bottom sheet with camera, album and cancel buttons; each button closes the sheet
        // after its action.
        final Dialog dialog = new Dialog(this, R.style.AlertDialog);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_selpic);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setWindowAnimations(R.style.AnimBottom);
        Button btnCamera = (Button) window.findViewById(R.id.btnCamera);
        Button btnAlbum = (Button) window.findViewById(R.id.btnAlbum);
        Button btnCancel = (Button) window.findViewById(R.id.btnCancel);

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh capture path is made on any button tap, including cancel, so the camera
                // always writes to a new file.
                initImageCache();
                switch (v.getId()) {
                    case R.id.btnAlbum:
                        PermissionUtil.checkPermission(UpdateNewsActivity.this,
                                new PermissionUtil.PermissionRequestSuccessCallBack() {
                                    @Override
                                    public void onHasPermission() {
                                        launchSysGallery();
                                    }

                                    @Override
                                    public void onUserHasAlreadyTurnedDownAndDontAsk() {
                                        SetttingPermissionsDialogUtils.showGotoSettingDialog(UpdateNewsActivity.this, String.format(RenvivoAppction.getApplication().getString(R.string.no_camera_or_storage_permission), RenvivoAppction.getApplication().getString(R.string.app_name)));
                                    }
                                }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        break;
                    case R.id.btnCamera:
                        PermissionUtil.checkPermission(UpdateNewsActivity.this,
                                new PermissionUtil.PermissionRequestSuccessCallBack() {
                                    @Override
                                    public void onHasPermission() {
                                        CameraUtil.launchCamera(UpdateNewsActivity.this, CAPTURE, captureFile);
                                    }

                                    @Override
                                    public void onUserHasAlreadyTurnedDownAndDontAsk() {
                                        SetttingPermissionsDialogUtils.showGotoSettingDialog(UpdateNewsActivity.this, String.format(RenvivoAppction.getApplication().getString(R.string.no_camera_or_storage_permission), RenvivoAppction.getApplication().getString(R.string.app_name)));
                                    }
                                }, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        break;
                }
                dialog.dismiss();
            }
        };
        btnCancel.setOnClickListener(listener);
        btnAlbum.setOnClickListener(listener);
        btnCamera.setOnClickListener(listener);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;
        // The window is anchored to the bottom through the gravity and offsets set on these layout
        // params.
        lp.y = -1000;
        lp.gravity = Gravity.BOTTOM;
        dialog.onWindowAttributesChanged(lp);
        dialog.show();
    }

    private void initImageCache() {
        // The capture file is named after the current time in milliseconds, under a "pic" folder
        // of the disk cache that is created if it is missing.
        String fileName = System.currentTimeMillis() + "_pic.jpg";
        String cacheDir = FileUtils.getDiskCacheDir(this, "pic").getAbsolutePath();
        FileUtils.checkOrCreateDirectory(cacheDir, true);
        captureFile = new File(cacheDir, fileName);
    }

    private void launchSysGallery() {
        // A link post takes one gallery image and a normal post up to nine per pick; the 30-image
        // limit is then checked in addImageView.
        if (isLinkNews) {
            PicturesSelectActivity.launch(UpdateNewsActivity.this, GALLERY, new ArrayList<ImageFileModel>(), 1);
        } else {
            PicturesSelectActivity.launch(UpdateNewsActivity.this, GALLERY, new ArrayList<ImageFileModel>(), 9);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 2023 carries the music screen result: a reset flag clears the choice,
        // otherwise the returned MusicModel replaces it.
        if (requestCode == 2023 && resultCode == RESULT_OK) {
            if (data.getBooleanExtra("isResetMusic", false)) {
                selectMusic = null;
                setMusicText(selectMusic);
            } else {
                selectMusic = data.getParcelableExtra("data");
                setMusicText(selectMusic);
            }
        }
        // The blocks below run only on RESULT_OK, so a cancelled picker or camera leaves the post
        // as it was.
        if (resultCode == RESULT_OK) {
            if (requestCode == GALLERY) {
                if (data != null) {
                    @SuppressWarnings("unchecked")
                    ArrayList<ImageFileModel> mImageList = (ArrayList<ImageFileModel>) data.getSerializableExtra("Image_List");
                    // A normal post inserts all chosen images into the body; a link post keeps
                    // only the first one as its single cover.
                    if (mImageList != null && mImageList.size() > 0) {
                        if (!isLinkNews) {
                            addImageView(mImageList);
                        } else {
                            selectorIv.setVisibility(View.VISIBLE);
                            // publishLink is cleared first, so a new cover replaces the old one
                            // instead of being added to it.
                            publishLink.clear();
                            publishLink.add(mImageList.get(0).getLocalpath());
                            LoadBitmap.setBitmapEx(selectorIv, mImageList.get(0).getLocalpath(), 200, 200, R.drawable.shape_loading_bg);
                            addImageBtn.setVisibility(View.GONE);
                        }
                    }
                }
            } else if (requestCode == CAPTURE) {
                // 更新
                if (captureFile == null) {
                    // Without a saved capture path there is no file to read, so the result is
                    // ignored.
                    return;
                }
                // The camera wrote to captureFile, whose path was set by initImageCache before
                // launch, so that path is used as the image.
                String path = captureFile.getAbsolutePath();

                if (!isLinkNews) {
                    addImageView(path);
                } else {
                    selectorIv.setVisibility(View.VISIBLE);
                    publishLink.clear();
                    publishLink.add(path);
                    LoadBitmap.setBitmapEx(selectorIv, path, 200, 200, R.drawable.shape_loading_bg);
                    addImageBtn.setVisibility(View.GONE);
                }
            } else if (requestCode == PublishDynmicImageBrowseActivity.REQUEST_IMAGEBROWSE_CODE) { //图片浏览
                // An empty list from the viewer means the cover was deleted there, so the cover is
                // cleared and the add button shown again.
                ArrayList<ImageFileModel> fileModels = (ArrayList<ImageFileModel>) data.getSerializableExtra("image_browse_key");
                if (fileModels == null || fileModels.size() <= 0) {
                    selectorIv.setVisibility(View.GONE);
                    addImageBtn.setVisibility(View.VISIBLE);
                    publishLink.clear();
                }
            } else if (requestCode == 2022) {
                // Request code 2022 carries the vote screen result, which replaces voteModel.
                voteModel = data.getParcelableExtra("data");
                setVoteText(voteModel);
            }
        }
    }

    // 设置音乐的标题
    private void setMusicText(MusicModel musicModel) {
        // With a model, the label shows its name in the darker color; with null, it shows the
        // add-music prompt in the lighter color.
        if (musicModel != null) {
            news_music_tv.setTextColor(Color.parseColor("#3c3c3c"));
            news_music_tv.setText(musicModel.getName());
        } else {
            news_music_tv.setTextColor(Color.parseColor("#999999"));
            news_music_tv.setText(R.string.new_news_edit_add_music);
        }
    }

    // 设置投票的标题
    private void setVoteText(VoteModel voteModel) {
        // Same pattern as setMusicText: with a vote the label shows its title, with null it shows
        // the add-vote prompt.
        if (voteModel != null) {
            news_vote_tv.setTextColor(Color.parseColor("#3c3c3c"));
            news_vote_tv.setText(voteModel.getTitle());
        } else {
            news_vote_tv.setTextColor(Color.parseColor("#999999"));
            news_vote_tv.setText(R.string.title_add_vote);
        }
    }

    public void addImageView(String result) {
        // Inserts one image. If a text item has focus, its text is split at the cursor and the
        // image goes between the two halves; otherwise the image is added at the end. For example,
        // focused "abcdef" at index 1 with the cursor at 2 becomes "ab", then the image at 2, then
        // "cdef" at 3.
        if (addImageCount <= 29) {
            addImageCount++;
            //判断是否有焦点的Item  并且是文本类型
            List<contentType> currentListValue = newsUpdateAdapter.getAllListData();
            // isAddView is set once a focused text item is found, which skips the append-at-end
            // branch below.
            boolean isAddView = false;
            for (int i = 0; i < currentListValue.size(); i++) {
                contentType contentType = currentListValue.get(i);
                if (contentType.getType() == 1) {
                    if (contentType.isFocus) {
                        //获取焦点的view对象
                        RecyclerView.ViewHolder viewHolder = recyclerview.findViewHolderForAdapterPosition(i);
                        if (viewHolder instanceof NewsUpdateAdapter.EditTextHolder) {
                            EditText contentEditTxt = ((NewsUpdateAdapter.EditTextHolder) viewHolder).editText;
                            //分割字符串   原字符串保留光标前内容   生成新字符串保留光标后内容
                            int index = contentEditTxt.getSelectionStart();
                            //此处重新拿下数据 ,此数据是最新的
                            String allValue = contentEditTxt.getText().toString();
                            //重新赋值给字符
                            String originalContent = allValue.substring(0, index);
                            // The text after the cursor becomes the new item that follows the
                            // image; the text before it stays in the focused item.
                            String newContent = allValue.substring(index, allValue.length());
                            //设置原字符
                            contentType.setStr(originalContent);
                            //刷新item
                            newsUpdateAdapter.notifyItemChanged(i);

                            //添加图片
                            contentType itemImage = new contentType();
                            itemImage.setType(0);
                            itemImage.setStr(result);
                            // The image goes right after the focused text; notifyItemInserted
                            // keeps the RecyclerView in step with the list.
                            newsUpdateAdapter.insertDate(i + 1, itemImage);
                            newsUpdateAdapter.notifyItemInserted(i + 1);

                            //这里判断后面是否有文字内容
                            //有文字 则设置文字并添加图片
                            if (!TextUtils.isEmpty(newContent)) { //如果后面有文字 则设置文字并添加图片
                                contentType newCon = new contentType();
                                newCon.setType(1);
                                newCon.setStr(newContent);
                                newsUpdateAdapter.insertDate(i + 2, newCon);
                                newsUpdateAdapter.notifyItemInserted(i + 2);
                            } else {
                                //判断下面是否是图片 如果是 则添加
                                if (i + 2 < currentListValue.size()) {
                                    // When no text follows the cursor and the item two places on
                                    // is an image, an empty text item is put between them, so two
                                    // images never touch.
                                    contentType imageContentType = currentListValue.get(i + 2);
                                    if (imageContentType.getType() == 0) {
                                        //下面是图片  添加空字符
                                        contentType newCon = new contentType();
                                        newCon.setType(1);
                                        newCon.setStr("");
                                        newsUpdateAdapter.insertDate(i + 2, newCon);
                                        newsUpdateAdapter.notifyItemInserted(i + 2);
                                    }
                                }
                            }
                        }
                        // Only the first focused text item is used; the loop stops here.
                        isAddView = true;
                        break;
                    }
                }
            }
            //默认则直接显示到最后 并且添加空字符串
            if (!isAddView) {
                // With no focused text, the image is added as the last item and the list is
                // scrolled to the bottom.
                contentType newCon = new contentType();
                newCon.setType(0);
                newCon.setStr(result);
                newsUpdateAdapter.insertDate(newCon);
                newsUpdateAdapter.notifyItemInserted(newsUpdateAdapter.getItemCount());
                //直接滚动到底部
                recyclerview.scrollToPosition(newsUpdateAdapter.getItemCount());
            }
        } else {
            // With 30 images already counted, the image is rejected with a toast and the list is
            // left as it was.
            Toast.makeText(this, R.string.update_news_img_select_count30, Toast.LENGTH_SHORT).show();
        }
        //判断最后一个是不是string
        if (newsUpdateAdapter.getAllListData().get(newsUpdateAdapter.getItemCount() - 1).getType() != 1) {
            // The list must end with a text item so the user can type after the last image; this
            // reads the last element, so the list must not be empty.
            contentType newCon = new contentType();
            newCon.setType(1);
            newCon.setStr("");
            newsUpdateAdapter.insertDate(newCon);
            newsUpdateAdapter.notifyItemInserted(newsUpdateAdapter.getItemCount());
        }

    }

    /**
     * Inserts several images in their picked order. The first one splits the focused text at the
     * cursor and keeps the tail in endStr. insertFinishInt then tracks the last inserted position,
     * so each next image lands after it, and endStr is put back after the last. For example,
     * focused "abcd" at 0 with the cursor at 2 and two images gives ["ab", img1, "", img2, "cd"].
     */
    public void addImageView(ArrayList<ImageFileModel> mImageLists) {
        // endStr holds the text after the cursor, isInsertFinish records that the split has been
        // done, and insertFinishInt is the list position after which the next image goes, with -1
        // meaning no split.
        String endStr = null;
        boolean isInsertFinish = false;
        int insertFinishInt = -1;
        for (int k = 0; k < mImageLists.size(); k++) {
            // The 30-image limit is checked per image, so a pick may be partly accepted, with a
            // toast for each rejected image.
            if (addImageCount <= 29) {
                addImageCount++;
                //判断是否有焦点的Item  并且是文本类型
                List<contentType> currentListValue = newsUpdateAdapter.getAllListData();
                boolean isAddView = false;
                for (int i = 0; i < currentListValue.size(); i++) {
                    contentType contentType = currentListValue.get(i);
                    if (contentType.getType() == 1) {
                        if (contentType.isFocus) {
                            //获取焦点的view对象
                            RecyclerView.ViewHolder viewHolder = recyclerview.findViewHolderForAdapterPosition(i);
                            if (viewHolder instanceof NewsUpdateAdapter.EditTextHolder) {
                                EditText contentEditTxt = ((NewsUpdateAdapter.EditTextHolder) viewHolder).editText;
                                //分割字符串   原字符串保留光标前内容   生成新字符串保留光标后内容
                                if (!isInsertFinish) {
                                    // The split happens only for the first image; later passes
                                    // find the same focused item but skip this block because
                                    // isInsertFinish is already true.
                                    int index = contentEditTxt.getSelectionStart();
                                    //此处重新拿下数据 ,此数据是最新的
                                    String allValue = contentEditTxt.getText().toString();
                                    //重新赋值给字符
                                    String originalContent = allValue.substring(0, index);
                                    endStr = allValue.substring(index, allValue.length());

                                    //设置原字符
                                    contentType.setStr(originalContent);
                                    //刷新item
                                    newsUpdateAdapter.notifyItemChanged(i);
                                    // After the split, insertFinishInt points at the shortened
                                    // text item, so the first image goes right after it.
                                    insertFinishInt = i;
                                    isInsertFinish = true;
                                }
                                // A focused item with a text holder means insertion at
                                // insertFinishInt; the loop stops at the first one.
                                isAddView = true;
                                //插入数据完成中断循环
                                break;
                            }
                            // A focused item without a text view holder still counts as found, so
                            // this image is not appended at the end.
                            isAddView = true;
                        }
                    }
                }
                //默认则直接显示到最后 并且添加空字符串
                if (!isAddView) {
                    //添加图片
                    contentType itemImage = new contentType();
                    // With no focused text, each image is appended and followed by an empty text
                    // item.
                    itemImage.setType(0);
                    itemImage.setStr(mImageLists.get(k).getLocalpath());
                    newsUpdateAdapter.insertDate(itemImage);
                    newsUpdateAdapter.notifyItemInserted(newsUpdateAdapter.getItemCount());
                    //设置空的字符串
                    contentType contentItem = new contentType();
                    contentItem.type = 1;
                    contentItem.str = "";
                    newsUpdateAdapter.insertDate(contentItem);
                    newsUpdateAdapter.notifyItemInserted(newsUpdateAdapter.getItemCount());
                } else {
                    //这里判断后面是否有文字内容
                    //有文字 则设置文字并添加图片
                    if (isInsertFinish && insertFinishInt != -1) {
                        //判断选择的焦点Item是否为图片类型
                        if (newsUpdateAdapter.getAllListData().get(insertFinishInt).getType() == 0) {
                            //前一个item是图片类型 需要插入空字符

                            //添加空的字符串
                            contentType item = new contentType();
                            // The item at insertFinishInt is an image, so an empty text item goes
                            // between it and the new image.
                            item.setType(1);
                            item.setStr("");
                            newsUpdateAdapter.insertDate(insertFinishInt + 1, item);
                            newsUpdateAdapter.notifyItemInserted(insertFinishInt + 1);

                            //添加图片
                            contentType itemImage = new contentType();
                            itemImage.setType(0);
                            itemImage.setStr(mImageLists.get(k).getLocalpath());
                            newsUpdateAdapter.insertDate(insertFinishInt + 2, itemImage);
                            newsUpdateAdapter.notifyItemInserted(insertFinishInt + 2);

                            // insertFinishInt now points at the new image, two places further on.
                            insertFinishInt += 2;
                        } else {
                            //前一个不是图片不需要插入空字符串

                            //添加图片
                            contentType itemImage = new contentType();
                            // The item at insertFinishInt is text, so the image goes straight
                            // after it.
                            itemImage.setType(0);
                            itemImage.setStr(mImageLists.get(k).getLocalpath());
                            newsUpdateAdapter.insertDate(insertFinishInt + 1, itemImage);
                            newsUpdateAdapter.notifyItemInserted(insertFinishInt + 1);

                            //判断下一个是否是图片类型
                            List<contentType> allData = newsUpdateAdapter.getAllListData();
                            // If an existing image now follows the new one, an empty text item is
                            // put between them and insertFinishInt skips past it.
                            if (allData.size() > insertFinishInt + 2
                                    && allData.get(insertFinishInt + 2).getType() == 0) {
                                //下一个索引是图片类型 则插入空字符
                                contentType item = new contentType();
                                item.setType(1);
                                item.setStr("");
                                newsUpdateAdapter.insertDate(insertFinishInt + 2, item);
                                newsUpdateAdapter.notifyItemInserted(insertFinishInt + 2);
                                insertFinishInt += 2;
                            } else {
                                // Otherwise insertFinishInt moves to the image just inserted.
                                insertFinishInt++;
                            }
                        }

                    }
                }
            } else {
                // An image over the limit is skipped with a toast, and the rest of the loop still
                // runs.
                ToastUtils.showShortToastSafe(R.string.update_news_img_select_count30);
            }
        }

        //添加结束文本插入到最后
        if (!TextUtils.isEmpty(endStr) && isInsertFinish && insertFinishInt != -1) {
            // The text that followed the cursor goes after the last inserted image, so the
            // original text order is kept around the images.
            contentType newCon = new contentType();
            newCon.setType(1);
            newCon.setStr(endStr);
            newsUpdateAdapter.insertDate(insertFinishInt + 1, newCon);
            newsUpdateAdapter.notifyItemInserted(insertFinishInt + 1);
        }
        //判断最后一个是不是string
        if (newsUpdateAdapter.getAllListData().get(newsUpdateAdapter.getItemCount() - 1).getType() != 1) {
            // As in the single-image version, the list must end with a text item; this reads the
            // last element, so the list must not be empty.
            contentType newCon = new contentType();
            newCon.setType(1);
            newCon.setStr("");
            newsUpdateAdapter.insertDate(newCon);
            newsUpdateAdapter.notifyItemInserted(newsUpdateAdapter.getItemCount());
        }

    }

    @Override
    public void onClick(View v) {
        // Both add-image buttons open the same picker. The music and vote screens are opened with
        // request codes 2023 and 2022, which onActivityResult checks.
        switch (v.getId()) {
            case R.id.addImage:
                onButtonAddImage();
                break;
            case R.id.bottom_img_choose:
                onButtonAddImage();
                break;
            case R.id.news_music_layout:
                // The current selection is passed in, so the music screen can show it; its result
                // comes back under 2023.
                NewChangeMusicActivity.Companion.launch(this, selectMusic, 2023);
                break;
            case R.id.news_vote_layout:
                AddVoteActivity.launch(this, voteModel, 2022);
                break;
            case R.id.invite_delete:
                linkNewsUrl.setText("");
                break;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only the capture path is saved; the edited list, the selected music and the vote are not
        // kept by this method.
        super.onSaveInstanceState(outState);
        if (captureFile != null) {
            outState.putString("captureFile", captureFile.getAbsolutePath());
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // onCreate may already have restored the path from the same bundle; this fills it only
        // when it is still unset.
        if (captureFile == null) {
            String path = savedInstanceState.getString("captureFile");
            if (!TextUtils.isEmpty(path)) {
                captureFile = new File(path);
            }
        } else if (TextUtils.isEmpty(captureFile.getAbsolutePath())) {
            // This branch runs only when captureFile exists but its absolute path is empty; it
            // then takes the saved path instead.
            String path = savedInstanceState.getString("captureFile");
            captureFile = new File(path);
        }
    }

    public void pareDataReturn(String result) {
        // Shows the saved toast, rebuilds a NewsDataItem from the first object of the reply array
        // and returns it with action "replace" and the original position. Parsing happens before
        // finish is called.
        ToastUtils.showShortToast(R.string.new_blower_edit_s);
        try {
            // This local shadows the field, so the launch item is not changed; the caller receives
            // a new object.
            NewsDataItem newsDataItem = new NewsDataItem();
            JSONArray jsonArray = new JSONArray(result);
            JSONObject jsonobj = jsonArray.getJSONObject(0);
            newsDataItem.setId(jsonobj.getString("id"));
            newsDataItem.setTitle(jsonobj.getString("title"));
            // Optional fields are set only when present and not JSON null; name and unread stay
            // unset when missing.
            if (jsonobj.has("name") && !jsonobj.isNull("name")) {

                newsDataItem.setName(jsonobj.getString("name"));
            }
            if (jsonobj.has("unread") && !jsonobj.isNull("unread")) {

                newsDataItem.setUnread(jsonobj.getString("unread"));
            }
            newsDataItem.setCreateuserid(jsonobj.getString("createuserid"));
            newsDataItem.setIsnew(jsonobj.getString("isnew"));
            newsDataItem.setCreatedate(jsonobj.getString("createdate"));
            // id, title, createuserid, isnew, createdate and content are required; getString
            // throws for a missing one, and the catch then skips setResult.
            newsDataItem.setContent(jsonobj.getString("content"));
            if (jsonobj.has("avatarurl") && !jsonobj.isNull("avatarurl")) {
                newsDataItem.setAvatarurl(jsonobj.getString("avatarurl"));
            } else {
                newsDataItem.setAvatarurl("");
            }
            if (jsonobj.has("shareurl") && !jsonobj.isNull("shareurl")) {
                newsDataItem.setShareUrl(jsonobj.getString("shareurl"));
            } else {
                newsDataItem.setShareUrl("");
            }
            if (jsonobj.has("url") && !jsonobj.isNull("url")) {
                newsDataItem.setUrl(jsonobj.getString("url"));
            } else {
                newsDataItem.setUrl("");
            }
            // Empty strings in the image array are dropped; with no "image" key, setImageList is
            // not called.
            if (jsonobj.has("image") && !jsonobj.isNull("image")) {
                JSONArray imgJsonArray = jsonobj.getJSONArray("image");
                List<String> imageList = new ArrayList<String>();
                for (int k = 0; k < imgJsonArray.length(); k++) {
                    if (!imgJsonArray.getString(k).equals("")) {
                        imageList.add(imgJsonArray.getString(k));
                    }
                }
                newsDataItem.setImageList(imageList);
            }

            // The result carries the caller's position, the rebuilt item and the "replace" action
            // for the caller's onActivityResult.
            Intent intent = new Intent();
            intent.putExtra("position", position);
            intent.putExtra("data", newsDataItem);
            intent.putExtra("action", "replace");
            UpdateNewsActivity.this.setResult(RESULT_OK, intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // finish runs even when parsing failed; the activity then closes without calling
        // setResult, so the caller gets the default cancelled result.
        UpdateNewsActivity.this.finish();
    }
}
