// Stand-in for the CloudCode (Yunma) ad SDK (not served): an ad slot (id, type, refresh interval).
package com.alibaba.sdk.android.cloudcode;

public class AdSlot {
    public final String slotId;
    public final AdSlotType slotType;
    public final int loopInterval;

    private AdSlot(Builder builder) {
        slotId = builder.slotId;
        slotType = builder.slotType;
        loopInterval = builder.loopInterval;
    }

    public static class Builder {
        private String slotId;
        private AdSlotType slotType;
        private int loopInterval = -1;

        public Builder slotId(String slotId) {
            this.slotId = slotId;
            return this;
        }

        public Builder slotType(AdSlotType slotType) {
            this.slotType = slotType;
            return this;
        }

        public Builder loopInterval(int millis) {
            this.loopInterval = millis;
            return this;
        }

        public AdSlot build() {
            return new AdSlot(this);
        }
    }
}
