/*
 * Holds the state and actions behind the instant-messaging screens: contacts, team management,
 * search and conversation settings. Server-side operations call http with request extension
 * functions, and named callback objects or caller lambdas handle the results; some results are
 * posted to the LiveData fields. SDK operations go through the kit repositories or NIMClient with
 * FetchCallback objects, and these log every error. Choosing people for a team uses a map owned by
 * the caller, keyed "staff_"+id for Staff and the bare id for Parent. That map is checked against
 * teamMemberMap, which setCurrentTeamMemberMap has to fill first.
 */
package com.renvivo.app.ui.im.vm

import com.renvivo.app.app.ext.gson
import com.renvivo.app.data.model.bean.im.CustomerTeamExtension
import com.renvivo.app.data.model.bean.im.CustomerUserExtension
import com.netease.nimlib.sdk.v2.conversation.model.V2NIMConversation
import com.netease.nimlib.sdk.v2.team.model.V2NIMTeam
import com.netease.nimlib.sdk.v2.user.V2NIMUser
import com.netease.yunxin.kit.chatkit.model.TeamMemberWithUserInfo
import com.netease.yunxin.kit.corekit.im2.model.UserWithFriend
import android.content.Context
import android.os.Parcelable
import android.text.TextUtils
import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.renvivo.app.R
import com.renvivo.app.app.ext.getString
import com.renvivo.app.app.ext.http
import com.renvivo.app.app.ext.launch
import com.renvivo.app.app.ext.parentID
import com.renvivo.app.app.ext.showToast
import com.renvivo.app.app.utils.log.ALog
import com.renvivo.app.data.model.bean.ContactInfo
import com.renvivo.app.data.model.bean.ContactStudent
import com.renvivo.app.data.model.bean.DepartmentsResponse
import com.renvivo.app.data.model.bean.Parent
import com.renvivo.app.data.model.bean.cloud.DepartmentTreeResponse
import com.renvivo.app.data.model.bean.cloud.Staff
import com.renvivo.app.data.model.bean.im.Leader
import com.renvivo.app.data.model.bean.im.TeamCreateResponse
import com.renvivo.app.data.model.bean.im.TeamInfo
import com.renvivo.app.data.model.bean.im.TeamOptionResponse
import com.renvivo.app.data.model.bean.im.FailedUser
import com.renvivo.base.network.AppException
import com.renvivo.base.viewmodel.BaseViewModel
import com.blankj.utilcode.util.FileUtils
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.v2.conversation.V2NIMConversationService
import com.netease.nimlib.sdk.v2.conversation.enums.V2NIMConversationType
import com.netease.nimlib.sdk.v2.conversation.params.V2NIMConversationUpdate
import com.netease.nimlib.sdk.v2.team.enums.V2NIMTeamType
import com.netease.nimlib.sdk.v2.utils.V2NIMConversationIdUtil
import com.netease.yunxin.kit.chatkit.model.FriendSearchInfo
import com.netease.yunxin.kit.chatkit.model.TeamSearchResult
import com.netease.yunxin.kit.chatkit.repo.ContactRepo
import com.netease.yunxin.kit.chatkit.repo.ConversationRepo
import com.netease.yunxin.kit.chatkit.repo.SearchRepo
import com.netease.yunxin.kit.chatkit.repo.SettingRepo
import com.netease.yunxin.kit.chatkit.repo.TeamRepo
import com.netease.yunxin.kit.chatkit.ui.ChatKitClient
import com.netease.yunxin.kit.chatkit.ui.common.ChatUserCache
import com.netease.yunxin.kit.chatkit.ui.custom.ChatCustomConstants
import com.netease.yunxin.kit.chatkit.ui.model.ChatMessageBean
import com.netease.yunxin.kit.conversationkit.ui.model.ConversationBean
import com.netease.yunxin.kit.corekit.im2.extend.FetchCallback
import com.netease.yunxin.kit.corekit.route.XKitRouter
import com.netease.yunxin.kit.chatkit.ui.`fun`.page.FunChatActivity
import com.netease.yunxin.kit.chatkit.ui.`fun`.page.FunChatP2PActivity
import com.netease.yunxin.kit.chatkit.ui.`fun`.page.FunChatTeamActivity
import com.netease.yunxin.kit.teamkit.ui.`fun`.activity.FunTeamSettingActivity
import com.renvivo.app.ui.im.activity.ChatSearchActivity
import com.renvivo.app.ui.im.activity.ChatSettingActivity
import com.renvivo.app.ui.im.activity.ChatTeamSettingActivity
import com.renvivo.app.ui.im.activity.ForwardSelectorActivity
import com.renvivo.app.ui.im.activity.SearchActivity
import java.io.File
import org.json.JSONObject

