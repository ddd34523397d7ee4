/*
 * Lets a teacher pick parents from a class's student contacts, with the picks kept in the static
 * selectMap. initView gives the view model the group members for the "teamId" extra and asks for
 * the contacts of "classesId". The observer then builds a SelectParentAdapter. Each selection
 * change goes through onParentSelectListener, which updates selectMap inside mViewModel.launch,
 * shares it with TeacherSelectContactActivity and refreshes both lists on the UI thread. finish
 * clears selectMap.
 */
package com.renvivo.app.ui.im.activity

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.core.view.isVisible
import com.renvivo.app.R
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.ext.launch
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.app.weight.title.DefaultTitleBarListener
import com.renvivo.app.data.model.bean.ContactStudent
import com.renvivo.app.data.model.bean.Parent
import com.renvivo.app.databinding.ActivityTeacherSelectContactBinding
import com.renvivo.app.ui.im.adapter.ResultAdapter
import com.renvivo.app.ui.im.adapter.SelectParentAdapter
import com.renvivo.app.ui.im.vm.ImViewModel
import com.renvivo.base.ext.view.setGone
import com.netease.yunxin.kit.teamkit.ui.utils.TeamMemberCache
import org.json.JSONObject

/**
 * <p>文件描述：老师选择家长人名单界面<p>
 */
class TeacherSelectParentContactActivity: BaseActivity<ImViewModel, ActivityTeacherSelectContactBinding>() {

    /**
     * Replaced each time contacts arrive; until then the select-all handler finds no adapter and
     * changes nothing.
     */
    private  var parentAdapter : SelectParentAdapter ?=null

    override fun getPageUrl(): String {
        return this.javaClass.name
    }

    override fun getPageCustomProperties(): JSONObject {
        return HinaDataUtils.getProperties("发起聊天选择家长")

    }

    private val resultAdapter  by lazy {
        ResultAdapter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A recreated instance closes at once instead of rebuilding its selection.
        if (savedInstanceState != null) {
            finish()
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        setRightTitle()

        // These members let the view model treat parents already in the group as selected.
        val teamMemberList = TeamMemberCache.Instance().getTeamMemberMap(intent.getStringExtra("teamId"))
        mViewModel.setCurrentTeamMemberMap(teamMemberList)
        
        mBind.rvBottom.adapter = resultAdapter

        setGone(mBind.layoutContact, mBind.etSearch)

        mBind.tvOk.setOnClickListener {
            val intent = Intent()
            intent.putExtra("ok",true)
            setResult(RESULT_OK,intent)
            finish()
        }
        setBottomRecycleView()

        // A missing classesId is sent as an empty string.
        mViewModel.getStudentContact(intent.getStringExtra("classesId")?:"")
    }

    override fun createObserver() {
        mViewModel.studentLiveData.observe(this){
            mBind.recyclerView.adapter = setParentAdapter(it)
            mBind.layoutEmpty.llEmpty.isVisible = it.isEmpty()
            // The select-all button appears only when there are contacts.
            titleBar?.rightView?.isVisible = it.isEmpty().not()
        }
    }


    // 设置Team/Contact成员的recyclerView
    private fun setParentAdapter(data: List<ContactStudent>): SelectParentAdapter {
        val adapter = SelectParentAdapter(data).also {
            parentAdapter = it
        }
        mBind.layoutEmpty.llEmpty.isVisible = adapter.data.isEmpty()
        adapter.isTeamMember = { account -> mViewModel.isTeamMember(account) }
        // 所有家长都已选中或已是群成员时视为已选
        adapter.onIsSelectListener = setOnIsSelectListener@{ isSelect-> 
            isSelect?.forEach {
                if (!mViewModel.isSelect(selectMap, it) && !mViewModel.isTeamMember(it)){
                    return@setOnIsSelectListener false
                }
            }
             // A null list gives false. An empty list skips the loop and gives true. For [a, b],
             // with a in selectMap and b already a member, the result is true.
             return@setOnIsSelectListener isSelect != null
                    
        }

        adapter.onParentSelectListener = { students, isAdd ->
                mViewModel.launch {
                    students.forEach {
                       mViewModel.setStatus(selectMap, it, isAdd)
                    }
                    // Hands the same map object to the other selection screen.
                    TeacherSelectContactActivity.selectMap = selectMap

                    // The map updates run inside mViewModel.launch, so the views are refreshed in
                    // a runOnUiThread block.
                    runOnUiThread {
                        adapter.notifyDataSetChanged()
                        setBottomRecycleView()
                    }
                }
        }
        return adapter
    }

    // 设置已选择成员的recyclerView
    fun setBottomRecycleView() {
                resultAdapter.setList(selectMap?.values)
        // The button label shows the number of selected entries.
        mBind.tvOk.text = getString(R.string.im_select_contact_ok_btn_text, resultAdapter.data.size)
        mBind.layoutBottom.isVisible = resultAdapter.data.isEmpty().not()
        // Sets a plain result on each refresh; tapping tvOk replaces it with one carrying "ok".
        setResult(RESULT_OK)

    }



    // 设置toolbarStyle
    private fun setRightTitle() {
        titleBar?.rightView?.isVisible = false
        titleBar?.title = getString(R.string.select_contact)
        titleBar?.rightTitle = getString(R.string.choose_all)
        titleBar?.setOnTitleBarListener(DefaultTitleBarListener {
                // The right title doubles as the toggle state. While it reads choose_all, a tap
                // selects everyone and switches it to cancel_choose_all; otherwise a tap deselects
                // everyone.
                val isSelectAll = titleBar?.rightTitle == getString(R.string.choose_all)
                titleBar?.rightTitle = getString(if (isSelectAll) R.string.cancel_choose_all else R.string.choose_all)
                val list = arrayListOf<Parent>()
                parentAdapter?.data?.forEach {
                    it.select = isSelectAll
                    it.parentList?.let{ data -> 
                        list.addAll(data)
                    }

                }
                // Parents of all students go to the listener in one call.
                parentAdapter?.onParentSelectListener?.invoke(list,isSelectAll)
        })
    }

    override fun finish() {
        super.finish()
        // Cleared after super.finish, so a later launch starts with no selection.
        selectMap = null
    }
    companion object {
        /**
         * Shared by all instances of this activity.
         */
        @JvmStatic
        var selectMap: MutableMap<String, Parcelable>? = null
    }
}
