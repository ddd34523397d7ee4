/*
 * Shows the account-deletion screen: a warning naming the stored account in red, a web page with
 * the deletion terms loaded through AgentWeb, an agree toggle and a logout button. The logout
 * button opens a confirmation dialog only once the toggle is selected, and confirming shows a
 * toast and finishes the activity. The AgentWeb instance built in initWebView is shared with the
 * key and lifecycle overrides, which forward back presses and pause, resume and destroy events to
 * the web view.
 */
package com.renvivo.app.ui.my.activity

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.LinearLayout
import com.blankj.utilcode.util.SpanUtils
import com.hina.analytics.autotrack.aop.ViewClickHookAop
import com.just.agentweb.AgentWeb
import com.just.agentweb.DefaultWebClient
import com.renvivo.app.R
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.ext.showToast
import com.renvivo.app.app.network.ApiService
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.app.utils.getMmkvString
import com.renvivo.app.app.weight.popu.common.DialogPopup
import com.renvivo.app.databinding.ActivityAccountLogoutBinding
import com.renvivo.app.ui.login.LoginViewModel
import com.renvivo.base.ext.util.setOnClick
import org.json.JSONObject

class AccountLogoutActivity : BaseActivity<LoginViewModel, ActivityAccountLogoutBinding>(), View.OnClickListener {
    /**
     * Assigned by initWebView from initView; the key and lifecycle overrides read it and would
     * throw UninitializedPropertyAccessException if they ran first.
     */
    private lateinit var mAgentWeb: AgentWeb
    override fun getPageCustomProperties(): JSONObject {
        return HinaDataUtils.getProperties("注销账号")
    }

    override fun initView(savedInstanceState: Bundle?) {
        mBind.titleBar.bar.setTitle(getString(R.string.del_account))
              // The account name read under account_name is quoted and coloured;
              // setForegroundColor applies only to that segment.
              SpanUtils.with(mBind.tvTips)
            .append("确认注销")
            .append("“" + getMmkvString("account_name") + "”")
            .setForegroundColor(getColor(R.color.FF6767))
            .append("账号，注销后账号的所有信息将被清楚且无法恢复，请您谨慎操作")
            .create()

        setOnClick(this, mBind.tvLogout, mBind.ivAgree)
        initWebView()
    }

    private fun initWebView() {
        // -1 for both layout params is MATCH_PARENT, so the web view fills flContainer; the page
        // is content/deactivate resolved by ApiService against the web domain.
        mAgentWeb = AgentWeb.with(this).setAgentWebParent(mBind.flContainer, LinearLayout.LayoutParams(-1, -1))
            .useDefaultIndicator(-1, 2).setWebChromeClient(null).setWebViewClient(null)
            .setMainFrameErrorView(R.layout.layout_error, -1).setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
            .setWebLayout(null).setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.DERECT).interceptUnkownUrl().createAgentWeb().ready()
            .go(ApiService.getWebDomainNameUrl("content/deactivate"))
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivAgree -> {
                // The selected state of ivAgree serves as the agreement flag that tvLogout checks.
                mBind.ivAgree.isSelected = !mBind.ivAgree.isSelected
            }

            R.id.tvLogout -> {
                if (!mBind.ivAgree.isSelected) {
                    showToast("请先阅读并同意注销协议")
                    // Tracked here because the return skips the shared tracking call at the end.
                    ViewClickHookAop.trackViewOnClick(v)
                    return
                }
                DialogPopup(
                    context = this,
                    title = getString(R.string.important_tips),
                    content = String.format(getString(R.string.repeat_sure_account_logout_tips), getMmkvString("account_name")),
                    positiveText = getString(R.string.dialog_ok),
                    negativeText = getString(R.string.dialog_cancel),
                    onPositive = {
                        showToast("账号已注销")
                        finish()
                    },
                ).showPopupWindow()
            }
        }
        ViewClickHookAop.trackViewOnClick(v)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The web view gets the key first, so Back can step through web history; the activity
        // handles it only when the web view declines.
        return if (mAgentWeb.handleKeyEvent(keyCode, event)) {
            true
        } else super.onKeyDown(keyCode, event)
    }

    override fun onPause() {
        mAgentWeb.webLifeCycle.onPause()
        super.onPause()

    }

    override fun onResume() {
        mAgentWeb.webLifeCycle.onResume()
        super.onResume()

    }

    override fun onDestroy() {
        super.onDestroy()
        mAgentWeb.webLifeCycle.onDestroy()
    }
}
