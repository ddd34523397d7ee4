/*
 * Lets a user add text to a recorded video, choose target classes and hand the video off for
 * publishing as a dynamic post. onCreate reads the video path, duration text, OutVideoInfo and
 * flags from the intent, shows a thumbnail from the sibling .png file and requests class data from
 * GetNotifyClassesController. Parents get a toggle to sync to growth footprints, kept as a Boolean
 * tag on share_to_footprints. Teachers get a class picker whose ids and names live in the parallel
 * lists currentSel and currentSelName. The title's right button passes everything to
 * PublishDynamicUtils, sends a finish broadcast and closes; replies arrive in callbackMessages
 * and, when opened from the flower page, in DynamicPublishListener, which requests point rewards.
 */
package com.renvivo.parents.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.controller.GetNotifyClassesController;
import com.renvivo.parents.controller.PointSystemController;
import com.renvivo.parents.controller.VideoController;
import com.renvivo.parents.data.ClassData;
import com.renvivo.parents.data.DynamicModel;
import com.renvivo.parents.data.NotifyClassesModel;
import com.renvivo.parents.data.OutVideoInfo;
import com.renvivo.parents.data.Points;
import com.renvivo.parents.data.TeacherLoginData;
import com.renvivo.parents.event.FlowerTaskEvent;
import com.renvivo.parents.fragments.DynamicFragment;
import com.renvivo.parents.http.RenvivoHandler;
import com.renvivo.parents.http.RenvivoMessage;
import com.renvivo.parents.utils.FlowerStatisticsUtils;
import com.renvivo.parents.utils.JsonUtils;
import com.renvivo.parents.utils.LoadBitmap;
import com.renvivo.parents.utils.VideoFileDelRename;
import com.renvivo.parents.utils.publish.PublishDynamicUtils;
import com.renvivo.parents.utils.publish.PublishUtils;
import com.renvivo.parents.video.play.VideoPlayInfo;
import com.renvivo.parents.view.RenvivoToast;
import com.renvivo.parents.view.ConfirmDialog;
import com.renvivo.parents.view.FlowerCustomizeToast;
import com.renvivo.parents.view.title.TitleHelp;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发送视频界面
 * 包括家长，老师
 */

public class VideoSendActivity extends BaseActivity {

  public static final String INTENT_KEY_VIDEO_PATH = "INTENT_KEY_VIDEO_PATH";
  /**
   * Key for the video duration string, which is passed unchanged to publishVideoEvent.
   */
  public static final String INTENT_KEY_VIDEO_TIME = "INTENT_KEY_VIDEO_TIME";
  private VideoController mVideoController;
  private EditText mContentTxt;
  private String mVideoPath;
  private String time;
  //有关动态
  private LinearLayout addPerson;
  private LinearLayout share_to_footprints;
  private ImageView shareIco;
  private TextView chooseinformation;
  private boolean isFromFlwer_page;
  private List<String> imageListForShare;// 图片列表
  private LinearLayout addPerson_layout;
  private boolean isAllStudent = false;
  /**
   * Stays true unless the intent carries "type" 2. When false, teachers must pick a class before
   * sending, and reply 814 marks DynamicFragment for refresh instead of showing a success toast.
   */
  public boolean isSendRecord = true;
  public static final String INTENT_KEY_FROM_FLOWER_PAGE="IS_FROM_FLWER_PAGE";
  private TextView edit_count;
  /**
   * The key's value ends with a space, so senders must use this constant to match it.
   */
  public static final String INTENT_KEY_OUTVIDEOINFO="OUTVIDEOINFO ";
  private OutVideoInfo outVideoInfo;

  /**
   * currentSel holds class ids and currentSelName holds the names at the same positions; both are
   * cleared and refilled together.
   */
  private ArrayList<String> currentSel = new ArrayList<String>();// 以前已经选的班级列表
  private ArrayList<String> currentSelName = new ArrayList<String>();// 以前已经选的班级列表


