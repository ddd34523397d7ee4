package com.peldevo.scenemodule.listener;

/** Result of syncing the host's account to the task server. */
public interface SyncCompleteListener {
    void syscSuccess();

    void syscFail();
}
