/*
 * Shows a class's weekly course plan on three pager pages: last week, this week and next week.
 * Teachers can pick a class from a top popup and, on the this-week and next-week pages, edit the
 * plan, upload a plan image or copy the previous week's plan. Parents get a read-only view, and
 * opening the screen clears their weekplan red-dot flag. Page selection is passed to listeners set
 * through the setonXPageSelected methods. Network replies arrive in callbackMessages, which parses
 * them into a CourseModel and hands it to the fragment of whichever page is current. The image
 * flow runs from the picker result to the upload, then to publishCourse, then to the
 * PUBLISH_COURSE reply.
 */
package com.renvivo.parents.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.adpater.CourseAdapter;
import com.renvivo.parents.controller.CourseCopyController;
import com.renvivo.parents.controller.PublishCourseWeekController;
import com.renvivo.parents.controller.ReadStateFlagController;
import com.renvivo.parents.data.ClassData;
import com.renvivo.parents.data.CourseModel;
import com.renvivo.parents.data.MenuModel;
import com.renvivo.parents.data.TeacherLoginData;
import com.renvivo.parents.data.WeekModel;
import com.renvivo.parents.fragments.LastWeekFragment;
import com.renvivo.parents.fragments.NextWeekFragment;
import com.renvivo.parents.fragments.ThisweekFragment;
import com.renvivo.parents.http.RenvivoHandler;
import com.renvivo.parents.http.RenvivoMessage;
import com.renvivo.parents.http.UploadImage;
import com.renvivo.parents.utils.CalendarUtil;
import com.renvivo.parents.utils.ToastUtils;
import com.renvivo.parents.view.ConfirmDialog2;
import com.renvivo.parents.view.PagerSlidingTabStrip;
import com.renvivo.parents.view.TitleMenuPopWindow;
import com.renvivo.parents.view.TopPopWindow;
import com.umeng.analytics.MobclickAgent;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CourseWeekActivity extends BaseActivity implements RenvivoHandler.Callback, TopPopWindow.TopPopWindowListSelectListener, View.OnClickListener, ViewPager.OnPageChangeListener, UploadImage.UploadCallback {
    private PagerSlidingTabStrip lpIndicator;
    private ViewPager viewpager;
    private CourseAdapter courseAdapter;
    private TopPopWindow mTopPopWindow;
    private ImageView xiaWihte;
    CalendarUtil calendarUtil = new CalendarUtil();
    /**
     * Labels in pager order: position 0 is last week, 1 is this week and 2 is next week. This
     * order must match the fragment list built in initView, because later code casts fragments by
     * position.
     */
    private final String[] TITLE = {RenvivoAppction.getApplication().getString(R.string.last_week), RenvivoAppction.getApplication().getString(R.string.this_week), RenvivoAppction.getApplication().getString(R.string.next_week)};
    /**
     * Reusable upload list. setWeekFragmentImagePath clears it each time, so the uploader receives
     * exactly one path.
     */
    private List<Object> data = new ArrayList<Object>();
    private ImageView rightEdit;
    private TextView centerTv;
    private ImageView leftBack;
    /**
     * The three page listeners stay null until their setters are called. While a listener is null,
     * selecting its page or reloading it does nothing.
     */
    private onLastPageSelected onLastPagerselected;
    private onThisPageSelected onThispageSelected;
    private onNextPageSelected onNextpageSelected;
    private LinearLayout rightLL;
    private LinearLayout leftTopc;
    private LinearLayout llTitleCenter;
    /**
     * Read from the launch intent with a default of 4. It is only tested for being non-negative,
     * so a missing extra still clears the parent red dot.
     */
    private int index;
    /**
     * The teacher's active class. It stays null for parents and for teachers with no classes, and
     * menu actions check it before use.
     */
    private ClassData mCurrentClass;
    private PublishCourseWeekController publishCourseController;
    private int currentPosition;
    /**
     * Static, so it is shared by every instance and keeps its last value across launches. It is
     * set only for parents whose login data has a Baby, and it serves as the class id when the
     * last-week and this-week pages load.
     */
    public static String babyId;
    private RelativeLayout rLTop;

    /**
     * Starts the screen with the given index extra, which initView reads to decide on red-dot
     * clearing.
     */
    public static void launch(Activity context, int index) {
        Intent intent = new Intent(context, CourseWeekActivity.class);
        intent.putExtra("index", index);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activty_course_week);
        initView();
    }

    private void initView() {
        Intent intent = getIntent();
        // Defaults to 4 when the caller passed no index, which still satisfies the index >= 0
        // check below.
        index = intent.getIntExtra("index", 4);
        rLTop = (RelativeLayout) findViewById(R.id.rl_top);
        rightEdit = (ImageView) findViewById(R.id.right_edit);
        xiaWihte = (ImageView) findViewById(R.id.xia_wihte);
        centerTv = (TextView) findViewById(R.id.center_tv);
        leftBack = (ImageView) findViewById(R.id.left_back);
        rightLL = (LinearLayout) findViewById(R.id.right_ll);
        leftTopc = (LinearLayout) findViewById(R.id.left_topc);
        llTitleCenter = (LinearLayout) findViewById(R.id.ll_title_center);

        lpIndicator = (PagerSlidingTabStrip) findViewById(R.id.lp_indicator);

        viewpager = (ViewPager) findViewById(R.id.viewpager);
        // Fragments are added as last, this, next so that adapter positions 0, 1 and 2 line up
        // with TITLE and with the casts done elsewhere.
        ArrayList<Fragment> fragments = new ArrayList<>();

        LastWeekFragment lastWeekFragment = new LastWeekFragment();
        NextWeekFragment nextWeekFragment = new NextWeekFragment();
        ThisweekFragment thisweekFragment = new ThisweekFragment();
        fragments.add(lastWeekFragment);
        fragments.add(thisweekFragment);
        fragments.add(nextWeekFragment);

        courseAdapter = new CourseAdapter(getSupportFragmentManager(), TITLE, fragments);
        viewpager.setAdapter(courseAdapter);
        lpIndicator.setViewPager(viewpager);
        rightLL.setOnClickListener(this);
        leftTopc.setOnClickListener(this);

        // Opens on this week. The page-change listener is attached only near the end of this
        // method.
        viewpager.setCurrentItem(1);

        // Teacher branch: the title bar opens the class popup, and the active class comes from the
        // app-wide selection.
        if (!mDataInitConfig.isParentLogin()) {
            llTitleCenter.setOnClickListener(this);

            if (RenvivoAppction.getCurrntSelectClass() != null) {
                ClassData c = RenvivoAppction.getCurrntSelectClass();
                // A selected class whose id is "-1" is handled like no selection: the first class
                // from TeacherLoginData.classes is used, or a no-class title is shown if that list
                // is null or empty.
                if (c.id.equals("-1")) {

                    // The returned value is not used; the class list is read from the static
                    // TeacherLoginData.classes field.
                    RenvivoAppction.getDataInitConfig().getTeacherLoginData();
                    ArrayList<ClassData> classes = TeacherLoginData.classes;
                    if (classes != null && classes.size() > 0) {
                        mCurrentClass = classes.get(0);
                        centerTv.setText(classes.get(0).getName() + getString(R.string.course_week));
                    } else {
                        centerTv.setText(R.string.course_week_no_class);
                    }
                } else {
                    mCurrentClass = c;
                    String name = c.getName();

                    centerTv.setText(name + getString(R.string.course_week));
                }
            } else {
                // Same fallback as the "-1" case when no class is selected at all.
                RenvivoAppction.getDataInitConfig().getTeacherLoginData();
                ArrayList<ClassData> classes = TeacherLoginData.classes;
                if (classes != null && classes.size() > 0) {
                    mCurrentClass = classes.get(0);
                    centerTv.setText(classes.get(0).getName() + getString(R.string.course_week));
                } else {
                    centerTv.setText(R.string.course_week_no_class);
                }
            }
        } else {
            // Parent branch: the edit menu and the dropdown arrow are hidden, so only viewing
            // remains.
            rightLL.setVisibility(View.GONE);
            xiaWihte.setVisibility(View.GONE);
            centerTv.setText(R.string.title_course_week);
            // If Baby is null, babyId is not reassigned and keeps whatever static value it already
            // had.
            if (mDataInitConfig.getParentLoginData().Baby != null)
                babyId = mDataInitConfig.getParentLoginData().Baby.classid;
        }

        lpIndicator.setOnPageChangeListener(this);
        lpIndicator.setTextColor(Color.parseColor("#999999"));
        lpIndicator.setSelectedTextColor(Color.parseColor("#3C3C3C"));
        lpIndicator.setIndicatorColor(Color.parseColor("#3FDAB8"));
        lpIndicator.setIndicatorinFollower(true);
        // A colour of 0 is fully transparent, so the strip draws no underline or dividers; only
        // the indicator is coloured.
        lpIndicator.setUnderlineColor(0);
        lpIndicator.setDividerColor(0);
        // Only parents clear the red dot; teachers never send the read flag.
        if (mDataInitConfig.isParentLogin()) {
            if (index >= 0)
                clearReddot();
        }
    }

    /**
     * Called for page 0 with the page position and the class id to load, from both
     * requestCourseWeekData and onPageSelected.
     */
    public interface onLastPageSelected {
        public void onLastPageSelected(int position, String classid);
    }

    public void setonLastPageSelected(onLastPageSelected onLastPagerselected) {
        this.onLastPagerselected = onLastPagerselected;
    }

    /**
     * Called for page 1 (this week) with the page position and the class id to load.
     */
    public interface onThisPageSelected {
        public void onThisPageSelected(int position, String classid);
    }

    public void setonThisPageSelected(onThisPageSelected onThispageSelected) {
        this.onThispageSelected = onThispageSelected;
    }

    /**
     * Called for page 2 (next week) with the page position and the class id to load.
     */
    public interface onNextPageSelected {
        public void onNextPageSelected(int position, String classid);
    }

    public void setonNextPageSelected(onNextPageSelected onNextpageSelected) {
        this.onNextpageSelected = onNextpageSelected;
    }

    /**
     * Opens the teacher class picker under the given view; x and y are not used. The popup is
     * built once and reused. The offset centres it horizontally, for example a 1080-pixel view and
     * a 600-pixel popup give xoff (1080 - 600) / 2 = 240, and a popup wider than the view gets a
     * negative offset.
     */
    public void showTopPopWindow(View v, int x, int y) {
        if (mDataInitConfig.isParentLogin()) {
            return;
        }
        if (mTopPopWindow == null) {
            mTopPopWindow = new TopPopWindow(this, this);
        }
        int popWidth = mTopPopWindow.getWidth();
        int viewWidth = v.getWidth();
        int xoff = (viewWidth - popWidth) / 2;
        mTopPopWindow.showPopupWindow(v, xoff, 0);
    }


    /**
     * Handles every network reply. The wait dialog is closed first, the body is taken as text and
     * arg1 carries the status. A literal "[]" body means there is no plan. The method always
     * returns false.
     */
    @Override
    public boolean callbackMessages(Message message) {
        hideDialog();
        String result = message.obj.toString();
        int nStatus = message.arg1;
        switch (message.what) {
            // Week data load: the status is not checked here. An empty body refreshes the current
            // page with null, anything else is parsed as a week plan.
            case RenvivoMessage.REQUSET_WEEK_DATA: {
                if (!"[]".equals(result)) {
                    CourseModel courseModel = new CourseModel();
                    courseModel = courseModel.parserWeekData(result);
                    setCourseWeejkDataRefreshUi(courseModel);
                } else {
                    setCourseWeejkDataRefreshUi(null);
                }
                break;
            }
            // Copy result: with status 0 and data, the copied plan is shown and a success toast
            // appears. With status 0 and "[]", there was nothing to copy, so a blank plan is
            // published instead. Any other status shows an error toast.
            case RenvivoMessage.GET_COURSE_COPY: {
                if (nStatus == 0) {
                    if (!"[]".equals(result)) {
                        CourseModel courseModel = new CourseModel();
                        courseModel = courseModel.parserWeekData(result);
                        setCourseWeejkDataRefreshUi(courseModel);
                        ToastUtils.showLongToastSafe(R.string.course_week_copy_up_s);
                    } else {
                        try {
                            // Blank plan: type "1" with no image and an empty id, built for the
                            // current class.
                            CourseModel      model;
                            List<WeekModel> weekModelList;
                            model = new CourseModel();
                            model.setType("1");
                            model.setWeekimg("");
                            model.setClassid(mCurrentClass.id);
                            model.setId("");
                            // The start date follows the visible page: next Monday on page 2,
                            // otherwise this week's Monday. Copy is only offered on pages 1 and 2.
                            model.setStartdate(viewpager.getCurrentItem() == 2 ? calendarUtil.getNextMondayFormat() : calendarUtil.getMondayOFWeek());
                            weekModelList = model.weekModelList;
                            // Runs for i = 1 to 7, adding seven day entries with week "1" to "7"
                            // and empty morning and afternoon text.
                            for (int i = 1; i < 8; i++) {
                                WeekModel weekModel = new WeekModel();
                                weekModel.setWeek(String.valueOf(i));
                                weekModel.setAmtext("");
                                weekModel.setPmtext("");
                                weekModelList.add(weekModel);
                            }
                            publishCourseController = new PublishCourseWeekController();
                            JSONObject params = new JSONObject();
                            params.put("classid", model.getClassid());
                            params.put("id", model.getId());
                            params.put("type", model.getType());
                            params.put("startdate", model.getStartdate());
                            params.put("weekimg", model.getWeekimg());
                            JSONArray jsonArrayWeekModel = new JSONArray();
                            for (int x = 0; x < weekModelList.size(); x++) {
                                WeekModel temWeekModel = weekModelList.get(x);
                                JSONObject weekModelJson = new JSONObject();
                                weekModelJson.put("week", temWeekModel.getWeek());
                                weekModelJson.put("amtext", temWeekModel.getAmtext());
                                weekModelJson.put("pmtext", temWeekModel.getPmtext());
                                jsonArrayWeekModel.put(weekModelJson);
                            }
                            params.put("content", jsonArrayWeekModel);
                            // The whole JSON body is URL-encoded as UTF-8 and sent as the single
                            // argument. The reply comes back here as PUBLISH_COURSE.
                            String encode = URLEncoder.encode(params.toString(), "UTF-8");
                            pushEvent(publishCourseController, RenvivoMessage.PUBLISH_COURSE, new Object[]{encode});

                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                        break;
                    }

                } else {
                    ToastUtils.showLongToastSafe(R.string.course_week_request_err);
                    break;

                }
                // The current page is refreshed with the returned data as well
                if (!"[]".equals(result)) {
                    CourseModel courseModel = new CourseModel();
                    courseModel = courseModel.parserWeekData(result);
                    setCourseWeejkDataRefreshUi(courseModel);
                } else {
                    setCourseWeejkDataRefreshUi(null);
                }
                break;
            }

            // Publish reply: on status 0 the returned body is parsed as the new plan for the
            // current page. A non-zero status leaves the page unchanged with no message.
            case RenvivoMessage.PUBLISH_COURSE: {
                hideDialog();
                if (nStatus == 0) {
                    CourseModel courseModel = new CourseModel();
                    courseModel = courseModel.parserWeekData(result);
                    setCourseWeejkDataRefreshUi(courseModel);
                }
            }
            break;
            // The reply to the parent red-dot clear needs no UI work.
            case RenvivoMessage.READ_STATE_FLAG: {

            }
            break;
        }
        return false;
    }

    /**
     * Tells the server the parent has read the "weekplan" item. It is sent without a wait dialog,
     * and failures are only printed.
     */
    private void clearReddot() {
        try {
            String reddot = "weekplan";
            HashMap<String, Object> params = new HashMap<>();
            params.put("readtype", reddot);
            ReadStateFlagController controller = new ReadStateFlagController();
            pushEventNoDialog(controller, params, RenvivoMessage.READ_STATE_FLAG);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Class chosen in the top popup. A null choice falls back to the first teacher class, then the
     * title is updated and the current page reloads for that class. Parents are ignored
     * throughout.
     */
    @Override
    public void popWindowlistSelect(ClassData classData) {
        if (!mDataInitConfig.isParentLogin()) {
            if (classData != null) {
                mCurrentClass = classData;
            } else {
                RenvivoAppction.getDataInitConfig().getTeacherLoginData();
                ArrayList<ClassData> classes = TeacherLoginData.classes;
                if (classes != null && classes.size() > 0) {
                    mCurrentClass = classes.get(0);
                }
            }
        }
        if (!mDataInitConfig.isParentLogin()) {
            centerTv.setText(mCurrentClass.name + getString(R.string.course_week));
        }
        if (!mDataInitConfig.isParentLogin()) {
            requestCourseWeekData(viewpager.getCurrentItem(), mCurrentClass.id);
            MobclickAgent.onEvent(this, "e_c_reload");
        }
    }

    /**
     * Sends a reload to the listener for the given page. Indexes outside 0 to 2, or a null
     * listener, do nothing.
     */
    private void requestCourseWeekData(int index, String classId) {
        if (index == 0) {
            if (onLastPagerselected != null) {
                onLastPagerselected.onLastPageSelected(index, classId);
            }
        } else if (index == 1) {
            if (onThispageSelected != null) {

                onThispageSelected.onThisPageSelected(index, classId);

            }
        } else if (index == 2) {
            if (onNextpageSelected != null) {
                onNextpageSelected.onNextPageSelected(index, classId);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Pairs with onPause so the analytics library can track this screen's sessions.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_topc:
                finish();
                break;
            case R.id.right_ll:
                // The last-week page is read-only, so the menu does not open there. That is also
                // why the menu handlers below only deal with pages 1 and 2.
                if (viewpager.getCurrentItem() == 0) {
                    break;
                }
                showRightMenu(rLTop);
                break;
            case R.id.ll_title_center:
                // The x and y arguments are ignored by showTopPopWindow; only the anchor view
                // matters.
                showTopPopWindow(rLTop, 0, rLTop.getHeight());
                break;
        }
    }

    /**
     * Builds the teacher menu: id 1 edits, id 2 uploads a plan image and id 3 copies the previous
     * week. Each action first needs a current class with a non-null id, otherwise it shows the
     * no-class toast.
     */
    private void showRightMenu(View v) {
        TitleMenuPopWindow titleMenuPopWindow = new TitleMenuPopWindow(CourseWeekActivity.this);
        titleMenuPopWindow.addMenu(new MenuModel(1, getString(R.string.course_week_edit)));
        titleMenuPopWindow.addMenu(new MenuModel(2, getString(R.string.course_week_photo)));
        titleMenuPopWindow.addMenu(new MenuModel(3, getString(R.string.couser_copy_up)));
        titleMenuPopWindow.setMenuClickListener(new TitleMenuPopWindow.MenuClickListener() {
            @Override
            public void onClick(MenuModel item, View view, int position) {
                switch (item.id) {
                    case 1:
                        if (mCurrentClass != null) {
                            if (mCurrentClass.id != null) {
                                MobclickAgent.onEvent(CourseWeekActivity.this, "e_s_edit_courseweek");
                                CourseModel courseModel;
                                int currentItem = viewpager.getCurrentItem();
                                switch (currentItem) {
                                    case 1:
                                        // The adapter is asked for the fragment already at this
                                        // position. The cast relies on position 1 holding
                                        // ThisweekFragment, as set up in initView.
                                        ThisweekFragment fragment1 = (ThisweekFragment) viewpager.getAdapter().instantiateItem(viewpager, currentItem);
                                        courseModel = fragment1.getCourceModel();
                                        // Request code 3000 is matched in onActivityResult, where
                                        // the edited model from the result replaces the page
                                        // content.
                                        EditCourseActivity.launch(CourseWeekActivity.this, 3000, courseModel, mCurrentClass.id, currentItem);
                                        break;
                                    case 2:
                                        NextWeekFragment fragment2 = (NextWeekFragment) viewpager.getAdapter().instantiateItem(viewpager, currentItem);
                                        courseModel = fragment2.getCourceModel();
                                        EditCourseActivity.launch(CourseWeekActivity.this, 3000, courseModel, mCurrentClass.id, currentItem);
                                        break;
                                }
                                break;
                            } else {
                                ToastUtils.showLongToast(R.string.course_week_no_class);
                                break;
                            }
                        } else {
                            ToastUtils.showLongToast(R.string.course_week_no_class);
                            break;
                        }
                    case 2:
                        if (mCurrentClass != null) {
                            if (mCurrentClass.id != null) {
                                MobclickAgent.onEvent(CourseWeekActivity.this, "e_s_select_photo_courseweek");
                                CourseModel courseModel;
                                int currentItem = viewpager.getCurrentItem();
                                switch (currentItem) {
                                    case 1:
                                        ThisweekFragment fragment1 = (ThisweekFragment) viewpager.getAdapter().instantiateItem(viewpager, currentItem);
                                        courseModel = fragment1.getCourceModel();
                                        if (courseModel != null) {
                                            // Type "2" marks an image plan, the type publishCourse
                                            // sends, so the picker opens at once. Any other type,
                                            // such as the text plan type "1", first asks for
                                            // confirmation through showPictureCutDialog. A null
                                            // model does nothing.
                                            if (courseModel.getType() != null && "2".equals(courseModel.getType())) {
                                                ArrayList<String> defaultCheckPath = new ArrayList<>();
                                                // Request code 3333 is matched in onActivityResult,
                                                // which reads the first chosen image path.
                                                MultiImageSelectorActivity2.launch(CourseWeekActivity.this, 3333, 1, true, 1, defaultCheckPath);
                                            } else {
                                                showPictureCutDialog();
                                            }
                                        }
                                        break;
                                    case 2:
                                        NextWeekFragment fragment2 = (NextWeekFragment) viewpager.getAdapter().instantiateItem(viewpager, currentItem);
                                        courseModel = fragment2.getCourceModel();
                                        if (courseModel != null) {
                                            if (courseModel.getType() != null && "2".equals(courseModel.getType())) {
                                                ArrayList<String> defaultCheckPath = new ArrayList<>();
                                                MultiImageSelectorActivity2.launch(CourseWeekActivity.this, 3333, 1, true, 1, defaultCheckPath);
                                            } else {
                                                showPictureCutDialog();
                                            }
                                        }
                                        break;
                                }
                                break;
                            } else {
                                ToastUtils.showLongToast(R.string.course_week_no_class);
                                break;
                            }
                        } else {
                            ToastUtils.showLongToast(R.string.course_week_no_class);
                            break;
                        }
                    case 3:
                        if (mCurrentClass != null) {
                            if (mCurrentClass.id != null) {
                                MobclickAgent.onEvent(CourseWeekActivity.this, "e_s_copy_courseweek");
                                showCopyDialog();
                                break;
                            } else {
                                ToastUtils.showLongToast(R.string.course_week_no_class);
                                // Returning ends the listener just as break would, since nothing
                                // follows the switch.
                                return;
                            }
                        } else {
                            ToastUtils.showLongToast(R.string.course_week_no_class);
                            return;
                        }
                }
            }
        });
        titleMenuPopWindow.showPopupWindow(v, 25, 0);
    }

    /**
     * Confirmation shown before an image replaces a non-image plan. Only confirming opens the
     * single-image picker with request code 3333; cancelling does nothing.
     */
    private void showPictureCutDialog() {
        ConfirmDialog2 dialog = new ConfirmDialog2(this);
        dialog.setCancelable(true);
        dialog.setRightBtnText(android.R.string.ok);
        dialog.setText(getString(R.string.dialog_course_edit_tips));
        dialog.setCallback(new ConfirmDialog2.DialogCallback() {
            @Override
            public void submit() {
                ArrayList<String> defaultCheckPath = new ArrayList<>();
                MultiImageSelectorActivity2.launch(CourseWeekActivity.this, 3333, 1, true, 1, defaultCheckPath);
            }

            @Override
            public void cancel() {

            }
        });
        dialog.show();
    }

    /**
     * After confirmation, asks the server to copy the previous week's plan into the visible week
     * for the current class. The reply arrives as GET_COURSE_COPY.
     */
    private void showCopyDialog() {
        ConfirmDialog2 dialog = new ConfirmDialog2(this);
        dialog.setCancelable(true);
        dialog.setRightBtnText(android.R.string.ok);
        dialog.setText(getString(R.string.dialog_course_week_copy));
        dialog.setCallback(new ConfirmDialog2.DialogCallback() {
            @Override
            public void submit() {
                try {
                    CourseCopyController controller = new CourseCopyController();
                    JSONObject params = new JSONObject();
                    int item = viewpager.getCurrentItem();

                    // On page 1 the target is this week's Monday and the source is the
                    // previous-week date from CalendarUtil. On page 2 the target is next Monday
                    // and the source is this Monday, so the source is always the week before the
                    // target.
                    if (item == 1) {
                        String mondayOFWeek = calendarUtil.getMondayOFWeek();
                        String preWeek = calendarUtil.getPreviousWeekdayFormat();
                        params.put("date", mondayOFWeek);
                        params.put("lastdate", preWeek);
                    } else if (item == 2) {
                        String nextmonday = calendarUtil.getNextMondayFormat();
                        String mondayOFWeek = calendarUtil.getMondayOFWeek();
                        params.put("date", nextmonday);
                        params.put("lastdate", mondayOFWeek);
                    }
                    // A null mCurrentClass would throw here, and the catch below would swallow the
                    // error so no request is sent.
                    params.put("classid", mCurrentClass.id);
                    String encode = URLEncoder.encode(params.toString(), "UTF-8");
                    pushEvent(controller, RenvivoMessage.GET_COURSE_COPY, new Object[]{encode});
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void cancel() {

            }
        });
        dialog.show();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Loads the plan for the selected page. Parents load by their baby's class id, and only when
     * Baby exists. Teachers load by the current class id, and nothing is loaded while no class is
     * set.
     */
    @Override
    public void onPageSelected(int position) {
        currentPosition = position;
        // Teachers lose the edit icon on the read-only last-week page.
        if (!mDataInitConfig.isParentLogin()) {
            if (position == 0) {
                rightEdit.setVisibility(View.GONE);
            } else
                rightEdit.setVisibility(View.VISIBLE);
        }
        if (mDataInitConfig.isParentLogin()) {
            if (position == 0) {
                if (onLastPagerselected != null) {
                    if (mDataInitConfig.getParentLoginData().Baby != null) {
                        MobclickAgent.onEvent(this, "e_s_p_last_courseweek_detail");
                        // Pages 0 and 1 use the static babyId, while page 2 reads Baby.classid
                        // directly. initView fills babyId from that same field.
                        onLastPagerselected.onLastPageSelected(position, babyId);
                    }
                }
            } else if (position == 1) {
                if (onThispageSelected != null) {
                    if (mDataInitConfig.getParentLoginData().Baby != null) {
                        MobclickAgent.onEvent(this, "e_s_p_this_courseweek_detail");
                        onThispageSelected.onThisPageSelected(position, babyId);
                    }
                }
            } else if (position == 2) {
                if (onNextpageSelected != null) {
                    if (mDataInitConfig.getParentLoginData().Baby != null) {
                        MobclickAgent.onEvent(this, "e_s_p_next_courseweek_detail");
                        onNextpageSelected.onNextPageSelected(position, mDataInitConfig.getParentLoginData().Baby.classid);
                    }
                }
            }
        } else {
            if (position == 0) {
                if (onLastPagerselected != null) {
                    // The analytics event is logged even when no class is set and the method
                    // returns right after.
                    MobclickAgent.onEvent(this, "e_s_t_last_courseweek_detail");
                    if (mCurrentClass == null) {
                        return;
                    }
                    if (mCurrentClass.id != null) {
                        onLastPagerselected.onLastPageSelected(position, mCurrentClass.id);
                    }
                }
            } else if (position == 1) {
                if (onThispageSelected != null) {
                    MobclickAgent.onEvent(this, "e_s_t_this_courseweek_detail");
                    if (mCurrentClass == null) {
                        return;
                    }
                    if (mCurrentClass.id != null) {
                        onThispageSelected.onThisPageSelected(position, mCurrentClass.id);

                    }
                }
            } else if (position == 2) {
                if (onNextpageSelected != null) {
                    MobclickAgent.onEvent(this, "e_s_t_next_courseweek_detail");
                    if (mCurrentClass == null) {
                        return;
                    }
                    if (mCurrentClass.id != null) {
                        onNextpageSelected.onNextPageSelected(position, mCurrentClass.id);
                    }
                }
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    /**
     * A null path is ignored. Otherwise the upload list is reset to just this path.
     */
    private void setWeekFragmentImagePath(String path) {
        if (path == null) {
            return;
        }
        data.clear();
        data.add(path);
        upQiNiu(data);
    }

    /**
     * Uploads the image list with watermark mode -1 and shows a non-cancellable wait dialog. A
     * successful upload continues in uploadSuccessCallback, and the dialog is closed by the reply
     * handler once the publish call returns.
     */
    private void upQiNiu(List<Object> data) {
        UploadImage uploader = new UploadImage(mDataInitConfig, this);
        uploader.setWatermarkMode(-1);
        uploader.executeRun(data, false);
        showWaitDialog(getString(R.string.img_uploading), false);
    }


    /**
     * Only the first uploaded path is published. A null or empty list publishes nothing.
     */
    @Override
    public void uploadSuccessCallback(List<String> listPath) {
        if (listPath != null && listPath.size() > 0) {
            publishCourse(listPath.get(0));
        }
    }

    /**
     * Publishes the current page's plan as an image (type "2") for the current class. The start
     * date and the existing plan id depend on the page. An empty id is sent when the page's
     * fragment has no model yet.
     */
    private void publishCourse(String path) {
        try {
            CourseModel courceModel;
            PublishCourseWeekController controller = new PublishCourseWeekController();
            JSONObject params = new JSONObject();
            params.put("classid", mCurrentClass.id);
            params.put("type", "2");

            int currentItem = viewpager.getCurrentItem();
            switch (currentItem) {
                case 1:
                    // This week starts on this week's Monday. Page 2 below uses next Monday,
                    // matching the dates used for blank plans and copies.
                    params.put("startdate", calendarUtil.getMondayOFWeek());
                    ThisweekFragment fragment1 = (ThisweekFragment) viewpager.getAdapter().instantiateItem(viewpager, currentItem);
                    courceModel = fragment1.getCourceModel();
                    if (courceModel != null) {
                        params.put("id", courceModel.getId());
                    } else {
                        params.put("id", "");
                    }
                    break;
                case 2:
                    params.put("startdate", calendarUtil.getNextMondayFormat());
                    NextWeekFragment fragment = (NextWeekFragment) viewpager.getAdapter().instantiateItem(viewpager, currentItem);
                    courceModel = fragment.getCourceModel();
                    if (courceModel != null) {
                        params.put("id", courceModel.getId());
                    } else {
                        params.put("id", "");
                    }
                    break;
            }
            params.put("weekimg", path);


            String encode = URLEncoder.encode(params.toString(), "UTF-8");
            pushEvent(controller, RenvivoMessage.PUBLISH_COURSE, new Object[]{encode});
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Delivers a plan to the fragment of the page visible when this runs, not necessarily the page
     * that made the request. A null model is passed through, which is how callers signal an empty
     * week.
     */
    private void setCourseWeejkDataRefreshUi(CourseModel courseModel) {
        int currentItem = viewpager.getCurrentItem();
        switch (currentItem) {
            case 0:
                LastWeekFragment lastWeekFragment = (LastWeekFragment) viewpager.getAdapter().instantiateItem(viewpager, currentItem);
                lastWeekFragment.refreshUi(courseModel);
                break;
            case 1:
                ThisweekFragment thisweekFragment = (ThisweekFragment) viewpager.getAdapter().instantiateItem(viewpager, currentItem);
                thisweekFragment.refreshUi(courseModel);
                break;
            case 2:
                NextWeekFragment nextWeekFragment = (NextWeekFragment) viewpager.getAdapter().instantiateItem(viewpager, currentItem);
                nextWeekFragment.refreshUi(courseModel);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 3333 is the single-image picker from the photo menu and the confirm dialog. Code
        // 3000 is the plan editor started from the edit menu. Cancelled results and missing data
        // are ignored.
        switch (requestCode) {
            case 3333:
                if (data != null && resultCode == RESULT_OK) {
                    // The picker returns its choices under this key; only the first entry is
                    // uploaded.
                    ArrayList<String> list = data.getStringArrayListExtra("image_list_intent_key");
                    if (list != null && list.size() > 0) {
                        setWeekFragmentImagePath(list.get(0));
                    }
                }
                break;
            case 3000:
                if (data != null && resultCode == RESULT_OK) {
                    if (data.hasExtra("edit_model")) {
                        CourseModel courseModel = data.getParcelableExtra("edit_model");
                        setCourseWeejkDataRefreshUi(courseModel);
                    }
                }
                break;
        }
    }

    /**
     * Returns the class id of the logged-in parent's baby. It returns null for teachers or when
     * the parent's login data has no Baby.
     */
    public String getBabyId() {
        if (mDataInitConfig.isParentLogin()) {
            if (mDataInitConfig.getParentLoginData().Baby != null) {
                return mDataInitConfig.getParentLoginData().Baby.classid;
            }
        }
        return null;
    }
}
