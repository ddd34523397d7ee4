package com.renvivo.parents.event;

/**
 * Declares nothing; the class name is the only information.
 */
public class RefreshYxMsgEntranceEvent {
}
