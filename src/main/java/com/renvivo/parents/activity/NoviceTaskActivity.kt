/*
 * Plain screen that inflates activity_novice_task and sets up its title bar with a back button,
 * the flower task title and a right-hand rule text.
 */
package com.renvivo.parents.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.renvivo.parents.R
import com.renvivo.parents.view.title.TitleHelp

class NoviceTaskActivity : BaseActivity() {

    companion object {
        /**启动该页面*/
        fun launch(ctx: Activity) {
            val intent = Intent(ctx, NoviceTaskActivity::class.java)
            ctx.startActivity(intent)
        }
    }

    override fun initActivityAttribute(aa: TitleHelp.ActivityAttribute) {
        super.initActivityAttribute(aa)
        aa.isTitleLeftButton = true
        aa.titleContentText = getString(R.string.title_flower_task)
        aa.isTitleRightButton = true
        aa.titleRightText = getString(R.string.report_rule)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_novice_task)
    }

    /**
     * Only delegates, so tapping the right title text gets whatever handling BaseActivity gives
     * it.
     */
    override fun onRightTitleClick(v: View?) {
        super.onRightTitleClick(v)
    }
}
