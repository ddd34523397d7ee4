/*
 * Fieldless marker object; its class is the entire message it conveys.
 */
package com.renvivo.parents.event;

public class DynamicFilterResetEvent {
    public DynamicFilterResetEvent(){

    }
}
