/*
 * A parent-side home page fragment that sets up no views of its own. Its only behaviour is to
 * supply custom page properties, built by HinaDataUtils from the labels "首页" and "时光".
 */
package com.renvivo.app.ui.home.parent.time

import android.os.Bundle

import com.renvivo.app.app.base.BaseFragment
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.databinding.FragmentParentTimeBinding
import com.renvivo.base.viewmodel.BaseViewModel

import org.json.JSONObject

/**
 * 家长版-时光
 */
class ParentTimeFragment : BaseFragment<BaseViewModel, FragmentParentTimeBinding>() {

    override fun initView(savedInstanceState: Bundle?) {}

    override fun getPageCustomProperties(): JSONObject = HinaDataUtils.getProperties("首页", "时光")

}
