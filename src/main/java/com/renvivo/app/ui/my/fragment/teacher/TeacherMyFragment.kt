/*
 * Backs the teacher's "my" page, showing the school name, the teacher's name with title, the
 * avatar and the flower count, with entries for help, profile, setup and flowers. createObserver
 * binds TeacherMyViewModel's basicInfoData and point, and the app-wide userLiveData, to the views.
 * onResume and onHiddenChanged trigger the fetches that feed them whenever the page becomes
 * visible. All the click targets route through the single onClick dispatcher.
 */
package com.renvivo.app.ui.my.fragment.teacher

import android.os.Bundle
import android.view.View
import android.view.View.OnClickListener
import com.renvivo.app.R
import com.renvivo.app.app.base.BaseFragment
import com.renvivo.app.app.event.EventReport
import com.renvivo.app.app.ext.getUserData
import com.renvivo.app.app.ext.navigation
import com.renvivo.app.app.ext.showAvatar
import com.renvivo.app.app.getAppViewModel
import com.renvivo.app.app.network.ApiService
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.app.utils.JumpUtils
import com.renvivo.app.databinding.FragmentTeacherMyBinding
import com.renvivo.app.ui.my.viewmodel.TeacherMyViewModel
import com.renvivo.base.ext.util.setOnClick
import com.hina.analytics.autotrack.aop.ViewClickHookAop
import org.json.JSONObject

class TeacherMyFragment :
    BaseFragment<TeacherMyViewModel, FragmentTeacherMyBinding>(), OnClickListener {

    override fun initView(savedInstanceState: Bundle?) {
        // Falls back to a blank label when there is no user data or institution; the userLiveData
        // observer rewrites it later.
        mBind.tvSchoolName.text = getUserData()?.instInfo?.name ?: ""
        setOnClick(mBind.clAvatar, mBind.sclHelp, mBind.sclUpdate, mBind.sclSetup, mBind.sclFlower)
        // Returning true consumes the long press, so a long press on the avatar does nothing.
        mBind.civAvatar.setOnLongClickListener {
            return@setOnLongClickListener true
        }
    }

    override fun onResume() {
        super.onResume()
        // onResume can run while the fragment is hidden, so data is fetched only when it is shown;
        // showing it through a transaction goes through onHiddenChanged instead.
        if (!isHidden) {
            // Skips the refresh while isFirst() returns true.
            if (!isFirst()) {
                mViewModel.getTeacherInfo {
                }
                mViewModel.getPoints()
            }
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            mViewModel.getTeacherInfo{
            }
            mViewModel.getPoints()
        }
    }

    override fun onClick(v: View?){
        when(v?.id) {
            R.id.sclHelp -> {
                navigation(
                    "app/home/commonWeb",
                    "url" to ApiService.getWebDomainNameUrl("content/teacher-help"),
                    "title" to getString(R.string.help_center)
                )
            }
            R.id.sclUpdate -> {
                JumpUtils.reactPersonalInfo(mActivity)
            }
            R.id.sclSetup -> {
                navigation("app/my/setup")
            }
            R.id.sclFlower -> {
                JumpUtils.rnTeacherFlower(context)
                EventReport.MY_FLOWERS.report()
            }
            R.id.clAvatar -> {
                JumpUtils.reactPersonalInfo(mActivity)
            }
        }
        // Runs after the when for every click, including ids that match no branch.
        ViewClickHookAop.trackViewOnClick(v)
    }

    override fun createObserver() {
        getAppViewModel().userLiveData.observe(this) {
            mBind.tvSchoolName.text = getUserData()?.instInfo?.name ?: ""
        }
        mViewModel.basicInfoData.observe(this) {
            // Joins name and title with no separator, so "Li" and "Teacher" display as
            // "LiTeacher".
            mBind.tvName.text = it.name + it.title
            mBind.civAvatar.showAvatar(it.avatar)
        }
        mViewModel.point.observe(this) {
            // Shows 0 when the response or its totalPointUser is null.
            mBind.tvFlowerCount.text =  (it?.totalPointUser ?: 0).toString()
        }
    }

    override fun getPageCustomProperties(): JSONObject? {
        return HinaDataUtils.getProperties("首页", "我的")
    }

}
