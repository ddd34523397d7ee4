// Stand-in for the NetEase IM SDK (nimlib): why this client was kicked offline.
package com.netease.nimlib.sdk.v2.auth.model;

public class V2NIMKickedOfflineDetail {
    private final String reasonDesc;

    public V2NIMKickedOfflineDetail(String reasonDesc) { this.reasonDesc = reasonDesc; }

    public String getReasonDesc() { return reasonDesc; }
}
