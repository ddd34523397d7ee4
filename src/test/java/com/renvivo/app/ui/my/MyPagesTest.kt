/*
 * Exercises the parent's setup, security, feedback and message pages on Robolectric against a stub
 * server, with each test starting logged in as the parent and with the account name stored. A page
 * is reached as a user reaches it: a tap records an Intent, started() takes the next one from
 * StartedActivities and builds the activity it names, and bind() reads that activity's view
 * binding. Server effects are checked through apiService calls or server helpers such as
 * lastSmsCode and publishRelease, and UI effects through toasts, windows found by ApiLogin and the
 * shown TextViews collected by texts().
 */
package com.renvivo.app.ui.my

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.Utils
import com.renvivo.app.R
import com.renvivo.app.StartedActivities
import com.renvivo.app.app.ext.createParams
import com.renvivo.app.app.ext.getImageCacheDir
import com.renvivo.app.app.react.ShadowNativeMaps
import com.renvivo.app.app.network.apiService
import com.renvivo.app.app.ext.isLogin
import com.renvivo.app.app.utils.getMmkvString
import com.renvivo.app.app.utils.putMmkvString
import com.renvivo.app.databinding.ActivityChangePasswordBinding
import com.renvivo.app.databinding.ActivityMyAboutUsBinding
import com.renvivo.app.databinding.ActivityMyAccountSecurityBinding
import com.renvivo.app.databinding.ActivityMyClearCacheBinding
import com.renvivo.app.databinding.ActivityMyFeedbackBinding
import com.renvivo.app.databinding.ActivityMyFeedbackDetailBinding
import com.renvivo.app.databinding.ActivityMySetupBinding
import com.renvivo.app.databinding.ActivityAccountLogoutBinding
import com.renvivo.app.databinding.ActivityMyChangePhoneBinding
import com.renvivo.app.databinding.ActivityMyMsgSubscribeBinding
import com.renvivo.app.databinding.ActivityMyPermissionSetBinding
import com.renvivo.app.ui.login.SmsVerificationActivity
import com.kyleduo.switchbutton.SwitchButton
import com.facebook.soloader.SoLoader
import com.luck.picture.lib.PictureSelectorFragment
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.utils.DoubleUtils
import com.renvivo.app.ui.ApiLogin
import com.renvivo.app.ui.login.LoginActivity
import com.renvivo.app.ui.login.LoginPassActivity
import com.renvivo.app.ui.msg.fragment.ParentMessageFragment
import com.renvivo.base.activity.BaseVmVbActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import java.io.File

/** The parent's setup pages (about us and the update check, clear cache, account security), feedback and messages, each opened as its caller opens it, with the server's data. */
@RunWith(RobolectricTestRunner::class)
class MyPagesTest {
    /**
     * Started fresh in start and passed to stop; tests also read its file URLs, the last SMS code
     * it sent and publish releases to it.
     */
    private lateinit var server: stubs.server.ApiServer

    @Before
    fun start() {
        server = ApiLogin.start()
        // Logging in first stores the token that later API calls and pages use.
        ApiLogin.login("13800000002")
        // The account security page shows this value as the phone number, and the phone-change
        // test expects it to be replaced by the new number.
        putMmkvString("account_name", "13800000002")
    }

    @After
    fun stop() = ApiLogin.stop(server)

    /** The page the last tap started. */
    private fun started(): Activity {
        var intent: Intent? = null
        // Polls until a tap has recorded an Intent; if none ever comes, intent stays null and the
        // !! below throws.
        ApiLogin.idleUntil { StartedActivities.next().also { intent = it } != null }
        // Class.forName yields Class<*>; the cast is unchecked and holds because every started
        // component here is an Activity.
        @Suppress("UNCHECKED_CAST")
        return Robolectric.buildActivity(Class.forName(intent!!.component!!.className) as Class<Activity>, intent).setup().get()
    }

    @Suppress("UNCHECKED_CAST")
    private fun <B> bind(page: Activity): B = (page as BaseVmVbActivity<*, *>).mBind as B

    private fun texts(page: Activity, id: Int) =
        ApiLogin.find(page.window.decorView) { it.id == id && it.isShown }.map { (it as TextView).text.toString() }

