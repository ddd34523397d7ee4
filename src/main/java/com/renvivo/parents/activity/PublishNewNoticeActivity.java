/*
 * Drives the screen for creating or editing a class notice of one of three kinds (1 plain, 2
 * activity with sign-up details, 3 vote), built as a list of text and image blocks between a
 * header (title, cover, music) and a footer (insert buttons, range, SMS tip, publisher role, plus
 * an activity or vote form). Child screens for text, images, title, template, range and music hand
 * results back through onActivityResult, and text results also arrive through a broadcast.
 * PublishNewNoticeDataHelp loads a cached draft or the notice being edited and returns it through
 * onDataUpdate; it pulls the draft back through onGetNeedCacheData and builds the base publish
 * JSON, which onPublishJson completes and sends. The save reply opens a preview screen, and a
 * finished preview posts a NewNoticePublishEvent and closes this screen.
 */
package com.renvivo.parents.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.adpater.EditAdapter;
import com.renvivo.parents.adpater.base.RecyclerHeaderAdapter;
import com.renvivo.parents.controller.GetSmsStatusController;
import com.renvivo.parents.controller.PreviewNewNoticeController;
import com.renvivo.parents.data.EditModel;
import com.renvivo.parents.data.MusicModel;
import com.renvivo.parents.data.NewNoticeEditModel;
import com.renvivo.parents.data.NewNoticeModel;
import com.renvivo.parents.data.TeacherLoginData;
import com.renvivo.parents.event.NewNoticePublishEvent;
import com.renvivo.parents.utils.BroCastPermissionConfig;
import com.renvivo.parents.utils.DateUtil;
import com.renvivo.parents.utils.EditItemTouchCallback;
import com.renvivo.parents.utils.LoadBitmap;
import com.renvivo.parents.utils.UMengUtils;
import com.renvivo.parents.utils.i18nutils.MultiLanguageUtil;
import com.renvivo.parents.view.RenvivoToast;
import com.renvivo.parents.view.ConfirmDialog;
import com.renvivo.parents.view.DateTimePickerDialog;
import com.renvivo.parents.view.NewNoticeUnreadSmsDialog;
import com.renvivo.parents.view.SelectPublisherDialog;
import com.renvivo.parents.view.SwitchButton;
import com.renvivo.parents.view.title.TitleHelp;
import com.bumptech.glide.Glide;
import com.renvivo.parents.http.RenvivoMessage;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通知发布界面
 */
public class PublishNewNoticeActivity extends BaseActivity implements View.OnClickListener, PublishNewNoticeDataHelp.DataCallback {

    /**
     * Request codes passed to child screens and matched in onActivityResult; the text codes are
     * also matched by processTextResult for results that come in through the broadcast.
     */
    private static final int SELECT_REQUEST_CODE = 16;
    private static final int INPUT_TITLE_REQUEST_CODE = 17;
    private static final int CHANGE_NEWS_CONVER_BG_REQUEST_CODE = 18;
    private static final int SELECT_IMG_REQUEST_CODE = 19;
    private static final int CHANGE_SELECT_IMG_REQUEST_CODE = 20;
    private static final int CHANGE_SELECT_HTTP_IMG_REQUEST_CODE = 21;
    private static final int EDIT_TXT_REQUEST_CODE = 22;
    private static final int ADD_TXT_ITEM_REQUEST_CODE = 23;
    /**
     * Request code for the preview screen opened after a successful save; its finished result
     * posts the publish event and closes this screen.
     */
    public static final int NOTICE_PUBLISH_REQUEST = 34;
    public static final int NOTICE_TEMPLATE_REQUEST = 51;
    public static final int NOTICE_RANGE_REQUEST = 85;


    private RecyclerView recyclerView;
    private RecyclerHeaderAdapter recyclerHeaderAdapter;
    private EditAdapter adapter;
    private EditItemTouchCallback editItemTouchCallback;
    private ItemTouchHelper mItemTouchHelper;
    private LinearLayoutManager linearLayoutManager;

    private TextView title;

    private LinearLayout llContainer, llAdditemArea;
    private ImageButton buttonText, buttonImage;
    private RelativeLayout buttonInsert;

    private ImageView richeditorBg;
    private TextView richeditorChangemusic;

    private ImageView ivMusic;
    /**
     * Currently chosen background music; null means none, and onPublishJson then omits music_id.
     */
    private MusicModel selectMusic;
    /**
     * Paths from the last cover pick, handed back to the image picker so it opens with them
     * selected.
     */
    private ArrayList<String> selectConverBg = new ArrayList<>();

    private int smsTime = 0;//短信提示单位为分
    private int smsStatus = 0; // 短信提醒状态，由服务器返回：1,余额不足 2,可发送短信


    private View vote_add;
    private LinearLayout vote_layout;
    private SwitchButton vote_multi_switch; //多选开关
    private TextView vote_end_time; //截止时间

    private TextView doing_start_time; //活动开始时间
    private TextView doing_end_time; //活动结束时间
    private EditText doing_name; //活动联系人
    private EditText doing_count; //活动报名人数
    private EditText doing_phone; //活动联系电话、

    private String notifyTemplateId;


    /**
     * 通知发布范围
     */
    private TextView publish_range;
    private View publish_range_layout;
    private TextView publish_sms;//text
    private View publish_sms_layout;
    private View publish_notice_role;

    private NewNoticeModel noticeModel;
    /**
     * Notice kind: 1 plain, 2 activity, 3 vote; it decides which footer form is inflated and which
     * fields are checked, cached and restored.
     */
    private int type;//跳转进来的通知活动类型

    private TextView tvPublisher;

    /**
     * Loads and stores draft or edit data and builds the publish JSON, answering through the
     * DataCallback methods of this class.
     */
    PublishNewNoticeDataHelp dataHelp;


    /**
     * 选择的通知对象（JSON数组字符串），在{@link #onActivityResult(int, int, Intent)}中选择范围返回时赋值
     */
    private String noticePeoples = null;

    private String cover;//当时会传给接口的url地址

    /**
     * 最近一次新增文本的自动保存时间，用于识别同一次编辑的重复结果
     */
    long firstAutoSaveTime = 0L;


    /**
     * 进入此界面
     *
     * @param activity
     */
    public static void launch(Activity activity, int type) {
        launch(activity, type, null);
    }

