/*
 * Runs a BaseVmVbActivity subclass under Robolectric. The base class takes its binding from the
 * second type argument and puts that binding's root as the content view. It builds the view model
 * named by the first type argument and calls initView before createObserver. It passes the view
 * model's loadingChange show and dismiss events to showLoading and dismissLoading. A second part
 * checks that an EventLiveData delivers to an observer only what is posted after it registers.
 */
package com.renvivo.base

import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import com.renvivo.base.activity.BaseVmVbActivity
import com.renvivo.base.callback.livedata.event.EventLiveData
import com.renvivo.base.viewmodel.BaseViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A screen on BaseVmVbActivity: binding and view model come from its type arguments, loading events reach it once. */
@RunWith(RobolectricTestRunner::class)
class BaseVmActivityTest {

    class UploadViewModel : BaseViewModel()

    class PageBinding(private val root: FrameLayout) : ViewBinding {
        override fun getRoot() = root

        companion object {
            @JvmStatic
            fun inflate(inflater: LayoutInflater) = PageBinding(FrameLayout(inflater.context))
        }
    }

    class PageActivity : BaseVmVbActivity<UploadViewModel, PageBinding>() {
        /**
         * Each override appends its own entry, so one list shows both which hooks ran and the
         * order they ran in.
         */
        val calls = mutableListOf<String>()
        override fun initView(savedInstanceState: Bundle?) {
            calls += "initView"
        }
        override fun createObserver() {
            calls += "createObserver"
        }
        override fun showLoading(message: String?) {
            calls += "show $message"
        }
        override fun dismissLoading() {
            calls += "dismiss"
        }
    }

    @Test
    fun loadingEventsOfTheViewModelShowAndDismissTheDialog() {
        val activity = Robolectric.buildActivity(PageActivity::class.java).setup().get()
        assertSame(activity.mBind.root, activity.findViewById<FrameLayout>(android.R.id.content).getChildAt(0))

        // postValue only queues the value on the main looper, so nothing reaches the activity
        // until the idle below; the two values go to separate LiveData, so neither replaces the
        // other.
        activity.mViewModel.loadingChange.showDialog.postValue("uploading")
        activity.mViewModel.loadingChange.dismissDialog.postValue(false)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("initView", "createObserver", "show uploading", "dismiss"), activity.calls)

        // an app-wide event sent before a screen observes it is not replayed to that screen
        val homeNavHidden = EventLiveData(true)
        val seen = mutableListOf<Boolean>()
        // The observer is registered after the EventLiveData was built with true, so only values
        // posted from here on may reach it.
        homeNavHidden.observe(activity) { seen += it }
        homeNavHidden.postValue(false)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(false), seen)
    }
}
