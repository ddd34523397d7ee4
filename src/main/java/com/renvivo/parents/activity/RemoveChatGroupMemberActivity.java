/*
 * Lets the user pick members of a chat group to remove from a list passed in through the launch
 * Intent, with a search box that filters that list by chat name. Tapping a row toggles the
 * member's selection flag, and the title's right button shows how many are selected. While a
 * search is active, that button instead ends the search. Otherwise it submits the selected members
 * through pushEvent, and onEventEnd reports the result, posts a group-change event and closes the
 * screen. The filtered lists hold the same member objects as the full list, so selections made
 * during a search carry over.
 */
package com.renvivo.parents.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.adpater.RemoveChatGroupMemberAdapter;
import com.renvivo.parents.controller.RemoveChatGroupMemberController;
import com.renvivo.parents.data.ImUserModel;
import com.renvivo.parents.event.AddChatGroupMemberEvent;
import com.renvivo.parents.http.RenvivoMessage;
import com.renvivo.parents.view.RenvivoToast;
import com.renvivo.parents.view.title.TitleHelp;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RemoveChatGroupMemberActivity extends BaseActivity {

    private String groupId;

    EditText search_edit;
    RecyclerView e_list_view;
    RemoveChatGroupMemberAdapter adapter;
    private View search_tip;

    /**
     * The full member list from the Intent. It is the source for every search, and its elements
     * are the objects shown and marked in the adapter.
     */
    private ArrayList<ImUserModel> memberModels;

    public static void launch(Activity activity, String groupId, ArrayList<ImUserModel> model) {
        Intent intent = new Intent(activity, RemoveChatGroupMemberActivity.class);
        intent.putParcelableArrayListExtra("memberModels", model);
        intent.putExtra("groupId", groupId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        groupId = getIntent().getStringExtra("groupId");
        memberModels = getIntent().getParcelableArrayListExtra("memberModels");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remove_chat_group_member);
        initView();

        // Starts with the plain label because nothing is selected yet.
        setTitleRightText(0);
    }

    @Override
    protected void initActivityAttribute(TitleHelp.ActivityAttribute attribute) {
        attribute.isTitleLeftButton = true;
        attribute.isTitleRightButton = true;
        attribute.titleContentText = getResources().getString(R.string.remove_chat_group_member);

    }

    /**
     * A positive count is appended in brackets, so three selected members give the label followed
     * by "(3)". Zero or less shows the label alone.
     */
    private void setTitleRightText(int count) {
        if (count > 0) {
            titleHelp.setTitleRightText(getString(R.string.remove_chat_group_member_str) + "(" + count + ")");
        }else {
            titleHelp.setTitleRightText(getString(R.string.remove_chat_group_member_str));
        }
    }

    /**
     * True while the trimmed search text is non-empty. It switches what the right title button
     * does and shows.
     */
    boolean isSearching = false;


    private void initView() {
        search_edit = (EditText) findViewById(R.id.search_edit);
        e_list_view = (RecyclerView) findViewById(R.id.e_list_view);
        search_tip = findViewById(R.id.search_tip);

        adapter = new RemoveChatGroupMemberAdapter(this);
        adapter.setOnItemClickListener(new RemoveChatGroupMemberAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ImUserModel imUserModel) {
                // The flag is flipped on the shared model object, so it survives later changes to
                // the filter.
                imUserModel.setSelect(!imUserModel.isSelect());
                adapter.notifyDataSetChanged();
                // The count is only refreshed outside a search, because getAllSelectData reads the
                // adapter's items and during a search those are just the filtered subset.
                if (!isSearching) {
                    ArrayList<ImUserModel> arrayList = getAllSelectData();
                    int i = arrayList.size();
                    setTitleRightText(i);
                }
            }
        });
        e_list_view.setLayoutManager(new LinearLayoutManager(this));
        e_list_view.setNestedScrollingEnabled(false);
        e_list_view.setAdapter(adapter);

        adapter.replaceAll(memberModels);

        search_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String con = search_edit.getText().toString();
                if (TextUtils.isEmpty(con)) {
                    // The tip depends on the raw text, so whitespace-only input hides it even
                    // though the full list is still shown.
                    search_tip.setVisibility(View.VISIBLE);
                }else {
                    search_tip.setVisibility(View.GONE);
                }
                if (memberModels == null) return;
                con = con.trim();
                // Text made only of spaces counts as not searching. searchDataFromAll then returns
                // the full list.
                isSearching = !TextUtils.isEmpty(con);
                ArrayList<ImUserModel> data = searchDataFromAll(con);
                adapter.replaceAll(data);

                if (isSearching) {
                    // During a search the right button shows a different label, and tapping it
                    // clears the search.
                    titleHelp.setTitleRightText(R.string.add_chat_group_title_right);
                }else {
                    ArrayList<ImUserModel> arrayList = getAllSelectData();
                    int i = arrayList.size();
                    setTitleRightText(i);
                }
            }
        });
    }

    @Override
    protected void onRightTitleClick(View v) {
        if(memberModels == null) return;
        MobclickAgent.onEvent(RenvivoAppction.getApplication(), "e_c_contast_group_chat_info_remove_enter");
        if (isSearching) {
            // Clearing the text fires afterTextChanged, which restores the full list and the
            // selected-count label.
            search_edit.setText("");
            hideSoftInput(search_edit);
        }else {
            ArrayList<ImUserModel> models1 = getAllSelectData();
            if (models1.size() == 0) {
                RenvivoToast.showFailure(getString(R.string.select_remove_member));
                return;
            }
            // The button stays disabled until onEventEnd re-enables it, which blocks duplicate
            // removal requests.
            setRightTitleClickable(false);
            pushEvent(new RemoveChatGroupMemberController(), RenvivoMessage.IM_REMOVEGROUP, groupId, models1);
        }
    }

    @Override
    protected void onEventEnd(int id, int status, String data) {
        switch (id) {
            case RenvivoMessage.IM_REMOVEGROUP:
                // Re-enabled whatever the status, so a failed request can be retried.
                setRightTitleClickable(true);
                if (status == 0) {
                    RenvivoToast.showSuccess(getString(R.string.remove_chat_member_successful));
                    AddChatGroupMemberEvent addChatGroupMemberEvent = new AddChatGroupMemberEvent(groupId);
                    // Posts an event carrying this group's id before leaving the screen.
                    EventBus.getDefault().post(addChatGroupMemberEvent);
                    onBackPressed();
                }
                break;
        }
    }

    /**
     * Collects the selected items from the adapter's current items, not from memberModels, so the
     * result reflects whatever list is currently shown.
     */
    private ArrayList<ImUserModel> getAllSelectData() {
        List<ImUserModel> imUserModels = adapter.getAllItem();
        ArrayList<ImUserModel> data = new ArrayList<>();
        for (int i = 0; i < imUserModels.size(); i++) {
            ImUserModel model = imUserModels.get(i);
            if (model.isSelect()) {
                data.add(model);
            }
        }
        return data;
    }

    /**
     * An empty key returns the memberModels list itself rather than a new list. Any other key
     * keeps members whose chat name contains it, matched case by case with String.contains, so
     * "Li" matches "Lily" but not "lily". Members with a null chat name are skipped.
     */
    private ArrayList<ImUserModel> searchDataFromAll(String key) {
        if (TextUtils.isEmpty(key)) {
            return memberModels;
        }
        ArrayList<ImUserModel> data = new ArrayList<>();
        for (int i = 0; i < memberModels.size(); i++) {
            ImUserModel model = memberModels.get(i);
            if (model.getChatName() == null) {
                continue;
            }
            if (model.getChatName().contains(key)) {
                data.add(model);
            }
        }
        return data;
    }
}
