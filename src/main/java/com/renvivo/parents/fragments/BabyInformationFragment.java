/*
 * Shows and edits a child's profile: name, sex, birthday, school start date, height, weight, the
 * parent's relation to the child and the avatar. onCreateView asks the server for the student's
 * attributes, and parseJSON copies the reply into mBabyBase before initData fills the views. Each
 * field is edited locally through a dialog or a child activity. The right title button runs
 * submitData, and saveData copies the sent values into mBabyBase only after the server accepts
 * them. The avatar goes through a chain of steps: camera or gallery, then crop, then upload, then
 * a request that stores the avatar url. captureFile carries the image path through that chain and
 * is kept in the saved instance state.
 */
package com.renvivo.parents.fragments;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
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
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.activity.ChangeBabyHeightOrWeightActivity;
import com.renvivo.parents.activity.MultiImageSelectorActivity2;
import com.renvivo.parents.activity.NewUserInfoActivity;
import com.renvivo.parents.controller.BaseController;
import com.renvivo.parents.data.ParentLoginData;
import com.renvivo.parents.http.RenvivoMessage;
import com.renvivo.parents.http.UploadImage;
import com.renvivo.parents.permission.PermissionUtil;
import com.renvivo.parents.permission.SetttingPermissionsDialogUtils;
import com.renvivo.parents.utils.CalendarUtil;
import com.renvivo.parents.utils.CameraUtil;
import com.renvivo.parents.utils.FileUtils;
import com.renvivo.parents.utils.LoadBitmap;
import com.renvivo.parents.utils.ToastUtils;
import com.renvivo.parents.view.RenvivoToast;
import com.renvivo.parents.view.ChooseParentidentifyDialog;
import com.renvivo.parents.view.DateTimePickerDialog;
import com.renvivo.parents.view.SexPickerDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 宝贝信息
 */