    /**
     * A null model opens the screen in create mode, which reads and writes a local draft; a
     * non-null model opens edit mode for that notice's id.
     */
    public static void launch(Activity activity, int type, NewNoticeModel model) {
        Intent intent = new Intent(activity, PublishNewNoticeActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("noticeModel", model);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initView must run before the helper is created, because the data it delivers through
        // onDataUpdate is written into the views and adapter built there.
        setContentView(R.layout.activity_publish_new_notice);
        type = getIntent().getIntExtra("type", 0);
        noticeModel = getIntent().getParcelableExtra("noticeModel");
        initView();
        IntentFilter filter = new IntentFilter(getPackageName() + ".newsSaveCache");
        // Text results posted by the text editor under this package-scoped action reach
        // saveCacheReceiver; the receiver stays registered until onDestroy.
        registerReceiver(saveCacheReceiver, filter, BroCastPermissionConfig.BROADCAST_PERMISSION_DISC, null);

        dataHelp = new PublishNewNoticeDataHelp(this, mDataInitConfig, type, this);

        // The screen title is "create" or "edit" followed by the kind name; a type other than 1, 2
        // or 3 gets no kind suffix.
        String typeName = "";
        if (noticeModel == null) {
            typeName = getString(R.string.publish_new_notice_create);
            dataHelp.readNoticeStorage();
        } else {
            typeName = getString(R.string.publish_new_notice_edit);
            dataHelp.requestNoticeData(noticeModel.getId());
        }

        switch (type) {
            case 1:
                typeName += getString(R.string.publish_new_notice_nomal_notice);
                break;
            case 2:
                typeName += getString(R.string.publish_new_notice_class_activtiy);
                break;
            case 3:
                typeName += getString(R.string.publish_new_notice_vote_notice);
                break;
        }
        setTitleCenterText(typeName);
        // Fetches the school's SMS status without a dialog; onEventEnd stores it in smsStatus,
        // which the SMS tip row checks before opening its dialog.
        pushEventNoDialog(new GetSmsStatusController(), RenvivoMessage.GETSCHOOLSMSSTATUS);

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
        // Drops focus from any block in the list when the screen goes to the background.
        recyclerView.clearFocus();
    }

    @Override
    public void onBackPressed() {
        // In create mode the helper decides how to leave, for example by offering to keep the
        // draft; it finishes through onFinishActivity. Edit mode leaves at once.
        if (noticeModel == null) {
            dataHelp.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(saveCacheReceiver);
        // The bitmap memory cache is cleared as the screen goes away, after the receiver is
        // removed.
        LoadBitmap.clearMemoryCache();
    }

    @Override
    protected void initActivityAttribute(TitleHelp.ActivityAttribute activityAttribute) {
        super.initActivityAttribute(activityAttribute);
        // The right title button is the publish action handled in onRightTitleClick.
        activityAttribute.isTitleRightButton = true;
        activityAttribute.titleRightText = getString(R.string.title_input_news_title_over);
        activityAttribute.titleContentText = getString(R.string.publish_nomal_nottice);
    }

    /**
     * 初始化View
     */
    public void initView() {
        recyclerView = findViewById(R.id.rv_itemlist);
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);


        adapter = new EditAdapter(this);
        // The header adapter wraps EditAdapter so the header view and the footer view scroll with
        // the content blocks.
        recyclerHeaderAdapter = new RecyclerHeaderAdapter(adapter);

        View view = LayoutInflater.from(this).inflate(R.layout.head_publish_new_notice, recyclerView, false);

        // The template entry in the header is hidden when the local language check succeeds.
        if (MultiLanguageUtil.localLanguageIsLo()) {
            view.findViewById(R.id.tv_notice_model).setVisibility(View.GONE);
        }

        title = view.findViewById(R.id.tv_richeditor_title);
        richeditorBg = view.findViewById(R.id.iv_richeditor_bg);
        richeditorChangemusic = view.findViewById(R.id.tv_richeditor_changemusic);
        ivMusic = view.findViewById(R.id.iv_music);

        title.setOnClickListener(this);

        recyclerHeaderAdapter.addHeaderView(view);

        View footerView = LayoutInflater.from(this).inflate(R.layout.new_notice_footer_type_view, recyclerView, false);

        llContainer = footerView.findViewById(R.id.ll_container);//点到背景关闭插入布局
        llAdditemArea = footerView.findViewById(R.id.ll_additem_area);//插入布局
        buttonText = footerView.findViewById(R.id.button_text);//插入布局文本
        buttonImage = footerView.findViewById(R.id.button_image);//插入布局添加图片
        buttonInsert = footerView.findViewById(R.id.ll_insert_c);//插入按钮
        publish_range_layout = footerView.findViewById(R.id.publish_range_layout);//通知范围布局
        publish_range = footerView.findViewById(R.id.publish_range);//通知范围
        publish_sms_layout = footerView.findViewById(R.id.publish_sms_layout);//短信提示布局
        publish_notice_role = footerView.findViewById(R.id.publish_notice_role);//发布角色选择布局
        tvPublisher = footerView.findViewById(R.id.tv_publisher);
        publish_sms = footerView.findViewById(R.id.publish_sms);//短信提示

        llContainer.setOnClickListener(this);
        llAdditemArea.setOnClickListener(this);
        buttonText.setOnClickListener(this);
        buttonImage.setOnClickListener(this);
        buttonInsert.setOnClickListener(this);
        publish_range_layout.setOnClickListener(this);
        publish_notice_role.setOnClickListener(this);
        publish_sms_layout.setOnClickListener(this);

        recyclerHeaderAdapter.addFooterView(footerView);
        // Only one ViewStub is inflated, matching the type; for any other type the doing_* or
        // vote_* fields stay null, and every use of them sits behind a type check or a listener
        // attached only here.
        if (type == 2) {
            ViewStub doingLayout = footerView.findViewById(R.id.type_doing_layout);
            View doingView = doingLayout.inflate();
            initDoingView(doingView);
        } else if (type == 3) {
            ViewStub voteLayout = footerView.findViewById(R.id.type_vote_layout);
            View voteView = voteLayout.inflate();
            initVoteView(voteView);
        }


        recyclerView.setAdapter(recyclerHeaderAdapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Dragging is started by a long press on an item rather than by the helper's own gesture.
        editItemTouchCallback = new EditItemTouchCallback(adapter, false);
        mItemTouchHelper = new ItemTouchHelper(editItemTouchCallback);
        mItemTouchHelper.attachToRecyclerView(recyclerView);
        adapter.setOnItemLongClick(new EditAdapter.OnItemLongClick() {
            @Override
            public void onItemLongClick(RecyclerView.ViewHolder viewHolder) {
                mItemTouchHelper.startDrag(viewHolder);
            }
        });


        adapter.setOnItemClick(onItemClick);

        // Tapping the header closes any open insert area in the list and in the footer.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeInsertBtn();
            }
        });

