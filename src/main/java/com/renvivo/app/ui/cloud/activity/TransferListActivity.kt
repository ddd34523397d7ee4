/*
 * Shows the cloud transfer list as a ViewPager2 of fragments beneath a title bar whose right-hand
 * button starts or pauses transfers. initView builds the fragment list and the tab titles
 * together. The fragment at the current pager index decides which listener interface receives the
 * click. setRightTitle reads the MMKV flags "uploadState" and "downloadState" after each click,
 * page change and cloudTaskChangeEvent, so the label follows the stored flags.
 */
package com.renvivo.app.ui.cloud.activity

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.renvivo.app.R
import com.renvivo.app.app.eventViewModel
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.ext.bindViewPager2
import com.renvivo.app.app.ext.getDp
import com.renvivo.app.app.ext.init
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.app.utils.getMmkvBoolean
import com.renvivo.app.databinding.ActivityTransferListBinding
import com.renvivo.app.ui.cloud.fragment.UploadListFragment
import com.renvivo.app.ui.cloud.vm.CloudViewModel
import com.renvivo.base.ext.view.clickNoRepeat
import com.renvivo.base.ext.view.setStrokeWidth
import org.json.JSONObject

class TransferListActivity : BaseActivity<CloudViewModel, ActivityTransferListBinding>() {

    /**
     * Starts empty and is replaced in initView, so a click handled before then finds no page and
     * returns early.
     */
    private var mFragmentList=ArrayList<androidx.fragment.app.Fragment>()

    override fun getPageCustomProperties(): JSONObject? {
        return HinaDataUtils.getProperties(getString(R.string.cloud_transfer_list_table_upload))
    }

    override fun initView(savedInstanceState: Bundle?) {
        titleBar?.setTitle(R.string.cloud_transfer_list_table_upload)
        titleBar?.rightView?.clickNoRepeat {
            // Guards the lookup when the pager index has no fragment, for example index 0 while
            // the list is still empty.
            if (mFragmentList.size<=mBind.viewPager.currentItem){
                return@clickNoRepeat
            }
            var fragment = mFragmentList.get(mBind.viewPager.currentItem)
            if (fragment is OnUploadListener){
                // Passes the opposite of the stored flag; this handler does not write the flag, so
                // the label set just after changes only if the flag did.
                fragment.onStartAndStopUpload(!getMmkvBoolean("uploadState"))
            }else if (fragment is OnDownloadListener){
                fragment.onStartAndStopDownload(!getMmkvBoolean("downloadState"))
            }
            setRightTitle()
        }
        val pagerTitleList= mutableListOf(
            getString(R.string.cloud_transfer_list_table_upload),
            )
        // Order must match pagerTitleList, since the indicator labels pages by index.
        mFragmentList= arrayListOf<Fragment>(UploadListFragment())
        val mINdicator = mBind.indicator
        val mViewPager2 = mBind.viewPager
        mINdicator.bindViewPager2(
            mViewPager2, pagerTitleList,true,
            indicatorBlock = {
                lineWidth = 28f.getDp()
                lineHeight = 4f.getDp()
            },
            customView = { tv, _ ->
                tv.paint.strokeWidth = 2f
            }
        )
        mViewPager2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                setRightTitle()
            }
        })
        mViewPager2.init(
            this,
            mFragmentList
        )
        mBind.viewPager.offscreenPageLimit=2
        // Only the upload list is shown, so the tab indicator is hidden
        mINdicator.visibility = View.GONE
        setRightTitle()
    }

    /**
     * For example, with uploadState true an upload page shows the start-upload label, and a click
     * then calls onStartAndStopUpload(false).
     */
    private fun setRightTitle() {
        var fragment = mFragmentList.get(mBind.viewPager.currentItem)
        if (fragment is OnUploadListener){
            var rightTitle=if (getMmkvBoolean("uploadState"))
                R.string.title_cloud_transfer_list_action_start_upload
            else R.string.title_cloud_transfer_list_action_pause_upload
            titleBar?.setRightTitle(rightTitle)
        }else if (fragment is OnDownloadListener){
            var rightTitle=if (getMmkvBoolean("downloadState"))
                R.string.title_cloud_transfer_list_action_start_download
            else R.string.title_cloud_transfer_list_action_pause_download
            titleBar?.setRightTitle(rightTitle)
        }
    }

    override fun createObserver() {
        // Keeps the label in step when cloud tasks change elsewhere.
        eventViewModel.cloudTaskChangeEvent.observe(this){
            setRightTitle()
        }
    }

    /**
     * Lets the activity toggle a page without knowing its concrete fragment class.
     */
    interface OnUploadListener{
        fun onStartAndStopUpload(isStart:Boolean)
    }

    interface OnDownloadListener{
        fun onStartAndStopDownload(isStart:Boolean)
    }
}
