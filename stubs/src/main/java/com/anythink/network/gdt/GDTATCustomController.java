// Stand-in for the TopOn (AnyThink) ad SDK (not served): the privacy consent its GDT network adapter asks for.
package com.anythink.network.gdt;

public abstract class GDTATCustomController {
    public boolean getAgreePrivacyStrategy() {
        return false;
    }
}
