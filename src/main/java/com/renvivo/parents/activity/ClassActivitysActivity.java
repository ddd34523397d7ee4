/*
 * Shows a class's activities in a ViewPager of fragments and lets non-parent users publish to or
 * switch the current class. initView first finds the class id to use, from the app's selected
 * class, the teacher's first class or the parent's baby, along with the views. onCreate then
 * builds the adapter with three fragment models (0, 1 and 2) plus a visible tab bar for directors,
 * or the single model 1 without tabs for everyone else. Tab clicks, page changes and selectTab
 * keep the pager and tab highlight in step, and directors' page choice is saved to preferences.
 * Picking a class in the TopPopWindow updates the title and forwards the new id to fragments
 * implementing SwitchClassListener.
 */
package com.renvivo.parents.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.adpater.ClassActivitysFragmentAdapter;
import com.renvivo.parents.adpater.base.FragmentModel;
import com.renvivo.parents.data.ClassData;
import com.renvivo.parents.data.TeacherLoginData;
import com.renvivo.parents.fragments.ClassActivitysCheckFragment;
import com.renvivo.parents.utils.RenvivoPreferences;
import com.renvivo.parents.view.ConfirmDialog;
import com.renvivo.parents.view.TopPopWindow;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class ClassActivitysActivity extends
        BaseActivity implements View.OnClickListener,
        TopPopWindow.TopPopWindowListSelectListener {

    /**
     * Static, so it is shared across instances; onResume clears it and jumps directors to page 1
     * when it is set.
     */
    public static boolean isToPassed;
    public static boolean isRefresh;
    /**
     * Overwritten in initView from the "suduIndex" extra, or -1 when absent, before it is handed
     * to the adapter.
     */
    public int suduIndex = 0;
    ClassActivitysFragmentAdapter adapter;
    private ArrayList<FragmentModel> fragmentModels;
    private ImageView leftBack;
    private LinearLayout rightLL;
    private LinearLayout leftTopc;

    private LinearLayout llTitleCenter;
    private RelativeLayout rLTop;
    private ImageView rightEdit;
    private ImageView xiaWihte;
    private TextView centerTv;
    private TopPopWindow mTopPopWindow;
    private String currentClassId;
    LinearLayout tabbar,tabcheck,tabpassed,tabblocked;
    ViewPager viewpager;
    /**
     * Stays null for non-directors, which stops the page listener from saving any page index.
     */
    private String class_activity_default_item_key = null;

    /**
     * Puts suduIndex into the intent so initView can read it back under the same key.
     */
    public static void launch(Context context,int suduIndex){
        Intent intent = new Intent(context,ClassActivitysActivity.class);
        intent.putExtra("suduIndex",suduIndex);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activty_class_activitys);
        // Must run first: it finds tabbar and viewpager and sets currentClassId, both used just
        // below.
        initView();
        int start = 0;
        if (mDataInitConfig.isDirector()){
            tabbar.setVisibility(View.VISIBLE);
            fragmentModels = FragmentModel.asList(0, 1, 2);
            adapter = new ClassActivitysFragmentAdapter(getSupportFragmentManager(),fragmentModels,
                    suduIndex,currentClassId,true);
            // Joins user name, school id and a suffix, so each user and school pair remembers its
            // own last page.
            class_activity_default_item_key = mDataInitConfig.getUserName() + mDataInitConfig.getTeacherLoginData().schoolid + "_class_activity_default_item";
            int default_item = RenvivoPreferences.getRenvivoPreferences(this).getIntValueByKey(class_activity_default_item_key, 0);
            // Rejects stored values outside the three director pages; for example, a stored 5
            // leaves start at 0.
            if (default_item >= 0 && default_item <= 2){
                start = default_item;
            }
        }else {
            tabbar.setVisibility(View.GONE);
            fragmentModels = FragmentModel.asList(1);
            adapter = new ClassActivitysFragmentAdapter(getSupportFragmentManager(),fragmentModels,
                    suduIndex,currentClassId,false);
        }
        viewpager.setAdapter(adapter);
        // With three pages, a limit of 2 keeps every page in memory whichever one is shown.
        viewpager.setOffscreenPageLimit(2);
        viewpager.setCurrentItem(start);
        // setCurrentItem reports no page selection when the item is already current, as with 0, so
        // the tab highlight is set directly.
        selectTab(start);

    }

    private void initView() {
        suduIndex =  getIntent().getIntExtra("suduIndex", -1);
        rLTop = findViewById(R.id.rl_top);
        rightEdit = findViewById(R.id.right_edit);
        xiaWihte = findViewById(R.id.xia_wihte);
        centerTv = findViewById(R.id.center_tv);
        leftBack = findViewById(R.id.left_back);
        rightLL =  findViewById(R.id.right_ll);
        leftTopc = findViewById(R.id.left_back_linearlayout);
        rightLL.setOnClickListener(this);
        leftTopc.setOnClickListener(this);
        llTitleCenter = findViewById(R.id.ll_title_center);
        // Teachers and directors can open the class picker; parents get a fixed title below.
        if (!mDataInitConfig.isParentLogin()) {
            llTitleCenter.setOnClickListener(this);
            if (RenvivoAppction.getCurrntSelectClass() != null){
                ClassData classData = RenvivoAppction.getCurrntSelectClass();
                String id = classData.id;
                // An id of "-1" is handled like having no selected class, falling back to the
                // teacher's first class. An empty list leaves currentClassId null, which blocks
                // publishing and class-switch forwarding.
                if (id.equals("-1")){
                    ArrayList<ClassData> classesList = RenvivoAppction.getDataInitConfig().getTeacherLoginData().classes;
                    if (classesList!=null&&classesList.size()>0){
                        currentClassId = classesList.get(0).getId();
                        centerTv.setText(classesList.get(0).getName()+getString(R.string.activity));
                    }else {
                        centerTv.setText(R.string.not_class);
                    }
                }else {
                    currentClassId = classData.getId();
                    String name = classData.getName();
                    centerTv.setText(name+getString(R.string.activity));
                }
            }else {
                ArrayList<ClassData> classesList = RenvivoAppction.getDataInitConfig().getTeacherLoginData().classes;
                if (classesList!=null&&classesList.size()>0){
                    currentClassId = classesList.get(0).getId();
                    centerTv.setText(classesList.get(0).getName()+getString(R.string.activity));
                }else {
                    centerTv.setText(R.string.not_class);
                }
            }
        }else {
            // Parents can neither publish nor switch class, so the publish button and the dropdown
            // arrow are hidden.
            rightLL.setVisibility(View.GONE);
            xiaWihte.setVisibility(View.GONE);
            centerTv.setText(getString(R.string.activity));
            // With no Baby, currentClassId stays null.
            if (mDataInitConfig.getParentLoginData().Baby!=null){
                currentClassId = mDataInitConfig.getParentLoginData().Baby.classid;
            }

        }

        tabbar=findViewById(R.id.tab_bar);
        tabcheck=findViewById(R.id.tab_check);
        tabpassed=findViewById(R.id.tab_passed);
        tabblocked=findViewById(R.id.tab_blocked);
        viewpager=findViewById(R.id.view_pager);

        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int arg0) {
                selectTab(arg0);

                // 记住当前页面
                if (!TextUtils.isEmpty(class_activity_default_item_key)){
                    // Saves the chosen page so the next onCreate can restore it for this user and
                    // school.
                    RenvivoPreferences.getRenvivoPreferences(ClassActivitysActivity.this).put(class_activity_default_item_key, arg0);
                }
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }
        });

        tabcheck.setOnClickListener(this);
        tabpassed.setOnClickListener(this);
        tabblocked.setOnClickListener(this);

    }

    @Override
    public void onClick(View arg0) {

        // Header views are matched by id here; the tab views are matched by reference after the
        // switch.
        switch (arg0.getId()) {
            case R.id.left_back_linearlayout:
                finish();
                break;
            case R.id.right_ll:
                // The button is already hidden for parents; this return guards against clicks
                // anyway.
                if (mDataInitConfig.isParentLogin()) {//家长不处理
                    return;
                } else {
                    // Publishing needs a resolved class id, so nothing happens when none was
                    // found.
                    if(!TextUtils.isEmpty(currentClassId)) {
                        MobclickAgent.onEvent(this, "e_p_activity");
                        PublishSchoolExercisesActivity.launch(this,currentClassId);
                    }
                }
                break;
            case R.id.ll_title_center:
                // The yoffset passed here is not used; showTopPopWindow works out its own
                // horizontal offset and uses 0 vertically.
                showTopPopWindow(rLTop,0,rLTop.getHeight());
                break;
            default:
                break;
        }

        // Tabs map to pages 0, 1 and 2; the tab bar is hidden for non-directors, whose pager has
        // only one page.
        if(arg0==tabcheck){
            viewpager.setCurrentItem(0);
        }
        if(arg0==tabpassed){
            viewpager.setCurrentItem(1);
        }
        if(arg0==tabblocked){
            viewpager.setCurrentItem(2);
        }
    }

    /**
     * Marks exactly one tab as selected; any value other than 0, 1 or 2 leaves the tabs unchanged.
     */
    private void selectTab(int item){

        switch (item){
            case 0:
                tabcheck.setSelected(true);
                tabpassed.setSelected(false);
                tabblocked.setSelected(false);
                break;
            case 1:
                tabcheck.setSelected(false);
                tabpassed.setSelected(true);
                tabblocked.setSelected(false);
                break;
            case 2:
                tabcheck.setSelected(false);
                tabpassed.setSelected(false);
                tabblocked.setSelected(true);
                break;
        }
    }

    public void showTopPopWindow(View v,int xoffset,int yoffset){
        boolean parentLogin = mDataInitConfig.isParentLogin();
        if(parentLogin){
            return;
        }
        // Created lazily once and reused on later opens.
        if(mTopPopWindow==null){
            mTopPopWindow = new TopPopWindow(this,this);
        }
        int width = mTopPopWindow.getWidth();
        int width1 = v.getWidth();
        // Centers the popup under the anchor; for example, a 200-wide popup under a 600-wide bar
        // gives left = 200.
        int left = (width1 - width) / 2;
        mTopPopWindow.showPopupWindow(v, left, 0);

    }


    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // The flag is cleared here even though only directors have page 1 as the middle tab.
        if (isToPassed && mDataInitConfig.isDirector()){
            isToPassed = false;
            viewpager.setCurrentItem(1);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);

    }

    /**
     * Called by the TopPopWindow with the picked class. A null pick falls back to the teacher's
     * first class, but the title only changes for a non-null pick.
     */
    @Override
    public void popWindowlistSelect(ClassData data) {

        if (!mDataInitConfig.isParentLogin()){
            if (data!=null){
                currentClassId = data.getId();
            }else {
                ArrayList<ClassData> classesList = RenvivoAppction.getDataInitConfig().getTeacherLoginData().classes;
                if (classesList!=null&&classesList.size()>0){
                    currentClassId = classesList.get(0).getId();
                }
            }
        }
        if (!mDataInitConfig.isParentLogin() && data!=null){
            centerTv.setText(data.name+getString(R.string.activity));
        }

        if (!mDataInitConfig.isParentLogin() && !TextUtils.isEmpty(currentClassId)){
            // Each model's live fragment is looked up through the adapter, and only fragments
            // implementing SwitchClassListener get the new id.
            for (FragmentModel model: fragmentModels) {
                Fragment fragment = adapter.findFragment(viewpager, model);
                if (fragment instanceof SwitchClassListener){
                    ((SwitchClassListener)fragment).onSwitchClass(currentClassId);
                }
            }
        }

    }

    @Override
    public void onBackPressed() {
        if (mDataInitConfig.isDirector()){
            if (viewpager.getCurrentItem() == 0){
                // For directors, id 0L is the first model, the page checked here while it is
                // showing.
                Fragment fragment = adapter.findFragment(viewpager, 0L);
                if (fragment instanceof ClassActivitysCheckFragment){
                    boolean selectItem = ((ClassActivitysCheckFragment) fragment).isSelectItem();
                    // When the check fragment reports a selected item, the screen closes only
                    // through the dialog's submit callback, not straight away.
                    if (selectItem){
                        ConfirmDialog confirmDialog = new ConfirmDialog(this);
                        confirmDialog.setText(getString(R.string.dialog_is_audit));
                        confirmDialog.setLeftBtnText(getString(R.string.dialog_is_audit_n));
                        confirmDialog.setRightBtnText(getString(R.string.dialog_is_audit_y));
                        confirmDialog.setCallback(new ConfirmDialog.DialogSureCallback() {
                            @Override
                            public void submit() {
                                // Calls the superclass directly so the check above is skipped and
                                // the dialog is not shown again.
                                ClassActivitysActivity.super.onBackPressed();
                            }
                        });
                        confirmDialog.show();
                        return;
                    }
                }
            }
        }
        super.onBackPressed();
    }

    /**
     * Implemented by pager fragments that must reload when the user switches to a different class.
     */
    public interface SwitchClassListener{
        void onSwitchClass(String classId);
    }

}
