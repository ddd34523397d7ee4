/*
 * Holds one parent entry read from JSON, with parentId mapped to parentID. studentID and select
 * are declared in the class body, so they sit outside the constructor. They are also left out of
 * equals and hashCode, which compare only the six constructor fields. Toggling select therefore
 * leaves a parent's equality and hash unchanged.
 */
package com.renvivo.app.data.model.bean.lives

import com.google.gson.annotations.SerializedName

data class ParentInfo(
    val activationStatus: Int? = null,
    val expirationTime: String? = null,
    val mobile: String? = null,
    @SerializedName("parentId")
    val parentID: String? = null,
    val parentName: String? = null,
    val relation: String? = null
) {
    /**
     * This value is not among the constructor's JSON fields, so callers assign it after creating
     * the object.
     */
    var studentID: String? = null
    /**
     * A UI selection flag that starts as false and does not affect equality.
     */
    var select: Boolean = false

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ParentInfo) return false

        if (activationStatus != other.activationStatus) return false
        if (expirationTime != other.expirationTime) return false
        if (mobile != other.mobile) return false
        if (parentID != other.parentID) return false
        if (parentName != other.parentName) return false
        if (relation != other.relation) return false

        return true
    }

    /**
     * Each nullable field contributes 0 when it is null, keeping the hash consistent with equals.
     */
    override fun hashCode(): Int {
        var result = activationStatus?.hashCode() ?: 0
        result = 31 * result + (expirationTime?.hashCode() ?: 0)
        result = 31 * result + (mobile?.hashCode() ?: 0)
        result = 31 * result + (parentID?.hashCode() ?: 0)
        result = 31 * result + (parentName?.hashCode() ?: 0)
        result = 31 * result + (relation?.hashCode() ?: 0)
        return result
    }
}
