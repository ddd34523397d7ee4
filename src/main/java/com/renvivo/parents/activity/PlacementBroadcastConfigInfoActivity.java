/*
 * Shows one broadcast-control device's configuration (name, serial number and the count of bound
 * classes) and lets the user pick which classes, grouped by grade, it is bound to. onCreate reads
 * the device model from the launching Intent, wires the views and requests the grade/class tree by
 * serial number. onEventEnd parses that tree into modelList, where every GradeModel and ClassModel
 * carries a "1"/"0" select flag. The grade row (multiChoose) picks which grade's classes the class
 * row (multiChoose2) shows, with gradePostion holding that grade's index. Class clicks and the
 * select-all checkbox rewrite the flags in modelList and refresh the bound-class count. The right
 * title button sends the flagged class ids back, and a successful save closes the screen.
 */
package com.renvivo.parents.activity;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.controller.PlacementBroadcastController;
import com.renvivo.parents.data.ClassModel;
import com.renvivo.parents.data.GradeModel;
import com.renvivo.parents.data.PlacementBroadcastMolde;
import com.renvivo.parents.http.RenvivoMessage;
import com.renvivo.parents.utils.DensityUtils;
import com.renvivo.parents.utils.NetWorkStateUtils;
import com.renvivo.parents.utils.ToastUtils;
import com.renvivo.parents.view.ConfirmDialog;
import com.renvivo.parents.view.ConfirmDialog2;
import com.renvivo.parents.view.MultiLineChooseLayout;
import com.renvivo.parents.view.title.TitleHelp;
import com.umeng.analytics.MobclickAgent;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 设备设置界面
 */
public class PlacementBroadcastConfigInfoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Holds the grade and class rows; it is made visible only when the config response yields at
     * least one grade.
     */
    private LinearLayout gradeOrclassContainer;

    /**
     * Select-all for the grade now shown; its checked state is recomputed after every grade or
     * class click, and clicking it rewrites every class flag of that grade.
     */
    private CheckBox checkBox;
    /**
     * 配置名称
     */
    private TextView configInfoName;
    /**
     * 设备序列号
     */
    private TextView configInfoNum;
    /**
     * 配置class
     */
    private TextView configInfoClass;

    /**
     * 修改配置名称
     */
    private RelativeLayout rlPbName;

    /**
     * 年级
     */
    private MultiLineChooseLayout multiChoose;
    /**
     * 班级
     */
    private MultiLineChooseLayout multiChoose2;
    /**
     * 展开/收起控件父类
     */
    private LinearLayout ll_expand_c;
    /**
     * 展开/收起箭头
     */
    private ImageView iv_pb_arrow;
    /**
     * 展开/收起文字
     */
    private TextView btn_expand;

    /**
     * 年级班级数据
     */
    private List<GradeModel> modelList;
    //修改配置名称请求码
    private final int CHANGE_CONFIG_NAME = 16;
    //播控屏配置
    private PlacementBroadcastMolde placementBroadcastMoldeinfo;
    //是否成功加载了网络数据 展示 点配置
    private boolean isLoladDataSuccessed = false;
    //当前选中年级的下标
    public int gradePostion = 0;
    /**
     * Set true by any class click or checkbox click; only onLeftTitleClick reads it, to decide
     * whether leaving needs confirmation.
     */
    private boolean isChangeConfigInfo = false;


    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The layout must be set before initView, because initView looks up every view by id.
        setContentView(R.layout.activity_placement_broadcast_config);
        initView();
    }

    private void initView() {
        //播控屏配置
        placementBroadcastMoldeinfo = getIntent().getParcelableExtra("placementBroadcastMoldeinfo");

        rlPbName = (RelativeLayout) findViewById(R.id.rl_pb_name);

        rlPbName.setOnClickListener(this);

        configInfoName = (TextView) findViewById(R.id.tv_config_info_name);
        configInfoNum = (TextView) findViewById(R.id.tv_config_info_num);
        configInfoClass = (TextView) findViewById(R.id.tv_config_info_class);
        configInfoName.setText(placementBroadcastMoldeinfo.name);
        configInfoNum.setText(placementBroadcastMoldeinfo.sn);
        // Shows the count the device model brought with it; updateAssignClassCount replaces this
        // text with a count taken from the local flags after the first edit.
        String bindTotal = RenvivoAppction.getApplication().getString(R.string.config_class_count_piece_total);
        bindTotal = String.format(bindTotal, placementBroadcastMoldeinfo.num);
        configInfoClass.setText(bindTotal);
        gradeOrclassContainer = (LinearLayout) findViewById(R.id.ll_grade_or_class_container);
        multiChoose = (MultiLineChooseLayout) findViewById(R.id.multiChoose);
        ll_expand_c = (LinearLayout) findViewById(R.id.ll_expand_c);
        btn_expand = (TextView) findViewById(R.id.btn_expand);
        iv_pb_arrow = (ImageView) findViewById(R.id.iv_pb_arrow);
        ll_expand_c.setOnClickListener(this);
        multiChoose2 = (MultiLineChooseLayout) findViewById(R.id.multiChoose2);
        checkBox = (CheckBox) findViewById(R.id.checkbox);
        checkBox.setOnClickListener(this);

        // Grade click: switches the class row to the clicked grade and brings the checkbox and
        // grade flag in line with that grade's classes.
        multiChoose.setOnItemClickListener(new MultiLineChooseLayout.onItemClickListener() {
            @Override
            public void onItemClick(int gradeIndex, String gradeName) {
                // Stored first because changeGradeModelSelectStatus and the other helpers use
                // gradePostion as a fast-path index before they fall back to a search by name.
                gradePostion = gradeIndex;
                multiChoose2.setClassList(modelList, gradeName);
                // Opening a grade sets its flag to "1" when any class in it is selected, and to
                // "0" otherwise. A partly selected grade therefore stays in the count and the
                // save.
                boolean isAllCancel = isSelectAllItemByGradeName(gradeIndex, gradeName);
                if (modelList != null && modelList.size() > gradeIndex) {
                    GradeModel model = modelList.get(gradeIndex);
                    String isSelect = changeGradeModelSelectStatus(gradeName) ? "1" : "0";
                    model.select = isSelect;
                }
                // Checked only when no class in the newly shown grade is flagged "0".
                checkBox.setChecked(isAllCancel);
            }
        });

        // Class click: gradeIndex here is the clicked item's position in the class row, not a
        // grade index.
        multiChoose2.setOnItemClickListener(new MultiLineChooseLayout.onItemClickListener() {
            @Override
            public void onItemClick(int gradeIndex, String className) {
                isChangeConfigInfo = true;
                // Flips the clicked class between "0" and "1" in modelList before the grade flag
                // is recomputed from those class flags.
                updateClassNameStateByNmae(className, gradeIndex);
                String gradeName = multiChoose.getSelectedItemText();
                boolean bool = changeGradeModelSelectStatus(gradeName);
                // Redraws the current grade's label to match whether any of its classes is now
                // selected.
                multiChoose.refrshGradeTextView(gradePostion, gradeName, bool);
                //checkbox是否要选中
                checkBox.setChecked(isSelectAllItemByGradeName(gradePostion, gradeName));
                // Recounted after the grade flag is updated, since the count skips grades flagged
                // "0".
                updateAssignClassCount();
            }
        });

        // Runs once, after the first layout: it records the grade row's full height and then
        // clamps the row to 33dp, so it starts collapsed to one line. This matches isSHow starting
        // as true.
        multiChoose.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                multiChoose.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                measuredHeight = multiChoose.getMeasuredHeight();
                ViewGroup.LayoutParams layoutParams = multiChoose.getLayoutParams();
                layoutParams.height = DensityUtils.dp2px(33f);
                multiChoose.requestLayout();
            }
        });

        // The serial number is URL-encoded as UTF-8; with no device model an empty sn is sent. If
        // encoding throws, the stack trace is printed and no request is made.
        try {
            HashMap<String, Object> datas = new HashMap<String, Object>();
            String sn = "";
            if (placementBroadcastMoldeinfo != null) {
                sn = URLEncoder.encode(placementBroadcastMoldeinfo.sn, "UTF-8");
            }
            datas.put("sn", sn);
            // The reply comes back through onEventEnd under PLACEMENT_BROADCAST_CONFIG_INFO.
            pushEvent(new PlacementBroadcastController(), datas, RenvivoMessage.PLACEMENT_BROADCAST_CONFIG_INFO);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initActivityAttribute(TitleHelp.ActivityAttribute attr) {
        super.initActivityAttribute(attr);
        attr.isTitleLeftButton = true;
        attr.titleContentText = getResources().getString(R.string.title_placement_broadcast_config);
        attr.isTitleRightButton = true;
        attr.titleRightImgId = R.drawable.selector_pb_config_right;
    }

    /**
     * Entry point for this screen; the extra key must stay equal to the one read in initView.
     */
    public static void launch(Context context, PlacementBroadcastMolde placementBroadcastMolde) {
        Intent intent = new Intent(context, PlacementBroadcastConfigInfoActivity.class);
        intent.putExtra("placementBroadcastMoldeinfo", placementBroadcastMolde);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng analytics session tracking; every onResume call is paired with the onPause call
        // below.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onEventEnd(int eventID, int result, String data) {
        super.onEventEnd(eventID, result, data);
        hideDialog();
        switch (eventID) {
            case RenvivoMessage.PLACEMENT_BROADCAST_CONFIG_INFO:
                if (result == 0) {
                    try {
                        // Set before parsing, so it stays true even if parseGradeModel3 throws or
                        // returns an empty list. The save still needs a non-empty modelList.
                        isLoladDataSuccessed = true;
                        modelList = GradeModel.parseGradeModel3(data);
                        if (null != modelList && modelList.size() > 0) {
                            gradeOrclassContainer.setVisibility(View.VISIBLE);
                            multiChoose.setGradeList(modelList);
                            // A second one-shot layout pass, run after the grades are bound. The
                            // expand/collapse control is hidden when every grade fits on one line.
                            multiChoose.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                @Override
                                public void onGlobalLayout() {
                                    multiChoose.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                    if (multiChoose.isOnlyOneLine()) {
                                        ll_expand_c.setVisibility(View.GONE);
                                    } else {
                                        ll_expand_c.setVisibility(View.VISIBLE);
                                    }
                                }
                            });
                            if (modelList != null && modelList.size() > 0) {
                                // The first grade is shown by default. This agrees with
                                // gradePostion, which is still its initial 0 here.
                                multiChoose.setIndexItemSelected(0, true);
                                GradeModel gradeModel = modelList.get(0);
                                String gradeName = gradeModel.gradename;
                                //checkbox是否要选中
                                checkBox.setChecked(isSelectAllItemByGradeName(0, gradeName));
                                // Fills the class row for grade 0 after the checkbox state has
                                // been derived from the same grade.
                                multiChoose2.setClassList(modelList, gradeName);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case RenvivoMessage.PLACEMENT_BROADCAST_CONFIG_INFO_COMMIT:
                // On success a single-button dialog is shown, and confirming it closes the screen.
                // On failure only a toast appears and the user's selection stays as it is.
                if (result == 0) {
                    ConfirmDialog dialog = new ConfirmDialog(PlacementBroadcastConfigInfoActivity.this);
                    dialog.setTextGravite(Gravity.CENTER_HORIZONTAL);
                    String text = getString(R.string.title_save_succeed_tips);
                    dialog.setText(text);
                    dialog.setSingleButton();
                    dialog.setCallback(new ConfirmDialog.DialogSureCallback() {
                        @Override
                        public void submit() {
                            PlacementBroadcastConfigInfoActivity.this.finish();
                        }
                    });
                    dialog.show();
                } else {
                    ToastUtils.showLongToastSafe(R.string.pb_commit_config_err);
                }
                break;
        }
    }

    @Override
    protected void onLeftTitleClick(View view) {
        // Asks for confirmation only after the user has changed a class or checkbox; otherwise it
        // leaves at once.
        if (isChangeConfigInfo) {
            ConfirmDialog2 dialog = new ConfirmDialog2(this);
            String title = getString(R.string.title_pb_left_back);
            dialog.setTitle(title);
            String text = getString(R.string.title_pb_left_back_tips);
            dialog.setText(text);
            dialog.setCallback(new ConfirmDialog2.DialogSureCallback() {
                @Override
                public void submit() {
                    PlacementBroadcastConfigInfoActivity.this.finish();
                }
            });
            dialog.show();
        } else {
            this.finish();
        }

    }

    @Override
    public void onBackPressed() {
        // Unlike the title back button, the hardware back key always asks for confirmation, even
        // with no changes.
        ConfirmDialog2 dialog = new ConfirmDialog2(this);
        String title = getString(R.string.title_pb_left_back);
        dialog.setTitle(title);
        String text = getString(R.string.title_pb_left_back_tips);
        dialog.setText(text);
        dialog.setCallback(new ConfirmDialog2.DialogSureCallback() {
            @Override
            public void submit() {
                PlacementBroadcastConfigInfoActivity.this.finish();
            }
        });
        dialog.show();
    }

    @Override
    protected void onRightTitleClick(View view) {
        super.onRightTitleClick(view);

        try {
            // Offline, only a warning toast is shown and nothing is sent.
            if (!NetWorkStateUtils.checkNetworkState(this)) {
                ToastUtils.showLongToastSafe(R.string.network_warning);
                return;
            }
            // Until the config load has succeeded, the save button does nothing and shows no
            // message.
            if (!isLoladDataSuccessed) {
                return;
            }
            if (placementBroadcastMoldeinfo != null && modelList != null && modelList.size() > 0) {
                StringBuilder sb = new StringBuilder();
                // Collects the ids of classes flagged "1" inside grades flagged "1", skipping
                // empty ids. Example: grade A "1" with classes 11 "1", 12 "0", 13 "1", and grade B
                // "0" with class 21 "1", gives "11,13,".
                for (GradeModel gradeModel : modelList) {
                    if (gradeModel.select.equals("1")) {
                        for (ClassModel classModel : gradeModel.classes) {
                            if (classModel.select.equals("1")) {
                                if (!TextUtils.isEmpty(classModel.cid)) {
                                    sb.append(classModel.cid);
                                    sb.append(",");
                                }
                            }
                        }
                    }
                }

                String data1 = sb.toString();

                // Drops the trailing comma, so "11,13," becomes "11,13". With no selection the
                // string stays empty (idx is -1), and an empty class_id is sent.
                int idx = data1.lastIndexOf(",");
                if (idx > 0) {
                    data1 = data1.substring(0, idx);
                }

                JSONObject jsonObject = new JSONObject();
                // The raw serial number goes into the JSON body here, unlike the URL-encoded form
                // used for the load request.
                jsonObject.put("sn", placementBroadcastMoldeinfo.sn);
                jsonObject.put("class_id", data1);
                // The result comes back in onEventEnd as PLACEMENT_BROADCAST_CONFIG_INFO_COMMIT.
                pushEvent(new PlacementBroadcastController(), RenvivoMessage.PLACEMENT_BROADCAST_CONFIG_INFO_COMMIT, jsonObject.toString());

            }


        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // A CheckBox has already toggled when its click listener runs, so isChecked() gives
            // the new state.
            case R.id.checkbox:
                if (checkBox == null) {
                    return;
                }
                isChangeConfigInfo = true;
                if (checkBox.isChecked()) {
                    // Selects every item in the visible class row, then sets the grade and all its
                    // classes to "1" in modelList, so the view and the data agree.
                    multiChoose2.selectAllItem();
                    //代表checkbox勾选
                    String gradeName = multiChoose.getSelectedItemText();
                    updateGradeSelectStateByNmae(gradeName, true);
                    multiChoose.refrshGradeTextView(gradePostion, gradeName, true);
                } else {
                    multiChoose2.cancelAllSelectedItems();
                    //代表checkbox取消勾选
                    String gradeName = multiChoose.getSelectedItemText();
                    updateGradeSelectStateByNmae(gradeName, false);
                    multiChoose.refrshGradeTextView(gradePostion, gradeName, false);
                }
                updateAssignClassCount();
                break;
            // Opens the rename screen. The new name comes back to onActivityResult under
            // CHANGE_CONFIG_NAME.
            case R.id.rl_pb_name://修改配置名称
                if (placementBroadcastMoldeinfo != null) {
                    ChangePbConfigNameActivity.launch(this, placementBroadcastMoldeinfo.name, placementBroadcastMoldeinfo.sn, CHANGE_CONFIG_NAME);
                }
                break;
            case R.id.ll_expand_c://年级展开/收起
                gradeAnimationFunction();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CHANGE_CONFIG_NAME) {
            if (resultCode == RESULT_OK) {//修改设备的配置信息
                if (data != null) {
                    String result = data.getStringExtra("config_name");
                    configInfoName.setText(TextUtils.isEmpty(result) ? "" : result);
                    placementBroadcastMoldeinfo.name = result;
                }
            }
        }
    }

    /**
     * 用年级名改变选中状态
     *
     * @param gradeName 年级名称
     * @return 该年级下是否有选中的班级
     */
    private boolean changeGradeModelSelectStatus(String gradeName) {
        if (modelList == null) {
            return false;
        }
        if (modelList.size() > gradePostion) {
            GradeModel gradeModel = modelList.get(gradePostion);
            if (gradeModel != null && gradeModel.gradename.equals(gradeName != null ? gradeName : "")) {
                List<ClassModel> classList = gradeModel.classes;
                for (int i = 0; i < classList.size(); i++) {
                    ClassModel classModel = classList.get(i);
                    if (classModel.select.equals("1")) {
                        gradeModel.select = "1";
                        return true;
                    }
                }
                if (gradeModel != null) {
                    gradeModel.select = "0";
                }
            } else {
                // In the search, each matching grade with no selected class is set to "0", and the
                // search stops at the first match that has a selected class.
                for (int j = 0; j < modelList.size(); j++) {
                    GradeModel gradeModel1 = modelList.get(j);
                    if (gradeModel1 != null && gradeModel1.gradename.equals(gradeName != null ? gradeName : "")) {
                        List<ClassModel> classList1 = gradeModel1.classes;
                        for (int i = 0; i < classList1.size(); i++) {
                            ClassModel classModel1 = classList1.get(i);
                            if (classModel1.select.equals("1")) {
                                gradeModel1.select = "1";
                                return true;
                            }
                        }
                        if (gradeModel1 != null) {
                            gradeModel1.select = "0";
                        }

                    }
                }

            }

        } else {
            for (int i = 0; i < modelList.size(); i++) {
                GradeModel gradeModel = modelList.get(i);
                if (gradeModel != null && gradeModel.gradename.equals(gradeName != null ? gradeName : "")) {
                    List<ClassModel> classList2 = gradeModel.classes;
                    for (int j = 0; j < classList2.size(); j++) {
                        ClassModel classModel = classList2.get(j);
                        if (classModel.select.equals("1")) {
                            gradeModel.select = "1";
                            return true;
                        }
                    }
                    if (gradeModel != null) {
                        gradeModel.select = "0";
                    }
                }
            }
        }
        return false;
    }


    /**
     * <p>判断 某年级下班级是否都被选中</p>
     *
     * @param idx       年级下标
     * @param gradeName 年级名称
     * @return 该年级下班级是否都被选中
     */
    private boolean isSelectAllItemByGradeName(int idx, String gradeName) {
        if (modelList == null || gradeName == null) return false;

        if (modelList.size() > idx) {
            GradeModel gradeModel = modelList.get(idx);
            if (gradeModel.gradename.equals(gradeName)) {
                for (int j = 0; j < gradeModel.classes.size(); j++) {
                    if (gradeModel.classes.get(j).select.equals("0")) {
                        return false;
                    }
                }
                return true;
            } else {
                // The search returns at the first grade with that name, whether the result is true
                // or false.
                for (GradeModel gradeModel1 : modelList) {
                    if (gradeModel1.gradename.equals(gradeName)) {
                        for (int j = 0; j < gradeModel1.classes.size(); j++) {
                            if (gradeModel1.classes.get(j).select.equals("0")) {
                                return false;
                            }
                        }
                        return true;
                    }
                }
            }
        } else {
            for (GradeModel gradeModel : modelList) {
                if (gradeModel.gradename.equals(gradeName)) {
                    for (int j = 0; j < gradeModel.classes.size(); j++) {
                        if (gradeModel.classes.get(j).select.equals("0")) {
                            return false;
                        }
                    }
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 根据年级名称改变 全选/全不选状态
     *
     * @param gradeName 年级名称
     * @param select    选中或者取消
     */
    private void updateGradeSelectStateByNmae(String gradeName, boolean select) {
        if (gradeName == null) return;
        if (modelList == null) return;

        if (modelList.size() > gradePostion) {
            GradeModel gradeModel = modelList.get(gradePostion);
            if (gradeModel != null && gradeModel.gradename.equals(gradeName)) {
                gradeModel.select = select ? "1" : "0";
                List<ClassModel> classList1 = gradeModel.classes;
                for (int i = 0; i < classList1.size(); i++) {
                    ClassModel classModel = classList1.get(i);
                    classModel.select = select ? "1" : "0";
                }
            } else {
                for (int i = 0; i < modelList.size(); i++) {

                    GradeModel gradeModel1 = modelList.get(i);
                    if (gradeModel1 != null && gradeModel1.gradename.equals(gradeName)) {
                        gradeModel1.select = select ? "1" : "0";
                        List<ClassModel> classList1 = gradeModel1.classes;
                        for (int j = 0; j < classList1.size(); j++) {
                            ClassModel classModel = classList1.get(j);
                            classModel.select = select ? "1" : "0";
                        }
                    }
                }

            }

        } else {
            for (int i = 0; i < modelList.size(); i++) {
                GradeModel gradeModel1 = modelList.get(i);
                if (gradeModel1 != null && gradeModel1.gradename.equals(gradeName)) {
                    gradeModel1.select = select ? "1" : "0";
                    List<ClassModel> classList1 = gradeModel1.classes;
                    for (int j = 0; j < classList1.size(); j++) {
                        ClassModel classModel = classList1.get(j);
                        classModel.select = select ? "1" : "0";
                    }
                }
            }
        }

    }


    /**
     * <p>根据班级名称 改变选中状态</p>
     *
     * @param className    班级名称
     * @param gradePostion 班级下标
     */
    private void updateClassNameStateByNmae(String className, int gradePostion) {

        if (modelList == null || multiChoose == null || className == null)
            return;

        // The grade is matched against the label now selected in the grade row, not against the
        // grade index alone.
        String gradeName = multiChoose.getSelectedItemText();

        if (modelList.size() > this.gradePostion) {
            GradeModel gradeModel = modelList.get(this.gradePostion);
            // In this branch the class is toggled only when the grade at this.gradePostion has the
            // selected name. There is no search by name here.
            if (gradeModel != null && gradeModel.gradename.equals(gradeName)) {
                List<ClassModel> classList1 = gradeModel.classes;

                if (classList1.size() > gradePostion) {
                    ClassModel classModel = classList1.get(gradePostion);
                    // The toggle applies only when the class at the clicked index has the clicked
                    // name.
                    if (className.equals(classModel.cname)) {
                        classModel.select = classModel.select.equals("0") ? "1" : "0";
                    }
                } else {

                    // When the index is past the end of the class list, every class with that name
                    // is toggled.
                    for (int j = 0; j < classList1.size(); j++) {
                        ClassModel classModel = classList1.get(j);
                        if (classModel.cname.equals(className)) {
                            classModel.select = classModel.select.equals("0") ? "1" : "0";
                        }
                    }
                }

            }
        } else {
            for (int i = 0; i < modelList.size(); i++) {
                GradeModel gradeModel1 = modelList.get(i);
                if (gradeModel1 != null && gradeModel1.gradename.equals(gradeName)) {
                    List<ClassModel> classList2 = gradeModel1.classes;

                    if (classList2.size() > gradePostion) {
                        ClassModel classModel = classList2.get(gradePostion);
                        if (className.equals(classModel.cname)) {
                            classModel.select = classModel.select.equals("0") ? "1" : "0";
                        }
                    } else {

                        for (int j = 0; j < classList2.size(); j++) {
                            ClassModel classModel = classList2.get(j);
                            if (classModel.cname.equals(className)) {
                                classModel.select = classModel.select.equals("0") ? "1" : "0";
                            }
                        }
                    }
                }

            }
        }
    }


    /**
     * True while the grade row is collapsed, meaning the next click expands it. It starts true to
     * match the 33dp clamp done after the first layout.
     */
    private boolean isSHow = true;
    /**
     * Full height of the grade row. It is first taken from the first layout and refreshed from
     * getControlHeight before each animation.
     */
    private int measuredHeight;

    /**
     * <p>年级 班级 抽屉动画</p>
     */
    private void gradeAnimationFunction() {

        //获取控件的真实高度
        measuredHeight = multiChoose.getControlHeight();

        ValueAnimator valueAnimator = null;
        // Expanding animates from 33dp up to the full height; collapsing animates the reverse.
        if (isSHow) {
            valueAnimator = ValueAnimator.ofInt(DensityUtils.dp2px(33f), measuredHeight);
        } else {
            valueAnimator = ValueAnimator.ofInt(measuredHeight, DensityUtils.dp2px(33f));
        }

        // Flipped before the animation starts, so onAnimationEnd sees the new state: false means
        // the row is now expanded.
        isSHow = !isSHow;

        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame writes the animated height into the layout params and requests a
                // layout, which resizes the row step by step.
                int h = (int) animation.getAnimatedValue();
                ViewGroup.LayoutParams lp = multiChoose.getLayoutParams();
                lp.height = h;
                multiChoose.requestLayout();
            }
        });
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Once expanded, the control offers "collapse" with an up arrow; once collapsed,
                // it offers "expand" with a down arrow.
                if (isSHow == false) {
                    iv_pb_arrow.setImageResource(R.drawable.expandlist_arrows_top);
                    btn_expand.setText(R.string.pb_collapse);
                } else {
                    btn_expand.setText(R.string.pb_expand);
                    iv_pb_arrow.setImageResource(R.drawable.expandlist_arrows_down);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        valueAnimator.setDuration(400);//设置动画时间
        valueAnimator.start();

    }

    /**
     * <p>修改绑定班级总数</p>
     *
     */
    private void updateAssignClassCount() {
        int count = 0;
        if (modelList != null && modelList.size() > 0) {
            for (int j = 0; j < modelList.size(); j++) {
                GradeModel gradeModel = modelList.get(j);
                if ("1".equals(gradeModel.select)) {
                    for (ClassModel classModel : gradeModel.classes) {//统计选中的班级
                        String select = classModel.select;
                        if ("1".equals(select)) {
                            count++;
                        }
                    }
                }
            }
        }
        String bindTotal = RenvivoAppction.getApplication().getString(R.string.config_class_count_piece_total);
        // The count is passed as a String here, while initView passes the model's num directly.
        bindTotal = String.format(bindTotal, String.valueOf(count));
        if (configInfoClass != null) {
            configInfoClass.setText(bindTotal);

        }

    }


}
