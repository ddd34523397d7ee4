/*
 * Entry menu for device management: initView sets the title and makes this activity the click
 * listener for two rows, and onClick sends each row to its own navigation path. It uses the base
 * view model and loads no data of its own.
 */
package com.renvivo.app.ui.dev.broadcast.activity

import android.os.Bundle
import android.view.View
import com.renvivo.app.R
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.ext.navigation
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.databinding.ActivityDeviceManagerBinding
import com.renvivo.base.ext.util.setOnClick
import com.renvivo.base.viewmodel.BaseViewModel
import org.json.JSONObject

class DeviceManagerActivity : BaseActivity<BaseViewModel, ActivityDeviceManagerBinding>(),
    View.OnClickListener {

    override fun getPageCustomProperties(): JSONObject {
        return HinaDataUtils.getProperties("设备管理")
    }

    override fun initView(savedInstanceState: Bundle?) {
        titleBar?.setTitle(getString(R.string.title_dev_manager))

        setOnClick(this, mBind.tvReminderSettings, mBind.tvClassBroadcast)
    }

    /**
     * Clicks from any other view id fall through without action.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvReminderSettings -> {
                navigation("app/device/promptSetting")
            }
            R.id.tvClassBroadcast -> {
                navigation("app/device/classBroadcast")
            }
        }
    }
}
