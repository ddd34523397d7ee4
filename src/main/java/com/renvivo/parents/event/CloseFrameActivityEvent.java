/*
 * Carries no state; receivers can act only on the arrival of this type.
 */
package com.renvivo.parents.event;

public class CloseFrameActivityEvent {
    public CloseFrameActivityEvent(){

    }
}
