package com.renvivo.app.ui.moment.activity

import android.os.Bundle
import com.renvivo.app.R
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.ext.bindViewPager2
import com.renvivo.app.app.ext.getDp
import com.renvivo.app.app.ext.init
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.databinding.ActivityClassBroadcastBinding
import com.renvivo.app.ui.moment.fragment.MomentStatisticsFragment
import com.renvivo.app.ui.moment.viewmodel.MomentViewModel
import com.renvivo.base.ext.view.setStrokeWidth
import org.json.JSONObject

class BrowseStatisticsActivity : BaseActivity<MomentViewModel, ActivityClassBroadcastBinding>() {

    @JvmField
    var momentId: String = ""
    private var mFragmentList = arrayListOf<MomentStatisticsFragment>()
    private lateinit var tabList: MutableList<String>

    override fun getPageCustomProperties(): JSONObject? {
        return HinaDataUtils.getProperties(getString(R.string.title_moment_browse_statistics))
    }

    override fun initView(savedInstanceState: Bundle?) {
        titleBar?.setTitle(getString(R.string.title_moment_browse_statistics))
        tabList = mutableListOf(
            getString(R.string.moment_browse_statistics_tab_read,0),
            getString(R.string.moment_browse_statistics_tab_unread,0),
        )
        mFragmentList = arrayListOf<MomentStatisticsFragment>().apply {
            add(MomentStatisticsFragment.newInstance(momentId, true))
            add(MomentStatisticsFragment.newInstance(momentId, false))
        }

        mBind.indicator.bindViewPager2(mBind.viewPager, tabList, true,
            indicatorBlock = {
                lineWidth = 28f.getDp()
                lineHeight = 4f.getDp()
            }, customView = { view, position ->
                view.text = tabList[position]
                view.paint.strokeWidth = 2f
            })
        mBind.viewPager.init(this, mFragmentList)
        mBind.viewPager.offscreenPageLimit=2
    }

    fun updateReadCount(count:Long){
        tabList[0] = getString(R.string.moment_browse_statistics_tab_read,count)
        mBind.indicator.navigator.notifyDataSetChanged()
    }

    fun updateUnReadCount(count:Long){
        tabList[1] = getString(R.string.moment_browse_statistics_tab_unread,count)
        mBind.indicator.navigator.notifyDataSetChanged()
    }

}
