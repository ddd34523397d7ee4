// Stand-in for the Pangle/GroMore (CSJ) ad SDK (not served): the mediation's view of a loaded ad.
package com.bytedance.sdk.openadsdk.mediation.manager;

public interface MediationBaseManager {
    boolean isReady();

    /** True for an express ad, which the network renders itself. */
    boolean isExpress();

    MediationAdEcpmInfo getShowEcpm();

    void destroy();
}
