/*
 * Shows one folder level of the cloud resource library as a list, fetched through the view model
 * for the DATABASE space type and the current parentId. initView builds the row adapter, wires the
 * header clicks and sets up loadSir, whose callback requests the sources and shows the error state
 * on failure. createObserver turns each mSources update into an empty state or a filled list, and
 * refreshes the task badge and expiry banner from shared events. Tapping a folder opens this same
 * screen again with that folder's id, while the more button opens a folder or file menu popup.
 */
package com.renvivo.app.ui.cloud.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import com.renvivo.app.R
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.base.adapter.BaseAdapter
import com.renvivo.app.app.base.adapter.CustomViewHolder
import com.renvivo.app.app.eventViewModel
import com.renvivo.app.app.ext.getDp
import com.renvivo.app.app.ext.getStringForHtml
import com.renvivo.app.app.ext.getUserName
import com.renvivo.app.app.ext.loadSirInit
import com.renvivo.app.app.ext.navigation
import com.renvivo.app.app.ext.showEmpty
import com.renvivo.app.app.ext.showError
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.app.weight.popu.cloud.FileMenuPopup
import com.renvivo.app.app.weight.popu.cloud.FolderMenuPopup
import com.renvivo.app.app.weight.popu.common.ThirdSharePopup
import com.renvivo.app.data.model.bean.ThirdShareParam
import com.renvivo.app.data.model.bean.cloud.CloudSources
import com.renvivo.app.data.model.bean.cloud.CloudSpaceType
import com.renvivo.app.databinding.ActivityCloudDatabaseBinding
import com.renvivo.app.ui.cloud.vm.CloudViewModel
import com.renvivo.base.ext.util.setOnClick
import com.renvivo.base.ext.view.gone
import com.renvivo.base.ext.view.visible
import org.json.JSONObject

//资源库
class DatabaseActivity : BaseActivity<CloudViewModel, ActivityCloudDatabaseBinding>(), View.OnClickListener {

    /**
     * Assigned in initView, so any use before initView has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mFileAdapter: BaseAdapter<CloudSources>

    @JvmField
    var title: String? = null

    /**
     * Id of the folder whose children are listed, with "0" as the default; opening a subfolder
     * passes its sourceID under the same key "parentId".
     */
    @JvmField
    var parentId = "0"

    private val spaceType = CloudSpaceType.DATABASE

    override fun getPageCustomProperties(): JSONObject {
        return HinaDataUtils.getProperties("资源库")
    }

    override fun initView(savedInstanceState: Bundle?) {
        title?.apply {
            titleBar?.setTitle(this)
            mBind.ivDescription.gone()
        }
        // Binds each row: the update time, the play icon for video only, the collection icon when
        // starred, and an icon inset of 6dp for files that are neither image nor video (0dp for
        // those two).
        mFileAdapter = object : BaseAdapter<CloudSources>(R.layout.item_cloud_file) {
            override fun convert(holder: CustomViewHolder, item: CloudSources, index: Int) {
                val isImage = CloudViewModel.isImageFile(item.ext)
                val isVideo = CloudViewModel.isVideoFile(item.ext)
                holder.setText(R.id.tvUpdateTime, mViewModel.getFileTime(item))
                    .setGoneOrVisible(R.id.ivPlay, !isVideo) //是否显示播放icon
                    .setVisibleOrGone(item.starred, R.id.ivCollection)
                    .setPaddings(
                        R.id.ivIcon,
                        (if (isImage || isVideo) 0 else 6).getDp()
                    ) //是否需要给图片加内边距
                    .setOnClick(R.id.ivMore) {
                        onItemMoreClick(item, index)
                    }.getView<TextView>(R.id.tvName).apply {
                        // Posting waits for layout, so measureView has a real width; a starred row
                        // gives up 28dp of that width to the collection icon before the name is
                        // ellipsized.
                        post {
                            mViewModel.ellipsizeString(
                                this,
                                item.fileName,
                                holder.getView<View>(R.id.measureView).width - (if (item.starred) 28.getDp() else 0)
                            ).apply {
                                text = this
                            }
                        }
                    }

                when {
                    (item.file?.thumb?.isNotEmpty()) == true -> {
                        // The branch condition has already confirmed that file and thumb are
                        // non-null and non-empty here.
                        holder.setImageUrl(R.id.ivIcon, item.file!!.thumb)
                    }
                    item.isFolder == 1 -> {
                        holder.setImageResource(R.id.ivIcon, R.drawable.icon_cloud_folder)
                    }
                    else -> {
                        holder.setImageResource(R.id.ivIcon, CloudViewModel.getFileIcon(item.ext))
                    }
                }
            }
        }.apply {
            setOnItemClickListener { _, _, position ->
                val item = mFileAdapter.getItem(position)
                // Info is fetched before any navigation; a file then needs a second lookup by the
                // returned sourceID before navigationForFileType picks the viewer.
                mViewModel.getCloudFolderInfo(item.sourceID) {
                    if (item.isFolder == 1) {
                        navigation(
                            "app/cloud/database", "parentId" to it.sourceID
                        )
                    } else {
                        mViewModel.getCloudFolderInfo(it.sourceID) { fileInfo ->
                            mViewModel.navigationForFileType(this@DatabaseActivity, fileInfo)
                        }
                    }
                }
            }
        }
        mBind.recyclerView.adapter = mFileAdapter

        setOnClick(
            this,
            arrayOf(
                mBind.ivTransportList,
                mBind.ivDescription
            )
        )

        // The error callback calls loadSir, so it relies on this assignment having completed
        // before the request fails.
        loadSir = mBind.llContainer.loadSirInit {
            mViewModel.getCloudSources(
                spaceType.type,
                parentId
            ) {
                loadSir.showError(it.errorMsg)
            }
        }

        //云空间到期日期
        (eventViewModel.cloudExpiredEvent.value as String?)?.let {
            mBind.stvExpire.text =
                getStringForHtml(R.string.school_cloud_expire, it)
            mBind.stvExpire.visible()
        }

        setTaskCount()
    }

