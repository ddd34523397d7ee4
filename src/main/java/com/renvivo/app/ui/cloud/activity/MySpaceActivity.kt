/*
 * Shows one folder level of the user's own cloud space and lets them browse, add, upload, share,
 * collect and delete entries. `loadData` asks `CloudViewModel` for the sources under `parentId`.
 * The `mSources` observer feeds them to `mFileAdapter` and switches between the list, the load-sir
 * success state and the empty layout. Tapping a folder opens the same route with that folder's id.
 * The per-item menus and the add menu call view-model actions whose callbacks reload the list or
 * patch one row. Task events from `eventViewModel` keep the transfer badge current and can trigger
 * a reload.
 */
package com.renvivo.app.ui.cloud.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.core.view.isVisible

import com.renvivo.app.R
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.base.adapter.BaseAdapter
import com.renvivo.app.app.base.adapter.CustomViewHolder
import com.renvivo.app.app.event.EventReport
import com.renvivo.app.app.eventViewModel
import com.renvivo.app.app.ext.dp
import com.renvivo.app.app.ext.getStringForHtml
import com.renvivo.app.app.ext.getUserName
import com.renvivo.app.app.ext.loadSirInit
import com.renvivo.app.app.ext.navigation
import com.renvivo.app.app.ext.showError
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.app.utils.MmkvConstant
import com.renvivo.app.app.utils.getMmkvBoolean
import com.renvivo.app.app.utils.putMmkvBoolean
import com.renvivo.app.app.weight.popu.cloud.AddOptionMenuPopup
import com.renvivo.app.app.weight.popu.cloud.FileMenuPopup
import com.renvivo.app.app.weight.popu.cloud.FolderMenuPopup
import com.renvivo.app.app.weight.popu.cloud.NewFolderPopup
import com.renvivo.app.app.weight.popu.common.DialogPopup
import com.renvivo.app.app.weight.popu.common.ThirdSharePopup
import com.renvivo.app.data.model.bean.ThirdShareParam
import com.renvivo.app.data.model.bean.cloud.AddFolderRequest
import com.renvivo.app.data.model.bean.cloud.CloudSources
import com.renvivo.app.data.model.bean.cloud.CloudSpaceType
import com.renvivo.app.databinding.ActivityCloudMySpaceBinding
import com.renvivo.app.ui.cloud.vm.CloudViewModel
import com.renvivo.app.ui.home.HomeActivity
import com.renvivo.base.ext.lifecycle.KtxActivityManger
import com.renvivo.base.ext.util.setOnClick
import com.renvivo.base.ext.view.gone
import com.renvivo.base.ext.view.visible

import org.json.JSONObject

/**
 * Handles clicks for the transfer-list, description, add and empty-state views registered in
 * initView.
 */
