/*
 * Binds HealthEditModel items to rows with a name, a checkbox and a temperature input that is
 * shown only while the box is checked. convert copies the item's isCheck and inputNum into the
 * views. It then attaches listeners that write user edits back into that same item. This way the
 * model, not the recycled view, holds each row's state. Any listener registered through
 * setOnCheckStatusChangeListener is told of every checkbox toggle made after binding.
 */
package com.renvivo.parents.adpater

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.CompoundButton
import android.widget.LinearLayout

import androidx.annotation.LayoutRes
import androidx.appcompat.widget.AppCompatCheckBox

import com.renvivo.parents.R
import com.renvivo.parents.data.HealthEditModel
import com.renvivo.parents.view.numView.TemperatureEditText
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class HealthEditAdapter(@LayoutRes resID: Int, data: ArrayList<HealthEditModel>) :
        BaseQuickAdapter<HealthEditModel, BaseViewHolder>(resID, data) {

    private var listener: OnCheckStatusChangeListener? = null

    override fun convert(holder: BaseViewHolder, item: HealthEditModel) {
        holder.setText(R.id.tv_name, item.name)
        val checkBox = holder.getView<AppCompatCheckBox>(R.id.checkbox)
        // detach the listener of a recycled row so it does not update the previous item
        checkBox.setOnCheckedChangeListener(null)
        // The checked state is set while no listener is attached, so binding neither writes to the
        // item nor notifies the external listener.
        checkBox.isChecked = item.isCheck
        val ll_input_tem = holder.getView<LinearLayout>(R.id.ll_input_tem)
        val etInputNum = holder.getView<TemperatureEditText>(R.id.etInputNum)
        if (item.isCheck)
            ll_input_tem.visibility = View.VISIBLE
        else
            ll_input_tem.visibility = View.GONE
        // drop the watcher bound to the previous item of a recycled row
        (etInputNum.getTag(R.id.etInputNum) as? TextWatcher)?.let { etInputNum.removeTextChangedListener(it) }
        // The text is set after the old watcher is removed and before the new one is added, so
        // binding cannot overwrite inputNum of this item or the previous one.
        etInputNum.setText(item.inputNum)
        val watcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                val str = s.toString()
                // The raw text is stored as typed; clearing the field stores an empty string.
                item.inputNum = str
            }
        }
        etInputNum.addTextChangedListener(watcher)
        // The watcher is kept as a keyed tag so the next bind of this recycled view can find it
        // and remove it.
        etInputNum.setTag(R.id.etInputNum, watcher)
        checkBox.setOnCheckedChangeListener { buttonView, isChecked ->
            item.isCheck = isChecked
            // Only the new checked state is passed on, not the item or its position; nothing is
            // called while no listener is set.
            listener?.onChangeCallback(isChecked)
            if (isChecked)
                ll_input_tem.visibility = View.VISIBLE
            else
                ll_input_tem.visibility = View.GONE
        }
    }

    fun setOnCheckStatusChangeListener(listener: OnCheckStatusChangeListener) {
        this.listener = listener
    }
}
