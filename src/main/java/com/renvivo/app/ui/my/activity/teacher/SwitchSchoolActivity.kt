/*
 * Lists the institutions from SwitchSchoolViewModel, narrows them to the search box text, and logs
 * in to the tapped one before closing. Each edit in the search field shows or hides the clear icon
 * and restarts a 500 ms delay on searchHandler that then calls mViewModel.query(). Results reach
 * the adapter through the loginResponse observer, which filters them against the current search
 * text. The delay is cancelled on every edit and in onDestroy. Fetch errors and empty or non-empty
 * results switch the loadSir status layout.
 */
package com.renvivo.app.ui.my.activity.teacher

import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.recyclerview.widget.LinearLayoutManager
import com.renvivo.app.R
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.bind.CustomBindAdapter
import com.renvivo.app.app.ext.init
import com.renvivo.app.app.ext.loadServiceInit
import com.renvivo.app.app.ext.showError
import com.renvivo.app.app.ext.showSuccessOrEmpty
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.data.model.bean.login.InstInfo
import com.renvivo.app.databinding.ActivitySwitchSchoolBinding
import com.renvivo.app.ui.my.adapter.SwitchSchoolAdapter
import com.renvivo.app.ui.my.viewmodel.SwitchSchoolViewModel
import com.renvivo.base.ext.util.setOnClick
import com.blankj.utilcode.util.KeyboardUtils
import org.json.JSONObject

class SwitchSchoolActivity : BaseActivity<SwitchSchoolViewModel, ActivitySwitchSchoolBinding>(),
    View.OnClickListener {
    /**
     * With no Looper argument, the Handler binds to the looper of the thread that first touches
     * it, which is the main thread in every use here.
     */
    private val searchHandler by lazy { Handler() }
    private val adapter by lazy { SwitchSchoolAdapter() }
    override fun getPageCustomProperties(): JSONObject? {
        return HinaDataUtils.getProperties("切换学校")
    }

    override fun onDestroy() {
        // If the field was never edited, this first access creates the handler. The null token
        // removes every pending query.
        searchHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun initView(savedInstanceState: Bundle?) {
        mBind.vm = mViewModel
        mBind.titleBar.bar.setTitle(getString(R.string.switch_school))
        setOnClick(this, mBind.btnAdd, mBind.clearIv)

        setupRecyclerView()

        CustomBindAdapter.afterTextChanged(mBind.etSearch) {
            mBind.clearIv.visibility = if (it.isNotEmpty()) View.VISIBLE else View.GONE
            //处理搜索延迟
            searchHandler.removeCallbacksAndMessages(null)
            // If 'a' and then 'b' are typed quickly, the query posted after 'a' is cancelled, so
            // one query runs 500 ms after 'b'.
            searchHandler.postDelayed(
                {
                    mViewModel.query()
                }, 500L
            )
        }
        // The search key only hides the keyboard and consumes the action. Querying is left to the
        // text watcher.
        mBind.etSearch.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                KeyboardUtils.hideSoftInput(mBind.etSearch)
                true
            } else {
                false
            }
        }
        loadSir = mBind.rv.loadServiceInit {
            getSchoolList()
        }
        getSchoolList()
    }

    private fun setupRecyclerView() {
        mBind.rv.init(LinearLayoutManager(this), adapter)
        adapter.setOnItemClickListener { _, _, position ->
            val studentInfo = adapter.data[position] as InstInfo
            mViewModel.selectSchoolLogin(studentInfo) {
                finish()
            }
        }
    }

    private fun getSchoolList() {
        mViewModel.getSchoolList {
            loadSir.showError(it.errorMsg)
        }
    }

    override fun createObserver() {
        mViewModel.loginResponse.observe(this) {
            // The full instList is filtered on every emission, and contains is case-sensitive.
            // With 'Hi', 'Hill School' stays but 'hill school' is dropped, and an empty box keeps
            // everything.
            adapter.setList(it.instList.filter { inst ->
                //根据搜索框过滤
                mBind.etSearch.text.toString().let { queryKey ->
                    queryKey.isEmpty() || inst.name.contains(queryKey)
                }
            })
            // The empty state depends on the filtered data, so a search with no match shows the
            // empty view even when instList has entries.
            loadSir.showSuccessOrEmpty(adapter.data.isEmpty())
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btnAdd -> {}
            // setText changes the field, so text-change listeners run again for the cleared text.
            R.id.clearIv -> mBind.etSearch.setText("")
        }
    }

}
