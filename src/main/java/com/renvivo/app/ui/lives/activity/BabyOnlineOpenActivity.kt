/*
 * Lets the user choose a sunshine-baby package billed by day or by month, confirm it in a dialog,
 * and submit it through the view model. The single `request` object is shared state that three
 * paths rewrite: the days text watcher, clicks on the month list, and the package-type wheel
 * popup. On confirmation the request is sent as it stands at that moment. On success the screen
 * returns RESULT_OK and finishes.
 */
package com.renvivo.app.ui.lives.activity

import android.os.Bundle
import android.text.Html
import android.view.View
import com.renvivo.app.R
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.base.adapter.BaseAdapter
import com.renvivo.app.app.base.adapter.CustomViewHolder
import com.renvivo.app.app.base.adapter.DividerItemDecoration
import com.renvivo.app.app.ext.getColorForRes
import com.renvivo.app.app.ext.getDp
import com.renvivo.app.app.ext.getStringForRes
import com.renvivo.app.app.ext.showToast
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.app.weight.popu.common.DialogPopup
import com.renvivo.app.app.weight.popu.common.OptionWheelPopup
import com.renvivo.app.data.model.bean.lives.SunshineBabyParentOpenRequest
import com.renvivo.app.databinding.ActivityBabyOnlineOpenBinding
import com.renvivo.app.ui.lives.vm.BabyOnlineViewModel
import com.renvivo.base.ext.util.setOnClick
import com.renvivo.base.ext.view.afterTextChange
import org.json.JSONObject

class BabyOnlineOpenActivity :
    BaseActivity<BabyOnlineViewModel, ActivityBabyOnlineOpenBinding>(), View.OnClickListener {

    /**
     * Position of the checked row in the month list; it starts at 0, so the first row is checked
     * when the list first binds.
     */
    var selectIndex = 0

    @JvmField
    var className = ""

    @JvmField
    var parentNames = ""

    /**
     * Mutable request sent on confirmation; packageType and packageDuration are overwritten in
     * place by the handlers below rather than built at submit time.
     */
    @JvmField
    var request = SunshineBabyParentOpenRequest(ArrayList(), 1, 1)

    private lateinit var adapter: BaseAdapter<Int>

    override fun getPageCustomProperties(): JSONObject {
        return HinaDataUtils.getProperties("开通阳光宝贝")
    }

    override fun initView(savedInstanceState: Bundle?) {
        titleBar?.setTitle(R.string.title_baby_online_open)
        setOnClick(
            this,
            mBind.tvSelectPackage,
            mBind.ivDel,
            mBind.btOpen
        )

        // Runs on every edit whatever the current package type: an empty field hides the delete
        // icon and sets the duration to 0, otherwise the text is parsed as the number of days.
        mBind.etDays.afterTextChange {
            mBind.ivDel.visibility = if (it.isNotEmpty()) View.VISIBLE else View.GONE
            request.packageDuration = if (it.isNotEmpty()) it.toInt() else 0
        }

        initRecyclerView()
    }


    /**
     * Fills the month picker with fixed entries for 1 to 12 months; the row at index i stands for
     * i + 1 months.
     */
    private fun initRecyclerView() {
        mBind.recyclerView.addItemDecoration(
            DividerItemDecoration(this, true)
                .setMarginLeft(getDp(16))
                .setMarginRight(getDp(32))
                .setColor(getColorForRes(R.color.F1F1F1))
        )
        adapter = object : BaseAdapter<Int>(
            R.layout.item_video_parents_open_choose_month
        ) {
            // A row is checked only when its index equals selectIndex. A click on a different row
            // stores that row's month count and redraws both the old and the new row, so exactly
            // one stays checked. For example, with selectIndex 0, tapping index 2 sets the
            // duration to 3 and redraws rows 0 and 2.
            override fun convert(holder: CustomViewHolder, item: Int, index: Int) {
                holder.setText(R.id.rb, getStringForRes(R.string.baby_online_open_month, item))
                    .setChecked(R.id.rb, selectIndex == index)
                    .setOnItemClickNoInterval {
                        if (selectIndex != index) {
                            request.packageDuration = item
                            notifyItemChanged(selectIndex)
                            selectIndex = index
                            notifyItemChanged(selectIndex)
                        }
                    }
            }
        }
        mBind.recyclerView.adapter = adapter
        val list = ArrayList<Int>()
        for (i in 1 until 13) {
            list.add(i)
        }
        adapter.setList(list)

    }

    override fun onClick(v: View?) {
        // The wheel index is stored directly as packageType (0 is by day, 1 is by month). The
        // duration is then reloaded from the control of the chosen mode so a value left from the
        // other mode is not kept: by day uses the typed days or 0, by month uses the selected row,
        // e.g. selectIndex 5 gives 6.
        if (v?.id == R.id.tvSelectPackage) {
            OptionWheelPopup(
                context = this,
                title = getString(R.string.select_package),
                value = arrayOf(getString(R.string.by_day), getString(R.string.by_month)),
                listener = { i, provider ->
                    request.packageType = i
                    if (i == 0) {
                        //天
                        val text = mBind.etDays.text.toString()
                        if (text.isNotEmpty()) {
                            request.packageDuration = text.toInt()
                        } else {
                            request.packageDuration = 0
                        }
                    } else {
                        //月
                        request.packageDuration = adapter.getItem(selectIndex)
                    }
                    mBind.llDays.visibility = if (i == 0) View.VISIBLE else View.GONE
                    mBind.llMonth.visibility = if (i == 1) View.VISIBLE else View.GONE
                    mBind.tvSelectPackage.setRightString(provider?.provideText())
                }
            ).showPopupWindow()

        } else if (v?.id == R.id.ivDel) {
            // Clearing the text fires the watcher above, which hides this icon and resets the
            // duration to 0.
            mBind.etDays.setText("")
            mBind.etDays.clearFocus()

        } else if (v?.id == R.id.btOpen) {
            // The unit text is built before validation. Only day mode rejects a duration of 0 or
            // less; month mode skips this check.
            val unit =
                if (request.packageType == 0) R.string.baby_online_parent_open_unit_day else R.string.baby_online_parent_open_unit_month
            val tips = getString(unit, request.packageDuration)
            if (request.packageType == 0 && request.packageDuration <= 0) {
                showToast(R.string.open_baby_online_days_hint)
                return
            }
            // Confirmation shows the class name, the parent names and the package text as HTML.
            // The request is sent only on the positive button, and the success callback reports,
            // sets RESULT_OK and closes.
            DialogPopup(context = this,
                content = Html.fromHtml(
                    getString(
                        R.string.baby_online_parent_open_tips,
                        className,
                        parentNames,
                        tips
                    )
                ),
                negativeText = getString(R.string.dialog_cancel),
                onPositive = {
                    mViewModel.sunshineBabyParentOpen(request) {
                        showToast(R.string.baby_online_parent_open_success)
                        setResult(RESULT_OK)
                        finish()
                    }
                },
            ).showPopupWindow()

        }
    }


}
