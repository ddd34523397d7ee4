/*
 * Shows how much image and video cache the app holds and lets the user clear both or either one,
 * each through a DialogPopup. Sizes always come from CacheDataManager and are formatted with
 * getFormatSize, both at start and after each clear. The progress bar is not a ratio: it is full
 * whenever any cache remains and empty otherwise.
 */
package com.renvivo.app.ui.my.activity

import android.os.Bundle
import com.renvivo.app.R
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.utils.CacheDataManager
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.app.utils.getFormatSize
import com.renvivo.app.app.weight.popu.common.DialogPopup
import com.renvivo.app.databinding.ActivityMyClearCacheBinding
import com.renvivo.base.viewmodel.BaseViewModel
import org.json.JSONObject

/**
 * @Description 清理缓存
 */
class ClearCacheActivity : BaseActivity<BaseViewModel, ActivityMyClearCacheBinding>() {
    override fun getPageCustomProperties(): JSONObject = HinaDataUtils.getProperties("清理缓存")

    override fun initView(savedInstanceState: Bundle?) {
        mBind.titleBar.bar.setTitle(getString(R.string.clear_cache))

        val imageAndVideoCacheSize = CacheDataManager.getImageAndVideoCacheSize(this)
        // Any positive size fills the bar: a 1-byte cache shows 100, and an empty one shows 0.
        mBind.pbCache.progress = if (imageAndVideoCacheSize > 0) 100 else 0
        mBind.tvTotalCache.text = imageAndVideoCacheSize.getFormatSize()
        mBind.tvVideoCache.text = CacheDataManager.getTotalVideoCacheSize(this).getFormatSize()
        mBind.tvImageCache.text = CacheDataManager.getTotalImageCacheSize(this).getFormatSize()

        mBind.llTotalCache.setOnClickListener {
            // The click itself clears nothing; the clearing lives in the trailing lambda handed to
            // the dialog.
            DialogPopup(
                this,
                getString(R.string.dialog_title),
                getString(R.string.tips_clear_all_cache),
                null,
                getString(R.string.dialog_cancel), {
                    // Both caches are cleared before any label is re-read, so the sizes shown
                    // reflect both deletions.
                    CacheDataManager.clearImageCache(this)
                    CacheDataManager.clearVideoCache(this)

                    // The bar is reset to 0 directly rather than from the re-read size, unlike the
                    // single-cache handlers below.
                    mBind.pbCache.progress = 0
                    // Labels are re-read from CacheDataManager instead of being set to zero, so
                    // whatever survives the clear still shows.
                    mBind.tvTotalCache.text =
                        CacheDataManager.getImageAndVideoCacheSize(this).getFormatSize()
                    mBind.tvVideoCache.text =
                        CacheDataManager.getTotalVideoCacheSize(this).getFormatSize()
                    mBind.tvImageCache.text =
                        CacheDataManager.getTotalImageCacheSize(this).getFormatSize()
                }
            ).showPopupWindow()
        }

        // 点击清除视频缓存
        mBind.llVideoCache.setOnClickListener {
            // Only the video cache is cleared. The total and video labels and the bar are
            // refreshed, and the image label is left as it was.
            DialogPopup(
                this,
                getString(R.string.dialog_title),
                getString(R.string.tips_clear_video_cache),
                null,
                getString(R.string.dialog_cancel), {
                    CacheDataManager.clearVideoCache(this)
                    val remainingSize = CacheDataManager.getImageAndVideoCacheSize(this)
                    // The bar follows the remaining total: if 5 MB of images survive, the bar
                    // stays at 100, and it drops to 0 only when both caches are empty.
                    mBind.pbCache.progress = if (remainingSize > 0) 100 else 0
                    mBind.tvTotalCache.text = remainingSize.getFormatSize()
                    mBind.tvVideoCache.text =
                        CacheDataManager.getTotalVideoCacheSize(this).getFormatSize()
                }
            ).showPopupWindow()
        }

        // 点击清除图片缓存
        mBind.llImageCache.setOnClickListener {
            // Only the image cache is cleared. The total and image labels and the bar are
            // refreshed, and the video label is left as it was.
            DialogPopup(
                this,
                getString(R.string.dialog_title),
                getString(R.string.tips_clear_image_cache),
                null,
                getString(R.string.dialog_cancel), {
                    CacheDataManager.clearImageCache(this)
                    val remainingSize = CacheDataManager.getImageAndVideoCacheSize(this)
                    mBind.pbCache.progress = if (remainingSize > 0) 100 else 0
                    mBind.tvTotalCache.text = remainingSize.getFormatSize()
                    mBind.tvImageCache.text =
                        CacheDataManager.getTotalImageCacheSize(this).getFormatSize()
                }
            ).showPopupWindow()
        }
    }
}
