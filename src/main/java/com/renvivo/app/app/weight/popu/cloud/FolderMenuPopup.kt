/*
 * Action menu for one cloud folder. It shows the folder's name and author and offers collect,
 * rename, visibility, delete and cancel. Three can-flags from the constructor decide whether the
 * rename, visibility and delete rows appear. isCollection picks the collect row's label and icon.
 * Taps on the registered views reach onClick, which closes the popup and then invokes the callback
 * for the tapped id.
 */
package com.renvivo.app.app.weight.popu.cloud

import android.content.Context
import android.view.View
import android.view.animation.Animation
import androidx.core.view.isVisible
import com.renvivo.app.R
import com.renvivo.app.app.ext.getString
import com.renvivo.app.databinding.PopupCloudFolderMenuBinding
import com.renvivo.base.ext.util.setOnClick
import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.TranslationConfig

/**
 * 云盘目录操作弹窗 菜单
 */
class FolderMenuPopup(
    context: Context,
    private val fileName: String,
    private val authorName: String,
    private val isCollection: Boolean = false,
    private val canReName: Boolean = false,
    private val canSetVisible: Boolean = false,
    private val canDelete: Boolean = false,
    private val onCollection: (() -> Unit)? = null,
    private val onReName: (() -> Unit)? = null,
    private val onVisible: (() -> Unit)? = null,
    private val onDelete: (() -> Unit)? = null
): BasePopupWindow(context), View.OnClickListener {

    /**
     * Back press and outside touches close the menu. The layout set here is what onViewCreated
     * later receives.
     */
    init {
        setContentView(R.layout.popup_cloud_folder_menu)
        setBackPressEnable(true)
        setOutSideDismiss(true)
        setOverlayNavigationBar(true)
    }

    private lateinit var mBinding: PopupCloudFolderMenuBinding


    override fun onViewCreated(contentView: View) {
        val binding = PopupCloudFolderMenuBinding.bind(contentView)
        // Each optional row is GONE unless its flag is true. With all defaults, only collect and
        // cancel remain.
        binding.ptvReName.isVisible = canReName
        binding.ptvVisible.isVisible = canSetVisible
        binding.ptvDel.isVisible = canDelete

        setOnClick(
            binding.ivCancel,
            binding.ptvCollection,
            binding.ptvReName,
            binding.ptvVisible,
            binding.ptvDel
        )
        // Unlike the file menu, no type icon is set here. Only the name and author text are filled
        // in.
        binding.tvName.text = fileName
        binding.tvAuthor.text = getString(R.string.cloud_file_menu_author_name, authorName)
        // When isCollection is true, the row uses the favorite label and drawable. When it is
        // false, it uses the collection ones.
        binding.ptvCollection.text = getString(if(isCollection) R.string.cloud_file_favorite else R.string.cloud_file_collection)
        binding.ptvCollection.setDrawableStart(if(isCollection) R.drawable.icon_cloud_file_favorite else R.drawable.icon_cloud_file_collection)
        mBinding = binding
    }

    override fun onClick(v: View?) {
        dismiss()
        // ivCancel and a null view match no branch, so they only dismiss. A visible row with a
        // null callback also just closes the menu.
        when(v?.id) {
            R.id.ptvCollection -> onCollection?.invoke()
            R.id.ptvReName -> onReName?.invoke()
            R.id.ptvVisible -> onVisible?.invoke()
            R.id.ptvDel -> onDelete?.invoke()
        }
    }

    /**
     * 弹窗 简单动画
     */
    override fun onCreateShowAnimation(width: Int, height: Int): Animation {
        // The menu slides in from the bottom edge and, on dismiss, slides out the same way. Width
        // and height are not used.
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
