/*
 * Lets a user publish a recorded video as a growth record, with an optional text caption. The
 * launching screen passes the video path, thumbnail path and duration, and the right title button
 * uploads the video and thumbnail through UploadImage. When exactly two URLs come back, they are
 * kept and VideoController sends the record under code 814. The reply to that code then drives the
 * rest through callbackMessages: an optional share to the dynamic feed for parents, a points
 * request and a refresh broadcast. The flow ends with a dialog that deletes or renames the local
 * file and closes the screen.
 */
package com.renvivo.parents.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.controller.GetNotifyClassesController;
import com.renvivo.parents.controller.PointSystemController;
import com.renvivo.parents.controller.PublishDynamicOldController;
import com.renvivo.parents.controller.VideoController;
import com.renvivo.parents.data.ClassData;
import com.renvivo.parents.data.NotifyClassesModel;
import com.renvivo.parents.data.TeacherLoginData;
import com.renvivo.parents.event.FlowerTaskEvent;
import com.renvivo.parents.fragments.DynamicFragment;
import com.renvivo.parents.http.RenvivoHandler;
import com.renvivo.parents.http.NetworkConnected;
import com.renvivo.parents.http.UploadImage;
import com.renvivo.parents.utils.FlowerStatisticsUtils;
import com.renvivo.parents.utils.JsonUtils;
import com.renvivo.parents.utils.VideoFileDelRename;
import com.renvivo.parents.video.play.VideoPlayInfo;
import com.renvivo.parents.view.RenvivoToast;
import com.renvivo.parents.view.ConfirmDialog;
import com.renvivo.parents.view.FlowerCustomizeToast;
import com.renvivo.parents.view.title.TitleHelp;
import com.bumptech.glide.Glide;
import com.renvivo.parents.http.RenvivoMessage;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoSendGrowingActivity extends BaseActivity {
    private VideoController mVideoController;
    private EditText mContentTxt;

    private UploadImage mUploadVideo;

    /**
     * Stays null until an upload succeeds; shareDynamic later reuses the same two URLs instead of
     * uploading again.
     */
    List<String> urlList7niu = null;
    private String videoTime;
    private String videoThumbnail;

    private String mVideoPath;

    /**
     * Class ids picked by a teacher, kept index-aligned with currentSelName so that ids go to the
     * server and names go to the label.
     */
    private ArrayList<String> currentSel = new ArrayList<String>();
    private ArrayList<String> currentSelName = new ArrayList<>();

    private TextView chooseinformation;

    private LinearLayout share_to_footprints;
    private ImageView shareIco;

    /**
     * The three extras written here are read back under the same keys in onCreate; the thumbnail
     * and duration must match the video at the given path.
     */
    public static void launch (Activity activity, String videoOutPath, String videoThumbnail, String videoTime) {
        Intent intent = new Intent(activity, VideoSendGrowingActivity.class);
        intent.putExtra("videoOutPath", videoOutPath);
        intent.putExtra("videoThumbnail", videoThumbnail);
        intent.putExtra("videoTime", videoTime);
        activity.startActivity(intent);
    }

    /**
     * Reuses the caption text, the duration and the already uploaded URLs; the reply arrives as
     * PUBLISH_DYNAMIC in callbackMessages.
     */
    private void shareDynamic() {
        String recordContent = mContentTxt.getText().toString().trim();
        pushEvent(new PublishDynamicOldController(), RenvivoMessage.PUBLISH_DYNAMIC,
                getClassesParams(),recordContent, 0, null, videoTime, urlList7niu);
    }

    /**
     * Parents always post to their child's class. Teachers send the selected ids joined by commas,
     * with the trailing comma cut off, so ["3","7"] becomes "3,7". An empty selection yields null.
     */
    private String getClassesParams() {
        if (mDataInitConfig.isParentLogin()) {
            return RenvivoAppction.getDataInitConfig().getParentLoginData().Baby.classid;
        } else {
            if (currentSel != null && currentSel.size() > 0) {
                StringBuilder classBuilder = new StringBuilder();
                for (String ids : currentSel) {
                    classBuilder.append(ids).append(",");
                }
                return classBuilder.toString().substring(0,
                        classBuilder.toString().length() - 1);
            }
            return null;
        }
    }

    @Override
    public boolean callbackMessages(Message msg) {
        // Every reply closes the wait dialog first, including the points and class-list replies
        // that never opened one.
        hideDialog();
        switch (msg.what) {
            case RenvivoMessage.PUBLISH_DYNAMIC:
                // Only a successful publish reaches the delete prompt, so a failed share leaves
                // the screen open.
                if (msg.arg1 == 0) {
                    showToast(R.string.fragment_record_item_title_data_share_succeed);
                    DynamicFragment.isRefresh = true;
                    isDelVideo();
                }
                break;
            case 814:
                showToast(R.string.fragment_record_add_send_video_succeed);
                // The tag was set to false in initDynamic, so the cast cannot meet null even for
                // teachers, whose toggle is hidden.
                if ((boolean) share_to_footprints.getTag()) {
                    shareDynamic();  //分享到动态
                } else {
                    isDelVideo();   // 询问是否删除本地视频
                }

                // Points are requested on every record send; the answer comes back as POINTSYSTEM
                // on a handler bound to this activity.
                PointSystemController pointController = new PointSystemController();
                pointController.init(mDataInitConfig, new RenvivoHandler(this));
                pointController.contentRequest(RenvivoMessage.POINTSYSTEM, "addGrow");

                Intent intent = new Intent();
                intent.setPackage(RenvivoAppction.getApplication().getPackageName());
                intent.setAction("renvivo.growing.edit.video");
                intent.putExtra("isRefreshUI", true);
                sendBroadcast(intent);
                break;
            case RenvivoMessage.GETNOTIFYCLASSES:
                if (msg.arg1 == 0) {
                    // Caches the raw class-list reply in a static field, so the class picker can
                    // use it without fetching it again.
                    GetNotifyClassesActivity.jsonData=msg.obj+"";
                }
                break;
            case RenvivoMessage.POINTSYSTEM: //发布成长记录送花
                if (msg.arg1 == 0) {
                    // The flower handling runs only in the parent build of the app. The reply is
                    // read as an array, and only its first object is used.
                    if (RenvivoAppction.isParentApp) try {
                        JSONArray array = new JSONArray(msg.obj.toString());
                        JSONObject item = array.getJSONObject(0);
                        if (item.has("flower")) {
                            int gainFlowerCount = item.getInt("flower");
                            int extraFlower = JsonUtils.getInt(item, "ex_flower", 0);
                            if (gainFlowerCount > 0) {
                                String tips = getString(R.string.flower_congratulations);
                                String otherTitle = getString(R.string.integral_title_comment);
                                // Example: flower 2 with ex_flower 1 shows the extra-flower tip,
                                // and the toast shows 3. With ex_flower 0 the generic
                                // congratulation text is kept.
                                if (extraFlower > 0)
                                    tips = String.format(getString(R.string.ex_flower_tips), extraFlower);
                                FlowerCustomizeToast.Companion.show(otherTitle, tips, String.valueOf(gainFlowerCount + extraFlower));
                                EventBus.getDefault().post(new FlowerTaskEvent((byte) 3));
                            } else {
                                RenvivoToast.showSafe("", getString(R.string.publish_s), 0);  //发布成功
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Runs on every successful reply, even when parsing failed or the app is not
                    // the parent build.
                    FlowerStatisticsUtils.getFlowerStatisticsUtilInstance().saveFlowerInfoToLocal("publish_growing");
                }
                break;
        }
        return super.callbackMessages(msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared static cache so a later class picker does not reuse this screen's
        // class list.
        GetNotifyClassesActivity.jsonData=null;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    /**
     * Both buttons close the screen. Confirm deletes the local video, while No keeps it through
     * VideoFileDelRename's rename path. The dialog can also be dismissed, which leaves the screen
     * open.
     */
    private void isDelVideo() {
        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setCancelable(true);
        dialog.setRightBtnText(android.R.string.ok);
        dialog.setLeftBtnText(android.R.string.no);
        dialog.setText(getString(R.string.dialog_video_send_s_del_local));
        dialog.setCallback(new ConfirmDialog.DialogCallback() {
            @Override
            public void submit() {
                new VideoFileDelRename(true, mVideoPath).del();
                VideoSendGrowingActivity.this.onBackPressed();
            }

            @Override
            public void cancel() {
                new VideoFileDelRename(false, mVideoPath).rename();
                VideoSendGrowingActivity.this.onBackPressed();
            }
        });
        dialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_send_growing);
        // The controller posts its replies to mBasehandler, which routes them back into
        // callbackMessages.
        mVideoController = new VideoController(mDataInitConfig, mBasehandler);
        mContentTxt = (EditText) findViewById(R.id.txtComment);
        ImageView iv_preview = (ImageView) findViewById(R.id.iv_preview);

        Intent intent = getIntent();
        mVideoPath = intent.getStringExtra("videoOutPath");
        videoThumbnail = intent.getStringExtra("videoThumbnail");
        videoTime = intent.getStringExtra("videoTime");
        // 视频帧截图
        Glide.with(this)
                .load(videoThumbnail)
                .override(200, 200)
                .placeholder(R.drawable.shape_loading_bg)
                .into(iv_preview);

        // Tapping the preview plays the local file, not the uploaded copy.
        iv_preview.setOnClickListener(v-> new VideoPlayInfo(mVideoPath).startPlay(this));
        initDynamic();

        //上传视频及缩略图
        mUploadVideo = new UploadImage(mDataInitConfig, new UploadVideoCallback());

        // Fetched without a dialog, with "1" for directors and "0" for everyone else. The result
        // is only cached, in the GETNOTIFYCLASSES case.
        pushEventNoDialog(new GetNotifyClassesController(),
                RenvivoMessage.GETNOTIFYCLASSES,
                mDataInitConfig.isDirector() ? "1" : "0"
        );
    }


    private void initDynamic() {
        LinearLayout addPerson = (LinearLayout) findViewById(R.id.addPerson);
        LinearLayout addPersonLayout = (LinearLayout) findViewById(R.id.addPerson_layout);
        chooseinformation = (TextView) findViewById(R.id.choosestudent);
        share_to_footprints = (LinearLayout) findViewById(R.id.share_to_footprints);
        // The boolean tag acts as the share-to-feed flag that the 814 handler reads; it starts
        // unselected.
        share_to_footprints.setTag(false);
        shareIco = (ImageView) findViewById(R.id.share_to_footprints_ico);

        addPerson.setOnClickListener(view -> onAddPerson());

        if (mDataInitConfig.isParentLogin()) {
            share_to_footprints.setVisibility(View.VISIBLE);
            // Each tap flips the tag and swaps the icon, so the icon always shows the flag's
            // current value.
            share_to_footprints.setOnClickListener(v -> {
                MobclickAgent.onEvent(getApplicationContext(), "e_b_img_grow_btn");
                boolean isShare = (boolean) v.getTag();
                if (isShare) {
                    v.setTag(false);
                    shareIco.setImageResource(R.drawable.share_to_footprints_unselect);
                } else {
                    v.setTag(true);
                    shareIco.setImageResource(R.drawable.share_to_footprints_select);
                }
            });
        } else {
            share_to_footprints.setVisibility(View.GONE);
            addPersonLayout.setVisibility(View.VISIBLE);
            // 默认班级
            String classId = RenvivoAppction.getDataInitConfig().getCurrentClassesId();
            // "-1" as the current class selects every class in TeacherLoginData.classes; any other
            // id selects that single class.
            if ("-1".equals(classId)) {
                ArrayList<ClassData> classesList = TeacherLoginData.classes;
                for (int i = 0; i < classesList.size(); i++) {
                    currentSel.add(classesList.get(i).id);
                    currentSelName.add(classesList.get(i).name);
                }
            } else {
                currentSel.add(classId);
                currentSelName.add(RenvivoAppction.getDataInitConfig().getCurrentClassesNameOfSet());
            }
            // The label shows the configured class name in both branches, even when every class
            // was selected.
            chooseinformation.setText(RenvivoAppction.getDataInitConfig().getCurrentClassesNameOfSet());
        }
    }

    /**
     * Passes the current ids in the same comma-joined form as getClassesParams, or an empty string
     * when none are selected, so the picker can mark them.
     */
    public void onAddPerson() {
        String classIds = "";
        if (currentSel != null && currentSel.size() > 0) {
            StringBuilder classBuilder = new StringBuilder();
            for (String ids : currentSel) {
                classBuilder.append(ids).append(",");
            }
            classIds = classBuilder.toString().substring(0, classBuilder.toString().length() - 1);
        }
        GetNotifyClassesActivity.launch(this, classIds, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // A returned selection replaces the previous one fully, and an empty or missing
                // list clears both lists.
                case 255:
                    ArrayList<NotifyClassesModel> notifyClasses = data.getParcelableArrayListExtra("notifyClasses");
                    currentSel.clear();
                    currentSelName.clear();
                    if (notifyClasses != null && notifyClasses.size() > 0) {
                        for (NotifyClassesModel notifyClassesModel : notifyClasses) {
                            currentSel.add(notifyClassesModel.getClassid());
                            currentSelName.add(notifyClassesModel.getClassname());
                        }
                    }

                    if (currentSel != null && currentSel.size() > 0) {
                        StringBuilder classBuilder = new StringBuilder();
                        for (String ids : currentSelName) {
                            // Names are joined with "、" and the last separator is dropped, so A
                            // and B display as "A、B".
                            classBuilder.append(ids).append("、");
                        }
                        chooseinformation.setText(classBuilder.toString().subSequence(0,
                                classBuilder.toString().length() - 1));
                    } else {
                        chooseinformation.setText("");
                    }
                    break;
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    class UploadVideoCallback implements UploadImage.UploadCallback {
        @Override
        public void uploadSuccessCallback(List<String> urlList7niu) {
            // Any result other than exactly two URLs is ignored, so no record is sent.
            if (urlList7niu != null && urlList7niu.size() == 2) {
                VideoSendGrowingActivity.this.urlList7niu = urlList7niu;
                sendRecord(urlList7niu);
            }
        }

        private void sendRecord(List<String> urlList7niu) {
            String content = mContentTxt.getText().toString().trim();
            // Code 814 is the message id that callbackMessages handles as a successful record
            // send.
            mVideoController.sendRecordVideo(content, urlList7niu, 814);
        }
    }

    @Override
    protected void initActivityAttribute(TitleHelp.ActivityAttribute activityAttribute) {
        super.initActivityAttribute(activityAttribute);
        activityAttribute.isTitleLeftButton = true;
        activityAttribute.titleContentTextId = R.string.title_public_growing;
        // The right title button with the send text leads to onRightTitleClick, which starts the
        // upload.
        activityAttribute.isTitleRightButton = true;
        activityAttribute.titleRightText = getResources().getString(R.string.sendMsg);
    }

    @Override
    protected void onRightTitleClick(View v) {
        super.onRightTitleClick(v);
        // When offline, the method returns before any dialog is shown, so nothing needs to be
        // closed.
        if (NetworkConnected.offState(this)) {
            return;
        }

        hideSoftInput(mContentTxt);
        // This dialog stays open through the upload and the record send, until callbackMessages
        // closes it.
        showWaitDialog(null, true);

        ArrayList<Object> videoList = new ArrayList<Object>();
        // The video path goes first and the thumbnail second, giving the two-item list that the
        // upload callback expects back as two URLs.
        videoList.add(mVideoPath);
        videoList.add(videoThumbnail);
        mUploadVideo.executeRun(videoList);
    }
}