/**
 * Parses the conversation's server extension JSON with Gson. A null receiver or a null extension
 * gives null, and malformed JSON makes Gson throw.
 */
val V2NIMConversation?.extension: CustomerTeamExtension?
    get() = gson.fromJson(this?.serverExtension, CustomerTeamExtension::class.java)

/**
 * Same parsing as above, but reading the team's customer extension.
 */
val V2NIMTeam?.extension: CustomerTeamExtension?
    get() = gson.fromJson(this?.customerExtension, CustomerTeamExtension::class.java)

/**
 * Parses the user's server extension. studentName and setCurrentTeamMemberMap both read this.
 */
val V2NIMUser?.extension: CustomerUserExtension?
    get() = gson.fromJson(this?.serverExtension, CustomerUserExtension::class.java)

/**
 * Gives an empty string, never null, when the user, its extension or the studentName field is
 * missing.
 */
val V2NIMUser?.studentName: String
    get() = extension?.studentName ?: ""

/**
 * Display name fallback, in order: friend alias, student name from the user extension, user name,
 * the member's account id, then empty. Example: with no alias and an extension studentName of "S",
 * the result is "S".
 */
val TeamMemberWithUserInfo?.studentName: String
    get() = (this?.friendInfo?.alias ?: this?.userInfo.extension?.studentName
    ?: this?.userInfo?.name ?: this?.teamMember?.accountId ?: "")

/**
 * Same fallback order for a contact, ending with its account instead of a team member id.
 */
val UserWithFriend?.studentName: String
    get() = (this?.friend?.alias ?: this?.userInfo?.extension?.studentName
    ?: this?.userInfo?.name ?: this?.account ?: "")

class ImViewModel : BaseViewModel() {

     internal val tag: String = "ImViewModel"
     var teamListLiveData = MutableLiveData<HashMap<String, V2NIMTeam>>()

     var classLiveData = MutableLiveData<List<DepartmentsResponse>>()
     var studentLiveData = MutableLiveData<List<ContactStudent>>()
     var staffLiveData = MutableLiveData<List<DepartmentTreeResponse>>()
     // Results of query; always posted as a fresh copy of the list.
     var searchLiveData = MutableLiveData<ArrayList<Any>>()
    // The result list of the latest query. A search callback whose own list is not this one is
    // stale and drops its data. Set to null after an empty query.
    private var currentFound: ArrayList<Any>? = null
     var leaderLiveData = MutableLiveData<List<Leader>>()
     var teacherLiveData = MutableLiveData<List<Leader>>()
     var parentLiveData = MutableLiveData<List<ContactInfo>>()
     var chatHistoryLiveData = MutableLiveData<List<ChatMessageBean>>()
    // Filled only by getTeamMemberList; getTeamMemberBannedUsers reads its current value.
    var teamMemberList = MutableLiveData<List<TeamMemberWithUserInfo>>()

    // Members keyed by their user extension id, as set by setCurrentTeamMemberMap. setStatus and
    // isTeamMember look people up here, so it must be filled before selection starts.
    var teamMemberMap = hashMapOf<String, TeamMemberWithUserInfo>()

    init {
        // The kit's chat pages open these pages of the app for search, settings and forwarding.
        XKitRouter.registerRouter("imkit://search/search.fun.page", SearchActivity::class.java)
        XKitRouter.registerRouter(FunChatP2PActivity.PATH_SETTING, ChatSettingActivity::class.java)
        XKitRouter.registerRouter(FunChatTeamActivity.PATH_SETTING, ChatTeamSettingActivity::class.java)
        XKitRouter.registerRouter(FunTeamSettingActivity.PATH_CHAT_SEARCH, ChatSearchActivity::class.java)
        XKitRouter.registerRouter(FunChatActivity.PATH_FORWARD, ForwardSelectorActivity::class.java)
    }