class MySpaceActivity : BaseActivity<CloudViewModel, ActivityCloudMySpaceBinding>(),
    View.OnClickListener {

    /**
     * Assigned in initView before createObserver's observers can use it; touching it earlier
     * throws because it is lateinit.
     */
    private lateinit var mFileAdapter: BaseAdapter<CloudSources>

    /**
     * Attaches a fixed page label to the analytics properties reported for this screen.
     */
    override fun getPageCustomProperties(): JSONObject {
        return HinaDataUtils.getProperties("备课室")
    }

    /**
     * Set from outside, since it is public and never assigned here; when non-null it replaces the
     * title bar text and hides the description icon.
     */
    @JvmField
    var title: String? = null
    /**
     * Folder whose children are listed, and the parent used for new folders and uploads; it stays
     * "0" when no value is supplied. The folder-tap navigation passes "parentId" and "title"
     * extras, matching these field names.
     */
    @JvmField
    var parentId: String = "0"
    /**
     * Fixed to MY_SPACE; its type value goes into every source query and folder-creation request.
     */
    private val spaceType: CloudSpaceType = CloudSpaceType.MY_SPACE

    override fun initView(savedInstanceState: Bundle?) {
        title?.also {
            titleBar?.title = it
            mBind.ivDescription.gone()
        }
        // Binds each row; folder and file rows share one layout and differ only in icon and menu.
        mFileAdapter = object : BaseAdapter<CloudSources>(R.layout.item_cloud_file) {
            override fun convert(holder: CustomViewHolder, item: CloudSources, position: Int) {
                val isImage = CloudViewModel.isImageFile(item.ext)
                val isVideo = CloudViewModel.isVideoFile(item.ext)
                holder.setText(R.id.tvUpdateTime, mViewModel.getFileTime(item))
                    .setGoneOrVisible(R.id.ivPlay, !isVideo)
                    .setVisibleOrGone(item.starred, R.id.ivCollection)
                    .setPaddings(R.id.ivIcon,if (!isImage&&!isVideo){
                        6.dp
                    }else{
                        0.dp
                    })
                    .setOnClick(R.id.ivMore){
                        onItemMoreClick(item, position)
                    }.getView<TextView>(R.id.tvName).also { tvTitle ->
                            // Ellipsize once laid out, leaving room for the collection icon
                            tvTitle.post{
                                val mIvFlag = holder.getView<View>(R.id.measureView)
                                // For example, with a 200px measure view and a starred item, the
                                // name is ellipsized to 200 - 28.dp; an unstarred item gets the
                                // full 200px.
                                val dpWidth = if (item.starred) {
                                    28.dp
                                } else {
                                    0
                                }
                                tvTitle.text = mViewModel.ellipsizeString(
                                    textView = tvTitle,
                                    str = item.fileName,
                                    width = mIvFlag.width - dpWidth
                                )
                            }
                    }
             // Icon precedence: a non-empty thumbnail URL wins, then the folder icon, then an icon
             // chosen from the file extension.
             if (item.file?.thumb?.isNotEmpty() == true){
                 holder.setImageUrl(R.id.ivIcon,item.file.thumb)
             }else if (item.isFolder==1){
                 holder.setImageResource(R.id.ivIcon,R.drawable.icon_cloud_folder)
             }else{
                 holder.setImageResource(R.id.ivIcon, CloudViewModel.getFileIcon(item.ext))
             }
            }
        }.apply {
            setOnItemClickListener { adapter, view, position ->
                val item = getItem(position)
                // Folders open a new screen for the child folder; the current screen's list stays
                // as it is.
                if (item.isFolder == 1) {
                    navigation(
                        path = "app/cloud/preparation",
                        "parentId" to item.sourceID,
                        "title" to item.name
                    )
                }else{
                    // Files first fetch their folder info, and the returned object decides how the
                    // file is opened.
                    mViewModel.getCloudFolderInfo(item.sourceID){
                        mViewModel.navigationForFileType(this@MySpaceActivity,it)
                    }
                }
            }
        }
        mBind.recyclerView.adapter = mFileAdapter
        setOnClick(this, mBind.ivTransportList, mBind.ivDescription, mBind.ivAdd, mBind.tvEmpty2)
        // The retry callback reloads the list, so an error state can recover without leaving the
        // screen.
        loadSir = mBind.llContainer.loadSirInit {
            loadData()
        }
        (eventViewModel.cloudExpiredEvent.value)?.let {
            // Shown only when an expiry value has already been posted; a later post is not
            // observed here.
            mBind.stvExpire.text = getStringForHtml(R.string.school_cloud_expire, it)
            mBind.stvExpire.visible()
        }
        firstEntry()
        setTaskCount()
    }

    override fun createObserver() {
        // Every task change refreshes the badge, but the list is reloaded only when the event
        // value is true.
        eventViewModel.cloudTaskChangeEvent.observe(this) {
            setTaskCount()
            if (it) loadData()
        }

        eventViewModel.cloudTaskUploadEvent.observe(this) {
            loadData()
        }


        // Replaces the whole list on each emission; the empty layout follows the new data size, so
        // an empty result shows the empty view instead of a blank list.
        mViewModel.mSources.observe(this) {
            mFileAdapter.setList(it)
            loadSir?.showSuccess()
            mBind.emptyLayout.isVisible = mFileAdapter.data.isEmpty()
        }
    }

    private fun loadData() {
        // Only the failure path is handled here; success arrives through the mSources observer.
        mViewModel.getCloudSources(spaceType.type, parentId) { appException ->
            loadSir.showError(appException.errorMsg)
        }
    }

    private fun firstEntry(){
        // The flag defaults to true and is cleared before the dialog shows, so the prompt appears
        // once per install even if the user dismisses it.
        if (getMmkvBoolean(MmkvConstant.KEY_CLOUD_PREPARATION_FIRST_ENTRY, true)) {
            putMmkvBoolean(MmkvConstant.KEY_CLOUD_PREPARATION_FIRST_ENTRY, false)
            DialogPopup(
                context = this,
                content = getString(R.string.dialog_cloud_preparation_first_entry_content),
                positiveText = getString(R.string.dialog_cloud_preparation_first_entry_positive_text),
                negativeText = getString(R.string.dialog_cancel),
                onPositive = {
                    openDiscoverPager()
                }
            ).showPopupWindow()
        }
    }

    /**
     * Asks the home screen to switch to the discover page, then closes this screen and
     * SchoolCloudActivity so the user lands on home.
     */
    private fun openDiscoverPager() {
        eventViewModel.homePageChange.postValue(HomeActivity.PageType.TEACHER_DISCOVER)
        KtxActivityManger.finishActivity(SchoolCloudActivity::class.java)
        KtxActivityManger.finishActivity(MySpaceActivity::class.java, true)
    }

    /**
     * Folders get a menu with rename; files get download and share instead. Both offer collection
     * and delete.
     */
    private fun onItemMoreClick(item: CloudSources, position: Int) {
        if (item.isFolder == 1) {
            FolderMenuPopup(
                context = this,
                fileName = item.fileName,
                authorName = item.owner.name,
                isCollection = item.starred,
                canReName = true,
                canDelete = true,
                onCollection = { setCollection(item, position) },
                onReName = {
                    NewFolderPopup(
                        this,
                        true,
                        true,
                        onPositive = { folderName, _ ->
                            mViewModel.reNameCloudFolder(item.sourceID, folderName) {
                                // Rename reloads the whole list rather than patching the row.
                                loadData()
                            }
                        }
                    ).showPopupWindow()
                },
                onDelete = { deleteCloudFile(item, position) }
            ).showPopupWindow()
        } else {
            FileMenuPopup(
                context = this,
                fileName = item.fileName,
                authorName = item.owner.name,
                isCollection = item.starred,
                canDelete = true,
                onDownload = {
                    mViewModel.getFileInfoAndDownload(this@MySpaceActivity, item.sourceID, name = item.fileName)
                },
                onCollection = { setCollection(item, position) },

                onShare = {
                    mViewModel.getCloudFolderInfo(
                        item.sourceID
                    ) {
                        // The share link is the signUrl from the freshly fetched file info, not a
                        // field of the list item.
                        ThirdSharePopup(
                            context = this,
                            shareParam = ThirdShareParam(
                                0,
                                getString(
                                    R.string.cloud_file_share_title,
                                    getUserName()
                                ),
                                item.fileName,
                                "",
                                it.signUrl,
                                "",
                            )
                        ).showPopupWindow()
                        // Reported right after the share popup is shown, before the user chooses a
                        // target.
                        mViewModel.reportCloudAction(item.fileId, "2")
                    }
                },
                onDelete = { deleteCloudFile(item, position) }
            ).showPopupWindow()
        }
    }

    /**
     * Sends the inverted starred state, and flips the local item only in the success callback, so
     * a failed request leaves the row unchanged.
     */
    private fun setCollection(item: CloudSources, position: Int) {
        mViewModel.collectionCloudFile(
            sourceId = item.sourceID,
            starred = !item.starred,
            isFolder = item.isFolder == 1,
        ) {
            item.starred = !item.starred
            // Rebinding the row also recalculates the name width, because the collection icon's
            // space depends on starred.
            mFileAdapter.notifyItemChanged(position)
        }
    }

    /**
     * The confirmation text names the entry and uses folder or file wording depending on isFolder.
     */
    private fun deleteCloudFile(item: CloudSources, position: Int) {
        DialogPopup(
            this,
            title = getString(R.string.cloud_file_delete_title),
            content = getString(
                if (item.isFolder == 1) {
                    R.string.cloud_folder_delete_content
                } else {
                    R.string.cloud_file_delete_content
                }, item.fileName
            ),
            negativeText = getString(R.string.dialog_cancel),
            onPositive = {
                mViewModel.delCloudFile(item.sourceID) {
                    // Removes the row locally instead of reloading, then rechecks emptiness so
                    // deleting the last entry shows the empty layout.
                    mFileAdapter.removeAt(position)
                    mBind.emptyLayout.isVisible = mFileAdapter.itemCount <= 0
                }
            }
        ).showPopupWindow()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result for request code 1000 is handled; a missing or empty file path ends
        // the handling silently, and a missing size becomes 0.
        if (resultCode == RESULT_OK && requestCode == 1000) {
            val path = data?.getStringExtra("file_path")
            val size = data?.getLongExtra("file_size", 0L) ?: 0L
            if (path.isNullOrEmpty()) return
            // The upload task targets the current folder and space type, so the file lands where
            // the user is browsing.
            mViewModel.addUploadFileTask(this, path, spaceType, parentId, size)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvEmpty2 -> openDiscoverPager()
            R.id.ivTransportList -> navigation(path = "app/cloud/transferList")
            R.id.ivDescription -> navigation("app/cloud/cloudSpaceDescription")
            R.id.ivAdd -> {
                // The add menu offers a new folder or an upload; the report below fires when the
                // menu opens, whichever option is picked.
                AddOptionMenuPopup(
                    context = this,
                    space = spaceType,
                    onAddFolder = {
                        NewFolderPopup(
                            context = this,
                            onPositive = { targetName, _ ->
                                mViewModel.addCloudFolder(
                                    AddFolderRequest(
                                        name = targetName,
                                        parentID = parentId,
                                        type = spaceType.type.toString(),
                                    )
                                ) {
                                    // A created folder appears only after this full reload.
                                    loadData()
                                }
                            }
                        ).showPopupWindow()
                    },
                    onUploadFile = {
                        chooseUploadFile(it)
                    }
                ).showPopupWindow()
                EventReport.CAMPUS_CLOUD_DISK_MYCOLLECTION_APPEND.report()
            }
        }
    }

    private fun chooseUploadFile(isFile: Boolean) {
        // The chosen file comes back through onActivityResult, which queues the upload with the
        // same space and parent.
        mViewModel.chooseUploadFile(this, isFile, spaceType, parentId)
    }

    private fun setTaskCount() {
        // The badge shows the number of tasks reported by the view model and is hidden when that
        // count is 0.
        val count = mViewModel.findAllTaskCount()
        mBind.tvCount.text = "$count"
        mBind.tvCount.isVisible = count > 0
    }


}
