/*
 * Empty marker; nothing is stored, so only the type matters.
 */
package com.renvivo.parents.event;

public class ShowYunbaoGameEvent {
    public ShowYunbaoGameEvent(){

    }
}
