/*
 * Screen for adding another parent to a student's contacts by phone number and relation role.
 * launch passes the student's name and id, and onCreate reads them before requesting the relation
 * roles available for that student. The role response fills arrayList and preselects the first
 * role. The role field then opens a bottom dialog for picking another role, and the country field
 * opens a picker whose result replaces countryCode. The title-bar save button checks the phone
 * number and posts ADD_PARENT; on success the screen shows a toast, posts GetContactsDataEvent on
 * EventBus and closes.
 */
package com.renvivo.parents.activity

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.renvivo.parents.R
import com.renvivo.parents.adpater.SelectRoleAdapter
import com.renvivo.parents.controller.AddParentController
import com.renvivo.parents.data.SelectParentRoleModel
import com.renvivo.parents.event.GetContactsDataEvent
import com.renvivo.parents.http.RenvivoMessage
import com.renvivo.parents.utils.JsonUtils
import com.renvivo.parents.utils.ToastUtils
import com.renvivo.parents.view.title.TitleHelp
import com.umeng.analytics.MobclickAgent

import org.greenrobot.eventbus.EventBus
import org.json.JSONArray
import org.json.JSONObject

class AddParentActivity : BaseActivity(), View.OnClickListener {

    companion object {
        /**
         * This is the entry point that supplies the two extras onCreate reads back.
         */
        fun launch(activity: Context, studentName: String, studentId: String) {
            val intent = Intent(activity, AddParentActivity::class.java)
            intent.putExtra("studentName", studentName)
            intent.putExtra("studentId", studentId)
            activity.startActivity(intent)
        }
    }

