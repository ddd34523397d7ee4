/*
 * Holds the Gson-parsed ad configuration: platform credentials, ad timings and per-position space
 * rules. Each SpaceRule picks its TopOn or GroMore space and scene ids by AdConfig.adPlatform,
 * read anew on every access.
 */
package com.renvivo.app.data.model.bean.ad

import com.renvivo.app.app.ad.AdConfig
import com.renvivo.app.app.ad.AdPlatform
import com.google.gson.annotations.SerializedName

data class AdRule(
    var status: Int = 0,
    val toponAppId: String = "",
    val toponAppKey: String = "",
    val gromoreAppId: String = "",
    val gromoreAppKey: String = "",
    var ruleList: ArrayList<SpaceRule> = ArrayList(),
    /**热启广告时长*/
    var hotStartTime: Int = 0,
    /**热屏广告时长*/
    var hotScreenTime: Int = 0,
    /**点击广告后被强制关掉的次数*/
    var clickCloseNum: Int = 0
) {

    /**
     * Starts empty and nothing here fills it from ruleList; as a body property it sits outside
     * equals and copy.
     */
    val spaceRuleList: MutableMap<Int, SpaceRule> = mutableMapOf()

    data class SpaceRule(
        var isOpen: Int = 0,
        @SerializedName("postion")
        var position: Int = 0,
        @SerializedName("spaceId")
        var toponSpaceId: String = "",
        @SerializedName("sceneId")
        var toponSceneId: String = "",
        var gromoreSpaceId: String = "",
        var gromoreSceneId: String = "",
        var platform: Int = 1,
        /**不展示时间段*/
        var closingTime: ArrayList<ClosingTime>? = null
    ) {
        val spaceId: String get() {
            // The when has no else branch, so it compiles only while AdPlatform has just these two
            // cases.
            return when (AdConfig.adPlatform) {
                AdPlatform.TOPON -> toponSpaceId
                AdPlatform.GROMORE -> gromoreSpaceId
            }
        }

        val sceneId: String get() {
            return when (AdConfig.adPlatform) {
                AdPlatform.TOPON -> toponSceneId
                AdPlatform.GROMORE -> gromoreSceneId
            }
        }

        fun isEnable(): Boolean {
            return isOpen == 1
        }

        /** [isEnable] as a property, the form part of the code reads. */
        val isEnable: Boolean
            // JvmName keeps this getter from clashing on the JVM with the signature of the
            // isEnable() function.
            @JvmName("enabled") get() = isEnable()

    }



    /**
     * Times stay as raw strings; nothing here parses or checks them.
     */
    data class ClosingTime(val startTime: String, val endTime: String)

}
