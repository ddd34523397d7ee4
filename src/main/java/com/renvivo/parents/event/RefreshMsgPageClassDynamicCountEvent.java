package com.renvivo.parents.event;

/**
 * No count field; the type is the entire message.
 */
public class RefreshMsgPageClassDynamicCountEvent {
}
