/*
 * Supplies the load-more footer for an adapter from one inflated layout. Each state getter returns
 * a different child view of that layout, and the base class switches among them as loading
 * progresses, completes, ends or fails.
 */
package com.renvivo.app.app.weight.recyclerview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.renvivo.app.R
import com.chad.library.adapter.base.loadmore.BaseLoadMoreView
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class CustomLoadMoreView : BaseLoadMoreView() {

    override fun getRootView(parent: ViewGroup): View {
        // Passing false attaches nothing here; the parent only provides layout params, and the
        // adapter adds the view itself.
        return LayoutInflater.from(parent.context)
            .inflate(R.layout.view_footer_short_video, parent, false)
    }

    override fun getLoadingView(holder: BaseViewHolder): View{
        return holder.getView(R.id.layoutLoading)
    }

    override fun getLoadComplete(holder: BaseViewHolder): View {
        return holder.getView(R.id.layoutLoadComplete)
    }

    override fun getLoadEndView(holder: BaseViewHolder): View {
        return holder.getView(R.id.layoutLoadEnd)
    }

    override fun getLoadFailView(holder: BaseViewHolder): View {
        return holder.getView(R.id.layoutLoadFail)
    }

}
