/*
 * Lets the user pick up to a set number of local images from a grid filled by a MediaStore query,
 * optionally take a new photo or crop one, and hands the chosen file paths back to the caller or
 * on to PublishDynamicActivity. A static launch method packs the limit, mode, camera flag and any
 * preselected paths into the intent; initView reads them, builds the grid and, once storage
 * permission is granted, starts the image loader. The loader callback groups the images into
 * folders, feeds the popup folder list and the adapter, and re-marks the preselected paths.
 * resultList is the single shared selection: indicator taps, long-press drags, camera and returned
 * lists all edit it, and every exit path turns it into a list of path strings.
 */
package com.renvivo.parents.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.GridLayoutManager;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.adpater.MultiImageAdapter;
import com.renvivo.parents.adpater.PictureAlbumDirectoryAdapter2;
import com.renvivo.parents.data.LocalImgMediaFolder;
import com.renvivo.parents.data.MultiImageModel;
import com.renvivo.parents.permission.PermissionUtil;
import com.renvivo.parents.permission.SetttingPermissionsDialogUtils;
import com.renvivo.parents.utils.CameraUtil;
import com.renvivo.parents.utils.DeviceControllerUtils;
import com.renvivo.parents.utils.FileUtils;
import com.renvivo.parents.utils.FileUtils2;
import com.renvivo.parents.utils.ImgLayoutManage;
import com.renvivo.parents.view.ConfirmDialog;
import com.renvivo.parents.view.MultiImgRecyclerView;
import com.renvivo.parents.view.SelectImgFolderPopWindow;
import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class MultiImageSelectorActivity2 extends BaseActivity implements View.OnClickListener, MultiImageAdapter.OnIndicatorClickLienter, MultiImgRecyclerView.OnDispatchTouchListener, PictureAlbumDirectoryAdapter2.OnItemClickListener {
    /**
     * 返回的结果的数组
     */
    public static final String IMAGE_LIST_INTENT_KEY = "image_list_intent_key";
    /**
     * Only this value enables selection: selectImageFromGrid and addImgToResultCode leave
     * resultList untouched for any other mode, and initView shows the adapter's select indicators
     * only when mode equals it.
     */
    public static final int MODE_MULTI = 1;
    /**
     * REQUEST_CAMERA
     */
    private static final int REQUEST_CAMERA = 100;

    /**
     * Kept as a field so the long-press drag in onDispatchTouch can switch scrolling off while the
     * finger sweeps across cells, and back on when it lifts.
     */
    private ImgLayoutManage gridLayoutManager;
    /**
     * Current selection in the order images were picked. Its size is checked against
     * desireImageCount before any add, and it is the source of every returned path list.
     */
    private ArrayList<MultiImageModel> resultList = new ArrayList<>();
    /**
     * Name of the folder the grid shows. The value "ALL" means the combined folder, and
     * onLoadFinished uses this field to restore the same folder after a reload.
     */
    private String folderName = "ALL";
    /**
     * Output file for the camera capture, set in showCameraAction and read when REQUEST_CAMERA
     * returns.
     */
    private File mTmpFile;
    private MultiImageAdapter mImageAdapter;
    //相册view
    private MultiImgRecyclerView recyclerView;

    private View titleViewBg;
    private TextView tv_preview;
    private CheckBox checkBox;
    private ImageView ivArrow;
    private TextView pictureTitle;
    //选中数量
    private TextView selectcount;

    /**
     * 文件夹Popupwindow，
     */
    private SelectImgFolderPopWindow folderWindow;

    /**
     * 选择图片的数量
     */
    private int desireImageCount;
    /**
     * Null until the first loader result with rows. The combined folder, when present, is at index
     * 0, followed by one entry per bucket name.
     */
    private List<LocalImgMediaFolder> imageFolders;
    /**
     * 选择模式，1 为多选
     */
    private int mode;

    private boolean isShowCamera;

    /**
     * Kept so a second over-limit tap while the warning is still showing returns early instead of
     * stacking another dialog.
     */
    private ConfirmDialog dialog;

    /**
     * 所有图片的Loader
     */
    private static final int LOADER_ALL = 0;
    /**
     * 分类的图片的Loader
     */
    private static final int LOADER_CATEGORY = 1;

    /**
     * findView
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mis_fragment_multi_image2);
        initView();
    }

    /**
     * Starts the picker for a result. The extras set here are read in initView: mode 1 means
     * multi-select, and addList becomes the preselected entries.
     */
    public static void launch(Activity activity, int requestCode, int maxMun, boolean isShowCamera, int mode, ArrayList<String> addList) {
        Intent intent = new Intent(activity, MultiImageSelectorActivity2.class);
        intent.putExtra("maxImagenum", maxMun);
        intent.putExtra("isShowCamera", isShowCamera);
        intent.putExtra("mode", mode);
        intent.putStringArrayListExtra("add_result", addList);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Crop variant: the limit is fixed at 1 and isCrop is set, so a confirmed single image or a
     * camera shot goes to lunchToCrop before anything is returned.
     */
    public static void launchActivityForResultCrop(Activity activity, int requestCode, boolean isShowCamera, ArrayList<String> addList) {
        Intent intent = new Intent(activity, MultiImageSelectorActivity2.class);
        intent.putExtra("maxImagenum", 1);
        intent.putExtra("isShowCamera", isShowCamera);
        intent.putExtra("isCrop", true);
        intent.putExtra("mode", 1);//多选
        intent.putStringArrayListExtra("add_result", addList);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Variant for the dynamic page flow. isFromDynamicPage shows the extra action bar and routes
     * confirm and camera results through PublishDynamicActivity when it is not already running.
     */
    public static void launch(Activity activity, int requestCode, int maxMun, boolean isShowCamera, int mode, ArrayList<String> addList, boolean isFromDynamicPage) {
        Intent intent = new Intent(activity, MultiImageSelectorActivity2.class);
        intent.putExtra("maxImagenum", maxMun);
        intent.putExtra("isShowCamera", isShowCamera);
        intent.putExtra("mode", mode);
        intent.putStringArrayListExtra("add_result", addList);
        intent.putExtra("isFromDynamicPage", isFromDynamicPage);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Variant whose postion is echoed back in the result intent, so the caller can tell which of
     * its slots the chosen images belong to.
     */
    public static void launch(Activity activity, int requestCode, int maxImagenum, boolean isShowCamera, int mode, ArrayList<String> addList, int postion) {
        Intent intent = new Intent(activity, MultiImageSelectorActivity2.class);
        intent.putExtra("maxImagenum", maxImagenum);
        intent.putExtra("isShowCamera", isShowCamera);
        intent.putExtra("mode", mode);
        intent.putStringArrayListExtra("add_result", addList);
        intent.putExtra("postion", postion);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 初始化View
     */

    private void initView() {
        // Defaults when an extra is missing: camera shown, limit 9, mode 0 (no selection
        // indicators), postion -1 (not echoed), not from the dynamic page, and no crop.
        Intent intent = getIntent();
        ArrayList<String> addList = intent.getStringArrayListExtra("add_result");
        isShowCamera = intent.getBooleanExtra("isShowCamera", true);
        desireImageCount = intent.getIntExtra("maxImagenum", 9);
        mode = intent.getIntExtra("mode", 0);
        postion = intent.getIntExtra("postion", -1);
        isFromDynamicPage = intent.getBooleanExtra("isFromDynamicPage", false);
        isCrop = intent.getBooleanExtra("isCrop", false);
        mImageAdapter = new MultiImageAdapter(this, isShowCamera);
        mImageAdapter.setOnIndicatorClickLienter(this);
        mImageAdapter.showSelectIndicator(mode == MODE_MULTI);
        recyclerView = findViewById(R.id.grid);
        gridLayoutManager = new  ImgLayoutManage(this, 3, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        // Routes raw touch events to onDispatchTouch, which implements long-press drag selection.
        recyclerView.setmOnDispatchTouchListener(this);
        LinearLayout ll_hd_c = findViewById(R.id.ll_hd_c);
        View tv_hd_c_ok = findViewById(R.id.tv_hd_c_ok);
        View tv_clear = findViewById(R.id.tv_clear);
        titleViewBg = findViewById(R.id.top_title);
        folderWindow = new SelectImgFolderPopWindow(this);
        /**
         * 选择图片文件夹
         */
        folderWindow.setArrowImageView(ivArrow);
        folderWindow.setOnItemClickListener(this);

        pictureTitle = findViewById(R.id.picture_title);
        pictureTitle.setOnClickListener(this);
        ivArrow = findViewById(R.id.iv_arrow);
        folderWindow.setArrowImageView(ivArrow);
        tv_hd_c_ok.setOnClickListener(this);
        tv_clear.setOnClickListener(this);
        // The bar holding tv_hd_c_ok and tv_clear is shown only in the dynamic page flow.
        if (isFromDynamicPage) {
            ll_hd_c.setVisibility(View.VISIBLE);
        } else {
            ll_hd_c.setVisibility(View.GONE);
        }
        tv_preview = findViewById(R.id.tv_preview);
        tv_preview.setOnClickListener(this);
        checkBox = findViewById(R.id.check_btn);
        checkBox.setOnClickListener(this);
        selectcount = findViewById(R.id.image_count);
        recyclerView.setAdapter(mImageAdapter);
        resultList.clear();
        // Preselected paths become selected models, and the preview text gets the darker colour.
        // The grid itself is marked later in onLoadFinished, because the adapter has no images
        // yet.
        if (addList != null && addList.size() > 0) {
            for (String localImgPath : addList) {
                MultiImageModel imageModel = new MultiImageModel(false, localImgPath, true);
                resultList.add(imageModel);
            }
            tv_preview.setTextColor(Color.parseColor("#3c3c3c"));
        }
        // The counter reads chosen/limit; for example, 2 preselected paths with the default limit
        // show 2/9.
        selectcount.setText(resultList.size() + "/" + desireImageCount);

        LinearLayout confirm = findViewById(R.id.confirm);
        confirm.setOnClickListener(this);
        // With the camera cell shown, adapter position 0 holds the placeholder added in
        // onLoadFinished, so an image at position 4 is entry 3 of the preview list. Without the
        // camera cell, the position is used as is.
        mImageAdapter.setOnItemClickListener((adapter, view, position) -> {
            MultiImageModel imageModel = (MultiImageModel) adapter.getItem(position);
            if (mImageAdapter.isShowCamera()) {
                // 类型 0 为拍照项
                if (imageModel.getItemType() == 0) {
                    // Taking a photo adds one more image, so once the selection is full the limit
                    // dialog is shown instead of the camera. Example: with a limit of 9, 9 chosen
                    // shows the dialog, while 8 chosen opens the camera.
                    if (resultList.size() == desireImageCount) {
                        String error = String.format(getString(R.string.multimage_selector_count), desireImageCount);
                        ConfirmDialog dialog = new ConfirmDialog(this);
                        dialog.setCancelable(true);
                        dialog.setRightBtnText(android.R.string.ok);
                        dialog.setText(error);
                        dialog.setSingleButton();
                        dialog.show();
                    } else {
                        // The camera needs camera and storage permissions; showCameraAction runs
                        // only from the success callback.
                        PermissionUtil.checkPermission(this, new PermissionUtil.PermissionRequestSuccessCallBack() {
                            @Override
                            public void onHasPermission() {
                                showCameraAction();
                            }
                        }, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

                    }
                } else {
                    int index = position - 1;
                    if (index >= 0) {
                        PickerPreviewActivity.launch(this, resultList, desireImageCount, index, folderName);
                    }
                }
            } else {
                PickerPreviewActivity.launch(this, resultList, desireImageCount, position, folderName);
            }

        });

        // The image query starts only after storage permission is granted. If the user has refused
        // for good, a dialog pointing to the settings is shown and the grid stays empty.
        PermissionUtil.checkPermission(this, new PermissionUtil.PermissionRequestSuccessCallBack() {
            @Override
            public void onHasPermission() {
                LoaderManager.getInstance(MultiImageSelectorActivity2.this).initLoader(LOADER_ALL, null, mLoaderCallback);
            }

            @Override
            public void onUserHasAlreadyTurnedDownAndDontAsk() {
                SetttingPermissionsDialogUtils.showGotoSettingDialog(MultiImageSelectorActivity2.this, String.format(getString(R.string.no_stotage_permission), getString(R.string.app_name)));
            }
        }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * 展示拍照界面
     */
    final void showCameraAction() {
        // Opens a camera app that writes straight into a new temporary file, with the result
        // arriving in onActivityResult under REQUEST_CAMERA. It only shows a toast when no app
        // handles the capture intent or the file could not be created.
        Intent showCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (showCamera.resolveActivity(getPackageManager()) != null) {
            try {
                // If createTmpFile throws, mTmpFile is reset to null, so the toast below is shown
                // rather than an earlier file being reused.
                mTmpFile = FileUtils2.createTmpFile(this);
            } catch (IOException e) {
                mTmpFile = null;
                e.printStackTrace();
            }
            if (mTmpFile != null && mTmpFile.exists()) {
                Uri uri;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    uri = FileProvider.getUriForFile(this, RenvivoAppction.getApplication().getPackageName(), mTmpFile);
                    showCamera.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                } else {
                    uri = Uri.fromFile(mTmpFile);
                }
                showCamera.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                startActivityForResult(showCamera, REQUEST_CAMERA);
            } else {
                Toast.makeText(this, R.string.mis_error_image_not_exist, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, R.string.mis_msg_no_camera, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // REQUEST_CAMERA returns the captured file, request 4444 returns an edited selection list,
        // and REQUEST_CROP_CODE returns the cropped file.
        if (requestCode == REQUEST_CAMERA) {
            if (resultCode != Activity.RESULT_OK) {
                // When the capture is cancelled or fails, the empty temp file is deleted. Deletion
                // is tried once.
                if (mTmpFile != null && mTmpFile.exists()) {
                    boolean success = mTmpFile.delete();
                    if (success) {
                        mTmpFile = null;
                    }
                }
            } else {
                //notify system the image has change
                if (mTmpFile != null) {
                    // Asks the media scanner to index the new photo so later MediaStore queries
                    // include it.
                    RenvivoAppction.getApplication().getApplicationContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(mTmpFile)));
                    Intent intent = new Intent();
                    if (postion != -1) {
                        intent.putExtra("postion", postion);
                    }
                    // With a limit of one, the new photo replaces the earlier pick rather than
                    // being added to it.
                    if (desireImageCount == 1) {
                        resultList.clear();
                    }
                    String path = mTmpFile.getAbsolutePath();
                    MultiImageModel imageModel = new MultiImageModel(false, path, true);

                    // The photo joins the selection, and each branch below then routes the whole
                    // selection onward, not just the photo.
                    resultList.add(imageModel);

                    if (resultList.size() > 0) {
                        tv_preview.setTextColor(Color.parseColor("#3c3c3c"));
                    } else {
                        tv_preview.setTextColor(Color.parseColor("#999999"));
                    }

                    // Same routing as the confirm button. The dynamic flow opens
                    // PublishDynamicActivity when it is not running and otherwise returns the
                    // paths; other callers get the paths back or, in crop mode with one image, go
                    // on to crop. After launching PublishDynamicActivity, this activity stays open
                    // here.
                    if (isFromDynamicPage) {
                        if (!PublishDynamicActivity.isRuning) {
                            isOriginal = checkBox.isChecked();

                            ArrayList<String> mData = new ArrayList<>();
                            for (MultiImageModel imgModel : resultList) {
                                mData.add(imgModel.getLocalImgPath());
                            }

                            PublishDynamicActivity.launch(this, mData, isOriginal);
                        } else {
                            ArrayList<String> mData = new ArrayList<>();
                            for (MultiImageModel imgModel : resultList) {
                                mData.add(imgModel.getLocalImgPath());
                            }
                            intent.putExtra(IMAGE_LIST_INTENT_KEY, mData);
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    } else {
                        //是否点击选择图片之后 进行裁剪
                        if (isCrop && resultList.size() == 1) {
                            lunchToCrop(resultList.get(0).getLocalImgPath());
                        } else {
                            ArrayList<String> mData = new ArrayList<>();
                            for (MultiImageModel imgModel : resultList) {
                                mData.add(imgModel.getLocalImgPath());
                            }
                            intent.putExtra(IMAGE_LIST_INTENT_KEY, mData);
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    }
                }
            }
        } else if (requestCode == 4444) {
            // The returned list fully replaces the selection, then the counter, preview colour and
            // grid marks are redrawn from it. Nothing changes when data is null or the result is
            // not OK.
            if (data != null) {
                if (resultCode == RESULT_OK) {
                    ArrayList<MultiImageModel> lastResultList = data.getParcelableArrayListExtra("image_browse_key");
                    resultList.clear();
                    resultList.addAll(lastResultList);

                    if (resultList.size() > 0) {
                        tv_preview.setTextColor(Color.parseColor("#3c3c3c"));
                    } else {
                        tv_preview.setTextColor(Color.parseColor("#999999"));
                    }
                    selectcount.setText(resultList.size() + "/" + desireImageCount);
                    mImageAdapter.setDefaultSelected(resultList);
                }
            }
        } else if (requestCode == REQUEST_CROP_CODE) {
            // Returns only the cropped file's path; captureFile is the one set by the latest
            // lunchToCrop call.
            if (resultCode == Activity.RESULT_OK) {
                Intent intent = new Intent();
                ArrayList<String> mData = new ArrayList<>();
                mData.add(captureFile.getAbsolutePath());
                intent.putStringArrayListExtra(IMAGE_LIST_INTENT_KEY, mData);
                setResult(RESULT_OK, intent);
                finish();

            }
        }
    }

    /**
     * Toggles one image in or out of resultList, using MultiImageModel.equals through contains and
     * remove, and keeps the counter, preview colour and adapter mark in step. Example: with a
     * limit of 3 and 3 chosen, tapping a fourth shows the limit dialog and returns before select,
     * so its mark is unchanged. Tapping a chosen one removes it, and the counter reads 2/3.
     */
    private void selectImageFromGrid(MultiImageModel image, int mode) {
        if (image != null) {
            // if multi mode
            if (mode == MODE_MULTI) {
                if (resultList.contains(image)) {
                    resultList.remove(image);
                    if (resultList.size() > 0) {
                        tv_preview.setTextColor(Color.parseColor("#3c3c3c"));
                    } else {
                        tv_preview.setTextColor(Color.parseColor("#999999"));
                    }
                    selectcount.setText(resultList.size() + "/" + desireImageCount);
                } else {
                    // 判断选择数量问题
                    if (desireImageCount == resultList.size()) {
                        // At most one limit dialog is shown at a time; while it is showing,
                        // further over-limit taps are ignored.
                        if (dialog != null && dialog.isShowing()) {
                            return;
                        }
                        dialog = new ConfirmDialog(this);
                        String error = String.format(getString(R.string.multimage_selector_count), desireImageCount);
                        dialog.setCancelable(true);
                        dialog.setRightBtnText(android.R.string.ok);
                        dialog.setText(error);
                        dialog.setSingleButton();
                        dialog.show();
                        return;
                    }
                    resultList.add(image);
                    if (resultList.size() > 0) {
                        tv_preview.setTextColor(Color.parseColor("#3c3c3c"));
                    } else {
                        tv_preview.setTextColor(Color.parseColor("#999999"));

                    }


                    selectcount.setText(resultList.size() + "/" + desireImageCount);
                }
                // Called for both add and remove, so the adapter flips the image's indicator
                // either way.
                mImageAdapter.select(image);

            }
        }
    }

    /**
     * Same toggle as selectImageFromGrid, but it reads the mode field; the long-press drag uses
     * it.
     */
    private void addImgToResultCode(MultiImageModel image) {
        if (image != null) {
            // if multi mode
            if (mode == MODE_MULTI) {
                if (resultList.contains(image)) {
                    resultList.remove(image);
                    if (resultList.size() > 0) {
                        tv_preview.setTextColor(Color.parseColor("#3c3c3c"));
                    } else {
                        tv_preview.setTextColor(Color.parseColor("#999999"));
                    }
                    selectcount.setText(resultList.size() + "/" + desireImageCount);
                } else {
                    // 判断选择数量问题
                    if (desireImageCount == resultList.size()) {
                        if (dialog != null && dialog.isShowing()) {
                            return;
                        }
                        dialog = new ConfirmDialog(this);
                        String error = String.format(getString(R.string.multimage_selector_count), desireImageCount);
                        dialog.setCancelable(true);
                        dialog.setRightBtnText(android.R.string.ok);
                        dialog.setText(error);
                        dialog.setSingleButton();
                        dialog.show();
                        return;
                    }
                    resultList.add(image);
                    if (resultList.size() > 0) {
                        tv_preview.setTextColor(Color.parseColor("#3c3c3c"));
                    } else {
                        tv_preview.setTextColor(Color.parseColor("#999999"));

                    }


                    selectcount.setText(resultList.size() + "/" + desireImageCount);
                }
                mImageAdapter.select(image);

            }
        }
    }

    /**
     * Returns the folder whose name equals lastInfo, or appends a new one whose cover is this
     * image; the scan is linear. Folders with an empty or null name are never matched, so each
     * image with an empty or null bucket name gets a folder of its own.
     */
    private LocalImgMediaFolder getImageFolder(String path, String lastInfo, List<LocalImgMediaFolder> folders) {

        for (LocalImgMediaFolder folder : folders) {
            String name = folder.getName();
            if (!TextUtils.isEmpty(name)) {
                if (name.equals(lastInfo))
                    return folder;
            }
        }
        LocalImgMediaFolder newFolder = new LocalImgMediaFolder();
        newFolder.setName(lastInfo);
        newFolder.setFirstImagePath(path);
        folders.add(newFolder);
        return newFolder;
    }

    /**
     * Loads image rows from MediaStore and turns them into folders and the grid list; in this
     * class the loader is started with LOADER_ALL.
     */
    private LoaderManager.LoaderCallbacks<Cursor> mLoaderCallback = new LoaderManager.LoaderCallbacks<Cursor>() {

        // Column order matters: entries are read by index, 0 for the file path, 2 for the sort
        // date, 4 for the size and 6 for the bucket name.
        private final String[] IMAGE_PROJECTION = {
                MediaStore.Images.Media.DATA,           //图片的真实路径
                MediaStore.Images.Media.DISPLAY_NAME, //图片的名字
                MediaStore.Images.Media.DATE_ADDED, //图片的添加时间
                MediaStore.Images.Media.MIME_TYPE, //图片的类型
                MediaStore.Images.Media.SIZE, //图片的大小
                MediaStore.Images.Media._ID, //图片的id
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME, //图片的顶级目录
        };

        @Override
        public
        @NotNull
        Loader<Cursor> onCreateLoader(int id, Bundle args) {
            // LOADER_ALL reads every external image, newest first by date added. LOADER_CATEGORY
            // keeps rows with a positive size whose path contains the "path" value from args, so
            // it needs non-null args. Any other id yields null.
            if (id == LOADER_ALL)
                return new CursorLoader(MultiImageSelectorActivity2.this,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,//图像的Uri路径
                        IMAGE_PROJECTION,//查询的列
                        null,
                        null,
                        IMAGE_PROJECTION[2] + " DESC");
            else if (id == LOADER_CATEGORY)//这里好像暂时用不到
                return new CursorLoader(MultiImageSelectorActivity2.this,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        IMAGE_PROJECTION,
                        IMAGE_PROJECTION[4] + ">0 AND " + IMAGE_PROJECTION[0] + " like ?",
                        new String[]{"%" + args.getString("path") + "%"},
                        IMAGE_PROJECTION[2] + " DESC");
            return null;
        }


        // A path counts only if it names a file longer than 10 bytes, so rows pointing at deleted
        // or near-empty files are left out of every folder.
        private boolean fileExist(String path) {
            if (!TextUtils.isEmpty(path)) {
                File file = new File(path);
                return file.exists() && file.length() > 10;
            }
            return false;
        }


        // Does nothing when the cursor is null or has no rows, leaving the grid as it was.
        @Override
        public void onLoadFinished(@NotNull Loader<Cursor> loader, Cursor data) {
            if (data != null) {
                if (data.getCount() > 0) {
                    imageFolders = new ArrayList<>();
                    LocalImgMediaFolder allImageFolder = new LocalImgMediaFolder();
                    // moveToFirst is needed because the do-while reads the current row before the
                    // first moveToNext. A continue still goes to the loop test, so a skipped row
                    // moves on to the next one.
                    data.moveToFirst();
                    boolean isAdd = false;
                    do {
                        String path = data.getString(data.getColumnIndexOrThrow(IMAGE_PROJECTION[0]));
                        String fileName = data.getString(data.getColumnIndexOrThrow(IMAGE_PROJECTION[6]));
                        if (!fileExist(path))
                            continue;
                        isAdd = true;
                        LocalImgMediaFolder folder = getImageFolder(path, fileName, imageFolders);
                        // 同一个对象同时加入所属文件夹和“全部图片”
                        MultiImageModel imageModel = new MultiImageModel(false, path, false);
                        folder.getImages().add(imageModel);
                        folder.setImageNum(folder.getImageNum() + 1);
                        allImageFolder.getImages().add(imageModel);
                        allImageFolder.setImageNum(allImageFolder.getImageNum() + 1);
                    } while (data.moveToNext());

                    // Rows arrive newest first, so the combined folder's cover is the newest
                    // existing image.
                    if (allImageFolder.getImages().size() > 0) {
                        allImageFolder.setFirstImagePath(allImageFolder.getImages().get(0).getLocalImgPath());
                    } else allImageFolder.setFirstImagePath("");

                    // The combined folder is listed only when at least one file passed fileExist.
                    if (isAdd) {
                        allImageFolder.setName("全部图片");
                        imageFolders.add(0, allImageFolder);
                    }
                    // The imageNum counts were raised only for real images, so the camera
                    // placeholder inserted next is not counted in them.
                    folderWindow.bindFolder(imageFolders);

                    // The placeholder goes into the combined folder's own list at position 0,
                    // which is why item clicks subtract one.
                    if (isShowCamera)
                        allImageFolder.getImages().add(0, new MultiImageModel(true, "", false));
                    // Reapplies the folder chosen before the reload. If that name is no longer
                    // present, the adapter keeps its current list.
                    if ("ALL".equals(folderName) || TextUtils.isEmpty(folderName)) {
                        mImageAdapter.setList(allImageFolder.getImages());
                    } else {
                        for (int i = 0; i < imageFolders.size(); i++) {
                            LocalImgMediaFolder mediaFolder = imageFolders.get(i);
                            if (folderName.equals(mediaFolder.getName())) {
                                mImageAdapter.setList(mediaFolder.getImages());
                                break;
                            }
                        }
                    }

                    // Marks the carried-over selection in the newly set list.
                    if (resultList != null && resultList.size() > 0) {
                        mImageAdapter.setDefaultSelected(resultList);
                        tv_preview.setTextColor(Color.parseColor("#3c3c3c"));

                    }


                }
            }
        }

        @Override
        public void onLoaderReset(Loader<Cursor> loader) {
        }
    };
    /**
     * Read from the launch intent; it switches confirm and camera results to the
     * PublishDynamicActivity flow.
     */
    private boolean isFromDynamicPage;
    /**
     * Whether the original-image checkbox was ticked when the selection was handed to
     * PublishDynamicActivity.
     */
    private Boolean isOriginal = false;
    /**
     * The caller's slot index from the launch intent, or -1 when absent. It is put back into the
     * result intent only when it is not -1.
     */
    private int postion;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Opens the preview at the first chosen image; the tap is ignored when nothing is
            // chosen.
            case R.id.tv_preview: {
                if (resultList != null && resultList.size() > 0) {
                    PickerPreviewActivity.launch(this, resultList, desireImageCount, 0, false);
                }
                break;
            }
            // Empties the selection and clears every mark in the adapter. The preview colour
            // always drops to the lighter grey here.
            case R.id.tv_clear:
                resultList.clear();
                selectcount.setText("0" + "/" + desireImageCount);
                mImageAdapter.cancle();
                if (resultList.size() > 0) {
                    tv_preview.setTextColor(Color.parseColor("#3c3c3c"));
                } else {
                    tv_preview.setTextColor(Color.parseColor("#999999"));

                }
                break;
            // Toggles the folder popup under the title bar. It opens only once a load has produced
            // folders.
            case R.id.picture_title: {
                //相册文件夹
                if (folderWindow.isShowing()) {
                    folderWindow.dismiss();
                } else {
                    if (imageFolders != null && imageFolders.size() > 0) {
                        folderWindow.showAsDropDown(titleViewBg);
                    }
                }
                break;
            }
            // The original-image option cannot be ticked with nothing selected: it is unticked
            // again and a toast is shown.
            case R.id.check_btn: {
                if (resultList.size() <= 0) {
                    showToast(getString(R.string.multimage_selector_original_page));
                    checkBox.setChecked(false);
                }
                break;
            }
            // In the dynamic flow with PublishDynamicActivity not yet running, an empty selection
            // is refused with a toast; otherwise the paths are passed into it and this activity
            // closes. When it is already running, the paths are returned instead, even if the list
            // is empty.
            case R.id.confirm: {
                if (isFromDynamicPage) {
                    if (!PublishDynamicActivity.isRuning) {
                        if (resultList.size() > 0) {
                            isOriginal = checkBox.isChecked();

                            ArrayList<String> mData = new ArrayList<>();
                            for (MultiImageModel imgModel : resultList) {
                                mData.add(imgModel.getLocalImgPath());
                            }

                            PublishDynamicActivity.launch(this, mData, isOriginal);
                            finish();
                        } else {
                            Toast.makeText(this, R.string.multimage_selector_no_img, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Intent intent = new Intent();
                        ArrayList<String> mData = new ArrayList<>();
                        for (MultiImageModel imgModel : resultList) {
                            mData.add(imgModel.getLocalImgPath());
                        }
                        intent.putExtra(IMAGE_LIST_INTENT_KEY, mData);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                } else {
                    // Other callers always get a result. In crop mode with exactly one image, the
                    // crop runs first and the result is sent from the REQUEST_CROP_CODE branch, so
                    // this intent and its postion go unused then.
                    Intent intent = new Intent();
                    ArrayList<String> mData = new ArrayList<>();
                    for (MultiImageModel imgModel : resultList) {
                        mData.add(imgModel.getLocalImgPath());
                    }

                    intent.putExtra(IMAGE_LIST_INTENT_KEY, mData);
                    if (postion != -1) {
                        intent.putExtra("postion", postion);
                    }
                    //是否点击选择图片之后 进行裁剪
                    if (isCrop && resultList.size() == 1) {
                        lunchToCrop(resultList.get(0).getLocalImgPath());
                    } else {
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
                break;
            }
            // Returns the selection at once, even when empty, bypassing both the crop and the
            // dynamic page launch.
            case R.id.tv_hd_c_ok: {
                Intent intent = new Intent();
                ArrayList<String> mData = new ArrayList<>();
                for (MultiImageModel imgModel : resultList) {
                    mData.add(imgModel.getLocalImgPath());
                }
                intent.putStringArrayListExtra(IMAGE_LIST_INTENT_KEY, mData);

                if (postion != -1) {
                    intent.putExtra("postion", postion);
                }

                setResult(RESULT_OK, intent);
                finish();
                break;
            }
            default:
                break;
        }
    }


    /**
     * Called by the folder popup. Only the combined folder, matched by the literal name set in
     * onLoadFinished, keeps the camera cell; other folders hide it, since only the combined list
     * holds the placeholder at position 0. The folder name is stored so a reload restores it.
     */
    @Override
    public void onItemClick(boolean isAll, String folderName, List<MultiImageModel> data) {
        if ("全部图片".equals(folderName)) {
            pictureTitle.setText("相册胶卷");
            this.folderName = "ALL";
            mImageAdapter.setShowCamera(isShowCamera);
        } else {
            pictureTitle.setText(folderName);
            this.folderName = folderName;
            mImageAdapter.setShowCamera(false);
        }
        folderWindow.dismiss();
        mImageAdapter.setList(data);
        recyclerView.smoothScrollToPosition(0);
    }

    /**
     * Tapping an image's indicator toggles it according to the launch mode.
     */
    @Override
    public void onIndicatorClick(int position, @NotNull MultiImageModel itemBean) {
        selectImageFromGrid(itemBean, mode);
    }

    /**
     * The adapter position handled last in the current drag, or -1 after a release, so a finger
     * resting on one cell toggles it only once.
     */
    int lastPostion = -1;
    private boolean isVibration = true;//是否震动
    private long lastPressDownTime = 0;//按住的时间，短按是干扰选择

    /**
     * Long-press drag selection. Moves within 500 ms of the press do nothing; after that, the
     * first move vibrates once, scrolling is locked and each cell the finger enters is toggled.
     * Example: a move at 300 ms is ignored, a move at 600 ms over cell 5 toggles it, further moves
     * on 5 are ignored, entering 6 toggles 6, and going back to 5 toggles 5 again. Lifting or
     * cancelling resets all four fields.
     */
    @Override
    public void onDispatchTouch(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastPressDownTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_MOVE:
                int x = (int) event.getX();
                int y = (int) event.getY();
                if ((System.currentTimeMillis() - lastPressDownTime) > 500) {//长按时间 0.5 秒
                    if (isVibration) {
                        DeviceControllerUtils.INSTANCE.mobileVibration(100);//震动100毫秒
                        isVibration = false;
                    }
                    gridLayoutManager.setScrollEnabled(false);
                    View view = recyclerView.findChildViewUnder(x, y);
                    //界面外 不处理
                    if (view == null) {
                        return;
                    }
                    Object tag = view.getTag();
                    if (tag == null) {
                        return;
                    }
                    // The view tag must be an Integer holding the adapter position; a view without
                    // a tag is skipped.
                    int position = (Integer) tag;
                    if (lastPostion == position) {//已经处理过，防止重复
                        return;
                    } else {
                        //添加图片
                        MultiImageModel model = mImageAdapter.getData().get(position);
                        // Toggles the model at that adapter position, then that single cell is
                        // redrawn so its mark matches the new selection state.
                        addImgToResultCode(model);
                        //更新图片选择状态
                        mImageAdapter.notifyItemChanged(position);
                        lastPostion = position;
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                lastPressDownTime = 0;
                lastPostion = -1;
                gridLayoutManager.setScrollEnabled(true);
                isVibration = true;
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        resultList.clear();
        // Drops Glide's in-memory image cache when the picker is destroyed.
        Glide.get(RenvivoAppction.getApplication()).clearMemory();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired analytics calls: MobclickAgent.onResume here and MobclickAgent.onPause in
        // onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Target of the current crop, written by lunchToCrop and read when REQUEST_CROP_CODE returns.
     */
    private File captureFile;
    private boolean isCrop;
    private final int REQUEST_CROP_CODE = 20000;

    /**
     * Picks an output file and starts a crop of src, with the result arriving under
     * REQUEST_CROP_CODE. Each file name includes a clock value, so repeated crops get distinct
     * files.
     */
    private void lunchToCrop(String src) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) { //android 11 及以上系统，采用getExternalStoragePublicDirectory的方式获取缓存文件夹
            //1.获取缓存文件夹的路径字符串
            String mCapturePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath();
            //2.创建File文件
            captureFile = new File(mCapturePath, "crop" + System.currentTimeMillis() + ".png");
        } else {
            // Below Android 11, the file goes in the app's "pic" disk cache directory, which is
            // created first if missing, and is named from the time elapsed since boot.
            String capTureName = SystemClock.elapsedRealtime() + "_" + "pic" + ".jpg";
            String capturePath = FileUtils.getDiskCacheDir(this, "pic").getAbsolutePath();
            FileUtils.checkOrCreateDirectory(capturePath, true);
            captureFile = new File(capturePath,
                    capTureName);
        }

        // Crops to a 16 by 9 aspect, reading from src and writing to captureFile.
        CameraUtil.launchCrop(this, 16, 9, REQUEST_CROP_CODE, new File(src), captureFile);
    }
}
