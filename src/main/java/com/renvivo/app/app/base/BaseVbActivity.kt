/*
 * Base for view-binding activities. It injects routed fields before the superclass onCreate, sets
 * up the titleBar view when the layout has one, and routes loading calls to the shared dialog
 * helpers. It also writes resume and stop events to the navigation log file. Restored instances
 * get no special handling, and this class does not implement the screen tracker.
 */
package com.renvivo.app.app.base

import android.os.Bundle
import android.view.View
import androidx.viewbinding.ViewBinding
import com.renvivo.app.R
import com.renvivo.app.app.ext.dismissLoadingDialog
import com.renvivo.app.app.ext.init
import com.renvivo.app.app.ext.showLoadingDialog
import com.renvivo.app.app.utils.log.ALog
import com.renvivo.base.activity.BaseVmVbActivity
import com.renvivo.base.viewmodel.BaseViewModel
import com.hjq.bar.TitleBar
import com.kingja.loadsir.core.LoadService
import com.therouter.TheRouter

@Suppress("UNCHECKED_CAST")
abstract class BaseVbActivity<VM : BaseViewModel, VB : ViewBinding> : BaseVmVbActivity<VM, VB>() {

    var loadSir:LoadService<Any>? = null
    var titleBar : TitleBar? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // This must run before super.onCreate so that the base setup already sees the injected
        // fields.
        TheRouter.inject(this)
        super.onCreate(savedInstanceState)
    }



    override fun initDataBind(): View? {
        val view=super.initDataBind()
        // This stays null if the layout has no titleBar view.
        titleBar=mBind.root.findViewById(R.id.titleBar)
        titleBar?.init()
        return view
    }

    /**
     * 显示加载框
     */
    override fun showLoading() {
        showLoading(null)
    }

    override fun showLoading(message: String?) {
        showLoadingDialog(this, msg=message)
    }

    /**
     * 隐藏加载框
     */
    override fun dismissLoading() {
        dismissLoadingDialog()
    }


    override fun createObserver() {

    }

    abstract override fun initView(savedInstanceState: Bundle?)

    override fun onResume() {
        super.onResume()
        // The full class name is logged so the navigation trail can be rebuilt from the file.
        ALog.dToFile("navigationLog","${javaClass.name} onResume")
    }

    override fun onStop() {
        super.onStop()
        ALog.dToFile("navigationLog","${javaClass.name} onStop")
    }

}
