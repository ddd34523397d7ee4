package com.renvivo.parents.event;

/** The unread count of the React Native message page changed. */
public class UpdateRnMsgCountEvent {
	private final int count;

	public UpdateRnMsgCountEvent(int count) {
		this.count = count;
	}

	public int getCount() {
		return count;
	}
}
