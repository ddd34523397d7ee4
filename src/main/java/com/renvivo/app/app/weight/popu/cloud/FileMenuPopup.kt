/*
 * Action menu for one cloud file. It shows the file's name, type icon and author, and offers
 * collect, delete and cancel. Constructor flags decide which rows show and which collect label and
 * icon appear, and onViewCreated fills the bound layout. Taps on the registered views reach
 * onClick, which dismisses the popup and then runs the callback matching the tapped view's id.
 */
package com.renvivo.app.app.weight.popu.cloud

import android.content.Context
import android.view.View
import android.view.animation.Animation
import androidx.core.view.isVisible
import com.renvivo.app.R
import com.renvivo.app.app.ext.getString
import com.renvivo.app.databinding.PopupCloudFileMenuBinding
import com.renvivo.app.ui.cloud.vm.CloudViewModel
import com.renvivo.base.ext.util.setOnClick
import com.renvivo.base.ext.view.gone
import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.TranslationConfig

/**
 * 云盘文件操作弹窗 菜单
 */
class FileMenuPopup(
    context: Context,
    private val fileName: String,
    private val authorName: String,
    private val isCollection: Boolean = false,
    private val canDelete: Boolean = false,
    private val onDownload: (() -> Unit)? = null,
    private val onCollection: (() -> Unit)? = null,
    private val onShare: (() -> Unit)? = null,
    private val onDelete: (() -> Unit)? = null
): BasePopupWindow(context), View.OnClickListener {

    init {
        setContentView(R.layout.popup_cloud_file_menu)
        setBackPressEnable(true)
        setOutSideDismiss(true)
        setOverlayNavigationBar(true)
    }

    private lateinit var mBinding: PopupCloudFileMenuBinding


    override fun onViewCreated(contentView: View) {
        val binding = PopupCloudFileMenuBinding.bind(contentView)
        // The delete row shows only when canDelete is true. Otherwise isVisible = false makes it
        // GONE.
        binding.ptvDel.isVisible = canDelete

        // Share is hidden for every file, whatever callbacks are passed in.
        binding.ptvShare.gone()

        setOnClick(
            binding.ivCancel,
            binding.ptvDownload,
            binding.ptvCollection,
            binding.ptvShare,
            binding.ptvDel
        )
        binding.tvName.text = fileName
        // The icon is chosen from the file name alone, through CloudViewModel.getFileIcon.
        binding.ivIcon.setImageResource(CloudViewModel.getFileIcon(fileName))
        binding.tvAuthor.text = getString(R.string.cloud_file_menu_author_name, authorName)
        // When isCollection is true, both the text and the drawable switch to the favorite
        // variants. When it is false, both use the collection ones.
        binding.ptvCollection.text = getString(if(isCollection) R.string.cloud_file_favorite else R.string.cloud_file_collection)
        binding.ptvCollection.setDrawableStart(if(isCollection) R.drawable.icon_cloud_file_favorite else R.drawable.icon_cloud_file_collection)

        // Download is hidden after its click is registered, so the row stays hidden even when
        // onDownload is given.
        binding.ptvDownload.isVisible = false
        mBinding = binding
    }

    override fun onClick(v: View?) {
        dismiss()
        // Because dismiss runs first, the callback fires while the menu is already closing.
        // ivCancel has no branch and a null view matches nothing, so both only close the popup.
        when(v?.id) {
            R.id.ptvDownload -> onDownload?.invoke()
            R.id.ptvCollection -> onCollection?.invoke()
            R.id.ptvShare -> onShare?.invoke()
            R.id.ptvDel -> onDelete?.invoke()
        }
    }

    /**
     * 弹窗 简单动画
     */
    override fun onCreateShowAnimation(width: Int, height: Int): Animation {
        // The size arguments are unused. The menu slides up from the bottom and, on dismiss,
        // slides back down.
        return AnimationHelper.asAnimation()
            .withTranslation(TranslationConfig.FROM_BOTTOM)
            .toShow()
    }

    override fun onCreateDismissAnimation(width: Int, height: Int): Animation {
        return AnimationHelper.asAnimation()
            .withTranslation(TranslationConfig.TO_BOTTOM)
            .toDismiss()
    }
}
