/*
 * Carries no fields; receivers can act only on its class.
 */
package com.renvivo.parents.event;

public class StopBabyOnlinePlayEvent {
    public StopBabyOnlinePlayEvent(){

    }
}
