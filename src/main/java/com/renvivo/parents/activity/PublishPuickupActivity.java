/*
 * Builds and sends a pickup message: a photo from the camera, a chosen student and free text.
 * onCreate takes the photo file path from the launching intent and, on first creation only, opens
 * the camera once permissions are granted. onActivityResult shows the decoded, rotation-corrected
 * photo or the chosen student's name. The right title button checks the network, the student and
 * the photo, then uploads the photo through UploadImage. uploadSuccessCallback passes the first
 * uploaded URL to sendData, which posts JSON through PickupController tagged 829, and
 * callbackMessages closes the screen when that code comes back. captureFile is shared by the
 * camera launches, the preview, the upload and the saved instance state.
 */
package com.renvivo.parents.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.controller.PickupController;
import com.renvivo.parents.data.StudentModel;
import com.renvivo.parents.http.NetworkConnected;
import com.renvivo.parents.http.UploadImage;
import com.renvivo.parents.http.UploadImage.UploadCallback;
import com.renvivo.parents.permission.PermissionUtil;
import com.renvivo.parents.permission.SetttingPermissionsDialogUtils;
import com.renvivo.parents.utils.BitmapUtil;
import com.renvivo.parents.utils.CameraUtil;
import com.renvivo.parents.view.title.TitleHelp;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements UploadCallback so the finished upload reports back to uploadSuccessCallback.
 */
public class PublishPuickupActivity extends BaseActivity implements OnClickListener, UploadCallback {

    /**  拍照返回 */
    public static final int CAMERA_BACK_REQUESTCODE = 10;
    /** 选择返回 **/
    public static final int CHOOSE_STUDENT_REQUESTCODE = 20;
    /** 图片文件 **/
    private File captureFile = null;

    private ImageView mImg;
    private EditText mContent;
    private TextView mChoose;
    /**
     * Stays null until ChooseStudentActivity returns a student; onRightTitleClick and sendData
     * both refuse to go on while it is null.
     */
    private StudentModel mChooseItem = null;
    private PickupController mPickupController;

