/*
 * Edits one of a child's two measurements, height in CM or weight in KG, in a single text field
 * and returns the entered text to the caller. launch picks the request code from the flag, so the
 * caller tells height from weight by request code and reads the value from the "number" extra.
 * Both the title and the field branch on the flag, so it has to be set before either is built.
 */
package com.renvivo.parents.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.renvivo.parents.R
import com.renvivo.parents.http.RenvivoMessage
import com.renvivo.parents.view.title.TitleHelp
import kotlinx.android.synthetic.main.activity_change_baby_height.*

class ChangeBabyHeightOrWeightActivity : BaseActivity() {
    companion object {
        var REQUEST_CHANGE_BABY_HEIGHT = 0x1000
        var REQUEST_CHANGE_BABY_WEIGHT = 0x1001
        fun launch(activity: Activity, isChangeBabyHeight: Boolean, number: String) {
            val intent = Intent(activity, ChangeBabyHeightOrWeightActivity::class.java)
            intent.putExtra("isChangeBabyHeight", isChangeBabyHeight)
            intent.putExtra("number", number)
            if (isChangeBabyHeight) {
                activity.startActivityForResult(intent, REQUEST_CHANGE_BABY_HEIGHT)
            } else {
                activity.startActivityForResult(intent, REQUEST_CHANGE_BABY_WEIGHT)
            }
        }
    }

    private var isChangeBabyHeight = false
    var number = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        // Read before super.onCreate so the flag already holds its value if the base onCreate
        // calls initActivityAttribute, which picks the title from it.
        isChangeBabyHeight = intent.getBooleanExtra("isChangeBabyHeight", false)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_change_baby_height)
        number = intent.getStringExtra("number")

        initView()
    }

    @SuppressLint("SetTextI18n")
    private fun initView() {
        if (!isChangeBabyHeight) {
            etBabyHeight.setHint(R.string.input_tizhong)
            tvUnit.text = "KG"
        } else {
            etBabyHeight.setHint(R.string.input_hint_height)
            tvUnit.text = "CM"
        }
        // Prefills the field with the value passed to launch, so the user edits the current
        // measurement rather than typing from scratch.
        etBabyHeight.setText(number)
        showSoftInput(etBabyHeight)
    }

    override fun onLeftTitleClick(v: View?) {
        super.onLeftTitleClick(v)
        hideSoftInput(etBabyHeight)
    }

    /**
     * 初始化标题的信息，父类实现
     */
    override fun initActivityAttribute(aa: TitleHelp.ActivityAttribute) {
        super.initActivityAttribute(aa)
        if (isChangeBabyHeight) {
            aa.titleContentText = getString(R.string.title_change_baby_height)
        } else {
            aa.titleContentText = getString(R.string.title_change_baby_weight)
        }
        aa.isTitleLeftButton = true
        aa.isTitleRightButton = true
        aa.titleRightImgId = R.drawable.selector_pb_change_name_right
    }

    // Confirms by returning the field text, as typed, in the "number" extra with RESULT_OK; the
    // keyboard is hidden before finish so it does not stay up over the caller.
    override fun onRightTitleClick(v: View?) {
        super.onRightTitleClick(v)
        val intent = Intent()
        intent.putExtra("number", etBabyHeight.text.toString())
        setResult(Activity.RESULT_OK, intent)
        hideSoftInput(etBabyHeight)
        finish()
    }

    override fun onEventEnd(requestType: Int, resultCode: Int, data: String?) {
        super.onEventEnd(requestType, resultCode, data)
        hideDialog()
        // Same exit as the right title button, taken only when a set-student-attribute request
        // ends with code 0; any other code keeps the screen open, with the dialog already hidden
        // above.
        if (requestType == RenvivoMessage.MESSAGE_OPENUSERATTRIBUTE_SETSTUDENTATTRIBUTE) {
            if (resultCode == 0) {

                val intent = Intent()
                intent.putExtra("number", etBabyHeight.text.toString())
                setResult(Activity.RESULT_OK, intent)
                hideSoftInput(etBabyHeight)
                finish()
            }
        }
    }
}
