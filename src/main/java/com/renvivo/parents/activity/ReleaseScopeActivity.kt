/*
 * Lets the user pick where a video is published: each scope passed in through launch becomes a
 * radio button, and choosing the class scope (type 3) reveals a list of classes loaded from the
 * server. initData creates the adapter and requests the school's classes, and onEventEnd fills the
 * adapter when the reply arrives. The confirm button in the title returns the chosen scope type as
 * the activity result, plus the selected class for type 3.
 */
package com.renvivo.parents.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton

import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.fastjson.JSON
import com.renvivo.parents.R
import com.renvivo.parents.adpater.ReleaseScopeClassAdapter
import com.renvivo.parents.controller.GetSchoolClassesController
import com.renvivo.parents.data.PerfectVideoScopeBean
import com.renvivo.parents.data.ReleaseScopeClassBean
import com.renvivo.parents.http.RenvivoMessage
import com.renvivo.parents.utils.ToastUtils
import com.renvivo.parents.view.title.TitleHelp

import kotlinx.android.synthetic.main.activity_release_scope.*

import org.json.JSONArray

/**
 * Intent key for the PerfectVideoScopeBean list passed to launch.
 */
private const val EXTRA_RELEASE_SCOPE = "release_scope"

// 发布范围选项页
class ReleaseScopeActivity : BaseActivity() {

    private lateinit var mAdapter:ReleaseScopeClassAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_release_scope)

        initData()
        initView()

    }

    /**
     * The adapter must exist before initView attaches it, which is why initData runs first.
     */
    private fun initData(){
        mAdapter = ReleaseScopeClassAdapter(this, ArrayList())
        pushEvent(GetSchoolClassesController(),RenvivoMessage.OPENCONTACT_GETSCHOOLCLASSES)
    }

    private fun initView(){

        // Attached before the buttons are added, so checking the first button during setup also
        // updates the arrow and the list. Only the button with id 3 gets the up or down indicator;
        // the list shows for 3 and is hidden for any other choice.
        radioGroup.setOnCheckedChangeListener { group, checkedId ->
            val classRadioButton = group.findViewById<RadioButton>(3)
            if (checkedId == 3) {
                classRadioButton?.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.indicator, 0)
                recyclerView.visibility = View.VISIBLE
            } else {
                classRadioButton?.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.indicatordown, 0)
                recyclerView.visibility = View.INVISIBLE
            }
        }

        // 10dp in pixels, for example 30 on a screen with density 3.
        val paddingSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,10f,resources.displayMetrics).toInt()
        radioGroup.setPadding(paddingSize,paddingSize,paddingSize,paddingSize)
        val scopes = intent.getParcelableArrayListExtra<PerfectVideoScopeBean>(EXTRA_RELEASE_SCOPE)

        // Each button's id is the scope type, which the result and the id-3 checks read, and the
        // first scope starts checked. An empty list leaves nothing checked, so confirm would
        // return -1.
        scopes.forEachIndexed { index, data ->
            val radioButton = RadioButton(this)
            radioButton.id = data.type
            radioButton.text = data.msg
            radioButton.setPadding(paddingSize,paddingSize,paddingSize,paddingSize)
            radioButton.setButtonDrawable(R.drawable.selector_release_scope_radio)
            if (index == 0) radioButton.isChecked = true
            radioGroup.addView(radioButton,
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }

        recyclerView.adapter = mAdapter
        recyclerView.layoutManager = LinearLayoutManager(this)
    }

    override fun initActivityAttribute(aa: TitleHelp.ActivityAttribute) {
        aa.titleContentTextId = R.string.title_release_scope
        aa.isTitleRightButton = true
        aa.titleRightTextId = R.string.title_confirm
    }

    override fun onRightTitleClick(v: View?) {
        val checkedRadioButtonId = radioGroup.checkedRadioButtonId
        val intent = Intent()
        intent.putExtra("scopeType", checkedRadioButtonId)
        // The class scope needs a chosen class; with none, a toast shows and the screen stays open
        // without setting a result.
        if (checkedRadioButtonId == 3){
            intent.putExtra("scopeValue", mAdapter.selectedClass)
            if (TextUtils.isEmpty(mAdapter.selectedClass)){
                ToastUtils.showLongToast(getString(R.string.select_class_empty))
                return
            }
        }
        setResult(Activity.RESULT_OK,intent)
        finish()
    }

    override fun onEventEnd(requestType: Int, resultCode: Int, data: String?) {
        // Only a successful class-list reply is handled; every other request type or result code
        // is ignored.
        if (requestType == RenvivoMessage.OPENCONTACT_GETSCHOOLCLASSES && resultCode == 0){
            val schools = JSONArray(data)

            // Only the first school's classes are listed.
            val school = schools.getJSONObject(0)

            val classes = school.getJSONArray("class")
            val bottomSheetClasses = JSON.parseArray(classes.toString(),ReleaseScopeClassBean::class.java)

            mAdapter.notifyItemInserted(bottomSheetClasses as ArrayList<ReleaseScopeClassBean>)

        }


    }

    companion object {

        /**
         * Opens for a result under code; the caller reads scopeType and, for type 3, scopeValue.
         */
        fun launch(activity: Activity, scopes: ArrayList<PerfectVideoScopeBean>, code : Int){
            val intent = Intent(activity, ReleaseScopeActivity::class.java)
            intent.putExtra(EXTRA_RELEASE_SCOPE,scopes)
            activity.startActivityForResult(intent,code)
        }
    }
}
