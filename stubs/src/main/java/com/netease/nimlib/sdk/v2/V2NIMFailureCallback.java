// Stand-in for the NetEase IM SDK (nimlib): failure callback.
package com.netease.nimlib.sdk.v2;

public interface V2NIMFailureCallback {
    void onFailure(V2NIMError error);
}
