/*
 * Supplies the BRVAH load-more footer for a RecyclerView adapter: the root view comes from the
 * brvah_quick_view_load_more2 layout, and each load state maps to one child found by id in that
 * layout, so the layout must contain all four ids.
 */
package com.renvivo.parents.view

import android.view.View
import android.view.ViewGroup
import com.renvivo.parents.R
import com.chad.library.adapter.base.loadmore.BaseLoadMoreView
import com.chad.library.adapter.base.util.getItemView
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * 适配RecyclerView LoadMoreView
 */
class FlowerCommodityView : BaseLoadMoreView() {

     override fun getRootView(parent: ViewGroup): View {
        return parent.getItemView( R.layout.brvah_quick_view_load_more2)
    }

     override fun getLoadingView(holder: BaseViewHolder): View {
        return holder.getView(R.id.load_more_loading_view)
    }

     override fun getLoadComplete(holder: BaseViewHolder): View {
        return holder.getView(R.id.load_more_load_complete_view)
    }

     override fun getLoadEndView(holder: BaseViewHolder): View {
        return holder.getView(R.id.load_more_load_end_view)
    }

     override fun getLoadFailView(holder: BaseViewHolder): View {
        return holder.getView(R.id.load_more_load_fail_view)
    }
}
