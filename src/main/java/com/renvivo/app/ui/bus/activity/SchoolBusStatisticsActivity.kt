/*
 * Shows the boarding and getting-off statistics for one school bus line. The loading layout's
 * retry and pull-to-refresh both ask the view model for statistics by lineId and type, and both
 * show the error view when a request fails. The observer of mBusLineStatistics fills in the scene
 * label and total, builds one fragment for the checked list and one for the unchecked list, and
 * then binds tab titles and pages through setTabView. mFragmentList has to be reassigned before
 * setTabView runs, because setTabView reads it.
 */
package com.renvivo.app.ui.bus.activity

import android.os.Bundle
import com.renvivo.app.R
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.ext.bindViewPager2
import com.renvivo.app.app.ext.getDp
import com.renvivo.app.app.ext.getStringForHtml
import com.renvivo.app.app.ext.init
import com.renvivo.app.app.ext.loadSirInit
import com.renvivo.app.app.ext.showEmpty
import com.renvivo.app.app.ext.showError
import com.renvivo.app.app.ext.showSuccess
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.databinding.ActivitySchoolBusStatisticsBinding
import com.renvivo.app.ui.bus.fragment.SchoolBusStatisticsFragment
import com.renvivo.app.ui.bus.vm.SchoolBusViewModel
import org.json.JSONException
import org.json.JSONObject

class SchoolBusStatisticsActivity :
    BaseActivity<SchoolBusViewModel, ActivitySchoolBusStatisticsBinding>() {

    /**
     * Requests fall back to "" when this is null.
     */
    @JvmField
    var lineId: String? = null
    /**
     * Requests fall back to 1 when this is null.
     */
    @JvmField
    var type: Int? = null

    /**
     * Replaced on each emission, so the pager always shows the fragments for the latest
     * statistics.
     */
    private var mFragmentList: java.util.ArrayList<SchoolBusStatisticsFragment> =
        java.util.ArrayList()
    /**
     * The order matters because the observer indexes this array with sceneCode - 1.
     */
    private val types: Array<String> by lazy {
        arrayOf(
            getString(R.string.school_bus_going_to_school_in),
            getString(R.string.school_bus_going_to_school_out),
            getString(R.string.school_bus_out_of_school_in),
            getString(R.string.school_bus_out_of_school_out)
        )
    }

    @Throws(JSONException::class)
    override fun getPageCustomProperties(): JSONObject? {
        return HinaDataUtils.getProperties("上/下车统计")
    }

    override fun initView(savedInstanceState: Bundle?) {
        titleBar?.setTitle(getString(R.string.title_school_bus_on_off_statistics))
        loadSir = mBind.layoutContent.loadSirInit {
            // The lambda is the failure callback, so a failed reload swaps the content for the
            // error view with the server message.
            mViewModel.getLineStatistics(lineId ?: "", type ?: 1) {
                loadSir.showError(it.errorMsg)
            }
        }

        mBind.refreshLayout.setEnableLoadMore(false)
        mBind.refreshLayout.setOnRefreshListener {
            mViewModel.getLineStatistics(lineId ?: "", type ?: 1) {
                // Ends the refresh spinner as unsuccessful before showing the error, so the
                // spinner does not keep running.
                mBind.refreshLayout.finishRefresh(false)
                loadSir.showError(it.errorMsg)
            }
        }
    }

    override fun createObserver() {
        mViewModel.mBusLineStatistics.observe(this) { blStatistic ->
            mBind.refreshLayout.finishRefresh()
            // Only scene codes 1..4 map to a known scene label
            if (blStatistic.sceneCode <= 0 || blStatistic.sceneCode > 4) {
                loadSir.showEmpty()
                return@observe
            }
            loadSir.showSuccess()
            // Example: a sceneCode of 3 gives index 2, which is the out-of-school boarding label.
            mBind.tvScenes.text = types[blStatistic.sceneCode - 1]
            mBind.tvTotal.text = getStringForHtml(
                R.string.school_bus_statistics_total,
                blStatistic.totalNumb
            )
            // Page 0 holds the checked list and page 1 the unchecked list, matching the order of
            // the tab titles below.
            mFragmentList = arrayListOf(
                SchoolBusStatisticsFragment.newInstance(blStatistic.checkList),
                SchoolBusStatisticsFragment.newInstance(blStatistic.unCheckList)
            )
            // Scenes 1 and 3 count boarding, the others count getting off
            if (blStatistic.sceneCode == 1 || blStatistic.sceneCode == 3) {
                setTabView(
                    arrayOf(
                        getString(R.string.school_bus_get_on, blStatistic.checkNumb),
                        getString(R.string.school_bus_not_get_on, blStatistic.unCheckNumb)
                    ).toMutableList()
                )
            } else {
                setTabView(
                    arrayOf(
                        getString(R.string.school_bus_get_off, blStatistic.checkNumb),
                        getString(R.string.school_bus_not_get_off, blStatistic.unCheckNumb)
                    ).toMutableList()
                )
            }
        }
    }

    private fun setTabView(tabList: List<String>) {
        mBind.indicator.bindViewPager2(mBind.viewPager, tabList, true, indicatorBlock = {
            lineWidth = getDp(28f)
            lineHeight = getDp(4f)
        })
        // Uses the mFragmentList assigned just before this call, so the pages match the titles
        // passed in tabList.
        mBind.viewPager.init(this, mFragmentList)
        // Keeps both pages alive, so switching tabs does not rebuild a fragment.
        mBind.viewPager.offscreenPageLimit = 2
    }
}
