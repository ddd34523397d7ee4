/*
 * Lets the user pick students from one class and hands them back to the calling screen as a
 * result. After the views are set up, departments are requested; the departments observer settles
 * on a class and requests its students, and the students observer fills the full list. Each
 * student's select flag is kept in step with the chosen strip: tapping a student in the full list
 * toggles both, and deleting from the strip unmarks the student. Picking another class in the
 * popup empties the strip and reloads. Confirming returns the chosen students and the current
 * class.
 */
package com.renvivo.app.ui.moment.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renvivo.app.R
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.base.adapter.BaseAdapter
import com.renvivo.app.app.base.adapter.CustomViewHolder
import com.renvivo.app.app.ext.launch
import com.renvivo.app.app.ext.loadServiceInit
import com.renvivo.app.app.ext.showEmpty
import com.renvivo.app.app.ext.showError
import com.renvivo.app.app.ext.showLoading
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.app.weight.TopLayoutManager
import com.renvivo.app.app.weight.popu.MomentClassesFilterPopup
import com.renvivo.app.app.weight.title.DefaultTitleBarListener
import com.renvivo.app.data.model.bean.ContactStudent
import com.renvivo.app.data.model.bean.DepartmentsResponse
import com.renvivo.app.databinding.ActivityMomentChooseStudentBinding
import com.renvivo.app.ui.moment.viewmodel.GradeClassesViewModel
import com.renvivo.base.ext.util.setOnClick
import com.renvivo.base.ext.view.visibleOrGone
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import org.json.JSONObject

