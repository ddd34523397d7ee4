package com.renvivo.parents.event;

/** A home-contact time was added for the class classId. */
public class AddHomeContactTimeEvent {
	private final String classId;

	public AddHomeContactTimeEvent(String classId) {
		this.classId = classId;
	}

	public String getClassId() {
		return classId;
	}
}
