/*
 * Read-only helpers that expose the logged-in user's session state. Most values come from the app
 * view model's user LiveData on every call, while the login check and school id come from MMKV
 * storage. Many getters branch on isParentApp(): parent builds read parentInfo or studentInfo, and
 * other builds read staffInfo. Most of them fall back to "", 0 or false when any link in the chain
 * is null. Role, fee and audit checks are built on these getters, so they only reflect the user
 * once the view model holds user data.
 */
package com.renvivo.app.app.ext

import com.renvivo.app.app.getAppViewModel
import com.renvivo.app.app.isNotPalmBabyApp
import com.renvivo.app.app.isPalmBabyApp
import com.renvivo.app.app.isParentApp
import com.renvivo.app.app.utils.getMmkvString
import com.renvivo.app.data.model.bean.im.ImUserInfo
import com.renvivo.app.data.model.bean.login.LoginUserResponse

/**
 * Held only in memory, so it starts as false in every new process. setEnterHomePage writes it and
 * isEnterHomePage reads it.
 */
private var isEnterHomePage = false

//是否已经登录
fun isLogin() = getMmkvString("token").isNotEmpty()

//是否进入首页
fun isEnterHomePage() = isEnterHomePage

//设置是否进入首页
fun setEnterHomePage(isEnter: Boolean) {
    isEnterHomePage = isEnter
}

//Im的用户信息
fun getImUserInfo(): ImUserInfo? = getAppViewModel().imUserData.value

//当前用户的信息
fun getUserData(): LoginUserResponse? = getAppViewModel().userLiveData.value

//用户名
fun getUserName() = if (isParentApp()) getUserData()?.parentInfo?.parentName
    ?: "" else getUserData()?.staffInfo?.name ?: ""


fun getTeacherName() = getUserData()?.staffInfo?.name ?: ""

fun getParentName() = getUserData()?.parentInfo?.parentName ?: ""

fun getStudentName() = getUserData()?.studentInfo?.studentName ?: ""

//性别
fun getGender() = if (isParentApp()) getUserData()?.studentInfo?.gender
    ?: 0 else getUserData()?.staffInfo?.gender ?: 0

//家长的关系
fun getStudentRelation() = getUserData()?.studentInfo?.relation ?: 0

//获取用户id
fun getUserID() = if (isParentApp()) getParentID() else getStaffID()

/**
 * Parent builds return the child's student id rather than the parent id, unlike getUserID. Staff
 * builds return the staff id in both functions.
 */
fun getStudentIdOrStaffId() = if (isParentApp()) getStudentID() else getStaffID()

//账号accID
fun getAccID() = if (isParentApp()) getUserData()?.parentInfo?.accID
    ?: "" else getUserData()?.staffInfo?.accID ?: ""

fun getStaffID() = getUserData()?.staffInfo?.staffID ?: ""

fun getParentID() = getUserData()?.parentInfo?.parentID ?: ""

fun getStudentID() = getUserData()?.studentInfo?.studentID ?: ""

/**
 * Returns an empty string when user data is missing, so isAuditAccount's mobile comparisons then
 * fail.
 */
fun getMobile() = if (isParentApp()) getUserData()?.parentInfo?.mobile
    ?: "" else getUserData()?.staffInfo?.mobile ?: ""

//获取用户首页类型
fun getHomePageType() = getUserData()?.homepageType ?: 0

//是否是管理员
fun isAdmin() = if (isParentApp()) false else getRoleCode() == "administrator"

//是否是园长
fun isPrincipal() = if (isParentApp()) false else getRoleCode() == "principal"

//是否管理员或园长
fun isAdminOrPrincipal() = isAdmin() || isPrincipal()

//是否是老师
fun isTeacher() = !isParentApp() && !isAdmin() && !isPrincipal()

//是否是认证学校
fun isSchoolAudited() = getUserData()?.auditStatus == 2

//是否是认证审核账号
fun isAuditAccount() =
    if (isSchoolAudited()) {
        // In an audited school, a user counts as an audit account if flagged with isAuditAccount
        // 1, or if the mobile equals the fixed number chosen for the current build. When the
        // school is not audited, the else branch treats every user as an audit account.
        getUserData()?.isAuditAccount == 1 || (isPalmBabyApp() && (getMobile() == "15400000001")) || (isNotPalmBabyApp() && (getMobile() == "15400000002"))
    } else {
        //学校未开通认证就一律显示
        true
    }


