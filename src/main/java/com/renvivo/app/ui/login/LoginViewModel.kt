/*
 * Drives the login and account screens through data-binding fields: phone, area code, password,
 * SMS code and WeChat identity fields are read by the requests at call time, and derived
 * observables recompute button enablement, visibility and input type on every get. The first-step
 * logins (password, one-pass operator tokens, WeChat authorization, phone binding) store the token
 * and user data in MMKV and post a LoginResponse to loginResult. login then picks an institution
 * or student from that response, and the second-step request posts to loginHomeResult and caches
 * the chosen ID. autoLogin skips the first step by reusing the stored token and cached schoolId or
 * studentId. The SMS flows chain an existence or binding check, a send request and a countdown
 * started with 60.
 */
package com.renvivo.app.ui.login

import android.content.Context
import android.text.InputType
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.renvivo.app.R
import com.renvivo.app.app.event.EventReport
import com.renvivo.app.app.event.ResponseLiveData
import com.renvivo.app.app.ext.countDownCoroutines
import com.renvivo.app.app.ext.createParams
import com.renvivo.app.app.ext.getParentID
import com.renvivo.app.app.ext.getString
import com.renvivo.app.app.ext.getStudentID
import com.renvivo.app.app.ext.getUserData
import com.renvivo.app.app.ext.http
import com.renvivo.app.app.ext.navigation
import com.renvivo.app.app.ext.request
import com.renvivo.app.app.ext.showToast
import com.renvivo.app.app.isNotPalmBabyApp
import com.renvivo.app.app.isPalmBabyApp
import com.renvivo.app.app.isParentApp
import com.renvivo.app.app.isTeacherApp
import com.renvivo.app.app.network.ApiService
import com.renvivo.app.app.network.BaseResult
import com.renvivo.app.app.network.apiService
import com.renvivo.app.app.network.state.ResultState
import com.renvivo.app.app.network.state.paresException
import com.renvivo.app.app.pay.WechatHelper
import com.renvivo.app.app.utils.RegularMatchUtils
import com.renvivo.app.app.utils.getMmkvString
import com.renvivo.app.app.utils.putMmkvBoolean
import com.renvivo.app.app.utils.putMmkvObject
import com.renvivo.app.app.utils.putMmkvString
import com.renvivo.app.app.utils.log.ALog
import com.renvivo.app.app.weight.popu.common.DialogPopup
import com.renvivo.app.data.model.bean.VerifyPhoneExistResponse
import com.renvivo.app.data.model.bean.login.AccountOtherAuthResponse
import com.renvivo.app.data.model.bean.login.InstInfo
import com.renvivo.app.data.model.bean.login.LoginResponse
import com.renvivo.app.data.model.bean.login.LoginUserResponse
import com.renvivo.app.data.model.bean.login.ParentAuthResponse
import com.renvivo.app.data.model.bean.login.StaffAuthResponse
import com.renvivo.app.data.model.bean.login.StudentInfo
import com.renvivo.app.data.model.bean.login.WxInfoResponse
import com.renvivo.base.callback.databind.BooleanObservableField
import com.renvivo.base.callback.databind.IntObservableField
import com.renvivo.base.callback.databind.StringObservableField
import com.renvivo.base.network.AppException
import com.renvivo.base.viewmodel.BaseViewModel
import com.blankj.utilcode.util.KeyboardUtils
import com.netease.nis.basesdk.EncryptUtil

/**
 * Public key text handed to EncryptUtil.RSAEncrypt for the password sent by passLogin and
 * newPassword, and for the copy saved by saveLoginType.
 */
