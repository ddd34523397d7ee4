/*
 * Lets the user edit one week's course schedule, either as seven days of morning and afternoon
 * text or as a single picked image, and publishes it. launch passes a course model, a class id and
 * a flag, where 1 means this week and other values mean next week. refreshUi fills the adapter
 * with the passed text course or with a blank seven-day model. Picking an image switches to image
 * mode; the right title button then uploads the image and publishes its URL from
 * uploadSuccessCallback, or in text mode publishes the adapter's rows as URL-encoded JSON.
 * onEventEnd returns the parsed result to the caller on success.
 */
package com.renvivo.parents.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvivo.parents.R;
import com.renvivo.parents.adpater.EditLastWeekAdapter;
import com.renvivo.parents.controller.PublishCourseWeekController;
import com.renvivo.parents.data.CourseModel;
import com.renvivo.parents.data.WeekModel;
import com.renvivo.parents.http.RenvivoMessage;
import com.renvivo.parents.http.UploadImage;
import com.renvivo.parents.utils.CalendarUtil;
import com.renvivo.parents.utils.LoadBitmap;
import com.renvivo.parents.utils.NetWorkStateUtils;
import com.renvivo.parents.utils.ToastUtils;
import com.renvivo.parents.view.title.TitleHelp;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 周课程编辑
 */
public class EditCourseActivity extends BaseActivity implements View.OnClickListener, UploadImage.UploadCallback {
    public static final int FROM_GALLERY = 1000;
    public static final int FROM_CAPTURE = 2000;
    public static final int REQUEST_CODE = 3000;

    private RecyclerView recyclerView;
    private ImageView ivCourse;
    private ImageView emptyBg;
    private LinearLayout llBtn;
    private TextView bottonTv;
    private EditLastWeekAdapter editWeekAdapter;
    private CourseModel model;
    private String classId;
    /**
     * Value 1 selects this week's title and start Monday, and 2 selects next Monday for a blank
     * model. In publishCourse, any value other than 1 means next Monday.
     */
    private int flag;

    /**
     * Becomes true only after the selector returns a picture, and from then on decides which
     * publish path the right title button takes.
     */
    private boolean isImageEditModel = false;

    /**
     * Holds at most one path, because onActivityResult clears it before adding the new pick, so a
     * second pick replaces the first.
     */
    private List<Object> publishImageList = new ArrayList<>();
    /**
     * Set before a publish request and cleared in onEventEnd or when building the JSON fails;
     * while it is true, the right button does nothing.
     */
    private boolean ispublishing = false;

    /**
     * Set on back so that an upload finishing after the screen is left does not publish.
     */
    public boolean isCancle = false;

    /**
     * Supplies the start Monday dates for blank models and image publishing.
     */
    CalendarUtil calendarUtil = new CalendarUtil();


    /**
     * 启动进入界面
     * @param activity
     * @param requestCode
     * @param model
     * @param classid
     * @param flag
     */
    public static void launch(Activity activity, int requestCode, CourseModel model,String classid,int flag) {

        Intent intent = new Intent(activity, EditCourseActivity.class);
        // The model goes in as a Parcelable and is read back in initview with getParcelableExtra;
        // flag falls back to 0 when absent.
        intent.putExtra("model", (Parcelable)model);
        intent.putExtra("classid",classid);
        intent.putExtra("flag",flag);
        activity.startActivityForResult(intent, requestCode);
    }


