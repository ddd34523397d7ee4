/*
 * Form screen where a teacher publishes a class activity with a title, content, start and end
 * time, contact, phone, head count, target classes and optional pictures. onCreate fills in
 * defaults, and the right title button runs the validation chain in rightOnClickListener. When
 * pictures are attached they are uploaded first, and uploadSuccessCallback then calls publishNews
 * with the returned list. Without pictures, publishNews is called directly with null. publishNews
 * raises the PUBLISH_ACTIVITY event, and onEventEnd reports the outcome, flags
 * ClassActivitysActivity to refresh and finishes. The selected class ids live only as text in
 * choose_grade_id, and captureFile survives activity recreation through onSaveInstanceState.
 */
package com.renvivo.parents.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.InputType;
import android.text.TextUtils;
import android.text.format.Time;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.adpater.BackPicturesAdapter;
import com.renvivo.parents.controller.PublishActivityController;
import com.renvivo.parents.data.ClassData;
import com.renvivo.parents.data.ImageFileModel;
import com.renvivo.parents.data.TeacherLoginData;
import com.renvivo.parents.http.NetworkConnected;
import com.renvivo.parents.http.RenvivoMessage;
import com.renvivo.parents.http.UploadImage;
import com.renvivo.parents.permission.PermissionUtil;
import com.renvivo.parents.permission.SetttingPermissionsDialogUtils;
import com.renvivo.parents.utils.BitmapUtil;
import com.renvivo.parents.utils.CameraUtil;
import com.renvivo.parents.utils.FileUtils;
import com.renvivo.parents.view.RenvivoToast;
import com.renvivo.parents.view.DateTimePickerDialog;
import com.renvivo.parents.view.PalmChooseGradeDialog;
import com.renvivo.parents.view.title.TitleHelp;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also receives the picture-upload result through UploadImage.UploadCallback and picked times
 * through DateTimePickerDialog.SelectListener.
 */
public class PublishSchoolExercisesActivity extends BaseActivity implements UploadImage.UploadCallback, DateTimePickerDialog.SelectListener {
    /**
     * Request codes matched in onActivityResult: FROM_GALLERY for PicturesSelectActivity and
     * FROM_CAPTURE for the camera.
     */
    public static final int FROM_GALLERY = 1000;
    public static final int FROM_CAPTURE = 2000;
    ArrayList<String> currentSel = null;

    /**
     * Classes currently chosen; handed to PalmChooseGradeDialog as the preselection and replaced
     * by its ok() callback.
     */
    private ArrayList<ClassData> classlist = new ArrayList<ClassData>();


    private ImageView add_image;
    private ImageView show_image;

    private BackPicturesAdapter mBackAdapter;

    private TextView choose_grade;
    /**
     * Its text holds the chosen class ids joined by commas; an empty text is how every check
     * detects that no class is chosen.
     */
    private TextView choose_grade_id;
    private RelativeLayout choose_grade_layout;

    private RelativeLayout text_exercises_startdate_layout;
    private RelativeLayout text_exercises_enddate_layout;


    private GridView mGridView;

    private String processFileName;

    /**
     * Destination for the next camera photo or rotated copy; set by initImageCache and written to
     * and restored from saved state under the key "captureFile".
     */
    protected File captureFile;

    private EditText text_exercises_title;
    private EditText text_exercises_content;
    private TextView text_exercises_startdate;
    private TextView text_exercises_enddate;
    private EditText text_exercises_contact;
    private EditText text_exercises_tel;
    private EditText text_exercises_fillpeoplecount;

    /**
     * Tags given to DateTimePickerDialog and returned in onSelect to tell which date field to
     * update.
     */
    private final static int DATE_START_PICKER_ID = 1;// 开始日期
    private final static int DATE_END_PICKER_ID = 2;// 结束日期


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the pending camera file so the FROM_CAPTURE branch of onActivityResult can
        // still find the photo if the activity was recreated while the camera was open.
        if (savedInstanceState != null) {
            String photoPath = savedInstanceState.getString("captureFile");
            if (!TextUtils.isEmpty(photoPath)) {
                captureFile = new File(photoPath);
            }

        }
        setContentView(R.layout.activity_publish_school_exercises);
        initView();
        // Starts from the "no class" state; the loop below overrides it only when the launch class
        // id matches one of the teacher's classes.
        choose_grade_id.setText("");
        choose_grade.setText(getString(R.string.add_user_click_class));

