/*
 * Lists the text templates of the category given to newInstance. The first page loads lazily with
 * refresh true, and the load-more listener asks for further pages with refresh false. Each state
 * update either replaces or extends the list and then sets the load-more footer. A tap passes the
 * item to the host activity only if the host implements the callback.
 */
package com.renvivo.app.ui.moment.fragment

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.renvivo.app.R
import com.renvivo.app.app.base.BaseFragment
import com.renvivo.app.app.base.adapter.BaseAdapter
import com.renvivo.app.app.base.adapter.CustomViewHolder
import com.renvivo.app.app.ext.init
import com.renvivo.app.data.model.bean.TextTemplate
import com.renvivo.app.databinding.FragmentMomentTextTemplateListBinding
import com.renvivo.app.ui.moment.activity.OnClickTextTemplateCallback
import com.renvivo.app.ui.moment.viewmodel.TextTemplateViewModel

/**
 * One category's text templates, paged by the last template id; a tap hands the template to the
 * hosting page through [OnClickTextTemplateCallback].
 */
class TextTemplateListFragment : BaseFragment<TextTemplateViewModel, FragmentMomentTextTemplateListBinding>() {

    companion object {
        /**
         * The id is stored in the arguments, so it survives when the fragment is re-created.
         */
        fun newInstance(categoryId: String): TextTemplateListFragment {
            return TextTemplateListFragment().apply {
                arguments = Bundle().apply { putString("categoryId", categoryId) }
            }
        }
    }

    /**
     * Read from the arguments on each access; with none set, the category is "0".
     */
    private val categoryId get() = arguments?.getString("categoryId") ?: "0"

    private val adapter = object : BaseAdapter<TextTemplate>(R.layout.item_moment_text_template) {
        override fun convert(holder: CustomViewHolder, item: TextTemplate, index: Int) {
            holder.setText(R.id.tvContent, item.content)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // A host that does not implement the callback makes the tap do nothing.
        adapter.setOnItemClickListener { _, _, position ->
            (activity as? OnClickTextTemplateCallback)?.onClickTemplate(adapter.getItem(position))
        }
        adapter.loadMoreModule.setOnLoadMoreListener {
            mViewModel.getTextTemplateData(false, categoryId)
        }
        mBind.recyclerView.init(LinearLayoutManager(context), adapter)
    }

    override fun lazyLoadData() {
        mViewModel.getTextTemplateData(true, categoryId)
    }

    override fun createObserver() {
        mViewModel.templateDataState.observe(viewLifecycleOwner) {
            // The data is applied before the footer state, so a failed page can still add or
            // replace rows.
            if (it.isRefresh) adapter.setList(it.listData) else adapter.addData(it.listData)
            when {
                // A failure takes precedence over hasMore, and the footer offers a retry instead
                // of ending.
                !it.isSuccess -> adapter.loadMoreModule.loadMoreFail()
                it.hasMore -> adapter.loadMoreModule.loadMoreComplete()
                else -> adapter.loadMoreModule.loadMoreEnd()
            }
        }
    }
}
