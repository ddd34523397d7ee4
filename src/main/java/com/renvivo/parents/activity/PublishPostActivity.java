/*
 * Builds a post as an ordered list of text blocks (type 1) and image blocks (type 0) held by the
 * RecyclerView adapter, then uploads the local images and sends the post. A tap on the right title
 * button checks the title and content and collects image paths in list order. Without a circle id
 * it first opens a next screen with request 3000, whose result supplies the id. publishPost
 * uploads through UploadImage, whose callback passes the URLs to publish. publish turns blocks
 * into JSON, pairing image blocks with URLs by order, and pushEvent sends it. onEventEnd and
 * pareDataReturn return the created post. The isSend flag blocks a second send while one is
 * running.
 */
package com.renvivo.parents.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.adpater.PublishPostAdapter;
import com.renvivo.parents.controller.PublishPostController;
import com.renvivo.parents.data.CircleCategoryModel;
import com.renvivo.parents.data.DiscoverPostModel;
import com.renvivo.parents.data.ImageFileModel;
import com.renvivo.parents.data.contentType;
import com.renvivo.parents.http.NetworkConnected;
import com.renvivo.parents.http.RenvivoMessage;
import com.renvivo.parents.http.UploadImage;
import com.renvivo.parents.permission.PermissionUtil;
import com.renvivo.parents.permission.SetttingPermissionsDialogUtils;
import com.renvivo.parents.utils.CameraUtil;
import com.renvivo.parents.utils.FileUtils;
import com.renvivo.parents.utils.QiniuUtils;
import com.renvivo.parents.utils.ToastUtils;
import com.renvivo.parents.utils.UMengUtils;
import com.renvivo.parents.utils.publish.PublishUpdateFile;
import com.renvivo.parents.view.RenvivoToast;
import com.renvivo.parents.view.ConfirmDialog;
import com.renvivo.parents.view.title.TitleHelp;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PublishPostActivity extends BaseActivity implements View.OnClickListener, UploadImage.UploadCallback {
    /**
     * Request code for the picture selector; onActivityResult reads its "Image_List" result.
     */
    public static final int GALLERY = 1001;
    /**
     * Request code for the camera, which writes into captureFile.
     */
    public static final int CAPTURE = 2001;
    private LinearLayout updateAddImage;
    /**
     * Images added so far. The add methods check it is at most 29 before incrementing, so at most
     * 30 images get in. Confirming a delete in showDel decrements it.
     */
    private int addImageCount = 0;
    /**
     * Target file for the next camera shot, made fresh by initImageCache on each chooser button
     * tap. It is kept in the saved state so the camera result can still find it after the activity
     * is recreated.
     */
    protected File captureFile;
    private RecyclerView recyclerview;
    private LinearLayoutManager linearLayoutManager;
    private PublishPostAdapter adapter;
    private EditText title;
    /**
     * True from the moment publish starts building the request until the result, a build exception
     * or an empty body resets it. While true, right-title taps are ignored.
     */
    private boolean isSend = false;
    /**
     * Circle to post into, read from the intent. When empty, it is filled from the category picked
     * on the request-3000 screen.
     */
    private String circleId = null;
    private String titleStr = null;
    /**
     * Local paths of image blocks in adapter order, rebuilt on every valid send. publish relies on
     * the same order to match returned URLs to blocks.
     */
    private List<Object> uploadImg = null;
    /**
     * True when no circle id was given, so a valid send opens the category screen instead of
     * publishing.
     */
    boolean isNext = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The capture path is restored before the views are built, so a camera result that arrives
        // after recreation still has a file to read.
        if (savedInstanceState != null) {
            String mCaptureFilePath = savedInstanceState.getString("captureFile");
            if (!TextUtils.isEmpty(mCaptureFilePath)) {
                captureFile = new File(mCaptureFilePath);
            }
        }
        setContentView(R.layout.activity_publish_post);
        circleId = getIntent().getStringExtra("circleId");
        initView();
        initData();
        // The right button text tells the user whether the tap will publish now or go to the
        // category step first.
        if (TextUtils.isEmpty(circleId)) {
            isNext = true;
            titleHelp.setTitleRightText(getString(R.string.publish_post_t_next));
        } else {
            isNext = false;
            titleHelp.setTitleRightText(getString(R.string.publish_post_title));
        }
        showSoftInput(title);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng analytics is told when this screen becomes visible; onPause closes the same span.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Launching without a circle id makes the screen ask for a category before publishing.
     */
    public static void launch(Activity from, int requestCode) {
        Intent intent = new Intent(from, PublishPostActivity.class);
        from.startActivityForResult(intent, requestCode);

    }

    public static void launch(Fragment from, int requestCode) {
        Intent intent = new Intent(from.getContext(), PublishPostActivity.class);
        from.startActivityForResult(intent, requestCode);
    }

    /**
     * With a circle id the screen publishes directly; an empty id behaves like the overload
     * without one.
     */
    public static void launch(Activity from, String circleId, int requestCode) {
        Intent intent = new Intent(from, PublishPostActivity.class);
        intent.putExtra("circleId", circleId);
        from.startActivityForResult(intent, requestCode);
    }

    public static void launch(Fragment from, String circleId, int requestCode) {
        Intent intent = new Intent(from.getContext(), PublishPostActivity.class);
        intent.putExtra("circleId", circleId);
        from.startActivityForResult(intent, requestCode);
    }

    /**
     * Validates and starts a send, and returns early while a send is running or when
     * NetworkConnected.offState reports true.
     */
    @Override
    protected void onRightTitleClick(View view) {
        if (isSend) {
            return;
        }
        if (NetworkConnected.offState(PublishPostActivity.this)) {
            return;
        }
        // The title must be non-blank after trimming, and the adapter must hold at least one
        // block.
        if (!title.getText().toString().trim().isEmpty() && adapter.getAllListData() != null && adapter.getAllListData().size() > 0) {
            boolean isNoContent = true;
            for (contentType ct : adapter.getAllListData()) {
                // A non-blank text block or any image block (its str is a path) counts as content.
                // A post made only of blank text blocks is rejected.
                if ((ct.getType() == 1 && !TextUtils.isEmpty(ct.getStr().trim()))
                        || (ct.getType() == 0 && !TextUtils.isEmpty(ct.getStr().trim()))) {
                    isNoContent = false;
                    break;
                }
            }
            if (isNoContent) {
                showToast(R.string.publish_title_and_content_empty);
                return;
            }
            // Length is checked on the trimmed title, so "  A " fails with length 1 while "AB"
            // passes.
            this.titleStr = title.getText().toString().trim();
            if (titleStr.length() < 2) {
                showToast(getString(R.string.publish_post_title_count_err));
                return;
            }
            // Collects image paths in adapter order; publish later pairs URLs with image blocks in
            // this same order.
            uploadImg = new ArrayList<>();
            if (adapter.getAllListData() != null && adapter.getAllListData().size() > 0) {
                for (contentType ct : adapter.getAllListData()) {
                    if (ct.type == 0) {
                        uploadImg.add(ct.getStr());
                    }
                }
            }
            hideSoftInput(title);
            // The next screen's result arrives in onActivityResult as request 3000. That handler
            // sets circleId and calls publishPost.
            if (isNext) {
                PublishPostNextActivity.launch(this, 3000);
            } else {
                publishPost();
            }
        } else {
            showToast(R.string.publish_title_and_content_empty);
        }
    }

    /**
     * With images, the send waits for uploadSuccessCallback. Without images it publishes straight
     * away with no URLs.
     */
    private void publishPost() {
        if (uploadImg != null && uploadImg.size() != 0) {
            upQiNiu(uploadImg);
        } else {
            publish(null);
        }
    }

    /**
     * Builds the post body from the blocks and sends it. isSend is set first so taps during the
     * request are ignored.
     */
    private void publish(List<String> urlList) {
        isSend = true;
        try {
            JSONArray jsonList = new JSONArray();
            if (adapter.getAllListData() != null && adapter.getAllListData().size() > 0) {
                // Index into urlList. It advances only on image blocks, so the n-th image block
                // gets the n-th URL.
                int url = 0;
                for (int i = 0; i < adapter.getAllListData().size(); i++) {
                    contentType ct = adapter.getAllListData().get(i);
                    // An image block is dropped once the URL list is used up or is null. Example:
                    // blocks [text "hi", image a, text "", image b] with URLs [u1, u2] give
                    // [{"text":"hi"},{"imgs":u1},{"imgs":u2}].
                    if (ct.type == 0 && (urlList != null && url < urlList.size())) {
                        jsonList.put(new JSONObject().put("imgs", urlList.get(url)));
                        url++;
                    } else if (ct.type == 1 && !TextUtils.isEmpty(ct.str)) {
                        jsonList.put(new JSONObject().put("text", ct.str));
                    }
                }
            }
            // Nothing to send, for example blank text and no URLs: the dialog is closed, isSend is
            // reset and the user is told.
            if (jsonList.length() == 0) {
                hideDialog();
                isSend = false;
                ToastUtils.showLongToastSafe(R.string.publish_title_and_content_empty);
                return;
            }
            PublishPostController publishPostController = new PublishPostController();
            // The title comes straight from the EditText here, untrimmed, not from titleStr. The
            // request result comes back through onEventEnd with what = POST_PUBLISH.
            pushEvent(publishPostController, RenvivoMessage.POST_PUBLISH, circleId, title.getText().toString(), jsonList);
        } catch (Exception e) {
            // Resetting the flag lets the user tap send again after a JSON build failure.
            isSend = false;
            e.printStackTrace();
        }
    }

    /**
     * Wraps each path in a PublishUpdateFile, creates its key and appends the size suffix
     * QiniuUtils computes for that file. All files go to one UploadImage run with watermark mode
     * 1.
     */
    private void upQiNiu(List<Object> obj) {
        UploadImage uploadImage = new UploadImage(mDataInitConfig, this);
        uploadImage.setWatermarkMode(1);
        ArrayList<PublishUpdateFile> mCurUploadFileList = new ArrayList<PublishUpdateFile>();
        for (int i = 0; i < obj.size(); i++) {
            // The list holds Objects, so each entry is turned into its string form to get the
            // path.
            PublishUpdateFile updateFile = new PublishUpdateFile(obj.get(i) + "");
            updateFile.createKey(false);
            String addStr = QiniuUtils.generateRenvivoSizeForKey(updateFile.getFilePath());
            updateFile.setKey(updateFile.getKey() + addStr);
            mCurUploadFileList.add(updateFile);
        }
        uploadImage.executeRunNew(mCurUploadFileList, false);
        // The wait dialog stays until uploadSuccessCallback or onEventEnd calls hideDialog.
        showWaitDialog(getString(R.string.img_uploading), true);

    }

    @Override
    public void uploadSuccessCallback(List<String> urlList) {
        isSend = true;
        hideDialog();
        publish(urlList);
    }

    private void initView() {
        updateAddImage = (LinearLayout) findViewById(R.id.bottom_img);
        findViewById(R.id.bottom_img_choose).setOnClickListener(this);
        title = ((EditText) findViewById(R.id.post_title));
        SpannableString spannableString;
        // The hint gets two text styles: the first 2 characters large, characters 2 to 10 small.
        // The string must be at least 10 characters long, or setSpan throws
        // IndexOutOfBoundsException.
        spannableString = new SpannableString(getString(R.string.publish_post_title_txt_count));
        TextAppearanceSpan txt_large = new TextAppearanceSpan(this, R.style.style_max);
        TextAppearanceSpan txt_small = new TextAppearanceSpan(this, R.style.style_min);
        spannableString.setSpan(txt_large, 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(txt_small, 2, 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        title.setHint(spannableString);
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerview.setLayoutManager(linearLayoutManager);
        // The adapter owns the block list that every other method reads and edits through
        // getAllListData.
        adapter = new PublishPostAdapter(this);
        recyclerview.setAdapter(adapter);
        updateAddImage.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initActivityAttribute(TitleHelp.ActivityAttribute activityAttribute) {
        activityAttribute.isTitleRightButton = true;
        activityAttribute.isTitleLeftButton = true;
        activityAttribute.titleContentText = getString(R.string.title_publish_post);
    }

    /**
     * Starts the editor with one empty text block, so there is always a field to type into.
     */
    protected void initData() {
        List<contentType> images = new ArrayList<>();
        contentType ct = new contentType();
        ct.setType(1);
        ct.setStr("");
        images.add(ct);
        adapter.addAll(images);
        adapter.setOnItemClickLitener(new PublishPostAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {

            }

            @Override
            public void onItemLongClick(View view, int position) {
                // A long press on any block, text or image, asks to delete it.
                showDel(position);
            }
        });
    }

    @Override
    protected void onEventEnd(int what, int resultCode, String response) {
        hideDialog();
        switch (what) {
            case RenvivoMessage.POST_PUBLISH:
                // Clearing isSend on both outcomes lets the user retry after a failure (resultCode
                // other than 0).
                isSend = false;
                if (resultCode == 0) {
                    RenvivoToast.showSuccess(getString(R.string.publish_s));
                    pareDataReturn(response);
                } else {
                    RenvivoToast.showFailure(getString(R.string.publish_post_err_retry));
                }
                break;
        }
    }

    /**
     * Removes the block and tells the adapter. Later items are rebound so their holders learn
     * their new positions, unless the removed item was the last.
     */
    public void removeData(int position) {
        adapter.getAllListData().remove(position);
        adapter.notifyItemRemoved(position);
        if (position != adapter.getAllListData().size()) {
            adapter.notifyItemRangeChanged(position, adapter.getAllListData().size() - position);
        }

    }

    /**
     * position is fixed when the dialog is built, so it must still point at the same block when
     * the user confirms.
     */
    public void showDel(final int position) {
        final ConfirmDialog confirmDialog = new ConfirmDialog(this);
        confirmDialog.setCancelable(true);
        confirmDialog.setRightBtnText(android.R.string.ok);
        confirmDialog.setLeftBtnText(android.R.string.no);
        confirmDialog.setText(getString(R.string.update_news_comfirm_del_img));
        confirmDialog.setCallback(new ConfirmDialog.DialogCallback() {
            @Override
            public void submit() {
                removeData(position);
                // The count drops on every confirmed delete, whatever type the removed block was.
                addImageCount--;
            }

            @Override
            public void cancel() {

            }
        });
        confirmDialog.show();
    }

    /**
     * Shows a bottom sheet with camera, album and cancel buttons; the keyboard is hidden first.
     */
    public void onButtonAddImage() {
        hideSoftInput(title);
        final Dialog dialog = new Dialog(this, R.style.AlertDialog);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_selpic);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setWindowAnimations(R.style.AnimBottom);
        Button btnCamera = (Button) window.findViewById(R.id.btnCamera);
        Button btnAlbum = (Button) window.findViewById(R.id.btnAlbum);
        Button btnCancel = (Button) window.findViewById(R.id.btnCancel);
        View.OnClickListener lis = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every button, cancel included, makes a new captureFile before the switch runs.
                initImageCache();
                switch (v.getId()) {
                    case R.id.btnCamera:
                        // The camera needs camera and both storage permissions. If they were
                        // refused with "don't ask again", a dialog points the user to the
                        // settings.
                        PermissionUtil.checkPermission(PublishPostActivity.this,
                                new PermissionUtil.PermissionRequestSuccessCallBack() {
                                    @Override
                                    public void onHasPermission() {
                                        CameraUtil.launchCamera(PublishPostActivity.this, CAPTURE, captureFile);
                                    }

                                    @Override
                                    public void onUserHasAlreadyTurnedDownAndDontAsk() {
                                        SetttingPermissionsDialogUtils.showGotoSettingDialog(PublishPostActivity.this,
                                                String.format(RenvivoAppction.getApplication().getString(R.string.no_camera_or_storage_permission),
                                                        RenvivoAppction.getApplication().getString(R.string.app_name)));
                                    }
                                }, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE);

                        break;
                    case R.id.btnAlbum:
                        // The album needs only the storage permissions, with the same fallback to
                        // the settings dialog.
                        PermissionUtil.checkPermission(PublishPostActivity.this,
                                new PermissionUtil.PermissionRequestSuccessCallBack() {
                                    @Override
                                    public void onHasPermission() {
                                        launchSysGallery();
                                    }

                                    @Override
                                    public void onUserHasAlreadyTurnedDownAndDontAsk() {
                                        SetttingPermissionsDialogUtils.showGotoSettingDialog(PublishPostActivity.this,
                                                String.format(RenvivoAppction.getApplication().getString(R.string.no_camera_or_storage_permission),
                                                        RenvivoAppction.getApplication().getString(R.string.app_name)));
                                    }
                                }, Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE);

                        break;
                }
                // The sheet closes after any button, before any permission answer comes back.
                dialog.dismiss();
            }
        };
        btnCancel.setOnClickListener(lis);
        btnAlbum.setOnClickListener(lis);
        btnCamera.setOnClickListener(lis);
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;
        params.y = -1000;
        // The window is anchored to the bottom; the attributes are applied before show.
        params.gravity = Gravity.BOTTOM;
        dialog.onWindowAttributesChanged(params);
        dialog.show();
    }

    /**
     * Names the file after the current time in milliseconds, inside a "pic" cache folder that is
     * created if missing.
     */
    private void initImageCache() {
        String fileName = System.currentTimeMillis() + "_pic.jpg";
        File file = FileUtils.getDiskCacheDir(this, "pic");
        String mkdir = file.getAbsolutePath();
        FileUtils.checkOrCreateDirectory(mkdir, true);
        captureFile = new File(mkdir, fileName);
    }

    /**
     * Opens the picture selector with nothing preselected; the chosen images come back under
     * request GALLERY.
     */
    private void launchSysGallery() {
        ArrayList<ImageFileModel> list = new ArrayList<>();
        PicturesSelectActivity.launch(PublishPostActivity.this,
                PublishPostActivity.GALLERY, list, 9);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results are ignored for all three request codes.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == GALLERY) {
                if (data != null) {
                    // The selector returns its choice as a serializable list under "Image_List";
                    // an empty or missing list adds nothing.
                    ArrayList<ImageFileModel> image_list = (ArrayList<ImageFileModel>) data.getSerializableExtra(
                            "Image_List");
                    if (image_list != null && image_list.size() > 0) {
                        addImageView(image_list);
                    }
                }
            } else if (requestCode == CAPTURE) {
                // captureFile can be null if it was never made and not restored, and then the shot
                // is ignored.
                if (captureFile == null) {
                    return;
                }
                addImageView(captureFile.getAbsolutePath());
            } else if (requestCode == 3000) {
                // The category screen returns a CircleCategoryModel under "data". Its id becomes
                // the circle, and the send finishes with the images collected at tap time.
                final CircleCategoryModel circleCatetoryModel = data.getParcelableExtra("data");
                if (circleCatetoryModel != null) {
                    circleId = circleCatetoryModel.id;
                    publishPost();
                }
            }
        }
    }


    /**
     * Adds one image path. It goes at the cursor of the focused text block, or at the end when no
     * text block has focus.
     */
    public void addImageView(String path) {
        // Checked before incrementing, so images 1 to 30 are accepted and the 31st only shows the
        // limit toast.
        if (addImageCount <= 29) {
            addImageCount++;
            List<contentType> list = adapter.getAllListData();
            boolean isNoFocus = true;
            // Split the focused text item at the cursor and put the image between both halves
            for (int i = 0; i < list.size(); i++) {
                contentType ct = list.get(i);
                if (ct.getType() == 1 && ct.isFocus) {
                    isNoFocus = false;
                    RecyclerView.ViewHolder holder = recyclerview.findViewHolderForAdapterPosition(i);
                    if (holder instanceof PublishPostAdapter.EditTextHolder) {
                        EditText view = ((PublishPostAdapter.EditTextHolder) holder).editText;
                        // The text before the cursor stays in block i, the image goes to i+1 and
                        // the rest to i+2. Example: "abcdef" with the cursor at 3 gives "abc",
                        // image, "def".
                        int s = view.getSelectionStart();
                        String str1 = view.getText().toString();
                        String str2 = str1.substring(0, s);
                        ct.setStr(str2);
                        adapter.notifyItemChanged(i);
                        contentType ct2 = new contentType();
                        ct2.setType(0);
                        ct2.setStr(path);
                        adapter.insertDate(i + 1, ct2);
                        adapter.notifyItemInserted(i + 1);

                        String str3 = str1.substring(s, str1.length());
                        if (!TextUtils.isEmpty(str3)) {
                            contentType ct3 = new contentType();
                            ct3.setType(1);
                            ct3.setStr(str3);
                            adapter.insertDate(i + 2, ct3);
                            adapter.notifyItemInserted(i + 2);
                        } else {
                            // With nothing after the cursor, an empty text block is put between
                            // the new image and an image that follows it, so the user keeps a
                            // place to type there.
                            if (i + 2 < list.size() && list.get(i + 2).getType() == 0) {
                                contentType ct3 = new contentType();
                                ct3.setType(1);
                                ct3.setStr("");
                                adapter.insertDate(i + 2, ct3);
                                adapter.notifyItemInserted(i + 2);
                            }
                        }
                    }
                    break;
                }
            }
            if (isNoFocus) {
                contentType ct = new contentType();
                ct.setType(0);
                ct.setStr(path);
                adapter.insertDate(ct);
                // When no block has focus, the image is appended as the last block.
                adapter.notifyItemInserted(adapter.getItemCount());
                recyclerview.scrollToPosition(adapter.getItemCount());
            }
        } else {
            Toast.makeText(this, R.string.update_news_img_select_count30, Toast.LENGTH_SHORT).show();
        }
        // Runs even after the limit toast: if the last block is not text, an empty text block is
        // appended. Example: [text, image] becomes [text, image, ""].
        int dataSize = adapter.getItemCount();
        if (adapter.getAllListData().get(dataSize - 1).getType() != 1) {
            contentType ct = new contentType();
            ct.setType(1);
            ct.setStr("");
            adapter.insertDate(ct);
            adapter.notifyItemInserted(adapter.getItemCount());
        }
    }

    /**
     * Adds several picked images. The focused text is split at the cursor only on the first
     * accepted image, and each later image is chained after the last block inserted.
     */
    public void addImageView(ArrayList<ImageFileModel> image_list) {
        String str3 = null;
        int position = -1;
        // flag stays true until the split is done. position then tracks the last block inserted
        // after the split, where the next image goes.
        boolean flag = true;

        // The focused text is split at the cursor once; the images go in after its first half
        for (int i = 0; i < image_list.size(); i++) {
            // Each image is checked against the 30-image limit on its own, so the images beyond it
            // each show the limit toast.
            if (addImageCount <= 29) {
                addImageCount++;
                List<contentType> list = adapter.getAllListData();
                boolean isNoFocus = true;
                for (int j = 0; j < list.size(); j++) {
                    contentType ct = list.get(j);
                    if (ct.getType() == 1 && ct.isFocus) {
                        isNoFocus = false;
                        RecyclerView.ViewHolder holder = recyclerview.findViewHolderForAdapterPosition(j);
                        if (holder instanceof PublishPostAdapter.EditTextHolder) {
                            EditText view = ((PublishPostAdapter.EditTextHolder) holder).editText;
                            // On later images the scan only confirms that a focused text block
                            // still exists. The text is not split again.
                            if (flag) {
                                int s = view.getSelectionStart();
                                String str1 = view.getText().toString();
                                String str2 = str1.substring(0, s);
                                str3 = str1.substring(s, str1.length());
                                ct.setStr(str2);
                                adapter.notifyItemChanged(j);
                                position = j;
                                flag = false;
                            }
                            break;
                        }
                    }
                }
                if (!isNoFocus && !flag && position != -1) {
                    // After an image, an empty text block is inserted before the next image, so
                    // the images stay apart. Example: "abcdef" with the cursor at 3 and images A,
                    // B gives "abc", A, "", B, then "def" after the loop.
                    if (adapter.getAllListData().get(position).getType() == 0) {
                        contentType ct2 = new contentType();
                        ct2.setType(1);
                        ct2.setStr("");
                        adapter.insertDate(position + 1, ct2);
                        adapter.notifyItemInserted(position + 1);

                        contentType ct = new contentType();
                        ct.setType(0);
                        ct.setStr(image_list.get(i).getLocalpath());
                        adapter.insertDate(position + 2, ct);
                        adapter.notifyItemInserted(position + 2);

                        position += 2;
                    } else {

                        // Right after the split text block the image goes in directly. If an
                        // existing image follows, an empty text block is inserted after the new
                        // image, and position moves past it.
                        contentType ct = new contentType();
                        ct.setType(0);
                        ct.setStr(image_list.get(i).getLocalpath());
                        adapter.insertDate(position + 1, ct);
                        adapter.notifyItemInserted(position + 1);

                        List<contentType> list2 = adapter.getAllListData();
                        if (list2.size() > (position + 2) && list2.get(position + 2).getType() == 0) {
                            ct = new contentType();
                            ct.setType(1);
                            ct.setStr("");
                            adapter.insertDate(position + 2, ct);
                            adapter.notifyItemInserted(position + 2);

                            position += 2;
                        } else {
                            position += 1;
                        }
                    }
                }

                // With no focused text, each image is appended with an empty text block after it.
                if (isNoFocus) {
                    contentType ct = new contentType();
                    ct.setType(0);
                    ct.setStr(image_list.get(i).getLocalpath());
                    adapter.insertDate(ct);
                    adapter.notifyItemInserted(adapter.getItemCount());

                    ct = new contentType();
                    ct.setType(1);
                    ct.setStr("");
                    adapter.insertDate(ct);
                    adapter.notifyItemInserted(adapter.getItemCount());
                }
            } else {
                ToastUtils.showShortToastSafe(R.string.update_news_img_select_count30);
            }

        }
        // The text after the cursor is put back once, after the last inserted block, so all the
        // picked images sit between the two halves.
        if (!TextUtils.isEmpty(str3) && !flag && position != -1) {
            contentType ct = new contentType();
            ct.setType(1);
            ct.setStr(str3);
            adapter.insertDate(position + 1, ct);
            adapter.notifyItemInserted(position + 1);
        }

        // Makes sure the list ends with a text block, as the single-image version does.
        int dataSize = adapter.getItemCount();
        if (adapter.getAllListData().get(dataSize - 1).getType() != 1) {
            contentType ct = new contentType();
            ct.setType(1);
            ct.setStr("");
            adapter.insertDate(ct);
            adapter.notifyItemInserted(adapter.getItemCount());
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bottom_img_choose:
                onButtonAddImage();
                break;
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (captureFile != null) {
            outState.putString("captureFile", captureFile.getAbsolutePath());
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        if (captureFile == null) {
            String mCaptureFilePath = savedInstanceState.getString("captureFile");
            if (!TextUtils.isEmpty(mCaptureFilePath)) {
                captureFile = new File(mCaptureFilePath);
            }
        } else if (TextUtils.isEmpty(captureFile.getAbsolutePath())) {
            String mCaptureFilePath = savedInstanceState.getString("captureFile");
            if (!TextUtils.isEmpty(mCaptureFilePath)) {
                captureFile = new File(mCaptureFilePath);
            }
        }
    }

    /**
     * Parses the response as a JSON array and builds the first element into a DiscoverPostModel,
     * which goes back to the caller under "data" with RESULT_OK.
     */
    public void pareDataReturn(String str) {
        try {
            JSONArray jsStr = new JSONArray(str);
            DiscoverPostModel discoverPostModel = new DiscoverPostModel(jsStr.getJSONObject(0));
            Intent intent = new Intent();
            intent.putExtra("data", discoverPostModel);
            String s = "";
            // The event label depends on whether the returned post has images; a second event
            // records the circle name.
            if (discoverPostModel.getImgs() != null && discoverPostModel.getImgs().size() > 0) {
                s = "有图帖子";
            } else {
                s = "文本帖子";
            }
            UMengUtils.pushEvent("e_b_click_publish_post", s);
            UMengUtils.pushEvent("e_b_click_publish_post", discoverPostModel.getCircleName());
            setResult(Activity.RESULT_OK, intent);
        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
        }
        // The screen closes after every successful publish, whether or not the response parsed.
        onBackPressed();
    }
}