private const val RSA_PUBLIC_KEY =
    "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEApRox9OjQCjq71OajABwu\n        JFacMv50yphavq+H739YNvYPQAMt9BjGnvWN8p0KQ2lSd7OeMQcJxzbYMbTQMSpw\n        HeFvrhgKyhN5Cp3R0by4SIUC5Eojv3EfzbQiwOuE0o22LtE+mqgLgNVEPP0OeXkI\n        pUIzjnxfxr+S2sBv9JANUH2zvIl1K2lKRuSoLsn7i3Z7fVkQfhfFx28ZKzTfdHJA\n        aYTU9fKjLPxAEFv+oWwEmh+f7n9Kb++QqAQgkOWJQSQuOenAq8Ne6rt9s6udIaka\n                u4NWJJzukG/Smg/Z1zKu7Or06vgXgPiWo9e0pQamTik9U5BHepmbXuwIkYKP1tzT\n        rwIDAQAB"

/**
 * Most methods take no arguments for the account and read mobile, reCodeStr, pass, code and scene
 * as they stand when called, so the bound fields must be filled before a request method runs.
 */
class LoginViewModel : BaseViewModel() {
    private val TAG = "LoginViewModel"
    /**
     * Phone number. Requests, the enable flags and the account_name written by saveToken and the
     * navigation methods all read it.
     */
    var mobile = StringObservableField()
    var pass = StringObservableField()
    /**
     * Defaults to "+86". Requests send reCodeStr, the same value without the plus.
     */
    var reCode = StringObservableField("+86")
    var code = StringObservableField()
    var openid = StringObservableField()
    var unionid = StringObservableField()
    var nickName = StringObservableField()
    /**
     * Sent as the scene of sendSmsCode and verifySmsCode. The value 7 makes verifySmsCode attach
     * studentId and parentId.
     */
    var scene = IntObservableField()
    /**
     * True while the resend countdown runs. getCodeEnable reads it to block a second request.
     */
    var getCodeDing = BooleanObservableField()
    /**
     * Button label that getSmsCode rewrites on each countdown tick.
     */
    var getCodeStr = StringObservableField(getString(R.string.get_verification_code))
    var passVisible = BooleanObservableField()

    /**
     * First-step login result. onePassLogin, passLogin, bindPhone and wechatLogin post success
     * here, and errors arrive through paresException.
     */
    var loginResult = ResponseLiveData<LoginResponse>()
    /**
     * Second-step result. selectSchoolLogin and selectStudentLogin hand it to request.
     */
    var loginHomeResult = ResponseLiveData<LoginUserResponse>()
    var codeSentResult = MutableLiveData<Boolean>()
    /**
     * Posted true when accountIsBind finds an existing binding, in place of running its success
     * callback.
     */
    var isBindWx = MutableLiveData<Boolean>()

    /**
     * Evaluated once at construction. It is hidden in the parent or palm-baby app and shown
     * otherwise.
     */
    val createSchoolBtnVisible = if (isParentApp() || isPalmBabyApp()) View.GONE else View.VISIBLE

    /**
     * Shown only when neither isParentApp() nor isNotPalmBabyApp() holds.
     */
    val createSchoolBottomBtnVisible = if (isParentApp() || isNotPalmBabyApp()) View.GONE else View.VISIBLE

    // 区号去掉 "+" 后用于请求参数
    val reCodeStr = object : ObservableField<String>(reCode) {
        // Every plus sign is removed, so "+86" becomes "86". The reCode dependency makes bindings
        // re-read this whenever reCode changes.
        override fun get(): String {
            return reCode.get().replace("+", "")
        }
    }

    val passLoginBtnEnable = object : ObservableBoolean(mobile, pass) {
        override fun get(): Boolean {
            // Requires exactly 11 phone characters and at least 6 password characters. For
            // example, 11 digits with "abc12" (5 characters) stay disabled.
            return mobile.get().count() == 11 && pass.get().count() >= 6
        }
    }

    /**
     * Stores the token on success but calls no saveLoginType, so the previous
     * isPassLogin/isWechatLogin flags are left as they were.
     */
    fun onePassLogin(operatorToken: String, thirdToken: String) {
        request({
            apiService.onePassLogin(
                createParams("thirdToken" to thirdToken, "operatorToken" to operatorToken)
            )
        }, {
            saveToken(it)
            loginResult.postValue(ResultState.onAppSuccess(it))
        }, {
            loginResult.paresException(it)
        })
    }

