/*
 * Lists one folder level of the school-database cloud space. It loads the items under parentId
 * through CloudViewModel and shows whatever mSources emits. Tapping a folder reopens this screen
 * on that folder, and tapping a file fetches its info so the view model can open it by type. Row
 * menus and the add button open popups whose callbacks call the view model. Afterwards the list is
 * either reloaded or patched in place, and management actions are gated on the hasCloudDiskMgrPerm
 * flag from the capacity info.
 */
package com.renvivo.app.ui.cloud.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.renvivo.app.R
import com.renvivo.app.app.appViewModel
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.base.adapter.BaseAdapter
import com.renvivo.app.app.base.adapter.CustomViewHolder
import com.renvivo.app.app.event.EventReport
import com.renvivo.app.app.eventViewModel
import com.renvivo.app.app.ext.dp
import com.renvivo.app.app.ext.getStringForHtml
import com.renvivo.app.app.ext.loadSirInit
import com.renvivo.app.app.ext.navigation
import com.renvivo.app.app.ext.showEmpty
import com.renvivo.app.app.ext.showError
import com.renvivo.app.app.ext.showSuccessOrEmpty
import com.renvivo.app.app.ext.userName
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.app.weight.popu.cloud.AddOptionMenuPopup
import com.renvivo.app.app.weight.popu.cloud.FileMenuPopup
import com.renvivo.app.app.weight.popu.cloud.FolderMenuPopup
import com.renvivo.app.app.weight.popu.cloud.FolderVisiblePopup
import com.renvivo.app.app.weight.popu.cloud.NewFolderPopup
import com.renvivo.app.app.weight.popu.common.DialogPopup
import com.renvivo.app.app.weight.popu.common.ThirdSharePopup
import com.renvivo.app.data.model.bean.ThirdShareParam
import com.renvivo.app.data.model.bean.cloud.AddFolderRequest
import com.renvivo.app.data.model.bean.cloud.Authorizer
import com.renvivo.app.data.model.bean.cloud.CloudSources
import com.renvivo.app.data.model.bean.cloud.CloudSpaceType
import com.renvivo.app.data.model.bean.cloud.DepartmentTreeResponse
import com.renvivo.app.data.model.bean.cloud.SetFolderVisibleRequest
import com.renvivo.app.data.model.bean.cloud.Staff
import com.renvivo.app.databinding.ActivityCloudSchoolDatabaseBinding
import com.renvivo.app.ui.cloud.vm.CloudViewModel
import com.renvivo.base.ext.util.setOnClick
import com.renvivo.base.ext.view.gone
import com.renvivo.base.ext.view.visible
import org.json.JSONObject

class SchoolDatabaseActivity : BaseActivity<CloudViewModel, ActivityCloudSchoolDatabaseBinding>(), View.OnClickListener {
    /**
     * The folder whose children are loaded and into which new folders and uploads go. The default
     * "0" is the value onClick compares against when building the add menu.
     */
    @JvmField
    var parentId = "0"
    /**
     * When non-null, it replaces the title bar text and hides the description icon.
     */
    @JvmField
    var title: String? = null
    /**
     * The same space type is used for listing, folder creation and upload tasks, so everything on
     * this screen stays in one space.
     */
    private val spaceType = CloudSpaceType.SCHOOL_DATABASE
    private lateinit var mFileAdapter: BaseAdapter<CloudSources>
    override fun getPageCustomProperties(): JSONObject {
        return HinaDataUtils.getProperties("校园资料库")
    }

