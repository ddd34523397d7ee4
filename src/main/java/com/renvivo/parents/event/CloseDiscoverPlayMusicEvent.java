/*
 * Fieldless marker; the explicit no-argument constructor does nothing beyond default construction.
 */
package com.renvivo.parents.event;

public class CloseDiscoverPlayMusicEvent {
    public CloseDiscoverPlayMusicEvent(){

    }
}
