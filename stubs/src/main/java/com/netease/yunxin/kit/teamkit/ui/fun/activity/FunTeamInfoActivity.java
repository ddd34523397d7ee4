// Stand-in for the NetEase IM UIKit: team info page: icon (the team's avatar), name and announcement with their edit pages.
package com.netease.yunxin.kit.teamkit.ui.fun.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.v2.team.V2NIMTeamService;
import com.netease.nimlib.sdk.v2.team.enums.V2NIMTeamMemberRole;
import com.netease.nimlib.sdk.v2.team.model.V2NIMTeam;
import com.netease.nimlib.sdk.v2.team.model.V2NIMTeamMember;
import com.netease.yunxin.kit.common.ui.utils.AvatarColor;
import com.netease.yunxin.kit.common.ui.widgets.ContactAvatarView;
import com.netease.yunxin.kit.corekit.im2.IMKitClient;

public abstract class FunTeamInfoActivity extends AppCompatActivity {
    protected View line2;
    protected View ivBack;
    protected ContactAvatarView ivIcon;
    protected TextView tvTitle;
    protected TextView tvIcon;
    protected TextView tvName;
    protected TextView tvIntroduce;
    protected String teamId;
    protected String teamName;
    protected String teamIntroduce;
    protected String teamIconUrl;
    protected boolean hasUpdatePrivilege;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(initViewAndGetRootView(savedInstanceState));
        teamId = getIntent().getStringExtra("teamId");
        V2NIMTeam team = NIMClient.getService(V2NIMTeamService.class).getTeam(teamId);
        if (team != null) {
            teamName = team.getName();
            teamIntroduce = team.getIntro();
            teamIconUrl = team.getAvatar();
        }
        V2NIMTeamMember me = NIMClient.getService(V2NIMTeamService.class).getTeamMember(teamId, IMKitClient.account());
        hasUpdatePrivilege = me != null && me.getMemberRole() != V2NIMTeamMemberRole.V2NIM_TEAM_MEMBER_ROLE_NORMAL;
        refreshView();
        updateUI();
    }

    protected abstract View initViewAndGetRootView(Bundle savedInstanceState);

    protected abstract Class<? extends Activity> getUpdateNameActivity();

    protected abstract Class<? extends Activity> getUpdateIntroduceActivity();

    protected void refreshView() {
        ivIcon.setData(teamIconUrl, teamName, AvatarColor.avatarColor(teamId));
        ivBack.setOnClickListener(v -> finish());
        tvName.setOnClickListener(v -> startActivity(new Intent(this, getUpdateNameActivity())
                .putExtra("teamId", teamId).putExtra("team/teamName", teamName)));
        tvIntroduce.setOnClickListener(v -> startActivity(new Intent(this, getUpdateIntroduceActivity())
                .putExtra("teamId", teamId).putExtra("team/teamIntroduce", teamIntroduce)));
    }

    protected void updateUI() {
    }

    protected void changeStatusBarColor(int colorRes) {
        getWindow().setStatusBarColor(getColor(colorRes));
    }
}