    fun getMediaRules(){
        // Only a success action is given, so GetMediaRulesCallback handles the rules and no
        // failure action is passed.
        http({ getMediaRulesRequest() }, successAction = GetMediaRulesCallback)
    }


    fun getStaffContact() {
        http({ getStaffContactRequest() }, showLoading = true, successAction = {
            launch(PostStaffContact(it, this))
        })
    }

    private fun getStaffByRecursion(
        department: DepartmentTreeResponse,
        fistDepartment: DepartmentTreeResponse
    ): List<Staff> {
        // Collects only this department's own staffList into a new list; a null staffList gives an
        // empty list.
        val list = ArrayList<Staff>()
        department.staffList?.let {
            list.addAll(it)
        }
        return list
    }
    fun getClassContact() {
        http({ getClassContactRequest() }, showLoading = true, successAction = {
            launch(PostClassContact(it, this))
        })
    }

    fun getStudentContact(classesId: String) {
        http({ getStudentContactRequest(classesId) }, showLoading = true, successAction = {
            launch(PostStudentContact(it, this))
        })
    }
    fun search(searchText: String, onSuccess: (List<Parcelable>) -> Unit, onFail: (AppException) -> Unit){
        // The student search starts only after the teacher search succeeds. SearchStudentCallback
        // gets the teacher response along with onSuccess, and a failure of either request goes to
        // onFail.
        http({ searchTeacherRequest(searchText) }, failedAction = onFail, successAction = {
            http({ searchStudentRequest(searchText) }, failedAction = onFail, successAction = SearchStudentCallback(this, it, onSuccess))
        })
    }

    fun getLeaders() {
        http({ getLeadersRequest() }, showLoading = true, successAction = {
            leaderLiveData.postValue(it.data)
        })
    }

    fun getTeachers() {
        http({ getTeachersRequest() }, showLoading = true, successAction = {
            teacherLiveData.postValue(it.data)
        })
    }

    fun getStudentParents() {
        // Posts parentList without the entry whose id equals parentID. A null parentList posts
        // null.
        http({ getStudentParentsRequest() }, showLoading = true, successAction = {
             parentLiveData.postValue(it.parentList?.filter { it.id != parentID })
        })
    }

    fun goChat(context: Context, imAccountId: String?) {
        // A null imAccountId returns from goChat before navigate, so no page opens.
        XKitRouter.withKey("imkit://chat/p2pChat.fun.page")
            .withParam("chat_account_id", imAccountId ?: return)
            .withContext(context).navigate()
    }

    fun goTeamChat(
        context: Context,
        response: TeamCreateResponse
    ) {
        // Opens the kit team chat, using the team id from the create response as the chat account
        // id.
        XKitRouter.withKey("imkit://chat/teamChat.fun.page")
            .withParam(
                "chat_account_id",
                response.teamId
            )
            .withContext(context).navigate()
    }

    fun createTeam(context: Context, selectMap: Map<String, Parcelable>?, onSuccess: ((Any) -> Unit)?) {
        // Exactly one selected person opens a one-to-one chat instead of creating a team.
        // onSuccess then gets a plain Any() placeholder, not a response.
        if (selectMap?.size == 1) {

            val data = selectMap.firstNotNullOf { it.value }
            if (data is Staff) {
                goChat(context, data.imAccountId)
            } else if (data is Parent) {
                goChat(context, data.imAccountId)
            }
            onSuccess?.invoke(Any())
            return
        }
        // Two or more people, or a null map, go to the server. The team chat opens and onSuccess
        // runs before any failures are reported.
        http({ createTeamRequest(selectMap) }, showLoading = true, successAction = {
            goTeamChat(context, it)
            onSuccess?.invoke(it)
            if (it.failList != null && it.failList.isNotEmpty()) {
                showToast(
                    getString(
                        R.string.failed_to_join_group_chat_tips,
                        it.failList.fold("") { acc: String, failedUser: FailedUser ->
                            val data = selectMap?.get(when (failedUser.userRole) {
                                1 -> "staff_" + failedUser.userID
                                else -> failedUser.userID
                            })
                            // A user that is not in the map, or whose entry is neither Staff nor
                            // Parent, gets an empty name.
                            val name = when (data) {
                                is Staff -> {
                                    data.name
                                }
                                is Parent -> {
                                    data.name
                                }
                                else -> {
                                    ""
                                }
                            }
                            // Joins names with ", " and no leading separator: failed users named A
                            // and B give "A, B".
                            acc + (acc.isEmpty()).let { if (it) "" else ", " } + name
                        }
                    )
                )
                return@http
            }
        })
    }

