/*
 * Shows and edits one child's profile (name, sex, birthday, school entry date, height, weight,
 * parent relation) and its avatar. On create it requests the stored attributes, parseJSON copies
 * the reply into the shared Baby object, and initData pushes that object into the views. The
 * title's right button builds a JSON payload from the views and submits it; only after a
 * successful reply does saveData write that payload back into the Baby object, and then the screen
 * closes. The avatar flow runs camera or gallery, then a system crop into captureFile, then an
 * upload, then a request that stores the uploaded URL. All server replies arrive through
 * onEventEnd, keyed by message id, with code 0 taken as success.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.controller.BaseController;
import com.renvivo.parents.data.ParentLoginData;
import com.renvivo.parents.data.RecordModel;
import com.renvivo.parents.http.RenvivoMessage;
import com.renvivo.parents.http.UploadImage;
import com.renvivo.parents.permission.PermissionUtil;
import com.renvivo.parents.permission.SetttingPermissionsDialogUtils;
import com.renvivo.parents.utils.CameraUtil;
import com.renvivo.parents.utils.DateUtil;
import com.renvivo.parents.utils.FileUtils;
import com.renvivo.parents.utils.LoadBitmap;
import com.renvivo.parents.view.ChooseParentidentifyDialog;
import com.renvivo.parents.view.title.TitleHelp;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener, as the relation dialog's callback through select, and as the
 * upload callback, so all three flows report back to this instance's fields.
 */
public class BabyInformationActivity extends BaseActivity implements View.OnClickListener, ChooseParentidentifyDialog.ChooseSchoolCallBack, UploadImage.UploadCallback {

    private TextView mBabyName;

    private RadioGroup mBabySex;

    private TextView mBabyBirth;

    private TextView baby_intotime;

    private TextView baby_intoclass;

    private EditText mBabyHeight;

    private EditText mBabyWeight;

    private TextView mBabyRelation;

    private BaseController mController;

    /**
     * Same Baby object held by the login data, so fetched values, saved edits and the new avatar
     * URL are written straight into it.
     */
    private ParentLoginData.BabyBase mBabyBase;

    private CoachDateDialog mDateDialog;

    /**
     * Payload of the most recent submit, kept so saveData can copy exactly what was sent once the
     * server confirms; null until the first submit.
     */
    private JSONObject json = null;

    private  RecordModel mDeleteModel;

    private ImageView ivAvatar;

    /**
     * Request codes for onActivityResult; each picker or crop result is routed by the code it was
     * started with.
     */
    public static final int FROM_GALLERY = 1333;
    public static final int FROM_CAPTURE = 2333;
    public static final int FROM_CROP = 3333;
    /**
     * File the next camera shot or crop is written to. It is replaced by initImageCache on each
     * dialog button press and on camera return, and saved in the instance state so a recreated
     * activity still knows where the result went.
     */
    private File captureFile;

