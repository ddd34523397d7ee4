/*
 * Lets the user list, add and remove attendance cards for a student: the logged-in account's own
 * student, or, when launched with isBindOther, the student named by studentId. onCreate asks for
 * the card list, and the list, bind and unbind results all come back through onEventEnd, which
 * branches on the request code. The card id being added or removed is saved in addCard or
 * removeCard when its dialog is confirmed, so the result handler knows which adapter item to add
 * or drop. In own-student mode each change also writes the comma-joined card ids back into the
 * cached login data.
 */
package com.renvivo.parents.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import com.renvivo.parents.RenvivoAppction
import com.renvivo.parents.R
import com.renvivo.parents.adpater.BindAttendanceCardAdapter
import com.renvivo.parents.controller.BindController
import com.renvivo.parents.controller.BindOtherController
import com.renvivo.parents.controller.GetBindListController
import com.renvivo.parents.controller.GetBindListController2
import com.renvivo.parents.controller.UnBindController
import com.renvivo.parents.controller.UnBindOtherController
import com.renvivo.parents.data.CardNumModel
import com.renvivo.parents.data.TeacherLoginData
import com.renvivo.parents.http.RenvivoMessage
import com.renvivo.parents.utils.LoginUtil
import com.renvivo.parents.utils.ToastUtils
import com.renvivo.parents.utils.log.ALog
import com.renvivo.parents.view.AttendanceCardDialog
import com.renvivo.parents.view.ConfirmDialog
import com.renvivo.parents.view.ConfirmDialog2
import com.renvivo.parents.view.title.TitleHelp
import com.umeng.analytics.MobclickAgent
import org.json.JSONArray
import org.json.JSONException

/**
 * 绑定考勤卡
 */