    fun navigationLoginPage() {
        navigation("app/login")
    }

    /**
     * Every extra is passed as a pair even when it is null.
     */
    fun navigationHomePage(
        pushExtras: String? = null,
        mSessionIdExtras: String? = null,
        mConversationTypeExtras: Int? = null,
    ) {
        navigation(
            "app/home",
            null,
            0,
            null,
            "pushExtras" to pushExtras,
            "sessionId" to mSessionIdExtras,
            "conversationType" to mConversationTypeExtras,
        )
    }

    fun navigationWechatLogin() {
        WechatHelper.wechatLogin()
    }

    fun navigationPassLogin() {
        navigation("app/login/PassLogin")
        EventReport.LOGIN_ACCOUNT.report()
    }

    /**
     * Stores the typed phone under account_name before leaving. changePhone later reads that key
     * as the old mobile.
     */
    fun navigationForgotPassword() {
        putMmkvString("account_name", mobile.get())
        navigation("app/login/ForgotPassword")
        EventReport.LOGIN_ACCOUNT_FORGETPASSWORD.report()
    }

    fun navigationSetNewPassword() {
        putMmkvString("account_name", mobile.get())
        navigation("app/login/SetNewPassword")
    }

    fun navigationBindOtherPhone() {
        navigation(
            "app/login/bindOtherPhone",
            "openid" to openid.get(),
            "unionid" to unionid.get(),
            "nickName" to nickName.get()
        )
    }

    /**
     * Passes a snapshot of the current fields. loginToken is empty unless the caller supplies one.
     */
    fun navigationSmsVerification(loginToken: String = "") {
        navigation(
            "app/login/SmsVerification",
            "phone" to mobile.get(),
            "reCode" to reCode.get(),
            "openid" to openid.get(),
            "unionid" to unionid.get(),
            "nickName" to nickName.get(),
            "scene" to scene.get(),
            "loginToken" to loginToken,
        )
    }

    fun navigationCreateSchool() {
        navigation(
            "app/home/commonWeb",
            "url" to ApiService.getWebDomainNameUrl("register"),
            "hideTitle" to true,
        )
    }

    /**
     * Institutions take priority over students, and when both lists are empty nothing is
     * requested. The variable phone holds the chosen ID, not a phone number. contains compares
     * against a new InstInfo or StudentInfo that carries only the cached ID, so a match depends on
     * how those classes define equals. Example: with instList [A, B, C] and a cached "X" or
     * nothing cached, C (the last entry) is selected.
     */
    fun login(response: LoginResponse, showDialog: Boolean = true) {
        if (response.instList.isNotEmpty()) {
            // 从缓存中取出上次选择的学校
            var phone = getMmkvString("schoolId")
            //如果缓存里的学校为空或者不在当前学校列表就取学校列表里的最后一个学校
            if (phone.isEmpty() || !response.instList.contains(InstInfo(instID = phone))) {
                phone = response.instList[response.instList.size - 1].instID
            }
            selectSchoolLogin(phone, showDialog)
        } else if (response.studentList.isNotEmpty()) {
            // 从缓存中取出上次选择的学生
            var phone = getMmkvString("studentId")
            //如果缓存里的学生为空或者不在当前学生列表就取学生列表里的最后一个学生
            if (phone.isEmpty() || !response.studentList.contains(StudentInfo(studentID = phone))) {
                phone = response.studentList[response.studentList.size - 1].studentID
            }
            selectStudentLogin(phone, showDialog)
        }
    }

    /**
     * The success handler LoginViewModelSelectStudentLoginSuccess runs first. After it, studentId
     * and getUserData() are saved, so the next autoLogin reuses this student.
     */
    private fun selectStudentLogin(studentId: String, showDialog: Boolean = true) {
        request(LoginViewModelSelectStudentLoginRequest(studentId), loginHomeResult, showDialog) {
            LoginViewModelSelectStudentLoginSuccess(studentId)(it)
            putMmkvString("studentId", studentId)
            putMmkvObject("userData", getUserData())
        }
    }

