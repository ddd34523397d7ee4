/*
 * Lets the user choose who can see a moment: selected classes, selected students, or selected
 * publishing teachers. All edits go into the working copy tempFilterData, while filterData keeps
 * the starting selection so that pressing back can tell whether anything changed. Tapping a row
 * opens a picker screen with request code 1000, 1002 or 101; onActivityResult replaces the
 * matching list and re-marks that option. On "complete", the chosen category is checked for being
 * non-empty, the other categories are cleared, and the result is returned under "visibleRange".
 * For admins or principals with no preset type, the view model's departments load and fill every
 * class in as the default.
 */
package com.renvivo.app.ui.moment.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.renvivo.app.R
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.ext.isAdminOrPrincipal
import com.renvivo.app.app.ext.navigation
import com.renvivo.app.app.ext.showToast
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.app.utils.log.ALog
import com.renvivo.app.app.weight.popu.common.DialogPopup
import com.renvivo.app.app.weight.title.DefaultTitleBarListener
import com.renvivo.app.data.model.bean.ContactStudent
import com.renvivo.app.data.model.bean.DepartmentsResponse
import com.renvivo.app.databinding.ActivityMomentSetVisibleBinding
import com.renvivo.app.ui.moment.viewmodel.GradeClassesViewModel
import com.renvivo.base.ext.util.setOnClick
import com.hina.analytics.autotrack.aop.ViewClickHookAop
import org.json.JSONObject

/**
 * 动态设置谁可见界面
 */