    override fun initView(savedInstanceState: Bundle?) {
        title?.let {
            titleBar?.setTitle(it)
            mBind.ivDescription.gone()
        }
        // Video rows show the play icon. Image and video icons get zero padding so thumbnails fill
        // the view, while other icons get 6dp.
        mFileAdapter = object : BaseAdapter<CloudSources>(R.layout.item_cloud_file) {
            override fun convert(holder: CustomViewHolder, item: CloudSources, index: Int) {
                val isImage = CloudViewModel.isImageFile(item.ext)
                val isVideo = CloudViewModel.isVideoFile(item.ext)
                holder.setText(R.id.tvUpdateTime, mViewModel.getFileTime(item))
                    .setGoneOrVisible(R.id.ivPlay, !isVideo)
                    .setVisibleOrGone(item.starred, R.id.ivCollection)
                    .setPaddings(R.id.ivIcon, if (isImage || isVideo) 0.dp else 6.dp)
                    .setOnClick(R.id.ivMore) {
                        onItemMoreClick(item, index)
                    }.getView<TextView>(R.id.tvName).apply {
                        // Runs after layout because measureView has no width before then. A
                        // starred row reserves 28dp for the star, so a 300px measure view leaves
                        // 300 minus 28dp for the ellipsized name.
                        post {
                            val measureView = holder.getView<View>(R.id.measureView)
                            val extra = if (item.starred) 28.dp else 0
                            text = mViewModel.ellipsizeString(this, item.fileName, measureView.width - extra)
                        }
                    }
                // The icon is chosen in order: a non-empty thumbnail URL first, then the folder
                // icon, then an icon picked from the file extension.
                if (item.file?.thumb?.isNotEmpty() == true) {//需要加载图片
                    holder.setImageUrl(R.id.ivIcon, item.file?.thumb)
                } else if (item.isFolder == 1) {
                    holder.setImageResource(R.id.ivIcon, R.drawable.icon_cloud_folder)
                } else {
                    val resId = CloudViewModel.getFileIcon(item.ext)
                    holder.setImageResource(R.id.ivIcon, resId)
                }
            }
        }.apply {
            setOnItemClickListener { _, _, position ->
                val sourceInfo = getItem(position)
                // Folder info is fetched before deciding. A file triggers a second fetch by the
                // returned sourceID, and that second result is what gets opened.
                mViewModel.getCloudFolderInfo(sourceInfo.sourceID) {
                    if (sourceInfo.isFolder == 1) {
                        // Opens this same route with the folder's id as parentId, so each nested
                        // level is a new screen on the back stack.
                        navigation("app/cloud/schoolDatabase", "parentId" to it.sourceID)
                    } else {
                        mViewModel.getCloudFolderInfo(it.sourceID) { info ->
                            mViewModel.navigationForFileType(this@SchoolDatabaseActivity, info)
                        }
                    }
                }
            }
        }
        mBind.recyclerView.adapter = mFileAdapter
        setOnClick(mBind.ivTransportList, mBind.ivDescription, mBind.ivAdd)
        // The retry action calls loadData, so the error state can re-request the current folder.
        loadSir = loadSirInit(mBind.llContainer, ::loadData)
        // The expiry value is read once when the view is built and is not observed. A later change
        // only shows after the screen is recreated.
        eventViewModel.cloudExpiredEvent.value?.apply {
            mBind.stvExpire.text = getStringForHtml(R.string.school_cloud_expire, this)
            mBind.stvExpire.visible()
        }
        // The add button stays visible only when the capacity callback reports management
        // permission.
        appViewModel.getCloudCapacity {
            mBind.ivAdd.visibility = if (it.hasCloudDiskMgrPerm) View.VISIBLE else View.GONE
        }
        setTaskCount()
    }

    /**
     * A changed task queue updates the badge, and a finished upload reloads the folder. Each list
     * emission replaces the adapter data and picks the success or empty state.
     */
    override fun createObserver() {
        eventViewModel.cloudTaskChangeEvent.observe(this) {
            setTaskCount()
        }
        eventViewModel.cloudTaskUploadEvent.observe(this) {
            loadData()
        }
        mViewModel.mSources.observe(this) {
            mFileAdapter.setList(it)
            loadSir.showSuccessOrEmpty(it.isNullOrEmpty())
        }
    }

    /**
     * Only failures are handled here and shown as the error state. Successful results arrive
     * through the mSources observer.
     */
    private fun loadData() {
        mViewModel.getCloudSources(spaceType.type, parentId) {
            loadSir.showError(it.errorMsg)
        }
    }

