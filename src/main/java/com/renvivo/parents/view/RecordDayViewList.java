/*
 * Shows a child's record entries as a paged list, either across all records or filtered to one
 * month, and can switch to a single-entry detail view or let the user replace the avatar shown in
 * the list header. initView wires the pull-down and scroll-bottom callbacks, and both end in
 * loadViewDate, which asks RecordController for a page (request code 800) starting at the
 * adapter's current row count. The reply is handed to backData, which appends the rows and decides
 * whether more pages exist. Tapping the avatar starts a chain through the forwarded
 * onActivityResult: capture or pick, then crop, then upload, then uploadSuccessCallback sends the
 * new URL under code 838, and setHeadSucc applies the reply. Deletes go out under code 840 and are
 * applied by setDetele, using the model remembered in delete.
 */
package com.renvivo.parents.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.FrameActivity;
import com.renvivo.parents.R;
import com.renvivo.parents.activity.VideoRecordActivity;
import com.renvivo.parents.adpater.RecordDayAdapter;
import com.renvivo.parents.controller.RecordController;
import com.renvivo.parents.data.RecordModel;
import com.renvivo.parents.data.RecordMonthModel;
import com.renvivo.parents.fragments.RecordAddFragment;
import com.renvivo.parents.fragments.RecordFragment;
import com.renvivo.parents.fragments.TopFragment;
import com.renvivo.parents.http.UploadImage;
import com.renvivo.parents.utils.DataInitConfig;
import com.renvivo.parents.utils.FileUtils;
import com.renvivo.parents.utils.FragmentUtil;
import com.renvivo.parents.utils.LoadBitmap;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecordDayViewList extends LinearLayout implements PulldownableListView.OnPullDownListener, ScrollBottomLoadListView.OnScrollBottomListener, UploadImage.UploadCallback, RecordDayAdapter.DeleteData {

    private RecordController mRecordController;
    private FrameActivity mActivity;
    private ScrollBottomLoadListView dayList;
    public RecordDayAdapter mDayAdapter;
    private RecordFragment mFragment;
    private RecordMoreView mRecordMoreView;
    private String currentMont;
    private View mHeaderView;
    private DataInitConfig mDataInitConfig = DataInitConfig.getInstance();
    /**
     * Read only inside initView, so setHeaderShow must be called before initView to have any
     * effect.
     */
    private boolean isHeaderShow = true;

    /**
     * Inflates the list layout with attach set to true, so mView is the root from which initView
     * looks up record_day_more and record_listview.
     */
    public RecordDayViewList(Context context, AttributeSet attrs) {
        super(context, attrs);
        mView = LayoutInflater.from(context).inflate(R.layout.fragment_record_base_list, this, true);
    }

    /**
     * Can run more than once, for example once per chosen month. Each call clears the adapter,
     * resets the month filter and loads again, so the first request always starts at index 0.
     */
    public void initView(RecordFragment mFragment, RecordMonthModel model) {
        this.mFragment = mFragment;
        setVisibility(View.VISIBLE);
        mActivity = (FrameActivity) mFragment.getActivity();
        mRecordController = mFragment.getController();
        mRecordMoreView = (RecordMoreView) mView.findViewById(R.id.record_day_more);
        mRecordMoreView.setVisibility(View.GONE);
        dayList = (ScrollBottomLoadListView) mView.findViewById(R.id.record_listview);
        // This check on the header count keeps repeated initView calls from stacking another
        // avatar header each time; mHeaderView keeps the header from the first inflation.
        if (dayList.getHeaderViewsCount() <= 1) {
            mHeaderView = LayoutInflater.from(getContext()).inflate(R.layout.view_record_header, null, false);
            dayList.addHeaderView(mHeaderView);
            CircleImageView head = (CircleImageView) mHeaderView.findViewById(R.id.record_head);
            head.setIsStroke(true);
            head.setStrokeWidth(2);
            LoadBitmap.setBitmapEx(head, mDataInitConfig.getParentLoginData().Baby.avatarurl, R.drawable.avatar_default);
            HeaderListener mHeaderListener = new HeaderListener();

            head.setOnClickListener(mHeaderListener);

        }
        // This runs on every call once a header exists, so setHeaderShow(false) before initView
        // hides a header that an earlier call added.
        if (mHeaderView != null) {
            if (!isHeaderShow) {
                dayList.removeHeaderView(mHeaderView);
            }
        }
        dayList.setVisibility(View.VISIBLE);
        mDayAdapter.clearList();
        dayList.setOnPullDownListener(this);
        dayList.setOnScrollBottomListener(this);
        // A month model becomes the filter string: its month text followed by "-00". With no
        // model, null is passed through to requestDay.
        if (model != null) {
            currentMont = model.getMonth() + "-00";
        }else{
            currentMont  = null;
        }
        // Passing false keeps startIndex at the adapter count, which is 0 here because clearList
        // just ran.
        loadViewDate(false);
    }

    public void setHeaderShow(boolean isShow) {
        isHeaderShow = isShow;
    }

    View mView;

    /**
     * True while the single-entry detail view is showing instead of the list.
     */
    public boolean getMoreShow() {
        return mRecordMoreView.getVisibility() == View.VISIBLE;
    }

    /**
     * Request codes for the activity results that onActivityResult compares; a View gets no
     * results itself, so the host activity must forward them.
     */
    public static final int FROM_GALLERY = 1333;
    public static final int FROM_CAPTURE = 2333;
    public static final int FROM_CROP = 3333;


    /**
     * Pull-down logs an analytics event and reloads from index 0, replacing the list.
     */
    @Override
    public void onStartRun(PulldownableListView listView) {
        MobclickAgent.onEvent(getContext(), "e_g_refresh_down");
        loadViewDate(true);
    }

    /**
     * Reaching the bottom logs an event and appends the next page, starting at the current row
     * count.
     */
    @Override
    public void onBottomLoad(ScrollBottomLoadListView scbListView) {
        MobclickAgent.onEvent(getContext(), "e_g_refresh_up");
        loadViewDate(false);
    }

    /**
     * Handles the reply to request 800. It stops both loading indicators, parses the text of
     * msg.obj, and appends the result. A page shorter than max_count ends paging: 20 rows keep
     * bottom loading on, while 13 rows or an empty reply switch it off.
     */
    public void backData(Message msg) {
        dayList.endLoad();
        dayList.endRun();
        List<RecordModel> list = mRecordController.parserJson(msg.obj.toString());
        if (list == null || list.size() == 0) {
            dayList.hasMoreLoad(false);
        } else {
            mDayAdapter.addData(list);
            if (list.size() < max_count) {
                dayList.hasMoreLoad(false);
            } else {
                dayList.hasMoreLoad(true);
            }
        }
    }


    /**
     * Turns the title bar into a back arrow with a detail title and shows the detail view over the
     * hidden list. It then installs DayListener so the back button can undo this.
     */
    public void setTopMore(FrameActivity mActivity) {
        FrameActivity fa = mActivity;
        fa.getTopFragment().setLeftImage(R.drawable.selector_return_tab);
        fa.getTopFragment().setCenterText("成长详情");
        mRecordMoreView.setVisibility(View.VISIBLE);
        dayList.setVisibility(View.INVISIBLE);
        listener();
    }

    public void setShowMore(RecordModel mRecordModel) {
        setTopMore((FrameActivity) mFragment.getActivity());
        mRecordMoreView.initView(mRecordModel);

    }


    public void listener() {
        mActivity.getTopFragment().setTopListener(new DayListener());
    }

    /**
     * The page offset is the number of rows already loaded. A refresh sets it to 0 and empties the
     * adapter first, so backData's append does not duplicate old rows. For example, with 40 rows
     * loaded, a bottom load asks for 20 rows starting at 40.
     */
    public void loadViewDate(boolean isRefresh) {
        int startIndex = mDayAdapter.getCount();
        if (isRefresh) {
            startIndex = 0;
            mDayAdapter.clearList();
        }
        mRecordController.requestDay(800, startIndex, max_count, currentMont);
    }

    /**
     * Does nothing while this view is not visible. Otherwise it re-fills the detail view when that
     * view is showing, and swaps the matching row in the adapter.
     */
    public void refreshAdpter(RecordModel mRecordModel) {
        if (RecordDayViewList.this.getVisibility() == View.VISIBLE) {
            if (mRecordMoreView.getVisibility() == View.VISIBLE) {
                mRecordMoreView.initView(mRecordModel);
            }
            mDayAdapter.replaceModel(mRecordModel);
        }
    }

    /**
     * Page size, used both as the request count and as the end-of-data test in backData.
     */
    private int max_count = 20;
    /**
     * Shared by the dialog, onActivityResult and the crop step. It first names the camera or crop
     * output file and is then the path that gets uploaded.
     */
    private File captureFile;
    /**
     * Set when the video option is picked; nothing in this class clears it.
     */
    public boolean isRecordVideo = false;

    /**
     * Points captureFile at a new file in the pic cache subdirectory, creating that directory if
     * needed. The name is elapsedRealtime in milliseconds plus _pic.jpg, for example
     * 123456_pic.jpg.
     */
    private void initImageCache() {
        String fileName = SystemClock.elapsedRealtime() + CAPTURE_IMG_SUFFIX;
        String cacheDir = FileUtils.getDiskCacheDir(getContext(), CAPTURE_IMG_PATH).getAbsolutePath();
        FileUtils.checkOrCreateDirectory(cacheDir, true);
        captureFile = new File(cacheDir, fileName);
    }

    private static final String CAPTURE_IMG_PATH = "pic";
    private static final String CAPTURE_IMG_SUFFIX = "_pic.jpg";

    /**
     * Opens a bottom dialog with camera, album and cancel buttons that share one listener.
     */
    public void onBtnModifyAvatar() {
        final Dialog dialog = new Dialog(getContext(), R.style.AlertDialog);
        Window mWindow = dialog.getWindow();
        mWindow.setContentView(R.layout.dialog_add_image);

        mWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        mWindow.setWindowAnimations(R.style.DynamicBottomDialogAnim);
        Button btnFromCamera = (Button) mWindow.findViewById(R.id.btnCamera);
        Button btnFromAlbum = (Button) mWindow.findViewById(R.id.btnAlbum);
        Button btnCancel = (Button) mWindow.findViewById(R.id.btnCancel);

        OnClickListener onItemClick = new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Runs for every button, cancel included, before the switch, so a fresh
                // captureFile exists before the camera or gallery starts.
                initImageCache();
                switch (arg0.getId()) {
                    case R.id.btnCamera:
                        // The cast requires this view's context to be the Activity itself; any
                        // other context throws ClassCastException.
                        launchCamera((Activity) getContext(), FROM_CAPTURE, captureFile);
                        break;
                    case R.id.btnAlbum:
                        launchSysGallery((Activity) getContext(), captureFile);
                        break;
                }
                dialog.dismiss();
            }
        };

        btnCancel.setOnClickListener(onItemClick);
        btnFromAlbum.setOnClickListener(onItemClick);
        btnFromCamera.setOnClickListener(onItemClick);

        WindowManager.LayoutParams lp = mWindow.getAttributes();
        lp.x = 0; // 新位置X坐标
        lp.y = -1000; // 新位置Y坐标
        // Bottom gravity anchors the dialog to the screen bottom; the attributes are applied
        // through onWindowAttributesChanged before show.
        lp.gravity = Gravity.BOTTOM;
        dialog.onWindowAttributesChanged(lp);
        dialog.show();

    }


    /**
     * 拍照
     */
    // intent {"output"}
    public void launchCamera(Activity activity, int requestCode, File outFile) {

        // EXTRA_OUTPUT asks the camera app to write the full photo into outFile. The result
        // returns under requestCode, which is FROM_CAPTURE from the dialog.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(outFile));

        activity.startActivityForResult(intent, requestCode);
    }


    /**
     * 从相册中选取图片
     */
    // intente {"output"}
    private boolean launchSysGallery(Activity activity, File outFile) {
        // Tries ACTION_PICK on external images first. If no activity handles it, it falls back to
        // a GET_CONTENT chooser with the same FROM_GALLERY code, and returns false only when both
        // fail. The picked image is read later through getPhotoPathByLocalUri.
        boolean result = true;
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(outFile));

        try {
            activity.startActivityForResult(intent, FROM_GALLERY);
        } catch (ActivityNotFoundException e) {
            if (!launchExplorer(activity, FROM_GALLERY))
                result = false;
        }

        return result;
    }


    private boolean launchExplorer(Activity activity, int requestCode) {
        boolean result = true;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        Intent wrapperIntent = Intent.createChooser(intent, null);

        try {
            activity.startActivityForResult(wrapperIntent, requestCode);
        } catch (ActivityNotFoundException e) {
            result = false;
        }

        return result;
    }


    /**
     * 裁剪
     */
    // intente { "outputX" "outputY" "output" "return-date"(是否直接返回数据)
    // "outputFormate"}
    protected void launchCrop(Activity activity, File inFile, File outFile) {

        // Asks a crop activity for a 4:4 crop scaled to 128×128 and saved as JPEG into outFile.
        // Because return-data is false, the image is not sent back in the intent; the result
        // arrives as FROM_CROP.
        Intent intent = new Intent("com.android.camera.action.CROP");

        intent.setDataAndType(Uri.fromFile(inFile), "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 4);
        intent.putExtra("aspectY", 4);
        intent.putExtra("outputX", 128);
        intent.putExtra("outputY", 128);
        intent.putExtra("return-data", false);
        intent.putExtra("noFaceDetection", false);
        intent.putExtra("scale", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(outFile));
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());

        activity.startActivityForResult(intent, FROM_CROP);
    }


    /**
     * Drives the avatar chain. Any result other than RESULT_OK, such as a cancel, ends the chain
     * with no action.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == FROM_CAPTURE) {
                // The photo just taken is kept as the crop input, then captureFile moves to a new
                // name, so the crop writes a separate file and FROM_CROP uploads that file.
                File inFile = captureFile;
                initImageCache();
                File outFile = captureFile;
                launchCrop((Activity) getContext(), inFile, outFile);
            } else if (requestCode == FROM_GALLERY) {
                // The crop output reuses the captureFile created when the album button was
                // pressed. A null path from the lookup ends the chain.
                String photoPath = getPhotoPathByLocalUri(getContext(), data);
                if (photoPath == null) {
                    return;
                }
                File inFile = new File(photoPath);
                File outFile = captureFile;
                launchCrop((Activity) getContext(), inFile, outFile);
            } else if (requestCode == FROM_CROP) {
                processImage(captureFile.getAbsolutePath());
            }
        }
    }


    /**
     * A file: URI yields its path directly. Any other URI is queried for the MediaStore DATA
     * column, and the first row's value is used. The method returns null when the cursor is null
     * or empty. data and its URI must be non-null here.
     */
    public String getPhotoPathByLocalUri(Context context, Intent data) {
        String photoPath = null;
        Uri selectedImage = data.getData();

        if (ContentResolver.SCHEME_FILE.equalsIgnoreCase(selectedImage.getScheme())) {
            photoPath = selectedImage.getPath();
        } else {
            String[] filePathColumn = {MediaStore.Images.Media.DATA};

            Cursor cursor = context.getContentResolver().query(selectedImage, filePathColumn, null, null, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                        photoPath = cursor.getString(columnIndex);
                    }
                } finally {
                    // Closes the cursor even when reading the column throws.
                    cursor.close();
                }
            }
        }

        return photoPath;

    }


    /**
     * Wraps the single cropped path in the list form UploadImage takes; results come back through
     * uploadSuccessCallback.
     */
    private void processImage(String filePath) {
        List<Object> files = new ArrayList<Object>();
        files.add(filePath); // only one image
        uploadQiNiu(files);
    }

    private void uploadQiNiu(List<Object> urls) {
        UploadImage upImg = new UploadImage(RenvivoAppction.getDataInitConfig(), this);
        upImg.executeRun(urls, false);
    }

    @Override
    public void uploadSuccessCallback(List<String> urlList) {
        // Only the first uploaded URL is sent, together with the baby id, as request 838. A null
        // or empty list sends nothing.
        if (urlList != null && urlList.size() != 0) {
            JSONObject params = new JSONObject();
            try {
                params.put("studentid", mDataInitConfig.getParentLoginData().Baby.id);
                params.put("avatarurl", urlList.get(0));

            } catch (Exception e) {
            }
            mRecordController.send(mDataInitConfig.getUrl("openuserattribute_setbabyavatarurl"), params, 838);
        }
    }

    /**
     * Expects a JSON array. When its first object has avatarurl, that URL is stored in the login
     * data, so later initView calls load it, and the header image reloads now. Malformed JSON is
     * only printed.
     */
    public void setHeadSucc(Object obj) {
        try {
            JSONArray ja = new JSONArray(obj.toString());

            if (ja.length() != 0) {
                JSONObject jb = ja.getJSONObject(0);
                if (jb.has("avatarurl")) {
                    String url = jb.getString("avatarurl");
                    mDataInitConfig.getParentLoginData().Baby.avatarurl = url;
                    ImageView head = (ImageView) findViewById(R.id.record_head);
                    LoadBitmap.setBitmapEx(head, mDataInitConfig.getParentLoginData().Baby.avatarurl, R.drawable.avatar_default);

                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /***
     * 顶部栏监听
     */
    public class DayListener implements TopFragment.TopListener {

        /**
         * Leaves the detail view: restores the list title and radio group, shows the list again
         * and hides the detail view.
         */
        @Override
        public void onClickLeft(View view) {
            mActivity.getTopFragment().setLeftLinearVisible(false);
            mActivity.getTopFragment().setCenterText(R.string.fragment_record_top_title);
            mActivity.getTopFragment().setCenterRadioGroup();
            dayList.setVisibility(View.VISIBLE);
            mRecordMoreView.setVisibility(View.GONE);
        }

        @Override
        public void onClickCenter(View view) {

        }

        /**
         * Logs an event and opens the add menu, whose choice goes to SelectSendListener.
         */
        @Override
        public void onClickRight(View view) {
            MobclickAgent.onEvent(getContext(), "e_g_add");
            new SendPopWindow(mActivity, new SelectSendListener()).showPopupWindow();
        }
    }

    /***
     * 添加选择监听
     *
     */
    class SelectSendListener implements SendPopWindow.SendPopWindowListSelectListener {
        @Override
        public void popWindowlistSelect(String Data) {
            // Compares the chosen text with the picture and video strings. Picture opens
            // RecordAddFragment with "2"; video marks isRecordVideo and starts the recorder.
            if (Data.equals(mActivity.getString(R.string.fragment_top_send_select_picture))) {
                FragmentUtil.addFragmentCenter(mActivity, new RecordAddFragment(mActivity, "2"), true);
            } else if (Data.equals(mActivity.getString(R.string.fragment_top_send_select_video))) {
                isRecordVideo = true;
                VideoRecordActivity.launch(mActivity, 0, 101);
            }
        }
    }

    private RecordModel delModel;

    /**
     * Called by the adapter. It remembers the model so setDetele can drop that row later, and
     * sends trailid as a form-style parameter under code 840. A second delete before the reply
     * overwrites the remembered model.
     */
    @Override
    public void delete(RecordModel mModel) {
        delModel = mModel;
        String paramter = "trailid=" + mModel.getTrailid();
        mRecordController.send(mDataInitConfig.getUrl("opentrail_deletetrail"), paramter, 840);
    }

    /**
     * Removes the last model passed to delete; obj is not read.
     */
    public void setDetele(Object obj) {
        if (delModel != null) {
            mDayAdapter.remove(delModel);
        }
    }


    /**
     * Reacts only to the avatar view; any other id is ignored.
     */
    class HeaderListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.record_head:
                    onBtnModifyAvatar();
                    break;

                default:
                    break;
            }
        }

    }

}
