/*
 * Shows the students from SwitchBabyViewModel in a list and, when one is tapped, asks the view
 * model to log in as that student and closes the screen through the callback it passes. Student
 * data comes back through the view model's loginResponse LiveData, and the observer fills the
 * adapter from it. The loadSir status layout shows the error, empty or success state. loadSir is
 * assigned before the first fetch, because the fetch's error callback writes to it.
 */
package com.renvivo.app.ui.my.activity.parent

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.renvivo.app.R
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.ext.init
import com.renvivo.app.app.ext.loadServiceInit
import com.renvivo.app.app.ext.showEmpty
import com.renvivo.app.app.ext.showError
import com.renvivo.app.app.ext.showSuccess
import com.renvivo.app.app.ext.showToast
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.data.model.bean.login.StudentInfo
import com.renvivo.app.databinding.ActivitySwitchBabyBinding
import com.renvivo.app.ui.my.adapter.SwitchBabyAdapter
import com.renvivo.app.ui.my.viewmodel.SwitchBabyViewModel
import com.renvivo.base.ext.util.setOnClick
import org.json.JSONObject

class SwitchBabyActivity : BaseActivity<SwitchBabyViewModel, ActivitySwitchBabyBinding>(),
    View.OnClickListener {
    private val adapter by lazy { SwitchBabyAdapter() }

    override fun getPageCustomProperties(): JSONObject? {
        return HinaDataUtils.getProperties("切换宝贝")
    }

    override fun initView(savedInstanceState: Bundle?) {
        mBind.vm = mViewModel
        mBind.titleBar.bar.setTitle(getString(R.string.switch_baby))
        setOnClick(this, mBind.btnAdd)
        setupRecyclerView()
        // The lambda given to loadServiceInit runs the same fetch again, and the first fetch then
        // starts straight away.
        loadSir = mBind.rv.loadServiceInit {
            getStudentList()
        }
        getStudentList()
    }

    private fun setupRecyclerView() {
        mBind.rv.init(LinearLayoutManager(this), adapter)
        adapter.setOnItemClickListener { _, _, position ->
            val studentInfo = adapter.data[position] as StudentInfo
            mViewModel.selectStudentLogin(studentInfo) {
                finish()
            }
        }
    }

    override fun createObserver() {
        mViewModel.loginResponse.observe(this) {
            // The list is replaced before the state is chosen. A null or empty studentList shows
            // the empty view, and anything else shows the content.
            adapter.setList(it.studentList)
            if (it.studentList.isNullOrEmpty()) {
                loadSir.showEmpty()
            } else {
                loadSir.showSuccess()
            }
        }
    }

    private fun getStudentList() {
        // Only failures are handled here, shown with their errorMsg. Successful data reaches the
        // screen through the loginResponse observer.
        mViewModel.getStudentList {
            loadSir.showError(it.errorMsg)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btnAdd -> showToast("add")

        }
    }

}
