/*
 * Multi-type adapter base with item animation turned off.
 */
package com.renvivo.app.app.base.adapter

abstract class BaseDelegateMultiAdapter<T> : com.chad.library.adapter.base.BaseDelegateMultiAdapter<T, CustomViewHolder>() {

    init {
        animationEnable = false
    }

    override fun convert(holder: CustomViewHolder, item: T) {
        // The index excludes header rows, so position 3 with one header gives index 2.
        convert(holder, item, holder.adapterPosition - headerLayoutCount)
    }

    abstract fun convert(holder: CustomViewHolder, item: T, index: Int)

}
