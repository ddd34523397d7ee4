/*
 * Searches comment templates by the text typed into the edit box and lists matches in pages of 20,
 * requested through a controller whose reply comes back in onEventEnd. Pressing the keyboard
 * search action starts a new query with a loading dialog, while pull-down and bottom scroll
 * refresh or extend the same query without one. nextListPosition and searshName are the paging
 * state that all three paths share. Tapping a result asks for confirmation, then posts the
 * template text on the EventBus and closes the screen.
 */
package com.renvivo.parents.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvivo.parents.R;
import com.renvivo.parents.adpater.ContactManualTemplateDetailAdapter;
import com.renvivo.parents.controller.TemplateDetailController;
import com.renvivo.parents.data.CommentTeamlateDetail;
import com.renvivo.parents.event.SelectContactTemplateEvent;
import com.renvivo.parents.http.RenvivoMessage;
import com.renvivo.parents.view.ConfirmDialog;
import com.renvivo.parents.view.PulldownableListView;
import com.renvivo.parents.view.ScrollBottomLoadListView;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;

/**
 * 检索点评模板
 */
public class CommentTeamplateSearchActivity extends BaseActivity implements
        PulldownableListView.OnPullDownListener, ScrollBottomLoadListView.OnScrollBottomListener, ContactManualTemplateDetailAdapter.onItemClikListener ,View.OnClickListener{

    private ScrollBottomLoadListView mListView;
    private ContactManualTemplateDetailAdapter mAdapter;
    private ImageView emptyImage;


    private EditText edit;
    private View editTip;
    private LinearLayout delContentBtn;
    /**
     * Offset sent as "start". It is reset to 0 for a new search or a refresh and grows by count
     * after each page that is shown, so requests go 0, 20, 40 and so on; a value of 0 also tells
     * onEventEnd to replace the list rather than append to it.
     */
    int nextListPosition = 0;
    /**
     * Page size sent as "count", also used to decide whether more pages may exist.
     */
    int count = 20;
    /**
     * Kept so that a second tap while the confirmation is still open is ignored.
     */
    private ConfirmDialog dialog;

    /**
     * Last submitted query. Refresh and bottom load reuse it instead of the live edit text, so
     * typing without pressing search does not change what paging fetches.
     */
    private String searshName;

    public static void launch(Activity mActivity) {
        Intent intent = new Intent(mActivity, CommentTeamplateSearchActivity.class);
        mActivity.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // The soft keyboard is hidden after the back handling has run.
        super.onBackPressed();
        if (edit != null) {
            hideSoftInput(edit);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_teamplate_searsh);
        initView();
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


    private void initView() {

        mListView = (ScrollBottomLoadListView) findViewById(R.id.lv_serash_list);
        delContentBtn = (LinearLayout) findViewById(R.id.ll_del);
        edit = (EditText) findViewById(R.id.search_edit);
        emptyImage = (ImageView) findViewById(R.id.empty);

        editTip = findViewById(R.id.search_tip);
        View bt = findViewById(R.id.search_cancel);

        mListView.setOnPullDownListener(this);
        mListView.setOnScrollBottomListener(this);
        mAdapter = new ContactManualTemplateDetailAdapter();
        mAdapter.setonItemClikListener(this);
        mListView.setAdapter(mAdapter);
        // The bottom loading view stays hidden until a response has set whether more pages exist.
        mListView.hideBottomView();

        bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        delContentBtn.setOnClickListener(this);
        edit.addTextChangedListener(searchTW);
        edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled here; every other action returns false and
                // gets the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String name = edit.getText().toString().trim();
                    if (TextUtils.isEmpty(name)) {
                        searshName = "";
                        showToast(getString(R.string.input_content));
                        // Returning false on blank input leaves the action unconsumed, so the
                        // keyboard stays up for more typing.
                        return false;
                    } else {
                        searshName = name;
                        // The offset is reset before the request so that the reply replaces the
                        // old results instead of being appended to them.
                        nextListPosition = 0;
                        requestData(name, true);
                        hideSoftInput(edit);
                        return true;
                    }
                }
                return false;
            }
        });

        showSoftInput(edit);
    }


    @Override
    protected void onEventEnd(int eventID, int eventResult, String data) {
        super.onEventEnd(eventID, eventResult, data);
        // The dialog is hidden for every finished event, before the event ID is checked.
        hideDialog();

        if (eventID == RenvivoMessage.GET_CONTACT_MANUAL_TEMPLATE_SEARSH) {
            // Both indicators are stopped on success and on failure alike, so a failed request
            // does not leave the list spinning.
            mListView.endLoad();
            mListView.endRun();
            if (eventResult == 0) {
                try {
                    List<CommentTeamlateDetail> d = CommentTeamlateDetail.parseData(new JSONArray(data));
                    // A short page marks the end. For example, 20 requested and 13 returned turns
                    // off loading more, while exactly 20 returned keeps it on even if the next
                    // page turns out empty.
                    if (d.size() < count) {
                        mListView.hasMoreLoad(false);
                    } else {
                        mListView.hasMoreLoad(true);
                    }
                    //首次加载或刷新时替换数据，加载更多时追加
                    if (nextListPosition == 0) {
                        mAdapter.replaceAll(d);
                    } else {
                        mAdapter.addAll(d);
                    }
                    //判断本次数据是否为空 判断适配器是否为空 都为空即整页数据空
                    if (d.size() == 0 && mAdapter.getAllItem().size() == 0) {
                        emptyImage.setVisibility(View.VISIBLE);
                        mListView.setVisibility(View.GONE);
                        mListView.hideBottomView();
                    } else {
                        emptyImage.setVisibility(View.GONE);
                        mListView.setVisibility(View.VISIBLE);
                        // The offset moves only in this branch. An empty first result leaves it at
                        // 0, so a refresh asks for the same page again.
                        nextListPosition += count;//每次改变下次起始数据
                    }
                } catch (Exception e) {
                    // A parse error is only printed, and the adapter keeps whatever it showed
                    // before.
                    e.printStackTrace();
                }
            }
        }

    }

    @Override
    public void onStartRun(PulldownableListView lsv) {
        nextListPosition = 0;
        requestData(searshName, false);
    }

    @Override
    public void onBottomLoad(ScrollBottomLoadListView lsv) {
        requestData(searshName, false);
    }


    @Override
    public void onItemClik(CommentTeamlateDetail item) {
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        dialog = new ConfirmDialog(this);
        dialog.setText("使用模版后您已编辑内容将会覆盖，确定使用？");
        dialog.setCallback(new ConfirmDialog.DialogCallback() {
            @Override
            public void submit() {
                // When the item or its content is missing, no event is posted but the screen still
                // closes.
                if (item != null && !TextUtils.isEmpty(item.content)) {
                    // CommentTemplateListActivity subscribes to this event and finishes too, so
                    // choosing a template closes both screens.
                    EventBus.getDefault().post(new SelectContactTemplateEvent(item.content));
                }
                finish();
            }

            @Override
            public void cancel() {

            }
        });
        dialog.show();
    }


    @Override
    public void onItemDelClik(CommentTeamlateDetail item) {


    }


    /**
     * 搜索字符明细
     *
     * @param content 搜索内容
     * @param isShowDialog 是否显示加载对话框
     */
    private void requestData(String content, boolean isShowDialog) {
        // The two branches build the same params, for example start "40", count "20" and content
        // set to the query. They differ only in whether a loading dialog is shown, which here
        // happens only for a search started from the keyboard.
        if (isShowDialog) {
            try {
                HashMap<String, String> params = new HashMap<>();
                params.put("start", "" + nextListPosition);
                params.put("count", "" + count);
                params.put("content", content);
                pushEvent(new TemplateDetailController(), RenvivoMessage.GET_CONTACT_MANUAL_TEMPLATE_SEARSH, new Object[]{params});
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                HashMap<String, String> params = new HashMap<>();
                params.put("start", "" + nextListPosition);
                params.put("count", "" + count);
                params.put("content", content);
                pushEventNoDialog(new TemplateDetailController(), RenvivoMessage.GET_CONTACT_MANUAL_TEMPLATE_SEARSH, new Object[]{params});
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_del:
                if(edit != null){
                    // Clearing the text fires afterTextChanged, which hides this button and shows
                    // the hint. The listed results are left as they are.
                    edit.setText("");
                    searshName = "";
                }
                break;
        }
    }

    TextWatcher searchTW = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // This only toggles the clear button and the hint; typing never starts a search by
            // itself.
            if (TextUtils.isEmpty(s.toString())) {
                delContentBtn.setVisibility(View.GONE);
                editTip.setVisibility(View.VISIBLE);
            } else {
                delContentBtn.setVisibility(View.VISIBLE);
                editTip.setVisibility(View.GONE);
            }
        }
    };

}