    /**
     * Same order as selectStudentLogin, keyed on schoolId, which is the key autoLogin reads
     * outside the parent app.
     */
    private fun selectSchoolLogin(instId: String, showDialog: Boolean = true) {
        request(LoginViewModelSelectSchoolLoginRequest(instId), loginHomeResult, showDialog) {
            LoginViewModelSelectSchoolLoginSuccess(instId)(it)
            putMmkvString("schoolId", instId)
            putMmkvObject("userData", getUserData())
        }
    }

    /**
     * Hides the keyboard first when a field is given. The password is encrypted before it is sent.
     */
    fun passLogin(showDialog: Boolean = true, editText: EditText? = null) {
        editText?.let { KeyboardUtils.hideSoftInput(it) }
        request({
            apiService.tokens(
                createParams(
                    "reCode" to reCodeStr.get(),
                    "mobile" to mobile.get(),
                    "password" to EncryptUtil.RSAEncrypt(
                        pass.get(),
                        RSA_PUBLIC_KEY
                    )
                )
            )
        }, {
            // A reply with neither institutions nor students becomes an error with the
            // wrong-account message. Only a reply with at least one list stores the token and
            // login type.
            if (it.instList.isNotEmpty() || it.studentList.isNotEmpty()) {
                saveToken(it)
                // Marks a password login. This also saves the encrypted password under
                // account_pass.
                saveLoginType(true, false)
                loginResult.postValue(ResultState.onAppSuccess(it))
            } else {
                loginResult.paresException(
                    AppException(
                        -1, getString(R.string.wrong_account_or_password)
                    )
                )
            }
        }, {
            loginResult.paresException(it)
        }, showDialog)

    }

    /**
     * 设置新密码
     */
    fun newPassword(editText: EditText?) {
        editText?.let { KeyboardUtils.hideSoftInput(it) }
        // Reuses the mobile, reCode and pass fields. On success it opens password login, which
        // also reports LOGIN_ACCOUNT, then shows the success toast.
        request({
            apiService.newPassword(
                createParams(
                    "reCode" to reCodeStr.get(),
                    "mobile" to mobile.get(),
                    "password" to EncryptUtil.RSAEncrypt(
                        pass.get(), RSA_PUBLIC_KEY
                    )
                )
            )
        }, {
            navigationPassLogin()
            showToast(getString(R.string.change_password_successfully))
        }, {
            showToast(it.errorMsg)
        })
    }

    /**
     * 修改密码
     */
    fun changePassword(editText: EditText?, onSuccess: () -> Unit) {
        editText?.let { KeyboardUtils.hideSoftInput(it) }

        // The parent app changes the parent password and other apps change the staff password.
        // When user data or the ID is missing, an empty ID is sent. onSuccess runs only when the
        // request succeeds, and errors are shown as a toast.
        if (isParentApp()) {
            val parentId = getUserData()?.parentInfo?.parentID ?: ""
            request({
                changeParentPassword(parentId, this)
            }, {
                onSuccess()
            }, {
                showToast(it.errorMsg)
            })
        } else {
            val staffId = getUserData()?.staffInfo?.staffID ?: ""
            request({
                changeTeacherPassword(staffId, this)
            }, {
                onSuccess()
            }, {
                showToast(it.errorMsg)
            })
        }
    }

    val passBtnEnable = object : ObservableBoolean(pass) {
        override fun get(): Boolean {
            // The password needs at least 6 characters here, with no phone check.
            return pass.get().count() >= 6
        }
    }

    val phoneBtnEnable = object : ObservableBoolean(mobile) {
        override fun get(): Boolean {
            // Uses at least 11 characters, while the other phone checks in this class require
            // exactly 11.
            return mobile.get().count() >= 11
        }
    }

    fun forgotPass() {
        // Passes no error callback, so a failed check calls nothing here.
        verifySmsCode({ navigationSetNewPassword() })
    }