        // A null or unknown id matches nothing, leaving the placeholder text and an empty
        // classlist.
        final String classId = getIntent().getStringExtra("defClassId");
        TeacherLoginData loginData = mDataInitConfig.getTeacherLoginData();
        for (ClassData classData : loginData.classes) {
            if (classData.id.equals(classId)) {
                choose_grade.setText(classData.name);
                choose_grade_id.setText(classData.id);
                classlist.add(classData);
            }
        }

        // Pre-fills both date fields, so the "both still placeholder" check in
        // rightOnClickListener does not fire unless they are replaced.
        getTime();

        // Contact defaults to the teacher's name and phone to the login user name; both remain
        // editable.
        text_exercises_contact.setText(mDataInitConfig.getTeacherLoginData().name);
        text_exercises_tel.setText(mDataInitConfig.getUserName());
        text_exercises_tel.setInputType(InputType.TYPE_CLASS_PHONE);
        text_exercises_fillpeoplecount.setInputType(InputType.TYPE_CLASS_NUMBER);
        choose_grade_layout.setOnClickListener(chooseOnClickListener);
        text_exercises_startdate_layout.setOnClickListener(startdateOnClickListener);
        text_exercises_enddate_layout.setOnClickListener(enddateOnClickListener);
        // The adapter is the single store of chosen pictures, read by launchSysGallery,
        // getSelectImgList and the submit check.
        mGridView = (GridView) findViewById(R.id.exercises_show_image_list);
        mBackAdapter = new BackPicturesAdapter(this);
        mGridView.setAdapter(mBackAdapter);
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

    /**
     * Enables both title buttons; the right one, labelled with the send string, acts as submit
     * through onRightTitleClick.
     */
    @Override
    protected void initActivityAttribute(TitleHelp.ActivityAttribute activityAttribute) {
        super.initActivityAttribute(activityAttribute);
        activityAttribute.isTitleLeftButton = true;
        activityAttribute.isTitleRightButton = true;

        activityAttribute.titleRightText = getString(R.string.forget_pwd_send);
        activityAttribute.titleContentText = getString(R.string.publish_activtiy);
    }

    /**
     * The class id passed here arrives in onCreate as the "defClassId" extra and becomes the
     * preselected class.
     */
    public static void launch(Activity context, String classId) {
        Intent i = new Intent(context, PublishSchoolExercisesActivity.class);
        i.putExtra("defClassId", classId);
        context.startActivity(i);
    }

    /**
     * The analytics event is logged before the network check, so taps made while offline are
     * counted too.
     */
    @Override
    protected void onRightTitleClick(View view) {
        MobclickAgent.onEvent(getApplication(), "e_p_activity_add");
        if (NetworkConnected.offState(this)) {
            return;
        }
        rightOnClickListener.onClick(view);
    }

