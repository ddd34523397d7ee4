/*
 * Runs a form screen for adding a director, teacher or student to the user's classes; roleVar (1,
 * 2 or 3) picks which fields show and which submit path runs. onCreate reads the launch extras,
 * builds the shared controls in initView, then shows the teacher or student layout. The title's
 * right button calls addStudentFun for students or addData otherwise; each check toasts and stops
 * at the first problem before a request is pushed to a controller. onEventEnd reads the server
 * answer and closes the screen on success, while selectRoleList keeps a parent role from being
 * picked twice across the first parent and the extra contact rows.
 */
package com.renvivo.parents.activity

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.renvivo.parents.R
import com.renvivo.parents.adpater.AddContactAdapter
import com.renvivo.parents.adpater.InputCardAdapter
import com.renvivo.parents.adpater.SelectRoleAdapter
import com.renvivo.parents.controller.AddStudentController
import com.renvivo.parents.controller.ApplyListController
import com.renvivo.parents.data.AddContactModel
import com.renvivo.parents.data.BindCardModel
import com.renvivo.parents.data.ClassData
import com.renvivo.parents.data.HomeWorkClassesModel
import com.renvivo.parents.data.SelectParentRoleModel
import com.renvivo.parents.data.TeacherLoginData
import com.renvivo.parents.http.RenvivoMessage
import com.renvivo.parents.utils.ToastUtils
import com.renvivo.parents.view.title.TitleHelp
import com.umeng.analytics.MobclickAgent

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * The class gets clicks from its own views and role clicks from AddContactAdapter rows, and sends
 * every role choice through showSelectRoleDialog.
 */
class AddUserActivity : BaseActivity(), View.OnClickListener, AddContactAdapter.OnAddContactItemClickListener {

    /**
     * Launch mode from the "type" extra: 1 fixes the class from the extras, 2 opens the teacher
     * form, and any other value opens the student form.
     */
    private var type = 0
    /**
     * Selected class ids joined with commas, for example "11,12"; empty means no class is chosen,
     * and every role except 1 is blocked from submitting in that case.
     */
    private var classids = ""
    /**
     * Role being added: 1, 2 or 3, matching the director, teacher and student branches below. It
     * starts at 3, and initAddTeacherView or the role menu changes it.
     */
    var roleVar = 3
    /**
     * Dialing prefix sent with addData; it changes only when the country picker returns RESULT_OK.
     */
    private var countryCode: String = "+86"
    /**
     * Parent roles already in use by the first parent and the contact rows. showSelectRoleDialog
     * offers only roles that are not in this list, and contains and remove compare entries with
     * SelectParentRoleModel's equals.
     */
    private val selectRoleList = arrayListOf<SelectParentRoleModel>()
    private var defClassName = ""
    private var defClassId = ""
    /**
     * Filled only for teachers; onActivityResult compares the picked count with its size to decide
     * whether to show the all-classes label.
     */
    private val classlist = arrayListOf<ClassData>()
    private lateinit var inputCardAdapter: InputCardAdapter
    private lateinit var addContactAdapter: AddContactAdapter
    /**
     * Every selectable parent role. Element 0 becomes the first parent's default role in initView.
     */
    private lateinit var parseRoleList: ArrayList<SelectParentRoleModel>

    /**
     * The order matters: parseRoleList and type must be set before initView, because initView
     * reads parseRoleList[0] and checks type.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MobclickAgent.onEvent(this, "e_t_add_user_view")
        setContentView(R.layout.activity_add_user)
        // parseRoleList belongs to SelectParentRoleModel's companion and is not shown here.
        parseRoleList = SelectParentRoleModel.parseRoleList()
        type = intent.getIntExtra("type", 0)
        if (type == 1) {
            defClassName = intent.getStringExtra("className")
            defClassId = intent.getStringExtra("classId")
        }
        initView()
        // Only initAddStudentView creates inputCardAdapter and addContactAdapter, so with type 2
        // these lateinit fields stay unset; the student submit path that reads them runs only when
        // roleVar is 3.
        if (type == 2) {
            initAddTeacherView()
        } else {
            initAddStudentView()
        }
    }

    /**
     * Shows the phone and teacher-card fields and hides the contact container, then switches
     * roleVar to 2 so onRightTitleClick sends the form through addData.
     */
    private fun initAddTeacherView() {
        findViewById<LinearLayout>(R.id.addContactPhone).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.addTeacherCard).visibility = View.VISIBLE
        findViewById<RelativeLayout>(R.id.rlAddContactContainer).visibility = View.GONE
        findViewById<View>(R.id.classLine).visibility = View.VISIBLE
        setTitleCenterText(getString(R.string.add_user_add_teacehr))
        findViewById<TextView>(R.id.roleTxt).text = getString(R.string.dialog_role_t)

