/*
 * Lets the user pick one of eight labelled options about an ad slot. The tapped label's text
 * becomes the feedback type, which is logged, shown as a thank-you toast, reported as an event
 * with sid and slotId, and passed to onDismiss. A background task then zips the local log
 * directory, uploads and deletes the zip, and files a Sentry message plus user feedback that carry
 * the uploaded log URL and school details. The dismiss override fades the content out over 300 ms
 * and then calls onDismiss with an empty string, so a pick produces two callbacks: the type first,
 * then "".
 */
package com.renvivo.app.app.ad.huichuan.view

import android.animation.Animator
import android.animation.ObjectAnimator
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import com.renvivo.app.app.isPalmBabyApp
import com.renvivo.app.app.event.EventReport
import com.renvivo.app.app.ext.logFileDir
import com.renvivo.app.app.ext.logZipFileDir
import com.renvivo.app.app.ext.mobile
import com.renvivo.app.app.ext.schoolId
import com.renvivo.app.app.ext.schoolName
import com.renvivo.app.app.ext.showToast
import com.renvivo.app.app.ext.userName
import com.renvivo.app.app.utils.log.ALog
import com.renvivo.app.data.model.bean.PublishFile
import com.renvivo.app.databinding.HcDialogAdFeedbackBinding
import com.renvivo.app.ui.moment.worker.HuaWeiFileUploader
import com.renvivo.base.ext.util.setOnClick
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.ZipUtils
import io.sentry.Sentry
import io.sentry.UserFeedback
import java.io.File

class FeedbackDialog(
    context: Context,
    private val sid: String,
    private val slotId: String,
    private val onDismiss: (feedbackType: String) -> Unit
) : Dialog(context) {

    private lateinit var binding: HcDialogAdFeedbackBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before setContentView, because a window feature cannot be requested once
        // content has been set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = HcDialogAdFeedbackBinding.inflate(layoutInflater)
        this.setContentView(binding.root)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        initView()
    }


    private fun initView() {
        setOnClick(
            binding.tvType1, binding.tvType2,
            binding.tvType3, binding.tvType4,
            binding.tvType5, binding.tvType6,
            binding.tvType7, binding.tvType8
        ) {
            (it as? TextView)?.text?.let {
                feedback(it.toString())
            }
        }
    }

    private fun feedback(feedbackType: String) {
        ALog.eToFile("FeedbackDialog", "feedbackType: $feedbackType")
        showToast("感谢您的反馈")
        EventReport.HC_FEEDBACK.report("sid" to sid, "slotId" to slotId, "feedbackType" to feedbackType)
        dismiss()
        onDismiss.invoke(feedbackType)

        // Zipping and uploading run on an IO thread so the dialog closes without waiting, and
        // nothing here cancels the task when the dialog goes away.
        ThreadUtils.executeByIo(object : ThreadUtils.SimpleTask<String>() {
            override fun doInBackground(): String {
                //上传日志
                val file = File(logFileDir)
                // The name joins the user's mobile with the current time in milliseconds, so
                // repeated feedback produces distinct archives.
                val zipFile = File(logZipFileDir, "${mobile}_${System.currentTimeMillis()}Log.zip");
                ZipUtils.zipFile(file, zipFile)
                val publishFile = PublishFile()
                publishFile.dirType = "log"
                publishFile.filePath = zipFile.absolutePath
                publishFile.compressFilePath = zipFile.absolutePath
                HuaWeiFileUploader().startUpload(publishFile)
                // The local zip is deleted as soon as startUpload returns.
                FileUtils.delete(zipFile)
                // Whatever url is on publishFile after the upload call becomes the logFileUrl
                // handed to onSuccess.
                return publishFile.url
            }

            override fun onSuccess(logFileUrl: String) {
                // The returned event id ties the user feedback below to this message in Sentry.
                val sentryId = Sentry.captureMessage(feedbackType);
                val userFeedback = UserFeedback(sentryId).apply {
                    name = userName
                    email = mobile
                    comments = StringBuilder().apply {
                        // The comment text holds the app label chosen by isPalmBabyApp, with
                        // school id and name on the same line, then the log URL and then the
                        // feedback type, each on its own line.
                        append(if (isPalmBabyApp()) "掌心宝贝" else "掌心智校")
                        append(", 学校ID： $schoolId")
                        append(", 学校名： $schoolName")
                        appendLine()
                        append("日志文件： $logFileUrl")
                        appendLine()
                        append(feedbackType)
                    }.toString()
                }
                Sentry.captureUserFeedback(userFeedback)
            }
        })
    }


    override fun show() {
        // super.show() must run first because on the first show it triggers onCreate, which
        // initializes the lateinit binding.
        super.show()
        // 执行渐入动画
        ObjectAnimator.ofFloat(binding.root, "alpha", 0f, 1f).apply {
            duration = 300
            start()
        }
    }

    override fun dismiss() {
        ObjectAnimator.ofFloat(binding.root, "alpha", 1f, 0f).apply {
            duration = 300
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {

                }

                override fun onAnimationEnd(animation: Animator) {
                    // The qualified super call removes the window; an unqualified dismiss() would
                    // recurse into this override.
                    super@FeedbackDialog.dismiss()
                    // Runs on every dismiss through this override, including after a feedback
                    // pick, so the caller also receives an empty type once the fade ends.
                    onDismiss.invoke("")
                }

                override fun onAnimationCancel(animation: Animator) {

                }

                override fun onAnimationRepeat(animation: Animator) {

                }
            })
            start()
        }
    }
}
