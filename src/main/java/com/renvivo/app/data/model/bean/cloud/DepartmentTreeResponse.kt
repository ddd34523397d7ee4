package com.renvivo.app.data.model.bean.cloud

/**
 * 部门树
 */
data class DepartmentTreeResponse(
    val children: ArrayList<DepartmentTreeResponse>? = null,
    val id: Long = 0L,
    val instId: Long = 0L,//机构id
    val level: Int = 0,
    val name: String = "",
    val parentId: Long = 0L,
    val sort: Long = 0L,
    var staffList: ArrayList<Staff>? = null,
    var staff: Staff?,
    var isSelect: Boolean = false,
) {
    /**
     * Nodes match on a shared positive department id, else on a shared positive staff id; zero ids
     * never match, and other fields are ignored.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is DepartmentTreeResponse) {
            if (other.id > 0L && other.id == id) {
                true
            } else if ((other.staff?.id?: 0L) > 0L && staff?.id == other.staff?.id) {
                true
            } else {
                false
            }
        } else {
            false
        }
    }

    /**
     * Equality can match on either the department id or the staff id, so all nodes share one hash
     * to keep equal nodes together in hashed collections.
     */
    override fun hashCode(): Int {
        return 0
    }
}
