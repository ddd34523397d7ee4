/*
 * Shows a popup, sliding up from the bottom, where the user picks departments and staff from a
 * department tree; confirming hands the picks to onFinished. Three lists work together: a
 * breadcrumb trail of the departments entered, the rows of the current level, and the chosen
 * entries. A level holds child departments first, then that department's staff, each wrapped in a
 * DepartmentTreeResponse. Rows are built from deep copies, so toggling isSelect never alters
 * mDepartmentTree, and each row's mark is recomputed from whether the chosen list contains it. A
 * non-empty query swaps the level view for a flat list of matches from the whole tree.
 */
package com.renvivo.app.app.weight.popu.cloud

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.animation.Animation
import android.view.inputmethod.EditorInfo
import com.renvivo.app.R
import com.renvivo.app.app.base.adapter.BaseAdapter
import com.renvivo.app.app.base.adapter.CustomViewHolder
import com.renvivo.app.app.ext.getColor
import com.renvivo.app.app.ext.getDrawable
import com.renvivo.app.app.ext.getString
import com.renvivo.app.app.ext.scrollToBottom
import com.renvivo.app.app.ext.setNbOnItemClickListener
import com.renvivo.app.data.model.bean.cloud.DepartmentTreeResponse
import com.renvivo.app.data.model.bean.cloud.Staff
import com.renvivo.app.databinding.PopupCloudFolderVisibleBinding
import com.renvivo.base.ext.view.gone
import com.renvivo.base.ext.view.visible
import com.blankj.utilcode.util.CloneUtils
import com.blankj.utilcode.util.KeyboardUtils
import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.TranslationConfig

/**
 * 设置文件夹可见
 */
