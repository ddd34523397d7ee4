/*
 * Lists the parents currently watching the live stream identified by liveID and platform. initView
 * wires the title bar, the adapter and the load-state wrapper, then makes the first request.
 * createObserver receives the result through mWatchUser and switches the page between the empty
 * and content states. Failures come back through the request's error callback and show the error
 * state.
 */
package com.renvivo.app.ui.lives.activity

import android.os.Bundle

import com.renvivo.app.R
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.base.adapter.BaseAdapter
import com.renvivo.app.app.base.adapter.CustomViewHolder
import com.renvivo.app.app.event.EventReport
import com.renvivo.app.app.ext.navigation
import com.renvivo.app.app.ext.showEmpty
import com.renvivo.app.app.ext.showError
import com.renvivo.app.app.ext.showLoading
import com.renvivo.app.app.ext.showSuccess
import com.renvivo.app.app.ext.loadServiceInit
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.app.weight.title.DefaultTitleBarListener
import com.renvivo.app.data.model.bean.lives.WatchParentInfo
import com.renvivo.app.databinding.ActivityBabyOnlineParentsWatchListBinding
import com.renvivo.app.ui.lives.vm.StatisticsViewModel

import org.json.JSONObject

class ParentsWatchListActivity : BaseActivity<StatisticsViewModel, ActivityBabyOnlineParentsWatchListBinding>() {

    @JvmField
    var liveID:String = ""
    @JvmField
    var platform = 0
    private lateinit var adapter: BaseAdapter<WatchParentInfo>
    override fun getPageCustomProperties(): JSONObject {
        return HinaDataUtils.getProperties("正在观看的家长")
    }
    override fun initView(savedInstanceState: Bundle?) {
        titleBar?.setTitle(R.string.title_baby_online_parents_watching)
        titleBar?.setRightTitle(R.string.title_baby_online_watch_statis)
        // The right-hand title opens the watch statistics page and reports the matching analytics
        // event.
        titleBar?.setOnTitleBarListener(DefaultTitleBarListener(onRightClick = {
            navigation("app/babyOnline/watchStatistics")
            EventReport.SUNSHINEBABY_HOMEGE_WATCHING_STATISTICS.report()
        }))
        adapter = object : BaseAdapter<WatchParentInfo>(R.layout.item_baby_online_parent_watch){
            override fun convert(holder: CustomViewHolder, item: WatchParentInfo, index: Int) {
                // Each row shows the student's name with the relation in full-width parentheses,
                // next to the parent's avatar.
                holder.setText(R.id.tvName,"${item.studentName}（${item.relation}）")
                    .setAvatar(R.id.ivAvatar,item.parentAvatar)
            }
        }
        mBind.recyclerView.adapter = adapter
        // loadSir is assigned before any request is made, so the error and result handlers always
        // have a state view to update. Its retry action shows loading and asks again.
        loadSir = mBind.recyclerView.loadServiceInit {
            loadSir.showLoading()
            getCameraWatchUsers()
        }
        getCameraWatchUsers()
    }

    private fun getCameraWatchUsers(){
        mViewModel.getCameraWatchUsers(platform,liveID){
            loadSir.showError(it.errorMsg)
        }
    }

    override fun createObserver() {
        mViewModel.mWatchUser.observe(this) {
            adapter.setList(it.users)
            // The list is set even when it is empty, so old rows are cleared before the empty
            // state shows.
            if (it.users.isNullOrEmpty()){
                loadSir.showEmpty()
            }else{
                loadSir.showSuccess()
            }
        }
    }
}
