/*
 * Shows a bottom sheet for picking a class: a grade list drives a class list beside it, and the
 * chosen class goes back through onOk. onViewCreated first gathers every grade's children into
 * mAllClassesData. It then inserts an all-grades entry at index 0 of the caller's data list, so
 * grade position 0 means every class and position n is the grade that was at n-1. The two adapters
 * share the selection fields: a grade tap resets the class index to 0 and swaps the class list,
 * while a class tap sets mSelClassesData, which OK hands back. Cancel and OK both dismiss before
 * calling their callbacks.
 */
package com.renvivo.app.app.weight.popu

import android.content.Context
import android.view.View
import android.view.animation.Animation
import com.renvivo.app.R
import com.renvivo.app.app.base.adapter.BaseAdapter
import com.renvivo.app.app.base.adapter.CustomViewHolder
import com.renvivo.app.data.model.bean.DepartmentsResponse
import com.renvivo.app.databinding.PopuMomentClassesFilterBinding
import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.TranslationConfig

//筛选

class MomentClassesFilterPopup(
    val context: Context,
    private val data: MutableList<DepartmentsResponse>?,
    private val onOk: ((classesSel: DepartmentsResponse?) -> Unit)? = null,
    private val onCancel: (() -> Unit)? = null,
) : BasePopupWindow(context) {
    private lateinit var mBinding: PopuMomentClassesFilterBinding
    private lateinit var mGradeAdapter: BaseAdapter<DepartmentsResponse>
    private lateinit var mClassesAdapter: BaseAdapter<DepartmentsResponse>
    /**
     * Every class across all grades. It is gathered before the all-grades entry is inserted, so
     * that entry adds no children.
     */
    private var mAllClassesData = mutableListOf<DepartmentsResponse>()
    /**
     * Row positions that the two adapters' convert highlights. Both start at 0, so the first row
     * of each list shows as selected at first.
     */
    private var mSelGradeIndex = 0
    private var mSelClassesIndex = 0
    /**
     * The value passed to onOk. It stays null when no grade has any children.
     */
    private var mSelClassesData: DepartmentsResponse? = null

    init {
        setContentView(R.layout.popu_moment_classes_filter)
        setBackPressEnable(true)
        setOutSideDismiss(true)
        setOutSideTouchable(false)
        setOverlayNavigationBar(true)
    }


    override fun onViewCreated(contentView: View) {
        mBinding = PopuMomentClassesFilterBinding.bind(contentView)
        mBinding.tvCancel.setOnClickListener {
            dismiss()
            onCancel?.invoke()
        }
        mBinding.tvOk.setOnClickListener {
            dismiss()
            onOk?.invoke(mSelClassesData)
        }
        data?.forEach {
            it.children?.let { clazzs ->
                mAllClassesData.addAll(clazzs)
            }

        }
        // Changes the caller's list in place. For example, [Grade1, Grade2] becomes [all grades,
        // Grade1, Grade2], so grade positions here are one higher than the caller's indices.
        data?.add(
            0,
            DepartmentsResponse(name = context.getString(R.string.moment_filter_all_grades))
        )
        if (mAllClassesData.isNotEmpty()) {
            mSelClassesData = mAllClassesData[0]
        }
        mGradeAdapter = object :
            BaseAdapter<DepartmentsResponse>(R.layout.item_moment_classes_filter, data) {
            override fun convert(holder: CustomViewHolder, item: DepartmentsResponse, index: Int) {
                holder.setSelect(R.id.ivCheck, mSelGradeIndex == index)
                    .setText(R.id.tvName, item.name)

            }

        }.apply {
            // Every grade change moves the class highlight back to row 0, matching the first-item
            // selection made just below.
            setOnItemClickListener { _, _, position ->
                mSelGradeIndex = position
                mGradeAdapter.notifyDataSetChanged()
                mSelClassesIndex = 0

                if (position == 0) {//全部年级
                    if (mAllClassesData.isNotEmpty()) {
                        mSelClassesData = mAllClassesData[0]
                    }
                    // mClassesAdapter is assigned further down in this method; this listener runs
                    // only on a tap, which comes after that assignment.
                    mClassesAdapter.setNewInstance(mAllClassesData)
                } else {
                    // If the grade has null or empty children, no class is selected and OK reports
                    // null.
                    mSelClassesData = mGradeAdapter.getItem(position).children?.firstOrNull()
                    mClassesAdapter.setNewInstance(mGradeAdapter.getItem(position).children)
                }

            }
        }
        mBinding.rvGrade.adapter = mGradeAdapter
        mClassesAdapter = object :
            BaseAdapter<DepartmentsResponse>(R.layout.item_moment_classes_filter, mAllClassesData) {
            override fun convert(holder: CustomViewHolder, item: DepartmentsResponse, index: Int) {
                holder.setSelect(R.id.ivCheck, mSelClassesIndex == index)
                    .setText(R.id.tvName, item.name)

            }

        }.apply {
            setOnItemClickListener { _, _, position ->
                mSelClassesIndex = position
                // Reads from the adapter rather than mAllClassesData, because after a grade tap
                // the adapter holds only that grade's children.
                mSelClassesData = mClassesAdapter.getItem(position)
                mClassesAdapter.notifyDataSetChanged()
            }
        }
        mBinding.rvClasses.adapter = mClassesAdapter

    }

    override fun onCreateShowAnimation(w: Int, h: Int): Animation? {
        return AnimationHelper.asAnimation()
            .withTranslation(TranslationConfig.FROM_BOTTOM)
            .toShow()
    }

    override fun onCreateDismissAnimation(w: Int, h: Int): Animation? {
        return AnimationHelper.asAnimation()
            .withTranslation(TranslationConfig.TO_BOTTOM).toDismiss()
    }
}
