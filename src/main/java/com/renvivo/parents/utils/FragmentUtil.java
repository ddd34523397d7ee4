/*
 * Switches the main screen between tab fragments held in the frame_activity_center container, and
 * shows, hides or adds other fragments in an activity's title and navigation areas. A tab request
 * comes as an index string, a tag or a class, and becomes a tag equal to a fragment class's simple
 * name. The fragment is then looked up in the FragmentManager by that tag or newly built. Every
 * tracked tab is hidden in one transaction, and the target is shown or added in a second. The
 * static addTags list and curShowFragmentTag outlive any one FragmentManager until destroy clears
 * them.
 */
package com.renvivo.parents.utils;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.fragments.BaseFragment;
import com.renvivo.parents.fragments.BottomFragment;
import com.renvivo.parents.fragments.DynamicFragment;
import com.renvivo.parents.fragments.MainBaseFragment;
import com.renvivo.parents.fragments.MsgAndNoticeFragment;
import com.renvivo.parents.fragments.MsgAndNoticeTeacherV2Fragment;
import com.renvivo.parents.fragments.NewDiscoveryFragment;
import com.renvivo.parents.fragments.NewNoticeFragment;
import com.renvivo.parents.fragments.OwnParentFragment;
import com.renvivo.parents.fragments.OwnTeacherFragment;
import com.renvivo.parents.fragments.ParentHomePageFragment;
import com.renvivo.parents.fragments.ParentQuickNotificationFragment;
import com.renvivo.parents.fragments.TeacherHomePageFragment;
import com.renvivo.parents.fragments.TeacherQuickNotificationFragment;
import com.renvivo.parents.react.ReactNativeFragment;
import com.renvivo.parents.utils.log.ALog;

import java.util.ArrayList;

public class FragmentUtil {


    /**
     * Tab index values passed to showMainFragmentByIndex, not fragment tags;
     * getMainFragmentTagByIndex maps each to a class simple name, and the mapping depends on
     * RenvivoAppction.isParentApp.
     */
    public static final String TAG_KINDERGARTEN_FRAGMENT = "0";
    public static final String TAG_NEW_NOTICE_FRAGMENT = "1";
    public static final String TAG_TEACHER_DYNAMIC_FRAGMENT = "2";
    public static final String TAG_MSG_FRAGMENT = "3";
    public static final String TAG_MY_FRAGMENT = "4";
    public static final String TAG_NEW_DISCONVERY = "5";
    public static final String TAG_NEW_MSG_AND_NOTICE_PAGER = "6";

    /**
     * Tag of the fragment last shown or added by showOrAddCenterFragment; null before the first
     * switch and after destroy.
     */
    private static String curShowFragmentTag;
    /**
     * Tags of every tab placed through showOrAddCenterFragment, each at most once thanks to the
     * contains checks; a tag whose fragment the manager no longer holds is skipped by hideAll.
     */
    private static ArrayList<String> addTags = new ArrayList<>();