//是否是认证掌上宝宝的账号
fun isBabyAuditAccount() = isPalmBabyApp() && isAuditAccount()

//获取校园角色
fun getRoleCode() = getUserData()?.staffInfo?.roleInfo?.code ?: ""

//是否是系统内置角色
fun isBuiltin() = getUserData()?.staffInfo?.roleInfo?.isBuiltin.let { it == 1 }

//用户角色id
fun getRoleId() = getUserData()?.staffInfo?.roleInfo?.roleId ?: 0L

//获取用户角色名
fun getRoleName() = getUserData()?.staffInfo?.roleInfo?.roleName ?: ""

/**
 * Read from MMKV under the key "schoolId", not from instInfo in the user data.
 */
fun getSchoolId() = getMmkvString("schoolId")

//获取学校Code
fun getSchoolCode() = getUserData()?.instInfo?.code ?: ""

//学校类型
fun getSchoolType() = getUserData()?.instInfo?.instType ?: 0

//是否是完全体
fun isPermanent() = getUserData()?.instInfo?.isPermanent ?: false

//获取省份
fun getProvinceName() = getUserData()?.instInfo?.provinceName ?: ""

//获取城市
fun getCityName() = getUserData()?.instInfo?.cityName ?: ""

//获取区域
fun getAreaName() = getUserData()?.instInfo?.areaName ?: ""

//机构名称
fun getSchoolName() =
    if (isParentApp()) getUserData()?.studentInfo?.instName
        ?: "" else getUserData()?.instInfo?.name ?: ""

//销售名字
fun getSalesName() = getUserData()?.instInfo?.salesName ?: ""

//有无代理商
fun getHasAgent(): Boolean {
    val agentId = getUserData()?.instInfo?.agentId
    // Null, "" and "0" all give false, while an id such as "12" gives true.
    return !agentId.isNullOrEmpty() && "0" != agentId
}

//是否是可以邀请好友的权限
fun isShowInvite(): Boolean {
    return getUserData()?.isShowInvite == 1
}

//首页是否不收家长视频费用
fun isNoParentVideoFee(): Boolean {
    // True only when there is no agent and the fee type is not "1". A null fee type or missing
    // user data also gives true.
    return !getHasAgent() && "1" != getUserData()?.instInfo?.videoFeeType
}

//是否能开通家长续费，增值服务
fun isHideVideoParentOpen(): Boolean {
    // Same check as getHasAgent, with agentId read again.
    val agentId = getUserData()?.instInfo?.agentId
    return !agentId.isNullOrEmpty() && "0" != agentId
}

//代理商包年
fun isAgentYear() = getHasAgent() && "1" == getUserData()?.instInfo?.videoFeeType

//是否允许学校用户免费访问   学校的免费和付费
fun isFreeAccess() = getUserData()?.instInfo?.isFreeAccess ?: "0"

//是否开通了成长记录
fun isGrowthRecordOpened(): Boolean {
    val growthRecordServiceInfoResponse = getAppViewModel().growthRecordServiceInfo.value
    // Missing service info and any status other than 1 both count as not opened.
    return growthRecordServiceInfoResponse != null && growthRecordServiceInfoResponse.serviceInfo?.status == 1
}

//是否允许缴费
fun isAllowOnlinePay() = if ("1" == getUserData()?.instInfo?.isAllowOnlinePay) "是" else "否"

//是否限制绑卡
fun isLimitBindCard() = getUserData()?.isLimitBindCard ?: 0

//班级监控是否开启快照模式
fun isMonitorSnapshot() = getUserData()?.instInfo?.isMonitorSnapshot == 1

//是否拥有该权限码
fun hasPermission(permissionName: String) = getUserData()?.codeList?.contains(permissionName) ?: false

//在线套餐时长
fun getBabyOnlinePackageDuration(): ArrayList<Int>? {
    // Returns null rather than an empty list when the user data or instInfo is missing.
    val onlinePackageDuration = getUserData()?.instInfo?.babyOnlinePackageDuration
    return onlinePackageDuration
}

//联合模式
fun getJointMode() = getUserData()?.instInfo?.jointMode ?: 0

/**
 * Only a positive joint mode counts. The default of 0 without user data gives false.
 */
fun isJointMode() = getJointMode() > 0

//是否是vip
fun isVip() = getAppViewModel().mVipData.value?.isOpenOrFree() ?: false
