/*
 * Shows a screen with a QR code built from a fixed string. onCreate sets the layout, and then
 * initQrImg encodes the string into a 500-pixel bitmap through QrCodeUtils and puts it into the
 * ivQrCodeImg view. Any exception in that step is printed, and the screen stays open without the
 * image.
 */
package com.renvivo.parents.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import com.renvivo.parents.R
import com.renvivo.parents.utils.QrCodeUtils
import com.renvivo.parents.view.title.TitleHelp

/**
 * 考勤卡
 */
class TimeAttendanceCardActivity : BaseActivity() {

    companion object {
        /**
         * Starts this screen from any Activity with no extras, so the QR content never depends on
         * the caller.
         */
        fun launch(ctx: Activity) {
            ctx.startActivity(Intent(ctx, TimeAttendanceCardActivity::class.java))
        }
    }

    private val mQrImgW = 500
    private val mQrImgH = 500

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_time_attendance)
        try {
            // Runs after setContentView, so that findViewById inside initQrImg can find the image
            // view.
            initQrImg()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun initQrImg() {
        val imgQrCode = findViewById<ImageView>(R.id.ivQrCodeImg)

        val qrInfo = "YOUR_PRIVATE_KEY"
        val bmp = QrCodeUtils.createQRCode(qrInfo,mQrImgW)
        imgQrCode.setImageBitmap(bmp)

    }

    override fun initActivityAttribute(aa: TitleHelp.ActivityAttribute?) {
        super.initActivityAttribute(aa)
        // The ?. calls skip both settings when no attribute object is passed.
        aa?.isTitleLeftButton = true
        aa?.titleContentText = getString(R.string.title_time_attendance)

    }
}
