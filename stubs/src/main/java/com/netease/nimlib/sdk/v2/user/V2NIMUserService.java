// Stand-in for the NetEase IM SDK (nimlib): keeps the users known to this client in memory.
package com.netease.nimlib.sdk.v2.user;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class V2NIMUserService {
    private final Map<String, V2NIMUser> users = new HashMap<>();

    public synchronized void putUser(V2NIMUser user) {
        users.put(user.getAccountId(), user);
    }

    /** Unknown accounts come back as users named by their account. */
    public synchronized List<V2NIMUser> getUserList(List<String> accountIds) {
        List<V2NIMUser> list = new ArrayList<>();
        for (String id : accountIds) {
            V2NIMUser u = users.get(id);
            if (u == null) {
                u = new V2NIMUser(id);
                u.setName(id);
            }
            list.add(u);
        }
        return list;
    }

    public synchronized List<V2NIMUser> getAllUsers() {
        return new ArrayList<>(users.values());
    }
}
