/*
 * Lets the user pick the classes a moment is sent to, from a list of grades and their child
 * classes. The observer marks children that equal entries of choose before filling adapter, and
 * chooseAdapter shows the picked classes as a strip with delete buttons. The add, delete and
 * choose-all callbacks keep both levels' select flags, the all-classes toggle and both lists in
 * step.
 */
package com.renvivo.app.ui.moment.activity

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import com.renvivo.app.R
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.base.adapter.BaseAdapter
import com.renvivo.app.app.base.adapter.CustomViewHolder
import com.renvivo.app.app.ext.loadServiceInit
import com.renvivo.app.app.ext.showEmpty
import com.renvivo.app.app.ext.showError
import com.renvivo.app.app.ext.showLoading
import com.renvivo.app.app.ext.showSuccess
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.app.weight.title.DefaultTitleBarListener
import com.renvivo.app.data.model.bean.DepartmentsResponse
import com.renvivo.app.databinding.ActivityChooseClassesBinding
import com.renvivo.app.ui.moment.adapter.MomentChooseClassesAdapter
import com.renvivo.app.ui.moment.viewmodel.GradeClassesViewModel
import com.renvivo.base.ext.util.setOnClick
import com.renvivo.base.ext.view.visibleOrGone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.json.JSONObject

/**
 *
 * 描述 选择发送到班级
 *
 */
