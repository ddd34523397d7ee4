/*
 * Shows a network settings screen under a titled header and reports its resume and pause to Umeng
 * analytics.
 */
package com.renvivo.parents.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.renvivo.parents.R;
import com.renvivo.parents.view.title.TitleHelp;
import com.umeng.analytics.MobclickAgent;

public class NetWorkSetActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_network_set);
    }

    @Override
    protected void initActivityAttribute(TitleHelp.ActivityAttribute attribute) {
        super.initActivityAttribute(attribute);
        attribute.titleContentText = getString(R.string.title_net_work_set);
    }

    /**
     * A context that is not an Activity has no task to join, so the intent gets
     * FLAG_ACTIVITY_NEW_TASK before it starts.
     */
    public static final void launch(Context context) {
        Intent intent = new Intent(context, NetWorkSetActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

}
