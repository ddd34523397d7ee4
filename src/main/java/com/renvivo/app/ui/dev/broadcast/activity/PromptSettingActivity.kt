/*
 * Shows the broadcast rules in a list and opens a details page to add or edit one. The view model
 * loads the rules; only failures come back through a callback, while results arrive through the
 * broadcastRules LiveData observed in createObserver, which fills the adapter and switches the
 * page state. Both add and edit use the same request code, so a successful return from either
 * reloads the list.
 */
package com.renvivo.app.ui.dev.broadcast.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.renvivo.app.R
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.base.adapter.BaseAdapter
import com.renvivo.app.app.base.adapter.CustomViewHolder
import com.renvivo.app.app.ext.loadSirInit
import com.renvivo.app.app.ext.navigation
import com.renvivo.app.app.ext.showEmpty
import com.renvivo.app.app.ext.showError
import com.renvivo.app.app.ext.showLoading
import com.renvivo.app.app.ext.showSuccess
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.app.weight.title.DefaultTitleBarListener
import com.renvivo.app.data.model.bean.dev.BroadcastRule
import com.renvivo.app.databinding.ActivityPromptSettingBinding
import com.renvivo.app.ui.dev.broadcast.vm.ClassBroadcastViewModel
import org.json.JSONObject

/**
 * @Description: 提示语设置
 */
class PromptSettingActivity :
    BaseActivity<ClassBroadcastViewModel, ActivityPromptSettingBinding>() {


    /**
     * Set in initView; the item click listener reads it back to get the tapped rule.
     */
    private var adapter: BaseAdapter<BroadcastRule>? = null


    override fun getPageCustomProperties(): JSONObject =
        HinaDataUtils.getProperties("提示语设置")

    override fun initView(savedInstanceState: Bundle?) {
        titleBar?.setTitle(getString(R.string.title_class_broadcast_rule))
        titleBar?.setRightTitle(getString(R.string.add_prompt_setting))
        // Right title click opens the details page in "add" mode
        titleBar?.setOnTitleBarListener(DefaultTitleBarListener {
            navigation("app/device/promptSettingDetails",
                REQUEST_DETAILS,
                "action" to 0
            )
        })
        adapter = object : BaseAdapter<BroadcastRule>(R.layout.item_broadcast_rule) {
            override fun convert(holder: CustomViewHolder, item: BroadcastRule, index: Int) {
                holder.setRightString(R.id.tvRule, item.name)
                    .setRightString(R.id.tvCount, getString(R.string.broadcast_rule_count, item.broadcastCount))

            }
        }.also {
            // Sends the tapped rule along with action 2, unlike the add entry, which sends only
            // action 0.
            it.setOnItemClickListener { _, _, position ->
                navigation("app/device/promptSettingDetails",
                    REQUEST_DETAILS,
                    "broadcastRule" to adapter?.getItem(position),
                    "action" to 2
                )
            }
        }
        mBind.recyclerView.adapter = adapter
        // The block given to loadSirInit shows the loading state before it asks for the rules
        // again.
        loadSir = mBind.recyclerView.loadSirInit {
            loadSir.showLoading()
            getBroadcastRules()
        }
    }

    /**
     * Handles only failure, showing the error message; a successful load is shown by the
     * broadcastRules observer.
     */
    private fun getBroadcastRules() {
        mViewModel.getBroadcastRules {
            loadSir.showError(it.errorMsg)
        }
    }

    override fun createObserver() {
        mViewModel.broadcastRules.observe(this, {
            adapter?.setList(it)
            // The list is passed to setList before this check, so a null or empty result still
            // reaches the adapter and then shows the empty state.
            if (it.isNullOrEmpty()) {
                loadSir.showEmpty()
            } else {
                loadSir.showSuccess()

            }
        })
    }

    companion object {
        const val REQUEST_DETAILS = 10000
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result other than RESULT_OK, such as a cancelled details page, leaves the current
        // list as it is.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                REQUEST_DETAILS -> {
                    getBroadcastRules()
                }
            }
        }
    }
}
