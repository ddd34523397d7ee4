// Stand-in for the NetEase IM UIKit: picks team members, leaving out the accounts in "selector_filter", up to "contact_maxCount".
package com.netease.yunxin.kit.teamkit.ui.fun.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.netease.nimlib.sdk.v2.team.enums.V2NIMTeamType;
import com.netease.nimlib.sdk.v2.team.model.V2NIMTeam;
import com.netease.yunxin.kit.chatkit.model.TeamMemberWithUserInfo;
import com.netease.yunxin.kit.chatkit.repo.TeamRepo;
import com.netease.yunxin.kit.teamkit.ui.adapter.BaseTeamMemberListAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class FunTeamMemberSelectActivity extends AppCompatActivity {
    protected TextView tvSure;
    protected int maxCount;

    protected View ivBack;
    protected View ivClear;
    protected View groupEmpty;
    protected RecyclerView rvMemberList;
    protected EditText etSearch;
    protected String teamId;
    protected V2NIMTeam teamInfo;
    protected BaseTeamMemberListAdapter<? extends ViewBinding> adapter;
    protected final List<TeamMemberWithUserInfo> members = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        maxCount = getIntent().getIntExtra("contact_maxCount", Integer.MAX_VALUE);
        teamInfo = (V2NIMTeam) getIntent().getSerializableExtra("team_info");
        teamId = teamInfo != null ? teamInfo.getTeamId() : getIntent().getStringExtra("teamId");
        setContentView(initViewAndGetRootView(savedInstanceState));
        initUI();
        loadMembers();
    }

    protected abstract View initViewAndGetRootView(Bundle savedInstanceState);

    protected void initUI() {
        adapter = getMemberListAdapter(teamInfo == null ? V2NIMTeamType.V2NIM_TEAM_TYPE_NORMAL : teamInfo.getTeamType());
        rvMemberList.setLayoutManager(new LinearLayoutManager(this));
        rvMemberList.setAdapter(adapter);
        ivBack.setOnClickListener(v -> finish());
        ivClear.setOnClickListener(v -> etSearch.setText(""));
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int a, int b, int c) { }
            @Override public void onTextChanged(CharSequence s, int a, int b, int c) { }
            @Override public void afterTextChanged(Editable s) { showMembers(); }
        });
    }

    /** The members this page offers. */
    protected List<TeamMemberWithUserInfo> filterMembers(List<TeamMemberWithUserInfo> all) {
        List<String> filter = getIntent().getStringArrayListExtra("selector_filter");
        List<TeamMemberWithUserInfo> list = new ArrayList<>();
        for (TeamMemberWithUserInfo m : all) {
            if (filter == null || !filter.contains(m.getAccountId())) list.add(m);
        }
        return list;
    }

    protected void loadMembers() {
        members.clear();
        if (teamId != null) members.addAll(filterMembers(TeamRepo.membersWithUserInfo(teamId)));
        showMembers();
    }

    private void showMembers() {
        String key = etSearch.getText().toString();
        List<TeamMemberWithUserInfo> shown = new ArrayList<>();
        for (TeamMemberWithUserInfo m : members) {
            if (key.isEmpty() || m.getName().contains(key)) shown.add(m);
        }
        adapter.setDataList(shown);
        groupEmpty.setVisibility(shown.isEmpty() ? View.VISIBLE : View.GONE);
        refreshUI();
    }

    protected void refreshUI() { }

    protected void changeStatusBarColor(int colorRes) {
        getWindow().setStatusBarColor(getColor(colorRes));
    }

    protected abstract BaseTeamMemberListAdapter<? extends ViewBinding> getMemberListAdapter(V2NIMTeamType typeEnum);

    protected void updateMemberSelect() { }
}
