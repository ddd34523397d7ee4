/*
 * Binds each RuleContent to an editable row with a time period, an action label, a prompt field
 * and a switch, and writes user edits straight back into the item. The adapter-wide action value
 * sets the mode: 2 makes every row read-only and hides the delete and "more" views, and editConfig
 * switches to 1 and rebinds all rows. Tapping the time opens a start picker and then an end
 * picker, and stores the pair with the earlier time as effective. Tapping the action opens a
 * two-option wheel that sets the item's type and may fill a default prompt.
 */
package com.renvivo.app.ui.dev.broadcast.adapter

import android.content.Context
import android.widget.EditText
import android.widget.TextView
import com.renvivo.app.R
import com.renvivo.app.app.base.adapter.BaseAdapter
import com.renvivo.app.app.base.adapter.CustomViewHolder
import com.renvivo.app.app.ext.getString
import com.renvivo.app.app.weight.popu.common.OptionWheelPopup
import com.renvivo.app.app.weight.popu.common.TimePickerPopup
import com.renvivo.app.data.model.bean.dev.RuleContent
import com.github.gzuliyujiang.wheelpicker.entity.TimeEntity
import okhttp3.internal.format

/**
 * action equal to 2 means display-only, and any other value enables editing. removedListener runs
 * after a row is removed with its delete icon.
 */
