package com.renvivo.app.ui.home.teacher.workbench.adapter

import android.widget.ImageView
import com.renvivo.app.R
import com.renvivo.app.app.base.adapter.BaseAdapter
import com.renvivo.app.app.base.adapter.CustomViewHolder
import com.renvivo.app.app.ext.getString
import com.renvivo.app.data.model.bean.ModuleBean
import com.renvivo.app.data.model.bean.lives.ServiceStatus
import com.renvivo.base.getAppContext
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

class ModuleGridAdapter(
    data: ArrayList<ModuleBean>,
    var schoolSunshineBabyOpenStatus: ServiceStatus? = null,
) : BaseAdapter<ModuleBean>(R.layout.item_workbench_module_grid, data) {

    // 热门模块分类使用的adapter时为true，其余为false
    private var mIsHotCategory: Boolean = false

    /**
     * This constructor leaves schoolSunshineBabyOpenStatus null, so the baby-online item always
     * shows as not enabled.
     */
    constructor(
        data: ArrayList<ModuleBean>,
        isHotCategory: Boolean
    ) : this(data) {
        mIsHotCategory = isHotCategory
    }

    override fun convert(holder: CustomViewHolder, item: ModuleBean, index: Int) {
        holder.setText(R.id.tvName, item.name)
        if (mIsHotCategory){
            // In the hot category the last slot is the add-module entry. It always gets the fixed
            // add icon instead of its favicon.
            if (holder.adapterPosition == data.size -1){
                holder.setImageResource(R.id.ivIcon,R.drawable.icon_work_add_module)
            }else{
                Glide.with(getAppContext()).load(item.favicon).placeholder(R.drawable.icon_placeholder)
                    .transition(DrawableTransitionOptions.withCrossFade(500))
                    .into(holder.getView<ImageView>(R.id.ivIcon))
            }
        }else{
            Glide.with(getAppContext()).load(item.favicon).placeholder(R.drawable.icon_placeholder)
                .transition(DrawableTransitionOptions.withCrossFade(500))
                .into(holder.getView<ImageView>(R.id.ivIcon))
        }
        // Views are recycled, so both badges are hidden first and then re-shown only where they
        // apply.
        holder.setGone(R.id.tvNew, R.id.tvUnreadNumber)
        // Badge priority: the new tag wins over the baby-online status, which wins over the unread
        // count.
        if (item.isNew == 1) {
            holder.setVisible(R.id.tvNew)
        } else if (setBabyOnlineState(item.router, schoolSunshineBabyOpenStatus, holder)) {

        } else {
            // The unread count appears only when the module's badge switch is on and the count is
            // positive.
            if (item.moduleTips == 1 && item.newMsg > 0) {
                holder.setVisible(R.id.tvUnreadNumber, true)
                    .setText(R.id.tvUnreadNumber, item.newMsg.toString())
            } else {
                holder.setVisible(R.id.tvUnreadNumber, false)
            }
        }
    }

    /**
     * Returns true only for the baby-online route. It then shows at most one status label and
     * hides the rest, including the unread number. For any other route it hides all status labels
     * and returns false.
     */
    private fun setBabyOnlineState(
        router: String?,
        status: ServiceStatus?,
        holder: CustomViewHolder
    ): Boolean {
        if (router == "app://app/babyOnline/videoPlay") {
            // A null status counts as not open and shows the not-enabled label.
            if (status?.isOpen == true) {
                when {
                    status.isFree -> {
                        holder.setVisible(R.id.tvFree)
                            .setGone(
                                R.id.tvUnEnable,
                                R.id.tvExpired,
                                R.id.tvAboutToExpire,
                                R.id.tvUnreadNumber
                            )
                    }
                    // A negative expiredDay means the service has already expired.
                    status.expiredDay < 0 -> {
                        holder.setVisible(R.id.tvExpired)
                            .setGone(
                                R.id.tvUnEnable,
                                R.id.tvAboutToExpire,
                                R.id.tvFree,
                                R.id.tvUnreadNumber
                            )
                    }
                    else->{
                        // With 0 to 14 days left the countdown shows expiredDay + 1, so 0 reads as
                        // 1 day. From 15 on, no label is shown.
                        if (status.expiredDay in 0 until 15) {
                            holder.setText(
                                R.id.tvAboutToExpire,
                                getString(R.string.baby_online_status_expired_in_day, status.expiredDay + 1)
                            )
                                .setVisible(R.id.tvAboutToExpire)
                                .setGone(
                                    R.id.tvUnEnable,
                                    R.id.tvExpired,
                                    R.id.tvFree,
                                    R.id.tvUnreadNumber
                                )
                        }else{
                            holder.setGone(
                                R.id.tvUnEnable,
                                R.id.tvExpired,
                                R.id.tvAboutToExpire,
                                R.id.tvFree,
                                R.id.tvUnreadNumber
                            )
                        }
                    }
                }
            } else {
                holder.setVisible(R.id.tvUnEnable)
                    .setGone(
                        R.id.tvExpired,
                        R.id.tvAboutToExpire,
                        R.id.tvFree,
                        R.id.tvUnreadNumber
                    )
            }
            return true
        }
        holder.setGone(
            R.id.tvUnEnable,
            R.id.tvExpired,
            R.id.tvAboutToExpire,
            R.id.tvFree,
            R.id.tvUnreadNumber
        )
        return false
    }


}
