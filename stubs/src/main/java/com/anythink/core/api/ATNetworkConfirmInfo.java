// Stand-in for the TopOn (AnyThink) ad SDK (not served): a network's download confirmation (never asked: no network answers).
package com.anythink.core.api;

public class ATNetworkConfirmInfo {
}
