/*
 * Shows one student's profile for editing and sends the changes back. The flow starts with
 * `launch` putting `studentId` into the intent. `onCreate` reads that id, `initView` builds the
 * card adapter and listeners, and `requestStudentInfo` sends the load request. `onEventEnd` tells
 * replies apart by request type: a load reply is parsed into a `StudentInfo` plus a card list and
 * pushed into the views by `setStudentInfo`, and an update reply only shows a toast. The save
 * button runs `onRightTitleClick`, which validates fields in a fixed order before `getEditData`
 * builds the JSON payload. Height and weight are edited in `ChangeBabyHeightOrWeightActivity` and
 * come back through `onActivityResult`.
 */
package com.renvivo.parents.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.renvivo.parents.R
import com.renvivo.parents.adpater.AddPersonalInputCardAdapter
import com.renvivo.parents.controller.GetStudentInfoController
import com.renvivo.parents.data.BindCardModel
import com.renvivo.parents.data.StudentInfo
import com.renvivo.parents.utils.CalendarUtil
import com.renvivo.parents.utils.JsonUtils
import com.renvivo.parents.utils.ToastUtils
import com.renvivo.parents.view.DateTimePickerDialog
import com.renvivo.parents.view.SexPickerDialog
import com.renvivo.parents.view.title.TitleHelp
import com.bumptech.glide.Glide
import com.renvivo.parents.http.RenvivoMessage
import com.umeng.analytics.MobclickAgent
import kotlinx.android.synthetic.main.activity_peosonal_file.*
import org.json.JSONArray
import org.json.JSONObject

class EditPersonalFileActivity : BaseActivity(), View.OnClickListener {


    /**
     * Holds the card rows as `BindCardModel` items; its `data` list is what validation, duplicate
     * checking and the payload read, so it must be created in `initView` before any of them run.
     */
    private lateinit var inputCardAdapter: AddPersonalInputCardAdapter
    /**
     * Set from each successful load reply in `onEventEnd`.
     */
    private var cardNums: ArrayList<String>? = null
    /**
     * Filled from the intent in `onCreate` and sent with both the load and the update request.
     */
    private var studentId = ""
    private var studentInfo: StudentInfo? = null
    /**
     * Turns on a right title button labelled with the save text; tapping it calls
     * `onRightTitleClick`.
     */
    override fun initActivityAttribute(aa: TitleHelp.ActivityAttribute?) {
        super.initActivityAttribute(aa)
        aa?.titleRightText = getString(R.string.fragment_browse_image_save)
        aa?.titleContentText = getString(R.string.people_danan)
        aa?.isTitleRightButton = true
    }

    /** 右边按钮点击 */
    override fun onRightTitleClick(v: View?) {
        // Checks run in this order, and the first failure shows its toast and returns without a
        // request: name, sex, birth date and admission date must be non-blank after trimming; then
        // newly added cards are checked for length; then duplicates across all rows; then the
        // payload must be non-empty.
        hideSoftInput(babyName)
        val babyNameStr = babyName.text.toString()
        if (TextUtils.isEmpty(babyNameStr.trim())) {
            ToastUtils.showLongToastSafe(getString(R.string.edit_baby_name_empty))
            return
        }
        val sexStr = tvBabySex.text.toString()
        if (TextUtils.isEmpty(sexStr.trim())) {
            ToastUtils.showLongToastSafe(getString(R.string.edit_baby_sex_empty))
            return
        }
        val birthStr = tvBabyBirth.text.toString()
        if (TextUtils.isEmpty(birthStr.trim())) {
            ToastUtils.showLongToastSafe(getString(R.string.edit_baby_birth_empty))
            return
        }
        val admissionTimeStr = babyAdmissionTime.text.toString()
        if (TextUtils.isEmpty(admissionTimeStr.trim())) {
            ToastUtils.showLongToastSafe(getString(R.string.edit_baby_admin_empty))
            return
        }
        // Only rows with `isNewBind` set are length-checked; rows loaded from the server are built
        // with false and skip this. An empty number passes, but a non-empty one shorter than 10
        // fails, e.g. "12345" (length 5) is rejected.
        for (bindCardModel in inputCardAdapter.data) {
            if (!bindCardModel.isNewBind) continue
            val cardNum = bindCardModel.cardNum
            if (!cardNum.isNullOrEmpty() && cardNum.length < 10) {
                ToastUtils.showLongToastSafe(
                    String.format(
                        getString(R.string.input_card_unnormal), cardNum
                    )
                )
                return
            }
        }
        // The duplicate check covers every row, loaded ones included, so a new card equal to an
        // already bound card is rejected here.
        val repeatCard = isHaveRepeatData()

        if (!TextUtils.isEmpty(repeatCard)) {
            ToastUtils.showLongToastSafe(
                String.format(
                    getString(R.string.card_repeat), repeatCard
                )
            )
            return
        }

        val json = getEditData()
        if (TextUtils.isEmpty(json)) {
            ToastUtils.showLongToastSafe(R.string.title_activity_detail_retry)
            return
        }

        //请求编辑学生档案
        pushEvent(GetStudentInfoController(), RenvivoMessage.OPENCONTACT_UPSTUDENTINFO, json)
    }

