package com.renvivo.parents.event;

/**
 * No fields and no declared constructor; the type alone matters.
 */
public class RefreshDiscoverBottomStateEvent {
}
