/*
 * Shows the user's starred cloud files and folders as a paged, pull-to-refresh list, with per-item
 * menus to unstar, download or share. initView builds the adapter and wires refresh, load-more and
 * the load-state retry to CloudViewModel.getCloudCollectionList. Replies come back through
 * mCollection in createObserver, which either replaces or appends rows. The mutable page counter
 * ties these together: the observer advances it after every reply, and reLoadData resets it. The
 * activity also keeps a transfer-task count badge and a cloud-expiry notice in step with events
 * from eventViewModel.
 */
package com.renvivo.app.ui.cloud.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.renvivo.app.R
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.base.adapter.BaseAdapter
import com.renvivo.app.app.base.adapter.CustomViewHolder
import com.renvivo.app.app.eventViewModel
import com.renvivo.app.app.ext.getDp
import com.renvivo.app.app.ext.getStringForHtml
import com.renvivo.app.app.ext.getTimeSpanByNow
import com.renvivo.app.app.ext.loadSirInit
import com.renvivo.app.app.ext.navigation
import com.renvivo.app.app.ext.showEmpty
import com.renvivo.app.app.ext.showSuccess
import com.renvivo.app.app.ext.userName
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.app.weight.popu.cloud.FileMenuPopup
import com.renvivo.app.app.weight.popu.cloud.FolderMenuPopup
import com.renvivo.app.app.weight.popu.common.ThirdSharePopup
import com.renvivo.app.data.model.bean.ThirdShareParam
import com.renvivo.app.data.model.bean.cloud.Collection
import com.renvivo.app.databinding.ActivityCloudCollectionBinding
import com.renvivo.app.ui.cloud.vm.CloudViewModel
import com.renvivo.base.ext.util.setOnClick
import com.renvivo.base.ext.view.visible
import org.json.JSONObject

/**
 * 云盘--我的收藏
 */

class CollectionActivity : BaseActivity<CloudViewModel, ActivityCloudCollectionBinding>(), View.OnClickListener {

    /**
     * Next page number to request. It starts at 1, goes up by one after each reply, and returns to
     * 1 on reload.
     */
    private var page = 1
    /**
     * Page size sent with every request. A reply shorter than this is treated as the last page.
     */
    private val prePage = 20
    private lateinit var mFileAdapter: BaseAdapter<Collection>

    override fun getPageCustomProperties(): JSONObject =
        HinaDataUtils.getProperties("云盘收藏")

    override fun initView(savedInstanceState: Bundle?) {
        mFileAdapter = object : BaseAdapter<Collection>(R.layout.item_cloud_file) {
            override fun convert(holder: CustomViewHolder, item: Collection, index: Int) {
                // These two flags set the icon padding and the play-overlay state for the row.
                val isImage = CloudViewModel.isImageFile(item.ext)
                val isVideo = CloudViewModel.isVideoFile(item.ext)
                holder.setText(
                    R.id.tvUpdateTime,
                    getString(R.string.cloud_collection_time, getTimeSpanByNow(item.starredTime))
                )
                    .setGoneOrVisible(R.id.ivPlay, !isVideo)
                    .setPaddings(
                        R.id.ivIcon,
                        if (isImage || isVideo) 0.getDp() else 6.getDp()
                    )
                    .setOnClick(R.id.ivMore) {
                        onItemMoreClick(item, index)
                    }
                    .getView<TextView>(R.id.tvName).apply {
                        // Deferred with post so the text is set after layout, when measureView has
                        // a real width; before layout that width is 0.
                        post {
                            val measureView = holder.getView<View>(R.id.measureView)
                            // Starred rows reserve 28dp of the measured width. For example, a
                            // 300px measureView at 3x density leaves 216px for the ellipsized
                            // name.
                            val padding = if (item.starred) 28.getDp() else 0
                            text = mViewModel.ellipsizeString(
                                this,
                                item.fileName,
                                measureView.width - padding
                            )
                        }
                    }
                // Icon priority: a non-empty thumbnail URL first, then the folder icon, then an
                // icon chosen from the file extension.
                if (item.file?.thumb?.isNotEmpty() == true) {
                    holder.setImageUrl(R.id.ivIcon, item.file.thumb)
                } else if (item.isFolder == 1) {
                    holder.setImageResource(R.id.ivIcon, R.drawable.icon_cloud_folder)
                } else {
                    holder.setImageResource(R.id.ivIcon, CloudViewModel.getFileIcon(item.ext))
                }
            }
        }
        mFileAdapter.setOnItemClickListener { _, _, position ->
            val item = mFileAdapter.getItem(position)
            if (item.isFolder == 1) {
                //按文件夹类型跳转对应页面
                when (item.type) {
                    1 -> {
                        navigation(
                            "app/cloud/preparation",
                            "parentId" to item.sourceID,
                            "title" to item.fileName
                        )
                    }
                    2 -> {
                        navigation(
                            "app/cloud/schoolDatabase",
                            "parentId" to item.sourceID,
                            "title" to item.fileName
                        )
                    }
                    3 -> {
                        navigation(
                            "app/cloud/database",
                            "parentId" to item.sourceID,
                            "title" to item.fileName
                        )
                    }
                }
            } else {
                //预览文件
                mViewModel.getCloudFolderInfo(item.sourceID) {
                    mViewModel.navigationForFileType(this, it)
                }
            }
        }
        mBind.recyclerView.adapter = mFileAdapter

        // Clicks on these views are routed to onClick below.
        setOnClick(
            this,
            mBind.ivTransportList,
            mBind.ivDescription,
        )

        // Pull-to-refresh restarts from page 1. Load-more requests whatever page the counter
        // currently holds.
        mBind.refreshLayout.setOnRefreshListener {
            reLoadData()
        }
        mBind.refreshLayout.setOnLoadMoreListener {
            loadData()
        }

        // The load-state retry action requests the current page with the same page size.
        loadSir = mBind.refreshLayout.loadSirInit {
            mViewModel.getCloudCollectionList(page, prePage)
        }

        //显示已有的云盘到期提示
        val imgUrl = eventViewModel.cloudExpiredEvent.value
        if (imgUrl != null) {
            mBind.stvExpire.text = getStringForHtml(R.string.school_cloud_expire, imgUrl)
            mBind.stvExpire.visible()
        }
        setTaskCount()
    }