public class BabyInformationFragment extends UserInfoBaseFragment implements
        View.OnClickListener, ChooseParentidentifyDialog.ChooseSchoolCallBack, UploadImage.UploadCallback {


    /**
     * Takes no arguments; all state is loaded later in onCreateView from the application's data
     * config.
     */
    public static Fragment newInstance() {
        Fragment fragment = new BabyInformationFragment();
        return fragment;
    }
    /**
     * Assigned only inside the login-data branch of onCreateView, and submitData calls it with no
     * check, so saving depends on that branch having run.
     */
    private BaseController mController;
    /**
     * Target path shared by the whole avatar chain: the camera writes the photo here, and a fresh
     * path then receives the crop output that processImage uploads. It is restored in onCreateView
     * so a result that arrives after the host is recreated still finds the file.
     */
    private File captureFile;
    private TextView mBabyName;
    private TextView mBabyBirth;
    private TextView mBabyHeight;
    private TextView mBabyWeight;
    private TextView mBabyRelation;
    /**
     * The same object as the login data's Baby, so parseJSON and saveData change the model that
     * the rest of the app reads.
     */
    private ParentLoginData.BabyBase mBabyBase;
    private CoachDateDialog mDateDialog;
    private TextView baby_intotime;// 入园时间
    private TextView baby_intoclass;// 入班级
    private TextView babySex;// 性别
    private ImageView ivAvatar;

    /**
     * The last payload built by submitData; it stays null until a submit passes validation.
     */
    private JSONObject json = null;

    /**
     * 拍摄
     */
    public static final int FROM_CAPTURE = 2333;

    /**
     * 从相册选择
     */
    public static final int FROM_GALLERY = 1333;

    /**
     * 裁剪
     */
    public static final int FROM_CROP = 3333;

    /**
     * super runs first, then any wait dialog is hidden whatever the outcome. After that each
     * message id has its own branch, and result code 0 means success.
     */
    @Override
    protected void onEventEnd(int id, int resultCode, String result) {
        super.onEventEnd(id, resultCode, result);
        hideDialog();
        switch (id) {
            case RenvivoMessage.MESSAGE_OPENUSERATTRIBUTE_GETSTUDENTATTRIBUTE:
                if (resultCode == 0) {
                    // parseJSON updates mBabyBase and then refreshes every field through initData.
                    parseJSON(result);
                }
                break;
            case RenvivoMessage.MESSAGE_OPENUSERATTRIBUTE_SETSTUDENTATTRIBUTE:
                Log.d("AAAZZ", "resultCode:"+resultCode);
                if (resultCode == 0) {
                    // The accepted values are committed to the shared model before the pager moves
                    // and the success toast shows.
                    saveData();
                    FragmentActivity activity = getActivity();
                    // The pager returns to its first page only when the host is
                    // NewUserInfoActivity; other hosts just get the toast.
                    if (activity instanceof NewUserInfoActivity){
                        ((NewUserInfoActivity) activity).viewpager.setCurrentItem(0);
                    }
                    RenvivoToast.showSuccess(getString(R.string.setting_baby_info_s));
                }else if(resultCode == 3013){
                    ToastUtils.showShortToast(R.string.role_duplicate_relationship);
                }
                break;
            case RenvivoMessage.MESSAGE_OPENUSERATTRIBUTE_SETBABYAVATARURL:
                if (resultCode == 0) {
                    try {
                        // The reply is an array whose first element holds the new url; an empty
                        // array leaves the avatar as it was.
                        JSONArray jsonArray = new JSONArray(result);
                        if (jsonArray.length() == 0) {
                            return;
                        }
                        JSONObject obj = jsonArray.getJSONObject(0);
                        if (obj.has("avatarurl")) {
                            String avatarUrl = obj.getString("avatarurl");
                            // Written to the shared login data so other screens see the new url,
                            // then loaded into the view with the default avatar as placeholder.
                            mDataInitConfig.getParentLoginData().Baby.avatarurl = avatarUrl;
                            LoadBitmap.setBitmapEx(ivAvatar, mDataInitConfig.getParentLoginData().Baby.avatarurl, R.drawable.parent_default_avatar);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case RenvivoMessage.POINTSYSTEM:
                if (resultCode == 0) {
                    try {
                        JSONArray jsonArray = new JSONArray(result);
                        JSONObject jsonObject = jsonArray.getJSONObject(0);
                        // Builds a reward notice. With exp 5 and flower 2, the exp format is
                        // filled with 5 and then ",2" plus the flower word is appended. With exp 0
                        // and flower 2, the flower format is used alone. When both are zero or
                        // absent, nothing is shown.
                        String scoreFlower = "";
                        if (jsonObject.has("exp")) {
                            int temp = jsonObject.getInt("exp");
                            if (temp > 0) {
                                scoreFlower = String.format(getString(R.string.setting_baby_info_get_exp), temp);
                            }
                        }
                        if (jsonObject.has("flower")) {
                            int temp = jsonObject.getInt("flower");
                            if (temp > 0) {
                                if (TextUtils.isEmpty(scoreFlower)) {
                                    scoreFlower = String.format(getString(R.string.setting_baby_info_get_flower), temp);
                                } else {
                                    scoreFlower = scoreFlower + "," + temp + getString(R.string.setting_baby_info_flower);
                                }
                            }
                        }
                        if (!TextUtils.isEmpty(scoreFlower)) {
                            show(scoreFlower);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
        }

    }

    /**
     * Does nothing before any submit. json.getString throws on a missing key, so copying would
     * stop at the first missing field, but submitData puts all seven keys.
     */
    private void saveData() {
        if (json == null) {
            return;
        }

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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mDataInitConfig = RenvivoAppction.getDataInitConfig();
        // Brings back the pending capture path so onActivityResult can find the photo or crop
        // output after the fragment is recreated.
        if (savedInstanceState!=null){
            String absolutePath = savedInstanceState.getString("captureFile");
            if (!TextUtils.isEmpty(absolutePath)) {
                captureFile = new File(absolutePath);
            }
        }
        View contentView = inflater.inflate(R.layout.fragment_baby_information, container, false);
        mBabyName = (TextView) contentView.findViewById(R.id.baby_name);
        mBabyBirth = (TextView) contentView.findViewById(R.id.baby_birth);

        baby_intotime = (TextView) contentView.findViewById(R.id.baby_intotime);
        baby_intoclass = (TextView) contentView.findViewById(R.id.baby_intoclass);
        babySex = (TextView) contentView.findViewById(R.id.tv_baby_sex);

        mBabyHeight = (TextView) contentView.findViewById(R.id.baby_height);
        mBabyWeight = (TextView) contentView.findViewById(R.id.baby_weight);

        // Height and weight are clickable even without login data; the other editable rows are
        // wired only in the branch below.
        mBabyHeight.setOnClickListener(this);
        mBabyWeight.setOnClickListener(this);

        mBabyRelation = (TextView) contentView.findViewById(R.id.baby_relation);
        ivAvatar = (ImageView) contentView.findViewById(R.id.avatar);

        // Without login data the remaining listeners, the avatar and the server fetch are skipped,
        // and the text fields stay blank.
        if (mDataInitConfig != null) {
            if (mDataInitConfig.getParentLoginData() != null) {
                mBabyBase = mDataInitConfig.getParentLoginData().Baby;
                babySex.setOnClickListener(this);
                mBabyBirth.setOnClickListener(this);
                contentView.findViewById(R.id.avatar_layout).setOnClickListener(this);
                mBabyRelation.setOnClickListener(this);
                baby_intotime.setOnClickListener(this);

                LoadBitmap.setBitmapEx(ivAvatar, mDataInitConfig.getParentLoginData().Baby.avatarurl, R.drawable.parent_default_avatar);

                // The class name comes from the local config, not from the server reply, and
                // parseJSON never changes it.
                baby_intoclass.setText(mDataInitConfig.getCurrentClassesNameOfSet());

                mController = new BaseController(mDataInitConfig, mBasehandler);
                // Fetches the student's stored attributes; the fields stay empty until the reply
                // reaches parseJSON.
                mController.send(mDataInitConfig.getUrl("openuserattribute_getstudentattribute"), 836);
            }
        }
        return contentView;
    }

    /**
     * Copies each model field into its view. setSex calls equals on the sex value, so this needs
     * it non-null.
     */
    private void initData() {
        mBabyName.setText(mBabyBase.name);
        mBabyBirth.setText(mBabyBase.birthday);
        mBabyHeight.setText(mBabyBase.height);
        mBabyWeight.setText(mBabyBase.weight);
        mBabyRelation.setText(getRelation());
        baby_intotime.setText(mBabyBase.intoschooldate);
        setSex(mBabyBase.sex);
    }

    /**
     * @param sex 1男孩 2 女孩
     */
    private void setSex(String sex) {
        // Only "1" shows the boy label; any other value, empty included, shows the girl label.
        if (sex.equals("1")) {//男孩
            if (babySex != null)
                babySex.setText(getString(R.string.addinfo_man));
        } else {//女孩
            if (babySex != null)
                babySex.setText(getString(R.string.addinfo_woman));
        }

    }

    /**
     * Reverses setSex by reading the displayed text: only the girl label gives "2", and any other
     * text, empty included, gives "1".
     */
    private String getSexId() {
        if (babySex != null && getString(R.string.addinfo_woman).equals(babySex.getText().toString())) {
            return "2";
        } else {
            return "1";
        }
    }

    /**
     * Turns the current identity code into its display label. It returns null when the map is
     * empty or has no such code, which leaves the relation view blank.
     */
    private String getRelation() {
        String result = null;
        int size = mBabyBase.parentidentifyMap.size();
        if (size > 0) {
            result = mBabyBase.parentidentifyMap.get(mBabyBase.parentidentify);
        }

        return result;
    }

    /**
     * Reverse lookup by label over the map entries, returning the first key whose value matches
     * the shown text. For example, with {"2" -> label A} and label A on screen it returns "2". It
     * falls back to "1" when the map is empty or the label isn't found.
     */
    private String getRelationId() {
        String relation = mBabyRelation.getText().toString();
        if (mBabyBase.parentidentifyMap.size() > 0) {
            Set<Map.Entry<String, String>> entrySet = mBabyBase.parentidentifyMap.entrySet();
            for (Map.Entry<String, String> entry : entrySet) {
                if (entry.getValue().equals(relation)) {
                    return entry.getKey();
                }
            }

        }
        return "1";
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_baby_sex://性别
                showSexSelectDialog();
                break;
            case R.id.baby_birth:// 出生日期
                openDateSetting();
                break;
            case R.id.baby_height://身高
                if (getActivity() != null) {
                    // true selects height, and the current text is passed as the start value; the
                    // new value returns in onActivityResult under the height request code.
                    ChangeBabyHeightOrWeightActivity.Companion.launch(getActivity(), true, mBabyHeight.getText().toString());
                }
                break;
            case R.id.baby_weight://体重
                if (getActivity() != null) {
                    ChangeBabyHeightOrWeightActivity.Companion.launch(getActivity(), false, mBabyWeight.getText().toString());
                }
                break;
            case R.id.baby_relation:// 家长身份
                // The picked label arrives through select, which only sets the text; getRelationId
                // turns it back into a code at submit time.
                ChooseParentidentifyDialog chooseParentidentifyDialog = new ChooseParentidentifyDialog(
                        getActivity());
                chooseParentidentifyDialog.setChooseSchoolCallBack(this);
                chooseParentidentifyDialog.show();
                break;
            case R.id.baby_intotime:// 入园时间
                // Date-only picker; the chosen text replaces the shown school start date, and
                // nothing is sent until submit.
                DateTimePickerDialog timeDialog = new DateTimePickerDialog(getActivity());
                timeDialog.setShowTime(false);
                timeDialog.setOnSelectListener(new DateTimePickerDialog.SelectListener() {

                    @Override
                    public boolean onSelect(String text, int flag) {
                        baby_intotime.setText(text);
                        return false;
                    }
                });
                timeDialog.show();
                break;
            case R.id.avatar_layout:
                onBtnModifyAvatar();
                break;
        }
    }

    /**
     * Reads only the first element of the reply, and each key is copied only when present, so
     * absent keys keep their earlier values. An empty array returns before initData. A parse error
     * partway still reaches initData and shows whatever was read.
     */
    private void parseJSON(Object result) {
        try {
            JSONArray jsonArray = new JSONArray(result.toString());
            if (jsonArray.length() == 0) {
                return;
            }

            JSONObject obj = jsonArray.getJSONObject(0);
            if (obj.has("name")) {
                mBabyBase.name = obj.getString("name");
            }
            if (obj.has("sex")) {
                mBabyBase.sex = obj.getString("sex");
            }
            if (obj.has("height")) {
                mBabyBase.height = obj.getString("height");
            }
            if (obj.has("weight")) {
                mBabyBase.weight = obj.getString("weight");
            }
            if (obj.has("parentidentify")) {
                mBabyBase.parentidentify = obj.getString("parentidentify");
            }
            if (obj.has("birthday")) {
                mBabyBase.birthday = obj.getString("birthday");
            }
            if (obj.has("intoschooldate")) {
                mBabyBase.intoschooldate = obj.getString("intoschooldate");
            }
            if (obj.has("parentidentifylist")) {
                JSONArray jsonArray1 = obj.getJSONArray("parentidentifylist");
                // The list replaces the whole map, so options the server dropped disappear.
                mBabyBase.parentidentifyMap.clear();
                for (int i = 0; i < jsonArray1.length(); i++) {
                    JSONObject obj1 = jsonArray1.getJSONObject(i);
                    // Keyed by code with the label as value; getRelation and getRelationId both
                    // depend on this direction.
                    mBabyBase.parentidentifyMap.put(obj1.getString("optionval"), obj1.getString("optionnname"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        initData();
    }

    /**
     * Checks dates before building the payload. The school start date is required. The birthday
     * may be empty, but when both are set and CalendarUtil.compare_date returns 1 or 0 for
     * birthday against start date, the save is refused with the date error.
     */
    private void submitData() {
        String beginTime = mBabyBirth.getText().toString();
        String endTime = baby_intotime.getText().toString();

        if (TextUtils.isEmpty(endTime)) {
            RenvivoToast.showFailure(getString(R.string.baby_info_intotime_empty));
            return;
        }

        if (!TextUtils.isEmpty(beginTime) && !TextUtils.isEmpty(endTime)) {

            if (CalendarUtil.compare_date(beginTime, endTime) == 1
                    || CalendarUtil.compare_date(beginTime, endTime) == 0) {
                RenvivoToast.showFailure(getString(R.string.setting_baby_info_date_err));
                return;
            }
        }
        // A new object replaces json before sending, so saveData later copies exactly the values
        // that were sent.
        json = new JSONObject();
        try {
            json.put("name", mBabyName.getText().toString());
            json.put("sex", getSexId());
            json.put("birthday", beginTime);
            json.put("intoschooldate", endTime);
            json.put("height", mBabyHeight.getText().toString());
            json.put("weight", mBabyWeight.getText().toString());

            // Sends the code that matches the shown label, or "1" when no label matches.
            json.put("parentidentify", getRelationId());

            mController.send(mDataInitConfig.getUrl("openuserattribute_setstudentattribute"), json, false, 837);
            // The wait dialog is hidden again in onEventEnd, whatever the outcome.
            showWaitDialog(null, false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRightTitleClick(View v) {
        // The title bar's right button is the save action for this page.
        submitData();
    }

    /**
     * 性别选择
     */
    private void showSexSelectDialog() {

        List<String> resources = new ArrayList<>();
        resources.add(getString(R.string.addinfo_man));
        resources.add(getString(R.string.addinfo_woman));
        // Preselects index 1 only for the girl label, matching the order of the list built above;
        // anything else starts on the boy entry.
        int current = 0;
        if (getString(R.string.addinfo_woman).equals(babySex.getText().toString())) {
            current = 1;
        }
        SexPickerDialog dialog = new SexPickerDialog(getActivity(), resources, current);
        dialog.setOnSelectListener(new SexPickerDialog.SelectListener() {
            @Override
            public void onSelect(String text) {
                if (babySex != null) {
                    babySex.setText(text);
                }
            }
        });
        dialog.show();
    }

    private void openDateSetting() {
        DateTimePickerDialog timeDialog = new DateTimePickerDialog(getActivity());
        timeDialog.setShowTime(false);
        timeDialog.setOnSelectListener(new DateTimePickerDialog.SelectListener() {

            @Override
            public boolean onSelect(String text, int flag) {
                mBabyBirth.setText(text);
                return false;
            }
        });
        timeDialog.show();
    }

    class CoachDateDialog extends DatePickerDialog implements DatePickerDialog.OnDateSetListener {
        public CoachDateDialog(Context context, OnDateSetListener callBack) {
            super(context, R.style.DateTimeDialogW, callBack, dialogCalendar.get(Calendar.YEAR),
                    dialogCalendar.get(Calendar.MONTH), dialogCalendar.get(Calendar.DAY_OF_MONTH));
        }

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

        }

        @Override
        protected void onStop() {

        }
    }

    Calendar dialogCalendar = Calendar.getInstance();

    @Override
    public void select(String text) {
        mBabyRelation.setText(text);
    }

    /**
     * 头像上传
     */
    public void onBtnModifyAvatar() {
        // Bottom dialog with camera, album and cancel buttons, which share a single listener.
        final Dialog dialog = new Dialog(getActivity(), R.style.AlertDialog);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_add_image);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setWindowAnimations(R.style.DynamicBottomDialogAnim);
        Button btnCamera = (Button) window.findViewById(R.id.btnCamera);
        Button btnAlbum = (Button) window.findViewById(R.id.btnAlbum);
        Button btnCancel = (Button) window.findViewById(R.id.btnCancel);

        View.OnClickListener clickListen = new View.OnClickListener() {
            //需要拍照、存储权限 进入头像界面裁剪也需要存储权限 宝宝信息的头像 都在存储中
            @Override
            public void onClick(View v) {
                // Runs for every button, cancel included, so each tap replaces captureFile with a
                // new path before acting. The dialog is dismissed after any choice.
                initImageCache();
                switch (v.getId()) {
                    case R.id.btnCamera://拍摄
                        // The camera needs camera and storage permissions. If the user has
                        // declined and chosen not to be asked again, a dialog that points to
                        // system settings is shown, with the app name in its message.
                        PermissionUtil.checkPermission(BabyInformationFragment.this,
                                new PermissionUtil.PermissionRequestSuccessCallBack() {
                                    @Override
                                    public void onHasPermission() {
                                        CameraUtil.launchCamera(getActivity(), FROM_CAPTURE, captureFile);
                                    }

                                    @Override
                                    public void onUserHasAlreadyTurnedDownAndDontAsk() {
                                        String msg = String.format(RenvivoAppction.getApplication()
                                                        .getString(R.string.no_camera_or_storage_permission),
                                                RenvivoAppction.getApplication().getString(R.string.app_name));
                                        SetttingPermissionsDialogUtils.showGotoSettingDialog(getActivity(), msg);
                                    }
                                }, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        break;
                    case R.id.btnAlbum://从相册选
                        ArrayList<String> mSelectPath = new ArrayList<>();
                        // The request code is FROM_GALLERY, which onActivityResult checks to crop
                        // the first chosen path.
                        MultiImageSelectorActivity2.launch(getActivity(), FROM_GALLERY, 1, true, 1, mSelectPath);
                        break;
                }
                dialog.dismiss();
            }
        };
        btnCancel.setOnClickListener(clickListen);
        btnAlbum.setOnClickListener(clickListen);
        btnCamera.setOnClickListener(clickListen);

        // Anchors the window to the bottom of the screen before it is shown.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;
        lp.y = -1000;
        lp.gravity = Gravity.BOTTOM;
        dialog.onWindowAttributesChanged(lp);
        dialog.show();
    }


    /**
     * 初始化临时图片缓存空间
     */
    private void initImageCache() {
        //可以直接使用绝对路径的地方，就不需要在使用系统路径了
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // On Android 11 and later the file goes in the public Pictures folder, named "crop"
            // plus the current millis with ".png". Earlier versions use the "pic" disk cache
            // folder, created if missing, with a name built from the time since boot. Each call
            // makes a new name, so a crop never writes over its own input.
            File targetDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            String path = targetDirectory.getPath();
            captureFile = new File(path, "crop" + System.currentTimeMillis() + ".png");
        } else {
            // 使用开机时长来命名图片缓存
            String fullPath = SystemClock.elapsedRealtime() + "_pic" + ".jpg";
            File dir = FileUtils.getDiskCacheDir(getActivity(), "pic");
            String dirPath = dir.getAbsolutePath();
            FileUtils.checkOrCreateDirectory(dirPath, true);
            captureFile = new File(dirPath, fullPath);
        }
    }

    /**
     * 开始裁剪
     */
    protected void launchCrop(Activity activity, File in, File out) {
        // Starts the system crop action on `in`. Output is set to 128 by 128 at an equal aspect
        // and written to `out` rather than returned as data. Any exception, such as no activity
        // handling the action, is caught and shown as the crop error toast.
        try {
            Intent intent = new Intent("com.android.camera.action.CROP");
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // From Android 7 the input is shared through FileProvider, using the package name
                // as authority and granting read access, because a bare file uri can't be handed
                // to another app there.
                uri = FileProvider.getUriForFile(activity, RenvivoAppction.getApplication().getPackageName(), in);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                uri = Uri.fromFile(in);
            }
            intent.setDataAndType(uri, "image/*");
            intent.putExtra("crop", "true");
            intent.putExtra("aspectX", 4);
            intent.putExtra("aspectY", 4);
            intent.putExtra("outputX", 128);
            intent.putExtra("outputY", 128);
            intent.putExtra("return-data", false);
            intent.putExtra("noFaceDetection", false);
            intent.putExtra("scale", true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                //可以直接使用绝对路径，进行保存
                Uri outUri = Uri.parse("file://" + out.getAbsolutePath());
                intent.putExtra(MediaStore.EXTRA_OUTPUT, outUri);
            } else {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(out));
            }
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            //将剪切后的图片输出到uri中，这里可以直接写入
            activity.startActivityForResult(intent, FROM_CROP);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showLongToast(R.string.crop_err);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case FROM_GALLERY://相册
            case FROM_CROP://裁剪
            case FROM_CAPTURE://拍摄的
                if (resultCode == Activity.RESULT_OK) {
                    //拍摄
                    if (requestCode == FROM_CAPTURE) {
                        // Keeps the photo path as crop input, then makes a fresh captureFile for
                        // the crop output so input and output are separate files.
                        File file = captureFile;
                        initImageCache();
                        launchCrop(getActivity(), file, captureFile);
                    } else if (requestCode == FROM_GALLERY) {
                        //相册
                        ArrayList<String> path = data.getStringArrayListExtra("image_list_intent_key");
                        if (path != null && path.size() > 0) {
                            String absolutePath = path.get(0);
                            File file = new File(absolutePath);
                            // 开始裁剪
                            launchCrop(getActivity(), file, captureFile);
                        }
                    } else if (requestCode == FROM_CROP) {
                        // 图片裁剪
                        processImage(captureFile.getAbsolutePath());
                    }
                }
                break;
            default:
                // Height and weight results come back under their own request codes with the new
                // value in the "number" extra; other request codes are ignored.
                if (requestCode == ChangeBabyHeightOrWeightActivity.Companion.getREQUEST_CHANGE_BABY_HEIGHT()) {
                    if (resultCode == Activity.RESULT_OK) {
                        String number = data.getStringExtra("number");
                        mBabyHeight.setText(number);
                    }

                } else if (requestCode == ChangeBabyHeightOrWeightActivity.Companion.getREQUEST_CHANGE_BABY_WEIGHT()) {
                    if (resultCode == Activity.RESULT_OK) {
                        String number = data.getStringExtra("number");
                        mBabyWeight.setText(number);
                    }
                }
                break;
        }

    }

    /**
     * 通过Uri取得图片的本地路径
     */
    public String getPhotoPathByLocalUri(Context context, Intent intent) {
        // A file uri gives its path directly. Any other uri is queried for the MediaStore data
        // column, and the first row's value is returned.
        Uri selectedImage = intent.getData();
        if ("file".equalsIgnoreCase(selectedImage.getScheme())) {
            return selectedImage.getPath();
        }
        String[] filePathColumn = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(selectedImage, filePathColumn, null, null, null);
        cursor.moveToFirst();
        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
        String filePath = cursor.getString(columnIndex);
        cursor.close();
        return filePath;
    }


    /**
     * UploadImage takes a list, so the single crop path is wrapped in one.
     */
    private void processImage(String outPath) {
        List<Object> uploadObjectList = new ArrayList<>();
        uploadObjectList.add(outPath);
        uploadQiNiu(uploadObjectList);
    }

    private void uploadQiNiu(List<Object> uploadObjectList) {
        // This fragment is passed as the callback, so uploadSuccessCallback gets the uploaded
        // urls.
        UploadImage uploadImage = new UploadImage(RenvivoAppction.getDataInitConfig(), this);
        uploadImage.setWatermarkMode(-1);
        uploadImage.executeRun(uploadObjectList, false);
    }

    @Override
    public void uploadSuccessCallback(List<String> uploadSuccessCallback) {
        // Only the first uploaded url is used; a null or empty result sends nothing.
        if (uploadSuccessCallback == null || uploadSuccessCallback.size() == 0) {
            return;
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("studentid", mDataInitConfig.getParentLoginData().Baby.id);
            obj.put("avatarurl", uploadSuccessCallback.get(0));
        } catch (Exception e) {
        }
        // Uses a separate controller on the same handler. The request carries the child's id and
        // the new url, and the avatar branch of onEventEnd updates the view from the reply.
        BaseController controller = new BaseController();
        controller.init(mDataInitConfig, mBasehandler);
        controller.send(mDataInitConfig.getUrl("openuserattribute_setbabyavatarurl"), obj, 838);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the path only when one exists; onCreateView restores it under the same key.
        if (captureFile!=null){
            outState.putString("captureFile",captureFile.getAbsolutePath());
        }
    }
}
