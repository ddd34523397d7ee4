/*
 * Shows two ClassBroadcastFragment pages, built with 0 and 1, in a ViewPager2 tied to a tab
 * indicator. The titles are the un-configured and configured strings. When any started activity
 * returns RESULT_OK, every initialized page is told to refresh.
 */
package com.renvivo.app.ui.dev.broadcast.activity

import android.content.Intent
import android.os.Bundle
import com.renvivo.app.R
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.ext.bindViewPager2
import com.renvivo.app.app.ext.getDp
import com.renvivo.app.app.ext.init
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.databinding.ActivityClassBroadcastBinding
import com.renvivo.app.ui.dev.broadcast.fragment.ClassBroadcastFragment
import com.renvivo.base.ext.view.setStrokeWidth
import com.renvivo.base.viewmodel.BaseViewModel
import org.json.JSONObject

class ClassBroadcastActivity :
    BaseActivity<BaseViewModel, ActivityClassBroadcastBinding>() {

    /**
     * Starts empty, so a refresh before initView touches nothing.
     */
    private var mFragmentList: ArrayList<ClassBroadcastFragment> = arrayListOf()

    override fun getPageCustomProperties(): JSONObject {
        return HinaDataUtils.getProperties("分班播报机")
    }

    override fun initView(savedInstanceState: Bundle?) {

        titleBar?.setTitle(getString(R.string.title_class_broadcast))
        val titles = mutableListOf(
            getString(R.string.dev_manager_class_broadcast_un_configured),
            getString(R.string.dev_manager_class_broadcast_configured)
        )
        // The order must match titles: index 0 pairs with the un-configured title and index 1 with
        // the configured one.
        mFragmentList = arrayListOf(
            ClassBroadcastFragment.newInstance(0),//未配置的
            ClassBroadcastFragment.newInstance(1)//已配置的
        )

        //初始化indicator
        mBind.indicator.bindViewPager2(mBind.viewPager, titles, true, false, { tv, _ ->
            tv.setStrokeWidth(2F)
        }, {
            // The indicator line is 28dp wide and 4dp high, converted with getDp.
            it.lineWidth = getDp(28f)
            it.lineHeight = getDp(4f)
        })

        mBind.viewPager.init(
            this,
            mFragmentList
        )
        // A limit of 2 covers both pages, so the hidden page is kept and can still be refreshed.
        mBind.viewPager.setOffscreenPageLimit(2)
    }

    private fun refreshAllFragment() {
        for (fragment in mFragmentList) {
            // Fragments that are not yet initialized are skipped rather than refreshed before
            // setup.
            if (fragment.isInitialized) {
                fragment.refresh()
            }
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the result code is checked, so a RESULT_OK from any request code triggers the
        // refresh.
        if (resultCode == RESULT_OK) {
            refreshAllFragment()
        }
    }
}
