/*
 * Lets a parent complete a child's profile: the name through a separate screen, sex and birth date
 * through dialogs, the relationship through a menu filtered by a server-fetched invite list, and
 * an avatar from the camera or gallery that is then cropped. The avatar flow chains activity
 * results: a capture or gallery result starts launchCrop, and the crop result stores the cropped
 * file path in images and shows it. The title-bar confirm validates the input, uploads a pending
 * image first, and only then calls commitdata with the uploaded id, which sends a JSON change
 * request. onEventEnd handles both server replies: the change result refreshes the cached login
 * and student data, and the invite list fills inviteList and enables the relationship menu.
 * captureFile is shared by these steps and is saved across activity recreation.
 */
package com.renvivo.parents.activity;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.controller.ChageBabyInfoController;
import com.renvivo.parents.controller.InviteListController;
import com.renvivo.parents.data.InviteParentModel;
import com.renvivo.parents.data.LoginData;
import com.renvivo.parents.data.MenuModel;
import com.renvivo.parents.data.ParentLoginData;
import com.renvivo.parents.data.StudentModel;
import com.renvivo.parents.http.RenvivoMessage;
import com.renvivo.parents.http.UploadImage;
import com.renvivo.parents.permission.PermissionUtil;
import com.renvivo.parents.permission.SetttingPermissionsDialogUtils;
import com.renvivo.parents.utils.CameraUtil;
import com.renvivo.parents.utils.DateUtil;
import com.renvivo.parents.utils.FileUtils;
import com.renvivo.parents.utils.LoadBitmap;
import com.renvivo.parents.utils.LoginUtil;
import com.renvivo.parents.utils.NetWorkStateUtils;
import com.renvivo.parents.utils.ToastUtils;
import com.renvivo.parents.view.BottomMenuDialog;
import com.renvivo.parents.view.CircleImageView;
import com.renvivo.parents.view.title.TitleHelp;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddChildInfoActivity extends BaseActivity implements
        View.OnClickListener, BottomMenuDialog.MenuClickListener, UploadImage.UploadCallback {

    /**
     * Request codes for startActivityForResult, which onActivityResult dispatches on; the
     * ACTION_PICK gallery intent and its chooser fallback both use FROM_GALLERY, so either result
     * lands in the same branch.
     */
    public static final int FROM_GALLERY = 1000; // 相册照片选择
    public static final int FROM_CAPTURE = 2000; // 相机拍照
    public static final int FROM_CROP = 3000; //来自图片裁剪
    /**
     * Passed to ChangeNameActivity.launch; the result's "name" extra is read in onActivityResult.
     */
    public final static int REQUEST_CODE = 4000;

    private Intent intent;
    /**
     * Read from the "logindata" extra; its Baby must be set, because onResume, commitdata and
     * onEventEnd read Baby.id directly.
     */
    private ParentLoginData loginData;
    //缓存文件
    private File captureFile;
    private RelativeLayout avatarLayout, nameLayout, sexLayout, ageLayout, guanxiLayout;
    /**
     * Holds at most the one cropped avatar path, since it is cleared on each crop result; when it
     * is non-empty, confirm uploads before committing.
     */
    List<java.lang.Object> images = new ArrayList<java.lang.Object>();
    private CircleImageView avatar;
    private TextView name, age, gender, guanxi;
    /**
     * Stays null until a menu item is picked; confirm refuses to submit while it is null, and its
     * id is sent as "relationship".
     */
    private MenuModel relationModel = null;
    /**
     * Identifiers of relationships that cannot be invited, filled from the INVITE_LIST reply; the
     * menu drops each label whose 1-based position string is in this list, so containing "2" hides
     * the second label.
     */
    ArrayList<String> inviteList = new ArrayList<>();
    /**
     * Set after the first successful invite-list reply; until then, tapping the relationship row
     * requests the list again instead of showing the menu.
     */
    private boolean getGuanxiIsSucceed = false;
    /**
     * Position i is shown for relationship id i+1; the last two entries use the same string
     * resource, so ids 7 and 8 appear with identical text.
     */
    String[] namelist = new String[]{RenvivoAppction.getApplication().getString(R.string.addinfo_father), RenvivoAppction.getApplication().getString(R.string.addinfo_mother), RenvivoAppction.getApplication().getString(R.string.addinfo_grandpa), RenvivoAppction.getApplication().getString(R.string.addinfo_grandma),
            RenvivoAppction.getApplication().getString(R.string.addinfo_maternal), RenvivoAppction.getApplication().getString(R.string.addinfo_grandmother), RenvivoAppction.getApplication().getString(R.string.addinfo_other), RenvivoAppction.getApplication().getString(R.string.addinfo_other)};
    /**
     * Created once with the instance, so the date picker always opens on the date this screen was
     * created, not on a birth date chosen earlier.
     */
    java.util.Calendar dialogCalendar = java.util.Calendar.getInstance();
    private CoachDateDialog mDateDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the path written by onSaveInstanceState, so a capture or crop result delivered
        // after recreation still finds the file it was written to.
        if (savedInstanceState != null) {
            String filePath = savedInstanceState
                    .getString("captureFile");
            if (!TextUtils.isEmpty(filePath)) {
                captureFile = new File(filePath);
            }
        }

        setContentView(R.layout.activity_addchild_info);
        intent = getIntent();
        // launch accepts any LoginData, but this cast needs the extra to actually be a
        // ParentLoginData.
        loginData = (ParentLoginData) intent.getSerializableExtra("logindata");
        initView();
    }


    public static void launch(Context context, LoginData loginData) {
        Intent it = new Intent(context, AddChildInfoActivity.class);
        it.putExtra("logindata", loginData);
        // NEW_TASK lets launch be called with a non-activity Context.
        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(it);
    }

    private void initView() {
        guanxi = (TextView) findViewById(R.id.guanxi);
        nameLayout = (RelativeLayout) findViewById(R.id.name_layout1);
        avatarLayout = (RelativeLayout) findViewById(R.id.avatar_layout);
        ageLayout = (RelativeLayout) findViewById(R.id.age_layout);
        sexLayout = (RelativeLayout) findViewById(R.id.sex_layout);
        guanxiLayout = (RelativeLayout) findViewById(R.id.guanxi_layout);
        guanxiLayout.setOnClickListener(this);
        avatar = (CircleImageView) findViewById(R.id.avatar);
        name = (TextView) findViewById(R.id.name);
        gender = (TextView) findViewById(R.id.sex);
        age = (TextView) findViewById(R.id.age);

        avatarLayout.setOnClickListener(this);
        nameLayout.setOnClickListener(this);
        sexLayout.setOnClickListener(this);
        ageLayout.setOnClickListener(this);

        // Prefills the rows from the existing child data; sex "1" shows the man label and "2" the
        // woman label, any other non-empty value leaves the layout text, and a null or empty sex
        // clears it.
        if (loginData != null) {

            if (loginData.Baby != null && loginData.Baby.name != null) {
                name.setText(loginData.Baby.name);
            }
            if (loginData.Baby != null && loginData.Baby.avatarurl != null)
                LoadBitmap.setBitmapEx(avatar, loginData.Baby.avatarurl,
                        R.drawable.avatar_default);

            if (loginData.Baby != null && loginData.Baby.birth != null) {
                age.setText(loginData.Baby.birth);
            }
            if (loginData.Baby != null) {
                if ((loginData.Baby.sex != null)
                        && (!"".equals(loginData.Baby.sex))) {
                    if ("1".equals(loginData.Baby.sex)) {
                        gender.setText(getString(R.string.addinfo_man));
                    } else if ("2".equals(loginData.Baby.sex)) {
                        gender.setText(getString(R.string.addinfo_woman));
                    }

                } else {
                    gender.setText("");
                }
            }
        }

    }

    @Override
    protected void initActivityAttribute(TitleHelp.ActivityAttribute attr) {
        super.initActivityAttribute(attr);
        attr.titleContentText = getResources().getString(R.string.title_addinfo);
        attr.isTitleLeftButton = true;
        attr.isTitleRightButton = true;
        attr.titleRightText = getString(R.string.addinfo_confirm);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Refetches the invite list on every resume without a progress dialog, so the relationship
        // menu leaves out relationships taken meanwhile; the reply is handled in onEventEnd.
        pushEventNoDialog(new InviteListController(), RenvivoMessage.INVITE_LIST, new Object[]{loginData.Baby.id});
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * 确定
     *
     * @param view
     */
    protected void onRightTitleClick(View view) {
        super.onRightTitleClick(view);
        if (!NetWorkStateUtils.checkNetworkState(this)) {
            ToastUtils.showLongToastSafe(R.string.network_off);
            return;
        }
        String kidName = name.getText().toString().trim();
        // With both relationship and name missing, one combined message is shown; otherwise the
        // relationship is checked before the name, so a filled name without a relationship gives
        // the relationship message.
        if (this.relationModel == null && (TextUtils.isEmpty(kidName) || ("").equals(kidName))) {
            ToastUtils.showLongToastSafe(getString(R.string.addinfo_perfect_info));
            return;
        }
        if (this.relationModel == null) {
            ToastUtils.showLongToastSafe(getString(R.string.addinfo_perfect_student_relation));
            return;
        }
        // kidName was trimmed, so a name of only spaces counts as empty here.
        if (TextUtils.isEmpty(kidName) || ("").equals(kidName) || kidName.length() <= 0) {
            ToastUtils.showLongToastSafe(getString(R.string.addinfo_perfect_student_name));
            return;
        } else {

            // With a cropped avatar pending, the commit waits until uploadSuccessCallback provides
            // the uploaded id; otherwise it is sent at once with no "header" key.
            if (images.size() > 0) {
                uploadQiNiu(images);
            } else {
                commitdata(null);
            }

        }

    }

    /**
     * 返回
     *
     * @param view
     */
    @Override
    protected void onLeftTitleClick(View view) {
        RenvivoAppction.startActivity();
    }

    /**
     * 提交数据
     */
    private void commitdata(String avatarid) {
        // Relies on onRightTitleClick having rejected a null relationModel.
        int relationType = this.relationModel.id;
        String kidName = name.getText().toString().trim();
        // Sex is recovered from the shown label: the woman label gives "2", the man label gives
        // "1", and any other text gives null, so the "sex" key is left out.
        String sex = gender.getText().toString();
        if (getString(R.string.addinfo_woman).equals(sex)) {
            sex = "2";
        } else if (getString(R.string.addinfo_man).equals(sex)) {
            sex = "1";
        } else {
            sex = null;
        }
        String kidAge = age.getText().toString();

        try {
            JSONObject json = new JSONObject();
            json.put("studentid", loginData.Baby.id);
            json.put("relationship", relationType);
            json.put("name", kidName);
            if ((sex != null) && (!"".equals(sex))) {
                json.put("sex", sex);
            }
            // Birth is sent only once the row no longer shows the select-birthday prompt and is
            // not empty; it is the text produced by DateUtil.formatTime.
            if (!(getString(R.string.addinfo_select_birthday)).equals(kidAge) && (!"".equals(kidAge))) {
                json.put("birth", kidAge);
            }
            if (avatarid != null) {
                json.put("header", avatarid);
            }
            // Sent with a progress dialog; the reply comes back to onEventEnd under
            // CHAGE_BABY_INFO, and hideDialog runs there.
            pushEvent(new ChageBabyInfoController(), RenvivoMessage.CHAGE_BABY_INFO, new Object[]{json.toString()});

        } catch (Exception e) {
            // If building the JSON throws, the stack trace is printed and no request is sent.
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.age_layout:
                openDateSetting();
                MobclickAgent.onEvent(this, "e_b_add_child_info_click_sex");
                break;
            case R.id.avatar_layout:
                onBtnModifyAvatar(v);
                MobclickAgent.onEvent(this, "e_b_add_child_info_click_avatar");
                break;
            case R.id.guanxi_layout:
                // The menu is rebuilt on each tap from namelist minus inviteList; the chosen item
                // arrives in onClick(MenuModel, View, int).
                if (getGuanxiIsSucceed) {
                    BottomMenuDialog dialog = new BottomMenuDialog(this);
                    ArrayList<MenuModel> menus = new ArrayList<MenuModel>();
                    for (int i = 0; i < namelist.length; i++) {
                        if (!inviteList.contains(String.valueOf(i + 1))) {
                            MenuModel menu = new MenuModel(i + 1, namelist[i]);
                            menus.add(menu);
                        }
                    }
                    dialog.addMenu(menus);
                    dialog.setMenuClickListener(this);
                    dialog.show();
                } else {
                    // Before the first list arrives, a tap retries the fetch, this time with a
                    // progress dialog, provided the network is up.
                    if (NetWorkStateUtils.checkNetworkState(this)) {
                        pushEvent(new InviteListController(), RenvivoMessage.INVITE_LIST, new Object[]{loginData.Baby.id});
                    } else {
                        ToastUtils.showLongToastSafe(getString(R.string.network_disconnect));
                    }

                }
                break;
            case R.id.sex_layout:
                sexSelectorDialog(v);
                MobclickAgent.onEvent(this, "e_b_add_child_info_click_birth");
                break;
            case R.id.name_layout1:
                ChangeNameActivity.launch(this, REQUEST_CODE);
                break;
        }
    }

    @Override
    public void onClick(MenuModel menu, View v, int position) {
        // Only the model is kept; its id becomes the relationship code and its text is shown in
        // the row.
        this.relationModel = menu;
        guanxi.setText(menu.text);
    }

    /**
     * 修改头像
     *
     * @param v
     */
    public void onBtnModifyAvatar(View v) {
        // Bottom-aligned sheet; every button, Cancel included, first calls initImageCache, which
        // gives captureFile a new path, and the sheet is then dismissed.
        final Dialog dialog = new Dialog(this, R.style.AlertDialog);
        Window dlgwin = dialog.getWindow();
        dlgwin.setContentView(R.layout.dialog_add_image);
        dlgwin.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        dlgwin.setWindowAnimations(R.style.DynamicBottomDialogAnim);
        Button btnCamera = (Button) dlgwin.findViewById(R.id.btnCamera);
        Button btnAlbum = (Button) dlgwin.findViewById(R.id.btnAlbum);
        Button btnCancel = (Button) dlgwin.findViewById(R.id.btnCancel);

        View.OnClickListener btnListener = new View.OnClickListener() {
            @Override
            public void onClick(View p1) {
                //因为Android 11 存储方式变了，所以原来的存储路径在Android11没有权限访问
                initImageCache();
                switch (p1.getId()) {
                    case R.id.btnCamera:
                        // The camera needs camera and both storage permissions; once they are
                        // granted, CameraUtil writes the photo into captureFile and the result
                        // returns under FROM_CAPTURE. After a permanent denial, a settings dialog
                        // is shown whose message has the app name formatted into it.
                        PermissionUtil.checkPermission(
                                AddChildInfoActivity.this,
                                new PermissionUtil.PermissionRequestSuccessCallBack() {
                                    @Override
                                    public void onHasPermission() {
                                        CameraUtil.launchCamera(AddChildInfoActivity.this,
                                                FROM_CAPTURE, captureFile);
                                    }

                                    @Override
                                    public void onUserHasAlreadyTurnedDownAndDontAsk() {
                                        SetttingPermissionsDialogUtils.showGotoSettingDialog(AddChildInfoActivity.this, String.format(RenvivoAppction.getApplication().getString(R.string.no_camera_or_storage_permission), RenvivoAppction.getApplication().getString(R.string.app_name)));
                                    }
                                }, Manifest.permission.CAMERA
                                , Manifest.permission.READ_EXTERNAL_STORAGE
                                , Manifest.permission.WRITE_EXTERNAL_STORAGE);


                        break;
                    case R.id.btnAlbum:
                        PermissionUtil.checkPermission(
                                AddChildInfoActivity.this,
                                new PermissionUtil.PermissionRequestSuccessCallBack() {
                                    @Override
                                    public void onHasPermission() {

                                        // The gallery asks only for storage permissions;
                                        // captureFile, set just before, later becomes the crop
                                        // output for the picked image.
                                        AddChildInfoActivity.this.launchSysGallery(
                                                AddChildInfoActivity.this, captureFile);
                                    }

                                    @Override
                                    public void onUserHasAlreadyTurnedDownAndDontAsk() {
                                        SetttingPermissionsDialogUtils.showGotoSettingDialog(AddChildInfoActivity.this, String.format(RenvivoAppction.getApplication().getString(R.string.no_camera_or_storage_permission), RenvivoAppction.getApplication().getString(R.string.app_name)));
                                    }
                                }, Manifest.permission.READ_EXTERNAL_STORAGE
                                , Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        break;
                    default:
                        break;
                }
                // Runs right after the permission check starts, whatever its outcome.
                dialog.dismiss();
            }
        };
        btnCancel.setOnClickListener(btnListener);
        btnAlbum.setOnClickListener(btnListener);
        btnCamera.setOnClickListener(btnListener);

        WindowManager.LayoutParams params = dlgwin.getAttributes();
        params.gravity = Gravity.BOTTOM;
        dialog.onWindowAttributesChanged(params);
        dialog.show();
    }

    /**
     * 性别选择
     */
    public void sexSelectorDialog(View v) {


        // Same bottom-sheet pattern as the avatar dialog; these buttons also call initImageCache,
        // so choosing a sex replaces captureFile's path as well.
        final Dialog dialog = new Dialog(this, R.style.AlertDialog);
        Window dlgwin = dialog.getWindow();
        dlgwin.setContentView(R.layout.dialog_sex_selector);
        dlgwin.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        dlgwin.setWindowAnimations(R.style.DynamicBottomDialogAnim);
        Button sex_man = (Button) dlgwin.findViewById(R.id.sex_man);
        Button woman = (Button) dlgwin.findViewById(R.id.woman);
        Button btnCancel = (Button) dlgwin.findViewById(R.id.btnCancel);

        View.OnClickListener btnListener = new View.OnClickListener() {
            @Override
            public void onClick(View p1) {
                //因为Android 11 存储方式变了，所以原来的存储路径在Android11没有权限访问
                initImageCache();
                switch (p1.getId()) {
                    case R.id.sex_man:
                        // Only the label changes; commitdata turns it back into "1" or "2".
                        gender.setText(R.string.addinfo_man);
                        break;
                    case R.id.woman:
                        gender.setText(R.string.addinfo_woman);
                        break;
                    default:
                        break;
                }
                dialog.dismiss();
            }
        };

        btnCancel.setOnClickListener(btnListener);
        sex_man.setOnClickListener(btnListener);
        woman.setOnClickListener(btnListener);

        WindowManager.LayoutParams params = dlgwin.getAttributes();
        params.gravity = Gravity.BOTTOM;
        dialog.onWindowAttributesChanged(params);
        dialog.show();

    }


    private void initImageCache() {
        // On API 30 and later the file goes in the public Pictures directory as "crop" plus
        // wall-clock millis plus ".png"; earlier versions use a "pic" cache subdirectory, created
        // if missing, with a name such as "123456_pic.jpg" for an elapsedRealtime of 123456. Each
        // call makes a new name, so each capture and crop gets its own file.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            String cameraPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath();
            captureFile = new File(cameraPath, "crop" + System.currentTimeMillis() + ".png");
        } else {
            Object file = SystemClock.elapsedRealtime() + "_pic.jpg";
            final File cache = FileUtils.getDiskCacheDir(this, "pic");
            String fileDictionary = cache.getAbsolutePath();
            FileUtils.checkOrCreateDirectory(fileDictionary, true);
            captureFile = new File(fileDictionary, (String) file);
        }
    }


    /**
     * 打开系统相册
     *
     * @param activity
     */

    private boolean launchSysGallery(Activity activity, File captureFile) {
        try {
            // Asks for a pick from external image media and passes captureFile as EXTRA_OUTPUT; if
            // no app handles the pick, launchExplorer tries a GET_CONTENT chooser with the same
            // request code, and false means neither could start.
            Intent it = new Intent(
                    Intent.ACTION_PICK,
                    null);
            it.setDataAndType(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    "image/*");
            it.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(captureFile));
            activity.startActivityForResult(it, FROM_GALLERY);
            return true;
        } catch (ActivityNotFoundException anfe) {
            if (launchExplorer(activity, FROM_GALLERY)) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * 图像裁剪
     *
     * @param activity
     * @param inputFile
     * @param outputFile
     */

    protected void launchCrop(Activity activity, File inputFile, File outputFile) {
        try {
            Intent intent = new Intent("com.android.camera.action.CROP");
            Uri uri = null;
            // 适配Android N
            if (android.os.Build.VERSION.SDK_INT < 24) {
                uri = Uri.fromFile(inputFile);
            } else {
                // android 7.0适配
                uri = FileProvider.getUriForFile(activity,
                        RenvivoAppction.getApplication().getPackageName(), inputFile);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); // 添加这一句表示对目标应用临时授权该Uri所代表的文件
            }
            intent.setDataAndType(uri, "image/*");
            intent.putExtra("crop", "true");
            // Equal aspect values and a 500 by 500 output request a square crop; return-data false
            // makes the crop app write to the "output" Uri instead of returning the bitmap in the
            // result intent.
            intent.putExtra("aspectX", 4);
            intent.putExtra("aspectY", 4);
            intent.putExtra("outputX", 500);
            intent.putExtra("outputY", 500);
            intent.putExtra("return-data", false);
            intent.putExtra("noFaceDetection", false);
            intent.putExtra("scale", true);


            // The output Uri is built from the path string on API 30 and later and with
            // Uri.fromFile before that; either way it points at outputFile.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                intent.putExtra("output", Uri.parse("file://" + outputFile.getAbsolutePath()));
            } else {
                intent.putExtra("output", Uri.fromFile(outputFile));

            }

            intent.putExtra("outputFormat",
                    Bitmap.CompressFormat.JPEG.toString());
            activity.startActivityForResult(intent, FROM_CROP);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showLongToast(R.string.crop_err);
        }
    }

    /**
     * Wraps an image GET_CONTENT intent in a chooser; returns false only when no activity can take
     * it.
     */
    private boolean launchExplorer(Activity activity, int flag) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        Intent wrapperIntent = Intent.createChooser(intent, null);

        try {
            activity.startActivityForResult(wrapperIntent, flag);
            return true;
        } catch (ActivityNotFoundException e) {

            return false;
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that are not RESULT_OK, such as a cancelled camera or crop, are ignored in every
        // branch.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == FROM_CAPTURE) {
                // The photo file is kept as the crop input, and initImageCache then gives
                // captureFile a new path, so the crop writes to a different file than it reads.
                File inputFile = captureFile;

                // 因为Android 11 存储方式变了，所以原来的存储路径在Android11没有权限访问
                initImageCache();

                launchCrop(AddChildInfoActivity.this, inputFile, captureFile);
            } else if (requestCode == FROM_GALLERY) {
                // A gallery result whose path cannot be resolved to a non-null path is dropped
                // without starting a crop.
                String photoPathByLocalUri = getPhotoPathByLocalUri(this, data);
                if (photoPathByLocalUri != null) {
                    File inputFile = new File(photoPathByLocalUri);
                    launchCrop(AddChildInfoActivity.this, inputFile, captureFile);
                }
            } else if (requestCode == FROM_CROP) {
                // The list is reset to the newly cropped file, so earlier crops are never
                // uploaded.
                images.clear();
                if (captureFile.getAbsolutePath() != null) {
                    images.add(captureFile.getAbsolutePath());
                    LoadBitmap.setBitmapEx(avatar, captureFile.getAbsolutePath(),
                            R.drawable.avatar_default);
                }
            } else if (requestCode == REQUEST_CODE) {
                if (data != null) {
                    // The returned name is trimmed before it is shown, matching the trim applied
                    // on confirm.
                    String newName = data.getStringExtra("name").trim();
                    name.setText(newName);
                }
            }
        }
    }

    /**
     * file: Uris give their path directly. Other Uris are resolved through the DATA column, and
     * the Uri path is used when the query returns no cursor. Null when the query has no row or an
     * empty DATA column. data must be non-null.
     */
    public String getPhotoPathByLocalUri(Context context, Intent data) {
        String path;
        Uri localUri = data.getData();
        if ("file".equalsIgnoreCase(localUri.getScheme())) {
            return localUri.getPath();
        } else {
            String[] proj = {MediaStore.Images.Media.DATA};
            Cursor cursor = context.getContentResolver()
                    .query(localUri, proj, null, null, null);
            if (cursor != null) {
                path = cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndex(proj[0])) : null;
                cursor.close();
            } else {
                path = localUri.getPath();
            }
        }
        return path;
    }

    /**
     * 有些内容消失了，我就存起来
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The stored path is restored in onCreate, so a pending capture or crop still knows its
        // file after recreation.
        super.onSaveInstanceState(outState);

        if (captureFile != null) {
            outState.putString("captureFile",
                    captureFile.getAbsolutePath());
        }
    }

    private void openDateSetting() {
        // A new dialog is built on each tap; the picker's zero-based monthOfYear is passed
        // unchanged to DateUtil.formatTime, and the formatted text becomes the birth value.
        mDateDialog = new CoachDateDialog(this, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker dp, int year, int monthOfYear,
                                  int dayOfMonth) {
                String msg = DateUtil.formatTime(year, monthOfYear, dayOfMonth);
                age.setText(msg);
            }
        });
        mDateDialog.setTitle(getString(R.string.addinfo_select_birthday));
        if (!mDateDialog.isShowing()) {
            mDateDialog.show();
        }
    }

    /**
     * 日期选择
     *
     *
     */
    class CoachDateDialog extends DatePickerDialog implements DatePickerDialog.OnDateSetListener {
        /**
         * Opens on dialogCalendar's year, month and day with the DateTimeDialogW style; callBack
         * goes to the platform dialog, so the outer listener gets the chosen date.
         */
        public CoachDateDialog(Context context, OnDateSetListener callBack) {
            super(context, R.style.DateTimeDialogW, callBack, dialogCalendar.get(java.util.Calendar.YEAR), dialogCalendar.get(java.util.Calendar.MONTH), dialogCalendar.get(java.util.Calendar.DATE));
        }

        /**
         * Left empty; the chosen date reaches the listener given to the constructor.
         */
        @Override
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {

        }

        /**
         * Overridden with an empty body, so nothing runs here when the dialog stops.
         */
        @Override
        protected void onStop() {
        }
    }


    private void uploadQiNiu(List<Object> files) {

        // Uploads the listed local paths with the app's shared config; -1 and false are passed as
        // they stand, and the result arrives in uploadSuccessCallback.
        UploadImage uploader = new UploadImage(
                RenvivoAppction.getDataInitConfig(), this);
        uploader.setWatermarkMode(-1);
        uploader.executeRun(files, false);
    }

    @Override
    public void uploadSuccessCallback(List<String> urlList) {
        hideDialog();
        // Only the first returned URL is used, as the avatar id; a null or empty list leaves the
        // profile uncommitted.
        if (urlList != null && urlList.size() > 0) {
            commitdata(urlList.get(0));
        }
    }

    protected void onEventEnd(int event, int eventResult, String data) {
        super.onEventEnd(event, eventResult, data);
        // Both cases act only when eventResult is 0, and hideDialog runs after every event,
        // whatever its result.
        switch (event) {
            case RenvivoMessage.CHAGE_BABY_INFO:
                if (eventResult == 0) {

                    try {
                        // The reply is a JSON array whose first object carries the saved fields;
                        // any key that is missing becomes an empty string.
                        JSONArray jsobjarray = new JSONArray(data);
                        if (jsobjarray.length() > 0) {
                            JSONObject jsobjitem = jsobjarray.getJSONObject(0);
                            String relationship = "";
                            if (jsobjitem.has("relationship")) {
                                relationship = jsobjitem.getString("relationship");
                            }
                            String name = "";
                            if (jsobjitem.has("name")) {
                                name = jsobjitem.getString("name");
                            }
                            String sex = "";
                            if (jsobjitem.has("sex")) {
                                sex = jsobjitem.getString("sex");
                            }
                            String birth = "";
                            if (jsobjitem.has("birth")) {
                                birth = jsobjitem.getString("birth");
                            }
                            String header = "";
                            if (jsobjitem.has("header")) {
                                header = jsobjitem.getString("header");
                            }

                            LoginUtil loginUtil = new LoginUtil(this);
                            // Rebuilds the stored login data for this child from the saved values.
                            loginUtil.repetitionInitLoginData(loginData.Baby.id, relationship, name, sex, birth, header);
                            ArrayList<StudentModel> students = mDataInitConfig.getStudents();
                            // Every cached student whose id equals this child's gets the new name
                            // and avatar, and the list is written back to mDataInitConfig.
                            for (int i = 0; i < students.size(); i++) {
                                StudentModel studentModel = students.get(i);
                                if (studentModel.getId().equals(loginData.Baby.id)) {
                                    studentModel.setName(name);
                                    studentModel.setAvatarurl(header);
                                }
                            }
                            mDataInitConfig.setStudents(students);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case RenvivoMessage.INVITE_LIST:
                if (eventResult == 0) {
                    // Set before parsing; if the array cannot be parsed, the menu is still enabled
                    // and inviteList keeps its earlier entries, because the clear happens only
                    // after a successful parse.
                    getGuanxiIsSucceed = true;
                    try {
                        JSONArray array = new JSONArray(data);
                        inviteList.clear();
                        for (int i = 0; i < array.length(); i++) {
                            InviteParentModel model = new InviteParentModel(array.getJSONObject(i));
                            // Only parents that cannot be invited are recorded; their identify
                            // strings are matched against the menu's "1" to "8" ids.
                            if (!model.isCanInvite()) {
                                inviteList.add(model.getParentidentify());
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
                break;
        }
        hideDialog();
    }
}
