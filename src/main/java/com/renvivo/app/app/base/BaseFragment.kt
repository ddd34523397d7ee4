/*
 * Base for data-binding fragments. It sets the lazy-load delay to 300 ms and gives empty defaults
 * for initData, lazyLoadData and createObserver. It shows the loading dialog through the shared
 * helpers, hides the soft keyboard on pause and reports its class name as the page URL.
 */
package com.renvivo.app.app.base

import android.os.Bundle
import androidx.databinding.ViewDataBinding
import com.renvivo.app.app.ext.dismissLoadingDialog
import com.renvivo.app.app.ext.hideSoftKeyboard
import com.renvivo.app.app.ext.showLoadingDialog
import com.renvivo.base.fragment.BaseVmDbFragment
import com.renvivo.base.viewmodel.BaseViewModel
import com.hina.analytics.IScreenAutoTracker
import com.kingja.loadsir.core.LoadService

@Suppress("UNCHECKED_CAST")
abstract class BaseFragment<VM : BaseViewModel, DB : ViewDataBinding> : BaseVmDbFragment<VM, DB>(),IScreenAutoTracker {

    //懒加载时间 毫秒
    override fun lazyLoadTime(): Long {
        return 300
    }

    override fun initData() {

    }
    override fun lazyLoadData() {}


    /**
     * 显示加载框
     */
    override fun showLoading() {
        showLoading(null)
    }

    override fun showLoading(message: String?) {
        // The fragment's context is nullable and is passed on unchecked.
        showLoadingDialog(context, msg=message)
    }

    /**
     * 隐藏加载框
     */
    override fun dismissLoading() {
        dismissLoadingDialog()
    }

    var loadSir:LoadService<Any>? = null

    override fun createObserver() {

    }

    abstract override fun initView(savedInstanceState: Bundle?)

    override fun onPause() {
        super.onPause()
        // Done on pause so the keyboard does not stay open after the page leaves the foreground.
        hideSoftKeyboard(activity)//把软键盘隐藏
    }

    override fun getPageUrl(): String {
        return javaClass.name
    }
}
