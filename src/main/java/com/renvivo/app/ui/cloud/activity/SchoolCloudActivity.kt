/*
 * Shows the school cloud-disk home screen: a paged list of recently visited files, a capacity and
 * expiry check, a transfer-task badge, and shortcuts to the other cloud pages. initView builds the
 * adapter, wires the listeners and then starts the capacity check, task count and first page load.
 * CloudViewModel publishes results through mRecentVisits, and the observer in createObserver
 * merges them into the adapter using the shared page counter. The isReloadIng flag is shared by
 * reLoadPageList, loadPageList and that observer. Item menus call back into the view model and
 * then patch the adapter in place instead of reloading.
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
import com.renvivo.app.app.ext.getDp
import com.renvivo.app.app.ext.getExpiredDay
import com.renvivo.app.app.ext.getStringForHtml
import com.renvivo.app.app.ext.navigation
import com.renvivo.app.app.ext.string2String
import com.renvivo.app.app.ext.userName
import com.renvivo.app.app.eventViewModel
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.app.utils.log.ALog
import com.renvivo.app.app.weight.popu.cloud.AddOptionMenuPopup
import com.renvivo.app.app.weight.popu.cloud.FileMenuPopup
import com.renvivo.app.app.weight.popu.cloud.FolderMenuPopup
import com.renvivo.app.app.weight.popu.cloud.NewFolderPopup
import com.renvivo.app.app.weight.popu.common.DialogPopup
import com.renvivo.app.app.weight.popu.common.ThirdSharePopup
import com.renvivo.app.data.model.bean.ThirdShareParam
import com.renvivo.app.data.model.bean.cloud.AddFolderRequest
import com.renvivo.app.data.model.bean.cloud.CapacityInfoResponse
import com.renvivo.app.data.model.bean.cloud.CloudSpaceType
import com.renvivo.app.data.model.bean.cloud.RecentVisitsData
import com.renvivo.app.databinding.ActivitySchoolCloudBinding
import com.renvivo.app.ui.cloud.vm.CloudViewModel
import com.renvivo.base.ext.util.setOnClick
import com.renvivo.base.ext.view.visible

import org.json.JSONObject

/**
 * Also serves as the click listener for the header buttons, which onClick routes by view id.
 */
