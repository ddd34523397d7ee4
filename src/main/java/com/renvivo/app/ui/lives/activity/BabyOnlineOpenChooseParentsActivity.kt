/*
 * Lets the user pick parents, grouped by student, for one class, then passes the picks to an
 * opening screen. Grade and class data come from mViewModel.reqGetDepartments, and the first class
 * of the first grade is loaded by default. Choosing another class in the filter popup reloads the
 * parent list through babyOnlineViewModel. Every new list clears the selection. Student rows,
 * nested parent rows and the select-all toggle all write to the shared select and parentNames
 * lists and push select.size into selectCountData, which drives the count label. btnNext builds a
 * SunshineBabyParentOpenRequest from select and navigates with REQUEST_OPEN, and a RESULT_OK for
 * that code closes this screen.
 */
package com.renvivo.app.ui.lives.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.renvivo.app.R
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.base.adapter.BaseAdapter
import com.renvivo.app.app.base.adapter.CustomViewHolder
import com.renvivo.app.app.base.adapter.DividerItemDecoration
import com.renvivo.app.app.ext.getStringForRes
import com.renvivo.app.app.ext.getDp
import com.renvivo.app.app.ext.getColorForRes
import com.renvivo.app.app.ext.launch
import com.renvivo.app.app.ext.loadSirInit
import com.renvivo.app.app.ext.navigation
import com.renvivo.app.app.ext.second2String
import com.renvivo.app.app.ext.second2second
import com.renvivo.app.app.ext.millis2millis
import com.renvivo.app.app.ext.showEmpty
import com.renvivo.app.app.ext.showError
import com.renvivo.app.app.ext.showLoading
import com.renvivo.app.app.ext.showSuccess
import com.renvivo.app.app.ext.showToast
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.app.utils.TimeAsyncManager
import com.renvivo.app.app.weight.popu.MomentClassesFilterPopup
import com.renvivo.app.data.model.bean.lives.ParentInfo
import com.renvivo.app.data.model.bean.lives.StudentInfo
import com.renvivo.app.data.model.bean.lives.SunshineBabyParentInfo
import com.renvivo.app.data.model.bean.lives.SunshineBabyParentOpenRequest
import com.renvivo.app.databinding.ActivityBabyOnlineOpenChooseParentsBinding
import com.renvivo.app.ui.lives.vm.BabyOnlineViewModel
import com.renvivo.app.ui.moment.viewmodel.GradeClassesViewModel
import com.renvivo.base.ext.util.setOnClick
import org.json.JSONObject

class BabyOnlineOpenChooseParentsActivity: BaseActivity<GradeClassesViewModel, ActivityBabyOnlineOpenChooseParentsBinding>(), View.OnClickListener{

    companion object {
        /**
         * Request code given to navigation for the opening screen; onActivityResult finishes this
         * activity only when this code comes back with RESULT_OK.
         */
        const val REQUEST_OPEN = 1000
    }

    /**
     * Assigned in initRecyclerView, which initView calls; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var adapter: BaseAdapter<StudentInfo>

    /**
     * Built on the first tap of tvSelClasses with the departments value of that moment and reused
     * afterwards, so later department loads do not reach an existing popup.
     */
    private var mFilterPopup: MomentClassesFilterPopup? = null

    /**
     * Name of the chosen class, shown in the label and sent as "className"; when empty, the label
     * shows the grade name alone.
     */
    private var selClassesName = ""

    private val babyOnlineViewModel: BabyOnlineViewModel by viewModels()

    /**
     * Holds the same ParentInfo objects the nested adapters bind, so toggles add and remove those
     * exact objects.
     */
    val select = mutableListOf<ParentInfo>()

    /**
     * Kept in step with select as student name followed by relation; for example, student "X" with
     * relation "Y" gives "XY".
     */
    val parentNames = arrayListOf<String>()

    override fun getPageCustomProperties(): JSONObject? {
        // Supplies the analytics properties HinaDataUtils builds for this screen's fixed label.
        return HinaDataUtils.getProperties("开通阳光宝贝选择家长")
    }

    override fun initView(savedInstanceState: Bundle?) {
        titleBar?.setTitle(R.string.title_baby_online_open)

        setOnClick(mBind.llAllChoose, mBind.btnNext, mBind.tvSelClasses)

        initRecyclerView()

        // The loadSir callback shows loading and requests departments; only a failure is handled
        // here, and a success arrives through departmentsData.
        loadSir = mBind.recyclerView.loadSirInit {
            loadSir.showLoading()
            mViewModel.reqGetDepartments {
                loadSir.showError()
            }
        }

    }

