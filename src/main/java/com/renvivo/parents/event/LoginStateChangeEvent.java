/*
 * Fieldless marker with an empty constructor; instances are interchangeable.
 */
package com.renvivo.parents.event;

public class LoginStateChangeEvent {
    public LoginStateChangeEvent(){

    }
}
