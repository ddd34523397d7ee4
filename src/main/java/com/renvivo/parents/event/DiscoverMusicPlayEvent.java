package com.renvivo.parents.event;

/** The discover page's music player should play the piece uuid. */
public class DiscoverMusicPlayEvent {
	private final String uuid;

	public DiscoverMusicPlayEvent(String uuid) {
		this.uuid = uuid;
	}

	public String getUuid() {
		return uuid;
	}
}
