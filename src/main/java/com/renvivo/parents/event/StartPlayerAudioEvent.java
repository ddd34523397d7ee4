/*
 * Declares only an empty constructor, so every instance is identical.
 */
package com.renvivo.parents.event;

public class StartPlayerAudioEvent {

    public StartPlayerAudioEvent(){

    }
}
