// Stand-in for the NetEase IM UIKit: page editing a team's announcement.
package com.netease.yunxin.kit.teamkit.ui.fun.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public abstract class FunTeamUpdateIntroduceActivity extends AppCompatActivity {
    protected View cancelView;
    protected View ivClear;
    protected TextView tvFlag;
    protected TextView tvSave;
    protected EditText etIntroduce;
    protected String teamId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(initViewAndGetRootView(savedInstanceState));
        teamId = getIntent().getStringExtra("teamId");
        String text = getIntent().getStringExtra("team/teamIntroduce");
        if (text != null) etIntroduce.setText(text);
        // In this stub tvSave gets no listener, so saving the text does nothing unless a subclass
        // wires it up.
        cancelView.setOnClickListener(v -> finish());
        ivClear.setOnClickListener(v -> etIntroduce.setText(""));
    }

    protected abstract View initViewAndGetRootView(Bundle savedInstanceState);

    protected void changeStatusBarColor(int colorRes) {
        getWindow().setStatusBarColor(getColor(colorRes));
    }
}
