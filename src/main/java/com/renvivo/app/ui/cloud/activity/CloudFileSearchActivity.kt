/*
 * Searches cloud-disk entries by keyword, keeps a most-recent-first search history in MMKV, and
 * offers open, star, rename, share, delete and visibility actions on each result. initView wires
 * two lists: a history list shown in layoutSearch while the search field has focus, and a result
 * list filled from the view model's mSources, which createObserver observes. Every search path
 * (IME search key, history tap, clear button, refresh after an edit) ends in loadData, which
 * updates the stored history before asking the view model for sources. Menu actions call
 * view-model methods whose success callbacks either patch the result list in place or rerun the
 * current search.
 */
package com.renvivo.app.ui.cloud.activity

import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.core.widget.addTextChangedListener
import com.renvivo.app.R
import com.renvivo.app.app.appViewModel
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.base.adapter.BaseAdapter
import com.renvivo.app.app.base.adapter.CustomViewHolder
import com.renvivo.app.app.ext.getDp
import com.renvivo.app.app.ext.gson
import com.renvivo.app.app.ext.hideSoftKeyboard
import com.renvivo.app.app.ext.loadSirInit
import com.renvivo.app.app.ext.navigation
import com.renvivo.app.app.ext.showEmpty
import com.renvivo.app.app.ext.showError
import com.renvivo.app.app.ext.showSuccessOrEmpty
import com.renvivo.app.app.ext.userName
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.app.utils.MmkvConstant
import com.renvivo.app.app.utils.mmkvUtils
import com.renvivo.app.app.utils.putMmkvObject
import com.renvivo.app.app.weight.popu.cloud.FileMenuPopup
import com.renvivo.app.app.weight.popu.cloud.FolderMenuPopup
import com.renvivo.app.app.weight.popu.cloud.FolderVisiblePopup
import com.renvivo.app.app.weight.popu.cloud.NewFolderPopup
import com.renvivo.app.app.weight.popu.common.DialogPopup
import com.renvivo.app.app.weight.popu.common.ThirdSharePopup
import com.renvivo.app.app.weight.title.DefaultTitleBarListener
import com.renvivo.app.data.model.bean.ThirdShareParam
import com.renvivo.app.data.model.bean.cloud.Authorizer
import com.renvivo.app.data.model.bean.cloud.CloudSources
import com.renvivo.app.data.model.bean.cloud.DepartmentTreeResponse
import com.renvivo.app.data.model.bean.cloud.SetFolderVisibleRequest
import com.renvivo.app.data.model.bean.cloud.Staff
import com.renvivo.app.databinding.ActivityCloudFileSearchBinding
import com.renvivo.app.ui.cloud.vm.CloudViewModel
import com.renvivo.base.ext.util.setOnClick
import com.blankj.utilcode.util.KeyboardUtils
import com.google.gson.JsonParser
import org.json.JSONObject

