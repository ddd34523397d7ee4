package com.renvivo.parents.event;

/**
 * A bare type with no fields; it holds no unread total.
 */
public class RefreshUnreadCountEvent {
}
