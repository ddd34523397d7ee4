/*
 * Shows the logged-in user's profile (avatar, nickname, signature or intro, address) and runs the
 * avatar change flow. A bottom dialog picks the camera or the gallery. The result is cropped into
 * `captureFile`, uploaded through `UploadImage`, and the returned URL is sent as an update
 * request. Replies come back in `onEventEnd` keyed by the same `RenvivoMessage` constants; they
 * update the cached login data and redraw through `upDateInfo`. `captureFile` is the state shared
 * across these steps and is saved in the instance state so a recreated fragment can still find it.
 */
package com.renvivo.parents.fragments;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.activity.ChangeAddressActivity;
import com.renvivo.parents.activity.ChangeNicknameActivity;
import com.renvivo.parents.activity.ChangePassActivity;
import com.renvivo.parents.activity.ChangeSignatureActivity;
import com.renvivo.parents.activity.MultiImageSelectorActivity2;
import com.renvivo.parents.activity.TimeAttendanceCardActivity;
import com.renvivo.parents.controller.EditParentInfoController;
import com.renvivo.parents.controller.PointSystemController;
import com.renvivo.parents.controller.UpdateAvatarTeacherController;
import com.renvivo.parents.controller.UserLevelController;
import com.renvivo.parents.data.ParentLoginData;
import com.renvivo.parents.data.TeacherLoginData;
import com.renvivo.parents.data.UserLevel;
import com.renvivo.parents.event.FlowerTaskEvent;
import com.renvivo.parents.http.RenvivoMessage;
import com.renvivo.parents.http.UploadImage;
import com.renvivo.parents.permission.PermissionUtil;
import com.renvivo.parents.permission.SetttingPermissionsDialogUtils;
import com.renvivo.parents.utils.CameraUtil;
import com.renvivo.parents.utils.DataInitConfig;
import com.renvivo.parents.utils.FileUtils;
import com.renvivo.parents.utils.JsonUtils;
import com.renvivo.parents.utils.LoadBitmap;
import com.renvivo.parents.utils.ToastUtils;
import com.renvivo.parents.utils.UserStateUtils;
import com.renvivo.parents.utils.bitmap.callback.CircleBitmapTransformationCallback;
import com.renvivo.parents.view.RenvivoToast;
import com.renvivo.parents.view.CircleImageView;
import com.renvivo.parents.view.FlowerCustomizeToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoFragment extends UserInfoBaseFragment implements View.OnClickListener, UploadImage.UploadCallback {
    /**
     * Request codes passed when launching the camera, gallery and crop screens; their distinct
     * values let `onActivityResult` tell the three results apart.
     */
    public static final int FROM_GALLERY = 1000;
    public static final int FROM_CAPTURE = 2000;

    public static final int FROM_CROP = 3000;
    /**
     * Static, so one transformation callback is shared by every instance and passed to every
     * `LoadBitmap` call that draws the avatar.
     */
    private static CircleBitmapTransformationCallback callback = new CircleBitmapTransformationCallback();
    private CircleImageView avatar;
    private TextView nickname;
    private TextView address;

    private TeacherLoginData teacherData;//登录信息

    private ParentLoginData parentData;//登录信息
    /**
     * Path of the current temp image: the camera writes to it and the crop writes its output to
     * it. `initImageCache` replaces it with a fresh path.
     */
    private File captureFile;
    private TextView signature;
    public static Fragment newInstance() {
        return new UserInfoFragment();
    }

    /**
     * Static value consumed by `onResume`: when non-empty and the audit check passes, it is sent
     * once to the points system and then set back to null.
     */
    public static String COMMEND;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Assigned here before anything else reads it, because `initView`, `upDateInfo` and
        // `onEventEnd` all use it.
        mDataInitConfig = RenvivoAppction.getDataInitConfig();

        // Restores the temp image path, so a camera or crop result that arrives after the fragment
        // was recreated still finds its file.
        if (savedInstanceState != null) {
            String capturePath = savedInstanceState.getString("captureFile");
            if (!TextUtils.isEmpty(capturePath)) {
                captureFile = new File(capturePath);
            }
        }
        View view = inflater.inflate(R.layout.fragment_userinfo, container, false);
        // Only one of `parentData` or `teacherData` is filled, depending on the login kind.
        if (mDataInitConfig.isParentLogin()) {
            parentData = mDataInitConfig.getParentLoginData();
        }else {
            teacherData = mDataInitConfig.getTeacherLoginData();
        }

        initView(view);
        // The user level is fetched only when not cached yet. The reply is stored in the
        // `GETUSERLEVEL` case of `onEventEnd`, which then redraws.
        if (mDataInitConfig.mUserLevel == null) {
            pushEventNoDialog(new UserLevelController(), RenvivoMessage.MESSAGE_OPENUSERATTRIBUTE_GETUSERLEVEL);
        }
        return view;
    }

    private void initView(View view){
        view.findViewById(R.id.avatar_layout).setOnClickListener(this);
        view.findViewById(R.id.pass_layout).setOnClickListener(this);
        view.findViewById(R.id.nickname_layout).setOnClickListener(this);
        view.findViewById(R.id.signature_layout).setOnClickListener(this);
        view.findViewById(R.id.address_layout).setOnClickListener(this);
        view.findViewById(R.id.rl_time_attendance).setOnClickListener(this);

        avatar = view.findViewById(R.id.avatar);
        nickname = view.findViewById(R.id.nickname);
        signature = view.findViewById(R.id.signature);
        address = view.findViewById(R.id.address);
        TextView signatureTitle = view.findViewById(R.id.signature_title);
        DataInitConfig config = DataInitConfig.getInstance();
        // Teachers and other non-parent logins get the intro label; the parent label from the
        // layout stays as is.
        if (!config.isParentLogin()) {//只有家长才显示签名，否则显示简介
            signatureTitle.setText(R.string.user_info_message);
        }
    }



    @Override
    public void onResume() {
        super.onResume();
        // Redraws on every resume, so values changed in the `Change*Activity` screens show as soon
        // as the user comes back.
        upDateInfo();
        if(UserStateUtils.auditStatusIsSuccessful(mDataInitConfig)){
            if(!TextUtils.isEmpty(COMMEND)){
                // `COMMEND` is cleared right after sending, so the next resume does not report the
                // same action again.
                pushEventNoDialog(new PointSystemController(), RenvivoMessage.POINTSYSTEM, COMMEND);
                COMMEND=null;
            }
        }
    }

    /**
     * Picks the avatar URL and name from the parent data or from the static teacher fields, copies
     * them into a cached `mUserLevel`, then fills the views. The name is copied only when
     * `mUserLevel.name` is already non-null, and the avatar only when the URL is non-empty.
     */
    private void upDateInfo() {
        String avatarUrl;
        String nicknameVal;
        if (RenvivoAppction.isParentApp) {
            avatarUrl = parentData.pavatarurl;
            nicknameVal = parentData.parentname;
            if (mDataInitConfig.mUserLevel != null && mDataInitConfig.mUserLevel.name != null) {
                mDataInitConfig.mUserLevel.name = nicknameVal;
            }
            if (!TextUtils.isEmpty(avatarUrl) && mDataInitConfig.mUserLevel != null) {
                mDataInitConfig.mUserLevel.avatarurl = avatarUrl;
            }
        }else {
            avatarUrl = TeacherLoginData.avatarurl;
            nicknameVal = TeacherLoginData.name;
            if (mDataInitConfig.mUserLevel != null && mDataInitConfig.mUserLevel.name != null) {
                mDataInitConfig.mUserLevel.name = nicknameVal;
            }
            if (mDataInitConfig.mUserLevel != null && !TextUtils.isEmpty(avatarUrl)) {
                mDataInitConfig.mUserLevel.avatarurl = avatarUrl;
            }
        }

        nickname.setText(nicknameVal);

        // An empty URL still goes through `LoadBitmap`, passing "" with the default drawable for
        // the app kind, so the view is reset to the default avatar instead of keeping a stale
        // image.
        if (!TextUtils.isEmpty(avatarUrl)) {
            if (RenvivoAppction.isParentApp) {
                LoadBitmap.setBitmapCallback(avatar, avatarUrl, R.drawable.parent_default_avatar, callback);
            } else{
                LoadBitmap.setBitmapCallback(avatar, avatarUrl, R.drawable.teacher_default_avatar, callback);
            }
        } else {
            if (RenvivoAppction.isParentApp) {
                LoadBitmap.setBitmapCallback(avatar, "", R.drawable.parent_default_avatar, callback);
            } else{
                LoadBitmap.setBitmapCallback(avatar, "", R.drawable.teacher_default_avatar, callback);
            }
        }
        String signatureTitle = DataInitConfig.getInstance().getSignature();
        // An empty or null signature shows the "unfilled" placeholder text.
        signature.setText(TextUtils.isEmpty(signatureTitle) ? getString(R.string.user_info_unfilled) : signatureTitle);
        if (mDataInitConfig != null) {
            // An empty address clears the view instead of leaving the layout text.
            if (!TextUtils.isEmpty(mDataInitConfig.getUserAddress())) {
                address.setText(mDataInitConfig.getUserAddress());
            } else {
                address.setText("");
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Each profile row opens its own edit screen; the avatar row opens the source dialog
        // instead.
        int vId = v.getId();
        switch (vId) {
            case R.id.avatar_layout:
                onBtnModifyAvatar(v);
                break;
            case R.id.pass_layout:
                ChangePassActivity.launch(getActivity());
                break;
            case R.id.nickname_layout:
                ChangeNicknameActivity.launch(getActivity());
                break;
            case R.id.address_layout:
                ChangeAddressActivity.launch(getActivity());
                break;
            case R.id.signature_layout:
                ChangeSignatureActivity.launch(getActivity());
                break;
            case R.id.rl_time_attendance:
                TimeAttendanceCardActivity.Companion.launch(getActivity());
                break;
        }
    }

    /**
     * 初始化拍照的临时文件
     */
    private void initImageCache() {
        // From Android R up, the file goes in the public Pictures directory, named "crop" plus the
        // epoch millis plus ".png" (for example crop1700000000000.png). Below R, it goes in the
        // disk cache "pic" folder, created if missing, named by elapsed realtime (for example
        // 123456_pic.jpg).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            String directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath();
            captureFile = new File(directory, "crop" + System.currentTimeMillis() + ".png");
        } else {
            String filename = SystemClock.elapsedRealtime() + "_pic.jpg";
            String dirPath = FileUtils.getDiskCacheDir(getActivity(), "pic").getAbsolutePath();
            FileUtils.checkOrCreateDirectory(dirPath, true);
            captureFile = new File(dirPath, filename);
        }
    }

    /**
     * Builds a full-width dialog anchored to the bottom of the screen, with camera, album and
     * cancel buttons sharing one listener.
     */
    public void onBtnModifyAvatar(View v) {
        final Dialog dialog = new Dialog(getActivity(), R.style.AlertDialog);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_add_image);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setWindowAnimations(R.style.DynamicBottomDialogAnim);
        Button btnCamera = (Button) window.findViewById(R.id.btnCamera);
        Button btnAlbum = (Button) window.findViewById(R.id.btnAlbum);
        Button btnCancel = (Button) window.findViewById(R.id.btnCancel);
        View.OnClickListener click = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Runs for every button, cancel included, so `captureFile` always points at a
                // fresh path before either source is launched. The gallery branch later crops into
                // this file.
                initImageCache();
                switch (v.getId()) {
                    case R.id.btnCamera://照相
                        // Camera plus storage read and write permissions are requested together.
                        // On success the camera writes straight into `captureFile`. If the user
                        // refused with "don't ask again", a dialog pointing to the settings is
                        // shown instead.
                        PermissionUtil.checkPermission(UserInfoFragment.this, new PermissionUtil.PermissionRequestSuccessCallBack() {
                                    @Override
                                    public void onHasPermission() {
                                        CameraUtil.launchCamera(getActivity(), FROM_CAPTURE, captureFile);
                                    }
                                    @Override
                                    public void onUserHasAlreadyTurnedDownAndDontAsk() {
                                        SetttingPermissionsDialogUtils.showGotoSettingDialog(
                                                getActivity(),String.format(RenvivoAppction.getApplication().getString(R.string.no_camera_or_storage_permission),RenvivoAppction.getApplication().getString(R.string.app_name))
                                        );
                                    }
                                },
                                Manifest.permission.CAMERA,Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE
                        );
                        break;
                    case R.id.btnAlbum:// 相册
                        ArrayList<String> mSelectPath = new ArrayList<String>();
                        // The selector returns its picks under "image_list_intent_key";
                        // `onActivityResult` reads them back from that key.
                        MultiImageSelectorActivity2.launch(getActivity(), FROM_GALLERY, 1, true, 1,mSelectPath);
                        break;

                    default:
                        break;
                }
                // The dialog is dismissed right away for every button; the permission callbacks
                // above may run after this.
                dialog.dismiss();
            }
        };
        btnCancel.setOnClickListener(click);
        btnAlbum.setOnClickListener(click);
        btnCamera.setOnClickListener(click);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.BOTTOM;
        dialog.onWindowAttributesChanged(wl);
        dialog.show();
    }

    /**
     * 启动图片裁剪界面
     */
    protected void launchCrop(Activity act, File fromFile, File toFile) {
        try {
            // Builds a crop request with a 4:4 (square) aspect and 500 by 500 output. With
            // `return-data` false, the result is written to `toFile` and not returned in the
            // intent, which is why the crop result is read back from `captureFile`. Any exception,
            // such as no app handling the action, ends in the crop error toast.
            Intent intent = new Intent("com.android.camera.action.CROP");

            Uri uri;
            // From API 24 up, the source is shared through `FileProvider` with the package name as
            // authority, and read access is granted to the crop app.
            if (Build.VERSION.SDK_INT >= 24) {
                uri = FileProvider.getUriForFile(act, RenvivoAppction.getApplication().getPackageName(), fromFile);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                uri = Uri.fromFile(fromFile);
            }
            intent.setDataAndType(uri, "image/*");
            intent.putExtra("crop", "true");
            intent.putExtra("aspectX", 4);
            intent.putExtra("aspectY", 4);
            intent.putExtra("outputX", 500);
            intent.putExtra("outputY", 500);
            intent.putExtra("return-data", false);
            intent.putExtra("noFaceDetection", false);

            intent.putExtra("scaleUpIfNeeded", true);
            intent.putExtra("scale", true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.parse("file://" + toFile.getAbsolutePath()));
            } else {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(toFile));
            }
            // JPEG is requested as the output format whatever the extension of `toFile`.
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            act.startActivityForResult(intent, FROM_CROP);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showLongToast(R.string.crop_err);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled or failed results stop here and leave `captureFile` untouched.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        if (requestCode == FROM_CAPTURE) {// 照相
            // The photo path is kept in `srcFile` before `initImageCache` replaces `captureFile`,
            // so the crop reads the photo and writes to a different file instead of overwriting
            // its own source.
            File srcFile = captureFile;
            if (srcFile == null) {
                return;
            }
            // 拍照文件作为源，裁剪结果写入新的临时文件
            initImageCache();
            launchCrop(getActivity(), srcFile, captureFile);
        } else if (requestCode == FROM_GALLERY) {// 相册
            // Only the first selected path is cropped; it goes into the `captureFile` that was
            // created when the album button was clicked.
            ArrayList<String> mSelectPath = data.getStringArrayListExtra("image_list_intent_key");
            if (mSelectPath != null && mSelectPath.size() > 0) {
                String filename = mSelectPath.get(0);
                File src_file = new File(filename);
                launchCrop(getActivity(), src_file, captureFile);
            }
        } else if (requestCode == FROM_CROP) {// 修改图片后的返回
            // The crop output is read from `captureFile`, which still holds the `toFile` passed to
            // `launchCrop`.
            ProcessImage(captureFile.getAbsolutePath());
        }
    }

    /**
     * For a file-scheme URI, returns its path directly. Otherwise it queries the media DATA column
     * and falls back to the URI path when the cursor is null or has no rows. The cursor is closed
     * on both cursor branches.
     */
    public String getPhotoPathByLocalUri(Context ctx, Intent data) {
        Uri currImageURI = data.getData();
        String scheme = currImageURI.getScheme();
        if (ContentResolver.SCHEME_FILE.equalsIgnoreCase(scheme)) {
            return currImageURI.getPath();
        } else {
            String filename = "";
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            Cursor cursor = ctx.getContentResolver().query(currImageURI, filePathColumn, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    filename = cursor.getString(columnIndex);
                    cursor.close();
                } else {
                    filename = currImageURI.getPath();
                    cursor.close();
                }
            } else {
                filename = currImageURI.getPath();
            }
            return filename;
        }
    }

    /**
     * Wraps the single path in the list form `UploadImage` takes, and shows the wait dialog that
     * `uploadSuccessCallback` hides.
     */
    private void ProcessImage(String filename) {
        List<Object> dataList = new ArrayList<Object>();
        dataList.add(filename);
        showWaitDialog(null, false);
        uploadQiNiu(dataList);
    }

    private void uploadQiNiu(List<Object> dataList) {
        UploadImage uploadImage = new UploadImage(RenvivoAppction.getDataInitConfig(), this);
        uploadImage.setWatermarkMode(-1);
        uploadImage.executeRun(dataList, false);
    }

    @Override
    public void uploadSuccessCallback(List<String> fileNames) {
        // The dialog is hidden through `runOnUiThread`, so this callback can be handled off the
        // main thread. The try catches the failure when `getActivity()` is null after the fragment
        // was detached.
        try {
            getActivity().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    hideDialog();
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // An empty or null result leaves the avatar unchanged; only the first uploaded URL is
        // used.
        if (fileNames == null || fileNames.size() <= 0) {
            return;
        }
        String url = fileNames.get(0);
        if (RenvivoAppction.isParentApp) {
            // Parents send the URL with three empty strings through the parent-info edit request;
            // teachers send only the URL. Each reply lands in its own case in `onEventEnd`.
            pushEvent(new EditParentInfoController(), RenvivoMessage.UPDATEAVATAR_PARENT, url, "", "", "");
        }else{
            //教师端修改头像
            pushEvent(new UpdateAvatarTeacherController(), RenvivoMessage.UPDATEAVATAR_TEACHER, url);
        }
    }


    /**
     * 请求结束回调：eventId 区分不同请求，status 为 0 表示成功，data 为返回的 json 数据
     */
    @Override
    protected void onEventEnd(int eventId, int status, String data) {
        super.onEventEnd(eventId, status, data);

        switch (eventId) {
            case RenvivoMessage.UPDATEAVATAR_PARENT:
                if (status == 0) {
                    show(getString(R.string.user_info_successfully_modified));
                    // The avatar reward is asked for only when the audit check passes. Its reply
                    // is handled in the `POINTSYSTEM` case below.
                    if (UserStateUtils.auditStatusIsSuccessful(mDataInitConfig)) {
                        pushEventNoDialog(new PointSystemController(), RenvivoMessage.POINTSYSTEM, "uploadUserAvatar");
                    }
                    try {
                        // The reply is expected to be a JSON array whose first object holds
                        // "useravatar". Prefixing "" turns a null reply into the text "null",
                        // which fails to parse; the `JSONException` is caught and the view is not
                        // redrawn.
                        JSONArray aray = new JSONArray("" + data);
                        JSONObject jsonSun = aray.getJSONObject(0);
                        // If the key is missing, the previous URL is kept.
                        parentData.pavatarurl = jsonSun.has("useravatar") ? jsonSun.getString("useravatar") : parentData.pavatarurl;
                        upDateInfo();
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                } else {
                    show(getString(R.string.user_info_change_err));
                }
                break;
            case RenvivoMessage.POINTSYSTEM:
                if (status == 0) {
                    try {
                        JSONArray arr = new JSONArray("" + data);
                        JSONObject flower = arr.getJSONObject(0);
                        // A reward shows only when "flower" is present and positive. For parents,
                        // an "ex_flower" bonus (default 0) is added: flower 3 with ex_flower 2
                        // shows the bonus tip with 2 and a total of "5". Teachers see only the
                        // score.
                        if (flower.has("flower")) {
                            int score = flower.getInt("flower");
                            if (score > 0) {
                                if (RenvivoAppction.isParentApp) {
                                    int ex_grow = JsonUtils.getInt(flower, "ex_flower", 0);
                                    String taskTitle = getString(R.string.user_info_change_avatar_flower_task);
                                    String taskTip = getString(R.string.flower_congratulations);
                                    if (ex_grow > 0) {
                                        taskTip = String.format(getString(R.string.ex_flower_tips), ex_grow);
                                    }
                                    FlowerCustomizeToast.Companion.show(taskTitle, taskTip, String.valueOf(score+ex_grow));
                                    EventBus.getDefault().post(new FlowerTaskEvent((byte) 5));
                                } else {
                                    RenvivoToast.showSafe("", String.format(getString(R.string.user_info_change_avatar_s_add_performance), score), R.drawable.toast_flower);
                                    EventBus.getDefault().post(new FlowerTaskEvent((byte) 5));
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case RenvivoMessage.MESSAGE_OPENUSERATTRIBUTE_GETUSERLEVEL://获取用户等级
                if (status == 0) {
                    // `upDateInfo` right after the parse copies the current name and avatar into
                    // the freshly parsed level.
                    mDataInitConfig.mUserLevel = UserLevel.parserData(data);
                    upDateInfo();
                }
                break;

            case RenvivoMessage.UPDATEAVATAR_TEACHER://更换头像成功处理，教师端修改头像

                if (status == 0) {
                    //更换头像后，立即更新
                    show(getString(R.string.user_info_successfully_modified));
                    if(UserStateUtils.auditStatusIsSuccessful(mDataInitConfig)){
                        pushEventNoDialog(new PointSystemController(), RenvivoMessage.POINTSYSTEM, "uploadUserAvatar");
                    }
                    try {
                        JSONArray aray = new JSONArray("" + data);
                        JSONObject jsonSun = aray.getJSONObject(0);
                        // The teacher reply uses the key "avatar" and writes to the static teacher
                        // field that `upDateInfo` reads in the non-parent branch.
                        TeacherLoginData.avatarurl = jsonSun.has("avatar") ? jsonSun.getString("avatar") : TeacherLoginData.avatarurl;
                        upDateInfo();
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }

                } else {
                    show(getString(R.string.user_info_change_err));
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the restore in `onCreateView`; with no temp file yet, nothing is saved and
        // the restore finds no path.
        if (captureFile != null) {
            outState.putString("captureFile", captureFile.getAbsolutePath());
        }
    }
}
