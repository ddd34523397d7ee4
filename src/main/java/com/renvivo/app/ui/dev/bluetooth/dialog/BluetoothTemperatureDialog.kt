/*
 * Shows a popup that the user cannot close by touching outside it, displaying a temperature string
 * whose text color is one of two fixed colors picked by isNormal; the constructor values are bound
 * once the content view is created, and setTestTemperature later overwrites them the same way.
 */
package com.renvivo.app.ui.dev.bluetooth.dialog

import android.content.Context
import android.graphics.Color
import android.view.View
import com.renvivo.app.R
import com.renvivo.app.databinding.DialogBluetoothTemperatureBinding
import razerdp.basepopup.BasePopupWindow

class BluetoothTemperatureDialog(context: Context, private val temperature: String?, private val isNormal: Boolean) :
    BasePopupWindow(context) {

    private lateinit var mBinding: DialogBluetoothTemperatureBinding
    init {
        setContentView(R.layout.dialog_bluetooth_temperature)
        setOutSideDismiss(false)
        setOutSideTouchable(false)
        setOverlayNavigationBar(true)
    }

    override fun onViewCreated(contentView: View) {
        mBinding = DialogBluetoothTemperatureBinding.bind(contentView)
        mBinding.tvNum.text = temperature ?: ""
        mBinding.tvNum.setTextColor(Color.parseColor(if (isNormal) "#ff73d737" else "#FFFB6969"))
        mBinding.btnOk.setOnClickListener {
            dismiss()
        }
    }

    /**
     * onViewCreated must have run first, because mBinding is lateinit and reading it before it is
     * bound throws.
     */
    fun setTestTemperature(temperature: String?, isNormal: Boolean){
        mBinding.tvNum.text = temperature ?: ""
        mBinding.tvNum.setTextColor(Color.parseColor(if (isNormal) "#ff73d737" else "#FFFB6969"))
    }
}