        // Must run after setItemAnimator, because it casts the animator to SimpleItemAnimator,
        // which DefaultItemAnimator is.
        closeDefaultAnimator();

    }

    /**
     * 初始化投票界面
     *
     * @param mView
     */
    private void initVoteView(View mView) {
        vote_layout = mView.findViewById(R.id.vote_layout);
        vote_add = mView.findViewById(R.id.vote_add);
        vote_multi_switch = mView.findViewById(R.id.vote_multi_switch);
        vote_end_time = mView.findViewById(R.id.vote_end_time);

        vote_multi_switch.setOnBackgroundColor(Color.parseColor("#3fdab8"));
        vote_multi_switch.setState(false);

        // Rows already in the vote layout XML get their delete listener here; rows added later get
        // it in addVoteItemView.
        int size = vote_layout.getChildCount();
        for (int i = 0; i < size; i++) {
            initVoteItemView(vote_layout.getChildAt(i));
        }
        // The default vote deadline is the current time moved forward one day, in the same pattern
        // used to parse it at publish time.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date = new Date();
        //结束显示时间为明天
        Calendar calendar = new GregorianCalendar();
        calendar.setTime(date);
        calendar.add(Calendar.DATE, 1);//把日期往后增加一天.整数往后推,负数往前移动
        date = calendar.getTime(); //这个时间就是日期往后推一天的结果
        vote_end_time.setText(simpleDateFormat.format(date));

        vote_add.setOnClickListener(voteViewClickListener);
        vote_end_time.setOnClickListener(voteViewClickListener);
    }

    /**
     * 增加一个投票选项
     */
    private boolean addVoteItemView() {
        // A vote may have at most 20 option rows; a further add shows a toast and returns false
        // without changing the layout.
        int size = vote_layout.getChildCount();
        if (size >= 20) {
            showToast(getString(R.string.publish_new_notice_opt_count_err));
            return false;
        }
        View view = LayoutInflater.from(this).inflate(R.layout.new_notice_vote_item, vote_layout, false);
        vote_layout.addView(view);
        initVoteItemView(view);
        return true;
    }

    /**
     * 给投票选项设置点击监听器
     *
     * @param mView
     */
    private void initVoteItemView(View mView) {
        mView.findViewById(R.id.vote_delete).setOnClickListener(voteViewClickListener);
    }

    /**
     * 投票控件点击监听器
     */
    private View.OnClickListener voteViewClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A delete button sits inside its option row, so removing the button's parent removes
            // the whole row; at least two rows must remain.
            if (v.getId() == R.id.vote_delete) {
                if (vote_layout.getChildCount() <= 2) {
                    showToast(getString(R.string.publish_new_notice_count2_err));
                    return;
                }
                vote_layout.removeView((View) v.getParent());
            } else if (v == vote_add) {
                addVoteItemView();
            } else if (v == vote_end_time) {
                // The picker opens at the shown deadline, or at the current time if the field is
                // empty.
                String oldTime = vote_end_time.getText().toString();
                if (TextUtils.isEmpty(oldTime)) {
                    Time time = new Time();
                    time.setToNow();
                    oldTime = time.format("yyyy-MM-dd HH:mm");
                }
                DateTimePickerDialog timePickerDialog = new DateTimePickerDialog(PublishNewNoticeActivity.this, oldTime, 0);
                timePickerDialog.setOnSelectListener(new DateTimePickerDialog.SelectListener() {
                    @Override
                    public boolean onSelect(String dateTime, int label) {
                        try {
                            // A picked deadline is accepted only if later than now; otherwise the
                            // old value stays and an error toast is shown. Returning false from
                            // the listener is passed back to the dialog unchanged.
                            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(dateTime);
                            if (date.after(new Date())) {
                                vote_end_time.setText(dateTime);
                            } else {
                                RenvivoToast.showFailure(getString(R.string.publish_new_notice_date_err));
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        return false;
                    }
                });
                timePickerDialog.show();
            }
        }
    };

    /**
     * 获取所有投票选项
     *
     * @return
     */
    private ArrayList<String> getAllVoteStr() {
        // Reads each row's text and keeps only non-empty ones, so blank rows are dropped;
        // whitespace-only text is kept here and caught by checkVoteInfoIsEmpty.
        ArrayList<String> voteStrs = new ArrayList<>();
        int size = vote_layout.getChildCount();
        for (int i = 0; i < size; i++) {
            EditText e = vote_layout.getChildAt(i).findViewById(R.id.vote_edit);
            String voteOpt = e.getText().toString();
            if (!TextUtils.isEmpty(voteOpt)) {
                voteStrs.add(voteOpt);
            }
        }
        return voteStrs;
    }

    /**
     * 取代所有投票选项
     *
     * @param list
     */
    private void replaceAllVoteItem(ArrayList<String> list) {
        // Fills rows in order, adding rows when the list is longer. If adding fails at the 20-row
        // cap, childCount stops growing and later options are skipped, so 22 options fill only 20
        // rows. Rows beyond the list's length are left as they are.
        if (list == null || list.size() == 0) {
            return;
        }

        int childCount = vote_layout.getChildCount();

        for (int i = 0; i < list.size(); i++) {
            //当数据模型中的选项多余当前界面，需要增加选项
            if (i >= childCount) {
                addVoteItemView();
                childCount = vote_layout.getChildCount();
            }
            if (i < childCount) {
                View item = vote_layout.getChildAt(i);
                EditText e = item.findViewById(R.id.vote_edit);
                e.setText(list.get(i));
            }
        }
    }

    /**
     * 随时活动类型界面初始化
     *
     * @param mView
     */
    private void initDoingView(View mView) {
        doing_start_time = mView.findViewById(R.id.doing_start_time);
        doing_end_time = mView.findViewById(R.id.doing_end_time);
        doing_name = mView.findViewById(R.id.doing_name);
        doing_phone = mView.findViewById(R.id.doing_phone);
        doing_count = mView.findViewById(R.id.doing_count);

        // The contact fields start with the logged-in teacher's name from the static
        // TeacherLoginData field and the account user name.
        mDataInitConfig.getTeacherLoginData();
        doing_name.setText(TeacherLoginData.name);
        doing_phone.setText(mDataInitConfig.getUserName());

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date = new Date();
        // Start defaults to now and end to the same time tomorrow, both in the pattern parsed at
        // publish time.
        String startString = simpleDateFormat.format(date);
        doing_start_time.setText(startString);

        //结束显示时间为明天
        Calendar calendar = new GregorianCalendar();
        calendar.setTime(date);
        calendar.add(Calendar.DATE, 1);
        date = calendar.getTime();
        String endString = simpleDateFormat.format(date);
        doing_end_time.setText(endString);

        doing_start_time.setOnClickListener(doingClickListener);
        doing_end_time.setOnClickListener(doingClickListener);

        doing_count.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Bold type marks a filled count. Input longer than three characters is replaced
                // by 999; setting it runs this watcher again, but with length 3 it stops there.
                if (TextUtils.isEmpty(s)) {
                    doing_count.setTypeface(Typeface.DEFAULT);
                } else {
                    doing_count.setTypeface(Typeface.DEFAULT_BOLD);
                    if (s.length() > 3) {
                        doing_count.setText("999");
                    }
                }
            }
        });
    }

    /**
     * 随时活动界面两个时间控件点击监听
     */
    private View.OnClickListener doingClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == doing_start_time) {
                // The start time takes any picked value without a check; the end time, below, must
                // be later than now, and the start-before-end rule is only enforced at publish
                // time.
                String oldTime = doing_start_time.getText().toString();
                if (TextUtils.isEmpty(oldTime)) {
                    Time time = new Time();
                    time.setToNow();
                    oldTime = time.format("yyyy-MM-dd HH:mm");
                }
                DateTimePickerDialog timePickerDialog = new DateTimePickerDialog(PublishNewNoticeActivity.this, oldTime, 0);
                timePickerDialog.setOnSelectListener(new DateTimePickerDialog.SelectListener() {
                    @Override
                    public boolean onSelect(String dateTime, int label) {
                        doing_start_time.setText(dateTime);
                        return false;
                    }
                });
                timePickerDialog.show();
            } else if (v == doing_end_time) {
                String oldTime = doing_end_time.getText().toString();
                if (TextUtils.isEmpty(oldTime)) {
                    Time time = new Time();
                    time.setToNow();
                    oldTime = time.format("yyyy-MM-dd HH:mm");
                }
                DateTimePickerDialog timePickerDialog = new DateTimePickerDialog(PublishNewNoticeActivity.this, oldTime, 0);
                timePickerDialog.setOnSelectListener(new DateTimePickerDialog.SelectListener() {
                    @Override
                    public boolean onSelect(String dateTime, int label) {
                        try {
                            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(dateTime);
                            if (date.after(new Date())) {
                                doing_end_time.setText(dateTime);
                            } else {
                                RenvivoToast.showFailure(getString(R.string.publish_new_notice_date_err));
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        return false;
                    }
                });
                timePickerDialog.show();
            }
        }
    };

    /**
     * 点击选择通知模板
     *
     * @param view
     */
    public void onChangeTemplate(View view) {
        closeInsertBtn();
        // The template screen answers with NOTICE_TEMPLATE_REQUEST; the analytics label depends on
        // the type, and any type other than 1 or 2 is reported as a vote template.
        NewNoticeTemplateActivity.launch(this, type, NOTICE_TEMPLATE_REQUEST);
        switch (type) {
            case 1:
                UMengUtils.pushEvent("e_click_publish_new_notice_template", getString(R.string.publish_new_notice_nomal_notice_model));
                break;
            case 2:
                UMengUtils.pushEvent("e_click_publish_new_notice_template", getString(R.string.publish_new_notice_activity_model));
                break;
            default:
                UMengUtils.pushEvent("e_click_publish_new_notice_template", getString(R.string.publish_new_notice_vote_model));
                break;
        }

    }

    /**
     * 点击更换通知背景图
     *
     * @param view
     */
    public void onChangeBG(View view) {
        closeInsertBtn();
        // Single-image pick for the cover, preselected with the previous cover choice.
        MultiImageSelectorActivity2.launch(this, CHANGE_NEWS_CONVER_BG_REQUEST_CODE, 1, true, 1, selectConverBg);
    }

    /**
     * 点击更换背景音乐
     *
     * @param view
     */
    public void onChangeMusic(View view) {
        closeInsertBtn();
        // The music screen answers with SELECT_REQUEST_CODE, either with a new MusicModel or with
        // a reset flag.
        NewChangeMusicActivity.Companion.launch(this, selectMusic, SELECT_REQUEST_CODE);
    }


    /**
     * 含有音乐名称的设置
     *
     * @param model
     */
    private void setMusicText(MusicModel model) {
        // With music the note icon shows and the text is the track name; without it the icon hides
        // and a prompt to add music is shown.
        if (model != null) {
            ivMusic.setVisibility(View.VISIBLE);
            richeditorChangemusic.setText(model.getName());
        } else {
            richeditorChangemusic.setText(getString(R.string.new_news_edit_add_music));
            ivMusic.setVisibility(View.GONE);
        }
    }

    /**
     * 设置标题文字
     *
     * @param titleText
     */
    private void setTitleText(String titleText) {
        if (titleText != null) {
            title.setText(titleText);
        } else {
            title.setText("");
        }
    }

    /**
     * 插入item 地方关闭便捷区
     */
    public void closeFooterAddItemArea() {
        // Hides the footer's text/image buttons and shows the insert button again.
        llAdditemArea.setVisibility(View.GONE);
        buttonInsert.setVisibility(View.VISIBLE);
    }

    /**
     * Set once a publish request has been handed to the helper and cleared in onPublishJson, so
     * repeated taps do not start a second save while one is being built.
     */
    boolean isRightTitleClick = false;

    @Override
    protected void onRightTitleClick(View titleRightView) {
        closeInsertBtn();
        // Checks run in order: helper permission, title, content, range, then type-specific
        // fields; the first failure shows a toast and stops.
        if (!dataHelp.isCanPublish()) {
            return;
        }

        String title = this.title.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            RenvivoToast.showFailure(getString(R.string.exercises_title_choose));
            return;
        }

        if (checkListContentIsEmpty()) {
            RenvivoToast.showFailure(getString(R.string.chat_input_content_empty));
            return;
        }

        // noticePeoples is set only by a result from the range screen, so publishing needs a range
        // chosen first.
        if (TextUtils.isEmpty(noticePeoples)) {
            RenvivoToast.showFailure(getString(R.string.publish_new_notice_select_range));
            return;
        }


        NewNoticeEditModel newsModel = new NewNoticeEditModel();

        // Activity checks: end must parse and lie after now, start must compare below end, then
        // contact name, phone and sign-up count must be filled. An unparsable end shows the
        // pick-end-time error.
        if (type == 2) {
            String actStartTime = doing_start_time.getText().toString();
            String actEndTime = doing_end_time.getText().toString();
            try {
                Date cur = new Date();
                Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(actEndTime);
                if (date.after(cur)) {
                    if (DateUtil.compareTo(actStartTime, actEndTime, "yyyy-MM-dd HH:mm") < 0) {
                        newsModel.setActStartTime(actStartTime);
                        newsModel.setActEndTime(actEndTime);
                    } else {
                        RenvivoToast.showFailure(getString(R.string.publish_new_noitce_end_time_err));
                        return;
                    }
                } else {
                    RenvivoToast.showFailure(getString(R.string.publish_new_notice_date_err));
                    return;
                }
            } catch (ParseException e) {
                e.printStackTrace();
                RenvivoToast.showFailure(getString(R.string.publish_new_notice_select_end_time));
                return;
            }

            String actName = doing_name.getText().toString();
            if (TextUtils.isEmpty(actName)) {
                RenvivoToast.showFailure(getString(R.string.publish_new_notice_select_contast));
                return;
            } else {
                newsModel.setActName(actName);
            }

            String actPhone = doing_phone.getText().toString();
            if (TextUtils.isEmpty(actPhone)) {
                RenvivoToast.showFailure(getString(R.string.publish_new_notice_select_phone_num));
                return;
            } else {
                newsModel.setActPhone(actPhone);
            }

            String actMaxCount = doing_count.getText().toString();
            if (TextUtils.isEmpty(actMaxCount)) {
                RenvivoToast.showFailure(getString(R.string.publish_new_notice_select_apply_num));
                return;
            } else {
                newsModel.setActMaxCount(actMaxCount);
            }

        } else if (type == 3) {
            // Vote checks: at least two non-empty options, none only whitespace, and a deadline
            // later than now. An unparsable deadline stops publishing without a toast.
            ArrayList<String> voteOpts = getAllVoteStr();
            if (voteOpts.size() < 2) {
                RenvivoToast.showFailure(getString(R.string.publish_new_notice_select_vote_opt_empty));
                return;
            } else if (checkVoteInfoIsEmpty(voteOpts)) {
                RenvivoToast.showFailure(getString(R.string.publish_new_notice_select_vote_opt_content_empty));
                return;
            } else {
                try {
                    String voteEndTime = vote_end_time.getText().toString();
                    Date cur = new Date();
                    Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(voteEndTime);
                    if (!date.after(cur)) {
                        RenvivoToast.showFailure(getString(R.string.publish_new_notice_date_err));
                        return;
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                    return;
                }
                newsModel.setVoteOpts(voteOpts);
                // Multiple choice is sent as vote type 2 and single choice as 1; onDataUpdate maps
                // 2 back to the switch being on.
                newsModel.setVoteType(vote_multi_switch.getState() ? 2 : 1);
                newsModel.setVoteEndTime(vote_end_time.getText().toString());
            }
        }
        if (isRightTitleClick) {
            return;
        }
        isRightTitleClick = true;

        newsModel.setType(type);
        newsModel.setContent(adapter.getAllItem());
        newsModel.setTitle(title);
        newsModel.setCover(TextUtils.isEmpty(cover) ? "" : cover);
        // The second argument tells the helper whether this is an edit; the helper answers through
        // onPublishJson, with null when it cannot build the JSON.
        dataHelp.getPublishJson(newsModel, noticeModel == null ? false : true);

    }


    @Override
    public void onPublishJson(JSONObject jsonObject) {
        // A null JSON means the helper gave up, so the publish guard is released and the user can
        // try again.
        if (jsonObject == null) {
            isRightTitleClick = false;
            return;
        }
        try {

            // noticePeoples holds a JSON array string from the range screen; if it does not parse,
            // the exception is caught below and nothing is sent.
            jsonObject.put("notifyusers", new JSONArray(noticePeoples));
            jsonObject.put("school_id", mDataInitConfig.getSchoolID());
            jsonObject.put("status", 0);
            jsonObject.put("unread_sms", smsTime);
            if (selectMusic != null) {
                // A track without a group id is sent by its id alone; with one the value is group
                // and id joined by a comma, so group g1 and track m5 give g1,m5.
                if (TextUtils.isEmpty(selectMusic.getGroupId())) {
                    jsonObject.put("music_id", selectMusic.getId());
                } else {
                    jsonObject.put("music_id", selectMusic.getGroupId() + "," + selectMusic.getId());
                }
            }

            // The id of an earlier saved preview is sent again so the server receives the same
            // preview id; before any save it is an empty string.
            if (!TextUtils.isEmpty(curNoticePreviewId)) {//当预览通知时获取id并传递
                jsonObject.put("id", curNoticePreviewId);
            } else {
                jsonObject.put("id", "");
            }

            if (noticeModel != null) {
                jsonObject.put("edit_notice_id", noticeModel.getId());
            } else {
                jsonObject.put("edit_notice_id", "");
            }

            // Display mode 1 when the publisher label equals the first role string, otherwise 2,
            // which onDataUpdate reads back as the school name.
            if (tvPublisher.getText().toString().equalsIgnoreCase(getString(R.string.people_role1))) {
                jsonObject.put("display_mode", "1");
            } else {
                jsonObject.put("display_mode", "2");
            }

            if (!TextUtils.isEmpty(notifyTemplateId)) {
                jsonObject.put("notify_template_id", notifyTemplateId);
            }

            // The save reply arrives in onEventEnd with SAVE_NOTICE; the finally block releases
            // the publish guard on every path through this method.
            pushEventBlock(new PreviewNewNoticeController(), RenvivoMessage.SAVE_NOTICE, new Object[]{jsonObject});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            isRightTitleClick = false;
        }

    }

    /**
     * 检查投票内容是否为空，是则返回true
     *
     * @param voteString
     * @return
     */
    private boolean checkVoteInfoIsEmpty(ArrayList<String> voteString) {
        // True for a null list or for any option that is empty after trimming, so an option of two
        // spaces counts as empty.
        if (voteString != null) {
            int size = voteString.size();
            for (int i = 0; i < size; i++) {
                String vote = voteString.get(i);
                if (TextUtils.isEmpty(vote.trim())) {
                    return true;
                }
            }
        } else {
            return true;
        }
        return false;
    }

    /**
     * 检查内容是否为空
     *
     * @return
     */
    private boolean checkListContentIsEmpty() {
        // True when every block has neither text nor image path, and also for an empty list; one
        // filled block makes it false.
        ArrayList<EditModel> list = adapter.getAllItem();
        for (EditModel editModel : list) {
            if (TextUtils.isEmpty(editModel.getText()) && TextUtils.isEmpty(editModel.getPath())) {
                continue;
            } else {
                return false;
            }
        }
        return true;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_container:
                if (adapter != null) {
                    closeInsertBtn();
                }
                break;
            // Closes an insert area left open on a list item before opening the footer's text and
            // image buttons.
            case R.id.ll_insert_c:
                if (adapter != null) {
                    int pos = adapter.getNeedRefreshPos();
                    if (adapter.getNeedRefreshPos() != -1) {
                        adapter.closeAddItemArea(pos);
                    }
                    llAdditemArea.setVisibility(View.VISIBLE);
                    buttonInsert.setVisibility(View.GONE);
                }
                break;
            case R.id.button_text:
                closeFooterAddItemArea();
                // New blocks from the footer go after the last existing one, so the current item
                // count is passed as the insert position.
                NewsEditTextActivity.launch(this, null, adapter.getItemCount(), ADD_TXT_ITEM_REQUEST_CODE, true);
                break;
            case R.id.button_image:
                closeFooterAddItemArea();
                // Up to 10 images may be picked; they are inserted from the passed position onward
                // in onActivityResult.
                MultiImageSelectorActivity2.launch(this, SELECT_IMG_REQUEST_CODE, 10, true, 1, null, adapter.getItemCount());
                break;
            case R.id.publish_sms_layout:
                //发送短信
                if (smsStatus <= 0) {
                    return;
                }
                if (smsStatus == 1) {
                    RenvivoToast.showFailure(getString(R.string.publish_new_notice_amount_insufficient));
                    return;
                }
                if (smsStatus != 2) {
                    RenvivoToast.showFailure(getString(R.string.publish_new_notice_sms_features));
                    return;
                }
                NewNoticeUnreadSmsDialog smsDialog = new NewNoticeUnreadSmsDialog(this, smsStatus);
                smsDialog.setOnItemClickListener(new NewNoticeUnreadSmsDialog.OnItemClickListener() {
                    @Override
                    public void onClick(View view, int time) { //time的单位是分钟
                        // The chosen delay in minutes is kept for the unread_sms field; 0 means no
                        // SMS tip and shows the no-tip text.
                        smsTime = time;
                        if (smsTime == 0) {
                            publish_sms.setText(R.string.publish_new_notice_sms_not_tips);
                        } else {
                            publish_sms.setText(String.format(RenvivoAppction.getApplication().getString(R.string.publish_new_notice_min), smsTime));
                        }

                        switch (type) {
                            case 1:
                                if (smsTime == 0) {
                                    UMengUtils.pushEvent("e_click_notice_nomal_unread_sms", "普通通知中未读者短信提示选择不发短信提示");
                                } else {
                                    UMengUtils.pushEvent("e_click_notice_nomal_unread_sms", "普通通知中未读者短信提示选择" + smsTime + "分钟");
                                }
                                break;
                            case 2:
                                if (smsTime == 0) {
                                    UMengUtils.pushEvent("e_click_notice_activtiy_unread_sms", "活动通知中未读者短信提示选择不发短信提示");
                                } else {
                                    UMengUtils.pushEvent("e_click_notice_activtiy_unread_sms", "活动通知中未读者短信提示选择" + smsTime + "分钟");
                                }
                                break;
                            case 3:
                                if (smsTime == 0) {
                                    UMengUtils.pushEvent("e_click_notice_vote_unread_sms", "投票通知中未读者短信提示选择不发短信提示");
                                } else {
                                    UMengUtils.pushEvent("e_click_notice_vote_unread_sms", "投票通知中未读者短信提示选择" + smsTime + "分钟");
                                }
                                break;
                        }
                    }
                });
                smsDialog.show();
                UMengUtils.pushEvent("e_click_publish_new_notice_sms");
                break;
            case R.id.tv_richeditor_title:
                closeInsertBtn();
                ChangeNewsCoverBgActivity.launch(this, title.getText().toString(), INPUT_TITLE_REQUEST_CODE);
                break;
            case R.id.publish_range_layout:
                //选择通知通知范围
                NewNoticeRangeActivity.launch(PublishNewNoticeActivity.this, noticeModel, NOTICE_RANGE_REQUEST);
                break;
            case R.id.publish_notice_role:
                showPublisherSelectDialog();
                break;
            default:
                break;
        }
    }


    private void showPublisherSelectDialog() {
        List<String> list = new ArrayList<>();
        list.add(getString(R.string.people_role1));
        list.add(getString(R.string.school_name));
        // The dialog opens with the second entry selected when the label already shows the school
        // name, otherwise with the first.
        boolean isTwo = getString(R.string.school_name).equals(tvPublisher.getText().toString());
        SelectPublisherDialog selectPublisherDialog = new SelectPublisherDialog(this, list, isTwo ? 1 : 0);
        selectPublisherDialog.setOnSelectListener(content -> {
            if(tvPublisher != null){
                tvPublisher.setText(content);
            }
        });
        selectPublisherDialog.show();
    }

    /**
     * 关闭默认的动画
     */
    public void closeDefaultAnimator() {
        // Zero add and change durations and no change animation let the frequent notifyItemChanged
        // calls redraw a block in place without a cross-fade.
        recyclerView.getItemAnimator().setAddDuration(0);
        recyclerView.getItemAnimator().setChangeDuration(0);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    private BroadcastReceiver saveCacheReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            // A missing request code gives -1, which matches neither text branch, so nothing
            // changes in the list. In create mode the draft is saved after each broadcast.
            int requestCode = intent.getIntExtra("requestCode", -1);
            processTextResult(requestCode, intent);
            if (noticeModel == null) {//缓存文件只存在新建通知中
                dataHelp.saveCacheData();
            }
        }
    };


    /**
     * 操作按钮点击回调
     */
    EditAdapter.OnItemClick onItemClick = new EditAdapter.OnItemClick() {
        @Override
        public void onUpClick(RecyclerView.ViewHolder holder, int position) {
            closeFooterAddItemArea();
            // Moves a block up one place; the first block does not move.
            if ((position - 1) >= 0) {
                editItemTouchCallback.move(recyclerView, position, position - 1);
            }
        }

        @Override
        public void onDownClick(RecyclerView.ViewHolder holder, int position) {
            closeFooterAddItemArea();
            // Moves a block down one place via the touch callback, which reorders the adapter's
            // data.
            if ((position + 1) <= adapter.getItemCount()) {
                editItemTouchCallback.move(recyclerView, position, position + 1);
            }
        }

        @Override
        public void onDeleteClick(RecyclerView.ViewHolder holder, final int myPosition) {
            closeFooterAddItemArea();
            ConfirmDialog dialog = new ConfirmDialog(PublishNewNoticeActivity.this);
            dialog.setCancelable(true);
            dialog.setRightBtnText(android.R.string.ok);
            dialog.setLeftBtnText(android.R.string.no);
            dialog.setText(getString(R.string.publish_dialog_comfirm_del));
            dialog.setCallback(new ConfirmDialog.DialogCallback() {
                @Override
                public void submit() {
                    // The block is removed from the adapter's own list only after the user
                    // confirms; cancelling leaves it in place.
                    adapter.getAllItem().remove(myPosition);
                    adapter.notifyItemRemoved(myPosition);
                }

                @Override
                public void cancel() {

                }
            });
            dialog.show();
        }

        @Override
        public void onAddClick(RecyclerView.ViewHolder holder, int position, EditModel.EditType type) {
            closeFooterAddItemArea();
            switch (type) {
                case TEXT:
                    // Opens the text editor for this block with its current text, or with null
                    // when it has none; the result updates the block in place under
                    // EDIT_TXT_REQUEST_CODE.
                    EditModel editModel = adapter.getItem(position);
                    if (TextUtils.isEmpty(editModel.getText())) {
                        NewsEditTextActivity.launch(PublishNewNoticeActivity.this, null, position, EDIT_TXT_REQUEST_CODE, true);
                    } else {
                        NewsEditTextActivity.launch(PublishNewNoticeActivity.this, editModel.getText(), position, EDIT_TXT_REQUEST_CODE, true);
                    }
                    break;
                case IMAGE:
                    MultiImageSelectorActivity2.launch(PublishNewNoticeActivity.this, SELECT_IMG_REQUEST_CODE, 10, true, 1, null, position);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onImgthumbnailClick(RecyclerView.ViewHolder holder, int position) {
            closeFooterAddItemArea();
            EditModel editModel = adapter.getItem(position);
            // No path opens a fresh single pick; a path starting with http opens the picker under
            // the HTTP code with nothing preselected; a local path opens it preselected. The two
            // codes differ when the user returns with nothing chosen.
            if (TextUtils.isEmpty(editModel.getPath())) {
                MultiImageSelectorActivity2.launch(PublishNewNoticeActivity.this, CHANGE_SELECT_IMG_REQUEST_CODE, 1, true, 1, null, position);
            } else {
                if (editModel.getPath().startsWith("http")) {
                    MultiImageSelectorActivity2.launch(PublishNewNoticeActivity.this, CHANGE_SELECT_HTTP_IMG_REQUEST_CODE, 1, true, 1, null, position);
                } else {
                    ArrayList<String> curImageList = new ArrayList<>();
                    curImageList.add(editModel.getPath());
                    MultiImageSelectorActivity2.launch(PublishNewNoticeActivity.this, CHANGE_SELECT_IMG_REQUEST_CODE, 1, true, 1, curImageList, position);
                }
            }
        }

        @Override
        public void onAddItemAreaClick(RecyclerView.ViewHolder holder, int position) {
            closeFooterAddItemArea();
        }

        @Override
        public void onAddItemBtnClick(RecyclerView.ViewHolder holder, int position) {
            closeFooterAddItemArea();
        }

        @Override
        public void onTxtClick(RecyclerView.ViewHolder holder, int position) {
            // Tapping the text hint opens the editor to insert a new text block at this position,
            // under ADD_TXT_ITEM_REQUEST_CODE.
            NewsEditTextActivity.launch(PublishNewNoticeActivity.this, null, position, ADD_TXT_ITEM_REQUEST_CODE, true);
        }

        @Override
        public void onRecycleryItemClick(RecyclerView.ViewHolder holder, int position) {
            closeFooterAddItemArea();
        }
    };

    /**
     * 处理编辑文本页面返回的结果
     *
     * @param requestCode
     * @param data
     */
    private void processTextResult(int requestCode, Intent data) {
        // Editing an existing block: the text at the returned position is replaced; without a
        // position nothing changes.
        if (requestCode == EDIT_TXT_REQUEST_CODE) {
            if (data != null) {
                CharSequence txt = data.getCharSequenceExtra("data");
                int inPostion = data.getIntExtra("postion", -1);
                if (inPostion != -1) {
                    EditModel editModel = adapter.getItem(inPostion);
                    editModel.setText(txt.toString());
                    adapter.notifyItemChanged(inPostion);
                }
            }
        } else if (requestCode == ADD_TXT_ITEM_REQUEST_CODE) {
            if (data != null) {
                CharSequence txt = data.getCharSequenceExtra("data");
                int inPostion = data.getIntExtra("postion", -1);
                // The local firstAutoSaveTime from the result hides the field of the same name; a
                // missing value gives -1, which never matches, so such results always insert.
                long firstAutoSaveTime = data.getLongExtra("firstAutoSaveTime", -1);
                // The text is stored as given, but it is converted from HTML only to test for
                // visible content, so markup holding only spaces adds no block.
                Spanned sp = Html.fromHtml(txt.toString());

                if (inPostion != -1 && !TextUtils.isEmpty(sp.toString().trim())) {
                    EditModel editModel = null;
                    // The same new text can come back twice, by broadcast and by activity result.
                    // If the result carries the recorded time and an in-range position, the
                    // existing block is updated: time 1000 at position 2 first inserts a block and
                    // records 1000, and a later result with 1000 at position 2 updates that block
                    // instead of adding another.
                    if (inPostion < adapter.getItemCount() && firstAutoSaveTime > 0 && firstAutoSaveTime == this.firstAutoSaveTime) {
                        editModel = adapter.getItem(inPostion);
                    } else if (firstAutoSaveTime > 0) {
                        this.firstAutoSaveTime = firstAutoSaveTime;
                    }
                    if (editModel == null) {
                        editModel = new EditModel(EditModel.EditType.TEXT);
                        adapter.getAllItem().add(inPostion, editModel);
                        editModel.setText(txt.toString());
                        // After an insert every item is rebound, since positions after the insert
                        // point have shifted.
                        adapter.notifyItemRangeChanged(0, adapter.getItemCount());
                    } else {
                        editModel.setText(txt.toString());
                        adapter.notifyItemChanged(inPostion);
                    }
                }
            }
        }
    }

    /**
     * 关闭插入按钮
     */
    private void closeInsertBtn() {
        // Closes any insert area open on a list item, then the footer's, so no insert menu stays
        // open.
        int pos = adapter.getNeedRefreshPos();
        if (adapter.getNeedRefreshPos() != -1) {
            adapter.closeAddItemArea(pos);
        }
        closeFooterAddItemArea();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Music is handled before the general result block: a reset flag clears the choice,
        // otherwise the returned model replaces it.
        if (requestCode == SELECT_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            //设置音乐
            boolean isReset = data.getBooleanExtra("isResetMusic", false);
            if (isReset) {
                selectMusic = null;
                setMusicText(selectMusic);
            } else {
                selectMusic = data.getParcelableExtra("data");
                setMusicText(selectMusic);
            }
        }
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == INPUT_TITLE_REQUEST_CODE) {
                String titleText = data.getStringExtra("title");
                setTitleText(titleText);
            } else if (requestCode == CHANGE_NEWS_CONVER_BG_REQUEST_CODE) {
                //更换背景
                selectConverBg = data.getStringArrayListExtra("image_list_intent_key");
                if (selectConverBg != null && selectConverBg.size() > 0) {
                    cover = selectConverBg.get(0);
                    LoadBitmap.setBitmapEx(richeditorBg, selectConverBg.get(0), R.drawable.shape_loading_bg);
                } else {
                    richeditorBg.setBackgroundResource(R.drawable.shape_loading_bg);
                }
            } else if (requestCode == SELECT_IMG_REQUEST_CODE) {
                if (data != null) {
                    //增加图片
                    ArrayList<String> selectImg = data.getStringArrayListExtra("image_list_intent_key");
                    int postion = data.getIntExtra("postion", -1);
                    if (selectImg != null && selectImg.size() > 0 && postion != -1) {
                        // Each picked image becomes a new block at postion + i, so three images
                        // picked at position 2 land at 2, 3 and 4 in pick order.
                        for (int i = 0; i < selectImg.size(); i++) {
                            EditModel editModel = new EditModel(EditModel.EditType.TEXT);
                            editModel.setPath(selectImg.get(i));
                            adapter.getAllItem().add(postion + i, editModel);
                            adapter.notifyItemInserted(postion + i);
                            adapter.notifyItemRangeChanged(0, adapter.getItemCount());
                        }

                    }
                }
            } else if (requestCode == CHANGE_SELECT_IMG_REQUEST_CODE || requestCode == CHANGE_SELECT_HTTP_IMG_REQUEST_CODE) {
                if (data != null) {
                    //更换图片，或删除图片
                    ArrayList<String> selectImg = data.getStringArrayListExtra("image_list_intent_key");
                    int postion = data.getIntExtra("postion", -1);
                    // A picked image replaces the block's path. Returning with nothing picked
                    // under the local-image code turns the block back into an empty text block;
                    // under the HTTP code the block is left as it was.
                    if (selectImg != null && selectImg.size() > 0) {
                        if (postion != -1) {
                            EditModel editModel = adapter.getAllItem().get(postion);
                            editModel.setPath(selectImg.get(0));
                            adapter.notifyItemChanged(postion);
                        }
                    } else {
                        if (requestCode == CHANGE_SELECT_IMG_REQUEST_CODE && postion != -1) {
                            EditModel editModel = adapter.getAllItem().get(postion);
                            editModel.setType(EditModel.EditType.TEXT);
                            editModel.setPath("");
                            adapter.notifyItemChanged(postion);
                        }

                    }
                }
            } else if (requestCode == NOTICE_TEMPLATE_REQUEST) {
                // A template replaces all blocks with one text block holding its description and
                // records its id for notify_template_id, then opens the editor on that block at
                // position 0.
                String desc = data.getStringExtra("data");
                notifyTemplateId = data.getStringExtra("notify_template_id");
                EditModel editModel = new EditModel(EditModel.EditType.TEXT);
                editModel.setText(desc);
                ArrayList<EditModel> models = new ArrayList<>();
                models.add(editModel);
                adapter.replaceAll(models);
                EditModel editModel1 = adapter.getItem(0);
                if (TextUtils.isEmpty(editModel1.getText())) {
                    NewsEditTextActivity.launch(PublishNewNoticeActivity.this, null, 0, EDIT_TXT_REQUEST_CODE, true);
                } else {
                    NewsEditTextActivity.launch(PublishNewNoticeActivity.this, editModel1.getText(), 0, EDIT_TXT_REQUEST_CODE, true);
                }
            } else if (requestCode == NOTICE_RANGE_REQUEST) {
                //选择通知范围
                boolean isSelectAll = data.getBooleanExtra("isSelectAll", false);
                publish_range.setText(getString(isSelectAll ? R.string.publish_new_notice_kinder_all : R.string.publish_new_notice_kinder_portion));
                publish_range.setTextColor(Color.parseColor("#3c3c3c"));
                publish_range.setTypeface(Typeface.DEFAULT_BOLD);
                noticePeoples = data.getStringExtra("data");
            } else if (requestCode == NOTICE_PUBLISH_REQUEST) {
                if (data != null) {
                    boolean isFinish = data.getBooleanExtra("isFinish", false);
                    // A finished preview clears the local draft in create mode, or attaches the
                    // old notice in edit mode, then posts the event with the published notice and
                    // closes this screen.
                    if (isFinish) {

                        NewNoticePublishEvent event = new NewNoticePublishEvent();
                        if (noticeModel == null) {
                            dataHelp.writeNoticeStorage(null);
                            event.setEditModel(false);
                        } else {
                            event.setEditModel(true);
                            event.setOldNotice(noticeModel);
                        }
                        event.setNewNotice((NewNoticeModel) data.getParcelableExtra("data"));
                        EventBus.getDefault().post(event);
                        finish();
                    }
                }
            }
            // Runs for every successful result; only the two text request codes change anything.
            processTextResult(requestCode, data);
        }
    }

    @Override
    public void onDataUpdate(NewNoticeEditModel newsModel) {
        // A missing draft, or one saved for a different type, is ignored and the list starts with
        // a single empty text block.
        if (newsModel == null || newsModel.getType() != type) {
            adapter.addItem(new EditModel(EditModel.EditType.TEXT));
            return;
        }
        if (!TextUtils.isEmpty(newsModel.getTitle())) {
            title.setText(newsModel.getTitle());
        }

        // Display mode 2 restores the school-name publisher label; any other value restores the
        // first role label.
        if ("2".equalsIgnoreCase(newsModel.getDisplayMode())) {
            tvPublisher.setText(R.string.school_name);
        } else {
            tvPublisher.setText(R.string.people_role1);
        }

        String cover = newsModel.getCover();
        if (TextUtils.isEmpty(cover)) {
            richeditorBg.setBackgroundResource(R.drawable.shape_loading_bg);
        } else {
            // A restored cover is kept in the field so it is sent again on publish and cached
            // again.
            this.cover = cover;
            Glide.with(this).load(this.cover).placeholder(R.drawable.shape_loading_bg).into(richeditorBg);
        }

        if (newsModel.getSelectMusic() != null) {
            selectMusic = newsModel.getSelectMusic();
            setMusicText(selectMusic);
        }

        List<EditModel> list = newsModel.getContent();
        if (list != null && list.size() > 0) {
            adapter.replaceAll(list);
        } else {
            adapter.addItem(new EditModel(EditModel.EditType.TEXT));
        }

        switch (type) {
            case 1:
                break;
            case 2:
                if (!TextUtils.isEmpty(newsModel.getActStartTime()) && !TextUtils.isEmpty(newsModel.getActEndTime())) {
                    doing_start_time.setText(newsModel.getActStartTime());
                    doing_end_time.setText(newsModel.getActEndTime());
                }

                if (!TextUtils.isEmpty(newsModel.getActName())) {
                    doing_name.setText(newsModel.getActName());
                }
                if (!TextUtils.isEmpty(newsModel.getActPhone())) {
                    doing_phone.setText(newsModel.getActPhone());
                }
                if (!TextUtils.isEmpty(newsModel.getActMaxCount())) {
                    doing_count.setText(newsModel.getActMaxCount());
                }
                break;
            case 3:
                // Vote options refill the rows, the switch is on only for vote type 2, and a saved
                // deadline replaces the default.
                if (newsModel.getVoteOpts() != null && newsModel.getVoteOpts().size() > 0) {
                    replaceAllVoteItem(newsModel.getVoteOpts());
                }
                vote_multi_switch.setState(newsModel.getVoteType() == 2);
                if (!TextUtils.isEmpty(newsModel.getVoteEndTime())) {
                    vote_end_time.setText(newsModel.getVoteEndTime());
                }
                break;
        }

        // A restored preview id is reused in the next save so it keeps the same id.
        if (!TextUtils.isEmpty(newsModel.getNoticePreviewId())) {
            curNoticePreviewId = newsModel.getNoticePreviewId();
        }
    }

    /**
     * 预览通知的id，发布时传给服务器
     */
    private String curNoticePreviewId = null;

    @Override
    public NewNoticeEditModel onGetNeedCacheData() {
        // Builds the snapshot the helper stores as a draft, reading current view values and
        // leaving empty optional fields unset.
        NewNoticeEditModel newsModel = new NewNoticeEditModel();
        newsModel.setContent(adapter.getAllItem());
        if (TextUtils.isEmpty(cover)) {
            newsModel.setCover("");
        } else {
            newsModel.setCover(cover);
        }
        String title = this.title.getText().toString();
        if (TextUtils.isEmpty(title)) {
            newsModel.setTitle("");
        } else {
            newsModel.setTitle(title);
        }
        newsModel.setSelectMusic(selectMusic);

        ArrayList<EditModel> models = adapter.getAllItem();
        // Clears the insert-area flag on the live adapter items, so a restored draft does not show
        // an insert menu open.
        for (int i = 0; i < models.size(); i++) {
            EditModel model = models.get(i);
            model.setShowAdditemArea(false);
        }
        if (models != null && models.size() > 0) {
            newsModel.setContent(models);
        }

        newsModel.setType(type);

        switch (type) {
            case 1:
                break;
            case 2:
                String startTime = doing_start_time.getText().toString();
                String endTime = doing_end_time.getText().toString();
                if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
                    newsModel.setActStartTime(startTime);
                    newsModel.setActEndTime(endTime);
                }
                String name = doing_name.getText().toString();
                if (!TextUtils.isEmpty(name)) {
                    newsModel.setActName(name);
                }
                String phone = doing_phone.getText().toString();
                if (!TextUtils.isEmpty(phone)) {
                    newsModel.setActPhone(phone);
                }
                String count = doing_count.getText().toString();
                if (!TextUtils.isEmpty(count)) {
                    newsModel.setActMaxCount(count);
                }
                break;
            case 3:
                ArrayList<String> voteOpts = getAllVoteStr();
                if (voteOpts.size() > 0) {
                    newsModel.setVoteOpts(voteOpts);
                }
                newsModel.setVoteType(vote_multi_switch.getState() ? 2 : 1);
                String voteTime = vote_end_time.getText().toString();
                if (!TextUtils.isEmpty(voteTime)) {
                    newsModel.setVoteEndTime(voteTime);
                }
                break;
        }

        if (!TextUtils.isEmpty(curNoticePreviewId)) {
            newsModel.setNoticePreviewId(curNoticePreviewId);
        }
        return newsModel;
    }

    @Override
    public void onFinishActivity() {
        // Calls the base back handling directly, skipping this class's override, so the helper's
        // save prompt is not shown again.
        super.onBackPressed(); //注意这里调用onBackPressed()，不会再次提示保存
    }

    @Override
    protected void onEventEnd(int apiCode, int Status, String strJson) {
        // The SMS status is read from the first object of the reply array; a parse failure leaves
        // smsStatus unchanged.
        if (apiCode == RenvivoMessage.GETSCHOOLSMSSTATUS) {
            if (Status == 0) {
                try {
                    JSONArray jsonArray = new JSONArray(strJson);
                    JSONObject json = jsonArray.getJSONObject(0);
                    smsStatus = json.getInt("status");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        // A successful save stores the preview id and opens the preview page by URL. The last id
        // passed is the preview id for a new notice or the edited notice's id; the preview's
        // result returns under NOTICE_PUBLISH_REQUEST.
        if (apiCode == RenvivoMessage.SAVE_NOTICE) {
            if (Status == 0) {
                try {
                    JSONArray json = new JSONArray(strJson);
                    JSONObject mJsonObjs = json.getJSONObject(0);
                    curNoticePreviewId = mJsonObjs.getString("id");
                    String url = mJsonObjs.getString("url");
                    NewNoticePreviewActivity.launch(this, url, curNoticePreviewId, noticeModel == null ? curNoticePreviewId : noticeModel.getId(), NOTICE_PUBLISH_REQUEST);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        // Replies go on to the helper only in edit mode, the mode in which onCreate asked it to
        // request the notice data.
        if (noticeModel != null) {
            dataHelp.onEventEnd(apiCode, Status, strJson);
        }
    }
}
