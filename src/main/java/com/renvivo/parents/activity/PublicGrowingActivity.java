/*
 * Lets a user write a growing record of text plus photos and publish it through RecordController,
 * either as a new record or as an edit of a RecordModel passed in the launch intent. Pressing the
 * right title button first uploads any locally picked images through UploadImage; its callback
 * then sends the record with the returned URLs, while a record with no local images is sent at
 * once. When the share toggle is on, the same text and image URLs are also posted as a dynamic.
 * For new records only, a draft of the text and mBackList is restored on open, rewritten every
 * five seconds by storageRunnable, and cleared once publishing starts or the user discards it.
 * Server replies arrive in callbackMessages, which requests points and hands the edited model back
 * to the caller.
 */
package com.renvivo.parents.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.adpater.RecordAddAdapter;
import com.renvivo.parents.controller.PointSystemController;
import com.renvivo.parents.controller.RecordController;
import com.renvivo.parents.data.ImageFileModel;
import com.renvivo.parents.data.ImageModel;
import com.renvivo.parents.data.MenuModel;
import com.renvivo.parents.data.PublishData;
import com.renvivo.parents.data.RecordModel;
import com.renvivo.parents.http.RenvivoHandler;
import com.renvivo.parents.http.NetworkConnected;
import com.renvivo.parents.http.RenvivoMessage;
import com.renvivo.parents.http.UploadImage;
import com.renvivo.parents.permission.PermissionUtil;
import com.renvivo.parents.permission.SetttingPermissionsDialogUtils;
import com.renvivo.parents.storage.PublishDataStorage;
import com.renvivo.parents.utils.BitmapUtil;
import com.renvivo.parents.utils.CameraUtil;
import com.renvivo.parents.utils.FlowerStatisticsUtils;
import com.renvivo.parents.utils.JsonUtils;
import com.renvivo.parents.utils.MD5;
import com.renvivo.parents.utils.StringUtil;
import com.renvivo.parents.view.RenvivoToast;
import com.renvivo.parents.view.BottomMenuDialog;
import com.renvivo.parents.view.FlowerCustomizeToast;
import com.renvivo.parents.view.title.TitleHelp;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发布成长点滴界面
 */
public class PublicGrowingActivity extends BaseActivity implements View.OnClickListener, PublishDataStorage.PublishDataStorageCallback {
    /**
     * Request code under which launch starts this screen, so the caller can recognise the result.
     */
    public static final int PUBLICGROWINGACTIVITY_REQUEST_CODE = 590;
    /**
     * Passed to setResult in onBackPressed as the result code, so every exit of this screen
     * reports this value to the caller.
     */
    public static final int BACK_MODEL_REQUEST_CODE = 1220;
    public static final String BACK_MODEL_KEY = "BACK_MODEL_KEY";
    public static final String EDIT_MODEL_KEY = "EDIT_MODEL_KEY";
    /**
     * Request code for the picture picker; onActivityResult matches it to replace the local images
     * with the picker's selection.
     */
    public static final int FROM_GALLERY = 1000;
    /**
     * 上传的图片列表
     */
    private GridView mImageListView;
    /**
     * Adapter behind the image grid; it holds both already uploaded ImageModel entries and newly
     * picked local ImageFileModel entries, and the publishing code reads and prunes its item set.
     */
    private RecordAddAdapter mImageAadapter = new RecordAddAdapter(this);
    private UploadImage mUPloadImage;
    /**
     * Request code for the still camera; onActivityResult handles it by rotating and adding
     * imageFile.
     */
    public static final int CAMERA_BACK_CODE_RECORD = 6123;
    public static final int CAMERA_VIDEO_BACK_CODE_RECORD = 6124;
    private EditText mContentText;
    /**
     * Created just before the camera starts and read again when the camera returns, so it is also
     * kept across instance-state saves.
     */
    private File imageFile; // 拍照拍到的图片
    private File videoFile;//拍摄的视频
    private LinearLayout mView;
    private RecordController mRecordController;
    private LinearLayout share_to_footprints;
    private ImageView shareIco;
    /**
     * Local images picked in this session or restored from the draft; storageRunnable saves it and
     * onBackPressed checks it to decide whether there is unsaved work.
     */
    private ArrayList<ImageFileModel> mBackList = new ArrayList<>();//返回的选中的图片
    /**
     * Images of the record being edited, plus an ImageModel copy of each newly picked local image
     * added by ProcessImage.
     */
    private List<ImageModel> mEditList = new ArrayList<>();//编辑模式下之前已经上传的图片
    /**
     * Record being edited, or null for a new record; after a successful edit it is replaced by the
     * server's copy and returned to the caller.
     */
    public RecordModel mEditModel;
    private TextView edit_count;
    /**
     * Set as soon as a send is started, so onBackPressed leaves without offering to keep a draft.
     */
    private boolean isPublishFinish = false;//是否已经发布了
    /**
     * True only when launch was given no model, which turns on draft reading, autosave and the
     * discard menu.
     */
    private boolean isStorage;
    Handler handler = new Handler();
    /**
     * Created in onCreate only when isStorage is true, so every use of it sits behind an isStorage
     * check or the autosave runnable.
     */
    PublishDataStorage dataStorage;

