/*
 * Edits an existing activity notice. The screen is filled from a parcelled model and a
 * comma-separated list of class ids. The user changes the text, times, classes and pictures, and a
 * confirmed send posts everything through UpdateActivityController. Pictures already on the server
 * are kept as keys cut from their URLs. Local pictures are uploaded first, and their returned
 * names are appended to the same oldImgs list before the edit request goes out. The class choice
 * is held both in classlist and as the id string in choose_grade_id, and that string is what gets
 * submitted.
 */
package com.renvivo.parents.activity;

import android.Manifest;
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
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.adpater.BackPicturesAdapter;
import com.renvivo.parents.controller.UpdateActivityController;
import com.renvivo.parents.data.ActivitesModel;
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
import com.renvivo.parents.view.ConfirmDialog;
import com.renvivo.parents.view.DateTimePickerDialog;
import com.renvivo.parents.view.PalmChooseGradeDialog;
import com.renvivo.parents.view.title.TitleHelp;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Implements UploadCallback so the picture uploader can hand back the uploaded names, and
 * SelectListener so both date pickers report into onSelect.
 */
public class UpdateActivitiesInfoActivity extends BaseActivity implements UploadImage.UploadCallback , DateTimePickerDialog.SelectListener{

    /**
     * Tags passed to each DateTimePickerDialog and handed back in onSelect, telling which of the
     * two date fields to fill.
     */
    private static final int DATE_START_PICKER_ID = 1;
    private static final int DATE_END_PICKER_ID   = 2;

    private EditText            text_exercises_title;//标题
    private EditText            text_exercises_content;//内容
    private TextView            text_exercises_startdate;//开始时间
    private RelativeLayout      text_exercises_startdate_layout;
    private TextView            text_exercises_enddate;//结束时间
    private RelativeLayout      text_exercises_enddate_layout;
    private EditText            text_exercises_contact;//联系人
    private EditText            text_exercises_tel;//电话
    private EditText            text_exercises_fillpeoplecount;//活动总人数
    private ImageView           add_image;
    private ImageView           show_image;
    /**
     * Holds the selected class ids joined by commas; its text, not classlist, is what validation
     * checks and what is sent to the server.
     */
    private TextView            choose_grade_id;
    private TextView            choose_grade;
    private RelativeLayout      choose_grade_layout;
    private GridView	        mGridView;

    private String id;

    /**
     * Classes currently selected; seeded in initData, replaced by the grade dialog, and passed
     * back to that dialog as its preselection.
     */
    private ArrayList<ClassData> classlist = new ArrayList<ClassData>();

