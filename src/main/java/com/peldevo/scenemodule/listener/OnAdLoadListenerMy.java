/*
 * Callback methods an implementer receives for ad load result, video, reward, show, click and
 * close events.
 */
package com.peldevo.scenemodule.listener;

public interface OnAdLoadListenerMy {

    void loadSuccess();
    void loadFail();
    void videoComplete();
    void videoReward();
    void onAdShow();
    void onAdClick();
    void onAdClose();



}
