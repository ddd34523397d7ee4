// Stand-in for the NetEase IM UIKit: users of the in-memory user service.
package com.netease.yunxin.kit.chatkit.repo;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.v2.user.V2NIMUser;
import com.netease.nimlib.sdk.v2.user.V2NIMUserService;
import com.netease.yunxin.kit.corekit.im2.extend.FetchCallback;
import com.netease.yunxin.kit.corekit.im2.model.UserWithFriend;

import java.util.ArrayList;
import java.util.List;

public class ContactRepo {
    /**
     * Calls back before returning; the UIKit's version answers later, once the SDK replies.
     */
    public static void getFriendInfoList(List<String> accountIds, FetchCallback<List<UserWithFriend>> callback) {
        List<UserWithFriend> list = new ArrayList<>();
        for (V2NIMUser u : NIMClient.getService(V2NIMUserService.class).getUserList(accountIds)) {
            list.add(new UserWithFriend(u.getAccountId(), u, null));
        }
        callback.onSuccess(list);
    }
}
