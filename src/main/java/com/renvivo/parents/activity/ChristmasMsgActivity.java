/*
 * Shows one message, passed in through the launch intent, as the list header and pages its replies
 * in, ten at a time. It also lets the user post a comment on the message, reply to a tapped reply,
 * and report or delete replies. Each action sends a JSON request through mController with a
 * numeric code, and callbackMessages handles the responses by msg.what. The shared field childItem
 * decides whether sendMsg targets the message or a reply. model.totalnum is the running comment
 * count; it is handed back to the caller when the user leaves.
 */
package com.renvivo.parents.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvivo.parents.R;
import com.renvivo.parents.adpater.ChristmasMsgChildAdapter;
import com.renvivo.parents.controller.BaseController;
import com.renvivo.parents.data.ChristmasMsgModel;
import com.renvivo.parents.http.RenvivoMessage;
import com.renvivo.parents.utils.LoadBitmap;
import com.renvivo.parents.utils.ToastUtils;
import com.renvivo.parents.view.ScrollBottomLoadListView;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChristmasMsgActivity extends BaseActivity implements ChristmasMsgChildAdapter.Delete,ChristmasMsgChildAdapter.ItemClick, View.OnClickListener, ChristmasMsgChildAdapter.Report, TextView.OnEditorActionListener, ScrollBottomLoadListView.OnScrollBottomListener {

    /**
     * The launching activity gets CHRISTMAS_RESULT_CODE back, paired with the request code that
     * launch uses.
     */
    public static final int CHRISTMAS_RESULT_CODE = 182;
    public static final int CHRISTMAS_REQUEST_CODE = 183;
    /**
     * Starts at -1000 so the first clickTime call passes: any current time minus -1000 is more
     * than 1000. The field is static, so the throttle is shared by every instance of this
     * activity.
     */
    private static long mExetClin = -1000;
    private View head_view;
    private ChristmasMsgChildAdapter mAdapter;
    private ScrollBottomLoadListView listview;
    private ImageView hide;
    private TextView name;
    private TextView like;
    private TextView content;
    private TextView time;
    private TextView reply;
    private ImageView send;
    private ImageView head_img;
    private EditText msg_centext;
    private TextView msg_count;
    private List<ChristmasMsgModel> mChristmasMsgModelList;
    private ChristmasMsgModel model;
    private BaseController mController;

    /**
     * Baseline visible window height for keyboard detection; 0 means no layout has been measured
     * yet.
     */
    int rootViewVisibleHeight = 0;
    TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The send button shows as selected only while the input holds at least one character.
            if (s.length()>0) {
                send.setSelected(true);
            }else {
                send.setSelected(false);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_christmas_msg);

        // The header is inflated with no parent and added to the list, so the message scrolls
        // together with its replies.
        head_view = LinearLayout.inflate(this, R.layout.activity_christmas_msg_head, null);
        // The model extra must be present: its fields are read straight away below, and launch
        // always supplies it.
        model = getIntent().getParcelableExtra("model");
        listview = (ScrollBottomLoadListView) findViewById(R.id.listview);
        listview.addHeaderView(head_view);
        listview.setOnScrollBottomListener(this);
        listview.setCanRun(false);
        mAdapter = new ChristmasMsgChildAdapter(this,model);
        mAdapter.hideReply(true);
        mAdapter.setReport(this);
        mAdapter.setItemClick(this);
        mAdapter.setDelete(this);
        listview.setAdapter(mAdapter);

        mController = new BaseController();
        // The controller must be initialised before any send call, including the requestMsg call a
        // few lines below.
        mController.init(mDataInitConfig, mBasehandler);
        msg_count = (TextView) findViewById(R.id.msg_count);
        hide = (ImageView) findViewById(R.id.hide);
        hide.setOnClickListener(this);
        name = (TextView) head_view.findViewById(R.id.name);
        name.setText(model.username);
        like = (TextView) head_view.findViewById(R.id.like);
        like.setVisibility(View.GONE);
        content = (TextView) findViewById(R.id.content);
        content.setText(model.content);
        content = (TextView) head_view.findViewById(R.id.content);
        content.setText(model.content);
        time = (TextView) head_view.findViewById(R.id.time);
        time.setText(model.createdate);
        reply = (TextView) head_view.findViewById(R.id.reply);
        reply.setVisibility(View.GONE);
        head_img = (ImageView) head_view.findViewById(R.id.head_img);
        LoadBitmap.setBitmapEx(head_img,model.useravatar,R.drawable.avatar_default);

        msg_centext = (EditText) findViewById(R.id.msg_centext);
        msg_centext.setOnEditorActionListener(this);
        msg_count.setText(String.format(getString(R.string.christmas_msg_comment),model.totalnum));
        msg_centext.setHint(getString(R.string.christmas_msg_detail_reply)+model.username);
        // When the message has no comments yet, the input gets focus and the keyboard opens so the
        // first comment can be typed at once.
        if (model.totalnum.equals("0")) {
            msg_count.setFocusable(true);
            msg_count.setFocusableInTouchMode(true);
            msg_count.requestFocus();
            showSoftInputFromWindow(this,msg_centext);
        }
        requestMsg();
        send = (ImageView) findViewById(R.id.send);
        send.setOnClickListener(this);
        msg_centext.addTextChangedListener(mTextWatcher);

        msg_centext.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    // Keyboard detection: the first layout only records a baseline. Changes of 200
                    // pixels or less are ignored. For example, a baseline of 1800 dropping to 1000
                    // means the keyboard opened, and the baseline becomes 1000; going back to 1800
                    // means it closed.
                    public void onGlobalLayout() {
                        final Rect r = new Rect();
                        msg_centext.getWindowVisibleDisplayFrame(r);
                        int visibleHeight = r.height();
                        System.out.println(""+visibleHeight);
                        if (rootViewVisibleHeight == 0) {
                            rootViewVisibleHeight = visibleHeight;
                            return;
                        }

                        if (rootViewVisibleHeight == visibleHeight) {
                            return;
                        }
                        //可见高度变小超过200，可以看作软键盘弹起了
                        if (rootViewVisibleHeight - visibleHeight > 200) {
                            rootViewVisibleHeight = visibleHeight;
                            return;
                        }

                        //可见高度变大超过200，可以看作软键盘收起了
                        if (visibleHeight - rootViewVisibleHeight > 200) {
                            rootViewVisibleHeight = visibleHeight;
                            // When the keyboard closes with an empty input, the pending reply
                            // target is dropped, so the next post goes to the main message again.
                            if (TextUtils.isEmpty(msg_centext.getText())) {
                                msg_centext.setHint(getString(R.string.christmas_msg_detail_reply)+model.username);
                                childItem = null;
                            }
                            return;
                        }
                    }
                });

        // Tapping outside any child that handles clicks closes the keyboard.
        getWindow().getDecorView().findViewById(android.R.id.content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftInput(msg_centext);
            }
        });

        listview.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Only a finger-driven scroll hides the keyboard; a fling or settle does not.
                if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    hideSoftInput(msg_centext);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    /**
     * The reply whose delete request is in flight; set in del and removed from the adapter when
     * the delete succeeds.
     */
    ChristmasMsgModel delModel;

    @Override
    public boolean callbackMessages(Message msg) {
        hideDialog();
        // Every response first dismisses the wait dialog, then is dispatched on the request code.
        // The message is always passed on to the superclass afterwards.
        switch (msg.what) {
            case 1215://评论列表

                // The page is appended after the rows already shown. A page of 7 rows turns off
                // further loading. A page of exactly 10 keeps loading on, so a later empty page is
                // what finally ends it.
                mChristmasMsgModelList = ChristmasMsgModel.parserList(msg.obj.toString());
                mAdapter.addAll(mChristmasMsgModelList);
                if (mChristmasMsgModelList.size() < 10) {
                    listview.hideBottomView();
                    listview.hasMoreLoad(false);
                    listview.setText(getResources().getString(R.string.bottom_load_nomore));
                }
                else {
                    listview.hasMoreLoad(true);
                    listview.setText(getResources().getString(R.string.bottom_load_loadmore));
                }
                // An empty adapter after loading means the message has no replies, so the footer
                // invites a first comment.
                if (mAdapter.getCount() == 0){
                    listview.setText(getString(R.string.christmas_msg_first_comment));
                }
                break;
            case 1218: //举报
                // arg1 of 0 marks success; any other value is treated as a failure.
                if (msg.arg1 == 0) {
                    ToastUtils.showShortToast(R.string.report_successful);
                } else {
                    ToastUtils.showShortToast(R.string.report_err);
                }
                break;
            case RenvivoMessage.MSG_NTCHILDACTIVITY_CHILD://发表评论
                // arg1 3027 means the user is barred from commenting, and nothing changes.
                if (msg.arg1 == 3027) {
                    ToastUtils.showShortToast(R.string.user_prohibit_comment);
                } else {
                    ToastUtils.showShortToast(R.string.comment_successful);
                    msg_centext.setText("");
                    // totalnum must hold a decimal integer string, or Integer.valueOf throws. For
                    // example, "5" becomes "6" and the header count is redrawn.
                    int num =  Integer.valueOf(model.totalnum).intValue() + 1;
                    model.totalnum = num+"";
                    msg_count.setText(String.format(getString(R.string.christmas_msg_comment),model.totalnum));
                    hideSoftInput(msg_centext);
                    msg_centext.setHint(getString(R.string.christmas_msg_detail_reply)+model.username);

                    try {
                        // The response is a JSON array whose first element is the new comment; it
                        // is inserted at index 0 so it appears at the top. If parsing fails, the
                        // counter has already been bumped but no row is added.
                        JSONArray jsonArray = new JSONArray(msg.obj.toString());
                        mAdapter.addItem(0,ChristmasMsgModel.parserJson(jsonArray.getJSONObject(0).toString()));
                    } catch (final JSONException e) {
                        e.printStackTrace();
                    }

                    listview.setText(getResources().getString(R.string.bottom_load_nomore));
                }
                // Both outcomes clear the reply target.
                childItem = null;
                break;
            case RenvivoMessage.MSG_NTCHILDACTIVITY_CHILD_BACK://回复
                if (msg.arg1 == 3027) {
                    ToastUtils.showShortToast(R.string.user_prohibit_comment);
                } else {
                    ToastUtils.showShortToast(R.string.report_successful);
                    int num =  Integer.valueOf(model.totalnum).intValue() + 1;
                    model.totalnum = num+"";
                    msg_count.setText(String.format(getString(R.string.christmas_msg_comment),model.totalnum));
                    // The tapped reply is handed back to the adapter before childItem is cleared
                    // below.
                    mAdapter.replaceItem(childItem);
                    msg_centext.setText("");
                    msg_centext.clearFocus();
                    hideSoftInput(msg_centext);
                    msg_centext.setHint(getString(R.string.christmas_msg_detail_reply)+model.username);
                }
                childItem = null;
                break;
            case RenvivoMessage.MSG_IVITY_DELLEAVINGMESSAGE://评论删除
                if (msg.arg1 == 0) {
                    ToastUtils.showShortToast(R.string.comment_del_succ);
                    // Removes the stored reply and lowers the count, for example "3" to "2".
                    mAdapter.removeItem(delModel);
                    int num =  Integer.valueOf(model.totalnum).intValue() - 1;
                    model.totalnum = num+"";
                    msg_count.setText(String.format(getString(R.string.christmas_msg_comment),model.totalnum));
                }
                else {
                    ToastUtils.showShortToast(R.string.comment_del_err);
                }
                break;
        }

        return super.callbackMessages(msg);
    }

    public void initData() {
    }

    /**
     * Requests the next page of replies, using the current row count as the offset. After 10 rows
     * are shown, start is "10" and count is always "10". The result comes back under code 1215.
     */
    public void requestMsg() {

        JSONObject json = new JSONObject();
        try {
            json.put("id", model.id);
            json.put("start", mAdapter.getCount() +"" );
            json.put("count", "10");

        } catch (final JSONException e) {
            e.printStackTrace();
        }
        mController.send(mDataInitConfig.getUrl("openparentchildactivity_soncommentmessagelist"),
                json, false, 1215);
    }

    /**
     * Rejects empty input with a toast and sends nothing. Otherwise it shows a blocking wait
     * dialog, which callbackMessages dismisses when the response arrives.
     */
    public void sendMsg() {
        if (TextUtils.isEmpty(msg_centext.getText())) {
            ToastUtils.showLongToast(R.string.visit_list_content_empty);
            return ;
        }
        showWaitDialog(null, false);
        JSONObject json = new JSONObject();

        try {
            // With a tapped reply pending, its id is the target; otherwise the post goes to the
            // main message.
            if (childItem != null) {
                json.put("id", childItem.id);
            }
            else {
                json.put("id", model.id);
            }
            json.put("content", msg_centext.getText());
        } catch (final JSONException e) {
            e.printStackTrace();
        }
        mController.send(mDataInitConfig.getUrl("openparentchildactivity_addsonleavingmessage"), json, false, 1221);
    }

    /**
     * Opens the screen for a result with a bottom slide-in. The caller later receives
     * CHRISTMAS_RESULT_CODE with the updated model, including its new comment count.
     */
    public static void launch(Activity activity,ChristmasMsgModel mModel) {
        Intent intent = new Intent(activity, ChristmasMsgActivity.class);
        intent.putExtra("model", mModel);
        activity.startActivityForResult(intent,CHRISTMAS_REQUEST_CODE);
        activity.overridePendingTransition(R.anim.activity_bottom_in, 0);
    }

    public void onClick(View v) {
        // Clicks within 1000 ms of the last accepted one are ignored, which guards against double
        // posts.
        if (!clickTime()) {
            return;
        }

        switch (v.getId()) {
            case R.id.hide:
                onBackPressed();
                break;
            case R.id.send:
                sendMsg();
                break;
        }
    }

    @Override
    public void onBottomLoad(ScrollBottomLoadListView view) {
        requestMsg();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // A send action without a key event posts at once; any other action without one is left
        // to the default handling.
        if (event == null) {
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                if (clickTime()) {
                    sendMsg();
                }
                return true;
            }
            return false;
        }
        // With a key event, both the send action and the Enter key consume the down event. Only
        // the key-up, if it passes the click throttle, actually sends, so one keystroke posts at
        // most once.
        if (actionId == EditorInfo.IME_ACTION_SEND || event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            if (event.getAction() != KeyEvent.ACTION_UP) {
                return true;
            } else { // 回车键抬起时发送
                if (!clickTime()) {
                    return true;
                }
                sendMsg();
                return true;
            }
        }
        return false;
    }

    @Override
    public void reportContent(String id, String content) {
        JSONObject json = new JSONObject();
        try {
            json.put("id", id);
            json.put("content", content);
        } catch (final JSONException e) {
            e.printStackTrace();
        }
        mController.send(mDataInitConfig.getUrl("openparentchildactivity_reportleavingmessage"), json
                , false, 1218);
    }

    public void showSoftInputFromWindow(Activity activity, EditText editText) {
        // The input is made focusable in touch mode before requesting focus, so the keyboard has a
        // focused target.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        showSoftInput(editText);
    }

    /**
     * The reply that the next post answers; null means the post goes to the main message.
     */
    ChristmasMsgModel childItem;

    @Override
    public void itemClick(ChristmasMsgModel model) {
        childItem = model;
        msg_centext.setHint(getString(R.string.christmas_msg_detail_reply)+childItem.username);
        showSoftInputFromWindow(this,msg_centext);
    }

    @Override
    public void onBackPressed() {
        // The possibly updated model is written into the launch intent and returned as the result
        // before the activity finishes. Without this, the caller's count would not reflect the
        // comments added or deleted here.
        if (model != null) {
            Intent intent = getIntent();
            intent.putExtra("model", model);
            setResult(CHRISTMAS_RESULT_CODE,intent);
            super.onBackPressed();
            hideSoftInput(msg_centext);
            overridePendingTransition(0, R.anim.activity_bottom_out);
        }
        else {
            super.onBackPressed();
            hideSoftInput(msg_centext);
            overridePendingTransition(0, R.anim.activity_bottom_out);
        }
    }

    @Override
    public void del(ChristmasMsgModel model) {
        delModel = model;
        JSONObject json = new JSONObject();
        try {
            json.put("id", model.id);
        } catch (final JSONException e) {
            e.printStackTrace();
        }
        mController.send(mDataInitConfig.getUrl("openparentchildactivity_delleavingmessage"), json, false, 1223);
    }

    //设置不能太快点击
    public boolean clickTime() {
        // Accepts a click only when more than 1000 ms have passed since the last accepted one. For
        // example, clicks at t and t+1000 reject the second, while t+1001 is accepted and becomes
        // the new reference time.
        long now = System.currentTimeMillis();
        if (now - mExetClin > 1000) {
            mExetClin = now;
            return true;
        } else {
            return false;
        }
    }
}
