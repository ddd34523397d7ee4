// Stand-in for the NetEase IM UIKit: page editing a team's name; the saved name is kept on the in-memory team and returned.
package com.netease.yunxin.kit.teamkit.ui.fun.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.v2.team.V2NIMTeamService;
import com.netease.nimlib.sdk.v2.team.model.V2NIMTeam;
import com.netease.yunxin.kit.teamkit.ui.viewmodel.TeamSettingViewModel;

public abstract class FunTeamUpdateNameActivity extends AppCompatActivity {
    protected View cancelView;
    protected View ivClear;
    protected TextView tvTitle;
    protected TextView tvFlag;
    protected TextView tvSave;
    protected EditText etName;
    protected String teamId;
    protected TeamSettingViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new ViewModelProvider(this).get(TeamSettingViewModel.class);
        setContentView(initViewAndGetRootView(savedInstanceState));
        teamId = getIntent().getStringExtra("teamId");
        String name = getIntent().getStringExtra("team/teamName");
        if (name != null) etName.setText(name);
        // Nothing in this stub calls the view model when the page is saved, so the observer below
        // runs only when other code posts a name. The UIKit page sends the edited name through its
        // view model.
        cancelView.setOnClickListener(v -> finish());
        ivClear.setOnClickListener(v -> etName.setText(""));
        viewModel.getNameData().observe(this, result -> {
            V2NIMTeam team = NIMClient.getService(V2NIMTeamService.class).getTeam(teamId);
            if (team != null) team.setName(result.getData());
            setResult(RESULT_OK, new Intent().putExtra("team/teamName", result.getData()));
            finish();
        });
    }

    protected abstract View initViewAndGetRootView(Bundle savedInstanceState);

    protected void changeStatusBarColor(int colorRes) {
        getWindow().setStatusBarColor(getColor(colorRes));
    }
}