    override fun createObserver() {
        eventViewModel.cloudTaskChangeEvent.observe(this) {
            setTaskCount()
        }
        eventViewModel.cloudExpiredEvent.observe(this) {
            mBind.stvExpire.text = getStringForHtml(R.string.school_cloud_expire, it)
            mBind.stvExpire.visible()
        }
        mViewModel.mCollection.observe(this) {
            // A first-page reply replaces the list; later pages are appended. Because page is
            // incremented after this check, page == 2 afterwards means the first page was just
            // shown.
            if (page > 1) {
                mFileAdapter.addData(it!!)
            } else {
                mFileAdapter.setList(it)
            }
            page++
            mBind.refreshLayout.finishRefresh()
            mBind.refreshLayout.finishLoadMore()
            // A missing list counts as 0 items. For example, a reply of 13 items (fewer than 20)
            // stops further load-more.
            if ((it?.size ?: 0) < prePage) {
                mBind.refreshLayout.finishLoadMoreWithNoMoreData()
            }
            // The empty view appears only when the first page reply is empty.
            if (it.isNullOrEmpty() && page == 2) {
                loadSir.showEmpty()
            } else {
                loadSir.showSuccess()
            }
        }
    }

    /**
     * The no-more-data flag is cleared as well, so load-more works again after the end was reached
     * earlier.
     */
    private fun reLoadData() {
        page = 1
        mBind.refreshLayout.resetNoMoreData()
        loadData()
    }

    private fun loadData() {
        mViewModel.getCloudCollectionList(page, prePage)
    }

    /**
     * Folders get a menu with only the collection action. Files also get download and share.
     */
    private fun onItemMoreClick(item: Collection, index: Int) {
        if (item.isFolder == 1) {
            FolderMenuPopup(
                this,
                item.fileName,
                item.owner.name,
                item.starred,
                onCollection = {
                    setCollection(item, index)
                },
            ).showPopupWindow()
        } else {
            FileMenuPopup(
                this,
                item.fileName,
                item.owner.name,
                item.starred,
                onDownload = {
                    mViewModel.getFileInfoAndDownload(this, item.sourceID, item.fileName)
                },
                onCollection = {
                    setCollection(item, index)
                },
                onShare = {
                    //查询文件信息
                    mViewModel.getCloudFolderInfo(item.sourceID) {
                        // The share link comes from the fetched info's signUrl. The share is
                        // reported inside the same callback, right after the popup is shown.
                        ThirdSharePopup(
                            this,
                            ThirdShareParam(
                                0,
                                getString(R.string.cloud_file_share_title, userName),
                                item.fileName,
                                "",
                                it.signUrl,
                                ""
                            )
                        ).showPopupWindow()
                        //上报分享行为
                        mViewModel.reportCloudAction(item.fileID, "2")
                    }
                },
            ).showPopupWindow()
        }
    }

    /**
     * Sends the opposite of the current starred state. When the call completes, the whole list
     * reloads from page 1 instead of updating this one row.
     */
    private fun setCollection(item: Collection, index: Int) {
        mViewModel.collectionCloudFile(
            item.sourceID,
            !item.starred,
            item.isFolder == 1
        ) {
            reLoadData()
        }
    }

    /**
     * The badge shows the total number of transfer tasks and is hidden when that count is 0.
     */
    private fun setTaskCount() {
        val count = mViewModel.findAllTaskCount()
        mBind.tvCount.text = count.toString()
        mBind.tvCount.visibility = if (count > 0) View.VISIBLE else View.GONE
    }

    /**
     * Only the transfer-list button has a branch here; it opens the transfer list page.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivTransportList -> {
                //传输列表
                navigation("app/cloud/transferList")
            }
        }
    }

}
