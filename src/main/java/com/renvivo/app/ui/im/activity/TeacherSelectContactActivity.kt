/*
 * Lets the user pick contacts by searching, by browsing staff groups, or by opening a class in a
 * child screen, and then either creates a team or adds the picks to an existing one. All picks
 * live in the static selectMap. initView creates it, the class click hands it to
 * TeacherSelectParentContactActivity, the result callback reloads it into the bottom
 * ResultAdapter, and finish clears it. The staff and class lists are built when the view model's
 * live data emits. pagerIndex records whether the entry list or a picker list is showing. save
 * picks createTeam or addTeamMembers depending on whether teamId is empty.
 */
package com.renvivo.app.ui.im.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Parcelable
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.renvivo.app.R
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.base.adapter.DividerItemDecoration
import com.renvivo.app.app.bind.CustomBindAdapter.afterTextChanged
import com.renvivo.app.app.ext.getDp
import com.renvivo.app.app.ext.launch
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.app.weight.title.DefaultTitleBarListener
import com.renvivo.app.data.model.bean.cloud.Staff
import com.renvivo.app.databinding.ActivityTeacherSelectContactBinding
import com.renvivo.app.ui.im.adapter.ContactSearchAdapter
import com.renvivo.app.ui.im.adapter.ResultAdapter
import com.renvivo.app.ui.im.adapter.SelectClassAdapter
import com.renvivo.app.ui.im.adapter.SelectStaffAdapter
import com.renvivo.app.ui.im.vm.ImViewModel
import com.renvivo.base.ext.util.setOnClick
import com.renvivo.base.ext.view.setGone
import com.renvivo.base.ext.view.setVisibles
import com.blankj.utilcode.util.KeyboardUtils
import com.netease.yunxin.kit.teamkit.ui.utils.TeamMemberCache
import org.json.JSONObject