    override fun createObserver() {
        mViewModel.selectCountData.observe(this, Observer {
            // A null count is shown as 0.
            mBind.tvChooseTips.text = getStringForRes(R.string.video_parents_open_selected_tips, it?:0)
        })

        // An empty list, or a first grade with no classes, shows the empty state. Otherwise the
        // first class of the first grade is loaded: grade "G1" with class "C1" labels "G1-C1", and
        // a class with an empty name labels just "G1".
        mViewModel.departmentsData.observe(this, Observer {
            if (it.isEmpty()) {
                loadSir.showEmpty()
            } else {
                if (it[0].children != null && it[0].children!!.size > 0) {
                    val classId = it[0].children?.get(0)?.id.toString()
                    val gradeName = it[0].name.orEmpty()
                    selClassesName = it[0].children?.get(0)?.name.orEmpty()
                    mBind.tvSelClasses.leftString = if (selClassesName.isEmpty()) gradeName else "$gradeName-$selClassesName"
                    babyOnlineViewModel.getParentOpenList(classId) {
                        loadSir.showError()
                    }
                } else loadSir.showEmpty()
            }
        })

        babyOnlineViewModel.mParentOpenList.observe(this, Observer {
            // Resetting here drops parents of the previous class from select, so they cannot be
            // sent with the new class.
            select.clear()
            parentNames.clear()
            mBind.llAllChoose.isSelected = false
            mViewModel.selectCountData.value = select.size
            // Each parent receives its student's studentID in the first block, and the list
            // reaches the adapter only in success, so every selected parent carries the ID the
            // request needs.
            mViewModel.launch({
                // Parents need their student's ID for the open request
                it.list?.forEach { studentInfo ->
                    studentInfo.parentList?.forEach { parent ->
                        parent.studentID = studentInfo.studentID
                    }
                }
            }, success = { _ ->
                adapter.setList(it.list)
                if (it.list.isNullOrEmpty()) {
                    loadSir.showEmpty()
                } else loadSir.showSuccess()
            })
        })

    }

    private fun initRecyclerView() {
        // Each student row shows the student's name and check state and hosts a nested list of
        // that student's parents.
        adapter = object : BaseAdapter<StudentInfo>(R.layout.item_video_parents_open_choose_student) {
            override fun convert(holder: CustomViewHolder, item: StudentInfo, position: Int) {
                holder.setText(R.id.tvName, item.studentName)
                    .setSelect(R.id.ivSelect, item.select)
                    .setOnClick(R.id.llStudent) {
                        // Toggling a student sets all of its parents to the student's new state
                        // and adds or removes each one whose state changes.
                        item.select = !item.select
                        item.parentList?.forEach { parent ->
                            if (parent.select == item.select) return@forEach
                            parent.select = item.select
                            if (parent.select) {
                                select.add(parent)
                                parentNames.add("${item.studentName.orEmpty()}${parent.relation.orEmpty()}")
                            } else {
                                select.remove(parent)
                                parentNames.remove("${item.studentName.orEmpty()}${parent.relation.orEmpty()}")
                            }
                        }
                        // Rebinding the row rebuilds its nested parent adapter from parentList, so
                        // the parent check marks follow the student's new state.
                        notifyItemChanged(position)
                        mViewModel.selectCountData.value = select.size
                    }

                holder.getView<RecyclerView>(R.id.recyclerView).run {
                    // Rows are recycled, so the divider is added only when none exists; otherwise
                    // every bind would stack another one.
                    if (itemDecorationCount == 0) addItemDecoration(
                        DividerItemDecoration(context, false)
                            .setMarginLeft(getDp(126))
                            .setColor(getColorForRes(R.color.F1F1F1))
                    )

                    // A new parent adapter is made on each bind of a student row, so parent rows
                    // always reflect item.parentList at that moment.
                    val parentAdapter = object : BaseAdapter<ParentInfo>(R.layout.item_video_parents_open_choose_parent) {
                        override fun convert(holder: CustomViewHolder, parent: ParentInfo, position: Int) {
                            // Opened means activationStatus equals 2. Expiry compares the current
                            // time with expirationTime in seconds times 1000, after both pass
                            // through the date helpers with "yyyy-MM-dd". A null expirationTime
                            // counts as 0.
                            val isOpen = parent.activationStatus != null && parent.activationStatus == 2
                            val isExpired = isOpen && millis2millis(TimeAsyncManager.getCurrentTimeStamp(), "yyyy-MM-dd") > second2second((parent.expirationTime?.toLong()?:0) * 1000, "yyyy-MM-dd")
                            // Status text is dark only for an opened, unexpired parent; not-opened
                            // and expired parents are grey.
                            holder.setText(R.id.tvName, "${parent.relation}（${parent.mobile}）")
                                .setText(R.id.tvStatus, getOpenStatus(isOpen, isExpired, parent.expirationTime?.toLong()?:0))
                                .setTextColorRes(R.id.tvStatus, if (isOpen && !isExpired) R.color.ff333333 else R.color.ff999999)
                                .setSelect(R.id.ivSelect, parent.select)
                                .setOnItemClickNoInterval {
                                    // Only this parent changes; the student's own select flag is
                                    // left as it was.
                                    parent.select = !parent.select
                                    if (parent.select) {
                                        select.add(parent)
                                        parentNames.add("${item.studentName.orEmpty()}${parent.relation.orEmpty()}")
                                    } else {
                                        select.remove(parent)
                                        parentNames.remove("${item.studentName.orEmpty()}${parent.relation.orEmpty()}")
                                    }
                                    // Here position is the parent's index in the nested adapter,
                                    // not the student's.
                                    notifyItemChanged(position)
                                    mViewModel.selectCountData.value = select.size
                                }
                        }
                    }

                    adapter = parentAdapter
                    parentAdapter.setList(item.parentList)
                }
            }
        }

        mBind.recyclerView.adapter = adapter
    }

