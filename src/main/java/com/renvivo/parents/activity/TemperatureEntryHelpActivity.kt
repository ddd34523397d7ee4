/*
 * Shows a static help page for thermometer entry; the only interaction is the back image, which
 * finishes the activity, and Umeng analytics is notified on each resume and pause.
 */
package com.renvivo.parents.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView

import com.renvivo.parents.R
import com.umeng.analytics.MobclickAgent

/**
 * 测温仪录入帮助页面
 *
 * @ClassName:   TemperatureEntryHelpActivity
 */
class TemperatureEntryHelpActivity : BaseActivity(),
    View.OnClickListener {


    companion object {
        /**
         * Opens this page from the given Activity with no extras; the model-select screen reaches
         * it through its help button.
         */
        fun launch(activity: Activity) {
            val intent = Intent(activity, TemperatureEntryHelpActivity::class.java)
            activity.startActivity(intent)
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_temperature_usehelp)
        findViewById<ImageView>(R.id.leftBack).setOnClickListener(this)//返回
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onResume(this)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPause(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.leftBack -> {
                finish()
            }
        }
    }
}
