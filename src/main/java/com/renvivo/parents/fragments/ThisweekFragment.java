/*
 * Loads and shows this week's teaching plan for one class inside a CourseWeekActivity, which is
 * the type it casts its host to. A request sends JSON with the Monday of the current week and a
 * class id, URL-encoded, through CourseWeekController. The reply returns through RenvivoHandler to
 * callbackMessages, which passes a parsed CourseModel to refreshUi, or null for an empty "[]"
 * reply. refreshUi shows a day list for type "1", a single plan image for type "2", or a blank
 * seven-day plan when there is no model. Teachers load through requuestData and parents through
 * onThisPageSelected, which the host can also call to reload.
 */
package com.renvivo.parents.fragments;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.activity.CourseWeekActivity;
import com.renvivo.parents.activity.ImageBrowseActivity;
import com.renvivo.parents.adpater.ThisWeekAdapter;
import com.renvivo.parents.controller.CourseWeekController;
import com.renvivo.parents.data.ClassData;
import com.renvivo.parents.data.CourseModel;
import com.renvivo.parents.data.TeacherLoginData;
import com.renvivo.parents.data.WeekModel;
import com.renvivo.parents.http.RenvivoHandler;
import com.renvivo.parents.http.RenvivoMessage;
import com.renvivo.parents.utils.CalendarUtil;
import com.renvivo.parents.utils.DataInitConfig;
import com.renvivo.parents.utils.LoadBitmap;
import com.renvivo.parents.utils.NetWorkStateUtils;
import com.renvivo.parents.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ThisweekFragment extends BaseFragment implements View.OnClickListener, RenvivoHandler.Callback ,CourseWeekActivity.onThisPageSelected {

    private View view;

    private RecyclerView recyclerView;
    private RelativeLayout rlContainer;
    private ImageView imgCousrse;
    private ImageView emptyBg;
    private RelativeLayout rlEmpty;

    private ThisWeekAdapter lastWeekAdapter;
    /**
     * Holds the plan most recently shown; callbackMessages and refreshUi set it, and
     * getCourceModel and the image tap read it.
     */
    public CourseModel courseModel;
    private String preview;
    private View viewXProgressDialog;
    private DataInitConfig dataInitConfig;
    private RenvivoHandler renvivoHandler;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated once with no parent and then kept; initView still runs every time, so the
        // handler is replaced with a fresh RenvivoHandler bound to this fragment.
        if (view == null) {
            view = View.inflate(getActivity(), R.layout.fragment_thisweek, null);
        }
        initView();
        return view;
    }

    private void initView() {
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        rlContainer = (RelativeLayout) view.findViewById(R.id.rl_container);
        imgCousrse = (ImageView) view.findViewById(R.id.img_cousrse);
        emptyBg = (ImageView) view.findViewById(R.id.empty_bg); //单位尚未发布教学计划
        rlEmpty = (RelativeLayout) view.findViewById(R.id.rl_empty);
        imgCousrse.setOnClickListener(this);
        dataInitConfig = DataInitConfig.getInstance();
        renvivoHandler = new RenvivoHandler(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        ((CourseWeekActivity) getActivity()).setonThisPageSelected(this);

           // A login that is not a parent login loads at once by class id. A parent login needs a
           // baby id, taken first from the static CourseWeekActivity.babyId and then from the
           // activity's getBabyId; if both are null, no request is sent.
           if (!mDataInitConfig.isParentLogin()){
               requuestData();
               return;
           }

           if (CourseWeekActivity.babyId != null){
               onThisPageSelected(1,CourseWeekActivity.babyId);
           }else {
               String babyId = ((CourseWeekActivity) getActivity()).getBabyId();
               if(babyId!=null){
                   onThisPageSelected(1,babyId);
               }
           }


    }

    public void requuestData(){

        // Stops quietly when there is no host activity, and with a toast when offline, before any
        // dialog is shown.
        if (getActivity() == null) {
            return;
        }
        if (!NetWorkStateUtils.checkNetworkState(getActivity())) {
            ToastUtils.showLongToastSafe(R.string.network_off);
            return;
        }


        // The wait dialog is shown before the request is built, and hideDialog in callbackMessages
        // closes it.
        showWaitDialog(null, false);
        try {
            JSONObject object = new JSONObject();
            object.put("date", new CalendarUtil().getMondayOFWeek());

            // For a teacher getClassId returns an empty string, not null, when no class is known,
            // so this branch applies only to parent logins whose class id could not be found.
            if (getClassId() ==null){
               if (CourseWeekActivity.babyId == null){
                   object.put("classid", ((CourseWeekActivity) getActivity()).getBabyId());
                   return;
               }else {
                   object.put("classid", CourseWeekActivity.babyId);
               }

            }else {
                object.put("classid", getClassId());
            }
            String encodeurl = URLEncoder.encode(object.toString(), "UTF-8");
            CourseWeekController controller = new CourseWeekController();
           // The config and handler are fetched again before init, so the controller gets the
           // current DataInitConfig instance and a handler bound to this fragment.
           dataInitConfig = DataInitConfig.getInstance();
           renvivoHandler = new RenvivoHandler(this);
            controller.init(dataInitConfig,renvivoHandler);
            controller.contentRequest(RenvivoMessage.REQUSET_WEEK_DATA,encodeurl);
        } catch (Exception e) {

            // Errors from JSON building or URL encoding are printed and not rethrown.
            e.printStackTrace();
        }
    }

    @Override
    public boolean callbackMessages(Message message) {
        super.callbackMessages(message);
        // The dialog is closed for every incoming message, whatever its type or result.
        hideDialog();
        String response = message.obj.toString();
        int comids = message.what;
        // 942: 查询教学计划
        if (message.arg1 == 0 && comids == RenvivoMessage.REQUSET_WEEK_DATA) {
            if ("[]".equals(response)) {
                refreshUi(null);
            } else {
                // When parsing yields null, the previous courseModel is kept and refreshUi(null)
                // falls back to a blank plan, the same as for a "[]" reply.
                CourseModel courseModel = new CourseModel().parserWeekData(response);
                if (null != courseModel) {
                    this.courseModel = courseModel;
                }
                refreshUi(courseModel);
            }
        }
        return false;
    }


    public void refreshUi(CourseModel courseModel){

        // With no model, a parent without a class id gets no change; otherwise a blank plan for
        // the current class is built, shown in a fresh ThisWeekAdapter and stored as courseModel.
        if (null ==courseModel){
           if (getClassId() == null){
               return;
           }
            CourseModel courseModels = initLoalModel(getClassId());
            recyclerView.setVisibility(View.VISIBLE);
            rlContainer.setVisibility(View.GONE);
            rlEmpty.setVisibility(View.GONE);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            lastWeekAdapter = new ThisWeekAdapter(getActivity());
            recyclerView.setAdapter(lastWeekAdapter);
            lastWeekAdapter.replaceData(courseModels);
            this.courseModel = courseModels;
        }else {
            this.courseModel = courseModel;
            // Type "1" shows the day list. Type "2" hides the list and loads weekimg into the
            // image with a loading shape as placeholder. Any other type stores the model but
            // leaves the views as they were. getType() must not return null here.
            if (courseModel.getType().equals("1")) {
                recyclerView.setVisibility(View.VISIBLE);
                rlContainer.setVisibility(View.GONE);//隐藏图片
                rlEmpty.setVisibility(View.GONE);
                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                lastWeekAdapter = new ThisWeekAdapter(getActivity());
                recyclerView.setAdapter(lastWeekAdapter);
                lastWeekAdapter.replaceData(courseModel);
            } else if (courseModel.getType().equals("2")) {
                recyclerView.setVisibility(View.GONE);
                rlEmpty.setVisibility(View.GONE);
                rlContainer.setVisibility(View.VISIBLE);
                LoadBitmap.setBitmapEx(imgCousrse, courseModel.getWeekimg(), R.drawable.shape_loading_bg);
            }
        }


    }


    /**
     * Builds a type "1" plan that starts this Monday and has no id or image; its loop runs i = 1
     * to 7, giving week values "1" to "7", each with empty am and pm text.
     */
    private CourseModel initLoalModel(String classId) {
        CourseModel courseModel = new CourseModel();
        courseModel.setType("1");
        courseModel.setWeekimg("");
        courseModel.setClassid(classId);
        courseModel.setId("");
        courseModel.setStartdate(new CalendarUtil().getMondayOFWeek());

        // The days are appended to the model's own weekModelList, so the model that is returned
        // carries them.
        List<WeekModel> weekModelList =courseModel.weekModelList;
        for (int i = 1; i < 8; i++) {

            WeekModel weekModel = new WeekModel();
            weekModel.setWeek(String.valueOf(i));
            weekModel.setAmtext("");
            weekModel.setPmtext("");
            weekModelList.add(weekModel);
        }

        return courseModel;
    }
    public CourseModel getCourceModel(){
        return courseModel;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_cousrse:
                if (null == getActivity()){
                    return;
                }
                // The preview string takes precedence; otherwise the plan image from courseModel
                // opens in ImageBrowseActivity, and nothing opens if neither is set.
                if (null!=preview && !TextUtils.isEmpty(preview)){
                    ImageBrowseActivity.launch(getActivity(),preview);
                }else {
                    if (null !=courseModel && !TextUtils.isEmpty(courseModel.getWeekimg())){
                        ImageBrowseActivity.launch(getActivity(),courseModel.getWeekimg());
                    }
                }
                break;

        }
    }

    /**
     * 获取classid
     */
    public String getClassId(){
        // A parent login uses the baby's class id and falls back to the activity's baby id; it
        // returns null when no parent login data exists.
        if (mDataInitConfig.isParentLogin()) {
          String classid = null;
            if (null !=mDataInitConfig.getParentLoginData()){
                classid = mDataInitConfig.getParentLoginData().Baby.classid;
                if (classid ==null){
                   classid = ((CourseWeekActivity) getActivity()).getBabyId();
                }
            }
            return classid;

        } else {
            mDataInitConfig.getTeacherLoginData();
            // A teacher gets the currently selected class, else the first entry of
            // TeacherLoginData.classes, else an empty string; for example, with no selection and
            // classes A and B the result is A's id.
            ArrayList<ClassData> arrayClasses = TeacherLoginData.classes;
            String classId = "";
            if (null == RenvivoAppction.getCurrntSelectClass()) {
                if (null != arrayClasses && arrayClasses.size() > 0) {
                    classId = arrayClasses.get(0).id;
                }
            } else {
                classId = RenvivoAppction.getCurrntSelectClass().id;
            }
            return classId;
        }
    }


    @Override
    public void onThisPageSelected(int comids,String babyId) {
        // Uses the same guards as requuestData, and a null or empty babyId also ends the call
        // before the dialog is shown.
        if (null== getActivity()){
            return;
        }
        if (!NetWorkStateUtils.checkNetworkState(getActivity())) {
            ToastUtils.showLongToastSafe(R.string.network_off);
            return;
        }
        if (null == babyId || TextUtils.isEmpty(babyId)){
            return;
        }
        showWaitDialog(null, false);

        // Only code 1 sends a request: it reloads the current week with babyId sent as the class
        // id and logs an e_c_reload analytics event.
        switch (comids){
            case 1://重新加载当前页
                try {
                    JSONObject josnObject = new JSONObject();
                    josnObject.put("date", new CalendarUtil().getMondayOFWeek());
                    josnObject.put("classid", babyId);
                    String encodeurl = URLEncoder.encode(josnObject.toString(), "UTF-8");
                    CourseWeekController controller = new CourseWeekController();
                    // Uses the config and handler created in initView, so onCreateView must have
                    // run first.
                    controller.init(dataInitConfig, renvivoHandler);
                    controller.contentRequest(RenvivoMessage.REQUSET_WEEK_DATA,
                            encodeurl);
                    MobclickAgent.onEvent(getActivity(), "e_c_reload");
                } catch (Exception er) {
                    er.printStackTrace();
                }
                break;

        }
    }
}