    @Override
    protected void initActivityAttribute(TitleHelp.ActivityAttribute baseAttribut) {

        baseAttribut.isTitleLeftButton = true;


        baseAttribut.isTitleRightButton = true;

        baseAttribut.titleRightText = getString(R.string.title_edit_course_sure);
        baseAttribut.titleContentText = getString(R.string.title_edit_course);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The layout must be set before initview looks up views by id.
        setContentView(R.layout.activity_edit_course);

        initview();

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


    private void initview() {

        //从上一界面获取传递的值
        Intent intent = getIntent();
        // May be null when the caller passed no model; refreshUi handles that case.
        model = intent.getParcelableExtra("model");
        classId = intent.getStringExtra("classid");
        flag = intent.getIntExtra("flag",0);

        // Only flag 1 gives the this-week title; any other value, including the default 0, gives
        // the next-week title.
        if (flag == 1){
            this.setTitleCenterText(getString(R.string.edit_course_week_this));
        }else{
            this.setTitleCenterText(getString(R.string.edit_course_next));
        }

        recyclerView  = (RecyclerView) findViewById(R.id.recyclerview);
        ivCourse = (ImageView) findViewById(R.id.iv_course);
        emptyBg = (ImageView) findViewById(R.id.empty_bg);
        llBtn = (LinearLayout) findViewById(R.id.ll_btn);
        bottonTv = (TextView) findViewById(R.id.botton_tv);
        llBtn.setOnClickListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        editWeekAdapter = new EditLastWeekAdapter(this);
        recyclerView.setAdapter(editWeekAdapter);

        // Runs after the adapter is attached, so replaceAllData reaches the visible list.
        refreshUi(model);

    }

    /**
     * Every branch shows the list, hides the empty image and feeds the adapter a model. Type "1"
     * hands over the passed model itself, so adapter edits land in that object. Type "2" keeps the
     * header fields but uses seven blank days. Any other type, and a null model, builds a blank
     * text model from classId and flag.
     */
    private void refreshUi(CourseModel model){


        if (model != null){
            CourseModel initModel;
            if ("1".equals(model.getType())){
                //传入的是文本课程
                initModel = model;
                recyclerView.setVisibility(View.VISIBLE);
                emptyBg.setVisibility(View.GONE);
                ivCourse.setVisibility(View.GONE);
                editWeekAdapter.replaceAllData(initModel);
            }else if ("2".equals(model.getType())){
                //传入的是图片课程
                initModel = initLoalModel(model);
                recyclerView.setVisibility(View.VISIBLE);
                emptyBg.setVisibility(View.GONE);
                editWeekAdapter.replaceAllData(initModel);
            }else{
                //传入的是其他类型的课程
                initModel = initLoalModel(classId,flag);
                recyclerView.setVisibility(View.VISIBLE);
                emptyBg.setVisibility(View.GONE);
                editWeekAdapter.replaceAllData(initModel);
            }

        }else{
            CourseModel initModel = initLoalModel(classId,flag);
            recyclerView.setVisibility(View.VISIBLE);
            emptyBg.setVisibility(View.GONE);
            editWeekAdapter.replaceAllData(initModel);
        }

    }

    /**
     * 根据传入课程的基本信息创建一个空白的每周课程表
     * @param model
     * @return
     */
    private CourseModel initLoalModel(CourseModel model){

        // Only header fields are copied; the days of the passed model are not, so an image course
        // with filled days still starts with seven blank rows.
        CourseModel loalModel = new CourseModel();
        loalModel.setType(model.getType());
        loalModel.setWeekimg(model.getWeekimg());
        loalModel.setClassid(model.getClassid());
        loalModel.setId(model.getId());
        loalModel.setStartdate(model.getStartdate());
        //设置本地的数据源
        List<WeekModel> weekModelList = loalModel.weekModelList;
        // i runs from 1 to 7, giving week values "1" to "7" with empty strings rather than null
        // for both texts.
        for (int i = 1 ; i < 8; i++){

            WeekModel weekmodel = new WeekModel();
            weekmodel.setWeek(String.valueOf(i));
            weekmodel.setAmtext("");
            weekmodel.setPmtext("");
            weekModelList.add(weekmodel);

        }

        return loalModel;

    }

    /**
     * 创建一个文本课程的课程表
     * @param classId
     * @param flag
     * @return
     */
    private CourseModel initLoalModel(String classId, int flag) {
        CourseModel loalModel = new CourseModel();
        loalModel.setType("1");
        loalModel.setWeekimg("");
        loalModel.setClassid(classId);
        loalModel.setId("");
        // Flag 1 gives this week's Monday and 2 gives next Monday; any other value, such as 0,
        // leaves the start date unset.
        if (flag == 1){
            loalModel.setStartdate(calendarUtil.getMondayOFWeek());
        }else if (flag == 2){
            loalModel.setStartdate(calendarUtil.getNextMondayFormat());
        }
        //设置本地的数据源
        List<WeekModel> weekModelList = loalModel.weekModelList;

        for (int i = 1 ; i < 8; i++){
            WeekModel weekmodel = new WeekModel();
            weekmodel.setWeek(String.valueOf(i));
            weekmodel.setAmtext("");
            weekmodel.setPmtext("");
            weekModelList.add(weekmodel);
        }

        return loalModel;
    }

    @Override
    public void onClick(View view) {

        if(view.getId() == R.id.ll_btn) {
            // Request code 3333 is the one onActivityResult matches to read the picked image.
            MultiImageSelectorActivity2.launch(this, 3333, 1, true, 1, new ArrayList<String>());
        }

    }

    @Override
    protected void onRightTitleClick(View rightButton) {

        // Checked first, so no request is sent and the busy flag stays unset while offline.
        if (!NetWorkStateUtils.checkNetworkState(this)) {
            ToastUtils.showLongToastSafe(R.string.network_off);
            return;
        }

        if (ispublishing){
            return;
        }

        if (isImageEditModel){
            // In image mode with nothing picked, only a hint toast is shown.
            if (publishImageList.size() > 0) {
                upQiNiu(publishImageList);
            }else{
                ToastUtils.showLongToastSafe(R.string.edit_course_week_select_img);
            }
        }else{
            //文本编辑
            try {
                // The flag is set before the request is built, so the catch below can reset it if
                // anything throws.
                ispublishing = true;
                CourseModel courseMolde = editWeekAdapter.getCourseMolde();
                PublishCourseWeekController controller = new PublishCourseWeekController();
                //请求入参
                JSONObject object = new JSONObject();
                object.put("classid",courseMolde.getClassid());
                object.put("id",courseMolde.getId());
                object.put("type","1");
                // The start date comes from the model passed at launch, or from the adapter's
                // copy when no model was passed.
                object.put("startdate",this.model != null ? this.model.getStartdate() : courseMolde.getStartdate());
                object.put("weekimg","");
                JSONArray weeklistarry = new JSONArray();

                // Each day becomes a {week, amtext, pmtext} object, in the adapter's list order.
                for (int i = 0; i < courseMolde.weekModelList.size(); i++){
                    WeekModel weekModel = courseMolde.weekModelList.get(i);

                    JSONObject joWeek = new JSONObject();
                    joWeek.put("week",weekModel.getWeek());
                    joWeek.put("amtext",weekModel.getAmtext());
                    joWeek.put("pmtext",weekModel.getPmtext());

                    weeklistarry.put(joWeek);
                }

                object.put("content",weeklistarry);
                // The whole JSON is URL-encoded as UTF-8 and sent as the single argument; the
                // reply comes back in onEventEnd under PUBLISH_COURSE.
                pushEvent(controller, RenvivoMessage.PUBLISH_COURSE, new Object[]{
                        URLEncoder.encode(object.toString(), "UTF-8")
                });

            }catch (Exception e){
                ispublishing = false;
                e.printStackTrace();
            }
        }

    }

    /**
     * 图片编辑时发布图片课程
     * @param imgUrl
     */
    private void publishCourse(String imgUrl){
        // When offline, this returns before ispublishing is set, so the uploaded image is not
        // published.
        if (!NetWorkStateUtils.checkNetworkState(this)) {
            ToastUtils.showLongToastSafe(R.string.network_off);
            return;
        }

        ispublishing = true;

        try{
            CourseModel courseMolde = editWeekAdapter.getCourseMolde();
            PublishCourseWeekController controller = new PublishCourseWeekController();
            //请求入参
            JSONObject jo = new JSONObject();
            jo.put("classid",courseMolde.getClassid());
            jo.put("type","2");
            jo.put("id",courseMolde.getId());
            // Unlike the text path, the start date is recomputed here from flag (1 gives this
            // Monday, anything else next Monday) rather than taken from a model.
            if (flag == 1){
                jo.put("startdate",calendarUtil.getMondayOFWeek());
            }else {
                jo.put("startdate",calendarUtil.getNextMondayFormat());
            }
            jo.put("weekimg",imgUrl);

            String optext = null;
            try {
                optext = URLEncoder.encode(jo.toString(),"UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            // When encoding fails, optext stays null and no request is sent.
            if (null != optext){
                pushEvent(controller, RenvivoMessage.PUBLISH_COURSE, new Object[]{
                        optext
                });
            }


        }catch (JSONException e) {
            // Only a JSON failure reaches here, and it re-enables the right button.
            ispublishing = false;
            e.printStackTrace();
        }
    }

    private void upQiNiu(List<Object> imageList) {

        // The uploader reports back to this activity through UploadCallback; the watermark mode
        // and the false flag are passed as they are.
        UploadImage uploadImage = new UploadImage(mDataInitConfig,EditCourseActivity.this);
        uploadImage.setWatermarkMode(-1);
        uploadImage.executeRun(imageList,false);

        showWaitDialog(getString(R.string.img_uploading), false);
    }

    @Override
    public void uploadSuccessCallback(List<String> imgPaths) {
        if(!isCancle) {
            // Only the first returned path is published.
            publishCourse(imgPaths.get(0));
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Marks the screen cancelled so that a pending upload callback skips publishing, and
        // reports RESULT_CANCELED to the caller.
        isCancle = true;
        setResult(Activity.RESULT_CANCELED, new Intent());
    }

    @Override
    protected void onEventEnd(int id, int code, String msg) {
        // Cleared for every finished event id, so any finished request re-enables the right
        // button.
        ispublishing =false;

        if (id == RenvivoMessage.PUBLISH_COURSE){

            if (code == 0){
                // On code 0, the reply text is parsed into a week model and handed back under
                // "edit_model" with RESULT_OK.
                CourseModel editModel = new CourseModel().parserWeekData(msg);

                Intent intent = new Intent();
                intent.putExtra("edit_model", (Parcelable)editModel);
                setResult(Activity.RESULT_OK,intent);
                finish();
            }else{
                // On failure, the screen stays open with its edits, so the user can press confirm
                // again.
                ToastUtils.showLongToastSafe(R.string.edit_course_week_publish_err);

            }

        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a 3333 result with data and RESULT_OK is handled; a cancel or an empty list leaves
        // the current mode unchanged.
        if (requestCode == 3333 && data != null) {
            if(resultCode == RESULT_OK) {
                ArrayList<String> imageList = data.getStringArrayListExtra("image_list_intent_key");

                if (imageList != null && imageList.size() > 0) {
                    // Hides the text list and shows the chosen image; text typed earlier stays in
                    // the adapter but is no longer sent.
                    recyclerView.setVisibility(View.GONE);
                    ivCourse.setVisibility(View.VISIBLE);
                    String imgurl = imageList.get(0);

                    LoadBitmap.setBitmapEx(ivCourse, imgurl, R.drawable.shape_loading_bg);

                    isImageEditModel = true;
                    publishImageList.clear();
                    publishImageList.add(imageList.get(0));

                    bottonTv.setText(R.string.edit_course_chage);
                }

            }
        }

    }


}
