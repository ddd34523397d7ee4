/*
 * Shows one interaction record in detail. The header holds the student name, teacher comment,
 * signature, time, behaviour rows and an image grid. The footer holds the parent's reply and a
 * thread of comment replies. The record comes either as a parcelable extra or is fetched by id;
 * each server call goes through pushEvent, and its answer comes back in onEventEnd, which either
 * re-renders everything through setDetailData or patches the footer and comment list in place. In
 * the parent app the footer lets the parent write or edit the reply; otherwise the parent's text
 * gets a clickable reply link, and the title button offers edit and/or delete as recorded in the
 * tag field. EventBus links this screen to the record list: edit events reload the detail, and
 * successful changes post list refresh events.
 */
package com.renvivo.parents.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.adpater.ContactCommentAdapter;
import com.renvivo.parents.adpater.ContactManualCommentImgAdapter;
import com.renvivo.parents.adpater.ContactManualDetailsAdapter;
import com.renvivo.parents.controller.ContactAddCommentController;
import com.renvivo.parents.controller.ContactManualDetailsController;
import com.renvivo.parents.data.ContactCommentModel;
import com.renvivo.parents.data.ContactRecordListModel;
import com.renvivo.parents.data.MenuModel;
import com.renvivo.parents.event.ContactManualDetailDelEvent;
import com.renvivo.parents.event.EditReviewEvent;
import com.renvivo.parents.event.RefreshContactRecordListEvent;
import com.renvivo.parents.http.RenvivoMessage;
import com.renvivo.parents.utils.DensityUtils;
import com.renvivo.parents.utils.ToastUtils;
import com.renvivo.parents.utils.UMengUtils;
import com.renvivo.parents.view.ConfirmDialog2;
import com.renvivo.parents.view.TitleIconMenuPopWindow;
import com.renvivo.parents.view.title.TitleHelp;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 互动记录详情
 */
public class ContactManualDetailsActivity extends BaseActivity implements View.OnClickListener, ContactCommentAdapter.OnCommentClickListener {
    /**
     * Holds the reply thread shown under the parent's reply; it is cleared and refilled on each
     * render, prepended to after a comment is added, and pruned after a delete succeeds.
     */
    private ContactCommentAdapter contactCommentAdapter;
    /**
     * Feeds the image grid in the header; its items are also the list handed to the image browser
     * when a picture is tapped.
     */
    private ContactManualCommentImgAdapter contactManualCommentImgAdapter;
    private ListView mListView;//listview数据
    /**
     * Supplies the ListView rows from the record's behave list; the header and footer views wrap
     * these rows.
     */
    private ContactManualDetailsAdapter mAdapter;
    /**
     * The record being shown. It is either read from the intent or rebuilt from the first element
     * of a detail response, and every request here reads its id from it.
     */
    ContactRecordListModel contactRecordListModel;
    /**
     * Container for the comment thread, visible only while the thread has at least one entry.
     */
    private RelativeLayout rlReplayComment;
    private TextView edit;//家长评语编辑
    private View footerView;//编辑周围的布局
    private TextView contastManualStudentName;//学生姓的头名
    private TextView teacherComment;//教师评语
    private TextView teacehrSign;//教师签名
    private TextView tv_time;//操作时间
    private TextView parentComment;//家长评语内容
    private LinearLayout ll_which_performed;//查看具体情况 锁 显示行为具体内容
    private LinearLayout ll_comment;//查看具体情况 锁 显示评论具体内容
    private LinearLayout ll_comment_empty;//占位符
    private LinearLayout footerContiner;