    private BackPicturesAdapter                     mBackAdapter;
    /**
     * Server-side keys of pictures to keep, plus the newly uploaded names after an upload; cleared
     * at the start of each send.
     */
    private ArrayList<String>                       oldImgs                     = new ArrayList<>();
    /**
     * Target file for the next camera shot; regenerated by initImageCache and restored from the
     * saved instance state.
     */
    protected File                                  captureFile;
    /**
     * Gallery and camera results come back to onActivityResult under these codes, while
     * FROM_UPDATEACTIVITIESINFO is the code the caller of launch receives.
     */
    public static final int     FROM_GALLERY = 1000;
    public static final int     FROM_CAPTURE = 2000;
    public static final int     FROM_UPDATEACTIVITIESINFO = 3015;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the camera target path first, so a camera result delivered after the activity
        // was recreated still finds the photo file.
        if (savedInstanceState!=null){
            String path = savedInstanceState.getString("captureFile");
            if (!TextUtils.isEmpty(path)){
                captureFile = new File(path);
            }
        }
        setContentView(R.layout.activity_publish_school_exercises);
        // initData reads this model's fields directly, so launch must always supply it under the
        // data key.
        ActivitesModel               mActivitesModel   = getIntent().getParcelableExtra("data");
        // initView must run before initData, which writes into the views and into the adapter that
        // initView creates.
        initView();
        initData(mActivitesModel);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Paired with the call in onPause so the analytics library can measure the time spent on
        // this screen.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Copies the model into the form: it matches the passed class ids against the teacher's
     * classes, lists the stored pictures and shortens the times to minutes.
     */
    private void initData(ActivitesModel mActivitesModel){
        id = mActivitesModel.getId();
        String ids = getIntent().getStringExtra("ids");
        // A class counts as selected only if its id exactly matches one of these parts and it
        // exists in the logged-in teacher's class list.
        String[] idss=ids.split(",");
        if(idss.length > 0){
            // Runs before the static TeacherLoginData.classes list is read, the same order used in
            // chooseOnClickListener.
            mDataInitConfig.getTeacherLoginData();
            for (ClassData classData : TeacherLoginData.classes) {
                if(isContains(idss,classData.getId())){
                    classlist.add(classData);
                }
            }
            if (classlist.size() > 0){
                StringBuffer class_id = new StringBuffer();
                StringBuffer class_name = new StringBuffer();
                for (ClassData classData : classlist) {
                    class_id.append(classData.id+",");
                    class_name.append(classData.name+"、");
                }

                // Each append leaves a trailing separator that is cut off here; for example, ids 3
                // and 7 build "3,7," which becomes "3,7". Names are joined the same way with 、.
                String ids_string = class_id.toString().substring(0, class_id.toString().length()-1);
                String classnames = (String) class_name.toString().subSequence(0, class_name.toString().length()-1);

                choose_grade_id.setText(ids_string);
                choose_grade.setText(classnames);
            }else{
                choose_grade_id.setText("");
                choose_grade.setText(getResources().getString(R.string.add_user_click_class));
            }
        }else{
            choose_grade_id.setText("");
            choose_grade.setText(getResources().getString(R.string.add_user_click_class));
        }
        text_exercises_title.setText(mActivitesModel.getName());
        text_exercises_content.setText(mActivitesModel.getDescript());
        ArrayList<String> imgs = mActivitesModel.getImageList();
        // Existing pictures are added as their stored URL strings; getSelectImgList later tells
        // them apart from local files by the text http.
        for(int i = 0; i < imgs.size(); ++i) {
            ImageFileModel img_url = new ImageFileModel();
            img_url.localpath = imgs.get(i);
            mBackAdapter.addItem(img_url);
        }
        text_exercises_fillpeoplecount.setText(mActivitesModel.getHaspeoplecount()+"");
        try {
            // The server times carry seconds and the pickers work in minutes. Parsing with the
            // long pattern and printing with the short one drops the seconds, which
            // updateActivities adds back as :00.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            text_exercises_startdate.setText(sdf2.format(sdf.parse(mActivitesModel.getStart_time())));
            text_exercises_enddate.setText(sdf2.format(sdf.parse(mActivitesModel.getEnd_time())));
        } catch (ParseException e) {
            e.printStackTrace();
            text_exercises_startdate.setText(mActivitesModel.getStart_time());
            text_exercises_enddate.setText(mActivitesModel.getEnd_time());
        }
        text_exercises_contact.setText(mActivitesModel.getContact());
        text_exercises_tel.setText(mActivitesModel.getTel());
    }


