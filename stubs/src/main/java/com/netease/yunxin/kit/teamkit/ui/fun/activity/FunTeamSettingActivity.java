// Stand-in for the NetEase IM UIKit: team settings page: team name and icon, its members' avatars and names, stick-top, and the entries to the other team pages.
package com.netease.yunxin.kit.teamkit.ui.fun.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.v2.conversation.V2NIMConversationService;
import com.netease.nimlib.sdk.v2.team.V2NIMTeamService;
import com.netease.nimlib.sdk.v2.team.enums.V2NIMTeamMemberRole;
import com.netease.nimlib.sdk.v2.team.model.V2NIMTeam;
import com.netease.nimlib.sdk.v2.team.model.V2NIMTeamMember;
import com.netease.nimlib.sdk.v2.utils.V2NIMConversationIdUtil;
import com.netease.yunxin.kit.chatkit.model.TeamMemberWithUserInfo;
import com.netease.yunxin.kit.chatkit.repo.ConversationRepo;
import com.netease.yunxin.kit.chatkit.repo.TeamRepo;
import com.netease.yunxin.kit.common.ui.utils.AvatarColor;
import com.netease.yunxin.kit.common.ui.widgets.ContactAvatarView;
import com.netease.yunxin.kit.corekit.im2.IMKitClient;
import com.netease.yunxin.kit.corekit.route.XKitRouter;

import java.util.List;

public abstract class FunTeamSettingActivity extends AppCompatActivity {
    public static final String PATH_CHAT_SEARCH = "imkit://chat/search.fun.page";

    protected View bg3;
    protected ContactAvatarView ivIcon;
    protected TextView tvName;
    protected TextView tvHistory;
    protected TextView tvMark;
    protected TextView tvCount;
    protected TextView tvMember;
    protected TextView tvQuit;
    protected TextView tvTeamNickname;
    protected TextView tvTeamManager;
    protected View nicknameGroup;
    protected View teamMuteGroup;
    protected CompoundButton swStickTop;
    protected CompoundButton swMessageTip;
    protected CompoundButton swTeamMute;
    protected View ivBack;
    protected View ivAdd;
    protected View ivDel;
    protected RecyclerView rvMemberList;
    protected String teamId;
    protected boolean isNotFamilyClassGroup;
    protected V2NIMTeam teamInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(initViewAndGetRootView(savedInstanceState));
        teamId = getIntent().getStringExtra("teamId");
        ivBack.setOnClickListener(v -> finish());
    }

    @Override
    protected void onResume() {
        super.onResume();
        V2NIMTeam team = NIMClient.getService(V2NIMTeamService.class).getTeam(teamId);
        V2NIMTeamMember member = NIMClient.getService(V2NIMTeamService.class).getTeamMember(teamId, IMKitClient.account());
        if (team == null || member == null) {
            Toast.makeText(this, "team not found", Toast.LENGTH_SHORT).show();
            return;
        }
        teamInfo = team;
        initCommonUI(team, member);
        if (member.getMemberRole() == V2NIMTeamMemberRole.V2NIM_TEAM_MEMBER_ROLE_OWNER) initForOwner();
        else if (member.getMemberRole() == V2NIMTeamMemberRole.V2NIM_TEAM_MEMBER_ROLE_MANAGER) initForManager();
        else initForNormal();
        refreshUI(team, member);
    }

    protected abstract View initViewAndGetRootView(Bundle savedInstanceState);

    protected abstract Class<? extends Activity> getTeamInfoActivity();

    protected abstract Class<? extends Activity> getTeamMemberListActivity();

    protected void initCommonUI(V2NIMTeam team, V2NIMTeamMember teamMember) {
        tvName.setText(team.getName());
        ivIcon.setData(team.getAvatar(), team.getName(), AvatarColor.avatarColor(teamId));
        tvCount.setText(String.valueOf(NIMClient.getService(V2NIMTeamService.class).getTeamMemberList(teamId).size()));
        String conversationId = V2NIMConversationIdUtil.teamConversationId(teamId);
        swStickTop.setChecked(NIMClient.getService(V2NIMConversationService.class).obtain(conversationId).isStickTop());
        swStickTop.setOnCheckedChangeListener((b, checked) -> ConversationRepo.setStickTop(conversationId, checked, null));
        View.OnClickListener toInfo = v -> startActivity(new Intent(this, getTeamInfoActivity()).putExtra("teamId", teamId));
        ivIcon.setOnClickListener(toInfo);
        tvName.setOnClickListener(toInfo);
        tvMember.setOnClickListener(v -> startActivity(new Intent(this, getTeamMemberListActivity()).putExtra("team_info", team)));
        tvHistory.setOnClickListener(v -> XKitRouter.withKey(PATH_CHAT_SEARCH).withParam("chat_account", team).withContext(this).navigate());
        tvTeamManager.setOnClickListener(v -> toManagerPage());
        rvMemberList.setAdapter(new MemberAdapter(TeamRepo.membersWithUserInfo(teamId)));
    }

    /** Each member as its avatar over its name. */
    private static class MemberAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<TeamMemberWithUserInfo> members;

        MemberAdapter(List<TeamMemberWithUserInfo> members) {
            this.members = members;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            float dp = parent.getResources().getDisplayMetrics().density;
            LinearLayout row = new LinearLayout(parent.getContext());
            row.setOrientation(LinearLayout.VERTICAL);
            row.setGravity(Gravity.CENTER_HORIZONTAL);
            row.setLayoutParams(new RecyclerView.LayoutParams((int) (72 * dp), ViewGroup.LayoutParams.WRAP_CONTENT));
            row.addView(new ContactAvatarView(parent.getContext()), new LinearLayout.LayoutParams((int) (44 * dp), (int) (44 * dp)));
            TextView name = new TextView(parent.getContext());
            name.setSingleLine();
            row.addView(name);
            return new RecyclerView.ViewHolder(row) { };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            TeamMemberWithUserInfo m = members.get(position);
            ViewGroup row = (ViewGroup) holder.itemView;
            ((ContactAvatarView) row.getChildAt(0)).setData(m.getAvatar(), m.getName(), AvatarColor.avatarColor(m.getAccountId()));
            ((TextView) row.getChildAt(1)).setText(m.getName());
        }

        @Override
        public int getItemCount() {
            return members.size();
        }
    }

    protected void initForOwner() { }

    protected void initForManager() { }

    protected void initForNormal() { }

    protected void initForAllUser() { }

    protected void refreshUI(V2NIMTeam team, V2NIMTeamMember teamMember) {
        tvName.setText(team.getName());
    }

    protected void toManagerPage() { }

    protected void changeStatusBarColor(int colorRes) {
        getWindow().setStatusBarColor(getColor(colorRes));
    }

    protected static boolean isSelf(String accountId) {
        return accountId != null && accountId.equals(IMKitClient.account());
    }
}