class CloudFileSearchActivity : BaseActivity<CloudViewModel, ActivityCloudFileSearchBinding>(),
    View.OnClickListener {
    /**
     * History terms, newest first; loadData edits this list in place and persists it, while the
     * focus listener replaces it with a fresh copy decoded from storage.
     */
    private var searchData: ArrayList<String> = arrayListOf()
    /**
     * Storage key holding the history as a JSON array of strings; the clear-history button writes
     * null to it.
     */
    private var mmkvKey = MmkvConstant.KEY_CLOUD_SEARCH_HISTORY_DATA

    override fun getPageCustomProperties(): JSONObject? {
        return HinaDataUtils.getProperties("云盘文件搜索")
    }
    /**
     * Assigned in initView; createObserver, setCollection and deleteCloudFile all read it, so it
     * must be set before any of them runs.
     */
    lateinit var mFileAdapter: BaseAdapter<CloudSources>

    private val adapter: BaseAdapter<String> by lazy {
        object : BaseAdapter<String>(R.layout.item_moment_search) {
            override fun convert(holder: CustomViewHolder, item: String, index: Int) {
                holder.setText(R.id.tvValue, item)
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        mBind.run {
            titleBar?.setOnTitleBarListener(
                DefaultTitleBarListener(
                    onLeftClick = {
                        finish()
                    }
                ))
            // Falls back to an empty list when nothing is stored, the stored value is not a JSON
            // array, or parsing throws; for example ["math","unit 3"] decodes to two entries in
            // that order.
            searchData =
                mmkvUtils().decodeString(mmkvKey)?.let { json ->
                    try {
                        val element = JsonParser.parseString(json)
                        if (element.isJsonArray) {
                            val li = arrayListOf<String>()
                            element.asJsonArray.forEach {
                                li.add(gson.fromJson(it, String::class.java))
                            }
                            li
                        } else {
                            null
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                } ?: arrayListOf()
            mFileAdapter = object : BaseAdapter<CloudSources>(R.layout.item_cloud_file_search) {
                override fun convert(holder: CustomViewHolder, item: CloudSources, index: Int) {
                    val isImage = CloudViewModel.isImageFile(item.ext)
                    val isVideo = CloudViewModel.isVideoFile(item.ext)
                    holder.setText(R.id.tvName, item.fileName)
                        .setText(R.id.tvUpdateTime, mViewModel.getFileTime(item))
                        .setGoneOrVisible(R.id.ivPlay, !isVideo)
                        .setVisibleOrGone(item.starred, R.id.ivCollection)
                        .setPaddings(R.id.ivIcon, if (isImage || isVideo) getDp(0) else getDp(6))
                        .setOnClick(R.id.ivMore) {
                            onItemMoreClick(item, index)
                        }.getView<TextView>(R.id.tvName).run {
                            // Deferred with post so measureView has been laid out; before layout
                            // its width is still 0 and ellipsizing would have no room to work
                            // with.
                            post {
                                val measureView = holder.getView<View>(R.id.measureView)
                                // A starred row reserves 28dp for the star icon, so the name is
                                // ellipsized to the measured width minus that amount, e.g. a 300px
                                // row with a starred item leaves 300 minus getDp(28) for text.
                                val starWidth = if (item.starred) getDp(28) else 0
                                val text = mViewModel.ellipsizeString(
                                    this,
                                    item.fileName,
                                    measureView.width - starWidth
                                )
                                val find = mBind.etSearch.text.toString()
                                // Only the first case-sensitive match of the current query in the
                                // ellipsized text is colored, e.g. query "unit" in "math unit 3"
                                // gives start 5 and colors 5 to 9; when there is no match setText
                                // is skipped and the view keeps the name set earlier in convert.
                                val startIndex = text.indexOf(find)
                                if (startIndex >= 0) {
                                    val spannableString = SpannableString(text)
                                    spannableString.setSpan(
                                        ForegroundColorSpan(getColor(R.color.colorPrimary)),
                                        startIndex, startIndex + find.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                                    )
                                    setText(spannableString)
                                }
                            }
                        }
                    // A non-empty thumbnail always wins; otherwise folders get the folder icon and
                    // files an icon chosen from their extension.
                    if (item.file?.thumb?.isNotEmpty() == true) {
                        holder.setImageUrl(R.id.ivIcon, item.file!!.thumb)
                    } else {
                        if (item.isFolder == 1) {
                            holder.setImageResource(R.id.ivIcon, R.drawable.icon_cloud_folder)
                        } else {
                            holder.setImageResource(
                                R.id.ivIcon,
                                CloudViewModel.getFileIcon(item.ext)
                            )
                        }
                    }
                }
            }
            // Folders open one of three pages chosen by type, each receiving the folder's sourceID
            // as parentId and its name as title; any other type value does nothing. Files first
            // fetch their info, then the view model decides how to open them.
            mFileAdapter.setOnItemClickListener{_, _, position ->
                val item = mFileAdapter.getItem(position)
                if (item.isFolder == 1){
                    when(item.type){
                        1 ->{//备课
                            navigation(
                                "app/cloud/preparation", *arrayOf(
                                    "parentId" to item.sourceID,
                                    "title" to item.fileName
                                )
                            )
                        }
                        2 ->{//校本
                            navigation(
                                "app/cloud/schoolDatabase", *arrayOf(
                                    "parentId" to item.sourceID,
                                    "title" to item.fileName
                                )
                            )
                        }
                        3 ->{
                            navigation(
                                "app/cloud/database", *arrayOf(
                                    "parentId" to item.sourceID,
                                    "title" to item.fileName
                                )
                            )
                        }
                    }
                }else{
                    mViewModel.getCloudFolderInfo(item.sourceID){
                        mViewModel.navigationForFileType(this@CloudFileSearchActivity,it)
                    }
                }
            }
            // Selecting a history term fills the field and searches, which also moves that term to
            // the front of the history.
            adapter.setOnItemClickListener { _, _, position ->
                mBind.etSearch.setText(this@CloudFileSearchActivity.adapter.getItem(position))
                reLoadData()
            }
            mBind.etSearch.addTextChangedListener {
                ivDel.isVisible = it.toString().isNotEmpty()
            }
            // History is re-decoded from storage on every focus gain, so it reflects whatever
            // loadData or the clear button last persisted.
            etSearch.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    setHistoryAdapter()
                }
            }
            // The listener returns true for every action, consuming all of them, but only the
            // search action hides the keyboard and searches.
            etSearch.setOnEditorActionListener { v, actionId ,_ ->
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    KeyboardUtils.hideSoftInput(v)
                    reLoadData()
                }
                true
            }

            recyclerSearch.adapter = this@CloudFileSearchActivity.adapter
            recyclerView.adapter = mFileAdapter
            setOnClick(ivDel, ivDelHistory)

            // The empty-layout callback focuses the field, which through the focus listener shows
            // the history panel again.
            loadSir = recyclerView.loadSirInit {
                //空布局中返回搜索按钮
                etSearch.requestFocus()
            }
        }
    }

    override fun createObserver() {
        // Every emission replaces the whole result list, hides the history panel, and shows the
        // empty state when the list is null or empty.
        mViewModel.mSources.observe(this) {
            mFileAdapter.setList(it)
            mBind.layoutSearch.visibility = View.GONE
            loadSir.showSuccessOrEmpty(it.isNullOrEmpty())
        }
    }

    private fun reLoadData(){
        loadData()
    }

    /**
     * Keyboard and focus are dropped first so the history panel does not reopen. A non-empty query
     * moves to the front: with [a,b,c,d,e], searching "c" gives [c,a,b,d,e], while searching "f"
     * drops e and gives [f,a,b,c,d]. An empty query is not recorded but is still sent as the
     * keyword.
     */
    fun loadData() {
        mBind.run {
            KeyboardUtils.hideSoftInput(this@CloudFileSearchActivity)
            etSearch.clearFocus()
            val s = etSearch.text.toString()
            if (s.isNotEmpty()) {
                if (searchData.contains(s)) {
                    searchData.remove(s)
                } else if (searchData.size >= 5) {
                    searchData.removeAt(searchData.size - 1)
                }
                searchData.add(0, s)
                // The whole list is rewritten to storage after each change.
                putMmkvObject(mmkvKey, searchData)
            }
            // On failure the error message replaces the result area through loadSir.
            mViewModel.getCloudSources(null,null,etSearch.text.toString()){
                loadSir.showError(it.errorMsg)
            }
        }
    }

    /**
     * Uses the same decoding and fallback as initView, then shows the decoded list in the history
     * panel.
     */
    private fun setHistoryAdapter() {
        searchData = mmkvUtils().decodeString(mmkvKey)?.let { json ->
            try {
                val element = JsonParser.parseString(json)
                if (element.isJsonArray) {
                    val li = arrayListOf<String>()
                    element.asJsonArray.forEach {
                        li.add(gson.fromJson(it, String::class.java))
                    }
                    li
                } else {
                    null
                }
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        } ?: arrayListOf()
        adapter.setList(searchData)
        mBind.layoutSearch.visibility = View.VISIBLE
    }

    //item功能操作
    private fun onItemMoreClick(item: CloudSources, index: Int){
        // Permission comes from the shared app view model; when capacity info is not loaded yet it
        // counts as false.
        val capacityInfo = appViewModel.mCapacityInfo.value
        val hasCloudDiskMgrPerm = capacityInfo?.hasCloudDiskMgrPerm ?: false
        // Folder menus receive the same flag for visibility, new-folder and upload rights.
        if (item.isFolder == 1){
            //设置文件夹可视范围权限
            val folderVisible = hasCloudDiskMgrPerm
            //文件夹下新建文件夹权限
            val newFolder = hasCloudDiskMgrPerm
            //文件夹下上传文件权限
            val uploadFile = hasCloudDiskMgrPerm
            FolderMenuPopup(
                this,
                item.fileName,
                item.owner.name,
                item.starred,
                folderVisible, newFolder, uploadFile,
                onCollection = {
                    //收藏
                    setCollection(item, index)
                }, onReName = {
                    NewFolderPopup(this,
                        isMySpace = false,
                        isReName = true,
                        onPositive = { folderName, _ ->
                            mViewModel.reNameCloudFolder(item.sourceID,folderName){
                                // After a rename the search is rerun rather than the row edited,
                                // so the list reflects the server's current names.
                                loadData()
                            }
                        }
                    ).showPopupWindow()
                }, onVisible = {
                    //设置文件夹可视范围权限
                    setFolder(item.sourceID)
                }, onDelete = {
                    //删除
                    deleteCloudFile(item, index)
                }
            ).showPopupWindow()
        }else{
            // File menus get the management flag directly alongside download, star, share and
            // delete actions.
            FileMenuPopup(
                this,
                item.fileName,
                item.owner.name,
                item.starred,
                hasCloudDiskMgrPerm,
                onDownload = {
                    //下载
                    mViewModel.getFileInfoAndDownload(this, item.sourceID, item.fileName)
                }, onCollection = {
                    //收藏
                    setCollection(item, index)
                }, onShare = {
                    //分享
                    mViewModel.getCloudFolderInfo(item.sourceID) {
                        // Sharing needs the signed URL, so folder info is fetched first and the
                        // share popup is built from it, with a title formatted from the current
                        // user name.
                        val title = getString(R.string.cloud_file_share_title, userName)
                        val param = ThirdShareParam(
                            0,
                            title,
                            item.fileName,
                            "",
                            it.signUrl,
                            "",
                        )
                        ThirdSharePopup(this, param).showPopupWindow()
                        //云盘分享数据上报
                        mViewModel.reportCloudAction(item.fileId, "2")
                    }
                }, onDelete = {
                    //删除
                    deleteCloudFile(item, index)
                }
            ).showPopupWindow()
        }
    }
    /**
     * 收藏与取消收藏
     */
    private fun setCollection(item: CloudSources, index: Int) {
        // Sends the opposite of the current starred state; only on success is the local flag
        // flipped and the row redrawn.
        mViewModel.collectionCloudFile(
            item.sourceID,
            !item.starred,
            item.isFolder == 1
        ) {
            item.starred = !item.starred
            // The row is located by identity rather than by the index captured when the menu
            // opened, since removals can shift positions.
            val pos = mFileAdapter.data.indexOfFirst { it === item }
            if (pos >= 0) mFileAdapter.notifyItemChanged(pos)
        }
    }

    /**
     * 删除文件
     */
    private fun deleteCloudFile(item: CloudSources, index: Int) {
        // Deletion asks for confirmation, with wording that depends on whether the item is a
        // folder.
        DialogPopup(this,
            getString(R.string.cloud_file_delete_title),
            getString(
                if (item.isFolder == 1)
                    R.string.cloud_folder_delete_content else R.string.cloud_file_delete_content,
                item.fileName
            ),
            negativeText = getString(R.string.dialog_cancel),
            onPositive = {
                mViewModel.delCloudFile(item.sourceID) {
                    // Removes the row found by identity and switches to the empty state once the
                    // last row is gone.
                    val pos = mFileAdapter.data.indexOfFirst { it === item }
                    if (pos >= 0) mFileAdapter.removeAt(pos)
                    if (mFileAdapter.itemCount == 0) {
                        loadSir.showEmpty()
                    }
                }
            }
        ).showPopupWindow()
    }

    /**
     * 设置文件夹可视范围
     */
    private fun setFolder(sourceId: String) {
        // Reuses the cached department tree when present, otherwise loads it first and continues
        // in the callback.
        val dt = mViewModel.mDepartmentTree.value
        if (dt != null) {
            setFolderVisible(sourceId, dt)
        } else {
            mViewModel.getDepartmentTree {
                setFolderVisible(sourceId, it)
            }
        }
    }

    //设置文件夹可视范围权限，需要先获取部门结构
    private fun setFolderVisible(sourceId: String, depTree: DepartmentTreeResponse) {
        // Current authorizers are converted to tree nodes: "dept" entries keep their id, "staff"
        // entries get id 0 with a Staff holding their id and name, e.g. staff "42" becomes id 0
        // with staff id 42; any other type yields id 0 and no staff.
        mViewModel.getCloudFolderInfo(sourceId) { sources ->
            val initDepTrees = sources.authorizer.map {
                DepartmentTreeResponse(
                    id = if (it.type == "dept") it.id.toLong() else 0L,
                    staff = if (it.type == "staff") Staff(id = it.id.toLong(), name = it.name) else null,
                    name = it.name
                )
            }.toMutableList()
            FolderVisiblePopup(this, depTree, initDepTrees, onFinished = { tree ->
                val authorizer = tree?.map {
                    val staffId = if (it.staff != null) it.staff?.id.toString() else it.id.toString()
                    val userType = if (it.id > 0L) "dept" else "staff"
                    val userName = if (it.staff != null) it.staff?.name ?: "" else it.name
                    Authorizer(staffId, userType, userName)
                }
                val folderVisibleRequest = SetFolderVisibleRequest(recursion = "1", authorizer = authorizer)
                mViewModel.setCloudFolderVisible(sourceId, folderVisibleRequest) {
                    // A successful visibility change reruns the current search to refresh the
                    // results.
                    loadData()
                }
            }).showPopupWindow()
        }
    }

    /**
     * ivDel empties the field and searches with an empty keyword; ivDelHistory writes null under
     * the history key, then reloads the panel, which falls back to an empty list whenever nothing
     * decodes as a JSON array.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivDel ->{
                mBind.run {
                    etSearch.setText("")
                    etSearch.clearFocus()
                    hideSoftKeyboard(this@CloudFileSearchActivity)
                    reLoadData()
                }
            }
            R.id.ivDelHistory ->{
                putMmkvObject(mmkvKey, null)
                setHistoryAdapter()
            }
        }
    }
}