    @Override
    public boolean callbackMessages(Message msg) {
        // 829 is the code sendData passes to mPickupController.send, so the send's reply closes
        // this screen; the message still goes on to the base handler.
        if (msg.what == 829) {
            finish(); // 关闭界面
        }
        return super.callbackMessages(msg);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Restores the camera target path written by onSaveInstanceState when the activity is
        // recreated.
        if (savedInstanceState != null) {
            String strFile = savedInstanceState.getString("captureFile");
            if (!TextUtils.isEmpty(strFile)) {
                captureFile = new File(strFile);
            }
        }
        setContentView(R.layout.activity_publis_puick);

        String strFile = getIntent().getStringExtra("path");
        // Callers must supply the "path" extra; with it absent, new File(null) throws a
        // NullPointerException.
        captureFile = new File(strFile);

        mPickupController = new PickupController();
        // The controller is given the base handler, so its replies are delivered to
        // callbackMessages.
        mPickupController.init(mDataInitConfig, mBasehandler);

        mImg = (ImageView) findViewById(R.id.publics_puick_img);
        mImg.setOnClickListener(this);
        mContent = (EditText) findViewById(R.id.publics_puick_edit_content);
        mChoose = (TextView) findViewById(R.id.publics_puick_choose);
        mChoose.setOnClickListener(this);


        // The camera opens as soon as the screen is first created, and only once CAMERA and both storage
        // permissions are granted. If the user has refused with don't ask again, a dialog points
        // to the system settings instead.
        if (savedInstanceState != null) {
            return;
        }
        PermissionUtil.checkPermission(this, new PermissionUtil.PermissionRequestSuccessCallBack() {
            @Override
            public void onHasPermission() {
                CameraUtil.launchCamera(PublishPuickupActivity.this, CAMERA_BACK_REQUESTCODE, captureFile);
            }

            @Override
            public void onUserHasAlreadyTurnedDownAndDontAsk() {
                SetttingPermissionsDialogUtils.showGotoSettingDialog(PublishPuickupActivity.this,
                        String.format(RenvivoAppction.getApplication().getString(R.string.no_camera_or_storage_permission), RenvivoAppction.getApplication().getString(R.string.app_name)));
            }
        }, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        captureFile.length();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CAMERA_BACK_REQUESTCODE) {
            // 拍照
            try {
                // 解析图片
                // 实例化Options对象
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = false;// 不进行图片抽取 真正的解析图片
                options.outHeight = 800;// 设置高度
                options.outWidth = 480;// 设置宽度
                // The decoder rounds inSampleSize down to a power of two, so 6 acts as 4: a
                // 4000x3000 photo decodes to about 1000x750.
                options.inSampleSize = 6;// 缩放的比例
                String path = captureFile.getAbsolutePath();
                Bitmap bitmap = null;
                try {
                    // If decoding fails, bitmap stays null and the preview shows nothing.
                    bitmap = BitmapFactory.decodeFile(path, options);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // 解决照片旋转
                int degree = BitmapUtil.readPictureDegree(path);
                // A non-zero EXIF degree means the bitmap is rotated by that many degrees before
                // it is displayed.
                if (degree == 0) {
                    mImg.setImageBitmap(bitmap);
                } else {
                    Bitmap bm = BitmapUtil.rotaingImageView(degree, bitmap);
                    mImg.setImageBitmap(bm);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // An empty file after the camera returns means no photo was written, for example when
            // the camera was cancelled, so the screen is left.
            if (captureFile.length() == 0) {
                onBackPressed();
            }
        }
        else if (CHOOSE_STUDENT_REQUESTCODE == requestCode) {
            // A cancelled chooser returns no intent, and the earlier choice is kept.
            if (data == null) {
                return;
            }
            // ChooseStudentActivity returns the student as a Serializable under the "StudentModel"
            // extra.
            mChooseItem = (StudentModel)data.getSerializableExtra("StudentModel");
            mChoose.setText(mChooseItem.getName());
        }
    }

    @Override
    protected void initActivityAttribute(TitleHelp.ActivityAttribute attribute) {
        attribute.isTitleRightButton = true;
        attribute.titleRightImgId = R.drawable.publics_puick_ok;
        attribute.titleContentText = getString(R.string.title_proxy_comfirm);
    }

    @Override
    protected void onRightTitleClick(View v) {
        super.onRightTitleClick(v);
        // 发送
        if (NetworkConnected.offState(this)) {
            return;
        }
        if (null == mChooseItem) {
            showToast(getString(R.string.proxy_selet_baby));
            Intent messageIntent = new Intent(PublishPuickupActivity.this, ChooseStudentActivity.class);
            startActivityForResult(messageIntent, CHOOSE_STUDENT_REQUESTCODE);
            return;
        }
        if (captureFile.length() == 0) {
            showToast(getString(R.string.proxy_select_img));
            onClick(mImg);
            return;
        }
        // UploadImage takes a list of Objects; here it holds a single absolute file path.
        List<Object> cache = new ArrayList<Object>();
        cache.add(captureFile.getAbsolutePath());

        uploadQiNiu(cache);
    }

    /**
     * Receives the URL of the uploaded photo and sends it with the student's id, name and class id
     * and the typed text. A JSONException is only printed, and the request is still sent with
     * whatever fields were set.
     */
    public void sendData(String imgUrl) {
        JSONObject obj = new JSONObject();
        if (null == mChooseItem) {
            return;
        }
        try {
            obj.put("studentid", mChooseItem.getId()); // 宝贝id
            obj.put("studentname", mChooseItem.getName()); // 宝贝名字
            obj.put("classid", mChooseItem.getClassId()); // 宝贝班级id
            obj.put("msg", mContent.getText().toString()); // 留言内容
            obj.put("pickupavatarurl", imgUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The endpoint URL is looked up by key in mDataInitConfig, and tag 829 routes the reply to
        // callbackMessages.
        mPickupController.send(mDataInitConfig.getUrl("openpickupmsg_addpickupmsg"), obj, false, 829);
        MobclickAgent.onEvent(this, "e_c_pickup_send");
    }

    private void uploadQiNiu(List<Object> cache) {
        UploadImage upload = new UploadImage(mDataInitConfig, this);
        upload.setWatermarkMode(-1);
        upload.executeRun(cache, false);
        showWaitDialog(getString(R.string.img_uploading), false);
    }

    @Override
    public void onClick(View v) {
        // Tapping the image retakes the photo into the same captureFile, and tapping the choose
        // label opens the student chooser.
        switch (v.getId()) {
            case R.id.publics_puick_img:
                // 上传新图
                PermissionUtil.checkPermission(this, new PermissionUtil.PermissionRequestSuccessCallBack() {
                    @Override
                    public void onHasPermission() {
                        CameraUtil.launchCamera(PublishPuickupActivity.this, CAMERA_BACK_REQUESTCODE, captureFile);
                    }

                    @Override
                    public void onUserHasAlreadyTurnedDownAndDontAsk() {
                        SetttingPermissionsDialogUtils.showGotoSettingDialog(PublishPuickupActivity.this,
                                String.format(RenvivoAppction.getApplication().getString(R.string.no_camera_or_storage_permission), RenvivoAppction.getApplication().getString(R.string.app_name)));
                    }
                }, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            break;
            case R.id.publics_puick_choose:
                // 选择宝贝
                Intent messageIntent = new Intent(PublishPuickupActivity.this, ChooseStudentActivity.class);
                startActivityForResult(messageIntent, CHOOSE_STUDENT_REQUESTCODE);
            break;
        }
    }

    @Override
    public void uploadSuccessCallback(List<String> filePaths) {
        // An empty result means nothing was uploaded, so no message is sent.
        if (filePaths.size() == 0) {
            return;
        }
        sendData(filePaths.get(0));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the camera target path so onCreate can rebuild captureFile after recreation, for
        // example when the system recreates the activity while the camera is open.
        if (captureFile != null) {
            outState.putString("captureFile", captureFile.getAbsolutePath());
        }
    }
}
