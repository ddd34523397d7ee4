// Stand-in for the TopOn (AnyThink) ad SDK (not served): the scenarios entered per placement.
package com.anythink.core.api;

import java.util.HashMap;
import java.util.Map;

public final class ATScenario {
    private static final Map<String, String> ENTERED = new HashMap<>();

    private ATScenario() {
    }

    public static void enter(String placementId, String scenarioId) {
        ENTERED.put(placementId, scenarioId);
    }

    public static String entered(String placementId) {
        return ENTERED.get(placementId);
    }
}