    fun verifySmsCode(onSuccess: () -> Unit, onError: ((AppException) -> Unit)? = null) {
        // The extra map is added only for scene 7. Every other scene sends extra as null.
        val extra = if (scene.get() == 7) {
            hashMapOf(
                "studentId" to getStudentID(),
                "parentId" to getParentID(),
            )
        } else null
        http({
            apiService.verifySmsCode(
                createParams(
                    "reCode" to reCodeStr.get(),
                    "mobile" to mobile.get(),
                    "scene" to scene.get(),
                    "verifyCode" to code.get(),
                    "extra" to extra
                )
            )
        }, apiError = { onError?.invoke(it) }, onSuccess = { onSuccess() })
    }

    /**
     * The mobile parameter shadows the field, so the phone sent is the argument, while the area
     * code still comes from reCodeStr. userType is 1 in the teacher app and 3 otherwise. After
     * authorization succeeds, LocalPhoneLoginRequest(this) runs and its token is stored as a
     * WeChat login.
     */
    fun bindPhone(mobile: String?, thirdToken: String?, operatorToken: String?) {
        http({
            apiService.accountOtherAuth(
                createParams(
                    "oauthType" to 1,// 1微信
                    "userType" to if (isTeacherApp()) {
                        1
                    } else {
                        3
                    },  // 教师端传1，其他传3
                    "oauthId" to openid.get(),
                    "unionId" to unionid.get(),
                    "nickname" to nickName.get(),
                    "mobile" to mobile,
                    "reCode" to reCodeStr.get(),
                    "thirdToken" to thirdToken,
                    "operatorToken" to operatorToken,
                )
            )
        }, showDialog = true, onSuccess = { t: AccountOtherAuthResponse ->
            request(
                LocalPhoneLoginRequest(this),
                {
                    saveToken(it)
                    saveLoginType(isWechatLogin = true)
                    loginResult.postValue(ResultState.onAppSuccess(it))
                },
                {
                    loginResult.paresException(it)
                },
                true
            )
        })
    }

    /**
     * Null tokens are replaced with empty strings before both the auth call and
     * LocalPhoneExistCheck.
     */
    fun bindLocalPhone(thirdToken: String?, operatorToken: String?, onExist: () -> Unit) {
        http(
            apiCall = LocalPhoneAccountOtherAuth(thirdToken ?: "", operatorToken ?: ""),
            apiError = { showToast(it.errorMsg) },
            onSuccess = LocalPhoneExistCheck(onExist, this, thirdToken ?: "", operatorToken ?: "")
        )
    }

    fun changePhone(onSuccess: () -> Unit) {
        // The local name openid actually holds the account_name saved earlier, which is sent as
        // oldMobile.
        val openid = getMmkvString("account_name")
        if (isParentApp()) {
            val parentId = getUserData()?.parentInfo?.parentID ?: ""
            request(
                {
                    apiService.changeParentPhone(
                        parentId,
                        createParams(
                            "oldMobile" to openid,
                            "mobile" to mobile.get(),
                            "reCode" to reCodeStr.get(),
                            "verifyCode" to code.get(),
                        )
                    )
                },
                { onSuccess() },
                { showToast(it.errorMsg) }
            )
        } else {
            val staffId = getUserData()?.staffInfo?.staffID ?: ""
            request(
                {
                    changeTeacherPhone(staffId, openid, this)
                },
                { onSuccess() }, { showToast(it.errorMsg) }
            )
        }
    }

    /**
     * Toggles the selected state and uses it for both the icon and passVisible, which makes
     * passInputType recompute. The view must be an ImageView for the cast to succeed.
     */
    fun switchPassVisible(view: View) {
        view.isSelected = !view.isSelected
        (view as ImageView).setImageResource(if (view.isSelected) R.drawable.icon_look else R.drawable.icon_look_disable)
        passVisible.set(view.isSelected)
    }

    val passInputType = object : ObservableInt(passVisible) {
        override fun get(): Int {
            // Visible mode ORs TYPE_CLASS_TEXT with VISIBLE_PASSWORD, and hidden mode ORs it with
            // PASSWORD.
            return if (passVisible.get()) InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD or InputType.TYPE_CLASS_TEXT else InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT
        }
    }