    /**
     * Gives one of three texts: not opened, opened until the date, or expired on the date, with
     * expirationTime formatted as "yyyy-MM-dd".
     */
    fun getOpenStatus(isOpen: Boolean, isExpired: Boolean, expirationTime: Long): String {
        return if (isOpen) {
            if (isExpired) getString(R.string.baby_online_video_expired, second2String(expirationTime, "yyyy-MM-dd"))
            else getString(R.string.baby_online_video_opened, second2String(expirationTime, "yyyy-MM-dd"))
        } else getString(R.string.baby_online_video_not_opened)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK && requestCode == REQUEST_OPEN) finish()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Both lists are cleared first. Turning select-all on then refills them with every
            // parent of every student, and turning it off leaves them empty. Each student's and
            // parent's select flag is set to the new state.
            R.id.llAllChoose -> {
                select.clear()
                parentNames.clear()
                mBind.llAllChoose.isSelected = !mBind.llAllChoose.isSelected
                mViewModel.launch({
                    adapter.data.forEach {
                        it.select = mBind.llAllChoose.isSelected
                        it.parentList?.forEach { parent ->
                            parent.select = mBind.llAllChoose.isSelected
                            if (parent.select) {
                                select.add(parent)
                                parentNames.add("${it.studentName.orEmpty()}${parent.relation.orEmpty()}")
                            }
                        }
                    }
                }, success = {
                    adapter.notifyDataSetChanged()
                    mViewModel.selectCountData.value = select.size
                })
            }
            R.id.tvSelClasses -> {
                if (mFilterPopup == null) {
                    mFilterPopup = MomentClassesFilterPopup(
                        this,
                        mViewModel.departmentsData.value,
                        { info ->
                            info?.let {
                                // The grade is found by matching the class's parentId to a grade
                                // id; with several matches the last one wins, and with none the
                                // grade name is empty.
                                val gradeName = mViewModel.departmentsData.value?.lastOrNull { grade -> grade.id == it.parentId }?.name.orEmpty()
                                selClassesName = it.name.orEmpty()
                                mBind.tvSelClasses.leftString =
                                    if (selClassesName.isEmpty()) gradeName else "$gradeName-$selClassesName"
                                babyOnlineViewModel.getParentOpenList(it.id.orEmpty()) {
                                    loadSir.showError()
                                }
                            }
                        }
                    )
                }
                mFilterPopup?.showPopupWindow()
            }
            R.id.btnNext -> {
                // The request starts with an empty list and two fixed numeric arguments.
                val request = SunshineBabyParentOpenRequest(arrayListOf(), 1, 1)
                if (select.isNotEmpty()) {
                    // This local shadows the field, so the field is reached as this.parentNames.
                    var parentNames = ""
                    select.forEach {
                        request.list.add(SunshineBabyParentInfo(it.parentID.orEmpty(), it.studentID.orEmpty()))
                    }
                    this.parentNames.forEach {
                        // Names are joined with "、": "X" and "Y" give "X、Y", and a single name
                        // stays as it is.
                        parentNames = if (parentNames.isEmpty()) it else "$parentNames、$it"
                    }
                    // The request, class name and joined parent names go as extras, with
                    // REQUEST_OPEN so a successful result closes this screen.
                    navigation(
                        "app/babyOnline/parentsOpen", REQUEST_OPEN,
                        "request" to request, "className" to selClassesName, "parentNames" to parentNames
                    )
                } else showToast(R.string.baby_online_parent_open_not_choose_parent_tips)
            }
        }
    }

}
