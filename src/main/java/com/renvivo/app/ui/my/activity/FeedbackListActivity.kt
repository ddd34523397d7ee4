/*
 * Shows the user's submitted feedback as a paged list backed by FeedbackViewModel, with
 * pull-to-refresh and load-more. Every load first sets the view model's curPage, either back to 1
 * or one higher, and then calls getFeedbackList. The result arrives through listData in
 * createObserver: page 1 replaces the list or shows the empty state, and later pages append rows
 * or end paging. A failure on any path switches the loadSir container to its error state. Tapping
 * a row opens its detail page, and the add button either finishes or opens the new-feedback page,
 * depending on isQuickly.
 */
package com.renvivo.app.ui.my.activity

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.renvivo.app.R
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.ext.getTimeSpanByNow
import com.renvivo.app.app.ext.init
import com.renvivo.app.app.ext.loadServiceInit
import com.renvivo.app.app.ext.navigation
import com.renvivo.app.app.ext.showEmpty
import com.renvivo.app.app.ext.showError
import com.renvivo.app.app.ext.showLoading
import com.renvivo.app.app.ext.showSuccess
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.data.model.bean.FeedbackItem
import com.renvivo.app.databinding.ActivityMyFeedbackListBinding
import com.renvivo.app.ui.my.viewmodel.FeedbackViewModel
import com.renvivo.base.ext.util.setOnClick
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hina.analytics.autotrack.aop.ViewClickHookAop
import org.json.JSONObject

/**
 * 问题反馈列表，只负责展示已反馈的问题列表。
 * [isQuickly] true:点击新增时直接 finish 返回。 false:点击新增时进入新增反馈页面。
 */
class FeedbackListActivity : BaseActivity<FeedbackViewModel, ActivityMyFeedbackListBinding>(),
    View.OnClickListener {

    /**
     * Defaults to true, so the add button only finishes this screen unless the field is set to
     * false first.
     */
    @JvmField
    var isQuickly = true

    private lateinit var mAdapter: BaseQuickAdapter<FeedbackItem, BaseViewHolder>

    override fun getPageCustomProperties(): JSONObject {
        return HinaDataUtils.getProperties("问题反馈列表")
    }

    override fun initView(savedInstanceState: Bundle?) {
        mBind.titleBar.bar.setTitle(getString(R.string.feedback))
        // The retry callback restarts from page 1, so a retry after an error never appends to
        // stale rows.
        loadSir = mBind.flContainer.loadServiceInit {
            mViewModel.curPage = 1
            loadSir.showLoading()
            mViewModel.getFeedbackList {
                loadSir.showError()
            }
        }
        setOnClick(this, mBind.ivAdd)
        setupRecyclerView()
        initData()
    }

    private fun initData() {
        // Only shows the loading state here; the first request is sent by onResume, which runs
        // after initView.
        loadSir.showLoading()
    }

    override fun onResume() {
        super.onResume()
        // Reloading page 1 on every resume refreshes the list when the user comes back from the
        // add or detail pages.
        mViewModel.curPage = 1
        mViewModel.getFeedbackList {
            loadSir.showError()
        }
    }


    /**
     * 初始化刷新与列表
     */
    private fun setupRecyclerView() {

        // 下拉刷新
        mBind.refreshLayout.setOnRefreshListener {
            mViewModel.curPage = 1
            mViewModel.getFeedbackList {
                loadSir.showError()
            }
        }
        // 上拉加载
        mBind.refreshLayout.setOnLoadMoreListener {
            // The page is raised before the request, so the observer sees curPage above 1 and
            // appends, for example page 3 after page 2.
            mViewModel.curPage++
            mViewModel.getFeedbackList {
                loadSir.showError()
            }
        }

        // 初始化 RecyclerView
        mAdapter = object :
            BaseQuickAdapter<FeedbackItem, BaseViewHolder>(R.layout.item_feedback_list) {
            override fun convert(holder: BaseViewHolder, item: FeedbackItem) {
                // createTime is scaled by 1000 before getTimeSpanByNow, so a value of 1700 becomes
                // 1700000.
                holder.setText(R.id.tvTitle, item.userName)
                    .setText(R.id.tvTime, getTimeSpanByNow(item.createTime.times(1000)))
                    .setText(
                        R.id.tvContent, item.content.ifEmpty {
                            // Empty content shows the view_details text in colorPrimary; other
                            // content uses ff333333.
                            getString(R.string.view_details)
                        }
                    )
                    .setTextColor(
                        R.id.tvContent,
                        getColor(if (item.content.isEmpty()) R.color.colorPrimary else R.color.ff333333)
                    )
            }
        }

        // The position indexes the adapter's current data, and that row's id is passed as the "id"
        // argument.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            //跳转到反馈详情
            navigation("app/my/feedbackDetail", "id" to mAdapter.data[position].id)
        }

        mBind.rv.init(LinearLayoutManager(this), mAdapter)
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivAdd -> {
                if (isQuickly) {
                    finish()
                } else {
                    navigation("app/my/feedback", "isQuickly" to false)
                }
            }
        }
        // Tracking runs after the when block for every click, including ids it does not match.
        ViewClickHookAop.trackViewOnClick(v)
    }

    override fun createObserver() {
        mViewModel.listData.observeInActivity(this) {
            loadSir.showSuccess()
            // Both finish calls are made because either a refresh or a load-more may be in
            // progress.
            mBind.refreshLayout.finishRefresh()
            mBind.refreshLayout.finishLoadMore()
            if (mViewModel.curPage == 1) {
                if (it.data.isEmpty()) {
                    loadSir.showEmpty()
                } else {
                    mAdapter.setList(it.data)
                    // Resetting lets load-more work again after an earlier page reported no more
                    // data.
                    mBind.refreshLayout.resetNoMoreData()
                }
            } else {
                if (it.data.isEmpty()) {
                    // An empty later page stops further load-more until page 1 is loaded again.
                    mBind.refreshLayout.finishLoadMoreWithNoMoreData()
                } else {
                    mAdapter.addData(it.data)
                }
            }
        }

    }


}
