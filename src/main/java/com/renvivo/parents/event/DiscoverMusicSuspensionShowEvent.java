/*
 * Holds nothing; the no-argument constructor is empty, so only the type signals.
 */
package com.renvivo.parents.event;

public class DiscoverMusicSuspensionShowEvent {
    public DiscoverMusicSuspensionShowEvent(){

    }
}