    @Override
    protected void onEventEnd(int id, int code, String column) {
        super.onEventEnd(id, code, column);
        // Each reply carries a JSON array whose first object holds the result; non-zero codes are
        // ignored except for the submit reply.
        switch (id) {
            case RenvivoMessage.MESSAGE_OPENUSERATTRIBUTE_SETBABYAVATARURL: // 保存宝宝头像
				if (code == 0) {
					try {
						JSONArray arrayJson = new JSONArray(column);
						// An empty array leaves the current avatar unchanged.
						if (arrayJson.length() == 0) {
							return;
						}
						JSONObject obj = arrayJson.getJSONObject(0);
						if (obj.has("avatarurl")) {
						    String avatarurl = obj.getString("avatarurl");
						    // Stored on the shared Baby object first, so the image load below and
						    // any later reader use the new URL.
						    mDataInitConfig.getParentLoginData().Baby.avatarurl = avatarurl;
							LoadBitmap.setBitmapEx(ivAvatar,
									mDataInitConfig.getParentLoginData().Baby.avatarurl,
									R.drawable.avatar_default);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				break;
            case RenvivoMessage.MESSAGE_OPENUSERATTRIBUTE_GETSTUDENTATTRIBUTE: // 获取
                if (code == 0) {
                    // parseJSON also refreshes the views, so no separate initData call is needed
                    // here.
                    parseJSON(column);
                }
                break;
            case RenvivoMessage.MESSAGE_OPENUSERATTRIBUTE_SETSTUDENTATTRIBUTE: // 提交
                if (code == 0) {
                    // Copies the sent values into the Baby object before closing, so the stored
                    // profile changes only once the server has accepted it.
                    saveData();
                    finish();
                }else {
                    // On failure the screen stays open with the user's edits intact.
                    showToast(getString(R.string.save_fail));
                }
                break;
            case RenvivoMessage.POINTSYSTEM:// 赠送小花
                if (code == 0) {
                    try {
                        JSONArray arrayJson = new JSONArray(column);
                        JSONObject obj = arrayJson.getJSONObject(0);
                        // Builds one toast from the exp and flower counts. With exp 5 and flower
                        // 2, the exp text formatted with 5 is followed by a comma, 2 and the
                        // flower word. With exp 0 and flower 2, only the flower text formatted
                        // with 2 is used.
                        String message = "";
                        if (obj.has("exp")) {
                            int exp = obj.getInt("exp");
                            if (exp > 0) {
                                message = String.format(getString(R.string.baby_info_you_got),exp);
                            }
                        }
                        if (obj.has("flower")) {
                            int flower = obj.getInt("flower");
                            if(flower>0) {
                                if(TextUtils.isEmpty(message))
                                    message = String.format(getString(R.string.baby_info_you_got_flower),flower);
                                else
                                    message += ","+ flower+getString(R.string.baby_info_flower);
                            }
                        }
                        // No toast when both counts are absent or not positive.
                        if(!TextUtils.isEmpty(message))showToast(message);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    private void saveData() {
        // Nothing to copy if no submit has built a payload yet.
        if (json == null) {
            return;
        }
        // Uses getString, so a missing key throws and stops the copy at that field, leaving
        // earlier fields updated and later ones unchanged.
        try {
            mBabyBase.name = json.getString("name");
            mBabyBase.birthday = json.getString("birthday");
            mBabyBase.intoschooldate = json.getString("intoschooldate");
            mBabyBase.height = json.getString("height");
            mBabyBase.weight = json.getString("weight");
            mBabyBase.sex = json.getString("sex");
            mBabyBase.parentidentify = json.getString("parentidentify");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics session tracking; the call in onPause closes what this opens.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the pending capture path first, so a camera or crop result delivered after
        // recreation still finds its file.
        if (savedInstanceState != null) {
            String path = savedInstanceState.getString("captureFile");
            if (!TextUtils.isEmpty(path)) {
                captureFile = new File(path);
            }
        }
        setContentView(R.layout.activity_baby_information);
        mBabyName = findViewById(R.id.baby_name);
        mBabySex = findViewById(R.id.baby_sex);
        mBabyBirth = findViewById(R.id.baby_birth);
        baby_intotime = findViewById(R.id.baby_intotime);
        baby_intoclass = findViewById(R.id.baby_intoclass);
        mBabyHeight = findViewById(R.id.baby_height);
        mBabyWeight = findViewById(R.id.baby_weight);
        mBabyRelation = findViewById(R.id.baby_relation);
        ivAvatar = (ImageView)findViewById(R.id.avatar);
        // The views are filled from this object only after the server reply reaches parseJSON.
        mBabyBase = mDataInitConfig.getParentLoginData().Baby;
        mBabySex.setOnClickListener(this);
        mBabyBirth.setOnClickListener(this);
        mBabyRelation.setOnClickListener(this);
        baby_intotime.setOnClickListener(this);
        findViewById(R.id.avatar_layout).setOnClickListener(this);
        LoadBitmap.setBitmapEx(ivAvatar,
                mDataInitConfig.getParentLoginData().Baby.avatarurl,
                R.drawable.avatar_default);

        // The class name comes from local config, not from the attribute request.
        baby_intoclass.setText(mDataInitConfig.getCurrentClassesNameOfSet());

        mController = new BaseController(mDataInitConfig, mBasehandler);
        // Fetches the stored attributes; the reply comes back through onEventEnd and parseJSON.
        mController.send(mDataInitConfig.getUrl("openuserattribute_getstudentattribute"), 836);
    }

    private void initData() {
			 // Writes every profile field from the Baby object into its view. The relation text is
			 // looked up through the option map, so it depends on parseJSON having filled that
			 // map.
			 mBabyName.setText(mBabyBase.name);
			 mBabyBirth.setText(mBabyBase.birthday);
			 mBabyHeight.setText(mBabyBase.height);
			 mBabyWeight.setText(mBabyBase.weight);
			 mBabyRelation.setText(getRelation());

			 baby_intotime.setText(mBabyBase.intoschooldate);
			 setSex(mBabyBase.sex);
    }

    private void setSex(String sex) {
        // Value "1" selects the first radio button; any other value selects the second.
        if (sex.equals("1")) {
            ((RadioButton) findViewById(R.id.baby_sex_1)).setChecked(true);
        } else {
            ((RadioButton) findViewById(R.id.baby_sex_2)).setChecked(true);
        }
    }

    private String getSexId() {
        // The sex code sent to the server is the tag of the checked radio button, so each button's
        // tag in the layout must hold its code.
        return mBabySex.findViewById(mBabySex.getCheckedRadioButtonId()).getTag().toString();
    }

    private String getRelation() {
	    // Maps the stored relation code to its display name. With an empty option map, null is
	    // returned and the view shows no text.
	    if(mBabyBase.parentidentifyMap.size()>0)
        return mBabyBase.parentidentifyMap.get(mBabyBase.parentidentify);
	    else
	        return null;
    }

    private String getRelationId() {
        // Reverse lookup from the shown name to its code: if the map holds code "3" for the shown
        // text, "3" is returned. The first matching entry wins, and "1" is returned when the map
        // is empty or nothing matches.
        String text = mBabyRelation.getText().toString();
        if(mBabyBase.parentidentifyMap.size()>0) {
            for (Map.Entry<String, String> entry : mBabyBase.parentidentifyMap.entrySet()) {
                if (entry.getValue().equals(text))
                    return entry.getKey();
            }
        }
        return "1";
    }

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.avatar_layout:
                onBtnModifyAvatar();
                break;
            case R.id.baby_birth:
                // 弹出日期对话框
                openDateSetting();
                break;
            case R.id.baby_intotime:
                // Builds a fresh dialog on every tap, opening on dialogCalendar's date. The chosen
                // date only changes the text view, which is read back on submit.
                mDateDialog = new CoachDateDialog(this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view,
                                          int year, int monthOfYear, int dayOfMonth) {
                        String text = DateUtil.formatTime(year, monthOfYear,
                                dayOfMonth);
                        baby_intotime.setText(text);
                    }
                });
                mDateDialog.setTitle(getString(R.string.enter_kindergarten_date));
                if (!mDateDialog.isShowing()) {
                    mDateDialog.show();
                }
                break;
            case R.id.baby_relation:
                // The choice comes back through select, which puts the relation name into the
                // view; getRelationId turns it back into a code on submit.
                ChooseParentidentifyDialog dialog = new ChooseParentidentifyDialog(
                        this);
                dialog.setChooseSchoolCallBack(this);
                dialog.show();
                break;

            default:
                break;
        }
    }


    /**
     * Copies each key only if it is present, so fields the reply omits keep their earlier values.
     */
    private void parseJSON(Object obj) {
        try {
            JSONArray jsonArray = new JSONArray(obj.toString());
            if (jsonArray.length() == 0) {
                return;
            }
            JSONObject json = jsonArray.getJSONObject(0);
            if (json.has("name")) {
                mBabyBase.name = json.getString("name");
            }
            if (json.has("sex")) {
                mBabyBase.sex = json.getString("sex");
            }
            if (json.has("height")) {
                mBabyBase.height = json.getString("height");
            }
            if (json.has("weight")) {
                mBabyBase.weight = json.getString("weight");
            }
            if (json.has("parentidentify")) {
                mBabyBase.parentidentify = json.getString("parentidentify");
            }
            if (json.has("birthday")) {
                mBabyBase.birthday = json.getString("birthday");
            }
            if (json.has("intoschooldate")) {
                mBabyBase.intoschooldate = json.getString("intoschooldate");
            }
            if (json.has("parentidentifylist")) {
                JSONArray jsArray = json.getJSONArray("parentidentifylist");
                // The option list is rebuilt from scratch, mapping optionval codes to optionnname
                // display names, so options from a previous fetch do not linger.
                mBabyBase.parentidentifyMap.clear();
                for (int i = 0; i < jsArray.length(); i++) {
                    JSONObject jsobj = jsArray.getJSONObject(i);
                    mBabyBase.parentidentifyMap.put(jsobj.getString("optionval"), jsobj.getString("optionnname"));
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs after the catch as well, so a reply that fails part way still shows the fields
        // copied before the error. An empty array returns earlier and skips it.
        initData();
    }

    @Override
    protected void initActivityAttribute(TitleHelp.ActivityAttribute activityAttribute) {
        // The right title button is labelled as save; its tap reaches onRightTitleClick, which
        // submits the form.
        activityAttribute.titleRightText = getString(R.string.fragment_browse_image_save);
        activityAttribute.isTitleRightButton = true;
        activityAttribute.titleContentText = getString(R.string.baby_info);

    }

    /**
     * Opens on dialogCalendar's date; its MONTH is zero-based.
     */
    class CoachDateDialog extends DatePickerDialog implements
            DatePickerDialog.OnDateSetListener {
        public CoachDateDialog(Context paramContext,
                               OnDateSetListener paramOnDateSetListener) {
            // The caller's listener goes to the superclass, so that listener is the one invoked
            // when a date is set; this class's own onDateSet is empty.
            super(paramContext, R.style.DateTimeDialogW, paramOnDateSetListener, dialogCalendar.get(Calendar.YEAR), dialogCalendar.get(Calendar.MONTH), dialogCalendar.get(Calendar.DAY_OF_MONTH));

        }

        @Override
        public void onDateSet(DatePicker paramDatePicker, int paramInt1,
                              int paramInt2, int paramInt3) {

        }

        @Override
        protected void onStop() {
        }
    }

    /**
     * Read whenever a date dialog is built. It holds the time this activity was created and is
     * never advanced, so each dialog opens on that date rather than on the field's current text.
     */
    Calendar dialogCalendar = Calendar.getInstance();

    @Override
    protected void onRightTitleClick(View view) {
        super.onRightTitleClick(view);
        submitData();
    }

    private void submitData() {
        // Replaces any earlier payload; saveData reads whichever payload was sent last.
        json = new JSONObject();
        try {

            json.put("name", mBabyName.getText().toString());
            json.put("sex", getSexId());
            json.put("birthday", mBabyBirth.getText().toString());
            json.put("intoschooldate", baby_intotime.getText().toString());
            json.put("height", mBabyHeight.getText().toString());
            json.put("weight", mBabyWeight.getText().toString());
            // The relation is sent as a code, not as the shown name.
            json.put("parentidentify", getRelationId());

            mController.send(mDataInitConfig.getUrl("openuserattribute_setstudentattribute"), json, false, 837);
            // Blocking wait dialog while the save request runs; the result is handled in
            // onEventEnd.
            showWaitDialog(null, false);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    @Override
    public void select(String type) {
        // Receives the display name chosen in the relation dialog; it is kept only as view text
        // until submit.
        mBabyRelation.setText(type);
    }



/**
 * Starts the screen with no extras; all data comes from the shared config and the fetch in
 * onCreate.
 */
public static void launch(Activity activity){
    Intent it = new Intent(activity,BabyInformationActivity.class);
    activity.startActivity(it);
}

    /**
     * 弹出日期设置框
     */
    private void openDateSetting() {

        // Same pattern as the school-entry picker, but it writes the birthday view.
        mDateDialog = new CoachDateDialog(BabyInformationActivity.this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                String text = DateUtil.formatTime(year, monthOfYear, dayOfMonth);
                mBabyBirth.setText(text);
            }
        });
        mDateDialog.setTitle(getString(R.string.addinfo_select_birthday));
        if (!mDateDialog.isShowing()) {
            mDateDialog.show();
        }
    }

    /**
     * ---------------------------------  头像相关  ------------------------------------------
     */
    public void onBtnModifyAvatar() {
        // Bottom sheet with camera, album and cancel buttons, full width and anchored to the
        // bottom of the screen.
        Dialog dialog = new Dialog(this, R.style.AlertDialog);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_add_image);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setWindowAnimations(R.style.DynamicBottomDialogAnim);
        Button btnCamera = (Button) window.findViewById(R.id.btnCamera);
        Button btnPhone = (Button) window.findViewById(R.id.btnAlbum);
        Button btnCancel = (Button) window.findViewById(R.id.btnCancel);
        View.OnClickListener addImageListener = new View.OnClickListener() {
            public void onClick(View v) {
                // A fresh target file is chosen on every button press, cancel included, before any
                // picker starts.
                initImageCache();
                switch (v.getId()) {
                    case R.id.btnCamera:
                        // The camera needs camera and storage permissions. When they are refused
                        // with don't-ask, a dialog sends the user to settings instead.
                        PermissionUtil.checkPermission(BabyInformationActivity.this, new PermissionUtil.PermissionRequestSuccessCallBack() {
                            @Override
                            public void onHasPermission() {
                                CameraUtil.launchCamera(BabyInformationActivity.this, FROM_CAPTURE, captureFile);
                            }

                            public void onUserHasAlreadyTurnedDownAndDontAsk() {
                                SetttingPermissionsDialogUtils.showGotoSettingDialog(BabyInformationActivity.this,
                                        String.format(RenvivoAppction.getApplication().getString(R.string.no_camera_or_storage_permission),
                                                RenvivoAppction.getApplication().getString(R.string.app_name)));

                            }
                        }, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);


                        break;
                    case R.id.btnAlbum:
                        PermissionUtil.checkPermission(BabyInformationActivity.this, new PermissionUtil.PermissionRequestSuccessCallBack() {
                            @Override
                            public void onHasPermission() {
                                // The album path passes captureFile as the gallery output and
                                // later as the crop target.
                                launchSysGallery(BabyInformationActivity.this, captureFile);
                            }

                            public void onUserHasAlreadyTurnedDownAndDontAsk() {
                                SetttingPermissionsDialogUtils.showGotoSettingDialog(BabyInformationActivity.this,
                                        String.format(RenvivoAppction.getApplication().getString(R.string.no_camera_or_storage_permission),
                                                RenvivoAppction.getApplication().getString(R.string.app_name)));

                            }
                        }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

                        break;
                    default:
                        break;
                }
                // Dismissed right away; permission prompts and pickers continue on their own.
                dialog.dismiss();
            }
        };
        btnCancel.setOnClickListener(addImageListener);
        btnPhone.setOnClickListener(addImageListener);
        btnCamera.setOnClickListener(addImageListener);
        android.view.WindowManager.LayoutParams wmlp = window.getAttributes();
        wmlp.x = 0;// 设置x坐标
        wmlp.y = -1000;// 设置y坐标
        wmlp.gravity = Gravity.BOTTOM;
        dialog.onWindowAttributesChanged(wmlp);
        dialog.show();
    }

    private void initImageCache() {
        // On Android 11 and later, the file goes in the shared Pictures folder as crop plus the
        // wall-clock milliseconds plus .png. Earlier versions use the pic directory from
        // FileUtils.getDiskCacheDir, created first if needed, with the elapsed-realtime
        // milliseconds followed by _pic.jpg.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath();
            captureFile = new File(path, "crop" + System.currentTimeMillis() + ".png");
        }else {
            long ts = SystemClock.elapsedRealtime();
            String fileName = ts + "_pic" + ".jpg";
            String cacheDir = FileUtils.getDiskCacheDir(this, "pic").getAbsolutePath();
            FileUtils.checkOrCreateDirectory(cacheDir, true);
            captureFile = new File(cacheDir, fileName);
        }
    }

    private boolean launchSysGallery(Activity activity, File fileUri) {
        // Tries the system picker first. If no app handles ACTION_PICK, a GET_CONTENT chooser is
        // tried, and false is returned only when both fail.
        Intent gallery = new Intent(Intent.ACTION_PICK, null);
        gallery.setDataAndType(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        // 设置输出文件的位置
        gallery.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(fileUri));
        try {
            activity.startActivityForResult(gallery, FROM_GALLERY);
        } catch (ActivityNotFoundException e) {
            if (!launchExplorer(activity, FROM_GALLERY)) {
                return false;
            }
        }
        return true;
    }

    private boolean launchExplorer(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        // A chooser with no title, so the user picks which app supplies the image.
        Intent exitChooser = Intent.createChooser(intent, null);
        try {
            activity.startActivityForResult(exitChooser, requestCode);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    protected void launchCrop(Activity activity, File pathFrom, File pathTo) {
        try {
            Uri mImageCaptureUri = null;
            Intent intent = new Intent("com.android.camera.action.CROP");
            // From Android 7, the source file is shared as a content URI with read access granted,
            // using the package name as the provider authority. Earlier versions pass a plain file
            // URI.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                //通过FileProvider创建一个content类型的Uri
                mImageCaptureUri = FileProvider.getUriForFile(activity, RenvivoAppction.getApplication().getPackageName(), pathFrom);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                mImageCaptureUri = Uri.fromFile(pathFrom);
            }
            intent.setDataAndType(mImageCaptureUri, "image/*");
            intent.putExtra("crop", "true");
            // A 4:4 ratio is a 1:1 square crop, scaled to a 128 by 128 output.
            intent.putExtra("aspectX", 4);// 裁剪宽高比
            intent.putExtra("aspectY", 4);
            intent.putExtra("outputX", 128);
            intent.putExtra("outputY", 128);
            // The cropped image is written to pathTo rather than returned in the intent, which is
            // why onActivityResult reads captureFile afterwards.
            intent.putExtra("return-data", false);
            intent.putExtra("noFaceDetection", false);
            intent.putExtra("scale", true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                intent.putExtra("output", Uri.parse("file://" + pathTo.getAbsolutePath()));
            } else {
                intent.putExtra("output", Uri.fromFile(pathTo));
            }
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            activity.startActivityForResult(intent, FROM_CROP);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All three requests share one handler; cancelled or failed results do nothing.
        switch (requestCode) {
            case FROM_GALLERY:
            case FROM_CROP:
            case FROM_CAPTURE:
                if (resultCode == RESULT_OK) {
                    if (requestCode == FROM_CAPTURE) {
                        // The photo sits in the current captureFile. A new file is then picked, so
                        // the crop reads the photo and writes its output to a different file.
                        File captureFileFrom = captureFile;
                        initImageCache();
                        launchCrop(this, captureFileFrom, captureFile);
                    } else if (requestCode == FROM_GALLERY) {
                        // Gallery picks are resolved to a file path first; if that fails, the crop
                        // is skipped.
                        String path = getPhotoPathByLocalUri(this, data);
                        if (path != null) {
                            launchCrop(this, new File(path), captureFile);
                        }
                    } else if (requestCode == FROM_CROP) {
                        // After the crop, captureFile holds the cropped image, which is uploaded.
                        processImage(captureFile.getAbsolutePath());
                    }

                }
                break;
            default:
                break;
        }
    }

    /**
     * Needs an intent with a data URI. File URIs return their path directly. Others are resolved
     * through the DATA column of the first row. Null is returned when there is no cursor or row.
     */
    public String getPhotoPathByLocalUri(Context context, Intent data) {
        Uri selectedImage = data.getData();
        if ("file".equalsIgnoreCase(selectedImage.getScheme())) {
            return selectedImage.getPath();
        }
        String[] filePathColumns = {MediaStore.Images.Media.DATA};
        Cursor c = context.getContentResolver().query(selectedImage, filePathColumns, null, null, null);
        if (c == null) {
            return null;
        }
        String path = null;
        if (c.moveToFirst()) {
            int columnIndex = c.getColumnIndex(filePathColumns[0]);
            path = c.getString(columnIndex);
        }
        // Closed on both the row and no-row paths before returning.
        c.close();
        return path;
    }


    private void processImage(String path) {
        // The upload takes a list, so the single path is wrapped in one.
        List<Object> filePath = new ArrayList<Object>();
        filePath.add(path);
        uploadQiNiu(filePath);
    }

    private void uploadQiNiu(List<Object> filePath) {
        // The result returns through uploadSuccessCallback on this activity.
        UploadImage upload = new UploadImage(RenvivoAppction.getDataInitConfig(), this);
        upload.executeRun(filePath, false);
    }

    @Override
    public void uploadSuccessCallback(List<String> path) {
        // Only the first uploaded path is used as the avatar URL.
        if (path == null || path.size() == 0) {
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("studentid", mDataInitConfig.getParentLoginData().Baby.id);
            json.put("avatarurl", path.get(0));
        } catch (Exception e) {

        }
        // A separate controller sends the avatar update. Its reply lands in onEventEnd under the
        // avatar message, which stores the URL and reloads the image.
        BaseController controller = new BaseController();
        controller.init(mDataInitConfig, mBasehandler);
        controller.send(mDataInitConfig.getUrl("openuserattribute_setbabyavatarurl"), json,
                838);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved only when set; onCreate reads it back under the same key.
        if (captureFile != null) {
            outState.putString("captureFile", captureFile.getAbsolutePath());
        }
    }
}