class BindAttendanceCardActivity : BaseActivity(), View.OnClickListener,
    BindAttendanceCardAdapter.OnUnbindListener {

    private lateinit var cardlist: ListView
    private lateinit var editcard: EditText
    private lateinit var btnbind: TextView
    private var bindTips: TextView? = null
    /**
     * Set when a confirm dialog is submitted and read when the matching BIND or UNBIND result
     * arrives. A second request confirmed before the first returns overwrites the value.
     */
    private var addCard: String? = null//要添加的考勤卡
    private var removeCard: String? = null//要删除的考勤卡

    /**
     * Picks between the plain controllers and the Other controllers, which also send studentId. It
     * is set only in onCreate.
     */
    private var isBindOther: Boolean = false
    private var studentId: String = ""

    private var adapter: BindAttendanceCardAdapter? = null

    override fun onCreate(saveInstanceState: Bundle?) {
        super.onCreate(saveInstanceState)
        setContentView(R.layout.activity_bind_attendance_card)

        val intent = intent
        isBindOther = intent.hasExtra("isBindOther") && intent.getBooleanExtra(
            "isBindOther",
            false
        )
        // A missing extra leaves studentId empty. It is sent only in isBindOther mode.
        studentId = if (intent.hasExtra("studentId")) intent.getStringExtra("studentId") else ""

        initView()

        // Both branches report under BINDLIST, so onEventEnd parses them the same way. The Other
        // variant adds studentId as the studentid parameter.
        if (isBindOther) {
            val params = HashMap<String, Any>()
            params["studentid"] = studentId
            pushEventNoDialog(GetBindListController2(), params, RenvivoMessage.BINDLIST)
        } else {
            pushEventNoDialog(GetBindListController(), RenvivoMessage.BINDLIST)
        }
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onResume(this)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPause(this)
    }

    override fun initActivityAttribute(aa: TitleHelp.ActivityAttribute) {
        super.initActivityAttribute(aa)
        aa.isTitleLeftButton = true
        aa.titleContentText = getString(R.string.title_bind_attendance_card)
    }

    private fun initView() {


        cardlist = this.findViewById(R.id.card_list)

        // The input field, bind button and help link sit in a list header, so they scroll with the
        // cards. The header is inflated against the list without being attached, then added before
        // the adapter is set, because older ListView versions accept header views only before
        // setAdapter.
        val headview = LayoutInflater.from(this).inflate(
            R.layout.head_bind_attendance_card,
            cardlist, false
        )
        editcard = headview.findViewById(R.id.edit_card)
        btnbind = headview.findViewById(R.id.btn_bind)
        bindTips = headview.findViewById(R.id.tv_bindtips)
        bindTips!!.visibility = View.VISIBLE
        bindTips!!.setOnClickListener(this)

        cardlist.addHeaderView(headview)

        adapter = BindAttendanceCardAdapter()
        cardlist.adapter = adapter

        // Returning false lets the touch carry on to normal handling after the keyboard is hidden.
        val listener = object : View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                hideSoftInput(editcard)
                return false
            }
        }
        // 点击空白区域隐藏软键盘
        window.decorView.findViewById<View>(android.R.id.content).setOnTouchListener(listener)
        // 列表头部布局
        headview.setOnTouchListener(listener)

        btnbind.setOnClickListener(this)

        adapter!!.setOnUnbindListener(this)
    }

    override fun onClick(v: View) {
        if (v == btnbind) {
            val id = editcard.text.toString()
            // Ids shorter than 10 characters are rejected before any dialog opens. For example, a
            // 9-digit entry only shows the failure toast.
            if (TextUtils.isEmpty(id) || id.length < 10) {
                ToastUtils.showShortToast(getString(R.string.bind_attendance_card_num_fail))
                return
            }

            val attendanceCardDialog = AttendanceCardDialog(this)
            attendanceCardDialog.setText(id)
            attendanceCardDialog.setCallback(object : ConfirmDialog.DialogSureCallback {

                override fun submit() {
                    // addCard changes only on confirm, so cancelling the dialog sends nothing and
                    // keeps the old value.
                    addCard = id
                    if (isBindOther) {
                        pushEvent(
                            BindOtherController(),
                            RenvivoMessage.BIND,
                            addCard,
                            studentId
                        )
                    } else {
                        pushEvent(BindController(), RenvivoMessage.BIND, addCard)
                    }
                }
            })
            attendanceCardDialog.show()
        } else if (v == bindTips) {
            WebViewActivity.launch(
                this,
                "https://h5.app.example/help/bindCardGuide/",
                getString(R.string.bind_attendance_help)
            )
        }
    }

    /**
     * Runs for every finished request. The three request codes are checked in separate if blocks,
     * and any result that is not handled below is left to the base class.
     */
    override fun onEventEnd(requestcode: Int, resultcode: Int, resultdata: String) {
        super.onEventEnd(requestcode, resultcode, resultdata)
        // 获取绑定列表
        if (requestcode == RenvivoMessage.BINDLIST && resultcode == 0) {
            try {
                val jsonArray = JSONArray(resultdata)
                // Only the first array element is read. An empty array or malformed text throws
                // JSONException, which is caught, and the list stays as it was.
                if (jsonArray.getJSONObject(0).has("cardnums") && !jsonArray.getJSONObject(0).isNull(
                        "cardnums"
                    )
                ) {
                    val cardnums = jsonArray.getJSONObject(0).getString("cardnums")

                    val list = ArrayList<CardNumModel>()
                    if (!TextUtils.isEmpty(cardnums)) {
                        // dropLastWhile removes trailing empties, and the isEmpty check skips
                        // inner ones. For example, "123,,456," splits into "123", "", "456", "",
                        // which yields two cards, 123 and 456.
                        val cards = cardnums.split(",")
                            .dropLastWhile { it.isEmpty() }
                            .toTypedArray()
                        for (card in cards) {
                            if (!TextUtils.isEmpty(card)) {
                                val cardNumModel = CardNumModel(card)
                                list.add(cardNumModel)
                            }
                        }
                    }

                    // The adapter contents are replaced by the parsed list, so the list matches
                    // the server after each fetch.
                    adapter!!.replaceAll(list)

                    // Only own-student mode keeps the cached login data in sync. In isBindOther
                    // mode the cards belong to another student.
                    if (!isBindOther) {

                        updateLocalCardNum()
                    }

                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }

        }

        // 解绑
        if (requestcode == RenvivoMessage.UNBIND) {
            // On success the card is dropped from the list right away, the cache is synced, and
            // the list is fetched again from the server.
            if (resultcode == 0) {// 请求成功
                showToast(getString(R.string.bind_attendance_unbind_s))
                if (!TextUtils.isEmpty(removeCard)) {
                    adapter!!.removeItem(CardNumModel(removeCard!!))
                }

                if (!isBindOther) {
                    updateLocalCardNum()
                }

                // 刷新考勤列表
                if (isBindOther) {
                    val params = HashMap<String, Any>()
                    params["studentid"] = studentId
                    pushEventNoDialog(GetBindListController2(), params, RenvivoMessage.BINDLIST)
                } else {
                    pushEventNoDialog(GetBindListController(), RenvivoMessage.BINDLIST)
                }

                ALog.dToFile("BindAttendanceCardActivity", "考勤卡解绑接口调用成功!")
            } else if (resultcode == 3005) {
                if (!TextUtils.isEmpty(removeCard)) {
                    adapter!!.removeItem(CardNumModel(removeCard!!))
                }
                if (!isBindOther) {
                    updateLocalCardNum()
                }

                // 刷新考勤列表
                if (isBindOther) {
                    val params = HashMap<String, Any>()
                    params["studentid"] = studentId
                    pushEventNoDialog(GetBindListController2(), params, RenvivoMessage.BINDLIST)
                } else {
                    pushEventNoDialog(GetBindListController(), RenvivoMessage.BINDLIST)
                }
            }
        }

        // 绑定
        if (requestcode == RenvivoMessage.BIND && resultcode == 0) {
            try {
                val jsonArray = JSONArray(resultdata)
                // State "0" means the card was linked. "1", "2" and "3" each show their own error
                // toast, and any other state shows nothing.
                val state = jsonArray.getJSONObject(0).getString("state")
                if ("0" == state) {// 关联成功
                    showToast(getString(R.string.bind_attendance_add_card_s))
                    if (!TextUtils.isEmpty(addCard)) {
                        // The new card is appended to the list without a re-fetch, unlike unbind.
                        adapter!!.addItem(CardNumModel(addCard!!))
                    }

                    if (!isBindOther) {
                        updateLocalCardNum()
                    }

                } else if ("1" == state) {// 该考勤卡不存在
                    showToast(getString(R.string.bind_attendance_not_storage))
                } else if ("2" == state) {// 该考勤卡已被占用
                    showToast(getString(R.string.bind_attendance_occupy))
                } else if ("3" == state) {// 考勤卡账号已满
                    showToast(getString(R.string.bind_attendance_card_filled))
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }

        }

    }

    /**
     * Joins the adapter's card ids with commas and drops the trailing comma. For example, cards A
     * and B build "A,B," and then "A,B". With no cards the result is an empty string. The joined
     * value is stored in the parent or teacher login data, depending on which app is running.
     */
    private fun updateLocalCardNum() {

        var ids = ""
        for (cardNumModel in adapter!!.getAllItem()) {
            ids = ids + cardNumModel.id + ","
        }
        if (ids.isNotEmpty()) {
            ids = ids.substring(0, ids.length - 1)

        }

        // 刷新本地登录信息 家长端
        if (RenvivoAppction.isParentApp) {
            mDataInitConfig!!.parentLoginData!!.Baby.cardnum = ids
            // 老师端刷新登录信息
        } else {
            TeacherLoginData.cardnum = ids
        }

        // In the parent app, the current student's cache entry is blanked so that stale card data
        // is not read back. The key is the student id plus "v1", so id 42 gives "42v1".
        if (RenvivoAppction.isParentApp && mDataInitConfig != null) {
            val babyInfo = mDataInitConfig!!.currentStudent
            if (babyInfo != null && !isBindOther) {
                val key = babyInfo.id + "v1"
                //清除学生缓存
                val loginUtil = LoginUtil(this@BindAttendanceCardActivity)
                loginUtil.writeCache(key, "");
            }
        }
    }

    /**
     * Called by the adapter when a row's unbind action is used. It asks for confirmation with the
     * card id in the title, and only on submit stores removeCard and sends the unbind request. The
     * result arrives in onEventEnd as UNBIND.
     */
    override fun unbind(item: CardNumModel) {
        val confirmDialog = ConfirmDialog2(this)
        val context = RenvivoAppction.getApplication()
        val format = context.resources.getString(R.string.bind_attendance_verify_bind)
        val resultstr = String.format(format, item.id)
        confirmDialog.setTitle(resultstr)
        val context2 = RenvivoAppction.getApplication()
        confirmDialog.setText(context2.resources.getString(R.string.bind_attendance_unbind_tips))
        confirmDialog.setCallback(object : ConfirmDialog2.DialogSureCallback {
            override fun submit() {
                removeCard = item.id
                if (isBindOther) {
                    pushEvent(
                        UnBindOtherController(),
                        RenvivoMessage.UNBIND,
                        removeCard,
                        studentId
                    )
                } else {
                    pushEvent(UnBindController(), RenvivoMessage.UNBIND, removeCard)

                }
                ALog.dToFile("BindAttendanceCardActivity", "考勤卡解绑接口被调用,被解绑考勤卡ID:" + removeCard!!)
            }
        })

        confirmDialog.show()
    }

    override fun onBackPressed() {
        hideSoftInput(editcard)
        super.onBackPressed()
    }

    companion object {

        /**
         * Starts the activity with no extras, so isBindOther is false and the logged-in account's
         * own cards are managed.
         */
        fun launch(context: Context) {
            val intent = Intent(context, BindAttendanceCardActivity::class.java)
            context.startActivity(intent)
        }

        /**
         * Opens the page for the student given by studentId. With isBindOther true, the list, bind
         * and unbind requests all send that id.
         */
        fun launch(context: Context, isBindOther: Boolean, studentId: String) {
            val intent = Intent(context, BindAttendanceCardActivity::class.java)
            intent.putExtra("isBindOther", isBindOther)
            intent.putExtra("studentId", studentId)
            context.startActivity(intent)
        }
    }

}
