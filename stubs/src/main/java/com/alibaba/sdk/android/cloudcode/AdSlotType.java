// Stand-in for the CloudCode (Yunma) ad SDK (not served): the slot types, with their keys.
package com.alibaba.sdk.android.cloudcode;

public enum AdSlotType {
    SPLASH("splash"), BANNER("banner"), INTERSTITIAL("interstitial");

    public final String key;

    AdSlotType(String key) {
        this.key = key;
    }

    public static AdSlotType of(String key) {
        for (AdSlotType type : values()) {
            if (type.key.equals(key)) {
                return type;
            }
        }
        return null;
    }
}
