/*
 * Guides the user to grant usage-access permission. The header names this app through AppUtil, and
 * a list shows four fixed sample app entries with bundled icons. The open button sends the user to
 * the usage settings through PermissUtil and then closes this screen. It extends FragmentActivity
 * directly and does all of its setup in onCreate.
 */
package com.peldevo.scenemodule.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peldevo.scenemodule.R;
import com.peldevo.scenemodule.model.AppInfo;
import com.peldevo.scenemodule.util.AppUtil;
import com.peldevo.scenemodule.util.StringUtilMy;
import com.peldevo.taskcenter.adapter.AppinfoAdapter;
import com.peldevo.taskcenter.util.PermissUtil;
import com.hina.analytics.autotrack.aop.ViewClickHookAop;

import java.util.ArrayList;
import java.util.List;

public class PackageUsageAct extends FragmentActivity {

    List<AppInfo> list = new ArrayList<>();
    AppinfoAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_package_usage);
        TextView tv_appname = (TextView) findViewById(R.id.tv_appname);
        String appName = AppUtil.getAppName(this);
        if (StringUtilMy.stringAvalable(appName)) {
            // The instruction line is set only when an app name is available; otherwise the text
            // from the layout stays.
            tv_appname.setText("请找到" + appName + ",并打开权限");
        }
        initView();
    }

    public void initView() {
        RecyclerView recyclerView_appinfo = (RecyclerView) findViewById(R.id.recyclerView_appinfo);
        recyclerView_appinfo.setHasFixedSize(true);
        // Nested scrolling is off and the size is fixed because the list holds only the four fixed
        // entries.
        recyclerView_appinfo.setNestedScrollingEnabled(false);
        LinearLayoutManager gridLayoutManager = new LinearLayoutManager(this);
        recyclerView_appinfo.setLayoutManager(gridLayoutManager);
        adapter = new AppinfoAdapter(this, list);
        recyclerView_appinfo.setAdapter(adapter);

        findViewById(R.id.tv_open_permission).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PermissUtil.openUSAGE_Setting(PackageUsageAct.this);
                // Finishing right after the settings call removes this screen from the back stack.
                finish();
                ViewClickHookAop.trackViewOnClick(v);
            }
        });

        List<AppInfo> initappinfoList = initAppList();

        // The adapter already holds list, so adding to it and notifying is enough to show the
        // entries.
        if (initappinfoList != null && initappinfoList.size() > 0) {
            list.addAll(initappinfoList);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds the sample entries in a fixed order. If loading a drawable throws, the entries added
     * before it are still returned; for example, a failure on the third icon yields two entries.
     */
    public List initAppList() {
        List<AppInfo> appInfoList = new ArrayList<>();

        try {
            AppInfo appinfo1 = new AppInfo();
            appinfo1.setAppName("便签");
            Drawable appIcon1 = this.getResources().getDrawable(R.drawable.icon_bianqian);
            appinfo1.setAppIcon(appIcon1);
            appInfoList.add(appinfo1);

            AppInfo appinfo2 = new AppInfo();
            appinfo2.setAppName("电话");
            Drawable appIcon2 = this.getResources().getDrawable(R.drawable.icon_phone);
            appinfo2.setAppIcon(appIcon2);
            appInfoList.add(appinfo2);

            AppInfo appinfo3 = new AppInfo();
            appinfo3.setAppName("文件管理");
            Drawable appIcon3 = this.getResources().getDrawable(R.drawable.icon_file);
            appinfo3.setAppIcon(appIcon3);
            appInfoList.add(appinfo3);

            AppInfo appinfo4 = new AppInfo();
            appinfo4.setAppName("微信");
            Drawable appIcon4 = this.getResources().getDrawable(R.drawable.icon_wechat);
            appinfo4.setAppIcon(appIcon4);
            appInfoList.add(appinfo4);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appInfoList;
    }
}
