/*
 * Sends usage statistics for app events to a reporting backend and runs the daily sign-in flow.
 * Each report method first checks the audit status through UserStateUtils. It then creates a fresh
 * DataStatisticsController with a handler that ignores replies, builds a JSON object holding a
 * numeric storeType and a nested data object, and sends that object as a string under
 * RenvivoMessage.DATA_STATISTICS_CODE. The data object carries type "10" in the parent app and
 * "11" otherwise, plus a user_id from the login data in RenvivoAppction's config in every report
 * except unregisteredDataReport. userSign instead sends a request through PointSystemController
 * and reacts to the reply by saving the sign date, storing flower info, opening NewSigninActivity
 * and showing a flower toast.
 */
package com.renvivo.parents.utils

import android.app.Activity
import android.os.Message
import android.text.TextUtils
import com.renvivo.parents.RenvivoAppction
import com.renvivo.parents.R
import com.renvivo.parents.activity.NewSigninActivity
import com.renvivo.parents.controller.DataStatisticsController
import com.renvivo.parents.controller.PointSystemController
import com.renvivo.parents.data.TeacherLoginData
import com.renvivo.parents.http.RenvivoHandler
import com.renvivo.parents.http.RenvivoMessage
import com.renvivo.parents.view.FlowerCustomizeToast
import kotlin.LazyThreadSafetyMode
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Only one instance is meant to exist, reached through instance; the private constructor stops
 * callers from creating their own.
 */
