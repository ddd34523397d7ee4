/*
 * Lets a user pick a leader, teacher or family contact and opens a chat with them. The screen has
 * two states tracked by pagerIndex. At 0 the category list (layoutContact) shows, and at 1 the
 * recycler shows the chosen category. Parents are always requested. Leaders and teachers are
 * requested, and their entries shown, only when the matching IM user-info flag equals 1. Tapping a
 * category copies that LiveData's current value into one shared adapter, so the list holds only
 * what has already arrived. Back from state 1 returns to the categories instead of closing.
 */
package com.renvivo.app.ui.im.activity

import android.graphics.Color
import android.os.Bundle
import android.view.View
import com.renvivo.app.R
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.base.adapter.BaseAdapter
import com.renvivo.app.app.base.adapter.CustomViewHolder
import com.renvivo.app.app.base.adapter.DividerItemDecoration
import com.renvivo.app.app.ext.getDp
import com.renvivo.app.app.ext.getImUserInfo
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.data.model.bean.ContactInfo
import com.renvivo.app.data.model.bean.im.Leader
import com.renvivo.app.databinding.ActivityParentSelectContactBinding
import com.renvivo.app.ui.im.vm.ImViewModel
import com.renvivo.base.ext.util.setOnClick
import com.renvivo.base.ext.view.setGone
import com.renvivo.base.ext.view.setVisibleOrGone
import com.renvivo.base.ext.view.setVisibles

class ParentSelectContactActivity : BaseActivity<ImViewModel, ActivityParentSelectContactBinding>(),
    View.OnClickListener {
    private val searchAdapter by lazy { createAdapter() }

    override fun getPageCustomProperties() = HinaDataUtils.getProperties("选择联系人")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A recreated instance is closed rather than restored.
        if (savedInstanceState!=null) finish()
    }

    override fun initView(savedInstanceState: Bundle?) {
        titleBar?.setTitle(getString(R.string.select_contact))
        mBind.recyclerView.addItemDecoration(
            DividerItemDecoration(this).setMarginLeft(16.getDp())
                .setMarginRight(16.getDp()).setColor(Color.parseColor("#FFF1F1F1"))
        )
        mBind.recyclerView.setAdapter(searchAdapter)

        setOnClick(this, mBind.tvLeaderContact, mBind.tvTeacherContact, mBind.tvFamilyContact)
        mViewModel.getStudentParents()
        // The flag must equal exactly 1. Missing user info compares as null, so the leader entry
        // is not made visible.
        if (getImUserInfo()?.allowSendLeaderMsg==1) {
            mViewModel.getLeaders()
            setVisibles(mBind.line1,mBind.tvLeaderContact)
        }
        if (getImUserInfo()?.allowSendTeacherMsg==1) {
            mViewModel.getTeachers()
            setVisibles(mBind.line2,mBind.tvTeacherContact)
        }
    }

    /**
     * Items are typed Any because leaders and contacts share one list. Both kinds bind name and
     * avatar and hide the selection button, and a tap opens a chat. Items of any other type bind
     * nothing.
     */
    private fun createAdapter() = object : BaseAdapter<Any>(R.layout.item_create_chat_select_contact) {
        override fun convert(holder: CustomViewHolder, item: Any, index: Int) {
            when (item) {
                is Leader -> {
                    holder.setText(R.id.tvUserName, item.name)
                        .setAvatar(R.id.civAvatar, item.avatar)
                        .setGone(R.id.rbSelector)
                        .setOnItemClick {
                            goChat(item.imAccountId)
                        }
                }

                is ContactInfo -> {
                    holder.setText(R.id.tvUserName, item.name)
                        .setAvatar(R.id.civAvatar, item.avatar)
                        .setGone(R.id.rbSelector)
                        .setOnItemClick {
                            goChat(item.imAccountId)
                        }
                }
            }

        }
    }

    private fun goChat(imAccountId: String?) {
        mViewModel.goChat(this@ParentSelectContactActivity, imAccountId)
        // Closing after starting the chat keeps the picker out of the back stack.
        finish()
    }

    private fun setEmptyView() {
        // The empty view and the recycler are toggled in opposite directions from the same
        // emptiness check.
        setVisibleOrGone(searchAdapter.data.isEmpty(), mBind.layoutEmpty.llEmpty)
        setVisibleOrGone(searchAdapter.data.isNotEmpty(), mBind.recyclerView)
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Index 0 closes normally. Index 1 goes back to the categories. Any other value does
        // nothing.
        when (pagerIndex) {
            0 -> super.onBackPressed()
            1 -> {
                setVisibles(mBind.layoutContact)
                // Both the recycler and the empty view are hidden, whichever one was showing.
                setGone(mBind.recyclerView, mBind.layoutEmpty.llEmpty)
                pagerIndex--
            }
        }
    }

    private var pagerIndex = 0

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvLeaderContact -> {
                searchAdapter.setList(mViewModel.leaderLiveData.value)
                setEmptyView()
                setVisibles(mBind.recyclerView)
                setGone(mBind.layoutContact)
                // The category list is hidden after one tap, so the index only goes from 0 to 1.
                pagerIndex++
            }

            R.id.tvTeacherContact -> {
                searchAdapter.setList(mViewModel.teacherLiveData.value)
                setEmptyView()
                setVisibles(mBind.recyclerView)
                setGone(mBind.layoutContact)
                pagerIndex++
            }

            R.id.tvFamilyContact -> {
                searchAdapter.setList(mViewModel.parentLiveData.value)
                setEmptyView()
                setVisibles(mBind.recyclerView)
                setGone(mBind.layoutContact)
                pagerIndex++
            }
        }
    }
}