    @Test
    fun aboutUsFromSetupOffersTheReleasePublishedForTheSchool() {
        val setup = bind<ActivityMySetupBinding>(ApiLogin.open("app/my/setup"))
        ApiLogin.click(setup.llAboutUs)
        val page = started()
        val about = bind<ActivityMyAboutUsBinding>(page)
        // The page shows the installed version name prefixed with "V".
        assertEquals("V" + AppUtils.getAppVersionName(), about.tvVersionName.text.toString())

        // Reset so the toast read next can only come from this click.
        ShadowToast.reset()
        ApiLogin.click(about.clUpdate)
        ApiLogin.idleUntil { ShadowToast.getTextOfLatestToast() != null }
        // With no release published yet, the check reports that the installed version is the
        // latest.
        assertEquals(page.getString(R.string.update_version_last_version), ShadowToast.getTextOfLatestToast())

        // The release carries update text, a package URL on the stub and one update scope;
        // checking again should now show that text.
        server.publishRelease("""{"settingId": 9, "version": "9.0.0", "type": 1, "androidParentUpdateContent": "Faster photo uploads",
            "androidParentUpdatePackage": "${server.baseUrl()}files/app.apk", "appUpdateScopes": [{"scopeId": 1001}]}""")
        ApiLogin.click(about.clUpdate)
        // Returns null while no window holds tvContent yet, so the wait can keep polling instead
        // of failing.
        fun prompt() = runCatching { ApiLogin.inWindows<TextView>(R.id.tvContent).text.toString() }.getOrNull()
        ApiLogin.idleUntil { prompt() == "Faster photo uploads" }
        assertEquals("Faster photo uploads", prompt())
    }

    @Test
    fun clearCacheFromSetupEmptiesTheImageCache() {
        val setup = bind<ActivityMySetupBinding>(ApiLogin.open("app/my/setup"))
        // 2048 bytes in the image cache show as "2.0KB"; after clearing, the size reads "0B" and
        // the progress bar 0.
        File(getImageCacheDir(), "photo.jpg").writeBytes(ByteArray(2048))
        ApiLogin.click(setup.llClearCache)
        val cache = bind<ActivityMyClearCacheBinding>(started())
        assertEquals("2.0KB", cache.tvImageCache.text.toString())
        ApiLogin.click(cache.llTotalCache)
        // The cache is cleared only after the confirmation dialog's positive button.
        ApiLogin.click(ApiLogin.inWindows(R.id.tvPositive))
        // Checked straight after the confirm click, with no wait in between.
        assertEquals("0B", cache.tvImageCache.text.toString())
        assertEquals(0, cache.pbCache.progress)
    }

    @Test
    fun passwordChangedFromAccountSecurityWithTheSmsCodeLogsInNoMore() {
        val setup = bind<ActivityMySetupBinding>(ApiLogin.open("app/my/setup"))
        ApiLogin.click(setup.llAccountSecurity)
        val security = bind<ActivityMyAccountSecurityBinding>(started())
        assertEquals("13800000002", security.tvPhone.text.toString())

        // the code goes out once the dialog is confirmed, then the change page opens
        ApiLogin.click(security.clChangePwd)
        // Confirming the dialog sends the SMS code and then opens the change page.
        ApiLogin.click(ApiLogin.inWindows(R.id.tvPositive))
        val change = bind<ActivityChangePasswordBinding>(started())
        // A code the stub did not send, so the server must refuse the change.
        change.etCode.setText("000000")
        change.etPass.setText("abc12345")
        ShadowToast.reset()
        ApiLogin.click(change.btnLogin)
        ApiLogin.idleUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("wrong verification code", ShadowToast.getTextOfLatestToast())
        // A refused code must not move on to another page.
        assertNull(StartedActivities.next())

        // The code the stub actually sent to this number.
        change.etCode.setText(server.lastSmsCode("13800000002"))
        ApiLogin.click(change.btnLogin)
        var login: Intent? = null
        ApiLogin.idleUntil { StartedActivities.next().also { login = it } != null }
        // A successful change sends the user back to the password login page.
        assertEquals(LoginPassActivity::class.java.name, login!!.component!!.className)
        // the old password no longer logs in
        assertTrue(runCatching { runBlocking { apiService.tokens(createParams("mobile" to "13800000002", "password" to "123456")) } }.isFailure)
    }

