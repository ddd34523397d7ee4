/*
 * Base for data-binding activities. It injects routed fields before the superclass onCreate, finds
 * and sets up the title bar once the binding is inflated, and sends loading show and hide calls to
 * the shared dialog helpers. It logs resume and stop to the navigation log file. When restored
 * from saved state, IM pages close themselves and all others refetch the IM config.
 */
package com.renvivo.app.app.base

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.databinding.ViewDataBinding
import com.renvivo.app.R
import com.renvivo.app.app.appViewModel
import com.renvivo.app.app.ext.dismissLoadingDialog
import com.renvivo.app.app.ext.init
import com.renvivo.app.app.ext.showLoadingDialog
import com.renvivo.app.app.utils.log.ALog
import com.renvivo.base.activity.BaseVmDbActivity
import com.renvivo.base.viewmodel.BaseViewModel
import com.hina.analytics.IScreenAutoTracker
import com.hjq.bar.TitleBar
import com.kingja.loadsir.core.LoadService
import com.therouter.TheRouter

@Suppress("UNCHECKED_CAST")
abstract class BaseActivity<VM : BaseViewModel, DB : ViewDataBinding> : BaseVmDbActivity<VM, DB>() ,IScreenAutoTracker{

    var loadSir:LoadService<Any>? = null
    var titleBar : TitleBar? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate, so any setup done there already sees the injected
        // fields.
        TheRouter.inject(this)
        super.onCreate(savedInstanceState)
        // A non-null bundle means the activity is being rebuilt from saved state, not opened
        // fresh.
        if (savedInstanceState != null) {
            Log.e("BaseActivity", "${this.javaClass.simpleName} is Destroyed")
            //IM 页面被系统回收后重建时直接关闭
            if(javaClass.name.startsWith("com.renvivo.app.ui.im.")){
                finish()
                // Returning here skips the IM config request for pages that have just been closed.
                return
            }
            //重新请求 IM 配置
            appViewModel.getImConfig()
        }
    }

    override fun initDataBind(): View? {
        val view=super.initDataBind()
        // This is null when the layout has no titleBar view, and init is then skipped.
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
        ALog.dToFile("navigationLog","${javaClass.name} onResume")
    }

    override fun onStop() {
        super.onStop()
        ALog.dToFile("navigationLog","${javaClass.name} onStop")
    }

    /**
     * The analytics page URL is the full class name of the concrete activity.
     */
    override fun getPageUrl(): String {
        return javaClass.name
    }
}
