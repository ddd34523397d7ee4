/*
 * Builds the account and security screen: it shows the stored phone number and the WeChat binding
 * state, and links to change phone, change password, privacy settings and account deletion. On
 * start, isBind queries parent or staff auth depending on isParentApp. The result switches the
 * bind row between a nickname with an icon and an unbound prompt. From then on the icon's
 * visibility is the binding flag: tapping the row either offers unbinding or starts WeChat login.
 * The login result comes back through wechatLoginEvent, is passed to wechatBind, and then isBind
 * runs again to refresh the row.
 */
package com.renvivo.app.ui.my.activity

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import com.renvivo.app.R
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.ext.getMobile
import com.renvivo.app.app.ext.getUserID
import com.renvivo.app.app.ext.navigation
import com.renvivo.app.app.getEventViewModel
import com.renvivo.app.app.isParentApp
import com.renvivo.app.app.pay.WechatHelper
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.app.utils.mmkvUtils
import com.renvivo.app.app.weight.popu.common.DialogPopup
import com.renvivo.app.data.model.bean.login.SmsCodeScene
import com.renvivo.app.databinding.ActivityMyAccountSecurityBinding
import com.renvivo.app.ui.login.LoginViewModel
import com.renvivo.base.ext.util.setOnClick
import com.renvivo.base.ext.view.setGone
import com.renvivo.base.ext.view.setVisibles
import org.json.JSONObject

class AccountSecurityActivity : BaseActivity<LoginViewModel, ActivityMyAccountSecurityBinding>(),
    View.OnClickListener {
    override fun getPageCustomProperties(): JSONObject {
        return HinaDataUtils.getProperties("账号与安全")
    }

    override fun initView(savedInstanceState: Bundle?) {
        mBind.titleBar.bar.setTitle(getString(R.string.account_and_security))
        setOnClick(
            this,
            arrayOf(
                mBind.clAccountBind,
                mBind.clChangePhone,
                mBind.clChangePwd,
                mBind.clPrivacySet,
                mBind.clDelAccount
            )
        )

        // The number is kept in the view model's mobile field so the password dialog can reuse it;
        // when no "account_name" is stored it is an empty string, which makes the change-phone row
        // do nothing (see the check at 138).
        mViewModel.mobile.set(mmkvUtils().getString("account_name", ""))
        mBind.tvPhone.text = mViewModel.mobile.get()

        isBind()

    }

    /**
     * 检查是否绑定
     */
    private fun isBind() {
        if (isParentApp()) {
            mViewModel.isParentsAuth {
                // Bound only when the list is non-empty, its first entry belongs to the current
                // user and that entry has isBind equal to 1. Any other case, including an empty
                // list, shows the unbound view, and entries after the first are never read.
                if (it.data.isNotEmpty() && it.data[0].parentId == getUserID() && it.data[0].isBind == 1) {
                    showWxBindView(it.data[0].nickname)
                } else {
                    showUnBindView()
                }
            }
        } else {
            mViewModel.isStaffAuth {
                if (it.data.isNotEmpty() && it.data[0].staffId == getUserID() && it.data[0].isBind == 1) {
                    showWxBindView(it.data[0].nickname)
                } else {
                    showUnBindView()
                }
            }
        }
    }

    /**
     * 解绑
     */
    private fun unBind() {
        if (isParentApp()) {
            // Both unbind branches switch the row to the unbound view directly in the callback,
            // without calling isBind again.
            mViewModel.unBindParentAuth {
                showUnBindView()
            }
        } else {
            mViewModel.unBindStaffAuth {
                showUnBindView()
            }
        }
    }

    private fun showWxBindView(nickname: String?) {
        mBind.tvAccountBind.text = nickname
        // The icon's visibility is the only binding state the click handler reads (see 116), so
        // these two view methods must stay in step with it.
        mBind.ivAccountBindIcon.setVisibles()
    }

    /**
     * 未绑定
     */
    private fun showUnBindView() {
        mBind.tvAccountBind.text = getString(R.string.unbind_go_bind)
        mBind.ivAccountBindIcon.setGone()
    }

    override fun createObserver() {

        getEventViewModel().wechatLoginEvent.observe(this) {
            // After wechatBind finishes, isBind queries the server again rather than assuming
            // success, so the row reflects the returned auth record.
            mViewModel.wechatBind(it!!) {
                isBind()
            }
        }
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.clAccountBind -> {
                // A visible icon means bound, so the tap asks for confirmation to unbind;
                // otherwise WeChat login starts and its result arrives through the observer
                // registered in createObserver.
                if (mBind.ivAccountBindIcon.isVisible) {
                    // The message is formatted with the mobile from getMobile and the nickname
                    // currently shown in the bind row.
                    DialogPopup(
                        this,
                        null,
                        getString(
                            R.string.dialog_title_do_you_want_to_unbind_wechat,
                            getMobile(),
                            mBind.tvAccountBind.text
                        ),
                        getString(R.string.dialog_unbind),
                        getString(R.string.dialog_cancel),
                        {
                            //解绑
                            unBind()
                        }
                    ).showPopupWindow()
                } else {
                    WechatHelper.wechatLogin()
                }
            }

            R.id.clChangePhone -> {
                // Navigation is skipped when no phone number was loaded into tvPhone.
                if (mBind.tvPhone.text.isNotEmpty()) {
                    navigation("app/my/changePhone")
                }
            }

            R.id.clChangePwd -> {
                DialogPopup(
                    this, getString(R.string.change_login_pwd),
                    String.format(getString(R.string.tips_phone_send_code), mViewModel.mobile.get()),
                    null,
                    getString(R.string.dialog_cancel),
                    {
                        // The scene must be set before sendSmsCode so the code is requested for
                        // password change; the change-password screen opens only from the send
                        // callback.
                        mViewModel.scene.set(SmsCodeScene.CHANGE_PWD.value)
                        mViewModel.sendSmsCode {
                            navigation("app/my/changePassword")
                        }
                    }
                ).showPopupWindow()
            }

            R.id.clPrivacySet -> {
                navigation("app/my/permissionSet")
            }

            R.id.clDelAccount -> {
                navigation("app/my/accountLogout")
            }
        }
    }
}
