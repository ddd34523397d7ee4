package com.renvivo.app.ui.my.activity

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.renvivo.app.R
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.base.adapter.BaseAdapter
import com.renvivo.app.app.base.adapter.CustomViewHolder
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.app.weight.popu.FlowerRewardPopup
import com.renvivo.app.data.model.bean.PushConfig
import com.renvivo.app.databinding.ActivityMyMsgSubscribeBinding
import com.renvivo.app.ui.my.viewmodel.SetupViewModel
import com.renvivo.base.ext.util.setOnClick
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.NotificationUtils
import com.hina.analytics.autotrack.aop.ViewClickHookAop
import com.kyleduo.switchbutton.SwitchButton
import org.json.JSONObject

/**
 *  消息订阅
 */
class MsgSubscribeActivity : BaseActivity<SetupViewModel, ActivityMyMsgSubscribeBinding>(),
    View.OnClickListener {

    // 记录通知开关是否开启
    private var isOpenNotify = true

    private var mAdapter: BaseAdapter<PushConfig>? = null

    override fun getPageCustomProperties(): JSONObject {
        return HinaDataUtils.getProperties("新消息订阅")
    }

    override fun initView(savedInstanceState: Bundle?) {
        mBind.titleBar.bar.setTitle(getString(R.string.title_msg_subscribe))
        setOnClick(this, mBind.clMsgStatus)
        setupRecyclerView()
        // The adapter must already exist here. Otherwise the safe call drops the loaded config
        // list.
        mViewModel.getConfigData {
            mAdapter?.setList(it)
        }
    }


    private fun setupRecyclerView() {
        mBind.rv.layoutManager = LinearLayoutManager(this)
        mAdapter = object : BaseAdapter<PushConfig>(R.layout.item_msg_subscribe) {
            override fun convert(holder: CustomViewHolder, item: PushConfig, index: Int) {
                // A status of 1 means on. Toggling sends 1 or 0. On failure, setCheckedNoEvent
                // reverts the switch without firing the change listener again, so no second
                // request is sent.
                // The switch is set without an event: a row bound again (the list is set twice) would otherwise
                // hand its old state to the listener of its last binding, which sends it back to the server.
                (holder.getView(R.id.sbStatus) as SwitchButton).setCheckedNoEvent(item.status == 1)
                holder.setText(R.id.tvName, item.name)
                    .setOnSwitchChange(R.id.sbStatus) { isChecked ->
                        item.status = if (isChecked) 1 else 0
                        mViewModel.setConfigData(item.cateId, if (isChecked) 1 else 0) {
                            // 变更状态失败时 保持不变
                            item.status = if (isChecked) 0 else 1
                            (holder.getView(R.id.sbStatus) as SwitchButton).setCheckedNoEvent(!isChecked)
                        }
                    }
            }
        }
        mBind.rv.adapter = mAdapter
    }


    override fun onResume() {
        super.onResume()
        // This is checked on every resume, so the text reflects any change made in system
        // settings.
        checkNotifyEnabled()
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            // 通知状态
            R.id.clMsgStatus -> {
                // The app's system settings page is where the user can switch notifications on.
                AppUtils.launchAppDetailsSettings()
            }
        }
        ViewClickHookAop.trackViewOnClick(v)
    }

    /**
     * 检查通知开关是否开启，并设置显示文案
     */
    private fun checkNotifyEnabled() {
        val isOpen = NotificationUtils.areNotificationsEnabled()
        mBind.tvMsgStatus.text = getString(if (isOpen) R.string.opened else R.string.to_open)
        isOpenNotify = isOpen
        if(isOpen) {
            // This runs on every resume while notifications are enabled. The reward popup appears
            // only when the callback fires.
            mViewModel.pointReport {
                FlowerRewardPopup(this,"open_notify",it).showPopupWindow()
            }
        }
    }

}
