/*
 * FaceEnterRoleSelectActivity shows role choices for face entry in a two-column grid under a fixed
 * title. Its list is eleven identical entries, each built from an empty string and the label 爸爸.
 * Umeng analytics is paused and resumed with the activity.
 */
package com.renvivo.parents.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renvivo.parents.R
import com.renvivo.parents.adpater.FaceEnterRoleSerlectAdapter
import com.renvivo.parents.data.FaceEnterRoleSelectModel
import com.renvivo.parents.view.title.TitleHelp
import com.umeng.analytics.MobclickAgent

class FaceEnterRoleSelectActivity : BaseActivity() {

    companion object {
        fun launch(activity: Context) {
            val intent = Intent(activity, FaceEnterRoleSelectActivity::class.java)
            activity.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activtiy_face_enter_role_select)
        initView()
    }

    override fun initActivityAttribute(aa: TitleHelp.ActivityAttribute?) {
        super.initActivityAttribute(aa)
        // The attribute parameter is nullable here, so the title is set through a safe call.
        aa?.titleContentText = "人脸录入"
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onResume(this)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPause(this)
    }

    private fun initView() {
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = GridLayoutManager(this,2)
        val adapter = FaceEnterRoleSerlectAdapter(R.layout.item_face_enter_role_select)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter

        val list = ArrayList<FaceEnterRoleSelectModel>()
        // The range 0..10 is inclusive, so the loop adds eleven items.
        for (i in 0..10){
            list.add(FaceEnterRoleSelectModel("","爸爸"))
        }
        adapter.setList(list)
    }
}