    /**
     * Mode of the title right button: -1 means nothing is set and a click does nothing, 0 is
     * delete only, 1 is edit only, 2 opens a menu with both. It is only assigned in the non-parent
     * branch of setDetailData.
     */
    private int tag = -1;//否有编辑 否有删除
    /**
     * Text of the parent reply last sent; the success handler for the add-reply request displays
     * it, since the model's reply_content is not updated.
     */
    private String parentNewReply = "";// 家长编辑的内容
    /**
     * Id of the comment whose delete request is in flight, remembered so the success handler knows
     * which adapter entry to remove.
     */
    private String needDelCommentId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, which looks up the list view in it.
        setContentView(R.layout.activity_contast_manual_detail);
        initView();
    }

    private void initView() {
        // When this extra is absent, as when the screen is started through launch, the model stays
        // null and the detail is fetched by id below.
        contactRecordListModel = getIntent().getParcelableExtra("contactRecordListModel");
        String contactDetailId = getIntent().getStringExtra("contactDetailId");

        mListView = (ListView) findViewById(R.id.lv_comment_template);
        mAdapter = new ContactManualDetailsAdapter();
        // The header is inflated without a parent and attached to the list, so the student,
        // teacher and image views scroll with the behaviour rows.
        View headerView = View.inflate(this, R.layout.head_contact_manual_details, null);
        /**
         * 借头布局*/
        GridView gridView = (GridView) headerView.findViewById(R.id.pics_gridview);
        ll_which_performed = (LinearLayout) headerView.findViewById(R.id.ll_which_performed);
        contastManualStudentName = (TextView) headerView.findViewById(R.id.tv_student_name);
        teacherComment = (TextView) headerView.findViewById(R.id.tv_teacher_comment);
        teacehrSign = (TextView) headerView.findViewById(R.id.tv_teacehr_sign);
        tv_time = (TextView) headerView.findViewById(R.id.tv_time);

        contactManualCommentImgAdapter = new ContactManualCommentImgAdapter();
        gridView.setAdapter(contactManualCommentImgAdapter);
        // Grid positions count only images, so the tapped position indexes straight into the
        // adapter's item list; nothing opens while the list is empty.
        gridView.setOnItemClickListener((parent, view, position, id) -> {
            if (contactManualCommentImgAdapter != null && contactManualCommentImgAdapter.getAllItem().size() > 0) {
                ImageBrowseActivity.launch(this, (ArrayList) contactManualCommentImgAdapter.getAllItem(), position);
            }
        });
        // The header and footer are added before setAdapter further down, the order in which this
        // ListView takes both.
        mListView.addHeaderView(headerView);

        // Registered here and unregistered in onDestroy, so edit events are received for the whole
        // lifetime of the screen.
        EventBus.getDefault().register(this);

        //借位布局
        footerView = View.inflate(this, R.layout.footer_contact_manual_details, null);
        edit = (TextView) footerView.findViewById(R.id.tv_edit);
        footerContiner = footerView.findViewById(R.id.ll_footer_c);
        rlReplayComment = footerView.findViewById(R.id.rlReplayComment);
        RecyclerView rcvComment = footerView.findViewById(R.id.rcv_comments);
        rcvComment.setLayoutManager(new LinearLayoutManager(this));
        contactCommentAdapter = new ContactCommentAdapter();
        // Taps on a comment row come back through onCommentItemClick, which chooses between
        // replying and deleting.
        contactCommentAdapter.setOnCommentClickListener(this);
        rcvComment.setAdapter(contactCommentAdapter);

        edit.setOnClickListener(this);
        parentComment = (TextView) footerView.findViewById(R.id.tv_parent_comment);//家长评语内容
        ll_comment = (LinearLayout) footerView.findViewById(R.id.ll_comment);

        ll_comment_empty = (LinearLayout) footerView.findViewById(R.id.ll_comment_empty);//占位符
        // The placeholder shown while the parent has no reply acts as the button for writing the
        // first reply.
        ll_comment_empty.setOnClickListener(this);
        mListView.addFooterView(footerView);

        mListView.setAdapter(mAdapter);

        // Renders at once when a model was passed in; otherwise a detail request is sent, and its
        // response calls setDetailData from onEventEnd. With neither a model nor an id, the screen
        // stays unfilled.
        if (contactRecordListModel != null) {
            setDetailData();
        } else {
            if (!TextUtils.isEmpty(contactDetailId)) {
                HashMap<String, String> params = new HashMap<>();
                params.put("id", contactDetailId);
                pushEvent(new ContactManualDetailsController(), RenvivoMessage.OPENREVIEW_GETREVIEWDETAIL, params); //获取详情
            }
        }

    }

    /**
     * Sends a request to clear the new-reply flag, only on the non-parent side and only when
     * have_newreply is "1". On success the list is refreshed; the local model's flag is not
     * changed here.
     */
    private void clearNewReply() {
        if (contactRecordListModel != null && (RenvivoAppction.isParentApp == false) && "1".equals(contactRecordListModel.have_newreply)) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("id", contactRecordListModel.id);
                // The record id goes as a JSON string body, unlike the detail fetch, which passes
                // a map of parameters.
                pushEvent(new ContactManualDetailsController(), RenvivoMessage.OPENREVIEW_EDITREPLYSTATUS, jsonObject.toString());//清除小红点

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 编辑数据会后跟新页面
     *
     * @param editReviewEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEditCompleateUpdateData(EditReviewEvent editReviewEvent) {
        // The list refresh is posted before the reload, so the list screen updates even when the
        // event has no id.
        EventBus.getDefault().post(new RefreshContactRecordListEvent());//更新列表页面
        if (editReviewEvent != null) {
            // The detail reloaded is the one named by the event's review id, and its response
            // replaces the current model through onEventEnd.
            final String id = editReviewEvent.getReviewId();
            if (!TextUtils.isEmpty(id)) {
                HashMap<String, String> params = new HashMap<>();
                params.put("id", id);
                pushEvent(new ContactManualDetailsController(), RenvivoMessage.OPENREVIEW_GETREVIEWDETAIL, params);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPause so the analytics library can time the stay on this screen.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in initView; skipping it would leave this finished activity
        // subscribed to later events.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initActivityAttribute(TitleHelp.ActivityAttribute attribute) {
        super.initActivityAttribute(attribute);
        // Sets the title text and shows the left title button; the right button is set up later in
        // setDetailData once edit and delete rights are known.
        attribute.titleContentText = getResources().getString(R.string.title_contast_manual_detail);
        attribute.isTitleLeftButton = true;
    }

    /**
     * Starts the screen with only a record id, so initView has to fetch the detail before anything
     * is shown.
     */
    public static void launch(Context context, String contactDetailId) {
        Intent intent = new Intent(context, ContactManualDetailsActivity.class);
        intent.putExtra("contactDetailId", contactDetailId);
        context.startActivity(intent);
    }

    @Override
    protected void onRightTitleClick(View v) {
        // Acts on the mode chosen in setDetailData. While tag is still -1, as on the parent side,
        // a click does nothing.
        if (tag == 0) {//删除
            UMengUtils.pushEvent("e_c_click_contact_detail_del");
            ConfirmDialog2 confirmDialog2 = new ConfirmDialog2(ContactManualDetailsActivity.this);
            confirmDialog2.setText(getString(R.string.contast_manual_del_comment));
            // Only confirming sends the delete. The activity finishes when onEventEnd sees the
            // delete succeed, not here.
            confirmDialog2.setCallback(new ConfirmDialog2.DialogCallback() {
                @Override
                public void submit() {
                    if (contactRecordListModel != null) {
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("id", contactRecordListModel.id);
                            pushEvent(new ContactManualDetailsController(), RenvivoMessage.DEL_OPENREVIEW_DELREVIEW, jsonObject.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void cancel() {

                }
            });
            confirmDialog2.show();

        } else if (tag == 1) {//修改
            UMengUtils.pushEvent("e_c_click_contact_detail_edit");
            if (contactRecordListModel != null) {
                // Opens the editor with the current model. When it posts an EditReviewEvent,
                // onEditCompleateUpdateData reloads this detail.
                PublishReviewActivity.launch(this, contactRecordListModel);
            }
        } else if (tag == 2) {//修改和删除

            // The menu is 120 dp wide. Each entry is added only when its matching right is "1" on
            // the current model, so the menu can hold one or two entries.
            TitleIconMenuPopWindow menuPopWindow = new TitleIconMenuPopWindow(this, DensityUtils.dp2px(120));
            if (contactRecordListModel != null && "1".equals(contactRecordListModel.can_edit)) {
                MenuModel menuModel0 = new MenuModel(0, getString(R.string.title_right_contast_manual_edit), R.drawable.icon_contact_manual_d_right_edit);
                menuPopWindow.addMenu(menuModel0);
            }

            if (contactRecordListModel != null && "1".equals(contactRecordListModel.can_del)) {
                MenuModel menuModel1 = new MenuModel(1, getString(R.string.title_right_contast_manual_delete), R.drawable.icon_contact_manual_d_right_del);
                menuPopWindow.addMenu(menuModel1);
            }

            menuPopWindow.setMenuClickListener((menuModel, v1, position) -> {
                // Menu ids follow the MenuModel ids given above: 0 edits and 1 deletes, with the
                // same actions as the single-button modes.
                switch (menuModel.id) {
                    case 0:
                        UMengUtils.pushEvent("e_c_click_contact_detail_edit");
                        if (contactRecordListModel != null) {
                            PublishReviewActivity.launch(this, contactRecordListModel);
                        }
                        break;
                    case 1:
                        UMengUtils.pushEvent("e_c_click_contact_detail_del");
                        ConfirmDialog2 confirmDialog2 = new ConfirmDialog2(ContactManualDetailsActivity.this);
                        confirmDialog2.setText(getString(R.string.contast_manual_del_comment));
                        confirmDialog2.setCallback(new ConfirmDialog2.DialogCallback() {
                            @Override
                            public void submit() {
                                if (contactRecordListModel != null) {
                                    try {
                                        JSONObject jsonObject = new JSONObject();
                                        jsonObject.put("id", contactRecordListModel.id);
                                        pushEvent(new ContactManualDetailsController(), RenvivoMessage.DEL_OPENREVIEW_DELREVIEW, jsonObject.toString());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                            @Override
                            public void cancel() {

                            }
                        });
                        confirmDialog2.show();
                        break;
                }
            });
            // The popup is anchored to the clicked title view.
            menuPopWindow.showPopupWindow(v, 50, 0);
        }
    }


    private void setDetailData() {
        // One catch covers the whole render, so an exception at any step leaves the later steps
        // undone, including clearNewReply and showing the list.
        try {
            if (contactRecordListModel != null) {

                // Only records with is_new "1" show the behaviour section and the footer. Old
                // records hide the footer, so they never show the parent reply or the comment
                // thread.
                if ("1".equals(contactRecordListModel.is_new)) {
                    if (ll_which_performed != null) {
                        ll_which_performed.setVisibility(View.VISIBLE);//新互动显示
                    }
                    if (footerView != null) {
                        footerView.setVisibility(View.VISIBLE);//显示编辑布局
                    }
                } else {
                    if (ll_which_performed != null) {
                        ll_which_performed.setVisibility(View.GONE);
                    }
                    if (footerView != null) {
                        footerView.setVisibility(View.GONE);//隐藏编辑布局
                    }
                }


                // The behaviour rows and images are replaced each time, so re-rendering after a
                // detail reload shows no stale items.
                mAdapter.replaceAll(contactRecordListModel.behave);
                contactManualCommentImgAdapter.replaceAll(contactRecordListModel.img);//图片内容

                String sing = "---" + contactRecordListModel.teacher_name;
                teacehrSign.setText(sing);//老师签字
                teacherComment.setText(contactRecordListModel.content);//老师评语

                // The name is placed into a format string from resources, taken through the
                // application context.
                String studentName = String.format(RenvivoAppction.getApplication().getString(R.string.contast_manual_student_name), contactRecordListModel.student_name);
                contastManualStudentName.setText(studentName);//学生名字

                // New records show the span from start_date to end_date through a format string;
                // old ones show start_date alone.
                if ("1".equals(contactRecordListModel.is_new)) {
                    ll_which_performed.setVisibility(View.VISIBLE);//新互动显示

                    String date = String.format(RenvivoAppction.getApplication().getString(R.string.contast_manual_date), contactRecordListModel.start_date, contactRecordListModel.end_date);//操作时间
                    tv_time.setText(date);
                } else {
                    ll_which_performed.setVisibility(View.GONE);//旧互动隐藏

                    tv_time.setText(contactRecordListModel.start_date);//老互动
                }

                // Parent side: the footer container is always shown. Whether an edit button with
                // the reply or the placeholder for a first reply appears depends on whether
                // reply_content is empty.
                if (RenvivoAppction.isParentApp) {//家长端详情
                    if (footerContiner != null) {
                        footerContiner.setVisibility(View.VISIBLE);
                    }

                    String reply_content = contactRecordListModel.reply_content;
                    if (TextUtils.isEmpty(reply_content)) {
                        if (edit != null) {
                            edit.setVisibility(View.GONE);
                        }
                        if (ll_comment != null) {
                            ll_comment.setVisibility(View.GONE);
                        }
                        if (ll_comment_empty != null) {
                            ll_comment_empty.setVisibility(View.VISIBLE);
                        }
                    } else {

                        if (edit != null) {
                            edit.setVisibility(View.VISIBLE);
                        }
                        if (ll_comment != null) {
                            ll_comment.setVisibility(View.VISIBLE);
                        }
                        if (ll_comment_empty != null) {
                            ll_comment_empty.setVisibility(View.GONE);
                        }
                        /**
                         * 设置评语数据
                         */
                        if (parentComment != null) {
                            parentComment.setText(reply_content);
                            List<ContactCommentModel> models = contactRecordListModel.getCommentModels();
                            // The adapter is emptied and notified before refilling, so an empty
                            // comment list also clears rows left from an earlier render.
                            contactCommentAdapter.getData().clear();
                            contactCommentAdapter.notifyDataSetChanged();
                            if (models.size() > 0) {
                                rlReplayComment.setVisibility(View.VISIBLE);
                                // Comments replace whatever data the adapter held before.
                                contactCommentAdapter.addData(models);
                            } else {
                                rlReplayComment.setVisibility(View.GONE);
                            }
                        }

                    }

                } else {


                    // Non-parent side: the edit button is always hidden, and the whole footer is
                    // hidden when the parent has not replied.
                    String reply_content = contactRecordListModel.reply_content;
                    if (edit != null) {
                        edit.setVisibility(View.GONE);//不是家长关闭编辑按钮
                    }

                    if (TextUtils.isEmpty(reply_content)) {
                        if (footerContiner != null) {
                            footerContiner.setVisibility(View.GONE);
                        }
                    } else {
                        if (footerContiner != null) {
                            footerContiner.setVisibility(View.VISIBLE);
                        }
                        if (ll_comment != null) {
                            ll_comment.setVisibility(View.VISIBLE);
                            // Same refill as on the parent side: clear, notify, then add, showing
                            // the thread container only when there is at least one comment.
                            List<ContactCommentModel> models = contactRecordListModel.getCommentModels();
                            contactCommentAdapter.getData().clear();
                            contactCommentAdapter.notifyDataSetChanged();
                            if (models.size() > 0) {
                                rlReplayComment.setVisibility(View.VISIBLE);
                                contactCommentAdapter.addData(models);
                            } else {
                                rlReplayComment.setVisibility(View.GONE);
                            }
                        }
                        if (ll_comment_empty != null) {
                            ll_comment_empty.setVisibility(View.GONE);
                        }
                        /**
                         * 设置评语数据
                         */
                        if (parentComment != null) {//点击评论我来时写
                            // Builds the parent's reply followed by the reply-button text, so the
                            // teacher can answer from the reply itself.
                            SpannableStringBuilder builder = new SpannableStringBuilder();
                            builder.append(reply_content);
                            builder.append(getString(R.string.contact_recover_btn));
                            builder.setSpan(new ClickableSpan() {
                                @Override
                                public void onClick(@NotNull View view) {
                                    // Mode 3 replies to the parent: the send path uses role "10"
                                    // and the model's replyParentId as the addressee.
                                    showCommentDialog(3, "请输入回复家长的话", "", "10");//回家长评语
                                }
                            }, builder.length() - 4, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            parentComment.setText(builder);

                            // The colour span covers the same last four characters. setText runs
                            // again after the movement method is set, so the shown text carries
                            // both spans and the click span receives taps.
                            builder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF6FD7B9")), builder.length() - 4, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            parentComment.setMovementMethod(LinkMovementMethod.getInstance());
                            parentComment.setText(builder);
                        }
                    }


                    // Both rights put an icon on the title and set mode 2 (menu). With only one
                    // right, that single action is shown as text. If neither right is "1", tag
                    // keeps its earlier value.
                    if ("1".equals(contactRecordListModel.can_edit) && "1".equals(contactRecordListModel.can_del)) {
                        titleHelp.setTitleRightVisibility(View.VISIBLE);
                        titleHelp.setTitleRightImage(R.drawable.icon_right_add);
                        tag = 2;//修改 删除
                    } else {
                        if ("1".equals(contactRecordListModel.can_edit)) {
                            titleHelp.setTitleRightVisibility(View.VISIBLE);
                            titleHelp.setTitleRightText(getString(R.string.title_right_contast_manual_edit));
                            tag = 1;//修改
                        }
                        if ("1".equals(contactRecordListModel.can_del)) {
                            titleHelp.setTitleRightVisibility(View.VISIBLE);
                            titleHelp.setTitleRightText(getString(R.string.title_right_contast_manual_delete));
                            tag = 0;//删除
                        }
                    }

                }
                // Runs after both branches, so an empty behaviour list hides the section even for
                // new records shown above.
                if (contactRecordListModel.behave.size() == 0 && ll_which_performed != null) {
                    ll_which_performed.setVisibility(View.GONE);
                }

                // Called on every render, so each detail reload sends another clear request while
                // the model still has have_newreply "1".
                clearNewReply();

                // The list is made visible only at the end of a render that did not throw.
                mListView.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    protected void onEventEnd(int eventCode, int returnCode, String result) {
        super.onEventEnd(eventCode, returnCode, result);

        // The progress dialog is hidden for every response code, whether or not it succeeded,
        // before the specific handling below.
        hideDialog();
        switch (eventCode) {
            case RenvivoMessage.OPENREVIEW_EDITREPLYSTATUS://在线清理新互动(小红点）
                if (returnCode == 0) {
                    EventBus.getDefault().post(new RefreshContactRecordListEvent());//更新列表页面
                }
                break;

            // Updates the footer in place from parentNewReply rather than refetching, and re-sets
            // the edit click listener. On failure nothing changes and the text that was typed is
            // lost.
            case RenvivoMessage.POST_OPENREVIEW_ADDREPLY://跟新家长评论
                if (returnCode == 0) {
                    EventBus.getDefault().post(new RefreshContactRecordListEvent());//更新列表页面

                    if (footerContiner != null) {
                        footerContiner.setVisibility(View.VISIBLE);
                    }

                    if (TextUtils.isEmpty(parentNewReply)) {
                        if (edit != null) {
                            edit.setVisibility(View.GONE);
                        }
                        if (ll_comment != null) {
                            ll_comment.setVisibility(View.GONE);
                        }
                        if (ll_comment_empty != null) {
                            ll_comment_empty.setVisibility(View.VISIBLE);
                        }
                    } else {

                        if (edit != null) {
                            edit.setVisibility(View.VISIBLE);
                            edit.setOnClickListener(this);
                        }
                        if (parentComment != null) {
                            parentComment.setText(parentNewReply);
                        }
                        if (ll_comment != null) {
                            ll_comment.setVisibility(View.VISIBLE);
                        }
                        if (ll_comment_empty != null) {
                            ll_comment_empty.setVisibility(View.GONE);
                        }
                    }
                }
                break;

            case RenvivoMessage.OPENREVIEW_GETREVIEWDETAIL: //获取详情

                if (returnCode == 0) {
                    try {

                        // The detail response is a JSON array, and only its first element is used.
                        // An empty array, a parse error or a non-zero return code leaves the
                        // current model and views as they were.
                        JSONArray jsonArray = new JSONArray(result);
                        if (jsonArray.length() > 0) {
                            JSONObject jsonObject = jsonArray.getJSONObject(0);
                            contactRecordListModel = new ContactRecordListModel(jsonObject);
                            setDetailData();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }


                break;

            case RenvivoMessage.DEL_OPENREVIEW_DELREVIEW://删除互动记录
                if (returnCode == 0) {
                    // Posts the delete event and a list refresh before finishing, so subscribers
                    // hear of the delete before this screen closes.
                    EventBus.getDefault().post(new ContactManualDetailDelEvent());
                    EventBus.getDefault().post(new RefreshContactRecordListEvent());//更新列表页面
                    finish();
                }
                break;

            case RenvivoMessage.OPENREVIEW_ADDCOMMENT://添加评论 回复
                if (returnCode == 0) {
                    try {
                        JSONArray jsonArray = new JSONArray(result);
                        if (jsonArray.length() > 0) {
                            JSONObject jsonObject = jsonArray.getJSONObject(0);
                            // The response's first element is parsed into a comment and put at
                            // index 0, so the newest comment shows at the top without a full
                            // reload.
                            ContactCommentModel model = new ContactCommentModel().parseContactCommentModel(jsonObject);
                            contactCommentAdapter.addData(0, model);
                            if (contactCommentAdapter.getData().size() > 0) {
                                rlReplayComment.setVisibility(View.VISIBLE);
                            } else {
                                rlReplayComment.setVisibility(View.GONE);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case RenvivoMessage.OPENREVIEW_DELCOMMENT://删除评论 回复
                if (returnCode == 0) {
                    // The success toast is shown even when needDelCommentId is empty and no row
                    // gets removed.
                    ToastUtils.showLongToast("删除成功!");
                    // Removes only the first comment whose id matches needDelCommentId, ignoring
                    // case. The break right after the removal ends the loop before the list is
                    // walked again, and the thread container hides once the list is empty.
                    if (!TextUtils.isEmpty(needDelCommentId)) {
                        List<ContactCommentModel> models = contactCommentAdapter.getData();
                        for (ContactCommentModel model : models) {
                            if (needDelCommentId.equalsIgnoreCase(model.getCommentId())) {
                                models.remove(model);
                                contactCommentAdapter.notifyDataSetChanged();
                                break;
                            }
                        }
                        if (models.size() > 0) {
                            rlReplayComment.setVisibility(View.VISIBLE);
                        } else {
                            rlReplayComment.setVisibility(View.GONE);
                        }
                    }
                }
                break;
        }

    }

    @Override
    public void onClick(View v) {

        // Both ids are views in the footer. The edit button opens dialog mode 2 (change the parent
        // reply) and the placeholder opens mode 1 (first parent reply); both send the same
        // add-reply request.
        switch (v.getId()) {
            case R.id.tv_edit://家长评语 编辑

                MobclickAgent.onEvent(RenvivoAppction.getApplication(), "e_c_click_parent_words_edit");

                showCommentDialog(2, getString(R.string.contact_dialog_reply_hint), "", "");//编辑步入
                break;
            case R.id.ll_comment_empty://家长评语 我来回复

                MobclickAgent.onEvent(RenvivoAppction.getApplication(), "e_c_click_parent_words_reply");

                showCommentDialog(1, getString(R.string.contact_dialog_reply_hint), "", "");//点击我来评论

                break;
        }


    }


    /**
     * 显示评论输入框对话框
     */
    private void showCommentDialog(final int tag, String hint, final String userId, final String userRole) {
        final Dialog commentDialog = new Dialog(this, R.style.AlertDialog);
        Window commentDialogWindow = commentDialog.getWindow();
        // Without a window the dialog cannot be laid out, so nothing is shown.
        if (commentDialogWindow == null) {
            return;
        }
        commentDialogWindow.setContentView(R.layout.dialog_comment_input);
        commentDialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // Adjust-resize keeps the input above the soft keyboard.
        commentDialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        final EditText txtComment = (EditText) commentDialogWindow.findViewById(R.id.txtComment);
        txtComment.setEnabled(true);
        txtComment.setFocusable(true);
        txtComment.setFocusableInTouchMode(true);
        txtComment.requestFocus();
        txtComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Editable editable = txtComment.getText();
                int len = editable.length();
                // Caps the input at 500 characters. For example, pasting up to 520 characters with
                // the cursor at 520 cuts the text to 500 and clamps the cursor to 500. The setText
                // call fires this listener again, but the length is then 500, so it does not loop.
                if (len > 500) {
                    int selEndIndex = Selection.getSelectionEnd(editable);
                    String str = editable.toString();
                    //截取新字符串
                    String newStr = str.substring(0, 500);
                    txtComment.setText(newStr);
                    editable = txtComment.getText();
                    //新字符串的长度
                    int newLen = editable.length();
                    //旧光标位置超过字符串长度
                    if (selEndIndex > newLen) {
                        selEndIndex = editable.length();
                    }
                    //设置新光标所在的位置
                    Selection.setSelection(editable, selEndIndex);
                    ToastUtils.showLongToastSafe(R.string.add_replay_500_tips);

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        TextView txtSendMessage = (TextView) commentDialogWindow.findViewById(R.id.comment_send);
        txtComment.setHint(hint);
        // The keyboard opened for the input is hidden whenever the dialog closes, by any
        // path.
        commentDialog.setOnDismissListener(dialog -> {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (inputManager != null) {
                inputManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
            }
        });

        //发送回复
        txtSendMessage.setOnClickListener(v -> {
            txtComment.clearFocus();
            commentDialog.dismiss();
            String message = txtComment.getText().toString();
            if (tag == 1 || tag == 2) {
                sendCommentToService(tag, message);
            } else if (tag == 3) {
                // Mode 3 reads replyParentId from the model at send time, so the model must not be
                // null when a reply is sent.
                sendCommentReply(message, "10", contactRecordListModel.replyParentId);
            } else if (tag == 4) {
                sendCommentReply(message, userRole, userId);
            }
        });

        //发送回复
        txtComment.setOnEditorActionListener((v, actionId, event) -> {
            // Only the IME send action is consumed; other editor actions return false and go on to
            // default handling.
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                txtComment.clearFocus();
                commentDialog.dismiss();
                String message = v.getText().toString();
                if (tag == 1 || tag == 2) {
                    sendCommentToService(tag, message);
                } else if (tag == 3) {
                    sendCommentReply(message, "10", contactRecordListModel.replyParentId);
                } else if (tag == 4) {
                    sendCommentReply(message, userRole, userId);
                }
                return true;
            }
            return false;

        });

        //EDITTEXT回车键监听
        txtComment.setOnKeyListener((v, keyCode, event) -> {
            // Only the key-down half of Enter triggers a send, so one press sends once; other keys
            // return false and are typed normally.
            if (KeyEvent.KEYCODE_ENTER == keyCode && event.getAction() == KeyEvent.ACTION_DOWN) {
                txtComment.clearFocus();
                commentDialog.dismiss();
                String message = ((TextView) v).getText().toString();
                if (tag == 1 || tag == 2) {
                    sendCommentToService(tag, message);
                } else if (tag == 3) {
                    sendCommentReply(message, "10", contactRecordListModel.replyParentId);
                } else if (tag == 4) {
                    sendCommentReply(message, userRole, userId);
                }
                return true;
            }

            return false;
        });
        // The window is pinned to the bottom of the screen before showing, with x set to 0 and y
        // set to -1000.
        WindowManager.LayoutParams localLayoutParams = commentDialogWindow.getAttributes();
        localLayoutParams.x = 0;
        localLayoutParams.y = -1000;
        localLayoutParams.gravity = Gravity.BOTTOM;
        commentDialog.onWindowAttributesChanged(localLayoutParams);
        commentDialog.show();
    }

    /**
     * 显示评论删除对话框
     */
    private void showDelDialog(final String commentId) {
        final Dialog commentDialog = new Dialog(this, R.style.AlertDialog);
        Window commentDialogWindow = commentDialog.getWindow();
        if (commentDialogWindow == null) {
            return;
        }
        commentDialogWindow.setContentView(R.layout.dialog_contact_del);
        commentDialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // The window animation style gives the dialog its bottom-sheet entry.
        commentDialogWindow.setWindowAnimations(R.style.DynamicBottomDialogAnim);
        Button delPicButton = (Button) commentDialogWindow.findViewById(R.id.btn_delete);
        Button cancelButton = (Button) commentDialogWindow.findViewById(R.id.btnCancel);
        View.OnClickListener onClickButtonListener = view -> {
            commentDialog.dismiss();
            if (view.getId() == R.id.btn_delete) {
                // Stored before the request so the success case in onEventEnd can find and remove
                // this comment; a second delete started before the response replaces it.
                needDelCommentId = commentId;
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("id", commentId);
                    pushEvent(new ContactAddCommentController(), RenvivoMessage.OPENREVIEW_DELCOMMENT, jsonObject.toString());//删除回复
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        delPicButton.setOnClickListener(onClickButtonListener);
        cancelButton.setOnClickListener(onClickButtonListener);
        WindowManager.LayoutParams localLayoutParams = commentDialogWindow.getAttributes();
        localLayoutParams.x = 0;
        localLayoutParams.y = -1000;
        localLayoutParams.gravity = Gravity.BOTTOM;
        commentDialog.onWindowAttributesChanged(localLayoutParams);
        commentDialog.show();
    }

    @Override
    public void onCommentItemClick(@NotNull ContactCommentModel model) {
        // Tapping one's own comment, matched by user id against the logged-in user, offers
        // deletion; anyone else's comment opens a reply addressed to that user with their role.
        if (model.getUserId().equals(RenvivoAppction.getDataInitConfig().getUserId())) {
            showDelDialog(model.getCommentId());
        } else {
            showCommentDialog(4, "回复" + model.getUserName(), model.getUserId(), model.getUserRole());
        }
    }


    private void sendCommentReply(final String contentText, String relUserRole, String relUserId) {

        // Whitespace-only text is rejected with a toast before any request. An empty record id
        // silently sends nothing.
        if (TextUtils.isEmpty(contentText.trim())) {
            ToastUtils.showLongToastSafe(R.string.titps_replay_empty);
            return;
        }

        if (contactRecordListModel != null && !TextUtils.isEmpty(contactRecordListModel.id)) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("content", contentText);
                jsonObject.put("id", contactRecordListModel.id);
                // relUserId and relUserRole name the addressee: the parent's replyParentId with
                // role "10" from mode 3, or the tapped commenter from mode 4.
                jsonObject.put("relUserId", relUserId);
                jsonObject.put("relUserRole", relUserRole);
                pushEvent(new ContactAddCommentController(), RenvivoMessage.OPENREVIEW_ADDCOMMENT, jsonObject.toString());//添加回复
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends the parent's own reply on the record. Modes 2 (edit) and 1 (first reply) differ only
     * in the analytics event; both send the same reply_content request.
     */
    private void sendCommentToService(int tag, final String contentText) {

        if (TextUtils.isEmpty(contentText.trim())) {
            ToastUtils.showLongToastSafe(R.string.titps_replay_empty);
            return;
        }

        if (tag == 2) {
            UMengUtils.pushEvent("e_c_click_parent_words_edit_send");
        } else if (tag == 1) {
            UMengUtils.pushEvent("e_c_click_parent_words_reply_send");
        }

        if (contactRecordListModel != null && !TextUtils.isEmpty(contactRecordListModel.id)) {
            try {
                // Saved before the request, since the add-reply success handler displays this
                // value instead of reading a response body.
                parentNewReply = contentText;
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("reply_content", contentText);
                jsonObject.put("id", contactRecordListModel.id);
                pushEvent(new ContactManualDetailsController(), RenvivoMessage.POST_OPENREVIEW_ADDREPLY, jsonObject.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
