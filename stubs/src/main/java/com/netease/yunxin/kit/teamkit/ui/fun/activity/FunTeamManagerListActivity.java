// Stand-in for the NetEase IM UIKit: list of a team's managers, with an entry to add more.
package com.netease.yunxin.kit.teamkit.ui.fun.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.netease.nimlib.sdk.v2.team.enums.V2NIMTeamMemberRole;
import com.netease.nimlib.sdk.v2.team.enums.V2NIMTeamType;
import com.netease.nimlib.sdk.v2.team.model.V2NIMTeam;
import com.netease.yunxin.kit.chatkit.model.TeamMemberWithUserInfo;
import com.netease.yunxin.kit.chatkit.repo.TeamRepo;
import com.netease.yunxin.kit.teamkit.ui.adapter.BaseTeamMemberListAdapter;
import com.netease.yunxin.kit.teamkit.ui.viewmodel.TeamSettingViewModel;

import java.util.ArrayList;
import java.util.List;

public abstract class FunTeamManagerListActivity extends AppCompatActivity {
    protected View ivBack;
    protected View tvAddManager;
    protected RecyclerView rvMemberList;
    protected View groupEmpty;
    protected V2NIMTeam teamInfo;
    protected BaseTeamMemberListAdapter<? extends ViewBinding> adapter;
    protected ActivityResultLauncher<Intent> launcher;
    protected TeamSettingViewModel viewModel;
    protected final List<TeamMemberWithUserInfo> managerList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new ViewModelProvider(this).get(TeamSettingViewModel.class);
        teamInfo = (V2NIMTeam) getIntent().getSerializableExtra("team_info");
        setContentView(initViewAndGetRootView(savedInstanceState));
        initUI();
        initData();
    }

    protected abstract View initViewAndGetRootView(Bundle savedInstanceState);

    protected abstract BaseTeamMemberListAdapter<? extends ViewBinding> getMemberListAdapter(V2NIMTeamType typeEnum);

    protected abstract void startTeamMemberSelector(ActivityResultLauncher<Intent> launcher);

    protected void initUI() {
        adapter = getMemberListAdapter(teamInfo == null ? V2NIMTeamType.V2NIM_TEAM_TYPE_NORMAL : teamInfo.getTeamType());
        rvMemberList.setLayoutManager(new LinearLayoutManager(this));
        rvMemberList.setAdapter(adapter);
        ivBack.setOnClickListener(v -> finish());
        tvAddManager.setOnClickListener(v -> startTeamMemberSelector(launcher));
    }

    protected void initData() {
        viewModel.getAddRemoveManagerLiveData().observe(this, r -> loadManagers());
        loadManagers();
    }

    private void loadManagers() {
        managerList.clear();
        if (teamInfo != null) {
            for (TeamMemberWithUserInfo m : TeamRepo.membersWithUserInfo(teamInfo.getTeamId())) {
                if (m.getMemberRole() == V2NIMTeamMemberRole.V2NIM_TEAM_MEMBER_ROLE_MANAGER) managerList.add(m);
            }
        }
        adapter.setDataList(managerList);
        groupEmpty.setVisibility(managerList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    protected void changeStatusBarColor(int colorRes) {
        getWindow().setStatusBarColor(getColor(colorRes));
    }
}
