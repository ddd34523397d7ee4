/*
 * Shows one broadcast prompt rule, made up of a name, a broadcast count of 1 or 2 and up to six
 * time periods, in one of three modes chosen by action. initView reads action and broadcastRule
 * once, wires the save button, the name watcher and the click handlers, and lets setAction show or
 * hide the controls for the mode. The time periods live in the adapter, and save copies them back
 * into the rule. Save then checks the name, the period list and overlaps before calling the view
 * model's add or update. Details mode can switch to update through the edit button, or delete the
 * rule after a confirm dialog.
 */
package com.renvivo.app.ui.dev.broadcast.activity

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.renvivo.app.R
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.ext.duringTime
import com.renvivo.app.app.ext.showToast
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.app.utils.log.ALog
import com.renvivo.app.app.weight.popu.common.DialogPopup
import com.renvivo.app.app.weight.popu.common.OptionWheelPopup
import com.renvivo.app.app.weight.title.DefaultTitleBarListener
import com.renvivo.app.data.model.bean.dev.BroadcastRule
import com.renvivo.app.data.model.bean.dev.RuleContent
import com.renvivo.app.databinding.ActivityPromptSettingDetailsBinding
import com.renvivo.app.ui.dev.broadcast.adapter.PromptAddTimePeriodAdapter
import com.renvivo.app.ui.dev.broadcast.vm.ClassBroadcastViewModel
import com.renvivo.base.ext.util.setOnClick
import com.renvivo.base.ext.view.setGone
import com.renvivo.base.ext.view.setVisibles
import com.github.gzuliyujiang.wheelview.contract.TextProvider
import org.json.JSONObject

