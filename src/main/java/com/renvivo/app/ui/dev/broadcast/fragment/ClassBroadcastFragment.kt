/*
 * Lists class broadcast devices in a refreshable recycler view, showing either the configured or
 * the pending ones according to the isSet argument. initView binds each item and wires
 * pull-to-refresh and the load-state retry to refresh(), which asks the view model for the list
 * and handles failures. createObserver receives the list, fills the adapter and sets the empty or
 * success state. Only on the first result, an empty pending list moves the host activity's pager
 * to its second page.
 */
package com.renvivo.app.ui.dev.broadcast.fragment

import android.os.Bundle
import android.text.TextUtils
import com.renvivo.app.R
import com.renvivo.app.app.base.BaseFragment
import com.renvivo.app.app.base.adapter.BaseAdapter
import com.renvivo.app.app.base.adapter.CustomViewHolder
import com.renvivo.app.app.ext.color
import com.renvivo.app.app.ext.dp
import com.renvivo.app.app.ext.loadSirInit
import com.renvivo.app.app.ext.navigation
import com.renvivo.app.app.ext.showEmpty
import com.renvivo.app.app.ext.showError
import com.renvivo.app.app.ext.showLoading
import com.renvivo.app.app.ext.showSuccess
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.data.model.bean.dev.ClassBroadcast
import com.renvivo.app.databinding.ViewRecycleBinding
import com.renvivo.app.ui.dev.broadcast.activity.ClassBroadcastActivity
import com.renvivo.app.ui.dev.broadcast.vm.ClassBroadcastViewModel
import com.blankj.utilcode.util.CloneUtils
import org.json.JSONObject

class ClassBroadcastFragment : BaseFragment<ClassBroadcastViewModel, ViewRecycleBinding>() {
    companion object {
        /**
         * initView reads isSet back from these arguments, falling back to 0 when it is absent.
         */
        fun newInstance(isSet: Int): ClassBroadcastFragment {
            val fragment = ClassBroadcastFragment()
            val bundle = Bundle()
            bundle.putInt("isSet", isSet)
            fragment.arguments = bundle
            return fragment
        }

        const val REQUEST_CODE_DETAILS = 1003
    }

    override fun getPageCustomProperties(): JSONObject? {
        // The second label depends on isSet, so it matches the argument only after initView has
        // read it.
        return HinaDataUtils.getProperties("分班播报机", if (isSet == 1) "分班播报机-已配置" else "分班播报机-待配置")
    }
    
    private var adapter: BaseAdapter<ClassBroadcast>? = null

    private var isSet = 0
    /**
     * Stays true only until the first list arrives in the observer.
     */
    private var autoSwitchTab = true//自动切换到可配置tab

    override fun initView(savedInstanceState: Bundle?) {
        isSet = arguments?.getInt("isSet") ?: 0
        mBind.refreshLayout.setEnableLoadMore(false)
        adapter = object : BaseAdapter<ClassBroadcast>(
            R.layout.item_class_broadcast
        ) {
            override fun convert(holder: CustomViewHolder, item: ClassBroadcast, index: Int) {
                val className = item.className
                // The first item gets 16dp on top and the last 16dp at the bottom; others get 8dp,
                // so a single item gets 16dp on both sides.
                holder.setMargins(
                    R.id.sllContent,
                    top = if (index == 0) 16.dp else 8.dp,
                    bottom = if (index == itemCount - 1) 16.dp else 8.dp
                )
                    .setRightString(R.id.tvName, item.name ?: "")
                    .setRightString(R.id.tvNumb, item.sn ?: "")
                    .setRightString(
                        R.id.tvClass,
                        className ?: getString(R.string.class_broadcast_please_select)
                    )
                    .setRightTextColor(
                        R.id.tvClass, if (className.isNullOrEmpty()) R.color.ff999999.color
                        else R.color.ff333333.color
                    )
                    .setRightTvEllipsize(R.id.tvClass, TextUtils.TruncateAt.MIDDLE)
            }
        }
        mBind.recyclerView.adapter = adapter
        adapter?.setOnItemClickListener { adapter, view, position ->
            this.adapter?.getItem(position)?.let {
                //跳转编辑
                navigation(
                    "app/device/classBroadcastDetails",
                    REQUEST_CODE_DETAILS,
                    *arrayOf("classBroadcast" to CloneUtils.deepClone(it, ClassBroadcast::class.java))
                )
            }
        }
        mBind.refreshLayout.setOnRefreshListener {
            refresh()
        }
        // Retry from the load-state view shows loading before fetching again.
        loadSir = mBind.refreshLayout.loadSirInit { loadSir.showLoading();refresh() }
    }


    fun refresh() {
        // This lambda handles failures only; successful lists arrive through classBroadcasts.
        mViewModel.getClassBroadcasts(isSet) {
            mBind.refreshLayout.finishRefresh()
            loadSir.showError(it.errorMsg)
        }
    }

    override fun createObserver() {
        mViewModel.classBroadcasts
            .observe(this) {
                mBind.refreshLayout.finishRefresh()
                adapter?.setList(it)
                if (it.isNullOrEmpty()) {
                    loadSir.showEmpty()
                    // This casts the activity, so the fragment must be hosted by
                    // ClassBroadcastActivity.
                    if (isSet == 0 && autoSwitchTab) {
                        (activity as ClassBroadcastActivity).mBind.viewPager.setCurrentItem(1)
                    }
                } else {
                    loadSir.showSuccess()
                }
                // Cleared after any first result, so later empty refreshes keep the user on this
                // page.
                autoSwitchTab = false
            }
    }

}