class AppDataReportUtil private constructor() {
    companion object {
        /**
         * The lazy block runs once, on first access; SYNCHRONIZED mode makes concurrent first
         * callers wait on a lock, so they all get the same object.
         */
        val instance: AppDataReportUtil by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            AppDataReportUtil()
        }
    }

    /**
     * 用户或者老师给老师或者孩子赠送红花的，每次都需要上报运营后台
     *
     * @param taskName 任务名称
     */
    fun flowerDataReport(taskName: String, flowerNum: String) {
        // Any exception in the body, such as a JSON error or a failure from the controller, is
        // caught below and only printed, so a failed report never reaches the caller.
        try {
            // A report is built only when UserStateUtils says the audit status in the shared
            // config is successful; otherwise the method returns before creating anything.
            if (!UserStateUtils.auditStatusIsSuccessful(RenvivoAppction.getDataInitConfig())) {
                return
            }
            // A new controller is created for each report and not kept, so calls do not share
            // controller state.
            val statisticsController = DataStatisticsController()
            val dataInitConfig = RenvivoAppction.getDataInitConfig()
            // The callback returns false for every message, so nothing here acts on the reply to
            // the statistics request.
            statisticsController.init(dataInitConfig, RenvivoHandler(object : RenvivoHandler.Callback {
                override fun callbackMessages(msg: Message?): Boolean {
                    return false
                }
            }))
            // The payload has the shape {"storeType": 300, "data": {...}}; the other report
            // methods build the same shape and differ mainly in this number and the extra data
            // fields.
            val properties = JSONObject()
            properties.put("storeType", 300)
            val data = JSONObject()
            // Example: in the parent app with parentid "p1" and schoolid "s9",
            // flowerDataReport("read", "5") sends data
            // {"type":"10","user_id":"p1","school_id":"s9","task_name":"read","flower":"5"}.
            if (RenvivoAppction.isParentApp) {
                data.put("type", "10")
                val parentLoginData = dataInitConfig.parentLoginData
                if (parentLoginData != null) {
                    // parentid is put as it is, with no empty check, unlike school_id just below.
                    data.put("user_id", parentLoginData.parentid)
                    data.put(
                        "school_id", if (TextUtils.isEmpty(parentLoginData.schoolid)) ""
                        else parentLoginData.schoolid
                    )
                } else {
                    // Without parent login data only user_id is set, to ""; school_id is left out
                    // of the payload, whereas the teacher branch below writes both keys as "".
                    data.put("user_id", "")
                }
            } else {
                data.put("type", "11")
                val teacherLoginData = dataInitConfig.teacherLoginData
                if (teacherLoginData != null) {
                    // The null check uses the config's teacherLoginData instance, but user_id is
                    // read from TeacherLoginData.teacherid on the class itself; an empty value
                    // becomes "".
                    data.put(
                        "user_id", if (TextUtils.isEmpty(TeacherLoginData.teacherid)) ""
                        else TeacherLoginData.teacherid
                    )
                    data.put(
                        "school_id", if (TextUtils.isEmpty(teacherLoginData.schoolid)) ""
                        else teacherLoginData.schoolid
                    )
                } else {
                    data.put("user_id", "")
                    data.put("school_id", "")
                }
            }
            data.put("task_name", taskName)
            // flowerNum is passed through unchanged as a string, so the count appears as a JSON
            // string rather than a number.
            data.put("flower", flowerNum)
            properties.put("data", data)
            // The whole object is serialized with toString and handed to the controller under
            // DATA_STATISTICS_CODE together with the controller set up above.
            statisticsController.contentRequest(RenvivoMessage.DATA_STATISTICS_CODE, properties.toString())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 用户微信绑定之后，需要上报运营后台
     */
    fun wxBindDataReport(bindType: String) {
        try {
            // Same audit gate as the other reports; without it nothing below runs.
            if (!UserStateUtils.auditStatusIsSuccessful(RenvivoAppction.getDataInitConfig())) {
                return
            }
            val statisticsController = DataStatisticsController()
            val dataInitConfig = RenvivoAppction.getDataInitConfig()
            statisticsController.init(dataInitConfig, RenvivoHandler(object : RenvivoHandler.Callback {
                override fun callbackMessages(m: Message?): Boolean {
                    return false
                }
            }))
            val properties = JSONObject()
            // storeType 320 marks this bind event; aliBindDataReport below builds an identical
            // payload with 321, so this number is the only thing that tells the two apart.
            properties.put("storeType", 320)
            val data = JSONObject()
            if (RenvivoAppction.isParentApp) {
                data.put("type", "10")
                val parentLoginData = dataInitConfig.parentLoginData
                if (parentLoginData != null) {
                    // parentid is written as it is here, with no empty check.
                    data.put("user_id", parentLoginData.parentid)
                } else {
                    data.put("user_id", "")
                }
            } else {
                data.put("type", "11")
                val teacherLoginData = dataInitConfig.teacherLoginData
                if (teacherLoginData != null) {
                    // The teacher id is read from TeacherLoginData on the class, and an empty
                    // value is replaced by "".
                    data.put(
                        "user_id", if (TextUtils.isEmpty(TeacherLoginData.teacherid)) ""
                        else TeacherLoginData.teacherid
                    )
                } else {
                    data.put("user_id", "")
                }
            }
            // bind_type is the caller's string, added after the identity fields without any check.
            data.put("bind_type", bindType)
            properties.put("data", data)
            statisticsController.contentRequest(RenvivoMessage.DATA_STATISTICS_CODE, properties.toString())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 用户支付宝绑定之后，需要上报运营后台
     */
    fun aliBindDataReport(bindType: String) {
        try {
            if (!UserStateUtils.auditStatusIsSuccessful(RenvivoAppction.getDataInitConfig())) {
                return
            }
            val statisticsController = DataStatisticsController()
            val dataInitConfig = RenvivoAppction.getDataInitConfig()
            statisticsController.init(dataInitConfig, RenvivoHandler(object : RenvivoHandler.Callback {
                override fun callbackMessages(msg: Message?): Boolean {
                    return false
                }
            }))
            val properties = JSONObject()
            // storeType 321 is the only difference from wxBindDataReport's payload.
            properties.put("storeType", 321)
            val data = JSONObject()
            if (RenvivoAppction.isParentApp) {
                data.put("type", "10")
                val parentLoginData = dataInitConfig.parentLoginData
                if (parentLoginData != null) {
                    data.put("user_id", parentLoginData.parentid)
                } else {
                    data.put("user_id", "")
                }
            } else {
                data.put("type", "11")
                val teacherLoginData = dataInitConfig.teacherLoginData
                if (teacherLoginData != null) {
                    data.put(
                        "user_id", if (TextUtils.isEmpty(TeacherLoginData.teacherid)) ""
                        else TeacherLoginData.teacherid
                    )
                } else {
                    data.put("user_id", "")
                }
            }
            data.put("bind_type", bindType)
            properties.put("data", data)
            statisticsController.contentRequest(RenvivoMessage.DATA_STATISTICS_CODE, properties.toString())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 没登录的情况下，需要上报pv总数到运营后台
     */
    fun unregisteredDataReport() {
        try {
            // The audit gate applies here too, even though no user data is sent.
            if (!UserStateUtils.auditStatusIsSuccessful(RenvivoAppction.getDataInitConfig())) {
                return
            }
            val statisticsController = DataStatisticsController()
            val dataInitConfig = RenvivoAppction.getDataInitConfig()
            statisticsController.init(dataInitConfig, RenvivoHandler(object : RenvivoHandler.Callback {
                override fun callbackMessages(msg: Message?): Boolean {
                    return false
                }
            }))
            val properties = JSONObject()
            // storeType 330 marks this page-view report.
            properties.put("storeType", 330)
            val data = JSONObject()
            // Only the app type goes into data; this method never looks at login data and sends no
            // user_id.
            if (RenvivoAppction.isParentApp) {
                data.put("type", "10")
            } else {
                data.put("type", "11")
            }
            // pv_count is always 1, so each call that passes the gate reports exactly one view.
            data.put("pv_count", 1)
            properties.put("data", data)
            statisticsController.contentRequest(RenvivoMessage.DATA_STATISTICS_CODE, properties.toString())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 用户登录之后，需要上报登录方式到运营后台
     */
    fun useLoginDataReport(loginType: String) {
        try {
            if (!UserStateUtils.auditStatusIsSuccessful(RenvivoAppction.getDataInitConfig())) {
                return
            }
            val statisticsController = DataStatisticsController()
            val dataInitConfig = RenvivoAppction.getDataInitConfig()
            statisticsController.init(dataInitConfig, RenvivoHandler(object : RenvivoHandler.Callback {
                override fun callbackMessages(msg: Message?): Boolean {
                    return false
                }
            }))
            val properties = JSONObject()
            // storeType 331 marks the login report; login_type below carries the caller's value
            // unchecked.
            properties.put("storeType", 331)
            val data = JSONObject()
            if (RenvivoAppction.isParentApp) {
                data.put("type", "10")
                val parentLoginData = dataInitConfig.parentLoginData
                // When no parent login data is present, user_id is sent as "".
                if (parentLoginData != null) {
                    data.put("user_id", parentLoginData.parentid)
                } else {
                    data.put("user_id", "")
                }
            } else {
                data.put("type", "11")
                val teacherLoginData = dataInitConfig.teacherLoginData
                if (teacherLoginData != null) {
                    data.put(
                        "user_id", if (TextUtils.isEmpty(TeacherLoginData.teacherid)) ""
                        else TeacherLoginData.teacherid
                    )
                } else {
                    data.put("user_id", "")
                }
            }
            // loginType is added as the last data field, after type and user_id.
            data.put("login_type", loginType)
            properties.put("data", data)
            statisticsController.contentRequest(RenvivoMessage.DATA_STATISTICS_CODE, properties.toString())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 邀请家庭成员之后，需要上报运营后台
     *
     * @param invite_type 邀请方式
     * @param be_user_id 被邀请人的id
     */
    fun familyInviteDataReport(invite_type: String, be_user_id: String) {
        try {
            if (!UserStateUtils.auditStatusIsSuccessful(RenvivoAppction.getDataInitConfig())) {
                return
            }
            val statisticsController = DataStatisticsController()
            val dataInitConfig = RenvivoAppction.getDataInitConfig()
            statisticsController.init(dataInitConfig, RenvivoHandler(object : RenvivoHandler.Callback {
                override fun callbackMessages(msg: Message?): Boolean {
                    return false
                }
            }))
            val properties = JSONObject()
            // storeType 310 marks the family invite report.
            properties.put("storeType", 310)
            val data = JSONObject()
            if (RenvivoAppction.isParentApp) {
                data.put("type", "10")
                val parentLoginData = dataInitConfig.parentLoginData
                if (parentLoginData != null) {
                    data.put("user_id", parentLoginData.parentid)
                } else {
                    data.put("user_id", "")
                }
            } else {
                data.put("type", "11")
                val teacherLoginData = dataInitConfig.teacherLoginData
                if (teacherLoginData != null) {
                    data.put(
                        "user_id", if (TextUtils.isEmpty(TeacherLoginData.teacherid)) ""
                        else TeacherLoginData.teacherid
                    )
                } else {
                    data.put("user_id", "")
                }
            }
            // Both invite fields are sent exactly as given; empty strings are not rejected.
            data.put("invite_type", invite_type)
            data.put("be_user_id", be_user_id)
            properties.put("data", data)
            statisticsController.contentRequest(RenvivoMessage.DATA_STATISTICS_CODE, properties.toString())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * 动态点赞/取消点赞功能上报运营后台
     *
     * @param optType 操作类型
     */
    fun useCommentDataReport(optType: String) {
        try {
            if (!UserStateUtils.auditStatusIsSuccessful(RenvivoAppction.getDataInitConfig())) {
                return
            }
            val statisticsController = DataStatisticsController()
            val dataInitConfig = RenvivoAppction.getDataInitConfig()
            statisticsController.init(dataInitConfig, RenvivoHandler(object : RenvivoHandler.Callback {
                override fun callbackMessages(msg: Message?): Boolean {
                    return false
                }
            }))
            val properties = JSONObject()
            // storeType 340 marks this report; a single opt_type field carries the operation, so
            // like and unlike differ only by its value.
            properties.put("storeType", 340)
            val data = JSONObject()
            if (RenvivoAppction.isParentApp) {
                data.put("type", "10")
                val parentLoginData = dataInitConfig.parentLoginData
                if (parentLoginData != null) {
                    data.put("user_id", parentLoginData.parentid)
                } else {
                    data.put("user_id", "")
                }
            } else {
                data.put("type", "11")
                val teacherLoginData = dataInitConfig.teacherLoginData
                if (teacherLoginData != null) {
                    data.put(
                        "user_id", if (TextUtils.isEmpty(TeacherLoginData.teacherid)) ""
                        else TeacherLoginData.teacherid
                    )
                } else {
                    data.put("user_id", "")
                }
            }
            // optType is the caller's string, sent without validation.
            data.put("opt_type", optType)
            properties.put("data", data)
            statisticsController.contentRequest(RenvivoMessage.DATA_STATISTICS_CODE, properties.toString())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 用户在IM上面发送普通消息/文章/证明消息等，上报统计
     *
     * @param sendType 发送的消息类型
     */
    fun imForwordDataReport(sendType: String) {
        try {
            if (!UserStateUtils.auditStatusIsSuccessful(RenvivoAppction.getDataInitConfig())) {
                return
            }
            val statisticsController = DataStatisticsController()
            val dataInitConfig = RenvivoAppction.getDataInitConfig()
            statisticsController.init(dataInitConfig, RenvivoHandler(object : RenvivoHandler.Callback {
                override fun callbackMessages(msg: Message?): Boolean {
                    return false
                }
            }))
            val properties = JSONObject()
            // storeType 350 marks the IM send report.
            properties.put("storeType", 350)
            val data = JSONObject()
            if (RenvivoAppction.isParentApp) {
                data.put("type", "10")
                val parentLoginData = dataInitConfig.parentLoginData
                if (parentLoginData != null) {
                    data.put("user_id", parentLoginData.parentid)
                } else {
                    data.put("user_id", "")
                }
            } else {
                data.put("type", "11")
                val teacherLoginData = dataInitConfig.teacherLoginData
                if (teacherLoginData != null) {
                    data.put(
                        "user_id", if (TextUtils.isEmpty(TeacherLoginData.teacherid)) ""
                        else TeacherLoginData.teacherid
                    )
                } else {
                    data.put("user_id", "")
                }
            }
            // sendType is added unchecked after the identity fields.
            data.put("send_type", sendType)
            properties.put("data", data)
            statisticsController.contentRequest(RenvivoMessage.DATA_STATISTICS_CODE, properties.toString())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * 用户签到，成功后记录签到日期并提示获得的红花
     */
    fun userSign(activity: Activity) {
        // The network state is checked first; when offline, no request is made and only a short
        // network_disconnect toast is shown.
        if (NetWorkStateUtils.checkNetworkState(RenvivoAppction.getApplication())) {
            try {
                // Sign-in uses PointSystemController, not DataStatisticsController, and has no
                // audit gate, so it runs whatever the audit status is.
                val useSys = PointSystemController()
                val dataInitConfig = RenvivoAppction.getDataInitConfig()
                // The handler holds all of the sign-in follow-up work; it acts only when the
                // request sent below gets a reply.
                useSys.init(dataInitConfig, RenvivoHandler(object : RenvivoHandler.Callback {
                    override fun callbackMessages(msg: Message?): Boolean {
                        // Only messages whose what is 992, the same code passed to contentRequest
                        // below, are handled; any other message falls through to return false.
                        if (msg!!.what == 992) {
                            val code = msg.arg1
                            // Concatenating with "" turns obj into a string even when it is null,
                            // which gives "null"; JSONArray then rejects that with a
                            // JSONException, which is caught below.
                            val result = "" + msg.obj
                            // Only result code 0 is acted on; any other arg1 value leaves the
                            // handler without doing anything.
                            when (code) {
                                0 -> {
                                    // The date is formatted as yyyy-MM-dd with no time part, so
                                    // two sign-ins on the same day store the same value.
                                    val currentTime =
                                            CalendarUtil.getNowTime("yyyy-MM-dd")
                                    // The last sign date is stored under userId + "last_sign_time"
                                    // + the child's id, so it is tracked per user and per child.
                                    // The date is saved only when parentLoginData and its Baby
                                    // are present.
                                    val signBaby = dataInitConfig.parentLoginData?.Baby
                                    if (signBaby != null) {
                                        dataInitConfig.sharedPreferences.edit().putString(
                                            dataInitConfig.userId + "last_sign_time" + signBaby.id,
                                            currentTime
                                        ).apply()
                                    }
                                    //第一次上报成功之后，将服务器的红花数量保存到本地
                                    FlowerStatisticsUtils.getFlowerStatisticsUtilInstance().saveFlowerInfoToLocal("first_login")
                                    // The activity is launched before the reply is parsed, so it
                                    // opens even when the JSON below fails or holds no entries.
                                    NewSigninActivity.launch(activity)
                                    try {
                                        // Only the first element of the array is read; an empty
                                        // array skips the toast entirely.
                                        val resultArray = JSONArray(result)
                                        if (resultArray.length() > 0) {
                                            val signInTitle =
                                                    RenvivoAppction.getApplication().getString(R.string.attendanca_sign_already)
                                            var signInSubTitle =
                                                    RenvivoAppction.getApplication().getString(R.string.attendanca_sign_already_content)
                                            val obj = resultArray.getJSONObject(0)
                                            // optInt returns 0 for a missing or non-numeric key,
                                            // so a reply without ex_flower keeps the static
                                            // subtitle.
                                            val exFlower = obj.optInt("ex_flower")
                                            if (exFlower != 0) {
                                                val signDays = obj.optInt("sign_days")
                                                // The dynamic string gets sign_days and ex_flower as
                                                // its two format arguments in that order, for
                                                // example 7 and 3.
                                                signInSubTitle =
                                                        RenvivoAppction.getApplication()
                                                                .getString(R.string.attendanca_sign_already_content_dynamic, signDays, exFlower)
                                            }
                                            val flower = obj.optInt("flower")
                                            // The toast shows only when flower is above 0 and
                                            // displays flower + ex_flower: flower 5 with ex_flower
                                            // 3 shows "8", flower 5 with ex_flower 0 shows "5",
                                            // and flower 0 shows nothing even when ex_flower is
                                            // positive.
                                            if (flower > 0) {
                                                FlowerCustomizeToast.show(
                                                    signInTitle,
                                                    signInSubTitle,
                                                    (flower + exFlower).toString()
                                                )
                                            }
                                        }
                                    } catch (e: JSONException) {
                                        e.printStackTrace()
                                    }

                                }
                            }
                        }
                        // The handler returns false for every message, whether it was handled or
                        // not.
                        return false
                    }
                }))
                // The request is sent with code 992 and body "sign"; the reply is handled by the
                // callback above.
                useSys.contentRequest(992, "sign")
            } catch (e: Exception) {
                // Only exceptions raised while setting up or sending the request are caught here;
                // they are printed and not passed on.
                e.printStackTrace()
            }
        } else {
            // The offline branch only shows the toast; no request is sent and nothing is stored.
            ToastUtils.showShortToast(R.string.network_disconnect)
        }
    }
}
