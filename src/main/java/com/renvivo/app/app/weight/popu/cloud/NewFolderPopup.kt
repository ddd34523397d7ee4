/*
 * A popup that slides up from the bottom to collect a folder name and hand it to onPositive,
 * together with the selected departments. In rename mode it changes its title and confirm text.
 * Outside my space it also shows a visibility row that opens FolderVisiblePopup over
 * mDepartmentTree. That row's result is stored in mSelectDepartment and shown as joined names. A
 * text watcher and the visibility callback both recompute whether confirm is enabled, and the
 * confirm click repeats those checks before invoking the callback and dismissing.
 */
package com.renvivo.app.app.weight.popu.cloud

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.animation.Animation
import com.renvivo.app.R
import com.renvivo.app.app.ext.getString
import com.renvivo.app.data.model.bean.cloud.DepartmentTreeResponse
import com.renvivo.app.databinding.PopupCloudNewFolderBinding
import com.renvivo.base.ext.util.setOnClick
import com.blankj.utilcode.util.KeyboardUtils
import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.TranslationConfig

/**
 * mSelectDepartment is a var because the visibility picker replaces it, and it is also passed back
 * into that picker as the current selection.
 */
class NewFolderPopup(private val context: Context, val isMySpace: Boolean = true,val isReName:Boolean = false, private val mDepartmentTree: DepartmentTreeResponse? = null, var mSelectDepartment: MutableList<DepartmentTreeResponse>? = null, private val onPositive: ((String, MutableList<DepartmentTreeResponse>?) -> Unit)? = null) : BasePopupWindow(context) {

    init {
        setContentView(R.layout.popup_cloud_new_folder)
        setBackPressEnable(true)
        setOutSideDismiss(true)
        setOverlayNavigationBar(true)
        setKeyboardAdaptive(true)
    }

    private lateinit var mBinding: PopupCloudNewFolderBinding

    override fun onViewCreated(contentView: View) {
        mBinding = PopupCloudNewFolderBinding.bind(contentView)

        if (isReName){
            mBinding.tvTitle.text= getString(R.string.dialog_add_folder_title_rename)
            mBinding.tvOk.text=getString(R.string.confirm_change)
        }

        // The visibility row appears only when both flags are false: not my space and not a
        // rename.
        mBinding.tvVisible.visibility = if (isMySpace||isReName) View.GONE else View.VISIBLE
        mBinding.etContent!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // The clear icon shows only while there is text.
                mBinding.ivDel.visibility = if (s.toString().length > 0) View.VISIBLE else View.GONE
                // Parsed by precedence as (text non-empty and not the shared-create case) or (text
                // non-empty and shared-create case and visibility text non-empty). For example, a
                // new folder outside my space with a typed name but no departments chosen stays
                // disabled.
                mBinding.tvOk.isEnabled =
                    s.toString().length > 0 && !(!isMySpace&&!isReName) || s.toString().isNotEmpty() && (!isMySpace&&!isReName) && mBinding.tvVisible.text.isNotEmpty()
            }

        })

        mBinding.ivDel.setOnClick {
            mBinding.etContent!!.setText("")
        }

        // The keyboard is hidden first so the picker popup is not covered by the soft input.
        mBinding.tvVisible.setOnClickListener {
            KeyboardUtils.hideSoftInput(mBinding.etContent)
            // With no department tree, tapping the row does nothing.
            mDepartmentTree?.let { tree ->
                FolderVisiblePopup(
                    context, tree, mSelectDepartment
                ){ it ->
                    var selectName = ""
                    // Each entry is named by its staff's name when staff is set, otherwise by its
                    // own name, and entries are joined with a full-width comma; for example, two
                    // departments A and B give "A，B".
                    it?.forEach { bean ->
                        if (selectName.isNotEmpty()) {
                            selectName += "，"
                        }
                        selectName += (if (bean.staff != null) bean.staff?.name ?: "" else bean.name)
                    }
                    mSelectDepartment = it.toMutableList()
                    mBinding.tvVisible.text = selectName
                    // The same enable rule as the text watcher, rechecked because the visibility
                    // text has just changed.
                    mBinding.tvOk.isEnabled = mBinding.etContent!!.text.toString().isNotEmpty() && (!(!isMySpace&&!isReName) || mBinding.tvVisible.text.isNotEmpty())
                }.showPopupWindow()
            }
        }

        mBinding.tvCancel.setOnClickListener {
            dismiss()
        }

        mBinding.tvOk.setOnClickListener {
            val name = mBinding.etContent!!.text.toString()
            // The confirm guards repeat the enable rules in case a click arrives while they do not
            // hold.
            if (name.isEmpty()) {
                return@setOnClickListener
            }

            // This guard checks the stored selection list, not the displayed visibility text.
            if (!isMySpace&&!isReName && mSelectDepartment.isNullOrEmpty()) {
                return@setOnClickListener
            }

            onPositive?.invoke(name, mSelectDepartment)
            dismiss()
        }

        // keyboard adaption flags of BasePopupWindow
        setKeyboardAdaptionMode(
            mBinding.etContent,
            589824
        )
    }

    /**
     * Hides the soft keyboard before every dismissal, whether it comes from cancel, confirm, back
     * or an outside touch.
     */
    override fun dismiss() {
        KeyboardUtils.hideSoftInput(mBinding.etContent)
        super.dismiss()
    }

    override fun onCreateShowAnimation(width: Int, height: Int): Animation {
        return AnimationHelper.asAnimation().withTranslation(TranslationConfig.FROM_BOTTOM).toShow()
    }

    override fun onCreateDismissAnimation(width: Int, height: Int): Animation {
        return AnimationHelper.asAnimation().withTranslation(TranslationConfig.TO_BOTTOM).toDismiss()
    }
}
