// Stand-in for the TopOn (AnyThink) ad SDK (not served): per-network load progress (never called: no network answers).
package com.anythink.core.api;

public interface ATAdSourceStatusListener {
}
