/*
 * Shows a privacy settings screen with three rows: camera, storage (read and write together) and
 * audio recording. Each row is labelled opened or to-open from the current grant state. The labels
 * are recomputed in onResume, so returning from the system permission page refreshes them. Tapping
 * a row whose permissions are not all granted opens the system settings page through
 * XXPermissions; tapping a granted row does nothing.
 */
package com.renvivo.app.ui.my.activity

import android.os.Bundle
import android.view.View
import com.renvivo.app.R
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.databinding.ActivityMyPermissionSetBinding
import com.renvivo.base.ext.util.setOnClick
import com.renvivo.base.viewmodel.BaseViewModel
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import org.json.JSONObject

/**
 * 权限管理
 */
class PermissionSetActivity : BaseActivity<BaseViewModel, ActivityMyPermissionSetBinding>(), View.OnClickListener {

    override fun getPageCustomProperties(): JSONObject {
        // Supplies the page properties built from the fixed page name passed here.
        return HinaDataUtils.getProperties("隐私设置")
    }

    override fun initView(savedInstanceState: Bundle?) {
        mBind.titleBar.bar.setTitle(getString(R.string.privacy_settings))
        setOnClick(
            this,
            mBind.clCameraPermission,
            mBind.clPicturePermission,
            mBind.clRecordPermission
        )
    }

    override fun onResume() {
        super.onResume()
        // Set on every resume, not once in initView, so the text reflects changes the user made in
        // system settings while away from this screen.
        mBind.tvCameraState.text =
            if (XXPermissions.isGranted(this, Permission.CAMERA)) getString(R.string.opened) else getString(
                R.string.to_open
            )

        // Storage counts as opened only when both read and write are granted; if either is
        // missing, the row shows the to-open text.
        mBind.tvPictureState.text =
            if (XXPermissions.isGranted(this, Permission.READ_EXTERNAL_STORAGE, Permission.WRITE_EXTERNAL_STORAGE)) getString(R.string.opened) else getString(
                R.string.to_open
            )

        mBind.tvRecordState.text =
            if (XXPermissions.isGranted(this, Permission.RECORD_AUDIO)) getString(R.string.opened) else getString(
                R.string.to_open
            )
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.clCameraPermission -> {
                // Granted rows return early, so tapping an opened row is a no-op rather than
                // reopening the settings page.
                if (XXPermissions.isGranted(this, Permission.CAMERA)) return
                XXPermissions.startPermissionActivity(this, Permission.CAMERA)
            }
            R.id.clPicturePermission -> {
                if (XXPermissions.isGranted(this, Permission.READ_EXTERNAL_STORAGE, Permission.WRITE_EXTERNAL_STORAGE)) return
                XXPermissions.startPermissionActivity(
                    this, Permission.READ_EXTERNAL_STORAGE, Permission.WRITE_EXTERNAL_STORAGE
                )
            }
            R.id.clRecordPermission -> {
                if (XXPermissions.isGranted(this, Permission.RECORD_AUDIO)) return
                XXPermissions.startPermissionActivity(this, Permission.RECORD_AUDIO)
            }
        }
    }

}
