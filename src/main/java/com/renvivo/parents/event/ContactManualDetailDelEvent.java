/*
 * Empty marker object; every instance is interchangeable because nothing is stored.
 */
package com.renvivo.parents.event;

public class ContactManualDetailDelEvent {
    public ContactManualDetailDelEvent(){

    }
}
