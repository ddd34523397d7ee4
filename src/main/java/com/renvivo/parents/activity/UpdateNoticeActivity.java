/*
 * Edits an existing notice that launch passes in. The screen is prefilled with the notice's title,
 * content, target classes and either its images or its voice clip, and the user can change any of
 * them. On submit, any local images or a local voice file are first uploaded through UploadImage.
 * The upload callback then calls updateNotice, which sends EDITSCHOOLNOTIFY, and the edited item
 * parsed from the reply goes back to the caller through setResult. Images take precedence over
 * voice. botton_layout, addImage_layout and voice_layout are toggled so the picker buttons, the
 * image grid or the voice row shows. GetNotifyClassesActivity.jsonData is a shared static, filled
 * from the class-list request and cleared in onDestroy.
 */
package com.renvivo.parents.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.adpater.SunjitJobImageAdapter;
import com.renvivo.parents.controller.EditNoticeController;
import com.renvivo.parents.controller.GetNotifyClassesController;
import com.renvivo.parents.data.ClassData;
import com.renvivo.parents.data.ImageFileModel;
import com.renvivo.parents.data.NotifyClassesModel;
import com.renvivo.parents.data.NotifyDataItem;
import com.renvivo.parents.data.TeacherLoginData;
import com.renvivo.parents.http.NetworkConnected;
import com.renvivo.parents.http.RenvivoMessage;
import com.renvivo.parents.http.UploadImage;
import com.renvivo.parents.permission.PermissionUtil;
import com.renvivo.parents.permission.SetttingPermissionsDialogUtils;
import com.renvivo.parents.utils.AudioPlay;
import com.renvivo.parents.utils.BitmapUtil;
import com.renvivo.parents.utils.CameraUtil;
import com.renvivo.parents.utils.FileUtils;
import com.renvivo.parents.utils.publish.PublishUpdateFile;
import com.renvivo.parents.view.ConfirmDialog;
import com.renvivo.parents.view.MyGridView;
import com.renvivo.parents.view.title.OldTitleHolder;
import com.renvivo.parents.view.title.TitleHelp;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class UpdateNoticeActivity extends BaseActivity implements UploadImage.UploadCallbackForCode, SunjitJobImageAdapter.OnAdapterChangeLintener, View.OnClickListener {
    /**
     * Target file for the camera. initImageCache gives it a new path on every click in the
     * add-image dialog and after each capture. It is saved in onSaveInstanceState and restored in
     * onCreate, so a capture still has a path if the activity is recreated while the camera app is
     * open.
     */
    protected File captureFile;
    public static final int FROM_GALLERY = 1000;
    public static final int FROM_CAPTURE = 2000;

    /**
     * Request code used by launch. On success the caller receives RESULT_OK with the edited
     * NotifyDataItem under the "data" extra.
     */
    public static final int FROM_UPDATENOTICE = 3013;
    private EditText noticeTitleTv;
    private EditText noticeContentTv;
    private TextView gradeIdTv;
    private TextView gradeTv;
    private RelativeLayout addImage_layout;
    private RelativeLayout botton_layout;
    private LinearLayout voice_layout;
    private RelativeLayout choose_grade_layout;
    private ImageView addImageView;
    private MyGridView pics_gridview;
    private SunjitJobImageAdapter adapter;
    /**
     * Notice being edited. onCreate finishes early when it is null, and its id is put into every
     * edit request.
     */
    NotifyDataItem data;
    private ArrayList<ClassData> classlist = new ArrayList<>();
    /**
     * Comma-separated class ids from the "ids" extra, split in initData.
     */
    private String oldClassids;
    /**
     * Server keys of images that are kept as they are. It is cleared at the start of each submit,
     * filled by getSelectImgList, and then extended with newly uploaded keys in
     * uploadSuccessCallback.
     */
    private ArrayList<String> oldImgs = new ArrayList<>();
    private ImageView photo;
    private ImageView voice;
    private View play_voice;
    private ImageView play_voice_ico;
    private TextView voice_time;
    private ImageView delete_voice;

    /**
     * Either the notice's remote file URL or a local path returned by the recorder. Null or empty
     * means there is no voice.
     */
    private String voice_path;
    /**
     * Voice duration in whole seconds. onProgress multiplies it by 1000.
     */
    private int voice_length = 0;
    /**
     * Starts the editor for a result. The caller must handle FROM_UPDATENOTICE in its own
     * onActivityResult.
     */
    public static void launch(Activity act, NotifyDataItem data, String classlist) {
        Intent intent = new Intent(act, UpdateNoticeActivity.class);
        intent.putExtra("data", data);
        intent.putExtra("ids", classlist);
        act.startActivityForResult(intent, FROM_UPDATENOTICE);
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

        // Stops any clip still playing so audio does not continue after the screen leaves the
        // foreground.
        AudioPlay.getInstance().stopPlay();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Restores the camera target before anything else. Without it, a FROM_CAPTURE result after
        // recreation would find captureFile null.
        if (savedInstanceState != null) {
            String str = savedInstanceState.getString("captureFile");
            if (!TextUtils.isEmpty(str)) {
                captureFile = new File(str);
            }
        }

        setContentView(R.layout.activity_publish_school_notice);

        data = (NotifyDataItem) getIntent().getSerializableExtra("data");
        oldClassids = getIntent().getStringExtra("ids");
        // Leaves before any view is set up, because initData dereferences data throughout.
        if (data == null) {
            finish();
            return;
        }

        initView();
        initData();
        // Requests the selectable classes without a wait dialog, passing "1" for a director and
        // "0" otherwise. onEventEnd stores the reply for GetNotifyClassesActivity.
        pushEventNoDialog(new GetNotifyClassesController(),
                RenvivoMessage.GETNOTIFYCLASSES, mDataInitConfig.isDirector() ? "1" : "0");
    }

    @Override
    protected void initActivityAttribute(TitleHelp.ActivityAttribute activityAttribute) {
        super.initActivityAttribute(activityAttribute);
        activityAttribute.titleContentText = getString(R.string.update_notice_title);
        activityAttribute.isTitleRightButton = true;
        // The right title button acts as send. onRightTitleClick routes it through a confirmation
        // dialog.
        activityAttribute.titleRightText = getString(R.string.sendMsg);
    }

    @Override
    protected void onRightTitleClick(View v) {
        super.onRightTitleClick(v);
        showDiaglog();
    }

    /**
     * Asks for confirmation before submitting. Only the submit path reaches onRightButtonClick,
     * and cancel just dismisses the dialog.
     */
    public void showDiaglog() {
        final ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setCancelable(true);
        dialog.setRightBtnText(android.R.string.ok);
        dialog.setText(getString(R.string.update_notice_dialog_edit));
        dialog.setCallback(new ConfirmDialog.DialogCallback() {
            @Override
            public void submit() {
                onRightButtonClick();
            }

            @Override
            public void cancel() {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    private void initView() {
        noticeTitleTv = (EditText) findViewById(R.id.text_notice_title);
        noticeContentTv = (EditText) findViewById(R.id.text_notice_content);

        addImageView = (ImageView) findViewById(R.id.addImage);
        gradeTv = (TextView) findViewById(R.id.choose_grade);
        gradeIdTv = (TextView) findViewById(R.id.choose_grade_id);
        choose_grade_layout = (RelativeLayout) findViewById(R.id.choose_grade_layout);
        addImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onButtonAddImage(v);
            }
        });

        // Opens the class picker preselected with the current comma-separated ids.
        // onActivityResult reads the chosen classes under request code 255.
        choose_grade_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GetNotifyClassesActivity.launch(UpdateNoticeActivity.this,
                        gradeIdTv.getText().toString());
            }
        });

        // Any touch on the content root hides the keyboard. Returning false lets the touch reach
        // the views beneath it.
        findViewById(android.R.id.content).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideSoftInput(noticeTitleTv);
                return false;
            }
        });

        addImage_layout = (RelativeLayout) findViewById(R.id.addImage_layout);
        botton_layout = (RelativeLayout) findViewById(R.id.botton_layout);
        voice_layout = (LinearLayout) findViewById(R.id.voice_layout);
        pics_gridview = (MyGridView) findViewById(R.id.pics_gridview);
        pics_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Positions below getImageCount are existing images and are ignored here. The
                // position just after them is the add cell; for example, with 3 images, position 3
                // adds.
                if ((position + 1) <= adapter.getImageCount()) {

                } else {
                    // 点击的是添加按钮
                    if (adapter.getImageCount() < 9) {
                        // Fewer than 9 images opens the multi-selector. At exactly 9 a toast
                        // explains the limit instead.
                        onBtnAddImage();
                    } else if (adapter.getImageCount() == 9) {
                        showToast(getString(R.string.publish_hidden_trouble_img_count_err));
                    }
                }
            }
        });
        adapter = new SunjitJobImageAdapter(this);
        // The adapter reports count changes to onAdapterChange, which restores the picker buttons
        // when the last image is removed.
        adapter.setOnAdapterChangeLintener(this);
        adapter.setTipView(findViewById(R.id.addImage_tip));
        pics_gridview.setAdapter(adapter);

        photo = (ImageView) findViewById(R.id.photo);
        voice = (ImageView) findViewById(R.id.voice);
        play_voice = findViewById(R.id.play_voice);
        play_voice_ico = (ImageView) findViewById(R.id.play_voice_ico);
        delete_voice = (ImageView) findViewById(R.id.delete_voice);
        voice_time = (TextView) findViewById(R.id.voice_time);

        // These four views share the activity's onClick switch.
        photo.setOnClickListener(this);
        voice.setOnClickListener(this);
        delete_voice.setOnClickListener(this);
        play_voice.setOnClickListener(this);
    }

    private void initData() {
        // String.split drops trailing empty strings. An empty oldClassids therefore still yields
        // one empty element, and the else branch runs only for a string made of commas alone.
        String[] ids = oldClassids.split(",");
        if (ids.length > 0) {
            mDataInitConfig.getTeacherLoginData();
            // Keeps the teacher's classes whose id appears in ids. The order follows
            // TeacherLoginData.classes, not the order of ids.
            for (ClassData classData : TeacherLoginData.classes) {
                if (isContains(ids, classData.getId())) {
                    classlist.add(classData);
                }
            }
            // Id "0" is not a real class. It becomes a pseudo-entry labelled with search_teacher
            // and is placed first.
            if (isContains(ids, "0")) {
                ClassData classData = new ClassData();
                classData.id = "0";
                classData.name = getString(R.string.search_teacher);
                classlist.add(0, classData);
            }
            // Joins ids with "," and names with "、", then cuts the final separator. For example,
            // classes 12 "A" and 15 "B" give "12,15" and "A、B".
            if (classlist.size() > 0) {
                StringBuffer classids = new StringBuffer();
                StringBuffer classNames = new StringBuffer();
                for (int i = 0; i < classlist.size(); i++) {
                    classids.append(classlist.get(i).id + ",");
                    classNames.append(classlist.get(i).name + "、");
                }
                String finalids = classids.toString().substring(0, classids.toString().length() - 1);
                String finalNames = (String) classNames.toString().subSequence(0, classNames.toString().length() - 1);
                gradeIdTv.setText(finalids);
                gradeTv.setText(finalNames);
            } else {
                gradeIdTv.setText("");
                gradeTv.setText(R.string.add_user_click_class);
            }
        } else {
            gradeIdTv.setText("");
            gradeTv.setText(R.string.add_user_click_class);
        }
        noticeTitleTv.setText(data.getTitle());
        noticeContentTv.setText(data.getContent());
        ArrayList<String> imageList = data.getImageList();
        voice_path = data.getFileurl();
        // A missing or non-numeric duration throws and is caught, leaving voice_length at its
        // previous value, 0 on first load.
        try {
            voice_length = Integer.parseInt(data.getDuration());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Remote image URLs are loaded into the adapter as if they were local paths, and
        // getSelectImgList later tells them apart by "http". A voice row is shown only when there
        // are no images and mediatype is 2. Otherwise the layouts keep their XML visibility.
        if (imageList.size() > 0) {
            for (int i = 0; i < imageList.size(); i++) {
                ImageFileModel imageFileModel = new ImageFileModel();
                imageFileModel.localpath = imageList.get(i);
                adapter.addItem(imageFileModel);
            }
            botton_layout.setVisibility(View.GONE);
            voice_layout.setVisibility(View.GONE);
            addImage_layout.setVisibility(View.VISIBLE);
        } else if (data.getMediatype() == 2 && !TextUtils.isEmpty(voice_path)) {
            botton_layout.setVisibility(View.GONE);
            voice_layout.setVisibility(View.VISIBLE);
            addImage_layout.setVisibility(View.GONE);
            voice_time.setText(voice_length + "''");
            play_voice_ico.setSelected(false);
        }
    }

    /**
     * Linear exact-match search. It returns false for a null key, because equals(null) is false.
     */
    public static boolean isContains(String[] strings, String key) {
        for (String str : strings) {
            if (str.equals(key)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Splits the adapter items. Paths containing "http" count as already uploaded, and their key
     * is the text after the first ".com/", for example a/b.jpg, appended to oldImgs. All other
     * paths are returned for upload. A remote path without ".com/" lands in neither list.
     */
    private ArrayList<Object> getSelectImgList() {
        List<ImageFileModel> selectImgFiles = adapter.getAllItem();
        ArrayList<Object> imgArrayList = new ArrayList<Object>();
        for (ImageFileModel imageFileModel : selectImgFiles) {
            if (imageFileModel.localpath.contains("http")) {
                int v = imageFileModel.localpath.indexOf(".com/");
                if (v >= 0) {
                    String key = imageFileModel.localpath.substring(v + 5);
                    oldImgs.add(key);
                }
            } else {
                imgArrayList.add(imageFileModel.localpath);
            }
        }
        return imgArrayList;
    }

    /**
     * Uses the same ".com/" rule as images. A null result means voice_path is local or has no key,
     * which onRightButtonClick treats as needing an upload.
     */
    private String getVoiceKey() {
        if (TextUtils.isEmpty(voice_path)) return null;
        if (voice_path.contains("http")) {
            int v = voice_path.indexOf(".com/");
            if (v >= 0) {
                String key = voice_path.substring(v + 5);
                return key;
            }
        }
        return null;
    }

    private void upQiNiuForImg(List<Object> imgPathList) {
        // Type 1L marks an image upload so that uploadSuccessCallback can tell it from a voice
        // upload.
        final UploadImage mUploadImage = new UploadImage(mDataInitConfig, this, 1L);
        mUploadImage.executeRun(imgPathList, false);
        showWaitDialog(getString(R.string.chat_img_upload_wait), true);
    }

    private void upQiNiuForVoice(String voicepath) {
        // Type 2L marks a voice upload. The file is flagged as non-image before executeRunNew.
        final UploadImage mUploadImage = new UploadImage(mDataInitConfig, this, 2L);
        PublishUpdateFile file = new PublishUpdateFile(voicepath);
        file.setImg(false);
        mUploadImage.executeRunNew(file, false);
        showWaitDialog(getString(R.string.update_notice_voice_upload), true);

    }

    /**
     * Title and content are captured at submit time. The asynchronous upload callback therefore
     * sends the text as it was when confirmed, not later edits.
     */
    private String noticeTitle;
    private String noticeContent;

    @Override
    public void uploadSuccessCallback(List<String> files,long type) {
        hideDialog();
        if(type == 1L) {
            oldImgs.addAll(files);
            updateNotice(noticeTitle, noticeContent, oldImgs, gradeIdTv.getText().toString());
        } else {
            if (files!=null && files.size()>0) {
                String filekey = files.get(0);
                updateNotice(noticeTitle, noticeContent, null, filekey, voice_length, gradeIdTv.getText().toString());
            }
        }
    }

    /**
     * Checks run in this order: network, then a non-empty title, then at least one class, then at
     * least one of content, images or voice. Each failure returns before the send button is
     * disabled.
     */
    private void onRightButtonClick() {
        if (NetworkConnected.offState(this)) {
            return;
        }

        if (noticeTitleTv.getText().toString().isEmpty()) {
            showToast(getString(R.string.update_notice_title_and_content_empty));
            return;
        }
        if (gradeIdTv.getText().toString().isEmpty()) {
            showToast(getString(R.string.choose_student_select_class));
            return;
        }

        List<ImageFileModel> imgs = adapter.getAllItem();
        int size = 0;
        if (imgs != null) {
            size = imgs.size();
        }

        if (noticeContentTv.getText().toString().isEmpty()
                && size == 0
                && TextUtils.isEmpty(voice_path)) {
            showToast(getString(R.string.update_notice_perfect_tips));
            return;
        }

        ((OldTitleHolder) this.titleHelp.getViewHolder()).mRightLinear.setClickable(false);

        // Clears keys from any earlier attempt, because getSelectImgList only appends to oldImgs.
        oldImgs.clear();

        noticeTitle = noticeTitleTv.getText().toString();
        noticeContent = noticeContentTv.getText().toString();
        //如果有图片，图片优先
        if (size > 0) {
            ArrayList<Object> imgArrayList = getSelectImgList();
            // When every image is already remote there is nothing to upload, and the kept keys are
            // sent directly.
            if (imgArrayList != null && imgArrayList.size() > 0) {
                upQiNiuForImg(imgArrayList);
            } else {
                updateNotice(noticeTitle, noticeContent, oldImgs, gradeIdTv.getText().toString());
            }
        } else if (!TextUtils.isEmpty(voice_path)) {
            // A remote voice key is reused as it is. A local recording is uploaded first, and the
            // callback sends the result.
            String fileurl = getVoiceKey();
            if (TextUtils.isEmpty(fileurl)) {
                upQiNiuForVoice(voice_path);
            } else {
                updateNotice(noticeTitle, noticeContent, null, fileurl, voice_length, gradeIdTv.getText().toString());
            }
        } else {
            // No images and no voice give mediatype 0.
            updateNotice(noticeTitle, noticeContent, null, gradeIdTv.getText().toString());
        }


    }

    /**
     * Image-or-nothing form. It passes no voice file and a duration of 0.
     */
    private void updateNotice(String title, String content, List<String> imgurl, String ids) {
        updateNotice(title, content, imgurl, null, 0, ids);
    }

    /**
     * Chooses mediatype from what is present: 1 with the image key list when it is non-empty, else
     * 2 with fileurl and duration, else 0. The "" + concatenations turn every value into a String.
     */
    private void updateNotice(String title, String content, List<String> imgurl, String fileurl, int duration, String ids) {
        HashMap<String, Object> map = new HashMap<>();
        if (imgurl != null && imgurl.size() > 0) {
            map.put("mediatype", 1);
            map.put("imageurl", imgurl);
        } else if (!TextUtils.isEmpty(fileurl)) {
            map.put("mediatype", 2);
            map.put("imageurl", null);
            map.put("fileurl", fileurl);
            map.put("duration", duration);
        } else {
            map.put("mediatype", 0);
            map.put("imageurl", null);
        }
        map.put("id", "" + data.getId());
        map.put("title", "" + title);
        map.put("content", "" + content);
        map.put("classids", "" + ids);
        pushEvent(new EditNoticeController(), map, RenvivoMessage.EDITSCHOOLNOTIFY);
    }

    /**
     * The send button is re-enabled whatever errCode is. On success, the first element of the
     * reply array becomes the returned item. A JSON error still finishes the activity, but with no
     * result set, so the caller sees RESULT_CANCELED.
     */
    @Override
    protected void onEventEnd(int eventId, int errCode, String result) {
        super.onEventEnd(eventId, errCode, result);
        if (eventId == RenvivoMessage.EDITSCHOOLNOTIFY) {
            ((OldTitleHolder) this.titleHelp.getViewHolder()).mRightLinear.setClickable(true);
            // 编辑成功
            if (errCode == 0) {
                showToast(getString(R.string.new_blower_edit_s));
                try {
                    JSONArray jArray = new JSONArray(result);
                    NotifyDataItem dataItem = new NotifyDataItem(jArray.getJSONObject(0));
                    Intent intent = new Intent();
                    intent.putExtra("data", dataItem);
                    setResult(Activity.RESULT_OK, intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                finish();
            }
        }
        // Caches the class-list JSON in the static field that GetNotifyClassesActivity reads.
        if (eventId == RenvivoMessage.GETNOTIFYCLASSES && errCode == 0) {
            GetNotifyClassesActivity.jsonData = result;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared static so stale class data does not outlive this screen.
        GetNotifyClassesActivity.jsonData = null;
    }

    private static final int REQUEST_IMG_CODE = 10001;

    private static final int REQUEST_VOICE_CODE = 10002;

    /**
     * Passes every current path, remote URLs included, as the preselection, so the selector's
     * result replaces the whole image list.
     */
    public void onBtnAddImage() {
        hideSoftInput(noticeContentTv);
        ArrayList<ImageFileModel> allItem = (ArrayList<ImageFileModel>) adapter.getAllItem();
        ArrayList<String> localphotos = new ArrayList<String>();
        for (int i = 0; i < allItem.size(); i++) {
            localphotos.add(allItem.get(i).getLocalpath());
        }

        MultiImageSelectorActivity2.launch(this, REQUEST_IMG_CODE, 9, true, 1, localphotos);

    }

    /**
     * Shows a bottom-anchored dialog with camera, album and cancel buttons.
     */
    public void onButtonAddImage(View v) {
        hideSoftInput(noticeContentTv);
        final Dialog dlg = new Dialog(this,
                R.style.AlertDialog);
        final Window window = dlg.getWindow();
        window.setContentView(R.layout.dialog_selpic);
        window.setLayout(android.view.WindowManager.LayoutParams.MATCH_PARENT,
                android.view.WindowManager.LayoutParams.WRAP_CONTENT);
        window.setWindowAnimations(R.style.AnimBottom);
        Button btnCamera = (Button) window.findViewById(R.id.btnCamera);
        Button btnAlbum = (Button) window.findViewById(R.id.btnAlbum);
        Button btnCancel = (Button) window.findViewById(R.id.btnCancel);

        View.OnClickListener listener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Runs for every button, cancel included, so each click prepares a fresh
                // captureFile path.
                initImageCache();
                switch (v.getId()) {
                    case R.id.btnCamera:
                        PermissionUtil.checkPermission(UpdateNoticeActivity.this, new PermissionUtil.PermissionRequestSuccessCallBack() {
                            @Override
                            public void onHasPermission() {
                                // The camera needs camera and storage permissions. If they were
                                // permanently refused, a settings dialog is shown with the app
                                // name formatted into the message.
                                CameraUtil.launchCamera(UpdateNoticeActivity.this, FROM_CAPTURE, captureFile);
                            }

                            @Override
                            public void onUserHasAlreadyTurnedDownAndDontAsk() {
                                SetttingPermissionsDialogUtils.showGotoSettingDialog(UpdateNoticeActivity.this, String.format(RenvivoAppction.getApplication()
                                        .getString(R.string.no_camera_or_storage_permission), RenvivoAppction.getApplication().getString(R.string.app_name)));

                            }
                        }, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        break;
                    case R.id.btnAlbum:
                        PermissionUtil.checkPermission(UpdateNoticeActivity.this, new PermissionUtil.PermissionRequestSuccessCallBack() {
                            @Override
                            public void onHasPermission() {
                                launchSysGallery();
                            }

                            @Override
                            public void onUserHasAlreadyTurnedDownAndDontAsk() {
                                SetttingPermissionsDialogUtils.showGotoSettingDialog(UpdateNoticeActivity.this, String.format(RenvivoAppction.getApplication()
                                        .getString(R.string.no_camera_or_storage_permission), RenvivoAppction.getApplication().getString(R.string.app_name)));

                            }
                        }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        break;
                }
                // Every button dismisses the dialog after its action has been started.
                dlg.dismiss();
            }
        };
        btnCancel.setOnClickListener(listener);
        btnAlbum.setOnClickListener(listener);
        btnCamera.setOnClickListener(listener);

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;
        lp.y = -1000;
        lp.gravity = Gravity.BOTTOM;
        dlg.onWindowAttributesChanged(lp);
        dlg.show();
    }

    /**
     * Gallery picks come back under FROM_GALLERY and replace all adapter items.
     */
    private void launchSysGallery() {
        PicturesSelectActivity.launch(this, FROM_GALLERY, (ArrayList<ImageFileModel>) adapter.getAllItem());
    }

    /**
     * A file-scheme Uri returns its path directly. Other schemes are resolved by reading the
     * MediaStore DATA column of the first query row.
     */
    public String getPhotoPathByLocalUri(Context context, Intent data) {
        Uri uri = data.getData();
        if (ContentResolver.SCHEME_FILE.equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(uri, proj, null, null, null);
        cursor.moveToFirst();
        int columnIndex = cursor.getColumnIndex(proj[0]);
        String filePath = cursor.getString(columnIndex);
        cursor.close();
        return filePath;
    }

    /**
     * Names the file from elapsedRealtime, for example 123456_pic.jpg, inside the "pic" cache
     * directory, which is created if missing.
     */
    private void initImageCache() {
        String fileName = SystemClock.elapsedRealtime()
                + "_pic" + ".jpg";
        String cropPath = FileUtils.getDiskCacheDir(this, "pic").getAbsolutePath();
        FileUtils.checkOrCreateDirectory(cropPath, true);
        captureFile = new File(cropPath, fileName);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled. Each request code below is checked independently.
        if (resultCode == Activity.RESULT_OK) {
            String filePath = null;
            if (requestCode == REQUEST_IMG_CODE && data != null && resultCode == -1) {
                ArrayList<String> pathList = data.getStringArrayListExtra("image_list_intent_key");
                if (pathList != null && pathList.size() > 0) {
                    // Replaces all images with the selector's list and shows the grid. voice_path
                    // is left as it is, but submit prefers images.
                    ProcessImageByString(pathList);
                    pics_gridview.setVisibility(View.VISIBLE);
                    botton_layout.setVisibility(View.GONE);
                    voice_layout.setVisibility(View.GONE);
                    addImage_layout.setVisibility(View.VISIBLE);
                }
            }
            if (requestCode == REQUEST_VOICE_CODE && data != null) {
                // Takes the recorded path and its length in seconds, then shows the voice row with
                // the full length.
                voice_path = data.getStringExtra("path");
                voice_length = data.getIntExtra("time", 0);
                botton_layout.setVisibility(View.GONE);
                addImage_layout.setVisibility(View.GONE);
                voice_layout.setVisibility(View.VISIBLE);
                voice_time.setText(voice_length + "''");
                play_voice_ico.setSelected(false);
            }

            switch (requestCode) {
                // 从相册获取
                case FROM_GALLERY:
                    ArrayList<ImageFileModel> selecteds = null;
                    if (data != null) {
                        selecteds = (ArrayList<ImageFileModel>) data.getSerializableExtra("Image_List");
                        ProcessImage(selecteds);
                    }
                    break;

                case FROM_CAPTURE:
                    // Keeps the captured file's path before initImageCache swaps captureFile. The
                    // rotated copy is then written to a new file, and that file is added as one
                    // image.
                    filePath = captureFile.getAbsolutePath();
                    initImageCache();
                    BitmapUtil.SaveAndRotationBitmap(filePath, captureFile.getAbsolutePath(), new BitmapUtil.SaveCompleteListener() {

                        @Override
                        public void onComplete(String localFile) {
                            ProcessImage(localFile);
                        }
                    });

                    break;
            }
            // Class picker result. Ids are joined with "," and names with "、". When isAll is set,
            // an all-classes label replaces the names, and an empty list clears the selection.
            if (requestCode == 255) {
                ArrayList<NotifyClassesModel> mDatasSteam = data.getParcelableArrayListExtra("notifyClasses");
                boolean isAll = data.getBooleanExtra("isAll", false);
                if (mDatasSteam != null && mDatasSteam.size() > 0) {
                    StringBuffer classids = new StringBuffer();
                    StringBuffer classNames = new StringBuffer();
                    for (int i = 0; i < mDatasSteam.size(); i++) {
                        classids.append(mDatasSteam.get(i).getClassid() + ",");
                        classNames.append(mDatasSteam.get(i).getClassname() + "、");
                    }
                    String finalids = classids.toString().substring(0, classids.toString().length() - 1);
                    String finalNames = (String) classNames.toString().subSequence(0, classNames.toString().length() - 1);

                    gradeIdTv.setText(finalids);
                    gradeTv.setText(isAll ? getString(R.string.add_user_all_class) : finalNames);
                } else {
                    gradeIdTv.setText("");
                    gradeTv.setText(R.string.add_user_click_class);
                }

            }
        }
    }

    /**
     * Appends one image without touching the existing ones.
     */
    private void ProcessImage(String localPath) {
        ImageFileModel imageFileModel = new ImageFileModel();
        imageFileModel.localpath = localPath;
        adapter.addItem(imageFileModel);
    }

    /**
     * Replaces all images with the given list.
     */
    private void ProcessImage(List<ImageFileModel> list) {
        adapter.clear();
        adapter.addAllItem(list);
    }

    private void ProcessImageByString(List<String> localPath) {
        ArrayList<ImageFileModel> imageFileModelList = new ArrayList<ImageFileModel>();
        for (int i = 0; i < localPath.size(); i++) {
            ImageFileModel imageFileModel = new ImageFileModel();
            imageFileModel.localpath = localPath.get(i);
            imageFileModelList.add(imageFileModel);
        }
        adapter.clear();
        adapter.addAllItem(imageFileModelList);
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves only the path. onCreate rebuilds the File from it.
        if (captureFile != null)
            outState.putString("captureFile", captureFile.getAbsolutePath());
    }

    /**
     * Acts only when the last image is removed. It brings back the picker buttons, hides the grid
     * and voice row, and opens the keyboard for the content.
     */
    @Override
    public void onAdapterChange(int count) {
        if (count != 0)
            return;
        showSoftInput(noticeContentTv);
        addImage_layout.setVisibility(View.GONE);
        botton_layout.setVisibility(View.VISIBLE);
        voice_layout.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.photo:
                // Starts the multi-selector with no preselection, since the buttons show only when
                // the grid is empty.
                MultiImageSelectorActivity2.launch(this, REQUEST_IMG_CODE, 9, true, 1, new ArrayList<String>());
                break;
            case R.id.voice:
                // Opens the recorder with a limit value of 60 * 1000. Its result arrives under
                // REQUEST_VOICE_CODE.
                RecordForStatusActivity.launch(this, REQUEST_VOICE_CODE, 60 * 1000);
                break;
            case R.id.play_voice:
                // Toggles playback. The listener's fixed id links this clip to AudioPlay's
                // isPlaying, startPlay and bindCallback.
                if (AudioPlay.getInstance().isPlaying(audioListener.getId())) {
                    AudioPlay.getInstance().stopPlay();
                } else {
                    AudioPlay.getInstance().startPlay(audioListener.getId(), voice_path);
                    AudioPlay.getInstance().bindCallback(audioListener.getId(), audioListener);
                }
                break;
            case R.id.delete_voice:
                final ConfirmDialog dialog = new ConfirmDialog(UpdateNoticeActivity.this);
                dialog.setText(getString(R.string.update_notice_dialog_del_voice));
                // On confirm, stops playback and deletes the file at voice_path if one exists.
                // Setting voice_path to null then makes submit treat the notice as having no
                // voice.
                dialog.setCallback(new ConfirmDialog.DialogSureCallback() {
                    @Override
                    public void submit() {
                        AudioPlay.getInstance().stopPlay();
                        if (!TextUtils.isEmpty(voice_path)) {
                            File file = new File(voice_path);
                            if (file.exists()) {
                                file.delete();
                            }
                        }
                        voice_path = null;
                        botton_layout.setVisibility(View.VISIBLE);
                        addImage_layout.setVisibility(View.GONE);
                        voice_layout.setVisibility(View.GONE);
                        play_voice_ico.setSelected(false);
                    }
                });
                dialog.show();
                break;
        }
    }

    /**
     * Updates the voice row during playback. Start and end show the full length and toggle the
     * play icon's selected state.
     */
    private class AudioListener implements AudioPlay.PlayListener, AudioPlay.ProgressListener {
        @Override
        public void onEnd() {
            voice_time.setText(voice_length + "''");
            play_voice_ico.setSelected(false);
        }

        @Override
        public void onStart() {
            voice_time.setText(voice_length + "''");
            play_voice_ico.setSelected(true);
        }

        @Override
        public void onProgress(int time) {
            // Shows the remaining whole seconds, clamped at 0. For example, voice_length 10 and
            // time 3500 give 10000 - 3500 = 6500, which displays as 6.
            int recordTime = voice_length * 1000 - time;
            recordTime = (recordTime / 1000);
            if (recordTime < 0) {
                recordTime = 0;
            }
            voice_time.setText(recordTime + "''");
        }

        @Override
        public int getId() {
            return 1122;
        }
    }

    /**
     * A single instance, so its id and the bound callback stay the same across every play click.
     */
    private AudioListener audioListener = new AudioListener();

}
