// Stand-in for the NetEase IM SDK (nimlib): a friend entry with the alias given to them.
package com.netease.nimlib.sdk.v2.friend;

import java.io.Serializable;

public class V2NIMFriend implements Serializable {
    private final String accountId;
    private String alias;

    public V2NIMFriend(String accountId) { this.accountId = accountId; }

    public String getAccountId() { return accountId; }
    public String getAlias() { return alias; }
    public void setAlias(String alias) { this.alias = alias; }
}
