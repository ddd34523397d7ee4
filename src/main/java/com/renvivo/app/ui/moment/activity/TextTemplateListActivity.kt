/*
 * Shows text template categories as tabs, each with its own list page, and hands the template the
 * user picks back to the calling screen. initView wraps the container in a load-state service and
 * requests the categories. When categoryData emits, createObserver switches to the success state
 * and builds the tabs and pages. onClickTemplate returns the chosen template as the activity
 * result and closes the screen.
 */
package com.renvivo.app.ui.moment.activity

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.renvivo.app.R
import com.renvivo.app.app.base.BaseActivity
import com.renvivo.app.app.ext.bindViewPager2
import com.renvivo.app.app.ext.init
import com.renvivo.app.app.ext.loadServiceInit
import com.renvivo.app.app.ext.showError
import com.renvivo.app.app.ext.showLoading
import com.renvivo.app.app.utils.HinaDataUtils
import com.renvivo.app.data.model.bean.TextTemplate
import com.renvivo.app.data.model.bean.TextTemplateCategory
import com.renvivo.app.databinding.ActivityMomentTextTemplateListBinding
import com.renvivo.app.ui.moment.fragment.TextTemplateListFragment
import com.renvivo.app.ui.moment.viewmodel.TextTemplateViewModel
import com.kingja.loadsir.core.LoadService
import org.json.JSONException
import org.json.JSONObject

class TextTemplateListActivity : BaseActivity<TextTemplateViewModel, ActivityMomentTextTemplateListBinding>(),
    OnClickTextTemplateCallback {
    
    /**
     * Assigned in initView before initData runs, so every later showLoading or showError call
     * finds it set.
     */
    lateinit var loadsir: LoadService<Any>
    private val mFragmentList = ArrayList<Fragment>()

    override fun initView(savedInstanceState: Bundle?) {
        mBind.titleBar.bar.setTitle(getString(R.string.add_template))
        // The retry block repeats the same request as initData, so the user can reload after an
        // error.
        loadsir = mBind.llContainer.loadServiceInit {
            loadsir.showLoading()
            mViewModel.getCategoryList {
                loadsir.showError()
            }
        }
        initData()
    }

    private fun initData() {
        loadsir.showLoading()
        // Only the failure path is handled here; the categories arrive through the categoryData
        // observer in createObserver.
        mViewModel.getCategoryList {
            loadsir.showError()
        }
    }

    private fun setupViewPager() {
        val titles = ArrayList<String>()
        // A null value adds no tabs or pages.
        mViewModel.categoryData.value?.forEach { category: TextTemplateCategory ->
            titles.add(category.name)
            // Fragments are added in the same order as titles, so tab i always shows the page for
            // category i.
            mFragmentList.add(TextTemplateListFragment.newInstance(category.categoryId))
        }
        mBind.indicator.bindViewPager2(mBind.viewPager, titles)
        mBind.viewPager.init(this, mFragmentList)
    }

    override fun createObserver() {
        mViewModel.categoryData.observe(this) {
            loadsir.showSuccess()
            setupViewPager()
        }

    }

    /**
     * Sets RESULT_OK with the template under the key "textTemplate", then finishes the activity.
     */
    override fun onClickTemplate(template: TextTemplate) {
        setResult(
            RESULT_OK,
            Intent().putExtra("textTemplate", template)
        )
        finish()
    }

    @Throws(JSONException::class)
    override fun getPageCustomProperties(): JSONObject {
        // The page properties come from HinaDataUtils with a fixed page label.
        return HinaDataUtils.getProperties("动态文案模版")
    }
}