    /**
     * Checks run in order and only the first failure shows a toast. Title is tested untrimmed but
     * content trimmed, so a title of "  " passes while content of "  " fails. The date branch
     * fires only when both fields show their placeholder strings. If contact and phone are both
     * empty, the contact toast is shown; if only the phone is empty, the phone toast is shown.
     * With any pictures, publishing is deferred until the upload finishes.
     */
    View.OnClickListener rightOnClickListener = new View.OnClickListener() {// 完成按钮点击事件

        @Override
        public void onClick(View v) {
            if (text_exercises_title.getText().toString().isEmpty() || text_exercises_content.getText().toString().trim().isEmpty()) {
                showToast(getString(R.string.publish_title_and_content_empty));
            } else if (text_exercises_startdate.getText().toString().equals(PublishSchoolExercisesActivity.this.getString(R.string.publish_click_input_start_time)) && text_exercises_enddate.getText().toString().equals(PublishSchoolExercisesActivity.this.getString(R.string.publish_click_input_end_time))) {
                showToast(getString(R.string.publish_start_and_end_time_empty));
            } else if (text_exercises_contact.getText().toString().isEmpty() && text_exercises_tel.getText().toString().isEmpty()) {
                showToast(getString(R.string.publish_contast_info_empty));
            } else if (TextUtils.isEmpty(text_exercises_tel.getText().toString())) {
                showToast(getString(R.string.publish_phone_num_empty));
            } else if (text_exercises_fillpeoplecount.getText().toString().isEmpty()) {
                showToast(getString(R.string.publish_apply_num_empty));
            } else if (choose_grade_id.getText().toString().length() == 0) {
                showToast(getString(R.string.publish_class_empty));
            } else if (null != mBackAdapter.getAllItem() && mBackAdapter.getAllItem().size() > 0) {
                ArrayList<Object> selectImgList = getSelectImgList();
                uploadQiNiu(selectImgList);
            } else {
                // No pictures, so the image list argument is null.
                publishNews(text_exercises_title.getText().toString(), text_exercises_content.getText().toString(), null, text_exercises_startdate.getText().toString(), text_exercises_enddate.getText().toString(), choose_grade_id.getText().toString(), text_exercises_tel.getText().toString(), text_exercises_contact.getText().toString(), text_exercises_fillpeoplecount.getText().toString());
            }
        }
    };
    View.OnClickListener chooseOnClickListener = new View.OnClickListener() {// 选择班级

        @Override
        public void onClick(View v) {
            // Offers all of the teacher's classes; the current selection is preselected inside
            // showDialog.
            showDialog(mDataInitConfig.getTeacherLoginData().classes);
        }
    };

    View.OnClickListener startdateOnClickListener = new View.OnClickListener() {// 选择开始时间

        @Override
        public void onClick(View v) {
            // Opens the picker at the field's current value, or at a string built from the current
            // system time when the field is empty.
            String date = text_exercises_startdate.getText().toString();
            if (TextUtils.isEmpty(date)) {
                Time t = new Time();
                t.setToNow(); // 取得系统时间。

                date = t.format("yyyy-MM-dd HH:mm");
            }
            DateTimePickerDialog dateTimePikcDialog = new DateTimePickerDialog(PublishSchoolExercisesActivity.this, date, DATE_START_PICKER_ID);
            dateTimePikcDialog.setOnSelectListener(PublishSchoolExercisesActivity.this);
            dateTimePikcDialog.show();
        }
    };

    View.OnClickListener enddateOnClickListener = new View.OnClickListener() {// 选择结束时间

        @Override
        public void onClick(View v) {
            String date = text_exercises_enddate.getText().toString();
            if (TextUtils.isEmpty(date)) {
                Time t = new Time();
                t.setToNow(); // 取得系统时间。
                date = t.format("yyyy-MM-dd HH:mm");
            }
            DateTimePickerDialog dateTimePikcDialog = new DateTimePickerDialog(PublishSchoolExercisesActivity.this, date, DATE_END_PICKER_ID);
            dateTimePikcDialog.setOnSelectListener(PublishSchoolExercisesActivity.this);
            dateTimePikcDialog.show();
        }
    };