    /**
     * getCodeDing is set before the countdown, so the button disables at once. The countdown runs
     * in viewModelScope and ends when the ViewModel is cleared. Each tick shows the remaining
     * number, and the tick with value 0 shows the reacquire text and re-enables the button.
     */
    fun getSmsCode() {
        getCodeDing.set(true)
        countDownCoroutines(60, viewModelScope, {
            Log.i(TAG, "getCode: $it")
            if (it == 0) {
                getCodeStr.set(getString(R.string.reacquire))
                getCodeDing.set(false)
            } else {
                getCodeStr.set(getString(R.string.resend_code, it))
            }
        })
    }

    val getCodeEnable = object : ObservableBoolean(mobile, getCodeDing) {
        override fun get(): Boolean {
            // Requires exactly 11 phone characters and no countdown in progress.
            return mobile.get().count() == 11 && !getCodeDing.get()
        }
    }


    /**
     * The send runs only after accountIsExist succeeds. It uses the current scene, then posts
     * codeSentResult and starts the countdown.
     */
    fun getSmsCodeForVerify(editText: EditText) {
        KeyboardUtils.hideSoftInput(editText)
        // the forgot-password page takes the code in its own field (forgotPass checks it there)
        accountIsExist {
            editText.clearFocus()
            sendSmsCode {
                codeSentResult.postValue(true)
                getSmsCode()
            }
        }
    }

    /**
     * The SMS is sent only when the number has no existing binding. Unlike getSmsCodeForVerify, it
     * starts no countdown.
     */
    fun getSmsCodeForBind(view: View) {
        KeyboardUtils.hideSoftInput(view)
        accountIsBind {
            view.clearFocus()
            sendSmsCode { codeSentResult.postValue(true) }
        }
    }

    /**
     * Checks the captcha through captcha() first and sends only if that succeeds. The scene
     * parameter shadows the field and is the value sent.
     */
    fun sendSmsCode(captcha: String, scene: Int, success: () -> Unit) {
        captcha(captcha) {
            request(
                {
                    apiService.sendSmsCode(
                        createParams(
                            "mobile" to mobile.get(),
                            "reCode" to reCodeStr.get(),
                            "scene" to scene,
                            "captcha" to captcha
                        )
                    )
                },
                { success() },
                { showToast(it.errorMsg) }
            )
        }
    }

    fun sendSmsCode(success: () -> Unit) {
        request({
            apiService.sendSmsCode(
                createParams(
                    "mobile" to mobile.get(),
                    "reCode" to reCodeStr.get(),
                    "scene" to scene.get()
                )
            )
        }, { success() }, { showToast(it.errorMsg) })
    }


    /**
     * Shows the dialog. On failure it shows a toast and success is not run.
     */
    fun captcha(captcha: String, success: () -> Unit) {
        request(
            { apiService.captcha(createParams("captcha" to captcha)) },
            { success() },
            { showToast(it.errorMsg) },
            true
        )
    }

    val forgotPassBtnEnable = object : ObservableBoolean(mobile, code) {
        override fun get(): Boolean {
            // Requires exactly 11 phone characters and exactly 6 code characters.
            return mobile.get().count() == 11 && code.get().count() == 6
        }
    }

    /**
     * Uses the same userType rule as bindPhone: 1 in the teacher app, 3 otherwise. When a binding
     * exists, isBindWx is posted and success is skipped.
     */
    fun accountIsBind(success: (() -> Unit)? = null) {
        http({
            apiService.getAccountOtherAuth(
                if (isTeacherApp()) {
                    1
                } else {
                    3
                }, mobile.get(), null, null
            )
        }, showDialog = true, onSuccess = { t: AccountOtherAuthResponse ->
            if (t.exist) {
                isBindWx.postValue(true)
            } else {
                success?.invoke()
            }
        })
    }


