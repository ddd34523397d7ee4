package com.renvivo.app.app.base.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule

abstract class BaseAdapter<T>(
    layoutResId: Int,
    data: MutableList<T>? = mutableListOf()
) : BaseQuickAdapter<T, CustomViewHolder>(layoutResId, data), LoadMoreModule {

    override fun convert(holder: CustomViewHolder, item: T) {
        // The index excludes header rows: adapterPosition 3 with 1 header gives index 2. A full
        // bind calls both overloads, the four-argument one with null payloads.
        convert(holder, item, holder.adapterPosition - headerLayoutCount)
        convert(holder, item, holder.adapterPosition - headerLayoutCount, null)
    }

    override fun convert(holder: CustomViewHolder, item: T, payloads: List<Any>) {
        // A partial refresh only reaches the four-argument overload.
        convert(holder, item, holder.adapterPosition - headerLayoutCount, payloads)
    }

    /**
     * 绑定数据
     * @param holder CustomViewHolder
     * @param item 数据
     * @param index 数据index
     */
    abstract fun convert(holder: CustomViewHolder, item: T, index: Int)
    /**
     * 绑定数据
     * @param holder CustomViewHolder
     * @param item 数据
     * @param index 数据index
     * @param payloads 局部刷新
     */
    open fun convert(holder: CustomViewHolder, item: T, index: Int, payloads: List<Any>?) {}
}
