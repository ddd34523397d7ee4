/*
 * Shows moments either for a typed keyword or, when labelId is set, for that one label, and loads
 * them in pages through a pull-to-refresh layout. Every search goes through searchDynamic, which
 * saves the keyword in a stored history of at most five entries, clears the paging cursor and asks
 * the view model for a list. The observer in createObserver replaces the list when the cursor is
 * empty and appends to it otherwise. Like taps change the item only after the request's callback,
 * then broadcast the change through eventViewModel, and changes broadcast while this page is not
 * resumed are merged back into the adapter.
 */
package com.renvivo.app.ui.moment.activity

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import androidx.lifecycle.Lifecycle
import com.renvivo.app.R
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.base.adapter.BaseAdapter
import com.renvivo.app.app.base.adapter.CustomViewHolder
import com.renvivo.app.app.base.adapter.DividerItemDecoration
import com.renvivo.app.app.event.EventReport
import com.renvivo.app.app.eventViewModel
import com.renvivo.app.app.ext.launch
import com.renvivo.app.app.ext.loadServiceInit
import com.renvivo.app.app.ext.showEmpty
import com.renvivo.app.app.ext.showError
import com.renvivo.app.app.ext.showLoading
import com.renvivo.app.app.ext.showToast
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.app.utils.MmkvConstant
import com.renvivo.app.app.utils.getMmkvObjectToList
import com.renvivo.app.app.utils.putMmkvObject
import com.renvivo.app.data.model.event.MomentListRefreshEvent
import com.renvivo.app.data.model.event.MomentRefreshOption
import com.renvivo.app.databinding.ActivityMomentSearchBinding
import com.renvivo.app.ui.ReactNativeActivity
import com.renvivo.app.ui.moment.adapter.MomentListAdapter
import com.renvivo.app.ui.moment.viewmodel.MomentViewModel
import com.renvivo.base.ext.util.dp2px
import com.renvivo.base.ext.util.setOnClick
import com.renvivo.base.ext.view.gone
import com.renvivo.base.ext.view.visible
import com.renvivo.base.ext.view.visibleOrGone
import com.blankj.utilcode.util.KeyboardUtils
import com.hina.analytics.autotrack.aop.ViewClickHookAop
import com.scwang.smart.refresh.layout.constant.RefreshState
import org.json.JSONObject

/**
 * 动态搜索页，传入labelId时展示该标签下的动态
 */
class SearchMomentActivity : BaseActivity<MomentViewModel,ActivityMomentSearchBinding>() ,View.OnClickListener{

    /**
     * Storage key for the search history. It is assigned early in initView, before any history
     * read, so touching it earlier would throw.
     */
    private lateinit var mmkvKey:String
    /**
     * Search history, newest first. searchDynamic caps it at five entries, and setHistoryAdapter
     * reloads it from storage each time.
     */
    private var searchData = arrayListOf<String>()
    private lateinit var adapter: BaseAdapter<String>
    val mMomentAdapter: MomentListAdapter by lazy { MomentListAdapter() }

    @JvmField
    var labelId              = ""
    @JvmField
    var labelName            = ""

    override fun getPageCustomProperties(): JSONObject ?{
        return HinaDataUtils.getProperties("动态搜索")
    }