    /**
     * Starts and ends the analytics session for this screen together with onPause.
     */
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

    /**
     * Handles replies whose what codes match those given to sendRecord2 (802) and sendRecordEdit2
     * (807), plus the dynamic-share and point-system replies. It returns false in every case.
     */
    @Override
    public boolean callbackMessages(Message msg) {
        switch (msg.what) {
            case 802:
                // An arg1 of 0 marks success; the points request is then fired with its own
                // handler, and onBackPressed leaves at once because isPublishFinish was already
                // set when the send started.
                if (msg.arg1 == 0) {
                    PointSystemController controller = new PointSystemController();
                    controller.init(mDataInitConfig, new RenvivoHandler(PublicGrowingActivity.this));
                    controller.contentRequest(RenvivoMessage.POINTSYSTEM, "addGrow");

                    onBackPressed();
                }
                break;
            case 807:
                showToast(R.string.fragment_record_add_edit_succeed);
                // The edited record parsed from the reply replaces mEditModel, so the
                // onBackPressed that follows places the updated copy in the result intent.
                mEditModel = mRecordController.parserRecordModel(msg.obj.toString());
                onBackPressed();
                break;
            case RenvivoMessage.PUBLISH_DYNAMIC:
                showToast(R.string.fragment_record_item_title_data_share_succeed);
                break;
            case RenvivoMessage.POINTSYSTEM:
                if (msg.arg1 == 0) {
                    if (RenvivoAppction.isParentApp) {
                        try {
                            JSONArray jsonArray = new JSONArray(msg.obj.toString());
                            // Only the first element of the returned array is read; a reply
                            // without a "flower" key shows nothing.
                            JSONObject object = jsonArray.getJSONObject(0);
                            if (object.has("flower")) {
                                int flower = object.getInt("flower");
                                int exFlower = JsonUtils.getInt(object, "ex_flower", 0);
                                // Worked example: flower 2 and ex_flower 1 show the extra-flower
                                // tip with 1 and a total of "3"; flower 0 shows only the plain
                                // published toast.
                                if (flower > 0) {
                                    String title = getString(R.string.integral_title_comment);
                                    String tip = getString(R.string.flower_congratulations);
                                    if (exFlower > 0) {
                                        tip = String.format(getString(R.string.ex_flower_tips), exFlower);
                                    }
                                    FlowerCustomizeToast.Companion.show(title, tip, String.valueOf(flower + exFlower));
                                } else {
                                    RenvivoToast.showSafe("", getString(R.string.publish_s), 0);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    //给家长应用发放鲜花弹窗
                    if (RenvivoAppction.isParentApp) {
                        //发布成长点滴界面
                        FlowerStatisticsUtils.getFlowerStatisticsUtilInstance()
                                .saveFlowerInfoToLocal("publish_growing");
                    }
                }
                break;
        }
        return false;
    }

    /**
     * The result intent is filled before deciding how to leave, so the caller gets mEditModel
     * whichever way the screen closes. The && binds tighter than ||: the screen closes directly if
     * publishing already started, or if the text is empty and no local images were picked.
     */
    @Override
    public void onBackPressed() {
        Intent data = getIntent();
        data.putExtra(BACK_MODEL_KEY, mEditModel);
        setResult(BACK_MODEL_REQUEST_CODE, data);
        if (isPublishFinish || TextUtils.isEmpty(mContentText.getText()) && mBackList.size() == 0)
            super.onBackPressed();
        else {
            //弹出发布选择，让用户选择是否存储草稿，已经弹出是否舍弃
            BottomMenuDialog dialog = new BottomMenuDialog(this);
            // The draft menu is offered only for new records; an edit with unsaved changes closes
            // without asking.
            if (isStorage) {
                dialog.addMenu(new MenuModel(0, getString(R.string.publish_growing_save_draft)));
                dialog.addMenu(new MenuModel(1, getString(R.string.publish_grwing_not_save_draft)));
                dialog.addMenu(new MenuModel(2, getString(R.string.publish_grwing_cancle)));
                dialog.setMenuClickListener(new BottomMenuDialog.MenuClickListener() {
                    @Override
                    public void onClick(MenuModel menu, View view, int pos) {
                        switch (menu.id) {
                            case 0:
                                // The timer is cancelled before saving now; run() posts itself
                                // again, so the runnable stays scheduled until onDestroy removes
                                // it.
                                handler.removeCallbacks(storageRunnable);
                                storageRunnable.run();
                                break;
                            case 1:
                                handler.removeCallbacks(storageRunnable);
                                // Writing null replaces the stored draft, so nothing is restored
                                // the next time a new record is started.
                                dataStorage.writeCookbookStorage(null, "growing");
                                break;
                            case 2:
                                // Returning before the super call keeps the screen open with its
                                // content untouched.
                                return;
                            default:
                                break;
                        }
                        PublicGrowingActivity.super.onBackPressed();
                    }
                });
                dialog.show();
            } else
                super.onBackPressed();

        }
    }

    /**
     * 启动发布界面
     */
    public static void launch(Context context, RecordModel model) {
        // The context must be an Activity, because startActivityForResult is reached through a
        // cast.
        Intent intent = new Intent(context, PublicGrowingActivity.class);
        intent.putExtra(PublicGrowingActivity.EDIT_MODEL_KEY, model);
        // A null model means a new record, and only then is draft handling switched on through the
        // "isStorage" extra.
        if (model == null) {
            intent.putExtra("isStorage", true);
        }
        ((Activity) context).startActivityForResult(intent, PublicGrowingActivity.PUBLICGROWINGACTIVITY_REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the camera target file first, so a camera result that arrives after the
        // activity was recreated still finds its file.
        if (savedInstanceState != null)
            imageFile = (File) savedInstanceState.getSerializable("imageFile");
        isStorage = getIntent().getBooleanExtra("isStorage", false);
        setContentView(R.layout.fragment_record_add);
        mEditModel = getIntent().getParcelableExtra(EDIT_MODEL_KEY);
        // initView needs mEditModel already read, because it fills the text box and edit images
        // from it.
        initView();
        //只有新建成长点滴时才读取并定时保存草稿
        if (isStorage) {
            String name = mDataInitConfig.getUserName();
            String key = mDataInitConfig.getClassesIdOfSet();
            // A missing class id is replaced by the text "empty" before hashing, so the draft key
            // is still stable. The key joins the hashed user name, the baby id (parent login) or
            // school id (teacher login), the hashed class id and "publishdata", so each user and
            // class keeps its own draft.
            if (TextUtils.isEmpty(key)) {
                key = "empty";
            }
            key = MD5.stringToMD5(key);
            dataStorage = new PublishDataStorage(this, mDataInitConfig.isParentLogin() ? MD5.stringToMD5(name) + mDataInitConfig.getParentLoginData().Baby.id + key + "publishdata"
                    : MD5.stringToMD5(name) + mDataInitConfig.getTeacherLoginData().schoolid + key + "publishdata");
            dataStorage.readCookbookStorage("growing", this);
            // Autosave starts five seconds after opening and reschedules itself from then on.
            handler.postDelayed(storageRunnable, 5000L);
        }
    }

    @Override
    public void onRunEnd(String tag, PublishData data) {
        if (data != null) {
            String text = data.getText();
            if (!TextUtils.isEmpty(text))
                mContentText.setText(text);
            if (data.getImgs() != null && data.getImgs().size() > 0) {
                mBackList.addAll(data.getImgs());
                mImageAadapter.addAll(mBackList);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the camera target so it survives process death while the external camera app is in
        // front.
        outState.putSerializable("imageFile", imageFile);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the five-second autosave loop, which would otherwise keep posting itself after the
        // screen is gone.
        handler.removeCallbacks(storageRunnable);
    }

    private void initView() {
        // Replies to record requests go to mBasehandler, which is where the 802 and 807 codes used
        // later are expected back.
        mRecordController = new RecordController(mDataInitConfig, mBasehandler);
        findViewById(R.id.record_add_image_btn).setOnClickListener(this);
        mImageListView = (GridView) findViewById(R.id.record_add_image_list);
        mContentText = (EditText) findViewById(R.id.record_add_content);
        if (mEditModel != null)
            mContentText.setText(mEditModel.getDescript());
        mContentText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Hides the keyboard whenever the text box loses focus.
                if (!hasFocus)
                    hideSoftInput(v);
            }
        });
        share_to_footprints = (LinearLayout) findViewById(R.id.share_to_footprints);
        // The tag holds the share toggle as a Boolean, starting off; shareRecord reads it and
        // ShareClickListener flips it.
        share_to_footprints.setTag(false);
        shareIco = (ImageView) findViewById(R.id.share_to_footprints_ico);
        share_to_footprints.setOnClickListener(new ShareClickListener());
        if (mEditModel != null) {
            // The containsAll guard keeps the edited record's images from being added twice if
            // they are already in the list.
            if (!mEditList.containsAll(mEditModel.getImageList()))
                mEditList.addAll(mEditModel.getImageList());
            // Sharing to a dynamic is offered only for new records.
            share_to_footprints.setVisibility(View.GONE);
        }

        edit_count = (TextView) findViewById(R.id.edit_count);
        mContentText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String msg = editable.toString();
                // Shows the characters left out of 300; for example, 12 typed characters show 288.
                edit_count.setText(300 - msg.length() + "");
            }
        });

        // Already uploaded images are set first, then the local picks are appended after them.
        mImageAadapter.addAllClear(mEditList);
        mImageAadapter.addAll(mBackList);
        mImageListView.setAdapter(mImageAadapter);
    }

    @Override
    protected void initActivityAttribute(TitleHelp.ActivityAttribute attribute) {
        super.initActivityAttribute(attribute);
        attribute.titleContentTextId = R.string.fragment_record_add_top_title;
        attribute.titleLeftImgId = R.drawable.selector_fragment_top_back_btn;
        attribute.isTitleRightButton = true;
        // A new record shows the send label on the right title button and an edit shows the edit
        // label.
        if (mEditModel == null) {
            attribute.titleRightTextId = R.string.fragment_record_add_top_send;
        } else {
            mContentText.setText(mEditModel.getDescript());
            attribute.titleRightTextId = R.string.fragment_record_add_top_edit;
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.record_add_image_btn:
                onBtnAddImage();
                break;
        }
    }

    @Override
    protected void onRightTitleClick(View v) {
        super.onRightTitleClick(v);

        if (NetworkConnected.offState(this)) {
            return;
        }
        MobclickAgent.onEvent(this, "e_g_add_post");
        // 启动上传图片
        List<Object> pathList = getImagePathList();
        showWaitDialog(null, true);
        if (pathList != null && pathList.size() > 0) {
            if (mUPloadImage == null) {
                mUPloadImage = new UploadImage(mDataInitConfig, new UploadImageCallback());
            }
            mUPloadImage.executeRun(pathList, false);

        } else {
            // Refuses to send when the trimmed text is empty and there are no images, neither
            // picked nor already on the record.
            if (StringUtil.stringIsNull(getEditContent()) && mBackList.size() == 0 && mEditList.size() == 0) {
                hideDialog();
                showToast(R.string.fragment_record_send_not_null);
            } else if (mEditModel != null) {
                // With a null list, shareRecord takes the big URLs of the adapter's edit models as
                // the shared images.
                shareRecord(null);
                mRecordController.sendRecordEdit2(mImageAadapter.getEditModelList(), getEditContent(), mEditModel.getTrailid(),
                        807);
                isPublishFinish = true;
                if (isStorage) {
                    handler.removeCallbacks(storageRunnable);
                    // Once the send has started, the draft is cleared so a published record is not
                    // offered again.
                    dataStorage.writeCookbookStorage(null, "growing");
                }
            } else {
                shareRecord(null);
                // A null image list is sent because this branch is only reached when there were no
                // local images to upload.
                mRecordController.sendRecord2(null, getEditContent(), 802);
                isPublishFinish = true;
                if (isStorage) {
                    handler.removeCallbacks(storageRunnable);
                    dataStorage.writeCookbookStorage(null, "growing");
                }
            }
        }

    }

    /**
     * 发布后分享到动态
     */
    public void shareRecord(List<String> pathList) {
        // Called with the uploaded URLs after an upload, or with null when nothing was uploaded; a
        // null list becomes an empty one before the toggle is checked.
        if (pathList == null)
            pathList = new ArrayList<String>();

        // Nothing is shared unless the toggle tag is true.
        if (!(boolean) share_to_footprints.getTag()) {
            return;
        }
        pathList = getImageParamsForPostList(pathList);
        shareData(getClassesParams(), getEditContent(), pathList);
    }

    /**
     * 上传分享的内容
     */
    public void shareData(Object... datas) {
        // Expects exactly three arguments: the class ids, the text and a List of image URL
        // strings. The image list is turned into a JSON array string and parsed back, so "images"
        // is a nested array rather than a string. The whole JSON is then URL-encoded and posted
        // with code 208, and any exception is printed and swallowed, so nothing is posted.
        JSONObject object = new JSONObject();
        try {
            object.put("classids", new String((datas[0] + "").getBytes(), Charset.forName("UTF-8")));
            object.put("text", datas[1] + "");
            String images = getImageShare((List<String>) datas[2]);
            images=new String((images + "").getBytes(), Charset.forName("UTF-8"));
            JSONArray array=new JSONArray(images);
            object.put("images", array);
            String json=object.toString();
            json= URLEncoder.encode(json,"UTF-8");
            mRecordController.send(mDataInitConfig.getUrl("publish_dynamic_old"), json, false, 208);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取分享的图片
     */
    public String getImageShare(List<String> datas) {
        // Each path becomes one array element; an empty list gives "[]".
        JSONArray array = new JSONArray();
        for (int i = 0; i < datas.size(); i++)
            array.put(datas.get(i));

        return array.toString();
    }

    /**
     * 获取班级id
     */
    private String getClassesParams() {
        // Only the parent app has a class id, taken from the logged-in baby; the other app sends
        // null.
        if (RenvivoAppction.isParentApp) {
            return mDataInitConfig.getParentLoginData().Baby.classid;
        } else {
            return null;
        }
    }

    /**
     * 获取当前最新的图片参数
     */
    private List<String> getImageParamsForPostList(List<String> pathList) {
        // Uploaded URLs, when given, are copied as they are. Otherwise the big URL of each edit
        // model in the adapter is used; for example, two existing images and no upload yield those
        // two big URLs.
        List<String> imageParams = new ArrayList<String>();
        if (pathList != null && pathList.size() > 0) {
            for (int i = 0; i < pathList.size(); i++)
                imageParams.add(pathList.get(i));
        } else {
            List<ImageModel> dataList = this.mImageAadapter.getEditModelList();
            for (int i = 0; i < dataList.size(); i++) {
                imageParams.add(dataList.get(i).getBigurl());
            }
        }

        return imageParams;
    }

    public String getEditContent() {
        // Trims the text, so input made only of spaces counts as empty in the send checks.
        return mContentText.getText().toString().trim();
    }

    /**
     * 获取待上传的本地图片路径
     */
    private List<Object> getImagePathList() {
        // Gathers the local path of every ImageFileModel and of every ImageModel that has a local
        // path; the returned list is exactly what onRightTitleClick uploads. Only the ImageModel
        // entries are removed from the set.
        List<Object> pathList = new ArrayList<Object>();
        Set<Object> itemSet = mImageAadapter.getAllItem();
        Set<Object> delSet = new HashSet<Object>();
        for (Object image : itemSet) {
            if (image instanceof ImageFileModel) {
                pathList.add(((ImageFileModel) image).getLocalpath());
            } else if (image instanceof ImageModel) {
                ImageModel imageModel = (ImageModel) image;
                if (!StringUtil.stringIsNull(imageModel.getLocalpath())) {
                    pathList.add(imageModel.getLocalpath());
                    delSet.add(imageModel);
                }
            }

        }
        itemSet.removeAll(delSet);

        return pathList;
    }

    /***************
     * onActivityResult:(获取图片库||拍照中返回的图片数据). <br/>
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (CAMERA_BACK_CODE_RECORD == requestCode) {// 拍摄照片
            // An empty file means the camera wrote no picture, for example when the user backed
            // out; File.length also returns 0 for a file that does not exist.
            if (imageFile.length() == 0) {
                return;
            }
            // The photo is rotated and written back to the same path, and only after that finishes
            // is it added to the grid.
            BitmapUtil.SaveAndRotationBitmap(imageFile.getAbsolutePath(), imageFile.getAbsolutePath(), new BitmapUtil.SaveCompleteListener() {

                @Override
                public void onComplete(String compressPath) {
                    ImageFileModel mList = new ImageFileModel();
                    mList.setLocalpath(imageFile.getAbsolutePath());
                    ArrayList<ImageFileModel> list = new ArrayList<ImageFileModel>();
                    list.add(mList);
                    ProcessImage(list);
                }
            });

        } else if (FROM_GALLERY == requestCode) {// 从图库
            if (data != null) {
                //获取返回数据
                ArrayList<ImageFileModel> Image_List = (ArrayList<ImageFileModel>) data.getSerializableExtra("Image_List");
                // The picker hands back the whole local selection it was given, so the local
                // images shown so far make way for it; images already on the record stay.
                Set<Object> itemSet = mImageAadapter.getAllItem();
                Set<Object> delSet = new HashSet<Object>();
                for (Object image : itemSet) {
                    if (image instanceof ImageModel && !StringUtil.stringIsNull(((ImageModel) image).getLocalpath())
                            || image instanceof ImageFileModel && !StringUtil.stringIsNull(((ImageFileModel) image).getLocalpath())) {
                        delSet.add(image);
                    }
                }
                // The local entries are dropped before ProcessImage adds the returned selection,
                // so kept images are not shown twice.
                itemSet.removeAll(delSet);
                ProcessImage(Image_List);
            }
        }
    }

    /**
     * Adds picked local images to all three stores: an ImageModel copy to mEditList unless an
     * equal one is already there, and the original models to mBackList and to the adapter.
     */
    private void ProcessImage(List<ImageFileModel> list) {
        Log.e("ProcessImage: ", "path" + list);
        for (ImageFileModel ifm : list) {
            ImageModel im = new ImageModel();
            im.setImageid(ifm.id);
            im.setLocalpath(ifm.localpath);
            im.setName(ifm.name);
            im.setDate(ifm.getDate());
            if (!mEditList.contains(im))
                mEditList.add(im);
        }
        Log.e("ProcessImage: ", "mEditList" + mEditList);
        mBackList.addAll(list);
        mImageAadapter.addAll(list);
    }

    /***************
     * onBtnAddImage:(图片选择). <br/>
     */
    public void onBtnAddImage() {
        // Shows the add-image sheet at the bottom of the screen. Every button shares one listener,
        // each action checks its permissions before launching the camera, video recorder or
        // gallery, and the sheet is dismissed after any tap, including cancel.
        final Dialog dialog = new Dialog(this, R.style.AlertDialog);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_add_image);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setWindowAnimations(R.style.DynamicBottomDialogAnim);

        Button btnCamera = (Button) window.findViewById(R.id.btnCamera);
        Button btnAlbum = (Button) window.findViewById(R.id.btnAlbum);
        Button btnCancel = (Button) window.findViewById(R.id.btnCancel);
        Button btnCamera_video = (Button) window.findViewById(R.id.btnCamera_video);

        View.OnClickListener listener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.btnCamera:
                        //审核权限
                        PermissionUtil.checkPermission(PublicGrowingActivity.this, new PermissionUtil.PermissionRequestSuccessCallBack() {
                            @Override
                            public void onHasPermission() {
                                // 启动系统相机
                                imageFile = CameraUtil.initImageCache(PublicGrowingActivity.this);
                                CameraUtil.launchCamera(PublicGrowingActivity.this, CAMERA_BACK_CODE_RECORD, imageFile);
                            }

                            @Override
                            public void onUserHasAlreadyTurnedDownAndDontAsk() {
                                // Shown when the permission was refused with "don't ask again",
                                // pointing the user to the system settings instead.
                                SetttingPermissionsDialogUtils.showGotoSettingDialog(PublicGrowingActivity.this,
                                        String.format(RenvivoAppction.getApplication().getString(R.string.no_camera_or_storage_permission), RenvivoAppction.getApplication().getString(R.string.app_name)));
                            }
                        }, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        break;
                    case R.id.btnCamera_video:
                        //审核权限
                        PermissionUtil.checkPermission(PublicGrowingActivity.this, new PermissionUtil.PermissionRequestSuccessCallBack() {
                            @Override
                            public void onHasPermission() {
                                // 启动系统相机录像
                                videoFile = CameraUtil.initVideoCache(PublicGrowingActivity.this);
                                CameraUtil.launchCameraVideo(PublicGrowingActivity.this, CAMERA_VIDEO_BACK_CODE_RECORD, videoFile);

                            }

                            @Override
                            public void onUserHasAlreadyTurnedDownAndDontAsk() {
                                SetttingPermissionsDialogUtils.showGotoSettingDialog(PublicGrowingActivity.this,
                                        String.format(RenvivoAppction.getApplication().getString(R.string.no_camera_or_storage_permission), RenvivoAppction.getApplication().getString(R.string.app_name)));
                            }
                        }, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

                        break;
                    case R.id.btnAlbum:
                        //审核权限
                        PermissionUtil.checkPermission(PublicGrowingActivity.this, new PermissionUtil.PermissionRequestSuccessCallBack() {
                            @Override
                            public void onHasPermission() {
                                // 启动系统相册
                                launchSysGallery();
                            }

                            @Override
                            public void onUserHasAlreadyTurnedDownAndDontAsk() {
                                SetttingPermissionsDialogUtils.showGotoSettingDialog(PublicGrowingActivity.this,
                                        String.format(RenvivoAppction.getApplication().getString(R.string.no_camera_or_storage_permission), RenvivoAppction.getApplication().getString(R.string.app_name)));
                            }
                        }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        break;
                }
                dialog.dismiss();
            }
        };
        btnCancel.setOnClickListener(listener);
        btnAlbum.setOnClickListener(listener);
        btnCamera.setOnClickListener(listener);
        btnCamera_video.setOnClickListener(listener);

        android.view.WindowManager.LayoutParams wl = window
                .getAttributes();
        wl.x = 0;
        wl.y = -1000;
        // Gravity BOTTOM anchors the sheet to the bottom edge of the window.
        wl.gravity = Gravity.BOTTOM;
        dialog.onWindowAttributesChanged(wl);
        dialog.show();
    }

    private void launchSysGallery() {
        // Sends the current local selection to the picker so it opens with those images ticked;
        // entries without a local path, such as already uploaded images, are skipped. Both model
        // kinds are copied into new ImageFileModel objects carrying the id, thumbnail and local
        // path.
        Set<Object> itemSet = mImageAadapter.getAllItem();
        ArrayList<ImageFileModel> list = new ArrayList<ImageFileModel>();
        for (Object image : itemSet) {
            ImageFileModel model = new ImageFileModel();
            if (image instanceof ImageModel) {
                ImageModel imageModel = (ImageModel) image;
                if (StringUtil.stringIsNull(imageModel.getLocalpath())) {
                    continue;
                }
                model.setId(imageModel.getImageid());
                model.setThumbpath(imageModel.getThumburl());
                model.setLocalpath(imageModel.getLocalpath());
            } else if (image instanceof ImageFileModel) {
                ImageFileModel imageModel = (ImageFileModel) image;
                if (StringUtil.stringIsNull(imageModel.getLocalpath())) {
                    continue;
                }
                model.setId(imageModel.getId());
                model.setThumbpath(imageModel.getThumbpath());
                model.setLocalpath(imageModel.getLocalpath());
            }
            list.add(model);
        }
        PicturesSelectActivity.launch(this, FROM_GALLERY, list);
    }

    /**
     * Continues publishing after UploadImage has uploaded the local images, receiving one URL per
     * uploaded image.
     */
    class UploadImageCallback implements UploadImage.UploadCallback {
        @Override
        public void uploadSuccessCallback(List<String> url) {
            // 上传分享
            shareRecord(url);
            if (mEditModel != null) {
                List<ImageModel> editModels = mImageAadapter.getEditModelList();
                // Appends the new URLs to the adapter's edit models, which no longer hold the
                // local ImageModel entries removed in getImagePathList.
                editModels.addAll(urlToModel(url));
                mRecordController.sendRecordEdit2(editModels, mContentText.getEditableText().toString(), mEditModel.getTrailid(),
                        807);
                isPublishFinish = true;
                if (isStorage) {
                    handler.removeCallbacks(storageRunnable);
                    dataStorage.writeCookbookStorage(null, "growing");
                }
            } else {
                // A new record is sent with the uploaded URL list as its images.
                mRecordController.sendRecord2(url, getEditContent(), 802);
                isPublishFinish = true;
                if (isStorage) {
                    handler.removeCallbacks(storageRunnable);
                    dataStorage.writeCookbookStorage(null, "growing");
                }
            }
        }

        /**
         * Wraps each uploaded URL in an ImageModel with only the big URL and the tag "0" set, in
         * the same order as the list.
         */
        private List<ImageModel> urlToModel(List<String> url) {
            List<ImageModel> models = new ArrayList<ImageModel>();
            for (String u : url) {
                ImageModel m = new ImageModel();
                m.setBigurl(u);
                m.setTag("0");
                models.add(m);
            }
            return models;
        }

    }

    /**
     * 切换是否分享到动态
     */
    class ShareClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Flips the Boolean tag kept on the toggle view and swaps its icon to match.
            MobclickAgent.onEvent(PublicGrowingActivity.this, "e_b_img_grow_btn");
            boolean checked = (boolean) v.getTag();
            if (checked) {
                v.setTag(false);
                shareIco.setImageResource(R.drawable.share_to_footprints_unselect);
            } else {
                v.setTag(true);
                shareIco.setImageResource(R.drawable.share_to_footprints_select);
            }

        }

    }

    /**
     * Autosave step: it writes a draft only when there is text or at least one local image, so an
     * empty screen never overwrites a saved draft, and it always posts itself again five seconds
     * later.
     */
    Runnable storageRunnable = new Runnable() {
        @Override
        public void run() {

            if (!TextUtils.isEmpty(mContentText.getText())
                    || mBackList.size() > 0) {
                PublishData pd = new PublishData();
                pd.setText(mContentText.getText().toString());
                // Stores the live mBackList, so images picked later are part of the next save as
                // well.
                pd.setImgs(mBackList);

                dataStorage.writeCookbookStorage(pd, "growing");
            }
            handler.postDelayed(this, 5000L);
        }
    };
}
