/*
 * Shows a cloud file's name, size and type icon, downloads it from its signed URL, and opens it
 * once the download finishes. The public fields must be set before initView runs, since it reads
 * them to build the page and start the download. The observer turns each download state from the
 * view model into progress text, a progress bar, and finally an open button plus a share icon.
 * Both buttons go through openOrShareFile, which acts only on the latest Success state.
 */
package com.renvivo.app.ui.cloud.activity

import android.os.Bundle
import com.renvivo.app.R
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.download.DownloadResultState
import com.renvivo.app.app.ext.byte2FitMemorySize
import com.renvivo.app.app.ext.getDrawableForRes
import com.renvivo.app.app.ext.openFile
import com.renvivo.app.app.ext.setProgressDrawable
import com.renvivo.app.app.ext.shareFile
import com.renvivo.app.app.ext.showToast
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.app.weight.title.DefaultTitleBarListener
import com.renvivo.app.databinding.ActivityCloudFileOpenedBinding
import com.renvivo.app.ui.cloud.vm.CloudViewModel
import com.renvivo.app.ui.cloud.vm.downloadFile as downloadSignedFile
import com.renvivo.base.ext.view.setInvisible
import com.renvivo.base.ext.view.setVisibles
import org.json.JSONObject

/**
 * 用于文件的预览和下载。
 */
class FileOpenedActivity : BaseActivity<CloudViewModel, ActivityCloudFileOpenedBinding>() {

    override fun getPageCustomProperties(): JSONObject =
        HinaDataUtils.getProperties("打开文件")

    @JvmField
    var sourceId: String? = null
    @JvmField
    var signUrl: String? = null
    @JvmField
    var fileName: String? = null
    @JvmField
    var fileSize: Long? = null
    @JvmField
    var ext: String? = null

    override fun initView(savedInstanceState: Bundle?) {
        titleBar?.setTitle(fileName ?: "")
        // The title bar's right icon shares the downloaded file
        titleBar?.onTitleBarListener = DefaultTitleBarListener {
            // Before a Success state arrives, tapping this icon does nothing, because
            // openOrShareFile ignores other states.
            openOrShareFile(false)
        }

        // The local name joins sourceId and fileName, e.g. "42" and "a.pdf" give "42_a.pdf"; a
        // null in either becomes the text "null".
        mViewModel.downloadSignedFile(signUrl, "${sourceId}_$fileName")
        mBind.tvFileName.text = fileName
        // A missing size is shown as zero bytes rather than left blank.
        mBind.tvFileSize.text = (fileSize ?: 0L).byte2FitMemorySize()
        mBind.ivFileIcon.setImageResource(CloudViewModel.getFileIcon(ext ?: ""))
        mBind.btOpen.setOnClickListener {
            openOrShareFile()
        }
    }

    override fun createObserver() {
        mViewModel.downloadFile.observe(this) { state ->
            when (state) {
                is DownloadResultState.Error -> {
                    // On failure only a toast appears; the progress views keep their last state
                    // and the open button stays hidden.
                    showToast(R.string.cloud_file_download_failed)
                }
                is DownloadResultState.Pending -> {
                    setVisibles(mBind.progressBar, mBind.tvProgress)
                }
                is DownloadResultState.Progress -> {
                    mBind.tvProgress.text = getString(
                        R.string.file_opening_progress_text,
                        state.read.byte2FitMemorySize(),
                        state.total.byte2FitMemorySize(),
                    )
                    mBind.progressBar.setProgressDrawable(state.progress, R.drawable.progress_bar_app_update_version)
                }
                is DownloadResultState.Success -> {
                    setVisibles(mBind.btOpen)
                    setInvisible(mBind.progressBar, mBind.tvProgress)
                    // Fills the bar to 100 so it shows complete, whatever the last Progress update
                    // reported.
                    mBind.progressBar.setProgressDrawable(100, R.drawable.progress_bar_app_update_version)
                    titleBar?.setRightIcon(getDrawableForRes(R.drawable.icon_more))
                    titleBar?.setRightIconTint(getColor(R.color.black))
                    // The file opens automatically on success, without a tap on the open button.
                    openFile(state.filePath)
                }
            }
        }
    }

    private fun openOrShareFile(isOpen: Boolean = true) {
        // Reads the current state on each tap, so the path always comes from the latest successful
        // download.
        val state = mViewModel.downloadFile.value
        if (state != null && state is DownloadResultState.Success) {
            if (isOpen)
                openFile(state.filePath)
            else if (!isOpen)
                shareFile(state.filePath)
        }
    }
}
