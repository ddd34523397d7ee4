/*
 * Empty marker object; nothing but its type is available to receivers.
 */
package com.renvivo.parents.event;

public class EditJiugonggeModuleEvent {
    public EditJiugonggeModuleEvent(){

    }
}
