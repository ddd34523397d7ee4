/*
 * Declares no members; an instance is meaningful only through its class.
 */
package com.renvivo.parents.event;

public class EditNewsUpdateListEvent {
}