class FolderVisiblePopup(context: Context, private val mDepartmentTree: DepartmentTreeResponse,private val mSelectedDep:List<DepartmentTreeResponse>? = null,
                         private val onFinished:((List<DepartmentTreeResponse>)->Unit)? = null) :
    BasePopupWindow(context) {
    init {
        setContentView(R.layout.popup_cloud_folder_visible)
        setBackPressEnable(true)
        setOutSideDismiss(true)
        setOverlayNavigationBar(true)
    }

    private lateinit var binding :PopupCloudFolderVisibleBinding
    override fun onViewCreated(contentView: View) {
        binding = PopupCloudFolderVisibleBinding.bind(contentView)
        // Typing only shows or hides the clear icon; no search runs while the text changes.
        binding.etSearch.addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                binding.ivDel.visibility = if (s.toString().isNotEmpty())  View.VISIBLE else View.GONE
            }

        })
        // Returns true for every action, so the editor consumes all IME actions, not only search;
        // only search triggers a query.
        binding.etSearch.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                KeyboardUtils.hideSoftInput(binding.etSearch)
                searchDepartment()
            }
            true
        }

        // Clearing the text runs the search with an empty query, which restores the root level.
        binding.ivDel.setOnClickListener {
            binding.etSearch.setText("")
            searchDepartment()
        }

        // Chosen entries show the staff name and avatar, or the department name with a group icon.
        // Deleting one also clears the mark on any equal row in the current level list, so both
        // lists agree.
        mSelectAdapter = object : BaseAdapter<DepartmentTreeResponse>(R.layout.item_cloud_folder_visible_select) {
            override fun convert(holder: CustomViewHolder, item: DepartmentTreeResponse, index: Int) {
                holder.setText(R.id.tvName, item.staff?.name ?: item.name)
                    .setOnClick(R.id.ivDel) {
                        mSelectAdapter?.removeAt(index)
                        mGroupAdapter?.data?.forEachIndexed { position, data ->
                            if (data == item && data.isSelect){
                                data.isSelect  = false
                                mGroupAdapter?.notifyItemChanged(position)
                            }
                        }
                    }
                if (item.staff != null){
                    holder.setAvatar(R.id.ivAvatar,item.staff?.avatar)
                }else {
                    holder.setImageDrawable(R.id.ivAvatar,getDrawable(R.drawable.icon_group))
                }
            }
        }
        mNavigationAdapter = object : BaseAdapter<DepartmentTreeResponse>(R.layout.item_cloud_folder_visible_navigation) {
            override fun convert(holder: CustomViewHolder, item: DepartmentTreeResponse, index: Int) {
                // The first crumb always shows Home instead of the root's name. Only the last
                // crumb gets the primary color.
                holder.setText(R.id.tvName, if (index == 0) getString(R.string.cloud_folder_visible_home) else item.name)
                    .setTextColor(R.id.tvName,if (itemCount > index + 1) getColor(R.color.ff333333) else getColor(R.color.colorPrimary))
                    .setGone(R.id.ivArrow,index == 0)

            }
        }
        // Tapping any crumb except the last reloads that department's level and drops every later
        // crumb. For example, with four crumbs, tapping index 1 removes indices 3 and then 2,
        // leaving 0 and 1. Removal runs from the end so earlier indices stay valid.
        mNavigationAdapter?.setNbOnItemClickListener { _, _, position ->
            if (mNavigationAdapter?.itemCount != position + 1){
                 mNavigationAdapter?.getItem(position)?.let {
                     getLevelDepartmentData(it).apply {
                         mGroupAdapter?.setList(this)
                         mGroupAdapter?.notifyDataSetChanged()

                     }
                 }
                 for ( index in ((mNavigationAdapter?.itemCount?:0) - 1) downTo position + 1){
                     mNavigationAdapter?.data?.removeAt(index)
                 }
            mNavigationAdapter?.notifyDataSetChanged()
            }

        }

        // Each row shows a staff name, or a department name with its total head count. The next
        // button appears only for departments while the search text is empty. It is enabled only
        // when the department has child departments or staff.
        mGroupAdapter = object : BaseAdapter<DepartmentTreeResponse>(R.layout.item_cloud_folder_visible_content) {
            override fun convert(holder: CustomViewHolder, item: DepartmentTreeResponse, index: Int) {
                holder.setText(R.id.tvName, getDepartmentName(item))
                    .setSelect(R.id.ivIcon,item.isSelect)
                    .setEnabled(R.id.tvNext,(!item.children.isNullOrEmpty()) || (!item.staffList.isNullOrEmpty()))
                    .setVisible(R.id.tvNext,item.staff == null &&  binding.etSearch.text.toString().isEmpty())
                    .setOnClick(R.id.tvNext) {
                        // Drilling down loads the child's level, appends a copy of the child as
                        // the new last crumb, and scrolls the trail to it.
                        getLevelDepartmentData(item).apply {
                            mGroupAdapter?.setList(this)
                            mGroupAdapter?.notifyDataSetChanged()
                        }
                        mNavigationAdapter?.data?.add(CloneUtils.deepClone(item,DepartmentTreeResponse::class.java))
                        mNavigationAdapter?.notifyDataSetChanged()
                        binding.rvNavigation.scrollToBottom()
                    }
            }

            private fun getDepartmentName(item:DepartmentTreeResponse):String{
                var name: String? = item.staff?.name
                if (name ==  null){
                    name = getString(R.string. cloud_set_folder_visible_department_name,item.name,
                        getDepartmentPersonnelCount(item)
                    )
                }
                return name
            }

            // Adds this department's staff count to the sum of all descendants' counts. For
            // example, 2 own staff plus child A with 3, plus child B with 1 whose child C has 4,
            // gives 2 + 3 + (1 + 4) = 10. A null department counts 0.
            private fun getDepartmentPersonnelCount(dep:DepartmentTreeResponse?,count:Int = 0): Int {
                 var countNew:Int = count + (dep?.staffList?.size ?: 0)
                 dep?.children?.forEach {
                     countNew +=  getDepartmentPersonnelCount(it)
                 }
                 return countNew
            }

        }
        // Toggles the row's mark. When it becomes selected, a copy is added to the chosen list
        // only if no equal entry is already there, which avoids duplicates. When it is deselected,
        // the equal entry is removed.
        mGroupAdapter?.setOnItemClickListener { _, _, position ->
            mGroupAdapter?.getItem(position)?.let {
                it.isSelect = !it.isSelect
                mGroupAdapter?.notifyItemChanged(position)
                if (it.isSelect){
                    if (mSelectAdapter?.data?.contains(it) == false){
                         mSelectAdapter?.data?.add(CloneUtils.deepClone(it,DepartmentTreeResponse::class.java))
                         mSelectAdapter?.notifyDataSetChanged()
                        binding.rvSelected.scrollToBottom()
                    }
                }else {
                    mSelectAdapter?.data?.remove(it)
                    mSelectAdapter?.notifyDataSetChanged()
                }
            }
        }

        binding.rvSelected.adapter = mSelectAdapter
        binding.rvNavigation.adapter = mNavigationAdapter
        binding.recyclerView.adapter = mGroupAdapter
        binding.tvCancel.setOnClickListener {
            dismiss()
        }

        binding.tvOk.setOnClickListener {
            // Passes the selection adapter's own list, or an empty list if the adapter is null,
            // and then closes the popup.
            onFinished?.invoke(mSelectAdapter?.data?: ArrayList())
            dismiss()
        }
        // Starting state: the preselected entries, a single root crumb shown as Home, and the
        // root's level list.
        mSelectAdapter?.setList(mSelectedDep)
        mNavigationAdapter?.setList(arrayListOf(CloneUtils.deepClone(mDepartmentTree,DepartmentTreeResponse::class.java)))
        getLevelDepartmentData(mDepartmentTree).apply {
            mGroupAdapter?.setList(this)
        }
        mGroupAdapter?.setEmptyView(R.layout.view_empty)

    }

    /**
     * Adapters for the chosen entries, the breadcrumb trail and the current level's rows; all
     * three are created in onViewCreated.
     */
    private var mSelectAdapter: BaseAdapter<DepartmentTreeResponse>? = null
    private var mNavigationAdapter: BaseAdapter<DepartmentTreeResponse>? = null
    private var mGroupAdapter: BaseAdapter<DepartmentTreeResponse>? = null

    /**
     * 搜索
     */
    private fun searchDepartment(){
        // An empty query resets the trail to the root alone and shows the root level, so any
        // position reached by drilling down is lost.
        if (binding.etSearch.text.toString().isEmpty()){
            binding.rvNavigation.visible()
            mGroupAdapter?.setList(getLevelDepartmentData(mDepartmentTree))
            mNavigationAdapter?.setList(arrayListOf(CloneUtils.deepClone(mDepartmentTree,DepartmentTreeResponse::class.java)))
        }else {
            // The trail is hidden while results are shown, because results come from every depth
            // and belong to no single level.
            binding.rvNavigation.gone()
            val depByRecursive = getDepByRecursive(mDepartmentTree, binding.etSearch.text.toString())
            // Search results are freshly copied, so their marks must be set again from the chosen
            // list.
            depByRecursive.forEach { it.isSelect = mSelectAdapter?.data?.contains(it) == true }
            mGroupAdapter?.setList(depByRecursive)
        }
        mGroupAdapter?.notifyDataSetChanged()
    }

    /**
     * 递归获取数据
     */
    private fun getDepByRecursive(dep:DepartmentTreeResponse,searchStr:String):ArrayList<DepartmentTreeResponse>{
        // Collects matches depth-first: this department's matching staff first, then, for each
        // child, the child itself if its name matches, followed by everything matching beneath it.
        // Every child is searched even when its own name does not match. The name test is
        // case-sensitive.
        val list = ArrayList<DepartmentTreeResponse>()
        dep.staffList?.forEach {
            if (it.name.contains(searchStr)){
                list.add(DepartmentTreeResponse(staff = CloneUtils.deepClone(it,Staff::class.java)))
            }
        }

        dep.children?.forEach {
            if (it.name.contains(searchStr)){
                list.add(CloneUtils.deepClone(it,DepartmentTreeResponse::class.java))
            }
            list.addAll(getDepByRecursive(it,binding.etSearch.text.toString()))
        }
        return list
    }


    /**
     * 获取该层级的部门数据
     */
    private fun getLevelDepartmentData(department: DepartmentTreeResponse):ArrayList<DepartmentTreeResponse>{
        val list = ArrayList<DepartmentTreeResponse>()
        // Children are taken from a deep copy and staff are wrapped in new objects. Setting
        // isSelect below therefore never touches mDepartmentTree.
        val cloneDepartmentTree = CloneUtils.deepClone(department,DepartmentTreeResponse::class.java)
        list.addAll(cloneDepartmentTree.children ?: ArrayList())
        department.staffList?.forEach {
            list.add(DepartmentTreeResponse(staff = CloneUtils.deepClone(it,Staff::class.java)))
        }
        val newList = ArrayList<DepartmentTreeResponse>()
        // contains("") is true for any name, so an empty query keeps every row; otherwise only
        // rows whose name contains the current text are kept.
        list.forEach {
            it.isSelect =  mSelectAdapter?.data?.contains(it) == true
            if (it.name.contains(binding.etSearch.text?.toString() ?: "")){
                newList.add(it)
            }
        }
        return  newList
    }

    override fun dismiss() {
        // The keyboard is hidden before closing, for every way the popup is dismissed.
        KeyboardUtils.hideSoftInput(binding.etSearch)
        super.dismiss()
    }

    override fun onCreateShowAnimation(w: Int, h: Int): Animation {
        // Slides in from the bottom on show.
        return AnimationHelper.asAnimation()
            .withTranslation(TranslationConfig.FROM_BOTTOM)
            .toShow()
    }
    override fun onCreateDismissAnimation(w: Int, h: Int): Animation {
        // Slides out to the bottom on dismiss.
        return AnimationHelper.asAnimation()
            .withTranslation(TranslationConfig.TO_BOTTOM)
            .toDismiss()

    }
}