    override fun createObserver() {
        //监听云盘任务变更
        eventViewModel.cloudTaskChangeEvent.observe(this) {
            setTaskCount()
        }

        //到期日期变更
        eventViewModel.cloudExpiredEvent.observe(this) {
            mBind.stvExpire.text = getStringForHtml(R.string.school_cloud_expire, it)
            mBind.stvExpire.visible()
        }

        // An empty list switches to the empty state and does not clear the adapter, so rows set by
        // an earlier update stay in it.
        mViewModel.mSources.observe(this) {
            if (it.isEmpty()) {
                loadSir.showEmpty()
            } else {
                loadSir?.showSuccess()
                mFileAdapter.setList(it)
            }
        }
    }

    private fun onItemMoreClick(item: CloudSources, index: Int) {

        if (item.isFolder == 1) {
            // The folder menu gets only a collection action; the file menu below adds download and
            // share.
            FolderMenuPopup(
                this,
                item.fileName,
                item.owner.name,
                item.starred,
                onCollection = {
                    setCollection(item, index)
                }
            ).showPopupWindow()

        } else {
            FileMenuPopup(
                this,
                item.fileName,
                item.owner.name,
                item.starred,
                onDownload = {
                    mViewModel.getFileInfoAndDownload(
                        this@DatabaseActivity,
                        item.sourceID,
                        item.fileName
                    )
                },
                onCollection = {
                    setCollection(item, index)
                },
                onShare = {
                    mViewModel.getCloudFolderInfo(item.sourceID) {
                        // The share payload uses the signed URL from the freshly fetched info, not
                        // a stored field of the row, and the action is reported right after the
                        // popup is shown.
                        ThirdSharePopup(
                            this, ThirdShareParam(
                                0,
                                getString(
                                    R.string.cloud_file_share_title,
                                    getUserName()
                                ),
                                item.fileName,
                                "",
                                it.signUrl,
                                ""
                            )
                        ).showPopupWindow()
                        mViewModel.reportCloudAction(item.fileId, "2")
                    }
                }
            ).showPopupWindow()
        }
    }

    //收藏/取消收藏
    private fun setCollection(item: CloudSources, index: Int) {
        // Sends the inverted starred flag. The local flag is flipped only inside the callback, and
        // then notifyItemChanged redraws the row at the index captured when it was bound.
        mViewModel.collectionCloudFile(
            item.sourceID,
            !item.starred,
            item.isFolder == 1
        ) {
            item.starred = !item.starred
            mFileAdapter.notifyItemChanged(index)
        }
    }

    private fun setTaskCount() {
        // Reads the count afresh on every call; for example, 3 shows "3" and 0 hides the badge.
        val count = mViewModel.findAllTaskCount()
        mBind.tvCount.text = count.toString()
        mBind.tvCount.isVisible = count > 0
    }

    override fun onClick(v: View?) {
        // Only the two views registered in initView reach this handler; any other id does nothing.
        when (v?.id) {
            R.id.ivTransportList -> {
                navigation("app/cloud/transferList")
            }
            R.id.ivDescription -> {
                navigation("app/cloud/cloudSpaceDescription")
            }
            else -> {}
        }
    }
}
