/*
 * Shows next week's class timetable inside CourseWeekActivity, either as a day-by-day list or as a
 * single image. The activity calls onNextPageSelected, which sends a request for the class and the
 * coming Monday through CourseWeekController; the reply comes back through renvivoHandler to
 * callbackMessages, which passes it to refreshUi. When the server returns no timetable, refreshUi
 * builds an empty seven-day model so the list still renders. The model last shown is kept in
 * courseModel and returned by getCourceModel.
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
import com.renvivo.parents.adpater.NextWeekAdapter;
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

/**
 * 下周课表
 */
public class NextWeekFragment extends BaseFragment implements View.OnClickListener, RenvivoHandler.Callback, CourseWeekActivity.onNextPageSelected {

    /**
     * Latest model handed to the UI, including the empty placeholder; null until the first reply.
     */
    public CourseModel courseModel;

    /**
     * 数据初始化类
     */
    private DataInitConfig dataInitConfig;

    /**
     * Inflated once and reused when onCreateView runs again; initView still rebinds the child
     * views each time.
     */
    private View view;

    /*课程表适配器*/
    private NextWeekAdapter lastWeekAdapter;

    private RecyclerView recyclerView;

    /**
     * Delivers controller results to callbackMessages; it is created in onActivityCreated, so
     * requests depend on that having run.
     */
    private RenvivoHandler renvivoHandler;

    //ui
    private RelativeLayout rlContainer;

    private ImageView imgCousrse;

    private RelativeLayout rlEmpty;

    private ImageView emptyBg;

