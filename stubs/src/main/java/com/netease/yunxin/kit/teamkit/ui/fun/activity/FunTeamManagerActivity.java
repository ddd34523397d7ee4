// Stand-in for the NetEase IM UIKit: team management page: managers and who may invite, edit, @all and stick; each
// choice (0 all members, 1 owner and managers) is kept in the team's server extension and read back when the page opens.
package com.netease.yunxin.kit.teamkit.ui.fun.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.v2.team.V2NIMTeamService;
import com.netease.nimlib.sdk.v2.team.enums.V2NIMTeamMemberRole;
import com.netease.nimlib.sdk.v2.team.enums.V2NIMTeamType;
import com.netease.nimlib.sdk.v2.team.model.V2NIMTeam;
import com.netease.nimlib.sdk.v2.team.model.V2NIMTeamMember;
import com.netease.yunxin.kit.chatkit.repo.TeamRepo;
import com.netease.yunxin.kit.common.ui.utils.CommonCallback;
import com.netease.yunxin.kit.corekit.im2.IMKitClient;
import com.netease.yunxin.kit.corekit.im2.extend.FetchCallback;
import com.netease.yunxin.kit.teamkit.ui.dialog.BaseTeamIdentifyDialog;
import com.netease.yunxin.kit.teamkit.ui.fun.dialog.FunTeamIdentifyDialog;

import org.json.JSONException;
import org.json.JSONObject;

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
        viewInvite.setOnClickListener(v -> choose(tvInviteValue, "allowInvite"));
        viewUpdate.setOnClickListener(v -> choose(tvUpdateValue, "allowUpdate"));
        viewAit.setOnClickListener(v -> choose(tvAitValue, "allowAt"));
        viewTopSticky.setOnClickListener(v -> choose(tvTopStickyValue, "allowTop"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        teamInfo = NIMClient.getService(V2NIMTeamService.class).getTeam(teamId);
        teamMember = NIMClient.getService(V2NIMTeamService.class).getTeamMember(teamId, IMKitClient.account());
        if (teamInfo != null && teamMember != null) refreshUI(teamInfo);
    }

    private void choose(TextView value, String key) {
        getTeamIdentifyDialog().show(new CommonCallback<Integer>() {
            @Override public void onSuccess(Integer type) {
                JSONObject choices = choices();
                try {
                    choices.put(key, type);
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                TeamRepo.updateTeamExtension(teamId, V2NIMTeamType.V2NIM_TEAM_TYPE_NORMAL, choices.toString(), new FetchCallback<Void>() {
                    @Override public void onSuccess(Void param) { showChoice(value, type); }
                    @Override public void onError(int code, String message) { }
                });
            }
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
        JSONObject choices = choices();
        if (choices.has("allowInvite")) showChoice(tvInviteValue, choices.optInt("allowInvite"));
        if (choices.has("allowUpdate")) showChoice(tvUpdateValue, choices.optInt("allowUpdate"));
        if (choices.has("allowAt")) showChoice(tvAitValue, choices.optInt("allowAt"));
        if (choices.has("allowTop")) showChoice(tvTopStickyValue, choices.optInt("allowTop"));
    }

    /** The team's server extension as the team now stands, where the choices are kept beside the app's own keys. */
    private JSONObject choices() {
        V2NIMTeam team = NIMClient.getService(V2NIMTeamService.class).getTeam(teamId);
        String extension = team == null ? null : team.getServerExtension();
        try {
            return extension == null || extension.isEmpty() ? new JSONObject() : new JSONObject(extension);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void showChoice(TextView value, int type) {
        value.setText(type == 0 ? "All members" : "Owner and managers");
    }

    protected BaseTeamIdentifyDialog getTeamIdentifyDialog() {
        return new FunTeamIdentifyDialog(this);
    }

    protected void startTeamManagerListActivity() { }

    protected void changeStatusBarColor(int colorRes) {
        getWindow().setStatusBarColor(getColor(colorRes));
    }
}
