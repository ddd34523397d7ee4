/*
 * Swaps the team-kit rename screen's layout for the app's own binding and reports the page to the
 * analytics tracker under a fixed property label. Saving goes through the app's ImViewModel. Its
 * callback then posts the new name as a FetchResult to the inherited viewModel's nameData.
 */
package com.renvivo.app.ui.im.activity

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import com.renvivo.app.R
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.databinding.TeamUpdateNameActivityBinding
import com.renvivo.app.ui.im.vm.ImViewModel
import com.hina.analytics.IScreenAutoTracker
import com.netease.yunxin.kit.common.ui.viewmodel.FetchResult
import com.netease.yunxin.kit.teamkit.ui.`fun`.activity.FunTeamUpdateNameActivity
import org.json.JSONException
import org.json.JSONObject

class TeamUpdateNameActivity : FunTeamUpdateNameActivity(), IScreenAutoTracker {
    override fun getPageUrl(): String {
        return javaClass.name
    }

    @Throws(JSONException::class)
    override fun getPageCustomProperties(): JSONObject {
        return HinaDataUtils.getProperties("群名称")
    }

    private val mViewModel: ImViewModel by viewModels()

    /**
     * Points each inherited view field at a view in the app's layout, so the base class's code
     * operates on these views.
     */
    override fun initViewAndGetRootView(savedInstanceState: Bundle?): View {
        val binding = TeamUpdateNameActivityBinding.inflate(layoutInflater)
        cancelView = binding.ivCancel
        ivClear = binding.ivClear
        tvTitle = binding.tvTitle
        tvFlag = binding.tvFlag
        tvSave = binding.tvSave
        etName = binding.etName
        return  binding.root
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A recreated instance closes at once instead of restoring its state, so the save listener
        // below is never attached in that case.
        if (savedInstanceState != null) {
            finish()
            return
        }
        changeStatusBarColor(R.color.white)
        tvSave.setOnClickListener {
            val name = etName.text.toString()
            // nameData is updated only when updateTeamInfo invokes this callback, with the text
            // captured at tap time.
            mViewModel.updateTeamInfo(teamId, name) {
                viewModel.nameData.setValue(FetchResult(name))
            }
        }
    }
}
