/*
 * Shows applications split by state across four ViewPager pages (pending, following, registered,
 * invalid), each one an ApplyFragment. A tab row above has an underline that follows the current
 * page. Tab clicks move both the pager and the underline, and swipes update the underline through
 * onPageSelected. When a detail screen opened with DETAIL_REQUESTCODE returns a changed model,
 * addModelFragment removes it from the page on screen and adds it to the page that matches its new
 * type. The four fragment fields must refer to the instances the pager actually shows, and
 * restoredOr keeps that true after the activity is recreated.
 */
package com.renvivo.parents.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.renvivo.parents.R;
import com.renvivo.parents.data.ApplyModel;
import com.renvivo.parents.fragments.ApplyFollowingFragment;
import com.renvivo.parents.fragments.ApplyFragment;
import com.renvivo.parents.fragments.ApplyInvalidFragment;
import com.renvivo.parents.fragments.ApplyPendingFragment;
import com.renvivo.parents.fragments.ApplyRegisteredFragment;
import com.renvivo.parents.view.title.TitleHelp;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Vector;

public class ApplyListActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
    private MyFragmentPagerAdapter adapter;
    public ViewPager viewpager;
    /**
     * Tab view ids in page order. An id's index here is its page position, so this order must
     * match the order in which initView adds the fragments.
     */
    private Vector<Integer> titleIds = new Vector<Integer>();
    public static final int DETAIL_REQUESTCODE = 10;
    ApplyPendingFragment mApplyPendingFragment;
    ApplyFollowingFragment mApplyFollowingFragment;
    ApplyRegisteredFragment mApplyRegisteredFragment;
    ApplyInvalidFragment mApplyInvalidFragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_list);
        initView();
    }

    private void initView() {
        titleIds.add(R.id.pending);
        titleIds.add(R.id.following);
        titleIds.add(R.id.registered);
        titleIds.add(R.id.invalid);
        for (Integer id : titleIds) {
            findViewById(id).setOnClickListener(mTitleClick);
        }
        viewpager = (ViewPager) findViewById(R.id.viewpager);
        ArrayList<ApplyFragment> models = new ArrayList<>();
        // Each page reuses a fragment the FragmentManager has restored, if there is one, so these
        // fields point at the fragment on screen rather than at a new one that never gets
        // attached.
        models.add(mApplyPendingFragment = (ApplyPendingFragment) restoredOr(0, ApplyPendingFragment.newInstance()));
        models.add(mApplyFollowingFragment = (ApplyFollowingFragment) restoredOr(1, ApplyFollowingFragment.newInstance()));
        models.add(mApplyRegisteredFragment = (ApplyRegisteredFragment) restoredOr(2, ApplyRegisteredFragment.newInstance()));
        models.add(mApplyInvalidFragment = (ApplyInvalidFragment) restoredOr(3, ApplyInvalidFragment.newInstance()));
        adapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), models);
        viewpager.setAdapter(adapter);
        viewpager.setCurrentItem(0);
        // The listener is registered after setCurrentItem(0), so this first selection does not go
        // through onPageSelected, and the underline starts as the layout sets it.
        viewpager.setOnPageChangeListener(this);

        findViewById(R.id.top_left).setOnClickListener(this);
    }

    /**
     * FragmentPagerAdapter tags each fragment it adds as "android:switcher:<pager id>:<position>",
     * since the item id defaults to the position. Finding that tag returns the copy restored after
     * recreation; otherwise the newly created fragment is used.
     */
    private Fragment restoredOr(int position, Fragment created) {
        Fragment restored = getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + position);
        return restored != null ? restored : created;
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    boolean isChoose = true;
    View.OnClickListener mTitleClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            isChoose = false;
            // indexOf maps the clicked tab to its page; for example, the registered tab is index
            // 2. The underline is also set here because tapping the tab already shown causes no
            // page change.
            int i = titleIds.indexOf(v.getId());
            choosePage(i);
            chooseView(i);
            // Only three of the four tabs log an analytics event; pending logs none.
            switch (v.getId()) {
                case R.id.pending:
                    break;
                case R.id.following:
                    MobclickAgent.onEvent(ApplyListActivity.this, "e_apply_following");
                    break;
                case R.id.registered:
                    MobclickAgent.onEvent(ApplyListActivity.this, "e_apply_registered");
                    break;
                case R.id.invalid:
                    MobclickAgent.onEvent(ApplyListActivity.this, "e_apply_invalid");
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Serves the prebuilt list, so getItem returns the same fragment instances every time instead
     * of creating new pages.
     */
    private static class MyFragmentPagerAdapter extends FragmentPagerAdapter {
        ArrayList<ApplyFragment> list;

        public MyFragmentPagerAdapter(FragmentManager fm, ArrayList<ApplyFragment> list) {
            super(fm);
            this.list = list;
        }

        @Override
        public ApplyFragment getItem(int position) {
            return list.get(position);
        }

        @Override
        public int getCount() {
            return list.size();
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int arg0) {
        chooseView(arg0);
    }

    /**
     * Shows the line view inside the chosen tab and hides the others with INVISIBLE, which keeps
     * their space so the tab row does not shift.
     */
    private void chooseView(int position) {
        int id = titleIds.get(position);
        for (Integer i : titleIds) {
            View group = findViewById(i);
            View line = group.findViewById(R.id.line);

            if (id == i) {
                line.setVisibility(View.VISIBLE);
            } else {
                line.setVisibility(View.INVISIBLE);
            }
        }
    }

    private void choosePage(int position) {
        viewpager.setCurrentItem(position);
    }

    @Override
    protected void initActivityAttribute(TitleHelp.ActivityAttribute attribute) {
        super.initActivityAttribute(attribute);
        attribute.isTitleLeftButton = true;
        attribute.titleContentText = getString(R.string.title_apply_list);
    }

    @Override
    protected void onRightTitleClick(View v) {
        super.onRightTitleClick(v);
    }

    public static void launch(Activity activity) {
        Intent target = new Intent(activity, ApplyListActivity.class);
        activity.startActivity(target);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.top_left:
                onBackPressed();
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (DETAIL_REQUESTCODE == requestCode) {
            // Reads the "model" extra the detail screen put back. It is null when no state change
            // happened, and then nothing moves.
            ApplyModel model = (ApplyModel) data.getSerializableExtra("model");
            if (model != null) {
                addModelFragment(model);
            }
        }
    }

    public void addModelFragment(ApplyModel model) {
        // The model is removed from whichever page is on screen, then added to the page for its
        // new type: 1 following, 2 registered, 3 invalid. Any other type only removes it.
        ApplyFragment fragment = adapter.getItem(viewpager.getCurrentItem());
        fragment.removeItem(model);
        if(model.type == 1){
            mApplyFollowingFragment.addItem(model);
        }else if(model.type == 2){
            mApplyRegisteredFragment.addItem(model);
        }else if(model.type == 3){
            mApplyInvalidFragment.addItem(model);
        }
    }
}
