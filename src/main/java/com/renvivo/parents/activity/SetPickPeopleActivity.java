/*
 * Lets the user manage up to four pickup avatar images. The images are fetched on create and shown
 * in four rounded slots, each tagged with its model. Tapping a slot opens a bottom dialog to take
 * a photo, pick from the album or delete. A photo or album image goes through the system crop
 * screen, and the cropped file is uploaded. The upload callback then sends an add or edit request,
 * and each successful add, edit or delete fetches the list again. captureFile, isEdit and imgId
 * carry state across these asynchronous steps and are saved so they survive the activity being
 * recreated.
 */
package com.renvivo.parents.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.controller.AddPickPeopleController;
import com.renvivo.parents.controller.DeletePickPeopleController;
import com.renvivo.parents.controller.EditPickPeopleController;
import com.renvivo.parents.controller.GetPickPeopleController;
import com.renvivo.parents.data.PickPeopleModel;
import com.renvivo.parents.http.RenvivoMessage;
import com.renvivo.parents.http.UploadImage;
import com.renvivo.parents.permission.PermissionUtil;
import com.renvivo.parents.permission.SetttingPermissionsDialogUtils;
import com.renvivo.parents.utils.CameraUtil;
import com.renvivo.parents.utils.FileUtils;
import com.renvivo.parents.utils.LoadBitmap;
import com.renvivo.parents.utils.ToastUtils;
import com.renvivo.parents.utils.bitmap.callback.BitmapTransformationCallback;
import com.renvivo.parents.view.title.TitleHelp;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 接人设置
 *
 */
public class SetPickPeopleActivity extends BaseActivity implements View.OnClickListener, UploadImage.UploadCallback {

    /**
     * Destination file for the camera and the crop output. initImageCache gives it a new name on
     * every dialog button press. It is saved in onSaveInstanceState so the path survives
     * recreation while the camera or crop screen is in front.
     */
    private File captureFile;

    /**
     * Always four entries after a successful fetch. Index i belongs to people[i], and a null entry
     * marks an empty slot.
     */
    private PickPeopleModel[] imgData;
    private ImageView[] people;
    /**
     * Set by onClick. It decides between the edit and add requests after an upload.
     */
    boolean isEdit;
    /**
     * Server id of the tapped slot, used for delete and edit. An empty slot does not clear it;
     * only isEdit is reset.
     */
    String imgId = "";

    public static final int FROM_GALLERY = 1000;
    public static final int FROM_CAPTURE = 2000;
    public static final int FROM_CROP = 3000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the state saved in onSaveInstanceState so a camera or crop result delivered
        // after recreation still finds its file and mode.
        if (savedInstanceState != null) {
            String captureFileName = savedInstanceState.getString("captureFile");
            if (!TextUtils.isEmpty(captureFileName)) {
                captureFile = new File(captureFileName);
            }
            isEdit = savedInstanceState.getBoolean("isEdit");
            imgId = savedInstanceState.getString("imgId", "");
        }

        setContentView(R.layout.activity_set_pick_people);
        initView();
        // The first fetch of the pickup images; its result arrives in onEventEnd as
        // GETSTUDENTPICKIMAGE.
        pushEventBlock(new GetPickPeopleController(), RenvivoMessage.GETSTUDENTPICKIMAGE);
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

    @Override
    protected void initActivityAttribute(TitleHelp.ActivityAttribute aa) {
        super.initActivityAttribute(aa);
        aa.isTitleLeftButton = true;
        aa.titleContentText = this.getString(R.string.setting_add_pick_avatar);
    }

    public static void launch(Activity activity) {
        Intent it = new Intent(activity, SetPickPeopleActivity.class);
        activity.startActivity(it);
    }

