/*
 * Lists the users who have or have not read one moment, chosen by the isRead argument, in a paged
 * list with pull-to-refresh and load-more. Read users are fetched by cursor and unread users by
 * page number. getPageData sends the request, and the observers in createObserver fill the
 * adapter, report the total to a BrowseStatisticsActivity host and close the refresh state.
 * Refresh resets both page and cursor first, so the next response is handled as a first page.
 */
package com.renvivo.app.ui.moment.fragment

import android.os.Bundle
import com.renvivo.app.R
import com.renvivo.app.app.base.BaseFragment
import com.renvivo.app.app.base.adapter.BaseAdapter
import com.renvivo.app.app.base.adapter.CustomViewHolder
import com.renvivo.app.app.ext.loadSirInit
import com.renvivo.app.app.ext.showError
import com.renvivo.app.app.ext.showSuccessOrEmpty
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.data.model.bean.moment.MomentReaderUser
import com.renvivo.app.databinding.FragmentMomentReadUserBinding
import com.renvivo.app.ui.moment.activity.BrowseStatisticsActivity
import com.renvivo.app.ui.moment.viewmodel.MomentViewModel
import com.renvivo.base.network.AppException
import org.json.JSONObject

class MomentStatisticsFragment :
    BaseFragment<MomentViewModel, FragmentMomentReadUserBinding>() {

    private var momentId: String = ""
    private var isRead: Boolean = true
    /**
     * Page number for the unread list; it starts at 1 and goes up once per response.
     */
    private var page: Int = 1
    /**
     * Cursor for the read list; null marks the next response as a first page, after which it holds
     * the server's nextCursor.
     */
    private var cursor: String? = null
    private val mAdapter: BaseAdapter<MomentReaderUser> by lazy { getAdapter() }
    private var typeName: String = "动态统计已读"

    override fun getPageCustomProperties(): JSONObject {
        return HinaDataUtils.getProperties(typeName, typeName)
    }


    companion object {
        fun newInstance(momentId: String?, isRead: Boolean): MomentStatisticsFragment {
            val fragment = MomentStatisticsFragment()
            val bundle = Bundle().apply {
                // A null id is stored as an empty string, so initView never reads null.
                putString("momentId", momentId ?: "")
                putBoolean("isRead", isRead)
            }
            fragment.arguments = bundle
            return fragment
        }
    }


    override fun initView(savedInstanceState: Bundle?) {
        momentId = arguments?.getString("momentId").orEmpty()
        // Falls back to the read list when no arguments were set.
        isRead = arguments?.getBoolean("isRead") ?: true

        mBind.rv.adapter = mAdapter
        mBind.refreshLayout.apply {
            setOnRefreshListener {
                page = 1
                cursor = null
                getPageData()
            }
            setOnLoadMoreListener {
                getPageData()
            }
        }

        // getPageData is handed to loadSirInit as the load callback.
        loadSir = mBind.refreshLayout.loadSirInit(::getPageData)

    }

    override fun createObserver() {
        mViewModel.apply {
            mMomentReaders.observe(this@MomentStatisticsFragment) {
                // A null cursor means this response answers a refresh or first load, so it
                // replaces the list and updates the count; later responses only append non-empty
                // data.
                if (cursor == null) {
                    mAdapter.setList(it.data)
                    (activity as? BrowseStatisticsActivity)?.updateReadCount(it.total ?: 0)
                    loadSir.showSuccessOrEmpty(it.data.isEmpty())
                } else if (it.data.isNotEmpty()) {
                    mAdapter.addData(it.data)
                }

                // Kept so the next load-more continues from where this response ended.
                cursor = it.nextCursor
                mBind.refreshLayout.finishRefresh()
                mBind.refreshLayout.finishLoadMore()

                // An empty response or a missing next cursor stops load-more. getPageData
                // re-enables it before each request.
                if (it.data.isEmpty() || it.nextCursor.isNullOrEmpty()) {
                    mBind.refreshLayout.finishLoadMoreWithNoMoreData()
                }
            }

            mMomentUnReaders.observe(this@MomentStatisticsFragment) {
                // Example: the first load sends page 1, so page<=1 replaces the list; the
                // increment then makes load-more ask for page 2, and that response is appended.
                if (page <= 1) {
                    mAdapter.setList(it.data)
                    (activity as? BrowseStatisticsActivity)?.updateUnReadCount(it.total ?: 0)
                    loadSir.showSuccessOrEmpty(it.data.isEmpty())
                } else if (it.data.isNotEmpty()) {
                    mAdapter.addData(it.data)
                }

                page++
                mBind.refreshLayout.finishRefresh()
                mBind.refreshLayout.finishLoadMore()

                // Unlike the read list, paging stops only when a page comes back empty.
                if (it.data.isEmpty()) {
                    mBind.refreshLayout.finishLoadMoreWithNoMoreData()
                }
            }
        }
    }


    private fun getPageData() {
        mBind.refreshLayout.resetNoMoreData()
        if (isRead) {
            mViewModel.getMomentReaders(momentId, cursor, ::onFail)
        } else {
            mViewModel.getMomentUnReaders(momentId, page, ::onFail)
        }
    }

    private fun onFail(err: AppException) {
        // Failures from either list go to the status layer with the exception's message.
        loadSir.showError(err.errorMsg)
    }

    private fun getAdapter(): BaseAdapter<MomentReaderUser> {
        return object : BaseAdapter<MomentReaderUser>(R.layout.item_moment_statistics) {
            override fun convert(holder: CustomViewHolder, item: MomentReaderUser, index: Int) {
                // A null name shows as empty text, and ivAvatar falls back to icon_def_avatar.
                holder.setText(R.id.tvName, item.userName.orEmpty())
                    .setImageUrl(R.id.ivAvatar, item.userAvatar, R.drawable.icon_def_avatar)
            }
        }
    }
}