    override fun initView(savedInstanceState: Bundle?) {

        // In label mode the search bar and history panel are hidden, and the request is narrowed
        // to a one-element label list.
        if (labelId.isNotEmpty()) {
            titleBar?.title = labelName
            titleBar.visible()
            mBind.llSearch.gone()
            mBind.layoutSearch.gone()
            mViewModel.momentListRequest.labelID = arrayListOf()
            mViewModel.momentListRequest.labelID?.add(labelId)
        }

        mmkvKey = MmkvConstant.MOMENT_SEARCH_HISTORY_DATA
        // Storage yields null when nothing is saved or the history was cleared, so an empty list
        // is used instead.
        searchData = mmkvKey.getMmkvObjectToList<String>() ?: arrayListOf()

        setOnClick(arrayOf(mBind.ivReturn,mBind.tvSearch,mBind.ivDel,mBind.ivDelHistory))

        // Only gaining focus reloads and shows the history panel. Losing focus leaves it as it is.
        mBind.etSearch.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                setHistoryAdapter()
            }
        }

        // Only the IME search action starts a search. Returning false for other actions leaves
        // them to the default handling.
        mBind.etSearch.setOnEditorActionListener { textView, i, keyEvent ->
            if (i == EditorInfo.IME_ACTION_SEARCH) {
                searchDynamic()
                true
            } else {
                false
            }
        }

        //监听输入变化
        mBind.etSearch.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // The clear button is visible only while the field has text.
                mBind.ivDel.visibleOrGone("${mBind.etSearch.text}".isNotEmpty())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { }
        })
        mBind.recyclerSearch.addItemDecoration(
            DividerItemDecoration(this, true).apply {
                setMarginLeft(dp2px(18)).setColor(Color.parseColor("#EFEFEF"))
            }
        )
        adapter = object : BaseAdapter<String>(R.layout.item_moment_search) {
            override fun convert(holder: CustomViewHolder, item: String, index: Int) {
                holder.setText(R.id.tvValue, item)
            }
        }
        // Tapping a history entry fills the field and searches. searchDynamic then moves that
        // entry to the front of the history.
        adapter.setOnItemClickListener { _, _, position ->
            mBind.etSearch.setText(adapter.getItem(position))
            mViewModel.momentListRequest.keywords = "${mBind.etSearch.text}"
            searchDynamic()
        }
        mBind.recyclerSearch.adapter = adapter

        mMomentAdapter.addChildClickViewIds(
            R.id.ivAvatar,
            R.id.ivMore,
            R.id.ivLike
        )
        mMomentAdapter.setOnItemChildClickListener { _, view, position ->
            val momentInfo = mMomentAdapter.getItem(position)
            when (view.id) {
                R.id.ivAvatar -> {
                    // userRole 1 opens the teacher detail route. Any other role opens the
                    // student-parent route, which also carries studentId.
                    if (momentInfo.userRole == 1) {
                        ReactNativeActivity.start(this, "ContactStack?initialRoute=TeacherDetailScreen&id=${momentInfo.userID}")
                    } else {
                        ReactNativeActivity.start(this, "ContactStack?initialRoute=StudentParentDetailScreen&id=${momentInfo.userID}&studentId=${momentInfo.studentId}")
                    }
                }

                R.id.ivLike -> { //点赞
                    // The requested state is the opposite of the current one, and the local item
                    // is flipped only in the callback. Example: with isLike 0 and likeCount 3, 1
                    // is sent, then isLike becomes 1, likeCount 4, likeAnim is set, LIKE is posted
                    // and the like is reported.
                    mViewModel.setMomentLike(momentInfo.momentID, if (momentInfo.isLike == 1) 0 else 1) {
                        momentInfo.isLike = if (momentInfo.isLike == 1) 0 else 1
                        if (momentInfo.isLike == 1) {
                            momentInfo.likeAnim = true
                        }
                        momentInfo.likeCount += if (momentInfo.isLike == 1) 1 else -1
                        mMomentAdapter.likeAnim(momentInfo, view as ImageView)

                        // This page's own event observer skips events while the page is resumed,
                        // so this post does not apply the change a second time here.
                        eventViewModel.momentEvent.postValue(
                            MomentListRefreshEvent(
                                if (momentInfo.isLike == 1) MomentRefreshOption.LIKE else MomentRefreshOption.UN_LIKE,
                                momentInfo
                            )
                        )

                        //上报点赞事件
                        if (momentInfo.isLike == 1)
                            EventReport.MOMENTS_INTERACTIVEDATA.report(
                                   "moment_Interaction_type" to "点赞"
                               )

                    }
                }
            }
        }
        mBind.recyclerView.adapter = mMomentAdapter

        // Refresh clears the cursor so the result replaces the list. Load-more keeps the cursor so
        // the result is appended.
        mBind.refreshLayout.setOnRefreshListener {
            mViewModel.momentListRequest.lastMomentID = null
            mViewModel.getMomentList()
        }

        mBind.refreshLayout.setOnLoadMoreListener {
            mViewModel.getMomentList()
        }
        // The retry action of the error or empty state shows loading and runs the current search
        // again.
        loadSir = mBind.recyclerView.loadServiceInit {
            // 显示loading
            loadSir.showLoading()
            searchDynamic()
        }

        // Label mode loads at once. Keyword mode focuses the input and shows the history instead.
        if (labelId.isNotEmpty()) {
            searchDynamic()
        } else {
            mBind.etSearch.requestFocus()
            setHistoryAdapter()
        }
    }

    override fun createObserver() {

        // On failure, a first-page request (empty cursor) re-enables both gestures and shows the
        // error state. Whichever refresh or load-more animation is running then ends as failed.
        mViewModel.momentList.observeInActivity(this,false, onError ={
            showToast(it.errorMsg)
            if (mViewModel.momentListRequest.lastMomentID.isNullOrEmpty()) {
                mBind.refreshLayout.setEnableRefresh(true)
                mBind.refreshLayout.setEnableLoadMore(true)
                loadSir?.showError(it.errorMsg)
            }

            if (mBind.refreshLayout.state == RefreshState.Refreshing) {
                mBind.refreshLayout.finishRefresh(false)
            } else if (mBind.refreshLayout.state == RefreshState.Loading) {
                mBind.refreshLayout.finishLoadMore(false)
            }
        }) {
            // Every successful result re-enables both gestures and hides the history panel.
            mBind.refreshLayout.setEnableRefresh(true)
            mBind.refreshLayout.setEnableLoadMore(true)
            mBind.layoutSearch.visibility = View.GONE
            // An empty cursor means this is the first page, so the list is replaced. An empty
            // first page disables both gestures and shows the empty state, whose retry searches
            // again.
            if (mViewModel.momentListRequest.lastMomentID.isNullOrEmpty()) {
                mBind.refreshLayout.finishRefresh()
                mMomentAdapter.setList(it.data)

                if (it.data.isEmpty()) {
                    mBind.refreshLayout.setEnableRefresh(false)
                    mBind.refreshLayout.setEnableLoadMore(false)
                    loadSir.showEmpty()
                } else {
                    loadSir?.showSuccess()
                }
            } else {
                // A later page is appended. An empty page marks that there is no more data.
                mMomentAdapter.addData(it.data)

                if (it.data.isEmpty()) mBind.refreshLayout.finishLoadMoreWithNoMoreData()
                else mBind.refreshLayout.finishLoadMore()
            }

            // The cursor moves to the last item's momentID, and an empty page leaves it unchanged.
            // Example: a page ending in id "c" makes the next load-more request start after "c".
            if (it.data.size > 0)
                mViewModel.momentListRequest.lastMomentID = it.data[it.data.size - 1].momentID
        }

        eventViewModel.momentEvent.observe(this) {

            // 当前页面可见时的变更由本页自己处理
            if (lifecycle.currentState == Lifecycle.State.RESUMED) return@observe

            when (it.option) {
                //删除
                MomentRefreshOption.DELETE -> {
                    // Removes the first element equal to the event's item, then redraws the whole
                    // list.
                    mMomentAdapter.data.remove(it.momentInfo)
                    mMomentAdapter.notifyDataSetChanged()
                }

                else -> {
                    val momentInfo = it.momentInfo
                    var index = -1

                    // Scans for the first element equal to the event's item and copies the like,
                    // comment and recommend fields into it. return@launch ends the scan at that
                    // match, and complete redraws only that row if one was found.
                    mViewModel.launch({
                        mMomentAdapter.data.forEachIndexed { i, data ->
                            if (data == momentInfo) {
                                index = i
                                data.isLike = momentInfo.isLike
                                data.likeCount = momentInfo.likeCount
                                data.commentCount = momentInfo.commentCount
                                data.recommendType = momentInfo.recommendType

                                return@launch
                            }
                        }

                    }, complete = {
                        if (index > -1) {
                            mMomentAdapter.notifyItemChanged(index)
                        }
                    })

                }
            }
        }

        // Each item the adapter emits is reported through the view model. Once the callback runs,
        // it is removed from the adapter's reportMap.
        mMomentAdapter.waitReportLiveData.observe(this) {
            //提交上报
            mViewModel.reportMomentView(it) { _ ->
                mMomentAdapter.reportMap.remove(it)
            }
        }
    }

    private fun setHistoryAdapter(){
        // Reloading from storage makes a cleared history show as empty, not as the old in-memory
        // list.
        searchData = mmkvKey.getMmkvObjectToList<String>() ?: arrayListOf()
        adapter.setList(searchData)
        mBind.layoutSearch.visibility = View.VISIBLE
    }

    private fun searchDynamic(){
        // Hides the keyboard and drops focus, so tapping the field again regains focus and reopens
        // the history.
        KeyboardUtils.hideSoftInput(this)
        mBind.etSearch.clearFocus()
        val searchStr = mBind.etSearch.text.toString()
        mViewModel.momentListRequest.keywords = searchStr
        // An empty keyword still searches but is not recorded. A repeated keyword moves to the
        // front, and a new keyword at full capacity drops the oldest. Example: [a,b,c,d,e] plus
        // "f" gives [f,a,b,c,d], while "c" gives [c,a,b,d,e].
        if (searchStr.isNotEmpty()){
            if (searchData.contains(searchStr)){
                searchData.remove(searchStr)
            }else{
                if (searchData.size >= 5){
                    searchData.removeAt(searchData.size - 1)
                }
            }
            searchData.add(0,searchStr)
            mmkvKey.putMmkvObject(searchData)
        }

        // Resetting the cursor makes the observer treat the result as a first page.
        mViewModel.momentListRequest.lastMomentID = null
        mViewModel.getMomentList()
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.ivReturn ->{
                finish()
            }
            R.id.tvSearch ->{ //搜索
                searchDynamic()
            }
            // Clearing the text makes the text watcher hide this button. Requesting focus reopens
            // the history only if the field did not already have focus.
            R.id.ivDel ->{
                mBind.etSearch.requestFocus()
                mBind.etSearch.setText("")
            }
            R.id.ivDelHistory ->{ //清空历史记录
                // Storing null clears the history, and setHistoryAdapter then falls back to an
                // empty list.
                mmkvKey.putMmkvObject(null)
                setHistoryAdapter()
            }
        }
        // Click tracking runs after every click this listener receives, whatever the view id.
        ViewClickHookAop.trackViewOnClick(v)
    }
}