class PromptAddTimePeriodAdapter(
    var action: Int,
    private val removedListener: () -> Unit
) :
    BaseAdapter<RuleContent>(layoutResId = R.layout.item_add_prompt_rule) {

    override fun convert(holder: CustomViewHolder, item: RuleContent, position: Int) {
        // The clear icon's initial visibility reads the prompt text set a few calls earlier, so it
        // shows only for a non-empty prompt in edit mode.
        holder.setText(
            R.id.tvTime, getString(
                R.string.prompt_setting_date_format,
                item.effectiveTime,
                item.expirationTime
            )
        )
            .setText(R.id.tvAction, item.action)
            .setText(R.id.etPrompt, item.clues)
            .setHint(
                R.id.etPrompt,
                if (action != 2) getString(R.string.please_enter_prompt) else ""
            )
            .setGone(action == 2, R.id.ivDel, R.id.tvTimeMore, R.id.tvActionMore)
            .setVisibleOrGone(
                action != 2 && holder.getText(R.id.etPrompt).isNotEmpty(),
                R.id.ivPromptDel
            )
            .setEnableds(action != 2, R.id.tvTime, R.id.tvAction, R.id.sb, R.id.etPrompt)
            .setSwitchValue(R.id.sb, item.isBroadcastClassName())
            .addTextChangedListener(R.id.etPrompt) { text, isUserInput ->
                if (isUserInput) {
                    // Only user input is copied into clues. Text set by code just updates the
                    // clear icon.
                    item.clues = text
                }
                holder.setInvisible(
                    text.isEmpty(),
                    R.id.ivPromptDel
                )
            }
            .setOnSwitchChange(R.id.sb) { isCheck -> item.readClassName = if (isCheck) 1 else 2 }
            .setOnClick(R.id.tvTime) {
                // The current label text is passed so the pickers open at the times already shown.
                showPickerDialog(
                    context,
                    holder.getView(R.id.tvTime) as TextView,
                    holder.getText(R.id.tvTime),
                    true,
                    item,
                    position
                )
            }
            .setOnClick(R.id.tvAction) {
                selectAction(
                    context,
                    holder.getView(R.id.tvAction) as TextView,
                    holder.getView(R.id.etPrompt) as EditText,
                    item,
                    position
                )
            }
            .setOnClick(R.id.ivPromptDel) {
                // Both the model and the field are cleared, so the two stay in step.
                item.clues = ""
                holder.setText(R.id.etPrompt, "")
            }
            .setOnClick(R.id.ivDel) {
                // The owner is notified only after the item has been removed from the list.
                removeAt(position)
                removedListener()
            }

    }

    /**
     * Re-running convert for every row applies the enabled state, hints and icons of edit mode.
     */
    fun editConfig() {
        action = 1
        notifyDataSetChanged()
    }

    private fun showPickerDialog(
        context: Context,
        tv: TextView,
        startTime: String,
        isStart: Boolean,
        item: RuleContent,
        position: Int,
    ) {
        // These stay 0 unless the text holds " - " and ":". For example, "08:30 - 17:00" gives
        // sHour 8, sMinute 30, eHour 17 and eMinute 0.
        var sHour = 0
        var sMinute = 0
        var eHour = 0
        var eMinute = 0
        if (startTime.contains(" - ")) {
            startTime.split(" - ").forEachIndexed { hIndex, s ->
                if (startTime.contains(":")) {
                    s.split(":").forEachIndexed { mIndex, t ->
                        if (hIndex == 0 && mIndex == 0) {
                            sHour = t.toInt()
                        } else if (hIndex == 0 && mIndex == 1) {
                            sMinute = t.toInt()
                        } else if (hIndex == 1 && mIndex == 0) {
                            eHour = t.toInt()
                        } else if (hIndex == 1 && mIndex == 1) {
                            eMinute = t.toInt()
                        }
                    }
                }
            }
        }
        // The first call has isStart true. The chosen start is passed on inside the label string
        // to a second call with isStart false, whose parse recovers it as sHour and sMinute.
        TimePickerPopup(
            context,
            getString(if (isStart) R.string.moment_filter_please_choose_start_time else R.string.moment_filter_please_choose_end_time)
        )
            .setDefaultValue(TimeEntity.target(if (isStart) sHour else eHour, if (isStart) sMinute else eMinute, 0))
            .setOnTimeSelectedListener { hour, minute, _ ->
                val timeStr = "${format("%02d", hour)}:${format("%02d", minute)}"
                if (isStart) {
                    // The end picker is posted 100 ms later instead of being shown directly from
                    // the listener.
                    recyclerView.postDelayed({
                        showPickerDialog(
                            context,
                            tv,
                            "$timeStr - ${format("%02d", eHour)}:${format("%02d", eMinute)}",
                            false,
                            item,
                            position
                        )
                    }, 100L)
                } else {
                    val t1 = "${format("%02d", sHour)}:${format("%02d", sMinute)}"
                    val t2 = timeStr
                    // the earlier of the two times becomes the effective time
                    val isBigger =
                        t1.replace(":", "").toInt() > t2.replace(":", "").toInt()
                    // The HHmm strings are compared as integers. Start 18:00 and end 09:15 give
                    // 1800 > 915, so 09:15 becomes effective and 18:00 expiration.
                    if (isBigger) {
                        item.expirationTime = t1
                        item.effectiveTime = t2
                    } else {
                        item.effectiveTime = t1
                        item.expirationTime = t2
                    }
                    // The label is updated in place and the row is not rebound.
                    tv.text =
                        getString(
                            R.string.prompt_setting_date_format,
                            item.effectiveTime,
                            item.expirationTime
                        )
                }
            }
            .showPopupWindow()
    }

    private fun selectAction(context: Context, tv: TextView, etPrompt: EditText, item: RuleContent, adapterPosition: Int) {
        OptionWheelPopup(
            context,
            getString(R.string.class_broadcast_details_choose_rules),
            arrayOf(getString(R.string.enter_the_garden), getString(R.string.out_of_the_garden)),
            tv.text.toString()
        ) { index, _ ->
            item.type = index + 1
            tv.text = item.action
            // Only an empty prompt is filled. Option index 0 (type 1) gets the default swipe-card
            // prompt and index 1 leaves it empty, while existing text is kept.
            if (item.clues.isNullOrEmpty()) {
                item.clues =
                    if (item.type == 1) getString(R.string.prompt_setting_swipe_card_prompt_default) else ""
                etPrompt.setText(item.clues)
                etPrompt.clearFocus()
            }
        }.showPopupWindow()
    }

}
