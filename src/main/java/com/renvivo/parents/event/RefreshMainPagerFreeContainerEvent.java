package com.renvivo.parents.event;

/**
 * Carries nothing; each instance is identical to every other one.
 */
public class RefreshMainPagerFreeContainerEvent {
}
