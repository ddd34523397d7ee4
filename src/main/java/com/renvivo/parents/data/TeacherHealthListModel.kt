/*
 * Holds one teacher-side health record and fills itself from a JSON object. jsonParse overwrites
 * every field and returns the same instance, so a caller can write
 * TeacherHealthListModel().jsonParse(obj).
 */
package com.renvivo.parents.data

import com.renvivo.parents.utils.JsonUtils
import org.json.JSONException
import org.json.JSONObject

class TeacherHealthListModel {
    var userId: String = ""
    var name: String = ""
    var avatarUrl: String = ""
    var temperature: String = ""
    var attendTime: String = ""
    var source: Int = 0
    var status: Int = 0
    var addTeacherName: String = ""

    /**
     * Each string field passes an empty-string default to JsonUtils.getString.
     */
    @Throws(JSONException::class)
    fun jsonParse(jsonObject: JSONObject): TeacherHealthListModel {
        this.userId = JsonUtils.getString(jsonObject,"userId","")
        this.name = JsonUtils.getString(jsonObject,"name","")
        this.avatarUrl = JsonUtils.getString(jsonObject,"avatarUrl","")
        this.temperature = JsonUtils.getString(jsonObject,"temperature","")
        this.attendTime = JsonUtils.getString(jsonObject,"attendTime","")
        // source and status use JsonUtils.getInt without a default, so their fallback is whatever
        // that helper returns.
        this.source = JsonUtils.getInt(jsonObject,"source")
        this.status = JsonUtils.getInt(jsonObject,"status")
        this.addTeacherName = JsonUtils.getString(jsonObject,"addTeacherName","")
        return this

    }
}
