/*
 * Shows the temperature use-help page, swapping in the icon_inspect_usehelp background when
 * pageType selects the INSPECT device.
 */
package com.renvivo.app.ui.dev.bluetooth.activity

import android.os.Bundle

import com.renvivo.app.R
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.databinding.ActivityTemperatureUsehelpBinding
import com.renvivo.app.ui.dev.bluetooth.util.DevType
import com.renvivo.base.viewmodel.BaseViewModel

import org.json.JSONObject

class TemperatureEntryHelpActivity :
    BaseActivity<BaseViewModel, ActivityTemperatureUsehelpBinding>() {
    //数据采集--3级页面-体温--使用帮助
    override fun getPageCustomProperties(): JSONObject {
        return HinaDataUtils.getProperties("使用帮助")
    }

    @JvmField
    var pageType: String = "0" //0：甲状腺收集仪3.0， 1:体温枪

    override fun initView(savedInstanceState: Bundle?) {
        titleBar?.setTitle(getString(R.string.temperature_use_help))
        // pageType must be set before initView runs. "0" gives INSPECT, and any other value gives
        // THERMOMETER, which keeps the layout's own background.
        devType = if (pageType == "0") DevType.INSPECT else DevType.THERMOMETER
        if (devType == DevType.INSPECT) {
            mBind.run {
                ivBackground.setImageResource(R.drawable.icon_inspect_usehelp)
            }
        }
    }

    private var devType = DevType.THERMOMETER
}
