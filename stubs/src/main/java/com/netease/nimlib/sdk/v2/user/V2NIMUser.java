// Stand-in for the NetEase IM SDK (nimlib): a user's account, name, avatar and extension.
package com.netease.nimlib.sdk.v2.user;

import java.io.Serializable;

public class V2NIMUser implements Serializable {
    private final String accountId;
    private String name;
    private String avatar;
    private String serverExtension;

    public V2NIMUser(String accountId) {
        this.accountId = accountId;
    }

    public String getAccountId() { return accountId; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getAvatar() { return avatar; }
    public void setAvatar(String avatar) { this.avatar = avatar; }
    public String getServerExtension() { return serverExtension; }
    public void setServerExtension(String serverExtension) { this.serverExtension = serverExtension; }
}