    fun dismissTeam(teamId: String, onSuccess: (() -> Unit)?) {
        // DismissTeamCallback handles the response and calls onSuccess; no failedAction is passed.
        http({ dismissTeamRequest(teamId) }, showLoading = true, successAction = DismissTeamCallback(onSuccess))
    }

    fun quitTeam(userId: String, teamId: String, onSuccess: (() -> Unit)?) {
        http({ quitTeamRequest(userId, teamId) }, showLoading = true, successAction = QuitTeamCallback(onSuccess, teamId))
    }

    fun addTeamMembers(
        teamId: String,
        selectMap: Map<String, Parcelable>?,
        onSuccess: ((Any) -> Unit)?
    ) {
        // AddTeamMembersCallback gets the selection map along with onSuccess and this model.
        http({ addTeamMembersRequest(selectMap, teamId) }, showLoading = true, successAction = AddTeamMembersCallback(onSuccess, this, selectMap))
    }

    fun removeTeamMembers(
        teamId: String,
        memberList: List<TeamMemberWithUserInfo>?,
        onSuccess: ((TeamOptionResponse) -> Unit)? = null
    ) {
        // The request and the callback each get their own new list built from memberList, so later
        // changes to the caller's list do not reach either.
        http({ removeTeamMembersRequest(memberList?.toMutableList(), teamId) }, showLoading = true, successAction = RemoveTeamMembersCallback(onSuccess, this, memberList?.toMutableList()))
    }

    fun addTeamManagers(
        teamId: String,
        managerList: ArrayList<CustomerUserExtension>?,
        onSuccess: ((Any) -> Unit)? = null,
        onError: ((AppException) -> Unit)? = null
    ) {
        // Unlike the member calls, this one forwards failures to onError.
        http({ addTeamManagersRequest(managerList, teamId) }, showLoading = true, failedAction = onError, successAction = AddTeamManagersCallback(onSuccess, this))
    }

    fun removeTeamManagers(
        teamId: String,
        managerList: List<TeamMemberWithUserInfo>?,
        onSuccess: ((TeamOptionResponse) -> Unit)? = null
    ) {
        http({ removeTeamManagersRequest(managerList?.toMutableList(), teamId) }, showLoading = true, successAction = RemoveTeamManagersCallback(onSuccess, this, managerList?.toMutableList()))
    }

    fun transferGroupOwner(
        teamId: String,
        newOwnerAccountId: String,
        onSuccess: ((Any) -> Unit)? = null
    ) {
        // The raw response goes straight to onSuccess; no callback object sits in between.
        http({ transferGroupOwnerRequest(teamId, newOwnerAccountId) }, showLoading = true, successAction = onSuccess)
    }

    fun updateTeamInfo(
        teamId: String,
        teamName: String? = null,
        teamIcon: String? = null,
        announcement: String? = null,
        bannedMode: Int? = null,
        onSuccess: ((Any) -> Unit)?
    ) {
        // Fields left null are still passed on to updateTeamInfoRequest.
        http({ updateTeamInfoRequest(teamId, teamName, teamIcon, announcement, bannedMode) }, showLoading = true, successAction = onSuccess)
    }

    fun getTeamInfo(teamId: String, onSuccess: ((TeamInfo) -> Unit)?) {
        http({ getTeamInfoRequest(teamId) }, showLoading = true, successAction = onSuccess)
    }

    fun setTeamMuted(teamId: String, isMuted: Int, onError: ((AppException) -> Unit)?) {
        // No loading dialog and no success action; only failures reach the caller.
        http({ setTeamMutedRequest(teamId, isMuted) }, failedAction = onError)
    }

    fun setTeamMemberBanned(
        teamId: String?,
        isBanned: Int,
        members: List<String>?,
        onSuccess: ((TeamOptionResponse) -> Unit)?
    ) {
        // A null members list is sent as an empty list.
        http({ setTeamMemberBannedRequest(teamId, isBanned, members.orEmpty().toMutableList()) }, showLoading = true, successAction = SetTeamMemberBannedCallback(onSuccess, this))
    }

