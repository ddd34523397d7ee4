/*
 * Lists modules with a switch on each row and keeps them in step with WorkbenchViewModel: initView
 * attaches the adapter and asks getHasBadgeModules for data built from response, createObserver
 * loads each badgeModulesData value into the list, and each switch flip sends that row's module id
 * to switchModulesBadge.
 */
package com.renvivo.app.ui.home.teacher.workbench

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.renvivo.app.R
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.ext.init
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.data.model.bean.ModuleBean
import com.renvivo.app.data.model.bean.WorkModuleResponse
import com.renvivo.app.databinding.ActivityModuleBadgeSetBinding
import com.renvivo.app.ui.home.teacher.workbench.adapter.ModuleBadgeSetAdapter
import com.renvivo.app.ui.home.teacher.workbench.viewmodel.WorkbenchViewModel
import org.json.JSONException
import org.json.JSONObject

class ModuleBadgeSetActivity : BaseActivity<WorkbenchViewModel, ActivityModuleBadgeSetBinding>() {

    private val mAdapter by lazy { ModuleBadgeSetAdapter(arrayListOf()) }

    /**
     * Public Java field, so callers can fill it directly; whatever it holds when initView runs is
     * what getHasBadgeModules receives.
     */
    @JvmField
    var response = WorkModuleResponse()

    @Throws(JSONException::class)
    override fun getPageCustomProperties(): JSONObject {
        return HinaDataUtils.getProperties("\u5e94\u7528\u89d2\u6807\u8bbe\u7f6e")
    }

    override fun initView(savedInstanceState: Bundle?) {
        mBind.titleBar.bar.setTitle(getString(R.string.app_badge_set))
        setupRecyclerView()

        mViewModel.getHasBadgeModules(response)

    }

    private fun setupRecyclerView() {
        mBind.rv.init(LinearLayoutManager(this), mAdapter)

        // The second argument is the new checked state and the third is the row position, used to
        // index the adapter data.
        mAdapter.setSwitchAction { _, b, i ->
            var model: ModuleBean = mAdapter.data[i]
            // A null moduleId is sent as an empty string; checked maps to 1, unchecked to 0.
            mViewModel.switchModulesBadge(model.moduleId ?: "", if (b) 1 else 0)

        }
    }

    override fun createObserver() {
        mViewModel.badgeModulesData.observe(this) {
            // Replaces the whole list on every emission.
            mAdapter.setList(it)
        }
    }
}