class PromptSettingDetailsActivity : BaseActivity<ClassBroadcastViewModel, ActivityPromptSettingDetailsBinding>(),
    View.OnClickListener {

    /**
     * Read by initView, so it has to be assigned before the activity initializes its views; after
     * that only the edit button changes it.
     */
    @JvmField
    var action = ACTION_ADD
    @JvmField
    var broadcastRule: BroadcastRule? = null
    /**
     * Created after the first setAction call, so that call skips editConfig and counts zero items
     * when it decides whether to show the add button.
     */
    private var adapter: PromptAddTimePeriodAdapter? = null

    companion object {
        const val ACTION_ADD = 0
        const val ACTION_UPDATE = 1
        const val ACTION_DETAILS = 2
    }

    override fun getPageCustomProperties(): JSONObject? {
        return HinaDataUtils.getProperties("提示语详情")
    }

    override fun initView(savedInstanceState: Bundle?) {
        titleBar?.setTitle(getString(R.string.title_prompt_setting_details))
        titleBar?.setRightTitle(getString(R.string.save))
        titleBar?.setOnTitleBarListener(DefaultTitleBarListener(onRightClick = rightClick@{
            // Copies the current name and the adapter's periods into the rule before validating,
            // so the rule holds the edited values even when a check fails and nothing is saved.
            broadcastRule?.name = mBind.etName.text.toString()
            broadcastRule?.ruleTimes = (adapter?.data ?: ArrayList<RuleContent>()) as ArrayList<RuleContent>
            // A name of only spaces counts as empty. The field is cleared, and the toast is posted
            // with the scroll to the top so it shows after the scroll.
            if (broadcastRule?.name?.trim().isNullOrEmpty()) {
                mBind.etName.setText("")
                broadcastRule?.name = ""
                mBind.scrollLayout.post {
                    mBind.scrollLayout.fullScroll(View.FOCUS_UP)
                    showToast(R.string.please_enter_rule_name)
                }
                return@rightClick
            }
            if (broadcastRule?.ruleTimes.isNullOrEmpty()) {
                showToast(R.string.please_add_rule_times)
                return@rightClick
            } else {
                if (checkRuleTimes()) {
                    showToast(R.string.please_rule_times_repeat)
                    return@rightClick
                }
            }
            // There is no branch for ACTION_DETAILS, so saving in that mode sends nothing; the
            // save button is hidden there anyway.
            when (action) {
                ACTION_ADD -> {
                    mViewModel.addBroadcastRule(broadcastRule, onSuccess)
                }

                ACTION_UPDATE -> {
                    mViewModel.updateBroadcastRule(broadcastRule, onSuccess)
                }
            }
        }))
        mBind.etName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Hides the clear icon while the name is empty or in details mode, and keeps the
                // rule's name in step with every edit.
                mBind.ivDel.visibility = if (s.isNullOrEmpty() || action == ACTION_DETAILS) View.INVISIBLE else View.VISIBLE
                broadcastRule?.name = s.toString()
            }

        })
        setOnClick(this, mBind.ivDel, mBind.tvAddTime, mBind.tvCount, mBind.tvCountMore, mBind.tvEdit, mBind.tvDelete)
        // Add mode always starts from a fresh rule and ignores any broadcastRule already set. The
        // other modes read the rule the caller assigned. The count row reads the count the rule
        // is saved with, a null rule's as 2.
        if (action == ACTION_ADD) {
            broadcastRule = BroadcastRule()
        } else {
            mBind.etName.setText(broadcastRule?.name.orEmpty())
        }
        mBind.tvCount.text = (broadcastRule?.broadcastCount ?: 2).toString()
        setAction()
        // The adapter gets the mode at construction, and its callback re-checks the add button's
        // visibility against the new item count.
        adapter = PromptAddTimePeriodAdapter(action) {
            setAddViewVisble()
        }
        mBind.recyclerView.adapter = adapter
        adapter?.setList(broadcastRule?.ruleTimes)
    }

    private fun setAction() {
        // Add and update modes enable the name field and the count picker, hide the bottom edit
        // and delete bar, and switch the adapter to editing; details mode does the reverse.
        if (action == ACTION_ADD || action == ACTION_UPDATE) {
            setVisibles(titleBar?.rightView, mBind.tvCountMore)
            setGone(mBind.llBottom)
            mBind.etName.isEnabled = true
            mBind.ivDel.visibility = if (mBind.etName.text.isNullOrEmpty()) View.GONE else View.VISIBLE
            mBind.etName.hint = getString(R.string.please_enter_rule_name)
            adapter?.editConfig()
            setAddViewVisble()
        } else if (action == ACTION_DETAILS) {
            setGone(titleBar?.rightView, mBind.ivDel, mBind.tvCountMore)
            setVisibles(mBind.llBottom)
            mBind.etName.isEnabled = false
            mBind.etName.hint = ""
            setAddViewVisble()
        }
    }

    private fun addTime() {
        // The first period defaults to 07:00–08:00 with the default swipe-card prompt. Any later
        // one defaults to 16:00–18:00 with type 2 and no prompt text, so with an empty list a
        // click adds 07:00–08:00.
        var ruleContent = RuleContent("07:00", "08:00")
        ruleContent.clues = getString(R.string.prompt_setting_swipe_card_prompt_default)
        if ((adapter?.itemCount ?: 0) > 0) {
            ruleContent = RuleContent("16:00", "18:00")
            ruleContent.type = 2
            ruleContent.clues = ""
        }
        adapter?.addData(ruleContent)
        setAddViewVisble()
        mBind.scrollLayout.post {
            mBind.scrollLayout.fullScroll(View.FOCUS_DOWN)
        }
    }

    /**
     * 检查规则时间内容是否存在时间段重复
     */
    private fun checkRuleTimes(): Boolean {
        // Every ordered pair of distinct periods is compared. Periods clash when their bounds are
        // identical or when either end of one falls inside the other per duringTime. For
        // 07:00–08:00 and 07:30–09:00, 07:30 lies inside the first period. Since both orders are
        // tested, a period that contains another is caught through the inner period's ends.
        broadcastRule?.ruleTimes?.forEachIndexed { index1, ruleContent1 ->
            broadcastRule?.ruleTimes?.forEachIndexed { index2, ruleContent2 ->
                if (index1 != index2) {
                    if (ruleContent1.effectiveTime == ruleContent2.effectiveTime &&
                        ruleContent1.expirationTime == ruleContent2.expirationTime
                    ) {
                        return true
                    } else if (duringTime(
                            ruleContent1.effectiveTime,
                            ruleContent2.effectiveTime,
                            ruleContent2.expirationTime
                        )
                    ) {
                        return true
                    } else if (duringTime(
                            ruleContent1.expirationTime,
                            ruleContent2.effectiveTime,
                            ruleContent2.expirationTime
                        )
                    ) {
                        return true
                    }
                }
            }
        }
        return false
    }

    private fun getSplit(time: String): Long {
        return try {
            // Strips the colons, so "07:30" becomes 730; text that does not parse is logged and
            // gives 0.
            time.replace(":", "").toLong()
        } catch (e: Exception) {
            e.printStackTrace()
            ALog.eToFile(javaClass.simpleName, e.localizedMessage ?: "")
            0L
        }
    }

    private fun setAddViewVisble() {
        // The add button is shown only while fewer than six periods exist and the screen is not in
        // details mode.
        mBind.tvAddTime.visibility = if ((adapter?.itemCount ?: 0) < 6 && action != ACTION_DETAILS) View.VISIBLE else View.GONE
    }

    /**
     * Shared by add, update and delete: the caller gets RESULT_OK and the screen closes.
     */
    private val onSuccess = {
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivDel -> {
                mBind.etName.setText("")
            }

            R.id.tvCount, R.id.tvCountMore -> {
                if (action != ACTION_DETAILS) {
                    // The picker offers the counts 1 and 2, with the current text preselected;
                    // position 0 stores count 1 and position 1 stores count 2. It does nothing in
                    // details mode.
                    OptionWheelPopup(
                        this, getString(R.string.class_broadcast_details_choose_count),
                        arrayOf("1", "2"), mBind.tvCount.text.toString()
                    ) { position: Int, item: TextProvider? ->
                        mBind.tvCount.text = item?.provideText() ?: ""
                        broadcastRule?.broadcastCount = (position + 1)
                    }.showPopupWindow()
                }
            }

            R.id.tvAddTime -> {
                addTime()
            }

            R.id.tvEdit -> {
                // Switches the screen in place from details to update mode, so the same rule can
                // be edited and saved through updateBroadcastRule.
                action = ACTION_UPDATE
                setAddViewVisble()
                setAction()
            }

            R.id.tvDelete -> {
                DialogPopup(this, null, getString(R.string.prompt_setting_delete_rule_tips), null, getString(R.string.dialog_cancel),
                    {
                        // The callback given to the dialog deletes by ruleID, passing an empty
                        // string when the rule or its id is null.
                        mViewModel.delBroadcastRule(broadcastRule?.ruleID ?: "", onSuccess)
                    }
                ).showPopupWindow()
            }
        }
    }
}