    // Adds data to, or removes it from, the caller's selection map. The key is "staff_"+id for
    // Staff and the id (or "" when null) for Parent; any other type returns without a change.
    fun setStatus(selectMap: MutableMap<String, Parcelable>?, data: Parcelable, isAdd: Boolean) {
        var key: String = when (data) {
            is Staff -> {
                "staff_" + data.id
            }
            is Parent -> {
                data.id ?: ""
            }
            else -> {
                return
            }
        }
        // People already in teamMemberMap are never added to or removed from the selection. Staff
        // are looked up there by bare id, not by the prefixed key. Example: Staff id 7 is
        // "staff_7" in selectMap but "7" in teamMemberMap.
        when (data) {
            is Staff -> {
                teamMemberMap.containsKey(data.id.toString())
            }
            is Parent -> {
                teamMemberMap.containsKey(key)
            }
            else -> {
                false
            }
        }.let {
            if(it){
                return
            }
        }
        when (isAdd) {
            true -> {
                // With a null selectMap, neither put nor remove does anything.
                selectMap?.put(key, data)
            }
            false -> {
                selectMap?.remove(key)
            }
        }
    }

    // Uses the same teamMemberMap keys as setStatus: bare id for both Staff and Parent. Null or
    // any other type is never a member.
    fun  isTeamMember(data: Parcelable?)  : Boolean {
        val key: String = when (data) {
            is Staff -> {
                data.id.toString()
            }
            is Parent -> {
                data.id ?: ""
            }
            else -> {
              return false
            }
        }
       return teamMemberMap.containsKey(key)
    }
    // True only when selectMap is non-null and contains the selection key of a Staff or Parent.
    fun  isSelect(selectMap: Map<String, Parcelable>?, data: Parcelable?)  : Boolean {
        return selectMap?.let {
            val key: String = when (data) {
                is Staff -> {
                    "staff_" + data.id
                }
                is Parent -> {
                    data.id ?: ""
                }
                else -> {
                    return@let false
                }
            }
            return@let selectMap.containsKey(key)
        } ?: false
    }

    fun uploadIcon(
        context: Context,
        file: File?,
        onSuccess: (String) -> Unit,
        onFail: () -> Unit,
    ) {
        // A missing file fails at once, before any dialog is shown.
        if (!FileUtils.isFileExists(file)) {
            onFail()
            return
        }
        // A null url from the task becomes an IOException, so the failure handler runs. Both
        // handlers close the dialog that ShowUploadingDialog opens.
        launch(
            { UploadIconTask(file)() ?: throw java.io.IOException("upload gave no url") },
            UploadIconSuccessHandler(onSuccess),
            UploadIconFailureHandler(onFail),
            tip = ShowUploadingDialog(context)
        )
    }

    // Adds to the existing map without clearing it, keyed by each user's extension id. Users
    // without one all share the key "", so the last of them wins. The parameter shares the field's
    // name, hence this.teamMemberMap.
    fun setCurrentTeamMemberMap(teamMemberMap: Map<String, TeamMemberWithUserInfo>) {
        Log.d(tag, "setCurrentTeamMemberMap() called with: teamMemberMap = " + teamMemberMap.values)
        teamMemberMap.values.forEach {
            this.teamMemberMap.put(it.userInfo.extension?.id ?: "", it)
        }
    }

    // Runs GetTeamMemberIdsTask on a new list copied from members and hands the id list to
    // onSuccess. The flags go to the task in the order admin, manager, parent, normal, which is
    // the reverse of this method's parameter order.
    fun getTeamMembers(
        members: List<TeamMemberWithUserInfo>? = null,
        isRemoveNormal: Boolean = false,
        isRemoveParent: Boolean = false,
        isRemoveManager: Boolean= false,
        isRemoveAdmin: Boolean =false,
        onSuccess: (ArrayList<String>) -> Unit
    ) {
            launch(
                GetTeamMemberIdsTask(members?.toMutableList(), this, isRemoveAdmin, isRemoveManager, isRemoveParent, isRemoveNormal), onSuccess
            )
    }
    // Same flag order as getTeamMembers. Here the list is passed as it is, and onSuccess gets
    // members instead of ids.
    fun filterTeamMembers(
        members: List<TeamMemberWithUserInfo>? = null,
        isRemoveNormal: Boolean = false,
        isRemoveParent: Boolean = false,
        isRemoveManager: Boolean= false,
        isRemoveAdmin: Boolean =false,
        onSuccess: (ArrayList<TeamMemberWithUserInfo>) -> Unit
    ) {
            launch(
                FilterTeamMembersTask(members, this, isRemoveAdmin, isRemoveManager, isRemoveParent, isRemoveNormal), onSuccess
            )
    }

