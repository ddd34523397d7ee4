/*
 * Shows the system message list with page-based loading. Pull-to-refresh and the error page's
 * retry both go through reloadMessage, which restarts at page 0, while load-more calls getMessage
 * directly. getMessage reads and advances the private curPage counter, so both paths share that
 * state. Page 0 replaces the adapter list and drives the empty and error pages; later pages are
 * appended and control the no-more-data footer.
 */
package com.renvivo.app.ui.msg.activity

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import com.renvivo.app.R
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.base.adapter.BaseAdapter
import com.renvivo.app.app.base.adapter.CustomViewHolder
import com.renvivo.app.app.base.adapter.DividerItemDecoration
import com.renvivo.app.app.event.EventReport
import com.renvivo.app.app.ext.dp
import com.renvivo.app.app.ext.getTimeSpanByNow
import com.renvivo.app.app.ext.loadSirInit
import com.renvivo.app.app.ext.showError
import com.renvivo.app.app.ext.showSuccessOrEmpty
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.app.utils.JumpUtils
import com.renvivo.app.data.model.bean.SysMessageItem
import com.renvivo.app.databinding.ActivitySystemMessageBinding
import com.renvivo.app.ui.msg.viewmodel.MessageViewModel
import org.json.JSONObject

class SystemMessageListActivity : BaseActivity<MessageViewModel,ActivitySystemMessageBinding>() {
    /**
     * Holds the next page to request. It only advances after a successful response, so a failed
     * page is requested again on the next attempt.
     */
    private var curPage=0
    private val mAdapter: BaseAdapter<SysMessageItem> by lazy { getAdapter() }

    override fun getPageCustomProperties(): JSONObject {
        return HinaDataUtils.getProperties("系统消息")
    }

    override fun initView(savedInstanceState: Bundle?) {
        titleBar?.setTitle(getString(R.string.system_message_title))
        loadSir = mBind.flContainer.loadSirInit {
            reloadMessage()
        }
        setupRecyclerView()
        EventReport.MESSAGE_XPAGE_VIEW.trackStart()
    }

    private fun setupRecyclerView() {
        mBind.rv.adapter=mAdapter
        mBind.rv.addItemDecoration(
            DividerItemDecoration(this)
            .setMarginLeft(70.dp)
            .setMarginRight(20.dp)
            .setColor(Color.parseColor("#EBEBEB"))
        )

        mBind.refreshLayout.setOnRefreshListener {
            reloadMessage()
        }
        mBind.refreshLayout.setOnLoadMoreListener {
            getMessage()
        }
    }

    private fun reloadMessage() {
        curPage=0
        // Clears any earlier no-more-data state so that load-more works again after a refresh.
        mBind.refreshLayout.resetNoMoreData()
        getMessage()
    }

    private fun getMessage() {
        mViewModel.getSystemMessageList(curPage,{
                // curPage 0 means a fresh load: both the refresh and load-more indicators are
                // stopped and the list is replaced. If page 0 comes back empty, the empty state is
                // shown.
                if(curPage==0){
                    mBind.refreshLayout.finishRefresh()
                    mBind.refreshLayout.finishLoadMore()
                    mAdapter.setList(it.data)
                    loadSir.showSuccessOrEmpty(it.data.isEmpty())
                }else{
                    mAdapter.addData(it.data)
                    // An empty later page is still appended, which adds nothing, and marks the end
                    // of the list. curPage still advances below.
                    if(it.data.isEmpty()){
                        mBind.refreshLayout.finishLoadMoreWithNoMoreData()
                    }else{
                        mBind.refreshLayout.finishLoadMore()
                    }
                }
                // For example, when page 0 succeeds curPage becomes 1, and the following load-more
                // calls request page 1, then page 2, and so on.
                curPage++
            },
            {
                mBind.refreshLayout.finishRefresh()
                mBind.refreshLayout.finishLoadMore()
                // If a later page fails, the list stays as it is and only the indicators stop. The
                // error page appears only when the first page fails.
                if(curPage==0){
                    loadSir.showError(it.errorMsg)
                }
            })
    }

    private fun getAdapter()= object :BaseAdapter<SysMessageItem>(R.layout.item_system_message){
        override fun convert(holder: CustomViewHolder, item: SysMessageItem, index: Int) {
            // createTime is multiplied by 1000 before getTimeSpanByNow, so it is treated as
            // seconds. A null time shows as empty text.
            holder.setText(R.id.tvTitle,getTitle(item))
                .setText(R.id.tvContent,item.content)
                .setText(R.id.tvTime,item.createTime?.let { getTimeSpanByNow(it*1000) } ?: "")
                .setImageDrawable(R.id.iv,getIcon(item))
                .setOnItemClick {
                    // Items without a link do nothing when clicked.
                    item.link?.let { link -> JumpUtils.jump(link) }
                }
        }

        private fun getIcon(item:SysMessageItem) :Drawable?{
            // The icon follows the same type values as getTitle: types 2 and 3 have their own
            // drawables, and any other type falls back to the flower icon.
            return when (item.type) {
                2 -> {
                    getDrawable(R.drawable.ic_message_discover)
                }
                3 -> {
                    getDrawable(R.drawable.ic_message_vip)
                }
                else -> {
                    getDrawable(R.drawable.ic_message_flower)
                }
            }
        }

        /**
         * 2：多宝发现
         * 3：VIP
         * 其他：鲜花
         */
        private fun getTitle(item:SysMessageItem):String {
            return when (item.type) {
               2 -> {
                    getString(R.string.system_message_title_discover)
                }
                3 -> {
                    getString(R.string.system_message_title_vip)
                }
                else -> {
                    getString(R.string.system_message_title_flower)
                }
            }
        }


    }

    override fun onDestroy() {
        super.onDestroy()
        // Closes the view-tracking event opened in initView and tags it with the same fixed label
        // that getPageCustomProperties uses.
        EventReport.MESSAGE_XPAGE_VIEW.trackEnd("message_type" to "系统消息")
    }
}
