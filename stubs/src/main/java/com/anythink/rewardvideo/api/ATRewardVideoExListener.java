// Stand-in for the TopOn (AnyThink) ad SDK (not served): the reward video callbacks with the
// play-again ones; a listener overrides the ones it needs.
package com.anythink.rewardvideo.api;

import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;

public abstract class ATRewardVideoExListener implements ATRewardVideoListener {
    @Override
    public void onRewardedVideoAdLoaded() {
    }

    @Override
    public void onRewardedVideoAdFailed(AdError error) {
    }

    @Override
    public void onRewardedVideoAdPlayStart(ATAdInfo info) {
    }

    @Override
    public void onRewardedVideoAdPlayEnd(ATAdInfo info) {
    }

    @Override
    public void onRewardedVideoAdPlayFailed(AdError error, ATAdInfo info) {
    }

    @Override
    public void onRewardedVideoAdClosed(ATAdInfo info) {
    }

    @Override
    public void onReward(ATAdInfo info) {
    }

    @Override
    public void onRewardedVideoAdPlayClicked(ATAdInfo info) {
    }

    public void onRewardFailed(ATAdInfo info) {
    }

    public void onRewardedVideoAdAgainPlayStart(ATAdInfo info) {
    }

    public void onRewardedVideoAdAgainPlayEnd(ATAdInfo info) {
    }

    public void onRewardedVideoAdAgainPlayFailed(AdError error, ATAdInfo info) {
    }

    public void onRewardedVideoAdAgainPlayClicked(ATAdInfo info) {
    }

    public void onAgainReward(ATAdInfo info) {
    }

    public void onAgainRewardFailed(ATAdInfo info) {
    }

    public void onDeeplinkCallback(ATAdInfo info, boolean success) {
    }

    public void onDownloadConfirm(Context context, ATAdInfo info, ATNetworkConfirmInfo confirmInfo) {
    }
}
