package com.peldevo.scenemodule.adutil;

/** What a reward video reports to the scene that shows it; a scene overrides what it uses. */
public interface VideoAdListener {
    void onAdShow();

    void loadSuccess();

    default void loadFail() {
    }

    default void onAdClick() {
    }

    default void videoComplete() {
    }

    default void videoReward() {
    }

    default void videoClose() {
    }
}