    /**
     * Stays null until a successful role response arrives, and while it is null or empty
     * showMenuDialog does nothing.
     */
    private var arrayList: ArrayList<SelectParentRoleModel>? = null
    private var studentName: String = ""
    private var studentId: String = ""
    /**
     * Replaced by the country picker's result.
     */
    private var countryCode: String = "+86"
    /**
     * Holds -1 until a role is preselected or picked. If the role request fails, -1 is what
     * addData sends.
     */
    private var currentParentIdentify: Int = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MobclickAgent.onEvent(this, "e_t_add_user_view")
        setContentView(R.layout.activity_add_parent)
        // Both extras are expected to be present; launch always puts them.
        studentName = intent.getStringExtra("studentName")
        studentId = intent.getStringExtra("studentId")
        initView()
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
        findViewById<TextView>(R.id.countryRegion).setOnClickListener(this)
        findViewById<TextView>(R.id.roleTxt).setOnClickListener(this)
        findViewById<TextView>(R.id.roleTxt).setOnClickListener(this)
        // Runs after studentId has been read in onCreate, because the request is keyed by it.
        getParentIdentify()
    }

    /**
     * 提交添加家长
     */
    private fun addData() {
        hideSoftInput(findViewById(R.id.phoneNum))
        val mobileStr = findViewById<EditText>(R.id.phoneNum).text.toString()
        // Only emptiness is checked here. Any other validation of the number is left to the
        // server.
        if (TextUtils.isEmpty(mobileStr)) {
            showToast(getString(R.string.add_user_phone_empty))
            return
        }
        try {
            val obj = JSONObject()
            obj.put("mobile", mobileStr)
            // The plus sign is stripped, so the default "+86" is sent as "86".
            obj.put("country_code", countryCode.replace("+", ""))
            obj.put("parentIdentify", currentParentIdentify)
            obj.put("studentId", studentId)
            // The answer is handled in onEventEnd under ADD_PARENT.
            pushEvent(AddParentController(), RenvivoMessage.ADD_PARENT, obj.toString())
        } catch (excep: Exception) {
            excep.printStackTrace()
        }
    }

    /**
     * 获取关系
     */
    private fun getParentIdentify() {
        try {
            val map = HashMap<String, String>()
            map["studentId"] = studentId

            // The answer is handled in onEventEnd under OPENCONTACT_GETPARENTIDENTIFY.
            pushEvent(AddParentController(), RenvivoMessage.OPENCONTACT_GETPARENTIDENTIFY, map)
        } catch (excep: Exception) {
            excep.printStackTrace()
        }
    }

    /**
     * 显示关系下拉
     */
    private fun showMenuDialog() {
        // Tapping the role field has no effect until roles have loaded.
        if (arrayList.isNullOrEmpty()) return
        val dialog = Dialog(this, R.style.AlertDialog)
        val window = dialog.window!!
        window.setContentView(R.layout.select_role_dialog_menu)
        //设置对话框大小
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        window.setWindowAnimations(R.style.DynamicBottomDialogAnim)
        val recyclerView = window.findViewById<RecyclerView>(R.id.recyclerview)
        recyclerView.layoutManager = LinearLayoutManager(this)
        val adapter = SelectRoleAdapter(R.layout.item_select_role)
        recyclerView.adapter = adapter
        arrayList?.apply {
            adapter.addData(this)
        }
        // Picking an item updates both the visible label and the identifier that addData sends.
        adapter.setOnItemClickListener { adapter1, _, i ->
            val item = adapter1.getItem(i)
            val model = item as SelectParentRoleModel
            findViewById<TextView>(R.id.roleTxt).text = model.relationName
            currentParentIdentify = model.parentIdentify
            dialog.dismiss()
        }
        val wl = window.attributes
        wl.x = 0
        wl.y = -1000
        wl.gravity = Gravity.BOTTOM
        dialog.onWindowAttributesChanged(wl)
        dialog.show()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.countryRegion -> {
                SelectCountryCodeActivity.launch(this, SelectCountryCodeActivity.SELECT_COUNTRY_CODE_REQUEST_CODE)
            }
            R.id.roleTxt -> {
                showMenuDialog()
            }
        }
    }

    /**
     * A failed ADD_PARENT gets no handling here beyond hiding the dialog, and the screen stays
     * open.
     */
    override fun onEventEnd(requestType: Int, resultCode: Int, dataStr: String) {
        hideDialog()
        if (requestType == RenvivoMessage.ADD_PARENT) {
            if (resultCode == 0) {
                ToastUtils.showLongToastSafe(getString(R.string.add_parent_sucessful))
                EventBus.getDefault().post(GetContactsDataEvent())
                finish()
            }
        } else if (requestType == RenvivoMessage.OPENCONTACT_GETPARENTIDENTIFY) {
            if (resultCode == 0) {
                // Expects an array of objects with parentIdentify and relationName. For example,
                // [{"parentIdentify":1,"relationName":"Mother"}] gives one model, and both the
                // label and currentParentIdentify are then set from it.
                val jsonArray = JSONArray(dataStr)
                // Each successful response replaces the list rather than appending to it.
                arrayList = ArrayList()
                for (i in 0 until jsonArray.length()) {
                    val jsonObject = jsonArray.getJSONObject(i)
                    val model =
                        SelectParentRoleModel(JsonUtils.getInt(jsonObject, "parentIdentify"), JsonUtils.getString(jsonObject, "relationName"))
                    arrayList?.add(model)
                }
                arrayList?.apply {
                    // An empty array leaves the label unchanged and currentParentIdentify at its
                    // previous value.
                    if (arrayList!!.size > 0) {
                        val model = arrayList!![0]
                        findViewById<TextView>(R.id.roleTxt).text = model.relationName
                        currentParentIdentify = model.parentIdentify
                    }
                }
            }
        }
    }

    override fun initActivityAttribute(aa: TitleHelp.ActivityAttribute) {
        super.initActivityAttribute(aa)
        aa.isTitleLeftButton = true
        aa.titleContentText = getString(R.string.title_add_parent)
        // The right title button shows the save text, and onRightTitleClick turns it into the
        // submit action.
        aa.titleRightTextId = R.string.userinfo_save
        aa.isTitleRightButton = true
    }

    override fun onRightTitleClick(v: View) {
        super.onRightTitleClick(v)
        hideSoftInput(findViewById(R.id.phoneNum))
        addData()
    }

    override fun onBackPressed() {
        hideSoftInput(findViewById(R.id.phoneNum))
        super.onBackPressed()
    }

    /**
     * SELECT_COUNTRY_CODE_REQUEST_CODE is the request code onClick opens the country picker with.
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // A cancelled picker is ignored, so the previous countryCode and label stay.
            SelectCountryCodeActivity.SELECT_COUNTRY_CODE_REQUEST_CODE -> {
                if (resultCode == Activity.RESULT_OK) {
                    // On RESULT_OK the picker is assumed to return an Intent holding countryName
                    // and countryCode.
                    val name = data!!.getStringExtra("countryName")
                    countryCode = data.getStringExtra("countryCode")
                    findViewById<TextView>(R.id.countryRegion).text = name
                }
            }
        }

    }
}
