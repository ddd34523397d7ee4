// Stand-in for the NetEase IM UIKit: team management page: managers and who may invite, edit, @all and stick.
package com.netease.yunxin.kit.teamkit.ui.fun.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.v2.team.V2NIMTeamService;
import com.netease.nimlib.sdk.v2.team.enums.V2NIMTeamMemberRole;
import com.netease.nimlib.sdk.v2.team.model.V2NIMTeam;
import com.netease.nimlib.sdk.v2.team.model.V2NIMTeamMember;
import com.netease.yunxin.kit.common.ui.utils.CommonCallback;
import com.netease.yunxin.kit.corekit.im2.IMKitClient;
import com.netease.yunxin.kit.teamkit.ui.dialog.BaseTeamIdentifyDialog;
import com.netease.yunxin.kit.teamkit.ui.fun.dialog.FunTeamIdentifyDialog;

public abstract class FunTeamManagerActivity extends AppCompatActivity {
    protected View viewEditManager;
    protected View backView;
    protected TextView tvManagerCount;
    protected View viewInvite;
    protected TextView tvInviteValue;
    protected View viewUpdate;
    protected TextView tvUpdateValue;
    protected View viewAit;
    protected View viewTopSticky;
    protected TextView tvAitValue;
    protected TextView tvTopStickyValue;
    protected String teamId;
    protected V2NIMTeam teamInfo;
    protected V2NIMTeamMember teamMember;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        teamId = getIntent().getStringExtra("team_teamId");
        super.onCreate(savedInstanceState);
        setContentView(initViewAndGetRootView(savedInstanceState));
        backView.setOnClickListener(v -> finish());
        viewEditManager.setOnClickListener(v -> startTeamManagerListActivity());
        viewInvite.setOnClickListener(v -> choose(tvInviteValue));
        viewUpdate.setOnClickListener(v -> choose(tvUpdateValue));
        viewAit.setOnClickListener(v -> choose(tvAitValue));
        viewTopSticky.setOnClickListener(v -> choose(tvTopStickyValue));
    }

    @Override
    protected void onResume() {
        super.onResume();
        teamInfo = NIMClient.getService(V2NIMTeamService.class).getTeam(teamId);
        teamMember = NIMClient.getService(V2NIMTeamService.class).getTeamMember(teamId, IMKitClient.account());
        if (teamInfo != null && teamMember != null) refreshUI(teamInfo);
    }

    private void choose(TextView value) {
        getTeamIdentifyDialog().show(new CommonCallback<Integer>() {
            @Override public void onSuccess(Integer type) { value.setText(type == 0 ? "All members" : "Owner and managers"); }
            @Override public void onFailed(int code) { }
            @Override public void onException(Throwable exception) { }
        });
    }

    protected abstract View initViewAndGetRootView(Bundle savedInstanceState);

    protected void refreshUI(V2NIMTeam teamInfo) {
        int managers = 0;
        for (V2NIMTeamMember m : NIMClient.getService(V2NIMTeamService.class).getTeamMemberList(teamId)) {
            if (m.getMemberRole() == V2NIMTeamMemberRole.V2NIM_TEAM_MEMBER_ROLE_MANAGER) managers++;
        }
        tvManagerCount.setText(String.valueOf(managers));
    }

    protected BaseTeamIdentifyDialog getTeamIdentifyDialog() {
        return new FunTeamIdentifyDialog(this);
    }

    protected void startTeamManagerListActivity() { }

    protected void changeStatusBarColor(int colorRes) {
        getWindow().setStatusBarColor(getColor(colorRes));
    }
}