    /**
     * Hides every tracked tab in its own committed transaction; with no tracked tags it begins no
     * transaction at all. The tab about to be shown is hidden here too when tracked, and the
     * caller's later commit shows it again.
     */
    private static void hideAll(FragmentManager fragmentManager) {
        if (addTags.size() == 0) {
            return;
        }
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        for (int i =0 ; i < addTags.size(); i++) {
            MainBaseFragment mFragment = findMainFragmentByTag(fragmentManager, addTags.get(i));
            if (mFragment != null) {
                fragmentTransaction.hide(mFragment);
            }
        }
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * The caller's transaction is begun before hideAll but committed after it, so the hide runs
     * first and the show or add of showFragment comes last; the tag is recorded in both branches
     * so the next switch hides this fragment.
     */
    private static void showOrAddCenterFragment(FragmentManager fragmentManager, MainBaseFragment showFragment, String tag) {
        FragmentTransaction fragmentTransaction =  fragmentManager.beginTransaction();
        hideAll(fragmentManager);
        // An added fragment is only re-shown. Its tag may be missing from addTags after a
        // recreation, so it is added when absent.
        if (showFragment.isAdded()) {
            if (showFragment.isDetached()) {
                fragmentTransaction.attach(showFragment);
            }
            fragmentTransaction.show(showFragment);
            fragmentTransaction.commitAllowingStateLoss();
            curShowFragmentTag = tag;
            if (!addTags.contains(tag)) {
                addTags.add(tag);
            }
            return;
        }
        // showFragment is not added here, so it is not removed first: a remove of a fragment that was
        // never attached resets it, and the tag of the add after it is lost.
        FragmentTransaction addTransaction = fragmentTransaction;
        // Adding under tag is what lets findMainFragmentByTag find and reuse this instance on
        // later switches.
        addTransaction.add(R.id.frame_activity_center, showFragment, tag);
        addTransaction.commitAllowingStateLoss();
        curShowFragmentTag = tag;
        if (!addTags.contains(tag)) {
            addTags.add(tag);
        }
    }


    /**
     * Only the static tracking is cleared; no FragmentManager is touched, so fragments still added
     * stay as they are and the next hideAll hides none of them.
     */
    public static void destroy() {
        curShowFragmentTag = null;
        addTags.clear();
    }

    /**
     * Mapping the index to a tag also logs and pushes analytics events. Like the other two show
     * methods it is synchronized on FragmentUtil.class, so switches through them do not interleave
     * their updates to addTags.
     */
    public static synchronized void showMainFragmentByIndex(FragmentManager fragmentManager, String fragmentIndex) {
        String tag = getMainFragmentTagByIndex(fragmentIndex);
        showOrAddCenterFragment(fragmentManager, getOrNewMainFragmentByTag(fragmentManager, tag), tag);
    }

    /**
     * A null or empty tag is ignored. An unknown tag still switches: tag "X" builds the parent or
     * teacher quick-notification fragment and adds it under "X".
     */
    public static synchronized void showMainFragmentByTag(FragmentManager fragmentManager, String tag) {
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        showOrAddCenterFragment(fragmentManager, getOrNewMainFragmentByTag(fragmentManager, tag), tag);
    }

    /**
     * A class outside newMainFragment's list falls back the same way as an unknown tag.
     */
    public static synchronized void showMainFragmentByClass(FragmentManager fragmentManager, Class<? extends MainBaseFragment> clazz) {
        String tag = getMainFragmentTagByClass(clazz);
        showOrAddCenterFragment(fragmentManager, getOrNewMainFragmentByTag(fragmentManager, tag), tag);
    }

    /**
     * 切换fragment
     *
     * @param activity
     * @param containerId
     * @param fragment    要切换到的Fragment
     */
    public static void addFragmentForTitleAndNav(FragmentActivity activity, int containerId, BaseFragment fragment) {
        // Unlike the tab methods, this neither tracks the fragment in addTags nor hides others;
        // any exception is printed and swallowed.
        try {
            FragmentManager fm = activity.getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            String tag = fragment.getClass().getSimpleName();
            if (fragment.isAdded()) {
                fragmentTransaction.show(fragment);
                fragmentTransaction.commitAllowingStateLoss();
                return;
            }
            // Another instance of the same class may already hold this tag; replace then removes
            // every fragment in containerId before adding this one, while add leaves the others in
            // place.
            if (fm.findFragmentByTag(tag) == null) {
                fragmentTransaction.add(containerId, fragment, tag);
            } else {
                fragmentTransaction.replace(containerId, fragment, tag);
            }
            fragmentTransaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void hideFragmentForTitleAndNav(FragmentActivity activity, BaseFragment fragment, Boolean isHide) {
        // BottomFragment instances are left untouched for both hide and show requests.
        if (!(fragment instanceof BottomFragment)) {
            FragmentManager fm = activity.getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            if (isHide) {
                fragmentTransaction.hide(fragment);
                fragmentTransaction.commitAllowingStateLoss();
            } else {
                fragmentTransaction.show(fragment);
                fragmentTransaction.commitAllowingStateLoss();
            }
        }
    }

    /**
     * Every call pushes e_click_bottom_change before its branch logs and pushes its own event.
     * Index "0" gives the current app's quick-notification fragment and "4" its own profile
     * fragment. For parents, "5" gives ReactNativeFragment when showrnfunction is 1, else
     * NewDiscoveryFragment, and "6" gives MsgAndNoticeTeacherV2Fragment. For teachers, "1" gives
     * ReactNativeFragment, "2" DynamicFragment and "3" MsgAndNoticeTeacherV2Fragment.
     */
    public static String getMainFragmentTagByIndex(String fragmentIndex) {
        UMengUtils.pushEvent("e_click_bottom_change");
        if (TAG_KINDERGARTEN_FRAGMENT.equals(fragmentIndex)) {
            if (RenvivoAppction.isParentApp) {
                ALog.dToFile("FragmentUtil", "选中家长端首页");
                UMengUtils.pushEvent("school");
                return  ParentQuickNotificationFragment.class.getSimpleName();
            } else {
                UMengUtils.pushEvent("click_home_page_button");
                ALog.dToFile("FragmentUtil", "选中园丁端首页");
                return  TeacherQuickNotificationFragment.class.getSimpleName();
            }
        } else {
            if (RenvivoAppction.isParentApp) {
                if (TAG_NEW_DISCONVERY.equals(fragmentIndex)) {
                    UMengUtils.pushEvent("discover");
                    ALog.dToFile("FragmentUtil", "选中主页发现");
                    DataInitConfig dataInitConfig = RenvivoAppction.getDataInitConfig();
                    // Null config or null login data falls back to the native discovery fragment.
                    if (dataInitConfig != null && dataInitConfig.getParentLoginData() != null && dataInitConfig.getParentLoginData().showrnfunction == 1) {
                        return ReactNativeFragment.class.getSimpleName();//发现页使用rn页
                    } else {
                        return NewDiscoveryFragment.class.getSimpleName();
                    }
                }
            } else {
                if (TAG_NEW_NOTICE_FRAGMENT.equals(fragmentIndex)) { //发现页使用rn页
                    UMengUtils.pushEvent("discover");
                    ALog.dToFile("FragmentUtil", "选中主页发现");
                    return ReactNativeFragment.class.getSimpleName();
                }
            }
            if (RenvivoAppction.isParentApp && TAG_NEW_MSG_AND_NOTICE_PAGER.equals(fragmentIndex)) {
                ALog.dToFile("FragmentUtil", "选中新通知/消息页面");
                UMengUtils.pushEvent("click_news_buttom");
                return  MsgAndNoticeTeacherV2Fragment.class.getSimpleName();
            } else if (TAG_TEACHER_DYNAMIC_FRAGMENT.equals(fragmentIndex) && !RenvivoAppction.isParentApp) {
                ALog.dToFile("FragmentUtil", "选中主页园丁端动态");
                UMengUtils.pushEvent("click_trend_button");
                return DynamicFragment.class.getSimpleName();
            } else if (TAG_MSG_FRAGMENT.equals(fragmentIndex)  && !RenvivoAppction.isParentApp) {
                UMengUtils.pushEvent("msg");
                ALog.dToFile("FragmentUtil", "选中主页园丁端消息");
                return  MsgAndNoticeTeacherV2Fragment.class.getSimpleName();
            } else if (TAG_MY_FRAGMENT.equals(fragmentIndex)) {
                if (RenvivoAppction.isParentApp) {
                    ALog.dToFile("FragmentUtil", "选中主页家长端我的页面");
                    UMengUtils.pushEvent("my");
                    return OwnParentFragment.class.getSimpleName();
                } else {
                    UMengUtils.pushEvent("my");
                    ALog.dToFile("FragmentUtil", "选中主页园丁端我的页面");
                    return  OwnTeacherFragment.class.getSimpleName();
                }
            } else {
                // Any other index lands here, including null and indices handled only for the
                // other app; a parent app passing "2" gets ParentHomePageFragment.
                if (RenvivoAppction.isParentApp) {
                    ALog.dToFile("FragmentUtil", "选中家长端首页");
                    UMengUtils.pushEvent("school");
                    return ParentHomePageFragment.class.getSimpleName();
                } else {
                    UMengUtils.pushEvent("school");
                    ALog.dToFile("FragmentUtil", "选中园丁端首页");
                    return TeacherHomePageFragment.class.getSimpleName();
                }
            }
        }
    }

    public static String getMainFragmentTagByClass(Class<? extends MainBaseFragment> clazz) {
        return  clazz.getSimpleName();
    }

    /**
     * Returns null both when nothing has the tag and when the fragment under it is not a
     * MainBaseFragment. The cast to T is unchecked, so a wrong T fails with ClassCastException
     * where the caller uses the result.
     */
    public static <T extends MainBaseFragment> T findMainFragmentByTag(FragmentManager fragmentManager, String tag) {
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        if (fragment != null && fragment instanceof MainBaseFragment) {
            return (T) fragment;
        }
        return  null;
    }

    /**
     * 寻找或者新建 MainFragment
     * @param fragmentManager
     * @param tag
     * @param <T>
     * @return
     */
    public static <T extends MainBaseFragment>T getOrNewMainFragmentByTag(FragmentManager fragmentManager, String tag) {
        // An existing fragment is reused so its state and container slot are kept; only when none
        // is found is a new, not yet added instance built.
        MainBaseFragment fragment = findMainFragmentByTag(fragmentManager, tag);
        if (fragment != null) {
            return  (T) fragment;
        }
        return  (T) newMainFragment(tag);
    }

    /**
     * 新建fragment
     * @param tag
     * @return
     */
    private static MainBaseFragment newMainFragment(String tag) {
        if (DynamicFragment.class.getSimpleName().equals(tag)) {
            return  DynamicFragment.newInstance();
        } else if (OwnParentFragment.class.getSimpleName().equals(tag)) {
            return  OwnParentFragment.newInstance();
        } else if (OwnTeacherFragment.class.getSimpleName().equals(tag)) {
            return OwnTeacherFragment.newInstance();
        } else if (NewDiscoveryFragment.class.getSimpleName().equals(tag)) {
            return NewDiscoveryFragment.newInstance();
        } else if (ReactNativeFragment.class.getSimpleName().equals(tag)) {
            return ReactNativeFragment.newInstance();
        } else if (NewNoticeFragment.class.getSimpleName().equals(tag)) {
            return NewNoticeFragment.newInstance();
        } else if (TeacherHomePageFragment.class.getSimpleName().equals(tag)) {
            return TeacherHomePageFragment.newInstance();
        } else if (ParentHomePageFragment.class.getSimpleName().equals(tag)) {
            return ParentHomePageFragment.newInstance();
        } else if (ParentQuickNotificationFragment.class.getSimpleName().equals(tag)) {
            return ParentQuickNotificationFragment.newInstance();
        } else if (MsgAndNoticeFragment.class.getSimpleName().equals(tag)) {
            return MsgAndNoticeFragment.newInstance();
        } else if (MsgAndNoticeTeacherV2Fragment.class.getSimpleName().equals(tag)) {
            return MsgAndNoticeTeacherV2Fragment.newInstance();
        } else if (TeacherQuickNotificationFragment.class.getSimpleName().equals(tag)) {
            return TeacherQuickNotificationFragment.newInstance();
        } else {
            // 默认返回分别的首页
            return RenvivoAppction.isParentApp ? ParentQuickNotificationFragment.newInstance() : TeacherQuickNotificationFragment.newInstance();
        }
    }
}
