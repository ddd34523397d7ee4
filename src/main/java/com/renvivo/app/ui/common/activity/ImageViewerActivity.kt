/*
 * A full-screen image viewer built on the OpenImage library's activity, supplying its own layout
 * and adding a title bar with a "position/total" counter. Every view getter reads from the same
 * lazily inflated binding, so all of them return parts of one view tree. The title bar is styled
 * on a page update while it is not visible. It is shown and hidden along with the library's more
 * view, and its back action closes the viewer. Saving media first asks for storage write
 * permission, and a denial leads to a dialog that points to the system settings.
 */
package com.renvivo.app.ui.common.activity

import android.view.View
import android.widget.FrameLayout
import androidx.viewpager2.widget.ViewPager2
import com.renvivo.app.R
import com.renvivo.app.app.permission.PermissionScene
import com.renvivo.app.app.permission.RequestPermissionInterceptor
import com.renvivo.app.app.weight.popu.common.DialogPopup
import com.renvivo.app.app.weight.title.DefaultTitleBarListener
import com.renvivo.app.databinding.CustomOpenImageActivityViewpagerBinding
import com.flyjingfish.openimagelib.OpenImageActivity
import com.flyjingfish.openimagelib.widget.TouchCloseLayout
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions

@Suppress("IMPLICIT_CAST_TO_ANY")
class ImageViewerActivity : OpenImageActivity(), TouchCloseLayout.OnTouchCloseListener {

    /**
     * Inflated on first access and then reused, so the root, background, pager and container all
     * come from one layout; the root must itself be a TouchCloseLayout for the getter below.
     */
    private val rootBinding by lazy { CustomOpenImageActivityViewpagerBinding.inflate(layoutInflater) }

    override fun getContentView(): View = rootBinding.root

    override fun getBgView(): View = rootBinding.vBg

    override fun getViewPager2Container(): FrameLayout = rootBinding.flTouchView

    override fun getViewPager2(): ViewPager2 = rootBinding.viewPager

    override fun getTouchCloseLayout(): TouchCloseLayout = rootBinding.root

    override fun setIndicatorPosition(showPosition: Int, total: Int) {
        super.setIndicatorPosition(showPosition, total)
        // showPosition counts from zero, so the first of five images shows "1/5".
        rootBinding.titleBar.bar.setTitle("${showPosition + 1}/$total")
        // Styling runs only while the bar is hidden, so after touchHideMoreView sets it to GONE,
        // the next page change styles it and shows it again.
        if (rootBinding.titleBar.bar.visibility != View.VISIBLE) {
            initTitleBar()
        }
    }

    private fun initTitleBar() {
        rootBinding.titleBar.bar.run {
            setBackgroundColor(getColor(R.color.transparent))
            setTitleColor(getColor(R.color.white))
            setLeftIconTint(getColor(R.color.white))
            visibility = View.VISIBLE
            setOnTitleBarListener(DefaultTitleBarListener({ this@ImageViewerActivity.close(false) }))
        }
    }

    /**
     * Overrides the library's save entry point, so the download starts only after the permission
     * request succeeds; the interceptor is given the DOWNLOAD_FILE scene.
     */
    override fun checkPermissionAndDownload() {
        XXPermissions.with(this)
            .permission(Permission.WRITE_EXTERNAL_STORAGE)
            .interceptor(
                RequestPermissionInterceptor(
                    PermissionScene.DOWNLOAD_FILE
                )
            )
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                    downloadMedia()
                }

                // Cancelling the dialog does nothing further; the positive button opens the system
                // permission page for the permissions that were denied.
                override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
                    DialogPopup(context = this@ImageViewerActivity,
                        title = this@ImageViewerActivity.getString(R.string.can_not_save),
                        content = this@ImageViewerActivity.getString(R.string.allow_access_your_photos),
                        positiveText = this@ImageViewerActivity.getString(R.string.go_to_system_settings),
                        negativeText = this@ImageViewerActivity.getString(R.string.dialog_cancel),
                        onPositive = {
                            XXPermissions.startPermissionActivity(
                                this@ImageViewerActivity, permissions
                            )
                        }).showPopupWindow()
                }
            })
    }

    override fun downloadMedia() {
        super.downloadMedia()
    }

    /**
     * This and touchHideMoreView keep the title bar visible exactly when the library shows its
     * extra controls.
     */
    override fun showMoreView() {
        super.showMoreView()
        rootBinding.titleBar.bar.visibility = View.VISIBLE
    }

    override fun touchHideMoreView() {
        super.touchHideMoreView()
        rootBinding.titleBar.bar.visibility = View.GONE
    }
}
