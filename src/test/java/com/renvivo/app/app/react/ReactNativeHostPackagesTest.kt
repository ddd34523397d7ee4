package com.renvivo.app.app.react

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever.METADATA_KEY_DURATION
import android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT
import android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.BridgeReactContext
import com.facebook.react.bridge.JavaOnlyArray
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactBridge
import com.facebook.react.bridge.PromiseImpl
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.WritableMap
import com.facebook.react.internal.featureflags.ReactNativeFeatureFlagsForTests
import com.facebook.react.shell.MainReactPackage
import com.facebook.soloader.SoLoader
import com.renvivo.app.ParentOfCertifiedSchool
import com.renvivo.app.StartApp
import com.renvivo.app.StartedActivities
import com.renvivo.app.app.RenvivoApplication
import com.renvivo.app.app.appViewModel
import com.renvivo.app.app.react.ad.ATRewardedVideoRNSDKModuleV2
import com.renvivo.app.app.utils.JumpUtils
import com.renvivo.app.app.utils.getMmkvString
import com.renvivo.app.data.model.bean.DepartmentsResponse
import com.renvivo.app.ui.ApiLogin
import com.renvivo.app.ui.ReactNativeActivity
import com.renvivo.app.ui.ApiLogin.idleUntil
import com.renvivo.app.ui.moment.activity.FilterData
import com.renvivo.app.ui.moment.activity.MomentFilterActivity
import com.renvivo.app.ui.moment.activity.SetVisibleRangeActivity
import com.luck.picture.lib.PictureSelectorFragment
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity
import com.luck.picture.lib.entity.LocalMedia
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.util.ReflectionHelpers
import java.io.File
import java.time.Duration

