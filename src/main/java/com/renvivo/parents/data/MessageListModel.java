/*
 * One row of a message list: avatar, latest content, creation time, name and unread count. It is
 * Serializable, has getters but no setters, so its public fields are assigned directly. unreadnum
 * starts at 0.
 */
package com.renvivo.parents.data;


import java.io.Serializable;

/**
 * MessageListModel (fields named after the keys of the server's json).
 */
public class MessageListModel implements Serializable {
	public String avatarurl = "";
	public String content = "";
	public String createtime = "";
	public String name = "";
	public int unreadnum;

	public MessageListModel() {
	}

	public String getAvatarurl() {
		return avatarurl;
	}

	public String getContent() {
		return content;
	}

	public String getCreatetime() {
		return createtime;
	}

	public String getName() {
		return name;
	}

	public int getUnreadnum() {
		return unreadnum;
	}

}
