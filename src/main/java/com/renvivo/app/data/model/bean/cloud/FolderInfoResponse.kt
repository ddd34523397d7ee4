/*
 * Holds one folder or file record that Gson fills from JSON. The SerializedName tags map the JSON
 * "Id" keys onto "ID" properties, and two computed properties read the nested file's name and
 * extension.
 */
package com.renvivo.app.data.model.bean.cloud

import com.google.gson.annotations.SerializedName

data class FolderInfoResponse (
    @SerializedName("authDeptId")
    val authDeptID: List<String>,
    @SerializedName("authStaffId")
    val authStaffID: List<Long>,
    val authorizer: List<Authorizer>,
    @SerializedName("createUserId")
    val createUserID: String,
    val file: File?,
    @SerializedName("fileId")
    val fileID: String,
    val isFolder: Int,
    val name: String,
    val owner: Owner,
    @SerializedName("ownerId")
    val ownerID: String,
    @SerializedName("parentId")
    val parentID: String,
    @SerializedName("sourceId")
    val sourceID: String,
    val type: Int,
    val signUrl:String,
    val bucketCode: String
){
    /**
     * Recomputed on each read, and gives an empty string when file or its name is null.
     */
    val fileName: String
        get() {
            return file?.originName ?: ""
        }

    /**
     * Uses the same empty-string fallback as fileName.
     */
    val ext: String
        get() {
            return file?.ext ?: ""
        }
}
