/*
 * Lists the modules of one category vertically, and each row's state button marks its module as
 * common through updateHotModules with code 1. The category type and module list come from the
 * arguments set by newInstance and are loaded into this fragment's cateModulesData. An observer on
 * cateModulesData fills the adapter and switches the loading view to success. The hosting activity
 * reads cateType and reposts cateModulesData when a module is removed there.
 */
package com.renvivo.app.ui.home.teacher.workbench

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.renvivo.app.R
import com.renvivo.app.app.base.BaseFragment
import com.renvivo.app.app.ext.init
import com.renvivo.app.app.ext.loadServiceInit
import com.renvivo.app.app.ext.showLoading
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.data.model.bean.ModuleBean
import com.renvivo.app.databinding.FragmentCateModuleListBinding
import com.renvivo.app.ui.home.teacher.workbench.adapter.CateModuleListAdapter
import com.renvivo.app.ui.home.teacher.workbench.viewmodel.WorkbenchViewModel
import com.kingja.loadsir.core.LoadService
import org.json.JSONObject
import java.util.ArrayList

/**
 * 分类下的模块列表
 */
class CateModuleListFragment : BaseFragment<WorkbenchViewModel, FragmentCateModuleListBinding>() {

    companion object {
        /**
         * The keys "cateType" and "modules" must match those read in initView and lazyLoadData.
         */
        fun newInstance(cateType: Int, modulesData: ArrayList<ModuleBean>) =
            CateModuleListFragment().apply {
                val bundle = Bundle()
                bundle.putInt("cateType", cateType)
                bundle.putParcelableArrayList("modules", modulesData)
                arguments = bundle
            }
    }

    /**
     * Stays 0 until the arguments are read, so the host's type match uses 0 before that.
     */
    private var mCateType: Int = 0
    val cateType: Int
        get() = mCateType

    private lateinit var loadsir: LoadService<Any>
    private val mAdapter: CateModuleListAdapter by lazy { CateModuleListAdapter() }

    override fun initView(savedInstanceState: Bundle?) {
        // The block given to loadServiceInit repeats the loading steps of lazyLoadData.
        loadsir = mBind.llContainer.loadServiceInit {
            loadsir.showLoading()
            // The !! throws if arguments are missing; newInstance always sets them.
            mCateType = arguments?.getInt("cateType")!!
            mViewModel.cateModulesData.value =
                arguments?.getParcelableArrayList<ModuleBean>("modules")
        }
        setupRecyclerView()
    }

    override fun lazyLoadData() {
        loadsir.showLoading()
        mCateType = arguments?.getInt("cateType")!!
        mViewModel.cateModulesData.value =
            arguments?.getParcelableArrayList<ModuleBean>("modules")
    }

    private fun setupRecyclerView() {
        mBind.rv.init(LinearLayoutManager(context), mAdapter)
        mAdapter.apply {
            addChildClickViewIds(R.id.stvState)
            setOnItemChildClickListener { _, view, position ->
                when (view.id) {
                    R.id.stvState -> {
                        // On callback, only this row is flagged and redrawn; the host activity's
                        // common grid is not updated from here.
                        mViewModel.updateHotModules(
                            mAdapter.data[position].moduleId ?: "",
                            1
                        ) {
                            mAdapter.data[position].isHot = 1
                            mAdapter.notifyItemChanged(position)
                        }
                    }
                }
            }
        }
    }

    override fun createObserver() {
        with(mViewModel) {
            cateModulesData.observe(this@CateModuleListFragment) {
                // Called on every emission, including the reposts the host activity makes after a
                // delete.
                loadsir.showSuccess()
                mAdapter.setList(it)
            }
        }
    }

    /**
     * Supplies the page name and its list name for analytics.
     */
    override fun getPageCustomProperties(): JSONObject {
        return HinaDataUtils.getProperties(
            "添加常用",
            "工作台分类列表"
        )
    }
}
