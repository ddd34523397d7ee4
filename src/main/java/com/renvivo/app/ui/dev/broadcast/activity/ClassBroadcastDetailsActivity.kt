/*
 * Edits one ClassBroadcast held in classBroadcast, and every row edit writes back into that same
 * object. initView fills the name, serial, rule and class rows and wires their clicks. Name and
 * class edits open other screens for a result that returns through onActivityResult. The rule is
 * picked in a wheel popup from the view model's broadcastRules list. The title bar's right action
 * checks the object and passes it to updateBroadcast. If classBroadcast is null, the rows stay
 * unfilled and saving does nothing.
 */
package com.renvivo.app.ui.dev.broadcast.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Observer
import com.renvivo.app.R
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.ext.navigation
import com.renvivo.app.app.ext.showToast
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.app.weight.popu.common.OptionWheelPopup
import com.renvivo.app.app.weight.title.DefaultTitleBarListener
import com.renvivo.app.data.model.bean.DepartmentsResponse
import com.renvivo.app.data.model.bean.dev.BroadcastRule
import com.renvivo.app.data.model.bean.dev.ClassBroadcast
import com.renvivo.app.data.model.bean.dev.SchoolClass
import com.renvivo.app.databinding.ActivityClassBroadcastDetailsBinding
import com.renvivo.app.ui.dev.broadcast.vm.ClassBroadcastViewModel
import com.renvivo.base.ext.util.setOnClick
import org.json.JSONObject

/**
 * @describe: 分班播报机配置详情
 */

class ClassBroadcastDetailsActivity :
    BaseActivity<ClassBroadcastViewModel, ActivityClassBroadcastDetailsBinding>(),
    View.OnClickListener {

    /**
     * Request codes that tell the two result screens apart in onActivityResult.
     */
    companion object {
        private const val REQUEST_CHOOSE_CLASSES = 1000
        private const val REQUEST_EDIT_TEXT = 1001
    }

    /**
     * Exposed as a plain field rather than a property; it is the single copy that all rows edit
     * and that saving sends whole.
     */
    @JvmField
    var classBroadcast: ClassBroadcast? = null

    override fun getPageCustomProperties(): JSONObject {
        return HinaDataUtils.getProperties("分班播报机配置详情")
    }

    override fun initView(savedInstanceState: Bundle?) {
        titleBar?.setTitle(getString(R.string.title_class_broadcast_details))
        titleBar?.setRightTitle(getString(R.string.class_broadcast_details_save))
        // Checks run in order name, rule, classes, and the first failure shows its toast and
        // leaves the let block so updateBroadcast is skipped; for example, a name and a rule with
        // an empty schDept give only the class toast.
        titleBar?.setOnTitleBarListener(DefaultTitleBarListener { _ ->
            classBroadcast?.let {
                if (TextUtils.isEmpty(it.name)) {
                    showToast(R.string.update_broadcast_empty_name)
                    return@let
                } else if (it.ruleId == null) {
                    showToast(R.string.update_broadcast_empty_rule)
                    return@let
                } else if (it.schDept.isNullOrEmpty()) {
                    showToast(R.string.update_broadcast_empty_class)
                    return@let
                }
                // setResult and finish run only inside the callback given to updateBroadcast, not
                // right after the call.
                mViewModel.updateBroadcast(it) {
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            }
        })
        classBroadcast?.run {
            mBind.tvName.setRightString(this.name ?: "")
            mBind.tvNumb.setRightString(this.sn ?: "")
            mBind.tvRules.setRightString(this.ruleName ?: "")
            setClassName(this.className)
        }
        setOnClick(this, mBind.tvName, mBind.tvRules, mBind.tvClass)
    }

    /**
     * The first tap on the rules row, when no list is cached, only requests the rules; this
     * observer then opens the popup once they arrive, and later taps reuse the cached value
     * directly.
     */
    override fun createObserver() {
        mViewModel.broadcastRules.observe(this, Observer { broadcastRules ->
            chooseBroadCastRules(broadcastRules)

        })
    }

    /**
     * An empty or null text shows the placeholder in the lighter grey, otherwise the text in the
     * darker colour; middle ellipsis keeps both ends of a long class list visible.
     */
    private fun setClassName(classText: String?) {
        mBind.tvClass.run {
            this.setRightString(
                if (classText.isNullOrEmpty()) this@ClassBroadcastDetailsActivity.getString(R.string.class_broadcast_please_select) else classText
            )
            this.setRightTextColor(
                this@ClassBroadcastDetailsActivity.getColor(
                    if (classText.isNullOrEmpty()) R.color.ff999999 else R.color.ff333333
                )
            )
            this.rightTextView.ellipsize = TextUtils.TruncateAt.MIDDLE
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvName -> {
                navigation(
                    "app/common/editText",
                    REQUEST_EDIT_TEXT,
                    "text" to classBroadcast?.name
                )
            }
            R.id.tvRules -> {
                if (mViewModel.broadcastRules.value == null) mViewModel.getBroadcastRules() else chooseBroadCastRules(
                    this.mViewModel.broadcastRules.value
                )
            }
            R.id.tvClass -> {
                // The current classes are passed with select set to true so the chooser opens with
                // them already ticked.
                val chooseClasses: ArrayList<DepartmentsResponse> = ArrayList()
                classBroadcast?.schDept?.forEach {
                    val departmentsResponse =
                        DepartmentsResponse(
                            id = it.schDeptID,
                            name = it.schDeptName,
                            select = true
                        )
                    chooseClasses.add(departmentsResponse)
                }
                navigation(
                    "app/moment/chooseClasses",
                    REQUEST_CHOOSE_CLASSES,
                    "choose" to chooseClasses
                )
            }
        }
    }

    /**
     * Popup entries follow the list order, so the chosen index maps back to the same list to read
     * ruleID; a null list shows nothing.
     */
    private fun chooseBroadCastRules(broadcastRules: ArrayList<BroadcastRule>?) {
        broadcastRules?.let {
            OptionWheelPopup(
                this@ClassBroadcastDetailsActivity,
                getString(R.string.class_broadcast_details_choose_rules),
                it.map { it.name }.toTypedArray()
            ) { index, item ->
                mBind.tvRules.setRightString(item?.provideText())
                classBroadcast?.ruleId = broadcastRules[index].ruleID
                classBroadcast?.ruleName = item?.provideText()
            }.showPopupWindow()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed returns leave the object and the rows unchanged.
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            REQUEST_CHOOSE_CLASSES -> {
                val chooses =
                    data?.getSerializableExtra("choose") as ArrayList<DepartmentsResponse>
                // The class list is replaced, not merged, so classes left unticked in the chooser
                // drop out; the label is then refreshed from className.
                classBroadcast?.schDept = ArrayList()
                chooses.forEach {
                    classBroadcast?.schDept?.add(
                        SchoolClass(
                            schDeptID = it.id,
                            schDeptName = it.name
                        )
                    )
                }
                setClassName(classBroadcast?.className)
            }
            REQUEST_EDIT_TEXT -> {
                val text = data?.getStringExtra("text")
                // A null or whitespace-only result is stored as an empty string, which the save
                // check later rejects; otherwise the text is kept untrimmed, so "Hi " stays "Hi ".
                val name = if (text?.trim().isNullOrEmpty()) "" else text
                classBroadcast?.name = name
                mBind.tvName.setRightString(name)
            }
        }
    }
}
