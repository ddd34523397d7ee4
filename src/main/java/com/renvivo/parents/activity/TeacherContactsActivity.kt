/*
 * Shows the contacts screen: onCreate inflates the layout and calls initView, which makes the
 * title bar's left area and right text click targets for this activity's onClick and places a
 * TLContactsFragment into the fl_contacts container in one fragment transaction. The left area
 * closes the screen and the right text opens AddUserActivity.
 */
package com.renvivo.parents.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.renvivo.parents.R
import com.renvivo.parents.fragments.TLContactsFragment

/**
 * 通讯录页面
 */
class TeacherContactsActivity : BaseActivity(), View.OnClickListener {

    /**
     * Assigned in initView just before the transaction uses it; being lateinit, reading it before
     * initView runs throws.
     */
    private lateinit var contactsFragment: Fragment

    companion object {
        /**
         * Starts this screen from any Activity with an intent that carries no extras.
         */
        fun launch(context: Activity) {
            val intent = Intent(context, TeacherContactsActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_teachercontacts)
        initView()
    }


    /**
     * 初始化操作
     */
    private fun initView() {
        val title_left: RelativeLayout = findViewById(R.id.title_left)
        val title_center_text: TextView =
            findViewById<View>(R.id.title_center_text) as TextView
        val top_center_radio_button = findViewById<View>(R.id.top_center_radio_button) as LinearLayout
        val title_right_text: TextView = findViewById<View>(R.id.title_right_text) as TextView
        title_left.setOnClickListener(this)
        title_right_text.setOnClickListener(this)
        val fragmentManager: FragmentManager = this.supportFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        // The director flag from mDataInitConfig picks the branch; each branch shows the centre
        // title, hides the radio-button bar, labels the right text and creates the fragment.
        if (mDataInitConfig.isDirector) {
            title_center_text.visibility = View.VISIBLE
            title_center_text.setText(R.string.teacher_contast)
            top_center_radio_button.visibility = View.GONE
            title_right_text.setText(R.string.teacher_contast_add)
            contactsFragment = TLContactsFragment.newInstance()
        } else {
            title_center_text.visibility = View.VISIBLE
            title_center_text.setText(R.string.teacher_contast)
            top_center_radio_button.visibility = View.GONE
            title_right_text.setText(R.string.teacher_contast_add)
            contactsFragment = TLContactsFragment.newInstance()
        }
        // replace removes any fragment already in fl_contacts, so the container holds only this
        // one; commit schedules the change rather than running it at once.
        fragmentTransaction.replace(R.id.fl_contacts, contactsFragment)
        fragmentTransaction.commit()
    }


    /**
     * Ids other than the two wired in initView fall through with no action.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.title_left -> finish()
            R.id.title_right_text -> AddUserActivity.launch(this)
        }

    }


}
