/*
 * Crash screen for CustomActivityOnCrash: the intent it was started with carries both the crash
 * config and the error details. The restart button relaunches the app with that config. The
 * details button shows the full error text in a dialog that has close and copy actions.
 */
package com.renvivo.app.ui

import android.content.ClipData
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import cat.ereza.customactivityoncrash.CustomActivityOnCrash
import com.renvivo.app.R
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.ext.showToast
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.databinding.ActivityErrorBinding
import com.renvivo.base.ext.util.clipboardManager
import com.renvivo.base.ext.util.setOnClick
import com.renvivo.base.viewmodel.BaseViewModel
import org.json.JSONObject

/**
 * 发生异常，捕获并跳转到此页面
 */
class ErrorActivity : BaseActivity<BaseViewModel, ActivityErrorBinding>(), View.OnClickListener {

    override fun getPageCustomProperties(): JSONObject? {
        return HinaDataUtils.getProperties("发生错误")
    }

    override fun initView(savedInstanceState: Bundle?) = with(mBind) {
        this@ErrorActivity.titleBar?.setTitle(getString(R.string.error_details_title))
        // This activity is the click listener for both buttons, and onClick tells them apart by
        // view id.
        setOnClick(this@ErrorActivity, errorRestart, errorDetails)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // If the intent carries no config, the restart click does nothing.
            R.id.errorRestart -> CustomActivityOnCrash.getConfigFromIntent(intent)?.let { config ->
                CustomActivityOnCrash.restartApplication(this, config)
            }
            R.id.errorDetails -> {
                // show() returns the dialog, so its message view can be found and its text shrunk
                // to 12 sp.
                val textView = AlertDialog.Builder(this)
                    .setTitle(R.string.error_details_dialot_title)
                    .setMessage(CustomActivityOnCrash.getAllErrorDetailsFromIntent(this, intent))
                    .setPositiveButton(R.string.error_details_dialog_close, null)
                    .setNeutralButton(R.string.error_details_dialog_copy) { _, _ ->
                        val errorInformation = CustomActivityOnCrash.getAllErrorDetailsFromIntent(this, intent)
                        // The details are read from the intent again and copied as plain text
                        // labelled "errorLog".
                        val clip = ClipData.newPlainText("errorLog", errorInformation)
                        clipboardManager?.setPrimaryClip(clip)
                        // The toast is shown even when clipboardManager is null and nothing was
                        // copied.
                        showToast(R.string.error_details_copied)
                    }.show().findViewById<TextView>(android.R.id.message)
                textView?.textSize = 12.0f
            }
        }
    }

}