/**
 * The React Native host's packages (the app's own after the autolinked list) build their modules and view managers
 * with a React context, as the host does before it loads the JS bundle (whose native runtime can't load on the JVM),
 * and the native methods answer JS through their Promise as their code says (the maps and arrays they build keep their native half in Java here).
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowNativeMaps.ReadableMapShadow::class, ShadowNativeMaps.WritableMapShadow::class,
    ShadowNativeMaps.ReadableArrayShadow::class, ShadowNativeMaps.WritableArrayShadow::class])
class ReactNativeHostPackagesTest {

    private lateinit var server: stubs.server.ApiServer

    @Before
    fun logIn() {
        server = ParentOfCertifiedSchool.start()
    }

    @After
    fun stopServer() = ApiLogin.stop(server)

    /** What a method hands JS through its Promise: the value it resolves (which the bridge's callback converts for JS), or "rejected <code>". */
    private fun answer(call: (Promise) -> Unit): Any? {
        val answers = mutableListOf<Any?>()
        call(object : PromiseImpl({ Arguments.fromJavaArgs(it); answers.add(it.firstOrNull()) }, null) {
            override fun reject(code: String?, message: String?, throwable: Throwable?, userInfo: WritableMap?) {
                answers.add("rejected $code")
            }
        })
        idleUntil { answers.isNotEmpty() }
        return answers.single()
    }

    @Test
    fun hostPackagesBuildTheirModulesAndTheirMethodsAnswerThroughTheirPromises() {
        SoLoader.setInTestMode()
        val app = ApplicationProvider.getApplicationContext<RenvivoApplication>()
        val packages = ReflectionHelpers.callInstanceMethod<List<ReactPackage>>(app.reactNativeHost, "getPackages")
        val context = BridgeReactContext(app)
        val own = packages.filter { it !is MainReactPackage }
        val modules = own.flatMap { it.createNativeModules(context) }.associateBy { it.name }
        own.forEach { it.createViewManagers(context) }
        assertEquals(listOf("CustomNativePackage", "RNAndroidURIPathPackage", "MultipleImagePickerPackage", "VisibleRangePackage", "ATReactNativeBridgePackage"),
            own.map { it.javaClass.simpleName })

        val native = modules.getValue("NativeMethods") as NativeJavaModule
        assertEquals(true, answer { native.areNotificationsEnabled(it) })
        val device = answer { native.getDeviceInfo(it) } as ReadableMap
        assertEquals(listOf("3", getMmkvString("token")), listOf(device.getString("App-Type"), device.getString("Authorization")))
        val user = answer { native.getUserInfo(it) } as ReadableMap
        assertEquals(listOf(appViewModel.userLiveData.value!!.studentInfo!!.studentID, "1", "13800000002"),
            listOf(user.getString("studentId"), user.getString("userRole"), user.getString("mobile")))
        val photo = File(app.cacheDir, "rn-photo.png").apply {
            outputStream().use { Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        assertNull(answer { native.checkFace(photo.path, it) }) // no face in a blank photo
        val compressed = answer { native.imageCompress(photo.path, 0, it) } as String
        val uploaded = answer { native.uploadFile("moment", compressed, true, it) } as ReadableMap
        assertEquals("success", uploaded.getString("result"))
        assertFalse(File(compressed).exists()) // deleted once uploaded, as asked
        assertEquals("fail", (answer { native.uploadFile("moment", compressed, false, it) } as ReadableMap).getString("result"))

        val visibleRange = modules.getValue("VisibleRangeSelector") as VisibleRangeModule
        assertEquals("rejected E_ACTIVITY_DOES_NOT_EXIST", answer { visibleRange.openSelectVisibleRange(null, it) })
        // from JS's page the range page opens; the classes it returns come back to JS as [{scope, viewUsers, viewUsersStr}]
        ApiLogin.routes("app/moment/visibleRange")
        val page = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        context.onHostResume(page)
        // a video under 10 MB is copied as it is, with its facts read from it
        val video = File(app.cacheDir, "rn-video.mp4").apply { writeBytes(ByteArray(2048) { it.toByte() }) }
        mapOf(METADATA_KEY_DURATION to "5200", METADATA_KEY_VIDEO_WIDTH to "1280", METADATA_KEY_VIDEO_HEIGHT to "720")
            .forEach { (key, value) -> ShadowMediaMetadataRetriever.addMetadata(video.path, key, value) }
        val copied = answer { native.videoCompress(video.path, it) } as ReadableMap
        assertEquals(listOf("success", 2048.0, 5.0, 1.0), listOf("result", "fileSize", "duration", "videoPlayType").map { copied.toHashMap()[it] })
        assertEquals(video.readBytes().toList(), File(copied.getString("filePath")!!).readBytes().toList())
        assertEquals("fail", (answer { native.videoCompress(File(app.cacheDir, "none.mp4").path, it) } as ReadableMap).getString("result"))
        // the parent's order, paid from JS's page: its pay parameters from the server go to WeChat, not installed here: unpaid
        assertEquals(false, answer { native.pay(1, "O5001W", it) })
        val range = answer {
            visibleRange.openSelectVisibleRange(null, it)
            assertEquals(SetVisibleRangeActivity::class.java.name, StartedActivities.next()!!.component!!.className)
            val chosen = FilterData(arrayListOf(DepartmentsResponse(id = "11", name = "Sunflower"), DepartmentsResponse(id = "12", name = "Rose")),
                chooseType = MomentFilterActivity.Type.TYPE_CHOOSE_CLASSES)
            context.onActivityResult(page, 1003, Activity.RESULT_OK, Intent().putExtra("visibleRange", chosen))
        } as ReadableArray
        assertEquals(listOf("Sunflower,Rose", listOf("11", "12")), range.getMap(0).let { listOf(it.getString("viewUsersStr"), it.getArray("viewUsers")!!.toArrayList()) })
        // the picker opens over JS's page; in single mode a photo taken there comes back to JS at once as [{realPath, type, ...}]
        val picker = modules.getValue("MultipleImagePicker") as MultipleImagePickerModule
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the picker opens once per 600 ms of the clock, which starts near 0 here
        val picked = answer {
            picker.openPicker(JavaOnlyMap.of("singleSelectedMode", true), it)
            val selector = Robolectric.buildActivity(PictureSelectorSupporterActivity::class.java, StartedActivities.next()).setup().get()
            (selector.supportFragmentManager.findFragmentByTag(PictureSelectorFragment.TAG) as PictureSelectorFragment)
                .dispatchCameraMediaResult(LocalMedia.generateLocalMedia(app, photo.path))
        } as ReadableArray
        assertEquals(listOf(photo.path, "image"), picked.getMap(0).let { listOf(it.getString("realPath"), it.getString("type")) })
        val rewardVideo = modules.getValue("ATRewardedVideoRNModule") as ATRewardedVideoRNSDKModuleV2
        assertEquals(false, answer { rewardVideo.hasAdReady("b_rn_video", it) }) // none loaded for the placement
        assertEquals("", answer { rewardVideo.checkAdStatus("b_rn_video", it) })
        // reopened from JS with the classes chosen last time, the range page opens again
        visibleRange.openSelectVisibleRange(JavaOnlyMap.of("lastScope", 1, "lastViewUsers", JavaOnlyArray.of("11", "12"), "lastViewUsersStr", "Sunflower,Rose"), PromiseImpl(null, null))
        assertEquals(SetVisibleRangeActivity::class.java.name, StartedActivities.next()!!.component!!.className)
    }

    /** A jump to a React Native stack (the campus tab's sign-in) opens ReactNativeActivity, which hands JS the stack's route at its start. */
    @Test
    fun aJumpToAStackOpensTheReactNativePageOnItsRoute() {
        SoLoader.setInTestMode()
        ReactNativeFeatureFlagsForTests.setUp()
        // the maps' static start (in an earlier test) marks the native bridge loaded, which sends the page's start markers to it
        ReflectionHelpers.setStaticField(ReactBridge::class.java, "sDidInit", false)
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        JumpUtils.rnSignIn(host)
        val page = Robolectric.buildActivity(ReactNativeActivity::class.java, StartedActivities.next()).setup().get()
        assertEquals("PointStack?initialRoute=ParentsTaskScreen", page.routerPath)
    }
    /** JS's share opens the share sheet over the page: BasePopup finds the page through its initializer, which the start runner creates from the manifest as the process does. */
    @Test
    fun aShareFromJsOpensTheShareSheetOnAFreshStart() {
        val app = ApplicationProvider.getApplicationContext<RenvivoApplication>()
        // WorkManager's instance is static: one an earlier test started would make the manifest's initializer refuse to start it
        ReflectionHelpers.setStaticField(androidx.work.impl.WorkManagerImpl::class.java, "sDefaultInstance", null)
        ReflectionHelpers.setStaticField(androidx.work.impl.WorkManagerImpl::class.java, "sDelegatedInstance", null)
        StartApp.createManifestProviders(app)
        val started = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        val context = BridgeReactContext(app).apply { onHostResume(started.get()) }
        NativeJavaModule(context).share(JavaOnlyMap.of("type", 0, "title", "Sports day", "description", "Photos", "thumbImage", "", "url", "https://sunflower.example/"))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(ApiLogin.inWindows<android.view.View>(com.renvivo.app.R.id.tvLink).isShown)
        // the app leaves the screen: the process lifecycle the providers started (static) is stopped for the tests after this one
        started.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }
}