    private void initView() {
        // The array order matches the imgData indexes filled in onEventEnd.
        people = new ImageView[4];
        people[0] = (ImageView) findViewById(R.id.pick_people1);
        people[1] = (ImageView) findViewById(R.id.pick_people2);
        people[2] = (ImageView) findViewById(R.id.pick_people3);
        people[3] = (ImageView) findViewById(R.id.pick_people4);

        for (int i = 0; i < people.length; i++) {
            people[i].setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {

        Object tag = v.getTag();
        // Resets isEdit on every tap, so a slot without a model or without an id leads to an add
        // after upload.
        isEdit = false;
        if (tag != null && tag instanceof PickPeopleModel) {

            PickPeopleModel pick = (PickPeopleModel) tag;

            if (!TextUtils.isEmpty(pick.getId())) {
                isEdit = true;
                imgId = pick.getId();
            }
        }

        onBtnModifyAvatar(v, isEdit);
    }

    @Override
    protected void onEventEnd(int action, int status, String result) {
        super.onEventEnd(action, status, result);

        if (action == RenvivoMessage.GETSTUDENTPICKIMAGE && status == 0) {
            try {
                JSONArray info = new JSONArray(result);
                // A fresh array on each response clears slots the server no longer returns. For
                // example, two items fill slots 0 and 1 and reset slots 2 and 3 to the
                // placeholder, while six items fill only the first four.
                imgData = new PickPeopleModel[4];

                for (int i = 0; i < info.length() && i < 4; i++) {
                    JSONObject json = info.getJSONObject(i);
                    PickPeopleModel itemData = new PickPeopleModel(json);
                    imgData[i] = itemData;
                }

                for (int i = 0; i < imgData.length; i++) {

                    if (imgData[i] != null) {
                        people[i].setTag(imgData[i]);
                        // Loads the image at 200×200 with the placeholder and rounds its corners
                        // through callbackForRoundedCorner.
                        LoadBitmap.setBitmapCallback(people[i], imgData[i].getImageurl(), 200, 200, R.drawable.pick_people_avatar, callbackForRoundedCorner);
                    } else {
                        people[i].setTag(null);
                        people[i].setImageResource(R.drawable.pick_people_avatar);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        //添加，修改，删除成功
        if ((action == RenvivoMessage.ADDPICKIMAGE || action == RenvivoMessage.EDITSTUDENTPICKIMAGE || action == RenvivoMessage.DELETESTUDENTPICKIMAGE) && status == 0) {
            // Re-fetches after any successful change so the four slots show the server's current
            // list.
            pushEventBlock(new GetPickPeopleController(), RenvivoMessage.GETSTUDENTPICKIMAGE);
        }
    }

    public void onBtnModifyAvatar(View v, boolean editFlag) {
        final Dialog dialog = new Dialog(this, R.style.AlertDialog);

        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_add_image);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setWindowAnimations(R.style.DynamicBottomDialogAnim);

        Button btnCamera = window.findViewById(R.id.btnCamera);
        Button btnAlbum = window.findViewById(R.id.btnAlbum);
        Button btnCancel = window.findViewById(R.id.btnCancel);
        // The third button serves as delete. It stays visible only when the tapped slot has an id.
        btnCancel.setText(this.getString(R.string.delete));

        if(!editFlag){
            btnCancel.setVisibility(View.GONE);
        }

        android.view.View.OnClickListener oclBtn = new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
            //初始化相机拍照缓存文件
            initImageCache();
            switch (v.getId()) {
                case R.id.btnCamera:
                    // Camera launch needs camera and storage permission. If the user has refused
                    // for good, a dialog pointing to the settings screen is shown instead.
                    PermissionUtil.checkPermission(SetPickPeopleActivity.this, new PermissionUtil.PermissionRequestSuccessCallBack() {
                        @Override
                        public void onHasPermission() {
                            CameraUtil.launchCamera(SetPickPeopleActivity.this, FROM_CAPTURE, captureFile);
                        }

                        @Override
                        public void onUserHasAlreadyTurnedDownAndDontAsk() {
                            SetttingPermissionsDialogUtils.showGotoSettingDialog(SetPickPeopleActivity.this, String.format(RenvivoAppction.getApplication().getString(R.string.no_camera_or_storage_permission), RenvivoAppction.getApplication().getString(R.string.app_name)));
                        }
                    }, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    break;
                case R.id.btnAlbum:
                    // Request code 3333 is handled in onActivityResult, which reads the chosen
                    // paths from the result extras.
                    MultiImageSelectorActivity2.launch(SetPickPeopleActivity.this, 3333, 1, true, 1, null);
                    break;
                case R.id.btnCancel:
                    // Deletes the slot whose id was stored in imgId by onClick.
                    pushEventBlock(new DeletePickPeopleController(), RenvivoMessage.DELETESTUDENTPICKIMAGE, imgId);
                    break;
            }
            // Closes the dialog after any button, whether or not the chosen action started.
            dialog.dismiss();
            }
        };
        btnCancel.setOnClickListener(oclBtn);
        btnAlbum.setOnClickListener(oclBtn);
        btnCamera.setOnClickListener(oclBtn);

        WindowManager.LayoutParams wl = window.getAttributes();

        wl.x = 0;

        wl.y = -1000;

        // Anchors the dialog at the bottom edge, full width as set by setLayout.
        wl.gravity = Gravity.BOTTOM;

        dialog.onWindowAttributesChanged(wl);
        dialog.show();
    }

    private void initImageCache() {
        // On API 30 and later the file goes in the public Pictures directory as crop<millis>.png.
        // Earlier versions use a "pic" folder under the app disk cache, created if missing, named
        // <elapsedRealtime>_pic.jpg.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            String captureFileDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath();
            captureFile = new File(captureFileDir, "crop" + System.currentTimeMillis() + ".png");
        } else {
            String fileName = SystemClock.elapsedRealtime() + "_pic" + ".jpg";
            String diskDirPath = FileUtils.getDiskCacheDir(this, "pic").getAbsolutePath();
            FileUtils.checkOrCreateDirectory(diskDirPath, true);
            captureFile = new File(diskDirPath, fileName);
        }
    }

    /**
     * 启动图片裁剪
     */
    protected void launchCrop(Activity activity, File sourceFile, File targetFile) {
        try {
            // Uses the system crop action. Any failure, such as no app handling it, is caught
            // below and reported with a toast.
            Intent intent = new Intent("com.android.camera.action.CROP");
            Uri inputUriForCrop;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                inputUriForCrop = FileProvider.getUriForFile(activity, RenvivoAppction.getApplication().getPackageName(), sourceFile);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                inputUriForCrop = Uri.fromFile(sourceFile);
            }

            intent.setDataAndType(inputUriForCrop, "image/*");
            intent.putExtra("crop", "true");
            //output aspect
            intent.putExtra("aspectX", 5);
            // Asks for a 5:4 crop box and a 512×400 output with scaling, written to targetFile
            // instead of returned in the intent.
            intent.putExtra("aspectY", 4);
            // output image
            intent.putExtra("outputX", 512);
            intent.putExtra("outputY", 400);
            intent.putExtra("return-data", false);
            intent.putExtra("noFaceDetection", false);
            intent.putExtra("scale", true);
            //output stream
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.parse("file://" + targetFile.getAbsolutePath()));
            } else {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(targetFile));
            }

            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());