    /**
     * These thin wrappers forward the success result and pass no error callback.
     */
    fun isStaffAuth(success: (BaseResult<StaffAuthResponse>) -> Unit) {
        http(LoginViewModelIsStaffAuthRequest(), onSuccess = { success(it) })
    }

    fun isParentsAuth(success: (BaseResult<ParentAuthResponse>) -> Unit) {
        http({ com.renvivo.app.ui.login.isParentsAuth() }, onSuccess = { success(it) })
    }

    fun bindStaffAuth(success: () -> Unit) {
        http({ bindStaffAccount(WxInfoResponse(nickName.get(), openid.get(), unionid.get())) }, onSuccess = { success() })
    }

    fun unBindStaffAuth(success: () -> Unit) {
        http(LoginViewModelUnBindStaffAuthRequest(), onSuccess = { success() })
    }

    fun unBindParentAuth(success: () -> Unit) {
        http(LoginViewModelUnBindParentAuthRequest(), onSuccess = { success() })
    }


    /**
     * 判断手机号是否存在
     */
    fun accountIsExist(success: () -> Unit) {
        // reCodeStr is passed through orEmpty. A failure shows a toast and success is not called.
        request({
            apiService.accountIsExist(reCodeStr.get().orEmpty(), mobile.get())
        }, { success() }, { showToast(it.errorMsg) }, true)
    }


    /**
     * 验证手机号是否存在（家长端验证家长，其他验证老师）
     */
    fun verifyPhoneIsExist(onSuccess: (VerifyPhoneExistResponse) -> Unit) {
        // Both branches share the same callbacks. Only the endpoint differs.
        if (isParentApp()) {
            request({
                apiService.verifyParentPhone(reCodeStr.get().orEmpty(), mobile.get())
            }, { onSuccess(it) }, { showToast(it.errorMsg) })
        } else {
            request({
                apiService.verifyTeacherPhone(reCodeStr.get().orEmpty(), mobile.get())
            }, { onSuccess(it) }, { showToast(it.errorMsg) })
        }
    }


    /**
     * 获取微信授权信息
     */
    fun wechatLogin(code: String, onUnBind: () -> Unit, onError: (AppException) -> Unit) {
        // Runs in two steps. The code is exchanged for WeChat info, and the openID, unionID and
        // nickname are stored in the fields later read by navigationBindOtherPhone,
        // navigationSmsVerification, bindPhone and bindStaffAuth. Then a third-party login is
        // attempted. Any failure of that second request calls onUnBind whatever the error, while a
        // failure of the first calls onError.
        request(
            { wechatLoginOpenId(code) },
            { wxInfo: WxInfoResponse ->
                openid.set(wxInfo.openID)
                unionid.set(wxInfo.unionID)
                nickName.set(wxInfo.nickname)
                request(
                    { thirdPartyLogin(wxInfo) },
                    {
                        saveToken(it)
                        saveLoginType(isWechatLogin = true)
                        loginResult.postValue(ResultState.onAppSuccess(it))
                    },
                    { onUnBind() },
                    true
                )
            }, { onError(it) }, true
        )
    }

    /**
     * 获取微信授权信息绑定
     */
    fun wechatBind(code: String, onBind: () -> Unit) {
        // Unlike wechatLogin, this leaves the openid, unionid and nickName fields untouched. The
        // app type picks a parent or staff binding, and onBind runs after that binding succeeds.
        http({
            wechatBindOpenId(code)
        }, true, onSuccess = { wxInfo: WxInfoResponse ->
            if (isParentApp()) {
                http(
                    { bindParentAccount(wxInfo) },
                    true,
                    onSuccess = { onBind() }
                )
            } else {
                http(
                    { bindStaffAccount(wxInfo) },
                    true,
                    onSuccess = { onBind() }
                )
            }
        })
    }

    /**
     * The positive button opens password login.
     */
    fun showWechatIsBind(context: Context) {
        DialogPopup(context,
            content = "此手机号已绑定其他微信号，与当前微信绑定的手机号不符，请使用账号密码方式登录，然后在“设置/账号与安全/社交账号”中解绑原来的微信，再重新绑定当前微信。",
            positiveText = "使用账号密码登录",
            onPositive = {
                navigationPassLogin()
            }
        ).showPopupWindow()
    }

