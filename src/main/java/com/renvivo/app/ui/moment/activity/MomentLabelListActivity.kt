/*
 * Shows every moment tag from the server as toggleable chips in two flex sections and hands the
 * picked tags back to the caller. initView sets up the title bar and the load-state container,
 * then getMomentLabels posts the response into labels. The observer in createObserver sorts the
 * tags by type, marks the ones already in choose as selected and rebuilds both sections. Each chip
 * click adds or removes its tag in choose, and the right title button returns choose with
 * RESULT_OK.
 */
package com.renvivo.app.ui.moment.activity

import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.allen.library.shape.ShapeTextView
import com.renvivo.app.R
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.event.ResponseLiveData
import com.renvivo.app.app.ext.loadServiceInit
import com.renvivo.app.app.ext.request
import com.renvivo.app.app.ext.showLoading
import com.renvivo.app.app.ext.showSuccess
import com.renvivo.app.app.network.BaseResult
import com.renvivo.app.app.network.apiService
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.app.weight.title.DefaultTitleBarListener
import com.renvivo.app.data.model.bean.MomentTag
import com.renvivo.app.databinding.ActivityMomentTagListBinding
import com.renvivo.base.ext.util.dp2px
import com.renvivo.base.viewmodel.BaseViewModel
import com.google.android.flexbox.FlexboxLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.json.JSONObject

/**
 * 全部标签列表
 */
class MomentLabelListActivity : BaseActivity<BaseViewModel, ActivityMomentTagListBinding>() {

    /**
     * Shared selection state. It is read when chips are built, changed by chip clicks and returned
     * on confirm, so its contents at confirm time are the result.
     */
    @JvmField
    var choose = ArrayList<MomentTag>()

    private val labels = ResponseLiveData<BaseResult<MomentTag>>()

    override fun getPageCustomProperties(): JSONObject {
        return HinaDataUtils.getProperties("全部标签")
    }

    override fun initView(savedInstanceState: Bundle?) {
        mBind.titleBar.bar.setTitle(getString(R.string.activity_title_all_tags))
            .setRightTitle(getString(R.string.title_menu_ok))
            .setOnTitleBarListener(DefaultTitleBarListener(onRightClick = {
                setResult(RESULT_OK, Intent().putExtra(RESULT_CHOOSE, choose))
                finish()
            }))
        // The retry callback shows the loading state again and repeats the same request.
        loadSir = mBind.llContainer.loadServiceInit {
            loadSir.showLoading()
            getMomentLabels()
        }
        //获取所有标签
        getMomentLabels()
    }

    override fun createObserver() {
        labels.observeInActivity(this) {
            runBlocking(Dispatchers.IO) {
                val recommend = ArrayList<MomentTag>()
                val school = ArrayList<MomentTag>()
                it.data.forEach { label ->
                    if (choose.contains(label)) {
                        label.isSelected = true
                    }
                    // Tags whose type is neither 1 nor 2 are not shown in either section.
                    when (label.type) {
                        1 -> recommend.add(label)
                        2 -> school.add(label)
                    }
                }
                // View work is posted to the UI thread because the sorting above runs inside the
                // IO dispatcher.
                runOnUiThread {
                    loadSir.showSuccess()
                    // Both sections are cleared first so that a retry or a second response does
                    // not add duplicate chips.
                    mBind.flRecommend.removeAllViews()
                    mBind.flSchool.removeAllViews()
                    recommend.forEach { label ->
                        mBind.flRecommend.addView(createSelectTextView(label))
                    }
                    school.forEach { label ->
                        mBind.flSchool.addView(createSelectTextView(label))
                    }
                }
            }
        }
    }

    private fun createSelectTextView(label: MomentTag): ConstraintLayout {
        val view =
            layoutInflater.inflate(R.layout.view_tag_textview_select, null) as ConstraintLayout
        val params = FlexboxLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, dp2px(38)
        )
        // At 0.305 of the line width, three chips take 0.915 and fit on one row, while a fourth
        // would pass 1.0 and wrap, so rows hold three chips.
        params.flexBasisPercent = 0.305f
        view.layoutParams = params
        val tv = view.findViewById<ShapeTextView>(R.id.tvTag)
        tv.text = label.name
        tv.isSelected = label.isSelected
        if (label.isSelected)
            // Unselected chips keep the layout's own background, so only the selected colour needs
            // setting here.
            tv.shapeBuilder?.setShapeSolidColor(getColor(R.color.labelSelectBgColor))?.into(tv)
        tv.setOnClickListener {
            it.isSelected = !it.isSelected
            tv.shapeBuilder?.setShapeSolidColor(
                getColor(
                    if (it.isSelected) R.color.labelSelectBgColor else R.color.labelUnSelectBgColor
                )
            )?.into(tv)
            // The selection list follows the chip's new state, and removal also relies on
            // MomentTag equality.
            if (it.isSelected) choose.add(label) else choose.remove(label)
        }
        return view
    }

    //获取动态标签
    private fun getMomentLabels() {
        mViewModel.request({ apiService.momentTagList() }, labels, false)
    }

    companion object {
        /**
         * Intent extra key under which the chosen tag list is returned.
         */
        const val RESULT_CHOOSE = "choose"
    }
}
