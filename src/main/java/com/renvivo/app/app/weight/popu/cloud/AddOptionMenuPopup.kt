/*
 * Bottom popup for adding a folder or uploading a file or image into a cloud space. The space
 * argument picks the title and, through the isAddFile default, whether the upload options are
 * shown. onViewCreated binds the layout set in init, and each option closes the popup and reports
 * the choice through onAddFolder or onUploadFile.
 */
package com.renvivo.app.app.weight.popu.cloud

import android.content.Context
import android.view.View
import android.view.animation.Animation
import com.renvivo.app.R
import com.renvivo.app.app.ext.getString
import com.renvivo.app.data.model.bean.cloud.CloudSpaceType
import com.renvivo.app.databinding.PopupCloudAddMenuBinding
import com.renvivo.base.ext.view.setInvisible
import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.TranslationConfig

/**
 * 云盘 上传/添加文件选项菜单弹窗
 *
 * @param onUploadFile  上传文件选项  true:上传文件   false:上传图片
 */
class AddOptionMenuPopup(
    context: Context,
    private val space: CloudSpaceType? = null,
    private val isAddFile: Boolean = space == null || space == CloudSpaceType.MY_SPACE,
    private val onAddFolder: () -> Unit,
    private val onUploadFile: ((uploadFile: Boolean) -> Unit)? = null
): BasePopupWindow(context) {

    /**
     * The layout set here is the view that onViewCreated later receives. Back press and touches
     * outside both close the popup, and it may cover the navigation bar.
     */
    init {
        setContentView(R.layout.popup_cloud_add_menu)
        setBackPressEnable(true)
        setOutSideDismiss(true)
        setOverlayNavigationBar(true)
    }

    private lateinit var mBinding: PopupCloudAddMenuBinding


    override fun onViewCreated(contentView: View) {
        val binding = PopupCloudAddMenuBinding.bind(contentView)
        binding.tvTitle.text = getString(
            when(space) {
                CloudSpaceType.MY_SPACE -> R.string.dialog_title_cloud_my_database_add
                CloudSpaceType.SCHOOL_DATABASE -> R.string.dialog_title_cloud_school_database_add
                else -> R.string.dialog_title_cloud_school_cloud_home_add
            }
        )
        // With the default isAddFile, only null or MY_SPACE keeps the upload icons and labels.
        // SCHOOL_DATABASE makes isAddFile false, so those four views are hidden.
        if (!isAddFile) setInvisible(binding.ivUploadFile, binding.ivUploadImage, binding.tvUploadFile, binding.tvUploadImage)
        binding.ivAddFolder.setOnClickListener {
            // Add folder dismisses before calling back. The two upload handlers below call back
            // first and dismiss afterwards.
            dismiss()
            onAddFolder()
        }
        binding.ivUploadFile.setOnClickListener {
            // Passing true means upload a file, and the image option passes false. If onUploadFile
            // is null, the tap only closes the popup.
            onUploadFile?.invoke(true)
            dismiss()
        }
        binding.ivUploadImage.setOnClickListener {
            onUploadFile?.invoke(false)
            dismiss()
        }
        binding.ivCancel.setOnClickListener {
            dismiss()
        }
        mBinding = binding
    }

    /**
     * 弹窗 简单动画
     */
    override fun onCreateShowAnimation(width: Int, height: Int): Animation {
        // Width and height are ignored. The menu slides up from the bottom, and the dismiss
        // animation slides it back down.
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
