/*
 * Rebuilds mFragmentList with one camera fragment per loaded class group, in the same index order,
 * then requests the camera config.
 */
package com.renvivo.app.ui.lives.activity

import com.renvivo.app.ui.lives.fragment.BabyOnlineClassCameraFragment

/**
 * @description 创建Fragment列表
 */
internal class FragmentListBuilder(private val activity: BabyOnlineActivity) : () -> Unit {

    override fun invoke() {
        // Cleared first. When no cameras are loaded, the list stays empty.
        activity.mFragmentList.clear()
        activity.mViewModel.mCameras.value?.cameras?.forEachIndexed { index, info ->
            activity.mFragmentList.add(BabyOnlineClassCameraFragment.newInstance(info, index, 0))
        }
        activity.mViewModel.getCameraConfig()
    }
}
