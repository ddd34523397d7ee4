/*
 * Shows a blocking app-update dialog that downloads an APK through the activity-scoped
 * HomePageViewModel and installs it. One Observer is built in init. It is attached to the view
 * model's downloadApkFile only when the download button is tapped, and it is detached on success,
 * on error or on close. Progress events update the label and the bar, and success installs the
 * file and dismisses the dialog. An error swaps the progress views for the button and the error
 * text so the user can retry. The update text and package URL come from the parent or the teacher
 * fields, depending on isParentApp().
 */
package com.renvivo.app.app.weight.popu

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.renvivo.app.R
import com.renvivo.app.app.download.DownloadResultState
import com.renvivo.app.app.ext.getDp
import com.renvivo.app.app.ext.getString
import com.renvivo.app.app.ext.setProgressDrawable
import com.renvivo.app.app.isNotPalmBabyApp
import com.renvivo.app.app.isParentApp
import com.renvivo.app.data.model.bean.AppUpdateSetting
import com.renvivo.app.databinding.PopupUpdateVersionBinding
import com.renvivo.app.ui.home.HomePageViewModel
import com.renvivo.base.ext.util.setOnClick
import com.renvivo.base.ext.view.setGone
import com.renvivo.base.ext.view.setVisibles
import com.renvivo.base.ext.view.visibleOrInvisible
import com.blankj.utilcode.util.AppUtils
import razerdp.basepopup.BasePopupWindow

class UpdateVersionPopup(val activity: AppCompatActivity, private val versionInfo: AppUpdateSetting) :
    BasePopupWindow(activity) {


    /**
     * Set in onDestroy. The observer is bound to the activity's lifecycle, not the popup's, so
     * download events can still arrive after the popup is destroyed, and this flag keeps them from
     * touching its views.
     */
    private var isDestroy = false

    private lateinit var mBinding: PopupUpdateVersionBinding

    /**
     * Scoped to the activity, so download state is shared with anything else that uses the same
     * HomePageViewModel for that activity.
     */
    private val viewModel = ViewModelProvider(activity).get(HomePageViewModel::class.java)

    private lateinit var observer: Observer<DownloadResultState>

    init {
        setContentView(R.layout.popup_update_version)
        // Back press and outside touches are all disabled, so neither closes the dialog.
        setBackPressEnable(false)
        setOutSideDismiss(false)
        setOutSideTouchable(false)
        setOverlayNavigationBar(true)
        observer = Observer {
            when (it) {
                is DownloadResultState.Progress -> {
                    if (!isDestroy) {
                        mBinding.tvDownloadState.text =
                            getString(R.string.popup_update_version_download_state, it.progress)
                        mBinding.progressBar.setProgressDrawable(
                            it.progress,
                            R.drawable.progress_bar_app_update_version
                        )
                    }

                }
                is DownloadResultState.Success -> {
                    // Detached first so that no later emission reaches this popup once it has
                    // dismissed.
                    removeObserver()
                    if (!isDestroy) {
                        mBinding.tvDownloadState.text =
                            getString(R.string.popup_update_version_download_success)
                    }
                    AppUtils.installApp(it.filePath)
                    dismiss()
                    // When type is 2, the host activity is also finished after the file is handed
                    // to the installer.
                    if (versionInfo.type == 2) {
                        activity.finish()
                    }
                }
                is DownloadResultState.Error -> {
                    removeObserver()
                    if (!isDestroy) {
                        // Showing tvBtn again lets the user tap it, which re-attaches the observer
                        // and restarts the download.
                        setGone(mBinding.progressBar, mBinding.tvDownloadState)
                        setVisibles(mBinding.tvBtn, mBinding.tvDownloadError)
                    }

                }
            }

        }
    }

    private fun removeObserver() {
        viewModel.downloadApkFile.removeObserver(observer)
    }

    override fun onViewCreated(contentView: View) {
        PopupUpdateVersionBinding.bind(contentView).apply {
            mBinding = this
            layoutRoot.layoutParams = (layoutRoot.layoutParams as ViewGroup.MarginLayoutParams).apply {
                // A parent build for which isNotPalmBabyApp() is true pulls the layout up with a
                // -20dp top margin. Every other build gets +4dp.
                topMargin = if (isNotPalmBabyApp() && isParentApp()) -20.getDp() else 4.getDp()
            }
            // The close icon is visible only when type is 1.
            ivClose.visibleOrInvisible(versionInfo.type == 1)
            tvContent.text = getUpdateContent()
            setOnClick(tvBtn, ivClose) {
                when (it.id) {
                    R.id.tvBtn -> {
                        // Reset to 0% before observing, so a retry after an error does not show
                        // the previous attempt's progress.
                        mBinding.tvDownloadState.text =
                            getString(R.string.popup_update_version_download_state, 0)
                        mBinding.progressBar.setProgressDrawable(0, R.drawable.progress_bar_app_update_version)
                        setVisibles(mBinding.tvDownloadState, mBinding.progressBar)
                        setGone(mBinding.tvBtn, mBinding.tvDownloadError)
                        // Observed with the activity as lifecycle owner, so updates keep arriving
                        // while the activity is active.
                        viewModel.downloadApkFile.observe(activity, observer)
                        viewModel.downLoadApk(getUpdateUrl())
                    }
                    R.id.ivClose -> {
                        removeObserver()
                        // Closing cancels the running download as well as dropping the observer.
                        viewModel.cancelDownLoadApk()
                        dismiss()
                    }
                }
            }
        }
    }


    private fun getUpdateContent(): String {
        return if (isParentApp()) versionInfo.androidParentUpdateContent else versionInfo.androidTeacherUpdateContent
    }


    private fun getUpdateUrl(): String {
        return if (isParentApp()) versionInfo.androidParentUpdatePackage else versionInfo.androidTeacherUpdatePackage
    }

    override fun onDestroy() {
        // Flag is set before super runs, so any event delivered during or after teardown skips the
        // view updates.
        isDestroy = true
        super.onDestroy()
    }

}
