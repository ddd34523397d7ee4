/*
 * Empty marker object; only its arrival and class carry meaning.
 */
package com.renvivo.parents.event;

public class NewNoticePushEvent {
    public NewNoticePushEvent(){

    }
}
