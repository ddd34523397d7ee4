/*
 * Extends the teamkit introduction editor with its own layout and saves the text through
 * ImViewModel. initViewAndGetRootView inflates the binding and hands its views to the base class
 * fields, which onCreate then uses. On save, updateTeamInfo is sent only the new introduction, and
 * its callback returns the text to the caller under "team/teamIntroduce" with RESULT_OK before
 * closing.
 */
package com.renvivo.app.ui.im.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import com.renvivo.app.R
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.databinding.TeamUpdateIntroduceActivityBinding
import com.renvivo.app.ui.im.vm.ImViewModel
import com.hina.analytics.IScreenAutoTracker
import com.netease.yunxin.kit.teamkit.ui.`fun`.activity.FunTeamUpdateIntroduceActivity
import org.json.JSONObject

class TeamUpdateIntroduceActivity : FunTeamUpdateIntroduceActivity(), IScreenAutoTracker {

    override fun getPageUrl(): String = this::class.java.name
    override fun getPageCustomProperties(): JSONObject = HinaDataUtils.getProperties("群公告")

    private val mViewModel by viewModels<ImViewModel>()

    override fun initViewAndGetRootView(savedInstanceState: Bundle?): View {
        val bind = TeamUpdateIntroduceActivityBinding.inflate(layoutInflater)
        // Filling the base class view fields here lets the parent's own logic drive these views.
        cancelView = bind.ivCancel
        ivClear = bind.ivClear
        tvFlag = bind.tvFlag
        tvSave = bind.tvSave
        etIntroduce = bind.etIntroduce
        return bind.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Recreated from saved state: close instead of restoring
        if (savedInstanceState != null) {
            finish()
            return
        }

        changeStatusBarColor(R.color.white)
        tvSave.setOnClickListener {
            // Only the introduction argument is given; the other fields are passed as null. A null
            // teamId is sent as an empty string.
            mViewModel.updateTeamInfo(teamId ?: "", null, null, etIntroduce.text.toString(), null) {
                val intent = Intent()
                // The text is read again inside the callback, so the caller receives whatever the
                // field holds when the update completes.
                intent.putExtra("team/teamIntroduce", etIntroduce.text.toString())
                setResult(RESULT_OK, intent)
                finish()
            }
        }
    }

}
