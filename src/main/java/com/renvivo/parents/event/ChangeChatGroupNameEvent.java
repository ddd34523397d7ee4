/*
 * Carries a chat group rename as an immutable event: the group id with its old and new names,
 * fixed at construction and read through getters.
 */
package com.renvivo.parents.event;

/** The chat group groupId was renamed from groupName to newGroupName. */
public class ChangeChatGroupNameEvent {
	private final String groupId;
	private final String groupName;
	private final String newGroupName;

	public ChangeChatGroupNameEvent(String groupId, String groupName, String newGroupName) {
		this.groupId = groupId;
		this.groupName = groupName;
		this.newGroupName = newGroupName;
	}

	public String getGroupId() {
		return groupId;
	}

	public String getGroupName() {
		return groupName;
	}

	public String getNewGroupName() {
		return newGroupName;
	}
}