    @Test
    @Config(shadows = [ShadowNativeMaps.ReadableMapShadow::class, ShadowNativeMaps.WritableMapShadow::class,
        ShadowNativeMaps.ReadableArrayShadow::class, ShadowNativeMaps.WritableArrayShadow::class])
    fun feedbackWithAPhotoShowsInTheListAndItsDetail() {
        // Test mode keeps SoLoader from loading native libraries, which the JVM cannot do.
        SoLoader.setInTestMode() // the picker's result also builds React Native's array (see ShadowNativeMaps)
        // setup lists feedback in the teacher app only (SetupActivity): in this parent build the list opens by its route
        val list = ApiLogin.open("app/my/feedbackList", "isQuickly" to false)
        // The add button opens the feedback form as the next started page.
        ApiLogin.click(list.findViewById(R.id.ivAdd))
        val form = started()
        val feedback = bind<ActivityMyFeedbackBinding>(form)
        // Choosing the function kind and its first option, plus text, is enough to enable submit,
        // as asserted next.
        ApiLogin.tap(feedback.scFunction)
        (feedback.flFunction.getChildAt(0) as RadioButton).isChecked = true
        feedback.et.setText("The camera page stays black")
        assertTrue(feedback.btnSubmit.isEnabled)
        // the add slot opens the picker; a photo taken there and confirmed joins the grid after the slot
        val photo = File(form.filesDir, "black.jpg").apply {
            outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        }
        // Before any pick the grid holds only the add slot, hence one child.
        ApiLogin.idleUntil { feedback.rv.childCount == 1 }
        // The picker's double-tap filter keeps its last tap time in a static field that survives
        // between tests; zeroing it keeps the next tap from being dropped as a repeat.
        fun pickerTapsFree() = ReflectionHelpers.setStaticField(DoubleUtils::class.java, "lastClickTime", 0L) // its static filter outlives tests
        pickerTapsFree()
        ApiLogin.click(feedback.rv.getChildAt(0))
        // The picker is built from the Intent the add slot started, and a photo taken with its
        // camera is fed to its fragment as a camera result.
        val selector = Robolectric.buildActivity(PictureSelectorSupporterActivity::class.java, StartedActivities.next()).setup().get()
        (selector.supportFragmentManager.findFragmentByTag(PictureSelectorFragment.TAG) as PictureSelectorFragment)
            .dispatchCameraMediaResult(LocalMedia.generateLocalMedia(form, photo.path))
        // The pick reaches the form only once the picker's complete button confirms it.
        ApiLogin.tap(selector.findViewById<View>(com.luck.picture.lib.R.id.ps_complete_select))
        // Two items: the add slot plus the one picked photo.
        ApiLogin.idleUntil { feedback.rv.adapter!!.itemCount == 2 }
        pickerTapsFree()
        assertEquals(2, feedback.rv.adapter!!.itemCount)
        ApiLogin.tap(feedback.btnSubmit)
        // Submitting closes the form once the upload and the post succeed.
        ApiLogin.idleUntil { form.isFinishing }
        assertTrue(form.isFinishing)

        // A newly opened list fetches from the server, so the row proves the feedback was stored
        // there, not only shown locally.
        val again = ApiLogin.open("app/my/feedbackList", "isQuickly" to false)
        ApiLogin.idleUntil { texts(again, R.id.tvContent) == listOf("The camera page stays black") }
        assertEquals(listOf("The camera page stays black"), texts(again, R.id.tvContent))
        ApiLogin.click(again.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv).getChildAt(0))
        val detail = started()
        ApiLogin.idleUntil { texts(detail, R.id.tvContent) == listOf("The camera page stays black") }
        assertEquals(listOf("The camera page stays black"), texts(detail, R.id.tvContent))
        // the photo was uploaded and the feedback names where the server serves it: a JPEG, shown in the detail's grid
        val images = runBlocking { apiService.getFeedbackList(1) }.data.single().images
        // Bytes FF D8 open every JPEG file, so the served file is the uploaded photo and not an
        // error page.
        assertEquals(listOf(0xFF.toByte(), 0xD8.toByte()), java.net.URL(images.single()).readBytes().take(2))
        // The detail grid shows the one photo and no add slot.
        assertEquals(1, bind<ActivityMyFeedbackDetailBinding>(detail).rv.adapter!!.itemCount)
    }

    @Test
    fun aFunctionKindChosenBeforeSwitchingToImprovementIsNotSentWithIt() {
        val list = ApiLogin.open("app/my/feedbackList", "isQuickly" to false)
        ApiLogin.click(list.findViewById(R.id.ivAdd))
        val feedback = bind<ActivityMyFeedbackBinding>(started())
        ApiLogin.tap(feedback.scFunction)
        (feedback.flFunction.getChildAt(0) as RadioButton).isChecked = true
        feedback.et.setText("The camera page stays black")
        // an improvement takes one of its own kinds before it can be sent
        ApiLogin.tap(feedback.scImprove)
        assertFalse(feedback.btnSubmit.isEnabled)
    }

    @Test
    fun aClassMomentArrivesInTheMessageTabAndItsCategoryList() {
        ApiLogin.login("13800000001")
        // Published without a scope, unlike the other tests' moments.
        runBlocking { apiService.publishMoment(createParams("content" to "Sports day photos")) }
        ApiLogin.login("13800000002")

        Utils.init(ApplicationProvider.getApplicationContext()) // the tab's rows open pages through the top activity
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // commitNow attaches the fragment's views at once, so the waits below can search them.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, ParentMessageFragment()).commitNow()
        ApiLogin.idleUntil { texts(host, R.id.tvTitle).contains("Moments") }
        // the category with the new message, then the chats row
        assertEquals(listOf("Moments", host.getString(R.string.message_item_im_title)), texts(host, R.id.tvTitle))
        // One unread message, from the single moment.
        assertEquals(listOf("1"), texts(host, R.id.tvUnreadNumber))
        assertTrue(texts(host, R.id.tvTime).first().matches(Regex("\\d\\d-\\d\\d \\d\\d:\\d\\d"))) // the last message's time, as a reader reads it

        // The first row is the moments category and opens its message list.
        ApiLogin.click(host.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv).getChildAt(0))
        val list = started()
        ApiLogin.idleUntil { texts(list, R.id.tvBizContent) == listOf("Sports day photos") }
        assertEquals(listOf("Sports day photos"), texts(list, R.id.tvBizContent))
        // The sender's name comes from the publishing account's data on the stub.
        assertEquals(listOf("Li Hua"), texts(list, R.id.tvName))
    }

    @Test
    fun phoneChangedWithTheNewNumbersSmsCodeLogsInWithTheNewNumber() {
        val security = bind<ActivityMyAccountSecurityBinding>(ApiLogin.open("app/my/accountSecurity"))
        ApiLogin.click(security.clChangePhone)
        val change = bind<ActivityMyChangePhoneBinding>(started())
        ShadowToast.reset()
        change.etPhone.setText("13800000002") // the current number is refused before any request
        ApiLogin.click(change.btnSend)
        // Checked without waiting, since the refusal happens before any request.
        assertEquals(security.root.context.getString(R.string.duplicate_phone), ShadowToast.getTextOfLatestToast())

        change.etPhone.setText("13900000009")
        ApiLogin.click(change.btnSend)
        // The send opens the SMS page; filling in the code is enough for it to verify and move on,
        // with no submit tap.
        val sms = started() as SmsVerificationActivity
        sms.mBind.etCode.setText(server.lastSmsCode("13900000009"))
        var login: Intent? = null
        ApiLogin.idleUntil { StartedActivities.next().also { login = it } != null }
        assertEquals(LoginPassActivity::class.java.name, login!!.component!!.className)
        // After the change the stored account name is the new number.
        assertEquals("13900000009", com.renvivo.app.app.utils.getMmkvString("account_name"))
        // The new number logs in with the unchanged password, while the old one is refused below.
        runBlocking { apiService.tokens(createParams("mobile" to "13900000009", "password" to "123456")) }
        assertTrue(runCatching { runBlocking { apiService.tokens(createParams("mobile" to "13800000002", "password" to "123456")) } }.isFailure)
    }

    @Test
    fun privacySettingsShowThePermissionsAndDeletionWaitsForTheAgreement() {
        val security = bind<ActivityMyAccountSecurityBinding>(ApiLogin.open("app/my/accountSecurity"))
        ApiLogin.click(security.clPrivacySet)
        val privacy = started()
        val permissions = bind<ActivityMyPermissionSetBinding>(privacy)
        // Before the grant the camera row shows the to-open label.
        assertEquals(privacy.getString(R.string.to_open), permissions.tvCameraState.text.toString())
        ApiLogin.click(permissions.clCameraPermission) // the system's settings page of the app
        assertTrue(StartedActivities.next() != null)
        org.robolectric.Shadows.shadowOf(privacy.application).grantPermissions(android.Manifest.permission.CAMERA)
        // Rebuilt from the same Intent so the page reads the permission state anew after the
        // grant.
        val granted = bind<ActivityMyPermissionSetBinding>(Robolectric.buildActivity(privacy.javaClass, privacy.intent).setup().get())
        assertEquals(privacy.getString(R.string.opened), granted.tvCameraState.text.toString())

        // The security page is still live from its earlier open, so its delete row can be tapped
        // again.
        ApiLogin.click(security.clDelAccount)
        val delete = started()
        val logout = bind<ActivityAccountLogoutBinding>(delete)
        ShadowToast.reset()
        ApiLogin.click(logout.tvLogout)
        // A tap before the agreement is checked only shows this toast and does not delete.
        assertEquals("请先阅读并同意注销协议", ShadowToast.getTextOfLatestToast())
        ApiLogin.click(logout.ivAgree)
        ApiLogin.click(logout.tvLogout)
        // With the agreement checked, logout and the dialog's confirm delete the account, show the
        // success toast and finish the page.
        ApiLogin.click(ApiLogin.inWindows(R.id.tvPositive))
        assertEquals("账号已注销", ShadowToast.getTextOfLatestToast())
        assertTrue(delete.isFinishing)
    }

    @Test
    fun aSubscriptionSwitchedOffStaysOff() {
        // the page lists the categories again when the IM account's state comes: the last list has its row
        com.renvivo.app.app.appViewModel.imUserData.value = null
        val setup = bind<ActivityMySetupBinding>(ApiLogin.open("app/my/setup"))
        ApiLogin.click(setup.llMsgSubscribe)
        val page = started()
        fun names() = texts(page, R.id.tvName)
        // Expected in this order: three categories from the server, then the chats row.
        val all = listOf("Moments", "Notices", "Camera service", page.getString(R.string.im_push_msg_subscribe))
        // Reads WindowManagerGlobal's private window list by reflection, so a loading popup in its
        // own window is found too.
        fun loading() = org.robolectric.util.ReflectionHelpers.getField<List<View>>(android.view.WindowManagerGlobal.getInstance(), "mViews")
                .any { w -> ApiLogin.find(w) { it.id == R.id.llLoading && it.isShown }.isNotEmpty() }
        ApiLogin.idleUntil { names() == all && !loading() }
        assertEquals(all, names())
        assertFalse("the loading popup stays up once the rows have loaded", loading())
        // Row 1 is Notices, which starts switched on.
        val notices = bind<ActivityMyMsgSubscribeBinding>(page).rv.getChildAt(1).findViewById<SwitchButton>(R.id.sbStatus)
        assertTrue(notices.isChecked)
        ApiLogin.tap(notices)
        // The switch is saved on the server: entry 1 of the push config turns to status 0.
        ApiLogin.idleUntil { runBlocking { apiService.getPushConfig() }.config!![1].status == 0 }
        // the chats' row mutes the parent's IM account on the server
        ApiLogin.tap(bind<ActivityMyMsgSubscribeBinding>(page).rv.getChildAt(3).findViewById<SwitchButton>(R.id.sbStatus))
        // Muting goes through the server and comes back in the shared IM user state.
        ApiLogin.idleUntil { com.renvivo.app.app.appViewModel.imUserData.value?.isMuted == 1 }

        val again = bind<ActivityMyMsgSubscribeBinding>(ApiLogin.open("app/my/msgSubscribe"))
        ApiLogin.idleUntil { again.rv.childCount == 4 }
        // A reopened page loads from the server: Notices (row 1) and chats (row 3) stay off, the
        // others on.
        assertEquals(listOf(true, false, true, false), (0 until 4).map { again.rv.getChildAt(it).findViewById<SwitchButton>(R.id.sbStatus).isChecked })

        // notifications on earned the page's flowers: system messages list them under their kind's title
        val messages = ApiLogin.open("app/message/systemList")
        // Turning notifications on earned flowers, which show in the system message list.
        ApiLogin.idleUntil { texts(messages, R.id.tvTitle).isNotEmpty() }
        assertEquals(listOf(messages.getString(R.string.system_message_title_flower)), texts(messages, R.id.tvTitle))
        assertEquals(listOf("You earned 1 flower: Turn on notifications"), texts(messages, R.id.tvContent))
    }

    @Test
    fun logoutFromSetupEndsTheSessionOnTheServerAndOpensTheLogin() {
        // Kept so that, after logging out, the old token can be sent again to test the server's
        // session.
        val token = getMmkvString("token")
        val setup = bind<ActivityMySetupBinding>(ApiLogin.open("app/my/setup"))
        ApiLogin.click(setup.tvLogout)
        ApiLogin.click(ApiLogin.inWindows(R.id.tvPositive))
        assertEquals(LoginActivity::class.java, started().javaClass)
        // The logout also clears the local login state.
        assertFalse(isLogin())
        putMmkvString("token", token)
        // The restored old token now gets HTTP 401, so the session was ended on the server and not
        // only on the device.
        assertEquals(401, (runCatching { runBlocking { apiService.getAccountInfo() } }.exceptionOrNull() as retrofit2.HttpException).code())
    }
}
