/*
 * Shows the user's chat groups in a list that can be searched, and opens a group chat page when a
 * group is tapped. onCreate sends the group-list request, and onEventEnd parses the JSON array
 * reply into allData, which is the master copy the adapter is filled from. The search box filters
 * allData locally on every edit, and never touches the network. Rename and disband events from
 * EventBus trigger a silent reload. The activity registers with EventBus in onCreate and
 * unregisters in onDestroy.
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
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvivo.parents.R;
import com.renvivo.parents.adpater.ChatGroupContactAdapter;
import com.renvivo.parents.controller.GetChatGroupListController;
import com.renvivo.parents.data.ChatGroupContactModel;
import com.renvivo.parents.data.HxLoginModel;
import com.renvivo.parents.event.ChangeChatGroupNameEvent;
import com.renvivo.parents.event.DisbandChatGroupEvent;
import com.renvivo.parents.http.RenvivoMessage;
import com.renvivo.parents.react.ReactNativeActivity;
import com.renvivo.parents.utils.DensityUtils;
import com.renvivo.parents.view.DividerItemDecoration;
import com.renvivo.parents.view.title.TitleHelp;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

public class ChatGroupContactActivity extends BaseActivity {

    /**
     * Starts this screen from the given activity. It passes no extras.
     */
    public static void launch(Activity from) {
        from.startActivity(new Intent(from, ChatGroupContactActivity.class));
    }

    EditText search_edit;
    LinearLayout search_tip;
    RecyclerView recyclerview;
    ChatGroupContactAdapter adapter;
    /**
     * Holds the full result of the latest successful load. Search always filters this list, not
     * what the adapter is showing. While it is null or empty, typing only toggles the hint.
     */
    ArrayList<ChatGroupContactModel> allData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_chat_group_contact);

        initView();

        // The reply comes back through onEventEnd with what set to CONTACT_CHAT_GROUP.
        pushEvent(new GetChatGroupListController(), RenvivoMessage.CONTACT_CHAT_GROUP);

        // Registration lets the rename and disband subscribers at the end receive events.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initActivityAttribute(TitleHelp.ActivityAttribute lActivityAttribute) {
        lActivityAttribute.isTitleLeftButton = (true);
        lActivityAttribute.titleContentText = getString(R.string.chat_group_contact_title);
    }

    private void initView() {
        search_edit = findViewById(R.id.search_edit);
        search_tip = findViewById(R.id.search_tip);
        recyclerview = findViewById(R.id.recycler_view);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        // Adds dividers indented 13 dp from the left, converted to pixels for the device.
        recyclerview.addItemDecoration(new DividerItemDecoration(this, 1).setMarginLeft(DensityUtils.dp2px(13.0F)));

        adapter = new ChatGroupContactAdapter(this);
        recyclerview.setAdapter(adapter);

        search_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                String text = search_edit.getText().toString();
                // Text made only of spaces counts as non-empty here, so the hint hides. It is then
                // trimmed to "" before searching, which restores the full list.
                if (TextUtils.isEmpty(text)) {
                    search_tip.setVisibility(View.VISIBLE);
                } else {
                    search_tip.setVisibility(View.GONE);
                }

                // Before the first load finishes there is nothing to filter.
                if(null == allData || allData.size() == 0){
                    return;
                }

                ArrayList<ChatGroupContactModel> searchResultData = searchDataForAll(text.trim());

                adapter.replaceAll(searchResultData);
            }
        });

        // A tapped row with an empty group id is ignored. Only chatMode "1" opens the group chat
        // page, passing the group name and id in a Bundle. Any other mode does nothing.
        adapter.setListener(position -> {
            ChatGroupContactModel chatGroupContactModel = adapter.getItem(position);
            HxLoginModel hxLoginModel = mDataInitConfig.getHxLoginModel();

            if (TextUtils.isEmpty(chatGroupContactModel.getGroupId())) {
                return;
            }
            if ("1".equals(hxLoginModel.chatMode)) {
                Bundle data = new Bundle();
                data.putString("groupName", chatGroupContactModel.getGroupName());
                data.putString("groupId", chatGroupContactModel.getGroupId());
                ReactNativeActivity.start(ChatGroupContactActivity.this, "Yx_Group_Chat_Teacher", data);
            }
        });
    }

    @Override
    protected void onEventEnd(int what, int errorCode, String message) {
        // When errorCode is nonzero, the list and empty view keep their earlier state.
        if (errorCode == 0) {
            if (what == RenvivoMessage.CONTACT_CHAT_GROUP) {
                try {
                    JSONArray jsonArray = new JSONArray(message);

                    // Each reply builds a fresh list, so a reload after a rename or disband
                    // replaces the old data completely. If parsing throws, the adapter is not
                    // updated.
                    allData = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject json = jsonArray.getJSONObject(i);
                        ChatGroupContactModel data = new ChatGroupContactModel(json);

                        allData.add(data);
                    }

                    adapter.replaceAll(allData);

                    // The empty view shows exactly when the reply held no groups.
                    if (adapter.getItemCount() == 0) {
                        setEmptyViewVisibility(true);
                    } else {
                        setEmptyViewVisibility(false);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Keeps groups whose name contains the text, case-sensitively. Rows with a null name are
     * skipped. For example, "3" keeps "Grade 3 Parents" and drops "Grade 4". Empty text returns
     * allData itself rather than a filtered list.
     */
    private ArrayList<ChatGroupContactModel> searchDataForAll(String text) {

        ArrayList<ChatGroupContactModel> searchResultData;

        if (!TextUtils.isEmpty(text)) {
            searchResultData = new ArrayList<>();
            for (int i = 0; i < allData.size(); i++) {

                ChatGroupContactModel data = allData.get(i);
                if (data.getGroupName() != null && data.getGroupName().contains(text)) {
                    searchResultData.add(data);
                }
            }
        } else {
            searchResultData = allData;
        }

        return searchResultData;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }

    /**
     * The event's contents are unused: the whole list is fetched again, without a dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeGroupNameCallback(ChangeChatGroupNameEvent event) {

        pushEventNoDialog(new GetChatGroupListController(), RenvivoMessage.CONTACT_CHAT_GROUP);
    }

    /**
     * Reloads the whole list the same way after a group is disbanded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGroupDisbandCallback(DisbandChatGroupEvent event) {
        pushEventNoDialog(new GetChatGroupListController(), RenvivoMessage.CONTACT_CHAT_GROUP);
    }
}