            // The cropped result comes back to onActivityResult with FROM_CROP.
            activity.startActivityForResult(intent, FROM_CROP);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showLongToast(R.string.crop_err);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            // Keeps the photo file as the crop source and makes a new captureFile for the output,
            // so the crop never writes over its own input.
            if (requestCode == FROM_CAPTURE) {
                File file = captureFile;
                //初始化相机拍照缓存文件
                initImageCache();
                launchCrop(this, file, captureFile);
            } else if (requestCode == 3333) {
                if (data != null) {
                    ArrayList<String> path = data.getStringArrayListExtra("image_list_intent_key");
                    if (path != null && path.size() > 0) {
                        String pathStr = path.get(0);
                        File file = new File(pathStr);
                        launchCrop(this, file, captureFile);
                    }
                }
            } else if (requestCode == FROM_CROP) {
                // Uploads the file the crop wrote to captureFile.
                String path = captureFile.getAbsolutePath();
                ProcessImage(path);
            }
        }
    }

    public String getPhotoPathByLocalUri(Context context, Intent data) {
        Uri originalUri = data.getData();
        if ("file".equalsIgnoreCase(originalUri.getScheme())) {
            return originalUri.getPath();
        }

        String[] filePathColumn = {MediaStore.Images.Media.DATA};

        //根据返回的URI获取对应的SQL信息
        Cursor c = context.getContentResolver().query(originalUri, filePathColumn, null, null, null);
        c.moveToFirst();
        String photoPath = c.getString(c.getColumnIndex(filePathColumn[0]));
        c.close();

        return photoPath;
    }

    /**
     * Wraps the single path in a list for the uploader and shows a wait dialog, which
     * uploadSuccessCallback hides.
     */
    private void ProcessImage(String path) {
        List<Object> imgPathList = new ArrayList<>();
        imgPathList.add(path);
        showWaitDialog(null, true);
        uploadQiNiu(imgPathList);
    }

    private void uploadQiNiu(List<Object> imgPathList) {
        // This activity is the upload callback, so completion arrives in uploadSuccessCallback.
        UploadImage uploadImage = new UploadImage(RenvivoAppction.getDataInitConfig(), this);
        uploadImage.executeRun(imgPathList, false);
    }

    @Override
    public void uploadSuccessCallback(List<String> uploadImageItemList) {
        // Hides the wait dialog before the empty check, so an empty or null result still closes
        // it.
        hideDialog();

        if (uploadImageItemList == null || uploadImageItemList.size() <= 0) {
            return;
        }

        // Only the first uploaded item is used, matching the single path given to ProcessImage.
        String uploadPath = uploadImageItemList.get(0);

        // isEdit and imgId come from the slot tapped before the camera or album was opened.
        if (isEdit) {
            pushEventBlock(new EditPickPeopleController(), RenvivoMessage.EDITSTUDENTPICKIMAGE, imgId, uploadPath);
        } else {
            pushEventBlock(new AddPickPeopleController(), RenvivoMessage.ADDPICKIMAGE, uploadPath);
        }
    }




    /**
     * 圆角头像
     */
    private static BitmapTransformationCallback callbackForRoundedCorner = new BitmapTransformationCallback() {

        @Override
        public String key() {
            return "RoundedCorner";
        }

        @Override
        public Bitmap onBitmapTransformation(Bitmap bitmap) {
            return GetRoundedCornerBitmap(bitmap);
        }
    };

    /**
     * Paints an opaque rounded rectangle with a 14 px radius over the full bitmap size. It then
     * draws the source with SRC_IN, so the image shows only inside that shape and the corners stay
     * transparent. On any exception the input bitmap is returned unchanged.
     */
    public static Bitmap GetRoundedCornerBitmap(Bitmap bitmap) {
        try {
            Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
                    bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);

            final int color = 0xff000000;
            final Paint paint = new Paint();
            final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            final RectF rectF = new RectF(new Rect(0, 0, bitmap.getWidth(),
                    bitmap.getHeight()));
            float roundPx = 14;

            paint.setAntiAlias(true);
            // Clears the new canvas to fully transparent so the cut-off corners keep alpha 0.
            canvas.drawARGB(0, 0, 0, 0);
            paint.setColor(color);
            canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

            // SRC_IN keeps source pixels only where the rounded rectangle already has alpha.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(bitmap, rect, rect, paint);
            return output;
        } catch (Exception exp) {
            return bitmap;
        }
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Skipped when no file has been created yet; onCreate treats a missing entry as no file.
        if (captureFile != null) {
            outState.putString("captureFile", captureFile.getAbsolutePath());
        }
        outState.putBoolean("isEdit", isEdit);
        outState.putString("imgId", imgId);
    }

}
