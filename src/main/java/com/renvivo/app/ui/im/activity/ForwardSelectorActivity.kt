/*
 * Adapts the IM kit's forward-target picker to this app's own layout and page tracking.
 * initViewAndGetRootView fills each inherited view field from a lazily inflated binding and
 * returns its root. initView then bolds the title. initFragments decides which tabs are offered.
 * The two overrides from IScreenAutoTracker supply the page identity and properties for analytics.
 */
package com.renvivo.app.ui.im.activity

import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import com.renvivo.app.R
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.databinding.ActivityForwardContactSelectorLayoutBinding
import com.hina.analytics.IScreenAutoTracker
import com.netease.yunxin.kit.chatkit.IMKitConfigCenter
import com.netease.yunxin.kit.contactkit.ui.`fun`.selector.forward.FunConversationSelectorFragment
import com.netease.yunxin.kit.contactkit.ui.`fun`.selector.forward.FunForwardSelectorActivity
import com.netease.yunxin.kit.contactkit.ui.`fun`.selector.forward.FunTeamSelectorFragment
import org.json.JSONObject

class ForwardSelectorActivity : FunForwardSelectorActivity(), IScreenAutoTracker {

    /**
     * Inflated on first access, which happens in initViewAndGetRootView.
     */
    val binding: ActivityForwardContactSelectorLayoutBinding by lazy {
        ActivityForwardContactSelectorLayoutBinding.inflate(
            layoutInflater
        )
    }

    override fun getPageUrl(): String {
        // The fully qualified class name serves as the tracked page URL.
        return javaClass.name
    }

    override fun getPageCustomProperties(): JSONObject {
        return HinaDataUtils.getProperties("转发选择")
    }

    /**
     * Every inherited view field is pointed at this layout's views before the root is returned.
     */
    override fun initViewAndGetRootView(savedInstanceState: Bundle?): View {
        titleBar = binding.title
        viewPager = binding.viewPager
        searchEditText = binding.searchEt
        tabLayout = binding.tabLayout
        recentForwardRecyclerView = binding.recyclerView
        recentForwardLayout = binding.recentForwardLayout
        rvSelected = binding.rvSelected
        selectedLayout = binding.selectedLayout
        ivSelectedDetail = binding.ivDetail
        selectedDivider = binding.divider
        ivSearchClear = binding.clearIv
        changeStatusBarColor(R.color.color_ededed)
        return binding.root
    }

    override fun initView() {
        super.initView()
        titleBar.titleTextView.setTypeface(Typeface.DEFAULT_BOLD)
    }

    /**
     * The conversation tab is always first. The team tab is added only when teams are enabled, so
     * there are one or two fragments.
     */
    override fun initFragments() {
        fragments.add(FunConversationSelectorFragment())
        if (IMKitConfigCenter.getEnableTeam()) {
            fragments.add(FunTeamSelectorFragment())
        }
    }
}