class SchoolCloudActivity : BaseActivity<CloudViewModel, ActivitySchoolCloudBinding>(),
    View.OnClickListener {

    private val TAG = "SchoolCloudActivity"

    /**
     * Set when a reload starts and cleared by the list observer or the loadPageList callback, so a
     * second pull-to-refresh is ignored while one is still pending.
     */
    private var isReloadIng = false;
    lateinit var mFileAdapter: BaseAdapter<RecentVisitsData>

    /**
     * Next page to request, starting at 1. The list observer increments it after each result, so
     * it runs one ahead of the last page received.
     */
    private var page = 1;
    /**
     * Page size sent with every request. A result shorter than this marks the end of the list.
     */
    private val prePage = 20;
    /**
     * Space used for new folders and uploads started from this screen.
     */
    val spaceType = CloudSpaceType.MY_SPACE
    override fun initView(savedInstanceState: Bundle?) {
        mFileAdapter = object : BaseAdapter<RecentVisitsData>(R.layout.item_cloud_home_file) {
            override fun convert(holder: CustomViewHolder, item: RecentVisitsData, index: Int) {
                // Image and video items show their thumbnail edge to edge with no padding, and
                // other types get 6dp of padding around the icon.
                val isImageFile = CloudViewModel.isImageFile(item.ext)
                val isVideoFile = CloudViewModel.isVideoFile(item.ext)
                val starred = item.starred
                holder.setText(R.id.tvUpdateTime, item.visitTime)
                    .setGoneOrVisible(R.id.ivPlay, !isVideoFile)
                    .setVisibleOrGone(starred, R.id.ivCollection)
                    .setPaddings(
                        R.id.ivIcon,
                        if (isImageFile || isVideoFile) getDp(0) else getDp(6)
                    )
                    .setOnClick(R.id.ivMore) {
                        onItemMoreClick(item, index)
                    }
                val mTvFileName = holder.getView(R.id.tvName) as TextView
                // Runs after layout because measureView has no width before then. The filename is
                // shortened to fit the measured width.
                mTvFileName.post {
                    val measureView = holder.getView<View>(R.id.measureView)
                    /**
                     * 文字省略号间距
                     */
                    val offset = if (item.starred) getDp(28) else 0
                    mTvFileName.text = mViewModel.ellipsizeString(
                        mTvFileName,
                        item.fileName,
                        measureView.width - offset
                    )
                }
                // A non-empty thumbnail URL takes priority, and otherwise an icon is chosen from
                // the file extension.
                val thumb = item.file?.thumb
                if (!thumb.isNullOrEmpty()) {
                    holder.setImageUrl(R.id.ivIcon, thumb)
                } else {
                    holder.setImageResource(R.id.ivIcon, CloudViewModel.getFileIcon(item.ext))
                }
            }
        }
        // Fetches fresh folder info for the item before navigating, so the target screen is chosen
        // from that response rather than from the cached list row.
        mFileAdapter.setOnItemClickListener { _, _, position ->
            val item = mFileAdapter.getItem(position)
            mViewModel.getCloudFolderInfo(item.sourceID) { info ->
                mViewModel.navigationForFileType(this, info)
            }
        }
        mBind.recyclerView.setAdapter(mFileAdapter)

        setOnClick(
            this,
            mBind.ivTransportList,
            mBind.ivDescription,
            mBind.tvSearch,
            mBind.ivMySpace,
            mBind.ivSchoolDatabase,
            mBind.ivCollection,
            mBind.ivDatabase,
            mBind.ivTransportList,
            mBind.ivAdd
        )
        // Pull-to-refresh restarts from page 1, while load-more asks for the current value of
        // page.
        mBind.refreshLayout.setOnRefreshListener {
            reLoadPageList()
        }
        mBind.refreshLayout.setOnLoadMoreListener {
            loadPageList()
        }
        // The capacity result may block the screen with a dialog, but the list and task count
        // still load in parallel.
        appViewModel.getCloudCapacity { setCloudState(it) }
        setTaskCount()
        reLoadPageList()
    }

    /**
     * Capacity info is treated as not opened when either the institution or the user capacity is
     * null, and the dialog then closes the activity. Back press is disabled, so the only way out
     * of the dialog is its button.
     */
    private fun setCloudState(infoResponse: CapacityInfoResponse) {
        if (infoResponse.instCapacityInfo == null || infoResponse.userCapacityInfo == null) {
            //未开通
            DialogPopup(
                this,
                title = getString(R.string.dialog_title),
                content = getString(R.string.dialog_cloud_not_opened_content),
                positiveText = getString(R.string.dialog_cloud_expired_positive_text),
                onPositive = {
                    finish()
                },
            ).setBackPressEnable(false).showPopupWindow()
        } else {
            val expireDay =
                getExpiredDay(infoResponse.instCapacityInfo.endTime)
            ALog.dToFile(TAG, "getCloudCapacity expireDay: $expireDay")
            // Zero or fewer days left counts as expired and shows a blocking dialog. 1 to 30 days
            // left publishes the end time for the banner, for example 12 days. Above 30, nothing
            // is shown.
            if (expireDay <= 0) {
                //已过期
                DialogPopup(
                    this,
                    title = getString(R.string.dialog_title),
                    content = getString(R.string.dialog_cloud_expired_content),
                    positiveText = getString(R.string.dialog_cloud_expired_positive_text),
                    onPositive = {
                        finish()
                    },
                ).setBackPressEnable(false).showPopupWindow()
            } else if (expireDay <= 30) {
                //宣传文案展示
                eventViewModel.cloudExpiredEvent.value =
                    string2String(infoResponse.instCapacityInfo.endTime)
            }
        }
    }

    /**
     * Task-change events only refresh the badge, while upload events reload the whole list from
     * page 1.
     */
    override fun createObserver() {
        eventViewModel.cloudTaskChangeEvent.observe(this) {
            setTaskCount()
        }
        eventViewModel.cloudTaskUploadEvent.observe(this) {
            reLoadPageList()
        }
        eventViewModel.cloudExpiredEvent.observe(this) {
            mBind.stvExpire.text =
                getStringForHtml(R.string.school_cloud_expire, it)
            mBind.stvExpire.visible()
        }
        // Page 1 replaces the list and later pages append to it. After a reload, the first result
        // replaces the data and page becomes 2, so the next load-more asks for page 2.
        mViewModel.mRecentVisits.observe(this) {
            if (page > 1) {
                mFileAdapter.addData(it)
            } else {
                mFileAdapter.setList(it)
            }
            page++
            mBind.refreshLayout.finishRefresh()
            mBind.refreshLayout.finishLoadMore()
            // A null or short result ends paging. For example, 7 items against a page size of 20
            // disables load-more until resetNoMoreData is called in reLoadPageList.
            if ((it?.size ?: 0) < prePage) {
                mBind.refreshLayout.finishLoadMoreWithNoMoreData()
            }
            // The list and the empty view are toggled opposite to each other, based on the adapter
            // count after the merge.
            mBind.recyclerView.visibility = if (mFileAdapter.itemCount > 0) View.VISIBLE else View.GONE
            mBind.viewEmpty.rootLayout.visibility = if (mFileAdapter.itemCount == 0) View.VISIBLE else View.GONE
            isReloadIng = false
        }
    }

    /**
     * Resets paging and the no-more-data state before requesting page 1. It returns early while a
     * previous reload has not been cleared.
     */
    private fun reLoadPageList() {
        //防止刷新过快
        if (isReloadIng)
            return
        page = 1
        isReloadIng = true
        mBind.refreshLayout.resetNoMoreData()
        loadPageList()
    }

    private fun loadPageList() {
        mViewModel.getCloudRecentVisits(page, prePage) {
            // Clears the flag here too, not only in the mRecentVisits observer.
            isReloadIng = false
        }
    }

    private fun onItemMoreClick(item: RecentVisitsData, index: Int) {
        // isFolder == 1 opens the folder menu, which has no download or share actions. Every other
        // value opens the file menu.
        if (item.source.isFolder == 1) {
            FolderMenuPopup(
                this,
                item.fileName,
                item.owner.name,
                item.starred,
                canDelete = true,
                onCollection = {
                    setCollection(item, index)
                },
                onDelete = {
                    DialogPopup(
                        this,
                        title = getString(R.string.cloud_file_delete_title),
                        content = getString(
                            R.string.cloud_folder_delete_content, item.fileName
                        ),
                        negativeText = getString(
                            R.string.dialog_cancel
                        ),
                         onPositive = {
                            delCloudFile(item, index)
                        },
                    ).showPopupWindow()
                })
                .showPopupWindow()
        } else {
            FileMenuPopup(
                this,
                item.fileName,
                item.owner.name,
                item.starred,
                true,
                onDownload = {
                    mViewModel.getFileInfoAndDownload(
                        this,
                        item.sourceID,
                        item.fileName
                    )
                },
                onCollection = {
                    setCollection(item, index)
                }, onShare = {
                    mViewModel.getCloudFolderInfo(item.sourceID) {
                        // The share title is built from the current user's name, and the link is
                        // the signUrl from the fresh folder info.
                        val title = getString(R.string.cloud_file_share_title, userName)
                        ThirdSharePopup(
                            this, ThirdShareParam(
                                0,
                                title,
                                item.fileName,
                                "",
                                it.signUrl,
                                ""
                            )
                        ).showPopupWindow()
                        // The share action is reported only after the folder info has arrived and
                        // the share popup has been shown.
                        mViewModel.reportCloudAction(item.fileID, "2")
                    }
                },
                onDelete = {
                    DialogPopup(
                        this,
                        title = getString(R.string.cloud_file_delete_title),
                        content = getString(
                            R.string.cloud_file_delete_content, item.fileName
                        ),
                        negativeText = getString(
                            R.string.dialog_cancel
                        ),
                        onPositive = {
                            delCloudFile(item, index)
                        },
                    ).showPopupWindow()
                })
                .showPopupWindow()
        }
    }

    /**
     * Sends the flipped star state and flips the local item only after the callback. The row is
     * found by identity, not by index, because the captured index can be stale after earlier
     * removals.
     */
    private fun setCollection(item: RecentVisitsData, index: Int) {
        mViewModel.collectionCloudFile(
            sourceId = item.sourceID, starred = !item.starred,
            isFolder = item.source.isFolder == 1
        ) {
            item.starred = !item.starred
            val pos = mFileAdapter.data.indexOfFirst { it === item }
            if (pos >= 0) mFileAdapter.notifyItemChanged(pos)
        }
    }

    /**
     * Removes the row by identity after the server callback. If the list becomes empty, it shows
     * the empty view, stops load-more and resets page to 1.
     */
    internal fun delCloudFile(item: RecentVisitsData, index: Int) {
        mViewModel.delCloudRecentVisits(item.sourceID) {
            val pos = mFileAdapter.data.indexOfFirst { it === item }
            if (pos >= 0) mFileAdapter.removeAt(pos)
            if (mFileAdapter.itemCount == 0) {
                mBind.refreshLayout.finishLoadMoreWithNoMoreData()
                mBind.recyclerView.visibility = View.GONE
                mBind.viewEmpty.rootLayout.visibility = View.VISIBLE
                page = 1;
            }
        }
    }
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result for request code 1000 starts an upload.
        if (resultCode == Activity.RESULT_OK && requestCode == 1000) {
            //文件上传
            val filePath = data?.getStringExtra("file_path")
            // A missing size extra becomes 0. A missing or empty path skips the upload.
            val fileLength = data?.getLongExtra("file_size", 0) ?: 0L
            if (!filePath.isNullOrEmpty()) {
                mViewModel.addUploadFileTask(
                    this,
                    filePath = filePath,
                    fileSize = fileLength,
                )
            }
        }
    }

    /**
     * Each shortcut navigates by route string. Four of them also report an analytics event after
     * navigating.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivTransportList -> {
                navigation("app/cloud/transferList")
            }
            R.id.ivDescription -> {
                navigation("app/cloud/cloudSpaceDescription")
            }
            R.id.tvSearch -> {
                navigation("app/cloud/fileSearch")
            }
            R.id.ivMySpace -> {
                navigation("app/cloud/preparation")
                EventReport.CAMPUS_CLOUD_DISK_MYSPACE.report()
            }
            R.id.ivSchoolDatabase -> {
                navigation("app/cloud/schoolDatabase")
                EventReport.CAMPUS_CLOUD_DISK_DATA_BANK.report()
            }
            R.id.ivCollection -> {
                navigation("app/cloud/collection")
                EventReport.CAMPUS_CLOUD_DISK_MY_COLLECTION.report()
            }
            R.id.ivDatabase -> {
                navigation("app/cloud/database")
                EventReport.CAMPUS_CLOUD_DISK_RESOURCE_LIBRARY.report()
            }
            R.id.ivAdd -> {
                // A new folder is created under parent "0" in spaceType. After creation, the
                // callback opens it on the preparation page, using the returned source id and the
                // typed name as the title.
                AddOptionMenuPopup(
                    this,
                    onAddFolder = {
                        NewFolderPopup(
                            this,
                            onPositive = { folderName, _ ->
                                mViewModel.addCloudFolder(
                                    AddFolderRequest(
                                        name = folderName,
                                        parentID = "0",
                                        type = spaceType.type.toString()
                                    )
                                ) {
                                    navigation(
                                        "app/cloud/preparation",
                                        "parentId" to it.source.sourceID,
                                        "title" to folderName
                                    )
                                }
                            }).showPopupWindow()
                    },
                    onUploadFile = {
                        chooseUploadFile(it)
                    }
                ).showPopupWindow()
                EventReport.CAMPUS_CLOUD_DISK_HOMEPAGE_APPEND.report()
            }
        }
    }

    /**
     * The flag from the add menu is passed on as isFile, together with spaceType, to the view
     * model's picker.
     */
    private fun chooseUploadFile(isFile: Boolean) {
        mViewModel.chooseUploadFile(this, isFile,spaceType)
    }

    /**
     * Reads the task count synchronously and hides the badge when it is zero.
     */
    private fun setTaskCount() {
        val count = mViewModel.findAllTaskCount()
        mBind.tvCount.text = count.toString()
        mBind.tvCount.visibility = if (count > 0) View.VISIBLE else View.GONE
    }

    /**
     * Supplies this page's fixed label as its custom analytics properties.
     */
    override fun getPageCustomProperties(): JSONObject {
        return HinaDataUtils.getProperties("校园云盘")
    }

}