    private fun onItemMoreClick(item: CloudSources, index: Int) {
        // Reads the cached capacity value. If it has not loaded yet, the permission is false and
        // rename, visibility and delete stay disabled.
        val hasCloudDiskMgrPerm = appViewModel.mCapacityInfo.value?.hasCloudDiskMgrPerm ?: false
        if (item.isFolder == 1) {
            // Starring a folder is always offered. Rename, visibility and delete require the
            // permission, and the trailing lambda is the delete action.
            FolderMenuPopup(this, item.fileName, item.owner.name, item.starred,
                canReName = hasCloudDiskMgrPerm, canSetVisible = hasCloudDiskMgrPerm, canDelete = hasCloudDiskMgrPerm,
                onCollection = {
                    setCollection(item, index)
                }, onReName = {
                    NewFolderPopup(
                        this, isMySpace = false, isReName = true,
                        onPositive = { name, _ ->
                            mViewModel.reNameCloudFolder(item.sourceID, name) {
                                loadData()//重新刷新
                            }
                        }).showPopupWindow()
                }, onVisible = {
                    setFolder(true, item.sourceID)
                }
            ) {
                deleteCloudFile(item, index)
            }.showPopupWindow()
        } else {
            // Download, star and share are always offered for files, and only delete requires the
            // permission.
            FileMenuPopup(this, item.fileName, item.owner.name, isCollection = item.starred,
                canDelete = hasCloudDiskMgrPerm, onDownload = {
                    mViewModel.getFileInfoAndDownload(this, item.sourceID, item.fileName)
                },
                onCollection = {
                    setCollection(item, index)
                }, onShare = {
                    mViewModel.getCloudFolderInfo(item.sourceID) { info ->
                        ThirdSharePopup(
                            this, ThirdShareParam(
                                0, getString(R.string.cloud_file_share_title, userName),
                                item.fileName, "", info.signUrl, ""
                            )
                        ).showPopupWindow()
                        // The share action is reported only after folder info has returned and the
                        // share popup is shown.
                        mViewModel.reportCloudAction(item.fileId, "2")
                    }
                }, onDelete = {
                    deleteCloudFile(item, index)
                }).showPopupWindow()
        }
    }

    /**
     * Sends the negated starred flag. On success it flips the local flag and redraws just that
     * row, found by identity at callback time, so nothing is redrawn if the item has since left
     * the list.
     */
    private fun setCollection(item: CloudSources, index: Int) {
        mViewModel.collectionCloudFile(item.sourceID, !item.starred, item.isFolder == 1) {
            item.starred = !item.starred
            val pos = mFileAdapter.data.indexOfFirst { it === item }
            if (pos >= 0) mFileAdapter.notifyItemChanged(pos)
        }
    }

    /**
     * Deletes only after the confirmation dialog. The row is removed by identity, and removing the
     * last row switches the page to the empty state.
     */
    private fun deleteCloudFile(item: CloudSources, index: Int) {
        DialogPopup(this, getString(R.string.cloud_file_delete_title),
            getString(if (item.isFolder == 1) R.string.cloud_folder_delete_content else R.string.cloud_file_delete_content,
                item.fileName),
            negativeText = getString(R.string.dialog_cancel), onPositive = {
                mViewModel.delCloudFile(item.sourceID) {
                    val pos = mFileAdapter.data.indexOfFirst { it === item }
                    if (pos >= 0) mFileAdapter.removeAt(pos)
                    if (mFileAdapter.itemCount == 0) loadSir.showEmpty()
                }
            }).showPopupWindow()
    }

    /**
     * Uses the cached department tree when there is one and returns early. Otherwise it fetches
     * the tree first, and isModify picks between editing visibility and creating a folder.
     */
    private fun setFolder(isModify: Boolean = false, sourceId: String) {
        mViewModel.mDepartmentTree.value?.let {
            if (isModify) setFolderVisible(sourceId, it) else addFolder(sourceId, it);return
        }
        mViewModel.getDepartmentTree {
            if (isModify) setFolderVisible(sourceId, it) else addFolder(sourceId, it)
        }
    }

