/*
 * Answers two chat-kit data requests: a team lookup through the app's API and the offline-push
 * payload attached to outgoing messages. The team lookup runs as a coroutine on the shared app
 * view model and reports back on the UI thread. The payload is built as nested maps, with generic
 * keys plus separate blocks for the vivo, OPPO and Huawei push channels. It is then serialized to
 * one JSON string with the shared gson instance, and every block carries the same sessionId and
 * conversationType pair as strings.
 */
package com.renvivo.app.app.im

import android.util.Log
import com.renvivo.app.app.Constant
import com.renvivo.app.app.app
import com.renvivo.app.app.appViewModel
import com.renvivo.app.app.ext.gson
import com.renvivo.app.app.ext.request
import com.renvivo.app.app.ext.launch
import com.renvivo.app.app.network.apiService
import com.blankj.utilcode.util.ThreadUtils
import com.netease.nimlib.sdk.v2.message.V2NIMMessage
import com.netease.yunxin.kit.chatkit.ui.IDataProvider
import com.netease.yunxin.kit.chatkit.ui.common.MessageHelper

/**
 * 数据提供者
 */
class NIMDataProvider : IDataProvider {

    /**
     * Runs the API request without a loading dialog and posts the outcome on the UI thread. A
     * failed request reports true and a successful one reports false; the response body itself is
     * not passed on.
     */
    override fun getTeamInfo(teamId: String, onSuccess: IDataProvider.OnSuccess) {
        appViewModel.launch {
            appViewModel.request(
                requester = { apiService.getTeamInfo(teamId) }, isShowDialog = false,
                error = {
                    ThreadUtils.runOnUiThread {
                        onSuccess.onResult(true)
                    }
                }, success = {
                    ThreadUtils.runOnUiThread {
                        onSuccess.onResult(false)
                    }
                })
        }
    }

    /**
     * 获取第三方推送数据
     */
    override fun getImPushPayload(
        message: V2NIMMessage,
        sessionId: String,
        conversationType: Int
    ): String {
        // apsField repeats the session keys in a nested map, so they are present both here and at
        // the top level of the payload.
        val apsFieldMap = mutableMapOf<String, String>().apply {
            put("sessionId", sessionId)
            put("conversationType", conversationType.toString())
        }

        val pushPayload = mutableMapOf<String, Any>().apply {
            put("apsField", apsFieldMap)
            put(
                "channel_id",
                Constant.IM_XM_CHANNEL_PARENT_ID
            )
            put("notify_effect", "1")
            put("sessionId", sessionId)
            put("conversationType", conversationType.toString())
            put("vivoField", getVivoField(sessionId, conversationType))
            put("oppoField", getOppoField(sessionId, conversationType))
            put("hwField", getHwField(message, sessionId, conversationType))
        }
        // All nested maps, including the vendor blocks, end up in this one JSON string, and values
        // keep their types, so notify_effect is a string while vivo's numeric fields stay numbers.
        val pushPayloadJson = gson.toJson(pushPayload)
        // Logged at error level on every call under the NIMUtils tag.
        Log.e("NIMUtils", "getImPushPayload: $pushPayloadJson")
        return pushPayloadJson
    }

    /**
     * 构造 vivo 第三方推送扩展字段
     */
    private fun getVivoField(sessionId: String, conversationType: Int): Map<String, Any> {
        return mutableMapOf<String, Any>().apply {
            put("notifyType", 4)//  //1: 无, 2: 响铃, 3: 振动, 4: 响铃和振动
            put("classification", 1) // 0: "运营消息",1: "系统消息"
            put("category", "IM")
            put("skipType", 1)//1：打开 APP 首页 2：打开链接 3：自定义
            put("clientCustomMap", mutableMapOf<String, String>().apply {
                put("sessionId", sessionId)
                put("conversationType", conversationType.toString())
            })
        }
    }

    /**
     * 构造 oppo 第三方推送扩展字段
     */
    private fun getOppoField(sessionId: String, conversationType: Int): Map<String, Any> {
        return mutableMapOf<String, Any>().apply {
            put("channel_id", "im_chat") // 推送通道
            put("click_action_type", 4)
            put(
                "click_action_activity",
                "com.renvivo.app.ui.WelcomeActivity"
            )//应用内页地址
            put("action_parameters", mutableMapOf<String, Any>().apply {
                put("sessionId", sessionId)
                put("conversationType", conversationType.toString())
            })
        }
    }

    /**
     * 构造 华为 第三方推送扩展字段
     */
    private fun getHwField(
        message: V2NIMMessage,
        sessionId: String,
        conversationType: Int

    ): Map<String, Any> {
        // The Huawei body is the text MessageHelper renders for this message using the application
        // context, while the title is fixed.
        val hwField = mutableMapOf<String, Any>().apply {
            put("title", "您有一条新消息")
            put(
                "body",
                MessageHelper.customContentText(
                    app,
                    message
                )
            )
            put("click_action", mutableMapOf<String, Any>().apply {
                put("type", 3)
            })
            put("badge", mutableMapOf<String, Any>().apply {
                put(
                    "class",
                    "com.renvivo.app.ui.WelcomeActivity"
                )
            })
            put("androidConfig", mutableMapOf<String, Any>().apply {
                put("category", "IM")
                put("urgency", "NORMAL")
                put("collapse_key", -1)
                // data is serialized to a JSON string here, so in the final payload it appears as
                // an escaped string nested inside the outer JSON rather than as an object.
                put(
                    "data",
                    gson.toJson(
                        mutableMapOf<String, Any>().apply {
                            put("sessionId", sessionId)
                            put("conversationType", conversationType.toString())
                        }
                    )
                )
            })
        }
        return hwField
    }
}
