/*
 * Binds each temperature record to a list row: the formatted time and reading, the view1 view
 * hidden only on the first data row, and a status label whose text, color and background depend on
 * item.isNormal. A teacher-name line appears only for normal records whose source is 15. Every
 * other row keeps that line hidden.
 */
package com.renvivo.parents.adpater

import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.renvivo.parents.RenvivoAppction
import com.renvivo.parents.R
import com.renvivo.parents.data.TempteratureModel
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * Description:      宝宝体温适配
 */

class HealthTemperatureAdapter(@LayoutRes layoutResId: Int) :
    BaseQuickAdapter<TempteratureModel, BaseViewHolder>(layoutResId, null) {
    override fun convert(holder: BaseViewHolder, item: TempteratureModel) {
        // Subtracting headerLayoutCount counts from the first data item, so with one header the
        // record at adapter position 1 gets pos 0 and its view1 is hidden.
        val pos = holder.adapterPosition - headerLayoutCount

        // The time goes into the test_wd_time format string, which is read from the application
        // object rather than the adapter's context.
        holder.setText(
            R.id.tvTime,
            String.format(RenvivoAppction.getApplication().getString(R.string.test_wd_time), item.time)
        )
        holder.setText(R.id.tvTempteratureNum, item.tempterature)
        val view1 = holder.getView<View>(R.id.view1)
        if (pos == 0) {
            view1.visibility = View.GONE
        } else {
            view1.visibility = View.VISIBLE
        }
        val tvNormalStatus = holder.getView<TextView>(R.id.tvNormalStatus)
        val tvChangeTeacehrName = holder.getView<TextView>(R.id.tvChangeTeacehrName)
        // This is reset on every bind because rows are recycled; otherwise a row that once showed
        // a teacher name would keep it for a later record.
        tvChangeTeacehrName.visibility=View.GONE
        if (item.isNormal) {
            //正常状态
            tvNormalStatus.text = context.getString(R.string.temperature_nomal)
            tvNormalStatus.setTextColor(Color.parseColor("#FF73D737"))
            tvNormalStatus.setBackgroundResource(R.drawable.shape_tempterture_normal_bg)
            // Only this branch makes the label visible, so abnormal records and other sources keep
            // the GONE state set above.
            if (item.source==15){
                val msg=String.format(
                    RenvivoAppction.getApplication().getString(R.string.changeTeamTeacher),
                    item.addTeacherName
                )
                tvChangeTeacehrName.visibility=View.VISIBLE
                tvChangeTeacehrName.text=msg
            }
        } else {
            tvNormalStatus.text = context.getString(R.string.tempterature_err)
            tvNormalStatus.setTextColor(Color.parseColor("#FFFB6969"))
            tvNormalStatus.setBackgroundResource(R.drawable.shape_tempterture_err_bg)
        }
    }
}
