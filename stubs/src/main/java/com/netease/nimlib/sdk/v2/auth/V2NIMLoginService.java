// Stand-in for the NetEase IM SDK (nimlib): logs one account in, in memory, and tells the login listeners.
package com.netease.nimlib.sdk.v2.auth;

import com.netease.nimlib.sdk.v2.V2NIMError;
import com.netease.nimlib.sdk.v2.V2NIMFailureCallback;
import com.netease.nimlib.sdk.v2.V2NIMSuccessCallback;
import com.netease.nimlib.sdk.v2.auth.enums.V2NIMLoginStatus;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class V2NIMLoginService {
    private final List<V2NIMLoginListener> listeners = new CopyOnWriteArrayList<>();
    private String loginUser;
    private V2NIMLoginStatus status = V2NIMLoginStatus.V2NIM_LOGIN_STATUS_LOGOUT;

    /**
     * This stub accepts any non-empty account and token offline, setting logined at once; the real
     * SDK checks the token with its server and answers asynchronously.
     */
    public void login(String accountId, String token, V2NIMSuccessCallback<Void> success, V2NIMFailureCallback failure) {
        if (accountId == null || accountId.isEmpty() || token == null || token.isEmpty()) {
            V2NIMError error = new V2NIMError(414, "account or token is empty");
            for (V2NIMLoginListener l : listeners) l.onLoginFailed(error);
            if (failure != null) failure.onFailure(error);
            return;
        }
        loginUser = accountId;
        setStatus(V2NIMLoginStatus.V2NIM_LOGIN_STATUS_LOGINED);
        if (success != null) success.onSuccess(null);
    }

    public void logout(V2NIMSuccessCallback<Void> success, V2NIMFailureCallback failure) {
        loginUser = null;
        setStatus(V2NIMLoginStatus.V2NIM_LOGIN_STATUS_LOGOUT);
        if (success != null) success.onSuccess(null);
    }

    private void setStatus(V2NIMLoginStatus s) {
        status = s;
        for (V2NIMLoginListener l : listeners) l.onLoginStatus(s);
    }

    public String getLoginUser() { return loginUser; }
    public V2NIMLoginStatus getLoginStatus() { return status; }

    public void addLoginListener(V2NIMLoginListener l) { if (!listeners.contains(l)) listeners.add(l); }
    public void removeLoginListener(V2NIMLoginListener l) { listeners.remove(l); }
}
