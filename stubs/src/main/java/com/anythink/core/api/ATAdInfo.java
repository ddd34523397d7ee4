// Stand-in for the TopOn (AnyThink) ad SDK (not served): what is known of a shown ad.
package com.anythink.core.api;

public class ATAdInfo {
    private final int networkFirmId;
    private final String networkName;

    public ATAdInfo(int networkFirmId, String networkName) {
        this.networkFirmId = networkFirmId;
        this.networkName = networkName;
    }

    public int getNetworkFirmId() {
        return networkFirmId;
    }

    public String getNetworkName() {
        return networkName;
    }

    @Override
    public String toString() {
        return "ATAdInfo{networkFirmId=" + networkFirmId + ", networkName=" + networkName + "}";
    }
}
