/*
 * Shows one category of messages with the newest at the bottom, and loads older pages in from the
 * top. initView sets up the retry action and the pull gesture, then asks MessageViewModel for the
 * list. Results arrive through listData in createObserver, which checks the view model's curPage
 * to decide whether to replace the list or prepend to it, so curPage must be set before each
 * request. A view-tracking event opens in initView and closes in onDestroy.
 */
package com.renvivo.app.ui.msg.activity

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.renvivo.app.R
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.event.EventReport
import com.renvivo.app.app.ext.init
import com.renvivo.app.app.ext.loadServiceInit
import com.renvivo.app.app.ext.navigation
import com.renvivo.app.app.ext.showEmpty
import com.renvivo.app.app.ext.showError
import com.renvivo.app.app.ext.showLoading
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.app.utils.JumpUtils
import com.renvivo.app.databinding.ActivityMessageListBinding
import com.renvivo.app.ui.msg.adapter.MessageListAdapter
import com.renvivo.app.ui.msg.viewmodel.MessageViewModel
import org.json.JSONObject

class MessageListActivity : BaseActivity<MessageViewModel,ActivityMessageListBinding>() {
    /**
     * These public fields are read by initView, getPageCustomProperties and onDestroy, so they
     * need their values before initView runs. cateId also chooses what a click opens: only "1" and
     * "2" lead anywhere.
     */
    @JvmField var cateName=""
    @JvmField var cateId=""

    override fun getPageCustomProperties(): JSONObject {
        return HinaDataUtils.getProperties(cateName)
    }

    override fun initView(savedInstanceState: Bundle?) {
        mBind.titleBar.bar.setTitle(cateName)
        // Retry goes back to page 1 so that the observer replaces the list instead of prepending
        // to it.
        loadSir = mBind.flContainer.loadServiceInit {
            //点击重试时触发的操作
            loadSir.showLoading()
            mViewModel.curPage=1
            mViewModel.getMessageList(cateId){
                loadSir.showError()
            }
        }
        setupRecyclerView()
        initData()
        EventReport.MESSAGE_XPAGE_VIEW.trackStart()
    }

    private fun initData() {
        loadSir.showLoading()
        mViewModel.getMessageList(cateId){
           loadSir.showError()
        }
    }

    private val mAdapter by lazy { MessageListAdapter(arrayListOf()) }
    private fun setupRecyclerView() {
        mBind.refreshLayout.setOnRefreshListener {
            // Pulling down fetches the next, older page rather than reloading, and createObserver
            // puts its rows above the current ones.
            mViewModel.curPage+=1
            mViewModel.getMessageList(cateId){
                loadSir.showError()
            }
        }
        val manager= LinearLayoutManager(this)
        mAdapter.addChildClickViewIds(R.id.mShadowLayout)
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            when(cateId){
                "1"->{
                    //动态
                    navigation("app/moment/details", "momentId" to mAdapter.data[position].bizId)
                }
                "2" ->{
                    //任务
                    JumpUtils.rnBabyTask(this,mAdapter.data[position].bizId)
                }
            }
        }
        mBind.rv.init(manager,mAdapter)
    }

    override fun createObserver() {
        mViewModel.listData.observeInActivity(this){
            loadSir?.showSuccess()
            mBind.refreshLayout.finishRefresh()
            // Each page is reversed before it is shown. For example, page 1 [A,B] shows as [B,A],
            // and page 2 [C,D] is inserted at index 0 as [D,C], giving [D,C,B,A].
            if(mViewModel.curPage==1){
                //刷新
                if(it.data.isEmpty()){
                    loadSir?.showEmpty()
                }else{
                    //列表反转
                    it.data.reverse()
                    //更新数据
                    mAdapter.setList(it.data)
                }
                //定位到最后一条
                mBind.rv.scrollToPosition(mAdapter.data.size-1)
            }else{
                //加载更多
                if(it.data.isEmpty()){
                    // An empty later page stops the refresh and marks the layout as having no more
                    // data.
                    mBind.refreshLayout.finishRefreshWithNoMoreData()
                }else{
                    //列表反转
                    it.data.reverse()
                    //在头部添加新数据
                    mAdapter.addData(0,it.data)
                }
            }

        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The tracking event is tagged with cateName, so the same category label is used here as
        // in getPageCustomProperties.
        EventReport.MESSAGE_XPAGE_VIEW.trackEnd("message_type" to cateName)
    }
}
