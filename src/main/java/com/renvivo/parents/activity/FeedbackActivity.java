/*
 * Runs the feedback screen. The user types a message, may attach up to three images, and may tick
 * a box to include the app's internal log. Submitting uploads any images through UploadImage; its
 * callback either publishes right away or, when the log box is ticked, zips the log folder on a
 * pool thread. ZipThread sends the zip result back through the static hanldler to the main thread,
 * which puts the zip to OSS using an STS-backed client. Every branch ends in publishNews, which
 * sends a JSON payload through pushEvent, and onEventEnd handles the reply. The steps share
 * qiNiuImgs (uploaded image paths), zipFilePath and the static hanldler.
 */
package com.renvivo.parents.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.adpater.FeekbackImageAdapter;
import com.renvivo.parents.controller.FeedbackController;
import com.renvivo.parents.data.ImageFileModel;
import com.renvivo.parents.http.NetworkConnected;
import com.renvivo.parents.http.RenvivoMessage;
import com.renvivo.parents.http.UploadImage;
import com.renvivo.parents.utils.CalendarUtil;
import com.renvivo.parents.utils.FileSizeUtil;
import com.renvivo.parents.utils.FileUtils;
import com.renvivo.parents.utils.LoadBitmap;
import com.renvivo.parents.utils.MD5;
import com.renvivo.parents.utils.ThreadPoolManager;
import com.renvivo.parents.utils.ToastUtils;
import com.renvivo.parents.utils.ZipUtils;
import com.renvivo.parents.utils.log.ALog;
import com.renvivo.parents.utils.oss.OssService;
import com.renvivo.parents.utils.oss.STSGetter;
import com.renvivo.parents.utils.oss.UICallback;
import com.renvivo.parents.utils.oss.UIDispatcher;
import com.renvivo.parents.view.ConfirmDialog2;
import com.renvivo.parents.view.title.TitleHelp;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Handles the add-image button itself and receives UploadImage's result through
 * uploadSuccessCallback.
 */