    /**
     * Hides the keyboard from the name field before the normal back handling closes the screen.
     */
    override fun onBackPressed() {
        hideSoftInput(babyName)
        super.onBackPressed()
    }

    /** 是否存在重复数据 */
    private fun isHaveRepeatData(): String {
        // The list serves as a seen-set: each trimmed number is looked up before being added, so
        // the first repeat in row order is returned.
        val hashSet = ArrayList<String>()
        for (bindCardModel in inputCardAdapter.data) {
            // Relies on every row having a non-null `cardNum`; rows made in this class pass either
            // "" or a server string. For rows "A1", "", "A1", the blank row is skipped and "A1" is
            // returned.
            val cardNumStr = bindCardModel.cardNum!!.trim()
            if (TextUtils.isEmpty(cardNumStr)) {
                continue
            }
            if (hashSet.contains(cardNumStr)) {
                return cardNumStr
            } else {
                hashSet.add(cardNumStr)
            }
        }
        // An empty result means no duplicate; the caller tests it with `isEmpty`.
        return ""
    }

    /** 获得编辑过后的小孩档案 */
    private fun getEditData(): String {
        // If any `put` throws, the exception is printed and the partly filled object is still
        // returned as a string.
        val json = JSONObject()
        try {
            //名字
            val babyNameStr = babyName.text.toString().trim()
            //出生日期
            val babyBrithStr = tvBabyBirth.text.toString().trim()
            //性别
            val sex = if (getString(R.string.addinfo_woman) == tvBabySex.text.toString()) 2 else 1
            //入园日期
            val admissionTime = babyAdmissionTime.text.toString().trim()

            // Sex is sent as 2 only when the shown text equals the woman label; any other text
            // becomes 1. The admission key here is spelled "intoschoolDate", while the load reply
            // is read with "intoschooldate".
            json.put("name", babyNameStr)
            json.put("sex", sex)
            json.put("birthday", babyBrithStr)
            json.put("intoschoolDate", admissionTime)
            json.put("studentId", studentId)
            //身高
            val height = babyHeight.text.toString().trim()
            //体重
            val weight = babyWeight.text.toString().trim()
            // Blank height or weight is left out of the payload instead of being sent as an empty
            // string.
            if (!TextUtils.isEmpty(height)) {
                json.put("height", height)
            }
            if (!TextUtils.isEmpty(weight)) {
                json.put("weight", weight)
            }

            //处理卡号
            val jsonArray = JSONArray()
            // Only non-empty numbers from newly added rows are sent, so already bound cards are
            // not resent; the "card" key is omitted when no such number exists.
            for (bindCardModel in inputCardAdapter.data) {
                if (bindCardModel.isNewBind) {
                    val cardNum = bindCardModel.cardNum
                    if (!TextUtils.isEmpty(cardNum)) {
                        jsonArray.put(cardNum)
                    }
                }
            }
            if (jsonArray.length() > 0) {
                json.put("card", jsonArray)
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
        return json.toString()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_peosonal_file)
        // The `!!` throws if the extra is missing; `launch` always sets it. `initView` must come
        // before `requestStudentInfo` because the reply fills the adapter created there.
        studentId = intent.getStringExtra("studentId")!!
        initView()
        requestStudentInfo()
    }

    /** 请求学生档案数据 */
    private fun requestStudentInfo() {
        // The load request carries only the student id.
        val hashMap = hashMapOf<String, String>()
        hashMap["studentId"] = studentId
        pushEvent(GetStudentInfoController(), RenvivoMessage.OPENCONTACT_GETSTUDENTINFO, hashMap)
    }

    /** 初始化View */
    private fun initView() {
        // The adapter is created here, which satisfies the `lateinit` field before any card code
        // runs.
        recyclerView.layoutManager = LinearLayoutManager(this)
        inputCardAdapter = AddPersonalInputCardAdapter(R.layout.item_add_paersonal_input_card)
        recyclerView.adapter = inputCardAdapter

        // Colours the first character of each label red using the span range 0 to 1, so each label
        // string must be at least one character long. These four labels match the four fields that
        // `onRightTitleClick` requires.
        val babyNameSpan = SpannableStringBuilder(getString(R.string.people_baby_name))
        babyNameSpan.setSpan(
            ForegroundColorSpan(Color.parseColor("#E96262")),
            0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        tvBabyNameDesc.text = (babyNameSpan)
        val babySexSpan = SpannableStringBuilder(getString(R.string.prople_sex))
        babySexSpan.setSpan(
            ForegroundColorSpan(Color.parseColor("#E96262")),
            0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        tvSex.text = (babySexSpan)
        val babyBirthSpan = SpannableStringBuilder(getString(R.string.people_date_birth))
        babyBirthSpan.setSpan(
            ForegroundColorSpan(Color.parseColor("#E96262")),
            0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        tvBabyBirthDesc.text = (babyBirthSpan)
        val babyAdmissionTimeSpan = SpannableStringBuilder(getString(R.string.people_admission_time))
        babyAdmissionTimeSpan.setSpan(
            ForegroundColorSpan(Color.parseColor("#E96262")),
            0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        babyAdmissionTimeDesc.text = (babyAdmissionTimeSpan)
        // All these clicks go to `onClick` and are dispatched by view id.
        tvBabyBirth.setOnClickListener(this)
        tvBabySex.setOnClickListener(this)
        babyAdmissionTime.setOnClickListener(this)
        babyWeight.setOnClickListener(this)
        babyHeight.setOnClickListener(this)
        llAddCard.setOnClickListener(this)


        // Strips spaces as the user types.
        babyName.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Calling `setText` fires this watcher again, but the new text has no spaces, so
                // the second pass does nothing. For example, typing a space after "abc" gives "abc
                // ", which is reset to "abc" with the cursor at 3.
                if (s.toString().contains(" ")) {
                    val array = s.toString().split(" ")
                    val str = array.joinToString("")
                    babyName.setText(str)
                    babyName.setSelection(start)
                }
            }
        })
    }

    /**
     * Analytics session tracking; the `onResume` call is paired with `MobclickAgent.onPause` in
     * `onPause`.
     */
    override fun onResume() {
        super.onResume()
        MobclickAgent.onResume(this)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPause(this)
    }

    override fun onEventEnd(requestType: Int, resultCode: Int, data: String) {
        super.onEventEnd(requestType, resultCode, data)
        // The loading dialog is hidden for every reply, successful or not.
        hideDialog()
        if (requestType == RenvivoMessage.OPENCONTACT_GETSTUDENTINFO) {
            if (resultCode == 0) {
                // A result code of 0 means success. The data is parsed as a JSON array and only
                // its first object is used; an empty array leaves the form unchanged.
                val jsonArray = JSONArray(data)
                if (jsonArray.length() > 0) {
                    val jsonObject = jsonArray.getJSONObject(0)
                    val name = JsonUtils.getString(jsonObject, "name")
                    // A missing sex defaults to -1, which `setStudentInfo` takes as "leave the sex
                    // field as is".
                    val sex = JsonUtils.getInt(jsonObject, "sex", -1)
                    val birthday = JsonUtils.getString(jsonObject, "birthday")
                    val height = JsonUtils.getString(jsonObject, "height")
                    val weight = JsonUtils.getString(jsonObject, "weight")
                    val avatarurl = JsonUtils.getString(jsonObject, "avatarurl")
                    val className = JsonUtils.getString(jsonObject, "className")
                    val intoschooldate = JsonUtils.getString(jsonObject, "intoschooldate")

                    // Copies the "cardNum" array into a fresh list of strings.
                    val jsonArray1 = JsonUtils.getJSONArray(jsonObject, "cardNum")
                    val cardNums = arrayListOf<String>()
                    this.cardNums = cardNums
                    val length = jsonArray1.length()
                    for (i in 0 until length) {
                        val cardNum = jsonArray1.getString(i)
                        cardNums.add(cardNum)
                    }
                    val studentInfo = StudentInfo(
                        name, sex, birthday, height, weight,
                        avatarurl, intoschooldate, className
                    )
                    this.studentInfo = studentInfo
                    setStudentInfo(studentInfo, cardNums)
                }
            }
        } else if (requestType == RenvivoMessage.OPENCONTACT_UPSTUDENTINFO) {
            // After a successful save the screen stays open and only a toast is shown.
            if (resultCode == 0) {
                //编辑成功。
                ToastUtils.showShortToast(R.string.edit_baby_info_save_sucessful)
            }
        }
    }

    /**
     * Fills only fields with non-empty values, so fields without data keep their layout defaults.
     * Sex 1 shows the man label, and any other value except -1 shows the woman label.
     */
    private fun setStudentInfo(studentInfo: StudentInfo, cardNums: ArrayList<String>) {
        babyName.setText(studentInfo.name)
        if (studentInfo.sex != -1) {
            if (studentInfo.sex == 1) {
                tvBabySex.text = getString(R.string.addinfo_man)
            } else {
                tvBabySex.text = getString(R.string.addinfo_woman)
            }
        }

        if (!TextUtils.isEmpty(studentInfo.birthday)) {
            tvBabyBirth.text = studentInfo.birthday
        }

        if (!TextUtils.isEmpty(studentInfo.intoschooldate)) {
            babyAdmissionTime.text = studentInfo.intoschooldate
        }
        if (!TextUtils.isEmpty(studentInfo.intoschooldate)) {
            babyAdmissionTime.text = studentInfo.intoschooldate
        }
        if (!TextUtils.isEmpty(studentInfo.className)) {
            babyIntoclass.text = studentInfo.className
        }

        if (!TextUtils.isEmpty(studentInfo.height)) {
            babyHeight.text = studentInfo.height
        }
        if (!TextUtils.isEmpty(studentInfo.weight)) {
            babyWeight.text = studentInfo.weight
        }

        // Loads the avatar at 300×300, showing the default avatar while loading.
        Glide.with(this)
            .load(studentInfo.avatarurl)
            .override(300, 300).placeholder(R.drawable.parent_default_avatar)
            .into(imgUerAvatar)


        // With no bound cards, one empty row is added for input. Loaded cards are added with
        // `isNewBind` false, so they are neither length-checked nor resent. Labels number rows as
        // size + 1, e.g. the third row ends in "3". Each call appends rows rather than replacing
        // them.
        if (cardNums.size == 0) {
            inputCardAdapter.addData(
                BindCardModel(
                    getString(R.string.title_card_num) + (inputCardAdapter.data.size + 1), ""
                )
            )
        } else {
            for (i in 0 until cardNums.size) {
                val cardNum = cardNums[i]
                inputCardAdapter.addData(
                    BindCardModel(
                        getString(R.string.title_card_num) + (inputCardAdapter.data.size + 1),
                        cardNum, false
                    )
                )
            }
        }

    }


    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.llAddCard -> {
                // New rows are only added while fewer than 10 rows exist; they use the add-card
                // label plus the next row number.
                if (inputCardAdapter.data.size < 10) {
                    inputCardAdapter.addData(
                        BindCardModel(
                            getString(R.string.add_card_item) + (inputCardAdapter.data.size + 1), ""
                        )
                    )
                } else {
                    ToastUtils.showShortToast(R.string.card_max_tips)
                }
            }
            R.id.babyHeight -> {
                // `true` selects height mode and the current text is passed along; the result
                // returns through `onActivityResult`.
                ChangeBabyHeightOrWeightActivity.launch(this, true, babyHeight.text.toString())
            }
            R.id.babyWeight -> {
                ChangeBabyHeightOrWeightActivity.launch(this, false, babyWeight.text.toString())
            }
            R.id.tvBabySex -> {
                showSexSelectDialog()
            }
            R.id.babyAdmissionTime -> {
                //判断出生时间 起码要选出生日期
                val birthStr: String = tvBabyBirth.text.toString().trim()
                if (TextUtils.isEmpty(birthStr)) {
                    ToastUtils.showShortToast(getString(R.string.baby_birth_tips))
                    return
                }
                val dialog = DateTimePickerDialog(this@EditPersonalFileActivity)
                dialog.setShowTime(false)
                dialog.setOnSelectListener(object : DateTimePickerDialog.SelectListener {
                    override fun onSelect(time: String, timeMills: Int): Boolean {
                        // `birthStr` was captured when the dialog opened. With birth 2018-05-01,
                        // picking 2018-05-01 gives equal timestamps and is rejected. `onSelect`
                        // returns false after accepting a date and true after rejecting one.
                        val birtherTime = CalendarUtil.getTimestampByDate(birthStr)
                        val selectBirthTime = CalendarUtil.getTimestampByDate(time)
                        if (selectBirthTime > birtherTime) {
                            babyAdmissionTime.text = time
                            return false
                        } else {
                            ToastUtils.showShortToast(getString(R.string.admission_time_tips))
                            return true
                        }
                    }
                })
                dialog.show()
            }
            R.id.tvBabyBirth -> {
                val dialog = DateTimePickerDialog(this@EditPersonalFileActivity)
                dialog.setShowTime(false)
                dialog.setOnSelectListener(object : DateTimePickerDialog.SelectListener {
                    override fun onSelect(time: String, timeMills: Int): Boolean {
                        // The birth date must be strictly earlier than the current time from
                        // `getCurrentTime2`, parsed the same way as the picked date.
                        val currentTime2 = CalendarUtil.getTimestampByDate(CalendarUtil.getCurrentTime2())
                        val millisecBirth = CalendarUtil.getTimestampByDate(time)
                        if (millisecBirth < currentTime2) {
                            tvBabyBirth.text = time
                            return false
                        } else {
                            ToastUtils.showShortToast(getString(R.string.select_baby_birth_tips))
                            return true
                        }
                    }
                })
                dialog.show()
            }
        }
    }