  /**
   * Registered with PublishDynamicUtils only when the screen is opened from the flower page.
   * onPublishEnd acts only for its own listener, result code 208 and resultCode 0, and then asks
   * PointSystemController for the video or no-video reward.
   */
  public class DynamicPublishListener implements PublishDynamicUtils.PublishDynamicListener{
    @Override
    public void onPublishStart(DynamicModel dynamic) {

    }
    @Override
    public void onPublishWait(DynamicModel dynamic) {

    }
    @Override
    public void onPublishEnd(PublishDynamicUtils.PublishDynamicListener listener, PublishUtils.Result result, DynamicModel dynamic) {
      hideDialog();
      if(listener==mPublishListener){
        switch(result.mCode){
          case  208:{
            if(result.resultCode==0){
              // The video reward is chosen when the params have more than 4 entries with index 4
              // non-null and there is at least one upload file; otherwise the no-video action is
              // requested. Example: params of length 4 always take the no-video branch.
              if(result.publishData.getmParams().length>4&&result.publishData.getmParams()[4]!=null&& result.publishData.getUpdateFile()!=null&& result.publishData.getUpdateFile().size()>0){
                PointSystemController pointSystemController = new PointSystemController();
                // mBasehandler is replaced before init, so the controller is bound to a handler
                // created for this activity.
                mBasehandler = new RenvivoHandler(VideoSendActivity.this);
                pointSystemController.init(mDataInitConfig, mBasehandler);
                pushEventNoDialog(pointSystemController, RenvivoMessage.POINTSYSTEM_VIDEOACTION, new Object[]{"videoAction"});
              }else{
                PointSystemController pointSystemController = new PointSystemController();
                mBasehandler = new RenvivoHandler(VideoSendActivity.this);
                pointSystemController.init(mDataInitConfig, mBasehandler);
                pushEventNoDialog(pointSystemController, RenvivoMessage.POINTSYSTEM_NOVIDEOACTION, new Object[]{"noVideoAction"});
              }
            }
          }
        }

      }
    }
  }
  PublishDynamicUtils.PublishDynamicListener mPublishListener = new DynamicPublishListener();

  /**
   * Each message first hides the loading dialog and is then dispatched by what; arg1 0 means
   * success in every handled case, and the base class still receives the message afterwards.
   */
  @Override
  public boolean callbackMessages(Message msg) {
    hideDialog();
    switch (msg.what) {
      case RenvivoMessage.GETNOTIFYCLASSES:
        if (0 == msg.arg1) {

          // The raw class JSON is stored in a static field read by GetNotifyClassesActivity;
          // onDestroy clears it.
          GetNotifyClassesActivity.jsonData = "" + msg.obj;
        }
        break;

      case RenvivoMessage.PUBLISH_DYNAMIC:
        if (0 == msg.arg1) {
          // When the parent turned footprint sync on and imageListForShare is set, a second
          // request, sendRecordVideo, follows and replies with code 814. Otherwise the points
          // toast is shown (teachers only), and the delete-or-keep dialog opens.
          if ((Boolean)share_to_footprints.getTag()&&imageListForShare!=null) {//调用同步的接口,再调用添加视频动态接口
            mVideoController.sendRecordVideo("", imageListForShare, 814);
          }else{
            if (mDataInitConfig.getPoints()!=null){
              // Uses the "posting" entry; the format string is filled with the point score first
              // and the experience score second.
              Points points= mDataInitConfig.getPoints().get("posting");
                  if(!mDataInitConfig.isParentLogin()){
                    showToast(String.format(getString(R.string.video_send_activtiy), points.getPointscore(),points.getExperiencescore()));
                  }
            }
            DynamicFragment.isRefresh = true;
            isDeleVideo();
          }
        }
        break;

      case RenvivoMessage.POINTSYSTEM_NOVIDEOACTION:
        if (0 == msg.arg1) {
          try {
            // The reply is a JSON array whose first object holds exp and flower; task type 2 here,
            // and 3 for the video action, is forwarded in FlowerTaskEvent.
            JSONArray jsonArray = new JSONArray("" + msg.obj);
            JSONObject jsonObjectForPoint = jsonArray.getJSONObject(0);
            resolvePointValue(jsonObjectForPoint ,(byte) 2);
          } catch (JSONException e) {
            e.printStackTrace();
          }
          // The local flower record is saved even when parsing fails, because it sits outside the
          // try.
          FlowerStatisticsUtils.getFlowerStatisticsUtilInstance().saveFlowerInfoToLocal("send_dynamic");
        }
        break;
      case RenvivoMessage.POINTSYSTEM_VIDEOACTION: {
        if (0 == msg.arg1) {
          try {
            JSONArray jsonArray = new JSONArray("" + msg.obj);
            JSONObject jsonObjectForPoint = jsonArray.getJSONObject(0);
            resolvePointValue(jsonObjectForPoint ,(byte) 3);
          } catch (JSONException e) {
            e.printStackTrace();
          }
          FlowerStatisticsUtils.getFlowerStatisticsUtilInstance().saveFlowerInfoToLocal("send_video");

        }
      }
      break;
      // 814 is the code passed to sendRecordVideo; this ends the sync path with the same
      // delete-or-keep dialog as a plain publish.
      case 814: {
        if (isSendRecord){
          showToast(R.string.fragment_record_add_send_video_succeed);
        } else {
          DynamicFragment.isRefresh = true;
        }
        isDeleVideo();
      }
      break;
    }
    return super.callbackMessages(msg);
  }

