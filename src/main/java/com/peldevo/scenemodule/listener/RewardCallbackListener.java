package com.peldevo.scenemodule.listener;

/** The host app's hook for a reward the task server granted. */
public interface RewardCallbackListener {
    void rewardEvent(String awardLogId, int coinNum);
}