    // Banned members come from teamMemberList, not from the map the log line prints. If no value
    // has been loaded yet, the result is an empty list.
    fun getTeamMemberBannedUsers(onSuccess: (List<TeamMemberWithUserInfo>) -> Unit) {
        Log.d(tag, "getTeamMemberBannedUsers() called with: teamMemberMap = " + teamMemberMap.values)
        launch({
            teamMemberList.value?.filter { it.teamMember.isChatBanned }.orEmpty().toMutableList()
        }, GetTeamMemberBannedUsersCallback(onSuccess, this))
    }

    // Takes a snapshot of the map's values, so later changes to teamMemberMap do not alter the
    // list handed on.
    fun getTeamMemberUsers(onSuccess: (List<TeamMemberWithUserInfo>) -> Unit) {
        launch({
            teamMemberMap.values.toMutableList()
        }, GetTeamMemberUsersCallback(onSuccess))
    }

    // Loads all members of a normal team with their user info into teamMemberList, posting null if
    // the SDK returns null. A null teamId or an error posts nothing, and errors are only logged.
    fun getTeamMemberList(teamId: String?) {
        if (teamId == null) {
            return
        }
        TeamRepo.queryAllTeamMemberListWithUserInfo(
            teamId,
            V2NIMTeamType.V2NIM_TEAM_TYPE_NORMAL,
            object : FetchCallback<List<TeamMemberWithUserInfo>> {
                override fun onError(errorCode: Int, errorMsg: String?) {
                    ALog.dToFile(tag, "getTeamMemberList,onError:" + errorCode + "," + errorMsg)
                }

                override fun onSuccess(param: List<TeamMemberWithUserInfo>?) {
                    teamMemberList.postValue(param)
                }
            }
        )
    }

    // A null accountId returns without calling either callback. The conversation id is built from
    // the account and type, and the !! throws if the util returns null.
    fun getConversation(
        accountId: String?, conversationType: V2NIMConversationType,
        onError: (() -> Unit)? = null, onSuccess: (V2NIMConversation?) -> Unit
    ) {
        if (accountId == null) {
            return
        }
        val id = V2NIMConversationIdUtil.conversationId(accountId, conversationType)!!
        ConversationRepo.getConversation(id, object : FetchCallback<V2NIMConversation> {
            override fun onError(errorCode: Int, errorMsg: String?) {
                ALog.dToFile(tag, "getConversation,onError:" + errorCode + "," + errorMsg)
                // Shows the SDK message as a toast (empty when null), then calls onError.
                showToast(errorMsg.orEmpty())
                onError?.invoke()
            }

            override fun onSuccess(data: V2NIMConversation?) {
                ALog.dToFile(tag, "getUserInfo,onSuccess data: " + data)
                onSuccess(data)
            }
        })
    }
    // Works on the team cached in ChatUserCache; with none cached, nothing is sent. Keeps every
    // existing key of the team's server extension, sets lastOpt to the banned-type key name and
    // that key to bannedType. Example: {"a":1} with bannedType 2 and key K becomes
    // {"a":1,"lastOpt":"K","K":2}. Invalid JSON in the extension makes JSONObject throw.
    fun updateTeamExtension(bannedType: Int) {
        ChatUserCache.getInstance().currentTeam?.let {
            val serverExtension = it.serverExtension
            var ext: JSONObject = JSONObject()
            if (!TextUtils.isEmpty(serverExtension)) {
                ext = JSONObject(serverExtension)
            }
            ext.put(
                "lastOpt", ChatCustomConstants.KEY_EXTENSION_BANNED_TYPE)
            ext.put(ChatCustomConstants.KEY_EXTENSION_BANNED_TYPE, bannedType)
            val teamExtension = ext.toString()
            ALog.dToFile(tag, "teamExtension： $teamExtension")
            TeamRepo.updateTeamExtension(
                it.teamId,
                V2NIMTeamType.V2NIM_TEAM_TYPE_NORMAL,
                teamExtension,
                object : FetchCallback<Void> {
                    override fun onSuccess(param: Void?) {
                        ALog.dToFile(tag, "updateTeamExtension,onSuccess");
                    }

                    override fun onError(errorCode: Int, errorMsg: String?) {
                        ALog.dToFile(tag, "updateTeamExtension,onFailed:" + errorCode);
                    }
                })
        }


    }

