package com.renvivo.parents.activity

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import androidx.appcompat.app.AppCompatActivity
import com.renvivo.parents.R

/**
 * Asks the user to turn on the app's notifications (opened by LoginMainActivity and NewMsgSettingActivity
 * while the system has them off): "open" goes to the app's notification settings, "later" closes.
 */
class OpenMsgNoticeActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_open_msg_notice)
        findViewById<android.view.View>(R.id.tv_open_msg_notice_open).setOnClickListener {
            val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
            startActivity(intent)
            finish()
        }
        findViewById<android.view.View>(R.id.tv_open_msg_notice_later).setOnClickListener { finish() }
    }
}