    /**
     * When non-empty, the image viewer opens this instead of the model's week image.
     */
    private String preview;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            // Inflated without a parent, so the container's layout parameters are not applied.
            view = View.inflate(getActivity(), R.layout.fragment_thisweek, null);
        }
        initView();
        return view;
    }

    private void initView() {
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        rlContainer = (RelativeLayout) view.findViewById(R.id.rl_container);
        imgCousrse = (ImageView) view.findViewById(R.id.img_cousrse);
        emptyBg = (ImageView) view.findViewById(R.id.empty_bg);
        rlEmpty = (RelativeLayout) view.findViewById(R.id.rl_empty);
        imgCousrse.setOnClickListener(this);
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((CourseWeekActivity) getActivity()).setonNextPageSelected(this);
        renvivoHandler = new RenvivoHandler(this);
        dataInitConfig = DataInitConfig.getInstance();
    }

    @Override
    public boolean callbackMessages(Message msg) {
        // The wait dialog from onNextPageSelected is dismissed before the result code is checked,
        // so failed replies close it too.
        this.hideDialog();
        String result = msg.obj.toString();
        int code = msg.arg1;
        int type = msg.what;
        // Non-zero result codes and other message types leave the screen unchanged.
        if (code == 0) {
            switch (type) {
                case RenvivoMessage.REQUSET_WEEK_DATA:
                    // The literal "[]" means there is no timetable, which leads to the placeholder
                    // path.
                    if (!"[]".equals(result)) {
                        CourseModel model = new CourseModel().parserWeekData(result);
                        // A failed parse keeps the previous courseModel here, but refreshUi(null)
                        // then replaces it with the placeholder.
                        if (model != null) {
                            courseModel = model;
                        }
                        refreshUi(model);
                    } else {
                        refreshUi(null);
                    }
                    break;
            }
        }
        return false;
    }

    /**
     * Parents get the baby's class id, falling back to the activity's getBabyId; teachers get the
     * selected class, else the first class, else an empty string. Only the parent branch can
     * return null.
     */
    public String getClassId() {
        String ClassId = null;

        if (mDataInitConfig.isParentLogin()) {
            if (mDataInitConfig.getParentLoginData() != null) {
                if (mDataInitConfig.getParentLoginData().Baby != null) {
                    ClassId = mDataInitConfig.getParentLoginData().Baby.classid;
                }
                if (ClassId == null) {
                    ClassId = ((CourseWeekActivity) getActivity()).getBabyId();
                }
            }
        } else {
            TeacherLoginData teacherLoginData = RenvivoAppction.getDataInitConfig().getTeacherLoginData();
            ArrayList<ClassData> classes = teacherLoginData.classes;
            if (RenvivoAppction.getCurrntSelectClass() == null) {
                if (classes != null && classes.size() > 0) {
                    ClassId = classes.get(0).id;
                } else {
                    ClassId = "";
                }
            } else {
                ClassId = RenvivoAppction.getCurrntSelectClass().id;
            }
        }
        return ClassId;
    }

    /**
     * A null model shows an empty seven-day list for the current class; type "1" fills the list
     * and type "2" shows the week image. Any other type leaves the views as they were.
     */
    public void refreshUi(CourseModel courseModel) {
        if (courseModel == null) {
            // 没有数据
            if (getClassId() == null) return;
            CourseModel loalModel = initLoalModel(getClassId());
            this.courseModel = loalModel;

            recyclerView.setVisibility(View.VISIBLE);
            rlContainer.setVisibility(View.GONE);
            rlEmpty.setVisibility(View.GONE);

            // A new layout manager and adapter are created on every refresh instead of reusing the
            // previous ones.
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            lastWeekAdapter = new NextWeekAdapter(getActivity());
            recyclerView.setAdapter(lastWeekAdapter);
            lastWeekAdapter.replaceData(loalModel);
        } else {
            this.courseModel = courseModel;
            if (courseModel.getType().equals("1")) {
                recyclerView.setVisibility(View.VISIBLE);
                rlContainer.setVisibility(View.GONE);
                rlEmpty.setVisibility(View.GONE);
                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                lastWeekAdapter = new NextWeekAdapter(getActivity());
                recyclerView.setAdapter(lastWeekAdapter);
                lastWeekAdapter.replaceData(courseModel);
            } else if (courseModel.getType().equals("2")) {
                recyclerView.setVisibility(View.GONE);
                rlEmpty.setVisibility(View.GONE);
                rlContainer.setVisibility(View.VISIBLE);
                // Loads the week image into the view, showing the loading drawable until it
                // arrives.
                LoadBitmap.setBitmapEx(imgCousrse, courseModel.getWeekimg(), R.drawable.shape_loading_bg);
            }
        }
    }


    /**
     * The placeholder uses type "1" so refreshUi shows it as a list, starts on next Monday and has
     * days 1 to 7 with empty morning and afternoon text.
     */
    private CourseModel initLoalModel(String classId) {
        CourseModel courseModel = new CourseModel();
        courseModel.setType("1");
        courseModel.setWeekimg("");
        courseModel.setClassid(classId);
        courseModel.setId("");
        String nextMondayFormat = new CalendarUtil().getNextMondayFormat();
        courseModel.setStartdate(nextMondayFormat);

        List<WeekModel> weekModelList = courseModel.weekModelList;
        // The loop runs for index 1 through 7, adding one WeekModel per weekday to the model's own
        // list.
        for (int index = 1; index < 8; index++) {
            WeekModel weekModel = new WeekModel();
            weekModel.setWeek(String.valueOf(index));
            weekModel.setAmtext("");
            weekModel.setPmtext("");
            weekModelList.add(weekModel);
        }
        return courseModel;
    }


    public CourseModel getCourceModel() {
        return courseModel;
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.img_cousrse) {
            if (getActivity() == null) {
                return;
            }
            // Prefers preview; otherwise opens the model's week image, and does nothing if neither
            // is set.
            if (preview != null && !TextUtils.isEmpty(preview)) {
                ImageBrowseActivity.launch(getActivity(), preview);
            } else {
                if (courseModel != null && !TextUtils.isEmpty(courseModel.getWeekimg())) {
                    ImageBrowseActivity.launch(getActivity(), courseModel.getWeekimg());
                }
            }
        }
    }

    /**
     * 点击下一页回调
     */
    @Override
    public void onNextPageSelected(int eventCode, String classId) {
        if (getActivity() == null) {
            return;
        }
        boolean isConnect = NetWorkStateUtils.checkNetworkState(getActivity());
        // When offline, a toast is shown and no dialog or request is started.
        if (!isConnect) {
            ToastUtils.showLongToastSafe(R.string.network_off);
            return;
        }
        // A null or empty class id sends nothing.
        if (classId != null && !TextUtils.isEmpty(classId)) {
            showWaitDialog(null, false);
            // Only event code 2 sends the request.
            if (eventCode == 2) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    CalendarUtil calendarUtil = new CalendarUtil();
                    String nextMondayFormat = calendarUtil.getNextMondayFormat();
                    // The request body is a JSON object with the next Monday's date and the class
                    // id, URL-encoded as UTF-8 and sent as the request content.
                    jsonObject.put("date", nextMondayFormat);
                    jsonObject.put("classid", classId);
                    String encode = URLEncoder.encode(jsonObject.toString(), "UTF-8");
                    CourseWeekController controller = new CourseWeekController();
                    // Must run before contentRequest so the reply is delivered through
                    // renvivoHandler.
                    controller.init(dataInitConfig, renvivoHandler);
                    controller.contentRequest(RenvivoMessage.REQUSET_WEEK_DATA, encode);
                    MobclickAgent.onEvent(getActivity(), "e_c_reload");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }


}