    // Fetches a single contact. onSuccess gets the first entry, or null when the list is null or
    // empty.
    fun getUserInfo(
        accountId: String?, onError: (() -> Unit)? = null,
        onSuccess: (UserWithFriend?) -> Unit
    ) {
        if (accountId == null) {
            return
        }
        ContactRepo.getFriendInfoList(mutableListOf(accountId), object : FetchCallback<List<UserWithFriend>> {
            override fun onError(errorCode: Int, errorMsg: String?) {
                ALog.dToFile(tag, "getUserInfo,onError:" + errorCode + "," + errorMsg)
                showToast(errorMsg.orEmpty())
                onError?.invoke()
            }

            override fun onSuccess(data: List<UserWithFriend>?) {
                ALog.dToFile(tag, "getUserInfo,onSuccess data: " + data)
                onSuccess(data?.firstOrNull())
            }
        })
    }

    // Pins or unpins the conversation. A null accId returns silently; otherwise the required
    // onError runs after the error toast.
    fun setStickTop(
        accId: String?, conversationType: V2NIMConversationType, stickTop: Boolean,
        onSuccess: (() -> Unit)? = null, onError: () -> Unit
    ) {
        if (accId == null) {
            return
        }
        val id = V2NIMConversationIdUtil.conversationId(accId, conversationType)!!
        ConversationRepo.setStickTop(id, stickTop, object : FetchCallback<Void> {
            override fun onError(errorCode: Int, errorMsg: String?) {
                ALog.dToFile(tag, "stickTop,onError:" + errorCode + "," + errorMsg)
                showToast(errorMsg.orEmpty())
                onError.invoke()
            }

            override fun onSuccess(data: Void?) {
                ALog.dToFile(tag, "stickTop,onSuccess")
                onSuccess?.invoke()
            }
        })
    }
    // Sets the one-to-one mute mode. Unlike setStickTop, no toast is shown on error.
    fun setUserMute(accountId: String?, isMute: Boolean, onSuccess: (() -> Unit)? = null, onError: () -> Unit) {
        if (accountId == null) {
            return
        }
        SettingRepo.setP2PMessageMuteMode(accountId, isMute, object : FetchCallback<Void> {
            override fun onError(errorCode: Int, errorMsg: String?) {
                ALog.dToFile(tag, "setUserMute,onError:" + errorCode + "," + errorMsg)
                onError.invoke()
            }

            override fun onSuccess(data: Void?) {
                ALog.dToFile(tag, "setUserMute ,onSuccess:" + isMute)
                onSuccess?.invoke()
            }
        })
    }

