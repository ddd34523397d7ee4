/*
 * Lets the user search discovery posts by keyword and page through the results, while keeping a
 * history of recent searches per student id. A search starts either from the keyboard's search
 * action or from tapping a history row. Both paths hide the history panel, reset the offset to
 * zero, remember the keyword and send a request through pushEventNoDialog. The reply arrives in
 * onEventEnd, which replaces the result list for the first page, appends for later pages, and then
 * advances nextListPosition by count. Pull-down and scroll-to-bottom reuse the stored keyword. A
 * post changed in the detail screen is written back into the adapter when that screen returns.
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
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.adpater.DiscoverySearchAdapter;
import com.renvivo.parents.adpater.RecentlySearchAdapter;
import com.renvivo.parents.controller.DiscoverySearchController;
import com.renvivo.parents.data.DiscoverPostModel;
import com.renvivo.parents.data.RecentlySearchModel;
import com.renvivo.parents.http.RenvivoMessage;
import com.renvivo.parents.im.db.RecentlySearchDao;
import com.renvivo.parents.utils.NetWorkStateUtils;
import com.renvivo.parents.utils.ThreadPoolManager;
import com.renvivo.parents.utils.UserStateUtils;
import com.renvivo.parents.view.ConfirmDialog;
import com.renvivo.parents.view.PulldownableListView;
import com.renvivo.parents.view.ScrollBottomLoadListView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DiscoverySearchActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener, ScrollBottomLoadListView.OnScrollBottomListener, PulldownableListView.OnPullDownListener, DiscoverySearchAdapter.onAvatarClickLintener, RecentlySearchAdapter.OnDelClickLinsenter {

    private EditText edit;
    private ScrollBottomLoadListView searchlistView;
    /**
     * Offset of the next page, sent as "start". It is reset to 0 for a new search or a refresh,
     * and advanced by count in onEventEnd once a page is shown.
     */
    int nextListPosition = 0;
    /**
     * Page size sent with every request. onEventEnd treats any page shorter than 10 as the last
     * one.
     */
    int count = 10;
    private RelativeLayout recentlySearch;
    private RelativeLayout search;

    private DiscoverySearchAdapter discoverySearchAdapter;
    private RecentlySearchAdapter recentlySearchadapter;
    private ListView lvRecentlySearch;
    private LinearLayout RecentlySearchText,cleanRecentlySearch;
    private List<RecentlySearchModel> recentlySearchList;
    private List<DiscoverPostModel> discoverPostModels;
    private ImageView emptyview;
    private String studentId;
    ConfirmDialog dialog;
    /**
     * Keyword of the current search, kept so that pull-down and bottom load repeat the same query.
     * It stays empty until the first search.
     */
    private String tempSearchContent = "";


    /**
     * Toggles the hint view so it is visible only while the box is empty. afterTextChanged is the
     * only callback that does anything.
     */
    TextWatcher searchTW = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (TextUtils.isEmpty(editable.toString())) {
                editTip.setVisibility(View.VISIBLE);
            } else {
                editTip.setVisibility(View.GONE);
            }
        }
    };
    /**
     * Assigned in initView before searchTW is attached to the edit box.
     */
    private View editTip;
    private View searchCancel;
    /**
     * Request code passed to PostDetailsActivity. onActivityResult acts only on results that carry
     * it.
     */
    public static final int REQUEST_CODE = 18;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discovery_search);
        initView();
    }

    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, DiscoverySearchActivity.class));
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private void initView() {
        // The history key is the baby id once the audit has succeeded, otherwise the new-user id.
        // Later history queries and the insert in SaveSearchDataThread use this value.
        if (UserStateUtils.auditStatusIsSuccessful(mDataInitConfig)) {
            //审核成功
            studentId = mDataInitConfig.getParentLoginData().Baby.id;
        } else {
            studentId = mDataInitConfig.getNewuserid();
        }
        RecentlySearchText = (LinearLayout) findViewById(R.id.ll_recently_search);
        editTip = findViewById(R.id.search_tip);
        edit = (EditText) findViewById(R.id.search_edit);
        edit.addTextChangedListener(searchTW);
        edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent event) {
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    String content = edit.getText().toString();
                    // An empty query shows a toast and returns false, so the history panel stays
                    // where it is.
                    if (TextUtils.isEmpty(content)) {
                        showToast(getString(R.string.discovery_search_input_content));
                        hideSoftInput(edit);
                        return false;
                    }
                    // The history row is written on a pool thread, off the UI thread. The search
                    // request is sent right after, without waiting for that write.
                    ThreadPoolManager.getInstance().execute(
                            new SaveSearchDataThread(content, studentId));
                    recentlySearch.setVisibility(View.GONE);
                    search.setVisibility(View.VISIBLE);
                    // The offset is reset before the request so that onEventEnd replaces the list
                    // rather than appending to it.
                    nextListPosition = 0;
                    tempSearchContent = content;
                    reQuestSearchData(content);
                    hideSoftInput(edit);
                    return true;
                }
                return false;
            }
        });
        searchCancel = findViewById(R.id.search_cancel);
        searchCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        recentlySearch = (RelativeLayout) findViewById(R.id.rl_recently_search);
        cleanRecentlySearch = (LinearLayout) findViewById(R.id.ll_clean_recently_search);
        cleanRecentlySearch.setOnClickListener(this);
        lvRecentlySearch = (ListView) findViewById(R.id.lv_recently_search);
        recentlySearchadapter = new RecentlySearchAdapter();
        recentlySearchadapter.setOnDelClickLinsenter(this);
        lvRecentlySearch.setAdapter(recentlySearchadapter);
        lvRecentlySearch.setOnItemClickListener(this);
        // History is read at creation. The recently-search header is shown only when at least one
        // entry exists.
        recentlySearchList = RecentlySearchDao.queryRecentlySearchList(studentId);
        if (recentlySearchList.size() > 0) {
            RecentlySearchText.setVisibility(View.VISIBLE);
        } else {
            RecentlySearchText.setVisibility(View.GONE);
        }
        recentlySearchadapter.replaceAll(recentlySearchList);
        //搜索结果展示列表
        search = (RelativeLayout) findViewById(R.id.rl_search);
        emptyview = (ImageView) findViewById(R.id.iv_emptyview);
        searchlistView = (ScrollBottomLoadListView) findViewById(R.id.listview);
        searchlistView.setOnPullDownListener(this);
        searchlistView.setOnScrollBottomListener(this);
        searchlistView.setOnItemClickListener(this);
        // The load-more footer starts hidden; hasMoreLoad in onEventEnd later sets the paging
        // state.
        searchlistView.hideBottomView();
        discoverySearchAdapter = new DiscoverySearchAdapter(false);
        discoverySearchAdapter.setonAvatarClickLintener(this);
        searchlistView.setAdapter(discoverySearchAdapter);

    }

    @Override
    public void onBottomLoad(ScrollBottomLoadListView container) {
        // Loads the next page of tempSearchContent at the current offset. When offline, it ends
        // both the pull and load indicators so the list does not stay busy.
        if (NetWorkStateUtils.checkNetworkState(RenvivoAppction.getApplication()))
            reQuestSearchData(tempSearchContent);
        else {
            searchlistView.endRun();
            searchlistView.endLoad();
        }
    }

    @Override
    public void onStartRun(PulldownableListView container) {
        // A refresh resets the offset to 0, so the reply replaces the current results.
        if (NetWorkStateUtils.checkNetworkState(RenvivoAppction.getApplication())) {
            nextListPosition = 0;
            reQuestSearchData(tempSearchContent);
        } else {
            searchlistView.endRun();
            searchlistView.endLoad();
        }
    }

    @Override
    protected void onEventEnd(int commandCode, int rsltEventCode, String content) {
        super.onEventEnd(commandCode, rsltEventCode, content);
        // The dialog and both indicators are cleared for every command. A failed search (non-zero
        // code) therefore stops the spinners but leaves the list untouched.
        hideDialog();
        searchlistView.endLoad();
        searchlistView.endRun();
        switch (commandCode) {
            case RenvivoMessage.SEARCH_RECENTLY_SEARCH:
                if (rsltEventCode == 0) {
                    discoverPostModels = DiscoverPostModel.parseDiscoverPostModel(content);
                    // With count 10, a reply of 7 posts turns further loading off, while a full 10
                    // keeps it on.
                    if (discoverPostModels.size() < 10) {
                        searchlistView.hasMoreLoad(false);
                    } else {
                        searchlistView.hasMoreLoad(true);
                    }
                    // The empty image is shown only when the first page is empty. An empty later
                    // page keeps the current results visible.
                    if (discoverPostModels.size() == 0 && nextListPosition == 0) {
                        emptyview.setVisibility(View.VISIBLE);
                        searchlistView.setVisibility(View.GONE);
                    } else {
                        emptyview.setVisibility(View.GONE);
                        searchlistView.setVisibility(View.VISIBLE);
                        if (nextListPosition == 0) {
                            discoverySearchAdapter.replaceAll(discoverPostModels);
                        } else {
                            discoverySearchAdapter.addAll(discoverPostModels);
                        }
                        // Example: after the first page, nextListPosition goes from 0 to 10, so
                        // the next bottom load asks for start 10.
                        nextListPosition += count;
                    }
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

        // Both lists share this listener, so the item type decides the action. A history row
        // reruns its keyword; any other item is treated as a post and opens its detail screen.
        Object object = adapterView.getAdapter().getItem(i);
        if (object instanceof RecentlySearchModel) {
            RecentlySearchModel model = (RecentlySearchModel) adapterView.getAdapter().getItem(i);
            if (!TextUtils.isEmpty(model.recentlySearchName)) {
                recentlySearch.setVisibility(View.GONE);
                search.setVisibility(View.VISIBLE);
                nextListPosition = 0;
                tempSearchContent = model.recentlySearchName;
                reQuestSearchData(model.recentlySearchName);
                // The box is filled after the request is sent, and the watcher then hides the
                // hint.
                edit.setText(model.recentlySearchName);
            }
        } else {
            DiscoverPostModel postModel = (DiscoverPostModel) object;
            // Launched for a result so that the returned post can update this row in
            // onActivityResult.
            PostDetailsActivity.launch(this, postModel.getPostId(),REQUEST_CODE);
        }

    }

    /**
     * start is sent as a number and count as a string. The reply comes back to onEventEnd under
     * SEARCH_RECENTLY_SEARCH. If building the JSON throws, the error is only printed and no
     * request is sent.
     */
    private void reQuestSearchData(String keyword) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("start", nextListPosition);
            jsonObject.put("keyword", keyword);
            jsonObject.put("count", "" + count);
            pushEventNoDialog(new DiscoverySearchController(), RenvivoMessage.SEARCH_RECENTLY_SEARCH, jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_clean_recently_search:
                // Clears the stored history and re-queries it for studentId so the adapter shows
                // the result, then hides the header.
                RecentlySearchDao.deleteAllRecentlySearchModel();
                recentlySearchList = RecentlySearchDao.queryRecentlySearchList(studentId);
                recentlySearchadapter.replaceAll(recentlySearchList);
                RecentlySearchText.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 跳转到个人主页
     */
    @Override
    public void onAvatarClcik(DiscoverPostModel model) {
        // A post without a user id is ignored. The user's own posts open their homepage through
        // the id-less launch; other users' posts pass the author's id.
        if (!TextUtils.isEmpty(model.getUserId())) {
            String id = RenvivoAppction.getDataInitConfig().getUserId();
            if (model.getUserId().equals(id)) {
                HomepageActivity.launch(this);
            } else {
                HomepageActivity.launch(this, model.getUserId());
            }
        }
    }

    @Override
    public void onDelClcik(int pos, RecentlySearchModel model) {
        // Removes the entry from both the database and the adapter. The header hides once the
        // adapter holds no items.
        RecentlySearchDao.deleteRecentlySearchModel(model);
        recentlySearchadapter.removeItem(model);
        if (recentlySearchadapter.getAllItem().size() == 0)
            RecentlySearchText.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Looks for the row whose post id matches the returned model and replaces it. Only the
        // first match changes, and nothing happens if the post is no longer listed.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK && data.hasExtra("data")) {
            DiscoverPostModel postModel = data.getParcelableExtra("data");
            if (postModel == null) return;
            String postId = postModel.getPostId();
            List<DiscoverPostModel> discoverPostModels = discoverySearchAdapter.getAllItem();
            for (int i = 0; i < discoverPostModels.size(); i++) {
                if (discoverPostModels.get(i).getPostId().equals(postId)) {
                    discoverySearchAdapter.replaceByPosition(i, postModel);
                    return;
                }
            }
        }
    }

    /**
     * Stores one history entry off the UI thread, keyed by keyword and babyID.
     */
    class SaveSearchDataThread extends Thread {
        private String searchContent;
        private String babyID;

        public SaveSearchDataThread(String s, String id) {
            searchContent = s;
            babyID = id;
        }

        @Override
        public void run() {
            super.run();
            RecentlySearchModel model = new RecentlySearchModel();
            model.recentlySearchName = searchContent;
            // The delete runs before the insert, so the new row stamped with the current time is
            // written after it and is not removed by it.
            RecentlySearchDao.deleteRecentlySearchModel(model);
            RecentlySearchDao.insertRecentlySearchData(model, System.currentTimeMillis(), babyID);
        }
    }
}