class ChooseStudentActivity : BaseActivity<GradeClassesViewModel, ActivityMomentChooseStudentBinding>(),
    View.OnClickListener {

    companion object {
        /**
         * Extra key for the chosen students in the result intent; the current class goes under
         * "selClassesData".
         */
        const val RESULT_CHOOSE = "choose"
    }

    /**
     * Class whose students are listed. If it already has an id when departments arrive, that class
     * is loaded instead of the default one.
     */
    @JvmField
    var mSelClassesData: DepartmentsResponse? = null
    private var mFilterPopup: MomentClassesFilterPopup? = null
    lateinit var adapter: BaseAdapter<ContactStudent>
    private lateinit var chooseAdapter: BaseAdapter<ContactStudent>
    var mInit = false
    /**
     * -1 means no scroll is being tracked. Otherwise it holds the last RecyclerView scroll state,
     * and it returns to -1 after the first onScrolled seen in the idle state.
     */
    private var mScrollState = -1

    override fun getPageCustomProperties(): JSONObject {
        return HinaDataUtils.getProperties("动态发布选择学生")
    }

    override fun initView(savedInstanceState: Bundle?) {
        titleBar?.setTitle(getString(R.string.select_students))
        titleBar?.setRightTitle(getString(R.string.button_ok))
        // The result carries a new ArrayList built from chooseAdapter.data, so the caller gets the
        // strip's contents at the moment the user confirms.
        titleBar?.setOnTitleBarListener(
            DefaultTitleBarListener(onRightClick = {
                setResult(
                    RESULT_OK, Intent()
                        .putParcelableArrayListExtra(RESULT_CHOOSE, ArrayList(chooseAdapter.data))
                        .putExtra("selClassesData", mSelClassesData)
                )
                finish()
            })
        )
        setOnClick(this, mBind.tvSelClasses)
        setupChooseRecyclerView()
        setupSideBarRecyclerView()
        initData()
    }

    private fun initData() {
        // The lambda given to loadServiceInit is the retry action, and the one given to
        // reqGetDepartments runs on failure. Both repeat the same steps as the first load below.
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
    }

    override fun createObserver() {
        // Runs every time a class's students arrive. contains uses ContactStudent's equals, so a
        // student chosen earlier is still marked in the newly loaded list.
        mViewModel.studentData.observe(this) { chooseStudent ->
            launch(mViewModel) {
                // keep already chosen students marked in the full list
                chooseStudent.forEach { student -> student.select = chooseAdapter.data.contains(student) }
                adapter.setList(chooseStudent)
                loadSir?.showSuccess()
            }
        }
        mViewModel.departmentsData.observe(this) { departments ->
            when {
                departments.isEmpty() -> loadSir.showEmpty()
                // Here a class was preset. The label takes its name from the last department whose
                // id equals the class's parentId. For example, a parent "A" and a class "B" give
                // "A-B", and an empty class name gives just "A".
                mSelClassesData?.id != null -> {
                    val className = mViewModel.departmentsData.value?.lastOrNull {
                        it.id == mSelClassesData!!.parentId
                    }?.name ?: ""
                    val gradeName = mSelClassesData!!.name ?: ""
                    mBind.tvSelClasses.setLeftString(if (gradeName.isNotEmpty()) "$className-$gradeName" else className)
                    mViewModel.reqGetStudents(mSelClassesData!!.id ?: "")
                }
                else -> {
                    var gradeName = ""; var className =
                        ""; var gradeId: String? = null
                    // Default case: the first child of the first department. If that department
                    // has no children, no students are requested and the label stays blank.
                    if (departments[0].children != null && departments[0].children!!.size > 0) {
                        gradeId = departments[0].children?.get(0)?.id
                        val departmentId = gradeId.toString()
                        className = departments[0].name ?: ""
                        gradeName = departments[0].children?.get(0)?.name ?: ""
                        mBind.tvSelClasses.setLeftString(if (gradeName.isNotEmpty()) "$className-$gradeName" else className)
                        mViewModel.reqGetStudents(departmentId)
                    }

                }
            }
        }
    }

    /**
     * Starting selection, copied into the strip by setupChooseRecyclerView. It only shows if it is
     * filled before initView runs.
     */
    @JvmField
    var choose: ArrayList<ContactStudent> = arrayListOf()

    private fun setupChooseRecyclerView() {
        chooseAdapter = object : BaseAdapter<ContactStudent>(R.layout.item_choose_student) {
            override fun convert(holder: CustomViewHolder, item: ContactStudent, index: Int) {
                holder.setText(R.id.tvName, item.name)
            }
        }
        mBind.rvSelected.adapter = chooseAdapter
        chooseAdapter.addChildClickViewIds(R.id.ivDel)
        // The size check ignores clicks on positions that are already gone. Only the first
        // matching student in the full list is unmarked.
        chooseAdapter.setOnItemChildClickListener { _, _, position ->
            if (chooseAdapter.data.size <= position) return@setOnItemChildClickListener
            val item = chooseAdapter.data.removeAt(position)
            for (student in this.adapter.data) {
                if (student == item) {
                    student.select = false
                    break
                }
            }
            chooseAdapter.notifyDataSetChanged()
            this.adapter.notifyDataSetChanged()
        }
        chooseAdapter.setList(choose)
        mBind.rvSelected.visibleOrGone(true)
        // Stays blank until the departments observer or the class popup sets it.
        mBind.tvSelClasses.setLeftString("")
    }

    private fun setupSideBarRecyclerView() {
        adapter = object : BaseAdapter<ContactStudent>(R.layout.item_student) {
            override fun convert(holder: CustomViewHolder, item: ContactStudent, index: Int) {
                holder.setText(R.id.tvName, item.name)
                holder.setImageResource(
                    R.id.ivSelected,
                    if (item.select) R.drawable.ic_checked else R.drawable.ic_check_circle_off
                )
            }
        }


        mBind.rv.layoutManager = TopLayoutManager(this)
        mBind.rv.adapter = adapter

        // The flag is toggled first, and then the student is added to or removed from the strip,
        // so the check icon and the strip always agree.
        adapter.setOnItemClickListener { _, _, position ->
            val item = this.adapter.getItem(position)
            item.select = !item.select
            if (item.select) chooseAdapter.data.add(item) else chooseAdapter.data.remove(item)

            this.adapter.notifyItemChanged(position)
            chooseAdapter.notifyDataSetChanged()
        }

        // Scrolls to the first student whose firstStr equals the tapped letter. If no student
        // matches, nothing happens.
        mBind.sidebar.setSideBarLayout { string ->
            //根据对应的字符找到对应Item
            for ((index, value) in adapter.data.withIndex()) {
                if (value.firstStr == string) {
                    mBind.rv.smoothScrollToPosition(index)
                    return@setSideBarLayout
                }
            }
        }
        mBind.rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                mScrollState = newState
            }

            // Updates the sidebar letter only while a scroll is being tracked. Layout passes that
            // call onScrolled while the state is -1 are ignored. If the layout manager is not a
            // LinearLayoutManager, position 0 is used.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (mScrollState != -1) {
                    val i = when (val layoutManager = recyclerView.layoutManager) {
                        is LinearLayoutManager -> layoutManager.findFirstVisibleItemPosition()
                        else -> 0
                    }
                    mBind.sidebar.onItemScrollUpdateSideBarText(adapter.getItem(i).firstStr)
                    if (mScrollState == RecyclerView.SCROLL_STATE_IDLE) mScrollState = -1
                }
            }
        })
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvSelClasses -> {
                // The popup is built once, with the department list as it stands at the first
                // click, and is reused on later clicks.
                if (mFilterPopup == null) {
                    mFilterPopup =
                        MomentClassesFilterPopup(this, mViewModel.departmentsData.value, {
                            // A null pick is ignored. Any other pick empties the strip before the
                            // new class's students load, so students from another class are never
                            // returned.
                            if (it == null) return@MomentClassesFilterPopup
                            showLoading()
                            chooseAdapter.data.clear()
                            chooseAdapter.notifyDataSetChanged()
                            mSelClassesData = it
                            val className = mViewModel.departmentsData.value?.lastOrNull { pClass ->
                                pClass.id == it.parentId
                            }?.name ?: ""
                            val gradeName = it.name ?: ""
                            mBind.tvSelClasses.setLeftString(if (gradeName.isNotEmpty())
                                "$className-$gradeName" else className)
                            mViewModel.reqGetStudents(it.id ?: "")
                        }, {})
                }
                mFilterPopup?.showPopupWindow()
            }
        }
    }

}
