/*
 * Shows how much cloud space the institution and the current user have used out of their totals,
 * read through the app-wide view model when the page opens.
 */
package com.renvivo.app.ui.cloud.activity

import android.os.Bundle
import com.renvivo.app.R
import com.renvivo.app.app.appViewModel
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.databinding.ActivityCloudSpaceDescriptionBinding
import com.renvivo.app.ui.cloud.vm.CloudViewModel
import org.json.JSONObject

class CloudSpaceDescriptionActivity : BaseActivity<CloudViewModel, ActivityCloudSpaceDescriptionBinding>(){

    override fun getPageCustomProperties(): JSONObject {
        return HinaDataUtils.getProperties("备课室空间说明")
    }

    override fun initView(savedInstanceState: Bundle?) {
        titleBar?.setTitle(R.string.title_cloud_space_description)

        // Both lines use the same used/total format string; when a capacity block is missing, both
        // of its numbers show as "0".
        appViewModel.getCloudCapacity {

                mBind.tvSchoolSpace.text = getString(R.string.cloud_space_total_size,
                    it.instCapacityInfo?.fmtUseSize ?: "0",
                    it.instCapacityInfo?.fmtTotalSize ?: "0")

                mBind.tvMySpace.text = getString(R.string.cloud_space_total_size,
                    it.userCapacityInfo?.fmtUseSize ?: "0",
                    it.userCapacityInfo?.fmtTotalSize ?: "0")

        }

    }

}
