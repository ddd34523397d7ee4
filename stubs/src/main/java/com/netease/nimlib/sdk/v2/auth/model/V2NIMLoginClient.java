// Stand-in for the NetEase IM SDK (nimlib): another client logged in to the same account.
package com.netease.nimlib.sdk.v2.auth.model;

public class V2NIMLoginClient {
    private final String clientId;

    public V2NIMLoginClient(String clientId) { this.clientId = clientId; }

    public String getClientId() { return clientId; }
}