    /**
     * Linear exact-match search; a null name gives false, because String.equals(null) is false.
     */
    public static boolean isContains(String[] arrayStr,String name) {
        for (String str : arrayStr){
            if (str.equals(name)) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void initActivityAttribute(TitleHelp.ActivityAttribute attribute) {
        super.initActivityAttribute(attribute);
        attribute.isTitleLeftButton = true;
        attribute.isTitleRightButton = true;
        attribute.titleRightText = getString(R.string.forget_pwd_send);
        attribute.titleContentText = getString(R.string.title_update_activity);
    }
    /**
     * classids is the comma-separated id string that initData reads back. The result returns under
     * FROM_UPDATEACTIVITIESINFO, with the updated model in the data extra.
     */
    public static void launch(Activity activity, ActivitesModel bean, String classids){
        Intent intent = new Intent(activity, UpdateActivitiesInfoActivity.class);
        intent.putExtra("ids", classids);
        intent.putExtra("data", bean);
        activity.startActivityForResult(intent, FROM_UPDATEACTIVITIESINFO);
    }


    @Override
    protected void onRightTitleClick(View v) {
        showDiaglog(v);
    }

    /**
     * Asks for confirmation; only submit goes on. It first logs an analytics event, stops if
     * NetworkConnected.offState reports true, and otherwise runs the validation and send in
     * rightOnClickListener.
     */
    public void showDiaglog(final View v) {
        final ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setCancelable(true);
        dialog.setRightBtnText(android.R.string.ok);
        dialog.setText(getString(R.string.update_activity_dialog_comfirm));
        dialog.setCallback(new ConfirmDialog.DialogCallback() {

            @Override
            public void submit() {
                MobclickAgent.onEvent(getApplication(), "e_p_activity_add");
                if(NetworkConnected.offState(UpdateActivitiesInfoActivity.this))
                    return;
                rightOnClickListener.onClick(v);
            }

            @Override
            public void cancel() {
                dialog.dismiss();
            }

        });
        dialog.show();
    }

    /**
     * Validates the form, then sends it. Each paired check uses &&, so it fails only when both
     * fields are empty; a title with no content passes. The date check compares the fields against
     * the publish_click_input prompt strings.
     */
    View.OnClickListener rightOnClickListener = new View.OnClickListener(){

        @Override
        public void onClick(View v) {
            if (text_exercises_title.getText().toString().isEmpty() && text_exercises_content.getText().toString().isEmpty()){
                showToast(getString(R.string.publish_title_and_content_empty));
                return;
            }
            if (text_exercises_startdate.getText().toString().equals(getString(R.string.publish_click_input_start_time)) && text_exercises_enddate.getText().toString().equals(getString(R.string.publish_click_input_end_time))){
                showToast(getString(R.string.publish_start_and_end_time_empty));
                return;
            }
            if (text_exercises_contact.getText().toString().isEmpty() && text_exercises_tel.getText().toString().isEmpty()){
                showToast(R.string.publish_contast_info_empty);
                return;
            }
            // The telephone is required on its own, even when a contact name is given.
            if (TextUtils.isEmpty(text_exercises_tel.getText().toString())){
                showToast(R.string.change_phone_num_fail);
                return;
            }
            if (text_exercises_fillpeoplecount.getText().toString().isEmpty()){
                showToast(R.string.publish_apply_num_empty);
                return;
            }
            if (choose_grade_id.getText().toString().length() == 0){
                showToast(R.string.publish_class_empty);
                return;
            }


            // oldImgs must be emptied before getSelectImgList refills it, or keys from an earlier
            // send attempt would be sent twice.
            oldImgs.clear();
            ArrayList<Object> imglist = null;

            List<ImageFileModel> mlist = mBackAdapter.getAllItem();
            if (mlist != null && mlist.size() > 0){
                imglist = getSelectImgList();
            }

            // Local files force an upload first, and the request is then sent from
            // uploadSuccessCallback; with no local files, the kept server keys go out directly.
            if (imglist != null && imglist.size() > 0) {
                uploadQiNiu(imglist);
            } else {
                updateActivities(text_exercises_title.getText().toString(),text_exercises_content.getText().toString(), oldImgs, text_exercises_startdate.getText().toString(),text_exercises_enddate.getText().toString(),
                        choose_grade_id.getText().toString(), text_exercises_tel.getText().toString(), text_exercises_contact.getText().toString(), text_exercises_fillpeoplecount.getText().toString());
            }
        }

    };

    private void initView(){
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

        add_image.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                onButtonAddImage(view);
            }
        });
        // Any touch on the content hides the keyboard; returning false leaves the touch to be
        // handled normally.
        findViewById(android.R.id.content).setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideSoftInput(text_exercises_content);
                return false;
            }
        });
        // Phone and number keyboards for the telephone and head-count fields.
        text_exercises_tel.setInputType(EditorInfo.TYPE_CLASS_PHONE);
        text_exercises_fillpeoplecount.setInputType(InputType.TYPE_CLASS_NUMBER);
        choose_grade_layout.setOnClickListener(chooseOnClickListener);
        text_exercises_startdate_layout.setOnClickListener(startdateOnClickListener);
        text_exercises_enddate_layout.setOnClickListener(enddateOnClickListener);


        mGridView= (GridView) findViewById(R.id.exercises_show_image_list);
        // The adapter holds every picture item, remote or local, and is the single source read at
        // send time.
        mBackAdapter = new BackPicturesAdapter(this);
        mGridView.setAdapter(mBackAdapter);
    }
    //选择班级
    View.OnClickListener chooseOnClickListener=new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Same load-then-read order as in initData, before offering every class of the
            // teacher.
            mDataInitConfig.getTeacherLoginData();
            showDialog(TeacherLoginData.classes);
        }
    };

    //选择开始时间
    View.OnClickListener startdateOnClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Starts the picker at the field's current text, or at the present time formatted like
            // the field when the field is empty.
            String time_start = text_exercises_startdate.getText().toString();
            if (TextUtils.isEmpty(time_start)){
                Time day=new Time();
                day.setToNow();
                time_start= day.format("yyyy-MM-dd HH:mm");
            }
            DateTimePickerDialog mDateTimePickerDialog=new DateTimePickerDialog(UpdateActivitiesInfoActivity.this, time_start, DATE_START_PICKER_ID);
            mDateTimePickerDialog.setOnSelectListener(UpdateActivitiesInfoActivity.this);
            mDateTimePickerDialog.show();
        }
    };

    //选择结束时间
    View.OnClickListener enddateOnClickListener=new View.OnClickListener() {//时间选择器
        @Override
        public void onClick(View view) {
            String time_end = text_exercises_enddate.getText().toString();
            if (TextUtils.isEmpty(time_end)){
                Time day=new Time();
                day.setToNow();
                time_end= day.format("yyyy-MM-dd HH:mm");
            }
            DateTimePickerDialog mDateTimePickerDialog=new DateTimePickerDialog(UpdateActivitiesInfoActivity.this, time_end, DATE_END_PICKER_ID);
            mDateTimePickerDialog.setOnSelectListener(UpdateActivitiesInfoActivity.this);
            mDateTimePickerDialog.show();
        }
    };

    @Override
    public boolean onSelect(String str, int id) {
        if (id == DATE_START_PICKER_ID){
            text_exercises_startdate.setText(str);
        }else {
            text_exercises_enddate.setText(str);
        }
        return false;
    }

    /**
     * 修改活动通知
     */
    private void updateActivities(String title, String contentString, List imgList,String startString,String endString,String classIds,String tel,String contact,String fillpeoplecount){
        // Seconds are appended because the pickers work to the minute, so a value ending in HH:mm
        // is sent as HH:mm:00. classIds is the comma-separated string from choose_grade_id.
        pushEventBlock(new UpdateActivityController(), RenvivoMessage.EDITACTIVITY, id, title, contentString, imgList, startString+":00", endString+":00", classIds,tel,contact,fillpeoplecount);
    }

    //修改校园活动结束后取回数据
    @Override
    protected void onEventEnd(int controllerId, int responseCode, String data) {
        // Only the edit request is handled, and only a response code of 0 counts as success; other
        // codes leave the screen open.
        if (controllerId == RenvivoMessage.EDITACTIVITY){
            if (responseCode == 0){
                try {
                    // The reply is read as an array whose first object is the updated activity,
                    // which is handed back to the caller as the data extra.
                    JSONArray array = new JSONArray(data);
                    ActivitesModel model = new ActivitesModel(array.getJSONObject(0));
                    Intent i = new Intent();
                    i.putExtra("data", model);
                    setResult(RESULT_OK, i);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                showToast(getString(R.string.update_activtiy_edit_s));
                finish();
            }
        }

    }

    private void initImageCache()
    {
        // A name built from elapsed milliseconds gives each shot its own file in the pic cache
        // directory, which is created on demand.
        String sfileName = (SystemClock.elapsedRealtime())+ "_pic.jpg";
        File dir = FileUtils.getDiskCacheDir(this, "pic");
        String dirPath = dir.getAbsolutePath();
        FileUtils.checkOrCreateDirectory(dirPath, true);
        captureFile = new File(dirPath, sfileName);
    }



    public void onButtonAddImage(View v) {
        hideSoftInput(text_exercises_title);

        // A bottom dialog with camera, album and cancel buttons, all sharing one listener.
        final Dialog dlg = new Dialog(this, R.style.AlertDialog);
        Window window = dlg.getWindow();

        window.setContentView(R.layout.dialog_selpic);

        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);// 设置宽高
        window.setWindowAnimations(R.style.AnimBottom);// 设置弹出动画

        Button btnCamera = (Button) window.findViewById(R.id.btnCamera);
        Button btnAlbum = (Button) window.findViewById(R.id.btnAlbum);
        Button btnCancel = (Button) window.findViewById(R.id.btnCancel);


        View.OnClickListener listener = new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                // Runs for every button, cancel included, so captureFile points at a fresh name
                // before the camera is started.
                initImageCache();
                switch (v.getId()) {
                    case R.id.btnCamera: {
                        // The camera needs camera and storage permissions; when the user has
                        // refused them for good, a dialog points to the app settings instead.
                        PermissionUtil.checkPermission(UpdateActivitiesInfoActivity.this, new PermissionUtil.PermissionRequestSuccessCallBack() {
                            @Override
                            public void onHasPermission() {
                                CameraUtil.launchCamera(UpdateActivitiesInfoActivity.this, FROM_CAPTURE,captureFile);
                            }

                            @Override
                            public void onUserHasAlreadyTurnedDownAndDontAsk() {
                                SetttingPermissionsDialogUtils.showGotoSettingDialog(UpdateActivitiesInfoActivity.this,
                                        String.format(RenvivoAppction.getApplication().getString(R.string.no_camera_or_storage_permission),
                                                RenvivoAppction.getApplication().getString(R.string.app_name)));
                            }
                        }, Manifest.permission.CAMERA,Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE);



                    }
                    break;
                    case R.id.btnAlbum: {
                        // The album needs only the storage permissions.
                        PermissionUtil.checkPermission(UpdateActivitiesInfoActivity.this, new PermissionUtil.PermissionRequestSuccessCallBack() {
                            @Override
                            public void onHasPermission() {
                                launchSysGallery();
                            }

                            @Override
                            public void onUserHasAlreadyTurnedDownAndDontAsk() {
                                SetttingPermissionsDialogUtils.showGotoSettingDialog(UpdateActivitiesInfoActivity.this,
                                        String.format(RenvivoAppction.getApplication().getString(R.string.no_camera_or_storage_permission),
                                                RenvivoAppction.getApplication().getString(R.string.app_name)));
                            }
                        }, Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE);



                    }
                    break;
                    case R.id.btnCancel:
                        break;
                }

                dlg.dismiss();
            }
        };

        btnCancel.setOnClickListener(listener);
        btnAlbum.setOnClickListener(listener);
        btnCamera.setOnClickListener(listener);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.x = 0;
        layoutParams.y = -1000; // 这里控制对话框本身的显示位置

        layoutParams.gravity = Gravity.BOTTOM;// 居底显示
        dlg.onWindowAttributesChanged(layoutParams);
        dlg.show();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Results that are not RESULT_OK are ignored for both request codes.
        if (resultCode == RESULT_OK) {
            if (requestCode == FROM_GALLERY) {
                if(data!=null){ // 取没被删除的图片
                    // The picture screen returns the full kept list, which replaces every adapter
                    // item rather than adding to them.
                    ArrayList<ImageFileModel> mList = (ArrayList<ImageFileModel>) data.getSerializableExtra("Image_List");
                    ProcessImage(mList);
                }
            } else if (requestCode == FROM_CAPTURE) {

                // The photo path is read before initImageCache replaces captureFile. The shot is
                // therefore the source, and its rotated copy is written to the new file.
                final String fileName = captureFile.getAbsolutePath();// 拍照生成的图片路径
                initImageCache();
                BitmapUtil.SaveAndRotationBitmap(fileName, captureFile.getAbsolutePath(), new BitmapUtil.SaveCompleteListener() {

                    @Override
                    public void onComplete(String result) {
                        ProcessImage(result);
                    }
                });

            }

        }

    }



    /**
     * 根据系统图库图片URI获取实际路径
     *
     * @param context
     *            Context
     * @param data
     *            含图片URI的Intent
     * @return 实际图片路径
     */
    public String getPhotoPathByLocalUri(Context context, Intent data) {
        Uri selectedImageUri = data.getData();
        if ("file".equalsIgnoreCase(selectedImageUri.getScheme())){ //增加了对文件夹管理器选出来的照片的处理
            return selectedImageUri.getPath();
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(selectedImageUri, projection, null, null, null);
        cursor.moveToFirst();
        String imgPath = cursor.getString(cursor.getColumnIndex(projection[0]));
        cursor.close();
        return imgPath;
    }
    private void launchSysGallery()
    {
        // The current items are passed in so the picker starts from what is already shown; its
        // answer arrives under FROM_GALLERY.
        PicturesSelectActivity.launch(UpdateActivitiesInfoActivity.this,FROM_GALLERY, (ArrayList<ImageFileModel>) mBackAdapter.getAllItem());
    }

    /**
     * Splits the adapter items by the text http. For a remote item, the part after the first .com/
     * goes into oldImgs; for example, a URL whose path after .com/ is pics/a.jpg adds pics/a.jpg.
     * Local paths are returned for upload. A remote entry without .com/ lands in neither list.
     */
    private ArrayList<Object> getSelectImgList()
    {
        ArrayList<Object> imgList = new ArrayList<>();
        List<ImageFileModel> mImgList = mBackAdapter.getAllItem();

        for (ImageFileModel imgModel : mImgList){
            if (imgModel.localpath.contains("http")){
                String imgs = imgModel.localpath;
                int in = imgs.indexOf(".com/");
                if (in >= 0){
                    String oldPath = imgModel.localpath.substring(in+5);
                    oldImgs.add(oldPath);
                }
            }else {
                imgList.add(imgModel.localpath);
            }
        }
        return imgList;
    }

    /**
     * Replaces all items with the gallery result.
     */
    private void ProcessImage(List<ImageFileModel> mList){
        mBackAdapter.clear();
        mBackAdapter.addAllItem(mList);
    }


    /**
     * Appends one camera picture after the existing items.
     */
    private void ProcessImage(final String localpath) {
            ImageFileModel img = new ImageFileModel();
            img.localpath = localpath;
            mBackAdapter.addItem(img);

    }


    private void uploadQiNiu(List<Object> imglist) {
        // The upload reports back through uploadSuccessCallback on this activity, and the wait
        // dialog stays up until then.
        UploadImage upload = new UploadImage(mDataInitConfig, this);
        upload.executeRun(imglist, false);
        showWaitDialog(getString(R.string.img_uploading), true);
    }

    @Override
    public void uploadSuccessCallback(List<String> imgList) {
        hideDialog();
        if (imgList.size() > 0){
            if (choose_grade_id.getText().toString().length() == 0){
                showToast(getString(R.string.add_user_class_null));
                return;
            }
            oldImgs.addAll(imgList);
            updateActivities(text_exercises_title.getText().toString(),text_exercises_content.getText().toString(), oldImgs,
                    text_exercises_startdate.getText().toString(),text_exercises_enddate.getText().toString(), choose_grade_id.getText().toString(), text_exercises_tel.getText().toString(), text_exercises_contact.getText().toString(), text_exercises_fillpeoplecount.getText().toString());
        }
    }
    //显示班级选择界面
    private void showDialog(final ArrayList<ClassData> classes_data){

        PalmChooseGradeDialog.PalmChooseGradeCallBack callBack = new PalmChooseGradeDialog.PalmChooseGradeCallBack(){

            @Override
            public void ok(List<ClassData> options) {
                // The dialog's choice becomes the new selection even when it is empty, and it is
                // passed back as the preselection next time.
                classlist = (ArrayList<ClassData>) options;
                if(options!=null && options.size()>0){

                    StringBuffer class_id = new StringBuffer();
                    StringBuffer class_name = new StringBuffer();
                    for (ClassData classData : options) {
                        class_id.append(classData.id+",");
                        class_name.append(classData.name+"、");
                    }

                    // Same trailing-separator trim as in initData.
                    String ids  = class_id.toString().substring(0, class_id.toString().length()-1);
                    String classnames = (String) class_name.toString().subSequence(0, class_name.toString().length()-1);

                    choose_grade_id.setText(ids);
                    choose_grade.setText(classnames);
                }else{
                    choose_grade_id.setText("");
                    choose_grade.setText(getResources().getString(R.string.add_user_click_class));
                }
            }

        };
        // classes_data is every class offered; classlist marks those already checked.
        PalmChooseGradeDialog chooseGrade = new PalmChooseGradeDialog(UpdateActivitiesInfoActivity.this, classes_data, classlist, callBack);
        chooseGrade.setCanceledOnTouchOutside(true);
        chooseGrade.requestWindowFeature(Window.FEATURE_NO_TITLE);
        chooseGrade.show();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the camera target path so onCreate can rebuild captureFile if the activity is
        // recreated while the camera is open.
        if (captureFile!=null){
            outState.putString("captureFile", captureFile.getAbsolutePath());
        }
    }
}
