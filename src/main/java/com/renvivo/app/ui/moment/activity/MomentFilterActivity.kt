/*
 * Returns the list request it holds, with a class picked, as the "choose" extra. The class list is
 * requested on start, and when it arrives a popup lists it. Picking a class writes its id into
 * filter and returns at once, while the title bar's right button returns filter as it stands.
 */
package com.renvivo.app.ui.moment.activity

import android.content.Intent
import android.os.Bundle
import com.renvivo.app.R
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.app.weight.popu.MomentClassesFilterPopup
import com.renvivo.app.app.weight.title.DefaultTitleBarListener
import com.renvivo.app.data.model.bean.moment.MomentListRequest
import com.renvivo.app.databinding.ActivityMomentFilterBinding
import com.renvivo.app.ui.moment.viewmodel.GradeClassesViewModel
import org.json.JSONObject

/**
 * Moments filter (route app/moment/filter): picks a class for the list request it was handed and
 * returns that request as "choose".
 */
class MomentFilterActivity : BaseActivity<GradeClassesViewModel, ActivityMomentFilterBinding>() {

    /** What the visible-range and publish screens are choosing. */
    enum class Type { TYPE_UNKNOW, TYPE_CHOOSE_CLASSES, TYPE_CHOOSE_STUDENT, TYPE_CHOOSE_PUBLISH_TEACHER }

    @JvmField
    var filter = MomentListRequest()

    override fun getPageCustomProperties(): JSONObject = HinaDataUtils.getProperties("动态筛选")

    override fun initView(savedInstanceState: Bundle?) {
        titleBar?.setTitle(getString(R.string.moment_filter_title))
        titleBar?.setRightTitle(getString(R.string.button_ok))
        titleBar?.setOnTitleBarListener(DefaultTitleBarListener(onRightClick = { choose() }))
        mViewModel.departmentsData.observe(this) {
            // A null pick sets classID to null and still returns.
            MomentClassesFilterPopup(this, it.toMutableList(), { classes ->
                filter.classID = classes?.id
                choose()
            }).showPopupWindow()
        }
        // The request is sent after the observer is registered, so the result reaches the popup.
        mViewModel.reqGetDepartments()
    }

    private fun choose() {
        // Both ways out use this method, returning RESULT_OK with filter and closing the page.
        setResult(RESULT_OK, Intent().putExtra("choose", filter))
        finish()
    }
}
