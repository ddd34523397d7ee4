// Stand-in for the TopOn (AnyThink) ad SDK (not served): a load or show error.
package com.anythink.core.api;

/**
 * noFill builds the only error this stub's loads report, keyed by placement.
 */
public class AdError {
    public static final String NO_FILL = "4001";
    private final String code;
    private final String desc;

    public AdError(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public static AdError noFill(String placementId) {
        return new AdError(NO_FILL, "no fill for placement " + placementId);
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public String getFullErrorInfo() {
        return "code[" + code + "] desc[" + desc + "]";
    }

    @Override
    public String toString() {
        return getFullErrorInfo();
    }
}