class TeacherSelectContactActivity(

) : BaseActivity<ImViewModel, ActivityTeacherSelectContactBinding>(), View.OnClickListener {

    /**
     * The map is static and nullable. It is created in initView and set back to null in finish, so
     * it only holds data while this screen is open. Its values are what the bottom result list
     * shows.
     */
    companion object {
        @JvmStatic
        var selectMap: MutableMap<String, Parcelable>? = null
    }
    /**
     * This is registered in createLaunch during initView, and it must be registered before any
     * class item can be tapped.
     */
    private lateinit var selectParentLaunch: ActivityResultLauncher<Intent>
    private val searchHandler by lazy {
        Handler()
    }
    /**
     * The value is 0 while the entry list or search is shown. Opening the staff or class list
     * raises it to 1, and back press lowers it again.
     */
    private var pagerIndex = 0
    /**
     * When this is null or empty, save creates a new team. Otherwise the picks are added to this
     * team. It is also passed to the parent picker screen.
     */
    @JvmField
    var teamId: String? = null
    private val searchAdapter by lazy {
        ContactSearchAdapter()
    }
    val resultAdapter by lazy {
        ResultAdapter()
    }
    /**
     * This stays null until staffLiveData first emits. onClick uses that null check to decide
     * between requesting staff and simply reattaching the adapter.
     */
    private var staffAdapter: SelectStaffAdapter? = null

    private var classAdapter: SelectClassAdapter? = null


    /**
     * Supplies page properties built by HinaDataUtils from this screen's fixed label.
     */
    override fun getPageCustomProperties(): JSONObject {
        return HinaDataUtils.getProperties("发起聊天选择联系人")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This screen is not restored from saved state
        if (savedInstanceState != null) {
            // finish here also nulls selectMap, because this class overrides finish.
            finish()
        }
    }

    override fun onDestroy() {
        // Drops any pending debounced search so it cannot touch views after destroy.
        searchHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }


    /**
     * The order matters. The title bar is configured first, the result launcher is registered
     * while the activity is still being created, and the team member map is loaded so the
     * isTeamMember checks have data.
     */
    override fun initView(savedInstanceState: Bundle?) {
        setRightTitle()
        createLaunch()
        mViewModel.run {
            setCurrentTeamMemberMap(
                TeamMemberCache.Instance().getTeamMemberMap(teamId)
            )

        }
        mBind.run {
            rvSearch.addItemDecoration(
                DividerItemDecoration(this@TeacherSelectContactActivity).setMarginLeft(16.getDp).setMarginRight(16.getDp).setColor(
                    Color.parseColor("#FFF1F1F1"))
            )
            // A fresh map is created here, before any adapter callback reads or writes it.
            selectMap = mutableMapOf()
            rvBottom.adapter = resultAdapter
            rvSearch.adapter = searchAdapter
            setSearchAdapter()
            // Every edit restarts the timer. For example, typing "a" and then "b" within 500 ms
            // runs a single search for "ab".
            afterTextChanged(etSearch) {
                ivClear.visibility = if (it.isEmpty()) View.GONE else View.VISIBLE
                // Search 500 ms after the last text change
                searchHandler.removeCallbacksAndMessages(null)
                searchHandler.postDelayed({
                    search()
                }, 500)
            }
            // The keyboard search key only hides the keyboard and consumes the event. The search
            // itself comes from the debounce.
            etSearch.setOnEditorActionListener { v, actionId, event ->
                when (actionId) {
                    EditorInfo.IME_ACTION_SEARCH -> {
                        KeyboardUtils.hideSoftInput(etSearch)
                        true
                    }

                    else -> false
                }
            }
            setOnClick(
                this@TeacherSelectContactActivity,
                ivClear,
                tvTeacherContact,
                tvStudentContact,
                tvOk
            )

        }

    }

    override fun createObserver() {
        // Each emission rebuilds or refreshes the list and reapplies its visibility.
        mViewModel.classLiveData.observe(this) {
            setClassAdapter()
        }
        mViewModel.staffLiveData.observe(this) {
            setStaffAdapter()
        }
    }

    private fun createLaunch() {
        selectParentLaunch =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                // Any result other than RESULT_OK skips the refresh and the save.
                if (it.resultCode != RESULT_OK) {
                    return@registerForActivityResult
                }
                val isOk = it.data?.getBooleanExtra(
                    "ok", false
                ) ?: false
                // The bottom list is rebuilt from the shared map, because that map was handed to
                // the child screen. With 3 entries, the button text is formatted with 3. With 0,
                // the bottom bar hides.
                resultAdapter.setList(selectMap?.values)
                mBind.tvOk.text =
                    getString(R.string.im_select_contact_ok_btn_text, resultAdapter.data.size)
                mBind.layoutBottom.visibility =
                    if (resultAdapter.data.isEmpty()) View.GONE else View.VISIBLE
                // An "ok" extra of true means the user confirmed in the child screen, so the team
                // is saved and this screen closes.
                if (isOk) {
                    save {
                        finish()
                    }
                }
            }


    }

    private fun setSearchAdapter() {
        searchAdapter.run {
            // The search adapter reads the live query text, and it shows existing team members as
            // already selected.
            onSearchTextListener = {
                mBind.etSearch.text.toString()
            }
            isTeamMember = {
                mViewModel.isTeamMember(it)
            }
            isSelect = {
                mViewModel.isSelect(selectMap, it) || mViewModel.isTeamMember(it)
            }
        }

        // Toggling a search hit updates the shared map through setStatus. The bottom list, the
        // count and the bar visibility are then refreshed the same way as after the child screen
        // returns.
        searchAdapter.onSelectListener = { contactBean, isAdd ->
            mViewModel.setStatus(selectMap, contactBean, isAdd)
            resultAdapter.setList(selectMap?.values)
            mBind.tvOk.text =
                getString(R.string.im_select_contact_ok_btn_text, resultAdapter.data.size)
            mBind.layoutBottom.visibility =
                if (resultAdapter.data.isEmpty()) View.GONE else View.VISIBLE

        }

    }


    private fun setStaffAdapter() {
        mBind.layoutContact.visibility = View.GONE
        // The first call builds the adapter over the current staff list, or over an empty list if
        // there is none. Later calls only redraw.
        if (staffAdapter == null) {
            staffAdapter =
                SelectStaffAdapter(mViewModel.staffLiveData.value ?: mutableListOf()).apply {
                    isTeamMember = {
                        mViewModel.isTeamMember(it)
                    }
                    isSelect = {
                        it?.all {
                            mViewModel.isSelect(selectMap, it) || mViewModel.isTeamMember(it)
                        } ?: false
                    }
                    onStaffSelectListener = { it, isAdd ->
                        launch(mViewModel) {
                            it.forEach {
                                mViewModel.setStatus(selectMap, it, isAdd)
                            }
                            runOnUiThread {
                                notifyDataSetChanged()
                                resultAdapter.setList(selectMap?.values)
                                mBind.tvOk.text = getString(
                                    R.string.im_select_contact_ok_btn_text,
                                    resultAdapter.data.size
                                )
                                mBind.layoutBottom.visibility =
                                    if (resultAdapter.data.isEmpty()) View.GONE else View.VISIBLE
                            }
                        }

                    }
                }
        } else {
            staffAdapter?.notifyDataSetChanged()
        }
        mBind.recyclerView.adapter = staffAdapter
        // Choose all is offered only when there are staff groups. The `!= false` makes null data
        // count as empty, so the empty placeholder shows.
        titleBar?.rightView?.visibility =
            if (staffAdapter?.data?.isNotEmpty() == true) View.VISIBLE else View.GONE
        mBind.layoutEmpty.llEmpty.visibility =
            if (staffAdapter?.data?.isNullOrEmpty() != false) View.VISIBLE else View.GONE
    }

    private fun setClassAdapter() {
        mBind.layoutContact.visibility = View.GONE
        if (classAdapter == null) {
            classAdapter =
                SelectClassAdapter(mViewModel.classLiveData.value ?: mutableListOf()).apply {
                    // Tapping a class gives the child screen the same selection map. It launches
                    // the child with teamId and the class id, and the result goes to the callback
                    // from createLaunch.
                    onItemClickListener = {
                        TeacherSelectParentContactActivity.selectMap = selectMap ?: mutableMapOf()
                        val intent =
                            Intent(
                                this@TeacherSelectContactActivity,
                                TeacherSelectParentContactActivity::class.java
                            )
                        intent.putExtra("teamId", teamId)
                        intent.putExtra("classesId", it.id)
                        selectParentLaunch.launch(intent)
                    }
                }
        }
        mBind.recyclerView.adapter = classAdapter
        mBind.layoutEmpty.llEmpty.visibility =
            if (classAdapter?.data?.isNullOrEmpty() != false) View.VISIBLE else View.GONE
    }

    private fun search() {
        // An empty query restores the contact entries and hides both the results and the
        // placeholder. A non-empty query shows the results list and asks the view model. The
        // success callback replaces the hits and shows the placeholder on zero results. The
        // failure callback does nothing.
        if (mBind.etSearch.text.toString().isEmpty()) {
            setVisibles(mBind.layoutContact)
            setGone(mBind.rvSearch, mBind.layoutEmpty.llEmpty)
            return
        }
        setVisibles(mBind.rvSearch)
        setGone(mBind.layoutContact)
        mViewModel.search(mBind.etSearch.text.toString(), {
            searchAdapter.setList(it)
            mBind.layoutEmpty.llEmpty.visibility = if (it.isEmpty()) View.VISIBLE else View.GONE
        }, {

        })
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // At 0 the default back behaviour runs, which finishes the screen. At 1 the entry list and
        // search box come back, and choose all and the picker list hide. Any other value is
        // ignored.
        when (pagerIndex) {

            0 -> {
                super.onBackPressed()
            }

            1 -> {
                setVisibles(mBind.layoutContact, mBind.etSearch)
                setGone(
                    titleBar?.rightView,
                    mBind.recyclerView,
                    mBind.layoutEmpty.llEmpty
                )
                pagerIndex--
            }


        }
    }

    private fun setRightTitle() {
        titleBar?.rightView?.visibility = View.GONE
        titleBar?.title = getString(R.string.select_contact)
        titleBar?.rightTitle = getString(R.string.choose_all)
        // The current right title decides the direction. When it reads choose_all, everything is
        // selected and the title flips to cancel_choose_all, and the reverse happens on the next
        // tap. Every group is marked, and all their staff go through onStaffSelectListener so the
        // shared update path runs. If no staff adapter exists yet, only the title changes.
        titleBar?.setOnTitleBarListener(DefaultTitleBarListener {
            val isAdd = titleBar?.rightTitle == getString(R.string.choose_all)
            titleBar?.rightTitle = getString(if (isAdd) R.string.cancel_choose_all else R.string.choose_all)
            val list = mutableListOf<Staff>()
            staffAdapter?.data?.forEach {
                it.isSelect = isAdd
                if (!it.staffList.isNullOrEmpty()) {
                    list.addAll(it.staffList ?: mutableListOf())
                }
            }
            staffAdapter?.onStaffSelectListener?.invoke(list, isAdd)

        })
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvTeacherContact -> {
                // On the first tap, staff are requested and the observer builds the list. After
                // that, the existing adapter is reused.
                if (staffAdapter == null) {
                    mViewModel.getStaffContact()
                } else {
                    setStaffAdapter()
                }
                setVisibles(mBind.recyclerView)
                setGone(mBind.layoutContact, mBind.etSearch)
                pagerIndex++
            }

            R.id.tvStudentContact -> {
                if (classAdapter == null) {
                    mViewModel.getClassContact()
                } else {
                    setClassAdapter()
                }
                setVisibles(mBind.recyclerView)
                // The right view is hidden here because only the staff list supports choose all.
                setGone(mBind.layoutContact, mBind.etSearch, titleBar?.rightView)
                pagerIndex++
            }

            R.id.ivClear -> {
                // Clearing the text fires the watcher, and 500 ms later search restores the entry
                // list.
                mBind.etSearch.setText("")
            }

            R.id.tvOk -> {
                save {
                    finish()
                }

            }
        }
    }

    /**
     * Both branches pass the shared map, and onSuccess receives the view model's result.
     */
    private fun save(onSuccess: (result: Any) -> Unit) {
        if (teamId.isNullOrEmpty()) {
            mViewModel.createTeam(this, selectMap, onSuccess)
        } else {
            mViewModel.addTeamMembers(teamId ?: "", selectMap, onSuccess)
        }
    }

    override fun finish() {
        super.finish()
        // The static map is cleared on every finish, so the next visit starts empty.
        selectMap = null
    }


}
