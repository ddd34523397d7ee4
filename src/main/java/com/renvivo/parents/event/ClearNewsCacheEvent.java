/*
 * Declares no members at all; an instance is distinguishable only by type.
 */
package com.renvivo.parents.event;

public class ClearNewsCacheEvent {
}
