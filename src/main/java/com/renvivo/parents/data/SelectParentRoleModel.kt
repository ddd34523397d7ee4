/*
 * Pairs a numeric parent-role id with a display name, and builds the full role list by parsing a
 * fixed JSON array in the companion. Each parseRoleList call parses the string again and returns a
 * new list in array order, ids 1 to 8, while equality and hashing use both fields.
 */
package com.renvivo.parents.data

import com.renvivo.parents.utils.JsonUtils
import org.json.JSONArray
import org.json.JSONObject

/**
 * 家长身份
 * @param parentIdentify  家长身份   1：爸爸  2：妈妈 3：爷爷 4：奶奶 5：外公 6：外婆 7、8：其他家长
 * @param relationName 家长
 */
data class SelectParentRoleModel(
    var parentIdentify: Int,
    var relationName: String
) {
    companion object {

        /**
         * Eight entries in id order; ids 7 and 8 share one name, so a lookup by name alone cannot
         * tell them apart.
         */
        const val roleData = "[\n" +
                "    {\n" +
                "        \"parentIdentify\": 1,\n" +
                "        \"relationName\": \"爸爸\"\n" +
                "    },\n" +
                "    {\n" +
                "        \"parentIdentify\": 2,\n" +
                "        \"relationName\": \"妈妈\"\n" +
                "    },\n" +
                "    {\n" +
                "        \"parentIdentify\": 3,\n" +
                "        \"relationName\": \"爷爷\"\n" +
                "    },\n" +
                "    {\n" +
                "        \"parentIdentify\": 4,\n" +
                "        \"relationName\": \"奶奶\"\n" +
                "    },\n" +
                "    {\n" +
                "        \"parentIdentify\": 5,\n" +
                "        \"relationName\": \"外公\"\n" +
                "    },\n" +
                "    {\n" +
                "        \"parentIdentify\": 6,\n" +
                "        \"relationName\": \"外婆\"\n" +
                "    },\n" +
                "    {\n" +
                "        \"parentIdentify\": 7,\n" +
                "        \"relationName\": \"其他家长\"\n" +
                "    },\n" +
                "    {\n" +
                "        \"parentIdentify\": 8,\n" +
                "        \"relationName\": \"其他家长\"\n" +
                "    }\n" +
                "]"

        /**
         * A new ArrayList is built on each call, so a caller may change it without affecting later
         * calls.
         */
        fun parseRoleList(): ArrayList<SelectParentRoleModel> {
            var list = ArrayList<SelectParentRoleModel>()
            val mJSONObject = JSONArray(roleData)

            // Indices run 0 until length, so the result keeps the JSON order and holds eight
            // items.
            for (i in 0 until mJSONObject.length()) {

                val mJSONArray: JSONObject = mJSONObject.getJSONObject(i)

                val parentIdentify = JsonUtils.getInt(mJSONArray, "parentIdentify")
                val relationName: String = JsonUtils.getString(mJSONArray, "relationName")
                list.add(SelectParentRoleModel(parentIdentify, relationName))

            }

            return list
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // A null or any other type has a different javaClass, so it returns false here.
        if (javaClass != other?.javaClass) return false

        other as SelectParentRoleModel

        // Both fields must match: ids 7 and 8 share a name but differ in id, so they compare
        // unequal.
        if (parentIdentify != other.parentIdentify) return false
        if (relationName != other.relationName) return false

        return true
    }

    override fun hashCode(): Int {
        var result = parentIdentify
        // Combines with the multiplier 31, e.g. id 2 gives 62 plus the name's hash, so equal
        // objects hash alike.
        result = 31 * result + relationName.hashCode()
        return result
    }
}