    /**
     * Opens the picker on index 1 when the field shows the woman label, otherwise on index 0,
     * which also covers an empty field.
     */
    private fun showSexSelectDialog() {
        val data = ArrayList<String>()
        data.add(getString(R.string.addinfo_man))
        data.add(getString(R.string.addinfo_woman))
        var selectedIndex = 0
        if (getString(R.string.addinfo_woman) == tvBabySex.text.toString()) {
            selectedIndex = 1
        }
        val dialog = SexPickerDialog(this, data, selectedIndex)
        dialog.setOnSelectListener(object : SexPickerDialog.SelectListener {
            override fun onSelect(text: String?) {
                if (tvBabySex != null) {
                    tvBabySex.text = text
                }
            }
        })
        dialog.show()
    }

    /**
     * Writes the returned "number" extra into the matching field; if the result intent is null,
     * the field text is set to null.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == ChangeBabyHeightOrWeightActivity.REQUEST_CHANGE_BABY_HEIGHT) {
            if (resultCode == Activity.RESULT_OK) {
                val number = data?.getStringExtra("number")
                babyHeight.text = number
            }
        } else if (requestCode == ChangeBabyHeightOrWeightActivity.REQUEST_CHANGE_BABY_WEIGHT) {
            if (resultCode == Activity.RESULT_OK) {
                val number = data?.getStringExtra("number")
                babyWeight.text = number
            }
        }
    }

    companion object {
        /**
         * Puts the `studentId` extra that `onCreate` requires before starting the screen.
         */
        fun launch(context: Context, studentId: String) {
            val intent = Intent(context, EditPersonalFileActivity::class.java)
            intent.putExtra("studentId", studentId)
            context.startActivity(intent)
        }
    }


}