public class FeedbackActivity extends BaseActivity implements View.OnClickListener, UploadImage.UploadCallback {
    private EditText text_feedbacback;
    private CheckBox checkBox;
    private OssService ossService;
    private UIDispatcher uiDispatcher;
    /**
     * Request code used both to launch the image picker and to pick out its reply in
     * onActivityResult.
     */
    public static final int RESULT_MULTI_IMAGE = 3333;
    private ImageView addImage;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, FeedbackActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedbacback);
        // The OSS client is built once per screen. The handler below is set before any submit can
        // start a ZipThread that posts to it.
        ossService = initOssService(OssService.endpoint, OssService.bucket);
        uiDispatcher = new UIDispatcher(Looper.getMainLooper());
        // hanldler is static, so each new screen replaces the previous instance's handler. Built
        // on the main thread, it delivers ZipThread messages on the main looper.
        hanldler = new MyHanldler();
        initView();
    }

    private void initView() {
        text_feedbacback = (EditText) findViewById(R.id.text_feedbacback);
        checkBox = (CheckBox) findViewById(R.id.agreeCb);
        addImage = (ImageView) findViewById(R.id.addImage);
        GridView gv = (GridView) findViewById(R.id.pics_gridview);
        adapter = new FeekbackImageAdapter(this);
        adapter.setTipView(findViewById(R.id.addImage_tip));
        gv.setAdapter(adapter);
        addImage.setOnClickListener(this);
        TextView textView = (TextView) findViewById(R.id.tv_file_total);
        TextView qq_Group = (TextView) findViewById(R.id.qq_group);
        // The support group text depends on whether this build is the parent app or the teacher
        // app.
        if (RenvivoAppction.isParentApp) {
            qq_Group.setText(getString(R.string.parent_qq));
        } else {
            qq_Group.setText(getString(R.string.teacher_qq));
        }
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Only taps past the last image cell act; taps on an image do nothing. With 2
                // images, position 2 gives 3 > 2, and because 2 < 3 the picker opens. With 3
                // images the limit toast shows instead.
                if (position + 1 > adapter.getImageCount()) {
                    if (adapter.getImageCount() < 3) {
                        onBtnAddImage();
                    } else if (adapter.getImageCount() == 3) {

                        ToastUtils.showShortToastSafe(getString(R.string.hint_count_max));
                    }
                }
            }
        });
        // Shows the current size of the internal log folder, which is the folder ZipThread zips
        // when the log box is ticked.
        textView.setText(FileSizeUtil.getAutoFileOrFilesSize(new File(FileUtils.getAppInternalLogPath()).getAbsolutePath()));
    }


    private OssService initOssService(String endpoint, String bucket) {
        // The STS credential URL is the configured server address joined to the configured STS
        // path. STSGetter uses it to get temporary credentials for the OSS client.
        String address = mDataInitConfig.getValue("server_address") + mDataInitConfig.getValue("url_openaliyunsts_getstsreadauth");
        STSGetter stsGetter = new STSGetter(address);
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时
        conf.setSocketTimeout(15 * 1000); // socket超时
        conf.setMaxConcurrentRequest(5); // 最大并发请求数
        conf.setMaxErrorRetry(2); // 失败后最大重试次数
        OSSClient ossClient = new OSSClient(getApplicationContext(), endpoint, stsGetter, conf);
        OssService ossService = new OssService(ossClient, bucket);
        return ossService;
    }

    private String getOSSKey() {
        // Builds keys of the form log/<current year>/android/<md5 of name + userId + current
        // millis>.zip. The millisecond time changes the hash on each call, even for the same user.
        String key = "log/" + CalendarUtil.getNowTime("yyyy") + "/android/" + MD5.getMD5(RenvivoAppction.getDataInitConfig().getName()
                + RenvivoAppction.getDataInitConfig().getUserId() + System.currentTimeMillis());
        String osskey = key + ".zip";
        return osskey;
    }


    private FeekbackImageAdapter adapter;

    /**
     * Passes the paths already chosen so the picker starts from the current selection. The 3
     * matches the image cap used by the grid and the add button.
     */
    public void onBtnAddImage() {
        hideSoftInput(text_feedbacback);
        ArrayList<ImageFileModel> picData = (ArrayList<ImageFileModel>) adapter.getAllItem();
        ArrayList<String> selected = new ArrayList<>();
        for (int i = 0; i < picData.size(); i++) {
            selected.add(picData.get(i).getLocalpath());
        }
        MultiImageSelectorActivity2.launch(this, RESULT_MULTI_IMAGE, 3, true, 1, selected);
    }


    @Override
    protected void initActivityAttribute(TitleHelp.ActivityAttribute attribute) {
        super.initActivityAttribute(attribute);
        attribute.titleContentText = getString(R.string.feed_back);
        // The confirm icon in the title bar is the submit button; its taps arrive in
        // onRightTitleClick.
        attribute.isTitleRightButton = true;
        attribute.titleRightImgId = R.drawable.confirm;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.addImage) {
            // Uses the same three-image cap as the grid item handler.
            if (adapter.getImageCount() < 3) {
                onBtnAddImage();
            } else {
                ToastUtils.showShortToastSafe(getString(R.string.hint_count_max));
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears pending zip messages and nulls the static handler so a ZipThread that finishes
        // later finds null and sends nothing.
        if (hanldler != null) {
            hanldler.removeCallbacksAndMessages(null);
        }
        hanldler = null;
    }

    @Override
    protected void onRightTitleClick(View view) {
        super.onRightTitleClick(view);
        hideSoftInput(text_feedbacback);
        // An empty message stops submission here. publishNews checks again because upload
        // callbacks also reach it.
        if (TextUtils.isEmpty(text_feedbacback.getText().toString())) {
            ToastUtils.showLongToastSafe(getString(R.string.hint_idea_empty));
        } else {
            // Submission stops without further action when NetworkConnected reports the device as
            // offline.
            if (NetworkConnected.offState(this)) {
                return;
            }
            // With images attached, the images upload first and uploadSuccessCallback decides
            // about the log. With no images, a ticked box zips the log and an unticked box
            // publishes at once. The mobile-data confirmation appears only when the log box is
            // ticked; cancel does nothing, so the user can submit again.
            List<ImageFileModel> ImageList = adapter.getAllItem();
            if (ImageList != null && ImageList.size() > 0) {
                if (checkBox.isChecked()) {
                    if (NetworkConnected.isMobileType(RenvivoAppction.getApplication())) {
                        ConfirmDialog2 confirmDialog2 = new ConfirmDialog2(this);
                        confirmDialog2.setText(getString(R.string.tips_connect_mobile));
                        confirmDialog2.setCallback(new ConfirmDialog2.DialogCallback() {
                            @Override
                            public void submit() {
                                ArrayList<Object> imgs = getSelectImgList();
                                upQiNiu(imgs);
                            }

                            @Override
                            public void cancel() {
                            }
                        });
                        confirmDialog2.show();
                    } else {
                        upQiNiu(getSelectImgList());
                    }
                } else {
                    upQiNiu(getSelectImgList());
                }
            } else {
                if (checkBox.isChecked()) {
                    if (NetworkConnected.isMobileType(RenvivoAppction.getApplication())) {
                        ConfirmDialog2 confirmDialog2 = new ConfirmDialog2(this);
                        confirmDialog2.setText(getString(R.string.tips_connect_mobile));
                        confirmDialog2.setCallback(new ConfirmDialog2.DialogCallback() {
                            @Override
                            public void submit() {
                                showWaitDialog(getString(R.string.setting_uoload_log), false);
                                // false sets arg2 to 0 in the zip message, so the final payload
                                // carries no image paths.
                                ThreadPoolManager.getInstance().execute(new ZipThread(false));
                            }

                            @Override
                            public void cancel() {
                            }
                        });
                        confirmDialog2.show();
                    } else {
                        showWaitDialog(getString(R.string.setting_uoload_log), false);
                        ThreadPoolManager.getInstance().execute(new ZipThread(false));
                    }
                } else {
                    // No images and no log, so the payload has no log_url and an empty images
                    // array.
                    publishNews(null, null);
                }
            }
        }
    }

    private void upQiNiu(List<Object> picDatas) {
        // Frees cached bitmaps before UploadImage loads the selected files.
        LoadBitmap.clearMemoryCache();
        UploadImage uploadImage = new UploadImage(mDataInitConfig, this);
        uploadImage.executeRun(picDatas, false);
        uploadImage.setWatermarkMode(-1);
        // The wait dialog stays up until uploadSuccessCallback hides it.
        showWaitDialog(getString(R.string.img_uploading), true);
    }

    @Override
    public void uploadSuccessCallback(List<String> successImgPath) {

        hideDialog();
        if (checkBox.isChecked()) {
            // Keeps the uploaded paths in the field so the later OSS success or failure path can
            // send them when arg2 is 1. It clears first so an earlier submit's paths are not mixed
            // in.
            qiNiuImgs.clear();
            qiNiuImgs.addAll(successImgPath);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showWaitDialog(getString(R.string.setting_uoload_log), false);
                }
            });
            // true sets arg2 to 1 so whichever way the log upload ends, qiNiuImgs is published.
            ThreadPoolManager.getInstance().execute(new ZipThread(true));
        } else {
            publishNews(null, successImgPath);
        }
    }

    /**
     * Static, so the static ZipThread can reach the live screen without holding a reference to it.
     * onDestroy nulls it.
     */
    private static MyHanldler hanldler;
    /**
     * Value of Message.what that marks a zip result.
     */
    private static final int ZIP_FILE_WHAT = 1;

    private class MyHanldler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == ZIP_FILE_WHAT) {
                // arg1 is 1 only when ZipUtils reported success. arg2 is 1 when images go in the
                // payload. obj holds the intended zip path even when zipping failed.
                int iszip = msg.arg1;
                int ishasimg = msg.arg2;
                zipFilePath = (String) msg.obj;
                if (iszip == 1) {
                    // A failed zip or a missing OSS service both publish without log_url through
                    // ossExceptionHandler.
                    if (ossService != null) {
                        String key = getOSSKey();
                        ossService.asyncPutFile(key, zipFilePath, getPutCallback(ishasimg, zipFilePath), null);
                    } else {
                        ossExceptionHandler(ishasimg, zipFilePath);
                    }
                } else {
                    ossExceptionHandler(ishasimg, zipFilePath);
                }
            }
        }
    }

    /**
     * Publishes with an empty log_url, which publishNews drops because TextUtils.isEmpty("") is
     * true. Images are added only when ishasimg is 1. The publish is posted to the UI thread, and
     * the zip file is deleted right away on the calling thread.
     */
    private void ossExceptionHandler(final int ishasimg, final String paths) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideDialog();
                if (ishasimg == 1) {
                    publishNews("", qiNiuImgs);
                } else {
                    publishNews("", null);
                }
            }
        });
        File file = new File(paths);
        if (file.exists()) {
            file.delete();
        }
    }

    private List<String> qiNiuImgs = new ArrayList<>();
    private String zipFilePath;

    /**
     * Builds the OSS put callback, tied to the main-looper dispatcher. The success and failure
     * work goes in runnables handed to addCallback before the super call, and ishasimg and ossPath
     * are captured for them.
     */
    public UICallback<PutObjectRequest, PutObjectResult> getPutCallback(final int ishasimg, final String ossPath) {
        return new UICallback<PutObjectRequest, PutObjectResult>(uiDispatcher) {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // The zip is deleted as soon as the put succeeds. The runnable below checks
                // exists() again, so its second delete does nothing once the file is gone.
                if (!TextUtils.isEmpty(ossPath) && new File(ossPath).exists()) {
                    new File(ossPath).delete();
                }
                // The object key becomes the log_url sent with the feedback, so the server can
                // locate the uploaded log.
                final String objectKey = request.getObjectKey();
                final String ETag = result.getETag();
                final String httpResponse = result.getRequestId();
                String callback = result.getServerCallbackReturnBody();
                ALog.dToFile("FeekBackActiuvtiy", "上传日志到阿里云成功!" + "key:" + objectKey);
                ALog.d("oss", "object:" + objectKey + "--" + "ETag:" + ETag + "---requestid:" + httpResponse + "---callback:" +
                        "" + callback);
                addCallback(new Runnable() {
                    @Override
                    public void run() {
                        ALog.d("上传成功");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideDialog();
                                if (ishasimg == 1) {
                                    publishNews(objectKey, qiNiuImgs);
                                } else {
                                    publishNews(objectKey, null);
                                }
                            }
                        });
                        File file = new File(ossPath);
                        if (file.exists()) {
                            file.delete();
                        }

                    }
                }, null);
                super.onSuccess(request, result);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // When both exceptions are present, the service exception's text replaces the
                // client one in the logged message.
                String e = "";
                if (clientException != null) {
                    clientException.printStackTrace();
                    e = clientException.toString();
                }
                if (serviceException != null) {
                    // 服务异常
                    ALog.e("ErrorCode", serviceException.getErrorCode());
                    ALog.e("RequestId", serviceException.getRequestId());
                    ALog.e("HostId", serviceException.getHostId());
                    ALog.e("RawMessage", serviceException.getRawMessage());
                    e = serviceException.toString();
                }
                ALog.e("oss", e);
                ALog.eToFile("oss", e);
                // Registered as the failure runnable. Feedback is still published, without
                // log_url, and the zip is removed.
                addCallback(null, new Runnable() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideDialog();
                                if (ishasimg == 1) {
                                    publishNews("", qiNiuImgs);
                                } else {
                                    publishNews("", null);
                                }
                            }
                        });
                        File file = new File(ossPath);
                        if (file.exists()) {
                            file.delete();
                        }
                    }
                });
                super.onFailure(request, clientException, serviceException);
            }
        };
    }


    /**
     * Static, so it holds no reference to the activity. It zips the internal log folder into the
     * team log folder as "<millis>Log.zip" and reports back only through the static handler.
     */
    private static class ZipThread extends Thread {
        private boolean isHasImg;

        ZipThread(boolean isHasImg) {
            this.isHasImg = isHasImg;
        }

        @Override
        public void run() {
            super.run();
            File file = new File(FileUtils.getAppInternalLogPath());
            File zipFile = new File(FileUtils.getAppTeamLogLogPath() + "/" + System.currentTimeMillis() + "Log.zip");
            boolean success = false;
            // A missing or empty log folder skips zipping and leaves success false. The message is
            // still sent, so the feedback is published without a log.
            if (file.exists() && file.listFiles().length > 0) {
                try {
                    success = ZipUtils.zipFile(file, zipFile);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            Message message = Message.obtain();
            message.what = ZIP_FILE_WHAT;
            message.obj = zipFile.getAbsolutePath();
            message.arg1 = success ? 1 : 0;
            message.arg2 = isHasImg ? 1 : 0;
            // Reads the static field once so the null check and the send use the same handler even
            // if onDestroy clears the field at that moment.
            MyHanldler target = hanldler;
            if (target != null) {
                target.sendMessage(message);
            }
        }
    }

    /**
     * app意见反馈接口
     */
    private void publishNews(String log_url, List<String> imgs) {
        // Checked again because upload and zip callbacks reach here after the text was first
        // checked.
        String s = text_feedbacback.getText().toString();
        if (TextUtils.isEmpty(s)) {
            ToastUtils.showLongToastSafe(getString(R.string.hint_idea_empty));
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            // userphone is taken from getUserName, while username comes from getName.
            jsonObject.put("userid", mDataInitConfig.getUserId());
            jsonObject.put("username", mDataInitConfig.getName());
            jsonObject.put("userphone", mDataInitConfig.getUserName());
            if (!TextUtils.isEmpty(log_url)) {
                jsonObject.put("log_url", log_url);
            }
            jsonObject.put("system", "android");
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_CONFIGURATIONS);
            jsonObject.put("version", info.versionName);
            // roleid is 3 in the parent app; in the teacher app it is 1 for a director and 2 for
            // anyone else.
            if (RenvivoAppction.isParentApp) {
                jsonObject.put("roleid", "3");
            } else {
                if (mDataInitConfig.isDirector()) {
                    jsonObject.put("roleid", "1");
                } else {
                    jsonObject.put("roleid", "2");
                }
            }
            // s is already known to be non-empty here, so the value put is always s.
            jsonObject.put("descript", TextUtils.isEmpty(s) ? "" : s);
            // "images" is always present: the uploaded paths when there are any, otherwise an
            // empty array.
            if (imgs != null && imgs.size() > 0) {
                JSONArray array = new JSONArray();
                for (int i = 0; i < imgs.size(); i++) {
                    array.put(imgs.get(i));
                }
                jsonObject.put("images", array);
            } else {
                JSONArray jsonArray = new JSONArray();
                jsonObject.put("images", jsonArray);
            }
            // FeedbackController sends the JSON string; the outcome comes back in onEventEnd under
            // MY_FEEDBACK_ACTION.
            pushEvent(new FeedbackController(), RenvivoMessage.MY_FEEDBACK_ACTION, new Object[]{jsonObject.toString()});
        } catch (Exception e) {
            // Any failure while building the payload, such as getPackageInfo throwing, is printed
            // and nothing is sent.
            e.printStackTrace();
        }


    }

    @Override
    protected void onEventEnd(int eventCode, int errorCode, String errorMsg) {
        super.onEventEnd(eventCode, errorCode, errorMsg);
        // The wait dialog is hidden for every event that ends, not only for feedback.
        hideDialog();
        if (eventCode == RenvivoMessage.MY_FEEDBACK_ACTION) {
            if (errorCode == 0) {

                // File.delete removes a directory only if it is empty, so a folder that still
                // holds files stays in place.
                File file = new File(FileUtils.getAppTeamLogLogPath());
                if (file.exists()) {
                    file.delete();
                }
                // The thank-you dialog appears only when errorCode is 0; otherwise the screen
                // stays open for another try.
                showDialog();

            }
        }
    }

    /**
     * Touches outside do not close the dialog; only the OK button does, and it also finishes the
     * activity.
     */
    private void showDialog() {
        final Dialog dialog = new Dialog(this, R.style.AlertDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_feedback);
        Button ok_bt = (Button) dialog.findViewById(R.id.feedback_ok);
        ok_bt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }


    /**
     * Returns the local paths as Objects, the element type UploadImage.executeRun takes.
     */
    private ArrayList<Object> getSelectImgList() {
        ArrayList<Object> imgList = new ArrayList<Object>();
        for (ImageFileModel imageFileModel : adapter.getAllItem()) {
            imgList.add(imageFileModel.localpath);
        }
        return imgList;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request or a cancelled picker leaves the current selection as it is.
        if (resultCode == Activity.RESULT_OK && requestCode == RESULT_MULTI_IMAGE) {
            if (data != null) {
                ArrayList<String> images = data.getStringArrayListExtra("image_list_intent_key");
                // The add button hides only when exactly three images come back.
                if (null != images && images.size() == 3) {
                    addImage.setVisibility(View.GONE);
                } else {
                    addImage.setVisibility(View.VISIBLE);
                }
                if (null != images) {
                    ArrayList<ImageFileModel> listPath = new ArrayList<>();
                    for (int i = 0; i < images.size(); i++) {
                        ImageFileModel model = new ImageFileModel();
                        model.localpath = images.get(i);
                        listPath.add(model);
                    }
                    adapter.replaceAll(listPath);
                } else {
                    ArrayList<ImageFileModel> listPath = new ArrayList<>();
                    adapter.replaceAll(listPath);
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng session tracking is paired here and in onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