  /**
   * Only a positive flower count gives feedback. The teacher app shows a toast with the count; the
   * parent app adds ex_flower from the same object, so flower 2 and ex_flower 3 show 5 with the
   * extra-flower message. Both branches post FlowerTaskEvent with taskType.
   */
  private PointValue resolvePointValue(JSONObject object, byte taskType) throws JSONException {
    PointValue value=new PointValue(object);
    if (value.flower > 0) {
      if (!RenvivoAppction.isParentApp) {
        RenvivoToast.showSafe("", getString(R.string.publish_s_performance) + value.flower, R.drawable.toast_flower);
        EventBus.getDefault().post(new FlowerTaskEvent(taskType));
      }else{
        int ex_flower=JsonUtils.getInt(object,"ex_flower",0);
        String tips=getString(R.string.integral_title_comment);
        String conggr=getString(R.string.flower_congratulations);
        if (ex_flower>0){
          conggr=String.format(getString(R.string.ex_flower_tips),ex_flower);
        }
        FlowerCustomizeToast.Companion.show(tips,conggr,String.valueOf(value.flower+ex_flower));
        EventBus.getDefault().post(new FlowerTaskEvent(taskType));
      }

    }
    return value;
  }

  /**
   * A missing exp or flower key leaves 0; a present but non-integer value throws JSONException to
   * the caller.
   */
  private class PointValue{
    int exp = 0;
    int flower = 0;

    private PointValue(JSONObject jsonObject) throws JSONException {
      if (jsonObject.has("exp")) {
        exp = jsonObject.getInt("exp");
      }
      if (jsonObject.has("flower")) {
        flower = jsonObject.getInt("flower");
      }
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Cleared so that a later screen does not read stale class data from this one.
    GetNotifyClassesActivity.jsonData = null;
    if(isFromFlwer_page){
      // Matches the conditional registration in onCreate.
      PublishDynamicUtils.getInstance().removePublishListener(mPublishListener);
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    MobclickAgent.onResume(this);
  }

  /**
   * Asks whether to delete the local video. Confirm deletes it through VideoFileDelRename(true,
   * ...).del(), and the other choice renames it. Both then go back, which also runs delCacheVideo.
   */
  private void isDeleVideo() {
    ConfirmDialog confirmDialog = new ConfirmDialog(this);
    confirmDialog.setCancelable(true);
    confirmDialog.setRightBtnText(android.R.string.ok);
    confirmDialog.setLeftBtnText(android.R.string.no);
    confirmDialog.setText(getString(R.string.dialog_video_send_s_del_local));
    confirmDialog.setCallback(new ConfirmDialog.DialogCallback() {
      @Override
      public void submit() {
        new VideoFileDelRename(true, mVideoPath).del();
        onBackPressed();
      }
      @Override
      public void cancel() {
        new VideoFileDelRename(false, mVideoPath).rename();
        onBackPressed();
      }
    });
    confirmDialog.show();
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_video_send);
    mVideoController = new VideoController(mDataInitConfig,mBasehandler);

    mContentTxt = (EditText) findViewById(R.id.txtComment);
    ImageView preview = (ImageView) findViewById(R.id.iv_preview);


    Intent intent = getIntent();
    mVideoPath = intent.getStringExtra(INTENT_KEY_VIDEO_PATH);
    int bitPosition = mVideoPath.lastIndexOf(".");
    String endName=mVideoPath.substring(bitPosition);

    // The thumbnail is expected beside the video, with the extension from the last dot replaced by
    // .png; for example, clip.mp4 becomes clip.png.
    LoadBitmap.setBitmapEx(preview,mVideoPath.replace(endName, ".png"),R.drawable.shape_loading_bg);
    preview.setOnClickListener(new View.OnClickListener() {

      @Override public void onClick(View view) {
        new VideoPlayInfo(mVideoPath).startPlay(VideoSendActivity.this);
      }
    });
    time = intent.getStringExtra(INTENT_KEY_VIDEO_TIME);
    isFromFlwer_page=intent.getBooleanExtra(INTENT_KEY_FROM_FLOWER_PAGE,false);
    outVideoInfo=intent.getParcelableExtra(INTENT_KEY_OUTVIDEOINFO);
    // Launch type 2 turns isSendRecord off.
    if(intent.getIntExtra("type", 0)==2){
          isSendRecord=false;
    }
    initDynamic();
    // Director logins send "1" and all others send "0"; the reply is handled under
    // GETNOTIFYCLASSES.
    pushEventNoDialog(new GetNotifyClassesController(), RenvivoMessage.GETNOTIFYCLASSES,
            new Object[]{mDataInitConfig.isDirector() ? "1" : "0"});
    if(isFromFlwer_page){
      PublishDynamicUtils.getInstance().addPublishListener(mPublishListener);
    }
  }

