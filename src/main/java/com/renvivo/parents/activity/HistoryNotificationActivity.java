/*
 * Opens a two-page history screen for one class. First it picks a class id based on the login
 * role. For a teacher, that is the selected class, or the first class in TeacherLoginData when
 * none is selected or the selection's id is "-1". For a parent, it is the child's class. That id
 * goes to the pager adapter. Two tab views and the pager stay in sync: tapping a tab sets the
 * page, and a page change updates which tab is selected.
 */
package com.renvivo.parents.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.adpater.HistoryNotificationFragmentAdapter;
import com.renvivo.parents.adpater.base.FragmentModel;
import com.renvivo.parents.data.ClassData;
import com.renvivo.parents.data.TeacherLoginData;
import com.renvivo.parents.view.title.TitleHelp;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class HistoryNotificationActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Remains null when no class can be found for either role, and is passed to the adapter even
     * then.
     */
    private String currentClassId;
    private View tab_activation_rate;
    private View tab_daily_live_number;
    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_notification);
        initView();
    }

    private void initView() {
        // Teacher path. Example: if the selected class has id "-1" and TeacherLoginData.classes is
        // [A, B], A's id is used.
        if (!mDataInitConfig.isParentLogin()) {
            if (RenvivoAppction.getCurrntSelectClass() != null) {
                ClassData currentClass = RenvivoAppction.getCurrntSelectClass();
                if (currentClass.id.equals("-1")) {
                    if (TeacherLoginData.classes != null && TeacherLoginData.classes.size() > 0) {
                        currentClassId = TeacherLoginData.classes.get(0).getId();
                    }
                } else {
                    currentClassId = currentClass.getId();
                }
            } else {
                if (TeacherLoginData.classes != null && TeacherLoginData.classes.size() > 0) {
                    currentClassId = TeacherLoginData.classes.get(0).getId();
                }
            }
        } else {
            // Parent path. A null Baby leaves the id null.
            if (null != mDataInitConfig.getParentLoginData().Baby)
                currentClassId = mDataInitConfig.getParentLoginData().Baby.classid;
        }
        viewPager = (ViewPager) findViewById(R.id.viewpager);

        // setNestedScrollingEnabled on a View only exists from API level 21, hence the version
        // guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            viewPager.setNestedScrollingEnabled(false);
        }

        tab_activation_rate = findViewById(R.id.tab_activation_rate);
        tab_daily_live_number = findViewById(R.id.tab_daily_live_number);
        ArrayList<FragmentModel> list = new ArrayList<>();
        // One model per page, with 0L for the first and 1L for the second.
        list.add(new FragmentModel(0L));
        list.add(new FragmentModel(1L));
        HistoryNotificationFragmentAdapter adapter = new HistoryNotificationFragmentAdapter(getSupportFragmentManager(), list, currentClassId);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
        // Selected by hand, because the page listener is added after setCurrentItem(0) and so is
        // never told about this first page.
        tab_activation_rate.setSelected(true);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Exactly one of the two tabs is marked selected for page 0 or page 1.
                tab_activation_rate.setSelected(position == 0);
                tab_daily_live_number.setSelected(position == 1);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        tab_activation_rate.setOnClickListener(this);
        tab_daily_live_number.setOnClickListener(this);
    }

    @Override
    protected void initActivityAttribute(TitleHelp.ActivityAttribute activityAttribute) {
        super.initActivityAttribute(activityAttribute);
        activityAttribute.titleContentText = getString(R.string.title_history_notice);
        activityAttribute.isTitleLeftButton = true;
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, HistoryNotificationActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onClick(View v) {
        // Compared by reference against the two tab views fetched in initView.
        if (v == tab_activation_rate) {
            viewPager.setCurrentItem(0);
        } else if (v == tab_daily_live_number) {
            viewPager.setCurrentItem(1);
        }
    }
}
