package com.renvivo.parents.event;

/** The discover page's video: type 0 plays videoUrl under title, 1 refreshes its play count. */
public class DiscoverVideoPlayEvent {
	private final int type;
	private final String videoUrl;
	private final String title;

	public DiscoverVideoPlayEvent(int type, String videoUrl, String title) {
		this.type = type;
		this.videoUrl = videoUrl;
		this.title = title;
	}

	public int getType() {
		return type;
	}

	public String getVideoUrl() {
		return videoUrl;
	}

	public String getTitle() {
		return title;
	}
}
