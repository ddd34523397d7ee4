/*
 * Shows last week's class timetable as a page of CourseWeekActivity. The activity calls
 * onLastPageSelected, which for page 0 sends the previous week's date and the class id as
 * URL-encoded JSON through CourseWeekController. The reply reaches callbackMessages, is parsed
 * into a CourseModel and goes to refreshUi. refreshUi shows a day list for type "1" and a single
 * timetable image for type "2", and for an empty reply it builds a blank seven-day model for the
 * current class. onActivityCreated registers the listener and creates the handler and config that
 * the request needs, so it must run before a page is selected.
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

//上周课程表
public class LastWeekFragment extends BaseFragment implements View.OnClickListener, RenvivoHandler.Callback, CourseWeekActivity.onLastPageSelected {
    /**
     * The layout is inflated once and reused on later onCreateView calls, while initView looks up
     * its child views again each time.
     */
    private View view;
    private RecyclerView recyclerView;
    private RelativeLayout rlContainer, rlEmpty;
    private ImageView imgCousrse, emptyBg;
    private ThisWeekAdapter lastWeekAdapter;
    private RenvivoHandler renvivoHandler;
    private CourseModel model;
    /**
     * The model last shown. onClick reads it to open the timetable image.
     */
    private CourseModel courseModel;
    private DataInitConfig initConfig;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = View.inflate(getActivity(), R.layout.fragment_thisweek, null);
        }
        initView();
        return view;
    }

    private void initView() {
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        rlContainer = (RelativeLayout) view.findViewById(R.id.rl_container);
        rlEmpty = (RelativeLayout) view.findViewById(R.id.rl_empty);
        imgCousrse = (ImageView) view.findViewById(R.id.img_cousrse);
        emptyBg = (ImageView) view.findViewById(R.id.empty_bg);
        imgCousrse.setOnClickListener(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        ((CourseWeekActivity) getActivity()).setonLastPageSelected(this);


        renvivoHandler = new RenvivoHandler(this);

        initConfig = DataInitConfig.getInstance();

    }


    @Override
    public boolean callbackMessages(Message msg) {
        hideDialog();

        String data = msg.obj.toString();
        int req = msg.what;
        // Only success (arg1 0) of REQUSET_WEEK_DATA is handled. Everything else is ignored, and
        // false is always returned.
        switch (msg.arg1) {
            case 0:
                switch (req) {
                    case RenvivoMessage.REQUSET_WEEK_DATA:
                        // The literal "[]" means no timetable for that week, which leads to the
                        // blank local model.
                        if (!"[]".equals(data)) {
                            CourseModel model = new CourseModel().parserWeekData(data);
                            if (model != null) courseModel = model;
                            // A null parse result goes to refreshUi as null, which builds the
                            // blank model just like an empty reply.
                            refreshUi(model);
                        } else {
                            refreshUi(null);
                        }

                        break;
                }
                break;
            default:

                break;

        }
        return false;
    }


    /**
     * For null, a blank model is built unless getClassId returns null, in which case nothing
     * changes. A type other than "1" or "2" leaves the views as they were.
     */
    public void refreshUi(CourseModel courseModel) {
        if (courseModel == null) {
            String classid = getClassId();
            if (classid == null) return;
            CourseModel loalModel = initLoalModel(classid);
            this.courseModel = loalModel;
            recyclerView.setVisibility(View.VISIBLE);
            rlContainer.setVisibility(View.GONE);
            rlEmpty.setVisibility(View.GONE);
            // A new layout manager and adapter are created on every refresh.
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            lastWeekAdapter = new ThisWeekAdapter(getActivity());
            recyclerView.setAdapter(lastWeekAdapter);
            lastWeekAdapter.replaceData(loalModel);
        } else {
            this.courseModel = courseModel;
            String type = courseModel.getType();
            if (type.equals("1")) {
                recyclerView.setVisibility(View.VISIBLE);
                rlContainer.setVisibility(View.GONE);
                rlEmpty.setVisibility(View.GONE);
                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                lastWeekAdapter = new ThisWeekAdapter(getActivity());
                recyclerView.setAdapter(lastWeekAdapter);
                lastWeekAdapter.replaceData(courseModel);
            } else if (type.equals("2")) {
                recyclerView.setVisibility(View.GONE);
                rlEmpty.setVisibility(View.GONE);
                rlContainer.setVisibility(View.VISIBLE);
                String weekimg = courseModel.getWeekimg();
                // The loading shape shows until the timetable image loads.
                LoadBitmap.setBitmapEx(imgCousrse, weekimg, R.drawable.shape_loading_bg);
            }
        }
    }


    //初始化本地数据
    private CourseModel initLoalModel(String classid) {
        CourseModel model = new CourseModel();
        // Type "1" makes the blank model render as the day list, starting at the previous week's
        // date.
        model.setType("1");
        model.setWeekimg("");
        model.setClassid(classid);
        model.setId("");
        CalendarUtil calendarUtil = new CalendarUtil();
        String weekdayFormat = calendarUtil.getPreviousWeekdayFormat();
        model.setStartdate(weekdayFormat);

        List<WeekModel> weekModelList = model.weekModelList;
        // i runs from 1 to 7, adding seven entries with weeks "1" to "7" and empty morning and
        // afternoon text.
        for (int i = 1; i < 8; i++) {
            WeekModel weekModel = new WeekModel();
            weekModel.setWeek(i + "");
            weekModel.setAmtext("");
            weekModel.setPmtext("");
            weekModelList.add(weekModel);
        }
        return model;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_cousrse:
                if (getActivity() == null) return;
                if (courseModel == null) return;
                // The image browser opens only when the model has a non-empty image URL.
                if (!TextUtils.isEmpty(courseModel.getWeekimg())) {
                    ImageBrowseActivity.launch(getActivity(), courseModel.getWeekimg());
                }
                break;
        }
    }

    /**
     * For a parent, the result is null without login data, then the baby's class id, falling back
     * to the activity's baby id. For a teacher it is the selected class, otherwise the first
     * class, otherwise the initial "". refreshUi stops only on null, so "" still builds a blank
     * model with an empty class id.
     */
    public String getClassId() {
        String classid = "";
        if (mDataInitConfig.isParentLogin()) {
            classid = null;
            if (mDataInitConfig.getParentLoginData() != null) {
                classid = mDataInitConfig.getParentLoginData().Baby.classid;
                if (classid == null) {
                    classid = ((CourseWeekActivity) getActivity()).getBabyId();
                }
            }
        } else {

            // The return value is discarded; the class list is read from the static
            // TeacherLoginData.classes.
            RenvivoAppction.getDataInitConfig().getTeacherLoginData();
            ArrayList<ClassData> classes = TeacherLoginData.classes;

            if (RenvivoAppction.getCurrntSelectClass() == null) {
                if (classes != null && classes.size() > 0) {
                    classid = classes.get(0).id;
                }
            } else {
                classid = RenvivoAppction.getCurrntSelectClass().id;
            }

        }
        return classid;
    }


    @Override
    public void onLastPageSelected(int p, String classId) {
        // Checks run in order: attached activity, network (with a toast), non-empty class id, then
        // page index. Only index 0 sends the request.
        if (getActivity() == null) return;
        if (!NetWorkStateUtils.checkNetworkState(getActivity())) {
            ToastUtils.showLongToastSafe(R.string.network_off);
            return;
        }
        if (classId == null || TextUtils.isEmpty(classId)) return;
        if (p != 0) return;
        //等待dialog
        showWaitDialog(null, false);

        try {
            JSONObject object = new JSONObject();
            CalendarUtil calendarUtil = new CalendarUtil();
            String weekdayFormat = calendarUtil.getPreviousWeekdayFormat();
            // The payload is {"date": previous-week date, "classid": id}, URL-encoded as UTF-8
            // before it is sent.
            object.put("date", weekdayFormat);
            object.put("classid", classId);
            String encode = URLEncoder.encode(object.toString(), "UTF-8");
            CourseWeekController controller = new CourseWeekController();
            controller.init(initConfig, renvivoHandler);
            controller.contentRequest(RenvivoMessage.REQUSET_WEEK_DATA, encode);
            MobclickAgent.onEvent(getActivity(), "e_c_reload");
        } catch (Exception e) {
            // A failure is only printed. The wait dialog shown above is closed by callbackMessages
            // only when a reply arrives.
            e.printStackTrace();
        }

    }
}
