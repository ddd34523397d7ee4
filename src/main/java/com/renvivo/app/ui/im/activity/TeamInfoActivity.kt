/*
 * Shows a team's info screen on top of a base team-info activity and binds its own layout views
 * into the base class fields. On each resume it fetches the team through ImViewModel, copies the
 * announcement, name and icon into inherited fields, then redraws the name and introduction.
 * Tapping the icon with update privilege opens a photo chooser, uploads the file, updates only the
 * team icon and pushes the new url to the avatar view and to TeamSettingViewModel's iconData. It
 * also names the edit screens and the analytics page data.
 */
package com.renvivo.app.ui.im.activity

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import com.renvivo.app.R
import com.renvivo.app.app.ext.showToast
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.databinding.ActivityTeamInfoBinding
import com.renvivo.app.ui.im.dialog.PhotoChoiceDialog
import com.renvivo.app.ui.im.vm.ImViewModel
import com.hina.analytics.IScreenAutoTracker
import com.netease.yunxin.kit.common.ui.utils.CommonCallback
import com.netease.yunxin.kit.common.ui.viewmodel.FetchResult
import com.netease.yunxin.kit.teamkit.ui.`fun`.activity.FunTeamInfoActivity
import com.netease.yunxin.kit.teamkit.ui.utils.ColorUtils
import com.netease.yunxin.kit.teamkit.ui.viewmodel.TeamSettingViewModel
import java.io.File
import org.json.JSONException
import org.json.JSONObject

/**
 * 群信息界面
 */
class TeamInfoActivity: FunTeamInfoActivity(), IScreenAutoTracker {
    private val binding: ActivityTeamInfoBinding by lazy { ActivityTeamInfoBinding.inflate(layoutInflater) }

    private val model: TeamSettingViewModel by lazy { TeamSettingViewModel() }
    private val mViewModel: ImViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A restored instance is finished at once instead of being rebuilt, so the screen is only
        // shown from a fresh start.
        if (savedInstanceState != null) { this.finish(); return }
        changeStatusBarColor(R.color.background)
    }

    override fun onResume() {
        super.onResume()
        // A null teamId is sent as an empty string, and updateUI runs only inside the callback,
        // after the fields are filled.
        mViewModel.getTeamInfo(teamId ?: "") {
            teamIntroduce = it.announcement
            teamName = it.teamName
            teamIconUrl = it.teamIcon
            updateUI()
        }
    }

    override fun initViewAndGetRootView(savedInstanceState: Bundle?): View {
        // The base class works with these fields, so each one must be assigned before the root
        // view is returned.
        line2 = binding.line2
        ivBack = binding.ivBack
        ivIcon = binding.ivIcon
        tvTitle = binding.tvTitle
        tvIcon = binding.tvIcon
        tvName = binding.tvName
        tvIntroduce = binding.tvIntroduce
        return binding.root
    }

    override fun updateUI() {
        binding.tvNameValue.text = teamName ?: ""
        binding.tvIntroduceValue.text = getIntroduce()
    }

    override fun refreshView() {
        super.refreshView()
        // This listener is set after super.refreshView, and a tap does nothing when
        // hasUpdatePrivilege is false.
        tvIcon.setOnClickListener {
            if (hasUpdatePrivilege) {
                choicePhoto()
            }
        }
    }

    private fun choicePhoto() {
        PhotoChoiceDialog(this).show(object : CommonCallback<File>() {
            override fun onSuccess(param: File?) {
                // The first lambda gets the uploaded url, and the second shows the failure toast.
                mViewModel.uploadIcon(this@TeamInfoActivity, param!!, {
                    url ->
                    // only the icon is changed, the other fields keep their defaults
                    mViewModel.updateTeamInfo(teamId, teamIcon = url) {
                        ivIcon.setData(url, teamName, ColorUtils.avatarColor(teamId))
                        model.iconData.value = FetchResult(url)
                    }
                }, { showToast(R.string.team_request_fail) })
            }
            override fun onFailed(code: Int) {
            }
            override fun onException(exception: Throwable?) {
                showToast(R.string.team_request_fail)
            }

        })
    }

    private fun getIntroduce() : String {
        // For example, a null or empty announcement such as "" shows the
        // team_detail_no_announcement text.
        return if(teamIntroduce.isNullOrEmpty()) {getString(R.string.team_detail_no_announcement)} else {teamIntroduce!!}
    }

    override fun getUpdateIntroduceActivity(): Class<out Activity> {
        return TeamUpdateIntroduceActivity::class.java
    }

    override fun getUpdateNameActivity(): Class<out Activity> {
        return TeamUpdateNameActivity::class.java
    }

    /**
     * The page is identified by the activity's fully qualified class name.
     */
    override fun getPageUrl(): String = javaClass.name

    @Throws(JSONException::class)
    override fun getPageCustomProperties(): JSONObject = HinaDataUtils.getProperties("群信息")
}
