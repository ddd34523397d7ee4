/*
 * Binds each TeacherHealthListModel to a row that shows a circle-cropped avatar with a
 * placeholder, the name and the temperature. Taps on the entry button are forwarded to an optional
 * OnTemperatureEntryListener. The temperature view is hidden when the value is null or empty;
 * otherwise its text color follows status.
 */
package com.renvivo.parents.adpater

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.renvivo.parents.R
import com.renvivo.parents.data.TeacherHealthListModel
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class StudentListDetailAdapter(resLayout: Int) : BaseQuickAdapter<TeacherHealthListModel, BaseViewHolder>(resLayout) {
    /**
     * Stays null until setOnTemperatureEntryListener is called, and until then taps on the entry
     * button do nothing.
     */
    private var listener:OnTemperatureEntryListener ?= null

    override fun convert(holder: BaseViewHolder, item: TeacherHealthListModel) {
        val ivAvatar = holder.getView<ImageView>(R.id.ivAvatar)
        val tvLabel = holder.getView<TextView>(R.id.tvName)
        val tvTemptemperatureNum = holder.getView<TextView>(R.id.tvTemptemperatureNum)
        val btnTempteratureEntry = holder.getView<TextView>(R.id.btnTempteratureEntry)

        Glide.with(context).load(item.avatarUrl)
                .apply(RequestOptions.bitmapTransform(CircleCrop()))
                .placeholder(R.drawable.parent_default_avatar)
                .into(ivAvatar)
        tvLabel.text = item.name
        // The view must be hidden explicitly because rows are recycled; otherwise a row that last
        // showed a reading would keep showing it.
        if (TextUtils.isEmpty(item.temperature)){
            tvTemptemperatureNum.visibility = View.GONE
        }else{
            tvTemptemperatureNum.visibility = View.VISIBLE
            tvTemptemperatureNum.text = item.temperature
            //状态为1表示正常，否则异常
            if (item.status == 1){
                tvTemptemperatureNum.setTextColor(Color.parseColor("#FF73D737"))
            }else{
                tvTemptemperatureNum.setTextColor(Color.parseColor("#FFFA6969"))
            }
        }

        btnTempteratureEntry.setOnClickListener {
            // The position is read when the tap happens, so it reflects moves since binding, while
            // item is the one captured at bind time.
            listener?.onTemperatureEntryClick(holder.adapterPosition,item)
        }

    }

    fun setOnTemperatureEntryListener(onTemperatureEntryListener: OnTemperatureEntryListener) {
        this.listener = onTemperatureEntryListener
    }
}
