/*
 * Shows a static introduction image, with one variant for the parent app and another for the
 * teacher app, and reports a view event when the view is set up; there is no data to observe.
 */
package com.renvivo.app.ui.lives.fragment

import android.os.Bundle
import com.renvivo.app.R
import com.renvivo.app.app.isParentApp
import com.renvivo.app.app.base.BaseFragment
import com.renvivo.app.app.event.EventReport
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.databinding.FragmentSunshineBabyProductIntroductionBinding
import com.renvivo.base.viewmodel.BaseViewModel
import com.bumptech.glide.Glide
import org.json.JSONObject

class ProductIntroductionFragment :
    BaseFragment<BaseViewModel, FragmentSunshineBabyProductIntroductionBinding>() {

    /*===================================== life cycle start =====================================*/
    override fun getPageCustomProperties(): JSONObject? {
        // The same localized tab text is used for both page properties.
        val string = getString(R.string.sunshine_baby_tab_text_product_introduction)
        return HinaDataUtils.getProperties(string, string)
    }

    override fun initView(savedInstanceState: Bundle?) {
        // The request is bound to this fragment's lifecycle and picks the parent image when
        // isParentApp() is true, otherwise the teacher image.
        Glide.with(this)
            .load(
                if (isParentApp()) "https://files.example/public/app/babyonline/parents.png"
                else "https://files.example/public/app/babyonline/teacher.png"
            )
            .into(mBind.ivEmpty)
        // Reported each time initView runs, including when the view is recreated.
        EventReport.BBZX_TOCOFF_BRIEF_VIEW.report()
    }

    override fun createObserver() {
    }
    /*===================================== life cycle end =====================================*/

    companion object {
        fun newInstance() = ProductIntroductionFragment()
    }
}
