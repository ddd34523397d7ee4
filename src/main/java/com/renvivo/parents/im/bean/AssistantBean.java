/*
 * Plain holder for one assistant message as DemoDBManager stores and reads it. Every field is a
 * String, time and type included, and each maps to one column of the assistant table: headerurl to
 * the avatar column, nickname to the nick column. No field is checked, so any of them may be null.
 */
package com.renvivo.parents.im.bean;

/**
 * 小秘书的一条消息.
 */
public class AssistantBean {
	private String title;
	private String url;
	private String type;
	private String content;
	private String imgurl;
	private String time;
	private String headerurl;
	private String nickname;

	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }
	public String getUrl() { return url; }
	public void setUrl(String url) { this.url = url; }
	public String getType() { return type; }
	public void setType(String type) { this.type = type; }
	public String getContent() { return content; }
	public void setContent(String content) { this.content = content; }
	public String getImgurl() { return imgurl; }
	public void setImgurl(String imgurl) { this.imgurl = imgurl; }
	public String getTime() { return time; }
	public void setTime(String time) { this.time = time; }
	public String getHeaderurl() { return headerurl; }
	public void setHeaderurl(String headerurl) { this.headerurl = headerurl; }
	public String getNickname() { return nickname; }
	public void setNickname(String nickname) { this.nickname = nickname; }
}