class SetVisibleRangeActivity : BaseActivity<GradeClassesViewModel, ActivityMomentSetVisibleBinding>(),
    View.OnClickListener {

    /**
     * Supplies the page name that HinaDataUtils turns into the analytics properties for this
     * screen.
     */
    override fun getPageCustomProperties(): JSONObject ? {
        return HinaDataUtils.getProperties("动态设置谁可见")
    }

    @JvmField
    var filterData = FilterData()//外界传进来的筛选数据模型（默认）
    private var tempFilterData = FilterData()//内容改变都在tempFilterData里面，点击完成才刷新filterData到外界

    /**
     * The title bar's right text acts as "complete" and its back action goes through handleBack,
     * so the title bar and the system back button behave the same way.
     */
    override fun initView(savedInstanceState: Bundle?) {
        titleBar?.setTitle(getString(R.string.who_can_see))
        titleBar?.setRightTitle(getString(R.string.complete))
        titleBar?.setRightTitleColor(getColor(R.color.ff333333))
        titleBar?.setRightTitleSize(14f)
        titleBar?.setOnTitleBarListener(DefaultTitleBarListener({ handleBack() }) { handleCompleted() })
        setOnClick(mBind.clClassVisible, mBind.clStudentVisible, mBind.clTeacherVisible)
        initData()
    }

    private fun initData() {
        ALog.dToFile("SetVisibleRangeActivity", "选中的发布类型=${filterData.chooseType}")
        // The lists are copied element by element, so picker results never change filterData's
        // lists. studentsByClasses, however, is shared by reference.
        tempFilterData.chooseType = filterData.chooseType
        tempFilterData.classes.addAll(filterData.classes)
        tempFilterData.students.addAll(filterData.students)
        tempFilterData.studentsByClasses = filterData.studentsByClasses
        tempFilterData.publisherTeacher.addAll(filterData.publisherTeacher)
        when (tempFilterData.chooseType) {
            MomentFilterActivity.Type.TYPE_CHOOSE_CLASSES -> checkClassVisible()
            MomentFilterActivity.Type.TYPE_CHOOSE_STUDENT -> checkStudentVisible()
            MomentFilterActivity.Type.TYPE_CHOOSE_PUBLISH_TEACHER -> checkTeacherVisible()
            else -> if (isAdminOrPrincipal()) mViewModel.reqGetDepartments()//默认角色=管理员/园长，请求年级班级，设置默认班级可见
        }
    }


    override fun onBackPressed() {
        handleBack()
    }

    /**
     * When the chosen category is classes or teachers, the other categories are cleared, including
     * studentsByClasses. For students, studentsByClasses is kept alongside the students. A missing
     * type, or an empty list for the chosen category, shows a toast and keeps the screen open.
     */
    private fun handleCompleted() {
        var valid = true
        when (tempFilterData.chooseType) {
            MomentFilterActivity.Type.TYPE_CHOOSE_CLASSES -> {
                tempFilterData.students.clear()
                tempFilterData.studentsByClasses = null
                tempFilterData.publisherTeacher.clear()
                if (tempFilterData.classes.isEmpty()) {
                    valid = false
                }
            }
            MomentFilterActivity.Type.TYPE_CHOOSE_STUDENT -> {
                tempFilterData.classes.clear()
                tempFilterData.publisherTeacher.clear()
                if (tempFilterData.students.isEmpty()) {
                    valid = false
                }
            }
            MomentFilterActivity.Type.TYPE_CHOOSE_PUBLISH_TEACHER -> {
                tempFilterData.classes.clear()
                tempFilterData.students.clear()
                tempFilterData.studentsByClasses = null
                if (tempFilterData.publisherTeacher.isEmpty()) {
                    valid = false
                }
            }
            else -> valid = false
        }
        if (!valid) {
            showToast(getString(R.string.please_add_visible_range))
        } else {
            // The working copy itself becomes the result; no further copy is made before it is
            // returned.
            filterData = tempFilterData
            setResult(RESULT_OK, Intent().putExtra("visibleRange",filterData))
            finish()
        }
    }

    /**
     * Lists are compared by size plus containsAll, so order does not matter. For example, classes
     * [A, B] against [B, A] count as unchanged and the screen just finishes. A different type
     * always asks whether to save. If the user confirms, handleCompleted may still refuse an empty
     * selection and keep the screen open; cancelling finishes without a result.
     */
    private fun handleBack() {
        if (filterData.chooseType == tempFilterData.chooseType) {
            var isChange = true
            when (tempFilterData.chooseType) {
                MomentFilterActivity.Type.TYPE_CHOOSE_CLASSES -> {
                    if (filterData.classes.size == tempFilterData.classes.size && filterData.classes.containsAll(tempFilterData.classes)) isChange = false
                }
                MomentFilterActivity.Type.TYPE_CHOOSE_STUDENT -> {
                    if (filterData.students.size == tempFilterData.students.size && filterData.students.containsAll(tempFilterData.students)) isChange = false
                }
                MomentFilterActivity.Type.TYPE_CHOOSE_PUBLISH_TEACHER -> {
                    if (filterData.publisherTeacher.size == tempFilterData.publisherTeacher.size && filterData.publisherTeacher.containsAll(
                            tempFilterData.publisherTeacher
                        )
                    ) isChange = false
                }
                else -> isChange = false
            }
            if (isChange){
                DialogPopup(
                    this@SetVisibleRangeActivity,
                    getString(R.string.dialog_title),
                    getString(R.string.tips_is_save_editing),
                    getString(R.string.dialog_ok),
                    getString(R.string.dialog_cancel),
                    { handleCompleted() },
                    { finish() }
                ).showPopupWindow()
            }else{
                finish()
            }
        } else {
            DialogPopup(
                this@SetVisibleRangeActivity,
                getString(R.string.dialog_title),
                getString(R.string.tips_is_save_editing),
                getString(R.string.dialog_ok),
                getString(R.string.dialog_cancel),
                { handleCompleted() },
                { finish() }
            ).showPopupWindow()
        }
    }

    /**
     * The check marks show the chosen category. refreshUI still lists all three categories'
     * selections, whichever one is checked.
     */
    private fun checkClassVisible() {
        mBind.ivClassChecked.visibility = View.VISIBLE
        mBind.ivStudentChecked.visibility = View.INVISIBLE
        mBind.ivTeacherChecked.visibility = View.INVISIBLE
        tempFilterData.chooseType  = MomentFilterActivity.Type.TYPE_CHOOSE_CLASSES
        refreshUI()
    }

    private fun checkStudentVisible() {
        mBind.ivClassChecked.visibility = View.INVISIBLE
        mBind.ivStudentChecked.visibility = View.VISIBLE
        mBind.ivTeacherChecked.visibility = View.INVISIBLE
        tempFilterData.chooseType  = MomentFilterActivity.Type.TYPE_CHOOSE_STUDENT
        refreshUI()
    }

    private fun checkTeacherVisible() {
        mBind.ivClassChecked.visibility = View.INVISIBLE
        mBind.ivStudentChecked.visibility = View.INVISIBLE
        mBind.ivTeacherChecked.visibility = View.VISIBLE
        tempFilterData.chooseType  = MomentFilterActivity.Type.TYPE_CHOOSE_PUBLISH_TEACHER
        refreshUI()
    }

    /**
     * The texts are reset first so that repeated calls do not append names twice. Names are joined
     * with "、", with no separator after the last one. For example, three classes A, B and C show
     * as "A、B、C".
     */
    private fun refreshUI() {
        mBind.tvCheckedClasses.text = ""
        mBind.tvCheckedStudent.text = ""
        mBind.tvCheckedTeacher.text = ""
        //班级
        if (tempFilterData.classes.isNotEmpty()) {
            tempFilterData.classes.forEachIndexed { index, departmentsResponse ->
                mBind.tvCheckedClasses.text =
                    if (index == tempFilterData.classes.size - 1) mBind.tvCheckedClasses.text.toString() + departmentsResponse.name
                    else mBind.tvCheckedClasses.text.toString() + departmentsResponse.name + "、"
            }
            // A row is made visible only when its list has entries; this method never hides a row.
            mBind.llSelClass.visibility = View.VISIBLE
        }
        //学生
        if (tempFilterData.students.isNotEmpty()) {
            tempFilterData.students.forEachIndexed { index, student ->
                mBind.tvCheckedStudent.text =
                    if (index == tempFilterData.students.size - 1) mBind.tvCheckedStudent.text.toString() + student.name
                    else mBind.tvCheckedStudent.text.toString() + student.name + "、"
            }
            mBind.llSelStudent.visibility = View.VISIBLE
        }
        //老师
        if (tempFilterData.publisherTeacher.isNotEmpty()) {
            tempFilterData.publisherTeacher.forEachIndexed { index, teacher ->
                mBind.tvCheckedTeacher.text =
                    if (index == tempFilterData.publisherTeacher.size - 1) mBind.tvCheckedTeacher.text.toString() + teacher.name
                    else mBind.tvCheckedTeacher.text.toString() + teacher.name + "、"
            }
            mBind.llSelTeacher.visibility = View.VISIBLE
        }
    }


    /**
     * Each picker receives the current working selection under "choose" so it can pre-check those
     * items. The student picker also gets studentsByClasses. The request codes must match the
     * branches in onActivityResult.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.clClassVisible -> {
                navigation("app/moment/chooseClasses",1000,"choose" to tempFilterData.classes)
            }
            R.id.clStudentVisible -> {
                navigation("app/moment/chooseStudents", 1002, "choose" to tempFilterData.students,"mSelClassesData" to tempFilterData.studentsByClasses)
            }
            R.id.clTeacherVisible -> {
                navigation("app/common/chooseTeachers",101,"choose" to tempFilterData.publisherTeacher)
            }
        }
        // Reports the click to the analytics hook after navigation has been started.
        ViewClickHookAop.trackViewOnClick(view)
    }


    /**
     * This only fires after reqGetDepartments in initData. Every child class of every department
     * is added to both filterData and tempFilterData, so the defaults count as unchanged when the
     * user presses back.
     */
    override fun createObserver() {
        //管理员/园长初始设置默认可见范围：此账号所有年级班级
        mViewModel.departmentsData.observe(this){
            // The loaded data is force-unwrapped, so a null value here throws.
            it!!.forEach { item ->
                item.children?.forEach { classItem->
                    //班级添加到发布设置里，默认发布班级可见
                    filterData.chooseType = MomentFilterActivity.Type.TYPE_CHOOSE_CLASSES
                    filterData.classes.add(classItem)
                    tempFilterData.classes.add(classItem)
                }
            }
            //遍历完刷新ui
            checkClassVisible()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed pickers leave the working selection untouched.
        if (resultCode != RESULT_OK) return
        when(requestCode) {
            101 -> {
                // A missing "choose" extra becomes an empty list and replaces the previous teacher
                // selection. Returning from a picker switches the chosen type to that picker's
                // category.
                tempFilterData.publisherTeacher = data?.getParcelableArrayListExtra("choose") ?: arrayListOf()
                ALog.dToFile("SetVisibleRangeActivity", "选中的老师回调: ${tempFilterData.publisherTeacher}")
                checkTeacherVisible()
            }
            1000 -> {
                val result = data?.getParcelableArrayListExtra<DepartmentsResponse>("choose") ?: arrayListOf()
                tempFilterData.classes = result
                ALog.dToFile("SetVisibleRangeActivity", "选中的班级回调: ${tempFilterData.classes}")
                checkClassVisible()
            }
            1002 -> {
                val chooseStudents = data?.getParcelableArrayListExtra<ContactStudent>("choose") ?: arrayListOf()
                // The class context for the students comes back under "selClassesData". It can be
                // null and is stored as is.
                val selClassesData = data?.getParcelableExtra<DepartmentsResponse?>("selClassesData")
                ALog.dToFile("SetVisibleRangeActivity", "选中的学生回调: ${chooseStudents}")
                tempFilterData.students = chooseStudents
                tempFilterData.studentsByClasses = selClassesData
                checkStudentVisible()
            }
        }
    }


}
