/*
 * Hosts a two-page pager, photos at position 0 and videos at position 1, and keeps the header in
 * step with the page shown, the selection mode and the current class. That header holds the title,
 * tab marks, select button and the xia_wihte arrow. Each fragment registers select listeners
 * through the public setters, and the activity calls them when the select button is pressed or the
 * page changes. The fragments call back through reset and center-text listeners to restore or
 * rewrite the header. In the teacher app, mCurrentClass is picked in initView from the app's
 * current class or the first teacher class, and it changes through the TopPopWindow callback,
 * which then notifies the class-switch listeners.
 */
package com.renvivo.parents.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.data.ClassData;
import com.renvivo.parents.data.TeacherLoginData;
import com.renvivo.parents.fragments.ClassPhotosFragment;
import com.renvivo.parents.fragments.ClassVideoFragment;
import com.renvivo.parents.fragments.UserInfoBaseFragment;
import com.renvivo.parents.view.TopPopWindow;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 班级相册界面,相册和视频
 */
public class ClassPhotosVideoActivity extends BaseActivity implements ViewPager.OnPageChangeListener , View.OnClickListener
        , TopPopWindow.TopPopWindowListSelectListener  {



    /**
     * Anchor view that the class popup is shown against from the title click.
     */
    private RelativeLayout up_top;
    /**
     * Created on the first showTopPopWindow call and reused after that.
     */
    private TopPopWindow mTopPopWindow;
    /**
     * Visible only in the teacher app outside selection mode; hidden in the parent app and while
     * items are being selected.
     */
    private ImageView xia_wihte;
    private TextView centerRightBtn;
    /**
     * Starts the screen with no extras; the class comes from app-wide state read in initView.
     */
    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, ClassPhotosVideoActivity.class));
    }
    /**
     * Stays null until initView or popWindowlistSelect finds a class; every title update checks it
     * and leaves the title unchanged while it is null.
     */
    public ClassData mCurrentClass;
    private TextView centerTitle;

    /**
     * Fired from popWindowlistSelect after the current class has been replaced.
     */
    public interface OnClassPhotoSwitch {
        void onClassPhotoSweitch();
    }

    public interface OnClassPhotoVideoSwitch {
        void onClassPhotoVideoSweitch();
    }

    public ViewPager viewpager;

    private MyFragmentPagerAdapter adapter ;

    private TextView centerLeftBtn;

    private View centerLeftBtnMark;

    private View centerRightBtnMark;
    /**
     * Its displayed text also serves as the selection-mode flag: onClick compares it with the
     * classphoto_select string to decide whether to enter or leave selection.
     */
    private TextView btnSelect;
    /**
     * Starts at 0 to match the first page. setCurrentItem(0) runs before the page listener is
     * added, so only later page changes update it.
     */
    private int currentLocationPostion = 0;

    /**
     * Null until a fragment registers; clicks and page changes skip the call while a listener is
     * null.
     */
    private OnPhotoSlectBtnClickLienter onPhotoSelectClickLienter;
    private OnVideoSlectBtnClickLienter onVideoSelectClickLienter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photos_video);
        // initView calls findViewById, so it has to run after setContentView.
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the onPause call below so Umeng analytics can track this screen's session.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private void initView() {
        up_top = (RelativeLayout) findViewById(R.id.up_top);
        LinearLayout top_center_txt = (LinearLayout) findViewById(R.id.top_center_txt);
        viewpager = (ViewPager) findViewById(R.id.viewpager);
        xia_wihte = (ImageView) findViewById(R.id.xia_wihte);
        // The order of this list fixes the page positions, and onClick and onPageSelected both
        // assume photos at 0 and videos at 1.
        ArrayList<Fragment> list = new ArrayList<>();
        ClassPhotosFragment fragment = (ClassPhotosFragment) ClassPhotosFragment.newInstance();
        // These callbacks read btnSelect and centerTitle, which are assigned further down in
        // initView, so they depend on the fragment calling them only after initView returns.
        fragment.setResetRightLienter(new ClassPhotosFragment.OnResetRightBtnLienter() {
            @Override
            public void onReset() {
                btnSelect.setText(R.string.classphoto_select);
                if(RenvivoAppction.isParentApp){
                    centerTitle.setText(R.string.title_class_photo);
                    xia_wihte.setVisibility(View.GONE);
                }else{
                    // With no current class, the teacher title keeps its previous text and only
                    // the arrow is shown again.
                    if(mCurrentClass!=null){
                        // The title is the class name followed by the classphoto_photo string,
                        // e.g. a class named "A" gives "A" plus that suffix.
                        String mCurrentClassAlbum = mCurrentClass.getName()+getString(R.string.classphoto_photo);
                        centerTitle.setText(mCurrentClassAlbum);
                    }
                    xia_wihte.setVisibility(View.VISIBLE);
                }
            }
        });
        fragment.setCenterTextLienter(new ClassPhotosFragment.OnSetCenterTextBtnLienter() {
            @Override
            public void onSetCenterText(int count) {
                if (!RenvivoAppction.isParentApp) {
                    xia_wihte.setVisibility(View.GONE);
                }
                // Builds the counter text, e.g. count 3 gives "3 / 9".
                centerTitle.setText(count + "" + " / " + "9" + "");
            }
        });
        ClassVideoFragment videoFragment = (ClassVideoFragment) ClassVideoFragment.newInstance();
        videoFragment.setCenterTextLienter(new ClassVideoFragment.OnSetCenterTextBtnLienter() {
            @Override
            public void onSetCenterText(int count) {
                if (!RenvivoAppction.isParentApp) {
                    xia_wihte.setVisibility(View.GONE);
                }
                centerTitle.setText(count + "" + " / " + "9" + "");
            }
        });

        // Same reset as the photo page, so both pages restore the header the same way.
        videoFragment.setResetRightLienter(new ClassVideoFragment.OnResetRightBtnLienter() {
            @Override
            public void onReset() {
                btnSelect.setText(R.string.classphoto_select);
                if(RenvivoAppction.isParentApp){
                    centerTitle.setText(R.string.title_class_photo);
                    xia_wihte.setVisibility(View.GONE);
                }else{
                    if(mCurrentClass!=null){
                        String mCurrentClassAlbum = mCurrentClass.getName()+getString(R.string.classphoto_photo);
                        centerTitle.setText(mCurrentClassAlbum);
                    }
                    xia_wihte.setVisibility(View.VISIBLE);
                }
            }
        });
        list.add(fragment);
        list.add(videoFragment);
        // The adapter serves the instances created above, so the listeners set on them stay
        // attached to the pages shown.
        adapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), list);
        viewpager.setAdapter(adapter);
        viewpager.setCurrentItem(0);
        // Added after setCurrentItem(0), so the initial page does not trigger onPageSelected;
        // setTitleSeleted and the title code below set up the header instead.
        viewpager.addOnPageChangeListener(this);
        LinearLayout top_left = (LinearLayout) findViewById(R.id.top_left);
        top_left.setOnClickListener(this);
        LinearLayout top_center_radio_button = (LinearLayout) findViewById(R.id.top_center_radio_button);
        top_center_radio_button.setVisibility(View.VISIBLE);
        centerLeftBtn = (TextView) findViewById(R.id.left_btn);
        centerTitle = (TextView) findViewById(R.id.center_txt);
        centerLeftBtnMark = findViewById(R.id.left_btn_mark);
        centerRightBtn = (TextView) findViewById(R.id.right_btn);
        centerRightBtnMark = findViewById(R.id.right_btn_mark);
        btnSelect = (TextView) findViewById(R.id.btn_select);
        btnSelect.setOnClickListener(this);
        RelativeLayout centerLeftBtnLayout = (RelativeLayout) findViewById(R.id.left_btn_layout);
        RelativeLayout centerRightBtnLayout = (RelativeLayout) findViewById(R.id.right_btn_layout);
        centerLeftBtnLayout.setOnClickListener(this);
        centerRightBtnLayout.setOnClickListener(this);
        // Marks the photo tab to match page 0.
        setTitleSeleted(true);


        //老师登陆的时候显示头部
        if (!RenvivoAppction.isParentApp) {
            xia_wihte.setVisibility(View.VISIBLE);
            // Only the teacher app gets the title click that opens the class popup.
            top_center_txt.setOnClickListener(this);
            if (RenvivoAppction.getCurrntSelectClass()!=null){
                ClassData classData = RenvivoAppction.getCurrntSelectClass();
                // A class with id "-1" is not used as the album class; the first entry of
                // TeacherLoginData.classes is used instead, or the no-class text when that list is
                // null or empty.
                if (classData.id.equals("-1")) {
                    ArrayList<ClassData> list1 = TeacherLoginData.classes;
                    if (list1!=null&&list1.size()>0){
                        mCurrentClass = TeacherLoginData.classes.get(0);
                        String mCurrentClassAlbum = TeacherLoginData.classes.get(0).getName()+getString(R.string.classphoto_photo);
                        centerTitle.setText(mCurrentClassAlbum);
                    }else{
                        centerTitle.setText(R.string.course_week_no_class);
                    }

                } else {
                    mCurrentClass = classData;
                    String mCurrentClassAlbum = mCurrentClass.getName()+getString(R.string.classphoto_photo);
                    centerTitle.setText(mCurrentClassAlbum);
                }
            }else{
                // Same fallback as above when the app has no current class at all.
                ArrayList<ClassData> list1 = TeacherLoginData.classes;
                if (list1!=null&&list1.size()>0){
                    mCurrentClass = TeacherLoginData.classes.get(0);
                    String mCurrentClassAlbum = TeacherLoginData.classes.get(0).getName()+getString(R.string.classphoto_photo);
                    centerTitle.setText(mCurrentClassAlbum);
                }else{
                    centerTitle.setText(R.string.course_week_no_class);
                }

            }

        } else {
            // The parent app has a fixed title and no class arrow.
            xia_wihte.setVisibility(View.GONE);
            centerTitle.setText(R.string.title_class_photo);

        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.top_center_txt:
                // Opens the class chooser under the header; showTopPopWindow returns early for
                // parent logins.
                showTopPopWindow(up_top);
                break;


            case R.id.top_left:
                onBackPressed();
                break;
            case R.id.left_btn_layout:
                viewpager.setCurrentItem(0);
                break;
            case R.id.right_btn_layout:
                // Moves to the last page, which is index 1 with the two fragments added in
                // initView.
                viewpager.setCurrentItem(adapter.getCount() - 1);
                break;
            case R.id.top_right:
                Fragment fb = adapter.getItem(viewpager.getCurrentItem());
                if (fb instanceof UserInfoBaseFragment) {
                    UserInfoBaseFragment base = (UserInfoBaseFragment) fb;
                    base.onRightTitleClick(v);
                }
                break;
            case R.id.btn_select:
                // Page 0 drives the photo listener and any other page drives the video listener. A
                // button reading classphoto_select enters selection with isEdit true; any other
                // text leaves it with isEdit false. Nothing happens when the matching listener is
                // unset.
                if (currentLocationPostion == 0) {
                    if (onPhotoSelectClickLienter != null) {
                        if (btnSelect.getText().toString().trim().equals(getString(R.string.classphoto_select))) {
                            onPhotoSelectClickLienter.onPhotoSlectBtnClick(currentLocationPostion, true);
                            btnSelect.setText(R.string.class_photo_cancle);
                            xia_wihte.setVisibility(View.GONE);
                            centerTitle.setText(R.string.class_photo_select_project);
                        } else {
                            // Leaving selection on the photo page restores the button text and, in
                            // the teacher app, the arrow; the title is left as it is.
                            onPhotoSelectClickLienter.onPhotoSlectBtnClick(currentLocationPostion, false);
                            btnSelect.setText(R.string.classphoto_select);

                            if (!RenvivoAppction.isParentApp) {
                                xia_wihte.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                } else {
                    if (onVideoSelectClickLienter != null) {
                        if (btnSelect.getText().toString().trim().equals(getString(R.string.classphoto_select))) {
                            onVideoSelectClickLienter.onVideoSlectBtnClick(currentLocationPostion, true);
                            btnSelect.setText(R.string.class_photo_cancle);
                            centerTitle.setText(R.string.class_photo_select_project);
                            xia_wihte.setVisibility(View.GONE);
                        } else {
                            // Leaving selection on the video page also restores the title, using
                            // the same rules as the fragments' onReset callbacks.
                            onVideoSelectClickLienter.onVideoSlectBtnClick(currentLocationPostion, false);
                            btnSelect.setText(R.string.classphoto_select);

                            if(RenvivoAppction.isParentApp){
                                centerTitle.setText(R.string.title_class_photo);
                                xia_wihte.setVisibility(View.GONE);
                            }else {
                                if(mCurrentClass!=null){
                                    String mCurrentClassAlbum = mCurrentClass.getName()+getString(R.string.classphoto_photo);
                                    centerTitle.setText(mCurrentClassAlbum);
                                }
                                xia_wihte.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
    }




    /**
     * 班级选择窗口
     */
    public void showTopPopWindow(View view) {
        // Does nothing when mDataInitConfig reports a parent login.
        if (mDataInitConfig.isParentLogin()) {
            return;
        }

        if (mTopPopWindow == null) {
            mTopPopWindow = new TopPopWindow(this, this);
        }
        // Centers the popup horizontally on the anchor, e.g. a 1080-wide view and a 600-wide popup
        // give an x offset of 240.
        int popW = mTopPopWindow.getWidth();
        int viewW = view.getWidth();
        mTopPopWindow.showPopupWindow(view, (viewW - popW) / 2, 0);
    }

    /**
     * 设置是那个列表选中
     *
     * @param isPhoto
     */
    private void setTitleSeleted(boolean isPhoto) {
        centerLeftBtn.setSelected(isPhoto);
        centerRightBtn.setSelected(!isPhoto);
        if (isPhoto) {
            centerLeftBtnMark.setVisibility(View.VISIBLE);
            centerRightBtnMark.setVisibility(View.GONE);
            centerLeftBtn.setTextColor(Color.parseColor("#3C3C3C"));
            centerRightBtn.setTextColor(Color.parseColor("#999999"));
        } else {
            centerLeftBtn.setTextColor(Color.parseColor("#999999"));
            centerRightBtn.setTextColor(Color.parseColor("#3C3C3C"));
            centerLeftBtnMark.setVisibility(View.GONE);
            centerRightBtnMark.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 继承FragmentPagerAdapter用于ViewPager储存Fragment显示
     */
    private static class MyFragmentPagerAdapter extends FragmentPagerAdapter {
        ArrayList<Fragment> list;

        MyFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> list) {
            super(fm);
            this.list = list;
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

    @Override
    public void onPageSelected(int arg0) {
        currentLocationPostion = arg0;
        // Returns early before the header views are bound, leaving the header untouched.
        if (centerLeftBtn == null) {
            return;
        }
        if (arg0 == 0) {
            if(RenvivoAppction.isParentApp){
                centerTitle.setText(R.string.title_class_photo);
                xia_wihte.setVisibility(View.GONE);
            }else {
                if(mCurrentClass!=null){
                    String mCurrentClassAlbum = mCurrentClass.getName()+getString(R.string.classphoto_photo);
                    centerTitle.setText(mCurrentClassAlbum);
                }
                xia_wihte.setVisibility(View.VISIBLE);
            }
            setTitleSeleted(true);
            // Arriving on the photo page forces the photo fragment out of selection and shows the
            // select button again.
            if (onPhotoSelectClickLienter != null) {
                onPhotoSelectClickLienter.onPhotoSlectBtnClick(currentLocationPostion, false);
                btnSelect.setText(R.string.classphoto_select);
                btnSelect.setVisibility(View.VISIBLE);
            }
        } else {
            setTitleSeleted(false);
            // In the parent app the video page keeps the select button and forces the video
            // fragment out of selection.
            if (RenvivoAppction.isParentApp) {
                centerTitle.setText(R.string.title_class_photo);
                if (onVideoSelectClickLienter != null) {
                    onVideoSelectClickLienter.onVideoSlectBtnClick(currentLocationPostion, false);
                    btnSelect.setText(R.string.classphoto_select);
                }
                xia_wihte.setVisibility(View.GONE);
            } else {
                // In the teacher app the select button is hidden on the video page. It becomes
                // visible again only in the photo branch, and only when a photo listener is
                // registered.
                btnSelect.setVisibility(View.GONE);
                if(mCurrentClass!=null){
                    String mCurrentClassAlbum = mCurrentClass.getName()+getString(R.string.classphoto_photo);
                    centerTitle.setText(mCurrentClassAlbum);
                }
                xia_wihte.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void popWindowlistSelect(ClassData classData) {
        if (mDataInitConfig.isParentLogin()) {
            return;
        }
        if (classData != null) {
            mCurrentClass = classData;
        } else {
            ArrayList<ClassData> list = TeacherLoginData.classes;
            if (list != null && list.size() > 0) {
                mCurrentClass = TeacherLoginData.classes.get(0);
            }
        }

        if (mCurrentClass != null) {
            String mCurrentClassAlbum = mCurrentClass.name+getString(R.string.classphoto_photo);
            centerTitle.setText(mCurrentClassAlbum);
            // Both switch listeners are notified only when a class is set, and only after the
            // title has been updated.
            if (onClassPhotoSwitchListener != null) {
                onClassPhotoSwitchListener.onClassPhotoSweitch();
            }
            if (onClassPhotoVideoSwitchListener != null) {
                onClassPhotoVideoSwitchListener.onClassPhotoVideoSweitch();
            }
        }

    }

    private OnClassPhotoSwitch onClassPhotoSwitchListener;
    private OnClassPhotoVideoSwitch onClassPhotoVideoSwitchListener;

    /**
     * Holds one listener; a later call replaces the earlier one.
     */
    public void setOnClassPhotoSwitch(OnClassPhotoSwitch listener) {
        onClassPhotoSwitchListener = listener;
    }

    public void setOnClassPhotoVideoSwitch(OnClassPhotoVideoSwitch listener) {
        onClassPhotoVideoSwitchListener = listener;
    }

    public interface OnPhotoSlectBtnClickLienter {
        /**
         * isEdit is true when selection mode starts and false when it ends.
         */
        void onPhotoSlectBtnClick(int currentLocationPostion, boolean isEdit);
    }

    public interface OnVideoSlectBtnClickLienter {
        void onVideoSlectBtnClick(int currentLocationPostion, boolean isEdit);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result goes to the fragment on the page currently showing, looked up from the
        // adapter's list.
        Fragment selFragment = adapter.getItem(viewpager.getCurrentItem());
        selFragment.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Called by the photo fragment; the activity does not invoke the listener until one is
     * registered here.
     */
    public void setOnPhotoSlectBtnClickLienter(OnPhotoSlectBtnClickLienter onPhotoSlectBtnClickLienter) {
        onPhotoSelectClickLienter = onPhotoSlectBtnClickLienter;
    }

    /**
     * Called by the video fragment, in the same way as the photo setter above.
     */
    public void setOnVideoSlectBtnClickLienter(OnVideoSlectBtnClickLienter onVideoSlectBtnClickLienter) {
        onVideoSelectClickLienter = onVideoSlectBtnClickLienter;
    }


}