    /**
     * Each selected node with a staff member becomes a "staff" authorizer with an empty name
     * fallback, and any other node becomes a "dept" authorizer. If nothing is selected, the list
     * passed on is null.
     */
    private fun addFolder(parentId: String, depTree: DepartmentTreeResponse) {
        NewFolderPopup(this, false, mDepartmentTree = depTree,
            onPositive = { folderName, dep ->
                val list = dep?.map {
                    it.staff?.let { staff ->
                        Authorizer(staff.id.toString(), "staff", staff.name ?: "")
                    } ?: (Authorizer(it.id.toString(), "dept", it.name))
                }
                val param = AddFolderRequest(folderName, parentId, spaceType.type.toString(), list)
                mViewModel.addCloudFolder(param) {
                    loadData()
                }
            }).showPopupWindow()
    }

    /**
     * Rebuilds the folder's current authorizers as tree nodes so the popup can preselect them. A
     * "staff" entry becomes a node with id 0 plus a Staff, and a "dept" entry keeps its numeric
     * id.
     */
    private fun setFolderVisible(sourceId: String, depTree: DepartmentTreeResponse) {
        mViewModel.getCloudFolderInfo(sourceId) {
            val list = it.authorizer.map { dep ->
                val staff = if (dep.type == "staff") Staff(id = dep.id.toLong(), name = dep.name) else null
                DepartmentTreeResponse(
                    id = if (dep.type == "dept") dep.id.toLong() else 0L,
                    name = dep.name,
                    staff = staff
                )
            }.toMutableList()
            // When mapping back, the type comes from the node id. For example, a preselected staff
            // node has id 0 and so yields "staff" with the staff id, while a department with id 12
            // yields "dept".
            FolderVisiblePopup(this, depTree, list) { dep ->
                val authorizer = dep?.map { dep1 ->
                    dep1.staff?.let { staff ->
                        Authorizer(staff.id.toString(), if (dep1.id > 0) "dept" else "staff", staff.name ?: "")
                    } ?: (Authorizer(dep1.id.toString(), if (dep1.id > 0) "dept" else "staff", dep1.name))
                }
                // On success the folder is reloaded so the list reflects the new visibility.
                mViewModel.setCloudFolderVisible(sourceId, SetFolderVisibleRequest("1", authorizer)) {
                    loadData()
                }
            }.showPopupWindow()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result with request code 1000 is handled. A missing size becomes 0, and an
        // empty or missing path queues nothing.
        if (resultCode == Activity.RESULT_OK && requestCode == 1000) {
            val filePath = data?.getStringExtra("file_path")
            val size = data?.getLongExtra("file_size", 0L) ?: 0L
            if (!filePath.isNullOrEmpty()) {
                mViewModel.addUploadFileTask(this, filePath, spaceType, parentId, size)
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivTransportList -> navigation("app/cloud/transferList")
            R.id.ivDescription -> navigation("app/cloud/cloudSpaceDescription")
            R.id.ivAdd -> {
                // The third argument tells the menu whether this screen is below parentId "0". The
                // first callback creates a folder inside the current folder, and the second opens
                // the file picker.
                AddOptionMenuPopup(this, spaceType, parentId != "0", {
                    setFolder(false, parentId)
                }, {
                    chooseUploadFile(it)
                }).showPopupWindow()
                // The report fires whenever the add menu is opened, whether or not an option is
                // chosen.
                EventReport.CAMPUS_CLOUD_DISK_DATA_BANK_APPEND.report()
            }
        }
    }

    /**
     * 添加文件到云盘
     */
    private fun chooseUploadFile(isFile: Boolean) {
        mViewModel.chooseUploadFile(this, isFile, spaceType, parentId)
    }

    /**
     * 获取队列中任务的数量并更新无更新数量的红点显隐
     */
    private fun setTaskCount() {
        // The badge shows the total queued task count and is hidden at zero.
        val count = mViewModel.findAllTaskCount()
        mBind.tvCount.text = count.toString()
        mBind.tvCount.visibility = if (count > 0) View.VISIBLE else View.GONE
    }
}