        MobclickAgent.onEvent(this, "e_t_add_teacher")
        roleVar = 2
    }

    /**
     * Sets up the student form: a list of extra card inputs, a list of extra parent contacts, and
     * click handlers for adding rows and picking the first parent's role.
     */
    private fun initAddStudentView() {
        findViewById<RelativeLayout>(R.id.rlAddContactContainer).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.addTeacherCard).visibility = View.GONE
        findViewById<View>(R.id.classLine).visibility = View.GONE

        val tips3 = getString(R.string.contact_tips1)
        val builder = SpannableStringBuilder(tips3)
        val redSpan = ForegroundColorSpan(Color.parseColor("#E96262"))
        // Colors only the first character of the tip (range 0 to 1) red.
        builder.setSpan(redSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        findViewById<TextView>(R.id.tvContact1).text = builder
        // Extra card rows go in recyclerView and extra contact rows go in rvContact; both lists
        // are read again when the form is checked and submitted.
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this)
        inputCardAdapter = InputCardAdapter(R.layout.item_input_card)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = inputCardAdapter
        findViewById<RecyclerView>(R.id.rvContact).layoutManager = LinearLayoutManager(this)
        addContactAdapter = AddContactAdapter(R.layout.item_add_contact)
        findViewById<RecyclerView>(R.id.rvContact).adapter = addContactAdapter
        // Lets each contact row send role picks to bindRoleClick and row removals to
        // removeRoleClick.
        addContactAdapter.setOnAddContactItemClickListener(this)
        findViewById<RelativeLayout>(R.id.rlRole).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.llAddCard).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.llAddContact).setOnClickListener(this)
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onResume(this)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPause(this)
    }

    /**
     * Builds the controls shared by every mode: the default first-parent role, click handlers, the
     * class preset, the default-password tip, and a space filter on the name field.
     */
    private fun initView() {
        // The first parent starts with role 0. The model is kept in tvRole's tag and read back in
        // createCommitParam, and it is added to selectRoleList so it cannot be picked again for a
        // contact row.
        val selectRoleModel = parseRoleList[0]
        findViewById<TextView>(R.id.tvRole).tag = selectRoleModel
        findViewById<TextView>(R.id.tvRole).text = selectRoleModel.relationName
        selectRoleList.add(selectRoleModel)
        // With type 1 the class comes fixed from the launch extras, so the class picker is not
        // wired up.
        if (type != 1) {
            findViewById<TextView>(R.id.className).setOnClickListener(this)
        }
        findViewById<TextView>(R.id.roleTxt).setOnClickListener(this)
        findViewById<TextView>(R.id.countryRegion).setOnClickListener(this)
        if (mDataInitConfig.isTeacher) {
            classlist.addAll(TeacherLoginData.classes)
        }
        // The role row is shown only to directors and only when the class is not fixed.
        if (mDataInitConfig.isDirector && type != 1) {
            findViewById<View>(R.id.topLine).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.llRole).visibility = View.VISIBLE
        }
        if (type == 1) {
            classids = defClassId
            findViewById<TextView>(R.id.className).text = defClassName
        } else {
            // With exactly one class it is chosen up front; with zero or several the user must
            // pick one.
            val classes = TeacherLoginData.classes
            if (classes.size == 1) {
                classids = classes[0].id
                findViewById<TextView>(R.id.className).text = classes[0].name
            }
        }
        // Puts TeacherLoginData.defaultpsd into the default-password tip through the string's
        // format placeholder.
        findViewById<TextView>(R.id.tvDefaultTips).text = String.format(getString(R.string.app_add_parent_default_pwd), TeacherLoginData.defaultpsd)
        // Removes every space from the name as the user types, so "Li Ming" becomes "LiMing".
        findViewById<EditText>(R.id.etName).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s.toString().contains(" ")) {
                    val split = s.toString().split(" ")
                    var ss = ""
                    split.forEach {
                        ss += it
                    }
                    // setText fires this watcher again, but the new text has no spaces, so the
                    // second pass does nothing and the loop ends.
                    findViewById<EditText>(R.id.etName).setText(ss)
                    // Puts the cursor back at the edit position. The text just got shorter, so
                    // start may point past where the removed space was.
                    findViewById<EditText>(R.id.etName).setSelection(start)
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })
    }

    /**
     * 提交添加信息
     */
    private fun addStudentFun() {
        // Checks the student form in a fixed order: name, forbidden characters, class, first
        // phone, contact rows, card lengths and duplicate cards. The first failing check shows a
        // toast and returns, so the user sees only one problem at a time.
        val etName = findViewById<EditText>(R.id.etName).text.toString()
        if (TextUtils.isEmpty(etName)) {
            showToast(getString(R.string.add_user_name_empty))
        } else {
            // Rejects names that contain any of \ / * ? : " < > |.
            if (etName.contains("\\") || etName.contains("/") || etName.contains("*") ||
                etName.contains("?") || etName.contains(":") || etName.contains("\"") ||
                etName.contains("<") || etName.contains(">") || etName.contains("|")) {
                ToastUtils.showLongToastSafe(getString(R.string.add_user_name_illegality))
                return
            }

            // roleVar is 3 on this path, so the class is always required here.
            if (TextUtils.isEmpty(classids) && roleVar != 1) {
                showToast(getString(R.string.add_user_class_null))
                return
            }

            val etPhone = findViewById<EditText>(R.id.etPhone1)
            if (TextUtils.isEmpty(etPhone.text.toString())) {
                val format = String.format(getString(R.string.add_use_phone_empty), getString(R.string.add_use_contast1))
                ToastUtils.showLongToastSafe(format)
                return
            }
            //判断更多联系方式
            addContactAdapter.data.forEach {
                val phoneNum = it.phoneNum
                val roleName = it.roleName
                // A contact row passes only if it has both a phone and a role, or neither. A phone
                // without a role, or a role without a phone, fails and names that row's title;
                // fully empty rows are allowed and are left out of the submission.
                if ((!TextUtils.isEmpty(phoneNum) && !TextUtils.isEmpty(roleName)) || (TextUtils.isEmpty(phoneNum) && TextUtils.isEmpty(roleName))) {

                } else {
                    val format = String.format(getString(R.string.add_use_phone_empty), it.addContactTitle)
                    ToastUtils.showLongToastSafe(format)
                    return
                }
            }
            //判断学生卡号
            val etCard1 = findViewById<EditText>(R.id.etCard1).text.toString().trim()
            // An empty card is optional, but a card with text must have at least 10 characters
            // after trimming: "12345" is rejected and "1234567890" passes.
            if (!TextUtils.isEmpty(etCard1) && etCard1.length < 10) {
                val format = String.format(getString(R.string.input_card_unnormal), etCard1)
                ToastUtils.showLongToastSafe(format)
                return
            }
            inputCardAdapter.data.forEach {
                val cardNum = it.cardNum.trim()
                if (!TextUtils.isEmpty(cardNum) && cardNum.length < 10) {
                    val format = String.format(getString(R.string.input_card_unnormal), cardNum)
                    ToastUtils.showLongToastSafe(format)
                    return
                }
            }
            // A non-empty return value is the first card number that appears twice.
            val repeatCard = isHaveRepeatData()
            if (!TextUtils.isEmpty(repeatCard)) {
                val format = String.format(getString(R.string.card_repeat), repeatCard)
                ToastUtils.showLongToastSafe(format)
                return
            }
            //提交
            createCommitParam(etName,classids)
        }
    }

    /**
     * Collects the trimmed, non-empty card numbers in form order, starting with etCard1, and
     * returns the first one already seen, or "" if none repeat. For example, etCard1 "A" and rows
     * "B" and "A" return "A".
     */
    private fun isHaveRepeatData(): String {
        val list = arrayListOf<String>()
        val etCard1Str = findViewById<EditText>(R.id.etCard1).text.toString().trim()
        if (!TextUtils.isEmpty(etCard1Str)) {
            list.add(etCard1Str)
        }

        inputCardAdapter.data.forEach {
            val cardNum = it.cardNum.trim()
            if (!TextUtils.isEmpty(cardNum)) {
                if (list.contains(cardNum)) {
                    return cardNum
                } else {
                    list.add(cardNum)
                }
            }
        }
        return ""
    }

    override fun onBackPressed() {
        hideSoftInput(findViewById(R.id.etName))
        super.onBackPressed()
    }

    /**
     * Builds the student request as JSON: name and classId, a "parent" array, and a "card" array
     * that is added only when at least one card was entered.
     */
    private fun createCommitParam(etName:String, classids: String) {

        val student = JSONObject()
        student.put("name", etName)
        student.put("classId", classids)
        student.put("classId", classids)

        val parentList = JSONArray()
        val firstParent = JSONObject()
        // This cast works because tvRole's tag is always set to a SelectParentRoleModel, in
        // initView and in showSelectRoleDialog.
        val selectRoleModel = findViewById<TextView>(R.id.tvRole).tag as SelectParentRoleModel
        val etPhone = findViewById<EditText>(R.id.etPhone1).text.toString()
        firstParent.put("parentIdentify", selectRoleModel.parentIdentify.toString())
        firstParent.put("tel", etPhone)
        // The first parent always goes first in the array; addStudentFun has already made sure its
        // phone is not empty.
        parentList.put(firstParent)
        addContactAdapter.data.forEach {
            // Only complete rows are sent. Rows with both fields empty passed validation but are
            // skipped here.
            if (!TextUtils.isEmpty(it.phoneNum) && !TextUtils.isEmpty(it.roleName)) {
                val addContactPhone = JSONObject()
                addContactPhone.put("parentIdentify", it.roleType)
                addContactPhone.put("tel", it.phoneNum)
                parentList.put(addContactPhone)
            }
        }
        student.put("parent", parentList)

        val cardList = JSONArray()
        // Cards are trimmed the same way they were during validation, so the submitted values
        // match the ones that were checked.
        val etCard1Str = findViewById<EditText>(R.id.etCard1).text.toString()
        val etCard1 = etCard1Str.trim()
        if (!TextUtils.isEmpty(etCard1)) {
            cardList.put(etCard1)
        }
        inputCardAdapter.data.forEach {
            val cardNum = it.cardNum.trim()
            if (!TextUtils.isEmpty(cardNum)) {
                cardList.put(cardNum)
            }
        }
        if (cardList.length() > 0) {
            student.put("card", cardList)
        }
        // The answer comes back to onEventEnd with OPENCONTACT_ADDSTUDENT.
        pushEvent(AddStudentController(), RenvivoMessage.OPENCONTACT_ADDSTUDENT, student.toString())
    }

    /**
     * Submit path for directors and teachers: it checks the name, phone, class and teacher card,
     * then sends ADD_ACCOUNT with the role, country code and card.
     */
    private fun addData() {
        //提交用户数据
        val etName = findViewById<EditText>(R.id.etName).text.toString().trim()
        if (TextUtils.isEmpty(etName)) {
            showToast(getString(R.string.add_user_name_empty))
            return
        }

        //老师卡号
        val etTeacherCard = findViewById<EditText>(R.id.etTeacherCard).text.toString().trim()

        if (etName.contains("\\") || etName.contains("/") || etName.contains("*") ||
            etName.contains("?") || etName.contains(":") || etName.contains("\"") ||
            etName.contains("<") || etName.contains(">") || etName.contains("|")) {
            ToastUtils.showLongToastSafe(getString(R.string.add_user_name_illegality))
            return
        }

        val etPhone = findViewById<EditText>(R.id.etPhone).text.toString()
        if (TextUtils.isEmpty(etPhone)) {
            showToast(getString(R.string.add_user_phone_empty))
            return
        }

        // A director (roleVar 1) may be added without a class; a teacher may not.
        if (TextUtils.isEmpty(classids) && roleVar != 1) {
            showToast(getString(R.string.add_user_class_null))
            return
        }
        // Uses the same card rule as the student form: an empty card is allowed, otherwise it
        // needs at least 10 characters.
        if (!TextUtils.isEmpty(etTeacherCard) && etTeacherCard.length < 10) {
            val format = String.format(getString(R.string.input_card_unnormal), etTeacherCard)
            ToastUtils.showLongToastSafe(format)
            return
        }
        // The answer comes back to onEventEnd with ADD_ACCOUNT, where the "state" field decides
        // the message.
        pushEvent(ApplyListController(), RenvivoMessage.ADD_ACCOUNT, roleVar, etName, etPhone, classids, countryCode, etTeacherCard)
    }

    /**
     * Shows a bottom sheet of roles not yet in use. The picked role replaces the old role held in
     * roleText's tag, and selectRoleList is updated to match.
     */
    private fun showSelectRoleDialog(roleText: TextView) {
        //选择角色
        if (parseRoleList.size == 0) {
            return
        }
        // Eight roles can be in use at most: the first parent plus up to seven contact rows, the
        // limit set in onClick. Once all eight are used, no dialog opens.
        if (selectRoleList.size == 8) {
            return
        }
        // Roles already taken are filtered out, so a pick can never be a role that is already in
        // use.
        val roleList = arrayListOf<SelectParentRoleModel>()
        parseRoleList.forEach {
            if (!selectRoleList.contains(it)) {
                roleList.add(it)
            }
        }
        val dialog = Dialog(this, R.style.AlertDialog)
        val window = dialog.window!!
        window.setContentView(R.layout.select_role_dialog_menu)
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window.setWindowAnimations(R.style.DynamicBottomDialogAnim)
        val rv = window.findViewById<RecyclerView>(R.id.recyclerView)
        rv.layoutManager = LinearLayoutManager(this)
        val selectRoleAdapter = SelectRoleAdapter(R.layout.item_select_role)
        rv.adapter = selectRoleAdapter
        selectRoleAdapter.addData(roleList)
        selectRoleAdapter.setOnItemClickListener { adapter, _, position ->
            val selectRole = adapter.getItem(position) as SelectParentRoleModel
            //更多联系方式
            when (val tagData = roleText.tag) {
                is AddContactModel -> {
                    // Frees the row's old role so it can be offered again. When a new row still
                    // holds roleType "-1", the remove has no role of its own to free.
                    if (selectRole.parentIdentify.toString() != tagData.roleType) {
                        // roleType is kept as a string on AddContactModel, so it is converted back
                        // to Int to rebuild a matching model.
                        selectRoleList.remove(SelectParentRoleModel(tagData.roleType.toInt(), tagData.roleName))
                    }
                    tagData.roleType = selectRole.parentIdentify.toString()
                    tagData.roleName = selectRole.relationName
                    // The row reads its role from the model, so the adapter is refreshed to show
                    // the new name.
                    addContactAdapter.notifyDataSetChanged()
                    roleText.tag = tagData
                }
                is SelectParentRoleModel -> {
                    //角色单选
                    if (selectRole.parentIdentify != tagData.parentIdentify) {
                        selectRoleList.remove(SelectParentRoleModel(tagData.parentIdentify, tagData.relationName))
                    }
                    roleText.tag = selectRole
                }
            }
            // The new role is marked as used in both branches; together with the removal above,
            // each holder has exactly one entry in the list.
            selectRoleList.add(selectRole)
            roleText.text = selectRole.relationName
            dialog.dismiss()
        }

        val attr = window.attributes
        attr.x = 0
        attr.y = -1000
        attr.gravity = Gravity.BOTTOM
        dialog.onWindowAttributesChanged(attr)
        dialog.show()
    }

    /**
     * Handles the form's row-adding buttons and pickers. Extra cards and contacts get numbered
     * titles that start at 2, because the fixed first field counts as 1.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.llAddCard -> {
                // At most 9 extra card rows, 10 cards in total with etCard1. With 3 existing rows,
                // the new one is titled with number 5.
                if (inputCardAdapter.data.size < 9) {
                    val title = getString(R.string.add_card_item) + (inputCardAdapter.data.size + 2)
                    inputCardAdapter.addData(BindCardModel(title, ""))
                } else {
                    ToastUtils.showShortToast(R.string.card_max_tips)
                }
            }
            R.id.llAddContact -> {
                // At most 7 extra contacts, which with the first parent makes the 8-role limit
                // checked in showSelectRoleDialog.
                if (addContactAdapter.data.size < 7) {
                    val title = getString(R.string.add_contact_title) + (addContactAdapter.data.size + 2).toString()
                    // A new row starts with roleType "-1" and empty phone and role name, so it
                    // passes validation until one of those fields is filled in.
                    addContactAdapter.addData(AddContactModel(title, "", "-1", ""))
                } else {
                    ToastUtils.showShortToast(R.string.add_contact_max_tips)
                }
            }
            R.id.roleTxt -> { //点击切换角色
                showMenuDialog()
            }
            R.id.className -> { //班级选择
                // The class picker opens only when the user has at least one class. Students
                // launch it with the extra true argument; teachers and directors launch it
                // without.
                if (TeacherLoginData.classes.size >= 1) {
                    if (roleVar == 3) { //学生
                        GetHomeWorkClassesActivity.launch(this, classids, true)
                    } else { //老师，园长
                        GetHomeWorkClassesActivity.launch(this, classids)
                    }
                }
            }
            R.id.rlRole -> { //选择角色
                showSelectRoleDialog(findViewById(R.id.tvRole))
            }
            R.id.countryRegion -> {
                // The request code is read back in onActivityResult.
                SelectCountryCodeActivity.launch(this as Activity, SelectCountryCodeActivity.SELECT_COUNTRY_CODE_REQUEST_CODE)
            }
        }
    }

    /**
     * Handles server answers. Non-zero result codes are ignored, so the form stays open and keeps
     * what the user entered.
     */
    override fun onEventEnd(requestType: Int, resultCode: Int, result: String) {
        if (requestType == RenvivoMessage.ADD_ACCOUNT) { //成员是否已经存在
            if (resultCode == 0) {
                try {
                    // Reads "state" from the first object of the returned array; a missing or null
                    // state counts as 0, which means success.
                    val state: Int = JSONArray(result).getJSONObject(0).run {
                        if (has("state") && !isNull("state")) {
                            getInt("state")
                        } else 0
                    }
                    // State 1 means the member already exists and the toast depends on the role, 2
                    // means the phone number is taken, and 0 closes the screen; any other value
                    // does nothing.
                    when (state) {
                        1 -> {
                            when (roleVar) {
                                1 -> {
                                    showToast(getString(R.string.add_user_director_exist))

                                }
                                2 -> {
                                    showToast(getString(R.string.add_user_teacher_exist))

                                }
                                3 -> {
                                    showToast(getString(R.string.add_user_student_exist))
                                }
                            }
                        }
                        2 -> {
                            showToast(getString(R.string.add_user_phone_num_exist))
                        }
                        0 -> {
                            when (roleVar) {
                                1 -> {
                                    findViewById<LinearLayout>(R.id.classParent).visibility = View.GONE
                                    findViewById<View>(R.id.classLine).visibility = View.GONE
                                    showToast(getString(R.string.add_user_director_s))
                                    MobclickAgent.onEvent(this, "e_t_add_director_ok")
                                }
                                2 -> {
                                    showToast(getString(R.string.add_user_teacher_s))
                                    MobclickAgent.onEvent(this, "e_t_add_teacher_ok")
                                }
                                else -> {
                                    showToast(getString(R.string.add_user_student_s))
                                    MobclickAgent.onEvent(this, "e_t_add_student_ok")
                                }
                            }
                            finish()
                        }
                    }
                } catch (e: JSONException) {
                    // A malformed answer is only logged, and the screen stays open.
                    e.printStackTrace()
                }
            }
        } else if (requestType == RenvivoMessage.OPENCONTACT_ADDSTUDENT) {//添加
            // The student submission needs no state check: result code 0 alone shows a toast and
            // closes the screen.
            if (resultCode == 0) {
                ToastUtils.showLongToast(R.string.visit_lsit_add_s)
                finish()
            }
        }
    }

    override fun initActivityAttribute(aa: TitleHelp.ActivityAttribute) {
        super.initActivityAttribute(aa)
        aa.isTitleLeftButton = true
        aa.titleContentText = getString(R.string.title_add_user)
        aa.titleRightTextId = android.R.string.ok
        aa.isTitleRightButton = true
    }

    /**
     * Sends submission to the path for the current role: students to addStudentFun, directors and
     * teachers to addData.
     */
    override fun onRightTitleClick(v: View) {
        super.onRightTitleClick(v)
        hideSoftInput(findViewById(R.id.etName))
        if (roleVar == 3) {
            addStudentFun()
        } else {
            addData()
        }
    }

    /**
     * Bottom menu for switching between director, teacher and student. Each button's tag holds the
     * roleVar value it selects.
     */
    private fun showMenuDialog() {
        val dialog = Dialog(this, R.style.AlertDialog)
        val window = dialog.window
        // Stops if there is no window or the activity is closing, since showing a dialog then
        // would fail.
        if (window == null || isFinishing || this.isDestroyed) {
            return
        }
        window.setContentView(R.layout.role_dialog_menu)
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window.setWindowAnimations(R.style.DynamicBottomDialogAnim)

        val director = window.findViewById<Button>(R.id.director)
        val teacher = window.findViewById<Button>(R.id.teacher)
        val student = window.findViewById<Button>(R.id.student)

        // With type 2 the student option is hidden. This keeps roleVar from becoming 3 on a screen
        // where the student adapters were never created.
        if (type == 2) {
            student.visibility = View.GONE
        }
        val onClickListener = object : View.OnClickListener {
            override fun onClick(v: View) {
                // The tag must be an integer string; parseInt throws on any other value.
                val tag = Integer.parseInt(v.tag.toString())
                // Choosing the current role again just closes the menu, and the chosen class is
                // kept.
                if (this@AddUserActivity.roleVar != tag) {
                    roleVar = tag
                    // Changing role clears the class, because the set of classes a user may hold
                    // depends on the role.
                    classids = ""
                    findViewById<TextView>(R.id.className).text = null
                    findViewById<TextView>(R.id.className).setHint(R.string.add_user_click_class)
                    findViewById<LinearLayout>(R.id.classParent).visibility = View.VISIBLE
                    findViewById<View>(R.id.classLine).visibility = View.VISIBLE

                    when (roleVar) {
                        1 -> { //园长
                            findViewById<LinearLayout>(R.id.classParent).visibility = View.GONE
                            findViewById<View>(R.id.classLine).visibility = View.GONE
                            findViewById<LinearLayout>(R.id.addContactPhone).visibility = View.VISIBLE
                            findViewById<RelativeLayout>(R.id.rlAddContactContainer).visibility = View.GONE
                            findViewById<LinearLayout>(R.id.addTeacherCard).visibility = View.VISIBLE
                            findViewById<View>(R.id.classLine).visibility = View.VISIBLE
                            setTitleCenterText(getString(R.string.add_user_add_director))
                            MobclickAgent.onEvent(this@AddUserActivity, "e_t_add_director")
                        }
                        2 -> { //老师
                            findViewById<LinearLayout>(R.id.addContactPhone).visibility = View.VISIBLE
                            findViewById<RelativeLayout>(R.id.rlAddContactContainer).visibility = View.GONE
                            findViewById<LinearLayout>(R.id.addTeacherCard).visibility = View.VISIBLE
                            findViewById<View>(R.id.classLine).visibility = View.VISIBLE
                            setTitleCenterText(getString(R.string.add_user_add_teacehr))
                            MobclickAgent.onEvent(this@AddUserActivity, "e_t_add_teacher")
                        }
                        else -> { //学生
                            findViewById<LinearLayout>(R.id.addContactPhone).visibility = View.GONE
                            findViewById<RelativeLayout>(R.id.rlAddContactContainer).visibility = View.VISIBLE
                            findViewById<LinearLayout>(R.id.addTeacherCard).visibility = View.GONE
                            findViewById<View>(R.id.classLine).visibility = View.GONE
                            setTitleCenterText(getString(R.string.add_user_add_student))
                            MobclickAgent.onEvent(this@AddUserActivity, "e_t_add_student")
                        }
                    }
                    // Copies the button's label into the role field.
                    if (v is TextView) {
                        findViewById<TextView>(R.id.roleTxt).text = v.text
                    }

                }
                dialog.dismiss()
            }
        }
        director.setOnClickListener(onClickListener)
        teacher.setOnClickListener(onClickListener)
        student.setOnClickListener(onClickListener)
        val attr = window.attributes
        attr.x = 0
        attr.y = -1000
        attr.gravity = Gravity.BOTTOM
        dialog.onWindowAttributesChanged(attr)
        dialog.show()
    }

    /**
     * Takes results from the class picker and the country picker.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The class picker's result holds the chosen classes under "homeworkClasses"; without that
        // extra the method returns right away.
        if (requestCode == 255) { //选择班级
            val stringExtra = data?.getParcelableArrayListExtra<HomeWorkClassesModel>("homeworkClasses") ?: return
            if (stringExtra.size > 0) {
                val idBuilder = StringBuilder()
                val nameBuilder = StringBuilder()
                // Adds a separator after every entry, so ids 11 and 12 become "11," and are
                // trimmed to "11,12"; names are joined with "、" the same way.
                for (i in stringExtra.indices) {
                    val classesModel = stringExtra[i]
                    idBuilder.append(classesModel.classid)
                    idBuilder.append(",")
                    nameBuilder.append(classesModel.classname)
                    nameBuilder.append("、")
                }
                classids = idBuilder.toString().substring(0, idBuilder.toString().length - 1)
                val classnames = nameBuilder.toString().subSequence(0, nameBuilder.toString().length - 1)
                // Shows the all-classes label when the user picked as many classes as they have.
                // classlist is empty for anyone who is not a teacher, so the label never appears
                // for them.
                if (stringExtra.size == classlist.size) {
                    findViewById<TextView>(R.id.className).setText(R.string.add_user_all_class)
                } else {
                    findViewById<TextView>(R.id.className).text = classnames.toString()
                }
            } else {
                classids = ""
                findViewById<TextView>(R.id.className).text = null
                findViewById<TextView>(R.id.className).setHint(R.string.add_user_click_class)
            }
        }
        if (requestCode == SelectCountryCodeActivity.SELECT_COUNTRY_CODE_REQUEST_CODE) {//选择国家地区
            if (resultCode == Activity.RESULT_OK) {
                // The country name is only shown on screen, while countryCode is sent with
                // addData.
                val countryName = data!!.getStringExtra("countryName")
                countryCode = data.getStringExtra("countryCode")
                if (null != findViewById<TextView>(R.id.countryRegion)) {
                    findViewById<TextView>(R.id.countryRegion).text = countryName
                }
            }
        }
    }

    companion object {
        /**
         * Starts the screen without extras, so type is 0 and the student form opens.
         */
        fun launch(activity: Activity) {
            activity.startActivity(Intent(activity, AddUserActivity::class.java))
        }

        fun launch(activity: Activity, type: Int) {
            val intent = Intent(activity, AddUserActivity::class.java)
            intent.putExtra("type", type)
            activity.startActivity(intent)
        }

        /**
         * Starts the screen with its class fixed. onCreate reads these extras only when type is 1.
         */
        fun launch(activity: Activity, type: Int, className: String, classId: String) {
            val intent = Intent(activity, AddUserActivity::class.java)
            intent.putExtra("type", type)
            intent.putExtra("className", className)
            intent.putExtra("classId", classId)
            activity.startActivity(intent)
        }
    }

    /**
     * Called by a contact row's role view. The dialog finds the row's AddContactModel in that
     * view's tag.
     */
    override fun bindRoleClick(et: TextView) {
        showSelectRoleDialog(et)
    }

    /**
     * Frees a removed row's role so it can be picked again; the same Int conversion is used as in
     * showSelectRoleDialog.
     */
    override fun removeRoleClick(item: AddContactModel) {
        selectRoleList.remove(SelectParentRoleModel(item.roleType.toInt(), item.roleName))
    }
}
