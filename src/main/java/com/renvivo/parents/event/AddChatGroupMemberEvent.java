package com.renvivo.parents.event;

/** Members were added to the chat group groupId. */
public class AddChatGroupMemberEvent {
	private final String groupId;

	public AddChatGroupMemberEvent(String groupId) {
		this.groupId = groupId;
	}

	public String getGroupId() {
		return groupId;
	}
}
