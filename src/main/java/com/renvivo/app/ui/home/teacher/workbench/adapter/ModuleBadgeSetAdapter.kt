/*
 * Binds each ModuleBean to a row that shows its name, its favicon loaded through Glide with a
 * placeholder and a 500 ms cross-fade, and a switch reflecting moduleTips. Toggling the switch
 * calls the callback given to setSwitchAction with the row's current position, then reports the
 * view to the analytics hook.
 */
package com.renvivo.app.ui.home.teacher.workbench.adapter

import android.widget.CompoundButton
import android.widget.ImageView
import com.renvivo.app.R
import com.renvivo.app.data.model.bean.ModuleBean
import com.renvivo.base.getAppContext
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hina.analytics.autotrack.aop.ViewClickHookAop
import com.kyleduo.switchbutton.SwitchButton

class ModuleBadgeSetAdapter(
    data: ArrayList<ModuleBean>
) : BaseQuickAdapter<ModuleBean, BaseViewHolder>(
    R.layout.item_module_badge_set,
    data
) {
    /**
     * Starts as a no-op, so toggles made before setSwitchAction is called do nothing.
     */
    private var mSwitchAction: (CompoundButton, Boolean, position: Int) -> Unit = { _, _, _ -> }

    override fun convert(holder: BaseViewHolder, item: ModuleBean) {
        holder.setText(R.id.tvName, item.name)
        Glide.with(getAppContext()).load(item.favicon).placeholder(R.drawable.icon_placeholder)
            .transition(DrawableTransitionOptions.withCrossFade(500))
            .into(holder.getView<ImageView>(R.id.ivIcon))

        // Only a moduleTips of exactly 1 shows the switch on; 0 or any other value shows it off.
        holder.getView<SwitchButton>(R.id.sb).isChecked = item.moduleTips == 1

        holder.getView<SwitchButton>(R.id.sb).setOnCheckedChangeListener { buttonView, isChecked ->
            mSwitchAction(buttonView, isChecked, holder.adapterPosition)
            ViewClickHookAop.trackViewOnClick(buttonView)
        }
    }

    /**
     * Replaces the callback for all rows, including those already bound, since each listener reads
     * the field when it fires.
     */
    fun setSwitchAction(switchAction: (sb: CompoundButton, isChecked: Boolean, position: Int) -> Unit) {
        this.mSwitchAction = switchAction
    }

}