  private   void initDynamic(){
    addPerson = (LinearLayout) findViewById(R.id.addPerson);
    addPerson_layout=(LinearLayout) findViewById(R.id.addPerson_layout);//选择班级的布局(用于显示与隐藏)
    chooseinformation=(TextView)findViewById(R.id.choosestudent);//所选班级的名字
    share_to_footprints=(LinearLayout) findViewById(R.id.share_to_footprints);//同步到成长足迹布局
    // The Boolean tag is the sync flag. It starts false and is read when publishing, also for
    // teachers, whose toggle is hidden.
    share_to_footprints.setTag(false);//是否同步到成长足迹 off
    shareIco=(ImageView) findViewById(R.id.share_to_footprints_ico);
    addPerson.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
           onAddPerson(v);
      }
    });
    if(mDataInitConfig.isParentLogin()){
      share_to_footprints.setVisibility(View.VISIBLE);
      share_to_footprints.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          com.umeng.analytics.MobclickAgent.onEvent(getApplicationContext(), "e_b_img_grow_btn");
          if((boolean)v.getTag()){
            v.setTag(false);
            shareIco.setImageResource(R.drawable.share_to_footprints_unselect);
          }else{
            v.setTag(true);
            shareIco.setImageResource(R.drawable.share_to_footprints_select);
          }
        }
      });
    }else{
      share_to_footprints.setVisibility(View.GONE);
      addPerson_layout.setVisibility(View.VISIBLE);
      String selClassId = RenvivoAppction.getDataInitConfig().getCurrentClassesId();
      if ("-1".equals(selClassId)) {// 选中全园,则把存在的班级存起来
        // isAllStudent makes the label show the all-classes text instead of listing every name.
        isAllStudent = true;
        ArrayList<ClassData> clsDataList = TeacherLoginData.classes;
        for (int i = 0; i < clsDataList.size(); i++) {
          currentSel.add(clsDataList.get(i).id);
          currentSelName.add(clsDataList.get(i).name);
        }
      } else {// 选中单个班级则只存一个班级
        isAllStudent = false;
        currentSel.add(selClassId);
        currentSelName.add(RenvivoAppction.getDataInitConfig().getCurrentClassesNameOfSet());
      }
      updateNotifyClasses();
    }
    edit_count = (TextView) findViewById(R.id.edit_count);
    mContentTxt.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        String contentStr = s.toString();
        edit_count.setText(getString(R.string.dynamic_edit_count, contentStr.length()));
      }
    });
    edit_count.setText(getString(R.string.dynamic_edit_count,0));
  }
  /**
   * Parents always send their baby's class id. Teachers send the selected ids joined by commas
   * with the trailing comma cut, so [3, 7] gives "3,7"; with no selection the result is null.
   */
  private String getClassesParams(){
    if(mDataInitConfig.isParentLogin()){
      return  RenvivoAppction.getDataInitConfig().getParentLoginData().Baby.classid;
    }
    if (currentSel != null && currentSel.size() > 0) {
      StringBuffer sb = new StringBuffer();
      for (String s : currentSel) {
        sb.append(s + ",");
      }
      return sb.toString().substring(0, sb.toString().length() - 1);
    }else{
      return null;
    }
  }
  //点击增加人员
  public void onAddPerson(View v) {
    // The current selection is passed as comma-joined ids, or an empty string when there is none;
    // picker results are read in onActivityResult under request code 255.
    String classIds = "";
    if (currentSel != null && currentSel.size() > 0) {
      StringBuffer sb = new StringBuffer();
      for (String s : currentSel) {
        sb.append(s + ",");
      }
      classIds=  sb.toString().substring(0, sb.toString().length() - 1);
    }
    GetNotifyClassesActivity.launch(this, classIds, false);
  }


  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (resultCode == RESULT_OK) {
      switch (requestCode) {
        case 255:
          // The selection is replaced, not merged: an empty or missing list leaves both lists
          // empty, and "isAll" decides the label.
          ArrayList<NotifyClassesModel> modelList = data.getParcelableArrayListExtra("notifyClasses");
          currentSel.clear();// 先清空
          currentSelName.clear();

          if (modelList != null && modelList.size() > 0) {
            for (NotifyClassesModel model : modelList) {
              currentSel.add(model.getClassid());
              currentSelName.add(model.getClassname());
            }
          }
          isAllStudent = data.getBooleanExtra("isAll", false);
          updateNotifyClasses();
          break;

        default:
          break;
      }
    }
  }
  /**
   * Shows the all-classes text when isAllStudent is set; otherwise shows the names joined by "、"
   * with the last separator cut, so A and B give "A、B", or an empty label when nothing is
   * selected.
   */
  private void updateNotifyClasses() {
    if(isAllStudent){
      chooseinformation.setText(R.string.all_class);
    }else{
          if (currentSel.size() > 0) {
              StringBuilder a = new StringBuilder();
              for (String s : currentSelName) {
                  a.append(s + "、");
              }
              a = new StringBuilder(a.subSequence(0, a.toString().length() - 1));
              chooseinformation.setText(a);
          } else {
              chooseinformation.setText("");
          }
      }
  }

  @Override protected void onPause() {
    super.onPause();
    MobclickAgent.onPause(this);
  }

  @Override public void onBackPressed() {
    // Runs on every back press, including the one after the delete dialog, so the cached source
    // files go whenever isDeleteSrc is set.
    delCacheVideo();
    super.onBackPressed();
  }

  private void delCacheVideo() {
    // Acts only when OutVideoInfo marks the source deletable; it removes the video and its sibling
    // .png.
    if (outVideoInfo != null&&outVideoInfo.isDeleteSrc) {
      if (TextUtils.isEmpty(mVideoPath)) {
        return;
      }
   File file = new File(mVideoPath);
      if(file.exists()){
     file.delete();
      }
      String pngPath = mVideoPath.substring(0, mVideoPath.lastIndexOf(".")) + ".png";
      File png = new File(pngPath);
      if (png.exists()) {
        png.delete();
      }

    }
  }

  /**
   * Sets the title with a back button on the left and a send button on the right, which
   * onRightTitleClick handles.
   */
  @Override
  protected void initActivityAttribute(TitleHelp.ActivityAttribute attribute) {
    super.initActivityAttribute(attribute);
    attribute.titleContentText=getString(R.string.title_publish_dynamic);
    attribute.isTitleLeftButton=true;
    attribute.isTitleRightButton=true;
    attribute.titleRightText=getResources().getString(R.string.sendMsg);
  }

  @Override
  protected void onRightTitleClick(View v) {
    super.onRightTitleClick(v);
    String contentStr = mContentTxt.getText().toString().trim();
    // Class selection is required only for teachers when isSendRecord is false.
    if(!isSendRecord&&!mDataInitConfig.isParentLogin()){
      if (currentSel==null||currentSel.isEmpty()){
        showToast(getString(R.string.publish_dyancmic_select_class));
        return;
      }
    }
    hideSoftInput(mContentTxt);
   // Upload list: the video path first, the thumbnail path second.
   ArrayList<Object > list=new ArrayList<>();
    list.add(mVideoPath);
    list.add(mVideoPath.substring(0, mVideoPath.lastIndexOf(".")) + ".png");
    String classId= getClassesParams();
    boolean dState= (boolean) share_to_footprints.getTag();
    // Sync on passes 2 and off passes 0. Publishing is handed to PublishDynamicUtils, and the
    // activity finishes right after without waiting for a result.
    PublishDynamicUtils.getInstance().publishVideoEvent(classId,contentStr,dState?2:0,time,list,outVideoInfo);
    Intent intent=new Intent("renvivo.video.finish");
    // setPackage limits the finish broadcast to receivers in this app's package.
    intent.setPackage(RenvivoAppction.getApplication().getPackageName());
    sendBroadcast(intent);
    finish();
  }
}