    // On error this only logs, so onSuccess is never called. ConversationExtUpdater then leaves
    // that conversation unchanged.
    internal fun getTeamExtInfo(teamId: String, onSuccess: ((V2NIMTeam?) -> Unit)?) {
        TeamRepo.getTeamInfo(teamId, object : FetchCallback<V2NIMTeam> {
            override fun onError(errorCode: Int, errorMsg: String?) {
                ALog.dToFile(tag, "getTeamExtInfo,onFailed: $errorCode, $errorMsg")
            }

            override fun onSuccess(param: V2NIMTeam?) {
                ALog.dToFile(tag, "getTeamExtInfo,onSuccess: $param")
               onSuccess?.invoke(param)
            }
        })
    }
        // Starts a friend search and a team search for text. Both add into the same list and post
        // copies of it, so the screen shows whichever result arrives first, then both together.
        fun query(text: String?) {
            // Null or empty text clears currentFound, so any searches still running become stale,
            // and an empty list is shown.
            if (text.isNullOrEmpty()) {
                currentFound = null
                searchLiveData.postValue(ArrayList())
                return
            }

            // The friend and team searches finish in either order, so each adds its results to this
            // query's own list and posts it whole.
            val found = ArrayList<Any>()
            currentFound = found
            SearchRepo.searchFriend(text, object : FetchCallback<MutableList<FriendSearchInfo>> {
                override fun onError(errorCode: Int, errorMsg: String?) {
                    ALog.dToFile(tag, "searchFriend,onFailed: $errorCode, $errorMsg")
                    // An error only logs and shows a toast; results from the other search still
                    // post.
                    showToast(R.string.contact_error_tips)
                }

                // Friend results go after the team results.
                override fun onSuccess(data: MutableList<FriendSearchInfo>?) {
                    data ?: return
                    // A newer query has replaced currentFound, so this older result is dropped.
                    if (found !== currentFound) return
                    found.addAll(data)
                    // Posts a copy so observers never see the list change after the fact.
                    searchLiveData.postValue(ArrayList(found))
                }
            })

            SearchRepo.searchTeam(text, object : FetchCallback<TeamSearchResult> {
                override fun onError(errorCode: Int, errorMsg: String?) {
                    ALog.dToFile(tag, "searchTeam onFailed: $errorCode, $errorMsg")
                    showToast(R.string.contact_error_tips)
                }

                // Example: friends [f1] arrive first and post [f1]; then teams [t1] and groups
                // [g1] go in at index 0, posting [t1, g1, f1]. The same order results if the teams
                // arrive first.
                override fun onSuccess(data: TeamSearchResult?) {
                    data ?: return
                    if (found !== currentFound) return
                    // Team results come first, then group results, then the friends found.
                    found.addAll(0, data.teamList + data.groupList)
                    searchLiveData.postValue(ArrayList(found))
                }
            })

        }

        // Matches the kit's chat history against queryText through PostMatchingMessages. With
        // empty text or no history, an empty list is posted instead.
        fun queryMessage(queryText: String?) {
            val chatHistory = ChatKitClient.getChatUIConfig().chatHistory
            if (!queryText.isNullOrEmpty() && !chatHistory.isNullOrEmpty()) {
                launch(PostMatchingMessages(chatHistory, this, queryText))
                return
            }
            chatHistoryLiveData.postValue(listOf<ChatMessageBean>())
        }

        // A null tid returns at once, and a null team in the reply skips onSuccess. Errors log and
        // show a toast.
        fun queryTeam(tid: String?, onSuccess: ((V2NIMTeam) -> Unit)?) {
            tid ?: return
            TeamRepo.getTeamInfo(tid, object : FetchCallback<V2NIMTeam> {
                override fun onError(errorCode: Int, errorMsg: String?) {
                    ALog.dToFile(tag, "getTeamInfo onFailed: $errorCode, $errorMsg")
                    showToast(R.string.contact_error_tips)
                }

                override fun onSuccess(data: V2NIMTeam?) {
                    onSuccess?.invoke(data ?: return)
                }
            })
        }

    // Sets the conversation's server extension through the SDK conversation service. On success,
    // onChanged gets a one-item list holding the conversation object that was passed in; failures
    // are only logged.
    internal fun updateConversation(conversation: V2NIMConversation, serverExtension: String, onChanged: ((List<V2NIMConversation>)-> Unit)? = null) {
        val update = V2NIMConversationUpdate()
        update.setServerExtension(serverExtension)
        NIMClient.getService(V2NIMConversationService::class.java)
            .updateConversation(
                conversation.conversationId,
                update,
                {
                    ALog.dToFile(tag,
                        "updateConversation onSuccess serverExtension: $serverExtension")
                    onChanged?.invoke(mutableListOf(conversation))
                },
                {
                    ALog.dToFile(tag, "updateConversation,onFailed: ${it.code}, ${it.desc}")
                })
    }



    // Runs ConversationExtUpdater on a new list copied from conversationList. A null onChanged is
    // replaced by a no-op.
    fun updateConversationExt(conversationList: List<ConversationBean>?, onChanged: ((List<V2NIMConversation>)-> Unit)? = null) {
        launch(ConversationExtUpdater(conversationList?.toMutableList(), this, onChanged ?: {}))
    }

}