    /**
     * Binds the views and attaches the add-picture and keyboard-hiding handlers; it must run
     * before onCreate touches any field.
     */
    private void initView() {
        text_exercises_title = (EditText) findViewById(R.id.text_exercises_title);
        text_exercises_content = (EditText) findViewById(R.id.text_exercises_content);
        text_exercises_startdate = (TextView) findViewById(R.id.text_exercises_startdate);
        text_exercises_startdate_layout = (RelativeLayout) findViewById(R.id.text_exercises_startdate_layout);
        text_exercises_enddate = (TextView) findViewById(R.id.text_exercises_enddate);
        text_exercises_enddate_layout = (RelativeLayout) findViewById(R.id.text_exercises_enddate_layout);

        text_exercises_contact = (EditText) findViewById(R.id.text_exercises_contact);
        text_exercises_tel = (EditText) findViewById(R.id.text_exercises_tel);
        text_exercises_fillpeoplecount = (EditText) findViewById(R.id.text_exercises_fillpeoplecount);

        add_image = (ImageView) findViewById(R.id.addImage);
        show_image = (ImageView) findViewById(R.id.show_image);
        choose_grade = (TextView) findViewById(R.id.choose_grade);
        choose_grade_id = (TextView) findViewById(R.id.choose_grade_id);
        choose_grade_layout = (RelativeLayout) findViewById(R.id.choose_grade_layout);
        add_image.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onButtonAddImage(v);

            }
        });
        // Any touch on the root view hides the keyboard; returning false lets the touch continue
        // to its normal handling.
        findViewById(android.R.id.content).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideSoftInput(text_exercises_content);
                return false;
            }
        });
    }

    /**
     * Start is now and end is exactly one calendar day later at minute precision; for example,
     * 09:30 today gives 09:30 tomorrow. publishNews adds the seconds later.
     */
    @SuppressLint("SimpleDateFormat")
    private void getTime() {
        Date date2 = new Date();
        Calendar ca = new GregorianCalendar();
        ca.setTime(date2);
        ca.add(Calendar.DATE, 1);// 一天后的日期
        Date date = ca.getTime();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String startTime = formatter.format(new Date()).toString();
        String endTime = formatter.format(date);
        text_exercises_startdate.setText(startTime);
        text_exercises_enddate.setText(endTime);
    }

    /**
     * Any tag other than DATE_START_PICKER_ID updates the end field.
     */
    @Override
    public boolean onSelect(String time, int tag) {
        if (tag == DATE_START_PICKER_ID) {
            text_exercises_startdate.setText(time);
        } else {
            text_exercises_enddate.setText(time);
        }
        return false;
    }

    /**
     * Both times gain ":00" so a picked value ending in 14:05 is sent ending in 14:05:00. The
     * arguments go to PublishActivityController under PUBLISH_ACTIVITY, and the outcome returns
     * through onEventEnd.
     */
    private void publishNews(String title, String content, List imgUrls, String startdate, String enddate, String classids, String tel, String contact, String fillpeorlecount) {
        pushEventBlock(new PublishActivityController(), RenvivoMessage.PUBLISH_ACTIVITY, title, content, imgUrls, startdate + ":00", enddate + ":00", classids, tel, contact, fillpeorlecount);
    }

    /**
     * Acts only on a successful PUBLISH_ACTIVITY; other events and non-zero error codes leave the
     * screen open.
     */
    @Override
    protected void onEventEnd(int eventId, int errorCode, String result) {
        if (eventId == RenvivoMessage.PUBLISH_ACTIVITY && errorCode == 0) {
            try {
                // The result is read as an array whose first object may hold "audittype"; a
                // missing key counts as 0.
                JSONArray jAry = new JSONArray(result);
                JSONObject jObj = jAry.getJSONObject(0);
                final String MSG_KEY1 = "audittype";
                int un_check = 0;
                if (jObj.has(MSG_KEY1)) {
                    un_check = jObj.getInt(MSG_KEY1);
                }
                // Audit type 1 for a non-director shows the "waiting for audit" toast; every other
                // case shows plain success.
                if (un_check == 1 && !mDataInitConfig.isDirector()) {
                    RenvivoToast.show(getString(R.string.publish_s), getString(R.string.news_blower_wait_audit), R.drawable.toast_y);
                } else {
                    RenvivoToast.show(getString(R.string.publish_s));
                }
            } catch (JSONException e) {
                // A parse failure is only logged, and the flags below are still set and the screen
                // still closes.
                e.printStackTrace();
            }
            // Static flags read by ClassActivitysActivity so it reloads its list when shown again.
            ClassActivitysActivity.isRefresh = true;
            ClassActivitysActivity.isToPassed = true;
            finish();
        }
    }

    /**
     * Only chooses a fresh path named from elapsedRealtime inside the "pic" disk-cache directory,
     * creating the directory if needed; the file itself is written later by the camera or the
     * rotation step.
     */
    private void initImageCache() {
        String cacheImgName = SystemClock.elapsedRealtime() + "_pic.jpg";
        String cachePath = FileUtils.getDiskCacheDir(this, "pic").getAbsolutePath();
        FileUtils.checkOrCreateDirectory(cachePath, true);
        File fullpicname = new File(cachePath, cacheImgName);
        captureFile = fullpicname;
    }

    /**
     * Shows a bottom sheet with camera, album and cancel buttons that share one listener.
     */
    public void onButtonAddImage(View v) {
        hideSoftInput(text_exercises_title);
        final Dialog dialog = new Dialog(this, R.style.AlertDialog);
        final Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_selpic);

        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setWindowAnimations(R.style.AnimBottom);
        Button btnDialogCameraPic = (Button) window.findViewById(R.id.btnCamera);
        Button btnDialogAbumPic = (Button) window.findViewById(R.id.btnAlbum);
        Button btnDialogCancel = (Button) window
                .findViewById(R.id.btnCancel);

        View.OnClickListener click = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Runs for every button, cancel included, so each tap replaces captureFile before
                // the camera can use it.
                initImageCache();
                switch (v.getId()) {
                    case R.id.btnAlbum:
                        // The album needs both storage permissions; if the user has refused
                        // permanently, a dialog pointing to the app settings is shown instead.
                        PermissionUtil.checkPermission(PublishSchoolExercisesActivity.this, new PermissionUtil.PermissionRequestSuccessCallBack() {
                            @Override
                            public void onHasPermission() {
                                launchSysGallery();
                            }

                            @Override
                            public void onUserHasAlreadyTurnedDownAndDontAsk() {
                                SetttingPermissionsDialogUtils.showGotoSettingDialog(PublishSchoolExercisesActivity.this, String.format(RenvivoAppction.getApplication().getString(R.string.no_camera_or_storage_permission), RenvivoAppction.getApplication().getString(R.string.app_name)));
                            }
                        }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

                        break;
                    case R.id.btnCamera:
                        // The camera also needs both storage permissions because the photo is
                        // written to captureFile on disk.
                        PermissionUtil.checkPermission(PublishSchoolExercisesActivity.this, new PermissionUtil.PermissionRequestSuccessCallBack() {
                            @Override
                            public void onHasPermission() {
                                CameraUtil.launchCamera(PublishSchoolExercisesActivity.this, FROM_CAPTURE, captureFile);
                            }

                            @Override
                            public void onUserHasAlreadyTurnedDownAndDontAsk() {
                                SetttingPermissionsDialogUtils.showGotoSettingDialog(PublishSchoolExercisesActivity.this, String.format(RenvivoAppction.getApplication().getString(R.string.no_camera_or_storage_permission), RenvivoAppction.getApplication().getString(R.string.app_name)));
                            }
                        }, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

                        break;
                }
                // The dialog closes right after the permission request starts; the grant callbacks
                // run independently of it.
                dialog.dismiss();
            }
        };
        btnDialogCancel.setOnClickListener(click);
        btnDialogAbumPic.setOnClickListener(click);
        btnDialogCameraPic.setOnClickListener(click);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.x = 0;
        layoutParams.y = -1000;
        layoutParams.gravity = Gravity.BOTTOM;
        dialog.onWindowAttributesChanged(layoutParams);
        dialog.show();
    }

    /**
     * Results other than RESULT_OK are ignored, which leaves the picture list unchanged when the
     * user backs out.
     */
    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (requestCode == FROM_GALLERY) {
                if (data != null) {
                    // The picker returns the complete selection, which replaces the adapter
                    // contents rather than adding to them.
                    ArrayList<ImageFileModel> list = (ArrayList<ImageFileModel>) data.getSerializableExtra("Image_List");
                    ProcessImage(list);
                }
            } else if (requestCode == FROM_CAPTURE) {
                // Keeps the photo's path, then initImageCache points captureFile at a new file
                // that receives the rotated copy; the copy's path is what gets added to the grid.
                String filepath = captureFile.getAbsolutePath();

                initImageCache();

                BitmapUtil.SaveAndRotationBitmap(filepath, captureFile.getAbsolutePath(), new BitmapUtil.SaveCompleteListener() {
                    @Override
                    public void onComplete(String newpath) {
                        ProcessImage(newpath);
                    }
                });
            }
        }
    }

    /**
     * A file-scheme URI yields its path directly; any other URI is resolved through MediaStore's
     * DATA column of the first row.
     */
    public String getPhotoPathByLocalUri(Context context, Intent intent) {
        Uri uri = intent.getData();
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor actualimagecursor = context.getContentResolver().query(uri, proj, null, null, null);
        actualimagecursor.moveToFirst();
        int actual_image_column_index = actualimagecursor.getColumnIndex(proj[0]);
        String path = actualimagecursor.getString(actual_image_column_index);
        actualimagecursor.close();
        return path;
    }

    /**
     * Hands the current items to PicturesSelectActivity; its result arrives as FROM_GALLERY.
     */
    private void launchSysGallery() {
        ArrayList<ImageFileModel> list = (ArrayList<ImageFileModel>) mBackAdapter.getAllItem();
        PicturesSelectActivity.launch(this, FROM_GALLERY, list);
    }

    /**
     * Collects the local paths in adapter order as Objects, which is the list type
     * UploadImage.executeRun receives.
     */
    @SuppressWarnings("unchecked")
    private ArrayList<Object> getSelectImgList() {
        ArrayList<Object> list = new ArrayList<Object>();

        List<ImageFileModel> models = mBackAdapter.getAllItem();
        for (ImageFileModel model : models) {
            list.add(model.localpath);
        }

        return list;
    }

    /**
     * Replaces the whole selection; used for gallery results.
     */
    private void ProcessImage(List<ImageFileModel> models) {
        mBackAdapter.clear();
        mBackAdapter.addAllItem(models);
    }

    /**
     * Appends a single picture; used for camera results.
     */
    private void ProcessImage(String path) {
        ImageFileModel model = new ImageFileModel();
        model.localpath = path;
        mBackAdapter.addItem(model);
    }

    /**
     * Starts the upload, then shows a wait dialog that uploadSuccessCallback hides.
     */
    private void uploadQiNiu(List<Object> selectImgList) {
        UploadImage mUpload = new UploadImage(mDataInitConfig, PublishSchoolExercisesActivity.this);
        mUpload.executeRun(selectImgList, false);
        showWaitDialog(getString(R.string.img_uploading), true);

    }

    /**
     * An empty result list only hides the dialog, with nothing published and no message. The class
     * check is repeated because the form stayed editable during the upload.
     */
    @Override
    public void uploadSuccessCallback(List<String> requestObjData) {
        hideDialog();
        if (requestObjData.size() > 0) {
            if (choose_grade_id.getText().toString().length() == 0) {
                showToast(getString(R.string.add_user_class_null));
            } else {
                publishNews(text_exercises_title.getText().toString(), text_exercises_content.getText().toString(), requestObjData, text_exercises_startdate.getText().toString(), text_exercises_enddate.getText().toString(), choose_grade_id.getText().toString(), text_exercises_tel.getText().toString(), text_exercises_contact.getText().toString(), text_exercises_fillpeoplecount.getText().toString());
            }
        }
    }

    /**
     * In ok(), classlist is replaced even when the list is empty or null, so the next opening
     * starts from that selection.
     */
    private void showDialog(ArrayList<ClassData> classlistinit) {

        PalmChooseGradeDialog.PalmChooseGradeCallBack callBack = new PalmChooseGradeDialog.PalmChooseGradeCallBack() {

            @Override
            public void ok(List<ClassData> list) {
                classlist = (ArrayList<ClassData>) list;
                if (null != list && list.size() > 0) {
                    // For classes with ids 3 and 7 named A and B, this builds "3,7," and "A、B、";
                    // the trailing separator is then cut, giving "3,7" and "A、B".
                    StringBuffer idsbf = new StringBuffer();
                    StringBuffer namesbf = new StringBuffer();
                    for (ClassData classData : list) {
                        idsbf.append((classData.id + ","));
                        namesbf.append((classData.name + "、"));
                    }
                    String idsNum = idsbf.toString().substring(0, idsbf.toString().length() - 1);
                    String names = (String) namesbf.toString().subSequence(0, namesbf.toString().length() - 1);
                    choose_grade_id.setText(idsNum);
                    choose_grade.setText(names);
                } else {
                    choose_grade_id.setText("");
                    choose_grade.setText(R.string.add_user_click_class);
                }
            }
        };


        PalmChooseGradeDialog mDialog = new PalmChooseGradeDialog(this, classlistinit, classlist, callBack);
        mDialog.setCanceledOnTouchOutside(true);//触摸Dialog外面是不是dismiss
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);//去除dialog标题
        mDialog.show();
    }

    /**
     * Saves the pending capture path that onCreate restores.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (captureFile != null) {
            outState.putString("captureFile", captureFile.getAbsolutePath());
        }
    }

}