class ChooseClassesActivity : BaseActivity<GradeClassesViewModel, ActivityChooseClassesBinding>(),
    MomentChooseClassesAdapter.OnActionListener {
    // 默认选中的班级
    @JvmField
    var choose = arrayListOf<DepartmentsResponse>()

    /**
     * Grade list; the activity is its action listener, so taps on it arrive in the overrides
     * below.
     */
    private val adapter: MomentChooseClassesAdapter by lazy {
        MomentChooseClassesAdapter(
            this
        )
    }

    private lateinit var chooseAdapter: BaseAdapter<DepartmentsResponse>

    override fun getPageCustomProperties(): JSONObject {
        return HinaDataUtils.getProperties("动态发布选择班级")
    }

    override fun initView(savedInstanceState: Bundle?) {
        titleBar?.setTitle(getString(R.string.activity_title_choose_classes))
        titleBar?.setRightTitle(getString(R.string.button_ok))
        // The confirm tap returns RESULT_OK with the classes the grade adapter reports as chosen,
        // then closes the page.
        titleBar?.setOnTitleBarListener(DefaultTitleBarListener {
            setResult(RESULT_OK, Intent().apply {
                this.putParcelableArrayListExtra(RESULT_CHOOSE, adapter.getChooseClasses())
            })
            finish()
        })

        chooseAdapter = object :
            BaseAdapter<DepartmentsResponse>(R.layout.item_moment_selected_classes) {

            override fun convert(
                holder: CustomViewHolder,
                t: DepartmentsResponse,
                position: Int
            ) {
                holder.setText(R.id.tvClassName, t.name)
            }

        }
        mBind.rvSelected.adapter = chooseAdapter
        chooseAdapter.addChildClickViewIds(R.id.ivDel)
        // The size check skips a position already gone from the data. The removed entry goes to
        // onDelClass so its flags in the grade list are cleared too.
        chooseAdapter.setOnItemChildClickListener { _, _, position ->
            if (chooseAdapter.data.size <= position) return@setOnItemChildClickListener
            onDelClass(chooseAdapter.data.removeAt(position))
        }
        chooseAdapter.setList(choose)
        updateRightTitle()
        mBind.rv.adapter = adapter
        updateRightTitle()
        // Each tap flips the all-classes toggle. updateRightTitle shows ivDel only while the
        // toggle is on, so tapping it clears the whole selection.
        val listener = View.OnClickListener {
            onChooseAllClass(!mBind.tvAllTeacher.isSelected)
        }
        mBind.tvAllTeacher.setOnDrawableStartClickListener(listener)
        listener.setOnClick(mBind.tvAllTeacher, mBind.ivDel)
        initData()
    }

    private fun initData() {
        // The retry block shows loading and requests again, and the first request starts below.
        // Either failure shows the error state.
        loadSir = mBind.llContainer.loadServiceInit {
            loadSir.showLoading()
            mViewModel.reqGetDepartments {
                loadSir.showError()
            }
        }
        loadSir.showLoading()
        mViewModel.reqGetDepartments {
            loadSir.showError()
        }
        Log.d("ChooseClassesActivity", "默认选中的数据: $choose")
    }

    override fun createObserver() {
        mViewModel.departmentsData.observe(this, {
            if (it.isEmpty()) {
                loadSir.showEmpty()
            } else {
                // For each grade and each preselected class, matching children are marked, then
                // the grade flag becomes whether all its children are selected. Example: with
                // children A and B and choose = [A, B], the flag is false after A and true after
                // B. With choose empty, the grade flags stay as loaded.
                runBlocking(Dispatchers.IO) {
                    // 标记 choose 中已选的班级，并同步年级的全选状态
                    it.forEach { classes ->
                        choose.forEach { cc ->
                            var allSelected = true
                            classes.children?.forEach { child ->
                                if (cc == child) {
                                    child.select = true
                                }
                                if (!child.select) {
                                    allSelected = false
                                }
                            }
                            classes.select = allSelected
                        }
                    }
                }
                adapter.setList(it)
                loadSir.showSuccess()
            }
        })
    }

    /**
     * Shows the all-classes label and its delete icon only while the toggle is selected, and shows
     * the strip otherwise.
     */
    private fun updateRightTitle() {
        adapter.data.forEach { classes ->
            classes.children?.forEach { child ->
                child.select
            }
        }
        mBind.tvChooseAllTeacher.visibleOrGone(mBind.tvAllTeacher.isSelected)
        mBind.ivDel.visibleOrGone(mBind.tvAllTeacher.isSelected)
        mBind.rvSelected.visibleOrGone(!mBind.tvAllTeacher.isSelected)
    }

    /**
     * Marks the item in the first grade whose children hold an equal entry. The grade flag becomes
     * true when every child is selected, and also when children is null. If no grade holds the
     * item, it is still added but neither list is refreshed.
     */
    override fun onAddClass(item: DepartmentsResponse) {
        chooseAdapter.data.add(item)
        for (v in adapter.data) {
            val b = v.children?.any { s ->
                if (s == item) {
                    s.select = true
                    true
                } else {
                    false
                }
            }
            if (b == true) {
                // 设置全选状态
                v.select = v.children?.all { cc ->
                    cc.select
                } ?: true
                updateRightTitle()
                chooseAdapter.notifyDataSetChanged()
                adapter.notifyDataSetChanged()
                return
            }
        }
    }

    override fun onDelClass(item: DepartmentsResponse) {
        chooseAdapter.data.remove(item)
        chooseAdapter.notifyDataSetChanged()
        for (v in adapter.data) {
            // One unselected class means neither its grade nor all classes are fully chosen, so
            // all three flags are cleared. Only the first grade holding an equal child changes.
            val b = v.children?.any { s ->
                if (s == item) {
                    v.select = false
                    s.select = false
                    mBind.tvAllTeacher.isSelected = false
                    true
                } else {
                    false
                }
            }
            if (b == true) {
                updateRightTitle()
                chooseAdapter.notifyDataSetChanged()
                adapter.notifyDataSetChanged()
                return
            }
        }
    }

    /**
     * Rebuilds the strip from scratch. Example: grades G1 {A, B} and G2 {C} give the strip [A, B,
     * C] when choosing all, and an empty strip when clearing.
     */
    override fun onChooseAllClass(isChooseAll: Boolean) {
        mBind.tvAllTeacher.isSelected = isChooseAll
        chooseAdapter.data.clear()
        adapter.data.forEach {
            it.select = isChooseAll
            it.children?.forEach { c ->
                c.select = isChooseAll
                if (isChooseAll) {
                    chooseAdapter.data.add(c)
                }
            }
        }
        updateRightTitle()
        chooseAdapter.notifyDataSetChanged()
        adapter.notifyDataSetChanged()
    }

    companion object {
        /**
         * Intent extra key for the chosen classes.
         */
        const val RESULT_CHOOSE = "choose"
    }


}
