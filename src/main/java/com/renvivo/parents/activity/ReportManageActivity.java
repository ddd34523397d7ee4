/*
 * Shows management lists in a ViewPager of fragments, with a title bar that depends on the user's
 * role. initView builds the pages: a parent list always comes first, and a director also gets a
 * teacher list second. initTitle then shows either a plain caption or, for a director, a two-tab
 * switch. Tab clicks move the pager and onPageSelected moves the tab highlight, so the tabs and
 * the pager stay in step through the pager rather than by setting each other directly.
 */
package com.renvivo.parents.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.renvivo.parents.R;
import com.renvivo.parents.fragments.ReportManageParentListFragment;
import com.renvivo.parents.fragments.ReportManageTeacherListFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class ReportManageActivity extends BaseActivity implements ViewPager.OnPageChangeListener{
    /**
     * The four tab views are looked up only for a director; for other roles they stay null, which
     * onPageSelected checks.
     */
    private TextView centerLeftBtn ;
    private TextView centerRightBtn ;
    private View centerLeftBtnMark;
    private View centerRightBtnMark;
    private View rightBtn;
    private MyFragmentPagerAdapter adapter;
    public ViewPager viewpager;

    public static void launch(Activity a){
        Intent mIntent = new Intent(a,ReportManageActivity.class);
        a.startActivity(mIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reportmanage);
        // initView runs first because the title's tab listener uses the pager and adapter it
        // creates.
        initView();
        initTitle();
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

    /**
     * 初始化显示数据
     */
    private void initView() {
        viewpager = (ViewPager) findViewById(R.id.viewpager);
        ArrayList<Fragment> fragmentlist = new ArrayList<Fragment>();
        // The parent list is always page 0, which the left tab and the initial selection rely on.
        fragmentlist.add(ReportManageParentListFragment.newInstance());
        //园长显示家长和老师管理和统计
        if(mDataInitConfig.isDirector()) {
            fragmentlist.add(ReportManageTeacherListFragment.newInstance());
        }
        adapter = new MyFragmentPagerAdapter(getSupportFragmentManager(),fragmentlist);
        viewpager.setAdapter(adapter);
        // Page 0 is selected before the listener is attached, so no onPageSelected call happens at
        // setup; initTitle sets the matching highlight itself.
        viewpager.setCurrentItem(0);
        viewpager.setOnPageChangeListener(this);
    }

    /**
     * 初始化标题栏按钮
     */
    private void initTitle() {
        View titleview = findViewById(R.id.title1);
        View leftbtn = titleview.findViewById(R.id.top_left);
        leftbtn.setOnClickListener(titleOnClickListener);
        TextView centertv =(TextView) titleview.findViewById(R.id.top_center_text);
        View centerbtn =  titleview.findViewById(R.id.top_center_radio_button);
        //园长显示家长和老师管理和统计
        if(mDataInitConfig.isDirector()) {
            centertv.setVisibility(View.GONE);
            centerbtn.setVisibility(View.VISIBLE);
            centerLeftBtn = (TextView) titleview.findViewById(R.id.left_btn);
            centerLeftBtnMark = titleview.findViewById(R.id.left_btn_mark);
            centerRightBtn =(TextView) titleview.findViewById(R.id.right_btn);
            centerRightBtnMark = titleview.findViewById(R.id.right_btn_mark);

            rightBtn = titleview.findViewById(R.id.top_right);
            rightBtn.setVisibility(View.GONE);
            centerLeftBtn.setText(R.string.report_manage_parent);
            centerRightBtn.setText(R.string.report_manage_garder);

            View leftbtnLayout = titleview.findViewById(R.id.left_btn_layout);
            View rightbtnLayout =  titleview.findViewById(R.id.right_btn_layout);
            leftbtnLayout.setOnClickListener(titleOnClickListener);
            rightbtnLayout.setOnClickListener(titleOnClickListener);

            setTitleSelected(true);
        }else{
        //其他角色只显示家长管理标题
            centertv.setVisibility(View.VISIBLE);
            centerbtn.setVisibility(View.GONE);
            centertv.setText(R.string.report_manage_parent);
        }
    }

    /**
     * Shared by the back button and both tabs; tab clicks only change the page and leave the
     * highlight to onPageSelected.
     */
    private View.OnClickListener titleOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            switch (id) {
                case R.id.top_left:
                    onBackPressed();
                    break;
                case R.id.left_btn_layout:
                    viewpager.setCurrentItem(0);
                    break;
                case R.id.right_btn_layout:
                    // The right tab goes to the last page, which for a director is the teacher
                    // list at index 1.
                    viewpager.setCurrentItem(adapter.getCount()-1);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Passing true highlights the left tab and shows its mark, false does the same for the right
     * tab, so exactly one mark is visible.
     */
    private void setTitleSelected(boolean isleft){
        centerLeftBtn.setSelected(isleft);
        centerRightBtn.setSelected(!isleft);
        if(isleft){
            centerLeftBtnMark.setVisibility(View.VISIBLE);
            centerRightBtnMark.setVisibility(View.GONE);
        }else{
            centerLeftBtnMark.setVisibility(View.GONE);
            centerRightBtnMark.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // For non-directors the tabs were never looked up, so this returns instead of
        // dereferencing null.
        if(centerLeftBtn==null){
            return;
        }
        // Any page other than 0 counts as the right tab, matching the two-page director layout.
        if(position==0){
            setTitleSelected(true);
        }
        else{
            setTitleSelected(false);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Serves fragments from the list built in initView, in list order; the page count is the list
     * size, one or two.
     */
    private static class MyFragmentPagerAdapter extends FragmentPagerAdapter {

        ArrayList<Fragment> list;

        public MyFragmentPagerAdapter(FragmentManager fm,ArrayList<Fragment> list) {
            super(fm);
            this.list  =list;
        }

        @Override
        public Fragment getItem(int position) {
            return list.get(position);
        }

        @Override
        public int getCount() {
            return list.size();
        }
    }
}
