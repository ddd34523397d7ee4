/*
 * Shows the message screen: a title bar without a back button, a load-state container, a
 * notification-permission banner, and a pull-to-refresh list with inset dividers. Each visible
 * pass from onResume or onHiddenChanged goes through onLazyOrResume, which checks the banner and
 * calls getMessage. getMessage asks the app view model for IM user info and the message view model
 * for the index. The observers in createObserver then fill the list and rebind it whenever the
 * index data, IM events or IM user data change. loadSir and the adapter are set up in initView,
 * and the fetch and error paths rely on both.
 */
package com.renvivo.app.ui.msg.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.renvivo.app.R
import com.renvivo.app.app.appViewModel
import com.renvivo.app.app.base.BaseFragment
import com.renvivo.app.app.base.adapter.DividerItemDecoration
import com.renvivo.app.app.event.EventReport
import com.renvivo.app.app.ext.dp
import com.renvivo.app.app.ext.init
import com.renvivo.app.app.ext.isAuditAccount
import com.renvivo.app.app.ext.loadServiceInit
import com.renvivo.app.app.ext.showError
import com.renvivo.app.app.ext.showLoading
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.app.eventViewModel
import com.renvivo.app.data.model.bean.MessageResponse
import com.renvivo.app.databinding.FragmentTeacherMessageBinding
import com.renvivo.app.ui.msg.adapter.MessageAdapter
import com.renvivo.app.ui.msg.viewmodel.MessageViewModel
import com.renvivo.base.ext.util.setOnClick
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.NotificationUtils
import com.hina.analytics.autotrack.aop.ViewClickHookAop
import org.json.JSONObject

class TeacherMessageFragment : BaseFragment<MessageViewModel, FragmentTeacherMessageBinding>(),
    View.OnClickListener {

    /**
     * Lazy and empty at first; its rows come only from setList in the indexData observer.
     */
    private val mAdapter: MessageAdapter by lazy {
        MessageAdapter(arrayListOf())
    }

    override fun getPageCustomProperties(): JSONObject? {
        return HinaDataUtils.getProperties("首页", "消息")
    }

    override fun initView(savedInstanceState: Bundle?) {
        val bar = mBind.titleBar.bar
        bar.init()
        bar.setTitle(getString(R.string.home_bottom_message))
        //隐藏左边返回按钮
        bar.leftView.visibility = View.GONE

        //设置加载中布局
        loadSir = mBind.flContainer.loadServiceInit {
            //点击重试时触发的操作
            loadSir.showLoading()
            // Retry shows loading again and refetches; the observer or the error callback ends
            // that state.
            getMessage()
        }

        //设置点击事件
        setOnClick(this, mBind.ivClose, mBind.stvOpenMsg)

        setupRecyclerView()
        // The loading layout stays until indexData emits or the error callback fires; the first
        // fetch comes from onLazyOrResume.
        loadSir.showLoading()
    }

    override fun onResume() {
        super.onResume()
        // Show/hide transactions call only onHiddenChanged and resumes call only onResume, so both
        // route to the same check.
        onLazyOrResume()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        onLazyOrResume()
    }

    private fun onLazyOrResume() {
        // The first visible pass clears isFirstShow so this branch runs once; later passes depend
        // on isFirst from the base class. Hidden fragments do nothing.
        if (!isHidden && isFirstShow) {
            isFirstShow = false
            checkNotifyEnabled()
            getMessage()
            EventReport.MESSAGE_PAGEVIEW.report()
        } else if (!isHidden && !isFirst) {
            checkNotifyEnabled()
            getMessage()
            EventReport.MESSAGE_PAGEVIEW.report()
        }
    }

    private fun setupRecyclerView() {
        mBind.rv.init(LinearLayoutManager(context), mAdapter)
        // The dividers are inset 90dp from the left and 20dp from the right.
        mBind.rv.addItemDecoration(
            DividerItemDecoration(requireContext()).setMarginLeft(90.dp)
                .setMarginRight(20.dp).setColor(Color.parseColor("#FFF1F1F1"))
        )
        mBind.refreshLayout.setOnRefreshListener {
            getMessage()
        }
    }

    private fun getMessage() {
        // Requested on every fetch; the imUserData observer below rebinds the list when it
        // arrives, independently of the index response.
        appViewModel.getImUserInfo()
        mViewModel.getMessageIndex {
            // Only the load-state layout changes here; its retry is the initView callback.
            loadSir.showError()
        }
    }

    /**
     *开启推送
     */
    private fun checkNotifyEnabled() {
        val isSystemNotifyEnabled = NotificationUtils.areNotificationsEnabled()
        // Re-evaluated on each visible pass, so the banner hides once notifications are enabled.
        mBind.clTips.visibility = if (isSystemNotifyEnabled) View.GONE else View.VISIBLE
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivClose -> {
                // The banner can reappear on the next visible pass if notifications are still
                // disabled.
                mBind.clTips.visibility = View.GONE
            }

            // Opens the system app-details page for this app.
            R.id.stvOpenMsg -> AppUtils.launchAppDetailsSettings()
        }
        // Every click is reported after handling, matched or not.
        ViewClickHookAop.trackViewOnClick(v)
    }

    override fun createObserver() {
        mViewModel.indexData.observeInFragment(this) {
            mBind.refreshLayout.finishRefresh()
            loadSir?.showSuccess()
            if (!isAuditAccount()) {
                // For non-audit accounts, one extra row is appended after the server rows. It is
                // added to the emitted list itself, once per handled emission.
                it.data.add(
                    MessageResponse(
                        -1,
                        getString(R.string.message_item_im_title),
                        "",
                        "",
                        0
                    )
                )
            }
            // setList replaces all adapter rows with the list.
            mAdapter.setList(it.data)
        }
        eventViewModel.imUnReadCountEvent.observe(this) {
            mAdapter.notifyDataSetChanged()
        }

        eventViewModel.imLastMsgEvent.observe(this) {
            mAdapter.notifyDataSetChanged()
        }

        // IM user data changes rebind all rows; the list contents stay the same.
        appViewModel.imUserData.observe(this) {
            mAdapter.notifyDataSetChanged()
        }
    }

}
