package com.renvivo.parents.event;

/**
 * The discover page (React Native) asks to share a page: its title, description, address and
 * thumbnail, in the order shareCallBack hands them over.
 */
public class DiscoverReactShareEvent {
	private final String title;
	private final String description;
	private final String shareUrl;
	private final String shareThumbnail;

	public DiscoverReactShareEvent(String title, String description, String shareUrl, String shareThumbnail) {
		this.title = title;
		this.description = description;
		this.shareUrl = shareUrl;
		this.shareThumbnail = shareThumbnail;
	}

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public String getShareThumbnail() {
		return shareThumbnail;
	}
}
