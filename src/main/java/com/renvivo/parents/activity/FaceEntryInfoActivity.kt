/*
 * Shows how far face-photo entry has progressed for staff, for relatives and for the current user,
 * and sends taps on those rows to the matching screens. On each onResume, pushEvent sends
 * GET_FACE_ENTRY_INFO through a FaceEntryInfoController, and the reply comes back in onEventEnd.
 * That method parses the reply into parseFaceData and shows or hides rows, counts and percentages
 * from it. onClick later reads parseFaceData.img, so a tap uses whatever the last successful reply
 * stored.
 */
package com.renvivo.parents.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import com.renvivo.parents.RenvivoAppction
import com.renvivo.parents.R
import com.renvivo.parents.controller.FaceEntryInfoController
import com.renvivo.parents.data.FaceEentryInfoModel
import com.renvivo.parents.http.RenvivoMessage
import com.renvivo.parents.utils.ToastUtils
import com.renvivo.parents.view.title.TitleHelp
import com.umeng.analytics.MobclickAgent

class FaceEntryInfoActivity : BaseActivity(), View.OnClickListener {
    /**
     * Starts as an empty model in onCreate and is replaced on each non-empty successful reply, so
     * onClick can read it before any reply arrives.
     */
    private var parseFaceData: FaceEentryInfoModel? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activtiy_face_entry_info)
        parseFaceData = FaceEentryInfoModel()
        initView()
    }

    private fun initView() {
        findViewById<View>(R.id.rl_teacher_face_entry).setOnClickListener(this)
        findViewById<View>(R.id.rl_parent_face_entry).setOnClickListener(this)
        findViewById<View>(R.id.rl_me_face_entry).setOnClickListener(this)
    }

    private fun requestServiceData() {
        pushEvent(FaceEntryInfoController(), RenvivoMessage.GET_FACE_ENTRY_INFO)
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onResume(this)
        // Requesting here rather than in onCreate refreshes the counts whenever the user returns
        // from the list or entry screens.
        requestServiceData()
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPause(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.rl_teacher_face_entry -> {
                //点击“教职工录图管理”
                MobclickAgent.onEvent(this, "f_face_staff")
                // The same list screen serves both groups: true opens the staff list, and false
                // opens the relatives list.
                KinderParentFaceListActivity.launch(this, true)
            }
            R.id.rl_parent_face_entry -> {
                //点击“亲友录图管理”
                MobclickAgent.onEvent(this, "f_face_parents")
                KinderParentFaceListActivity.launch(this, false)
            }
            R.id.rl_me_face_entry -> {
                //点击“我的录图”
                MobclickAgent.onEvent(this, "f_face_my")
                // In the parent app this row only shows a toast and opens no screen.
                if (RenvivoAppction.isParentApp) {
                    ToastUtils.showShortToast("跳到RN页面");
                } else {
                    val img = parseFaceData?.img
                    if (img.isNullOrEmpty()) {
                        MyFaceEntryActivity.launch(this)
                    } else {
                        //已有录图，进入录图信息
                        MyFaceEntryActivity.launch(this)
                    }
                }
            }
        }
    }

    override fun initActivityAttribute(aa: TitleHelp.ActivityAttribute?) {
        super.initActivityAttribute(aa)
        aa?.titleContentText = getString(R.string.title_face_entry)
        aa?.isTitleLeftButton = true
    }

    override fun onEventEnd(requestType: Int, resultCode: Int, data: String?) {
        // hideDialog runs for every request type, before the result code is checked.
        super.onEventEnd(requestType, resultCode, data)
        hideDialog()
        when (requestType) {
            // Only result code 0 is handled, and any other code leaves the views as they were.
            RenvivoMessage.GET_FACE_ENTRY_INFO -> if (resultCode == 0) {
                // A null or empty body, or a body that trims to "{}" or "[]", counts as no data.
                // For example, " {} " shows the empty view.
                if (!data.isNullOrEmpty() && data.trim() != "{}" && data.trim() != "[]") {
                    findViewById<View>(R.id.ivEmptyView).visibility = View.GONE
                    findViewById<View>(R.id.ll_container).visibility = View.VISIBLE
                    // This is a first pass. A director whose reply lacks teacherFace still loses
                    // the staff row below, so the row shows only for directors with staff data.
                    if (mDataInitConfig.isDirector) {
                        findViewById<View>(R.id.rl_teacher_face_entry).visibility = View.VISIBLE
                    } else {
                        findViewById<View>(R.id.rl_teacher_face_entry).visibility = View.GONE
                    }
                    parseFaceData = FaceEentryInfoModel().parseFaceData(data)
                    if (parseFaceData?.teacherFace != null) {
                        // The same format string fills both the not-entered count (no) and the
                        // total (all).
                        findViewById<TextView>(R.id.tvTeacherNotEntered).text = String.format(getString(R.string.item_already_entered_face_num), parseFaceData?.teacherFace?.no)
                        findViewById<TextView>(R.id.tvTeacherNum).text = String.format(getString(R.string.item_already_entered_face_num), parseFaceData?.teacherFace?.all)
                        findViewById<TextView>(R.id.tvTeacherDegreeOfcompletion).text = parseFaceData?.teacherFace?.percent
                    } else {
                        findViewById<View>(R.id.rl_teacher_face_entry).visibility = View.GONE
                    }

                    if (parseFaceData?.parentFace != null) {
                        findViewById<TextView>(R.id.tvParentNotEntered).text = String.format(getString(R.string.item_already_entered_face_num), parseFaceData?.parentFace?.no)
                        findViewById<TextView>(R.id.tvParentNum).text = String.format(getString(R.string.item_already_entered_face_num), parseFaceData?.parentFace?.all)
                        findViewById<TextView>(R.id.tvParentDegreeOfcompletion).text = parseFaceData?.parentFace?.percent
                    } else {
                        // When relative data is missing, a non-director keeps the row but sees a
                        // click-to-query prompt. INVISIBLE keeps the layout space of the hidden
                        // counts. A director loses the whole row.
                        if (!mDataInitConfig.isDirector) {
                            findViewById<TextView>(R.id.tv_parent_num_t).visibility = View.INVISIBLE
                            findViewById<TextView>(R.id.tvParentNotEntered).visibility = View.INVISIBLE
                            findViewById<TextView>(R.id.tvParentNum).visibility = View.INVISIBLE
                            findViewById<TextView>(R.id.tv_parent_num_t).visibility = View.INVISIBLE
                            findViewById<TextView>(R.id.tvParentDegreeOfcompletion).visibility = View.INVISIBLE
                            findViewById<TextView>(R.id.tv_parent_dagree_com).visibility = View.INVISIBLE
                            findViewById<TextView>(R.id.tv_parent_un_enter).text=getString(R.string.click_query_info)
                            findViewById<View>(R.id.rl_parent_face_entry).visibility = View.VISIBLE
                        } else {
                            findViewById<View>(R.id.rl_parent_face_entry).visibility = View.GONE
                        }
                    }
                    // TextUtils.isEmpty treats null and "" the same, so a missing img shows the
                    // not-entered label.
                    if (TextUtils.isEmpty(parseFaceData?.img)) {
                        findViewById<TextView>(R.id.tv_me_un_enter).text = getString(R.string.item_not_entered)
                    } else {
                        findViewById<TextView>(R.id.tv_me_un_enter).text = getString(R.string.item_already_entered)
                    }
                } else {
                    // With no data, only the empty view shows, and parseFaceData keeps its
                    // previous value.
                    findViewById<View>(R.id.ll_container).visibility = View.GONE
                    findViewById<View>(R.id.ivEmptyView).visibility = View.VISIBLE
                }
            }

        }
    }

    companion object {
        /**
         * No intent flags are added. Starting an activity from a non-Activity Context needs
         * FLAG_ACTIVITY_NEW_TASK, so callers should pass an Activity.
         */
        fun launch(activity: Context) {
            val intent = Intent(activity, FaceEntryInfoActivity::class.java)
            activity.startActivity(intent)
        }
    }
}