    fun logout(success: () -> Unit) {
        // The dialog is shown. Success goes through LoginViewModelLogoutSuccess(success) and
        // failure shows a toast.
        request({ apiService.logout() }, LoginViewModelLogoutSuccess(success), { showToast(it.errorMsg) }, true)
    }

    /**
     * Needs a stored token. The parent app then needs a cached studentId and other apps a cached
     * schoolId, otherwise error runs at once. The request runs without a dialog, and its outcome
     * goes to loginHomeResult, not to error.
     */
    fun autoLogin(error: () -> Unit) {
        val token = getMmkvString("token")
        if (token.isEmpty()) {
            error.invoke()
            return
        }

        if (isParentApp() && getMmkvString("studentId").isNotEmpty()) {
            selectStudentLogin(
                getMmkvString("studentId"), false
            )
        } else if (!isParentApp() && getMmkvString("schoolId").isNotEmpty()) {
            selectSchoolLogin(
                getMmkvString("schoolId"), false
            )
        } else {
            error.invoke()
        }
    }

    /**
     * All five checks must pass, and they stop at the first failure. For example, a 7-character
     * password returns false at the length check whatever it contains.
     */
    fun checkPasswordStrength(password: String): Boolean {
        if (password.length < 8) {
            return false
        }
        if (!RegularMatchUtils.pwdISContainerUppercaseLetter(password)) {
            return false
        }
        if (!RegularMatchUtils.pwdISContainerLowercaseLetter(password)) {
            return false
        }
        if (!RegularMatchUtils.pwdISContainerNum(password)) {
            return false
        }
        if (!RegularMatchUtils.pwdIsSpecialCharactersMatch(password)) {
            return false
        }
        return true
    }

    val clearPhoneVisible = object : ObservableInt(mobile) {
        override fun get(): Int {
            // INVISIBLE hides the clear icon but keeps its layout space.
            return if (mobile.get().isEmpty()) View.INVISIBLE else View.VISIBLE
        }
    }
    val clearPassVisible = object : ObservableInt(pass) {
        override fun get(): Int {
            return if (pass.get().isEmpty()) View.INVISIBLE else View.VISIBLE
        }
    }

    fun clearPhone() {
        mobile.set("")
    }


    fun clearPass() {
        pass.set("")
    }

    /**
     * Both flags are always written, so each call overwrites the previous login type. The
     * encrypted password is saved only for a password login.
     */
    private fun saveLoginType(isPassLogin: Boolean = false, isWechatLogin: Boolean = false) {
        putMmkvBoolean("isPassLogin", isPassLogin)
        putMmkvBoolean("isWechatLogin", isWechatLogin)
        if (isPassLogin) {
            putMmkvString("account_pass", EncryptUtil.RSAEncrypt(pass.get(), RSA_PUBLIC_KEY))
        }
    }

    /**
     * The typed phone is stored as account_name and the response lists are copied into the cached
     * user data. If getUserData() returns null, the assignments are skipped and null is passed to
     * putMmkvObject.
     */
    fun saveToken(response: LoginResponse) {
        putMmkvString("account_name", mobile.get())
        putMmkvString("token", response.token)
        getUserData()?.instList = response.instList
        getUserData()?.studentList = response.studentList
        putMmkvObject("userData", getUserData())
    }

    /**
     * Clears both login flags, the saved password and the token, and empties the cached lists.
     * With the token empty, autoLogin goes straight to its error callback.
     */
    fun clearToken() {
        ALog.wToFile("ddd","clearToken")
        saveLoginType(false, false)
        putMmkvString("account_pass", "")
        putMmkvString("token", "")
        getUserData()?.instList = arrayListOf()
        getUserData()?.studentList = arrayListOf()
        putMmkvObject("userData", getUserData())
    }
}
