/*
 * Lets the user pick moment tags from two flex-wrapped groups: a recommended group, and a custom
 * group whose first child is the entry for creating a new tag. initView builds the title bar, puts
 * the add-tag entry in place and hands tagData to the ViewModel. The ViewModel's recommendTagData
 * and customTagData then rebuild each group, and createSelectTextView makes every chip. A chip
 * click toggles its selection, keeps the ViewModel's checked set in step and writes the state back
 * into the MomentTag. Adding and deleting go through ViewModel requests, and tagData and the
 * layout change only in their success callbacks.
 */
package com.renvivo.app.ui.moment.activity

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.forEachIndexed
import com.allen.library.shape.ShapeTextView
import com.renvivo.app.R
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.ext.showToast
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.app.weight.popu.common.InputDialogPopup
import com.renvivo.app.app.weight.title.DefaultTitleBarListener
import com.renvivo.app.data.model.bean.MomentTag
import com.renvivo.app.databinding.ActivityMomentAddTagBinding
import com.renvivo.app.ui.moment.viewmodel.AddMomentTagViewModel
import com.renvivo.base.ext.util.dp2px
import com.renvivo.base.ext.util.setOnClick
import com.google.android.flexbox.FlexboxLayout
import org.json.JSONObject

class AddMomentTagActivity : BaseActivity<AddMomentTagViewModel, ActivityMomentAddTagBinding>(), View.OnClickListener {

    override fun getPageCustomProperties(): JSONObject? {
        return HinaDataUtils.getProperties("添加标签")
    }

    @JvmField
    var tagData = mutableListOf<MomentTag>()

    override fun initView(savedInstanceState: Bundle?) {
        mBind.titleBar.bar.apply {
            title = getString(R.string.add_tag)
            rightTitle = getString(R.string.tag_manager)
            setRightTitleColor(ContextCompat.getColor(this@AddMomentTagActivity, R.color.ff333333))
            setRightTitleSize(14f)
            // The back action returns RESULT_OK just as the confirm button does, so the caller
            // gets the same result either way.
            setOnTitleBarListener(DefaultTitleBarListener({
                setResult(RESULT_OK)
                finish()
            }, onRightClick = {
                if (rightTitle == getString(R.string.tag_manager)) {
                    rightTitle = getString(R.string.complete)
                    // The first child is the add-tag entry and has no delete icon
                    mBind.flSchool.forEachIndexed { index, child ->
                        if (index != 0) {
                            child.findViewById<ImageView>(R.id.ivDel).setVisibility(View.VISIBLE)
                        }
                    }
                    // Confirm is hidden while deletion is possible, so the user has to press
                    // complete before confirming.
                    mBind.btnConfirm.setVisibility(View.GONE)
                } else {
                    rightTitle = getString(R.string.tag_manager)
                    mBind.flSchool.forEachIndexed { index, child ->
                        if (index != 0) {
                            child.findViewById<ImageView>(R.id.ivDel).setVisibility(View.INVISIBLE)
                        }
                    }
                    mBind.btnConfirm.setVisibility(View.VISIBLE)
                }
            }))
        }
        setOnClick(mBind.btnConfirm)
        // This is added before setData, so the add-tag entry sits at index 0, the child the
        // manage-mode loops skip.
        mBind.flSchool.addView(createAddTagView())

        mViewModel.setData(tagData)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btnConfirm -> {
                setResult(RESULT_OK)
                finish()
            }
        }
    }

    override fun createObserver() {
        // Each emission first clears the ViewModel's checked tags, because the chips are rebuilt
        // from the new list and take their selection from each MomentTag.
        mViewModel.recommendTagData.observe(this) { dataState ->
            mViewModel.clearCheckedTag()
            // An empty list only hides the recommend title; non-empty data replaces every chip in
            // flRecommend.
            if (dataState.isEmpty()) {
                mBind.tvRecommendTitle.visibility = View.GONE
            } else {
                mBind.flRecommend.removeAllViews()
                dataState.forEach {
                    mBind.flRecommend.addView(createSelectTextView(it))
                }
            }
        }

        mViewModel.customTagData.observe(this) { dataState ->
            mViewModel.clearCheckedTag()
            // The custom group is rebuilt with the add-tag entry first, keeping the index-0 layout
            // that manage mode relies on.
            mBind.flSchool.removeAllViews()
            mBind.flSchool.addView(createAddTagView())
            dataState.forEach {
                mBind.flSchool.addView(createSelectTextView(it))
            }
        }
    }

    private fun showAddTagDialog() {
        InputDialogPopup(
            this,
            getString(R.string.add_tag),
            onPositive = {
                if (it.isNotEmpty()) {
                    mViewModel.reqAddTag(it) { id ->
                        val tag = MomentTag(id, it, 2)
                        tagData.add(tag)
                        mBind.flSchool.addView(createSelectTextView(tag))
                    }
                }
            }
        ).showPopupWindow()
    }

    private fun createAddTagView(): ConstraintLayout {
        val mLayout =
            layoutInflater.inflate(R.layout.view_tag_textview_dash_style, null) as ConstraintLayout
        // Height is fixed at 38dp, and a flex basis of 0.28 gives the entry about 28% of the row
        // width, slightly narrower than the 30.5% used for chips.
        mLayout.layoutParams = FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 38.dp2px()).apply {
            flexBasisPercent = 0.28F
        }
        mLayout.setOnClickListener {
            showAddTagDialog()
        }
        return mLayout
    }

    fun createSelectTextView(tag: MomentTag): ConstraintLayout {
        val mLayout = layoutInflater.inflate(R.layout.view_tag_textview_select, null) as ConstraintLayout
        mLayout.layoutParams = FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 38.dp2px()).apply {
            flexBasisPercent = 0.305F
        }
        val tvTag = mLayout.findViewById<ShapeTextView>(R.id.tvTag).apply {
            text = tag.name
            isSelected = tag.isSelected
            shapeBuilder?.setShapeSolidColor(
                getColor(if (isSelected) R.color.bg_tag_item_select else R.color.F7F9FF)
            )?.into(this)
        }
        tvTag.setOnClickListener { selectTag ->
            if (!selectTag.isSelected) {
                // Only tagData is counted, and only when selecting. With three tags already
                // selected, checked.size 3 > 2 shows the toast and a fourth is refused;
                // deselecting skips the check.
                val checked = tagData.filter { it.isSelected }
                if (checked.size > 2) {
                    showToast(getString(R.string.tips_only_sel_up_tags))
                    return@setOnClickListener
                }
            }
            // The view is toggled and repainted, the ViewModel's checked set is updated, and then
            // the state is mirrored into the MomentTag so a later rebuild keeps it.
            selectTag.isSelected = !selectTag.isSelected
            tvTag.shapeBuilder?.setShapeSolidColor(
                getColor(if (selectTag.isSelected) R.color.bg_tag_item_select else R.color.F7F9FF)
            )?.into(tvTag)
            if (selectTag.isSelected) {
                mViewModel.addCheckedTag(tag)
            } else {
                mViewModel.removeCheckedTag(tag)
            }
            tag.isSelected = selectTag.isSelected
        }
        mLayout.findViewById<ImageView>(R.id.ivDel).setOnClickListener {
            // The chip and its tagData entry are removed only in reqDelTag's success callback; a
            // failed delete leaves both in place.
            mViewModel.reqDelTag(tag.labelId) {
                mBind.flSchool.removeView(mLayout)
                tagData.remove(tag)
            }
        }
        return mLayout
    }

}
