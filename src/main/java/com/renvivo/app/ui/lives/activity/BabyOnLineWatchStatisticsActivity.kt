/*
 * Shows viewing statistics in three tabs (today, week and month), each a fragment in a ViewPager2
 * with a tab indicator above it. The activity holds the selected class in the public classId field
 * and exposes the search box text through getStudentName(). Startup requests the department list,
 * and the observer may pick a default class from it. Picking a class in the popup, submitting a
 * search or clearing the search box each reload all three fragments.
 */
package com.renvivo.app.ui.lives.activity

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.activity.viewModels
import androidx.core.view.isVisible
import com.renvivo.app.R
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.ext.bindViewPager2
import com.renvivo.app.app.ext.init
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.app.weight.popu.MomentClassesFilterPopup
import com.renvivo.app.data.model.bean.DepartmentsResponse
import com.renvivo.app.databinding.ActivityBabyonlineWatchStatisticsBinding
import com.renvivo.app.ui.lives.fragment.MonthWatchStatisticsFragment
import com.renvivo.app.ui.lives.fragment.TodayWatchStatisticsFragment
import com.renvivo.app.ui.lives.fragment.WeekWatchStatisticsFragment
import com.renvivo.app.ui.lives.vm.StatisticsViewModel
import com.renvivo.app.ui.moment.viewmodel.GradeClassesViewModel
import com.renvivo.base.ext.util.setOnClick
import com.renvivo.base.ext.view.setStrokeWidth
import com.blankj.utilcode.util.KeyboardUtils
import org.json.JSONObject

class BabyOnLineWatchStatisticsActivity :
    BaseActivity<StatisticsViewModel, ActivityBabyonlineWatchStatisticsBinding>(),
    View.OnClickListener {

    private val mClassViewModel: GradeClassesViewModel by viewModels()
    private var mFilterPopup: MomentClassesFilterPopup? = null
    private lateinit var monthFragment: MonthWatchStatisticsFragment
    private lateinit var weekFragment: WeekWatchStatisticsFragment
    private lateinit var todayFragment: TodayWatchStatisticsFragment
    /**
     * Starts as "0" and is replaced by the id of the class picked from the department data or the
     * popup.
     */
    var classId = "0"

    override fun getPageCustomProperties(): JSONObject? {
        return HinaDataUtils.getProperties("观看统计")
    }

    /**
     * The fragments must be created here, before any listener runs, because refreshData reads the
     * lateinit fields and would throw if they were still unset.
     */
    override fun initView(savedInstanceState: Bundle?) {
        todayFragment = TodayWatchStatisticsFragment()
        weekFragment = WeekWatchStatisticsFragment()
        monthFragment = MonthWatchStatisticsFragment()

        mBind.run {
            val names = arrayListOf(
                getString(R.string.baby_online_statis_today),
                getString(R.string.baby_online_statis_week),
                getString(R.string.baby_online_statis_month)
            )
            indicator.bindViewPager2(viewpager, names,
                isAutoEquals = true, customView = { tv, _ ->
                    tv.setStrokeWidth(2f)
                })

            // The fragment order must match the tab names above: index 0 is today, 1 is week and 2
            // is month.
            viewpager.init(
                this@BabyOnLineWatchStatisticsActivity,
                arrayListOf(todayFragment, weekFragment, monthFragment)
            )

            setOnClick(this@BabyOnLineWatchStatisticsActivity, tvChooseClass, ivClear)

            etSearch.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    // The clear icon is shown only while the box has text.
                    ivClear.isVisible = !s.isNullOrEmpty()
                }
            })

            // Handles both the IME search action and a hardware Enter key event. The keyboard is
            // hidden only if it is showing, but the reload always runs and the event is consumed.
            etSearch.setOnEditorActionListener { _, actionId, event ->
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER)) {
                    if (KeyboardUtils.isSoftInputVisible(this@BabyOnLineWatchStatisticsActivity)) {
                        KeyboardUtils.hideSoftInput(this@BabyOnLineWatchStatisticsActivity)
                        etSearch.clearFocus()
                    }
                    refreshData()
                    return@setOnEditorActionListener true
                }
                return@setOnEditorActionListener false
            }
        }
        // The result arrives through departmentsData, which createObserver handles.
        mClassViewModel.reqGetDepartments()

    }

    override fun createObserver() {
        // A default class is chosen only when the first department has type 2 and at least one
        // child. For example, children [A, B] give classId = A's id, label A's name and a reload.
        // Otherwise classId stays "0" and nothing reloads.
        mClassViewModel.departmentsData.observe(this){
            if (it?.isNotEmpty() == true){
                if (it.get(0)?.type==2){
                    val children = it.get(0)?.children
                    if (children?.isNotEmpty() == true) {
                        classId = children[0]?.id ?: "0"
                        mBind.tvChooseClass.text = children[0]?.name ?: ""
                        refreshData()
                    }
                }
            }
        }
    }

    /**
     * Reloads every tab, not just the visible one, so all three match the current class and search
     * text.
     */
    private fun refreshData(){
        todayFragment.reloadData()
        weekFragment.reloadData()
        monthFragment.reloadData()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvChooseClass -> {
                // The popup is built once, on the first click, with the department list as it
                // stands at that moment, and is reused afterwards.
                if (mFilterPopup==null){
                    mFilterPopup = MomentClassesFilterPopup(this, mClassViewModel.departmentsData.value, fun(response: DepartmentsResponse?) {
                        // A null selection leaves the current class unchanged.
                        if (response!=null) {
                            classId = response.id ?: ""
                            mBind.tvChooseClass.text = response.name ?: ""
                            refreshData()
                        }
                    })
                }
                mFilterPopup?.showPopupWindow()
            }
            // Clears the search text and reloads, so the tabs lose the name filter.
            R.id.ivClear -> {
                KeyboardUtils.hideSoftInput(this)
                mBind.etSearch.clearFocus()
                mBind.etSearch.setText("")
                refreshData()
            }
            else -> {}
        }
    }

    /**
     * Reads the search box text at the moment it is called.
     */
    fun getStudentName() = mBind.etSearch.text.toString()

    override fun onDestroy() {
        super.onDestroy()
    }
}
